/*
 * Decides at startup whether a stored hot patch may be loaded, then loads it. tryLoadPatch applies
 * two gates. When the first gate fails (debug mode on, patch outdated, or no pending patch), every
 * patch file and preference is discarded. When the second gate fails (applied flag unset,
 * validation failed, or load failures recorded), loading is only refused, though a failed
 * validation also rolls the patch back. When both gates pass, loadPatch applies resources and dex,
 * or dex alone, according to the stored load mode. Directories and the patch version come from the
 * PatchDirectories instance fetched in the constructor.
 */
package com.tencent.sigma.patch;

import android.content.Context;

import java.io.File;

class PatchLoader {
    PatchDirectories patchConfig;
    Context context;

    PatchLoader(Context appContext) {
        this.context = appContext;
        // patchConfig must be set before any other call, because every method that touches patch
        // directories or the patch version reads it.
        loadConfig();
    }

    /**
     * Returns false when loading throws. The failure is recorded and resource state is reset on
     * every failure.
     */
    private boolean loadPatch(boolean event) {
        try {
            int curPatchVer = patchConfig.patchVersion;
            int loadMode = PatchPreferences.getLoadMode(context, curPatchVer);
            boolean shouldOptDex = PatchPreferences.isDexOptNeeded(context, curPatchVer);

            PatchDexLoader.resetState();

            switch (loadMode) {
                // Mode 2 patches resources before loading dex; every other value, including an
                // unknown one, loads dex only.
                case 2:
                    PatchResourceLoader.applyResourcePatch(context, patchConfig);
                    PatchDexLoader.loadPatch(context, patchConfig, shouldOptDex, event);
                    break;
                default:
                    PatchDexLoader.loadPatch(context, patchConfig, shouldOptDex, event);
                    break;
            }
        } catch (Throwable e) {
            logLoadError(e);
            resetPatchState();
            return false;
        }
        return true;
    }

    private void loadConfig() {
        patchConfig = PatchDirectories.getInstance(context);
    }

    void startFromStartup() {
        HotPatchService.launch(context, "from_startup");
    }

    void logLoadError(Throwable e) {
        // Errors while recording are swallowed, so loadPatch can still reset resource state and
        // return false.
        try {
            int patchVer = patchConfig.patchVersion;
            String errorMessage = "loadPatch error ! patchVer:" + patchVer + " errorMsg:" + e.getMessage();
            PatchPreferences.recordLoadFailure(context, patchVer);
            PatchPreferences.saveErrorMessage(context, errorMessage);
        } catch (Throwable ignored) {

        }
    }

    boolean isPatchValid() {
        int patchVer = PatchPreferences.getPatchVersion(context);
        // A version of 0 or below means no patch; rollbackPatch writes 0, so after a rollback this
        // returns false without validating again.
        if (patchVer <= 0) {
            return false;
        }

        boolean isValidatePassed = PatchValidator.isValidationPassed(context, patchVer);
        if(!isValidatePassed) {
            rollbackPatch();
            return false;
        }
        return true;
    }

    boolean tryLoadPatch(boolean isLaunchScene) {
        // The checks short-circuit in order (debug mode first), and a failure of any of them
        // removes preferences, digest state and the patch directory.
        boolean permitLoad = !isPatchBlocked() &&
                !isPatchOutdated() &&
                hasPendingPatch();
        if (!permitLoad) {
            discardPatch();
            return false;
        }

        // Failing here leaves the files in place; any load failure count above 0 keeps this patch
        // from loading.
        permitLoad = isPatchApplied() && isPatchValid() && PatchPreferences.getLoadFailCount(context) <= 0;
        if (!permitLoad) {
            return false;
        }

        return loadPatch(isLaunchScene);
    }

    void resetPatchState() {
        PatchResourceLoader.resetResourceState();
    }

    /**
     * 旧版本的基线包大于patch版本，丢弃当前所有的Patch信息
     */
    boolean isPatchOutdated() {
        int patchVer = PatchPreferences.getPatchAppVersion(context);
        // -1 means no app version was recorded for the patch; example: recorded 100 and current
        // 101 makes the patch outdated and discarded, while a current 100 keeps it.
        return patchVer != -1 && AppInfoUtils.getVersionCode(context) > patchVer;
    }

    void discardPatch() {
        PatchPreferences.clearPatchPrefs(context);
        PatchFlowControl.clearResFlowControl(context);

        File hotpatchDir = patchConfig.hotpatchDir;
        // The suffix is appended to the directory path itself, so the backup is a sibling named
        // after the directory plus the current milliseconds and "_old"; renaming first frees the
        // original path at once, while the slower recursive delete runs on the background
        // executor.
        final File backup = new File(hotpatchDir.getPath() + System.currentTimeMillis() + "_old");
        hotpatchDir.renameTo(backup);

        PatchValidator.clearDigestPrefs(context);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils2.deleteFiles(backup, null);
            }
        });

    }

    boolean isPatchBlocked() {
        return AppInfoUtils.isDebugModeEnabled(context);
    }

    void rollbackPatch() {

        final File patchRootDir = patchConfig.patchRootDir;
        final File backup = new File(patchRootDir.getPath() + System.currentTimeMillis() + "_old");
        patchRootDir.renameTo(backup);

        // Writing 0 makes isPatchValid return false on later calls without running validation
        // again.
        PatchPreferences.setPatchVersion(context, 0);

        PatchValidator.setValidateFlag(context, patchConfig.patchVersion);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils2.deleteFiles(backup, null);
            }
        });
    }

    boolean hasPendingPatch() {
        return PatchPreferences.hasPendingPatch(context);
    }

    boolean isPatchApplied() {
        return PatchPreferences.readAppliedFlag(context);
    }


}
