/*
 * Acts as a Viola component that drives a pull-to-refresh Lottie header from script. A VLottieView
 * is created as its host view and bound back to the component. The "offsetY" property is turned
 * into animation progress as a fraction of the parent's content height. The script methods switch
 * the refreshing state, stop and reset the animation, or make a refresh view finish its remaining
 * pull scroll.
 */
package com.tencent.reading.viola.component.lottie;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.reading.utils.StringUtils;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.component.VRefresh;
import com.tencent.viola.ui.dom.DomObject;
import com.tencent.viola.ui.view.refresh.VRefreshViewGroup;

public class VLottieComponent extends VComponent<VLottieView>{

    private final static int LOTTIE_TYPE_PULL = 1;
    private final static int LOTTIE_TYPE_UPDATING = 2;

    public VLottieComponent(ViolaInstance viInstance, DomObject dom, VComponentContainer parent) {
        super(viInstance, dom, parent);
    }

    public VLottieComponent(ViolaInstance viInstance, DomObject dom, VComponentContainer parent, int priority) {
        super(viInstance, dom, parent, priority);
    }

    @Override
    protected VLottieView initComponentHostView(Context context) {
        VLottieView view = new VLottieView(context);
        // Binding lets the view reach this component later, so it can report the animation's size
        // once it is laid out.
        view.bindComponent(VLottieComponent.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        view.initView(layoutParams, null);
        return view;
    }

    @JSMethod
    public void remainingPull(String ref, int leftPullDistance, int pullDuration){
        if(getInstance() != null) {
            VComponent component = ViolaSDKManager.getInstance().getRenderManager().getComponent(getInstance().getInstanceId(), ref);
            // This only acts when the ref resolves to a VRefresh whose host view sits directly
            // inside a VRefreshViewGroup; any other ref, or a view not yet attached, is silently
            // ignored.
            if (component instanceof VRefresh && component.getHostView() != null && component.getHostView().getParent() != null && component.getHostView().getParent() instanceof VRefreshViewGroup) {
                ((VRefreshViewGroup) component.getHostView().getParent()).startScroll(leftPullDistance, pullDuration);
            }
        }
    }

    @Override
    public boolean setProperty(String key, Object value) {
        if ("offsetY".equals(key)) {
            float offsetY = StringUtils.toFloat(value.toString());

            // Negative offsets are dropped but still return true, so the base class never handles
            // "offsetY".
            if (offsetY < 0) {
                return true;
            }

            // This guards the division below against a zero or negative height; the value is
            // accepted and ignored.
            if (getParent().getContentHeight() <= 0) {
                return true;
            }
            // The offset becomes a fraction of the content height and is capped at 1 below, e.g.
            // offsetY 50 with height 200 gives 0.25, while 300 gives 1.5 and is clamped to 1.0.
            offsetY = Math.abs(offsetY / getParent().getContentHeight());
            VLottieView hostView = getHostView();
            if (hostView != null) {
                hostView.setPercentage(Math.min(offsetY, 1.0f));
            }
            return true;
        } else {
            return super.setProperty(key, value);
        }
    }

    /**
     * 开始动画
     * @param type 动画类型
     */
    @JSMethod
    public void start(int type){
        // Only type 2 (updating) turns refreshing on; type 1 or any other value passes false.
        boolean isRefresh = type == LOTTIE_TYPE_UPDATING;
        getHostView().setRefreshing(isRefresh);
    }

    /**
     * 结束动画
     */
    @JSMethod
    public void stop(){
        // If no host view exists, nothing happens; otherwise the running animation is cancelled
        // before the view is reset.
        VLottieView lottieView = getHostView();
        if(lottieView != null){
            lottieView.cancel();
            lottieView.reset();
        }
    }

}
