/*
 * Drives the resource merge for one patch. runMerge first checks the per-patch resource merge
 * count, then runs a ResourceMergeTask on the background executor that merges tmpUnzipDir/patch.p
 * into newResDir. On success it reports the elapsed time, sets resultCode to 1 and passes the
 * stored load mode to the ResultNotifier. On failure it sets resultCode to -1 and reports through
 * the event listener. configure must be called before runMerge, because runMerge uses flowControl
 * and patchConfig without null checks.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;

class PatchResourceManager {
    private static String TAG = "HotPatchResourceManager";
    public final Context context;
    public byte resultCode;
    public ResultNotifier resultNotifier;
    public PatchDirectories patchConfig;
    private PatchFlowControl flowControl;
    private PatchManager.EventListener eventListener;

    private PatchPackageInfo patchInfo;

    PatchResourceManager(Context appContext) {
        this.context = appContext;
    }

    private void reportError(int code, String errorMessage, boolean reportEvent) {
        // Without a listener nothing happens at all, including the merge count increment, so such
        // failures are not counted.
        if (eventListener == null) return;

        // The failure is counted only while mergeActive is still set, and each counted failure
        // brings canAttemptMerge closer to its limit.
        flowControl.incrementResMergeTimes();
        if (reportEvent) {
            dispatchEvent(code, errorMessage);
        }

        eventListener.onFailure(patchInfo, code, errorMessage);
    }

    private boolean canAttemptMerge() {
        int mergeTimes = flowControl.getResMergeTimes(context);
        // Example: after two counted failures the count is 2 and a merge runs; a third failure
        // makes it 3 and later calls stop here.
        return mergeTimes < 3;
    }

    private void dispatchEvent(int code, String errorMessage) {
        PatchManager.EventListener listener = eventListener;
        if (listener == null) return;
        listener.onEvent(patchInfo, code, errorMessage);
    }

    private void cleanup() {
        if (patchInfo == null) return;

        flowControl.resetFlowControl();
    }

    void runMerge() {
        flowControl.enableMerge();
        if (!canAttemptMerge()) {
            // The 109 event is sent only the first time for this patch's key suffix; onFailure is
            // still called on every blocked attempt.
            boolean shouldReportEvent = !flowControl.isResMergeReported(context);
            if (shouldReportEvent) {
                flowControl.setResMergeReported(context, true);
            }
            reportError(109,
                    "merge too many times, abort", shouldReportEvent);
            return;
        }

        File patchFile = new File(patchConfig.tmpUnzipDir, "patch.p");
        // A missing patch file returns silently: no callback, no report, and resultCode is left
        // unchanged.
        if (!patchFile.exists()) return;

        // elapsedRealtime is monotonic, so the reported cost is not affected by wall-clock
        // changes.
        final long startTime = SystemClock.elapsedRealtime();

        ResourceMergeTask mergeTask = new ResourceMergeTask(context,
                patchFile, patchConfig.newResDir, new PatchTask.TaskCallback() {
            @Override
            public void onError(int code, String msg) {
                reportFailure(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                reportTime(303, SystemClock.
                        elapsedRealtime() - startTime);

                resultCode = 1;
                //调用 notifyResult{回调给外部}
                int patchVer = patchConfig.patchVersion;
                int loadMode = PatchPreferences.getLoadMode(context, patchVer);
                resultNotifier.notifyResult(loadMode);
            }
        });

        BackgroundExecutor.execute(mergeTask);
    }

    public void reportTime(int type, long costTime) {
        if (eventListener == null) return;

        eventListener.onTimeEvent(patchInfo, type, costTime);
    }

    public void reportFailure(int code, String errorMessage) {
        resultCode = -1;
        reportError(code, errorMessage, true);
    }

    public void configure(PatchPackageInfo patchInfo, PatchFlowControl flowControl,
                          PatchDirectories dirConfig, PatchManager.EventListener eventListener,
                          ResultNotifier resultNotifier) {
        this.patchInfo = patchInfo;
        this.eventListener = eventListener;
        this.flowControl = flowControl;
        this.patchConfig = dirConfig;
        this.resultNotifier = resultNotifier;
    }

    public void release() {
        cleanup();
    }
}
