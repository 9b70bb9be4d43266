/*
 * Helpers for favoriting short-video items and for reporting the collect event. onStoreAction is
 * the entry point: when the "attrs/cloudCollection" config is on, it first sends the favorite
 * change to the server and, only on success, mirrors it into the local database through goFavor;
 * when the config is off, it goes straight to goFavor. goFavor writes the local favorite row and,
 * on an add, calls onStatiticsAction, which turns the item into a CloudStatisticsShareBean and
 * sends it as a news report. checkFavorite reads the local state into the static isFavor field and
 * returns it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class ShortVideo3FavorUtil {
    /**
     * Shared by every caller of checkFavorite; it is written only inside the FavoriteUtil
     * callback, so it holds the result of the most recent check that ran.
     */
    private static boolean isFavor;

    /**
     * Looks up the local favorite row by content_id and module_id from within the callback and
     * returns the static field as it stands when isFavor returns; the value is current only if
     * FavoriteUtil runs the callback before returning.
     */
    public static boolean checkFavorite(final ShortVideo3Bean bean) {
        FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

            @Override
            public void isFavorite() {
                if (FavoriteUtil.isFavor(Util.getFinalDb(), bean.getContent_id(), bean.getModule_id()))
                    isFavor = true;
                else isFavor = false;
            }

        });
        return isFavor;
    }

    /**
     * isFavor is the item's current state: true means the action removes the favorite, false means
     * it adds one, and the same flag goes to both the server call and the local write.
     */
    public static void onStoreAction(final ShortVideo3Bean bean, String interactUrl, final boolean isFavor, final Context mContext) {
        // The config value defaults to "0", so cloud collection is off unless the configuration
        // turns it on.
        boolean isCloudCollect = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0"));
        if (isCloudCollect) {//云收藏
            // The server-side collect id is infoId when it is non-empty and the plain id
            // otherwise.
            String collect_id = (null != bean && !TextUtils.isEmpty(bean.getInfoId())) ? bean.getInfoId() : bean.getId();
            Map<String, String> extraPostFields = new HashMap<>();
            extraPostFields.put("id", bean.getId());
            extraPostFields.put("from", bean.getFrom());
            extraPostFields.put("channelTag", bean.getChannelTag());
            // The outlink and cssid are set before the bean is serialized below, so the JSON sent
            // to the server carries the play-list link (with id, from and channelTag as extra
            // fields) and the "shortVideo" cssid.
            bean.setSpecial_outlink(Go2Util.join(interactUrl, "ModShortVideoStyle3PlayList", extraPostFields));
            bean.setCssid("shortVideo");
            // Two listeners follow: going by their failure toasts, the first handles an add and
            // the second a remove. Each success mirrors the change locally, so the local row
            // changes only after the server call succeeds.
            FavoriteJsonUtil.handlerNetFavor(isFavor, mContext, interactUrl, collect_id, "video",
                    "video", JsonUtil.getJsonString(bean),
                    new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String result) {
                            // A server-side add succeeded, so the local row is added too (false
                            // means "not yet a favorite").
                            goFavor(bean, false, mContext);
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                        }

                    }, new FavoriteUtil.FavorListener() {

                        @Override
                        public void success(String result) {
                            // A server-side remove succeeded, so the local row is removed as well.
                            goFavor(bean, true, mContext);
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                        }
                    });

        } else {
            goFavor(bean, isFavor, mContext);
        }
    }

    /**
     * Writes or deletes the local favorite row keyed by content_id and module_id, and shows a
     * toast for the outcome.
     */
    public static void goFavor(final ShortVideo3Bean bean, boolean isFavor, final Context mContext) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getContent_id());
        params.put("module_id", bean.getModule_id());
        // A title is required: without one, the add-failure toast is shown and nothing is written,
        // even when the call was meant to remove a favorite.
        if (null != bean && !TextUtils.isEmpty(bean.getTitle())) {
            params.put("title", bean.getTitle());
            params.put("pic1", bean.getImgUrl());
        } else {
            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            return;
        }
        // handlerFavor picks removeFavorite or addFavorite from the isFavor flag; only an add
        // sends a statistics event.
        FavoriteUtil.handlerFavor(isFavor, Util.getFinalDb(), params, new FavoriteUtil.HandleFavor() {
            @Override
            public void removeFavorite() {
                CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
            }

            @Override
            public void addFavorite() {

                // The collect event is reported before the success toast, using the
                // StatsEventType.collect value as the op type.
                onStatiticsAction(bean, String.valueOf(StatsEventType.collect), mContext);
                CustomToast.showToast(mContext, R.string.add_favor_success, 0);
            }
        });

    }

    /**
     * A null bean sends nothing; otherwise the bean is turned into report parameters and sent in a
     * single call.
     */
    public static void onStatiticsAction(final ShortVideo3Bean bean, final String op_type, final Context mContext) {
        if (bean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, getCloudStatisticsShareBean(bean), op_type));
        }
    }

    /**
     * Copies the identifying fields into a new statistics bean, turning each empty value into ""
     * and fixing the content type to CloudContentType.content. If itemBean is null, the first
     * getter throws, the catch swallows it, and an empty bean is returned.
     */
    public static CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        try {
            cloudStatisticsShareBean.setId(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            cloudStatisticsShareBean.setSite_id(Util.isEmpty(itemBean.getSite_id()) ? "" : itemBean.getSite_id());
            cloudStatisticsShareBean.setContent_id(Util.isEmpty(itemBean.getContent_id()) ? "" : itemBean.getContent_id());
            cloudStatisticsShareBean.setContent_fromid(Util.isEmpty(itemBean.getContent_fromid()) ? "" : itemBean.getContent_fromid());
            cloudStatisticsShareBean.setTitle(Util.isEmpty(itemBean.getTitle()) ? "" : itemBean.getTitle());
            cloudStatisticsShareBean.setColumn_id(Util.isEmpty(itemBean.getColumn_id()) ? "" : itemBean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(Util.isEmpty(itemBean.getColumn_name()) ? "" : itemBean.getColumn_name());
            cloudStatisticsShareBean.setBundle_id(!Util.isEmpty(itemBean.getBundle_id()) ? itemBean.getBundle_id() : "");
            cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudStatisticsShareBean;
    }
}
