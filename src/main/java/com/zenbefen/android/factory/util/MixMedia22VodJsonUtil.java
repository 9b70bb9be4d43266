/*
 * Turns JSON array responses into lists of MixMedia22VodBean, one bean per array element, by
 * copying named string fields through JsonUtil.parseJsonBykey. getVodColumnList and getVodList are
 * independent static entry points that share no state. They differ in which fields they copy, in
 * how the picture object is reached, and in what they return when parsing fails partway. In both,
 * an image address is built by joining host, dir, filepath and filename with no separator added,
 * so those parts must already carry their own slashes.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.MixMedia22VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixMedia22VodJsonUtil {


    /**
     * Reads indexpic as a string and parses it again as JSON, so it accepts either a nested object
     * or an object serialized into a string. If the outer parse throws partway, the beans already
     * added are still returned.
     */
    public static List<MixMedia22VodBean> getVodColumnList(String response) {

        List<MixMedia22VodBean> vodBeans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                MixMedia22VodBean bean = new MixMedia22VodBean();
                JSONObject object = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setName(JsonUtil.parseJsonBykey(object, "name"));
                bean.setLinkUrl(JsonUtil.parseJsonBykey(object, "linkurl"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(object, "is_audio"));

                // Example: host "h/", dir "d/", filepath "p/" and filename "x.jpg" give
                // "h/d/p/x.jpg". If indexpic is not valid JSON, the exception is swallowed and the
                // bean is added without an index picture.
                String indexpic = JsonUtil.parseJsonBykey(object, "indexpic");
                try {
                    JSONObject picObject = new JSONObject(indexpic);
                    indexpic = JsonUtil.parseJsonBykey(picObject, "host")+
                            JsonUtil.parseJsonBykey(picObject, "dir")+
                            JsonUtil.parseJsonBykey(picObject, "filepath")+
                            JsonUtil.parseJsonBykey(picObject, "filename");
                    bean.setIndexPic(indexpic);

                } catch (Exception e) {
                }

                vodBeans.add(bean);
            }
        } catch (Exception e) {
            // The failure is only logged, and the list keeps every bean completed before it, so
            // callers may get a partial list.
            e.printStackTrace();
        }
        return vodBeans;
    }


    /**
     * Unlike getVodColumnList, this reads indexpic directly as a nested object and also builds an
     * icon. A parse failure outside the two picture blocks clears the list, so callers get every
     * element or none.
     */
    public static ArrayList<MixMedia22VodBean> getVodList(String response) {
        ArrayList<MixMedia22VodBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // A non-object element makes getJSONObject throw, which reaches the outer catch
                // and empties the list.
                JSONObject object = array.getJSONObject(i);
                MixMedia22VodBean bean = new MixMedia22VodBean();

                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                bean.setName(JsonUtil.parseJsonBykey(object, "name"));
                bean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                bean.setSon_id(JsonUtil.parseJsonBykey(object, "son_id"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
                bean.setUpdate_time(JsonUtil.parseJsonBykey(object, "update_time"));
                bean.setContent_update_time(JsonUtil.parseJsonBykey(object, "content_update_time"));
                bean.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(object, "is_audio"));
                bean.setFid(JsonUtil.parseJsonBykey(object, "fid"));
                bean.setClick_nums(JsonUtil.parseJsonBykey(object, "click_nums"));
                bean.setContent_num(JsonUtil.parseJsonBykey(object, "content_num"));

                try {
                    // getJSONObject throws if icon, icon_1 or default is missing or is not an
                    // object. The catch leaves the icon unset, and the bean is still added.
                    JSONObject iconObject = object.getJSONObject("icon");
                    JSONObject icon1Object = iconObject.getJSONObject("icon_1");
                    JSONObject defaultObject = icon1Object.getJSONObject("default");

                    String icon = JsonUtil.parseJsonBykey(defaultObject, "host") +
                            JsonUtil.parseJsonBykey(defaultObject, "dir") +
                            JsonUtil.parseJsonBykey(defaultObject, "filepath") +
                            JsonUtil.parseJsonBykey(defaultObject, "filename");

                    bean.setIcon(icon);
                } catch (Exception e) {
                }

                try {
                    // This is kept in its own try so that a missing icon does not stop the index
                    // picture from being read, and the reverse.
                    JSONObject indexpicObject = object.getJSONObject("indexpic");
                    String indexpic = JsonUtil.parseJsonBykey(indexpicObject, "host")+
                                        JsonUtil.parseJsonBykey(indexpicObject, "dir")+
                                        JsonUtil.parseJsonBykey(indexpicObject, "filepath")+
                                        JsonUtil.parseJsonBykey(indexpicObject, "filename");

                    bean.setIndexPic(indexpic);
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }


}
