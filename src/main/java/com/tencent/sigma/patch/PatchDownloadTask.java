/*
 * Downloads a patch into patchDir as patch.p through an asynchronous HTTP request. The outcome is
 * reported through the inherited PatchTask fields and its callback.
 */
package com.tencent.sigma.patch;

import android.content.Context;

import java.io.File;

class PatchDownloadTask extends PatchTask<String> {

    private String patchUrl;
    private String patchKey;
    private File patchDir;
    private Context appContext;

    PatchDownloadTask(Context appContext, File patchDir, String patchUrl, String patchKey, TaskCallback callback) {
        super(true, callback);
        this.appContext = appContext;
        this.patchDir = patchDir;
        this.patchUrl = patchUrl;
        this.patchKey = patchKey;
    }

    @Override
    boolean doWork() {

        HttpRequest2 httpRequest2 = new HttpRequest2();
        File file = new File(patchDir, "patch.p");
        httpRequest2.downloadAsync(appContext, patchUrl, patchKey, file, new HttpRequest2.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                errorCode = code;
                errorMessage = msg;
                success = false;
                notifyCallback();
            }

            @Override
            public void onSuccess(String data) {
                result = data;
                success = true;
                notifyCallback();
            }
        });
        return false;
    }
}
