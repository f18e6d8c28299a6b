/*
 * A script-facing refresh component that drives its refresh host view and the host's
 * VRefreshViewGroup parent through delayed UI-thread tasks. Each tips method parses optional
 * bounce settings into two (distance, duration) pairs and posts two tasks. The first puts the host
 * into its finished state with text, and the later one ends the refresh and clears the pairs; its
 * delay also covers the longer bounce duration. refreshFinishWithParams instead calls a script
 * callback before stopping the parent, and refresh asks the parent to scroll to the top. The three
 * static pixel sizes are read from application resources once, when the class is initialised.
 */
package com.tencent.reading.viola.component.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.mainbase.MainBaseResources;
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

    // 下拉刷新时下拉高度
    public static final int UPDATE_HEIGHT_PX = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.pull_refresh_height);

    // 刷新时头部的动画尺寸
    public static final int PULL_HEADER_SIZE_DEFAULT = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.pull_head_size);

    // 红点提示的高度
    public static final int RED_TIPS_LOTTIE_HEIGHT = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.girlview_height);

    /**
     * Fade-out time for the tip, overwritten by each tips call (default 250 there) and read by
     * other code through its getter.
     */
    private int redTipsFadeOutDuration = 0;
    /**
     * Both pairs stay null unless the latest tips call supplied the matching distance key, and
     * they are cleared again when that call's finishing task runs.
     */
    private Pair<Integer, Integer> redTipsBouncePair;// （distance, duration）
    private Pair<Integer, Integer> listBouncePair;// （distance, duration）
    // 默认的红点提示展示时长
    private static final int DEFAULT_RED_TIP_SHOW_DURATION = 966;
    // 默认的红点下拉回弹延迟
    private static final int DEFAULT_RED_TIPS_ONLY_LIST_BOUNCE_DELAY = 150;
    // 默认的红点下拉距离
    private static final int DEFAULT_RED_TIPS_ONLY_LIST_BOUNCE_OFFSET = 100;


    public VKbRefresh(ViolaInstance violaInstance, DomObject domObject, VComponentContainer componentContainer) {
        super(violaInstance, domObject, componentContainer);
    }

    @Override
    public VRefreshLayout initComponentHostView(Context context) {
        // The new host is bound to this component and then handed to the SDK's component adapter
        // for its custom refresh setup before it is returned.
        VRefreshLayout host = new VRefreshLayout(context);
        host.bindComponent(this);
        host.mComponentType = 3;
        // 支持自定义 refresh 组件
        ViolaSDKManager.getInstance().getComponentAdapter().initKdRefresh(host);

        return host;
    }

    @Override
    public void destroy(){
        super.destroy();
        // Destroys the host view itself after the base component teardown, but only when a host
        // exists.
        if (getHostView() != null) getHostView().destroy();
    }

    public Pair<Integer, Integer> getListBouncePair() {
        return listBouncePair;
    }

    public Pair<Integer, Integer> getRedTipsBouncePair() {
        return redTipsBouncePair;
    }

    /**
     * Clears both pairs first, so keys missing from this call never leave values from an earlier
     * call. A pair is built only when its distance key exists and reads as an int, and its
     * duration falls back to 0. A distance that getInt cannot convert, such as a non-numeric
     * string, leaves that pair null.
     */
    private void setBouncePairs(JSONObject params) {
        resetBouncePairs();
        if (params.has("redTipsBounceDistance")) {
            try {
                int distance = params.getInt("redTipsBounceDistance");
                this.redTipsBouncePair = new Pair<>(distance, params.optInt("redTipsBounceDuration", 0));
            } catch (JSONException ignored) {}
        }
        if (params.has("listBounceDistance")) {
            try {
                int distance = params.getInt("listBounceDistance");
                this.listBouncePair = new Pair<>(distance, params.optInt("listBounceDuration", 0));
            } catch (JSONException ignored) {}
        }
    }

    private void resetBouncePairs() {
        this.redTipsBouncePair = null;
        this.listBouncePair = null;
    }

    /**
     * Returns the longer of the two bounce durations, counting a missing pair as 0. For example,
     * list (40, 300) and tips (20, 500) give 500, which the tips methods add to the finishing
     * delay.
     */
    private int getBounceDuration() {
        int duration1 = listBouncePair != null ? listBouncePair.second : 0;
        int duration2 = redTipsBouncePair != null ? redTipsBouncePair.second : 0;
        return Math.max(duration1, duration2);
    }

    public int getRedTipsFadeOutDuration() {
        return redTipsFadeOutDuration;
    }

    /**
     * 只展示下拉回弹 + 下拉头的提示动画，不等待接口返回
     * @param text 文案提示
     * @param params 参数
     */
    @JSMethod(uiThread = true)
    public void showRedTipsOnly(final String text, JSONObject params) {
        // A null params object is replaced with an empty one, so every optInt below falls back to
        // its default.
        if (params == null) {
            params = new JSONObject();
        }
        setBouncePairs(params);// 设置关联的动画
        redTipsFadeOutDuration = params.optInt("redTipsFadeOutDuration", 250);// 红点提示的fade out 动画
        // The finish-state task, the finishing task and the scroll all measure from this one
        // delay, which is 150 ms by default.
        final int delay = params.optInt("delay", DEFAULT_RED_TIPS_ONLY_LIST_BOUNCE_DELAY);// 下拉回弹延迟
        ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (getHostView() != null)
                    getHostView().setStateFinish(true, text);
            }
        }, delay);

        // With defaults and no bounce pairs, the finish state is posted at 150 ms and the refresh
        // ends at 150 + 966 + 0 = 1116 ms.
        int duration = params.optInt("duration", DEFAULT_RED_TIP_SHOW_DURATION);// 展示红点提示的时长
        ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                refreshFinish(null);
                resetBouncePairs();
            }
        }, delay + duration + getBounceDuration());

        // The pull offset defaults to 100. It is passed with the delay to startScroll only when
        // the host's parent is a VRefreshViewGroup, and that group is then marked as
        // pull-refreshing.
        int offset = params.optInt("offsetY", DEFAULT_RED_TIPS_ONLY_LIST_BOUNCE_OFFSET);// 红点下拉距离

        if (getHostView() != null && getHostView().getParent() != null
                && getHostView().getParent() instanceof VRefreshViewGroup) {
            ((VRefreshViewGroup) (getHostView().getParent())).startScroll(offset, delay);
            ((VRefreshViewGroup) getHostView().getParent()).mPullRefreshing = true;
        }
    }

    /**
     * 数据请求返回后，结束下拉动画时使用
     * @param text 文案提示
     * @param params 参数
     */
    @JSMethod(uiThread = true)
    public void refreshFinishWithTips(final String text, JSONObject params) {
        // Follows the same steps as showRedTipsOnly but scrolls nothing and uses a default delay
        // of 0. By default the finish state is posted with no delay, and the refresh ends 966 ms
        // plus the bounce duration later.
        if (params == null) {
            params = new JSONObject();
        }
        setBouncePairs(params);
        redTipsFadeOutDuration = params.optInt("redTipsFadeOutDuration", 250);
        final int delay = params.optInt("delay", 0);
        ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (getHostView() != null)
                    getHostView().setStateFinish(true, text);
            }
        }, delay);
        int duration = params.optInt("duration", DEFAULT_RED_TIP_SHOW_DURATION);
        ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                refreshFinish(null);
                resetBouncePairs();
            }
        }, delay + duration + getBounceDuration());
    }

    /**
     * args: {
     * type: 1 表示以成功状态结束刷新，其他值以非成功状态结束
     * text: 文案提示
     * duration: 结束状态展示多久之后停止刷新
     * delay: 延迟多久之后进入结束状态
     * }
     * 停止刷新前先回调 callbackId
     *
     * @param args js callback args
     * @param callbackId string
     */
    @JSMethod(uiThread = true)
    public void refreshFinishWithParams(final JSONObject args, final String callbackId) {
        // Schedules nothing unless the host is a VRefreshLayout inside a VRefreshViewGroup.
        if (!(getHostView() instanceof VRefreshLayout)
                || !(getHostView().getParent() instanceof VRefreshViewGroup)) {
            return;
        }
        // A type of 1, the default, ends in the success state, and any other value ends in the
        // non-success state. A missing text stays null.
        final int type = args.optInt("type", 1);
        final String text = args.optString("text", null);
        final int duration = args.optInt("duration", 1200);
        final int delay = args.optInt("delay", 300);
        ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (getHostView() != null) {
                    getHostView().setStateFinish(type == 1, text);
                }
            }
        }, delay);
        // Runs 500 ms after the finish state has been shown for its duration, so with defaults it
        // runs at 300 + 1200 + 500 = 2000 ms.
        ViolaSDKManager.getInstance().postOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                // 先回调callbackId
                if (!TextUtils.isEmpty(callbackId) && getInstance() != null) {
                    // The script callback gets an empty JSON object as its data, with the callback
                    // id carried in a one-element array.
                    JSONObject arg = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(callbackId);
                    ViolaBridgeManager.getInstance().callbackJavascript(getInstance().getInstanceId(), "", "callback", jsonArray, arg, true);
                }

                // 结束回调以后，隐藏Refresh 动画
                if (getHostView() != null && getHostView().getParent() != null) {
                    VRefreshViewGroup vRefreshViewGroup = (VRefreshViewGroup) (getHostView().getParent());
                    vRefreshViewGroup.stopRefresh();
                }
            }

        }, delay + duration + 500);

    }

    @Override
    @JSMethod(uiThread = true)
    public void refresh() {
        // Does nothing unless the host sits inside a VRefreshViewGroup. Otherwise the parent's
        // scrollerToTop does the work.
        if (!(getHostView() instanceof VRefreshLayout)
                || !(getHostView().getParent() instanceof VRefreshViewGroup)) {
            return;
        }
        ((VRefreshViewGroup) (getHostView().getParent())).scrollerToTop(true, false);
    }
}
