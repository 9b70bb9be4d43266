/*
 * Parses short-video list responses into ShortVideo3Bean objects. getShortVideoList reads the
 * "list" array and the paging "offset" from the response, getItemBeanList walks the array, and
 * getItemBean fills each bean field by field. While parsing, getItemBean also merges in praise
 * state from the local database, rewrites the ids of "youliao" items, and builds image and video
 * URLs from their host/dir/filepath/filename parts. The static offset is shared state that every
 * getShortVideoList call overwrites.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideo3JsonUtil {

    /**
     * Paging cursor from the most recent response; it starts at "0" and is shared by all callers,
     * so two lists parsed in turn leave the second response's value.
     */
    public static String offset = "0";

    /**
     * Parses every element in order; if one throws past getItemBean's own handling, the beans
     * parsed so far are returned.
     */
    public static ArrayList<ShortVideo3Bean> getItemBeanList(JSONArray array) {
        ArrayList<ShortVideo3Bean> itemBeans = new ArrayList<>();
        try {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                itemBeans.add(getItemBean(array.optJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemBeans;
    }

    /**
     * Errors in the optional sections (subscribe, indexpic, video, index_pics) are caught one by
     * one, so a bad section leaves only that field unset; any other error stops the fill and
     * returns the partly filled bean.
     */
    public static ShortVideo3Bean getItemBean(JSONObject beanObj) {
        ShortVideo3Bean itemBean = new ShortVideo3Bean();
        try {

            itemBean.setId(JsonUtil.parseJsonBykey(beanObj, "id"));
            itemBean.setOrder_id(JsonUtil.parseJsonBykey(beanObj, "order_id"));
            itemBean.setSite_id(JsonUtil.parseJsonBykey(beanObj, "site_id"));
            itemBean.setTitle(JsonUtil.parseJsonBykey(beanObj, "title"));
            itemBean.setBrief(JsonUtil.parseJsonBykey(beanObj, "brief"));
            itemBean.setModule_id(JsonUtil.parseJsonBykey(beanObj, "module_id"));
            itemBean.setContent_id(JsonUtil.parseJsonBykey(beanObj, "content_id"));
            itemBean.setOutlink(JsonUtil.parseJsonBykey(beanObj, "outlink"));
            itemBean.setPublish_time(JsonUtil.parseJsonBykey(beanObj, "publish_time"));
            itemBean.setPublish_time_stamp(JsonUtil.parseJsonBykey(beanObj, "publish_time_stamp"));
            itemBean.setSource(JsonUtil.parseJsonBykey(beanObj, "source"));
            itemBean.setCssid(JsonUtil.parseJsonBykey(beanObj, "cssid"));
            itemBean.setContent_fromid(JsonUtil.parseJsonBykey(beanObj, "content_fromid"));
            itemBean.setColumn_name(JsonUtil.parseJsonBykey(beanObj, "column_name"));
            itemBean.setColumn_id(JsonUtil.parseJsonBykey(beanObj, "column_id"));
            itemBean.setBundle_id(JsonUtil.parseJsonBykey(beanObj, "bundle_id"));
            itemBean.setAuthor(JsonUtil.parseJsonBykey(beanObj, "author"));
            itemBean.setComment_num(JsonUtil.parseJsonBykey(beanObj, "comment_num"));
            itemBean.setClick_num(JsonUtil.parseJsonBykey(beanObj, "click_num"));
            itemBean.setKeywords(JsonUtil.parseJsonBykey(beanObj, "keywords"));
            itemBean.setShare_num(JsonUtil.parseJsonBykey(beanObj, "share_num"));
            // An empty or missing praise_num counts as 0.
            String praiseNum = JsonUtil.parseJsonBykey(beanObj, "praise_num");
            int newPraiseNum = 0;
            if (!TextUtils.isEmpty(praiseNum)) {
                newPraiseNum = ConvertUtils.toInt(praiseNum);
            }

            // The local praise record is looked up by id, then order_id, then content_id, always
            // with module_id, and the first match wins. This runs before the youliao rewrite
            // below, so it uses the server's module_id and content_id.
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), itemBean.getId(), itemBean.getModule_id());
            if (praiseBean == null) {
                praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), itemBean.getOrder_id(), itemBean.getModule_id());
            }
            if (praiseBean == null) {
                praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), itemBean.getContent_id(), itemBean.getModule_id());
            }
            if (null != praiseBean) {
                // The larger of the server and local counts is kept, so a local praise the server
                // has not yet counted still shows: server "12" and local "15" give "15", and
                // server "20" and local "15" give "20".
                newPraiseNum = Math.max(newPraiseNum, ConvertUtils.toInt(praiseBean.getPraiseNum()));
                itemBean.setPraise(true);
            } else {
                itemBean.setPraise(false);
            }

            itemBean.setPraise_num(String.valueOf(newPraiseNum));
            itemBean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(beanObj, "is_praise"));
            itemBean.setIsTop(JsonUtil.parseJsonBykey(beanObj, "is_top"));
            itemBean.setDuration(JsonUtil.parseJsonBykey(beanObj, "format_duration"));
            itemBean.setContent_url(JsonUtil.parseJsonBykey(beanObj, "content_url"));
            itemBean.setFrom(JsonUtil.parseJsonBykey(beanObj, "from"));
            itemBean.setChannelTag(JsonUtil.parseJsonBykey(beanObj, "channelTag"));
            itemBean.setThird_id(JsonUtil.parseJsonBykey(beanObj, "third_id"));
            itemBean.setThird_sec_id(JsonUtil.parseJsonBykey(beanObj, "third_sec_id"));
            itemBean.setInfoId(JsonUtil.parseJsonBykey(beanObj, "infoId"));
            // For "youliao" items, module_id and bundle_id become "youliao" and content_id becomes
            // infoId, so favorites and statistics for these items are keyed by these values rather
            // than the server's ids.
            if (TextUtils.equals(itemBean.getFrom(), ShortVideo3Util.YOU_LIAO)) {
                itemBean.setModule_id(ShortVideo3Util.YOU_LIAO);
                itemBean.setBundle_id(ShortVideo3Util.YOU_LIAO);
                itemBean.setContent_id(itemBean.getInfoId());
            }
            try {
                SubscribeBean subBean = getSubscribe(beanObj.optJSONObject("subscribe"));
                itemBean.setSubscribeBean(subBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The cover URL is the plain concatenation host+dir+filepath+filename; if indexpic
                // is missing or not an object, the exception is swallowed and imgUrl stays unset.
                JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(beanObj, "indexpic"));
                String indexpicStr = JsonUtil.parseJsonBykey(indexpic, "host") +
                        JsonUtil.parseJsonBykey(indexpic, "dir") +
                        JsonUtil.parseJsonBykey(indexpic, "filepath") +
                        JsonUtil.parseJsonBykey(indexpic, "filename");
                itemBean.setImgUrl(indexpicStr);
            } catch (Exception e) {
            }


            try {
                // Unlike the image URLs, the video URL puts a "/" between dir and filepath; the
                // video's infoType is read from the same object.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(beanObj, "video"))) {//视频列表
                    JSONObject videoUrl = new JSONObject(JsonUtil.parseJsonBykey(beanObj, "video"));
                    String videoUrlStr = JsonUtil.parseJsonBykey(videoUrl, "host") +
                            JsonUtil.parseJsonBykey(videoUrl, "dir") + "/" +
                            JsonUtil.parseJsonBykey(videoUrl, "filepath") +
                            JsonUtil.parseJsonBykey(videoUrl, "filename");
                    itemBean.setVideo(videoUrlStr);
                    itemBean.setInfoType(JsonUtil.parseJsonBykey(videoUrl, "infoType"));
                }
            } catch (Exception e) {
            }

            try {
                List<String> child_datas = new ArrayList<>();
                // Each index_pics entry becomes one URL in array order; child_datas is set only
                // when the field is non-empty.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(beanObj, "index_pics"))) {
                    JSONArray cds = new JSONArray(JsonUtil.parseJsonBykey(beanObj, "index_pics"));
                    int cd_len = cds.length();
                    for (int j = 0; j < cd_len; j++) {
                        JSONObject cd = cds.optJSONObject(j);
                        String url = JsonUtil.parseJsonBykey(cd, "host") +
                                JsonUtil.parseJsonBykey(cd, "dir") +
                                JsonUtil.parseJsonBykey(cd, "filepath") +
                                JsonUtil.parseJsonBykey(cd, "filename");
                        child_datas.add(url);
                    }
                    itemBean.setChild_datas(child_datas);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The ad bean is attached only when an "ad" object exists and ADJsonUtil returns a
            // non-null bean.
            JSONObject ad_obj = beanObj.optJSONObject("ad");
            if (ad_obj != null) {
                AdBaseBean adBean = ADJsonUtil.getAdBean(ad_obj);
                if (adBean != null) {
                    itemBean.setAdBean(adBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemBean;
    }

    public static SubscribeBean getSubscribe(JSONObject beanObj) {
        SubscribeBean subBean = new SubscribeBean();
        try {
            subBean.setSite_id(JsonUtil.parseJsonBykey(beanObj, "site_id"));
            subBean.setSort_id(JsonUtil.parseJsonBykey(beanObj, "sort_id"));
            subBean.setName(JsonUtil.parseJsonBykey(beanObj, "name"));
            subBean.setBrief(JsonUtil.parseJsonBykey(beanObj, "brief"));
            subBean.setIs_subscribe(JsonUtil.parseJsonBykey(beanObj, "is_subscribe"));
            subBean.setContent_url(JsonUtil.parseJsonBykey(beanObj, "content_url"));

            JSONObject indexpicObject = beanObj.optJSONObject("indexpic");
            String indexUrl = JsonUtil.parseJsonBykey(indexpicObject, "host") +
                    JsonUtil.parseJsonBykey(indexpicObject, "dir") +
                    JsonUtil.parseJsonBykey(indexpicObject, "filepath") +
                    JsonUtil.parseJsonBykey(indexpicObject, "filename");
            subBean.setIndexpic(indexUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subBean;
    }

    /**
     * Returns an empty list when the response is not JSON, when "list" is missing or not an array,
     * or when the list is empty.
     */
    public static ArrayList<ShortVideo3Bean> getShortVideoList(String result) {
        ArrayList<ShortVideo3Bean> items = new ArrayList<>();
        try {
            JSONObject dataObject = new JSONObject(result);
            JSONArray array = dataObject.optJSONArray("list");
            // The offset is updated before the list is checked, so a response without a list still
            // moves the cursor; org.json's optString gives "" when the key is missing.
            offset = dataObject.optString("offset");
            if (array != null) {
                int len = array.length();
                if (len > 0) {
                    items = getItemBeanList(array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

}
