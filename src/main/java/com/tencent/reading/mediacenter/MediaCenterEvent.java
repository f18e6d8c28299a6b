/*
 * Event carrying a title, a URL and a source, set by the constructor and kept in public mutable
 * fields.
 */
package com.tencent.reading.mediacenter;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class MediaCenterEvent extends BaseEvent2 {
    public String source;
    public String title;
    public String url;

    public MediaCenterEvent(String title, String url, String source) {
        this.source = source;
        this.title = title;
        this.url = url;
    }
}
