// Stand-in of the app's content server (test scope): the community module's forum index.
package com.zenbefen.stubserver.routes;

import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

/** The forum index (bbs_forum_index), paged by offset/count. */
public class ModCommunityStyle6Routes {
    static final String M = "ModCommunityStyle6";

    public static void register(StubServer s) {
        s.route("/" + M + "/bbs_forum_index", req -> Store.array(
                Store.page(s.store().all(M + "/forums"), req.intParam("offset", 0), req.intParam("count", 20))).toString());
    }
}
