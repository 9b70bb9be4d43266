/*
 * A popup view that asks for an activity password, checks it with the module's "activity" API and,
 * when the reply names an activity, opens an interaction screen with that activity's details in a
 * Bundle. The constructor inflates the layout and wires the buttons. Submit checks in order: the
 * trimmed input, then the login token, then connectivity. Only then does it call the static
 * checkKeys, which other code can also call without the view. All results go back through
 * OnCheckListener: stopLoading ends the caller's loading state, goFinish asks it to close the
 * popup, and afterFinish runs after navigation.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.shakebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShakeRadiovisorJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VibratorUtil;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the inflated layout as its single child so the popup width can be set by code.
 */
public class ShakeRadiovisorCheckPasswordView extends LinearLayout {

    private View rootView;
    private TextView bind_cancel;
    private TextView bind_submit;
    private LinearLayout bind_ll;
    private TextView bind_tip;
    private EditText bind_code;
    private Context mContext;

    /**
     * Shown as the tip text in place of the layout's default, but only when it is non-empty.
     */
    private String title;
    /**
     * Picks the module whose API config builds the request URL, the login flow to open, and the
     * prefix of the target screen name.
     */
    private String sign;
    /**
     * Sent as activity_id and forwarded as shake_id, but only when non-empty.
     */
    private String id;
    /**
     * Chooses the target screen: ShakeTurnPrize when true, ShakeRadiovisorInteraction when false.
     */
    private boolean isShakeTurnPrize;

