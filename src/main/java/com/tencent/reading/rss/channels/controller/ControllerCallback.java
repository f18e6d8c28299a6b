/*
 * Callback contract for refreshing, loading more, checking whether data exists, and reporting.
 */
package com.tencent.reading.rss.channels.controller;

public interface ControllerCallback {
    void refresh(boolean userAction, String extra);

    void loadMore(int direction, String extra);

    boolean hasData();

    void onReport(String impType, String aid, String tname);
}
