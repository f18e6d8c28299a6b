/*
 * Read-only record of one reported event: time, action id, code, count, type, status and duration,
 * exposed only through getters. Both constructors are private, so events are made only through the
 * nested Builder. Every numeric field the builder was never given arrives as -1, and type as null.
 */
package com.qq.e.comm.plugin.report;

public class ReportEvent {
    private long time;
    /**
     * 事件id
     */
    private int action;
    private int code;
    private int count;
    private String type;
    private int status;
    /**
     * 该事件的持续时间
     */
    private long duration;

    /**
     * Private, so outside code cannot create an empty event and must use Builder.
     */
    private ReportEvent() {

    }

    private ReportEvent(long time, int action, int code, int count, String type, int status, long duration) {
        this.time = time;
        this.action = action;
        this.code = code;
        this.count = count;
        this.type = type;
        this.status = status;
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public int getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Setters can be called in any order, and each returns this so they chain. build() copies the
     * current values into a new event, so one builder can produce several events, and later setter
     * calls leave an already built event unchanged.
     */
    public static class Builder {
        /**
         * -1, or null for type, is what an event carries for any field not set before build();
         * e.g. new Builder().setAction(5).build() gives action 5, time -1, count -1, type null.
         */
        private long time = -1;
        private int action = -1;
        private int code = -1;
        private int count = -1;
        private String type;
        private int status = -1;
        private long duration = -1;

        public Builder setAction(int action) {
            this.action = action;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public ReportEvent build() {
            return new ReportEvent(time, action, code, count, type, status, duration);
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }
    }
}
