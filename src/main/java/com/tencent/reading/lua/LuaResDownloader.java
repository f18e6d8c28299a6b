/*
 * Downloads bundle JS files to the bundle paths FileDownloadUtil derives from the URL. forceDelete
 * can return true only in debuggable or RDM builds, either when the force-reload setting is on or
 * when the URL contains "v_debug=1"; other builds always get false.
 */
package com.tencent.reading.lua;

import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.io.File;

public class LuaResDownloader extends UnifiedResDownloader.DownloadTask {
    public LuaResDownloader(String url, String expectedMd5, ResultCallback2<File> callback) {
        super(url, expectedMd5, callback);
    }

    @Override
    protected boolean forceDelete() {
        if (!DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            return false;
        }
        if (DebugHelperService.PROXY.get().isForceReloadViolaJs()) {
            return true;
        }
        // nullToEmpty makes a null URL return false instead of throwing.
        return StringUtils2.nullToEmpty(this.url).contains("v_debug=1");
    }

    @Override
    public String getFilePath() {
        return FileDownloadUtil.getBundleJsPath(this.url);
    }

    @Override
    public String getFileTempPath() {
        return FileDownloadUtil.getBundleJsTmpPath(this.url);
    }
}
