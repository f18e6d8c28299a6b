/*
 * Turns incoming push messages into the app's message form and passes them on. Vendor-channel
 * bundles are reduced to a compact JSON payload, which is handed to a vendor-specific routing
 * activity through an intent. Own-channel TipsMsg and reserve-games messages become a Msg. Each
 * Msg is checked against the push switch and a validity rule, then passed to the PushDispatcher
 * while a wake lock is held. Static helpers read JSON fields and fall back to -1 or null.
 */
package com.tencent.reading.startup.twatch;

import MTT.TipsMsg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.mtt.browser.push.ui.PushTipsReporter;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.push.common.GPReserveDownloadGames;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushMsgConverter;
import com.tencent.reading.push.common.PushRouting;
import com.tencent.reading.push.core.dispatch.PushDispatcher;
import com.tencent.reading.push.core.notify.PushNotifier;
import com.tencent.reading.push.core.notify.WakeLockHelper;
import com.tencent.reading.push.core.util.MsgTypeChecker;
import com.tencent.reading.push.core.util.StrUtil;
import com.tencent.reading.push.router.PushBundleFactory;
import com.tencent.reading.push.router.PushBundleFactoryImpl;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUtils {
    /**
     * Set once in the constructor; receives every own-channel Msg that passes validation.
     */
    private PushDispatcher dispatcher;
    PushBundleFactory bundleFactory;

    public FragmentUtils(PushDispatcher pushDispatcher) {
        this.dispatcher = pushDispatcher;
        this.bundleFactory = new PushBundleFactoryImpl();
    }

    /**
     * Returns -1 when the key is absent, holds JSON null, or cannot be read as an int. For
     * example, a missing iKbTipsType gives -1, which pushTypeName turns into "at".
     */
    static int getIntField(String key, JSONObject json) {
        try {
            if (!json.has(key) || json.isNull(key)) {
                return -1;
            }
            return json.getInt(key);
        } catch (JSONException unused) {
            return -1;
        }
    }

    /**
     * Maps 0 article, 1 msg, 2 now, 3 add_channel, 4 special, 5 float_detail. Any other value,
     * including -1, gives "at".
     */
    private static String pushTypeName(int type) {
        return type != 0 ? type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? "at" : "float_detail" : "special" : "add_channel" : "now" : "msg" : "article";
    }

    public static String getStringField(String key, JSONObject json) {
        try {
            // The isNull check is needed because org.json's getString would return the text "null"
            // for a JSON null value.
            if (!json.has(key) || json.isNull(key)) {
                return null;
            }
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Callers pass the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required. Failures are only logged.
     */
    static void startMiRouter(Context context, String payload) {
        try {
            Intent intent = new Intent();
            // The payload travels under the extra key "MIPUSH"; each vendor router uses its own
            // key or URI form.
            intent.putExtra("MIPUSH", payload);
            intent.setClass(context, PushRouting.ROUTING_ACTIVITY);
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            LogUploader.logDebug("TKDSDK", "startMiRouter Error=" + th.getMessage());
        }
    }

    /**
     * If sdk_type does not parse, vendor stays 0, so nothing is routed and the bundle is only logged.
     * If sdk_type parses but ext_msg does not, vendor is already set and an empty "{}" is routed.
     */
    public static void handleVendorPush(Bundle bundle) {
        String url = bundle.getString("url");
        String sdkType = bundle.getString("sdk_type");
        JSONObject payload = new JSONObject();
        int vendor = 0;
        try {
            // A null or non-numeric sdk_type throws NumberFormatException here, which the catch
            // below absorbs, leaving vendor at 0.
            vendor = Integer.parseInt(sdkType);
            // Only Huawei's ext_msg (vendor 3) is URL-decoded before parsing; other vendors'
            // ext_msg is parsed as it arrives.
            JSONObject extMsg = new JSONObject(vendor == 3 ? URLDecoder.decode(bundle.getString("ext_msg")) : bundle.getString("ext_msg"));
            String msgId = bundle.getString("msg_id");
            // The channel is fixed to "news_news_top", as in handleTipsMsg.
            payload.put("s", "news_news_top");
            payload.put("i", getStringField("sKbNewsId", extMsg));
            payload.put("pid", msgId);
            payload.put("scheme", url);
            // The numeric tips type becomes a type name. For example, iKbTipsType 4 gives
            // "special".
            payload.put("ty", pushTypeName(getIntField("iKbTipsType", extMsg)));
            payload.put("at", getIntField("iArticleType", extMsg));
        } catch (Exception e) {
            OperationLogger.write("TWatch", "Push通知", "厂商通道[异常]", "解析厂商通道消息异常:" + e.getMessage(), "pushdev", 1);
        }
        // These logs run whether or not parsing succeeded, so a failed parse still records the
        // bundle and the partial payload.
        LogUploader.logDebug("TKDSDK", "收到一条厂商通道PUSH【新】msgBundle =" + bundle.toString() + "，jsonObject=" + payload.toString());
        OperationLogger.write("TWatch", "Push通知", "厂商通道[收到sdk消息]", "收到sdk的bundle消息:" + bundle.toString(), "pushdev", 1);
        OperationLogger.write("TWatch", "Push通知", "厂商通道[转化给快报的消息]", "转化后传递给快报的数据:" + payload.toString(), "pushdev", 1);
        String payloadText = payload.toString();
        // sdk_type: 1 Xiaomi, 2 OPPO, 3 Huawei, 4 Meizu, 5 vivo
        if (vendor == 1) {
            startMiRouter(AppGlobals.getApplication(), payloadText);
            return;
        }
        if (vendor == 2) {
            startOppoRouter(AppGlobals.getApplication(), payloadText);
            return;
        }
        // Vendor codes outside 1 to 5 launch nothing.
        if (vendor == 3) {
            startHuaweiRouter(AppGlobals.getApplication(), payloadText);
        } else if (vendor == 4) {
            startMeizuRouter(AppGlobals.getApplication(), payloadText);
        } else if (vendor == 5) {
            startVivoRouter(AppGlobals.getApplication(), payloadText);
        }
    }

    /**
     * Same as startMiRouter except that the payload goes under the "MEIZU" extra key.
     */
    static void startMeizuRouter(Context context, String payload) {
        try {
            Intent intent = new Intent();
            intent.putExtra("MEIZU", payload);
            intent.setClass(context, PushRouting.ROUTING_ACTIVITY);
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            LogUploader.logDebug("TKDSDK", "startMeizuRouter Error=" + th.getMessage());
        }
    }

    /**
     * Same as startMiRouter except that the payload goes under the "VIVOPUSH" extra key.
     */
    static void startVivoRouter(Context context, String payload) {
        try {
            Intent intent = new Intent();
            intent.putExtra("VIVOPUSH", payload);
            intent.setClass(context, PushRouting.ROUTING_ACTIVITY);
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            LogUploader.logDebug("TKDSDK", "startVovoRouter Error=" + th.getMessage());
        }
    }

    static void startHuaweiRouter(Context context, String payload) {
        try {
            Uri uri = Uri.parse(String.format("qnreading://%s/%s", "huaweipush_9020", URLEncoder.encode(payload)));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The target activity comes from IRedirectService, not PushRouting.ROUTING_ACTIVITY as
            // in the Xiaomi, Meizu and vivo routers.
            intent.setClass(context, AppManifest.getInstance().queryService(IRedirectService.class).getRouterActivityClass());
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            LogUploader.logDebug("TKDSDK", "startHuaweiRouter Error=" + th.getMessage());
        }
    }

    static void startOppoRouter(Context context, String payload) {
        try {
            Intent intent = new Intent();
            // The payload is carried by a custom action plus the "oppo_intent_key" extra, and the
            // target comes from IRedirectService as in the Huawei router.
            intent.setAction("com.tencent.reading.oppo.push");
            intent.putExtra("oppo_intent_key", payload);
            intent.setClass(context, AppManifest.getInstance().queryService(IRedirectService.class).getRouterActivityClass());
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            LogUploader.logDebug("TKDSDK", "startOppoRouter Error=" + th.getMessage());
        }
    }

    /**
     * A null tipsMsg is ignored. Any exception from a null rawPushData or from conversion is
     * caught and logged below.
     */
    public void handleTipsMsg(RawPushData rawPushData, TipsMsg tipsMsg) {
        if (tipsMsg == null) {
            return;
        }
        try {
            Msg msg = new Msg();
            // The string form of the raw message id serves as the key for both PushNotifier and
            // the dispatcher.
            String msgKey = "" + rawPushData.mMsgId;
            // Event type 19 withdraws an earlier push
            if (tipsMsg.stEvent == null || tipsMsg.stEvent.eType != 19) {
                // Only normal pushes check the user's push switch; withdrawals skip both this
                // check and the validity test.
                if (!PushAssistHelper.isPushEnabled()) {
                    OperationLogger.write("TWatch", "Push通知", "自有通道消息开关关闭", "开关关闭", "pushdev", 1);
                    return;
                }
                // The show is reported before the validity check, so a message later rejected as
                // invalid has still been reported.
                PushTipsReporter.getInstance().reportShowTip(rawPushData.mAppId, rawPushData.mMsgId, rawPushData.mExtraInfo);
                msg.setChlid("news_news_top");
                msg.setMsg(tipsMsg.sContent);
                msg.setNewsId(tipsMsg.sKbNewsId);
                msg.setTitle(tipsMsg.sTitle);
                msg.setLeftPicUrl(tipsMsg.sIconUrl);
                msg.setBigPicUrl(tipsMsg.sImageUrl);
                msg.setScheme(tipsMsg.sOpenUrl);
                msg.setNid(tipsMsg.sKbNewsId);
                msg.setPushType(pushTypeName(tipsMsg.iKbTipsType));
                msg.at = tipsMsg.iArticleType;
                msg.cp = "";
                msg.appId = rawPushData.mAppId;
                msg.msgId = rawPushData.mMsgId;
                // A message is dispatched only if it has a usable news id or its push type counts
                // as a notify type.
                boolean isValid = StrUtil.isValid(msg.getNewsId()) || MsgTypeChecker.isNotifyType(msg.getPushType());
                // The notification position field is cast to int for logging only.
                String logText = "Nid=" + ((int) tipsMsg.cNotificationPos) + "，转化后传递给快报的消息=" + msg.toString() + ",isValid=" + isValid;
                OperationLogger.write("TWatch", "Push通知", "自有通道[展示]", logText, "pushdev", 1);
                LogUploader.logDebug("TKDSDK", "收到一条自有通道PUSH【新】转化后协议 =" + msg.toString());
                if (!isValid) {
                    return;
                }
            } else {
                // A withdrawal carries only the "recall" type and the news id to remove.
                msg.setPushType("recall");
                msg.setNid(tipsMsg.sKbNewsId);
                msg.setNewsId(tipsMsg.sKbNewsId);
                LogUploader.logDebug("TKDSDK", "收到一条自有通道删除协议【新】转化后协议 =" + msg.toString());
                OperationLogger.write("TWatch", "Push通知", "自有通道[删除]", "删除newsID=" + msg.getNewsId() + ",pushType=" + msg.getPushType() + ",getNid=" + msg.getNid(), "pushdev", 1);
            }
            // Both the normal and withdrawal paths reach this point.
            PushNotifier.onSocketMsg(msgKey, msg.getPushType());
            // The wake lock is held for the dispatch and released in finally, so a throwing
            // handleMsg does not leave it held.
            WakeLockHelper.acquire();
            try {
                // "0" is passed for every message dispatched from this class.
                this.dispatcher.handleMsg(msg, "0", msgKey);
            } finally {
                WakeLockHelper.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.logDebug("TKDSDK", "handlePushSdkPushMsg Exception=" + e.getMessage());
            OperationLogger.write("TWatch", "Push通知", "自有通道", "异常=" + e.getMessage(), "pushdev", 1);
        }
    }

    /**
     * Unlike handleTipsMsg, the push switch is checked before any conversion, and there is no
     * withdrawal path. A null or empty game list is dropped silently.
     */
    public void handleReserveGames(RawPushData rawPushData, GPReserveDownloadGames reserveGames) {
        if (reserveGames == null || ListUtils.isEmpty(reserveGames.vecReserveDownloadGames)) {
            return;
        }
        if (!PushAssistHelper.isPushEnabled()) {
            OperationLogger.write("TWatch", "Push通知", "自有通道消息开关关闭", "开关关闭", "pushdev", 1);
            return;
        }
        try {
            Msg msg = PushMsgConverter.toMsg(reserveGames);
            // A null result from the converter drops the message without a show report.
            if (msg == null) {
                return;
            }
            String msgKey = String.valueOf(rawPushData.mMsgId);
            PushTipsReporter.getInstance().reportShowTip(rawPushData.mAppId, rawPushData.mMsgId, rawPushData.mExtraInfo);
            // The same validity rule as handleTipsMsg: a usable news id or a notify push type.
            boolean isValid = StrUtil.isValid(msg.getNewsId()) || MsgTypeChecker.isNotifyType(msg.getPushType());
            String logText = "，转化后传递给快报的消息=" + msg.toString() + ",isValid=" + isValid;
            OperationLogger.write("TWatch", "Push通知", "自有通道[展示]", logText, "pushdev", 1);
            LogUploader.logDebug("TKDSDK", "收到一条自有通道PUSH【新】转化后协议 =" + msg.toString());
            if (!isValid) {
                return;
            }
            // From here the steps match handleTipsMsg: notify, take the wake lock, dispatch, and
            // release the lock in finally.
            PushNotifier.onSocketMsg(msgKey, msg.getPushType());
            WakeLockHelper.acquire();
            try {
                this.dispatcher.handleMsg(msg, "0", msgKey);
            } finally {
                WakeLockHelper.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.logDebug("TKDSDK", "handlePushSdkPushMsg Exception=" + e.getMessage());
            OperationLogger.write("TWatch", "Push通知", "自有通道", "异常=" + e.getMessage(), "pushdev", 1);
        }
    }
}
