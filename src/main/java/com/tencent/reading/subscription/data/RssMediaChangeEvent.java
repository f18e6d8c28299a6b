/*
 * Describes one media follow change, mirroring the focus-change event but carrying a media item.
 * It holds its source code, the focused flag, the item (null from the two-argument constructor)
 * and the user id read at construction. getUinKey returns that id, with null turned into an empty
 * string.
 */
package com.tencent.reading.subscription.data;

import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

public class RssMediaChangeEvent {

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
     * 被关注的媒体
     */
    public final RssCatListItem item;
    /**
     * 用户标识
     */
    private final String uin;

    public RssMediaChangeEvent(int source, boolean focused) {
        this(source, focused, null);
    }

    public RssMediaChangeEvent(int source, boolean focused, RssCatListItem item) {
        this.source = source;
        this.focused = focused;
        this.item = item;
        this.uin = GuestUserHelper.getUin();
    }

    /**
     * 标记事件是否已经被处理过
     */
    public boolean handled;

    @Override
    public String toString() {
        return "revent{src=" + source + ", s=" + focused + ", a='" + uin + "', r=" + item + "}";
    }

    public String getUinKey() {
        return StringUtils2.nullToEmpty(uin);
    }
}
