/*
 * Shows the comment list for one short video in a dark panel, loading comments from the
 * "get_video_comments" endpoint and letting the user open the comment composer or close the panel.
 * onCreateView inflates the layout, initView wires the recycler and starts the first load, and
 * setListener attaches the click and header-drag handlers. Close requests go to the host activity
 * through OnCloseCommentListener, which is captured in onAttach. A successful comment posted under
 * the same sign arrives on the event bus and reloads the list from offset zero.
 */
package com.zenbefen.android.factory.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.ModShortVideoStyle3CommentAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideoJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModShortVideoStyle3CommentFragment extends BaseFragment implements RecyclerDataLoadListener {
    private View mContentView;
    private RecyclerViewLayout recyclerViewLayout;
    private LinearLayout short_video3_comment_layout;
    private LinearLayout short_video3_close_comment_layout;
    private ModShortVideoStyle3CommentAdapter adapter;
    /**
     * Set only by the two-argument constructor; with the no-argument constructor it stays null,
     * and then onLoadMore and createComment both return without doing anything.
     */
    private ShortVideo3Bean newsBean;
    /**
     * Stays null unless the attached activity implements the interface, so every use checks it
     * first.
     */
    private OnCloseCommentListener onCloseCommentListener;

    public ModShortVideoStyle3CommentFragment() {
    }

    /**
     * sign is inherited from BaseFragment; it is passed to the adapter and the comment page, and
     * incoming events are matched against it.
     */
    public ModShortVideoStyle3CommentFragment(ShortVideo3Bean newsBean, String sign) {
        this.newsBean = newsBean;
        this.sign = sign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_* attributes are not applied
        // against the container.
        mContentView = inflater.inflate(R.layout.short_video3_comment_layout, null);
        initView();
        setListener();
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void initView() {
        recyclerViewLayout = mContentView.findViewById(R.id.recycler_view_layout);
        // Registers this fragment as the load callback, so the layout's load requests arrive at
        // onLoadMore.
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setBackgroundColor(ColorUtil.getColor("#1c1c1c"));
        recyclerViewLayout.setViewBackGround(ColorUtil.getColor("#1c1c1c"));
        recyclerViewLayout.setEmpty_Img(R.drawable.short_video3_comment_empty_bg);
        recyclerViewLayout.setEmpty_tip(ResourceUtils.getString(R.string.short_video3_comment_empty_tip));
        // The adapter must exist before the onLoadMore call at the end of initView, which reads
        // its item count; mContext and fdb come from BaseFragment.
        adapter = new ModShortVideoStyle3CommentAdapter(mContext, sign, fdb, getClass().getName());
        recyclerViewLayout.setAdapter(adapter);
        // Both pull gestures are off, so the list loads only from code: the initial call below and
        // the success event in onEventMainThread.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setPullRefreshEnable(false);
        short_video3_comment_layout = mContentView.findViewById(R.id.short_video3_comment_layout);
        short_video3_close_comment_layout = mContentView.findViewById(R.id.short_video3_close_comment_layout);
        recyclerViewLayout.setClickable(true);
        // isRefresh is true, so the first request uses offset 0.
        onLoadMore(recyclerViewLayout, true);
    }

    private void setListener() {
        short_video3_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                createComment();
            }
        });
        short_video3_close_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onCloseCommentListener != null) {
                    onCloseCommentListener.setOnCloseCommentListener();
                }
            }
        });
        // headerMoveListener is a field initializer, so it is already assigned by the time
        // onCreateView reaches this line.
        recyclerViewLayout.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
    }

    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onStateFinish() {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
            // The threshold is 40dp in pixels, for example 120 px at density 3. Every move event
            // beyond it calls the close listener again, because nothing here tracks whether it
            // already fired.
            if (offsetY > SizeUtils.dp2px(40f) && onCloseCommentListener != null) {
                onCloseCommentListener.setOnCloseCommentListener();
            }
        }

    };

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Reloads only for events carrying this fragment's sign with the object "success".
        // TextUtils.equals treats a null object as not equal.
        if (EventUtil.isEvent(eventBean, sign, "comment_action_comment") && TextUtils.equals("success", (String) eventBean.object)) {
            onLoadMore(recyclerViewLayout, true);
        }
    }

    /**
     * Builds the arguments for the comment page from newsBean. Items whose from is "youliao" add
     * the third-party ids and a fixed app_uniqueid; all other items use their bundle id.
     */
    public void createComment() {
        if (newsBean == null) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("cid", newsBean.getId());
        mBundle.putString("content_id", newsBean.getContent_fromid());
        mBundle.putString("content_title", newsBean.getTitle());
        mBundle.putString("column_id", newsBean.getColumn_id());
        mBundle.putString("site_id", newsBean.getSite_id());
        if (TextUtils.equals("youliao", newsBean.getFrom())) {
            mBundle.putString("third_id", newsBean.getThird_id());
            mBundle.putString("third_sec_id", newsBean.getThird_sec_id());
            mBundle.putString("third_type", newsBean.getInfoType());
            mBundle.putString("app_uniqueid", "youliao");
        } else {
            mBundle.putString("app_uniqueid", newsBean.getBundle_id());
        }
        mBundle.putSerializable("CloudStatisticsbean", getCloudStatisticsShareBean(newsBean));
        mBundle.putString("come_from_which_pages", String.valueOf(StatsPageType.comment_list));
        Go2Util.goToComment(mContext, sign, true, mBundle);
    }

    /**
     * Copies the item's identifying fields into a statistics bean, putting "" wherever
     * Util.isEmpty reports a value empty; content_type is always the content constant. If a getter
     * throws, the exception is printed and the partly filled bean is still returned.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        try {
            bean.setId(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            bean.setSite_id(Util.isEmpty(itemBean.getSite_id()) ? "" : itemBean.getSite_id());
            bean.setContent_id(Util.isEmpty(itemBean.getContent_id()) ? "" : itemBean.getContent_id());
            bean.setContent_fromid(Util.isEmpty(itemBean.getContent_fromid()) ? "" : itemBean.getContent_fromid());
            bean.setTitle(Util.isEmpty(itemBean.getTitle()) ? "" : itemBean.getTitle());
            bean.setColumn_id(Util.isEmpty(itemBean.getColumn_id()) ? "" : itemBean.getColumn_id());
            bean.setColumn_name(Util.isEmpty(itemBean.getColumn_name()) ? "" : itemBean.getColumn_name());
            bean.setBundle_id(Util.isEmpty(itemBean.getBundle_id()) ? "" : itemBean.getBundle_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));
            bean.setModule_id(!Util.isEmpty(itemBean.getModule_id()) ? itemBean.getModule_id() : "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        if (newsBean == null) {
            return;
        }
        // On refresh the offset is 0; otherwise it is the current item count, so 20 loaded items
        // request offset 20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        Map<String, String> params = new HashMap();
        // Every parameter reads newsBean, which was checked for null above, as in createComment.
        params.put("cmid", newsBean.getId());
        params.put("cid", newsBean.getContent_fromid());
        params.put("offset", offset + "");
        if (TextUtils.equals("youliao", newsBean.getFrom())) {
            params.put("third_id", Util.isEmpty(newsBean.getThird_id()) ? "" : newsBean.getThird_id());
            params.put("third_sec_id", Util.isEmpty(newsBean.getThird_sec_id()) ? "" : newsBean.getThird_sec_id());
            params.put("app_uniqueid", "youliao");
        } else {
            params.put("app_uniqueid", newsBean.getBundle_id());
        }
        // api_data is inherited from BaseFragment and supplies the API configuration used to build
        // the request URL.
        String url = ConfigureUtils.getUrl(api_data, "get_video_comments", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonData) {
                // list stays null when validation fails or parsing throws, and that case takes the
                // same path as an empty response.
                ArrayList<CommentBean> list = null;
                try {
                    if (ValidateHelper.isValidData(mActivity, jsonData, false)) {
                        list = ShortVideoJsonUtil.getCommentBeanList(jsonData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is cleared before any result is added, so after this callback it
                // holds only this response's items.
                adapter.clearData();
                if (list != null && list.size() > 0) {
                    adapter.appendData(list);
                } else {
                    // An empty refresh shows the empty state and returns early. An empty load-more
                    // shows a no-more-data toast before the shared showData call.
                    if (isRefresh) {
                        adapter.clearData();
                        recyclerViewLayout.showData(false);
                        return;
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                }
                recyclerViewLayout.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String e) {
                // The failure view is shown only when the list has no items, so comments already
                // on screen stay visible after a failed request.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
                // The connection toast appears only when the device is offline; other errors show
                // no message.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the fragment stops receiving comment
        // events once it is destroyed.
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the interface leaves the listener null, and then
        // close clicks and header drags do nothing.
        if (activity instanceof OnCloseCommentListener) {
            onCloseCommentListener = (OnCloseCommentListener) activity;
        }
    }

    public interface OnCloseCommentListener {

        /**
         * Called when the close area is clicked and on each header move past 40dp.
         */
        public void setOnCloseCommentListener();
    }
}
