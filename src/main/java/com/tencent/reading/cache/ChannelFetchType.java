/*
 * Names the kinds of channel fetch. Each constant carries a fixed integer code from 0 to 5 and a
 * short string returned by convertToString, such as "firstScreen" for code 2.
 */
package com.tencent.reading.cache;

public enum ChannelFetchType {
    FETCH_ALL(0) {
        @Override
        public String convertToString() {
            return "all";
        }
    },
    FETCH_MORE(1) {
        @Override
        public String convertToString() {
            return "more";
        }
    },
    FETCH_FIRST_SCREEN(2) {
        @Override
        public String convertToString() {
            return "firstScreen";
        }
    },
    FETCH_FIRST_OTHERS(3) {
        @Override
        public String convertToString() {
            return "firstOthers";
        }
    },
    FETCH_RELOAD(4) {
        @Override
        public String convertToString() {
            return "reload";
        }
    },
    FETCH_NONE(5) {
        @Override
        public String convertToString() {
            return "none";
        }
    };
    
    /**
     * Integer code given to the constructor; it is package-private, so only code in this package
     * can read it.
     */
    final int nativeInt;

    private ChannelFetchType(int i) {
        this.nativeInt = i;
    }

    public abstract String convertToString();
}
