/*
 * Runs on an io thread and turns the video info string into a text file named after the download's
 * title, via getDumpInfoFile. An existing file of that name is returned unchanged.
 */
package com.tencent.reading.utils;

import io.reactivex.functions.Function;

import java.io.File;

class LogFileMapper implements Function<String, File> {
    final ExportOptionListener optionListener;

    LogFileMapper(ExportOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public File apply(String s) throws Exception {
        return createLogFile(s);
    }

    public File createLogFile(String s) throws Exception {
        return VideoShareUtils.getDumpInfoFile(this.optionListener.packObserver.downloadObserver.title, s);
    }
}
