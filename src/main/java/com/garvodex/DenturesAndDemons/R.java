package com.garvodex.DenturesAndDemons;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int ic_launcher_background = 2130968664;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131427328;
        public static int ic_launcher_foreground = 2131427329;
        public static int ic_launcher_round = 2131427330;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131558441;
        public static int corona_app_facebook_id = 2131558479;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 2131755011;
    }
}
