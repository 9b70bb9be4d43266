// Stand-in of the app's content server (test scope): the sign-up module's endpoints.
package com.zenbefen.stubserver.routes;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenbefen.stubserver.Request;
import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

/**
 * The sign-up list (paged by offset/count; apply_status tells whether the member named by the
 * request's access_token has signed up) and the signed-in member's own sign-ups (feedback_list,
 * with the process state of each application).
 */
public class ModSignUpStyle1Routes {
    static final String M = "ModSignUpStyle1";

    public static void register(StubServer s) {
        s.route("/" + M + "/list", req -> {
            String member = memberName(s, req);
            JSONArray out = new JSONArray();
            for (JSONObject o : Store.page(s.store().all(M + "/signups"), req.intParam("offset", 0), req.intParam("count", 20))) {
                boolean applied = member != null && !s.store().filter(M + "/applies",
                        a -> member.equals(a.optString("member_name")) && o.optString("id").equals(a.optString("signup_id"))).isEmpty();
                o.put("apply_status", applied ? "已报名" : "未报名");
                out.put(o);
            }
            return out.toString();
        });

        s.route("/" + M + "/feedback_list", req -> {
            String member = memberName(s, req);
            if (member == null) throw new StubServer.Fail(401, "not signed in");
            List<JSONObject> mine = s.store().where(M + "/applies", "member_name", member);
            JSONArray out = new JSONArray();
            for (JSONObject a : Store.page(mine, req.intParam("offset", 0), req.intParam("count", 20))) {
                JSONObject o = s.store().find(M + "/signups", a.getString("signup_id"));
                if (o == null) continue;
                o.put("process", a.optString("process"));
                o.put("apply_nums", String.valueOf(s.store().where(M + "/applies", "signup_id", o.getString("id")).size()));
                out.put(o);
            }
            return out.toString();
        });
    }

    /** The name of the member signed in with the request's access_token, or null. */
    static String memberName(StubServer s, Request req) {
        JSONObject m = CoreRoutes.memberByToken(s, req.param("access_token"));
        return m == null ? null : m.optString("name");
    }
}
