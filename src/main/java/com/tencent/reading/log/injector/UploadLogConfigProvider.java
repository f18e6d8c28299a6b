/*
 * Supplies the logging module, through IUploadLogConfigProvider, with values from the app:
 * remote-config upload URLs, boot flags that pick log backends, the process name, device, user and
 * install identifiers, and toast output. Each getter delegates to an app singleton or static
 * helper, and no state is held here. The public generateUploadFileLogRequest overloads only
 * forward to the two private builders. Both builders create gzip multipart POST requests tagged
 * HttpTag.UPLOAD_FILE. They attach the file only when it is an existing regular file with
 * non-empty content; otherwise the request is still returned, just with no file part.
 */
package com.tencent.reading.log.injector;

import android.content.Context;

import com.tencent.mid.api.MidService;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.injectee.IUploadLogConfigProvider;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.push.huawei.HuaweiPushUtil;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.startup.boot.BootSettings;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.MultipartUploadRequest;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.utils.AppInfoUtils;
import com.tencent.thinker.basecomponent.base.webview.ChromeVersionUtils;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.io.File;

public class UploadLogConfigProvider implements IUploadLogConfigProvider {
    /**
     * Builds the user-log request. The identity headers (device ID, uin, encoded uin or openid,
     * app type, and the channel as ua) are added before the file check, so they are sent even when
     * no file part is attached. file must be non-null, since file.exists() is called on it
     * directly.
     */
    private SignedRequest buildUploadLogRequest(String url, File file, String localImagePath) {
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest();
        multipartUploadRequest.gzip = true;
        multipartUploadRequest.sort = "MULTI_POST";
        multipartUploadRequest.tag = HttpTag.UPLOAD_FILE;
        multipartUploadRequest.setUrl(url);
        multipartUploadRequest.mJsonParser = null;
        String interceptedImei = DeviceIdentities.getInterceptedImei();
        String uin = UserInfoManager.getInstance().getUserInfo().getUin();
        String encodeUinOrOpenid = UserInfoManager.getInstance().getUserInfo().getEncodeUinOrOpenid();
        multipartUploadRequest.addHeadParams("deviceID", interceptedImei);
        multipartUploadRequest.addHeadParams("QQ", uin);
        multipartUploadRequest.addHeadParams("openID", encodeUinOrOpenid);
        multipartUploadRequest.addHeadParams("apptype", "android");
        multipartUploadRequest.addHeadParams("ua", AppInfoUtils.getChannel());
        // A missing path or a directory skips the attachment, and the request is returned with
        // neither a file part nor localImagePath set.
        if (file.exists() && file.isFile()) {
            byte[] readAllBytes = FileUtil2.readAllBytes(file);
            // A failed read (null) or a zero-byte log file (length 0) also leaves the request
            // without a file part.
            if (readAllBytes != null && readAllBytes.length > 0) {
                multipartUploadRequest.setUpFile(readAllBytes, "userlog", file.getName());
                multipartUploadRequest.localImagePath = localImagePath;
            }
        }
        return multipartUploadRequest;
    }

    // The two extra string parameters are accepted but not used here.
    private SignedRequest buildUploadFileRequest(String url, File file, String extra, String extraDetail, String localImagePath, boolean showTips) {
        // Unlike buildUploadLogRequest, this adds no identity headers and sends the file under the
        // form field client_log instead of userlog.
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest();
        multipartUploadRequest.gzip = true;
        multipartUploadRequest.sort = "MULTI_POST";
        multipartUploadRequest.tag = HttpTag.UPLOAD_FILE;
        multipartUploadRequest.setUrl(url);
        multipartUploadRequest.mJsonParser = null;
        if (file.exists() && file.isFile()) {
            byte[] readAllBytes = FileUtil2.readAllBytes(file);
            if (readAllBytes != null && readAllBytes.length > 0) {
                multipartUploadRequest.setUpFile(readAllBytes, "client_log", file.getName());
                multipartUploadRequest.localImagePath = localImagePath;
                // showTips is applied only together with the file, so a request without a file
                // keeps the default showtips value.
                multipartUploadRequest.showtips = showTips;
            }
        }
        return multipartUploadRequest;
    }

    @Override
    public boolean isHuaWeiDevice() {
        return HuaweiPushUtil.isEmui();
    }

    /**
     * Reads a different remote-config field than getUpLogsUrl, which uses getUploadUrl.
     */
    @Override
    public String getLogAutoUploadUrl() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getLogAutoUploadUrl();
    }

    /**
     * This flag and getUseNormalLog are read separately from BootSettings, and nothing here makes
     * them exclusive.
     */
    @Override
    public boolean getUseXlog() {
        return BootSettings.isUseXlog();
    }

    @Override
    public boolean getUseNormalLog() {
        return BootSettings.isUseNormalLog();
    }

    @Override
    public String getCurrentProcessName() {
        return AppUtils2.getCurrentProcessName();
    }

    @Override
    public String getOmgId() {
        return OmgIdManager.getInstance().getOmgId();
    }

    @Override
    public String getOmgBizId() {
        return OmgIdManager.getInstance().getOmgBizId();
    }

    @Override
    public int getHwOsVersionCode() {
        return HuaweiPushUtil.getHuaweiPushVersionCode();
    }

    @Override
    public String getEMUIVersionStr() {
        return HuaweiPushUtil.getEmuiVersion();
    }

    @Override
    public int getChromeVersion() {
        return ChromeVersionUtils.getSavedChromeVersion();
    }

    @Override
    public String getUUID() {
        return ConfigPrefs.getGlobalUuid();
    }

    @Override
    public String getMid(Context context) {
        return MidService.getMid(context);
    }

    /**
     * Fetches the debug helper service through its PROXY on every call.
     */
    @Override
    public String getBlockLogPath() {
        return DebugHelperService.PROXY.get().getBlockLogPath();
    }

    @Override
    public String getUpLogsUrl() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getUploadUrl();
    }

    /**
     * Returns an empty string rather than null when the user info is not available; getUserInfo()
     * is fetched twice, once for the check and once for the key.
     */
    @Override
    public String getUserCacheKey() {
        return UserInfoManager.getInstance().getUserInfo().isAvailable() ? UserInfoManager.getInstance().getUserInfo().getUserCacheKey() : "";
    }

    /**
     * The three-argument overload builds the userlog request with identity headers; the
     * six-argument one builds the client_log request with showTips.
     */
    @Override
    public SignedRequest generateUploadFileLogRequest(String url, File file, String localImagePath) {
        return buildUploadLogRequest(url, file, localImagePath);
    }

    @Override
    public SignedRequest generateUploadFileLogRequest(String url, File file, String extra, String extraDetail, String localImagePath, boolean showTips) {
        return buildUploadFileRequest(url, file, extra, extraDetail, localImagePath, showTips);
    }

    /**
     * The same HttpTag.UPLOAD_FILE value that both builders set as the request tag, returned as a
     * string.
     */
    @Override
    public String getUploadFileHttpTag() {
        return String.valueOf(HttpTag.UPLOAD_FILE);
    }

    @Override
    public void showTipsWarning(String message) {
        ToastHelper.getInstance().showSuccess(message);
    }

    @Override
    public void showTipsError(String message) {
        ToastHelper.getInstance().showDefault(message);
    }
}
