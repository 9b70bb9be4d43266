/*
 * Turns JSON strings from the server into bean lists for live, listen, program and audio screens.
 * getWXWisdomLiveBeanList parses one JSONObject and hands it to a parser for each section
 * ("silde", "service", "live", "huikan", "tv_channel", "audio_channel", "hottv", "hotvoice"). Each
 * section parser returns a container bean whose nested list holds the items, or null, and the
 * caller tags each kept container with a cssid string in a fixed order. The listen and program
 * parsers walk a JSON array of groups and pass each group's "data" entries to a single-item
 * parser. Image and media URLs come from MixMedia22NewsListJsonUtil.getIndexPic, and caught
 * exceptions are printed, so bad input yields partial beans or shorter lists instead of a thrown
 * error.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MixMedia22AudioBean;
import com.zenbefen.android.factory.bean.MixMedia22WisdomFollowBean;
import com.zenbefen.android.factory.bean.MixMedia22WisdomListenBean;
import com.zenbefen.android.factory.bean.MixMedia22WisdomLiveBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields; every method is static and works only on its arguments, so the methods can be
 * called in any order.
 */
public class MixMedia22JsonUtil {

    /**
     * Builds the ordered section list for the live screen: slide "1", service "2", live "3",
     * huikan "4", TV channel "5", audio channel "5", hottv "6", hotvoice "7". A section appears
     * only when its key is present and its item list is non-empty.
     */
    public static List<MixMedia22WisdomLiveBean> getWXWisdomLiveBeanList(String str) {
        List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
        try {
            // A string that is not a JSON object throws here, and the catch below returns the
            // still-empty list.
            JSONObject jsonObject = new JSONObject(str);

            // The slide section skips the item-list check because getSlideLiveBean returns a
            // non-null bean only after it has filled a non-empty list.
            MixMedia22WisdomLiveBean bean = getSlideLiveBean(jsonObject);
            if (bean != null) {
                bean.setCssid("1");
                list.add(bean);
            }
            bean = getServiceLiveBean(jsonObject);
            if (bean != null) {
                if (bean.getWxWisdomLiveBeanList() != null && bean.getWxWisdomLiveBeanList().size() > 0) {
                    bean.setCssid("2");
                    list.add(bean);
                }
            }
            bean = getLiveLiveBean(jsonObject);
            if (bean != null) {
                // Sections such as "live" build their container as soon as the object exists, even
                // when "data" is missing or empty; in that case the nested list stays null, and
                // this check drops the section.
                if (bean.getWxWisdomLiveBeanList() != null && bean.getWxWisdomLiveBeanList().size() > 0) {
                    bean.setCssid("3");
                    list.add(bean);
                }
            }
            bean = getHuikanLiveBean(jsonObject);
            if (bean != null) {
                if (bean.getWxWisdomLiveBeanList() != null && bean.getWxWisdomLiveBeanList().size() > 0) {
                    bean.setCssid("4");
                    list.add(bean);
                }
            }
            //视频直播
            bean = getTvChannelLiveBean(jsonObject);
            // The TV-channel and audio-channel sections are both tagged "5", so they share one
            // cssid value in the result.
            if (bean != null) {
                if (bean.getWxWisdomLiveBeanList() != null && bean.getWxWisdomLiveBeanList().size() > 0) {
                    bean.setCssid("5");
                    list.add(bean);
                }
            }
            //音频直播
            bean = getAudioChannelLiveBean(jsonObject);
            if (bean != null) {
                if (bean.getWxWisdomLiveBeanList() != null && bean.getWxWisdomLiveBeanList().size() > 0) {
                    bean.setCssid("5");
                    list.add(bean);
                }
            }
            bean = getHottvLiveBean(jsonObject);
            if (bean != null) {
                if (bean.getWxWisdomLiveBeanList() != null && bean.getWxWisdomLiveBeanList().size() > 0) {
                    bean.setCssid("6");
                    list.add(bean);
                }
            }
            bean = getHotvoiceLiveBean(jsonObject);
            if (bean != null) {
                if (bean.getWxWisdomLiveBeanList() != null && bean.getWxWisdomLiveBeanList().size() > 0) {
                    bean.setCssid("7");
                    list.add(bean);
                }
            }

        } catch (Exception e) {
            // The list is declared outside the try, so when a later section throws, the sections
            // already added are still returned and the rest are skipped.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each element of the "silde" array to an item with id, title, brief, outlink, module_id
     * and an image from "indexpic". It returns null when the array is absent or empty. This parser
     * has no outer catch, so an exception here reaches the caller's catch.
     */
    public static MixMedia22WisdomLiveBean getSlideLiveBean(JSONObject jsonObject) {
        MixMedia22WisdomLiveBean bean = null;
        JSONArray array = jsonObject.optJSONArray("silde");
        if (array != null && array.length() > 0) {
            bean = new MixMedia22WisdomLiveBean();
            List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                // optJSONObject returns null for an element that is not an object, and the next
                // line then throws a NullPointerException out of this method.
                JSONObject json = array.optJSONObject(i);
                liveBean.setId(json.optString("id"));
                liveBean.setTitle(json.optString("title"));
                liveBean.setBrief(json.optString("brief"));
                liveBean.setOutlink(json.optString("outlink"));
                liveBean.setModuleId(json.optString("module_id"));
                try {
                    // The image is parsed in its own try, so a bad or missing "indexpic" still
                    // leaves the item with its text fields and keeps it in the list.
                    liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(json.optJSONObject("indexpic")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(liveBean);
            }
            bean.setWxWisdomLiveBeanList(list);
        }
        return bean;
    }

    /**
     * Reads the "service" array with the same field mapping as the slide section. If an element
     * throws partway through, the outer catch returns the container without its item list, and the
     * caller then drops it.
     */
    public static MixMedia22WisdomLiveBean getServiceLiveBean(JSONObject jsonObject) {
        MixMedia22WisdomLiveBean bean = null;
        try {
            JSONArray array = jsonObject.optJSONArray("service");
            if (array != null && array.length() > 0) {
                bean = new MixMedia22WisdomLiveBean();
                List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                    JSONObject json = array.optJSONObject(i);
                    liveBean.setId(json.optString("id"));
                    liveBean.setTitle(json.optString("title"));
                    liveBean.setBrief(json.optString("brief"));
                    liveBean.setOutlink(json.optString("outlink"));
                    liveBean.setModuleId(json.optString("module_id"));
                    try {
                        liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(json.optJSONObject("indexpic")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.add(liveBean);
                }
                bean.setWxWisdomLiveBeanList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads the "live" object: the container takes its title, subtitle, outlink and index image,
     * and each "data" element becomes a stream item. Fields that are absent read as empty strings,
     * because optString returns "" for a missing key.
     */
    public static MixMedia22WisdomLiveBean getLiveLiveBean(JSONObject jsonObject) {
        MixMedia22WisdomLiveBean bean = null;
        try {
            JSONObject json = jsonObject.optJSONObject("live");
            if (json != null) {
                bean = new MixMedia22WisdomLiveBean();
                bean.setTitle(json.optString("title"));
                try {
                    bean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(json.optJSONObject("indexpic")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setOutlink(json.optString("outlink"));
                bean.setSubtitle(json.optString("subtitle"));
                // The container exists from this point even when "data" is empty, so only the
                // caller's list check removes an item-less live section.
                JSONArray array = json.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                        JSONObject object = array.optJSONObject(i);
                        // Stream items take their video URL from "m3u8", a ready image string from
                        // "image" rather than a composed indexpic, and their outlink from
                        // "url_web".
                        liveBean.setVideoUrl(object.optString("m3u8"));
                        liveBean.setImageUrl(object.optString("image"));
                        liveBean.setId(object.optString("id"));
                        liveBean.setModuleId(object.optString("module_id"));
                        liveBean.setOutlink(object.optString("url_web"));
                        liveBean.setTitle(object.optString("title"));
                        try {
                            // The avatar is read only when the "user" value, read through
                            // JsonUtil, is non-empty. getJSONObject throws if that value is not an
                            // object, and the catch keeps the item without an avatar.
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "user"))) {
                                JSONObject user = object.getJSONObject("user");
                                liveBean.setUserAvatar(JsonUtil.parseJsonBykey(user, "avatar"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(liveBean);
                    }
                    bean.setWxWisdomLiveBeanList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads the "huikan" object into a container with title and outlink, plus one item per "data"
     * element. It uses no nested try, so a non-object element ends the loop and the outer catch
     * returns the container with its list unset.
     */
    public static MixMedia22WisdomLiveBean getHuikanLiveBean(JSONObject jsonObject) {
        MixMedia22WisdomLiveBean bean = null;
        try {
            JSONObject json = jsonObject.optJSONObject("huikan");
            if (json != null) {
                bean = new MixMedia22WisdomLiveBean();
                bean.setTitle(json.optString("title"));
                bean.setOutlink(json.optString("outlink"));
                JSONArray array = json.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                        JSONObject object = array.optJSONObject(i);
                        liveBean.setTitle(object.optString("title"));
                        liveBean.setImageUrl(object.optString("image"));
                        liveBean.setId(object.optString("id"));
                        liveBean.setModuleId(object.optString("module_id"));
                        // Here the item link comes from "url", not "outlink".
                        liveBean.setOutlink(object.optString("url"));
                        list.add(liveBean);
                    }
                    bean.setWxWisdomLiveBeanList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads the "tv_channel" object. Items take their title from "name", and their image from the
     * channel logo, preferring the rectangle form over the square form.
     */
    public static MixMedia22WisdomLiveBean getTvChannelLiveBean(JSONObject jsonObject) {
        MixMedia22WisdomLiveBean bean = null;
        try {
            JSONObject json = jsonObject.optJSONObject("tv_channel");
            if (json != null) {
                bean = new MixMedia22WisdomLiveBean();
                bean.setTitle(json.optString("title"));
                bean.setOutlink(json.optString("outlink"));
                JSONArray array = json.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                        JSONObject object = array.optJSONObject(i);
                        liveBean.setTitle(object.optString("name"));
                        liveBean.setOutlink(object.optString("outlink"));
                        try {
                            // When "logo" is absent, log is null and the next line throws; the
                            // catch leaves the image unset but still lets the item through.
                            JSONObject log = object.optJSONObject("logo");
                            JSONObject rectangle = log.optJSONObject("rectangle");
                            JSONObject square = log.optJSONObject("square");
                            liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(rectangle));
                            // Falls back to the square logo only when the rectangle one yields an
                            // empty URL according to Util.isEmpty.
                            if (Util.isEmpty(liveBean.getImageUrl())) {
                                liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(square));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // id and module_id are read after the logo block, so they are filled in
                        // even when the logo parsing fails.
                        liveBean.setId(object.optString("id"));
                        liveBean.setModuleId(object.optString("module_id"));
                        list.add(liveBean);
                    }
                    bean.setWxWisdomLiveBeanList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Uses the same key mapping as the TV-channel parser, including the rectangle-then-square logo
     * fallback, but reads the "audio_channel" object.
     */
    public static MixMedia22WisdomLiveBean getAudioChannelLiveBean(JSONObject jsonObject) {
        MixMedia22WisdomLiveBean bean = null;
        try {
            JSONObject json = jsonObject.optJSONObject("audio_channel");
            if (json != null) {
                bean = new MixMedia22WisdomLiveBean();
                bean.setTitle(json.optString("title"));
                bean.setOutlink(json.optString("outlink"));
                JSONArray array = json.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                        JSONObject object = array.optJSONObject(i);
                        liveBean.setTitle(object.optString("name"));
                        liveBean.setOutlink(object.optString("outlink"));
                        try {
                            JSONObject log = object.optJSONObject("logo");
                            JSONObject rectangle = log.optJSONObject("rectangle");
                            JSONObject square = log.optJSONObject("square");
                            liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(rectangle));
                            if (Util.isEmpty(liveBean.getImageUrl())) {
                                liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(square));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        liveBean.setId(object.optString("id"));
                        liveBean.setModuleId(object.optString("module_id"));
                        list.add(liveBean);
                    }
                    bean.setWxWisdomLiveBeanList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads the "hottv" object. Each item carries a title, a brief taken from "column_name", an
     * image with its raw parts, a video URL with duration, an id and a module_id.
     */
    public static MixMedia22WisdomLiveBean getHottvLiveBean(JSONObject jsonObject) {
        MixMedia22WisdomLiveBean bean = null;
        try {
            JSONObject json = jsonObject.optJSONObject("hottv");
            if (json != null) {
                bean = new MixMedia22WisdomLiveBean();
                bean.setTitle(json.optString("title"));
                bean.setOutlink(json.optString("outlink"));
                JSONArray array = json.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                        JSONObject object = array.optJSONObject(i);
                        liveBean.setTitle(object.optString("title"));
                        liveBean.setBrief(object.optString("column_name"));
                        // This "url" value is replaced at the end of the loop body by the item's
                        // "outlink" field, which decides the final outlink.
                        liveBean.setOutlink(object.optString("url"));
                        try {
                            JSONObject indexpic = object.optJSONObject("indexpic");
                            liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(indexpic));
                            // Besides the composed image URL, the raw host, dir, filepath and
                            // filename are kept on an IndexPicBean so later code can rebuild the
                            // URL in other forms. A missing "indexpic" throws in this block and
                            // leaves both the image and the IndexPicBean unset.
                            IndexPicBean indexPicBean = new IndexPicBean();
                            indexPicBean.setHost(indexpic.optString("host"));
                            indexPicBean.setDir(indexpic.optString("dir"));
                            indexPicBean.setFilepath(indexpic.optString("filepath"));
                            indexPicBean.setFilename(indexpic.optString("filename"));
                            liveBean.setIndexPicBean(indexPicBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject videoObj = object.optJSONObject("video");
                            // getIndexPic is reused on the "video" object to build the video URL.
                            // A missing video object ends this block early, so the duration stays
                            // unset.
                            liveBean.setVideoUrl(MixMedia22NewsListJsonUtil.getIndexPic(videoObj));
                            liveBean.setDuration(videoObj.optString("duration"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        liveBean.setId(object.optString("id"));
                        liveBean.setModuleId(object.optString("module_id"));
                        // This assignment comes last, so the item's "outlink" wins over the "url"
                        // read earlier.
                        liveBean.setOutlink(object.optString("outlink"));
                        list.add(liveBean);
                    }
                    bean.setWxWisdomLiveBeanList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 解析 data 数组中的视频条目
     */
    public static List<MixMedia22WisdomLiveBean> getWxWisdomLiveBeanList(String str) {
        // Returns items directly, with no container bean or cssid, using the same per-item mapping
        // as the hottv section. A string that is not a JSON object, or a missing "data" array,
        // gives an empty list. The name differs from getWXWisdomLiveBeanList only in letter case.
        List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                    JSONObject json = array.optJSONObject(i);
                    liveBean.setTitle(json.optString("title"));
                    liveBean.setBrief(json.optString("column_name"));
                    liveBean.setOutlink(json.optString("url"));
                    try {
                        JSONObject indexpic = json.optJSONObject("indexpic");
                        liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(indexpic));
                        IndexPicBean indexPicBean = new IndexPicBean();
                        indexPicBean.setHost(indexpic.optString("host"));
                        indexPicBean.setDir(indexpic.optString("dir"));
                        indexPicBean.setFilepath(indexpic.optString("filepath"));
                        indexPicBean.setFilename(indexpic.optString("filename"));
                        liveBean.setIndexPicBean(indexPicBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject videoObj = json.optJSONObject("video");
                        liveBean.setVideoUrl(MixMedia22NewsListJsonUtil.getIndexPic(videoObj));
                        liveBean.setDuration(videoObj.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    liveBean.setId(json.optString("id"));
                    liveBean.setModuleId(json.optString("module_id"));
                    // As in the hottv parser, the final outlink comes from "outlink", replacing
                    // the "url" value set above.
                    liveBean.setOutlink(json.optString("outlink"));
                    list.add(liveBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "hotvoice" object. Items take their title from "name", a brief from "site_name", a
     * column id, and an image from "indexpic" with its raw parts kept.
     */
    public static MixMedia22WisdomLiveBean getHotvoiceLiveBean(JSONObject jsonObject) {
        MixMedia22WisdomLiveBean bean = null;
        try {
            JSONObject json = jsonObject.optJSONObject("hotvoice");
            if (json != null) {
                bean = new MixMedia22WisdomLiveBean();
                bean.setTitle(json.optString("title"));
                bean.setOutlink(json.optString("outlink"));
                JSONArray array = json.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    List<MixMedia22WisdomLiveBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        MixMedia22WisdomLiveBean liveBean = new MixMedia22WisdomLiveBean();
                        JSONObject object = array.optJSONObject(i);
                        liveBean.setTitle(object.optString("name"));
                        liveBean.setBrief(object.optString("site_name"));
                        liveBean.setOutlink(object.optString("outlink"));
                        // Only this section stores "column_id" on the item, through setColumn_id.
                        liveBean.setColumn_id(object.optString("column_id"));
                        try {
                            JSONObject indexpic = object.optJSONObject("indexpic");
                            liveBean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(indexpic));
                            IndexPicBean indexPicBean = new IndexPicBean();
                            indexPicBean.setHost(indexpic.optString("host"));
                            indexPicBean.setDir(indexpic.optString("dir"));
                            indexPicBean.setFilepath(indexpic.optString("filepath"));
                            indexPicBean.setFilename(indexpic.optString("filename"));
                            liveBean.setIndexPicBean(indexPicBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        liveBean.setId(object.optString("id"));
                        liveBean.setModuleId(object.optString("module_id"));
                        liveBean.setOutlink(object.optString("outlink"));
                        list.add(liveBean);
                    }
                    bean.setWxWisdomLiveBeanList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Parses a top-level JSON array of groups. Each group becomes a bean whose column name is the
     * group's "title" and whose child list holds the parsed "data" entries.
     */
    public static List<MixMedia22WisdomListenBean> getWXWisdomListenBeanList(String str) {
        List<MixMedia22WisdomListenBean> list = new ArrayList<>();
        try {
            // The input must be a JSON array; a JSON object or bad text throws here and returns
            // the empty list.
            JSONArray array = new JSONArray(str);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MixMedia22WisdomListenBean bean = new MixMedia22WisdomListenBean();
                    JSONObject json = array.optJSONObject(i);
                    bean.setColumnName(json.optString("title"));
                    JSONArray array1 = json.optJSONArray("data");
                    if (array1 != null && array1.length() > 0) {
                        List<MixMedia22WisdomListenBean> list1 = new ArrayList<>();
                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject obj = array1.optJSONObject(j);
                            // getWXWisdomListenBean returns null only for a null argument, so this
                            // check skips array elements that are not objects. The entry is parsed
                            // twice, and the second, separate bean is the one added.
                            if (getWXWisdomListenBean(obj) != null) {
                                list1.add(getWXWisdomListenBean(obj));
                            }
                        }
                        // A group with no "data" entries is still added, with its child list left
                        // unset rather than empty.
                        bean.setWxWisdomListenBeans(list1);
                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps one listen entry to a bean with ids, counts, praise and subscribe state, comment total,
     * column and module ids, an index image with its raw parts, and an optional follow bean. It
     * returns null only when json is null.
     */
    public static MixMedia22WisdomListenBean getWXWisdomListenBean(JSONObject json) {
        MixMedia22WisdomListenBean bean = null;
        if (json != null) {
            try {
                bean = new MixMedia22WisdomListenBean();
                bean.setId(json.optString("id"));
                bean.setFid(json.optString("fid"));
                bean.setColumnName(json.optString("name"));
                bean.setClickNum(json.optString("click_num"));
                bean.setOutlink(json.optString("outlink"));
                bean.setKeywords(json.optString("keywords"));
                bean.setFuse_id(json.optString("fuse_id"));
                try {
                    // The praise count is read from the first element of the "dianzan_num" array.
                    // That read shares a try with the "dz_state" reads, so a missing praise array
                    // also leaves isPraise and praiseMdid unset.
                    bean.setPraiseNum(json.optJSONArray("dianzan_num").optJSONObject(0).optString("num"));
                    JSONObject object = json.optJSONObject("dz_state");
                    bean.setIsPraise(object.optString("state"));
                    bean.setPraiseMdid(object.optString("mdid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The comment count is the "total" field of the "com_num" object; if that
                    // object is missing, the catch leaves the count unset.
                    JSONObject object = json.optJSONObject("com_num");
                    bean.setCommentNum(object.optString("total"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setIsSubscribe(json.optString("is_follow"));
                    bean.setSubscribeMdid(json.optString("mdid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setSubscribeName(json.optString("column_name"));
                // These keys have no underscore ("columnid", "bundleid", "moduleid"), unlike the
                // "module_id" key read by the live parsers.
                bean.setColumnId(json.optString("columnid"));
                bean.setBundleId(json.optString("bundleid"));
                bean.setModuleId(json.optString("moduleid"));
                bean.setContentUrl(json.optString("content_url"));
                bean.setBrief(json.optString("brief"));
                try {
                    // The subscriber avatar is composed from the "column_name_pic" object in the
                    // same way as the index image.
                    bean.setSubscribeAvatar(MixMedia22NewsListJsonUtil.getIndexPic(json.optJSONObject("column_name_pic")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject object = json.optJSONObject("indexpic");
                    bean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(object));
                    IndexPicBean indexPicBean = new IndexPicBean();
                    indexPicBean.setHost(object.optString("host"));
                    indexPicBean.setDir(object.optString("dir"));
                    indexPicBean.setFilepath(object.optString("filepath"));
                    indexPicBean.setFilename(object.optString("filename"));
                    bean.setIndexPicBean(indexPicBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // getJSONObject throws when "fuse_info" is absent or not an object, so in that
                    // case the bean gets no follow bean at all.
                    JSONObject object = json.getJSONObject("fuse_info");
                    if (object != null) {
                        MixMedia22WisdomFollowBean followBean = new MixMedia22WisdomFollowBean();
                        followBean.setId(object.optString("id"));
                        followBean.setName(object.optString("name"));
                        followBean.setBrife(object.optString("content"));
                        try {
                            JSONObject pic = object.getJSONObject("pic");
                            if (pic != null) {
                                // Joins the four picture parts in order; a missing part reads as
                                // "". For example, host "H", dir "D/", filepath "F/" and filename
                                // "N.jpg" give "HD/F/N.jpg".
                                followBean.setPic(pic.optString("host") + pic.optString("dir") + pic.optString("filepath") + pic.optString("filename"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bean.setFollowBean(followBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Has the same group walk as getWXWisdomListenBeanList, but each entry goes through the
     * lighter program parser.
     */
    public static List<MixMedia22WisdomListenBean> getWXWisdomProgramBeanList(String str) {
        List<MixMedia22WisdomListenBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(str);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MixMedia22WisdomListenBean bean = new MixMedia22WisdomListenBean();
                    JSONObject json = array.optJSONObject(i);
                    bean.setColumnName(json.optString("title"));
                    JSONArray array1 = json.optJSONArray("data");
                    if (array1 != null && array1.length() > 0) {
                        List<MixMedia22WisdomListenBean> list1 = new ArrayList<>();
                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject obj = array1.optJSONObject(j);
                            // A non-object element yields null and is skipped; the entry is parsed
                            // twice and the second bean is kept.
                            if (getWXWisdomProgramBean(obj) != null) {
                                list1.add(getWXWisdomProgramBean(obj));
                            }
                        }
                        bean.setWxWisdomListenBeans(list1);
                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps one program entry to id, son_id, name, outlink, module_id and an index image with its
     * raw parts. It returns null only for a null argument.
     */
    public static MixMedia22WisdomListenBean getWXWisdomProgramBean(JSONObject json) {
        MixMedia22WisdomListenBean bean = null;
        if (json != null) {
            try {
                bean = new MixMedia22WisdomListenBean();
                bean.setId(json.optString("id"));
                bean.setSonId(json.optString("son_id"));
                bean.setColumnName(json.optString("name"));
                bean.setOutlink(json.optString("outlink"));
                bean.setModuleId(json.optString("module_id"));
                try {
                    JSONObject object = json.optJSONObject("indexpic");
                    bean.setImageUrl(MixMedia22NewsListJsonUtil.getIndexPic(object));
                    IndexPicBean indexPicBean = new IndexPicBean();
                    indexPicBean.setHost(object.optString("host"));
                    indexPicBean.setDir(object.optString("dir"));
                    indexPicBean.setFilepath(object.optString("filepath"));
                    indexPicBean.setFilename(object.optString("filename"));
                    bean.setIndexPicBean(indexPicBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Parses a JSON array of audio items. Each item's link is built from the moduleID and id
     * parameters, not from the item itself, so every item in one call gets the same outlink.
     */
    public static List<MixMedia22AudioBean> getAudioBeanList(String json, String moduleID, String id) {
        List<MixMedia22AudioBean> beanList = new ArrayList<>();
        try {
            // The input must be a JSON array; any other text throws and the empty list is
            // returned.
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MixMedia22AudioBean audioBean = new MixMedia22AudioBean();
                    JSONObject json1 = array.optJSONObject(i);
                    audioBean.setAudioId(json1.optString("id"));
                    audioBean.setAudioName(json1.optString("title"));
                    audioBean.setAudioClickNum(json1.optString("click_num"));
                    audioBean.setDate_title(json1.optString("date_title"));
                    try {
                        // The duration sits inside the "catalog" object; if it is absent, the
                        // catch leaves the duration unset.
                        JSONObject obj = json1.optJSONObject("catalog");
                        audioBean.setDuration(obj.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject indexPic = json1.optJSONObject("video");
                        // The audio URL is composed by getIndexPic from the "video" object.
                        audioBean.setAudioUrl(MixMedia22NewsListJsonUtil.getIndexPic(indexPic));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A new map holding only the id parameter is built for each item, and
                    // Go2Util.join combines it with moduleID and the fixed target name to form the
                    // outlink.
                    Map<String, String> maps = new HashMap<>();
                    maps.put("id", id);
                    audioBean.setOutLink(Go2Util.join(moduleID, "MixMedia22WisdomListenDetail", maps));
                    audioBean.setColumnName(json1.optString("column_name"));
                    beanList.add(audioBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanList;
    }

}
