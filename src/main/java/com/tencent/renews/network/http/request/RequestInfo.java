/*
 * Describes one request call: a server and function name, an optional protobuf message or string
 * params, and flags for param placement and reporting. create checks that server and fun are
 * non-empty and returns a Builder preset with them. build copies the builder's fields into a new
 * RequestInfo. build does not set startTime, which stays 0 until recordStartTime stamps it.
 */
package com.tencent.renews.network.http.request;

import android.os.SystemClock;

import com.google.protobuf.MessageLite;

import java.util.Map;

public class RequestInfo {
    public String funName;
    public String server;
    public MessageLite protoMessage;
    public boolean paramsInBody;
    public Map<String, String> params;
    private boolean reportEnabled;
    public long startTime;

    private RequestInfo(Builder builder) {
        funName         = builder.funName;
        server          = builder.server;
        protoMessage    = builder.protoMessage;
        paramsInBody    = builder.paramsInBody;
        params          = builder.params;
        reportEnabled   = builder.reportEnabled;
    }

    public static Builder create(String server, String fun) {
        if (fun == null || fun.isEmpty() || server == null || server.isEmpty()) {
            // A null or empty name throws, so create never returns a builder missing either name.
            throw new RuntimeException("fun & server must not be null");
        }

        Builder builder = new Builder();
        builder.server = server;
        builder.funName = fun;

        return builder;
    }

    /**
     * elapsedRealtime is monotonic, so a later reading minus startTime gives a duration unaffected
     * by clock changes.
     */
    public void recordStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static class Builder {
        public String funName;
        public String server;
        public MessageLite protoMessage;
        /**
         * Both flags default to true unless set on the builder.
         */
        public boolean paramsInBody = true;
        public Map<String, String> params;
        public boolean reportEnabled = true;

        public Builder setProtoMessage(final MessageLite protoMessage) {
            this.protoMessage = protoMessage;
            return this;
        }

        /**
         * The proto message, under the name the publisher SDK's data transfer calls.
         */
        public Builder setParams(MessageLite message) {
            return setProtoMessage(message);
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestInfo build() {
            return new RequestInfo(this);
        }
    }
}
