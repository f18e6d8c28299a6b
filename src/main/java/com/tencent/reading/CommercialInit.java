/*
 * Sets up the heads-up notification provider and handles what it reports back. initalize builds
 * one HeadsUpBuilder config with an enable checker, an event listener, a feedback callback, a
 * label, two bitmaps and setEnabled(false), then applies it. The event listener logs each event
 * code and passes it to PushBossReport. It also keeps the static mHeadsUpShow flag, which
 * isHeadUpShow reads. Button taps arrive through onError, which hands the text to onHeadsUpClick.
 * That method either opens the text as a VIEW intent or parses it as a Msg and shows a visual
 * notification.
 */
package com.tencent.reading;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.headsuprovider.HeadsUpBuilder;
import com.tencent.headsuprovider.HeadsUpConfig;
import com.tencent.headsuprovider.ServiceDispatchActivity;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.invokebasecomp.LaunchFromReporter;
import com.tencent.reading.push.notify.NotifyIntentFactory;
import com.tencent.reading.push.notify.VisualNotifyManager;
import com.tencent.reading.push.notify.data.VisualNotifyData;
import com.tencent.reading.push.report.BossReporter;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommercialInit {

    /**
     * Written only by the event listener: set true on event 5 (exposure) and false on events -1, 8
     * and 9. Other events leave it as it is. It is public, static and not volatile.
     */
    public static boolean mHeadsUpShow = false;

    /**
     * The context is used only to decode the two bitmaps. The label string comes from AppBridge's
     * application resources instead.
     */
    public static void initalize(Context context) {

        HeadsUpBuilder.create()
                .setEnableChecker(new HeadsUpConfig.EnableChecker() {
                            @Override
                            public boolean isEnabled() {
                                return true;
                            }
                        }
                )
                .setEventListener(new HeadsUpConfig.EventListener() {
                    @Override
                    public void onHeadsUpEvent(int event, int error, String scheme) {
                        PushLog.logVerbose("CommercialInit", "Event:" + event + ", ExtCode:" + error + ", Schema:" + scheme);

                        // Event codes with no case here get only the verbose log above, with no
                        // report.
                        switch (event) {
                            case 0:
                                // In event 0, when AppUtils2 reports that the push process still
                                // needs init, every live ServiceDispatchActivity in the stack is
                                // finished and the process exits. Otherwise the launch is reported
                                // as coming from "tbs", along with an active-info Boss report.
                                if (AppUtils2.isNeedInitInPushProcess(ContextHolder.getAppContext())) {
                                    List<WeakReference<Activity>> activities = ActivityStackManager.getActivityStack();
                                    if (!ListUtils.isEmpty(activities)) {
                                        for (int i = 0; i < activities.size(); ++i) {
                                            WeakReference<Activity> activityWeakReference = activities.get(i);
                                            // Entries are weak references, so a null entry or a
                                            // cleared referent is skipped rather than finished.
                                            if (activityWeakReference != null && activityWeakReference.get() != null && (activityWeakReference.get() instanceof ServiceDispatchActivity)) {
                                                activityWeakReference.get().finish();
                                            }
                                        }
                                    }
                                    PushLog.logWarn("CommercialInit", "InitProcess does not finished, ServiceDispatchActivity kill now!");
                                    // System.exit(0) ends the whole process, so the break below it
                                    // is not reached on this path.
                                    System.exit(0);
                                } else {
                                    LaunchFromReporter.reportFrom("tbs");
                                    BossReporter.report("boss_push_active_info", new PropertiesSafeWrapper());
                                }
                                break;

                            case -1:
                                PushBossReport.reportTapSdkError(event, error, scheme);
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Error：" + error);
                                break;

                            case 4:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, open headsup");
                                PushBossReport.reportHeadsUpStartOpen(scheme);
                                break;

                            case 1:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, refer match");
                                PushBossReport.reportHeadsUpReferMatch(scheme);
                                break;

                            case 2:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, send feadback");
                                PushBossReport.reportHeadsUpSendFeedback(scheme);
                                break;

                            case 3:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, decode success");
                                PushBossReport.reportHeadsUpDecodeSuccess(scheme);
                                break;


                            case 5:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Exposure");
                                PushBossReport.reportTbsHeadsUpShow(scheme);
                                // This is the only place the flag becomes true; the second switch
                                // below clears it on events -1, 8 and 9.
                                mHeadsUpShow = true;
                                break;

                            case 6:
                                PushBossReport.reportTbsHeadsUpClick(scheme);
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Click");
                                break;

                            case 7:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Slide");
                                PushBossReport.reportHeadsUpSlide(scheme);
                                break;

                            case 8:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Destroy by click");
                                PushBossReport.reportHeadsUpDestroyByClick(scheme);
                                break;

                            case 9:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Destroy auto");
                                PushBossReport.reportHeadsUpDestroyAuto(scheme);
                                break;

                            case 10:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Slide auto");
                                PushBossReport.reportHeadsUpSlideLeft(scheme);
                                break;

                            case 11:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Slide top");
                                PushBossReport.reportHeadsUpSlideTop(scheme);
                                break;

                            case 12:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Slide right");
                                PushBossReport.reportHeadsUpSlideRight(scheme);
                                break;

                            case 13:
                                PushLog.logVerbose("CommercialInit", "onHeadsUpEvent, Slide bottom");
                                PushBossReport.reportHeadsUpSlideBottom(scheme);
                                break;
                        }

                        // Error and destroy events mark the heads-up as no longer shown
                        switch (event) {
                            case -1:
                            case 8:
                            case 9:
                                mHeadsUpShow = false;
                                break;
                        }
                    }

                    @Override
                    public void onError(int buttonType, String schema) {
                        PushLog.logVerbose("CommercialInit", "onButtonClick, buttonId:" + buttonType + " schemaData:" + schema);
                        onHeadsUpClick(schema);
                    }
                })
                .setFeedbackCallback(new HeadsUpConfig.FeedbackCallback() {
                    @Override
                    public void onFeedback(Intent intent) {
                        PushLog.logVerbose("CommercialInit", "TMS, onNotifyAppAlive");
                        // The feedback intent is not started here; it is wrapped in an
                        // EventMessage under this name and emitted on the default EventEmiter.
                        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.ServiceDispatchEngine.TAP", intent));
                    }
                })

                // Set label
                .setLabel(AppBridge.getApplication().getResources().getString(R.string.app_name))

                // Set expanded bitmap
                .setExpandedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_push_refer_new_movie))

                // Set bitmap
                .setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_push_refer_new_movie))

                .setEnabled(false)

                // Apply the config
                .apply();
    }

    /**
     * Returns whatever the last exposure, error or destroy event left in mHeadsUpShow, or false if
     * none has arrived.
     */
    public static boolean isHeadUpShow() {
        return mHeadsUpShow;
    }

    /**
     * Returns true only when fastjson parses the text without throwing and the text starts with
     * "{". A null text throws in either the parse or startsWith, and the catch turns that into
     * false. Text with leading whitespace before "{" also returns false.
     */
    static boolean isJsonObject(String text) {
        try {
            // The parsed object is discarded; only whether parsing throws matters.
            JSONObject.parseObject(text);
            if (text.startsWith("{")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    static void onHeadsUpClick(String data) {
        if (data == null) {
            return;
        }
        if (data.toLowerCase().startsWith("qnreading://") || !isJsonObject(data)) {
            onHeadsUpClickWithScheme(data);
        } else {
            onHeadsUpClickWithJson(data);
        }
    }

    /**
     * data must be a JSON object that maps to Msg. The hashCode of newsId is passed on, or "0"
     * when newsId is null. For example, newsId "ab" hashes to 97*31+98 = 3105 and is passed on as
     * "3105".
     */
    static void onHeadsUpClickWithJson(String data) {
        // Fields of the JSON text are mapped onto Msg by fastjson; keys that Msg does not map
        // leave its fields at their defaults.
        Msg msg = JSON.parseObject(data, Msg.class);
        Intent intent = NotifyIntentFactory.createIntent(AppBridge.getApplication(), msg.getNewsId(), msg.getChlid(),
                String.valueOf(msg.getNewsId() == null ? 0 : msg.getNewsId().hashCode()), msg.getPushType(), msg.scheme, msg);
        VisualNotifyData notifyData = new VisualNotifyData(msg.getTitle(), msg.getMsg(), intent, 0);
        // The notification data carries the same newsId as the intent, and isTbs marks it as
        // coming from this heads-up path before it is shown with the "Float" tag.
        notifyData.isTbs = true;
        notifyData.newsId = msg.getNewsId();
        VisualNotifyManager.getInstance().show(notifyData, "Float");
    }

    static void onHeadsUpClickWithScheme(String data) {
        // Uri.parse accepts any text, so plain non-JSON text also becomes a VIEW intent. If no
        // activity handles it, startActivity throws ActivityNotFoundException, which is caught
        // and logged below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than an Activity. SINGLE_TOP reuses the target if it is already on top of
        // its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppGlobals.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PushLog.logWarn("CommercialInit", "onHeadsUpClickWithScheme, no activity for:" + data);
        }
    }

}
