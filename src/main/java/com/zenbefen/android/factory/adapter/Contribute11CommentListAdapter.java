/*
 * Binds a contribution's comments to RecyclerView rows made by createItemView, which subclasses
 * override to change the row view. Each new row gets the module sign and the FinalDb and then runs
 * initView. On each bind, a row gets its comment, hotNum, the list size, its position and the hot
 * flag, plus the module's "comment_like" URL for its like action. A tap copies the reply context
 * set through setBundleData, adds the comment's id as "fid" and passes it to
 * LoginUtil.goLoginComment, so setBundleData must be called before rows are tapped.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.CommentBaseView;
import com.zenbefen.android.factory.views.Contribute11CommentListView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * The comments of a contribution, in Contribute11CommentListView rows; a row's like button likes
 * it (module API "comment_like"), a tap on a row answers it in the comment editor. With hot
 * comments supported, the row after them carries the "latest" title.
 */
public class Contribute11CommentListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    protected final DataRequestUtil mDataRequestUtil;
    protected final String sign;
    protected final FinalDb fdb;
    /**
     * Set only through setSupportHot. Each row receives it on bind, together with hotNum and its
     * position, to decide where the "latest" title goes.
     */
    private boolean supportHot;
    private int hotNum;
    /**
     * The reply context shared by all rows. Each tap copies it before adding "fid", so one row's
     * comment id never stays in the shared bundle for the next tap.
     */
    private final Bundle bundleData = new Bundle();

    public Contribute11CommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb) {
        super(context);
        this.mDataRequestUtil = dataRequestUtil;
        this.sign = sign;
        this.fdb = fdb;
    }

    public void setSupportHot(boolean supportHot) {
        this.supportHot = supportHot;
    }

    /** What a reply written from a row belongs to. */
    public void setBundleData(String sign, String cid, String contentId, String appUniqueid, String modUniqueid,
                              String columnId, String title, String url) {
        bundleData.putString("cid", cid);
        bundleData.putString("content_id", contentId);
        bundleData.putString("app_uniqueid", appUniqueid);
        bundleData.putString("mod_uniqueid", modUniqueid);
        bundleData.putString("column_id", columnId);
        bundleData.putString("content_title", title);
        bundleData.putString("content_url", url);
    }

    /** A new row view. */
    protected CommentBaseView createItemView() {
        return new Contribute11CommentListView(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        CommentBaseView view = createItemView();
        // The row gets sign and fdb before initView builds its children.
        view.setParams(sign, fdb);
        view.initView();
        // The row is built in code rather than inflated against the parent, so its layout params
        // are set here: full width, and height from its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final CommentBean bean = (CommentBean) items.get(position);
        CommentBaseView view = (CommentBaseView) holder.itemView;
        view.setData(bean, hotNum, items.size(), position, supportHot);
        // The like URL is looked up from the module config by sign on every bind, not cached in
        // the adapter.
        view.setSupportAction(bean, ConfigureUtils.getUrl(ConfigureUtils.getModuleData(sign), "comment_like"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is made here; writing "fid" into bundleData itself would change the
                // context for every later tap.
                Bundle bundle = new Bundle(bundleData);
                bundle.putString("fid", bean.getId());
                LoginUtil.goLoginComment(mContext, sign, bundle);
            }
        });
    }
}
