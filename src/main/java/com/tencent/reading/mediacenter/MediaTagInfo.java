/*
 * Event object carrying a media tag's name, description and icon; the constructor's second
 * argument, content, is stored as desc.
 */
package com.tencent.reading.mediacenter;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class MediaTagInfo extends BaseEvent2 {
    public String icon;
    public String name;
    public String desc;

    public MediaTagInfo(String name, String content, String icon) {
        this.icon = icon;
        this.name = name;
        this.desc = content;
    }
}
