package com.zenbefen.android.factory.compdlna;

public final class R {
    private R() {

    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070061;
        public static final int activity_vertical_margin = 0x7f070062;
        private dimen() {}
    }

    public static final class id {
        public static final int listView;

        static {
            listView = 0x7f090d0a;
        }

        private id() {}
    }

    public static final class layout {
        public static final int compdlna_list;

        static {
            compdlna_list = 0x7f0c018a;
        }

        private layout() {}
    }

    public static final class string {
        public static final int action_settings = 0x7f110053;
        public static final int app_name = 0x7f1100d2;
        public static final int hello_world = 0x7f110394;
        private string() {}
    }

}
