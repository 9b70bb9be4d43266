/*
 * Converts a JSON array of sign-up or registration entries into SignUpBean objects, copying scalar
 * fields one by one and joining four path parts into an index-picture address. getRegisterData
 * reads every field through JsonUtil.parseJsonBykey, not through the local parseJsonBykey helper,
 * so the two can behave differently. A failure anywhere in the outer parse discards every entry
 * already built, so callers get either the full list or an empty one.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpJsonUtil {
    /**
     * Returns the value under key as a string, or the empty string when the object is null, the
     * key is absent, or getString throws. Callers therefore never see null from this method.
     */
    public static String parseJsonBykey(JSONObject jsonObject, String key) {
        String result = "";
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                result = jsonObject.getString(key);
            } catch (JSONException e) {
                return result;
            }
        }
        return result;
    }

    /**
     * Returns an empty list, never null, when data is not a JSON array or any element is not an
     * object. The clear in the catch discards entries built before the failing one.
     */
    public static List<SignUpBean> getRegisterData(String data) {
        List<SignUpBean> list = new ArrayList();
        SignUpBean registerBean;
        try {
            JSONArray arr = new JSONArray(data);
            int count = arr.length();
            for (int i = 0; i < count; i++) {
                JSONObject js = arr.getJSONObject(i);
                registerBean = new SignUpBean();
                registerBean.setId(JsonUtil.parseJsonBykey(js, "id"));
                registerBean.setTitle(JsonUtil.parseJsonBykey(js, "title"));
                registerBean.setBrief(JsonUtil.parseJsonBykey(js, "brief"));
                registerBean.setStatus(JsonUtil.parseJsonBykey(js, "status"));
                registerBean.setIs_login(JsonUtil.parseJsonBykey(js, "is_login"));
                registerBean.setCount(JsonUtil.parseJsonBykey(js, "processed_count"));
                registerBean.setIs_verifycode(JsonUtil.parseJsonBykey(js, "is_verifycode"));
                registerBean.setIs_credit(JsonUtil.parseJsonBykey(js, "is_credit"));
                registerBean.setUrl(JsonUtil.parseJsonBykey(js, "url"));
                registerBean.setProcess(JsonUtil.parseJsonBykey(js, "process"));
                registerBean.setProcess_status(JsonUtil.parseJsonBykey(js, "process_status"));
                registerBean.setApply_status(JsonUtil.parseJsonBykey(js, "apply_status"));
                registerBean.setActive_status(JsonUtil.parseJsonBykey(js, "active_status"));
                registerBean.setPrize(JsonUtil.parseJsonBykey(js, "prize"));
                registerBean.setApply_nums(JsonUtil.parseJsonBykey(js, "apply_nums"));
                // A malformed index picture does not drop the entry
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (Util.isEmpty(JsonUtil.parseJsonBykey(js, "indexpic"))) {
                        registerBean.setIndexpic(stringBuilder.append(JsonUtil.parseJsonBykey(js, "host")).append(JsonUtil.parseJsonBykey(js, "dir")).append(JsonUtil.parseJsonBykey(js, "filepath")).append(JsonUtil.parseJsonBykey(js, "filename")).toString());
                    } else {
                        // If indexpic holds a non-empty value that is not an object, getJSONObject
                        // throws. The inner catch then leaves indexpic unset and the entry is
                        // still added.
                        JSONObject js2 = js.getJSONObject("indexpic");
                        registerBean.setIndexpic(stringBuilder.append(JsonUtil.parseJsonBykey(js2, "host")).append(JsonUtil.parseJsonBykey(js2, "dir")).append(JsonUtil.parseJsonBykey(js2, "filepath")).append(JsonUtil.parseJsonBykey(js2, "filename")).toString());
                    }
                } catch (Exception e) {
                }
                list.add(registerBean);
            }
        } catch (Exception e) {
            // Earlier entries are dropped so that a half-parsed list is never returned.
            list.clear();
        }
        return list;
    }
}
