/*
 * Shows an introduction page for a listen column: a header with the brief and a follow card, a
 * paged comment list, and a bottom bar for share, comment, praise and back. The column data lives
 * in one bean, passed to the constructor or reloaded by getDetailData, and setData copies its
 * fields into the header and bottom bar. onLoadMore builds each comment request from the bean's
 * ids and either replaces the list on refresh or appends a page, using the adapter's item count as
 * offset. Praise and subscribe actions change flags in the bean and redraw from it, and a comment
 * event from the event bus reloads the list from the start.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixMedia22CommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMedia22CommentBean;
import com.zenbefen.android.factory.bean.MixMedia22WisdomFollowBean;
import com.zenbefen.android.factory.bean.MixMedia22WisdomListenBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listener.MixMedia22NewsDetailBottomViewListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixMedia22CommentJsonUtil;
import com.zenbefen.android.factory.util.MixMedia22JsonUtil;
import com.zenbefen.android.factory.util.MixMedia22WisdomDataPresent;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MixMedia22NewsDetailBottomView;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the list's load listener, so pull-to-refresh and load-more both arrive at
 * onLoadMore with the refresh flag telling them apart.
 */
public class MixMedia22ListenIntroductionFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {


    private SmartRecyclerViewLayout mRecyclerView;
    private MixMedia22CommentListAdapter adapter;

    private MixMedia22NewsDetailBottomView detailBottomView;
    /**
     * Source for every header field, bottom-bar count and request parameter; share, comment,
     * praise-after-login and subscribe return early while it is null, and onLoadMore then only
     * stops the refresh spinner.
     */
    private MixMedia22WisdomListenBean bean;

    private TextView introduce_title;
    private RelativeLayout subcriber_layout;
    private CircleImageView subcriber_indexpic;
    private TextView subcriber_title;
    private TextView subcriber_brife;
    private TextView subcriber_btn, header_comment_title;
    private View subcriber_view;

    /**
     * Read from the "id" argument when the view is first built; it is the contentid of comment
     * requests, the id passed to sharing and the key of the local praise record.
     */
    private String id;
    /**
     * Taken from the module_id argument; requests and the praise record use bean.getModuleId()
     * instead.
     */
    private String moduleId;
    private MixMedia22WisdomDataPresent dataPresent;
    private Bundle bundle;
    private String praiseMdid;
    /**
     * Kept equal to whether the bean's praise flag is exactly "1"; refreshed on every
     * setPraiseStatue call.
     */
    private boolean isPraise;

    public MixMedia22ListenIntroductionFragment() {
    }

