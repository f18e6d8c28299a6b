/*
 * Keeps the back stack of tab page layouts for a mini-app shown inside an Activity, and turns
 * route requests (launch, redirect, navigate, back, tab switch, relaunch) into view changes in an
 * overlay container plus an onAppRoute event run as JavaScript in the page web host. Each layout
 * links to its parent, so the chain from currentPage through getParentLayout is the history, while
 * pageStack separately records every layout created so onDestroy can tear them all down. Most
 * entry points post their work to the main thread and check the volatile state flag, so once
 * onDestroy sets it to 1, queued work and animation callbacks return early. New pages are attached
 * hidden, loaded, then revealed by a deferred pending task that onPageReady may run early.
 */
package com.tencent.mtt.weapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.mtt.weapp.feedback.OnEventListener;
import com.tencent.mtt.weapp.overlay.OverlayLayout;
import com.tencent.mtt.weapp.overlay.navbar.TabBarConfig;
import com.tencent.mtt.weapp.overlay.navbar.TabPageLayout;
import com.tencent.mtt.weapp.report.ReportEvent;
import com.tencent.mtt.weapp.transfer.PageWebview;
import com.tencent.mtt.weapp.util.DeviceUtils2;
import com.tencent.mtt.weapp.util.ThreadUtils2;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * router manage pages
 */
public class PageRouter implements LifecycleDispatcher.PageLifecycle {
    /**
     * Source of the main package config, the page web host and reporting; most methods dereference
     * it without a null check, so it must be non-null even though some report paths test it.
     */
    private WeAppContext appContext;
    private Activity activity;
    /**
     * Every layout built by createPage, in creation order; removePage drops entries and onDestroy
     * destroys whatever remains, so layouts not on the current parent chain are still reached at
     * teardown.
     */
    private List<TabPageLayout> pageStack;
    private OverlayLayout container;
    /**
     * Top of the back stack; volatile because navigateBack reads it on the calling thread before
     * posting its work.
     */
    private volatile TabPageLayout currentPage;

    public PageRouter(Activity activity, WeAppContext appContext, OverlayLayout container) {
        this.activity = activity;
        this.appContext = appContext;
        // Falling back to a new OverlayLayout means getContainer never returns null from this
        // class.
        if (container != null) {
            this.container = container;
        } else {
            this.container = new OverlayLayout(this.activity);
        }
        this.pageStack = new ArrayList<>();
    }

