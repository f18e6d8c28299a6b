/*
 * Drives the patch lifecycle as a chain of background tasks. It requests patch info after debug,
 * OEM and interval checks, downloads and verifies the file, then merges it, installs libraries,
 * releases old dex, runs DexMergeTask and dexopt, and finally saves install records and deletes
 * old directories. Each task's callback either starts the next step or calls failPatch, which sets
 * mergeState to -1, cleans up and notifies the listener. The steps share patchInfo, patchEnv,
 * requestRecord and mergeState. When the version state is 2, a resource merge runs alongside, and
 * stateMonitor's listener waits for both sides before installing.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * the logic of patch management
 */
class PatchManager {
    /**
     * Built once from HttpRequest2.readBaseUrl when this class is initialized, so loadServerUrls
     * only affects it if it runs earlier.
     */
    private static final String requestPath = HttpRequest2.readBaseUrl + "getPatchAndroid";
    /**
     * When this is null, no events or failures are reported, and notifyFailure also skips counting
     * the merge attempt.
     */
    private EventListener listener; // Listener for event.
    public final Context context; // Application context.
    public PatchPackageInfo patchInfo; // Patch pack information.
    public PatchFlowControl requestRecord; // Manage flow control.
    public PatchDirectories patchEnv; // Patch directories handler.
    public PatchResourceManager mergeController; // Control merge logic.
    public ResultNotifier stateMonitor; // Result notifier.
    /**
     * The byte default is 0, which the state listener treats as not finished. It becomes 1 after
     * dexopt succeeds and -1 on failPatch.
     */
    public byte mergeState; // Merger state.

    /**
     * Constructor.
     * @param context The application context.
     */
    PatchManager(Context context) {
        this.context = context;
        requestRecord = new PatchFlowControl(context);
        patchEnv = PatchDirectories.getInstance(context);
        mergeController = new PatchResourceManager(context);
        initStateMonitor();
    }

    /**
     * Reload the patch directories environment configuration.
     * @param patchVersion the version of patch file to fetch and apply.
     */
    private void reloadPatchEnv(int patchVersion) {
        // Replaces the directory set with the one for this version; tasks receive patchEnv when
        // they are created, so this must happen before the tasks for that version are built.
        patchEnv = PatchDirectories.create(context, patchVersion);
    }

    /**
     * Notify the failure.
     * @param errorCode The errorCode.
     * @param errorMessage The errorMessage.
     * @param reportEvent If reportEvent is true, also report it as an event.
     */
    private void notifyFailure(int errorCode, String errorMessage, boolean reportEvent) {
        // Cleanup always runs, but the merge counter, the optional event and onFailure all depend
        // on a listener being set; the event is sent before onFailure.
        cleanupDirs(context);
        if (null == listener) {
            return;
        }
        requestRecord.incrementMergeTimes();
        if (reportEvent) {
            reportEvent(errorCode, errorMessage);
        }
        listener.onFailure(patchInfo, errorCode, errorMessage);
    }

    /**
     * Clean up redundant patch data.
     * @param context The application context.
     */
    private void cleanupDirs(Context context) {
        PatchValidator.validatePatch(context);
    }

    private boolean isPatchFileValid() {
        if (null == patchInfo) {
            return false;
        }
        // Lets an already downloaded patch.p in tmpUnzipDir skip the download, provided its MD5
        // equals patchInfo.md5. A mismatching file is deleted so that it gets downloaded again.
        File file = new File(patchEnv.tmpUnzipDir, "patch.p");
        if (!file.exists()) {
            return false;
        }
        if (!TextUtils.equals(FileUtils2.fileMd5(file), patchInfo.md5)) {
            file.delete();
            return false;
        }
        return true;
    }

