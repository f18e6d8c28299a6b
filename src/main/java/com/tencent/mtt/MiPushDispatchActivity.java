/*
 * A transient activity that handles a tap on a push notification. It sends the message details to
 * the push engine as an event, queues a click report, and then finishes. There are two paths. In
 * onCreate, when the channel type is 1, the intent goes to the Xiaomi token handler, and the
 * callback URL-decodes the token and parses it as JSON. In onStart, intents that carry app_id, url
 * and msg_id as string extras are handled directly. Both paths emit
 * "PushEngine.onManiMsgInPushProcess" with a Bundle of string values and queue a PushReportMsg.
 * Their reports differ in one byte field, 7 for the token path and 4 for the extras path. Touch
 * and configuration events are also passed to EventCollector.
 */
package com.tencent.mtt;

import MTT.PushReportMsg;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.browser.push.pushchannel.xiaomi.TokenCallback;
import com.tencent.mtt.browser.push.pushchannel.xiaomi.XiaomiPushChannel;
import com.tencent.mtt.browser.push.service.PushReportManager;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushDispatchActivity extends Activity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told before dispatch (last flag true) and again after it, with the real
        // result, so it sees both phases of each touch.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean superResult = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, superResult, false);
        return superResult;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only channel type 1 sends the intent to the token handler; for any other type, onCreate
        // does nothing beyond the super call.
        if (PushChannelManager.getChannelType() == 1) {
            XiaomiPushChannel.handleTokenMessage(getIntent(), new TokenCallback() {

                @Override
                public void onTokenReceived(String token) {
                    // A null or empty token skips parsing and reporting, and goes straight to
                    // finish.
                    if (!TextUtils.isEmpty(token)) {
                        int msgId = 0;
                        int appId = 0;
                        String urlToDecode = "";
                        String extraInfo = "";
                        String ext_msg = "";
                        try {
                            // The one-argument URLDecoder.decode uses the platform default
                            // charset. The decoded text must be a JSON object.
                            urlToDecode = URLDecoder.decode(token);
                            JSONObject jsonObject = new JSONObject(urlToDecode);
                            // getInt and getString throw JSONException when a key is missing, so
                            // appid, msgid, url and extra_info are required. back_url and ext_msg
                            // are optional and default to "".
                            appId = jsonObject.getInt("appid");
                            msgId = jsonObject.getInt("msgid");
                            String url = jsonObject.getString("url");
                            extraInfo = jsonObject.getString("extra_info");
                            String back_url = "";
                            if (jsonObject.has("back_url")) {
                                back_url = jsonObject.getString("back_url");
                                if (null == back_url) {
                                    back_url = "";
                                }
                            }
                            if (jsonObject.has("ext_msg")) {
                                ext_msg = jsonObject.getString("ext_msg");
                                if (null == ext_msg) {
                                    ext_msg = "";
                                }
                            }

                            OperationLogger.log("PushSdk", "小米打开push", "appid: " + appId + "msgid:" + msgId, "extraInfo:" + extraInfo + " backurl:" + back_url, "push_owner");
                            Bundle bundle = new Bundle();
                            // Every bundle value is a string, for example appid 12 becomes "12".
                            // This matches the string extras the onStart path reads.
                            bundle.putString("app_id", String.valueOf(appId));
                            bundle.putString("msg_id", String.valueOf(msgId));
                            bundle.putString("url", url);
                            bundle.putString("back_url", back_url);
                            bundle.putString("sdk_type", PushChannelManager.getChannelType() + "");
                            bundle.putString("ext_msg", ext_msg);

                            EventEmiter.getDefault().emit(new EventMessage("PushEngine.onManiMsgInPushProcess", bundle));
                        } catch (JSONException e) {
                            OperationLogger.log("PushSdk", "小米打开push", "打开push异常", "e:" + e, "push_owner", -1);
                            return;
                        }
                        // Reached only after a successful parse, so appId, msgId and extraInfo
                        // hold the parsed values.
                        PushReportMsg pushReportMsg = new PushReportMsg(
                                appId, msgId, 10, 2, 0, (byte) 7, (byte) 0, null, 0, 0, "", 0,
                                extraInfo);
                        PushReportManager.getInstance().addReportMsg(pushReportMsg, true);
                    }
                    // Closes the activity after an empty token or after the report has been
                    // queued.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentHelper.processIntent(getIntent());
        Bundle bundle = getIntent().getExtras();
        // All three of app_id, url and msg_id must be present as strings; otherwise the activity
        // only finishes.
        if (null != bundle && null != bundle.getString("app_id")
                && null != bundle.getString("url") && null != bundle.getString("msg_id")) {
            String openUrl = bundle.getString("url");
            try {
                String back_url = bundle.getString("back_url", "");
                // A non-numeric id such as "abc" throws NumberFormatException. The catch below
                // logs it, and no report or event is sent.
                int appId = Integer.valueOf(bundle.getString("app_id"));
                int msgId = Integer.valueOf(bundle.getString("msg_id"));
                // May be null, and is passed into the report as it is.
                String extraInfo = bundle.getString("extra_info");

                OperationLogger.log("PushSdk", "厂商通道通知", "打开“" + PushChannelManager.getChannelDisplayName(PushChannelManager.getChannelType()) + "”厂商通道通知", "channel_owner");
                String extraInfo1 = extraInfo;
                PushReportMsg pushReportMsg = new PushReportMsg(
                        appId, msgId, 10, 2, 0, (byte) 4, (byte) 0, null, 0, 0, "",
                        0, extraInfo1);
                PushReportManager.getInstance().addReportMsg(pushReportMsg, true);

                // sdk_type is added to the incoming extras, so the event carries every original
                // extra plus the channel type as a decimal string.
                bundle.putString("sdk_type", PushChannelManager.getChannelType() + "");
                EventEmiter.getDefault().emit(new EventMessage("PushEngine.onManiMsgInPushProcess", bundle));
                OperationLogger.log("PushSdk", "打开push", "appid: " + appId + "msgid:" + msgId, "extraInfo:" + extraInfo + " backurl:" + back_url, "push_owner");
            } catch (Exception e) {
                OperationLogger.log("PushSdk", "打开push", "打开push异常", "e:" + e, "push_owner", -1);
            }
        }
        // Runs on every path, whether or not the extras matched.
        finish();
    }
}
