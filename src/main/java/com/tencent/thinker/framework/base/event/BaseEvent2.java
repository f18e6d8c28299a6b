package com.tencent.thinker.framework.base.event;

/**
 * Base of the events posted on {@link EventBus}. Subscribers tell events apart by their class and,
 * within one class, by {@link #mEventType}; {@link #mMsg} carries an optional text.
 */
public class BaseEvent2 {

    /**
     * The class that posted the event, or null when the poster gave none.
     */
    public Class<?> mSenderClass;

    /**
     * Sub type of the event; 0 until a subclass sets it.
     */
    public int mEventType;

    public String mMsg;

    public BaseEvent2() {
    }

    public BaseEvent2(Class<?> senderClass) {
        this.mSenderClass = senderClass;
    }
}
