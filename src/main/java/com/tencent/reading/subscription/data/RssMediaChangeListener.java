/*
 * Single-method callback for receiving RssMediaChangeEvent notifications.
 */
package com.tencent.reading.subscription.data;

public interface RssMediaChangeListener {
    void onRssMediaChange(RssMediaChangeEvent event);
}
