package com.midatix.mobile.http;

import android.app.Application;

/**
 * Entry point of the SDK's small HTTP helper: holds the Application set at start-up and hands out
 * the shared {@link HttpManager}.
 */
public class x {

    private static Application app;
    private static HttpManager httpManager;

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public static class Ext {

        private Ext() {
        }

        /**
         * Called once from HySDK.onAppCreate.
         */
        public static void init(Application application) {
            app = application;
        }
    }
}
