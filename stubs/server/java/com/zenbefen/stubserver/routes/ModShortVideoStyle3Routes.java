// Stand-in of the app's content server (test scope): the short-video feed module's endpoints, the
// news-feed ("youliao") service, the favourites server's create/delete, subscriptions, credits and
// comment votes.
package com.zenbefen.stubserver.routes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

/**
 * Videos (seed "videos", newest = highest id first), news-feed items ("feed", filtered by
 * channelTag) and comments ("comments", by video_id). The list answers {"list","offset","message"}:
 * the plain form pages by offset (a refresh with since_id gives the first page and, as message,
 * the number of videos newer than since_id); the data_mode form pages by the offset it answered
 * last. Praise, comment votes, favourites, subscriptions and credits are stored.
 */
public class ModShortVideoStyle3Routes {
    static final String M = "ModShortVideoStyle3";
    static final int PAGE = 20;
    static final int FEED_PAGE = 5;

    public static void register(StubServer s) {
        s.route("/" + M + "/shortVideoList", req -> {
            JSONObject out = new JSONObject();
            if (req.param("data_mode") != null) {
                List<JSONObject> feed = s.store().where(M + "/feed", "channelTag", req.param("channelTag"));
                int offset = req.intParam("offset", 0);
                List<JSONObject> page = Store.page(feed, offset, FEED_PAGE);
                out.put("list", Store.array(page));
                out.put("offset", String.valueOf(offset + page.size() >= feed.size() ? 0 : offset + page.size()));
                out.put("message", page.isEmpty() ? "" : String.valueOf(page.size()));
                return out.toString();
            }
            List<JSONObject> videos = newestFirst(s.store().all(M + "/videos"));
            out.put("list", Store.array(Store.page(videos, req.intParam("offset", 0), PAGE)));
            out.put("offset", String.valueOf(req.intParam("offset", 0) + PAGE));
            String sinceId = req.param("since_id");
            if (sinceId != null) {
                int newer = 0;
                for (JSONObject v : videos) {
                    if (num(v.optString("id")) > num(sinceId)) newer++;
                }
                out.put("message", String.valueOf(newer));
            }
            return out.toString();
        });

        s.route("/" + M + "/dsp_praise", req -> {
            JSONObject v = s.store().find(M + "/videos", req.param("id", ""));
            if (v == null) throw new StubServer.Fail(404, "no such video");
            Map<String, Object> f = new HashMap<>();
            f.put("praise_num", String.valueOf(num(v.optString("praise_num")) + 1));
            return s.store().update(M + "/videos", v.optString("id"), f).toString();
        });

        s.route("/" + M + "/related_content", req -> {
            String id = req.param("id", "");
            List<JSONObject> others = new ArrayList<>();
            for (JSONObject v : newestFirst(s.store().all(M + "/videos"))) {
                if (!id.equals(v.optString("id"))) others.add(v);
            }
            return Store.array(Store.page(others, req.intParam("offset", 0), PAGE)).toString();
        });

        s.route("/" + M + "/thirdparty_content_statistics", req -> {
            JSONObject item = feedByInfoId(s, req.param("content_id", ""));
            if (item == null) throw new StubServer.Fail(404, "no such item");
            JSONObject data = new JSONObject();
            for (String k : new String[]{"comment_num", "click_num", "share_num", "praise_num"}) {
                data.put(k, item.optString(k));
            }
            return new JSONObject().put("data", data).toString();
        });

        s.route("/" + M + "/youliao_relate", req -> {
            String infoId = req.param("infoId", "");
            List<JSONObject> others = s.store().filter(M + "/feed", o -> !infoId.equals(o.optString("infoId")));
            return Store.array(Store.page(others, req.intParam("offset", 0), PAGE)).toString();
        });

        s.route("/" + M + "/get_video_comments", req -> {
            List<JSONObject> list = s.store().where(M + "/comments", "video_id", req.param("cmid", ""));
            return Store.array(Store.page(list, req.intParam("offset", 0), PAGE)).toString();
        });

        s.route("/comment/comment_vote_url", req -> {
            JSONObject c = s.store().find(M + "/comments", req.param("id", ""));
            if (c == null) throw new StubServer.Fail(404, "no such comment");
            Map<String, Object> f = new HashMap<>();
            f.put("useful", String.valueOf(num(c.optString("useful")) + 1));
            return s.store().update(M + "/comments", c.optString("id"), f).toString();
        });

        // The news-feed service: an item's detail (the video as a full URL) and click/exposure tracking.
        s.route("/newsfeed/detail", req -> {
            JSONObject item = s.store().find(M + "/feed", req.param("id", ""));
            if (item == null) throw new StubServer.Fail(404, "no such item");
            JSONObject d = new JSONObject();
            for (String k : new String[]{"infoId", "title", "brief", "publishTime", "content_url", "content_id", "source", "infoType"}) {
                d.put(k, item.optString(k));
            }
            d.put("content", item.optString("brief"));
            d.put("video", mediaUrl(item.optJSONObject("video"), "/"));
            d.put("indexpic", mediaUrl(item.optJSONObject("indexpic"), ""));
            return d.toString();
        });

        s.route("/newsfeed/track", req -> {
            JSONObject t = new JSONObject();
            for (Map.Entry<String, String> e : req.params().entrySet()) t.put(e.getKey(), e.getValue());
            return s.store().insert("newsfeed/tracks", t).toString();
        });

        // The favourites server (favorites.example/index.php?...&a=create|delete) for the signed-in member.
        s.route("/index.php", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            String a = req.param("a", "");
            if (member == null) {
                return new JSONObject().put("ErrorCode", "0").put("ErrorText", "请先登录").toString();
            }
            String memberId = member.optString("id");
            String contentId = req.param("content_id", "");
            List<JSONObject> mine = s.store().filter("favorites/items",
                    o -> memberId.equals(o.optString("member_id")) && contentId.equals(o.optString("content_id")));
            if ("delete".equals(a)) {
                for (JSONObject o : mine) s.store().delete("favorites/items", o.optString("id"));
                return new JSONObject().put("ErrorCode", mine.isEmpty() ? "0" : "1").toString();
            }
            if ("create".equals(a)) {
                if (!mine.isEmpty()) return mine.get(0).toString();
                JSONObject o = new JSONObject();
                o.put("member_id", memberId);
                for (String k : new String[]{"content_id", "app_uniqueid", "mod_uniqueid", "title", "indexpic", "extra"}) {
                    o.put(k, req.param(k, ""));
                }
                return s.store().insert("favorites/items", o).toString();
            }
            throw new StubServer.Fail(400, "unknown action");
        });

