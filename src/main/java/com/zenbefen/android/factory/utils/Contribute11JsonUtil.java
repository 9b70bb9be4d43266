/*
 * Parses server JSON for slide news and site subscriptions into NewsBean and SubscribeBean
 * objects. Most scalar fields go through JsonUtil.parseJsonBykey. Nested media objects are
 * flattened by concatenating their host, dir, filepath and filename strings. Each optional block
 * has its own try/catch, so a bad picture, video or child list only leaves that field unset and
 * does not drop the item. getSubscribeList delegates each element to getSubscribe and filters by
 * site id. getContainsIndex then locates a subscription in a list by that same site id.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Contribute11JsonUtil {

    /**
     * 获取幻灯新闻
     */
    public static ArrayList<NewsBean> getNewsListOfSlide(String result) {
        // Unlike SignUpJsonUtil, an exception partway through the loop keeps the beans already
        // added, so the result can be a partial list. It is empty, never null, when result is not
        // a JSON object or has no slide value.
        ArrayList<NewsBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String slide = JsonUtil.parseJsonBykey(jsonObject, "slide");
            // The string form is tested first so that a missing or empty slide key returns
            // quietly. If slide exists but is not an array, getJSONArray throws and the empty list
            // is returned.
            if (TextUtils.isEmpty(slide)) {
                return list;
            }
            JSONArray jArr = jsonObject.getJSONArray("slide");
            int length = jArr.length();

            for (int i = 0; i < length; i++) {
                NewsBean bean = new NewsBean();
                JSONObject jNews = jArr.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(jNews, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(jNews, "title"));
                bean.setSite_id(JsonUtil.parseJsonBykey(jNews, "site_id"));
                bean.setBrief(JsonUtil.parseJsonBykey(jNews, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(jNews, "module_id"));
                bean.setContent_id(JsonUtil.parseJsonBykey(jNews, "content_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(jNews, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(jNews, "publish_time"));
                bean.setPublish_user(JsonUtil.parseJsonBykey(jNews, "publish_user"));
                bean.setSource(JsonUtil.parseJsonBykey(jNews, "source"));
                bean.setCssid(JsonUtil.parseJsonBykey(jNews, "cssid"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(jNews, "content_fromid"));
                bean.setSub_title(JsonUtil.parseJsonBykey(jNews, "subtitle"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(jNews, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(jNews, "column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(jNews, "bundle_id"));
                bean.setIsComment(JsonUtil.parseJsonBykey(jNews, "iscomment"));
                bean.setAuthor(JsonUtil.parseJsonBykey(jNews, "author"));
                bean.setComment_num(JsonUtil.parseJsonBykey(jNews, "comment_num"));
                bean.setClick_num(JsonUtil.parseJsonBykey(jNews, "click_num"));
                try {
                    // indexpic is parsed again from its string form. An empty or non-object value
                    // makes the JSONObject constructor throw, and imgUrl is left unset.
                    JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(jNews, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));

                } catch (Exception e) {
                }
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jNews, "video"))) {
                        JSONObject video = new JSONObject(JsonUtil.parseJsonBykey(jNews, "video"));
                        bean.setVideo(JsonUtil.parseJsonBykey(video, "host") + JsonUtil.parseJsonBykey(video, "dir") + "/" + JsonUtil.parseJsonBykey(video, "filepath") + JsonUtil.parseJsonBykey(video, "filename"));
                    }
                } catch (Exception e) {
                }
                try {
                    List<String> childs = new ArrayList<>();
                    // child_datas is set only when childs_data is non-empty. If any element fails
                    // to parse, the catch skips the setter, so no partial child list is ever
                    // stored.
                    if(!Util.isEmpty(JsonUtil.parseJsonBykey(jNews, "childs_data"))){
                        JSONArray arr = new JSONArray(JsonUtil.parseJsonBykey(jNews, "childs_data"));
                        int size = arr.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject js = arr.getJSONObject(j);
                            // Children with an empty host are skipped, so the list can be shorter
                            // than the JSON array.
                            if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(js, "host"))){
                                childs.add(JsonUtil.parseJsonBykey(js, "host")
                                        + JsonUtil.parseJsonBykey(js, "dir")
                                        + JsonUtil.parseJsonBykey(js, "filepath")
                                        + JsonUtil.parseJsonBykey(js, "filename"));
                            }
                        }
                        bean.setChild_datas(childs);
                    }

                } catch (Exception e) {
                }
                // Every bean from this method is flagged as a slide, which tells it apart from
                // beans built elsewhere.
                bean.setSlide(true);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the subscriptions under data, leaving out those whose site_id equals
     * exclude_site_id. The result is empty when data is missing, not an array, or empty, or when
     * result does not parse.
     */
    public static ArrayList<SubscribeBean> getSubscribeList(String result, String exclude_site_id) {
        ArrayList<SubscribeBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    SubscribeBean item = getSubscribe(array.optJSONObject(i));
                    // TextUtils.equals is null-safe and treats two nulls as equal. So a null
                    // exclude_site_id removes items whose site_id is also null.
                    if (!TextUtils.equals(item.getSite_id(), exclude_site_id)) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Always returns a new SubscribeBean, never null. Fields that fail to parse stay at whatever
     * defaults SubscribeBean gives them.
     */
    public static SubscribeBean getSubscribe(JSONObject jsonObject) {
        SubscribeBean item = new SubscribeBean();
        try {
            item.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
            item.setSort_id(JsonUtil.parseJsonBykey(jsonObject, "sort_id"));
            item.setType_id(JsonUtil.parseJsonBykey(jsonObject, "type_id"));
            item.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
            item.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
            item.setIs_subscribe(JsonUtil.parseJsonBykey(jsonObject, "is_subscribe"));
            item.setIs_member(JsonUtil.parseJsonBykey(jsonObject, "is_member"));
            item.setHas_member(JsonUtil.parseJsonBykey(jsonObject, "has_member"));
            item.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));
            item.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
            item.setMcrosite_url(JsonUtil.parseJsonBykey(jsonObject, "mcrosite_url"));
            item.setIs_outlink(JsonUtil.parseJsonBykey(jsonObject, "is_outlink"));
            item.setApp_uuid(JsonUtil.parseJsonBykey(jsonObject, "app_uuid"));
            item.setArticle_num(JsonUtil.parseJsonBykey(jsonObject, "article_num"));
            item.setPoster_img(JsonUtil.parseJsonBykey(jsonObject, "poster_img"));
            item.setMulti_poster_img(JsonUtil.parseJsonBykey(jsonObject, "multi_poster_img"));
            item.setForum_id(JsonUtil.parseJsonBykey(jsonObject, "forum_id"));
            try {
                // is_settled is read as an int and stored as its decimal string, for example 1
                // becomes "1". If the read throws, the field is left unset.
                item.setIs_settled(Integer.toString(JsonUtil.parseIntJsonBykey(jsonObject, "is_settled")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // optJSONObject returns null when the key is absent or does not hold an object.
                // The same four-part concatenation is reused for background below.
                JSONObject indexpic = jsonObject.optJSONObject("indexpic");
                item.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject background = jsonObject.optJSONObject("background");
                item.setBackground(JsonUtil.parseJsonBykey(background, "host") + JsonUtil.parseJsonBykey(background, "dir") + JsonUtil.parseJsonBykey(background, "filepath") + JsonUtil.parseJsonBykey(background, "filename"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Linear search by site_id that returns the first matching index, or -1 when either argument
     * is null or nothing matches. For example, with site ids ["3","7"] and a bean of "7", it
     * returns 1.
     */
    public static int getContainsIndex(ArrayList<SubscribeBean> dataList, SubscribeBean bean) {
        if (dataList == null || bean == null)
            return -1;

        for (int i = 0, size = dataList.size(); i < size; i++) {
            if (TextUtils.equals(dataList.get(i).getSite_id(), bean.getSite_id())) {
                return i;
            }
        }
        return -1;
    }
}
