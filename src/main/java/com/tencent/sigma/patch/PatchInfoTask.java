/*
 * Fetches the patch configuration by POSTing device data read from an asset to patchUrl. In the
 * response callback it parses the configuration and runs a fixed chain of checks: parse result,
 * blocked versions, open flag, on/off switch, diff method, patch type, version, dex match and
 * network/force install. The callback fills the inherited success, errorCode, errorMessage and
 * result fields and then calls notifyCallback. Error code 1 means the download failed, 205 means
 * patching was switched off, and 201 means this patch is ignored. The check methods read the
 * patchInfo field, so they are only meaningful after onSuccess has assigned it.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class PatchInfoTask extends PatchTask<PatchPackageInfo> {
    /**
     * Assigned inside the response callback; every check method below reads this field rather than
     * a parameter, except isNewPatch.
     */
    public PatchPackageInfo patchInfo;
    /**
     * Set only by setVersionDir and needed by savePatchInfo, so setVersionDir must run first.
     */
    private File patchDir;
    public Context context;
    private String patchUrl;
    private File patchRootDir;

    PatchInfoTask(Context context, String patchUrl, File patchRootDir, TaskCallback callback) {
        super(true, callback);
        this.context = context;
        this.patchUrl = patchUrl;
        this.patchRootDir = patchRootDir;
    }

    /**
     * Reuses the request's post-parameter map if it already has one, otherwise creates a new one;
     * the device data is sent under the "data" key.
     */
    private HttpRequest2 buildRequest(String deviceInfo) {
        HttpRequest2 request = new HttpRequest2("POST");
        Map<String, String> map;
        if (request.postParams == null) {
            map = new HashMap<>();
        } else {
            map = request.postParams;
        }
        map.put("data", deviceInfo);
        request.postParams = map;
        return request;
    }

    /**
     * Linear scan; a null or empty array gives false. Example: {3, 5} with value 5 returns true,
     * and with 4 returns false.
     */
    public static boolean containsInt(int[] array, int value) {
        if (array == null || array.length <= 0) {
            return false;
        }
        for (int i : array) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * The version number becomes the sub-directory name, for example version 12 under the root
     * gives root/12.
     */
    public void setVersionDir(int versionName) {
        this.patchDir = new File(this.patchRootDir, String.valueOf(versionName));
    }

    /**
     * Writes only when .patchInfo is absent, so the first response saved for a version is the one
     * that is kept.
     */
    public void savePatchInfo(String patchInfo) {
        File filePatchInfo = new File(this.patchDir, ".patchInfo");
        if (!filePatchInfo.exists()) {
            FileUtils2.writeFile(patchInfo, filePatchInfo);
        }
    }

    @Override
    boolean doWork() {
        String deviceInfo = FileUtils2.readAsset(this.context, AppInfoUtils.patchInfoAssetName);
        HttpRequest2 request = buildRequest(deviceInfo);
        request.sendAsync(this.context, this.patchUrl, new HttpRequest2.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                patchInfo = PatchConfigParser.parseConfig(response);
                // The parsed savePath must be exactly "0"; any other value, or a failed parse, is
                // treated as a parse error with code 201.
                if (patchInfo == null || !"0".equals(patchInfo.savePath)) {
                    success = false;
                    errorCode = 201;
                    errorMessage = "patchInfo parse error, ignore";
                } else {

                    // dexLengths is used here as a list of blocked version numbers. If it contains
                    // the locally stored version, patching is switched off with code 205. If it
                    // contains the offered patch version, only this patch is ignored with code
                    // 201. Both branches notify and return early, so the notify at the end of the
                    // callback does not run again.
                    if (patchInfo.dexLengths != null && patchInfo.dexLengths.length > 0) {
                        if (containsInt(patchInfo.dexLengths, PatchPreferences.getLocalVersion(context))) {
                            disablePatch();
                            success = false;
                            errorCode = 205;
                            errorMessage = "disable patch versionCode:" + patchInfo.version;
                            notifyCallback();
                            return;
                        } else if (containsInt(patchInfo.dexLengths, patchInfo.version)) {
                            success = false;
                            errorCode = 201;
                            errorMessage = "disable patch versionCode:" + patchInfo.version;
                            notifyCallback();
                            return;
                        }
                    }
                    if (patchInfo.openFlag == null || patchInfo.openFlag.isEmpty()) {
                        success = false;
                        errorCode = 201;
                        errorMessage = "patchInfo parse error, ignore";
                    } else {
                        // The raw response is saved under the version directory before the open
                        // check, so a configuration that turns patching off is still saved.
                        setVersionDir(patchInfo.version);
                        savePatchInfo(response);
                        if (!isPatchEnabled()) {
                            disablePatch();
                            success = false;
                            errorCode = 205;
                            errorMessage = "disable all patch";
                        } else {
                            // An open configuration switches the local preference back on if an
                            // earlier response had disabled it.
                            if (!PatchPreferences.isEnabled(context)) {
                                PatchPreferences.setEnabled(context, true);
                            }
                            if (!isDiffMethodSupported()) {
                                success = false;
                                errorCode = 201;
                                errorMessage = "diff method not support, ignore";
                            } else if (!isPatchTypeSupported()) {
                                success = false;
                                errorCode = 201;
                                errorMessage = "patch type not support, ignore";
                            } else if (!isNewPatch(patchInfo)) {
                                success = false;
                                errorCode = 201;
                                errorMessage = "no new patch, ignore";
                            } else if (!isDexMatch()) {
                                success = false;
                                errorCode = 201;
                                errorMessage = "not for this apk, ignore";
                            } else if (shouldInstall()) {
                                result = patchInfo;
                                success = true;
                            } else {
                                success = false;
                                errorCode = 201;
                                errorMessage = "not forceInstall, ignore";
                            }
                        }
                    }
                }
                notifyCallback();
            }

            @Override
            public void onFailure(int statusCode, String error) {
                success = false;
                errorCode = 1;
                errorMessage = "download patchInfo error";
                notifyCallback();
            }
        });
        // Always false because the real outcome arrives later through the callback and
        // notifyCallback.
        return false;
    }

    /**
     * Requires a strictly higher version. With local version 3, a patch at version 3 gives false
     * and one at version 4 gives true.
     */
    public boolean isNewPatch(PatchPackageInfo patchInfo) {
        boolean z = false;
        if (patchInfo == null) {
            return false;
        }
        if (patchInfo.version > PatchPreferences.getLocalVersion(this.context)) {
            z = true;
        }
        return z;
    }

    /**
     * Stored dex info is cleared only when patching was enabled; the enabled flag is then set to
     * false in either case.
     */
    public void disablePatch() {
        if (PatchPreferences.isEnabled(this.context)) {
            AppInfoUtils.clearDexInfo(this.context);
        }
        PatchPreferences.setEnabled(this.context, false);
    }

    /**
     * Every key in the APK's dex map must have an equal value in the patch's map. Keys found only
     * in the patch map are not checked. Example: APK {classes.dex: a} against patch {classes.dex:
     * a, classes2.dex: b} gives true. An empty or missing patch map fails.
     */
    public boolean isDexMatch() {
        Map<String, String> dexInfo = AppInfoUtils.getApkDexInfo(this.context);
        if (dexInfo == null || this.patchInfo == null || this.patchInfo.oldDexInfo == null || this.patchInfo.oldDexInfo.isEmpty()) {
            return false;
        }
        Map<String, String> oldDexInfo = this.patchInfo.oldDexInfo;
        for (String key : dexInfo.keySet()) {
            if (!TextUtils.equals((String) dexInfo.get(key), (String) oldDexInfo.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Installs on Wi-Fi, or on any network when the configuration sets forceInstall.
     */
    public boolean shouldInstall() {
        if (this.patchInfo == null) {
            return false;
        }
        return NetStatusReceiver.isWifi() || this.patchInfo.forceInstall;
    }

    /**
     * Only diff method 1 is accepted.
     */
    public boolean isDiffMethodSupported() {
        boolean z = false;
        if (this.patchInfo == null) {
            return false;
        }
        if (this.patchInfo.diffMethod == 1) {
            z = true;
        }
        return z;
    }

    /**
     * Patch types 1 and 2 are accepted; any other value is rejected.
     */
    public boolean isPatchTypeSupported() {
        boolean z = false;
        if (this.patchInfo == null) {
            return false;
        }
        if (this.patchInfo.patchType == 1 || this.patchInfo.patchType == 2) {
            z = true;
        }
        return z;
    }

    /**
     * Reads the on/off switch from the parsed configuration; with no configuration the answer is
     * off.
     */
    public boolean isPatchEnabled() {
        if (this.patchInfo == null) {
            return false;
        }
        return this.patchInfo.open;
    }

}