    /**
     * A null package fails with code 3. The download goes into tmpUnzipDir with the package MD5.
     * An error callback with code -2 maps to failure 4 and any other code to 2, and success sends
     * event 204 and continues with checkAndMerge.
     */
    private void downloadPatch(PatchPackageInfo patchPackageInfo) {
        if (null == patchPackageInfo) {
            failPatch(3, "performDownloadPatch, patchPackageInfo is null");
            return;
        }
        if (!AppInfoUtils.isDirUsable(patchEnv.hotpatchDir)) {
            // When hotpatchDir is not usable, the "com.android.app.cache.bak" entry under the
            // cache directory is deleted before downloading.
            File file = new File(context.getCacheDir(), "com.android.app.cache.bak");
            FileUtils2.deleteFiles(file, null);
        }
        String url = patchPackageInfo.url;
        PatchDownloadTask task = new PatchDownloadTask(context, patchEnv.tmpUnzipDir,
                url, patchPackageInfo.md5, new PatchTask.TaskCallback<String>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Each download error is recorded in requestRecord before the failure is
                        // reported.
                        requestRecord.recordError();
                        if (errorCode == -2) {
                            failPatch(4,
                                    "onDownloadPatchComplete patch md5 not match " + errorMessage);
                        } else {
                            failPatch(2, "download patch error " + errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        reportEvent(204, null);
                        checkAndMerge();
                    }
                });
        BackgroundExecutor.execute(task);
    }

    /**
     * Allows a merge while fewer than 3 attempts are recorded; for example, a count of 2 allows it
     * and 3 refuses it. notifyFailure raises the count when a listener is set.
     */
    private boolean isMergeAllowed() {
        int times = requestRecord.getMergeTimes(context);
        if (times < 3) {
            return true;
        }
        return false;
    }

    /**
     * Report an error to the listener.
     * @param reportCode The error code passed to the listener.
     */
    private void reportFailure(int reportCode, String reportMsg) {
        // Sends the code both as an event and through listener.onError. prepareInstall calls it
        // with 202 once the install records are written.
        if (null == listener) {
            return;
        }
        reportEvent(reportCode, reportMsg);
        listener.onError(patchInfo, reportCode, reportMsg);
    }

    /**
     * Checks whether OEM flow control applies to this startup.
     * @return true if OEM flow control is on and the splash alert has not been shown yet.
     */
    private boolean isOemFirstStartup() {
        // Returns true only when AppConstants.patchEnabled is set and "key_alert_exists" is false
        // or missing in "sp_splash_alert".
        SharedPreferences sp = context.getSharedPreferences("sp_splash_alert", Context.MODE_PRIVATE);
        boolean shown = sp.getBoolean("key_alert_exists", false);
        if (AppConstants.patchEnabled && !shown) {
            return true;
        }
        return false;
    }

    /**
     * need to make sure the interval (10min) after last request.
     * @return true if at least 10 minutes passed since the last request.
     */
    private boolean isRequestIntervalElapsed() {
        long currentTime = System.currentTimeMillis();
        long lastRecordTime = requestRecord.getLastReqTime(context);
        // The current time is stored before the comparison, so even a rejected call restarts the
        // window: a call 300 s after the last one gives 300 < 600, returns false, and moves the
        // stored time to now.
        requestRecord.setLastReqTime(context, currentTime);
        long intervalSeconds = (currentTime - lastRecordTime) / 1000L;
        if (intervalSeconds < 600L) {
            return false;
        }
        return true;
    }

