/*
 * Handles the launch intent of the heads-up flow. It reads the "service" extra, stores guid, vCode
 * and QIMEI into HeadsUpConfig, and rebroadcasts an embedded "feedback" intent once
 * isValidFeedback accepts it. Service types 2 and 5 also hand the launch intent to the configured
 * FeedbackCallback. As a PresenterCallback instance, it reports errors to the EventListener and
 * StatReporter, then relays hiding to its DismissCallback. Each parsing step catches its own
 * exceptions, so a malformed intent yields -1 or a skipped broadcast rather than a crash.
 */
package com.tencent.headsuprovider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * 浮窗的控制，负责解析拉起数据
 */
public final class HeadsUpPresenter implements HeadsUpTypes.PresenterCallback {

    private HeadsUpTypes.DismissCallback dismissCallback;

    public HeadsUpPresenter(HeadsUpTypes.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * 获取拉起类型
     */
    private static int getServiceType(Intent intent) {
        // Reading extras can throw when unparcelling data from another app; any failure maps to
        // -1, which handleIntent treats as an unsupported service.
        try {
            return intent.getIntExtra("service", -1);
        } catch (Throwable t) {
            t.printStackTrace();
            return -1;
        }
    }

    /**
     * 处理intent唤起
     */
    public static int handleIntent(Intent intent, Context context) {
        Log.d("HeadsUpPresenter", "handleIntent ： intent[" + intent + "]activity[" + context + "]");
        // A null intent returns -1 without firing the entry event.
        if (intent != null) {
            // Event 0 fires before the service type is parsed, so the listener hears about every
            // non-null intent, including ones later rejected.
            StatReporter.dispatchEvent(0, 0, null);

            int service = getServiceType(intent);
            Log.d("HeadsUpPresenter", "handleIntent ： service[" + service + "]");
            // Only 1, 2 and 5 are handled. For example, service 3 returns -1 without saving ids or
            // sending feedback, while service 2 returns 2 after the broadcast and callback have
            // run.
            switch (service) {
                case 1:
                    saveIntentInfo(intent);
                    sendFeedback(intent, context);
                    break;
                case 2:
                    saveIntentInfo(intent);
                    sendFeedback(intent, context);
                    Log.d("HeadsUpPresenter", "handleIntent ： feedback success~!!!");
                    // The callback runs on the caller's thread after saveIntentInfo, so it can
                    // read the freshly stored guid, vCode and qImei.
                    HeadsUpConfig.FeedbackCallback feedbackCallback = HeadsUpConfig.getInstance().feedbackCallback;
                    if (feedbackCallback != null) {
                        feedbackCallback.onFeedback(intent);
                    }
                    break;
                case 5:
                    saveIntentInfo(intent);
                    sendFeedback(intent, context);
                    HeadsUpConfig.FeedbackCallback feedbackCallback1 = HeadsUpConfig.getInstance().feedbackCallback;
                    if (feedbackCallback1 != null) {
                        feedbackCallback1.onFeedback(intent);
                    }
                    break;
                default:
                    return -1;
            }

            return service;

        } else {
            return -1;
        }
    }

    /**
     * Missing extras overwrite earlier values with null; all three ids are replaced from each
     * handled intent.
     */
    private static void saveIntentInfo(Intent intent) {
        try {
            HeadsUpConfig.getInstance().guid = intent.getStringExtra("guid");
            Log.d("HeadsUpPresenter", "handleIntent : guid:" + HeadsUpConfig.getInstance().guid);
            HeadsUpConfig.getInstance().vCode = intent.getStringExtra("vCode");
            Log.d("HeadsUpPresenter", "handleIntent : vcode:" + HeadsUpConfig.getInstance().vCode);
            HeadsUpConfig.getInstance().qImei = intent.getStringExtra("QIMEI");
            Log.d("HeadsUpPresenter", "handleIntent : qImei:" + HeadsUpConfig.getInstance().qImei);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 发送反馈数据
     */
    private static void sendFeedback(Intent intent, Context context) {
        Log.d("HeadsUpPresenter", "sendFeedback ： intent[" + intent + "]");
        try {
            // The extra is read untyped; the instanceof check below keeps a non-Intent parcelable
            // from causing a ClassCastException.
            Object feedbackExtra = intent.getParcelableExtra("feedback");
            Intent feedbackIntent = null;
            if (feedbackExtra != null && feedbackExtra instanceof Intent) {
                feedbackIntent = (Intent) feedbackExtra;
            }

            Log.d("HeadsUpPresenter", "feedbackIntent[" + feedbackIntent + "]");

            // Event 2 fires only when a broadcast was actually sent.
            if (isValidFeedback(feedbackIntent)) {
                context.sendBroadcast(feedbackIntent);
                Log.d("HeadsUpPresenter", "sendFeedback success");
                StatReporter.dispatchEvent(2, 0, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 检测有效性
     */
    public static boolean isValidFeedback(Intent feedbackIntent) {
        // Mutates the intent it is given: the URI grant flags are cleared before any other check,
        // so even a rejected intent comes back with them removed.
        if (feedbackIntent == null)
            return false;

        // With these flags cleared, the rebroadcast cannot pass URI read or write grants to its
        // receiver.
        feedbackIntent.setFlags(feedbackIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        ComponentName componentName = feedbackIntent.getComponent();
        // Rejects intents whose explicit component or package is this app's own package; an intent
        // with neither set passes both checks.
        if (componentName != null && TextUtils.equals(componentName.getPackageName(), HeadsUpConfig.getInstance().packageName)) {
            Log.d("HeadsUpPresenter", "compnentName not match...");
            return false;
        }

        if (TextUtils.equals(feedbackIntent.getPackage(), HeadsUpConfig.getInstance().packageName)) {
            return false;
        }

        // The action must equal "<packageName>.ServiceDispatch.feedback"; with packageName "a.b",
        // only "a.b.ServiceDispatch.feedback" is accepted.
        String action = HeadsUpConfig.getInstance().packageName + ".ServiceDispatch.feedback";
        if (TextUtils.equals(action, feedbackIntent.getAction())) {
            // From API 15, an intent with a selector is resolved through the selector rather than
            // the outer intent, so any selector makes it invalid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return feedbackIntent.getSelector() == null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onHidden() {
        HeadsUpTypes.DismissCallback callback = dismissCallback;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public final void onError(int errorType, String errorMsg) {
        // Order matters: the listener hears the error first, then event 8 is dispatched, an async
        // stat report is queued, and finally the dismiss callback runs.
        HeadsUpConfig.EventListener eventListener = HeadsUpConfig.getInstance().eventListener;
        if (eventListener != null) {
            eventListener.onError(errorType, errorMsg);
        }

        Log.d("HeadsUpPresenter", "decode info error...");
        StatReporter.dispatchEvent(8, 0, errorMsg);

        // reportStat only queues work on the executor, so onHidden may run before the report is
        // sent.
        StatReporter.reportStat(8, 0, false);
        this.onHidden();
    }
}
