/*
 * Shows a live channel's group chat in a pull-to-refresh list and keeps it current by polling.
 * Once a channel is set, the fragment looks up that channel's chat room id and then loads messages
 * through onLoadMore. Both the user's pull and a Handler message call onLoadMore, and each
 * success, invalid reply or error schedules the next load 30 seconds later while auto refresh is
 * allowed. Lifecycle callbacks and a "message_success" event turn polling off or on. Tapping the
 * input bar opens a separate compose screen, asking for login first when no user token is held.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.MixMedia22LiveCreatMessageActivity;
import com.zenbefen.android.factory.adapter.MixMedia22LiveChatAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMedia22LiveMessageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixMedia22LiveJsonParse;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 群聊
 */

public class MixMedia22LiveChatFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    /**
     * Holds the shown messages; its item count sets the offset or count of the next message
     * request.
     */
    private MixMedia22LiveChatAdapter adapter;
    /**
     * Stays empty until getChatRoomData parses it; while it is empty, onLoadMore fetches the chat
     * room instead of messages.
     */
    private  String chatroom_id="";
    private CircleImageView chat_avatar;
    private static final int MSG_REFRESH = 0;
    /**
     * Polling delay: 30 * 1000 = 30000 ms, so one reload every 30 seconds.
     */
    private static int REFRESH_TIME = 30 * 1000;
    /**
     * Checked by refreshChatList before it posts anything; false after onPause or onDestroyView,
     * true again on onResume or a "message_success" event.
     */
    private boolean canAutoRefresh = true;
    /**
     * goComment calls this with true each time it opens the compose screen, so it must be set
     * before the input bar is tapped.
     */
    private OnSendMsgListener onSendMsgListener;
    private String id;
    private String chanel_name;
    /**
     * Set to false when setLive3ChatParams runs before the request helper exists, so
     * getContentView runs the chat room lookup later.
     */
    private boolean isLoad = true;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built only once and reused; later calls only detach it from its old parent.
        if(mContentView==null){
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_live_chat_layout,null);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initView();
            setListeners();
            if(!isLoad){
                getChatRoomData();
            }
            EventUtil.getInstance().register(this);

        }
        // A View can have only one parent, so returning it still attached would make the next
        // addView throw.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Clears the shown messages and looks up the new channel's chat room now if requests can be
     * made, else defers it; chatroom_id keeps its old value until the new lookup replaces it.
     */
    public void setLive3ChatParams(String channel_id,String chanel_name){
        this.id = channel_id;
        this.chanel_name = chanel_name;
        if(adapter!=null){
            adapter.clearData();
        }
        if(mDataRequestUtil != null){
            getChatRoomData();
        }else{
            isLoad = false;
        }
    }


    /**
     * Lets only the first load that yields messages scroll the list to the newest, last, message.
     */
    private boolean isfirst = true;//是否第一次加载的数据

    private SmartRecyclerViewLayout mRecyclerView;
    private LinearLayout chat_input_layout;

    private void initView() {
        mRecyclerView = (SmartRecyclerViewLayout)mContentView.findViewById(R.id.chat_list);
        chat_input_layout = (LinearLayout) mContentView.findViewById(R.id.chat_input_layout);
        chat_avatar = (CircleImageView) mContentView.findViewById(R.id.live_chat_avatar);

        mRecyclerView.setPullRefreshEnable(true);
        // Load-more stays off until a successful message load turns it on.
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        adapter = new MixMedia22LiveChatAdapter(mContext);
        mRecyclerView.setAdapter(adapter);

        // Shows the logged-in user's avatar at 30dp square, with a default drawable in its place.
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, Variable.SETTING_USER_AVATAR, chat_avatar, R.drawable.live_interactive_avatar_default, Util.toDip(30),Util.toDip(30));


    }

    private void setListeners(){
        chat_input_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty token means no login; the login callback opens the compose screen
                // itself, so the user need not tap again.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 0);
                    LoginUtil.getInstance(mContext).goLogin(sign, "live", new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            goComment();
                        }
                    });
                    return;
                }
                goComment();
            }
        });
    }

    /**
     * Hands the chat room id, channel name and id, and the reply endpoint to the compose activity
     * in a Bundle stored under "extra".
     */
    private void goComment(){
        Intent intent = new Intent(mContext, MixMedia22LiveCreatMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("chatroom_id",chatroom_id);
        bundle.putString("channel_name",chanel_name);
        bundle.putString("channel_id",id);
        bundle.putString("create_message_url", ConfigureUtils.getUrl(api_data,"live_reply_message"));
        intent.putExtra("extra", bundle);
        mContext.startActivity(intent);
        onSendMsgListener.sendMsgListener(true);
    }



    /**
     * Resolves chatroom_id for the current channel, then triggers an immediate message load. The
     * load runs only when a chatroom_id is known, and onLoadMore asks for the chat room again while
     * chatroom_id is empty.
     */
    private void getChatRoomData() {
        String url = ConfigureUtils.getUrl(api_data, "channel_curr_topic") + "&channel_id="+id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    try {
                        // If parsing throws, chatroom_id keeps its earlier value and the emptiness
                        // check below decides whether to load.
                        JSONObject json = (new JSONObject(response)).getJSONObject("info");
                        chatroom_id= JsonUtil.parseJsonBykey(json,"chatroom_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(chatroom_id)) {
                        refreshChatList(true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (Util.isConnected()) {
                    showToast("网络连接错误", 100);
                } else {
                    showToast("获取聊天室信息失败");
                }
            }
        });
    }


    /**
     * Turns MSG_REFRESH into a non-refresh onLoadMore, that is a full reload that replaces the
     * list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    onLoadMore(mRecyclerView, false);
                    break;
            }

        }
    };

    /**
     * soon true posts the refresh at once, false posts it after REFRESH_TIME; pending refreshes
     * are removed first so only one waits in the queue.
     */
    private void refreshChatList(boolean soon) {
        if (canAutoRefresh) {
            LogUtil.d(soon ? "立即刷新" : "延时刷新");
            handler.removeMessages(MSG_REFRESH);
            handler.removeMessages(MSG_REFRESH);

            if (soon) {
                handler.sendEmptyMessage(MSG_REFRESH);
            } else {
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_TIME);
            }
        }
    }

    /**
     * Setting the flag back posts an immediate refresh once the chat room is known, so polling
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        canAutoRefresh = true;
        if (!TextUtils.isEmpty(chatroom_id)) {
            refreshChatList(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops new polls from being scheduled; a refresh message already queued still runs.
        canAutoRefresh = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        canAutoRefresh = false;
        // Drops any queued refresh so no load starts once the view is gone.
        handler.removeMessages(MSG_REFRESH);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getContentView.
        EventUtil.getInstance().unregister(this);
    }

    String url;

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // Without a room, fetch it instead; its success calls refreshChatList(true), which comes
        // back here with the id set.
        if (TextUtils.isEmpty(chatroom_id)) {
            getChatRoomData();
            return;
        }

        url = ConfigureUtils.getUrl(api_data, "get_chatroom_messages_new") + "&chatroom_id=" + chatroom_id;
        // Example: with 20 messages shown, a pull refresh sends offset=20 and appends the reply,
        // while a poll sends count=20 and replaces the list; with 0 messages a poll sends no
        // count.
        if (isRefresh) {
            url += "&offset=" + adapter.getAdapterItemCount();
        } else {
            String count_str = adapter.getAdapterItemCount() != 0 ? "&count=" + adapter.getAdapterItemCount() : "";
            url += count_str;
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply still reschedules the poll and ends the loading state, so
                // polling carries on.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    refreshChatList(false);
                    mRecyclerView.showData(true);
                    return;
                }
                if (!isRefresh) {
                    // Only full reloads are cached, keyed by the request URL held in the url
                    // field.
                    Util.save(fdb, DBListBean.class, response, url);
                }
                List<MixMedia22LiveMessageBean> list = MixMedia22LiveJsonParse.parseInteractiveMessageData(response);
                if (list != null && list.size() > 0) {
                    // A full reload replaces the old messages; a pull refresh appends to them.
                    if (!isRefresh) {
                        adapter.clearData();
                    }
                    adapter.appendData((ArrayList) list);
                    mRecyclerView.setPullRefreshEnable(true);
                } else {
                    mRecyclerView.setPullRefreshEnable(true);
                }
                mRecyclerView.showData(true);

                // Once set to false, isfirst stops later loads from moving the user's scroll
                // position.
                if (isfirst && adapter.getAdapterItemCount() > 0) {
                    mRecyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
                    isfirst = false;
                }
                mRecyclerView.setPullLoadEnable(true);
                refreshChatList(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }

                mRecyclerView.stopRefresh();

                // The retry failure view shows only when there is nothing to display; loaded
                // messages stay visible otherwise.
                if (adapter == null || adapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();//当没有任何数据时显示失败点击重试
                }
                // Errors also schedule the next poll, so a failed request is retried after
                // REFRESH_TIME.
                refreshChatList(false);
            }
        });

    }


    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Ignores events without an object or whose sign is not "liveinteractive".
        if(event.object ==null||!"liveinteractive".equals(event.sign)){
            return;
        }
        // After a send succeeds, polling is switched back on and the list reloads at once so the
        // new message appears.
        if (event.action.equals("message_success")) {
            canAutoRefresh = true;
            refreshChatList(true);
        }
    }

    /**
     * Lets the host react when the compose screen opens; this class only ever passes true.
     */
    public interface OnSendMsgListener{
        void sendMsgListener(boolean isSendSuccess);
    }

    public void setOnSendMsgListener(OnSendMsgListener onSendMsgListener) {
        this.onSendMsgListener = onSendMsgListener;
    }

}
