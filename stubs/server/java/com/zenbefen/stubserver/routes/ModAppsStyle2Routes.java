// Stand-in of the app's content server (test scope): the apps module's endpoints (app_list, app_more_list).
package com.zenbefen.stubserver.routes;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenbefen.stubserver.Request;
import com.zenbefen.stubserver.StubServer;

/**
 * The apps page's module groups and a group's module list, from seed/ModAppsStyle2.json. A module is shown
 * to a client whose version_code reaches its min_version_code; a debug_only module only when debug is "1".
 * A module's link is its module sign (module_id), or the app link of one of its pages (outlink); a group's
 * "more" link opens the apps list page (ModAppsStyle2List) with the group as column_id. Icons are on
 * img.example (the server draws them).
 */
public class ModAppsStyle2Routes {
    static final String M = "ModAppsStyle2";

    public static void register(StubServer s) {
        s.route("/" + M + "/app_list", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject group : s.store().all(M + "/groups")) {
                JSONArray modules = new JSONArray();
                for (JSONObject m : visible(s, req, group.getString("id"))) {
                    modules.put(module(m).put("icon2", icon(m, "_2")));
                }
                if (modules.length() == 0) continue;
                String more = link(M, "ModAppsStyle2List", "column_id", group.getString("id"), "title", group.getString("title"));
                out.put(new JSONObject().put("id", group.getString("id")).put("title", group.getString("title"))
                        .put("more_link", more).put("modules", modules));
            }
            return out.toString();
        });

        s.route("/" + M + "/app_more_list", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject m : visible(s, req, req.param("column_id", ""))) out.put(module(m));
            return out.toString();
        });
    }

    /** The group's modules that this client may see (an empty group id gives none). */
    static List<JSONObject> visible(StubServer s, Request req, String groupId) {
        int versionCode = req.intParam("version_code", 0);
        boolean debug = "1".equals(req.param("debug"));
        List<JSONObject> out = new ArrayList<>();
        if (groupId.isEmpty()) return out;
        for (JSONObject m : s.store().where(M + "/modules", "group_id", groupId)) {
            if (m.optInt("min_version_code", 0) > versionCode) continue;
            if ("1".equals(m.optString("debug_only")) && !debug) continue;
            out.add(m);
        }
        return out;
    }

    static JSONObject module(JSONObject m) throws Exception {
        String page = m.optString("page");
        return new JSONObject().put("id", m.getString("id")).put("title", m.getString("title"))
                .put("module_id", m.getString("module_id"))
                .put("outlink", page.isEmpty() ? "" : link(m.getString("module_id"), page))
                .put("icon", icon(m, ""));
    }

    static String icon(JSONObject m, String suffix) {
        return "http://img.example/apps/" + m.optString("id") + suffix + ".png";
    }

    /** The app's link to a page of a module with extras (key, value, ...): zbf://sign/page?key=value. */
    static String link(String sign, String page, String... extras) {
        StringBuilder b = new StringBuilder("zbf://").append(sign).append('/').append(page);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            b.append(i == 0 ? '?' : '&').append(extras[i]).append('=')
                    .append(URLEncoder.encode(extras[i + 1], StandardCharsets.UTF_8));
        }
        return b.toString();
    }
}
