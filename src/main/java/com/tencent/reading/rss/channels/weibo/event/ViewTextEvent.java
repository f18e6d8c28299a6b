/*
 * Carries a text string and the view it belongs to, both assigned directly.
 */
package com.tencent.reading.rss.channels.weibo.event;

import android.view.View;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ViewTextEvent extends BaseEvent2 {
    public String text;
    public View view;
}
