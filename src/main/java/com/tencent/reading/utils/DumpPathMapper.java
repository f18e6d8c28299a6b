/*
 * Maps a debug-text string to the dump file for the title held by the DownloadObserver reached
 * through the listener. It delegates to VideoExport.findDumpInfoFile, which may yield null.
 */
package com.tencent.reading.utils;

import io.reactivex.functions.Function;

import java.io.File;

class DumpPathMapper implements Function<String, File> {
    final ExportOptionListener exportOptionListener;

    DumpPathMapper(ExportOptionListener exportOptionListener) {
        this.exportOptionListener = exportOptionListener;
    }

    @Override
    public File apply(String s) throws Exception {
        return resolveDumpFile(s);
    }

    public File resolveDumpFile(String s) throws Exception {
        return VideoExport.findDumpInfoFile(exportOptionListener.packObserver.downloadObserver.fileName, s);
    }
}
