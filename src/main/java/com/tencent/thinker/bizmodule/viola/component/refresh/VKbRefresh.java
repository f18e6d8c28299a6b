/*
 * Viola refresh component whose JS methods end a pull-to-refresh after a delay, call back into JS
 * and show a tip text in a floating red-tips view placed over the refresh container. Its host is a
 * VRefreshLayout that the SDK's component adapter sets up, and the container it drives is that
 * host's parent when the parent is a VRefreshViewGroup. refreshFinishWithTips and showRedTipsOnly
 * first parse bounce distance and duration pairs and a fade-out time from their params and store
 * them for the getters. The delayed task then clears the pairs right after refreshFinish runs. The
 * floating view is created on first use and reused afterwards.
 */
package com.tencent.thinker.bizmodule.viola.component.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.view.RssGirlView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.bridge.ViolaBridgeManager;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.component.VRefresh;
import com.tencent.viola.ui.dom.DomObject;
import com.tencent.viola.ui.view.VRefreshLayout;
import com.tencent.viola.ui.view.refresh.VRefreshViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VKbRefresh extends VRefresh {
    public static final int UPDATE_HEIGHT_PX = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.f69);
    public static final int PULL_HEADER_SIZE_DEFAULT = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D57);
    public static final int RED_TIPS_LOTTIE_HEIGHT = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.kvideo_tips_custom_view_height);

    /**
     * Stored by refreshFinishWithTips and showRedTipsOnly with a default of 250 and read through
     * getRedTipsFadeOutDuration; resetBouncePairs does not clear it, so it keeps the last value.
     */
    private int redTipsFadeOutDuration;
    private Pair<Integer, Integer> redTipsBouncePair; // 红字回弹距离 & 回弹动画时间 Pair
    private Pair<Integer, Integer> listBouncePair; // 列表回弹距离 & 回弹动画时间 Pair

    /**
     * Created on the first showFloatingGirlView call that has a context, added to the refresh
     * container's parent, and reused for every later tip.
     */
    private RssGirlView floatingGirlView;


    public VKbRefresh(ViolaInstance instance, DomObject domObject, VComponentContainer parent) {
        super(instance, domObject, parent);
    }


    /**
     * Returns the longer of the two durations, counting a missing pair as 0; a list pair (80, 300)
     * and a red-tips pair (40, 500) give 500.
     */
    private int getBounceDuration() {
        int ret = 0;
        if (listBouncePair != null) {
            ret = listBouncePair.second;
        }
        return Math.max(ret, redTipsBouncePair != null ? redTipsBouncePair.second : 0);
    }

    private void setBouncePairs(JSONObject params) {
        // Both pairs are cleared first, so a key missing from these params leaves its pair null
        // instead of keeping the previous call's value.
        resetBouncePairs();

        if (params.has("redTipsBounceDistance")) {
            try {
                // getInt throws when the distance is not a number, and that skips only this pair.
                // The duration uses optInt and falls back to 0, so {"redTipsBounceDistance": 60}
                // gives (60, 0).
                int bounceDistance = params.getInt("redTipsBounceDistance");
                int bounceDuration = params.optInt("redTipsBounceDuration", 0);
                redTipsBouncePair = new Pair<>(bounceDistance, bounceDuration);
            } catch (JSONException ignore) {
            }
        }
        if (params.has("listBounceDistance")) {
            try {
                int bounceDistance = params.getInt("listBounceDistance");
                int bounceDuration = params.optInt("listBounceDuration", 0);
                listBouncePair = new Pair<>(bounceDistance, bounceDuration);
            } catch (JSONException ignore) {
            }
        }
    }

    private VRefreshViewGroup tryToFindVRefreshGroup() {
        // Returns the parent only when it is a VRefreshViewGroup; a detached host or any other
        // parent type gives null.
        if (null != getHostView() && getHostView().getParent() instanceof VRefreshViewGroup) {
            return (VRefreshViewGroup) getHostView().getParent();
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base class is torn down first, then the host layout is destroyed as well when one
        // exists.
        if (getHostView() != null) {
            getHostView().destroy();
        }
    }

    public Pair<Integer, Integer> getListBouncePair() {
        return listBouncePair;
    }

    public Pair<Integer, Integer> getRedTipsBouncePair() {
        return redTipsBouncePair;
    }

    public int getRedTipsFadeOutDuration() {
        return redTipsFadeOutDuration;
    }

    @Override
    public VRefreshLayout initComponentHostView(Context context) {
        // 自定义的刷新容器
        VRefreshLayout refreshLayout = new VRefreshLayout(context);
        // Binding gives the layout a reference back to this component before the adapter adds the
        // animation to it.
        refreshLayout.bindComponent(this);

        // Viola component 需要指定类型
        refreshLayout.mComponentType = 3;

        //添加动画
        ViolaSDKManager.getInstance().getComponentAdapter().initKdRefresh(refreshLayout);

        return refreshLayout;
    }


    @JSMethod(uiThread = true)
    @Override
    public void refresh() {
        // Both checks must pass, so until the host sits inside a VRefreshViewGroup this call does
        // nothing.
        if (getHostView() instanceof VRefreshLayout && getHostView().getParent() instanceof VRefreshViewGroup) {
            VRefreshViewGroup refreshViewGroup = (VRefreshViewGroup) getHostView().getParent();
            refreshViewGroup.scrollerToTop(true, false);
        }
    }

    /**
     * 结束刷新，延迟后回调 js 并显示提示文案
     */
    @JSMethod(uiThread = true)
    public void refreshFinishWithParams(JSONObject map, final String callId) {
        if (getHostView() instanceof VRefreshLayout && getHostView().getParent() instanceof VRefreshViewGroup) {

            // Defaults are type 1, no text and delay 300. A type of 1 passes true to
            // setStateFinish, and any other value passes false; {"type":2,"text":"x"} leads to
            // setStateFinish(false, "x") once the delay runs out.
            final int type = map.optInt("type", 1);
            final String tips = map.optString("text", null);
            int handleTime = map.optInt("duration", 1200);
            int delay = map.optInt("delay", 300);

            ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // The host is read again inside the task because the checks above ran only
                    // when the task was posted, not when it runs.
                    if (getHostView() != null) {
                        getHostView().setStateFinish(type == 1, tips);
                    }

                    // The JS callback is sent only when callId is non-empty and an instance
                    // exists. Its args array holds just the callId, and the result object is
                    // empty.
                    if (!TextUtils.isEmpty(callId) && getInstance() != null) {
                        JSONObject cbResult = new JSONObject();
                        JSONArray args = new JSONArray();
                        args.put(callId);
                        ViolaBridgeManager.getInstance().callbackJavascript(getInstance().getInstanceId(), "",
                                "callback", args, cbResult, true);
                    }


                    if (getHostView() != null && getHostView().getParent() != null) {
                        VRefreshViewGroup refreshViewGroup = (VRefreshViewGroup) getHostView().getParent();
                        refreshViewGroup.stopRefresh();
                    }

                    // The tip is shown last, after the container has been told to stop refreshing.
                    showFloatingGirlView(tips);
                }
            }, delay);

        }
    }


    @JSMethod(uiThread = true)
    public void refreshFinishWithTips(final String text, JSONObject params) {
        // A null params object becomes an empty one, so every default applies: no bounce pairs,
        // fade-out 250 and delay 0.
        if (params == null) {
            params = new JSONObject();
        }
        // The pairs are set now, before the delay, so the getters report them while the task is
        // pending.
        setBouncePairs(params);

        redTipsFadeOutDuration = params.optInt("redTipsFadeOutDuration", 250); // 红字淡出时间
        int delay = params.optInt("delay", 0); // 延迟时间

        ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (getHostView() != null) {
                    getHostView().setStateFinish(true, text);
                }

                // refreshFinish comes from VRefresh. The pairs are cleared only after it returns,
                // so it runs while they are still set.
                refreshFinish(null);
                resetBouncePairs();


                showFloatingGirlView(text);
            }
        }, delay);
    }

    /**
     * 重置回弹的信息
     */
    public void resetBouncePairs() {
        redTipsBouncePair = null;
        listBouncePair = null;
    }

    public void showFloatingGirlView(final String text) {
        // Each failed check on the way to attaching the view logs an error and returns without
        // showing the tip.
        if (floatingGirlView == null) {
            if (mContext == null) {
                LogUploader.logError("VComponent", "create GirlView to showFloatingGirlView but mContext null");
                return;
            }
            floatingGirlView = new RssGirlView(mContext);
            VRefreshViewGroup refreshViewGroup = tryToFindVRefreshGroup();
            if (refreshViewGroup == null) {
                LogUploader.logError("VComponent", "tryToFindVRefreshGroup but return null");
                return;
            }
            // The view goes into the refresh container's parent as a sibling of the container, so
            // it sits above the container rather than inside it.
            ViewParent refreshParent = refreshViewGroup.getParent();
            if (refreshParent == null || !(refreshParent instanceof ViewGroup)) {
                LogUploader.logError("VComponent", "refreshViewGroup.getParent() is null or not ViewGroup");
                return;
            }


            // The container's top margin is copied so the tips line up with the container's top
            // edge; a container top margin of 120 puts the full-width tips 120 below the top of
            // the parent.
            ViewGroup.MarginLayoutParams refreshMarginParams = (ViewGroup.MarginLayoutParams) refreshViewGroup.getLayoutParams();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = refreshMarginParams.topMargin;
            ((ViewGroup) refreshParent).addView(floatingGirlView, layoutParams);
        }

        if (floatingGirlView != null) {
            // The view is raised on every call so that children added to the parent later do not
            // cover it, and only then shown and scheduled to hide.
            floatingGirlView.bringToFront();
            floatingGirlView.show(text, null, false);
            floatingGirlView.scheduleHide();
        }
    }

    /**
     * 显示红字提示 rssgirlview
     */
    @JSMethod(uiThread = true)
    public void showRedTipsOnly(final String text, JSONObject params) {

        if (params == null) {
            params = new JSONObject();
        }
        setBouncePairs(params);

        redTipsFadeOutDuration = params.optInt("redTipsFadeOutDuration", 250); // 红字淡出时间
        // Apart from the default delay of 150 against 0, the steps match refreshFinishWithTips.
        int delay = params.optInt("delay", 150); // 延迟时间


        ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                // Besides showing the tip, this task also sets the host's finish state and calls
                // refreshFinish, just as refreshFinishWithTips does.
                if (getHostView() != null) {
                    getHostView().setStateFinish(true, text);
                }

                refreshFinish(null);
                resetBouncePairs();

                //显示
                showFloatingGirlView(text);
            }
        }, delay);

    }


}
