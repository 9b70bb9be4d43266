// Stand-in of the app's content server (test scope): the mixed-media module's endpoints (live interactive
// TV/FM: channels, programme guide, chat room, albums).
package com.zenbefen.stubserver.routes;

import com.zenbefen.stubserver.Route;
import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The live interactive page's endpoints, under /MixMedia22/ and, for the live module's rows that open
 * the same page with their own sign, under /ModLiveStyle2/ (channels from that module's seed):
 * channel_all (every channel), channel_detail (channel_id), program (channel_id, zone: the day
 * today + zone, the day's programmes from the "programs" templates, the one on air now marked
 * zhi_play 1, coming ones display 0), channel_curr_topic (the channel's chat room; a channel without
 * a seeded room gets room "c" + id), get_chatroom_messages_new (chatroom_id; the approved messages,
 * oldest first: with offset, the count (default 20) before the newest offset; without, a reload of the
 * list, the newest count but at least 20),
 * live_reply_message (chatroom_id, message: stored for the signed-in member, status 0 awaiting
 * review when the room audits, else 1), sub_column (the albums of column fid, from the
 * page-th on, 1-based as the vod list counts its items; count), and for the
 * video detail page vod (the videos of column_id or, when column_id names a video, of that video's
 * column, as the series pop asks; offset/count), vod_detail (the video by id, else the audio column
 * programme by id, which its list opens there) and vod_relate (the other videos of that video's
 * column, "name" holding the title).
 * The audio column pages' fixed URLs: media_huiting_column_top (the column by id, as a one-element
 * array; is_follow 1 when the member subscribes to its fuse_info source, as /subscribe stores it), media_column_huiting_list (the column's programmes, column_id, offset, 20 a page),
 * item.php (the programme by id, as vod_detail gives it),
 * comment_new.php (the top comments of contentid, newest first, offset, 20 a page, each with its
 * first child_count replies in "down", dianzan_state 1 where the member voted), comment_del.php (the
 * member's own comment and its replies), comment_vote.php (id: the comment; a vote per member and
 * comment: zan_num grows by one) and the favourites check favorites.example/?a=has (ErrorCode 1 when the signed-in
 * member keeps content_id; create and delete are the ones in ModShortVideoStyle3Routes), and the column
 * praise of api.sample-portal.example: myfuse_create_praise (mydata[column_id], mydata[user_id]: a
 * praise stored, its id given as mdid) and myfusezan_del (mdid: that praise removed; status 0 when
 * there is none).
 */
public class MixMedia22Routes {
    static final String M = "MixMedia22";

    public static void register(StubServer s) {
        for (String p : new String[]{M, "ModLiveStyle2"}) {
            String channels = p + "/channels";
            s.route("/" + p + "/channel_all", req -> {
                JSONArray a = new JSONArray();
                for (JSONObject c : s.store().all(channels)) a.put(channel(c));
                return a.toString();
            });
            s.route("/" + p + "/channel_detail", req -> {
                JSONObject c = s.store().find(channels, req.param("channel_id", ""));
                return c == null ? "[]" : new JSONArray().put(channel(c)).toString();
            });
            s.route("/" + p + "/program", req -> {
                JSONObject c = s.store().find(channels, req.param("channel_id", ""));
                if (c == null) return "[]";
                return programs(s, channel(c), req.intParam("zone", 0)).toString();
            });
            s.route("/" + p + "/channel_curr_topic", req -> {
                String channelId = req.param("channel_id", "");
                JSONObject room = room(s, channelId);
                return new JSONObject().put("info", new JSONObject().put("channel_id", channelId)
                        .put("chatroom_id", room.optString("chatroom_id"))).toString();
            });
            s.route("/" + p + "/get_chatroom_messages_new", req -> {
                String roomId = req.param("chatroom_id", "");
                List<JSONObject> ok = s.store().filter(M + "/messages",
                        o -> roomId.equals(o.optString("chatroom_id")) && "1".equals(o.optString("status")));
                ok.sort((a, b) -> Integer.compare(a.optInt("id"), b.optInt("id")));
                int offset = req.intParam("offset", 0);
                // A reload (no offset) replaces the caller's list and names the rows it shows as count:
                // it gets at least those, never less than a page, so a new message joins them.
                int count = offset == 0 ? Math.max(20, req.intParam("count", 20)) : req.intParam("count", 20);
                int end = Math.max(0, ok.size() - offset);
                List<JSONObject> page = new ArrayList<>(ok.subList(Math.max(0, end - count), end));
                return new JSONObject().put("messages", Store.array(page)).toString();
            });
            s.route("/" + p + "/live_reply_message", req -> {
                JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
                if (member == null) {
                    return new JSONObject().put("ErrorCode", "no_login").put("ErrorText", "请先登录").toString();
                }
                String roomId = req.param("chatroom_id", "");
                String text = req.param("message", "").trim();
                if (text.isEmpty()) throw new StubServer.Fail(400, "message missing");
                boolean audit = false;
                for (JSONObject r : s.store().where(M + "/rooms", "chatroom_id", roomId)) {
                    audit = "1".equals(r.optString("audit"));
                }
                JSONObject m = new JSONObject().put("chatroom_id", roomId).put("message", text)
                        .put("send_uid", member.optString("id")).put("send_uname", member.optString("name"))
                        .put("send_time", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("status", audit ? "0" : "1");
                return new JSONObject().put("message", s.store().insert(M + "/messages", m)).toString();
            });
            s.route("/" + p + "/sub_column", req -> Store.array(Store.page(
                    s.store().where(M + "/albums", "fid", req.param("fid")),
                    req.intParam("page", 1) - 1, req.intParam("count", 20))).toString());
            s.route("/" + p + "/vod", req -> {
                String column = req.param("column_id", "");
                List<JSONObject> videos = s.store().where(M + "/videos", "column_id", column);
                JSONObject video = s.store().find(M + "/videos", column);
                if (videos.isEmpty() && video != null) {
                    videos = s.store().where(M + "/videos", "column_id", video.optString("column_id"));
                }
                return Store.array(Store.page(videos, req.intParam("offset", 0), req.intParam("count", 20))).toString();
            });
            s.route("/" + p + "/vod_detail", req -> {
                JSONObject v = s.store().find(M + "/videos", req.param("id", ""));
                if (v == null) v = audio(s, req.param("id", ""));
                return orNoContent(v);
            });
            s.route("/" + p + "/vod_relate", req -> {
                JSONObject v = s.store().find(M + "/videos", req.param("id", ""));
                JSONArray a = new JSONArray();
                if (v != null) {
                    for (JSONObject o : s.store().where(M + "/videos", "column_id", v.optString("column_id"))) {
                        if (!o.optString("id").equals(v.optString("id"))) a.put(o.put("name", o.optString("title")));
                    }
                }
                return a.toString();
            });
        }

        Route columnTop = req -> {
            JSONObject c = s.store().find(M + "/columns", req.param("id", ""));
            if (c == null) return "[]";
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            String fuseId = c.optJSONObject("fuse_info") == null ? "" : c.optJSONObject("fuse_info").optString("id");
            boolean follows = member != null && !ModShortVideoStyle3Routes.subscriptions(s, member.optString("id"), fuseId).isEmpty();
            return new JSONArray().put(c.put("is_follow", follows ? "1" : "0")).toString();
        };
        s.route("/mobile/api/app4.0/media_huiting_column_top.php", columnTop);
        s.route("/mobile/api/v4.0/media_huiting_column_top", columnTop);
        s.route("/mobile/api/app4.0/item.php", req -> {
            return orNoContent(audio(s, req.param("id", "")));
        });
        s.route("/mobile/api/app4.0/media_column_huiting_list.php", req -> Store.array(Store.page(
                s.store().where(M + "/audios", "column_id", req.param("column_id", "")),
                req.intParam("offset", 0), 20)).toString());

        s.route("/mobile/api/v4.0/comment_new.php", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            String contentId = req.param("contentid", "");
            List<JSONObject> top = s.store().filter(M + "/comments",
                    o -> contentId.equals(o.optString("contentid")) && o.optString("fid").isEmpty());
            top.sort((a, b) -> Integer.compare(b.optInt("id"), a.optInt("id")));
            int children = req.intParam("child_count", 3);
            JSONArray a = new JSONArray();
            for (JSONObject c : Store.page(top, req.intParam("offset", 0), 20)) {
                List<JSONObject> replies = s.store().where(M + "/comments", "fid", c.optString("id"));
                JSONArray down = new JSONArray();
                for (int i = 0; i < replies.size() && i < children; i++) down.put(voted(s, member, replies.get(i)));
                a.put(voted(s, member, c).put("down", down));
            }
            return a.toString();
        });
        s.route("/mobile/api/app4.0/comment_del.php", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            if (member == null) return new JSONObject().put("ErrorCode", "no_login").put("ErrorText", "请先登录").toString();
            JSONObject c = s.store().find(M + "/comments", req.param("id", ""));
            if (c == null || !member.optString("id").equals(c.optString("member_id"))) {
                return new JSONObject().put("ErrorCode", "no_privilege").put("ErrorText", "不能删除").toString();
            }
            for (JSONObject r : s.store().where(M + "/comments", "fid", c.optString("id"))) s.store().delete(M + "/comments", r.optString("id"));
            s.store().delete(M + "/comments", c.optString("id"));
            return new JSONObject().put("status", "1").put("id", c.optString("id")).toString();
        });
        s.route("/mobile/api/portal4.0/comment_vote.php", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            String voter = member == null ? "device" : member.optString("id");
            JSONObject c = s.store().find(M + "/comments", req.param("id", ""));
            if (c == null) return new JSONArray().put(new JSONObject().put("status", "0").put("text", "评论不存在")).toString();
            String commentId = c.optString("id");
            if (!s.store().filter(M + "/votes", v -> commentId.equals(v.optString("comment_id")) && voter.equals(v.optString("voter"))).isEmpty()) {
                return new JSONArray().put(new JSONObject().put("status", "0").put("text", "已经赞过了")).toString();
            }
            s.store().insert(M + "/votes", new JSONObject().put("comment_id", commentId).put("voter", voter));
            String num = String.valueOf(c.optInt("zan_num") + 1);
            s.store().update(M + "/comments", commentId, java.util.Collections.singletonMap("zan_num", num));
            return new JSONArray().put(new JSONObject().put("status", "1").put("useful", num).put("text", "点赞成功")).toString();
        });
        s.route("/mobile/api/portal4.0/myfuse_create_praise", req -> {
            JSONObject p = s.store().insert(M + "/praises", new JSONObject().put("column_id", req.param("mydata[column_id]", ""))
                    .put("user_id", req.param("mydata[user_id]", "")));
            return new JSONArray().put(new JSONObject().put("status", "1").put("data", new JSONObject()
                    .put("data", new JSONArray().put(new JSONObject().put("mdid", p.optString("id")))))).toString();
        });
        s.route("/mobile/api/portal4.0/myfusezan_del", req -> {
            boolean found = s.store().find(M + "/praises", req.param("mdid", "")) != null;
            if (found) s.store().delete(M + "/praises", req.param("mdid", ""));
            return new JSONArray().put(new JSONObject().put("status", found ? "1" : "0")).toString();
        });
        s.route("/", req -> {
            if (!"has".equals(req.param("a"))) return null;
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            String contentId = req.param("content_id", "");
            boolean has = member != null && !s.store().filter("favorites/items",
                    o -> member.optString("id").equals(o.optString("member_id")) && contentId.equals(o.optString("content_id"))).isEmpty();
            return new JSONObject().put("ErrorCode", has ? "1" : "0").toString();
        });
    }

    /** The detail as its answer, or the "no content" error when there is none. */
    static String orNoContent(JSONObject detail) throws Exception {
        return detail == null ? new JSONObject().put("ErrorCode", "no_content").put("ErrorText", "内容不存在").toString() : detail.toString();
    }

    /**
     * The column programme by id as a video detail: its title, brief and media (the "video" host
     * without its end slash, which the detail parser adds); null when there is none.
     */
    static JSONObject audio(StubServer s, String id) throws Exception {
        JSONObject a = s.store().find(M + "/audios", id);
        if (a == null) return null;
        JSONObject media = a.optJSONObject("video");
        String host = media.optString("host");
        media.put("id", id).put("host", host.endsWith("/") ? host.substring(0, host.length() - 1) : host);
        return a.put("rid", id).put("content_id", id).put("video", media);
    }

    /** The comment with dianzan_state 1 when the member has voted for it. */
    static JSONObject voted(StubServer s, JSONObject member, JSONObject c) throws Exception {
        String voter = member == null ? "device" : member.optString("id");
        boolean v = !s.store().filter(M + "/votes", o -> c.optString("id").equals(o.optString("comment_id")) && voter.equals(o.optString("voter"))).isEmpty();
        return c.put("dianzan_state", v ? "1" : "0");
    }

    /**
     * The channel as the app reads it: a plain logo becomes the rectangle logo; a stream URL is given,
     * and the channel's own id as its albums' column (bind_column) where it names none.
     */
    static JSONObject channel(JSONObject c) throws Exception {
        JSONObject logo = c.optJSONObject("logo");
        if (logo != null && !logo.has("rectangle")) c.put("logo", new JSONObject().put("rectangle", logo));
        if (!c.has("m3u8")) c.put("m3u8", "http://live.example/" + c.optString("id") + ".m3u8");
        if (!c.has("audio_only")) c.put("audio_only", "0");
        if (!c.has("bind_column")) c.put("bind_column", c.optString("id"));
        return c;
    }

    static JSONObject room(StubServer s, String channelId) throws Exception {
        List<JSONObject> rooms = s.store().where(M + "/rooms", "channel_id", channelId);
        return rooms.isEmpty() ? new JSONObject().put("chatroom_id", "c" + channelId).put("audit", "0") : rooms.get(0);
    }

    /** The programmes of the channel on the day today + zone. */
    static JSONArray programs(StubServer s, JSONObject c, int zone) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, zone);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        JSONObject logo = c.optJSONObject("logo");
        JSONArray a = new JSONArray();
        int i = 0;
        for (JSONObject t : s.store().all(M + "/programs")) {
            String start = date + " " + t.optString("start");
            String end = date + " " + t.optString("end");
            boolean onAir = start.compareTo(now) <= 0 && now.compareTo(end) < 0;
            boolean coming = start.compareTo(now) > 0;
            String[] hm1 = t.optString("start").split(":");
            String[] hm2 = t.optString("end").split(":");
            int toff = (Integer.parseInt(hm2[0]) * 60 + Integer.parseInt(hm2[1]) - Integer.parseInt(hm1[0]) * 60 - Integer.parseInt(hm1[1])) * 60;
            JSONObject o = new JSONObject()
                    .put("id", c.optString("id") + "-" + date + "-" + (i++))
                    .put("channel_id", c.optString("id")).put("channel_name", c.optString("name"))
                    .put("theme", t.optString("theme")).put("display", coming ? "0" : "1")
                    .put("zhi_play", onAir ? "1" : "0")
                    .put("m3u8", onAir ? c.optString("m3u8") : "http://live.example/" + c.optString("id") + "/" + date + "/" + t.optString("start").replace(":", "") + ".m3u8")
                    .put("start", t.optString("start")).put("end", t.optString("end")).put("stime", t.optString("start"))
                    .put("dates", date).put("toff", String.valueOf(toff)).put("is_audio", c.optString("audio_only"))
                    .put("channel_logo", logo == null ? new JSONObject() : logo);
            a.put(o);
        }
        return a;
    }
}
