/*
 * Handles intents opened from push notifications. handleIntent has PushRouterManager turn the
 * original intent into a bundle, copies that bundle into the route and reports game pushes. It
 * then branches on the bundle's "pushType": 0 with an article id opens the news detail through
 * ItemFetcher and RedirectChain, 0 without an id and 1 route the bundle's "scheme", and 2 opens
 * the user-message page. Anything else, or a missing scheme, ends with 400. The scheme and
 * user-message paths dispatch a nested route whose success callback ends this interceptor with 200
 * only when the outer builder has a container and the nested route set "fallback_jump" or
 * "finish_activity".
 */
package com.tencent.thinker.bizmodule.redirect.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.push.common.PushGameInfo;
import com.tencent.reading.push.router.PushRouterManager;
import com.tencent.reading.push.type.PushGameReporter;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.bizmodule.redirect.RedirectChain;
import com.tencent.thinker.bizmodule.redirect.report.TLReport;
import com.tencent.thinker.bizmodule.redirect.report.TLReportHolder;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.detail.ItemFetcher;
import com.tencent.thinker.bizservice.router.detail.RouteRegistry;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;

public class PushIntentRouter extends BaseInterceptor.IntentInterceptor {

    /**
     * Builds the fetcher for the pushed article with no loader and "-1" as the last argument, and
     * registers the builder's interceptors2 as its callbacks.
     */
    private ItemFetcher createRequest(RouteBuilder routeBuilder,
                                      String newsId, String chlid, String pushSystem, String pushInfo,
                                      String pushSequence) {
        ItemFetcher fetcher = new ItemFetcher((AsyncLoader) null, newsId, routeBuilder.routeScope,
                chlid, pushSystem, pushInfo, pushSequence, "-1");
        fetcher.addCallbacks(routeBuilder.interceptors2);
        return fetcher;
    }

