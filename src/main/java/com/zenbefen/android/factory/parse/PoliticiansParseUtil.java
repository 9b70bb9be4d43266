package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.PoliticiansBean;
import com.zenbefen.android.factory.bean.PoliticiansDetailBean;
import com.zenbefen.android.factory.bean.PoliticiansSlideBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the politicians module's replies: the slides (politics_slide), the politician rows
 * (politics_column) and a politician's detail (politics: brief, related list, introduce).
 */
public class PoliticiansParseUtil {

    /**
     * A JSON array of slides; each may carry an "indexpic" object.
     */
    public static ArrayList<PoliticiansSlideBean> getPoliticiansSlideList(String json) throws Exception {
        ArrayList<PoliticiansSlideBean> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            PoliticiansSlideBean bean = new PoliticiansSlideBean();
            bean.setId(obj.optString("id"));
            bean.setTitle(obj.optString("title"));
            bean.setModule_id(obj.optString("module_id"));
            bean.setOutlink(obj.optString("outlink"));
            bean.setContent_fromid(obj.optString("content_fromid"));
            JSONObject pic = obj.optJSONObject("indexpic");
            if (pic != null) {
                IndexPicBean indexpic = new IndexPicBean();
                indexpic.setHost(pic.optString("host"));
                indexpic.setDir(pic.optString("dir"));
                indexpic.setFilepath(pic.optString("filepath"));
                indexpic.setFilename(pic.optString("filename"));
                indexpic.setImgwidth(pic.optString("imgwidth"));
                indexpic.setImgheight(pic.optString("imgheight"));
                bean.setIndexpic(indexpic);
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * A JSON array of rows; null when the text is no array.
     */
    public static ArrayList<PoliticiansBean> getPoliticiansList(String json) {
        try {
            return getList(new JSONArray(json));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An object (or an array holding it first) with "brief" and "list" arrays and the
     * "introduce" HTML; a missing introduce stays null.
     */
    public static PoliticiansDetailBean getDetailPLBean(String json) throws Exception {
        JSONObject obj = json.trim().startsWith("[") ? new JSONArray(json).getJSONObject(0) : new JSONObject(json);
        PoliticiansDetailBean bean = new PoliticiansDetailBean();
        bean.setBrief(getList(obj.optJSONArray("brief")));
        bean.setList(getList(obj.optJSONArray("list")));
        String introduce = obj.optString("introduce");
        if (!TextUtils.isEmpty(introduce) && !"null".equals(introduce)) {
            bean.setIntroduce(introduce);
        }
        return bean;
    }

    private static ArrayList<PoliticiansBean> getList(JSONArray array) {
        ArrayList<PoliticiansBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            PoliticiansBean bean = new PoliticiansBean();
            bean.setId(obj.optString("id"));
            bean.setName(obj.optString("name"));
            bean.setTitle(obj.optString("title"));
            bean.setBrief(obj.optString("brief"));
            bean.setSubtitle(obj.optString("subtitle"));
            bean.setSize(obj.optString("size"));
            bean.setBlod(obj.optString("blod"));
            bean.setComment_num(obj.optString("comment_num", "0"));
            bean.setClick_num(obj.optString("click_num", "0"));
            bean.setIs_have_content_video(obj.optString("is_have_content_video"));
            bean.setModule_id(obj.optString("module_id"));
            bean.setPublish_time_stamp(obj.optString("publish_time_stamp"));
            bean.setContent_fromid(obj.optString("content_fromid"));
            bean.setOutlink(obj.optString("outlink"));
            JSONObject pic = obj.optJSONObject("indexpic");
            if (pic != null) {
                bean.setIndexpic(pic.optString("host") + pic.optString("dir") + pic.optString("filepath") + pic.optString("filename"));
            }
            list.add(bean);
        }
        return list;
    }
}
