/*
 * Searches subscribable columns by name over the network and turns the JSON reply into
 * Contribute11SubscribeBean objects. searchSubscribe builds the request URL from the module's
 * "searchSubscribe" config entry. It sends the request, validates the reply, parses it with
 * getSubscribeColumnList and reports once through ISubscribeSearchListener: with a non-empty list
 * or with null. isMySubscribe recognises the column id "-1". ISubscribeListener is a separate
 * callback that carries a position and a bean.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Contribute11SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contribute11SubUtil {

    public static void searchSubscribe(final Context mContext, Map<String, String> module_data, final String name, final ISubscribeSearchListener searchListener) {
        // The configured URL must already contain a query string, because "&name=" is appended
        // directly. Uri.encode escapes the name, so "a b" is sent as "a%20b".
        String url = ConfigureUtils.getUrl(module_data, "searchSubscribe") + "&name=" + Uri.encode(name);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Each of these ends in a null result: a failed validation, an empty list, or a
                // parse that gives nothing. The name comes back as the prefix argument, so the
                // caller can match a result to its query.
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    ArrayList<Contribute11SubscribeBean> subscribeList = getSubscribeColumnList(response);
                    if (subscribeList != null && subscribeList.size() > 0) {
                        if (searchListener != null) {
                            searchListener.searchResult(name, subscribeList);
                        }
                        // Returning here stops the null callback below from also firing after a
                        // successful result.
                        return;
                    }
                }
                if (searchListener != null) {
                    searchListener.searchResult(name, null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (searchListener != null) {
                    searchListener.searchResult(name, null);
                }
            }
        });
    }

    public static boolean isMySubscribe(String column_id) {
        // Only the exact string "-1" matches; a null id gives false.
        return "-1".equals(column_id);
    }

    public interface ISubscribeSearchListener {
        /**
         * From searchSubscribe, results is either a non-empty ArrayList of
         * Contribute11SubscribeBean or null.
         */
        void searchResult(String prefix, Object results);
    }

    public static ArrayList<Contribute11SubscribeBean> getSubscribeColumnList(String json) {
        // Never returns null. If the text is not a JSON array, or an element fails, parsing stops
        // and the beans built so far are returned; for example, a failure at index 3 keeps
        // elements 0 to 2.
        ArrayList<Contribute11SubscribeBean> subscribeColumnList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Contribute11SubscribeBean subscribeBean = new Contribute11SubscribeBean();
                subscribeBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                subscribeBean.setUser_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
                subscribeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                subscribeBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                subscribeBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
                // The string check only screens out a missing or empty indexpic. If the value is
                // not an object, getJSONObject throws, the inner catch logs it, and the bean is
                // still added without a picture.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
                    try {
                        JSONObject objectPic = jsonObject.getJSONObject("indexpic");
                        // The four parts are joined with no separator, so each part must carry its
                        // own slashes.
                        String pic = JsonUtil.parseJsonBykey(objectPic, "host") + JsonUtil.parseJsonBykey(objectPic, "dir") + JsonUtil.parseJsonBykey(objectPic, "filepath") + JsonUtil.parseJsonBykey(objectPic, "filename");
                        subscribeBean.setIndexpic(pic);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                subscribeColumnList.add(subscribeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeColumnList;
    }

    public interface ISubscribeListener {
        void next(int position, Contribute11SubscribeBean subscribe);
    }
}
