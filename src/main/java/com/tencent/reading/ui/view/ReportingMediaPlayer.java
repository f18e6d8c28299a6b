/*
 * Media player that records the last path given to setDataSource and returns it by name, empty
 * when none was set.
 */
package com.tencent.reading.ui.view;

import com.tencent.qqlive.module.videoreport.dtreport.audio.playback.ReportMediaPlayer;
import com.tencent.reading.utils.StringUtils2;

import java.io.IOException;

public class ReportingMediaPlayer extends ReportMediaPlayer {

    private String dataSource;

    @Override
    public void setDataSource(final String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        // Recorded before the superclass call, so the path is kept even if that call throws.
        dataSource = path;
        super.setDataSource(path);
    }

    public String getDataSourceName() {
        return StringUtils2.nullToEmpty(dataSource);
    }
}
