/*
 * Sends like and unlike requests for a column through the injected DataRequestUtil and reports
 * success to a MixMedia22IWisdomRequestListenter. goPraise hands the listener the mdid returned by
 * the server, and cancelPraise needs that same value to remove the like, so a caller keeps it
 * between the two calls. Both methods count a response as successful only when the first element
 * of the returned JSON array has status "1". Network errors show a failure toast with the stored
 * Context and do not call the listener.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.listener.MixMedia22IWisdomRequestListenter;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixMedia22WisdomDataPresent {

    private Context mContext;
    private DataRequestUtil mDataRequestUtil;

    public MixMedia22WisdomDataPresent(DataRequestUtil dataRequestUtil, Context context) {
        mDataRequestUtil = dataRequestUtil;
        mContext = context;
    }


    /**
     * The liking user is read from the global Variable.SETTING_USER_ID, so it reflects whatever
     * value is set when this is called.
     */
    public void goPraise(String id, final MixMedia22IWisdomRequestListenter requestListenter) {
        Map<String, String> params = new HashMap<>();
        params.put("mydata[column_id]", id);
        params.put("mydata[user_id]", Variable.SETTING_USER_ID);

        /**
         * 参数
         "mydata[column_id]" - 被点赞内容id
         "mydata[user_id]" - 点赞用户ID
         */

        String praiseApi = ConfigureUtils.getUrl("http://api.sample-portal.example/mobile/api/portal4.0/myfuse_create_praise", params);

        mDataRequestUtil.request(praiseApi, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject resultObj = new JSONArray(response).optJSONObject(0);
                    // The mdid is read before status is checked. If data, its inner data array or
                    // that array's first element is absent, an optional call returns null and the
                    // next call throws. The catch then skips the listener even when status is "1".
                    String mdid = resultObj.optJSONObject("data").optJSONArray("data").optJSONObject(0).optString("mdid"); //点赞成功后的mdid

                    if (TextUtils.equals("1", resultObj.optString("status"))) {
                        //赞成功
                        if (requestListenter != null) {
                            requestListenter.next(mdid);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, R.string.media_wisdom_listen_praise_failure,0);//点赞失败
            }
        });
    }


    /**
     * 取消点赞
     * @param praiseMdid 点赞后的mdid
     */
    public void cancelPraise(String praiseMdid, final MixMedia22IWisdomRequestListenter requestListenter){

        Map<String, String> params = new HashMap<>();
        // With an empty mdid the request is still sent, only without the mdid parameter.
        if(!Util.isEmpty(praiseMdid)){
            params.put("mdid", praiseMdid);
        }
        String praiseApi = ConfigureUtils.getUrl("http://api.sample-portal.example/mobile/api/portal4.0/myfusezan_del", params);

        mDataRequestUtil.request(praiseApi, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject resultObj = new JSONArray(response).optJSONObject(0);
                    if (TextUtils.equals("1", resultObj.optString("status"))) {
                        //取消赞成功
                        if (requestListenter != null) {
                            // An empty string is passed because no mdid remains once the like is
                            // removed.
                            requestListenter.next("");
                        }
                    }
                } catch (Exception e) {
                    // A malformed success body is only logged, and neither the listener nor the
                    // failure toast runs.
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, R.string.media_wisdom_listen_cancel_praise_failure,0);//取消点赞失败
            }
        });
    }


}
