package com.tuya.sdk.optimus;

public final class R {

    private R() {

    }

    public static final class string {
        public static final int app_name = 0x7f1200d5;

        private string() {
        }
    }
}
