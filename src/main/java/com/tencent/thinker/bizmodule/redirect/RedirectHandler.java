/*
 * Drives a routing request from an incoming intent and reacts to its outcome on the hosting
 * screen. route records launch properties on the EventTracker and resolves the source with
 * RedirectUtils.getFrom. It then builds a RouteBuilder with source-specific interceptors and
 * dispatches it with a callback. On success the callback either finishes the activity or clears
 * the /loading fragment. Codes 800 and 500 turn that fragment into a retry state that calls route
 * again, and other errors return to the main screen.
 */
package com.tencent.thinker.bizmodule.redirect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.redirect.push.PushIntentRouter;
import com.tencent.thinker.bizmodule.redirect.report.ExternalRedirector;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.RouteDispatcher;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.components.StatefulLoadingFragment;

import java.util.Properties;

public class RedirectHandler {
    /**
     * Cast to Activity in quitActivity and to FragmentActivity in the loading-fragment methods.
     */
    public Context context;
    private EventTracker reporter;

    public RedirectHandler(Context context, EventTracker reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    /**
     * Finishes the activity 100 ms later on the main thread; with a non-Activity context only the
     * error log is written.
     */
    public void quitActivity() {
        LogUploader.logError("Router", "quitActivity");
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }, 100);
    }

    public void route(final Intent intent) {
        Properties properties = new Properties();
        // These properties are added to the tracker on every call, including retries started from
        // showLoadingState.
        properties.put("isColdStart", AppLifecycleMonitor.sharedInstance().isColdStart());
        properties.put("isFirstLaunch", VersionCodePrefs.isUpgradeFlagSet());
        reporter.addExtra(properties);
        String from = RedirectUtils.getFrom(intent, context);
        if (TextUtils.isEmpty(from)) {
            from = RedirectUtils.DEFAULT_FROM;
        }

        final RouteBuilder builder = RouteDispatcher.dispatch(context, intent, from);
        builder.setBossReport(reporter);
        // Push sources get PushIntentRouter. Any source other than inner or kb_webview counts as
        // external and gets ExternalRedirector, and the expmode source also carries the original
        // intent extras under KEY_FROM_QB_PULL_LIVE.
        if (TextUtils.equals(from, RedirectUtils.FROM_PUSH)) {
            builder.addInterceptor(new PushIntentRouter());
        } else if (!TextUtils.equals(from, RedirectUtils.FROM_INNER) && !TextUtils.equals(from, RedirectUtils.FROM_KB_WEBVIEW)) {
            builder.addInterceptor(new ExternalRedirector());
            if (TextUtils.equals(from, RedirectUtils.FROM_QB_EXPMODE)) {
                builder.putBundle(RedirectUtils.KEY_FROM_QB_PULL_LIVE, intent.getExtras());
            }
        }
        final String finalFrom = from;
        // Before dispatch, draggable is set from shouldSkipRedirect, finishAfter and a
        // non-animated transition are set, and the container tag becomes the URI path.
        Router.route(builder, new ICallback() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUploader.logError("Router", "code:" + errorCode + " msg" + msg + LogUploader.stackTraceToString(new Exception("jump error")));
                // Codes 800 and 500 keep the activity open in a retryable loading state; any other
                // code finishes it and returns to the main screen.
                if (errorCode == 800 || errorCode == 500) {
                    showLoadingState(intent);
                    return;
                }
                handleJumpError(msg);
            }

            @Override
            public void onSuccess() {
                LogUploader.logInfo("Router", "success, intent:" + intent);
                // 关闭当前 activity
                Bundle extras = builder.hostExtras;
                // The activity is finished when ItemRouteInterceptor set fallback_jump or the host
                // extras carry finish_activity; otherwise it stays open and only the loading
                // fragment is removed.
                if (extras.getBoolean(RedirectUtils.KEY_FALLBACK_JUMP) || extras.getBoolean("finish_activity")) {
                    quitActivity();
                } else {
                    showLoading();
                }
            }
        }).putBoolean("draggable", RedirectUtils.shouldSkipRedirect(context, intent))
                .addCallback(new AsyncLoader.LoadCallback<FullNewsDetail>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(FullNewsDetail result) {
                        if (result != null) {
                            markArticleRef(builder, (Item) result.getItem(), result.mDetail, finalFrom);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {

                    }
                })
                .setFinishAfter()
                .setAnimate(false)
                .setContainerTag(builder.getUri().getPath())
                .dispatch();

    }

    /**
     * Only items of article type "0" are tagged. A saved read position above zero marks the item
     * last_read; otherwise a fold allowed by RedirectUtils.isFoldAllowed for this source marks it
     * read_full. Both cases set the area to article and a clipboard element built from an empty
     * string, and any other item is left unchanged.
     */
    public void markArticleRef(RouteBuilder builder, Item item, SimpleNewsDetail simpleNewsDetail, String from) {
        if (item != null && "0".equals(item.getArticletype())) {
            // This is the read position ItemRouteInterceptor stored from the original intent's
            // URI.
            int oldReadPos = builder.extras.getInt("article_read_position");
            if (oldReadPos > 0) {
                item.boss_ref_element = ElementInfoFactory.clipboardElement("");
                item.putExtraInfo("style", "last_read");
                item.boss_ref_area = "article";
            } else if (RedirectUtils.isFoldAllowed(item, simpleNewsDetail, from)) {
                item.boss_ref_element = ElementInfoFactory.clipboardElement("");
                item.putExtraInfo("style", "read_full");
                item.boss_ref_area = "article";
            }
        }
    }

    /**
     * On the UI thread it schedules the finish, logs the message, then routes to
     * /action/backtomain.
     */
    public void handleJumpError(final String msg) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                quitActivity();
                LogUploader.logError("Router", "handleJumpError, backToMain, msg:" + msg);
                Router.route(context, "/action/backtomain").dispatch();
            }
        });
    }

    /**
     * Removes the /loading fragment now and again 100 ms later, so one still present after the
     * first removal is also cleared; context must be a FragmentActivity, as it is cast directly.
     */
    public void showLoading() {
        FragmentUtils.removeFragmentByTag((FragmentActivity) context, "/loading");
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentUtils.removeFragmentByTag((FragmentActivity) context, "/loading");
            }
        }, 100);
    }

    public void showLoadingState(final Intent intent) {
        // A context that is not a FragmentActivity cannot host the loading fragment, so it is
        // treated as a jump error with a fixed message.
        if (context instanceof FragmentActivity) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = FragmentUtils.findFragmentByTag((FragmentActivity) context, "/loading");
                    // Nothing happens if no StatefulLoadingFragment is tagged /loading. Otherwise
                    // status 2 is set, and a click on its error layout sets status 3 and reruns
                    // route with the same intent.
                    if (fragment instanceof StatefulLoadingFragment) {
                        StatefulLoadingFragment loadingFragment = (StatefulLoadingFragment) fragment;
                        loadingFragment.setOnErrorLayoutClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingFragment.setStatus(3);
                                route(intent);
                                EventCollector.getInstance().onViewClicked(v);
                            }
                        });
                        loadingFragment.setStatus(2);
                    }
                }
            });
        } else {
            handleJumpError("未知错误");
        }
    }

}
