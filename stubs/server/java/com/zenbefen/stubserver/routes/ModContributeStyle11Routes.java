// Stand-in of the app's content server (test scope): the citizen contribution module's endpoints
// and the identity service that the cn.wh.auth stand-in asks.
package com.zenbefen.stubserver.routes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenbefen.stubserver.Request;
import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

/**
 * Contributions (published ones, audit "2", by column sort_id; or with mine=1 all of the member
 * named by access_token), their detail and comments (with likes), the permission to contribute
 * (members listed in "auth"), the cooperation types and unions of the submit page, a submit
 * (multipart, stored as the member's contribution awaiting review; uploaded pictures that are
 * images listed with their sizes), the editors to choose from
 * (followed ones and a search by name) and the identity check (/wauth/result by biz_seq).
 */
public class ModContributeStyle11Routes {
    static final String M = "ModContributeStyle11";

    public static void register(StubServer s) {
        s.route("/" + M + "/sort", req -> Store.array(s.store().all(M + "/sorts")).toString());
        s.route("/" + M + "/slide", req -> Store.array(s.store().all(M + "/slides")).toString());

        s.route("/" + M + "/list", req -> {
            String member = memberName(s, req);
            boolean mine = "1".equals(req.param("mine"));
            String sort = req.param("sort_id", "");
            List<JSONObject> list = s.store().filter(M + "/contributes", o -> mine
                    ? member != null && member.equals(o.optString("member_name"))
                    : "2".equals(o.optString("audit")) && (sort.isEmpty() || sort.equals(o.optString("sort_id"))));
            Collections.reverse(list);
            return Store.array(Store.page(list, req.intParam("offset", 0), req.intParam("count", 20))).toString();
        });

        s.route("/" + M + "/detail", req -> {
            JSONObject o = s.store().find(M + "/contributes", req.param("id", ""));
            if (o == null) {
                return new JSONObject().put("ErrorCode", "not_found").put("ErrorText", "内容不存在").toString();
            }
            return o.toString();
        });

        s.route("/" + M + "/comment_list", req -> {
            List<JSONObject> list = s.store().where(M + "/comments", "content_id", req.param("content_id", ""));
            return Store.array(Store.page(list, req.intParam("offset", 0), req.intParam("count", 20))).toString();
        });

        s.route("/" + M + "/comment_like", req -> {
            JSONObject c = s.store().find(M + "/comments", req.param("id", ""));
            if (c == null) {
                return new JSONObject().put("ErrorCode", "not_found").put("ErrorText", "评论不存在").toString();
            }
            String useful = String.valueOf(c.optInt("useful", 0) + 1);
            s.store().update(M + "/comments", c.getString("id"), Collections.singletonMap("useful", useful));
            return new JSONObject().put("status", "ok").put("useful", useful).toString();
        });

        s.route("/" + M + "/get_contribute_auth", req -> {
            String member = memberName(s, req);
            if (member != null && !s.store().where(M + "/auth", "member_name", member).isEmpty()) {
                return new JSONObject().put("is_auth", "1").toString();
            }
            return new JSONObject().put("is_auth", "0").put("msg", member == null ? "请先登录" : "您暂无投稿权限").toString();
        });

        s.route("/" + M + "/opportunity_sort", req -> Store.array(s.store().all(M + "/opportunity_sorts")).toString());
        s.route("/" + M + "/contribute_me_sublist", req ->
                new JSONObject().put("data", Store.array(s.store().all(M + "/unions"))).toString());

        s.route("/" + M + "/contribute", req -> {
            String member = memberName(s, req);
            if (member == null) {
                return new JSONObject().put("ErrorCode", "no_login").put("ErrorText", "请先登录").toString();
            }
            List<String> missing = new ArrayList<>();
            if (req.param("title", "").isEmpty()) missing.add("请填写商机标题");
            if (req.param("content", "").isEmpty()) missing.add("请填写商机内容");
            if (!missing.isEmpty()) {
                return new JSONObject().put("ErrorCode", "missing").put("data", new JSONArray(missing)).toString();
            }
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            JSONObject o = new JSONObject()
                    .put("sort_id", req.param("sort_id", "")).put("member_name", member)
                    .put("title", req.param("title")).put("text", req.param("content"))
                    .put("nickName", req.param("nick_name", "")).put("userName", member).put("tel", req.param("tel", ""))
                    .put("subscribe_ids", req.param("subscribe_ids", ""))
                    .put("contacts_title", "联系方式").put("contacts_creator", req.param("nick_name", ""))
                    .put("contacts_extend", req.param("extend", "")).put("contacts_phone", req.param("tel", ""))
                    .put("audit", "1").put("status_name", "待审核").put("comm_num", "0")
                    .put("create_time", now).put("update_time", now);
            JSONObject stored = s.store().insert(M + "/contributes", o);
            String id = stored.getString("id");
            JSONArray pics = new JSONArray();
            for (String name : new java.util.TreeSet<>(req.files().keySet())) {
                java.awt.image.BufferedImage image = name.startsWith("photos[")
                        ? javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(req.file(name))) : null;
                if (image != null) {
                    pics.put(new JSONObject().put("url", "http://img.example/contribute/" + id + "_" + pics.length() + ".jpg")
                            .put("width", image.getWidth()).put("height", image.getHeight()));
                }
            }
            java.util.Map<String, Object> media = new java.util.HashMap<>();
            media.put("picList", pics);
            if (req.file("videofile") != null) {
                media.put("videoSource", "http://img.example/contribute/" + id + ".mp4");
                media.put("is_audio", "0");
            }
            s.store().update(M + "/contributes", id, media);
            return new JSONObject().put("status", "ok").put("id", id).toString();
        });

        s.route("/" + M + "/mySubscribe", req -> {
            String member = memberName(s, req);
            JSONArray out = new JSONArray();
            if (member != null) {
                for (JSONObject f : s.store().where(M + "/my_subscribes", "member_name", member)) {
                    out.put(s.store().filter(M + "/subscribes", o -> f.optString("site_id").equals(o.optString("site_id"))).get(0));
                }
            }
            return out.toString();
        });

        s.route("/" + M + "/searchSubscribe", req -> {
            String name = req.param("name", "");
            return Store.array(s.store().filter(M + "/subscribes", o -> o.optString("name").contains(name))).toString();
        });

        s.route("/wauth/result", req -> {
            List<JSONObject> found = s.store().where(M + "/identities", "biz_seq", req.param("biz_seq", ""));
            if (found.isEmpty()) {
                return new JSONObject().put("resultCode", "C0000003").put("resultDesc", "未找到认证记录").toString();
            }
            JSONObject id = found.get(0);
            return new JSONObject().put("resultCode", "C0000000").put("resultDesc", "认证成功")
                    .put("resultData", new JSONObject().put("idCardAuthData", id.optString("idCardAuthData"))
                            .put("certPwdData", id.optString("certPwdData"))).toString();
        });
    }

    /** The name of the member signed in with the request's access_token, or null. */
    static String memberName(StubServer s, Request req) {
        JSONObject m = CoreRoutes.memberByToken(s, req.param("access_token"));
        return m == null ? null : m.optString("name");
    }
}
