/*
 * Parses comment JSON arrays into MixMedia22CommentBean lists. getCommentList reads top-level
 * comments and the replies nested under each comment's "down" array. getCommentReplyList reads a
 * flat array and marks every bean as a reply. Both pass each object to getCommentBean for field
 * mapping, and it uses getIndexPic to build the avatar URL. Errors are caught and logged, so the
 * lists are never null and hold whatever was parsed before a failure.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.MixMedia22CommentBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixMedia22CommentJsonUtil {

    public static ArrayList<MixMedia22CommentBean> getCommentReplyList(String json) {
        ArrayList<MixMedia22CommentBean> mList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {

                // optJSONObject gives null for an element that is not an object. getCommentBean
                // then throws on obj.optString, and the outer catch ends the loop, keeping the
                // earlier beans.
                JSONObject obj = array.optJSONObject(i);

                MixMedia22CommentBean bean = getCommentBean(obj);

                // The reply flag is set after mapping, so getCommentBean itself never marks a bean
                // as a reply.
                bean.setReply(true);

                mList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    public static ArrayList<MixMedia22CommentBean> getCommentList(String json) {
        ArrayList<MixMedia22CommentBean> mList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);

                MixMedia22CommentBean commentBean = getCommentBean(obj);

                // The inner try means a failed reply parse still keeps the parent comment. Replies
                // are only set when "down" is a non-empty array; otherwise the bean keeps its
                // default.
                try {
                    JSONArray array2 = obj.optJSONArray("down");
                    if (array2 != null && array2.length() > 0) {
                        List<MixMedia22CommentBean> replies = new ArrayList<MixMedia22CommentBean>();
                        for (int index = 0; index < array2.length(); index++) {
                            JSONObject obj2 = array2.optJSONObject(index);
                            MixMedia22CommentBean replyItem = getCommentBean(obj2);
                            replies.add(replyItem);
                        }
                        commentBean.setReplies(replies);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mList.add(commentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    public static MixMedia22CommentBean getCommentBean(JSONObject obj) {
        MixMedia22CommentBean commentBean = new MixMedia22CommentBean();
        commentBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        commentBean.setTitle(JsonUtil.parseJsonBykey(obj, "content_title"));
        commentBean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        commentBean.setContentID(JsonUtil.parseJsonBykey(obj, "contentid"));
        commentBean.setUserID(JsonUtil.parseJsonBykey(obj, "member_id"));
        commentBean.setUserName(JsonUtil.parseJsonBykey(obj, "username"));
        // member_id fills both userID and memberId.
        commentBean.setMemberId(JsonUtil.parseJsonBykey(obj, "member_id"));
        commentBean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
        // org.json optString gives an empty string for a missing key, so these fields are never
        // left unset.
        commentBean.setZan_num(obj.optString("zan_num"));
        commentBean.setApp_uniqueid(obj.optString("app_uniqueid"));
        commentBean.setMod_uniqueid(obj.optString("mod_uniqueid"));
        commentBean.setTablename(obj.optString("tablename"));
        commentBean.setCmid(obj.optString("cmid"));
        commentBean.setDianzan_state(obj.optString("dianzan_state"));

        // "pubtime" is preferred; "pub_time" is read only when "pubtime" is missing or empty.
        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "pubtime"))) {
            commentBean.setPubTime(JsonUtil.parseJsonBykey(obj, "pubtime"));
        } else {
            commentBean.setPubTime(JsonUtil.parseJsonBykey(obj, "pub_time"));
        }

        // If member_info is present but not an object, szInfo is null, and the call below throws
        // into the catch. Avatar and v_certified are then left unset, but the bean is still
        // returned.
        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "member_info"))) {
            JSONObject szInfo = obj.optJSONObject("member_info");
            try {
                JSONObject object = szInfo.optJSONObject("avatar");
                if (object != null) {
                    commentBean.setAvatar(getIndexPic(object));
                }
                commentBean.setV_certified(szInfo.optString("v_certified"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commentBean;

    }

    /**
     * Joins host, dir, filepath and filename with no separator; missing parts add empty strings. A
     * null object gives "".
     */
    private static String getIndexPic(JSONObject obj) {
        String indexpic = "";
        if (obj != null) {
            String host = obj.optString("host");
            String dir = obj.optString("dir");
            String filePath = obj.optString("filepath");
            String fileName = obj.optString("filename");
            indexpic = host + dir + filePath + fileName;
        }
        return indexpic;
    }
}
