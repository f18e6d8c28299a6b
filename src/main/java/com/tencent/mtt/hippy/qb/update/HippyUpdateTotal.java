/*
 * Supplies the full-package steps of an update for one server module entry. Every value comes from
 * stTotalPkg, and the patch step is a no-op that reports success.
 */
package com.tencent.mtt.hippy.qb.update;

import android.text.TextUtils;

import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.hippy.qb.update.MTT.JsBundleModule;

import java.io.File;

/**
 * 全量更新
 *
 */
public class HippyUpdateTotal extends HippyUpdateBase {

    HippyUpdateTotal(JsBundleModule jsBundleModule) {
        super(jsBundleModule);
    }

    /**
     * Succeeds only when the file's MD5 equals stTotalPkg.sMd5. TextUtils.equals also treats two
     * nulls as equal. The message carries both values.
     */
    @Override
    Result checkFileMd5(File file) {
        String fileMd5 = Md5Utils.getMD5(file);
        boolean safe = TextUtils.equals(mJsbundleInfoByModule.stTotalPkg.sMd5, fileMd5);
        return new Result(safe,
                "fileMD5:" + fileMd5 + " sTotalPkgMd5:" + mJsbundleInfoByModule.stTotalPkg.sMd5);
    }

    @Override
    String getDownLoadFileName() {
        // Module name plus version code, for example module home at version 12 gives home12.zip.
        return mJsbundleInfoByModule.sModuleName + mJsbundleInfoByModule.iVersionCode + ".zip";
    }

    @Override
    String getDownloadFilePath() {
        return HippyFileUtils.getHippyZipFilePath().getAbsolutePath();
    }

    @Override
    long getFileSize() {
        return mJsbundleInfoByModule.stTotalPkg.iSize;
    }

    /**
     * An https URL is rewritten to http, and any other URL is returned unchanged.
     */
    @Override
    String getHttpDownloadUrl() {
        // 全量更新允许http更新
        if (UrlUtils.isHttpsUrl(mJsbundleInfoByModule.stTotalPkg.sUrl)) {
            return mJsbundleInfoByModule.stTotalPkg.sUrl.replace("https://", "http://");
        }
        return mJsbundleInfoByModule.stTotalPkg.sUrl;
    }

    @Override
    String getHttpsDownloadUrl() {
        return mJsbundleInfoByModule.stTotalPkg.sUrl;
    }

    @Override
    Result patch(File diffFile, int oldVersion) {
        // 全量更新仅有全量文件不需要diff包解压过程，固直接返回true
        return new Result(true, "");
    }

    /**
     * Extracts into the directory for this module name and version code.
     */
    @Override
    HippyFileUtils.ZipResult unzipFile(File unzipFile) {

        return HippyFileUtils.unZipFile(unzipFile.getAbsolutePath(),
                HippyFileUtils.getModuleDir(mJsbundleInfoByModule.sModuleName,
                        mJsbundleInfoByModule.iVersionCode).getAbsolutePath());
    }
}
