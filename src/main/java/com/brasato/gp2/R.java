package com.brasato.gp2;

public final class R {
    private R() {}

    public static final class mipmap {
        public static int app_icon=0x7f0d0000;
        public static int app_icon_round=0x7f0d0001;
        public static int ic_launcher_background=0x7f0d0002;
        public static int ic_launcher_foreground=0x7f0d0003;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name=0x7f0f0028;
        public static int appsflyer_dev_key=0x7f0f0034;
        public static int com_crashlytics_android_build_id=0x7f0f0037;
        public static int default_web_client_id=0x7f0f0062;
        public static int facebook_app_id=0x7f0f0063;
        public static int facebook_client_token=0x7f0f0064;
        public static int facebook_permissions=0x7f0f0065;
        public static int fb_login_protocol_scheme=0x7f0f0069;
        public static int game_view_content_description=0x7f0f006b;
        public static int gcm_defaultSenderId=0x7f0f006c;
        public static int google_api_key=0x7f0f006d;
        public static int google_app_id=0x7f0f006e;
        public static int google_crash_reporting_api_key=0x7f0f006f;
        public static int google_storage_bucket=0x7f0f0070;
        public static int hyper_app_key=0x7f0f007e;
        public static int hyper_game_id=0x7f0f00be;
        public static int hyper_game_version=0x7f0f00bf;
        public static int project_id=0x7f0f014e;

        private string() {}
    }

    public static final class style {
        public static int BaseUnityTheme=0x7f1000a2;
        public static int UnityThemeSelector=0x7f10012e;
        public static int UnityThemeSelector_Translucent=0x7f10012f;

        private style() {}
    }
}
