/*
 * Static helpers for turning an ad click into a jump. One builds a URL-encoded anti-spam payload.
 * One tags the click URL with a target that depends on whether a particular app package is
 * installed. One launches the SDK delegate activity for a video ceiling or full-screen detail
 * page. handleVideoCeilingJump calls appendTargetParam when it has no open URL, and packs the ad
 * JSON, ad position, video playback state and trace ids into Intent extras. Errors are logged, and
 * a failed launch is also reported through ClickEventReporter.
 */
package com.qq.e.comm.plugin.base.ad.clickcomponent.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkdownloader.ApkDownloadHelper;
import com.qq.e.comm.plugin.base.ad.AntiInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.report.ClickEventReporter;
import com.qq.e.comm.plugin.util.AdTypeUtils;
import com.qq.e.comm.plugin.util.HexUtils;
import com.qq.e.comm.plugin.util.JsonUtils;
import com.qq.e.comm.plugin.util.PackageUtils;
import com.qq.e.comm.plugin.util.UrlUtils;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.tg.cfg.VideoResultReceiver;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ClickJumpHelper {

    /**
     * Puts the action type, count and referer into AntiInfo, serializes it to JSON and URL-encodes
     * that as UTF-8. If serializing or encoding throws, it returns null, so callers must accept a
     * null result.
     */
    public static String buildAntiInfo(int actionType, int count, String referer) {
        AntiInfo antiInfoModel = new AntiInfo();
        antiInfoModel.getParams().setActionType(actionType);
        antiInfoModel.getParams().setCount(count);
        antiInfoModel.getParams().setReferer(referer);
        String urlEncodeAntiInfo = null;
        try {
            GDTLogger.d("anti info:" + antiInfoModel.toJsonString());
            // URL-encoding makes the JSON safe to use as a query value: a space becomes '+', and
            // braces and quotes become percent escapes.
            urlEncodeAntiInfo = URLEncoder.encode(antiInfoModel.toJsonString(), "UTF-8");
        } catch (Exception e) {
            GDTLogger.w("Get anti failed:" + e);
        }
        return urlEncodeAntiInfo;
    }

    public static String appendTargetParam(JSONObject adJO, String contentUrl) {
        // Empty ad JSON or an empty URL gives null rather than the input URL, so a caller that
        // passes the result on will pass null.
        if (!JsonUtils.isNotEmpty(adJO) || TextUtils.isEmpty(contentUrl)) {
            return null;
        }
        // Only ads that AdTypeUtils recognizes get the extra "target" parameter; every other URL
        // is returned unchanged apart from being logged.
        if (AdTypeUtils.isJdAd(adJO)) {
            // Open in the JD app when it is installed, otherwise fall back to the web page
            String target;
            if (PackageUtils.isAppInstalled(GDTADManager.getInstance().getAppContext(), "com.jingdong.app.mall")) {
                target = "jdapp";
            } else {
                target = "jdurl";
            }
            contentUrl = UrlUtils.appendParam(contentUrl, "target", target);
        }
        GDTLogger.d(String.format("length = %d ; url = %s",
                TextUtils.isEmpty(contentUrl) ? 0 : contentUrl.length(), contentUrl));
        return contentUrl;
    }

    public static boolean handleVideoCeilingJump(Context context, ClickInfo clickInfo, boolean isVideoCeiling, String openUrl) {
        // The jump proceeds only if context, clickInfo and the video detail info are present and
        // the extra jump info carries no data; otherwise it returns false and nothing is launched.
        if ((context == null) || (clickInfo == null) ||
                !(clickInfo.getExtraJumpInfo() == null || clickInfo.getExtraJumpInfo().data == null)
                || clickInfo.getVideoDetailInfo() == null) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(GDTADManager.getInstance().getAppContext(),
                    HexUtils.getDelegateActivityClassName());
            // NEW_TASK lets the start succeed when the context is not an Activity, such as an
            // application context; without it, starting from such a context throws. CLEAR_TASK is
            // added only when the ad data asks for it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (clickInfo.getAdData() != null && clickInfo.getAdData().needClearTask()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.putExtra("appid", GDTADManager.getInstance().getAppStatus().getAPPID());
            intent.putExtra("gdt_activity_delegate_name",
                    isVideoCeiling ? "videoCeiling" : "fullScreenDetail");
            // The need_gesture_back key is sent only when the SDK version code is at least 270;
            // for older codes the extra is missing altogether.
            if (SDKStatus.getSDKVersionCode() >= 270) {
                intent.putExtra("need_gesture_back",
                        clickInfo.getAdData() != null ? clickInfo.getAdData().needGestureBack() : false);
            }
            intent.putExtra("as", clickInfo.getClickParams().getAntiSpam());
            intent.putExtra("data", clickInfo.getAdJson().toString());
            intent.putExtra("posId", clickInfo.getAdPosInfo().posId);
            intent.putExtra("adThreadId", clickInfo.getAdPosInfo().adThreadId);
            intent.putExtra("detailPageMuted", clickInfo.getVideoDetailInfo().muted);
            intent.putExtra("detailPagePlayTime", clickInfo.getVideoDetailInfo().playTime);
            intent.putExtra("detailPageVideoPath", clickInfo.getVideoDetailInfo().videoPath);
            intent.putExtra("isEndCardOpening", clickInfo.getVideoDetailInfo().isEndCardOpening);
            intent.putExtra("endCardBtnColor", clickInfo.getVideoDetailInfo().endCardBtnColor);
            intent.putExtra("endCardBtnRadius", clickInfo.getVideoDetailInfo().endCardBtnRadius);
            intent.putExtra("auto_download",
                    ApkDownloadHelper.isAutoDownload(clickInfo.getAdJson(),
                            clickInfo.getClickParams().getDownloadParam(),
                            clickInfo.getAdData() != null ? clickInfo.getAdData().getDownloadConfig() : null));
            // The receiver reference can be null or already cleared, and in either case a null
            // receiver is put into the extra.
            VideoResultReceiver videoResultReceiver =
                    clickInfo.getVideoDetailInfo().resultReceiverRef != null
                            ? clickInfo.getVideoDetailInfo().resultReceiverRef.get() : null;
            intent.putExtra("key_result_receiver", videoResultReceiver);
            intent.putExtra("clickStartTime", System.currentTimeMillis());
            if (clickInfo.getAdData() != null) {
                intent.putExtra("traceid", clickInfo.getAdData().getTraceId());
                intent.putExtra("net_log_req_id", clickInfo.getAdData().getNetLogReqId());
            }
            // A non-empty openUrl takes priority and sets useVelen to true. Otherwise the click
            // URL goes through appendTargetParam, useVelen is false, and "url" may be null.
            if (!TextUtils.isEmpty(openUrl)) {
                intent.putExtra("url", openUrl);
                intent.putExtra("useVelen", true);
            } else {
                intent.putExtra("url", appendTargetParam(clickInfo.getAdJson(), clickInfo.getClickUrl()));
                intent.putExtra("useVelen", false);
            }
            context.startActivity(intent);
            GDTLogger.d("handleJump video ceiling");
            return true;
        } catch (Throwable e) {
            GDTLogger.e("handleJump error :", e);
            ClickEventReporter.reportFailure(clickInfo, -4, "VideoFormNode", -4002);
        }
        return false;
    }
}
