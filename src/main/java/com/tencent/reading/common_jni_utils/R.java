package com.tencent.reading.common_jni_utils;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886189;

        private string() {
        }
    }
}
