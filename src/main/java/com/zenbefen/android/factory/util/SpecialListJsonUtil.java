/*
 * Parses the special APIs' answers: the detail answer into a SpecialSlideBean of SpecialBean, the
 * old list into flat SpecialContent rows, and the new list into SpecialNewColumnBean, each holding
 * its rows. Both list readers build rows through getSpecialContent, which adds the special column
 * fields only when the static showColumn flag is set. setShowColumn must be called before parsing,
 * and the flag holds for every later parse until it is changed.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialNewColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the special APIs' answers. A special: {id, title, brief, indexpic (picture URL),
 * poster_img, content_url, column_id, column_name}. A row: {id, title, cssid, module_id,
 * content_fromid, outlink, indexpic, publish_time, publish_time_stamp, source, childs_data (picture
 * URLs), duration, video, column_name, column_id, topic_column_id, topic_column_name,
 * topic_column_link, column_num}. A column (new API): {topic_id, topic_column_name,
 * topic_column_link, data: [rows]}. Rows are grouped under their special column only while
 * showColumn is set; otherwise they carry no group.
 */
public class SpecialListJsonUtil {
    /**
     * Static and false by default, so it applies to every caller at once.
     */
    private static boolean showColumn;

    public static void setShowColumn(boolean show) {
        showColumn = show;
    }

    /** The detail answer (an array of specials, the special first); null when unreadable. */
    public static SpecialSlideBean getSpecialSlideBean(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<Object> list = new ArrayList<>();
            // One element that is not an object throws, so the catch returns null for the whole
            // answer, never a partial list.
            for (int i = 0; i < array.length(); i++) {
                list.add(getSpecialBean(array.getJSONObject(i)));
            }
            SpecialSlideBean bean = new SpecialSlideBean();
            bean.setList(list);
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public static SpecialBean getSpecialBean(JSONObject obj) {
        SpecialBean bean = new SpecialBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setIndexpic(JsonUtil.parseJsonBykey(obj, "indexpic"));
        // imgUrl copies indexpic, so views that read imgUrl show the same picture.
        bean.setImgUrl(bean.getIndexpic());
        bean.setPoster_img(JsonUtil.parseJsonBykey(obj, "poster_img"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        return bean;
    }

    /** The old API's rows; an unreadable answer gives an empty list. */
    public static List<SpecialContent> getSpecialContentList(String json) {
        List<SpecialContent> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            // A bad element stops the loop but keeps earlier rows: if elements 0 and 1 are objects
            // and element 2 is not, two rows come back.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // In the old answer each row carries its own topic column name, id and link.
                list.add(getSpecialContent(obj, JsonUtil.parseJsonBykey(obj, "topic_column_name"),
                        JsonUtil.parseJsonBykey(obj, "topic_column_id"), JsonUtil.parseJsonBykey(obj, "topic_column_link")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The new API's columns, each row carrying its column; an unreadable answer gives an empty list. */
    public static List<SpecialNewColumnBean> getSpecialNewColumnList(String json) {
        List<SpecialNewColumnBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SpecialNewColumnBean column = new SpecialNewColumnBean();
                column.setTopic_id(JsonUtil.parseJsonBykey(obj, "topic_id"));
                column.setTopic_column_name(JsonUtil.parseJsonBykey(obj, "topic_column_name"));
                column.setTopic_column_link(JsonUtil.parseJsonBykey(obj, "topic_column_link"));
                // A column with no "data" array keeps no rows but is still added.
                JSONArray data = obj.optJSONArray("data");
                for (int j = 0; data != null && j < data.length(); j++) {
                    // The row's column id is the column's topic_id, not a topic_column_id field.
                    column.getData().add(getSpecialContent(data.getJSONObject(j), column.getTopic_column_name(),
                            column.getTopic_id(), column.getTopic_column_link()));
                }
                // A column is added only after all of its rows are read, so a bad row drops that
                // column and later ones but keeps the earlier columns.
                list.add(column);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static SpecialContent getSpecialContent(JSONObject obj, String topicColumn, String topicColumnId, String topicColumnLink) {
        SpecialContent item = new SpecialContent();
        item.setId(JsonUtil.parseJsonBykey(obj, "id"));
        item.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        item.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
        item.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        item.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        item.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        item.setImgUrl(JsonUtil.parseJsonBykey(obj, "indexpic"));
        item.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        item.setPublish_time_stamp(JsonUtil.parseJsonBykey(obj, "publish_time_stamp"));
        item.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        item.setDuration(JsonUtil.parseJsonBykey(obj, "duration"));
        item.setVideo(JsonUtil.parseJsonBykey(obj, "video"));
        item.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        item.setColumnId(JsonUtil.parseJsonBykey(obj, "column_id"));
        item.setColumn_num(JsonUtil.parseJsonBykey(obj, "column_num"));
        // Without a "childs_data" array, child_datas is left unset rather than set to an empty
        // list.
        JSONArray pics = obj.optJSONArray("childs_data");
        if (pics != null) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < pics.length(); i++) {
                urls.add(pics.optString(i));
            }
            item.setChild_datas(urls);
        }
        // While the flag is false, the three column fields stay unset whatever the answer holds,
        // and the rows are not grouped.
        if (showColumn) {
            item.setSpecialContentColumn(topicColumn);
            item.setTopic_column_id(topicColumnId);
            item.setSpecial_column_url(topicColumnLink);
        }
        return item;
    }
}
