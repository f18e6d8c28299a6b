/*
 * Event pairing a view with a text label; both fields are public and set by the sender.
 */
package com.tencent.reading.rss.channels.weibo.event;

import android.view.View;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ViewEvent extends BaseEvent2 {
    public View view;
    public String label;
}
