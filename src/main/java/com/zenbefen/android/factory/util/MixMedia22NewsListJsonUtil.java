/*
 * Turns JSON text and objects from the news-list responses into module, news, ad, subscription,
 * tag and video beans. String entry points parse the text first, in some cases through filterData,
 * which accepts either a bare array or an object wrapping the array. Each element then goes to
 * getContentBean, getAdContentBean or a small inline mapper, each of which fills one bean.
 * getIndexPic builds every image, video and child URL from an object's host, dir, filepath and
 * filename fields. Most list methods return an empty list when the array is missing, but
 * getSpecialList and getAdSliderList can return null, and no state is kept between calls.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MixMedia22ModuleBean;
import com.zenbefen.android.factory.bean.MixMedia22NewsListBean;
import com.zenbefen.android.factory.bean.MixMedia22TagBean;
import com.zenbefen.android.factory.bean.MixMedia22VideoBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static methods, so callers never create or share an instance.
 */
public class MixMedia22NewsListJsonUtil {
    /**
     * Requires a non-null obj whose "model" elements are all JSON objects; a missing array yields
     * an empty list, and each icon is a URL built by getIndexPic.
     */
    public static ArrayList<MixMedia22ModuleBean> getModuleList(JSONObject obj) {
        ArrayList<MixMedia22ModuleBean> beans = new ArrayList<>();
        JSONArray array = obj.optJSONArray("model");
        if (array == null) {
            return beans;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject object = array.optJSONObject(i);
            MixMedia22ModuleBean bean = new MixMedia22ModuleBean();
            bean.setId(object.optString("id"));
            bean.setTitle(object.optString("title"));
            bean.setIcon(getIndexPic(object.optJSONObject("indexpic")));
            bean.setModule_id(object.optString("module_id"));
            bean.setOutlink(object.optString("outlink"));
            beans.add(bean);
        }
        return beans;
    }

    public static ArrayList<MixMedia22NewsListBean> getSliderList(JSONObject obj) {
        ArrayList<MixMedia22NewsListBean> beans = new ArrayList<>();
        // The key is read exactly as "silder", and each element is mapped by getContentBean, the
        // same mapper used for card and list items.
        JSONArray array = obj.optJSONArray("silder");
        if (array == null) {
            return beans;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            MixMedia22NewsListBean bean = getContentBean(array.optJSONObject(i));
            beans.add(bean);
        }
        return beans;
    }

