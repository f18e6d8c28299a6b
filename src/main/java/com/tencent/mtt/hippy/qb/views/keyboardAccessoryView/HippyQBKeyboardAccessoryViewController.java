/*
 * Registers QBKeyboardAccessoryView, creates the container view and connects Hippy children, props
 * and commands to it. A child is accepted only when it is a HippyQBKeyboardAccessoryItem of type 0
 * or 1 under the accessory view, and it becomes the input or the accessory container. The
 * onAccessoryChange prop turns event reporting on or off. The show_accessory_view and
 * hide_accessory_view commands call the container's show and hide methods.
 */
package com.tencent.mtt.hippy.qb.views.keyboardAccessoryView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;

@HippyController(name = "QBKeyboardAccessoryView")
public class HippyQBKeyboardAccessoryViewController extends HippyGroupController<HippyQBKeyboardAccessoryView> {

    @Override
    protected View createViewImpl(Context context) {
        return new HippyQBKeyboardAccessoryView(context);
    }

    @Override
    protected void addView(ViewGroup parentView, View child, int index) {
        // The item's mType is read at add time, so an item still at -1 here is never attached, and
        // neither is any other kind of child.
        if (!(parentView instanceof HippyQBKeyboardAccessoryView) || !(child instanceof HippyQBKeyboardAccessoryItem)) {
            return;
        }

        HippyQBKeyboardAccessoryView containerView = (HippyQBKeyboardAccessoryView)parentView;
        HippyQBKeyboardAccessoryItem itemView = (HippyQBKeyboardAccessoryItem) child;
        if (itemView.mType == 0) {
            containerView.setInputContainer(itemView);
        } else if(itemView.mType == 1) {
            containerView.setAccessoryContainer(itemView);
        }
    }

    @HippyControllerProps(name = "onAccessoryChange",defaultType=HippyControllerProps.BOOLEAN)
    public void setOnAccessoryChange(HippyQBKeyboardAccessoryView node, boolean isShow) {
        node.setOnAccessoryChange(isShow);
    }

    @Override
    protected boolean shouldInterceptLayout(View view, int left, int top, int right, int bottom) {
        return super.shouldInterceptLayout(view, left, top, right, bottom);
    }

    @Override
    public void dispatchFunction(HippyQBKeyboardAccessoryView view, String functionName, HippyArray varArgs) {
        super.dispatchFunction(view, functionName, varArgs);
        // super.dispatchFunction runs first for every call, even with a null view or an empty
        // name.
        if (view == null || TextUtils.isEmpty(functionName)) {
            return;
        }

        final int FUNC_INPUT_METHOD_RECEIVED = 0;
        final int FUNC_ACCESSORY_CONTAINER_RECEIVED = 1;

        int receiver = -1;

        // Each name maps to an internal receiver code. Any other name leaves -1 and reaches the
        // default branch, which throws.
        switch (functionName) {
            case "show_accessory_view":
                receiver = FUNC_INPUT_METHOD_RECEIVED;
                break;
            case "hide_accessory_view":
                receiver = FUNC_ACCESSORY_CONTAINER_RECEIVED;
                break;
        }

        switch (receiver) {
            case FUNC_INPUT_METHOD_RECEIVED:
                view.showAccessoryContainer();
                break;
            case FUNC_ACCESSORY_CONTAINER_RECEIVED:
                // Stays false when there is no argument or the first one cannot be read as a
                // boolean; hideAccessoryContainer then brings the keyboard back instead of hiding
                // the accessory directly.
                boolean isHide = false;
                if (varArgs.size() > 0) {
                    try {
                        isHide = varArgs.getBoolean(0);
                    } catch (Exception e) {

                    }

                }
                view.hideAccessoryContainer(isHide);
                break;
            default:
                throw new IllegalArgumentException(String.format("Unsupported function %s received by %s.",
                  functionName,
                  getClass().getSimpleName()));
        }
    }

}
