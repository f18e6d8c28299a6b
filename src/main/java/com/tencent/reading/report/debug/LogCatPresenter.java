package com.tencent.reading.report.debug;

import android.content.Context;

/**
 * Runs the log viewer: while it is shown the logs in it count as read, so the notification that
 * announces new ones is taken down and its count starts again.
 */
public class LogCatPresenter {

    private final LogNotifier notifier;

    public LogCatPresenter(Context context) {
        this.notifier = new LogNotifier(context);
    }

    public void start() {
        LogNotifier.clearRecent();
        notifier.cancelNotification();
    }
}
