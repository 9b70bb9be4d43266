/*
 * Adds and removes items in the user's favorites through the favorites HTTP API, with a login
 * step. onCollectAction is the entry point. With no user token it starts login; after a successful
 * login it checks whether the item is already saved and only adds it if not. With a token, it
 * removes the item when isCollect is true and adds it otherwise. The request methods report
 * through MixMedia22CollectListener and show toasts. The shared state is the global
 * Variable.SETTING_USER_TOKEN.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.MixMedia22CollectBean;
import com.zenbefen.android.factory.listener.MixMedia22CollectListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

import org.json.JSONObject;

public class MixMedia22CollectUtil {

    public static void onCollectAction(final Context mContext, String module_id, final boolean isCollect, final
    MixMedia22CollectBean collectBean, final MixMedia22CollectListener listener) {
        // An empty user token is treated as logged out.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(module_id, new ILoginListener() {
                @Override
                public void onLoginSuccess(final Context mContext) {
                    // On this path the caller's isCollect flag is ignored: the item is never
                    // removed, only added when the check says it is missing. The mContext used
                    // here is the one passed to onLoginSuccess.
                    checkCollect(mContext, collectBean.getContent_id(), new MixMedia22CollectListener() {
                        @Override
                        public void isCollect(boolean is) {
                            // An item that is already saved counts as a successful add, with the
                            // same toast and successAction as a real add.
                            if (is) {
                                // The toast is shown only when a listener is present, in this and
                                // every other callback of this class.
                                if (listener != null) {
                                    CustomToast.showToast(mContext, R.string.add_collect_success, 0);
                                    listener.successAction();
                                }
                            } else {
                                addCollect(mContext, collectBean, listener);
                            }
                        }
                    });

                }
            });
            return;
        }
        if (isCollect) {
            removeCollect(mContext, collectBean.getContent_id(), listener);
        } else {
            addCollect(mContext, collectBean, listener);
        }
    }

    public static void checkCollect(final Context mContext, String id, final MixMedia22CollectListener listener) {
        // Without a token this returns without calling the listener at all, so isCollect never
        // fires.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", id);
        String url = ConfigureUtils.getUrl("http://favorites.example/?m=Apifavorite&c=favorite&a=has", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A true conversion of ErrorCode by ConvertUtils.toBoolean is read as "already
                    // saved". A parse exception or a network error both report false.
                    boolean isSuccess = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(object, "ErrorCode"));
                    if (isSuccess) {
                        if (listener != null) {
                            listener.isCollect(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.isCollect(false);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.isCollect(false);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.isCollect(false);
                }
            }
        });
    }

    public static void removeCollect(final Context mContext, String id, final MixMedia22CollectListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", id);
        // The module and app identifiers are fixed to "news" for removal; addCollect uses the same
        // pair.
        params.put("mod_uniqueid", "news");
        params.put("app_uniqueid", "news");
        String url = ConfigureUtils.getUrl("http://favorites.example/index.php?m=Apifavorite&c=favorite&a=delete", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Removal success is judged by the same ErrorCode conversion as checkCollect.
                    // Both a parse exception and a network error count as failure.
                    boolean isSuccess = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(object, "ErrorCode"));
                    if (isSuccess) {
                        if (listener != null) {
                            CustomToast.showToast(mContext, R.string.remove_collect_success, 0);
                            listener.successAction();
                        }
                    } else {
                        if (listener != null) {
                            CustomToast.showToast(mContext, R.string.remove_collect_fail, 0);
                            listener.failureAction();
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        CustomToast.showToast(mContext, R.string.remove_collect_fail, 0);
                        listener.failureAction();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    CustomToast.showToast(mContext, R.string.remove_collect_fail, 0);
                    listener.failureAction();
                }
            }
        });
    }

    public static void addCollect(final Context mContext, MixMedia22CollectBean collectBean, final
    MixMedia22CollectListener listener) {
        // The map holds Object values because the picture and extra data are sent as JSON strings
        // built by JsonUtil.
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_uniqueid", "news");
        params.put("mod_uniqueid", "news");
        params.put("content_id", collectBean.getContent_id());
        params.put("title", collectBean.getTitle());
        params.put("indexpic", JsonUtil.getJsonFromObject(collectBean.getIndexpic()));
        // The extra field is left out of the request when the bean has no extra data.
        if (collectBean.getExtra() != null) {
            params.put("extra", JsonUtil.getJsonFromObject(collectBean.getExtra()));
        }
        // No query parameters are added to the URL; params is sent as the POST body, the last
        // argument of post.
        String url = ConfigureUtils.getUrl("http://favorites.example/index.php?m=Apifavorite&c=favorite&a=create", null);
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Unlike check and remove, success here is decided by
                // ValidateHelper.isHogeValidData, not by reading ErrorCode.
                boolean isSuccess = ValidateHelper.isHogeValidData(mContext, response);
                if (isSuccess) {
                    if (listener != null) {
                        CustomToast.showToast(mContext, R.string.add_collect_success, 0);
                        listener.successAction();
                    }
                } else {
                    if (listener != null) {
                        CustomToast.showToast(mContext, R.string.add_collect_fail, 0);
                        listener.failureAction();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    CustomToast.showToast(mContext, R.string.add_collect_fail, 0);
                    listener.failureAction();
                }
            }
        }, params);
    }

}
