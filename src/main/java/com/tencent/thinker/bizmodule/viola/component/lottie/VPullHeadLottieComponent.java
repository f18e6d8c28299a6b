/*
 * Viola component for the pull-to-refresh header animation. Script drives it in three ways. The
 * offsetY property maps the pull distance to animation progress. start enters the refreshing
 * state, and stop cancels and resets the view. remainingPull looks up another component by id and,
 * when it is a refresh component inside a refresh view group, asks that group to scroll.
 */
package com.tencent.thinker.bizmodule.viola.component.lottie;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.component.VRefresh;
import com.tencent.viola.ui.dom.DomObject;
import com.tencent.viola.ui.view.refresh.VRefreshViewGroup;

/**
 * VPullHeadLottieComponent
 * <p>
 * 阅读-下拉刷新-动画
 */
public class VPullHeadLottieComponent extends VComponent<VPullHeadLottieView> {

    public VPullHeadLottieComponent(ViolaInstance instance, DomObject domObject, VComponentContainer parent) {
        super(instance, domObject, parent);
    }

    public VPullHeadLottieComponent(ViolaInstance instance, DomObject domObject, VComponentContainer parent, int type) {
        super(instance, domObject, parent, type);
    }

    @JSMethod
    public void remainingPull(String componentId,int eventType,int offSet){
        if (getInstance() != null){
            // The target is looked up in the render manager by this instance's id and the given
            // component id. Nothing happens unless it is a VRefresh with a host view whose parent
            // is a VRefreshViewGroup.
            VComponent component = ViolaSDKManager.getInstance().getRenderManager().getComponent(getInstance().getInstanceId(),componentId);
            if (component instanceof VRefresh && component.getHostView() != null){
                ViewParent view = component.getHostView().getParent();
                if (view != null && view instanceof VRefreshViewGroup){
                    ((VRefreshViewGroup)view).startScroll(eventType,offSet);
                }
            }
        }
    }

    @Override
    protected VPullHeadLottieView initComponentHostView(Context context) {
        VPullHeadLottieView view = new VPullHeadLottieView(context);
        view.bindComponent(this);
        // The header is wrap-content in both directions and centered horizontally; these params go
        // to the view's initView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        view.initView(params, null);
        return view;
    }

    @Override
    public boolean setProperty(String key, Object param) {
        // Negative offsets are consumed without effect. Otherwise progress is the offset divided
        // by the parent's content height, capped at 1. For example, offsetY 50 over a height of
        // 200 gives 0.25, while 300 gives 1.
        if ("offsetY".equals(key)){
            float offsetY = StringUtils2.toFloat(param.toString());
            if (offsetY < 0){
                return true;
            }
            float percentage = Math.abs(offsetY / getParent().getContentHeight());
            VPullHeadLottieView view = getHostView();
            if (view != null) {
                view.setPercentage(Math.min(percentage, 1));
            }
            return true;
        }

        // Keys other than offsetY go to the default property handling.
        return super.setProperty(key,param);
    }

    @JSMethod
    public void start(int eventType){
        VPullHeadLottieView view = getHostView();
        if (view != null) {
            // Only eventType 2 sets refreshing to true; any other value sets it to false.
            view.setRefreshing(eventType == 2 ? true : false);
        }
    }

    @JSMethod
    public void stop(){
        VPullHeadLottieView view = getHostView();
        if (view != null){
            // Cancels the running animation first, then resets the view.
            view.cancel();
            view.reset();
        }
    }
}
