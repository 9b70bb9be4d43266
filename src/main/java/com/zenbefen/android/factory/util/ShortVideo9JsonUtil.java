/*
 * Parses a top-level JSON array into ShortVideo9Bean items and a JSON array of tags into TagBean
 * items. For each video entry, getShortVideoList copies the scalar fields, then builds the cover,
 * avatar and poster URLs from host/dir/filepath/filename parts. It reads the stream URL and aspect
 * ratio from video_info, whether that field is an object or an array. Errors in each optional
 * block are caught separately, so one bad block leaves only its own fields unset.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ShortVideo9Bean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideo9JsonUtil {


    /**
     * The result must be a JSON array; otherwise an empty list is returned. An element that is not
     * an object gives a null beanObj, the next optString throws, and the outer catch returns only
     * the beans built before it.
     */
    public static ArrayList<ShortVideo9Bean> getShortVideoList(String result) {
        ArrayList<ShortVideo9Bean> beans = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONArray(result);
            int len = array.length();
            if (len > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject beanObj = array.optJSONObject(i);
                    ShortVideo9Bean itemBean = new ShortVideo9Bean();
                    // optString gives "" for missing keys, so these string fields are never null;
                    // the server's "name" is stored as the column name.
                    itemBean.setId(beanObj.optString("id"));
                    itemBean.setTitle(beanObj.optString("title"));
                    itemBean.setBrief(beanObj.optString("brief"));
                    itemBean.setPublishTime(beanObj.optString("publish_time"));
                    itemBean.setSortId(beanObj.optString("sort_id"));
                    itemBean.setColumnName(beanObj.optString("name"));
                    itemBean.setIsPraise(beanObj.optString("is_support"));
                    itemBean.setPraiseNum(beanObj.optString("support_num"));
                    itemBean.setCommentNum(beanObj.optString("comm_num"));
                    itemBean.setContentUrl(beanObj.optString("content_url"));
                    // optLong and optInt give 0 when the key is missing or not numeric.
                    itemBean.setUpdateTime(beanObj.optLong("update_time"));
                    itemBean.setClickNum(beanObj.optInt("click_num"));
                    try {
                        // The key must exist and be non-empty; the URL is built only if the value
                        // is an object, so a plain string value leaves indexPic unset.
                        if (beanObj.has("indexpic") && !TextUtils.isEmpty(beanObj.getString("indexpic"))) {
                            JSONObject indexpicObj = beanObj.optJSONObject("indexpic");
                            if (indexpicObj != null) {
                                itemBean.setIndexPic(new StringBuilder().append(JsonUtil.parseJsonBykey(indexpicObj, "host"))
                                        .append(JsonUtil.parseJsonBykey(indexpicObj, "dir"))
                                        .append(JsonUtil.parseJsonBykey(indexpicObj, "filepath"))
                                        .append(JsonUtil.parseJsonBykey(indexpicObj, "filename")).toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (beanObj.has("avatar") && !TextUtils.isEmpty(beanObj.getString("avatar"))) {
                            JSONObject avatarObj = beanObj.optJSONObject("avatar");
                            if (avatarObj != null) {
                                itemBean.setAvatar(JsonUtil.parseJsonBykey(avatarObj, "host") +
                                        JsonUtil.parseJsonBykey(avatarObj, "dir") +
                                        JsonUtil.parseJsonBykey(avatarObj, "filepath") +
                                        JsonUtil.parseJsonBykey(avatarObj, "filename"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (beanObj.has("member") && !TextUtils.isEmpty(beanObj.getString("member"))) {
                            JSONObject member = beanObj.optJSONObject("member");
                            if (member != null) {
                                itemBean.setNickName(JsonUtil.parseJsonBykey(member, "nick_name"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        // video_info may be an object or an array: an object supplies the stream
                        // URL, poster and aspect ratio, while the array form in the else branch
                        // supplies only a stream URL.
                        JSONObject video_info = beanObj.optJSONObject("video_info");
                        if (video_info != null) {
                            itemBean.setVideoUrl(JsonUtil.parseJsonBykey(video_info, "m3u8"));
                            try {
                                JSONObject imgInfo = video_info.getJSONObject("imgInfo");
                                if (imgInfo != null) {
                                    itemBean.setVideoIndexPic(JsonUtil.parseJsonBykey(imgInfo, "host") +
                                            JsonUtil.parseJsonBykey(imgInfo, "dir") +
                                            JsonUtil.parseJsonBykey(imgInfo, "filepath") +
                                            JsonUtil.parseJsonBykey(imgInfo, "filename"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // aspect is expected as "width:height"; a missing colon, a
                                // non-numeric part or a missing value falls into the catch and
                                // gives 4:3.
                                String aspect = JsonUtil.parseJsonBykey(video_info, "aspect");
                                String[] aspects = aspect.split(":");
                                // Each side is replaced separately when it is not positive: "16:9"
                                // stays 16 and 9, "0:9" becomes 4 and 9, and "16:-1" becomes 16
                                // and 3.
                                if (Integer.parseInt(aspects[0]) <= 0) {
                                    itemBean.setRatioWidth("4");
                                } else {
                                    itemBean.setRatioWidth(aspects[0]);
                                }
                                if (Integer.parseInt(aspects[1]) <= 0) {
                                    itemBean.setRatioHeight("3");
                                } else {
                                    itemBean.setRatioHeight(aspects[1]);
                                }
                            } catch (Exception e) {
                                itemBean.setRatioWidth("4");
                                itemBean.setRatioHeight("3");
                            }
                        } else {
                            try {
                                JSONArray arrayInfo = beanObj.optJSONArray("video_info");
                                // Each element overwrites the previous URL, so the last element's
                                // m3u8 is kept; if video_info is absent, arrayInfo is null and the
                                // exception is ignored.
                                for (int j = 0; j < arrayInfo.length(); j++) {
                                    itemBean.setVideoUrl(arrayInfo.optJSONObject(j).optString("m3u8"));
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    beans.add(itemBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * An empty input gives an empty list; on a JSONException, the tags parsed so far are returned.
     */
    public static ArrayList<TagBean> parseTagList(String result) {
        ArrayList<TagBean> list = new ArrayList<>();
        if (Util.isEmpty(result)) return list;

        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject beanObj = array.optJSONObject(i);
                    TagBean bean = new TagBean();
                    bean.setId(JsonUtil.parseJsonBykey(beanObj, "id"));
                    // The tag name fills both name and title.
                    String name = JsonUtil.parseJsonBykey(beanObj, "name");
                    bean.setName(name);
                    bean.setTitle(name);
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
