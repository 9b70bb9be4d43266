/*
 * Turns server JSON for a mixed-media news detail into MixMedia22NewsDetailBean objects and helper
 * strings. getNewsDetailContent maps one detail record, which may arrive as a bare object or as
 * the first element of an array. getMediaList runs each element of a content_material_list array
 * through the same field mapping and marks the entry whose id matches the current video.
 * getAboutBeanList and getRelateList build lighter beans for related items, with image URLs made
 * by joining host, dir, filepath and filename. Separately, parseJson walks a key path through
 * nested objects and arrays and appends leaf values to one static buffer shared by every caller,
 * which initJsonString must reset before a walk and getJsonString reads afterwards.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and the one static buffer used by parseJson.
 */
public class MixMedia22DetailJsonUtil {
    /**
     * Starts as null; concatenating onto a null String in Java yields text that begins with
     * "null", so initJsonString has to run before the first parseJson call.
     */
    private static String jsonstr;

    public static String getJsonString() {
        return jsonstr;
    }

    public static void initJsonString() {
        jsonstr = "";
    }

    /**
     * Follows jsonstrs as a key path, with i as the index of the key to read in obj. For example,
     * with path {"data","list","title"} and obj {"data":{"list":[{"title":"A"},{"title":"B"}]}},
     * and if parseJsonBykey returns each value's JSON text: data is an object, so it recurses with
     * i=1; list is an array, so it recurses with i=2 on each element; title is the last key, so
     * "A" and then "B" are appended, giving "AB" with no separator.
     */
    public static void parseJson(JSONObject obj, String[] jsonstrs, int i) throws JSONException {
        // Past the end of the path nothing is read, so an empty path appends nothing.
        if (i >= jsonstrs.length) {
            return;
        }
        String temp_key = jsonstrs[i];
        String temp_str = JsonUtil.parseJsonBykey(obj, temp_key);

        // At the last key the value's text is appended whatever its type, so an object or array
        // leaf is appended as raw JSON text.
        if (i == jsonstrs.length - 1) {
            jsonstr += temp_str;
        } else {
            // The branch is chosen from the text's first character, and the value is then fetched
            // again as a typed object to recurse into.
            if (isJsonObj(temp_str)) {
                JSONObject jsonObject = obj.getJSONObject(temp_key);
                if (jsonObject != null) {
                    parseJson(jsonObject, jsonstrs, i + 1);
                }
            } else if (isJsonArr(temp_str)) {
                JSONArray array = obj.getJSONArray(temp_key);
                int len = array.length();
                for (int j = 0; j < len; j++) {
                    // getJSONObject throws JSONException for an element that is not an object,
                    // which ends the whole walk, including any outer loops.
                    JSONObject o = array.getJSONObject(j);
                    if (o != null) {
                        parseJson(o, jsonstrs, i + 1);
                    }
                }
            } else {
                // A scalar reached before the end of the path is appended as it is, and this
                // branch stops there.
                jsonstr += temp_str;
            }
        }
    }

    private static boolean isJsonObj(String s) {
        // Only the first character is tested, so text with leading whitespace counts as neither an
        // object nor an array.
        return !TextUtils.isEmpty(s) && s.startsWith("{");
    }

    private static boolean isJsonArr(String s) {
        return !TextUtils.isEmpty(s) && s.startsWith("[");
    }

