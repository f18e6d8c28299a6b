/*
 * Registers QBKeyboardAccessoryItem, creates the item view and forwards the type prop to it. It
 * also overrides layout for items that sit directly inside a HippyQBKeyboardAccessoryView. Type 0
 * items are pinned to the bottom of that parent, just above any visible accessory area. Type 1
 * items skip the framework layout so that the parent's own placement stands.
 */
package com.tencent.mtt.hippy.qb.views.keyboardAccessoryView;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = "QBKeyboardAccessoryItem")
public class HippyQBKeyboardAccessoryItemController extends HippyViewController<HippyQBKeyboardAccessoryItem> {

    @Override
    protected View createViewImpl(Context context) {
        return new HippyQBKeyboardAccessoryItem(context);
    }

    @HippyControllerProps(name = "type",defaultType=HippyControllerProps.STRING)
    public void setAccessoryContainer(HippyQBKeyboardAccessoryItem node, String type) {
        node.setType(type);
    }

    @Override
    protected boolean shouldInterceptLayout(View view, int left, int top, int right, int bottom) {
        if (view instanceof HippyQBKeyboardAccessoryItem) {
            HippyQBKeyboardAccessoryItem qbview = (HippyQBKeyboardAccessoryItem)view;
            if (qbview.mType == 0) {
                ViewParent parent = view.getParent();
                if (parent instanceof HippyQBKeyboardAccessoryView) {
                    HippyQBKeyboardAccessoryView parentView = (HippyQBKeyboardAccessoryView) parent;

                    // When the accessory is hidden this height is 0, so the item sits flush with
                    // the parent's bottom.
                    int accessoryHeight = parentView.getAccessoryViewHeight();
                    int parentHeight = parentView.getHeight();

                    // right and bottom are used as width and height here. With parent height 1000,
                    // accessory height 300 and bottom 100, the item spans y 600 to 700, and x from
                    // left to left+right.
                    view.measure(View.MeasureSpec.makeMeasureSpec(right, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(bottom, View.MeasureSpec.AT_MOST));
                    view.layout(left, parentHeight - bottom - accessoryHeight, left + right, parentHeight - accessoryHeight);
                    return true;
                }
            } else if (qbview.mType == 1) {
                // Returning true leaves accessory items where the container's onLayout and
                // showAccessoryContainer place them.
                return true;
            }
        }
        // Untyped items, and input items not directly under the accessory view, fall back to the
        // default layout.
        return super.shouldInterceptLayout(view, left, top, right, bottom);
    }
}