    @Deprecated
    private void openUserMessage(final RouteBuilder routeBuilder, Bundle bundle) {
        // Nested route to the user-message page carrying every push extra; it finishes after
        // dispatch, clears the top and turns animation off.
        final RouteBuilder rb = Router.route(routeBuilder.context, "/detail/user/msg")
                .putAllExtras(bundle)
                .setFinishAfter()
                .setAnimations(2130772042, 2130772042)
                .putBoolean("no_animation", true)
                .setAnimate(false)
                .setContainerTag("router")
                .setModeClearTop();

        rb.setCallback(new ICallback() {
            @Override
            public void onSuccess() {
                Bundle bundle = rb.hostExtras;
                // Copies fallback_jump onto the outer builder so the host sees that the nested
                // route handled the jump, then ends with 200.
                if (routeBuilder.hasContainer
                        && (bundle.getBoolean("fallback_jump") || bundle.getBoolean
                        ("finish_activity"))) {
                    routeBuilder.putHostBoolean("fallback_jump", true);
                    end(200, null);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }).dispatch();
    }

    /**
     * Acts only when "push_ty" is "game". The game service gets the builder first, and a click is
     * reported only if the "json" extra holds a non-empty "game_info" value that parses to
     * PushGameInfo.
     */
    private void handleGamePush(RouteBuilder routeBuilder, Bundle bundle, String pushSequence) {
        String pushType = bundle.getString("push_ty", "");
        if (TextUtils.equals(pushType, "game")) {
            AppManifest.getInstance().queryService(IGameService.class).interceptPushGameIntent(routeBuilder);
            String scheme = bundle.getString("scheme");
            String json = bundle.getString("json");
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = com.alibaba.fastjson.JSON.parseObject(json);
                if (object != null && object.containsKey("game_info")) {
                    String gameInfo = object.getString("game_info");
                    if (!TextUtils.isEmpty(gameInfo)) {

                        PushGameInfo pushGameInfo = com.alibaba.fastjson.JSON.parseObject(gameInfo, PushGameInfo.class);
                        if (pushGameInfo != null) {
                            PushGameReporter.reportClick(pushGameInfo, pushSequence, "2");
                        }

                    }
                }
            }

        }
    }

    /**
     * Routes the push to its scheme.
     */
    private void routeScheme(final RouteBuilder routeBuilder, String fallbackScheme, Bundle bundle) {
        // Same nested route shape as openUserMessage, but aimed at the push's own scheme.
        final RouteBuilder rb = Router.route(routeBuilder.context, fallbackScheme)
                .putAllExtras(bundle)
                .setFinishAfter()
                .setAnimate(false)
                .setAnimations(2130772042, 2130772042)
                .putBoolean("no_animation", true)
                .setContainerTag("router")
                .setModeClearTop();

        rb.setCallback(new ICallback() {
            @Override
            public void onSuccess() {
                Bundle bundle = rb.hostExtras;
                if (routeBuilder.hasContainer
                        && (bundle.getBoolean("fallback_jump") || bundle.getBoolean
                        ("finish_activity"))) {
                    routeBuilder.putHostBoolean("fallback_jump", true);
                    end(200, null);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }).dispatch();
    }

    /**
     * Route news push/click
     */
    private void routeNewsPush(RouteBuilder routeBuilder,
                               String articleId, String chlid, String pushSystem,
                               String pushInfo, String pushSequence, String forceDirect) {
        // Records the article id as referrer and stores a "push" TLReport, which the redirect
        // service hands out once through getAndClearLastTLReport.
        StartFromTracker.setReferrer(articleId);
        TLReportHolder.getInstance().setLastReport(new TLReport(articleId, "push"));

        // The article id goes under two keys, alongside the push metadata.
        routeBuilder.setRouter(RouteRegistry.getInstance())
                .putString("news_id", articleId)
                .putString("com.tencent.reading.detail.id", articleId)
                .putString("push_system", pushSystem)
                .putString("push_info", pushInfo)
                .putString("push_seq", pushSequence);

        // The fetch request is added whether or not RedirectChain takes over below.
        insert(createRequest(routeBuilder, articleId, chlid, pushSystem, pushInfo, pushSequence));

        // Animation is turned on only when RedirectChain handles this id and forceDirect pair.
        if (RedirectChain.getInstance().canHandle(articleId, forceDirect)) {
            routeBuilder.setAnimate(true);
            RedirectChain.getInstance().handle(this, routeBuilder, articleId, forceDirect);
        }
    }

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        // Sets the start-from name to "push" only when it is not already "push".
        if (!TextUtils.equals("push", StartFromTracker.getStartFromName())) {
            StartFromTracker.setStartFrom("push");
        }
        PushRouterManager pushRouter = PushRouterManager.getInstance();
        Bundle bundle = pushRouter.routeIntent(mOriginIntent);
        // A null bundle means the intent gave no push data; end with 400 and stop.
        if (bundle == null) {
            end(400, "");
            return;
        }

        routeBuilder.putAllExtras(bundle);

        LogUploader.logDebug("PushRouter", "intent processor bundle:" + bundle);
        int pushType = bundle.getInt("pushType");
        String pushService = bundle.getString("pushserviceid");
        String chlid = bundle.getString("com.tencent_news_detail_chlid");
        String pushSystem = bundle.getString("pushsystem");
        String pushInfo = bundle.getString("otherinfo");
        String pushSequence = bundle.getString("push_seq_num");
        String forceDirect = bundle.getString("pushArticleType");
        if (TextUtils.isEmpty(chlid)) {
            // Default to the top channel.
            chlid = "news_news_top";
        }

        // The referrer is first set to the push service id; for type 0, routeNewsPush sets it
        // again to the same value.
        StartFromTracker.setReferrer(pushService);
        // Runs before the switch, so game click reports happen whatever the push type.
        handleGamePush(routeBuilder, bundle, pushSequence);
        // Trace: pushType 0 with an empty "pushserviceid" falls into case 1 and routes "scheme",
        // ending with 400 if there is none. A missing "pushType" reads as 0 from Bundle.getInt.
        switch (pushType) {
            default:
                end(400, "");
                break;
            case 0:
                if (!TextUtils.isEmpty(pushService)) {
                    routeNewsPush(routeBuilder, pushService, chlid, pushSystem, pushInfo, pushSequence, forceDirect);
                    break;
                }
                // Without an article id, fall through to the scheme route.
            case 1: {
                String fallbackScheme = bundle.getString("scheme");
                if (!TextUtils.isEmpty(fallbackScheme)) {
                    routeScheme(routeBuilder, fallbackScheme, bundle);
                } else {
                    end(400, "");
                }
                break;
            }
            case 2:
                openUserMessage(routeBuilder, bundle);
                break;
        }
    }
}
