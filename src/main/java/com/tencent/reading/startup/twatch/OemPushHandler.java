/*
 * Turns incoming push messages into one message shape and hands them on. Vendor-channel pushes
 * arrive as a Bundle: handleBundlePush builds a short-key JSON object from it and, chosen by the
 * numeric sdk_type, starts a router activity carrying that JSON in a channel-specific form.
 * Own-channel pushes arrive as RawPushData with a TipsMsg or a game-reservation payload. Their
 * handlers build a Msg, check it, report receipt and pass it to the PushMsgSender given to the
 * constructor. getTipsTypeName supplies the push type string on both the JSON and the Msg paths.
 */
package com.tencent.reading.startup.twatch;

import MTT.TipsMsg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.mtt.browser.push.ui.PushReporter;
import com.tencent.reading.kkcontext.redirect.IRedirectService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.push.common.ClassRef;
import com.tencent.reading.push.common.GPReserveDownloadGames;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushMsgConverter;
import com.tencent.reading.push.route.PushBundleFactory;
import com.tencent.reading.push.route.PushMessageRouter;
import com.tencent.reading.push.runtime.PushDiagnostics;
import com.tencent.reading.push.system.pushmsg.PushMsgSender;
import com.tencent.reading.push.system.socket.check.NewsIdChecker;
import com.tencent.reading.push.system.socket.check.PushTypeChecker;
import com.tencent.reading.push.system.stat.PushMsgTracer;
import com.tencent.reading.push.system.stat.PushReceiveReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理厂商通道与自有通道的推送消息，转化后分发给快报
 */
public class OemPushHandler {
    /**
     * Receives each own-channel Msg that passes its checks; vendor-channel pushes never reach it
     * and go through an activity intent instead.
     */
    private PushMsgSender pushSender;
    PushBundleFactory reporter;

    public OemPushHandler(PushMsgSender pushMsgSender) {
        pushSender = pushMsgSender;
        reporter = new PushMessageRouter();
    }