    /**
     * init ui
     */
    public void initUI(final String path) {
        // Builds the first page for path and, once loaded, sends an appLaunch route before
        // attaching it to the container; must run on the main thread, which is asserted. The page
        // is created with no parent, so it is the root of the back stack.
        Log.d("weapp", "initUI:" + path);
        ThreadUtils2.assertMainThread();
        ThreadUtils2.Tracer.trace("WeAppUIClient_initUI");
        // Only the part before "?" is matched against tab paths, e.g. "pages/index?id=3" matches
        // tab path "pages/index"; because the test is i > 0, a path starting with "?" is compared
        // whole.
        int i = path.indexOf("?");
        String realPath = i > 0 ? path.substring(0, i) : path;
        TabBarConfig tabBarConfig = appContext.getMainPackage().getTabBarConfig();
        boolean isTabPage = false;
        int selection = 0;
        // The loop does not break, so if two tab items share the same path the last index is
        // selected.
        for (int ii = 0; ii < tabBarConfig.getTabCount(); ii++) {
            TabBarConfig.TabItem tabItem = tabBarConfig.getTabItem(ii);
            if (realPath.equals(tabItem.path)) {
                isTabPage = true;
                selection = ii;
            }
        }
        // A null config makes createPage build a layout without a tab bar.
        final TabBarConfig config = isTabPage ? tabBarConfig : null;
        currentPage = createPage(activity, config, null);
        currentPage.loadPage(selection, path, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                onLoaded(value);
            }

            public void onLoaded(final Integer value) {
                appContext.getMainThread();
                // Attaching only after the load callback keeps the page off screen while it loads;
                // the route event is sent before the attach.
                ThreadUtils2.post(new Runnable() {
                    public void run() {
                        if (state == 1) {
                            return;
                        }
                        ThreadUtils2.Tracer.trace("WeAppUIClientImpl_send_appLaunch_event");
                        dispatchRoute("appLaunch", value, path);
                        currentPage.attachTo(container);
                        updateNavigation();// check nav status
                    }
                });
            }
        });
        if (appContext != null && appContext.getAppContext() != null) {
            Map<String, String> reportData = new HashMap<>();
            reportData.put("pagePath", path);
            appContext.getAppContext().report(ReportEvent.MS_EVENT_OPEN_PAGE, reportData);
        }
    }

    /**
     * open the requested page, or the entry page when none is given
     *
     * @param appId used as search key on the entry page
     * @param p     page path
     */
    public void launchApp(String appId, String p) {
        // Empty appId and path means the app is only brought forward: it is reported as "active"
        // and no navigation happens. The "HOME"/"HOME" pair opens the entry page without a report;
        // anything else is reported as "jump". Example: appId "abc", empty p, entryPagePath
        // "pages/index" gives "pages/index?searchkey=abc". The result always goes through
        // reLaunch, which replaces the whole stack.
        ThreadUtils2.assertMainThread();
        if (state == 1) {
            return;
        }
        if (appContext.getMainPackage() == null) {
            return;
        }
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(p)) {
            Map<String, String> reportData = new HashMap<>();
            reportData.put("type", "active");
            appContext.getAppContext().report(ReportEvent.MS_EVENT_LAUNCH_SUCCESS, reportData);
            return;
        }
        // "HOME" opens the entry page
        if ("HOME".equals(appId) && "HOME".equals(p)) {
            appId = null;
            p = null;
        } else {
            Map<String, String> reportData = new HashMap<>();
            reportData.put("type", "jump");
            appContext.getAppContext().report(ReportEvent.MS_EVENT_LAUNCH_SUCCESS, reportData);
        }
        // A missing entryPagePath yields "", so with no appId and no p the relaunch path is the
        // empty string.
        final String entryPage = appContext.getMainPackage().getAppConfig().optString("entryPagePath", "");
        if (TextUtils.isEmpty(p)) {
            if (!TextUtils.isEmpty(appId)) {
                // entry page with appId as search key
                p = entryPage + "?searchkey=" + appId;
            } else {
                p = entryPage;
            }
        }
        reLaunch(p, null);
    }

    /**
     * Produces {path, openType, webviewId, query} with the query cut from path. Example:
     * "pages/detail?id=7" with "navigateTo" and id 3 gives
     * {"path":"pages/detail","openType":"navigateTo","webviewId":3,"query":{"id":"7"}}. If a
     * JSONException occurs, the partly filled object is still returned.
     */
    private JSONObject buildRouteParams(String type, int pageId, String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            int iQuery = path.indexOf("?");
            JSONObject query = new JSONObject();
            // i > 0, so a leading "?" is kept as part of the path and no query is parsed.
            if (iQuery > 0) {
                String query_s = path.substring(iQuery + 1);
                String pagePath = path.substring(0, iQuery);
                // For this one app id the query is split by hand and values kept undecoded, only
                // "+" is rewritten to "%20", e.g. "q=a+b" gives "a%20b"; every other app goes
                // through Uri parsing.
                if (appContext.getMainPackage() != null && "fanyijun".equalsIgnoreCase(appContext.getMainPackage().getAppId())) {
                    for (String sub : query_s.split("&")) {
                        String[] pair = sub.split("=");
                        // Pieces that do not split into exactly two parts, such as "flag" or
                        // "a=b=c", are dropped.
                        if (pair.length == 2) {
                            query.put(pair[0], pair[1].replace("+", "%20"));
                        }
                    }
                } else {
                    try {
                        Uri uri = Uri.parse(path);
                        for (String key : uri.getQueryParameterNames()) {
                            query.put(key, uri.getQueryParameter(key));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                path = pagePath;
            }
            jsonObject.put("path", path);
            jsonObject.put("openType", type);
            jsonObject.put("webviewId", pageId);
            jsonObject.put("query", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public TabPageLayout getCurrentPage() {
        return currentPage;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * redirect to a page
     */
    public void redirectTo(final String path, final ValueCallback<String> resultCallback) {
        // Replaces the current page in place: the new layout takes the current page's parent, so
        // going back skips the replaced page. resultCallback is called without a null check, so
        // callers must pass one.
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                // Dereferences currentPage, so redirectTo needs an existing page.
                final TabPageLayout page = createPage(activity, null, currentPage.getParentLayout());
                final TabPageLayout previous = currentPage;
                currentPage = page;
                page.attachTo(container);
                // Kept invisible so the old page stays on screen until the scheduled swap destroys
                // it and reveals this one.
                page.setVisibility(View.INVISIBLE);
                page.loadPage(0, path, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        onLoaded(value);
                    }

                    public void onLoaded(Integer value) {
                        if (state == 1) {
                            return;
                        }
                        sendRouteEvent("redirectTo", value, path, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                onResult(value);
                            }

                            public void onResult(final String result) {
                                resultCallback.onReceiveValue(result);
                            }
                        });
                        // scheduleTask keeps only the latest task, so if another navigation
                        // schedules before this one runs, this swap does not run at all.
                        scheduleTask(new Runnable() {
                            @Override
                            public void run() {
                                if (previous != null) {
                                    previous.destroy();
                                    removePage(previous);
                                }
                                page.setVisibility(View.VISIBLE);
                            }
                        });
                        updateNavigation();
                    }
                });
                if (appContext != null && appContext.getAppContext() != null) {
                    Map<String, String> reportData = new HashMap<>();
                    reportData.put("pagePath", path);
                    appContext.getAppContext().report(ReportEvent.MS_EVENT_OPEN_PAGE, reportData);
                }
            }
        });
    }

    /**
     * reLaunch a page
     */
    public void reLaunch(final String path, final ValueCallback<String> resultCallback) {
        // Collects the whole current chain, builds a new root page, and only after it loads
        // attaches it, updates navigation, sends reLaunch and destroys every old page, so the old
        // pages stay visible during the load.
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                final List<TabPageLayout> popped = new ArrayList<>();
                TabPageLayout temp = currentPage;
                while (temp != null) {
                    popped.add(temp);
                    temp = temp.getParentLayout();
                }
                // Example: "pages/a?x=1" gives appPath "pages/a"; "pages/a" or "?x" (index 0) keep
                // the whole string.
                int i = path.indexOf("?");
                if (i <= 0) {
                    i = path.length();
                }
                String appPath = path.substring(0, i);
                TabBarConfig tabBarConfig = appContext.getMainPackage().getTabBarConfig();
                int selection = 0;
                // The labeled block keeps the tab config and selection when a tab path matches and
                // breaks out; falling through sets it to null. An empty appPath skips the block
                // entirely, so the full tab config stays with selection 0.
                if (!TextUtils.isEmpty(appPath)) isTabPage:
                {
                    for (int ii = 0; ii < tabBarConfig.getTabCount(); ii++) {
                        if (appPath.equals(tabBarConfig.getTabItem(ii).path)) {
                            selection = ii;
                            break isTabPage;
                        }
                    }
                    tabBarConfig = null;// for NONE tab page
                }
                // This local shadows the field, which is why the field is assigned through
                // PageRouter.this.
                final TabPageLayout currentPage = createPage(activity, tabBarConfig, null);
                PageRouter.this.currentPage = currentPage;
                currentPage.loadPage(selection, path, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        onLoaded(value);
                    }

                    public void onLoaded(final Integer value) {
                        appContext.getMainThread();
                        ThreadUtils2.post(new Runnable() {
                            public void run() {
                                if (state == 1) {
                                    return;
                                }
                                currentPage.attachTo(container);
                                updateNavigation();
                                sendRouteEvent("reLaunch", value, path, resultCallback);
                                // Old layouts are destroyed only after the new page is attached
                                // and the route is sent.
                                for (TabPageLayout page : popped) {
                                    page.destroy();
                                    removePage(page);
                                }
                            }
                        });
                    }
                });
                if (appContext != null && appContext.getAppContext() != null) {
                    Map<String, String> reportData = new HashMap<>();
                    reportData.put("pagePath", path);
                    appContext.getAppContext().report(ReportEvent.MS_EVENT_OPEN_PAGE, reportData);
                }
            }
        });
    }

    /**
     * navigate to a page
     */
    public void navigateTo(final String path, final ValueCallback<String> cb) {
        // Pushes a new page whose parent is the current one, so navigateBack and gesture back can
        // return to it. After load it sends navigateTo and schedules a 250 ms slide-in from the
        // right; the previous page is paused only when the slide ends, so it keeps rendering
        // underneath.
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {

            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                final TabPageLayout page = createPage(activity, null, currentPage);
                final TabPageLayout previous = currentPage;
                currentPage = page;
                page.attachTo(container);
                // Hidden until the animation starts, so the page is never seen at its final
                // position before sliding.
                page.setVisibility(View.INVISIBLE);
                page.loadPage(0, path, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        onLoaded(value);
                    }

                    public void onLoaded(final Integer value) {
                        if (state == 1) {
                            return;
                        }
                        sendRouteEvent("navigateTo", value, path, cb);
                        scheduleTask(new Runnable() {
                            @Override
                            public void run() {
                                // Starts offset by the previous page's width, so the page slides
                                // from the right edge to x = 0.
                                TranslateAnimation ta = new TranslateAnimation(previous.getMeasuredWidth(), 0, 0, 0);
                                ta.setDuration(250);
                                ta.setAnimationListener(new TranslateAnimation.AnimationListener() {
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }


                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        if (state == 1) {
                                            return;
                                        }
                                        previous.pauseCurrentPage();
                                    }

                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        if (state == 1) {
                                            return;
                                        }
                                        page.setVisibility(View.VISIBLE);
                                    }
                                });
                                page.startAnimation(ta);
                            }
                        });
                        updateNavigation();
                    }
                });
                if (appContext != null && appContext.getAppContext() != null) {
                    Map<String, String> reportData = new HashMap<>();
                    reportData.put("pagePath", path);
                    appContext.getAppContext().report(ReportEvent.MS_EVENT_OPEN_PAGE, reportData);
                }
            }
        });

    }

    /**
     * jump back
     *
     * @param delta number of pages to go back
     * @return false when there is no page to go back to
     */
    public boolean navigateBack(final int delta, final ValueCallback<String> cb) {
        // The first checks run on the calling thread to give a synchronous answer; they repeat
        // after posting because the stack may change in between. A delta past the stack depth
        // stops at the root: with A←B←C and C current, delta 5 pops C and B and lands on A. A
        // delta of 0 or less pops nothing and still sends the route for the current page.
        if (state == 1) {
            return false;
        }
        if (currentPage == null || currentPage.getParentLayout() == null) {
            return false;
        }
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                if (currentPage == null || currentPage.getParentLayout() == null) {
                    return;
                }
                TabPageLayout leaving = currentPage;
                TabPageLayout next = currentPage;
                final List<TabPageLayout> popped = new ArrayList<>();
                for (int ii = 0; ii < delta; ii++) {
                    if (next.getParentLayout() == null) {
                        break;
                    }
                    popped.add(next);
                    next = next.getParentLayout();
                }
                // currentPage moves to the destination before the animation, so calls during the
                // slide target it; popped layouts are destroyed only at animation end.
                currentPage = next;// already popped
                // Negative width of the leaving page, so the destination slides in from the left.
                TranslateAnimation ta = new TranslateAnimation(-leaving.getMeasuredWidth(), 0, 0, 0);
                ta.setDuration(250);
                ta.setAnimationListener(new TranslateAnimation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (state == 1) {
                            return;
                        }
                        for (TabPageLayout p : popped) {
                            p.destroy();
                            removePage(p);
                        }
                        updateNavigation();
                        currentPage.resumeCurrentPage();
                    }
                });
                next.startAnimation(ta);
                // The route event names the destination's current webview and is sent right away,
                // not after the animation.
                PageWebview page = next.getCurrentPage();
                sendRouteEvent("navigateBack", page.getPageId(), page.getPagePath(), cb);
                // Brings the destination above the popped pages so it covers them while sliding.
                container.bringChildToFront(next);
            }
        });
        return true;
    }

    /**
     * The deferred reveal step from redirectTo or navigateTo; null when nothing is waiting.
     */
    private Runnable pendingTask;

    /**
     * Runs task after 100 ms only if it is still the pending one. A later scheduleTask replaces
     * it, and onPageReady may run and clear it first; in both cases this delayed check does
     * nothing, so each task runs at most once.
     */
    private void scheduleTask(final Runnable task) {
        pendingTask = task;
        appContext.getMainThread();
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                if (pendingTask == task) {
                    pendingTask.run();
                    pendingTask = null;
                }
            }
        }, 100);
    }

    /**
     * Sends a route event with no result callback.
     */
    public void dispatchRoute(String type, int pageId, String path) {
        sendRouteEvent(type, pageId, path, null);
    }

    /**
     * Wraps the route params in a call to the bridge's subscribeHandler("onAppRoute", ...) and
     * evaluates it in the page web host; cb is optional and, when given, receives the evaluation
     * result string.
     */
    public void sendRouteEvent(String type, int pageId, String path, final ValueCallback<String> cb) {
        String js = "WeixinJSBridge.subscribeHandler(\"onAppRoute\", "
                + buildRouteParams(type, pageId, path) + ");";
        appContext.getTransferManager().getPageWebHost()
                .evaluateJs(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        onResult(value);
                    }

                    public void onResult(final String result) {
                        if (cb != null) {
                            cb.onReceiveValue(result);
                        }
                    }
                });
    }

    /**
     * On the main thread, calls refreshPage on the current layout; there is no state check, so
     * after onDestroy it relies on currentPage being null.
     */
    public void pauseCurrent() {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage != null) {
                    currentPage.refreshPage();
                }
            }
        });
    }

    /**
     * On the main thread, calls resetPage on the current layout when one exists.
     */
    public void resumeCurrent() {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage != null) {
                    currentPage.resetPage();
                }
            }
        });
    }

    /**
     * Runs script in the current layout on the main thread; dropped silently when there is no
     * page.
     */
    public void evaluatePageScript(final String script) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage != null) {
                    currentPage.evaluateJs(script);
                }
            }
        });
    }

    /**
     * Sends method as a page event to the current layout; dropped silently when there is no page.
     */
    public void callPageMethod(final String method) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage != null) {
                    currentPage.sendPageEvent(method);
                }
            }
        });
    }

    /**
     * Sets the navigation bar title of the current webview; ignored after destroy or with no
     * webview.
     */
    public void setPageTitle(final String title) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                if (currentPage != null && currentPage.getCurrentPage() != null) {
                    currentPage.getCurrentPage().setNavigationBarTitle(title);
                }
            }
        });
    }

    /**
     * The listener always hears back: either the current webview handles the event, or
     * onInvokeEventSkipped is called when destroyed or no webview exists, so listener must be
     * non-null.
     */
    public void invokePageEvent(final String name, final String data, final OnEventListener listener) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (state != 1 && currentPage != null && currentPage.getCurrentPage() != null) {
                    currentPage.getCurrentPage().invokeEvent(name, data, listener);
                } else {
                    // no page to handle it
                    listener.onInvokeEventSkipped(name, data);
                }
            }
        });
    }

    /**
     * Same pattern as invokePageEvent, with onNotifyEventSkipped as the fallback.
     */
    public void notifyPageEvent(final String name, final String data, final OnEventListener listener) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (state != 1 && currentPage != null && currentPage.getCurrentPage() != null) {
                    currentPage.getCurrentPage().notifyEvent(name, data, listener);
                } else {
                    // no page to handle it
                    listener.onNotifyEventSkipped(name, data);
                }
            }
        });
    }

    /**
     * Unlike the event methods, data for a missing page or after destroy is dropped without
     * notice.
     */
    public void postPageData(final String name, final String value) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (state != 1 && currentPage != null && currentPage.getCurrentPage() != null) {
                    currentPage.getCurrentPage().postData(name, value);
                }
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Reports launch time, forwards readiness to the current layout and app context, then after 50
     * ms runs the pending reveal early so a new page need not wait the full 100 ms of
     * scheduleTask. After 1000 ms it waits for an idle main queue to preload the next web host.
     */
    public void onPageReady() {
        if (state == 1) {
            return;
        }
        appContext.getAppContext().report(ReportEvent.MS_EVENT_LAUNCH_USE_TIME_IF_NOT, new HashMap<String, String>());
        if (currentPage != null) {
            currentPage.onPageReady();
        }
        if (appContext.getAppContext() != null) {
            appContext.getAppContext().onAppReady();
        }
        appContext.getMainThread();
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingTask != null && state != 1) {
                    pendingTask.run();
                    pendingTask = null;
                }
            }
        }, 50);
        appContext.getMainThread();
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appContext != null && state != 1) {
                    // wait until the main thread is idle
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            appContext.getTransferManager().preloadWebHost(activity, appContext);
                            // Returning false removes the idle handler after its first run, so
                            // each onPageReady preloads once.
                            return false;
                        }
                    });
                }
            }
        }, 1000);
    }

    /**
     * switch tab
     */
    public void switchTab(final String path, final ValueCallback<String> cb) {
        // Step 1 destroys layouts from the top until one with a tab bar is found, e.g.
        // TabRoot←P1←P2 destroys P2 and P1 and resumes TabRoot on the tab for path. If no tab
        // layout is in the chain, every layout was destroyed and step 2 builds a fresh tab root.
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                TabPageLayout topTabLayout = currentPage;
                // step1, remove all non-tablayout
                while (topTabLayout != null) {
                    if (topTabLayout.hasTabBarLayout()) {
                        break;
                    }
                    TabPageLayout next = topTabLayout.getParentLayout();
                    topTabLayout.destroy();
                    removePage(topTabLayout);
                    topTabLayout = next;
                }
                if (topTabLayout != null) { // got it
                    topTabLayout.attachTo(container);
                    currentPage = topTabLayout;
                    currentPage.switchTabByPath(path);
                    currentPage.resumeCurrentPage();
                    updateNavigation();
                    // The route uses the webview the layout shows after switchTabByPath, not a
                    // load callback value.
                    sendRouteEvent("switchTab", topTabLayout.getCurrentPage().getPageId(), path, cb);
                } else {
                    // step2, create a new tablayout
                    TabBarConfig tabBarConfig = appContext.getMainPackage().getTabBarConfig();
                    // Stays -1 when path matches no tab item and is passed to loadPage as is;
                    // without a break, the last match wins.
                    int selection = -1;
                    for (int ii = 0; ii < tabBarConfig.getTabCount(); ii++) {
                        if (path.equals(tabBarConfig.getTabItem(ii).path)) {
                            selection = ii;
                        }
                    }
                    final TabPageLayout tabPage = createPage(activity, tabBarConfig, null);
                    tabPage.loadPage(selection, path, new ValueCallback<Integer>() {
                        @Override
                        public void onReceiveValue(Integer value) {
                            onLoaded(value);
                        }

                        public void onLoaded(final Integer value) {
                            appContext.getMainThread();
                            ThreadUtils2.post(new Runnable() {
                                public void run() {
                                    if (state == 1) {
                                        return;
                                    }
                                    tabPage.attachTo(container);
                                    currentPage = tabPage;
                                    updateNavigation();
                                    sendRouteEvent("switchTab", value, path, cb);
                                }
                            });
                        }
                    });
                    if (appContext != null && appContext.getAppContext() != null) {
                        Map<String, String> reportData = new HashMap<>();
                        reportData.put("pagePath", path);
                        appContext.getAppContext().report(ReportEvent.MS_EVENT_OPEN_PAGE, reportData);
                    }
                }
            }
        });
    }

    /**
     * Registering every layout in pageStack is what lets onDestroy reach layouts that are no
     * longer on the current parent chain.
     */
    private TabPageLayout createPage(Activity activity, TabBarConfig tabBarConfig, TabPageLayout parentLayout) {
        TabPageLayout page = new TabPageLayout(activity, tabBarConfig, parentLayout, appContext);
        pageStack.add(page);
        return page;
    }

    private void removePage(TabPageLayout layout) {
        pageStack.remove(layout);
    }

    @Override
    public void onStop() {
        // do nothing
    }

    @Override
    public void onResume2() {
        // Forwards the host resume to the top layout only; pages below stay paused.
        if (currentPage != null) {
            currentPage.resumeCurrentPage();
        }
    }

    @Override
    public void onPause2() {
        if (currentPage != null) {
            currentPage.pauseCurrentPage();
        }
    }

    // 0 while active, 1 once destroyed
    private volatile int state = 0;

    @Override
    public void onDestroy() {
        // The flag is set first so posted runnables, load callbacks and animation listeners see 1
        // and return; nothing resets it, so the router is not reusable after this.
        state = 1;
        for (TabPageLayout p : pageStack) {
            p.destroy();
        }
        pageStack.clear();
        currentPage = null;
        if (getContainer() != null) {
            getContainer().removeAllViews();
        }
    }

    /**
     * Shows or hides the navigation bar from hasValidPage and sets the status bar text style from
     * the current webview's isWhiteTextStyle; nothing happens without a current webview.
     */
    public void updateNavigation() {
        if (state == 1) {
            return;
        }
        if (currentPage == null) {
            return;
        }
        boolean hidden = currentPage.hasValidPage();
        if (currentPage.getCurrentPage() != null) {
            currentPage.getCurrentPage().setNavigationBarShown(hidden);
            setStatusBarDark(currentPage.getCurrentPage().isWhiteTextStyle());
        }
    }


    /**
     * Only calls notifyShareAppMessage on the current webview, and only while active with a
     * current webview.
     */
    public void resetNavBar() {
        if (state == 1) {
            return;
        }
        if (currentPage == null || currentPage.getCurrentPage() == null) {
            return;
        }
        if (currentPage != null && currentPage.getCurrentPage() != null) {
            currentPage.getCurrentPage().notifyShareAppMessage();
        }
    }

    /**
     * gesture back move
     *
     * @param eventName "DIG_OFFSET" or "DIG_DONE"
     * @param args      event arguments
     */
    public void onGestureEvent(String eventName, Object... args) {
        // Runs on the calling thread without posting. The container always gets the event while
        // active, even with no page to go back to. DIG_OFFSET needs a Float in args[0] for the
        // layout's X translation; DIG_DONE needs a Boolean, and false commits the back step at
        // once: the top layout is destroyed with no animation, its parent is resumed and a
        // navigateBack route sent.
        if (state == 1) {
            return;
        }
        container.onDigEvent(eventName, args);
        if (currentPage == null) {// no page
            return;
        }
        if (currentPage.getParentLayout() == null) {// no page to back
            return;
        }
        PageWebview page;
        switch (eventName) {
            case "DIG_OFFSET":
                currentPage.setTranslationX((Float) args[0]);
                break;
            case "DIG_DONE":
                if (!((Boolean) args[0])) {
                    TabPageLayout previous = currentPage.getParentLayout();
                    currentPage.destroy();
                    removePage(currentPage);
                    currentPage = previous;
                    if (previous != null) {
                        previous.resumeCurrentPage();
                        updateNavigation();

                        page = previous.getCurrentPage();
                        dispatchRoute("navigateBack", page.getPageId(), page.getPagePath());
                    }
                }
                break;
        }
    }

    /**
     * Calls setTabBarVisible(true, isPullDown) on the current layout on the main thread.
     */
    public void startPullDown(final boolean isPullDown) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {

            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                if (currentPage != null) {
                    currentPage.setTabBarVisible(true, isPullDown);
                }
            }
        });

    }

    /**
     * Calls setTabBarVisible(false, isPullDown) on the current layout on the main thread.
     */
    public void stopPullDown(final boolean isPullDown) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {

            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                if (currentPage != null) {
                    currentPage.setTabBarVisible(false, isPullDown);
                }
            }
        });
    }

    /**
     * Updates the tab item at index with the given text and icon on the current layout.
     */
    public void sendPageMessage(final int index, final String text, final String iconPath) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {

            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                if (currentPage != null) {
                    currentPage.updateTabItem(index, text, iconPath);
                }
            }
        });
    }

    /**
     * Applies the four tab bar colors to the current layout on the main thread.
     */
    public void sendPageData(final String boardColor, final String color, final String selectedColor, final String bgColor) {
        appContext.getMainThread();
        ThreadUtils2.post(new Runnable() {

            @Override
            public void run() {
                if (state == 1) {
                    return;
                }
                if (currentPage != null) {
                    currentPage.applyTabBarStyle(boardColor, color, selectedColor, bgColor);
                }
            }
        });
    }

    /**
     * Does nothing when the app context is missing or its status mode is 0; otherwise sets the
     * activity window's status bar text to dark or light.
     */
    public void setStatusBarDark(boolean dark) {
        if (appContext == null || appContext.getAppContext() == null || appContext.getAppContext().getStatusMode() == 0) {
            return;
        }
        DeviceUtils2.setStatusBarTextDark(dark, activity.getWindow());
    }

}
