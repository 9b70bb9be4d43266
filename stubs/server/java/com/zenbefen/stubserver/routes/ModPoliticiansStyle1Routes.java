// Stand-in of the app's content server (test scope): the politicians module's endpoints and publish/detail_url.
package com.zenbefen.stubserver.routes;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

/**
 * Slides, the politician list (paged by offset/count, filtered by region fid), the region tree under a
 * column_id, a politician's detail (brief, related news, introduction) and a content's detail by id.
 */
public class ModPoliticiansStyle1Routes {
    static final String M = "ModPoliticiansStyle1";

    public static void register(StubServer s) {
        s.route("/" + M + "/politics_slide", req -> Store.array(s.store().all(M + "/slides")).toString());

        s.route("/" + M + "/politics_column", req -> {
            List<JSONObject> rows = s.store().where(M + "/politicians", "fid", req.param("fid"));
            JSONArray out = new JSONArray();
            for (JSONObject o : Store.page(rows, req.intParam("offset", 0), req.intParam("count", 20))) {
                o.remove("introduce");
                out.put(o);
            }
            return out.toString();
        });

        s.route("/" + M + "/local_politics_column", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject parent : s.store().where(M + "/regions", "parent_id", req.param("column_id", "924"))) {
                parent.put("childs_column_data", Store.array(s.store().where(M + "/regions", "parent_id", parent.getString("id"))));
                out.put(parent);
            }
            return out.toString();
        });

        s.route("/" + M + "/politics", req -> {
            String id = req.param("column_id", "");
            JSONObject p = s.store().find(M + "/politicians", id);
            if (p == null) throw new StubServer.Fail(404, "no politician " + id);
            JSONObject out = new JSONObject();
            if (p.has("introduce")) out.put("introduce", p.remove("introduce"));
            out.put("brief", new JSONArray().put(p));
            out.put("list", Store.array(s.store().where(M + "/news", "politician_id", id)));
            return out.toString();
        });

        s.route("/publish/detail_url", req -> {
            JSONObject a = s.store().find(M + "/articles", req.param("id", ""));
            if (a == null) a = s.store().find("ModShortVideoStyle3/videos", req.param("id", ""));
            return a == null ? null : a.toString();
        });
    }
}
