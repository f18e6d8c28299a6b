/*
 * Contract, marked with the @Service annotation, through which the log module obtains app-specific
 * values: identifiers, upload endpoints, device and browser version data, and switches choosing
 * the log backends. It also supplies builders for signed upload requests and hooks for showing
 * error or warning tips.
 */
package com.tencent.reading.log.injectee;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.renews.network.http.request.SignedRequest;

import java.io.File;

@SuppressWarnings("all")
@Service
public interface IUploadLogConfigProvider {
    String getUserCacheKey();

    String getCurrentProcessName();

    String getUUID();

    String getMid(Context context);

    String getLogAutoUploadUrl();

    String getUpLogsUrl();

    int getHwOsVersionCode();

    int getChromeVersion();

    String getOmgId();

    String getOmgBizId();

    String getEMUIVersionStr();

    boolean isHuaWeiDevice();

    boolean getUseXlog();

    boolean getUseNormalLog();

    SignedRequest generateUploadFileLogRequest(String openId, File outputFile, String uin);

    SignedRequest generateUploadFileLogRequest(String url, File zipFile, String tag, String title, String content, boolean useAlternateApi);

    String getBlockLogPath();

    String getUploadFileHttpTag();

    void showTipsError(String msg);

    void showTipsWarning(String msg);
}
