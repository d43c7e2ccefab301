package com.zenbevio.androidnotifications;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int app_icon_large = 2131230856;
        public static final int app_icon_small = 2131230857;
        public static final int checkmark_icon = 2131230956;
        public static final int pvp_icon = 2131231350;
        public static final int tournament_icon = 2131231379;
        public static final int vip_icon = 2131231573;

        private drawable() {
        }
    }
}
