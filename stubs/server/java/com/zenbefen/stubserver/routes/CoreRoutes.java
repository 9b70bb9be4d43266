// Stand-in of the app's content server (test scope): the endpoints the framework itself calls (members, statistics).
package com.zenbefen.stubserver.routes;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import com.zenbefen.stubserver.StubServer;

/**
 * /member/login (param name): finds or creates the member in collection "member/users" and answers
 * {"id","name","token"}, the token computed from id and name. /news_report (the config's global
 * "news_report" API): stores the report's fields in "stats/reports" and answers an ack with its id.
 */
public class CoreRoutes {
    public static void register(StubServer s) {
        s.route("/member/login", req -> {
            String name = req.param("name", "").trim();
            if (name.isEmpty()) throw new StubServer.Fail(400, "name missing");
            List<JSONObject> found = s.store().where("member/users", "name", name);
            JSONObject m = found.isEmpty() ? s.store().insert("member/users", new JSONObject().put("name", name))
                    : found.get(0);
            String token = sha1("member:" + m.getString("id") + ":" + name);
            s.store().update("member/users", m.getString("id"), Collections.singletonMap("token", token));
            return new JSONObject().put("id", m.getString("id")).put("name", name).put("token", token).toString();
        });
        s.route("/news_report", req -> {
            JSONObject report = new JSONObject(req.params());
            JSONObject stored = s.store().insert("stats/reports", report);
            return new JSONObject().put("status", "ok").put("id", stored.getString("id"))
                    .put("fields", req.params().size()).toString();
        });
    }

    /** The member signed in with this access token, or null (for routes that act for a member). */
    public static JSONObject memberByToken(StubServer s, String token) {
        if (token == null || token.isEmpty()) return null;
        List<JSONObject> found = s.store().where("member/users", "token", token);
        return found.isEmpty() ? null : found.get(0);
    }

    static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%040x", new BigInteger(1, d));
    }
}
