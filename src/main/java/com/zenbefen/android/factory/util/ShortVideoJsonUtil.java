/*
 * Turns a comment list's JSON text into a tree of CommentBean. The public method parses the text
 * as an array, the private list reader walks it, and the comment reader fills one bean per object
 * and calls the list reader again on that object's "replies". Nesting goes as deep as the data
 * does.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses a short video's comment list: a JSON array of comments, each with its replies (the same
 * shape) under "replies".
 */
public class ShortVideoJsonUtil {

    /**
     * Text that is not a JSON array makes the JSONArray constructor throw, and the exception
     * reaches the caller.
     */
    public static ArrayList<CommentBean> getCommentBeanList(String json) throws Exception {
        return getCommentBeanList(new JSONArray(json));
    }

    private static ArrayList<CommentBean> getCommentBeanList(JSONArray array) {
        ArrayList<CommentBean> list = new ArrayList<>();
        // A null array gives an empty list, never null, so each bean's replies list is set even
        // when "replies" is missing or not an array. Elements that are not objects are skipped, so
        // the list can be shorter than the array.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                list.add(getCommentBean(obj));
            }
        }
        return list;
    }

    private static CommentBean getCommentBean(JSONObject obj) {
        CommentBean bean = new CommentBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setContentID(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        bean.setUserName(JsonUtil.parseJsonBykey(obj, "username"));
        bean.setNickName(JsonUtil.parseJsonBykey(obj, "nick_name"));
        bean.setMemberId(JsonUtil.parseJsonBykey(obj, "member_id"));
        bean.setAvatar(JsonUtil.getIndexPic(obj.optJSONObject("avatar")));
        bean.setPubTime(JsonUtil.parseJsonBykey(obj, "pub_time"));
        bean.setIpAddress(JsonUtil.parseJsonBykey(obj, "ip"));
        bean.setFloor(JsonUtil.parseJsonBykey(obj, "floor"));
        bean.setUseful(JsonUtil.parseJsonBykey(obj, "useful"));
        bean.setLikeNum(JsonUtil.parseJsonBykey(obj, "like_num"));
        bean.setApp_uniqueid(JsonUtil.parseJsonBykey(obj, "app_uniqueid"));
        bean.setMod_uniqueid(JsonUtil.parseJsonBykey(obj, "mod_uniqueid"));
        bean.setClient_url(JsonUtil.parseJsonBykey(obj, "client_url"));
        bean.setOri_content(JsonUtil.parseJsonBykey(obj, "ori_content"));
        bean.setOri_username(JsonUtil.parseJsonBykey(obj, "ori_username"));
        bean.setOriIpAddress(JsonUtil.parseJsonBykey(obj, "ori_ip"));
        // Replies are read with this same method, one level down.
        ArrayList<CommentBean> replies = getCommentBeanList(obj.optJSONArray("replies"));
        bean.setReplies(replies);
        // The total is counted here, not read from the data: a "replies" array of three objects
        // and one number gives "2".
        bean.setTotal(String.valueOf(replies.size()));
        return bean;
    }
}