        s.route("/subscribe", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            if (member == null) {
                return new JSONObject().put("ErrorCode", "no_login").put("ErrorText", "请先登录").toString();
            }
            String memberId = member.optString("id");
            String siteId = req.param("id", "");
            List<JSONObject> mine = subscriptions(s, memberId, siteId);
            boolean create = "create".equals(req.param("action"));
            if (create && mine.isEmpty()) {
                s.store().insert("subscribe/subscriptions", new JSONObject().put("member_id", memberId).put("site_id", siteId));
            } else if (!create) {
                for (JSONObject o : mine) s.store().delete("subscribe/subscriptions", o.optString("id"));
            }
            return new JSONObject().put("id", siteId).put("is_subscribe", create ? "1" : "0").toString();
        });

        s.route("/credit", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            if (member == null) throw new StubServer.Fail(401, "not signed in");
            JSONObject r = new JSONObject().put("member_id", member.optString("id"))
                    .put("content_id", req.param("id", "")).put("type", req.param("type", ""));
            s.store().insert("credit/records", r);
            int total = s.store().where("credit/records", "member_id", member.optString("id")).size();
            return new JSONObject().put("credit", total).toString();
        });
    }

    static JSONObject feedByInfoId(StubServer s, String infoId) {
        List<JSONObject> found = s.store().where(M + "/feed", "infoId", infoId);
        return found.isEmpty() ? null : found.get(0);
    }

    static String mediaUrl(JSONObject o, String dirSep) {
        if (o == null) return "";
        return o.optString("host") + o.optString("dir") + dirSep + o.optString("filepath") + o.optString("filename");
    }

    static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Long.compare(num(b.optString("id")), num(a.optString("id"))));
        return sorted;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The member's stored subscriptions to the site (none or one). */
    static List<JSONObject> subscriptions(StubServer s, String memberId, String siteId) {
        return s.store().filter("subscribe/subscriptions",
                o -> memberId.equals(o.optString("member_id")) && siteId.equals(o.optString("site_id")));
    }
}
