package com.zenbefen.android.factory.parse;

import android.graphics.drawable.GradientDrawable;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the contribution module's answers: contributions (objects whose keys are ContributeBean's
 * fields, "picList" an array of pictures {url, width, height}) and comments (with their "replies").
 */
public class ContributeJsonUtil {

    /** A rounded rectangle filled with fillColor and edged strokeWidth wide in strokeColor. */
    public static GradientDrawable getGradientDrawable(int fillColor, int strokeColor, int radius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static ContributeBean getContribute(JSONObject obj) {
        ContributeBean bean = JsonUtil.parseBeanFromJson(ContributeBean.class, obj);
        if (bean == null) {
            return null;
        }
        JSONArray pics = obj.optJSONArray("picList");
        if (pics != null) {
            ArrayList<ImageData> picList = new ArrayList<>();
            for (int i = 0; i < pics.length(); i++) {
                JSONObject pic = pics.optJSONObject(i);
                if (pic != null) {
                    ImageData data = new ImageData();
                    data.url = pic.optString("url");
                    data.width = pic.optInt("width");
                    data.height = pic.optInt("height");
                    picList.add(data);
                }
            }
            bean.setPicList(picList);
        }
        return bean;
    }

    /** The contributions of a list answer (an array); empty when unreadable. */
    public static ArrayList<ContributeBean> getContributeList(String json) {
        ArrayList<ContributeBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ContributeBean bean = getContribute(array.optJSONObject(i));
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // an unreadable answer gives no rows
        }
        return list;
    }

    /** The contribution of a detail answer (an object, or an array holding it); null when unreadable. */
    public static ContributeBean getContributeDetail(String json) {
        try {
            String trimmed = json.trim();
            JSONObject obj = trimmed.startsWith("[") ? new JSONArray(trimmed).optJSONObject(0) : new JSONObject(trimmed);
            return obj == null ? null : getContribute(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /** The comments of a comment list answer (an array); empty when unreadable. */
    public static ArrayList<CommentBean> getCommentList(String json) {
        ArrayList<CommentBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(getComment(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            // an unreadable answer gives no comments
        }
        return list;
    }

    private static CommentBean getComment(JSONObject obj) {
        CommentBean bean = new CommentBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setContentID(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        bean.setUserName(JsonUtil.parseJsonBykey(obj, "user_name"));
        bean.setNickName(JsonUtil.parseJsonBykey(obj, "nick_name"));
        bean.setAvatar(JsonUtil.parseJsonBykey(obj, "avatar"));
        bean.setMemberId(JsonUtil.parseJsonBykey(obj, "member_id"));
        bean.setPubTime(JsonUtil.parseJsonBykey(obj, "pub_time"));
        bean.setIpAddress(JsonUtil.parseJsonBykey(obj, "ip"));
        bean.setOriIpAddress(JsonUtil.parseJsonBykey(obj, "ori_ip"));
        bean.setOri_content(JsonUtil.parseJsonBykey(obj, "ori_content"));
        bean.setOri_username(JsonUtil.parseJsonBykey(obj, "ori_username"));
        bean.setFloor(JsonUtil.parseJsonBykey(obj, "floor"));
        bean.setUseful(JsonUtil.parseJsonBykey(obj, "useful"));
        bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
        JSONArray replies = obj.optJSONArray("replies");
        if (replies != null) {
            ArrayList<CommentBean> list = new ArrayList<>();
            for (int i = 0; i < replies.length(); i++) {
                JSONObject reply = replies.optJSONObject(i);
                if (reply != null) {
                    list.add(getComment(reply));
                }
            }
            bean.setReplies(list);
        }
        return bean;
    }
}
