/*
 * Posts a vote for a comment through the shared DataRequestUtil instance and hands the server's
 * useful value to a DoNextListener when the vote succeeds. The response must pass
 * ValidateHelper.isValidData before it is parsed. The error listener passed is null, so a failed
 * request never reaches doNextListener.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞
 */
public class MixMedia22ZanProcessor {

    /**
     * 点赞
     *
     * @param mContext
     * @param id       被点赞的新闻id
     * @param cmid     被点赞的评论cmid
     */
    public static void createZan(final Context mContext, String id, String cmid, final DoNextListener doNextListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("cmid", cmid);

        String url = ConfigureUtils.getUrl("http://api.sample-portal.example/mobile/api/portal4.0/comment_vote.php", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response ends handling here, with no toast and no callback.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.optJSONObject(0);
                    // These defaults keep status at "0" when the array has no first object, so the
                    // listener is not called.
                    String status = "0";
                    String useful = "0";
                    if (object != null) {
                        status = object.optString("status");
                        useful = object.optString("useful");

                        // Any message from the server is shown whether or not the vote succeeded.
                        String text = object.optString("text");
                        if (!Util.isEmpty(text)) {
                            CustomToast.showToast(mContext, text, 0);
                        }
                    }
                    if(doNextListener!=null){
                        if(TextUtils.equals("1",status)) {
                            doNextListener.doNext(useful);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }
}
