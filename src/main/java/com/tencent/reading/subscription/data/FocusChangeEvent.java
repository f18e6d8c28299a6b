/*
 * Carries one focus change: its source code, whether the tag became focused, the tag involved
 * (null from the two-argument constructor), and the user id read when the event is built.
 * getUinKey turns a null id into an empty string.
 */
package com.tencent.reading.subscription.data;

import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.utils.StringUtils2;

public class FocusChangeEvent {

    public @interface EventSource {
    }

    /**
     * 事件来源
     */
    public final int source;
    /**
     * 是否关注
     */
    public final boolean focused;
    /**
     * 被关注的标签
     */
    public final FocusTag tag;
    /**
     * 用户标识
     */
    private final String uin;

    public FocusChangeEvent(int source, boolean focused) {
        this(source, focused, null);
    }

    public FocusChangeEvent(int source, boolean focused, FocusTag tag) {
        this.source = source;
        this.focused = focused;
        this.tag = tag;
        // The id is read once here, so the event keeps the user who was current at creation even
        // if the account changes before it is handled.
        this.uin = GuestUserHelper.getUin();
    }

    @Override
    public String toString() {
        return "fevent{src=" + source + ", s=" + focused + ", a='" + uin + "', f=" + tag + "}";
    }

    public String getUinKey() {
        return StringUtils2.nullToEmpty(uin);
    }
}
