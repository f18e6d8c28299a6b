/*
 * Service contract for keyed requests: handle returns an int result, and describe returns a string
 * for the same Request2.
 */
package com.tencent.ams.fusion.service.request;

import com.tencent.ams.fusion.service.ActivityHelper;

public interface RequestHandler extends ActivityHelper {

    public static class Request2 {
        public String key;
        public String value;
        public String extra;
        public int code;

        /**
         * Sets only key and code, so value and extra stay null.
         */
        public static Request2 withCode(String key, int code) {
            Request2 request = new Request2();
            request.key = key;
            request.code = code;
            return request;
        }

        /**
         * Sets only key and value, so code stays 0 and extra stays null.
         */
        public static Request2 withValue(String key, String value) {
            Request2 request = new Request2();
            request.key = key;
            request.value = value;
            return request;
        }
    }

    public int handle(Request2 request);

    public String describe(Request2 request);
}
