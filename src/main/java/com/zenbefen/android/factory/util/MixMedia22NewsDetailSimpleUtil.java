/*
 * Builds the Bundles and calls that a news, video or photo detail screen uses to share, comment
 * on, collect, report and cache its content, reading fields from MixMedia22NewsDetailBean. Two
 * pieces of state persist across calls. isFavor is set by checkCollect and flipped after a
 * successful goCollect. hgOutlink is supplied by setParams or derived on the first getShareBundle
 * call. Until checkCollect has answered, the share bundle reports the item as not collected.
 * Navigation goes through Go2Util and collecting goes through MixMedia22CollectUtil.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.MixMedia22CollectBean;
import com.zenbefen.android.factory.bean.MixMedia22CommentExtendsBean;
import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.listener.MixMedia22CollectListener;
import com.zenbefen.android.factory.listener.MixMedia22INewsDetailCallBack;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.extend.ExtendDBBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;

public class MixMedia22NewsDetailSimpleUtil {
    private Activity mContext;
    /**
     * Collection state of the current item; false until checkCollect answers, then kept in step by
     * goCollect.
     */
    private boolean isFavor;
    private String sign;
    /**
     * Route appended to the share url. Once derived from the module id in getShareBundle, it stays
     * set for later calls.
     */
    private String hgOutlink;
    private String moduleId;
    /**
     * String flags written under share_collect_state.
     */
    public static final String HOGE_TRUE = "1";
    public static final String HOGE_FALSE = "0";

    public MixMedia22NewsDetailSimpleUtil(Activity mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
    }

    public void setParams(String hgOutlink, String moduleId) {
        this.hgOutlink = hgOutlink;
        this.moduleId = moduleId;
    }

    /**
     * Returns null when the bean or its title is missing. Example: content_url a.html?p=1 with no
     * outlink, module vod and id 42 gives a.html?p=1&_hgOutLink=vod/VideoDetail&id=42; without a
     * query string the first separator is ? instead of &. A passed-in bundle is filled and
     * returned; otherwise a new one is created.
     */
    public Bundle getShareBundle(MixMedia22NewsDetailBean bean, String id, Bundle bundle) {

        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return null;
        }
        String contentUrl = "";

        if (!Util.isEmpty(bean.getContent_url())) {
            contentUrl = bean.getContent_url();
        }
        if (Util.isEmpty(hgOutlink)) {
            if (TextUtils.equals("news", bean.getModule_id())) {
                hgOutlink = new StringBuilder().append("news").append("/").append("NewsDetail").toString();
            } else if (TextUtils.equals("vod", bean.getModule_id())) {
                hgOutlink = new StringBuilder().append("vod").append("/").append("VideoDetail").toString();
            } else {
                // Any module id other than news or vod, null included, falls back to the photo
                // gallery route.
                hgOutlink = new StringBuilder().append("tuji").append("/").append("PhotosDetail").toString();
            }
        }

        if (contentUrl.contains("?")) {
            contentUrl += "&_hgOutLink=" + hgOutlink + "&id=" + id;
        } else {
            contentUrl += "?_hgOutLink=" + hgOutlink + "&id=" + id;
        }
        String picUrl = bean.getIndexpic();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("share_collect_state", isFavor ? HOGE_TRUE : HOGE_FALSE);
        bundle.putString("id", id);
        bundle.putString("content", bean.getBrief());
        bundle.putString("content_url", contentUrl);
        bundle.putString("title", bean.getTitle());
        // The cover image url is requested at a width of 640 and a height of 480, each converted
        // through Util.toDip.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(picUrl, Util.toDip(640.0F), Util.toDip(480.0F)));
        return bundle;
    }

    public void goShareActivity(MixMedia22NewsDetailBean bean, String id, Bundle _bundle) {
        if (bean == null) return;
        Bundle bundle = getShareBundle(bean, id, _bundle);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    public void goCommentActivity(final String sign, MixMedia22NewsDetailBean bean, String id, boolean toCreate) {
        if (bean == null) return;
        // An isComment value of exactly 0 blocks commenting with a toast; any other value, null
        // included, opens the comment screen.
        if (TextUtils.equals("0", bean.getIsComment())) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_uncomment), Toast.LENGTH_SHORT);
        } else {
            Bundle bundle = getCommentBundle(bean, id);
            Go2Util.goToComment(mContext, sign,toCreate,bundle);
        }
    }

    public Bundle getCommentBundle(MixMedia22NewsDetailBean bean, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("cmid", id);
        bundle.putString("content_title", bean.getTitle());
        bundle.putString("app_uniqueid", bean.getBundle_id());
        bundle.putString("mod_uniqueid", bean.getModule_id());
        bundle.putString("contentid", bean.getContent_id());
        // The content id is written under both the contentid and content_id keys. Below, link_url
        // joins the module id and the given id with #, for example news#42.
        bundle.putString("content_id", bean.getContent_id());
        bundle.putString("column_id", bean.getColumn_id());
        bundle.putString("column_name", bean.getColumn_name());
        bundle.putString("comment_num", bean.getComm_num());
        bundle.putBoolean("sync_topic", true);

        MixMedia22CommentExtendsBean extendsBean = new MixMedia22CommentExtendsBean();
        extendsBean.setBrief(bean.getBrief());
        extendsBean.setTitle(bean.getTitle());
        extendsBean.setLink_url(bean.getModule_id() + "#" + id);
        extendsBean.setIndexpic(bean.getIndexpicBean());

        bundle.putString("extends", JsonUtil.getJsonString(extendsBean));
        // Only photo galleries ask the comment screen for hot comments.
        if (TextUtils.equals("tuji", bean.getModule_id())) {
            bundle.putBoolean("need_hot_comment", true);
        }
        return bundle;
    }

    public void checkCollect(final String id, final MixMedia22INewsDetailCallBack listener) {
        MixMedia22CollectUtil.checkCollect(mContext, id, new MixMedia22CollectListener() {
            @Override
            public void isCollect(boolean isFavor) {
                // Stores the answer so that getShareBundle and goCollect both see the current
                // state.
                MixMedia22NewsDetailSimpleUtil.this.isFavor = isFavor;
                if (listener != null) {
                    listener.setCollect(isFavor);
                }
            }
        });
    }

    public void goCollect(MixMedia22NewsDetailBean bean, final MixMedia22INewsDetailCallBack listener) {
        if (bean == null) return;
        MixMedia22CollectBean collectBean = new MixMedia22CollectBean();
        collectBean.setContent_id(bean.getRid());
        collectBean.setTitle(bean.getTitle());
        collectBean.setIndexpic(bean.getIndexpicBean());
        collectBean.setModule_id(bean.getModule_id());
        ExtendDBBean extendDBBean = new ExtendDBBean();
        extendDBBean.setId(bean.getRid());
        extendDBBean.setTitle(bean.getTitle());
        extendDBBean.setIndexpic(bean.getIndexpicBean());
        // Watch time in whole seconds since the epoch.
        extendDBBean.setWatch_time(String.valueOf(System.currentTimeMillis() / 1000));
        extendDBBean.setModule_id(bean.getModule_id());
        // The module id must not be null, since a switch on a null String throws
        // NullPointerException. For news, vod and tuji the outlink is module#rid, for example
        // vod#7; other modules keep the bean's own outlink.
        switch (bean.getModule_id()) {
            case "news":
                extendDBBean.setOutlink(new StringBuilder().append("news").append("#").append(bean.getRid()).toString());
                break;
            case "vod":
                extendDBBean.setOutlink(new StringBuilder().append("vod").append("#").append(bean.getRid()).toString());
                break;
            case "tuji":
                extendDBBean.setOutlink(new StringBuilder().append("tuji").append("#").append(bean.getRid()).toString());
                break;
            default:
                extendDBBean.setOutlink(bean.getOutlink());
                break;
        }
        collectBean.setExtra(extendDBBean);
        // The current isFavor is passed to the collect helper. The state is flipped and reported
        // to the listener only on success; a failure leaves both untouched.
        MixMedia22CollectUtil.onCollectAction(mContext, sign, isFavor, collectBean, new MixMedia22CollectListener() {
            @Override
            public void successAction() {
                isFavor = !isFavor;
                if (listener != null) {
                    listener.setCollect(isFavor);
                }
            }

            @Override
            public void failureAction() {

            }
        });
    }

    /**
     * Opens the report screen of the bean's module, with the route built by joining the module id
     * with CompReportStyle1.
     */
    public void goReport(MixMedia22NewsDetailBean bean){
        Bundle bundle = new Bundle();
        bundle.putString("app_uniqueid", bean.getBundle_id());
        bundle.putString("mod_uniqueid", bean.getModule_id());
        bundle.putString("id", bean.getContent_id());
        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "CompReportStyle1", null), "", "", bundle);
    }

    public void cacheVideo(MixMedia22NewsDetailBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("url", bean.getVideo_url());
        bundle.putString("video_id", bean.getId());
        bundle.putString("video_cache_title", bean.getTitle());
        bundle.putString("VIDEO_INDEXPIC", bean.getIndexpic());
        bundle.putString("VIDEO_ISAUDIO", bean.getIs_audio());
        // Hands the video url, id, title, cover and audio flag to the download queue of the shared
        // cache utility.
        MixMedia22VideoCacheUtil.getInstance().addDownload(bundle);
    }

    public boolean checkCacheState(MixMedia22NewsDetailBean bean) {
        // The item counts as cached when a directory named by the MD5 of the video url exists
        // under the package's video cache path; only that directory's existence is checked.
        String path = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(bean.getVideo_url()) + "/";
        File file = new File(path);
        return file.exists();
    }
}
