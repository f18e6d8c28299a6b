/*
 * Updates a JS bundle module from a binary diff instead of a full package. The download name, size
 * and URLs come from the module's stDiffPkg entry, and the file is stored in the SD-card Hippy
 * patch directory. After download, checkFileMd5 checks the diff against sMd5. patch then rebuilds
 * the new version's zip from the installed version's compact zip, going through an intermediate
 * qar file and bspatch. unzipFile extracts that rebuilt zip into the new version's module
 * directory, and each patch stage reports progress through HippyUpdateMonitor and failures through
 * HippyReportManager with its own error code.
 */
package com.tencent.mtt.hippy.qb.update;

import android.text.TextUtils;

import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.browser.patch.tool.ActivityHelper;
import com.tencent.mtt.hippy.qb.update.MTT.JsBundleModule;
import com.tencent.mtt.hippy.update.tool.QarFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 表示对应的JSBundle包更新用的是差量包更新
 */
public class HippyUpdateDiff extends HippyUpdateBase {

    HippyUpdateDiff(JsBundleModule jsbundleInfo) {
        super(jsbundleInfo);
    }

    /**
     * Module name followed directly by the target version, e.g. module home at version 12 gives
     * home12.data.
     */
    @Override
    String getDownLoadFileName() {
        //差量包文件名以.data结尾
        return mJsbundleInfoByModule.sModuleName + mJsbundleInfoByModule.iVersionCode + ".data";
    }

    @Override
    void cleanFileIfNeed(File downFile) {
        // The diff is deleted outright; the boolean from delete is ignored, so a file that cannot
        // be removed stays in place.
        downFile.delete();
    }

    @Override
    long getFileSize() {
        // Size of the diff package, not of the full bundle.
        return mJsbundleInfoByModule.stDiffPkg.iSize;
    }

    @Override
    String getHttpDownloadUrl() {
        String httpsUrl = mJsbundleInfoByModule.stDiffPkg.sUrl;
        if (UrlUtils.isHttpsUrl(httpsUrl)) {
            return httpsUrl.replace("https://", "http://");
        } else {
            return httpsUrl;
        }
    }

    @Override
    String getHttpsDownloadUrl() {
        return mJsbundleInfoByModule.stDiffPkg.sUrl;
    }

    @Override
    String getDownloadFilePath() {
        return HippyFileUtils.getSDCardHippyPatch().getAbsolutePath();
    }

