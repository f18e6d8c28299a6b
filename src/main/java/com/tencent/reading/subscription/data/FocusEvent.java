package com.tencent.reading.subscription.data;

import com.tencent.reading.account.guest.GuestUtil;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * Describes an event related to focus change.
 */

public class FocusEvent {

    /** Source code of event. */
    private final int source;
    /** Flag whether this event should be handled silently */
    private final boolean silent;
    /** Tag/Channel being focused or unfocused */
    private final FocusTag tag;
    /** Id of the account when this event is created */
    private final String accountId;

    public FocusEvent(int source, boolean silent) {
        // Events built this way carry a null tag.
        this(source, silent, null);
    }

    /**
     * accountId is captured at construction, so the event keeps the account that was active then,
     * even after a later account switch.
     */
    public FocusEvent(int source, boolean silent, FocusTag tag) {
        this.source = source;
        this.silent = silent;
        this.tag = tag;
        this.accountId = GuestUtil.getUin();
    }

    public int getSource() {
        return source;
    }

    public FocusTag getTag() {
        return tag;
    }

    public String getAccountId() {
        // A null accountId is returned as an empty string. toString prints the raw value, which
        // may show "null".
        return StringFormatUtils.nullToEmpty(accountId);
    }

    public boolean isSilent() {
        return silent;
    }

    @Override
    public String toString() {
        return "fevent{src=" + source + ", s=" + silent + ", a='" + accountId + "', f=" + tag +
                "}";
    }
}
