/*
 * Shows a chat input bar over a tap-to-close background and posts the typed text to a chatroom.
 * onCreate reads the chatroom, channel and request URL from the "extra" bundle, then wires the
 * views. sendMsg appends the chatroom id and encoded message to that URL and requests it. A reply
 * containing "message" leads to a status toast, a "liveinteractive" event and goBack, which closes
 * with a slide-out animation. The activity registers with EventUtil in onCreate and unregisters in
 * onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixMedia22LiveCreatMessageActivity extends FragmentActivity {

    private String channel_id;
    private String channel_name;
    private String chatroom_id;

    private EditText chat_input;
    private TextView sendBtn;
    private RelativeLayout chat_send_layout;
    private RelativeLayout main_layout;
    private Context mContext;
    private String mCreateMessageApiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia22_live_chat_send);
        mContext = this;
        setFullScreen();
        // The launching intent must carry an "extra" bundle; without it the reads below fail.
        Bundle extra = getIntent().getBundleExtra("extra");
        chatroom_id = extra.getString("chatroom_id");
        channel_id = extra.getString("channel_id");
        channel_name = extra.getString("channel_name");
        // Parameters are later appended with "&", so this URL is expected to already hold a query
        // string.
        mCreateMessageApiUrl = extra.getString("create_message_url");
        initViews();
        setListeners();
        EventUtil.getInstance().register(this);
    }

    private void setFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the window to the width stored in Variable.WIDTH.
        params.width = Variable.WIDTH;
        getWindow().setAttributes(params);
    }

    private void initViews() {
        main_layout = findViewById(R.id.main_layout);
        chat_input = findViewById(R.id.live_chat_input);
        sendBtn = findViewById(R.id.live_chat_send);
        chat_send_layout = findViewById(R.id.chat_send_layout);
    }

    private void setListeners() {
        sendBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                sendMsg();
            }
        });
        // The empty handler makes the input bar itself clickable, so taps inside it are consumed
        // and do not reach main_layout, which would close the screen.
        chat_send_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

            }
        });
        // A tap anywhere outside the input bar closes the activity, without the event or animation
        // that goBack adds.
        main_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
    }

    private void sendMsg() {
        // Whitespace-only input trims to empty, and then nothing is sent.
        final String content = chat_input.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // Example: a base URL ending "?a=1" with chatroom 5 and text "hi there" becomes
            // "?a=1&chatroom_id=5&message=hi%20there".
            String url = mCreateMessageApiUrl + "&chatroom_id=" + chatroom_id;
            String realUrl;
            Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(content)) {
                realUrl = url + "&message=" + Uri.encode(content);
            } else {
                realUrl = url;
            }
            DataRequestUtil.getInstance(mContext).request(realUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    sendMsgOK(response);
                    track(content);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorCode) {
                    // The failure toast depends on connectivity: an offline notice when
                    // disconnected, otherwise a generic retry message.
                    if (!Util.isConnected()) {
                        CustomToast.showToast(mContext, getString(R.string.no_connection));
                    } else {
                        CustomToast.showToast(mContext, "评论失败，请稍后再试");
                    }
                }
            });
        }
    }

    //发表评论成功之后给予的提示
    private void sendMsgOK(String response) {
        // If the reply lacks "message", nothing happens and the screen stays open so the user can
        // retry.
        if (!TextUtils.isEmpty(response) && response.contains("message")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject message = jsonObject.getJSONObject("message");
                String status = message.getString("status");
                // Status "0" means the message awaits review and "1" means it was sent; any other
                // status, or a parse error, shows no toast, but the event and close below still
                // run.
                if (TextUtils.equals("0",status)) {
                    CustomToast.showToast(mContext,"发送成功,请等待审核");
                }else if (TextUtils.equals("1",status)) {
                    CustomToast.showToast(mContext,"发送成功");
                }

            }catch (Exception e){

            }
            EventUtil.getInstance().post("liveinteractive", "message_success", "");
            goBack();
        }
    }

    private void track(String dm) {
        JSONObject track = new JSONObject();
        try {
            track.put("channel_id", channel_id);
            track.put("channel_name", channel_name);
            track.put("dm", dm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts "finishComment", hides the keyboard and finishes. The pending transition is set after
     * finish so this close uses the bottom slide-out animation.
     */
    public void goBack() {
        EventUtil.getInstance().post("liveinteractive", "finishComment", null);
        Util.hideSoftInput(chat_input);
        finish();
        overridePendingTransition(R.anim.slide_null, R.anim.anim_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through goBack so it sends the same event and animation as a successful
        // send.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
