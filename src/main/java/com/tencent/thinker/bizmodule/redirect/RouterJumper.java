/*
 * Runs one router jump for an incoming Intent on behalf of a host Context, timing it with the
 * EventTimer. jump resolves the source, builds a route whose interceptors depend on that source,
 * and dispatches it; the route callback then finishes the host, clears the loading page, retries,
 * or falls back to the home page. retryJump re-enters jump from a click on the loading page's
 * error layout, so context and reporter are shared by every attempt.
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

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.timing.EventTimer;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.applifecycle.AppLifecycleManager;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.redirect.push.PushIntentRouter;
import com.tencent.thinker.bizmodule.redirect.report.ExternalRedirectHandler;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.async.Fetcher;
import com.tencent.thinker.bizservice.router.components.StatefulLoadingFragment;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.bizservice.router.intercept.RouteFactory;

import java.util.Properties;

public class RouterJumper {

    private Context context;
    private EventTimer reporter;

    public RouterJumper(Context context, EventTimer reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    public void jump(final Intent intent) {
        Properties properties = new Properties();
        // These flags are added to the timer on each call to jump, retries included.
        properties.put("isColdStart", AppLifecycleManager.getInstance().isFirstLaunch());
        properties.put("isFirstLaunch", UpdateVersionPrefs.isFlagEnabled());
        reporter.addExtra(properties);
        // 根据不同的来源，生成对应的路由信息
        final String fromCopy = JumpSourceResolver.resolveFrom(intent, context);
        // resolveFrom may return null; substituting "other" keeps the interceptor choice below and
        // markArticleStyle working with a non-empty source.
        final String from = TextUtils.isEmpty(fromCopy) ? "other" : fromCopy;
        final RouteBuilder route = RouteFactory.buildRouteFromIntent(context, intent, from);
        // The reporter is added with addInterceptor, while the source-specific handlers below use
        // addInterceptorFirst.
        route.addInterceptor(reporter);
        // 来自推送
        if (TextUtils.equals(from, "push")) {
            // Any source other than "push", "inner" or "kb_webview", "other" included, is treated
            // as external and gets ExternalRedirectHandler.
            route.addInterceptorFirst(new PushIntentRouter());
        } else if (!TextUtils.equals(from, "inner") && !TextUtils.equals(from, "kb_webview")) {
            // 外部调用
            route.addInterceptorFirst(new ExternalRedirectHandler());
            if (TextUtils.equals(from, "LIULANQI_PLT_EXPMODE")) {
                // For this source the whole original extras bundle travels with the route under
                // "key_from_qb_pull_live".
                route.putExtraBundle("key_from_qb_pull_live", intent.getExtras());
            }
        }
        // 注册路由回调
        Router.applyCallback(route, new RouteCallback() {
            // The chain after this callback adds the draggable flag, a prefetch callback,
            // finish-only and no-animation settings and the route path as tag, and calls dispatch
            // last, so every setting is in place before routing starts.
            @Override
            public void onSuccess() {
                UploadLogManager.info("Router", "success, intent:" + String.valueOf(intent));
                Bundle bundle = route.getSharedArguments();
                // Either shared flag finishes the host after the 100 ms delay in finish2;
                // otherwise only the loading fragment is removed and the host stays.
                if (bundle.getBoolean("fallback_jump") || bundle.getBoolean("finish_activity")) {
                    finish2();
                } else {
                    showLoading();
                }
            }

            @Override
            public void onError(int code, String msg) {
                UploadLogManager.error("Router", "code:" + code + " msg" + msg + UploadLogManager.getStackTraceText(new Exception("jump error")));
                // Codes 800 and 500 offer a retry on the loading page; every other code sends the
                // user back to the home page.
                if (code == 800 || code == 500) {
                    retryJump(intent);
                } else {
                    handleJumpError(msg);
                }
            }
        }).putExtraBoolean("draggable", JumpSourceResolver.shouldRoute(context, intent))
                // 提供一个预拉取的方法，以便动态标记feed流文章的阅读样式
                .setCallback(new Fetcher.Callback<FullNewsDetail>() {
                    @Override
                    public void onSuccess(FullNewsDetail detail) {
                        // A null detail leaves the item unmarked.
                        if (detail == null) {
                            return;
                        }
                        Item item = (Item) detail.getItem();
                        markArticleStyle(route, item, detail.mDetail, from);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                    }
                }).setFinishOnly().setAnimate(false)
                .setTag(route.getUri()
                        .getPath()).dispatch();
    }

    /**
     * 标记信息流文章的阅读样式
     */
    private void markArticleStyle(RouteBuilder builder, Item item, SimpleNewsDetail detail, String jumpFrom) {
        // Only articles of type "0" are marked; any other item is left unchanged.
        if (item == null || !"0".equals(item.getArticletype())) {
            return;
        }
        // A saved read position wins over folding; for example position 120 gives "last_read" even
        // when isPullFolded is also true, and if neither case holds nothing is set.
        int startReadPosition = builder.getArguments().getInt("article_read_position");
        if (startReadPosition > 0) {
            item.boss_ref_element = ElementInfoFactory.clipboardInfo("");
            item.putExtraInfo("style", "last_read");
            item.boss_ref_area = "article";
        } else if (JumpSourceResolver.isPullFolded(item, detail, jumpFrom)) {
            item.boss_ref_element = ElementInfoFactory.clipboardInfo("");
            item.putExtraInfo("style", "read_full");
            item.boss_ref_area = "article";
        }
    }

    public void finish2() {
        // Runs on the UI thread after 100 ms; a context that is not an Activity is left as is.
        MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }, 100);
    }

    /**
     * 处理 /loading 页面，并在延时后再处理一次
     */
    private void showLoading() {
        // context must be a FragmentActivity here, or the cast fails.
        FragmentUtils.removeFragmentByTag((FragmentActivity) context, "/loading");
        MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentUtils.removeFragmentByTag((FragmentActivity) context, "/loading");
            }
        }, 100);
    }

    /**
     * 异常情况下重试加载
     */
    private void retryJump(final Intent intent) {
        // Without a FragmentActivity there is no loading fragment to host a retry, so the jump
        // goes straight to the error path.
        if (!(context instanceof FragmentActivity)) {
            handleJumpError("未知错误");
            return;
        }
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = FragmentUtils.findFragmentByTag((FragmentActivity) context, "/loading");
                // If the tag does not hold a StatefulLoadingFragment, nothing further happens.
                if (!(fragment instanceof StatefulLoadingFragment)) {
                    return;
                }
                StatefulLoadingFragment fragment1 = (StatefulLoadingFragment) fragment;
                // The click listener is attached before status 2 is set; a click sets status 3 and
                // then calls jump again with the same intent.
                fragment1.setOnErrorLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StatefulLoadingFragment) fragment).setStatus(3);
                        jump(intent);
                    }
                });
                fragment1.setStatus(2);
            }
        });
    }

    /**
     * 处理跳转时致命错误的方式，目前是回到首页
     */
    private void handleJumpError(final String msg) {
        // finish2 only schedules the finish 100 ms later, so the route to "/action/backtomain" is
        // dispatched before the host Activity closes.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish2();
                UploadLogManager.error("Router", "handleJumpError, backToMain, msg:" + msg);
                Router.routeUrl(context, "/action/backtomain").dispatch();
            }
        });
    }
}
