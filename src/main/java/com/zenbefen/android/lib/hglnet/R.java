package com.zenbefen.android.lib.hglnet;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int core_net_request_error = 2131821076;

        private string() {
        }

    }
}
