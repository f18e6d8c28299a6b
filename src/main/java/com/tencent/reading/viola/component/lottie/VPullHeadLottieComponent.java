/*
 * Exposes a pull-to-refresh header animation to Viola scripts. The offsetY property becomes a pull
 * fraction between 0 and 1 that drives the header view, start and stop switch the view between
 * refreshing and stopped, and remainingPull asks a named refresh component's container to scroll.
 * The host view holds this component only through a weak reference.
 */
package com.tencent.reading.viola.component.lottie;

import android.content.Context;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.component.VRefresh;
import com.tencent.viola.ui.dom.DomObject;
import com.tencent.viola.ui.view.refresh.VRefreshViewGroup;

public class VPullHeadLottieComponent extends VComponent<VPullHeadLottieView> {
    private static final int LOTTIE_TYPE_PULL = 1;
    private static final int LOTTIE_TYPE_UPDATING = 2;

    public VPullHeadLottieComponent(ViolaInstance violaInstance, DomObject domObject, VComponentContainer parent) {
        super(violaInstance, domObject, parent);
    }

    public VPullHeadLottieComponent(ViolaInstance violaInstance, DomObject domObject, VComponentContainer parent, int order) {
        super(violaInstance, domObject, parent, order);
    }

    @Override
    protected VPullHeadLottieView initComponentHostView(Context context) {
        VPullHeadLottieView view = new VPullHeadLottieView(context);
        view.bindComponent(this);
        // -2 is LayoutParams.WRAP_CONTENT for width and height, and gravity 1 is
        // Gravity.CENTER_HORIZONTAL, so the header is sized to its content and centred
        // horizontally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = 1;
        view.initView(lp, null);
        return view;
    }

    /**
     * Looks up the component registered under vRefId in this instance; startScroll(height,
     * duration) runs only when that component is a VRefresh whose host view's direct parent is a
     * VRefreshViewGroup, and every other case returns silently.
     */
    @JSMethod
    public void remainingPull(String vRefId, int height, int duration) {
        VComponent childComp;
        if (getInstance() != null && (childComp = ViolaSDKManager.getInstance().getRenderManager().getComponent(getInstance().getInstanceId(), vRefId)) != null) {
            if (childComp instanceof VRefresh) {
                if (childComp.getHostView() == null || childComp.getHostView().getParent() == null) {
                    return;
                }
                if (childComp.getHostView().getParent() instanceof VRefreshViewGroup) {
                    ViewParent hostViewParent = childComp.getHostView().getParent();
                    VRefreshViewGroup containerLayout = (VRefreshViewGroup) hostViewParent;
                    containerLayout.startScroll(height, duration);
                }
            }
        }
    }

    @Override
    public boolean setProperty(String key, Object param) {
        if ("offsetY".equals(key)) {
            // Text that does not parse becomes 0, and negative offsets are consumed with no change
            // to the view.
            float offsetY = StringFormatUtils.parseFloatOrZero(param.toString());
            if (offsetY < 0.0f) {
                return true;
            }
            // The fraction is the offset divided by the parent's content height, capped at 1:
            // offsetY 30 with height 60 gives 0.5, while 90 gives 1.5 and is clamped to 1.0.
            float percentage = Math.abs(offsetY / getParent().getContentHeight());
            VPullHeadLottieView hostView = getHostView();
            if (hostView != null) {
                hostView.setPercentage(Math.min(percentage, 1.0f));
            }
            return true;
        }
        return super.setProperty(key, param);
    }

    @JSMethod
    public void start(int type) {
        VPullHeadLottieView hostView = getHostView();
        if (hostView != null) {
            // Only type 2, the value of LOTTIE_TYPE_UPDATING, turns refreshing on; type 1 and any
            // other value pass false.
            hostView.setRefreshing(type == 2);
        }
    }

    @JSMethod
    public void stop() {
        VPullHeadLottieView hostView = getHostView();
        if (hostView != null) {
            // Both calls are skipped when the host view does not exist yet.
            hostView.cancel();
            hostView.reset();
        }
    }
}