    /**
     * 去掉网络请求中返回的无用参数
     *
     * @param response
     * @return
     */
    public static String getNewsDetailResponse(String response) {
        // Stays "" when the input is empty or cannot be parsed, because the catch only logs.
        String result = "";
        if (TextUtils.isEmpty(response)) {
            return result;
        }
        try {
            JSONObject object = null;
            // For an array only the first element is kept; an empty array makes getJSONObject(0)
            // throw, so "" is returned.
            if (response.startsWith("[")) {
                JSONArray data = new JSONArray(response);
                object = data.getJSONObject(0);
            } else {
                object = new JSONObject(response);
            }
            if (object != null) {
                // Removing a key that is absent does nothing, so the output is the record minus
                // whichever of these three keys it had.
                object.remove("content");
                object.remove("content_material_list");
                object.remove("material");
            }
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 当前用户是否在 person_info 列表中
     *
     * @param object
     * @return
     */
    public static int getIsReward(JSONObject object) {
        // Gives 1 when any person_info entry's member_id equals Variable.SETTING_USER_ID,
        // otherwise 0, so it returns an int flag rather than a boolean.
        int result = 0;
        try {
            // A missing person_info key makes getJSONArray throw, which leaves the result at 0.
            JSONArray data = object.getJSONArray("person_info");
            int len = data.length();
            for (int i = 0; i < len; i++) {
                // If an entry is not an object the exception ends the loop, so later entries are
                // not checked and 0 is returned.
                JSONObject o = data.getJSONObject(i);
                String id = JsonUtil.parseJsonBykey(o, "member_id");
                if (TextUtils.equals(Variable.SETTING_USER_ID, id)) {
                    result = 1;
                    return result;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**获取详情数据*/
    public static MixMedia22NewsDetailBean getNewsDetailContent(String content) throws Exception {
        // No exception from the top-level parse is caught here, so malformed input, or an empty
        // array, makes the whole call throw.
        MixMedia22NewsDetailBean bean = new MixMedia22NewsDetailBean();
        // replaceAll takes a regex, but "\n" matches only the newline character, which is removed
        // everywhere, including inside string values such as content.
        content = content.replaceAll("\n", "");

        JSONObject obj;
        // 数据为数组时取第一个元素
        if (content.startsWith("[") ) {
            JSONArray array = new JSONArray(content);
            obj = array.getJSONObject(0);
        }else {
            obj = new JSONObject(content);
        }

        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setRid(JsonUtil.parseJsonBykey(obj, "rid"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        bean.setContent_read(JsonUtil.parseJsonBykey(obj, "content_read"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        bean.setComm_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
        // When column_name is empty, the top-level category value is used in its place.
        if (TextUtils.isEmpty(bean.getColumn_name())) {
            bean.setColumn_name(obj.optString("category"));
        }
        bean.setBrief(obj.optString("brief"));//摘要
        bean.setModule_id(obj.optString("module_id"));
        bean.setDuration(obj.optString("duration"));

        bean.setColumn_id(obj.optString("column_id"));
        bean.setContent_id(obj.optString("content_id"));
        bean.setBundle_id(obj.optString("bundle_id"));
        bean.setModule_id(obj.optString("module_id"));
        bean.setKeywords(obj.optString("keywords"));
        bean.setIsComment(obj.optString("iscomment"));
        bean.setContent_fromid(obj.optString("content_fromid"));
        bean.setAuthor(obj.optString("author"));
        bean.setChannel_id(obj.optString("channel_id"));

        // Errors here are ignored, so a bad indexpic just leaves both the picture bean and the URL
        // unset.
        try {
            JSONObject indexpic = obj.optJSONObject("indexpic");
            IndexPicBean indexpicBean = new IndexPicBean();
            if (indexpic != null) {
                indexpicBean.setHost(JsonUtil.parseJsonBykey(indexpic, "host"));
                indexpicBean.setDir(JsonUtil.parseJsonBykey(indexpic, "dir"));
                indexpicBean.setFilepath(JsonUtil.parseJsonBykey(indexpic, "filepath"));
                indexpicBean.setFilename(JsonUtil.parseJsonBykey(indexpic, "filename"));
                bean.setIndexpicBean(indexpicBean);
                bean.setIndexpic(getIndexPic(indexpic));
            }
        } catch (Exception e) {
        }
        try {

            // getJSONObject throws when video is missing or is not an object, which skips this
            // block and leaves the video fields and ratio at the bean's defaults.
            JSONObject temp = obj.getJSONObject("video");
            bean.setVideo_id(JsonUtil.parseJsonBykey(temp, "id"));
            // Puts a "/" between host and dir, which getIndexPic does not, so host "h" and dir
            // "d/" give "h/d/" followed by filepath and filename.
            bean.setVideo_url(JsonUtil.parseJsonBykey(temp, "host") + "/" + JsonUtil.parseJsonBykey(temp, "dir") + JsonUtil.parseJsonBykey(temp, "filepath") + JsonUtil.parseJsonBykey(temp, "filename"));
            bean.setIs_audio(JsonUtil.parseJsonBykey(temp, "is_audio"));
            try {
                // The aspect is split on ":". "16:9" gives 16 and 9, and "0:9" gives 4 and 9
                // because values of zero or less fall back. "16" has no second part, so index 1
                // throws and the catch sets 4:3, overwriting the 16 already stored. Text that is
                // not a number also ends in 4:3.
                String strRatio = JsonUtil.parseJsonBykey(temp, "aspect");
                String[] temp_aspect = strRatio.split(":");
                if (Integer.parseInt(temp_aspect[0]) <= 0) {
                    bean.setRatio_width(4);
                } else {
                    bean.setRatio_width(Integer.parseInt(temp_aspect[0]));
                }
                if (Integer.parseInt(temp_aspect[1]) <= 0) {
                    bean.setRatio_height(3);
                } else {
                    bean.setRatio_height(Integer.parseInt(temp_aspect[1]));
                }
            } catch (Exception e) {
                bean.setRatio_width(4);
                bean.setRatio_height(3);
            }
        } catch (Exception e) {
        }
        // Both lists are added to together, so they stay the same length and index i of one
        // matches index i of the other.
        List<String> list = new ArrayList<>();
        List<String> outurllist = new ArrayList<>();
        try {
            // A missing material array throws, which leaves both lists empty; an error in a later
            // element keeps the entries gathered before it.
            JSONArray materialArr = obj.getJSONArray("material");
            if (materialArr != null) {
                int len = materialArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = materialArr.getJSONObject(i);
                    JSONObject picObj = jsonObject.getJSONObject("pic");
                    String id = JsonUtil.parseJsonBykey(jsonObject, "id");
                    // Only material entries with an empty id are turned into images.
                    if (TextUtils.isEmpty(id)) {
                        String imageUrl = "";

                        // Images that are not out-links and not GIFs get a sized path with
                        // Variable.WIDTH followed by "x/" between dir and filepath. For example,
                        // host "h/", dir "d/", filepath "p/" and filename "a.jpg" give
                        // "h/d/Wx/p/a.jpg", where W is Variable.WIDTH. Other images use the plain
                        // four-part join.
                        if (!JsonUtil.parseJsonBykey(picObj, "is_outlink").equals("1") && !JsonUtil.parseJsonBykey(picObj, "filename").endsWith(".gif")) {
                            imageUrl = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + Variable.WIDTH + "x/" + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
                        } else {
                            imageUrl = getIndexPic(picObj);
                        }
                        String outurl = JsonUtil.parseJsonBykey(picObj, "outurl");
                        outurllist.add(outurl);
                        list.add(imageUrl);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Arrays of the exact list size are filled by toArray, so the bean gets one entry per kept
        // material item.
        String[] strarr = new String[list.size()];
        String[] outurlarr = new String[outurllist.size()];
        bean.setMaterial(list.toArray(strarr));
        bean.setOuturl(outurllist.toArray(outurlarr));
        // Kept as raw text so that getMediaList can parse it later into a playlist of beans.
        bean.setContent_material_list(JsonUtil.parseJsonBykey(obj, "content_material_list"));
        try {
            JSONObject treasureObj = obj.optJSONObject("treasure");
            if (treasureObj != null) {
                // The treasure image goes through JsonUtil.getIndexPic, not this class's private
                // getIndexPic.
                bean.setTreasure_img(JsonUtil.getIndexPic(treasureObj.optJSONObject("img")));
                bean.setTreasure_id(treasureObj.optString("id"));
                bean.setLottery_id(treasureObj.optString("lottery_id"));
                bean.setTreasure_state(treasureObj.optString("state"));
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //获取订阅信息
        JSONObject subscribeObj = obj.optJSONObject("column_info");
        // Without column_info none of the subscription fields are set; an indexpic that is missing
        // gives an avatar of "" through getIndexPic.
        if (subscribeObj != null) {
            bean.setSubscribe_id(subscribeObj.optString("id"));
            bean.setSubscribe_name(subscribeObj.optString("name"));
            bean.setSubscribe_avatar(MixMedia22DetailJsonUtil.getIndexPic(subscribeObj.optJSONObject("indexpic")));
            bean.setSubscribe_content(subscribeObj.optString("content"));
            bean.setFuse_id(subscribeObj.optString("fuse_id"));
        }
        // These two values are read from the top level of the record, not from column_info.
        bean.setIs_subscribe(obj.optString("is_follow"));
        bean.setSubscribe_mdid(obj.optString("mdid"));
        //获取广告信息
        try {
            // The bean is left without an ad when the key is missing, when ADJsonUtil.getAdBean
            // returns null, or when it throws.
            JSONObject adObj = obj.optJSONObject("ad");
            if (adObj != null) {
                AdBaseBean adBaseBean = ADJsonUtil.getAdBean(adObj);
                if (adBaseBean != null) {
                    bean.setAdBean(adBaseBean);
                }
            }
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * 将 content_material_list 数据转换成列表
     *
     * @param currentVideoId
     * @param content_material_list
     * @return
     */
    public static ArrayList<MixMedia22NewsDetailBean> getMediaList(String currentVideoId, String content_material_list) {
        // Returns an empty list when the text is not a JSON array, because the JSONArray
        // constructor throws before the loop runs.
        ArrayList<MixMedia22NewsDetailBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(content_material_list);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                // Each element is mapped by getMediaContentBean, so list order follows array order
                // and the selection flag follows currentVideoId.
                JSONObject obj = array.optJSONObject(i);
                MixMedia22NewsDetailBean bean = getMediaContentBean(currentVideoId, obj);
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 根据列表数据得到MixMedia22NewsDetailBean
     *
     * @param currentVideoId
     * @param jsonObject
     * @return
     */
    private static MixMedia22NewsDetailBean getMediaBean(String currentVideoId, JSONObject jsonObject) {
        // Builds a light bean with ids, title, outlink and date_title. The picture is set only
        // when parseJsonBykey gives non-empty text for indexpic, and the checked flag is set when
        // the id equals currentVideoId.
        MixMedia22NewsDetailBean bean = new MixMedia22NewsDetailBean();
        bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
        bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
        bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
        bean.setDate_title(jsonObject.optString("date_title"));
        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
            bean.setIndexpic(MixMedia22DetailJsonUtil.getIndexPic(jsonObject.optJSONObject("indexpic")));
        }
        bean.setVideoIsChecked(TextUtils.equals(currentVideoId, bean.getId()));
        return bean;
    }

    /**
     * 解析 content_material_list 中的单条数据
     *
     * @param currentVideoId
     * @param obj
     * @return
     */
    private static MixMedia22NewsDetailBean getMediaContentBean(String currentVideoId, JSONObject obj) {

        // Repeats the field mapping of getNewsDetailContent on an already-parsed element, so a
        // field added there must also be added here to keep playlist items in step with the detail
        // bean.
        MixMedia22NewsDetailBean bean = new MixMedia22NewsDetailBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setRid(JsonUtil.parseJsonBykey(obj, "rid"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        bean.setContent_read(JsonUtil.parseJsonBykey(obj, "content_read"));
        // Here publish_time is stored as date_title, whereas getNewsDetailContent stores it as
        // publish_time.
        bean.setDate_title(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        bean.setComm_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
        if (TextUtils.isEmpty(bean.getColumn_name())) {
            bean.setColumn_name(obj.optString("category"));
        }
        bean.setBrief(obj.optString("brief"));//摘要
        bean.setModule_id(obj.optString("module_id"));
        bean.setDuration(obj.optString("duration"));

        bean.setColumn_id(obj.optString("column_id"));
        bean.setContent_id(obj.optString("content_id"));
        bean.setBundle_id(obj.optString("bundle_id"));
        bean.setModule_id(obj.optString("module_id"));
        bean.setKeywords(obj.optString("keywords"));
        bean.setIsComment(obj.optString("iscomment"));
        bean.setContent_fromid(obj.optString("content_fromid"));
        bean.setAuthor(obj.optString("author"));
        bean.setChannel_id(obj.optString("channel_id"));

        try {
            JSONObject indexpic = obj.optJSONObject("indexpic");
            IndexPicBean indexpicBean = new IndexPicBean();
            if (indexpic != null) {
                indexpicBean.setHost(JsonUtil.parseJsonBykey(indexpic, "host"));
                indexpicBean.setDir(JsonUtil.parseJsonBykey(indexpic, "dir"));
                indexpicBean.setFilepath(JsonUtil.parseJsonBykey(indexpic, "filepath"));
                indexpicBean.setFilename(JsonUtil.parseJsonBykey(indexpic, "filename"));
                bean.setIndexpicBean(indexpicBean);
                bean.setIndexpic(getIndexPic(indexpic));
            }
        } catch (Exception e) {
        }
        try {

            // A missing video object skips this block, so the item has no video URL and keeps the
            // bean's default ratio.
            JSONObject temp = obj.getJSONObject("video");
            bean.setVideo_id(JsonUtil.parseJsonBykey(temp, "id"));
            bean.setVideo_url(JsonUtil.parseJsonBykey(temp, "host") + "/" + JsonUtil.parseJsonBykey(temp, "dir") + JsonUtil.parseJsonBykey(temp, "filepath") + JsonUtil.parseJsonBykey(temp, "filename"));
            bean.setIs_audio(JsonUtil.parseJsonBykey(temp, "is_audio"));
            try {
                String strRatio = JsonUtil.parseJsonBykey(temp, "aspect");
                // Uses the same aspect rule as the detail parse: a value of zero or less, or a
                // missing or non-numeric part, ends in width 4 and height 3.
                String[] temp_aspect = strRatio.split(":");
                if (Integer.parseInt(temp_aspect[0]) <= 0) {
                    bean.setRatio_width(4);
                } else {
                    bean.setRatio_width(Integer.parseInt(temp_aspect[0]));
                }
                if (Integer.parseInt(temp_aspect[1]) <= 0) {
                    bean.setRatio_height(3);
                } else {
                    bean.setRatio_height(Integer.parseInt(temp_aspect[1]));
                }
            } catch (Exception e) {
                bean.setRatio_width(4);
                bean.setRatio_height(3);
            }
        } catch (Exception e) {
        }
        List<String> list = new ArrayList<>();
        List<String> outurllist = new ArrayList<>();
        try {
            JSONArray materialArr = obj.getJSONArray("material");
            if (materialArr != null) {
                int len = materialArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = materialArr.getJSONObject(i);
                    JSONObject picObj = jsonObject.getJSONObject("pic");
                    String id = JsonUtil.parseJsonBykey(jsonObject, "id");
                    // As in the detail parse, only entries with an empty id are kept, and the
                    // image and out-link lists stay index-aligned.
                    if (TextUtils.isEmpty(id)) {
                        String imageUrl = "";

                        if (!JsonUtil.parseJsonBykey(picObj, "is_outlink").equals("1") && !JsonUtil.parseJsonBykey(picObj, "filename").endsWith(".gif")) {
                            imageUrl = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + Variable.WIDTH + "x/" + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
                        } else {
                            imageUrl = getIndexPic(picObj);
                        }
                        String outurl = JsonUtil.parseJsonBykey(picObj, "outurl");
                        outurllist.add(outurl);
                        list.add(imageUrl);
                    }
                }
            }
        } catch (Exception e) {
        }
        String[] strarr = new String[list.size()];
        String[] outurlarr = new String[outurllist.size()];
        bean.setMaterial(list.toArray(strarr));
        bean.setOuturl(outurllist.toArray(outurlarr));
        bean.setContent_material_list(JsonUtil.parseJsonBykey(obj, "content_material_list"));
        try {
            JSONObject treasureObj = obj.optJSONObject("treasure");
            if (treasureObj != null) {
                bean.setTreasure_img(JsonUtil.getIndexPic(treasureObj.optJSONObject("img")));
                bean.setTreasure_id(treasureObj.optString("id"));
                bean.setLottery_id(treasureObj.optString("lottery_id"));
                bean.setTreasure_state(treasureObj.optString("state"));
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //获取订阅信息
        JSONObject subscribeObj = obj.optJSONObject("column_info");
        if (subscribeObj != null) {
            bean.setSubscribe_id(subscribeObj.optString("id"));
            bean.setSubscribe_name(subscribeObj.optString("name"));
            bean.setSubscribe_avatar(MixMedia22DetailJsonUtil.getIndexPic(subscribeObj.optJSONObject("indexpic")));
            bean.setSubscribe_content(subscribeObj.optString("content"));
            bean.setFuse_id(subscribeObj.optString("fuse_id"));
        }
        bean.setIs_subscribe(obj.optString("is_follow"));
        bean.setSubscribe_mdid(obj.optString("mdid"));
        //获取广告信息
        try {
            JSONObject adObj = obj.optJSONObject("ad");
            if (adObj != null) {
                AdBaseBean adBaseBean = ADJsonUtil.getAdBean(adObj);
                if (adBaseBean != null) {
                    bean.setAdBean(adBaseBean);
                }
            }
        } catch (Exception e) {
        }
        // Every playlist item gets cssid "2"; beans from getNewsDetailContent do not get a cssid
        // set.
        bean.setCssid("2");
        // When ids are unique, at most one item in the list is marked, the one whose id equals
        // currentVideoId.
        bean.setVideoIsChecked(TextUtils.equals(currentVideoId, bean.getId()));

        return bean;
    }

    /**
     * 获取相关推荐news
     *
     * @param aboutNews
     * @return
     */
    public static ArrayList<MixMedia22NewsDetailBean> getAboutBeanList(String aboutNews) {
        // Invalid array text gives an empty list; an exception partway through keeps the beans
        // already added.
        ArrayList<MixMedia22NewsDetailBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(aboutNews);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.optJSONObject(i);
                MixMedia22NewsDetailBean bean = new MixMedia22NewsDetailBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                // For related items the title is read from the name key, not from title.
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                    bean.setIndexpic(MixMedia22DetailJsonUtil.getIndexPic(obj.optJSONObject("indexpic")));
                }

                //标签
                try {
                    // optJSONObject gives null when catalog is missing; any exception is only
                    // logged, so the tag stays unset and the item is still added.
                    bean.setTag(JsonUtil.parseJsonBykey(obj.optJSONObject("catalog"), "label"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the duration is taken from video; an item without a video object keeps the
                // default duration.
                JSONObject startObj = obj.optJSONObject("video");
                if (startObj != null) {
                    //视频时长
                    bean.setDuration(startObj.optString("duration"));
                }

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 获取图片地址
     *
     * @param obj
     * @return
     */
    private static String getIndexPic(JSONObject obj) {
        // Joins the four parts with no separators, and optString turns any missing part into "".
        // For example, host "h/", dir "d/", filepath "p/" and filename "a.jpg" give "h/d/p/a.jpg",
        // and a null object gives "".
        if (obj != null) {
            return obj.optString("host") + obj.optString("dir") + obj.optString("filepath") + obj.optString("filename");
        }
        return "";
    }


    /**
     * 获取推荐新闻
     *
     * @param recommend
     * @return
     */
    public static ArrayList<MixMedia22NewsDetailBean> getRelateList(String recommend) {
        ArrayList<MixMedia22NewsDetailBean> list = new ArrayList<MixMedia22NewsDetailBean>();
        try {
            // Text that is not an array gives an empty list.
            JSONArray ja = new JSONArray(recommend);
            MixMedia22NewsDetailBean bean;
            JSONObject obj;
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                bean = new MixMedia22NewsDetailBean();
                // getJSONObject throws on an element that is not an object, so the loop stops and
                // only the beans before it are returned.
                obj = ja.getJSONObject(i);
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                try {
                    // Errors while reading indexpic are logged and the bean is still added, just
                    // without a picture URL.
                    JSONObject indexpic = obj.optJSONObject("indexpic");
                    if (indexpic != null) {
                        ImageData pic = new ImageData();
                        pic.url = getIndexPic(indexpic);
                        pic.width = ConvertUtils.toInt(indexpic.optString("imgwidth"), 0);
                        pic.height = ConvertUtils.toInt(indexpic.optString("imgheight"), 0);
                        // The bean stores only the joined URL string, computed by the same
                        // four-part join used for the url above.
                        bean.setIndexpic(getIndexPic(indexpic));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