    public MixMedia22ListenIntroductionFragment(MixMedia22WisdomListenBean bean) {
        super();
        this.bean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments an empty Bundle is used so getContentView can still read "id" from it;
        // id then stays null and getDetailData returns at once.
        if (getArguments() != null) {
            bundle = getArguments();
            moduleId = bundle.getString("module_id");
        } else bundle = new Bundle();
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view tree, adapter, listeners and first load are built only once; later calls reuse
        // the same view.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.wx_wisdom_introduction_layout, null);

            id = bundle.getString("id");

            dataPresent = new MixMedia22WisdomDataPresent(mDataRequestUtil, mContext);

            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            mRecyclerView = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.introduce_list);
            mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
            detailBottomView = mContentView.findViewById(R.id.detail_bottom_layout);
            detailBottomView.setIsComment("1");
            mRecyclerView.setPullRefreshEnable(true);
            mRecyclerView.setPullRefreshEnable(true);
            mRecyclerView.setSmartRecycleDataLoadListener(this);
            // The adapter receives the same content bundle that the comment screen gets, so it is
            // built from bean; with a null bean that bundle is empty.
            adapter = new MixMedia22CommentListAdapter(mContext, false, sign);
            adapter.setBundle(getBundle());
            adapter.showMoreComment(true);
            mRecyclerView.setAdapter(adapter);
            // The header must be inflated before setListener and setData, because both touch
            // header views that initHeader assigns.
            initHeader();
            setListener();
            setData();
            // First comment load is a refresh, so no offset is sent and the result replaces the
            // list.
            onLoadMore(mRecyclerView, true);
            // Registered inside the one-time block, so it happens once per view and pairs with the
            // unregister in onDestroy.
            EventUtil.getInstance().register(this);
        }
        // A reused view may still hang on the container it was given before; detaching it lets the
        // framework add it again without an already-has-a-parent error.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Inflates the list header and makes it the recycler's header view; the fields set here are
     * later filled by setData and setSubscribeState.
     */
    private void initHeader() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.wx_wisdom_introduction_header, null);
        introduce_title = header.findViewById(R.id.introduce_title);
        subcriber_layout = header.findViewById(R.id.subcriber_layout);
        subcriber_indexpic = header.findViewById(R.id.subcriber_indexpic);
        subcriber_title = header.findViewById(R.id.subcriber_title);
        subcriber_brife = header.findViewById(R.id.subcriber_brife);
        subcriber_btn = header.findViewById(R.id.subcriber_btn);
        subcriber_view = header.findViewById(R.id.subcriber_view);
        header_comment_title = header.findViewById(R.id.header_comment_title);

        mRecyclerView.setHeaderView(header);
    }

    private void setData() {
        if (bean == null) return;
        // An empty count or "0" is not passed on, so the bottom bar keeps whatever it shows by
        // default.
        if (!Util.isEmpty(bean.getCommentNum()) && !"0".equals(bean.getCommentNum())) {
            detailBottomView.setCommentNum(bean.getCommentNum());
        }
        praiseMdid = bean.getPraiseMdid();
        // The brief line is shown only when the bean has a non-empty brief and is hidden
        // otherwise.
        if (!Util.isEmpty(bean.getBrief())) {
            introduce_title.setVisibility(View.VISIBLE);
            introduce_title.setText(bean.getBrief());
        } else {
            introduce_title.setVisibility(View.GONE);
        }
        setPraiseStatue();
        setSubscribeState();
    }

    /**
     * Assumes bean is non-null; it is reached only from setData after its null check and from the
     * subscribe success callback.
     */
    private void setSubscribeState() {
        if (bean.getFollowBean() != null) {
            MixMedia22WisdomFollowBean followBean = bean.getFollowBean();
            subcriber_layout.setVisibility(View.VISIBLE);
            subcriber_view.setVisibility(View.VISIBLE);
            // The follow card's picture is loaded at 35dp by 35dp.
            ImageLoaderUtil.loadingImg(mContext, followBean.getPic(), subcriber_indexpic, Util.toDip(35.0F), Util.toDip(35.0F));
            subcriber_title.setText(followBean.getName());
            subcriber_brife.setText(followBean.getBrife());
            // A subscribe flag of exactly "1" selects the media_wisdom_listen_subscribe text; any
            // other value, null included, selects the unsubscribe text.
            if (TextUtils.equals("1", bean.getIsSubscribe())) {
                Util.setText(subcriber_btn, getString(R.string.media_wisdom_listen_subscribe));
            } else {
                Util.setText(subcriber_btn, getString(R.string.media_wisdom_listen_unsubscribe));
            }
        } else {
            subcriber_layout.setVisibility(View.GONE);
            subcriber_view.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom-bar count and praise icon are taken straight from the bean, so callers change the
     * bean first and then call this to redraw.
     */
    private void setPraiseStatue() {
        detailBottomView.setZanNum(bean.getPraiseNum());
        detailBottomView.setZanState(false, bean.getIsPraise());
        isPraise = TextUtils.equals("1", bean.getIsPraise());
    }

    /**
     * Wires the bottom bar and the follow button; a tap on any comment item opens the comment list
     * without the input box.
     */
    private void setListener() {
        detailBottomView.setCallBackListener(new MixMedia22NewsDetailBottomViewListener() {
            @Override
            public void onShareAction() {
                goShareAction();
            }

            @Override
            public void onCommentAction() {
                goCommentAction(true);
            }

            @Override
            public void onZanAction() {
                praiseAction();
            }

            @Override
            public void goCommentList() {
                goCommentAction(false);
            }

            @Override
            public void onBackAction() {
                goBack();
            }
        });

        subcriber_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribeAction();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                goCommentAction(false);
            }
        });
    }

    /**
     * 分享
     */
    private void goShareAction() {
        // Sharing uses the column name as title and the brief as text, with copy-link turned off.
        if (bean == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getColumnName());
        bundle.putString("content", bean.getBrief());
        bundle.putString("pic_url", bean.getImageUrl());
        bundle.putString("content_url", bean.getContentUrl());
        bundle.putBoolean("showCopyLink", false);
        bundle.putString("id", id);

        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * 评论
     */
    private void goCommentAction(boolean isShowEdit) {
        // isShowEdit is true for the bottom comment button, which opens the input, and false for
        // the comment list entry and item taps.
        if (bean == null) return;
        Go2Util.goToComment(mContext, sign, isShowEdit, getBundle());
    }

    /**
     * Same keys as the comment request in onLoadMore, so the comment screen and this list address
     * the same comment thread; empty when bean is null.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putString("content_title", bean.getColumnName());
            bundle.putString("app_uniqueid", bean.getBundleId());
            bundle.putString("mod_uniqueid", bean.getModuleId());
            bundle.putString("contentid", id);
            bundle.putString("column_id", bean.getColumnId());
        }

        return bundle;
    }

    /**
     * 点赞
     */
    private void praiseAction() {
        // Login is demanded only when the draftPraiseNeedLogin setting is true (it defaults to
        // "1") and no user token is stored; otherwise the toggle runs at once.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1")) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    // Same toggle as the branch without login, run only after login succeeds.
                    if (CommomLocalPraiseUtil.isPraise(fdb, id, bean.getModuleId())) {
                        CommomLocalPraiseUtil.canclePraiseAction(fdb, id, bean.getModuleId());
                        bean.setIsPraise("0");
                        bean.setPraiseNum("" + (ConvertUtils.toInt(bean.getPraiseNum()) - 1));
                        setPraiseStatue();
                    } else {
                        // The statistics bean is built from the bean before its count changes, so
                        // its praise number is overwritten with count plus one, e.g. "12" becomes
                        // "13".
                        CloudStatisticsShareBean statisticsBean = getCloudStatiticsBean(bean);
                        if (statisticsBean != null) {
                            statisticsBean.setPraise_num("" + (ConvertUtils.toInt(bean.getPraiseNum()) + 1));
                        }
                        CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, statisticsBean);
                        showToast("点赞成功");
                        bean.setIsPraise("1");
                        bean.setPraiseNum("" + (ConvertUtils.toInt(bean.getPraiseNum()) + 1));
                        showToast(getString(R.string.media_wisdom_listen_praise_success));
                        setPraiseStatue();
                    }
                }
            });
        } else {
            // The local praise record for this id and module decides the direction: an existing
            // record is cancelled, otherwise a new praise is stored.
            if (CommomLocalPraiseUtil.isPraise(fdb, id, bean.getModuleId())) {
                CommomLocalPraiseUtil.canclePraiseAction(fdb, id, bean.getModuleId());
                bean.setIsPraise("0");
                // The count is parsed with toInt and rewritten as a string, e.g. "13" becomes
                // "12"; the flag goes to "0" before setPraiseStatue redraws.
                bean.setPraiseNum("" + (ConvertUtils.toInt(bean.getPraiseNum()) - 1));
                setPraiseStatue();
            } else {
                CloudStatisticsShareBean statisticsBean = getCloudStatiticsBean(bean);
                if (statisticsBean != null) {
                    statisticsBean.setPraise_num("" + (ConvertUtils.toInt(bean.getPraiseNum()) + 1));
                }
                CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, statisticsBean);
                showToast("点赞成功");
                bean.setIsPraise("1");
                // Mirrors the cancel branch: flag "1" and count plus one, e.g. "12" to "13", then
                // the bottom bar is redrawn.
                bean.setPraiseNum("" + (ConvertUtils.toInt(bean.getPraiseNum()) + 1));
                showToast(getString(R.string.media_wisdom_listen_praise_success));
                setPraiseStatue();
            }
        }
    }

    /**
     * Reloads the column from its id: the response is a JSON array whose first object replaces
     * bean, after which setData redraws the header and bottom bar.
     */
    private void getDetailData() {
        if (Util.isEmpty(id)) return;
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String url = ConfigureUtils.getUrl("http://api.example/mobile/api/v4.0/media_huiting_column_top", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String msg) {
                try {
                    JSONArray array = new JSONArray(msg);
                    JSONObject object = array.optJSONObject(0);
                    bean = MixMedia22JsonUtil.getWXWisdomListenBean(object);
                    setData();

                } catch (Exception e) {
                    // A parse failure leaves the previous bean and views as they were; no error
                    // listener is passed, so failed requests change nothing.
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 订阅/取消订阅
     */
    private void goSubscribeAction() {
        // The follow card exists only when the bean has a follow bean, so without one there is
        // nothing to subscribe to.
        if (bean == null || bean.getFollowBean() == null) return;
        final MixMedia22WisdomFollowBean followBean = bean.getFollowBean();

        // Without a token the user logs in and the column is reloaded, so the subscribe state
        // reflects the logged-in user; the user then taps again to subscribe.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    getDetailData();
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", followBean.getId());
            // The followed id and the current subscribe flag are handed to the subscribe helper.
            bundle.putString("isSubsbried", bean.getIsSubscribe());
            SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                @Override
                public void subscribeError(boolean isSubsribe, String errorTip) {

                }

                @Override
                public void subscribeSuccess(boolean isSubsribe, String mdid) {
                    // Only success changes the bean flag ("1" or "0") and the button label; errors
                    // and the start callback do nothing here.
                    bean.setIsSubscribe(isSubsribe ? "1" : "0");
                    setSubscribeState();
                }

                @Override
                public void startSubscribe(boolean hasLogin) {

                }
            });
        }
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean refresh) {
        if (bean == null) {
            smartRecycleListener.stopRefresh();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_uniqueid", bean.getBundleId());
        map.put("mod_uniqueid", bean.getModuleId());
        map.put("contentid", id);
        map.put("column_id", bean.getColumnId());
        map.put("cmid", null);
        map.put("hot_comment", "1");
        map.put("child_count", "3");
        // The adapter count is read when the request is built, so it must not change before the
        // response is appended.
        if (!refresh) map.put("offset", adapter.getAdapterItemCount() + "");

        final String url = ConfigureUtils.getUrl("http://api.example/mobile/api/v4.0/comment_new.php", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String msg) {
                try {
                    // Refresh responses are cached in fdb under the request URL.
                    if (ValidateHelper.isHogeValidData(mContext, msg, false)) {
                        if (refresh) {
                            Util.save(fdb, DBListBean.class, msg, url);
                        }
                        ArrayList<MixMedia22CommentBean> items = MixMedia22CommentJsonUtil.getCommentList(msg);

                        // An empty refresh clears the list and hides the comment title; an empty
                        // load-more only shows a no-more-data toast.
                        if (items.size() == 0) {
                            if (refresh) {
                                adapter.clearData();
                                Util.setVisibility(header_comment_title, View.GONE);
                            }
                            if (!refresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (refresh) {
                                adapter.clearData();
                            }
                            Util.setVisibility(header_comment_title, View.VISIBLE);
                            adapter.appendData(items);
                        }

                        // Load-more stays enabled only while the last page had at least one
                        // comment.
                        smartRecycleListener.setPullLoadEnable(items.size() < 1 ? false : true);
                    } else {
                        // An invalid response on refresh empties the list and hides the title,
                        // while on load-more it shows the toast and turns load-more off.
                        if (refresh) {
                            Util.setVisibility(header_comment_title, View.GONE);
                            adapter.clearData();
                        }
                        if (!refresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (refresh) {
                            Util.save(fdb, DBListBean.class, msg, url);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs for valid, invalid and unparsable responses alike, so the list always
                    // leaves its loading state after a reply.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String msg) {

                // A failed request stops the spinner and shows the failure message; the list keeps
                // its current items.
                smartRecycleListener.stopRefresh();

                ValidateHelper.showFailureError(mActivity, msg);

            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // A comment posted elsewhere triggers a full refresh so the new comment appears from the
        // first page.
        if (EventUtil.isEvent(event, "comment_action_sign", "comment_action_comment")) {
            onLoadMore(mRecyclerView, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made when the view was first built.
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Returns null for a null bean; otherwise copies ids, names, share URL and the current praise
     * count, which praiseAction then replaces with the count plus one.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(MixMedia22WisdomListenBean data) {
        CloudStatisticsShareBean cloudStatisticsBean = null;
        if (data != null) {
            cloudStatisticsBean = new CloudStatisticsShareBean();
            cloudStatisticsBean.setBundle_id(data.getBundleId());
            cloudStatisticsBean.setColumn_id(data.getColumnId());
            cloudStatisticsBean.setColumn_name(data.getColumnName());
            cloudStatisticsBean.setModule_id(data.getModuleId());
            cloudStatisticsBean.setContent_type(String.valueOf(StatsContentType.content));
            cloudStatisticsBean.setId(data.getId());
            cloudStatisticsBean.setShareUrl(data.getContentUrl());
            cloudStatisticsBean.setPraise_num(data.getPraiseNum());
        }
        return cloudStatisticsBean;
    }
}
