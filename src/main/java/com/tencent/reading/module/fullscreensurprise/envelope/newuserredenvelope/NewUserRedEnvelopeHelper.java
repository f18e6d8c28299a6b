/*
 * Detects an invite command the user copied to the clipboard, asks the server for the matching
 * envelope, and shows it on the topmost suitable activity. When the splash finishes,
 * SplashWhenAllEvent triggers a clipboard check and registers a lifecycle listener, which repeats
 * the check on lifecycle event type 1. Both paths are gated by the remote switch
 * enableEnvelopCommandDialog. Clipboard text flows through checkClipboardInvite into
 * requestInvite, whose reply either routes to linkUrl or opens EnvelopeCommandDialogFragment.
 * Separately, envelopes from remote config are validated and posted as EnvelopeCommandEvent, and
 * tryShowLaunchDialog shows the launch dialog under home-feed conditions.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.common.CommonRemoteConfigHolder;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.event.SplashWhenAllEvent;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.module.fullscreensurprise.ShowCounter;
import com.tencent.reading.share.activity.QzoneShareActivity;
import com.tencent.reading.share.activity.SinaWeiboShareActivity;
import com.tencent.reading.splash.ISplashProxyService;
import com.tencent.reading.ui.MobleQQActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.Base64Util;
import com.tencent.reading.utils.ClipboardUtils;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.wxapi.WXEntryActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

public class NewUserRedEnvelopeHelper {

    /**
     * The subscription is never disposed. Each SplashWhenAllEvent received calls
     * subscribeAppLifecycle, which registers a new lifecycle subscription.
     */
    public static void subscribeSplashEvents() {
        EventBus.getInstance().toObservable(SplashWhenAllEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SplashWhenAllEvent>() {
                    @Override
                    public void accept(SplashWhenAllEvent event) throws Exception {
                        // Registered before the switch check, so if the switch is off now but
                        // turned on later, lifecycle events still perform the check.
                        subscribeAppLifecycle();
                        // A value of 0 turns the feature off. The config is reloaded on every
                        // event rather than cached, so a new remote value applies at the next
                        // event.
                        if (CommonRemoteConfigHolder
                                .loadConfig(
                                        NewsRemoteConfigHelper.getInstance().getRemoteConfig())
                                .enableEnvelopCommandDialog
                                == 0) {
                            return;
                        }
                        Context context = AppGlobals.getApplication();
                        checkClipboardInvite(context);
                    }
                });
    }

    private static void subscribeAppLifecycle() {
        EventBus.getInstance().toObservable(AppLifecycleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppLifecycleEvent>() {
                    @Override
                    public void accept(AppLifecycleEvent event) throws Exception {
                        if (CommonRemoteConfigHolder
                                .loadConfig(
                                        NewsRemoteConfigHelper.getInstance().getRemoteConfig())
                                .enableEnvelopCommandDialog
                                == 0) {
                            return;
                        }
                        // Only lifecycle event type 1 triggers the clipboard check; any other type
                        // is ignored.
                        if (event.mEventType == 1) {
                            Context context = AppGlobals.getApplication();
                            checkClipboardInvite(context);
                        }
                    }
                });
    }

    private static void checkClipboardInvite(Context context) {
        String clipboardText = ClipboardUtils.getClipboardText(context);
        if (TextUtils.isEmpty(clipboardText)) {
            return;
        }
        // Counts bytes in the default charset, not characters. For example, 400 Chinese characters
        // take 1200 bytes in UTF-8 and are skipped, although the string length is only 400.
        int length = clipboardText.getBytes().length;
        if (length >= 1024) {
            return;
        }
        String encoded = Base64Util.mixBase64(clipboardText);
        if (TextUtils.isEmpty(encoded)) {
            return;
        }
        requestInvite(encoded);
    }

    /**
     * The network call runs on the named io scheduler and results arrive on the main thread.
     * Replies without an invite envelope are filtered out, so onNext only handles a non-null
     * invite, and errors end in BaseObserver's onError.
     */
    public static void requestInvite(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return;
        }
        new NewUserRedEnvelopeRequest(encoded).request()
                .subscribeOn(RxSchedulers.io("EnvelopInviteCode"))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<NewUserRedEnvelopeResponse>() {
                    @Override
                    public boolean test(NewUserRedEnvelopeResponse response) throws Exception {
                        return response != null && response.invite != null;
                    }
                })
                .subscribe(new BaseObserver<NewUserRedEnvelopeResponse>() {

                    @Override
                    public void onNext(NewUserRedEnvelopeResponse response) {
                        super.onNext(response);
                        FullScreenNewUserRedEnvelopeInfo envelop = response.invite;
                        if (envelop == null) {
                            return;
                        }
                        ArrayList<ActivityStack.StackItem> entries =
                                ActivityStack.getInstance().getActivities();
                        if (entries == null) {
                            return;
                        }
                        // 从栈顶往下找第一个可以弹窗的 Activity，跳过分享、广告和跳转用的页面
                        Activity activity = null;
                        // Walks from index size-1 down to 0, so the newest page is checked first.
                        // Entries that match a skipped page type, or are not an Activity, are
                        // passed over. If none qualifies, nothing is shown and the clipboard is
                        // left untouched.
                        for (int i = entries.size() - 1; i >= 0; --i) {
                            ActivityStack.StackItem entry = entries.get(i);
                            if (entry instanceof SinaWeiboShareActivity
                                    || entry instanceof QzoneShareActivity
                                    || entry instanceof MobleQQActivity
                                    || AppManifest.getInstance().queryService(ISplashProxyService.class)
                                    .isRouterWithAdActivity(entry)
                                    || AppManifest.getInstance().queryService(IRedirectService.class)
                                    .isRouterWithBgActivity(entry)
                                    || entry instanceof WXEntryActivity) {
                                continue;
                            }
                            if (entry instanceof Activity) {
                                activity = (Activity) entry;
                                break;
                            }
                        }
                        if (activity == null) {
                            return;
                        }

                        Context context = AppGlobals.getApplication();
                        // Clearing the clipboard before acting stops the same command from firing
                        // again on the next lifecycle event; this happens only once a host
                        // activity was found.
                        ClipboardUtils.setClipboardText(context, "");
                        // actionType 1 opens linkUrl through the router. Any other value,
                        // including 0 from a missing field, shows the command dialog.
                        if (envelop.actionType == 1) {
                            Router.routeUrl(activity, envelop.linkUrl).start();
                            return;
                        }
                        EnvelopeCommandDialogFragment.show(activity, envelop,
                                "identity_help_password");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Requires a non-null info whose linkUrl and money are both non-empty. postEnvelopeEvent and
     * tryShowLaunchDialog drop any envelope that fails this; requestInvite does not call it.
     */
    public static boolean isValidEnvelope(FullScreenNewUserRedEnvelopeInfo info) {
        return info != null
                && !TextUtils.isEmpty(info.linkUrl)
                && !TextUtils.isEmpty(info.money);
    }

    /**
     * remoteConfigV2 is dereferenced, so it must be non-null. A null or invalid envelope inside it
     * results in no event.
     */
    public static void updateFromConfig(RemoteConfigV2 remoteConfigV2) {
        FullScreenNewUserRedEnvelopeInfo remoteData = remoteConfigV2.getNewUserRedEnvelope();
        postEnvelopeEvent(remoteData);
    }

    public static void postEnvelopeEvent(FullScreenNewUserRedEnvelopeInfo info) {
        if (!isValidEnvelope(info)) {
            return;
        }
        EventBus.getInstance().post(new EnvelopeCommandEvent(info));
    }

    public static void tryShowLaunchDialog(Context context, FullScreenNewUserRedEnvelopeInfo info) {
        if (!isValidEnvelope(info)) {
            return;
        }
        showLaunchDialog(context, info);
    }

    /**
     * Does no validity check itself. It shows the dialog only when the home feed is in front, dark
     * mode is not available and ShowCounter reports idle; otherwise it returns silently.
     */
    public static void showLaunchDialog(Context context, FullScreenNewUserRedEnvelopeInfo info) {
        boolean isHomeInFront = AppManifest.getInstance()
                .queryService(IFeedsService.class).isHomeInFront();
        if (!isHomeInFront || DarkModeUtils.isDarkModeAvailable(context)) {
            return;
        }
        boolean isIdle = ShowCounter.getInstance().isIdle();
        if (!isIdle) {
            return;
        }
        NewUserRedEnvelopeDialogFragment.show(context, info, "bonus_launch");
    }

}
