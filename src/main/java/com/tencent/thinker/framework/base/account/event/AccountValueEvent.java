package com.tencent.thinker.framework.base.account.event;

/**
 * The account change that login handlers post; a UserInfoEvent, so its subscribers get it with
 * the login type as position.
 */
public class AccountValueEvent extends UserInfoEvent {
    /**
     * Final, so it is fixed once at construction; code and label are set afterwards by whoever
     * fills the event.
     */
    public final int requestId;
    public String label;

    public AccountValueEvent(Class<?> clazz, int requestId, int eventType) {
        super(clazz, requestId, eventType);
        this.requestId = requestId;
    }
}