    @Override
    Result patch(File downFile, int inModuleVersion) {
        // Error codes: 501 when the old qar cannot be built, 500 when bspatch fails, 503 when the
        // patched qar hash differs, and 502 when the zip restore fails or anything throws. Every
        // failure path falls through to the final Result(false, "").
        String errorCode = "";
        try {
            QarFile qarFileTemp = new QarFile();
            // 本地旧版本模块的zip文件，用于生成旧的qar文件
            File createOldQarFile = HippyFileUtils.getCompactModuleZipFile(mJsbundleInfoByModule.sModuleName, inModuleVersion);
            // patch后的qar恢复成的新版本zip文件
            File oldFile = HippyFileUtils.getModuleZipFile(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.iVersionCode);
            // Both intermediate qar paths are fixed per module, so a later patch of the same
            // module overwrites them.
            String oldPathFile = HippyFileUtils.getSDCardHippyPatch() + "/old" + mJsbundleInfoByModule.sModuleName +".qar";
            String newPatchedFile = HippyFileUtils.getSDCardHippyPatch() + "/new" + mJsbundleInfoByModule.sModuleName +".qar";
            // The old qar is built only from a non-empty compact zip of the installed version
            // inModuleVersion; createQar runs only after the first two checks pass.
            if (createOldQarFile.exists() && createOldQarFile.length() > 0
                    && qarFileTemp.createQar(createOldQarFile.getAbsolutePath(), oldPathFile)) {

                HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块创建qar文件成功");
                //打patch,得到新的qar
                ActivityHelper activityHelper = new ActivityHelper();
                // Applies the downloaded diff to the old qar and writes the result to
                // newPatchedFile.
                boolean patchSuc = activityHelper.doPatch(oldPathFile, newPatchedFile,downFile.getAbsolutePath());
                if (patchSuc) {

                    HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块patchqar文件成功");
                    String md5QarFile = Md5Utils.getMD5(new File(newPatchedFile));
                    // Checks the whole patched qar against sTotalPkgMd5, the full-package hash,
                    // unlike checkFileMd5, which checks the diff itself against sMd5.
                    if (TextUtils.equals(md5QarFile, mJsbundleInfoByModule.stDiffPkg.sTotalPkgMd5)) {

                        HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块校验patch过后qar文件md5成功");
                        //恢复成zip
                        boolean restoreResult = qarFileTemp.restoreQar(newPatchedFile, oldFile.getAbsolutePath());
                        if (restoreResult) {
                            HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块qar恢复成zip文件成功");
                            return new Result(true, "bspatch  sucess");
                        } else {
                            errorCode = "502";
                            HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, errorCode);
                            HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块qar恢复成zip文件失败");
                        }
                    } else {
                        errorCode = "503";
                        Map<String, String> params = new HashMap<>();
                        // Both hashes go into extraData so the mismatch is visible in the report.
                        params.put("extraData", "bsPatch.patch md5 failed qarFileMd5:" + md5QarFile + " stDiffPkg.sTotalPkgMd5:" + mJsbundleInfoByModule.stDiffPkg.sTotalPkgMd5);
                        HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, errorCode, params);
                        HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName +
                                "模块校验patch过后qar文件md5失败" + " qarFileMd5 : " + md5QarFile + " mJsbundleInfoByModule.stDiffPkg.sTotalPkgMd5:" +
                                mJsbundleInfoByModule.stDiffPkg.sTotalPkgMd5);
                    }
                } else {
                    Map<String, String> params = new HashMap<>();

                    //patch本地qar失败了
                    errorCode = "500";
                    params.put("extraData", " bsPatch.doPatch 失败");
                    HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块patchqar文件失败 bsPatch.doPatch 失败");
                    HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, errorCode, params);

                    //获取需要上报的参数
                    String fileMd5 = Md5Utils.getMD5(new File(oldPathFile));
                    // These version and hash fields are gathered for uploadError together with
                    // both qar paths, after the beacon report has been sent.
                    params.put("oldjsversion", UpdateHelper.getInstance().getVersion(mJsbundleInfoByModule.sModuleName));
                    params.put("newjsversion", mJsbundleInfoByModule.iVersionCode + "");
                    params.put("difTotalMdf", mJsbundleInfoByModule.stDiffPkg.sTotalPkgMd5);
                    params.put("fileMd5", fileMd5);
                    uploadError(params, oldPathFile, createOldQarFile.getAbsolutePath());
                }
            } else {
                errorCode = "501";
                // The message records whether the compact zip has content; false covers both a
                // missing file and an empty one.
                HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块创建qar文件失败 更新的zip文件大小大于0？" + (createOldQarFile.length() > 0));
                HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, errorCode);
            }
        } catch (Throwable e) {
            Map<String, String> params = new HashMap<>();
            params.put("extraData", e.getMessage());
            // Any throwable, including one from the md5 or file helpers, is reported as 502 with
            // its message, the same code as a failed restore.
            HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, "502", params);
        }

        return new Result(false, "");
    }

    void uploadError(Map<String, String> params, String oldPathFile, String createOldQarFile) {
    }

    @Override
    Result checkFileMd5(File downFile) {
        String downFileMd5 = Md5Utils.getMD5(downFile);
        String msg = "filemd5:" + downFileMd5 + " sDiffPkgMd5:" + mJsbundleInfoByModule.stDiffPkg.sMd5;
        // The message carries both hashes whether or not they match.
        return new Result(TextUtils.equals(mJsbundleInfoByModule.stDiffPkg.sMd5, downFileMd5), msg);
    }

    @Override
    HippyFileUtils.ZipResult unzipFile(File downFile) {
        // downFile is not used. This extracts the zip that patch restored for iVersionCode into
        // that version's module directory, so it only finds input after patch has succeeded.
        File oldFile = HippyFileUtils.getModuleZipFile(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.iVersionCode);
        return HippyFileUtils.unZipFile(oldFile.getAbsolutePath(), HippyFileUtils.getModuleDir(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.iVersionCode).getAbsolutePath());
    }
}
