package com.tencent.reading.ui.view;

import android.media.MediaPlayer;

import com.tencent.reading.utils.StringFormatUtils;

import java.io.IOException;

/**
 * MediaPlayer that keeps the last string path given to setDataSource, so it can be shown as text.
 */
public class LoggingMediaPlayer extends MediaPlayer {
    private String dataSourcePath;

    /**
     * Sets the data source (file-path or http/rtsp URL) to use.
     *
     * @param path the path of the file, or the http/rtsp URL of the stream you want to play
     * @throws IllegalStateException if it is called in an invalid state
     *                               <p/>
     *                               <p>When <code>path</code> refers to a local file, the file may actually be opened by a
     *                               process other than the calling
     *                               application.  This implies that the pathname
     *                               should be an absolute path (as any other process runs with unspecified current working directory),
     *                               and that the pathname should reference a world-readable file.
     */
    @Override
    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Stored before the super call, so a path that then fails to open can still be reported.
        dataSourcePath = path;
        super.setDataSource(path);
    }

    /**
     * Empty string when no string path has been set.
     */
    public String getDataSourceText() {
        return StringFormatUtils.nullToEmpty(dataSourcePath);
    }
}
