package com.zenbefen.android.factory.compdanmakustyle1;

public final class R {
    private R() {

    }

    public static final class string {
        public static final int app_name = 0x7f1100d2;
        private string() {}
    }

}
