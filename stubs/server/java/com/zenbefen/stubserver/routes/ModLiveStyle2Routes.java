// Stand-in of the app's content server (test scope): the live channel module's endpoints.
package com.zenbefen.stubserver.routes;

import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

/** The channel columns (channel_node) and the channels of a column (channel, by node_id, paged by offset/count). */
public class ModLiveStyle2Routes {
    static final String M = "ModLiveStyle2";

    public static void register(StubServer s) {
        s.route("/" + M + "/channel_node", req -> Store.array(s.store().all(M + "/nodes")).toString());

        s.route("/" + M + "/channel", req -> Store.array(Store.page(
                s.store().where(M + "/channels", "node_id", req.param("node_id")),
                req.intParam("offset", 0), req.intParam("count", 20))).toString());
    }
}
