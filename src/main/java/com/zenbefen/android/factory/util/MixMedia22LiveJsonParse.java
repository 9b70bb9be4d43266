/*
 * Converts JSON text from live-broadcast responses into bean lists: live programme entries,
 * playable items with their stream variants, channel details, and interactive messages. Each
 * static method walks a JSON array (for messages, the "messages" array inside an object) and
 * builds one bean per element by reading keys through JsonUtil.parseJsonBykey. Each optional
 * nested block sits in its own try, so a missing or malformed block only leaves those fields
 * unset. Every image URL is rebuilt the same way, by joining host, dir, filepath and filename in
 * that order. parseJsonPlayData also writes the static nowPosition, so that field reflects the
 * most recent call.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.MixMedia22LiveBean;
import com.zenbefen.android.factory.bean.MixMedia22LiveChannelBean;
import com.zenbefen.android.factory.bean.MixMedia22LiveMessageBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods plus the static nowPosition field, so nothing here depends on an
 * instance.
 */
public class MixMedia22LiveJsonParse {

    /**
     * Builds one MixMedia22LiveBean per array element, with the current and next programme and a
     * rectangle logo URL. The result is all or nothing: an unparsable array or a non-object
     * element gives an empty list, while a missing nested block only skips its own fields.
     */
    public static ArrayList<MixMedia22LiveBean> getLiveData(String json) {

        ArrayList<MixMedia22LiveBean> list = new ArrayList<>();
        try {
            // Throws for text that is not a JSON array, which lands in the outer catch and empties
            // the result.
            JSONArray array = new JSONArray(json);
            int size = array.length();
            for (int i = 0; i < size; i++) {

                JSONObject obj = array.getJSONObject(i);

                MixMedia22LiveBean bean = new MixMedia22LiveBean();

                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));

                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));

                try {
                    // getJSONObject throws when cur_program is absent or not an object, so program
                    // and time stay unset while the rest of the bean is still added.
                    JSONObject localJSONObject = obj.getJSONObject("cur_program");
                    bean.setProgram(JsonUtil.parseJsonBykey(localJSONObject, "program"));
                    bean.setTime(JsonUtil.parseJsonBykey(localJSONObject, "start_time"));
                } catch (Exception localJSONException) {
                }
                try {
                    JSONObject localJSONObject = obj.getJSONObject("next_program");
                    bean.setNextprogram(JsonUtil.parseJsonBykey(localJSONObject, "program"));
                    bean.setNexttime(JsonUtil.parseJsonBykey(localJSONObject, "start_time"));
                } catch (Exception localJSONException) {
                }
                try {
                    // Both levels must exist, so a logo object without "rectangle" leaves the logo
                    // unset just as a missing "logo" does.
                    JSONObject localJSONObject = obj.getJSONObject("logo").getJSONObject("rectangle");
                    bean.setLogo(JsonUtil.parseJsonBykey(localJSONObject, "host") + JsonUtil.parseJsonBykey(localJSONObject, "dir") + JsonUtil.parseJsonBykey(localJSONObject, "filepath") + JsonUtil.parseJsonBykey(localJSONObject, "filename"));
                } catch (Exception localJSONException) {
                }

                list.add(bean);
            }
        } catch (Exception e) {
            // Drops beans built before the failing element, so callers never receive a partial
            // list from this method.
            list.clear();
            return list;
        }

        return list;
    }


    /**
     * Index of the element whose zhi_play is "1"; parseJsonPlayData only assigns it when such an
     * element exists, so otherwise it keeps the value from an earlier call.
     */
    public static int nowPosition = 0;

    /**
     * Builds PlayBeans, each with its stream variants, and marks which entries may play. Entries
     * up to and including the first zhi_play "1" are playable and later ones are not. A
     * JSONException mid-array returns the beans built so far rather than an empty list.
     */
    public static ArrayList<PlayBean> parseJsonPlayData(String json) {

        ArrayList<PlayBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            // Stays true for every element before the first zhi_play "1"; once cleared it is never
            // set back for the remaining elements.
            boolean canplay = true;
            int size = array.length();
            int sum = 0;
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.getJSONObject(i);

                // Trace for zhi_play values 0,1,0,1: index 0 gets canplay true; index 1 sets sum
                // to 1, then the check below makes it true and bumps sum to 2; index 2 gets false;
                // index 3 bumps sum to 3 and gets false but moves nowPosition to 3. The result is
                // true,true,false,false.
                if (JsonUtil.parseJsonBykey(obj, "zhi_play").equals("1")) {
                    nowPosition = i;
                    sum++;
                    canplay = false;
                }

                PlayBean bean = new PlayBean();
                bean.setCanplay(canplay);

                // Only the element that takes sum from 0 to 1 passes this test; the increment to 2
                // keeps later matches from being re-enabled.
                if (sum == 1) {
                    bean.setCanplay(true);
                    sum++;
                }

                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "channel_name"));
                bean.setTheme(JsonUtil.parseJsonBykey(obj, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(obj, "display"));
                bean.setZhi_play(JsonUtil.parseJsonBykey(obj, "zhi_play"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end"));
                bean.setDates(JsonUtil.parseJsonBykey(obj, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(obj, "stime"));
                bean.setDuration(JsonUtil.parseJsonBykey(obj, "toff"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(obj, "is_audio"));
                // channel_logo is optional. If it is absent, optJSONObject returns null and only
                // the image is left unset.
                JSONObject logoObj = obj.optJSONObject("channel_logo");
                if (logoObj != null) {
                    try {
                        JSONObject rectangleObj = logoObj.getJSONObject("rectangle");
                        if (rectangleObj != null) {
                            bean.setImg(JsonUtil.parseJsonBykey(rectangleObj, "host") + JsonUtil.parseJsonBykey(rectangleObj, "dir") + JsonUtil.parseJsonBykey(rectangleObj, "filepath") + JsonUtil.parseJsonBykey(rectangleObj, "filename"));
                        }
                    } catch (Exception e) {
                        // A logo block without "rectangle" is printed and skipped; the image stays
                        // unset and parsing goes on with the streams.
                        e.printStackTrace();
                    }
                }


                try {
                    ArrayList<VideoRateBean> rate_list = new ArrayList<>();
                    // channel_stream is read as a string and parsed again as an array. On any
                    // failure setChannel_stream is never called, so this bean keeps no stream list
                    // at all, unlike getChannelData, which always sets one.
                    JSONArray rate_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "channel_stream"));
                    int rate_size = rate_array.length();
                    for (int j = 0; j < rate_size; j++) {
                        JSONObject rate_obj = rate_array.getJSONObject(j);
                        VideoRateBean bean1 = new VideoRateBean();
                        bean1.setM3u8(JsonUtil.parseJsonBykey(rate_obj, "m3u8"));
                        bean1.setName(JsonUtil.parseJsonBykey(rate_obj, "name"));
                        bean1.setStream_name(JsonUtil.parseJsonBykey(rate_obj, "stream_name"));
                        rate_list.add(bean1);
                    }
                    bean.setChannel_stream(rate_list);
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            // Beans added before the failing element are returned. Only JSONException is caught
            // here, so any other runtime exception from the loop reaches the caller.
            return list;
        }

        return list;
    }


    /**
     * Builds the full channel bean list: text fields, aspect ratio, snapshot and logo URLs,
     * programme info and stream variants. An unparsable array or a non-object element gives an
     * empty list.
     */
    public static List<MixMedia22LiveChannelBean> getChannelData(String json) {

        List<MixMedia22LiveChannelBean> list = new ArrayList<>();

        try {

            JSONArray array = new JSONArray(json);

            int size = array.length();

            for (int i = 0; i < size; i++) {

                JSONObject obj = array.getJSONObject(i);

                MixMedia22LiveChannelBean bean = new MixMedia22LiveChannelBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                bean.setSave_time(JsonUtil.parseJsonBykey(obj, "save_time"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                bean.setChannel_name(JsonUtil.parseJsonBykey(obj, "channel_name"));
                bean.setWatch_num(JsonUtil.parseJsonBykey(obj, "watch_num"));//直播热度
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setBind_column(JsonUtil.parseJsonBykey(obj, "bind_column"));//绑定column

                // 4:3 is the fallback ratio for any aspect value that cannot be used.
                int ratioW = 4;//宽
                int ratioH = 3;//高
                try {
                    String aspect = JsonUtil.parseJsonBykey(obj, "aspect");
                    // "16:9" gives 16 and 9. "abc" fails in parseInt, "16" has no second part and
                    // throws on values[1], and "0:9" is rejected below; each of these ends as 4:3.
                    String[] values = aspect.split(":");
                    ratioW = Integer.parseInt(values[0]);
                    ratioH = Integer.parseInt(values[1]);
                    // Zero or negative parts are replaced as a pair, so a bean never carries one
                    // parsed value next to one default.
                    if (ratioW <= 0 || ratioH <= 0) {
                        ratioW = 4;
                        ratioH = 3;
                    }
                } catch (Exception e) {
                    ratioW = 4;
                    ratioH = 3;
                }

                bean.setRatioWidth(ratioW);
                bean.setRatioHeight(ratioH);

                try {
                    JSONObject snap_obj = obj.getJSONObject("snap");
                    bean.setSnap(JsonUtil.parseJsonBykey(snap_obj, "host") + JsonUtil.parseJsonBykey(snap_obj, "dir") + JsonUtil.parseJsonBykey(snap_obj, "filepath") + JsonUtil.parseJsonBykey(snap_obj, "filename"));
                } catch (Exception e) {
                }

                try {
                    JSONObject logo_obj = obj.getJSONObject("logo").getJSONObject("rectangle");
                    // The rectangle logo is set before the square lookup, so when "square" is
                    // absent the bean keeps its logo and only logo_square stays unset.
                    bean.setLogo(JsonUtil.parseJsonBykey(logo_obj, "host") + JsonUtil.parseJsonBykey(logo_obj, "dir") + JsonUtil.parseJsonBykey(logo_obj, "filepath") + JsonUtil.parseJsonBykey(logo_obj, "filename"));
                    JSONObject square_obj = obj.getJSONObject("logo").getJSONObject("square");
                    bean.setLogo_square(JsonUtil.parseJsonBykey(square_obj, "host") + JsonUtil.parseJsonBykey(square_obj, "dir") + JsonUtil.parseJsonBykey(square_obj, "filepath") + JsonUtil.parseJsonBykey(square_obj, "filename"));
                } catch (Exception e) {
                }

                try {
                    JSONObject cur_program_obj = obj.getJSONObject("cur_program");
                    bean.setCur_program_time(JsonUtil.parseJsonBykey(cur_program_obj, "start_time"));
                    bean.setCur_program_name(JsonUtil.parseJsonBykey(cur_program_obj, "program"));
                } catch (Exception e) {
                }
                try {
                    JSONObject next_program_obj = obj.getJSONObject("next_program");
                    bean.setNext_program_time(JsonUtil.parseJsonBykey(next_program_obj, "start_time"));
                    bean.setNext_program_name(JsonUtil.parseJsonBykey(next_program_obj, "program"));
                } catch (Exception e) {

                }

                // streams parsed before a failure are kept
                ArrayList<VideoRateBean> rate_list = new ArrayList<>();
                try {
                    JSONArray rate_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "channel_stream"));
                    int rate_size = rate_array.length();
                    for (int j = 0; j < rate_size; j++) {
                        JSONObject rate_obj = rate_array.getJSONObject(j);
                        VideoRateBean bean1 = new VideoRateBean();
                        bean1.setM3u8(JsonUtil.parseJsonBykey(rate_obj, "m3u8"));
                        bean1.setName(JsonUtil.parseJsonBykey(rate_obj, "name"));
                        bean1.setStream_name(JsonUtil.parseJsonBykey(rate_obj, "stream_name"));
                        rate_list.add(bean1);
                    }
                } catch (Exception e) {

                }
                // Always set, even when parsing failed at the start, so this bean's stream list is
                // never left unset; it may be empty.
                bean.setChannel_stream(rate_list);

                bean.setCopywriting_credit(JsonUtil.parseJsonBykey(obj, "copywriting_credit"));

                list.add(bean);
            }

        } catch (Exception e) {
            // Any failure in the outer loop discards every bean already built.
            list.clear();
            return list;
        }

        return list;
    }


    /**
     * Same parsing as getChannelData(String), plus listfid set to the given position as text on
     * every bean. This overload does not read watch_num, click_num or bind_column, so those fields
     * stay unset here.
     */
    public static List<MixMedia22LiveChannelBean> getChannelData(String json, int position) {

        List<MixMedia22LiveChannelBean> list = new ArrayList<>();

        try {

            JSONArray array = new JSONArray(json);

            int size = array.length();

            for (int i = 0; i < size; i++) {

                JSONObject obj = array.getJSONObject(i);

                MixMedia22LiveChannelBean bean = new MixMedia22LiveChannelBean();

                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));

                // Position 3, for example, is stored as "3"; every bean from one call shares the
                // same listfid.
                bean.setListfid(position + "");
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                bean.setSave_time(JsonUtil.parseJsonBykey(obj, "save_time"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(obj, "channel_id"));
                bean.setChannel_name(JsonUtil.parseJsonBykey(obj, "channel_name"));

                int ratioW = 4;//宽
                int ratioH = 3;//高
                try {
                    String aspect = JsonUtil.parseJsonBykey(obj, "aspect");
                    String[] values = aspect.split(":");
                    ratioW = Integer.parseInt(values[0]);
                    ratioH = Integer.parseInt(values[1]);
                    if (ratioW <= 0 || ratioH <= 0) {
                        ratioW = 4;
                        ratioH = 3;
                    }
                } catch (Exception e) {
                    ratioW = 4;
                    ratioH = 3;
                }

                bean.setRatioWidth(ratioW);
                bean.setRatioHeight(ratioH);

                try {
                    JSONObject snap_obj = obj.getJSONObject("snap");
                    bean.setSnap(JsonUtil.parseJsonBykey(snap_obj, "host") + JsonUtil.parseJsonBykey(snap_obj, "dir") + JsonUtil.parseJsonBykey(snap_obj, "filepath") + JsonUtil.parseJsonBykey(snap_obj, "filename"));
                } catch (Exception e) {
                }

                try {
                    JSONObject logo_obj = obj.getJSONObject("logo").getJSONObject("rectangle");
                    bean.setLogo(JsonUtil.parseJsonBykey(logo_obj, "host") + JsonUtil.parseJsonBykey(logo_obj, "dir") + JsonUtil.parseJsonBykey(logo_obj, "filepath") + JsonUtil.parseJsonBykey(logo_obj, "filename"));
                    JSONObject square_obj = obj.getJSONObject("logo").getJSONObject("square");
                    bean.setLogo_square(JsonUtil.parseJsonBykey(square_obj, "host") + JsonUtil.parseJsonBykey(square_obj, "dir") + JsonUtil.parseJsonBykey(square_obj, "filepath") + JsonUtil.parseJsonBykey(square_obj, "filename"));
                } catch (Exception e) {
                }
                try {
                    JSONObject cur_program_obj = obj.getJSONObject("cur_program");
                    bean.setCur_program_time(JsonUtil.parseJsonBykey(cur_program_obj, "start_time"));
                    bean.setCur_program_name(JsonUtil.parseJsonBykey(cur_program_obj, "program"));
                } catch (Exception e) {
                }
                try {
                    JSONObject next_program_obj = obj.getJSONObject("next_program");
                    bean.setNext_program_time(JsonUtil.parseJsonBykey(next_program_obj, "start_time"));
                    bean.setNext_program_name(JsonUtil.parseJsonBykey(next_program_obj, "program"));
                } catch (Exception e) {

                }

                // streams parsed before a failure are kept
                ArrayList<VideoRateBean> rate_list = new ArrayList<>();
                try {
                    JSONArray rate_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "channel_stream"));
                    int rate_size = rate_array.length();
                    for (int j = 0; j < rate_size; j++) {
                        JSONObject rate_obj = rate_array.getJSONObject(j);
                        VideoRateBean bean1 = new VideoRateBean();
                        bean1.setM3u8(JsonUtil.parseJsonBykey(rate_obj, "m3u8"));
                        bean1.setName(JsonUtil.parseJsonBykey(rate_obj, "name"));
                        bean1.setStream_name(JsonUtil.parseJsonBykey(rate_obj, "stream_name"));
                        rate_list.add(bean1);
                    }
                } catch (Exception e) {

                }
                bean.setChannel_stream(rate_list);

                bean.setCopywriting_credit(JsonUtil.parseJsonBykey(obj, "copywriting_credit"));

                list.add(bean);
            }

        } catch (Exception e) {
            list.clear();
            return list;
        }

        return list;
    }

    /**
     * Reads the "messages" array of the top-level object into message beans with sender, text,
     * location, avatar, tag image, images, first audio and first video. Failure outside the
     * per-field blocks returns an empty list.
     */
    public static List<MixMedia22LiveMessageBean> parseInteractiveMessageData(String json) {

        List<MixMedia22LiveMessageBean> list = new ArrayList<>();

        try {

            // Input must be a JSON object; a bare array or a missing "messages" key throws and the
            // method returns an empty list.
            JSONArray array = new JSONObject(json).getJSONArray("messages");

            int size = array.length();

            for (int i = 0; i < size; i++) {

                JSONObject obj = array.getJSONObject(i);

                MixMedia22LiveMessageBean bean = new MixMedia22LiveMessageBean();

                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setSession_id(JsonUtil.parseJsonBykey(obj, "session_id"));
                bean.setSend_uid(JsonUtil.parseJsonBykey(obj, "send_uid"));
                bean.setSend_uname(JsonUtil.parseJsonBykey(obj, "send_uname"));
                bean.setSend_time(JsonUtil.parseJsonBykey(obj, "send_time"));
                bean.setMessage(JsonUtil.parseJsonBykey(obj, "message"));

                // The key is read with the spelling "longtitude", so the longitude comes only from
                // a field named exactly that way.
                bean.setLongitude(JsonUtil.parseJsonBykey(obj, "longtitude"));
                bean.setLatitude(JsonUtil.parseJsonBykey(obj, "latitude"));
                bean.setLocation(JsonUtil.parseJsonBykey(obj, "location"));
                try {
                    JSONObject send_uavatar_obj = obj.getJSONObject("send_uavatar");
                    bean.setSend_uavatar(JsonUtil.parseJsonBykey(send_uavatar_obj, "host") + JsonUtil.parseJsonBykey(send_uavatar_obj, "dir") + JsonUtil.parseJsonBykey(send_uavatar_obj, "filepath") + JsonUtil.parseJsonBykey(send_uavatar_obj, "filename"));
                } catch (Exception e) {

                }

                try {
                    JSONObject tag_obk = obj.getJSONObject("tag_info").getJSONObject("indexpic");
                    bean.setTag_url(JsonUtil.parseJsonBykey(tag_obk, "host") + JsonUtil.parseJsonBykey(tag_obk, "dir") + JsonUtil.parseJsonBykey(tag_obk, "filepath") + JsonUtil.parseJsonBykey(tag_obk, "filename"));
                } catch (Exception e) {

                }

                // The image list is only set after every entry parses; one bad entry leaves imgs
                // unset instead of holding a partial list.
                try {
                    JSONArray imgs_array = obj.getJSONArray("imgs");
                    ArrayList<String> imgs_list = new ArrayList<>();
                    int imgs_size = imgs_array.length();
                    for (int j = 0; j < imgs_size; j++) {
                        JSONObject send_uavatar_obj = imgs_array.getJSONObject(j);
                        String url = JsonUtil.parseJsonBykey(send_uavatar_obj, "host") + JsonUtil.parseJsonBykey(send_uavatar_obj, "dir") + JsonUtil.parseJsonBykey(send_uavatar_obj, "filepath") + JsonUtil.parseJsonBykey(send_uavatar_obj, "filename");
                        imgs_list.add(url);
                    }
                    bean.setImgs(imgs_list);
                } catch (Exception e) {

                }
                try {
                    // Only the first audio is used; an empty or absent "audios" array throws here
                    // and leaves both audio fields unset.
                    JSONObject audio_obj = obj.getJSONArray("audios").getJSONObject(0);
                    bean.setAudio_url(JsonUtil.parseJsonBykey(audio_obj, "host") + JsonUtil.parseJsonBykey(audio_obj, "dir") + JsonUtil.parseJsonBykey(audio_obj, "filepath") + JsonUtil.parseJsonBykey(audio_obj, "filename"));
                    bean.setAudio_duration(JsonUtil.parseJsonBykey(audio_obj, "audio_duration"));
                } catch (Exception e) {

                }

                try {
                    // Only the first video is read. video_url is set before the img lookup, so a
                    // video without "img" keeps its URL and only the picture URL stays unset.
                    JSONObject video_obj = obj.getJSONArray("videos").getJSONObject(0);
                    bean.setVideo_url(JsonUtil.parseJsonBykey(video_obj, "video_mp4"));
                    JSONObject img_obj = video_obj.getJSONObject("img");
                    bean.setVideo_pic_url(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));

                } catch (Exception e) {

                }

                list.add(bean);
            }

        } catch (Exception e) {

            // Clears beans already built so a partial message list is never returned.
            list.clear();

            return list;
        }

        return list;
    }
}
