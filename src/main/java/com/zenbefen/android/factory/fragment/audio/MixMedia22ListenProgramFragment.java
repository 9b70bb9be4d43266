/*
 * Shows a column's audio items as a paged list and highlights the entry that the floating player
 * is playing. onLoadMore fetches one page at a time by offset, parses it with MixMedia22JsonUtil
 * and appends it to the adapter, then calls switchItemStatus to mark the playing item. The playing
 * audio id and play state come from two places: shared preferences, read on resume through
 * setState, and float-player events delivered to onEventMainThread. switchItemStatus resolves that
 * id to an adapter index and sets the selection and play flag. The fragment registers with the
 * event bus when its view is first built and unregisters in onDestroy.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.MixMedia22WisdomListenDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMedia22AudioBean;
import com.zenbefen.android.factory.bean.MixMedia22WisdomListenBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixMedia22JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.view.MixMedia22FloatViewWindowManager;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recycler layout calls onLoadMore through SmartRecyclerDataLoadListener whenever the user
 * pulls to load another page.
 */
public class MixMedia22ListenProgramFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout mRecyclerView;
    private MixMedia22WisdomListenDetailAdapter adapter;
    private String id;
    private Bundle bundle;
    private String moduleId;
    /**
     * Set only by the one-argument constructor and read only by track; it stays null when the
     * no-argument constructor is used.
     */
    private MixMedia22WisdomListenBean bean;
    private boolean isFromFloatView;
    /**
     * audioId and playState describe the floating player's current item. setState and
     * onEventMainThread write them, and switchItemStatus reads them.
     */
    private String audioId;
    private String playState;

    /**
     * 当前正在播放的音频的位置
     */
    private int currentPos = -1;

    /**
     * Android re-creates fragments through a public no-argument constructor; in that case bean
     * stays null.
     */
    public MixMedia22ListenProgramFragment() {
    }

    public MixMedia22ListenProgramFragment(MixMedia22WisdomListenBean bean) {
        this.bean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falling back to an empty Bundle keeps later getString calls from dereferencing null; id
        // and module_id are then null.
        if (getArguments() != null) {
            bundle = getArguments();
            moduleId = bundle.getString("module_id");
        } else {
            bundle = new Bundle();
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built only once and cached in mContentView, so later calls reuse the loaded
        // list and do not request it again.
        if (mContentView == null) {
            mRecyclerView = new SmartRecyclerViewLayout(mContext);
            // Must run before onLoadMore because the request URL uses id as column_id.
            getDataFromBundle();
            mRecyclerView.setBackgroundColor(Color.parseColor("#f5f7f9"));
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            mRecyclerView.setPullRefreshEnable(true);
            // The later call wins, so pull-to-refresh ends up disabled while pull-to-load stays
            // on.
            mRecyclerView.setPullRefreshEnable(false);
            mRecyclerView.setPullLoadEnable(true);
            mRecyclerView.setSmartRecycleDataLoadListener(this);
            adapter = new MixMedia22WisdomListenDetailAdapter(mContext);
            mRecyclerView.setAdapter(adapter);
            // Requests the first page at once with isRefresh true, which means offset 0.
            onLoadMore(mRecyclerView, true);
            setListener();
            EventUtil.getInstance().register(this);
            mContentView = mRecyclerView;
        }
        // The cached view may still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void getDataFromBundle() {
        id = bundle.getString("id");
    }

    @Override
    public void onResume() {
        super.onResume();
        setState();
    }

    /**
     * Acts only when the float window is showing and holds an audio bean; otherwise audioId and
     * playState keep their previous values.
     */
    public void setState() {
        if (MixMedia22FloatViewWindowManager.isWindowShowing()
                && MixMedia22FloatViewWindowManager.getCurrentBean() != null
                && MixMedia22FloatViewWindowManager.getCurrentBean() instanceof MixMedia22AudioBean) {
            audioId = ((MixMedia22AudioBean) MixMedia22FloatViewWindowManager.getCurrentBean()).getAudioId();
            playState = mSharedPreferenceService.get("audio_play_state", "");
            switchItemStatus();
        }
    }

    private void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                // currentPos is set before the null and bounds checks, so it changes even when the
                // tap is then ignored.
                currentPos = position;
                if (adapter.getItems() == null) {
                    return;
                }
                // Positions past the data items are ignored.
                if (position < adapter.getAdapterItemCount()) {
                    MixMedia22AudioBean bean = adapter.getItems().get(position);
                    adapter.setSelected(currentPos);
                    adapter.getItem(currentPos).setPlay(true);
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getAudioId());
                        Go2Util.goTo(mContext, "vod", Go2Util.join("vod", "MixMedia22VideoDetail", null), "", bundle);
                        // The listener arguments are null, so this request's response is never
                        // handled.
                        mDataRequestUtil.request(ConfigureUtils.getUrl("http://fapi.radio.example/mobile/api/app4.0/item.php?id=" + bean.getAudioId(), null), null, null);
                    }
                }
            }
        });
    }

    private void switchItemStatus() {
        try {
            // Assigns currentPos from the lookup; when the audio is not in the list it becomes -1
            // and nothing changes.
            if (-1 == (currentPos = getCurrentPos(audioId)))
                return;

            // A null playState makes this switch throw NullPointerException, which the catch
            // absorbs. Values other than the four listed leave the adapter as it is.
            switch (playState) {
                case "play":
                case "playing":
                    adapter.getItem(currentPos).setPlay(true);
                    adapter.setSelected(currentPos);
                    break;

                case "pause":
                    adapter.getItem(currentPos).setPlay(false);
                    adapter.setSelected(currentPos);
                    break;

                // Stop clears the selection but leaves the item's play flag unchanged.
                case "stop":
                    adapter.setSelected(-1);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // Paging is by item count. With 20 items loaded, a load-more sends offset=20; a refresh
        // always sends 0.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        params.put("column_id", id);
        // The params map only feeds the column_id and offset values appended to the query string.
        mDataRequestUtil.request("http://fapi.radio.example/mobile/api/app4.0/media_column_huiting_list.php?appkey=YOUR_APP_KEY&appid=YOUR_APP_ID&systemType=Android&device_token=YOUR_DEVICE_TOKEN&app_version=6.1.8&package_name=com.example.radio&system_version=7.1.2&phone_models=RedmiNote5A&_member_id="
                + "&column_id=" + params.get("column_id") + "&offset=" + params.get("offset"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    List<MixMedia22AudioBean> audioBeans = MixMedia22JsonUtil.getAudioBeanList(response, moduleId, id);
                    // The list is cleared only after a successful refresh response, so a failed
                    // refresh keeps the old items.
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    // An empty or null page turns off load-more, which marks the end of the
                    // column.
                    if (audioBeans != null && audioBeans.size() > 0) {
                        smartRecycleListener.setPullLoadEnable(true);
                        adapter.appendData((ArrayList) audioBeans);
                        // Re-applies the highlight because the playing audio may be in the page
                        // just appended.
                        switchItemStatus();
                    } else {
                        smartRecycleListener.setPullLoadEnable(false);
                    }
                    smartRecycleListener.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The full failure view appears only when nothing is listed; otherwise the
                // existing items stay visible.
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecycleListener.showFailure();
                }
                smartRecycleListener.stopRefresh();
                // The connection toast appears only when the device is offline, not on server
                // errors.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        // Next, previous and update events from the float player each carry a Bundle holding a
        // "bean" parcelable and a "play_state" string.
        if (EventUtil.isEvent(eventBean, "float_play_next_sign", "float_play_next_action") || EventUtil.isEvent(eventBean, "float_play_pre_sign", "float_play_pre_action") || EventUtil.isEvent(eventBean, "float_play_update_sign", "float_play_update_action")) {
            Bundle bundle = (Bundle) eventBean.object;
            if (bundle != null) {
                MixMedia22AudioBean audioBean = (MixMedia22AudioBean) bundle.getParcelable("bean");
                playState = bundle.getString("play_state");
                audioId = audioBean.getAudioId();
                switchItemStatus();
            }
        }
    }

    /**
     * Linear search that returns the first index whose audio id equals audioId, or -1 when the
     * adapter is null, empty or has no match.
     */
    private int getCurrentPos(String audioId) {
        if (adapter != null && adapter.getItems() != null && adapter.getAdapterItemCount() > 0) {
            for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
                if (TextUtils.equals(audioId, adapter.getItem(i).getAudioId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void track(boolean isSuccess, MixMedia22AudioBean bean) {
        JSONObject params = new JSONObject();
        try {
            // Album and channel fields come from the fragment's listen bean, while the title comes
            // from the audio bean passed in. album_name and channel_name both use getColumnName.
            params.put("album_id", this.bean.getId());
            params.put("album_name", this.bean.getColumnName());
            params.put("channel_id", this.bean.getColumnId());
            params.put("channel_name", this.bean.getColumnName());
            params.put("title", bean.getAudioName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
