package com.zenbefen.android.factory.aliplayer;

public final class R {
    private R() {
    }

    public static final class string {
        public final static int audio_encode_fail_remind = 2131820766;
        public final static int disconnect_remind = 2131821122;
        public final static int net_busy_remind = 2131821890;
        public final static int on_flash_light_remind = 2131821991;
        public final static int open_camera_fail_remind = 2131821992;
        public final static int open_mic_fail_remind = 2131821995;
        public final static int push_err_unsupported_resolution = 2131822105;
        public final static int push_err_unsupported_samplerate = 2131822106;
        public final static int video_encode_fail_remind = 2131823227;

        private string() {
        }
    }
}
