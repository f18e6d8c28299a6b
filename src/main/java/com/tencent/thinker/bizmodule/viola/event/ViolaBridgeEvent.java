/*
 * Payload types for the Viola bridge, each a BaseEvent2 subclass with public fields set by the
 * sender. None holds logic except LoadingChangeEvent.toString.
 */
package com.tencent.thinker.bizmodule.viola.event;

import android.view.View;

import com.tencent.thinker.bizmodule.viola.b.ViolaCallbacks;
import com.tencent.thinker.framework.base.event.BaseEvent2;

import org.json.JSONObject;

public class ViolaBridgeEvent {

    public static class JsonEvent extends BaseEvent2 {
        public JSONObject params;
    }

    public static class ModuleCallEvent extends BaseEvent2 {
        public ViolaCallbacks.OnLoginListener module;
        public String method;
        public JSONObject params;
    }

    public static class CallbackEvent extends BaseEvent2 {

        public ViolaCallbacks.OnDislikeReportListener module;
        public String method;
        public JSONObject params;
    }

    /**
     * Pairs a dispatch name and JS callback id with the listener that handles it and the
     * BridgeRequestEvent being dispatched.
     */
    public static class ModuleDispatchEvent extends BaseEvent2 {
        public String name;
        public String callbackId;
        public ViolaCallbacks.OnEventProcessListener module;
        public BridgeRequestEvent event;
    }

    public static class StringEvent extends BaseEvent2 {
        public String value;
    }

    public static class StringPairEvent extends BaseEvent2 {
        public String first;
        public String second;
    }

    public static class ViewEvent extends BaseEvent2 {
        public JSONObject params;
        public View view;
    }

    public static class LoadingChangeEvent extends BaseEvent2 {

        /**
         * Status and Theme declare no members, target or retention, so they only tag the int
         * fields below and add no runtime check.
         */
        public @interface Status {
        }

        public @interface Theme {
        }

        public String message;
        @Theme
        public int theme;
        @Status
        public int status;

        /**
         * Prints the three fields in order, for example "[loading, 1, 0]".
         */
        @Override
        public String toString() {
            return "[" + message + ", " + theme + ", " + status + "]";
        }
    }
}
