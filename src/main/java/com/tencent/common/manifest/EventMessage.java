/*
 * Carries one named event, with optional integer and object payload slots, to an EventEmiter. A
 * message cannot change once it is constructed. The nested Builder collects values step by step
 * and then either returns the message or emits it, using the default emitter if none was given.
 * Slots left unset stay 0 or null.
 */
package com.tencent.common.manifest;

import java.util.Arrays;

/**
 * 用event bus管理的各种事件
 * <p>
 * 发送个Event的模板
 * 以下面的JavaScriptMessageEvent为例
 * ╔==========================================
 * ║ new EventMessage.Builder(JavaScriptMessageEvent.class.getName())
 * ║     ..builer methods..
 * ║     .emit();
 * ║    //或者.build()被EventEmiter.getDefault().emit()等方法调用。
 * ╚==========================================
 * <p>
 */
public class EventMessage {

    /**
     * The class javadoc uses a class's getName() as this value.
     */
    public final String eventName;
    public final int arg0;
    public final int arg1;
    public final Object arg;
    public final Object[] args;

    public EventMessage(String eventName) {
        this(eventName, 0, 0, null, null);
    }

    public EventMessage(String eventName, int arg0, int arg1) {
        this(eventName, arg0, arg1, null, null);
    }

    /**
     * Every other constructor delegates here. The args array is stored as passed, not copied, so
     * later writes to it show through the message.
     */
    public EventMessage(String eventName, int arg0, int arg1, Object arg, Object args[]) {
        this.eventName = eventName;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg = arg;
        this.args = args;
    }

    /**
     * For a single non-array value, overload resolution picks this constructor over the varargs
     * one, so the value lands in arg. An Object[] argument instead binds to args.
     */
    public EventMessage(String eventName, Object arg) {
        this(eventName, 0, 0, arg, null);
    }

    public EventMessage(String eventName, Object... args) {
        this(eventName, 0, 0, null, args);
    }

    @Override
    public String toString() {
        // deepToString prints nested arrays by content. For example, args {1, new int[]{2}} prints
        // as [1, [2]].
        return String.format("EventMessage{ eventName=%s, arg0=%d, arg1=%d, arg=%s, args=%s }",
                eventName,
                arg0,
                arg1,
                arg == null ? "null" : arg.toString(),
                args != null ? Arrays.deepToString(args) : "null");
    }

    /**
     * build does not reset the builder, so one builder can produce several messages with equal
     * contents.
     */
    public static class Builder {

        /**
         * Stays null with the one-argument constructor. emit then falls back to the default
         * emitter.
         */
        private EventEmiter _emiter;
        private String _eventName;
        private int _arg0;
        private int _arg1;
        private Object _arg;
        private Object[] _args;

        public Builder(String eventName) {
            this._eventName = eventName;
        }

        public Builder(String eventName, EventEmiter emiter) {
            this(eventName);
            this._emiter = emiter;
        }

        public Builder arg(Object arg) {
            this._arg = arg;
            return this;
        }

        public Builder arg0(int arg0) {
            this._arg0 = arg0;
            return this;
        }

        public Builder arg1(int arg1) {
            this._arg1 = arg1;
            return this;
        }

        /**
         * Sets both integer slots in one call. It overwrites any values given earlier to arg0 or
         * arg1.
         */
        public Builder argi(int arg0, int arg1) {
            this._arg0 = arg0;
            this._arg1 = arg1;
            return this;
        }

        public Builder args(Object... args) {
            this._args = args;
            return this;
        }

        public EventMessage build() {
            return new EventMessage(_eventName, _arg0, _arg1, _arg, _args);
        }

        /**
         * The default emitter is looked up on each call, not when the builder is created. Each
         * emit also builds a new message.
         */
        public void emit() {
            EventEmiter emiter = _emiter == null ? EventEmiter.getDefault() : _emiter;
            emiter.emit(build());
        }
    }
}