    public ShakeRadiovisorCheckPasswordView(Context context, String sign,String title,String id,boolean isShakeTurnPrize) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.id = id;
        this.sign = sign;
        this.isShakeTurnPrize = isShakeTurnPrize;
        initView(context);
    }


    private void initView(Context context) {
        // Inflated with a null parent, so the XML root's layout params are dropped and the params
        // built below are used instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.bind_tel_layout2, null);
        bind_ll = (LinearLayout) rootView.findViewById(R.id.bind_ll);
        bind_tip = (TextView) rootView.findViewById(R.id.bind_tip);
        if(!TextUtils.isEmpty(title)){
            bind_tip.setText(title);
        }
        bind_code = (EditText) rootView.findViewById(R.id.bind_code);
        bind_code.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(4, Color.WHITE, 2, 0xffb4b4b4));
        bind_ll.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(15, Color.WHITE, 0, Color.WHITE));
        bind_cancel = (TextView) rootView.findViewById(R.id.bind_cancel);
        bind_submit = (TextView) rootView.findViewById(R.id.bind_submit);
        // Popup width is three quarters of Variable.WIDTH; for example, 1080 gives (int) 810.0 =
        // 810.
        LayoutParams params = new LayoutParams((int)(Variable.WIDTH*0.75),LayoutParams.WRAP_CONTENT);
        setListener();
        addView(rootView, params);
    }

    private void setListener() {
        bind_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of spaces counts as empty and is rejected.
                String password = bind_code.getText().toString().trim();
                if(TextUtils.isEmpty(password)){
                    CustomToast.showToast(mContext,"请输入通关密码",0);
                    return;
                }
                // With no token, the user is sent to login after a 1000 ms delay so the toast
                // shows first. No listener callback fires, so a caller that started loading gets
                // no stop here.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 0);
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign,null);
                        }
                    }.sendEmptyMessageDelayed(0,1000);
                    return;
                }
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                    return;
                }
                // Reads the onCheckListener field at click time, so a listener set after
                // construction still receives the results.
                checkKeys(mContext,sign,password,id,isShakeTurnPrize,onCheckListener);
            }
        });
        bind_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel does nothing unless a listener is set; the view never closes itself.
                if (onCheckListener != null){
                    onCheckListener.goFinish();
                }
            }
        });
    }

    //当前是否正在验证密码
    private boolean checking = false;

    /**
     * Sends the password check and routes the reply. Every path except the early offline return
     * calls stopLoading. Its flag is false only when the server reports NO_ACCESS_TOKEN and true
     * for all other results, wrong passwords included. So the flag does not say whether the
     * password was accepted.
     */
    public static void checkKeys(final Context mContext, final String sign, final String keys , final String content_id, final boolean isShakeTurnPrize, final OnCheckListener onCheckingListener) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, R.string.error_connection, 100);
            return;
        }

        // formatMap stays null when the module has no data for this sign.
        Map<String, String> formatMap = null;
        if (ConfigureUtils.getModuleData(sign) != null) {
            formatMap = ConfigureUtils.toMap(ConfigureUtils.getModuleData(sign).get("api"));
        }
        String url = ConfigureUtils.getUrl(formatMap, "activity");
        // The password is URI-encoded, so "a b" becomes "&password=a%20b". content_id is appended
        // as is.
        String requestUrl = url + "&password=" + Uri.encode(keys);
        if (!TextUtils.isEmpty(content_id)) {
            requestUrl += "&activity_id=" + content_id;
        }

        DataRequestUtil.getInstance(mContext).request(requestUrl, 10000, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // A blank body, "[]", a quoted empty string or "null" all go to the final else as
                // a failure.
                if (!TextUtils.isEmpty(response) && !response.equals("[]") && !response.equals("\"\"") && !response.equalsIgnoreCase("null")) {
                    // This is a substring test, so a body that merely contains either word goes
                    // through error parsing. If that body is not a JSON object, the JSONException
                    // is caught and control falls through to normal parsing.
                    if (response.contains("ErrorText") || response.contains("ErrorCode")) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String errorText = obj.optString("ErrorText");
                            String errorCode = obj.optString("ErrorCode");
                            // ErrorText wins; ErrorCode is used only when ErrorText is empty. For
                            // example, {"ErrorCode":"NO_ACCESS_TOKEN"} still leads to the re-login
                            // branch.
                            if (Util.isEmpty(errorText)) {
                                errorText = !Util.isEmpty(errorCode) ? errorCode : "";
                            }
                            VibratorUtil.Vibrate((Activity) mContext, 500);
                            if (errorText.equalsIgnoreCase("NO_ACCESS_TOKEN")) {
                                CustomToast.showToast(mContext, "请重新登录", 100);
                                // Login opens after 1500 ms. The login listener is empty, so after
                                // login the user has to submit again.
                                new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

                                            @Override
                                            public void onLoginSuccess(Context context) {

                                            }
                                        });
                                    }
                                }.sendEmptyMessageDelayed(0, 1500);
                                if (onCheckingListener != null) {
                                    onCheckingListener.stopLoading(false);
                                }
                                return;
                            } else {
                                CustomToast.showToast(mContext, errorText, 100);
                                if (onCheckingListener != null) {
                                    onCheckingListener.stopLoading(true);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Defaults stay in place for any key the parse below does not reach.
                    String sid = "", outlink = "", detail_link = "";
                    String title = "", brief = "",co_request_probality = "";
                    String notice_content = "";
                    String shake_lottery_bg = "";
                    int noticeId = -1;
                    List<String> feedbacks = new ArrayList<String>();

                    // A JSONException keeps the fields already read and leaves the rest at their
                    // defaults. For example, if act_detail is not an object, sid and title are
                    // already set and the check still succeeds.
                    try {
                        JSONObject obj = new JSONObject(response);
                        sid = JsonUtil.parseJsonBykey(obj, "id");
                        outlink = JsonUtil.parseJsonBykey(obj, "outlink");
                        detail_link = JsonUtil.parseJsonBykey(obj, "detail_link");
                        co_request_probality = JsonUtil.parseJsonBykey(obj,"co_request_probality");
                        title = JsonUtil.parseJsonBykey(obj, "title");
                        brief = JsonUtil.parseJsonBykey(obj, "brief");
                        // -1 is the sentinel that keeps the notice keys out of the Bundle.
                        noticeId = JsonUtil.parseIntJsonBykey(obj, "notice_type");
                        notice_content = JsonUtil.parseJsonBykey(obj, "notice_content");
                        if (obj.has("unaward_feedback")) {
                            feedbacks = ShakeRadiovisorJsonUtil.analyzeJsonToArray(obj);
                        }
                        if(!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "act_detail"))){
                            JSONObject act_detail = obj.getJSONObject("act_detail");
                            if(act_detail != null && !Util.isEmpty(JsonUtil.parseJsonBykey(act_detail, "lottery_bg"))){
                                shake_lottery_bg = ShakeRadiovisorJsonUtil.parseIndexpic(act_detail.getJSONObject("lottery_bg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An outlink takes priority over activity data. It opens the link without
                    // calling goFinish or afterFinish, so the popup stays up.
                    if (!TextUtils.isEmpty(outlink)) {
                        if (onCheckingListener != null) {
                            onCheckingListener.stopLoading(true);
                        }
                        Go2Util.goTo(mContext, "", outlink, "", null);
                        return;
                    }
                    // Success needs both id and title. Anything else shows the same message as a
                    // network failure.
                    if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(title)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shake_activity_id", sid);
                        bundle.putString("co_attend_password", keys);
                        bundle.putString("shake_activity_title", title);
                        bundle.putString("shake_activity_brief", brief);
                        if (!Util.isEmpty(detail_link)) {
                            bundle.putString("shake_detail_link", detail_link);
                        }
                        if (!TextUtils.isEmpty(co_request_probality)) {
                            bundle.putString("co_request_probality", co_request_probality);
                        }
                        if(!Util.isEmpty(shake_lottery_bg)){
                            bundle.putString("shake_lottery_bg", shake_lottery_bg);
                        }
                        // goFinish runs before navigation and afterFinish after it, so callers can
                        // close the popup first and clean up last.
                        if (onCheckingListener != null) {
                            onCheckingListener.stopLoading(true);
                            onCheckingListener.goFinish();
                        }

                        if (feedbacks != null && feedbacks.size() > 0) {
                            bundle.putStringArrayList("shake_unaward_feedback", (ArrayList<String>) feedbacks);
                        }
                        if (noticeId != -1) {
                            bundle.putInt("shake_notice_type", noticeId);
                            bundle.putString("shake_notice_content", notice_content);
                        }
                        if (!TextUtils.isEmpty(content_id)) {
                            bundle.putString("shake_id", content_id);
                        }

                        // The screen name is joined with sign, so each module opens its own copy
                        // of the target screen.
                        if (isShakeTurnPrize){
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeTurnPrize", null), "", "", bundle);
                        }else{
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeRadiovisorInteraction", null), "", "", bundle);
                        }
                        if (onCheckingListener != null) {
                            onCheckingListener.afterFinish();
                        }
                    } else {
                        VibratorUtil.Vibrate((Activity) mContext, 500);
                        CustomToast.showToast(mContext, "网络异常，请重试", 100);
                        if (onCheckingListener != null) {
                            onCheckingListener.stopLoading(true);
                        }
                    }
                } else {
                    VibratorUtil.Vibrate((Activity) mContext, 500);
                    CustomToast.showToast(mContext, "网络异常，请重试", 100);
                    if (onCheckingListener != null) {
                        onCheckingListener.stopLoading(true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // Connectivity is checked again here so an offline user gets the connection
                // message instead of the retry message. Only the retry case vibrates.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                } else {
                    VibratorUtil.Vibrate((Activity) mContext, 500);
                    CustomToast.showToast(mContext, "网络异常，请重试", 100);
                }
                if (onCheckingListener != null) {
                    onCheckingListener.stopLoading(true);
                }
            }
        });
    }

    /**
     * Despite the name, this sets no input filters. It focuses the password field and shows the
     * soft keyboard, and it does nothing when bind_code was never created.
     */
    public void setFilters() {
        if (bind_code != null) {
            bind_code.setFocusableInTouchMode(true);
            bind_code.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) bind_code.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(bind_code, 0);
        }
    }

    private OnCheckListener onCheckListener;

    /**
     * An abstract class rather than an interface, so callers can skip afterFinish, which does
     * nothing by default.
     */
    public abstract static class OnCheckListener {

        /**
         * isSuccess is false only on the expired-token path, where a login screen is about to
         * open.
         */
        public abstract void stopLoading(boolean isSuccess);

        public abstract void goFinish();

        public void afterFinish() {
        }
    }

    /**
     * Can be called after construction, since clicks read this field each time.
     */
    public void setOnCheckListener(OnCheckListener onCheckingListener) {
        this.onCheckListener = onCheckingListener;
    }

    /**
     * Skips initView, so no layout, buttons or password field exist. setFilters then does nothing.
     */
    public ShakeRadiovisorCheckPasswordView(Context context) {
        super(context);
    }
}