    /**
     * When the resources are ready, replace the old flags.
     */
    private void initStateMonitor() {
        stateMonitor = new ResultNotifier();
        ResultNotifier.ResultListener resultListener = new ResultNotifier.ResultListener() {
            @Override
            public void onResult(int resultCode) {
                // Code 2 means a resource merge runs alongside the dex steps; any other code goes
                // straight to cleanupAfterMerge.
                if (2 == resultCode){
                    // While either the resource merge result or mergeState is still 0, return and
                    // wait for the other side to notify; for example, mergeState 1 with a
                    // controller result of 0 returns here.
                    if (0 == mergeController.resultCode || 0 == mergeState) {
                        return;
                    }
                    // Both are nonzero here, and any value other than 1 counts as failure. For
                    // example, a controller result of -1 deletes newRes.zip and marks the
                    // version's error state without installing. patchInfo must not be null at this
                    // point.
                    if (1 != mergeController.resultCode || 1 != mergeState) {
                        try {
                            File cacheNewResDir = patchEnv.newResDir;
                            FileUtils2.ensureDirectory(cacheNewResDir);
                            File zipFile = new File(cacheNewResDir, "newRes.zip");
                            FileUtils2.deleteFiles(zipFile, null);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PatchPreferences.setErrorState(context, patchInfo.version);
                        return;
                    }
                    // Both sides are 1 here, so the resource merge is released before install and
                    // cleanup.
                    mergeController.release();
                }
                cleanupAfterMerge();
            }
        };
        stateMonitor.resultListener = resultListener;
    }

    private void startMerge() {
        // The resource merge receives stateMonitor, the same notifier the dexopt step reports to,
        // so both sides meet in the listener from initStateMonitor.
        mergeController.configure(patchInfo, requestRecord, patchEnv, listener, stateMonitor);
        mergeController.runMerge();
    }

    private void mergePatch() {
        // enableMerge runs before the limit check. The "merge reported" flag makes the 107 event
        // go out only once over repeated refusals, while onFailure still fires each time.
        requestRecord.enableMerge();
        if (!isMergeAllowed()) {
            boolean hasReported = requestRecord.isMergeReported(context);
            boolean needReport = !hasReported;
            if (needReport) {
                requestRecord.setMergeReported(context, true);
            }
            notifyFailure(107,
                    "merge too many times, abort", needReport);
            return;
        }
        File originDir = patchEnv.tmpUnzipDir;
        File patchFile = new File(originDir, "patch.p");
        File targetDir = patchEnv.tmpUnzipDir;
        // PatchFileMerge reads patch.p from tmpUnzipDir and writes its output into that same
        // directory; on success the chain continues with mergeSo.
        PatchFileMerge patchFileMerge = new PatchFileMerge(patchFile,
                targetDir, new PatchTask.TaskCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                failPatch(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                mergeSo();
            }
        });
        BackgroundExecutor.execute(patchFileMerge);
    }

    private void applyPatch() {
        prepareInstall();
    }

    /**
     * Ensure the install environment available.
     */
    private void prepareInstall() {
        // Order: save version data, reset flags, store file records, then report 202.
        savePatchInfo();
        resetSpFlags();
        updateFileRecords();
        reportFailure(202, null);
    }

    private void updateFileRecords() {
        // Uses the version stored by setVersionAndType and records the validate flag, dex
        // signatures and odex digests for the files in the current patchEnv.
        int patchVersion = PatchPreferences.getPatchVersion(context);
        PatchValidator.setValidateFlag(context, patchVersion);
        PatchValidator.saveDexSignature(context, patchEnv.listDexFiles(), patchVersion);
        PatchValidator.saveOdexDigest(context, patchEnv.listDexOptFiles(), patchVersion);
    }

    private void deleteOldDirs() {
        // Removing tmpUnzipDir also deletes patch.p, so a later handlePatchInfo for the same
        // version downloads it again instead of reusing it.
        File tmpUnzipDir = patchEnv.tmpUnzipDir;
        FileUtils2.deleteFiles(tmpUnzipDir, null);
        File oldDexDir = patchEnv.oldDexDir;
        FileUtils2.deleteFiles(oldDexDir, null);
    }

    private void deleteStaleFiles() {
        File patchRootDir = patchEnv.patchRootDir;
        // Deletes each directory that listFilesSkippingNewest returns for patchRootDir with a
        // count of 2.
        File[] oldVersionDirs = FileUtils2.listFilesSkippingNewest(patchRootDir, 2);
        if (null != oldVersionDirs && oldVersionDirs.length > 0) {
            for (File oldDir : oldVersionDirs) {
                FileUtils2.deleteFiles(oldDir, null);
            }
        }
    }

    /**
     * Set the SharedPreferences flags which manage the logic.
     */
    private void resetSpFlags() {
        // The rollback flag and error state are set to -1 and the flag is enabled; an error state
        // of exactly 1 is kept.
        if (PatchPreferences.getRollbackFlag(context) != -1) {
            PatchPreferences.setRollbackFlag(context, -1);
        }
        if (!PatchPreferences.isFlagSet(context)) {
            PatchPreferences.setFlagEnabled(context, true);
        }
        if (PatchPreferences.getErrorState(context) != 1) {
            PatchPreferences.setErrorState(context, -1);
        }
    }