    /**
     * Returns null when the key is missing, holds JSON null or raises a JSONException; otherwise
     * getString gives the value as text, so a number 123 comes back as "123".
     */
    public static String getJsonString(String jsonName, JSONObject jsobject) {
        try {
            return (jsobject.has(jsonName) && !jsobject.isNull(jsonName)) ? jsobject.getString(jsonName) : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 for a missing key, a JSON null or a value that can't be read as an int; a numeric
     * string such as "4" still yields 4. Callers can't tell this -1 from a stored -1.
     */
    static int getJsonInt(String jsonName, JSONObject jsobject) {
        try {
            if (jsobject.has(jsonName) && !jsobject.isNull(jsonName)) {
                return jsobject.getInt(jsonName);
            }
        } catch (JSONException e) {
        }
        return -1;
    }

    /**
     * 厂商通道
     */
    public void handleBundlePush(Bundle msgBundle) {
        String link = msgBundle.getString("url");
        String typeStr = msgBundle.getString("sdk_type");
        JSONObject jsonObject = new JSONObject();
        int type = 0;

        // Failures in this block are only logged. If sdk_type isn't a number, type stays 0 and no
        // router is started. If parsing fails after type is set, the partly filled JSON is still
        // routed.
        try {
            type = Integer.parseInt(typeStr);
            // For type 3 the ext_msg text is URL-decoded before parsing; other types parse it as
            // is.
            String ext_msg = (type == 3) ? URLDecoder.decode(msgBundle.getString("ext_msg"))
                    : msgBundle.getString("ext_msg");
            String msgId = msgBundle.getString("msg_id");

            JSONObject extObject = new JSONObject(ext_msg);
            jsonObject.put("s", "news_news_top");
            // When sKbNewsId is absent, getJsonString gives null, and JSONObject.put with a null
            // value leaves the key out.
            jsonObject.put("i", getJsonString("sKbNewsId", extObject));
            jsonObject.put("pid", msgId);
            jsonObject.put("scheme", link);
            // A missing iKbTipsType gives -1, which getTipsTypeName maps to "at"; a missing
            // iArticleType is stored as -1.
            jsonObject.put("ty", getTipsTypeName(getJsonInt("iKbTipsType", extObject)));
            jsonObject.put("at", getJsonInt("iArticleType", extObject));
        } catch (Exception err) {
            com.tencent.mtt.operation.debug.DebugLog
                    .print("TWatch", "Push通知", "厂商通道[异常]", "解析厂商通道消息异常:" + err.getMessage(), "pushdev", 1);
        }

        UploadLogManager.debug("TKDSDK", "收到一条厂商通道PUSH【新】msgBundle =" + msgBundle.toString()
                + "，jsonObject=" + jsonObject.toString());
        com.tencent.mtt.operation.debug.DebugLog
                .print("TWatch", "Push通知", "厂商通道[收到sdk消息]", "收到sdk的bundle消息:" + msgBundle.toString(),
                        "pushdev", 1);
        com.tencent.mtt.operation.debug.DebugLog
                .print("TWatch", "Push通知", "厂商通道[转化给快报的消息]", "转化后传递给快报的数据:" + jsonObject.toString(),
                        "pushdev", 1);

        String jsonStr = jsonObject.toString();
        // Types outside 1 to 5, including the 0 left by a parse failure, are logged above but not
        // routed.
        if (type == 1)//小米
        {
            startMiRouter(AppGlobals.getApplication(), jsonStr);
        } else if (type == 2)//OPPO
        {
            startOppoRouter(AppGlobals.getApplication(), jsonStr);
        } else if (type == 3)//华为
        {
            startHuaweiRouter(AppGlobals.getApplication(), jsonStr);
        } else if (type == 4)//Meizu
        {
            startMeizuRouter(AppGlobals.getApplication(), jsonStr);
        } else if (type == 5)//VOVO
        {
            startVivoRouter(AppGlobals.getApplication(), jsonStr);
        }
    }

    /**
     * 自有通道
     */
    public void handleTipsPush(RawPushData pushData, TipsMsg pushMsg) {
        if (pushMsg == null) {
            return;
        }

        try {
            Msg ret = new Msg();
            String pid = pushData.mMsgId + "";

            // Event type 19 marks a recall. It carries only the news id and skips the switch
            // check, the show report and the validity check before being dispatched.
            if (pushMsg.stEvent != null && pushMsg.stEvent.eType == 19) {
                ret.setPushType("recall");
                ret.setNid(pushMsg.sKbNewsId);
                ret.setNewsId(pushMsg.sKbNewsId);
                UploadLogManager
                        .debug("TKDSDK", "收到一条自有通道删除协议【新】转化后协议 =" + ret.toString());

                com.tencent.mtt.operation.debug.DebugLog.print("TWatch", "Push通知", "自有通道[删除]",
                        "删除newsID=" + ret.getNewsId() + ",pushType=" + ret.getPushType() + ",getNid="
                                + ret.getNid(), "pushdev", 1);
            } else {
                // With the diagnostics switch off, the message is dropped before the show report.
                if (!PushDiagnostics.isSwitchOn()) {
                    com.tencent.mtt.operation.debug.DebugLog
                            .print("TWatch", "Push通知", "自有通道消息开关关闭", "开关关闭", "pushdev", 1);
                    return;
                }
                // The show is reported before validation, so a message rejected below has still
                // been counted as shown.
                PushReporter.getInstance().reportShow(pushData.mAppId, pushData.mMsgId, pushData.mExtraInfo);

                String chlid = "news_news_top";

                ret.setChlid(chlid);
                ret.setMsg(pushMsg.sContent);
                ret.setNewsId(pushMsg.sKbNewsId);
                ret.setTitle(pushMsg.sTitle);
                ret.setLeftPicUrl(pushMsg.sIconUrl);
                ret.setBigPicUrl(pushMsg.sImageUrl);
                ret.setScheme(pushMsg.sOpenUrl); // deeplink
                ret.setNid(pushMsg.sKbNewsId);
                ret.setPushType(getTipsTypeName(pushMsg.iKbTipsType));
                ret.at = pushMsg.iArticleType;
                ret.cp = "";
                ret.appId = pushData.mAppId;
                ret.msgId = pushData.mMsgId;

                // A message passes if either its news id or its push type is accepted by the
                // checkers.
                boolean isValid =
                        NewsIdChecker.isValidNewsId(ret.getNewsId()) || PushTypeChecker
                                .isValidPushType(ret.getPushType());

                com.tencent.mtt.operation.debug.DebugLog.print("TWatch", "Push通知", "自有通道[展示]",
                        "Nid=" + (int) pushMsg.cNotificationPos + "，转化后传递给快报的消息=" + ret.toString()
                                + ",isValid=" + isValid, "pushdev", 1);

                UploadLogManager
                        .debug("TKDSDK", "收到一条自有通道PUSH【新】转化后协议 =" + ret.toString());
                if (!isValid) {
                    return;
                }
            }
            // Both the recall and the normal path reach here: receipt is reported with the msg id
            // as pid, then dispatch runs between startTrace and endTrace.
            PushReceiveReporter.reportReceived(pid, ret.getPushType());
            PushMsgTracer.startTrace();
            pushSender.dispatch(ret, "0", pid);
            PushMsgTracer.endTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
            UploadLogManager.debug("TKDSDK", "handlePushSdkPushMsg Exception=" + ex.getMessage());
            com.tencent.mtt.operation.debug.DebugLog
                    .print("TWatch", "Push通知", "自有通道", "异常=" + ex.getMessage(), "pushdev", 1);
        }
    }

    /**
     * 自有通道
     */
    public void handleReserveGamesPush(RawPushData pushData, GPReserveDownloadGames games) {
        // Null games or an empty game list end the call before the switch check and before
        // anything is reported.
        if (games == null || CollectionUtils.isEmpty(games.vecReserveDownloadGames)) {
            return;
        }
        // Unlike in handleTipsPush, the switch is checked outside the try, so this path is not
        // covered by the catch below.
        if (!PushDiagnostics.isSwitchOn()) {
            com.tencent.mtt.operation.debug.DebugLog
                    .print("TWatch", "Push通知", "自有通道消息开关关闭", "开关关闭", "pushdev", 1);
            return;
        }

        try {
            // A null result from the converter drops the message before the show report.
            Msg pushMsg = PushMsgConverter.convertToMsg(games);
            if (pushMsg == null) {
                return;
            }

            String pid = String.valueOf(pushData.mMsgId);
            // As in handleTipsPush, the show is reported before the validity check.
            PushReporter.getInstance().reportShow(pushData.mAppId, pushData.mMsgId, pushData.mExtraInfo);

            boolean isValid =
                    NewsIdChecker.isValidNewsId(pushMsg.getNewsId()) || PushTypeChecker
                            .isValidPushType(pushMsg.getPushType());

            com.tencent.mtt.operation.debug.DebugLog.print("TWatch", "Push通知", "自有通道[展示]",
                    "，转化后传递给快报的消息=" + pushMsg.toString() + ",isValid=" + isValid, "pushdev", 1);

            UploadLogManager
                    .debug("TKDSDK", "收到一条自有通道PUSH【新】转化后协议 =" + pushMsg.toString());
            if (!isValid) {
                return;
            }

            PushReceiveReporter.reportReceived(pid, pushMsg.getPushType());
            PushMsgTracer.startTrace();
            pushSender.dispatch(pushMsg, "0", pid);
            PushMsgTracer.endTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
            UploadLogManager.debug("TKDSDK", "handlePushSdkPushMsg Exception=" + ex.getMessage());
            com.tencent.mtt.operation.debug.DebugLog
                    .print("TWatch", "Push通知", "自有通道", "异常=" + ex.getMessage(), "pushdev", 1);
        }
    }

    /**
     * Each start*Router method sends the JSON to a router activity in a new task, a flag that
     * starting an activity from an application context requires. startMiRouter, startMeizuRouter
     * and startVivoRouter target ClassRef.clazz and differ only in the extra key: "MIPUSH",
     * "MEIZU" or "VIVOPUSH". Any Throwable is logged, so a failed start never reaches
     * handleBundlePush.
     */
    void startMiRouter(Context ctx, String jsonStr) {
        try {
            Intent intent = new Intent();
            intent.putExtra("MIPUSH", jsonStr);
            intent.setClass(ctx, ClassRef.clazz);
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ctx.startActivity(intent);
        } catch (Throwable err) {
            UploadLogManager.debug("TKDSDK", "startMiRouter Error=" + err.getMessage());
        }
    }

    void startMeizuRouter(Context ctx, String jsonStr) {
        try {
            Intent intent = new Intent();
            intent.putExtra("MEIZU", jsonStr);
            intent.setClass(ctx, ClassRef.clazz);
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ctx.startActivity(intent);
        } catch (Throwable err) {
            UploadLogManager.debug("TKDSDK", "startMeizuRouter Error=" + err.getMessage());
        }
    }

    void startVivoRouter(Context ctx, String jsonStr) {
        try {
            Intent intent = new Intent();
            intent.putExtra("VIVOPUSH", jsonStr);
            intent.setClass(ctx, ClassRef.clazz);
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ctx.startActivity(intent);
        } catch (Throwable err) {
            UploadLogManager.debug("TKDSDK", "startVovoRouter Error=" + err.getMessage());
        }
    }

    void startHuaweiRouter(Context ctx, String jsonStr) {
        try {
            String uri = String.format("qnreading://%s/%s", "huaweipush_9020",
                    URLEncoder.encode(jsonStr));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClass(ctx, AppManifest.getInstance()
                    .queryService(IRedirectService.class).getRouterActivityClass());
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ctx.startActivity(intent);
        } catch (Throwable err) {
            UploadLogManager.debug("TKDSDK", "startHuaweiRouter Error=" + err.getMessage());
        }
    }

    /**
     * Carries the JSON in the oppo_intent_key extra under a custom action, aimed at the same
     * router class as startHuaweiRouter.
     */
    void startOppoRouter(Context ctx, String jsonStr) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.tencent.reading.oppo.push");
            intent.putExtra("oppo_intent_key", jsonStr);
            intent.setClass(ctx, AppManifest.getInstance()
                    .queryService(IRedirectService.class).getRouterActivityClass());
            intent.putExtra("from", "push");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ctx.startActivity(intent);
        } catch (Throwable err) {
            UploadLogManager.debug("TKDSDK", "startOppoRouter Error=" + err.getMessage());
        }
    }

    /**
     * Maps tips types 0 to 5 to names. Any other value, including the -1 that getJsonInt returns
     * for a missing field, becomes "at".
     */
    private static String getTipsTypeName(int type) {
        switch (type) {
            case 0:
                return "article";
            case 1:
                return "msg";
            case 2:
                return "now";
            case 3:
                return "add_channel";
            case 4:
                return "special";
            case 5:
                return "float_detail";
            default:
                return "at";
        }
    }
}
