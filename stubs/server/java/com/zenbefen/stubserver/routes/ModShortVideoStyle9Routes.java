// Stand-in of the app's content server (test scope): the vertical short-video module (style 9):
// its feed, likes, click ranking, click count and comments.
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
 * Videos (seed "videos", newest = highest id first) answer as a JSON array. video_show pages by
 * offset, filters by sort_id (empty or "null" = all) and, with video_id, puts that video first;
 * is_support tells whether the signed-in member likes it ("supports" per member). video_support
 * toggles the member's like and answers ["liked"] or ["canceled"]; video_click_list orders by
 * click_num; contribute_detail counts a click; comment_list / comment_create (by content_id).
 */
public class ModShortVideoStyle9Routes {
    static final String M = "ModShortVideoStyle9";
    static final int PAGE = 6;

    public static void register(StubServer s) {
        s.route("/" + M + "/video_show", req -> {
            String sortId = req.param("sort_id", "");
            String first = req.param("video_id", "");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : ModShortVideoStyle3Routes.newestFirst(s.store().all(M + "/videos"))) {
                if (!sortId.isEmpty() && !"null".equals(sortId) && !sortId.equals(v.optString("sort_id"))) continue;
                if (first.equals(v.optString("id"))) list.add(0, v);
                else list.add(v);
            }
            return withSupport(s, Store.page(list, req.intParam("offset", 0), PAGE), req.param("access_token")).toString();
        });

        s.route("/" + M + "/video_support", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            if (member == null) {
                return new JSONObject().put("ErrorCode", "no_login").put("ErrorText", "请先登录").toString();
            }
            JSONObject v = s.store().find(M + "/videos", req.param("content_id", ""));
            if (v == null) throw new StubServer.Fail(404, "no such video");
            String memberId = member.optString("id");
            List<JSONObject> mine = supports(s, memberId, v.optString("id"));
            long num = ModShortVideoStyle3Routes.num(v.optString("support_num"));
            if (mine.isEmpty()) {
                s.store().insert(M + "/supports", new JSONObject().put("member_id", memberId).put("content_id", v.optString("id")));
                num++;
            } else {
                for (JSONObject o : mine) s.store().delete(M + "/supports", o.optString("id"));
                num--;
            }
            s.store().update(M + "/videos", v.optString("id"), Collections.singletonMap("support_num", String.valueOf(num)));
            return new JSONArray().put(mine.isEmpty() ? "liked" : "canceled").toString();
        });

        s.route("/" + M + "/video_click_list", req -> {
            List<JSONObject> list = new ArrayList<>(s.store().all(M + "/videos"));
            Collections.sort(list, (a, b) -> Integer.compare(b.optInt("click_num"), a.optInt("click_num")));
            return Store.array(Store.page(list, req.intParam("offset", 0), PAGE)).toString();
        });

        s.route("/" + M + "/contribute_detail", req -> {
            JSONObject v = s.store().find(M + "/videos", req.param("id", ""));
            if (v == null) throw new StubServer.Fail(404, "no such video");
            Map<String, Object> f = new HashMap<>();
            f.put("click_num", v.optInt("click_num") + 1);
            return s.store().update(M + "/videos", v.optString("id"), f).toString();
        });

        s.route("/" + M + "/comment_list", req -> {
            List<JSONObject> list = s.store().where(M + "/comments", "content_id", req.param("content_id", ""));
            return Store.array(Store.page(list, req.intParam("offset", 0), 20)).toString();
        });

        s.route("/" + M + "/comment_create", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            if (member == null) {
                return new JSONObject().put("ErrorCode", "no_login").put("ErrorText", "请先登录").toString();
            }
            JSONObject v = s.store().find(M + "/videos", req.param("content_id", ""));
            String content = req.param("content", "").trim();
            if (v == null || content.isEmpty()) throw new StubServer.Fail(400, "no video or content");
            s.store().update(M + "/videos", v.optString("id"), Collections.singletonMap("comm_num",
                    String.valueOf(ModShortVideoStyle3Routes.num(v.optString("comm_num")) + 1)));
            return s.store().insert(M + "/comments", new JSONObject().put("content_id", v.optString("id"))
                    .put("content", content).put("member_id", member.optString("id"))
                    .put("nick_name", member.optString("name"))).toString();
        });
    }

    static List<JSONObject> supports(StubServer s, String memberId, String contentId) {
        return s.store().filter(M + "/supports",
                o -> memberId.equals(o.optString("member_id")) && contentId.equals(o.optString("content_id")));
    }

    static JSONArray withSupport(StubServer s, List<JSONObject> page, String token) throws Exception {
        JSONObject member = CoreRoutes.memberByToken(s, token);
        JSONArray out = new JSONArray();
        for (JSONObject v : page) {
            boolean liked = member != null && !supports(s, member.optString("id"), v.optString("id")).isEmpty();
            out.put(new JSONObject(v.toString()).put("is_support", liked ? "1" : "0"));
        }
        return out;
    }
}