    private void savePatchInfo() {
        if (null == patchInfo) {
            return;
        }
        // Stores the signature under the version string, the channel as device key, and the last
        // version, after resetting resource flow and the version cache.
        requestRecord.resetResFlow();
        String key = String.valueOf(patchInfo.version);
        PatchPreferences.putVersionSignature(context, key, patchInfo.signature);
        PatchPreferences.setDeviceKey(context, AppInfoUtils.getChannel(context));
        PatchPreferences.resetVersionCache(context);
        PatchPreferences.setLastVersion(context, patchInfo.version);
    }

    private void notifyPatchInfo() {
        if (null == listener) {
            return;
        }
        // Fired only on the path that downloads a new patch file, not when a stored file is
        // reused.
        listener.onPatchReceived(patchInfo);
    }

    /**
     * Starts the resource merge when required, then merges the patch file.
     */
    public void checkAndMerge() {
        int version = patchEnv.patchVersion;
        // Version state 2 starts the resource merge in addition to the patch merge, which always
        // runs.
        if (2 == PatchPreferences.getVersionState(context, version)) {
            startMerge();
        }
        mergePatch();
    }

    /**
     * Notify time cost event to the listener.
     * @param eventCode The event code.
     * @param timeCost The time cost in milliseconds.
     */
    public void reportTimeEvent(int eventCode, long timeCost) {
        if (null == listener) {
            return;
        }
        listener.onTimeEvent(patchInfo, eventCode, timeCost);
    }

    /**
     * Called when a step of the patch flow fails.
     * @param errorCode The errorCode.
     * @param errorMessage The errorMessage.
     */
    public void failPatch(int errorCode, String errorMessage) {
        // Setting mergeState to -1 makes the state listener treat the dex side as failed.
        mergeState = -1;
        notifyFailure(errorCode, errorMessage, true);
    }

    public void handlePatchInfo(PatchPackageInfo pack) {
        // Three outcomes follow: a stored patch.p whose MD5 matches is merged directly; when
        // requestRecord blocks further downloads the step fails with code 6; otherwise the
        // listener is told about the package and the download starts.
        PatchPreferences.setVersionAndType(context, pack.version, pack.patchType);
        patchInfo = pack;
        requestRecord.setPatchInfo(pack);
        reloadPatchEnv(patchInfo.version);
        if (isPatchFileValid()) {
            checkAndMerge();
        } else if (requestRecord.isMergeBlocked()) {
            failPatch(6, "download to many times, forbid download patch");
        } else {
            notifyPatchInfo();
            downloadPatch(patchInfo);
        }
    }

    /**
     * Start to request patch info from server, parses repack and dex files.
     * @param listener The event handler.
     */
    void start(EventListener listener) {
        this.listener = listener;
        // A debug dex skips the server request entirely: it builds a local config, copies the dex
        // files and goes straight to dexopt through mergeDex.
        boolean findDebugFile = PatchInstallHelper.hasDebugDex(context);
        if (findDebugFile) {
            patchInfo = PatchInstallHelper.createPatchConfig(context);
            PatchPreferences.setVersionAndType(context, patchInfo.version, patchInfo.patchType);
            reloadPatchEnv(patchInfo.version);
            PatchInstallHelper.copyDexFiles(context, patchEnv);
            mergeDex();
            return;
        }
        // The OEM and interval checks end the run with code 6 and no event report, but
        // notifyFailure still cleans up and counts the attempt when a listener is set.
        if (isOemFirstStartup()) {
            String failMessage = "oem flow control, first startup, ignore";
            notifyFailure(6, failMessage, false);
            return;
        }
        if (!isRequestIntervalElapsed()) {
            String failMessage = "request patch info a moment ago, ignore";
            notifyFailure(6, failMessage, false);
            return;
        }
        String path = requestPath;
        PatchInfoTask patchInfoTask = new PatchInfoTask(context,
                path, patchEnv.patchRootDir, new PatchTask.TaskCallback<PatchPackageInfo>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                failPatch(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(PatchPackageInfo pack) {
                // A null package from PatchInfoTask fails with code 1.
                if (pack != null) {
                    handlePatchInfo(pack);
                } else {
                    String errorMsg = "null patchPackageInfo";
                    failPatch(1, errorMsg);
                }
            }
        });
        BackgroundExecutor.execute(patchInfoTask);
    }

