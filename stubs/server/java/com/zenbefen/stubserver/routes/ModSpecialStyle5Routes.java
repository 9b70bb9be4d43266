// Stand-in of the app's content server (test scope): the special topic module's endpoints (special_detail, special_content, special_info).
package com.zenbefen.stubserver.routes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

/**
 * Specials from seed/ModSpecialStyle5.json: "specials", their "columns" (special_id, title, link) and
 * the "rows" of each column (topic_column_id). special_detail?id= gives [the special] ([] for an unknown
 * id); special_content?id=&offset=[&count=][&column_num=] gives the special's rows in column order, each
 * with its column (topic_column_*) and its column's row count (column_num), at most column_num rows a
 * column when given, from offset on, count of them when given (else all); special_info?id=&page=[&count=]
 * gives page "page" of count of the same rows (without count, page 1 is all of them) grouped by column:
 * [{topic_id, topic_column_name, topic_column_link, data: [rows]}]. Pictures are on img.example (the
 * server draws them).
 */
public class ModSpecialStyle5Routes {
    static final String M = "ModSpecialStyle5";

    public static void register(StubServer s) {
        s.route("/" + M + "/special_detail", req -> {
            JSONObject special = s.store().find(M + "/specials", req.param("id", ""));
            JSONArray out = new JSONArray();
            if (special != null) {
                String id = special.getString("id");
                out.put(special.put("indexpic", img("special/" + id)).put("poster_img", img("poster/" + id))
                        .put("content_url", "http://www.example/special/" + id + ".html"));
            }
            return out.toString();
        });

        s.route("/" + M + "/special_content", req -> {
            List<JSONObject> rows = rows(s, req.param("id", ""), req.intParam("column_num", 0));
            return Store.array(Store.page(rows, req.intParam("offset", 0), req.intParam("count", 0))).toString();
        });

        s.route("/" + M + "/special_info", req -> {
            int count = req.intParam("count", 0);
            List<JSONObject> rows = rows(s, req.param("id", ""), 0);
            int from = (req.intParam("page", 1) - 1) * (count > 0 ? count : rows.size());
            List<JSONObject> page = Store.page(rows, from, count);
            JSONArray out = new JSONArray();
            JSONObject column = null;
            for (JSONObject row : page) {
                if (column == null || !column.getString("topic_id").equals(row.getString("topic_column_id"))) {
                    column = new JSONObject().put("topic_id", row.getString("topic_column_id"))
                            .put("topic_column_name", row.getString("topic_column_name"))
                            .put("topic_column_link", row.getString("topic_column_link")).put("data", new JSONArray());
                    out.put(column);
                }
                column.getJSONArray("data").put(row);
            }
            return out.toString();
        });
    }

    /** The special's rows, column by column, with their column and pictures; limit > 0 keeps that many a column. */
    static List<JSONObject> rows(StubServer s, String specialId, int limit) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject column : s.store().where(M + "/columns", "special_id", specialId.isEmpty() ? "-" : specialId)) {
            List<JSONObject> rows = s.store().where(M + "/rows", "topic_column_id", column.getString("id"));
            for (int i = 0; i < rows.size() && (limit <= 0 || i < limit); i++) {
                JSONObject row = rows.get(i);
                String id = row.getString("id");
                row.put("topic_column_name", column.getString("title")).put("topic_column_link", column.optString("link"))
                        .put("column_num", String.valueOf(rows.size())).put("indexpic", img("content/" + id));
                JSONArray pics = new JSONArray();
                for (int p = 1; p <= row.optInt("pics", 0); p++) pics.put(img("content/" + id + "_" + p));
                out.add(row.put("childs_data", pics));
            }
        }
        return out;
    }

    static String img(String path) {
        return "http://img.example/" + path + ".jpg";
    }
}
