/*
 * Mutable holder for one patch package: versions, download path, URL and checksums, type and diff
 * flags, dex lengths, and maps of old and new dex info.
 */
package com.tencent.sigma.patch;

import java.util.HashMap;
import java.util.Map;

class PatchPackageInfo {
    int version;
    int baseVersion;
    boolean forceInstall;
    /**
     * String fields start empty rather than null.
     */
    String savePath = "";
    String url = "";
    String md5 = "";
    String signature = "";
    int resultCode;
    int diffMethod;
    int patchType;
    boolean open;
    int[] dexLengths;

    Map<String, String> oldDexInfo = new HashMap<>();
    Map<String, String> newDexInfo = new HashMap<>();

    @Override
    public String toString() {
        // Omits savePath, signature, baseVersion, resultCode and dexLengths.
        return "PatchPackageInfo{" +
                "mUrl='" + url + '\'' +
                ", mMd5='" + md5 + '\'' +
                ", mVersion=" + version +
                ", mIsForceInstall=" + forceInstall +
                ", mDiffMethod=" + diffMethod +
                ", mPatchType=" + patchType +
                ", isOpen=" + open +
                ", mOldDexInfo=" + oldDexInfo +
                ", mNewDexInfo=" + newDexInfo +
                '}';
    }
}
