/*
 * Bus event carrying three strings, tag, url and source, which are set in the constructor and held
 * in public mutable fields.
 */
package com.tencent.reading.module.comment;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CommentParams extends BaseEvent2 {

    public String tag;

    public String url;

    public String source;

    public CommentParams(String tag, String url, String source) {
        this.tag = tag;
        this.url = url;
        this.source = source;
    }
}
