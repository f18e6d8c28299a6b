/*
 * Bound service whose binder stub lets another process ask this one to download a resource and to
 * answer two configuration questions. A fetchRes request goes to UnifiedResDownloader, and the
 * resulting file path goes back through the caller's FetchResCallback. The other two methods read
 * the debug helper and the feeds service directly.
 */
package com.tencent.reading.miniapp.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.miniapp.MiniAppRemoteFetcher;
import com.tencent.reading.miniapp.FetchResCallback;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.io.File;

public class FetchResService extends Service {
    private MiniAppRemoteFetcher.MiniAppFetchCallbackStub stub = new MiniAppRemoteFetcher.MiniAppFetchCallbackStub() {
        @Override
        public void fetchRes(final String reqId, String id, String ver, int type, final FetchResCallback callback) throws RemoteException {
            UnifiedResDownloader.getInstance().fetchRes(id, ver, type, reqId, 3, new ResultCallback2<File>() {
                @Override
                public void onResult(File file) {
                    // A caller that passes no callback still starts the download but is told
                    // nothing.
                    if (callback == null) {
                        return;
                    }
                    // A RemoteException means the calling process can no longer be reached, so it
                    // is only logged and the download callback does not throw.
                    try {
                        // A null file is sent as an empty path, so the caller still gets an
                        // answer.
                        callback.onFetched(file != null ? file.getPath() : "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public boolean isTestServer() {
            return DebugHelperService.PROXY.get().isTestServer();
        }

        @Override
        public boolean isFilterSchema(String schema) throws RemoteException {
            return AppManifest.getInstance().queryService(IFeedsService.class).isFilterSchema(schema);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same stub held by this service.
        return stub;
    }
}
