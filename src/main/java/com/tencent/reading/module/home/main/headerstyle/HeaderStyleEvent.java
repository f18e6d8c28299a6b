/*
 * Event carrying a HeaderStyleInfo; style is public and non-final, so receivers can read or
 * replace it.
 */
package com.tencent.reading.module.home.main.headerstyle;

import com.tencent.reading.homeheaderstyle.model.HeaderStyleInfo;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class HeaderStyleEvent extends BaseEvent2 {
    public HeaderStyleInfo style;

    public HeaderStyleEvent(HeaderStyleInfo style) {
        this.style = style;
    }
}