    public static ArrayList<MixMedia22NewsListBean> getAdSliderList(JSONObject obj) {
        // Unlike the sibling list methods, a null object returns null rather than an empty list,
        // so callers must check for both.
        if (obj == null) {
            return null;
        }

        ArrayList<MixMedia22NewsListBean> beans = new ArrayList<>();
        JSONArray array = obj.optJSONArray("top");
        if (array == null) {
            return beans;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            // Elements of "top" go through the ad mapper, so each bean comes back flagged as an ad
            // and carries the ad defaults for module name and cssid.
            MixMedia22NewsListBean bean = getAdContentBean(array.optJSONObject(i));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Also called by getAdContentList on the whole response, to attach the "fuse" entries to items
     * whose cssid is "10"; the "name" field becomes the title and "mdid" becomes subscribe_mdid.
     */
    public static ArrayList<MixMedia22NewsListBean> getSubscribeList(JSONObject object) {
        ArrayList<MixMedia22NewsListBean> beans = new ArrayList<>();
        JSONArray array = object.optJSONArray("fuse");//订阅号
        if (array == null) {
            return beans;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject obj = array.optJSONObject(i);
            MixMedia22NewsListBean bean = new MixMedia22NewsListBean();
            bean.setId(obj.optString("id"));
            bean.setTitle(obj.optString("name"));
            bean.setContent(obj.optString("content"));
            bean.setImgUrl(getIndexPic(obj.optJSONObject("indexpic")));
            bean.setIs_follow(obj.optString("is_follow"));
            bean.setSubscribe_mdid(obj.optString("mdid"));
            bean.setKeywords(obj.optString("keywords"));
            bean.setFuse_id(obj.optString("fuse_id"));
            beans.add(bean);
        }
        return beans;
    }

    public static ArrayList<MixMedia22NewsListBean> getCardList(String data) {
        ArrayList<MixMedia22NewsListBean> beans = new ArrayList<>();
        // Parsing is attempted only for empty or null text or text that starts with "{" after
        // trimming; a bare array such as "[...]" skips parsing and returns an empty list. For
        // empty or null text the constructor throws, and the catch returns the empty list.
        if (TextUtils.isEmpty(data) || data.trim().startsWith("{")) {
            try {
                JSONObject object = new JSONObject(data);
                JSONArray array = object.optJSONArray("card");
                if (array == null) {
                    return beans;
                }
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    MixMedia22NewsListBean bean = getContentBean(array.optJSONObject(i));
                    beans.add(bean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beans;
    }

    /**
     * Returns the array under key when the text starts with "{", for example the array in
     * {"list":[...]}, and otherwise parses the whole text as an array. Returns null if the key is
     * absent or any parse fails, including null data, which fails at trim.
     */
    private static JSONArray filterData(String data, String key) {
        try {
            if (data.trim().startsWith("{")) {
                JSONObject object = new JSONObject(data);
                return object.optJSONArray(key);
            }
            return new JSONArray(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 列表
     *
     * @param data
     * @return
     */
    public static ArrayList<MixMedia22NewsListBean> getContentList(String data) {
        // Accepts both response shapes through filterData with the "list" key. If an element
        // throws partway through the loop, the beans already added are still returned.
        ArrayList<MixMedia22NewsListBean> beans = new ArrayList<>();
        try {
            JSONArray array = filterData(data, "list");
            if (array == null) {
                return beans;
            }
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject object = array.optJSONObject(i);
                MixMedia22NewsListBean bean = getContentBean(object);
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    public static MixMedia22NewsListBean getContentBean(JSONObject object) {
        // optString yields "" for missing keys, so every string field below is non-null even when
        // absent from the response.
        MixMedia22NewsListBean bean = new MixMedia22NewsListBean();
        bean.setId(object.optString("id"));
        bean.setTitle(object.optString("title"));
        bean.setContent_id(object.optString("content_id"));
        bean.setPublish_time(object.optString("publish_time"));
        bean.setContent_fromid(object.optString("content_fromid"));
        bean.setModule_id(object.optString("module_id"));
        bean.setCssid(object.optString("cssid"));
        bean.setComment_num(object.optString("comment_num"));
        bean.setChild_num(object.optString("child_num"));
        bean.setModule_id(object.optString("module_id"));
        bean.setSource(object.optString("source"));
        bean.setColumn_id(object.optString("column_id"));
        bean.setColumn_name(object.optString("column_name"));
        bean.setModule_name(object.optString("module_name"));
        bean.setPubid(object.optString("pubid"));
        bean.setSpecial_content_column(object.optString("special_content_column"));

        // Only the "labels" array inside the "catalog" object is used, and it becomes the feedback
        // reasons; any exception here is swallowed, leaving the feedbacks unset.
        JSONObject labelsObj = object.optJSONObject("catalog");
        if (labelsObj != null) {
            try {
                JSONArray labelsArr = labelsObj.optJSONArray("labels");
                if (labelsArr != null && labelsArr.length() > 0) {
                    bean.setFeedbacks(getReasons(labelsArr));
                }
            } catch (Exception e) {
            }
        }
        //标签
        bean.setCatalog_labels(object.optString("fcategory"));

        // IndexPicBean is attached only when JsonUtil.parseJsonBykey reports a non-empty
        // "indexpic". getJSONObject throws if the value is not an object, and the catch then logs
        // it while the imgUrl below is still filled.
        try {
            //indexpic字段
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                JSONObject obj = object.getJSONObject("indexpic");
                if (obj != null) {
                    IndexPicBean indexpic = new IndexPicBean();
                    indexpic.setHost(JsonUtil.parseJsonBykey(obj, "host"));
                    indexpic.setDir(JsonUtil.parseJsonBykey(obj, "dir"));
                    indexpic.setFilepath(JsonUtil.parseJsonBykey(obj, "filepath"));
                    indexpic.setFilename(JsonUtil.parseJsonBykey(obj, "filename"));
                    indexpic.setUrl(getIndexPic(obj));
                    bean.setIndexpic(indexpic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set whether or not the block above succeeded; it becomes "" when "indexpic" is absent or
        // not an object, because getIndexPic returns "" for null.
        bean.setImgUrl(getIndexPic(object.optJSONObject("indexpic")));
        //专题
        JSONArray itemdata = object.optJSONArray("special_data");
        if (itemdata != null && itemdata.length() > 0) {
            bean.setItemList(getItemList(itemdata));
        }
        //多图
        JSONArray childAry = object.optJSONArray("childs_data");
        // Produces one URL per entry in order, so the list size equals the array length; an entry
        // that is not an object contributes "", because optJSONObject gives null.
        if (childAry != null && childAry.length() > 0) {
            ArrayList<String> childData = new ArrayList<>();
            int a = childAry.length();
            for (int j = 0; j < a; j++) {
                JSONObject child = childAry.optJSONObject(j);
                childData.add(getIndexPic(child));
            }
            bean.setChild_datas(childData);
        }
        //视频
        JSONObject obj = object.optJSONObject("video");
        if (obj != null) {
            bean.setVideo(getIndexPic(obj));
            bean.setIs_audio(obj.optString("is_audio"));
        }
        bean.setCreate_user(object.optString("create_user"));
        bean.setOutlink(object.optString("outlink"));
        // Defaults to 0 when "position" is absent or cannot be read as an int.
        bean.setAdPosition(object.optInt("position", 0));
        return bean;
    }

    /**
     * 广告列表数据
     *
     * @param data
     * @return
     */
    public static ArrayList<MixMedia22NewsListBean> getAdContentList(String data) {
        // Uses the same two accepted shapes as getContentList, but maps each element with
        // getAdContentBean.
        ArrayList<MixMedia22NewsListBean> beans = new ArrayList<>();
        try {
            JSONArray array = filterData(data, "list");
            if (array == null) {
                return beans;
            }
            int size = array.length();
            for (int i = 0; i < size; i++) {
                MixMedia22NewsListBean bean = getAdContentBean(array.optJSONObject(i));
                try {
                    // getAdContentBean defaults an empty cssid to "7", so only an explicit "10"
                    // reaches this branch. The full text is parsed again as an object to read
                    // "fuse"; if the response was a bare array, that parse throws and the inner
                    // catch still lets the bean be added without a subscription list.
                    if (TextUtils.equals("10", bean.getCssid())) {
                        //设置订阅号
                        JSONObject object = new JSONObject(data);
                        bean.setSubscribeList(getSubscribeList(object));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    public static ArrayList<MixMedia22NewsListBean> getAdCardList(String data) {
        ArrayList<MixMedia22NewsListBean> beans = new ArrayList<>();
        // Same gate as getCardList: only empty or null text, or text starting with "{", is parsed,
        // and only its "card" array is read.
        if (TextUtils.isEmpty(data) || data.trim().startsWith("{")) {
            try {
                JSONObject object = new JSONObject(data);
                JSONArray array = object.optJSONArray("card");
                if (array == null) {
                    return beans;
                }
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    MixMedia22NewsListBean bean = getAdContentBean(array.optJSONObject(i));
                    beans.add(bean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beans;
    }

    /**
     * Ad items use different keys from normal content: the image comes from "material", the
     * outlink from "link" and the publish time from "create_time"; every result is flagged as an
     * ad.
     */
    public static MixMedia22NewsListBean getAdContentBean(JSONObject object) {
        MixMedia22NewsListBean bean = new MixMedia22NewsListBean();
        bean.setId(object.optString("id"));
        bean.setTitle(object.optString("title"));
        bean.setImgUrl(getIndexPic(object.optJSONObject("material")));
        bean.setOutlink(object.optString("link"));
        bean.setAdPosition(object.optInt("position", 0));
        bean.setCssid(object.optString("cssid"));
        bean.setModule_name(object.optString("module_name"));
        bean.setPublish_time(object.optString("create_time"));
        bean.setPubid(object.optString("pubid"));
        bean.setAd(true);

        JSONArray childAry = object.optJSONArray("childs_data");
        if (childAry != null && childAry.length() > 0) {
            ArrayList<String> childData = new ArrayList<>();
            int a = childAry.length();
            for (int j = 0; j < a; j++) {
                JSONObject child = childAry.optJSONObject(j);
                childData.add(getIndexPic(child));
            }
            bean.setChild_datas(childData);
        }
        //视频
        JSONObject obj = object.optJSONObject("video");
        if (obj != null) {
            bean.setVideo(getIndexPic(obj));
            bean.setIs_audio(obj.optString("is_audio"));
        }
        // Defaults are applied after all fields are copied, so a module name or cssid from the
        // payload always wins over "广告" and "7".
        if (Util.isEmpty(bean.getModule_name())) {
            bean.setModule_name("广告");
        }
        if (TextUtils.isEmpty(bean.getCssid())) {
            bean.setCssid("7");
        }
        return bean;
    }

    private static ArrayList<MixMedia22NewsListBean> getItemList(JSONArray aray) {
        ArrayList<MixMedia22NewsListBean> itemList = new ArrayList<>();
        // Each element must be a JSON object, because optJSONObject(i) is dereferenced without a
        // check.
        int size = aray.length();
        for (int i = 0; i < size; i++) {
            JSONObject obj = aray.optJSONObject(i);
            MixMedia22NewsListBean bean = new MixMedia22NewsListBean();
            // Falls back to "name" when "title" is missing or empty; for example, {"name":"X"}
            // produces the title "X".
            if (!TextUtils.isEmpty(obj.optString("title"))) {
                bean.setTitle(obj.optString("title"));
            } else {
                bean.setTitle(obj.optString("name"));
            }

            bean.setId(obj.optString("id"));
            bean.setImgUrl(getIndexPic(obj.optJSONObject("indexpic")));
            bean.setOutlink(obj.optString("outlink"));
            bean.setModule_id(obj.optString("module_id"));
            itemList.add(bean);
        }
        return itemList;
    }

    /**
     * 获取举报理由list
     *
     * @param labelsArr
     * @return
     */
    private static ArrayList<ReasonBean> getReasons(JSONArray labelsArr) {
        // Entries that Util.isEmpty rejects are skipped, so the result can be shorter than the
        // array.
        ArrayList<ReasonBean> list = new ArrayList<>();
        int size = labelsArr.length();
        for (int i = 0; i < size; i++) {
            ReasonBean reason = new ReasonBean();
            String result = labelsArr.optString(i);
            if (!Util.isEmpty(result)) {
                reason.setReason(result);
                list.add(reason);
            }
        }
        return list;
    }

    /**
     * 查询专题列表
     *
     * @param data
     * @return
     */
    public static ArrayList<MixMedia22NewsListBean> getSpecialList(String data) {
        // Returns null, not an empty list, when data is empty, when the array has no elements or
        // when the text is not an array at all. Non-object elements are skipped.
        ArrayList<MixMedia22NewsListBean> beans = null;
        try {
            if (Util.isEmpty(data)) {
                return beans;
            }
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() <= 0) {
                return beans;
            }
            beans = new ArrayList<>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                MixMedia22NewsListBean bean = new MixMedia22NewsListBean();
                bean.setId(obj.optString("id"));
                bean.setTitle(obj.optString("name"));
                if (!Util.isEmpty(obj.optString("update_time"))) {
                    try {
                        // Appending "000" multiplies the seconds value by 1000, for example "123"
                        // becomes 123000, before DataConvertUtil formats it; a non-numeric value
                        // leaves publish_time unset.
                        bean.setPublish_time(DataConvertUtil.timestampToString(Long.parseLong(obj.optString("update_time") + "000"), "yyyy-MM-dd HH:mm:ss"));
                    } catch (Exception e) {
                    }
                }
                // Every topic gets the same cssid "4" and outlink, regardless of what the response
                // holds.
                bean.setCssid("4");
                bean.setOutlink("special/WXDetailTopic");
                bean.setComment_num(obj.optString("comment_num"));
                bean.setSource(obj.optString("category"));
                bean.setColumn_id(obj.optString("column_id"));
                //标签
                bean.setCatalog_labels(obj.optString("fcategory"));
                bean.setImgUrl(MixMedia22NewsListJsonUtil.getIndexPic(obj.optJSONObject("indexpic")));
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 查询标签列表
     *
     * @param response
     * @return
     */
    public static List<MixMedia22TagBean> getTagBeanList(String response) {
        List<MixMedia22TagBean> beans = new ArrayList<>();
        try {
            // The response must be a bare JSON array; any parse failure logs and returns an empty
            // list.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() <= 0) {
                return beans;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                MixMedia22TagBean tagBean = new MixMedia22TagBean();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                tagBean.setId(jsonObject.optString("id"));
                tagBean.setName(jsonObject.optString("name"));
                tagBean.setLinkUrl(jsonObject.optString("linkurl"));
                beans.add(tagBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Reads the same fields as getTagBeanList, plus "api".
     */
    public static MixMedia22TagBean getTagBean(JSONObject jsonObject) {
        MixMedia22TagBean info = new MixMedia22TagBean();
        try {
            info.setId(jsonObject.optString("id"));
            info.setName(jsonObject.optString("name"));
            info.setLinkUrl(jsonObject.optString("linkurl"));
            info.setApi(jsonObject.optString("api"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static List<MixMedia22VideoBean> getWXVideoBeanList(String response) {
        List<MixMedia22VideoBean> beans = new ArrayList<>();
        try {
            // The response must be a bare array. An exception thrown by any element stops the loop
            // but keeps the beans already added.
            JSONArray array = new JSONArray(response);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    beans.add(getWXVideoBean(array.optJSONObject(i)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    public static MixMedia22VideoBean getWXVideoBean(JSONObject jsonObject) {
        MixMedia22VideoBean info = new MixMedia22VideoBean();
        info.setId(jsonObject.optString("id"));
        info.setTitle(jsonObject.optString("title"));
        info.setBrief(jsonObject.optString("brief"));
        info.setPublishTime(jsonObject.optString("publish_time"));
        info.setClickNum(jsonObject.optString("click_num"));
        info.setCommentNum(jsonObject.optString("comment_num"));
        // The "zan_num" field is stored as the praise count.
        info.setPraiseNum(jsonObject.optString("zan_num"));
        info.setShareNum(jsonObject.optString("share_num"));
        info.setColumnName(jsonObject.optString("column_name"));
        info.setModuleId(jsonObject.optString("module_id"));
        info.setOutLink(jsonObject.optString("outlink"));
        info.setCreate_user(jsonObject.optString("create_user"));
        info.setColumn_id(jsonObject.optString("column_id"));

        // The "video" and "indexpic" parts sit in separate try blocks, so a missing "video"
        // object, which throws on the null videoObj, leaves duration and videoUrl unset without
        // stopping the image fields below.
        try {
            JSONObject videoObj = jsonObject.optJSONObject("video");
            info.setDuration(videoObj.optString("duration"));
            info.setVideoUrl(getIndexPic(videoObj));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject indexPicObj = jsonObject.optJSONObject("indexpic");
            IndexPicBean bean = new IndexPicBean();
            bean.setHost(indexPicObj.optString("host"));
            bean.setDir(indexPicObj.optString("dir"));
            bean.setFilepath(indexPicObj.optString("filepath"));
            bean.setFilename(indexPicObj.optString("filename"));
            info.setIndexPicBean(bean);
            info.setImageUrl(getIndexPic(indexPicObj));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 解析indexpic
     *
     * @param object
     * @return
     */
    public static String getIndexPic(JSONObject object) {
        // Returns "" for null, so callers can pass optJSONObject results directly.
        if (object == null) {
            return "";
        }
        String host = object.optString("host");
        StringBuilder builder = new StringBuilder();
        builder.append(host);
        // Adds "/" only when host lacks one, so host "h" and dir "d/", filepath "p/", filename
        // "f.jpg" give "h/d/p/f.jpg", and the same parts with host "h/" give the same result. dir,
        // filepath and filename are joined with no separators added.
        if (!host.endsWith("/")) {
            builder.append("/");
        }
        builder.append(object.optString("dir")).append(object.optString("filepath")).append(object.optString("filename"));
        return builder.toString();
    }
}
