package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CommunityBBSBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the community's forum index (a JSON array of forums) into CommunityBBSBean objects.
 */
public class CommunityJsonParse {

    /**
     * Input that is not a JSON array gives an empty list. The cover picture is the concatenation
     * of host, dir, filepath and filename of the "indexpic" object.
     */
    public static ArrayList<CommunityBBSBean> getBBSBeanList(String json) {
        ArrayList<CommunityBBSBean> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                CommunityBBSBean bean = new CommunityBBSBean();
                bean.setId(obj.optString("id"));
                bean.setName(obj.optString("name"));
                bean.setBrief(obj.optString("brief"));
                bean.setPost_num(obj.optString("post_num"));
                JSONObject pic = obj.optJSONObject("indexpic");
                if (pic != null) {
                    bean.setIndexpic(pic.optString("host") + pic.optString("dir") + pic.optString("filepath") + pic.optString("filename"));
                }
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