    public void mergeSo() {
        LibraryInstallTask libraryInstallTask = new LibraryInstallTask(context, patchEnv, new PatchTask.TaskCallback() {
            @Override
            void onError(int errorCode, String errorMessage) {
                // Uses the same code 110 as releaseOldDex, so only the message prefix tells the
                // two failures apart.
                failPatch(110, "MergeSoTask error:" + errorMessage);
            }

            @Override
            void onSuccess(Object result) {
                releaseOldDex();
            }
        });
        BackgroundExecutor.execute(libraryInstallTask);
    }

    /**
     * Notify event to the listener.
     * @param eventCode The event code.
     * @param msg The event message.
     */
    public void reportEvent(int eventCode, String msg) {
        if (null == listener) {
            return;
        }
        listener.onEvent(patchInfo, eventCode, msg);
    }

    public void releaseOldDex() {
        OldDexReleaser dexReleaser = new OldDexReleaser(context, patchEnv, patchInfo, new PatchTask.TaskCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                failPatch(110, "old dex release error:" + errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                runDexVerify();
            }
        });
        BackgroundExecutor.execute(dexReleaser);
    }

    public void runDexVerify() {
        // A missing patchInfo fails with code 103. elapsedRealtime is monotonic, so the reported
        // 301 duration is not affected by wall-clock changes.
        if (patchInfo == null) {
            failPatch(103, "patchInfo is null, return");
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        DexMergeTask dexMergeTask = new DexMergeTask(context, patchEnv, patchInfo.newDexInfo, new PatchTask.TaskCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                failPatch(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                long timeCost = SystemClock.elapsedRealtime() - startTime;
                reportTimeEvent(301, timeCost);
                mergeDex();
            }
        });
        BackgroundExecutor.execute(dexMergeTask);
    }

    public void mergeDex() {
        // patchInfo must not be null here because its resultCode selects the boolean passed to
        // DexOptTask; a dexopt error fails with code 106.
        final long startTime = SystemClock.elapsedRealtime();
        DexOptTask dexOptTask = new DexOptTask(patchEnv.listDexFiles(),
                patchEnv.dexOptDir, patchEnv.libDir, patchInfo.resultCode == 1, new PatchTask.TaskCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                String msg = "mergePatchDex, dexopt fail:" + errorMessage;
                failPatch(106, msg);
            }

            @Override
            public void onSuccess(Object result) {
                long timeCost = SystemClock.elapsedRealtime() - startTime;
                reportTimeEvent(302, timeCost);
                // mergeState is set to 1 before notifyResult, so the state listener sees the dex
                // side as finished when it compares both sides.
                mergeState = 1;
                int version = patchEnv.patchVersion;
                int state = PatchPreferences.getVersionState(context, version);
                stateMonitor.notifyResult(state);
            }
        });
        BackgroundExecutor.execute(dexOptTask);
    }

    public void cleanupAfterMerge() {
        // The install records are written first, then tmpUnzipDir and oldDexDir are deleted, and
        // then older version directories.
        applyPatch();
        deleteOldDirs();
        deleteStaleFiles();
    }

    /**
     * The event listener which notify the status of this procedure to outside.
     */
    protected interface EventListener {
        /**
         * Event codes from this class include 204 after download, 107 for too many merges and 202
         * on install; time events carry codes 301 and 302 with durations in milliseconds.
         */
        void onEvent(PatchPackageInfo patchPackageInfo, int eventCode, String msg);
        void onTimeEvent(PatchPackageInfo patchPackageInfo, int eventCode, long timeCost);
        void onPatchReceived(PatchPackageInfo patchPackageInfo);
        void onError(PatchPackageInfo patchPackageInfo, int errorCode, String errorMsg);
        /**
         * Called by notifyFailure for each failed or skipped run, whereas onError only comes from
         * reportFailure.
         */
        void onFailure(PatchPackageInfo patchPackageInfo, int errorCode, String errorMsg);
    }
}
