package com.tencent.news.dlplugin.report;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886189;

        private string() {
        }
    }
}
