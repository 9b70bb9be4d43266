package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.LiveBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the live channel list (a JSON array of channels) into LiveBean objects.
 */
public class LiveJsonParse {

    /**
     * Input that is not a JSON array gives an empty list. The logo is the concatenation of host,
     * dir, filepath and filename of the "logo" object; the current programme and its start time
     * come from "cur_program", the next start time from "next_program".
     */
    public static ArrayList<LiveBean> getLiveData(String json) {
        ArrayList<LiveBean> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                LiveBean bean = new LiveBean();
                bean.setId(obj.optString("id"));
                bean.setName(obj.optString("name"));
                bean.setAudio_only(obj.optString("audio_only", "0"));
                JSONObject logo = obj.optJSONObject("logo");
                if (logo != null) {
                    bean.setLogo(logo.optString("host") + logo.optString("dir") + logo.optString("filepath") + logo.optString("filename"));
                }
                JSONObject cur = obj.optJSONObject("cur_program");
                if (cur != null) {
                    bean.setTime(cur.optString("start_time"));
                    bean.setProgram(cur.optString("program"));
                }
                JSONObject next = obj.optJSONObject("next_program");
                if (next != null) {
                    bean.setNexttime(next.optString("start_time"));
                }
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
