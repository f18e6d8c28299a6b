/*
 * Forwards each log level from the media player library's log listener to the matching
 * UploadLogManager method, through one instance created when the class loads and returned by
 * getInstance.
 */
package com.tencent.reading.ui.view.player;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.reading.log.UploadLogManager;

public class TvkLogForwarder implements TVK_SDKMgr.OnLogListener {
    private static TvkLogForwarder sInstance = new TvkLogForwarder();

    /**
     * The private constructor keeps the static instance the only one.
     */
    private TvkLogForwarder() {
    }

    public static TvkLogForwarder getInstance() {
        return sInstance;
    }

    @Override
    public int v(String tag, String msg) {
        // Each callback returns 0 whatever the forwarding call does.
        UploadLogManager.verbose(tag, msg);
        return 0;
    }

    @Override
    public int d(String tag, String msg) {
        UploadLogManager.debug(tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        UploadLogManager.info(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        UploadLogManager.warn(tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        UploadLogManager.error(tag, msg);
        return 0;
    }
}
