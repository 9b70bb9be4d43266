// Stand-in of the app's content server (test scope): the spot module's click statistics.
package com.zenbefen.stubserver.routes;

import org.json.JSONObject;

import com.zenbefen.stubserver.StubServer;

/**
 * /ModSpotStyle11/tuwenol_detail (param id): records a click on the spot item in collection
 * "ModSpotStyle11/clicks" and answers the item id with its click count.
 */
public class ModSpotStyle11Routes {
    static final String M = "ModSpotStyle11";

    public static void register(StubServer s) {
        s.route("/" + M + "/tuwenol_detail", req -> {
            String id = req.param("id", "");
            if (id.isEmpty()) throw new StubServer.Fail(400, "id missing");
            s.store().insert(M + "/clicks", new JSONObject().put("item_id", id));
            return new JSONObject().put("id", id)
                    .put("click_num", String.valueOf(s.store().where(M + "/clicks", "item_id", id).size())).toString();
        });
    }
}
