/*
 * Resolves skin-dependent colors and image sources through the skin service looked up from
 * AppManifest, and applies them again when the skin changes. Each setter stores the color array it
 * is given and paints the view at once. switchSkin later replays every stored array, so the colors
 * are resolved again against the current skin. traverseChildView walks a view tree and passes
 * skin-switch or no-picture-mode changes to the views that handle them.
 */
package com.tencent.mtt.hippy.qb.views.common;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.qb.facade.ISkinInterface;
import com.tencent.mtt.hippy.qb.views.image.HippyQBImageView;
import com.tencent.mtt.hippy.qb.views.listview.HippyQBListView;
import com.tencent.mtt.hippy.views.common.CommonBorder;

/**
 * Hippy使用的换肤代码
 *
 */

public class HippyQBSkinHandler {

    /**
     * These hold the last color array passed to each setter. A null field means that property was
     * never set, so switchSkin leaves it alone.
     */
    HippyArray mBackgroundColors;
    HippyArray mBorderColors;
    HippyArray mBorderLeftColors;
    HippyArray mBorderRightColors;
    HippyArray mBorderTopColors;
    HippyArray mBorderBottomColors;

    // 直接切皮肤
    public interface HippyQBCommonSkin {
        void hippySwitchSkin();
    }


    /**
     * Asks the skin service for the color. With no service it falls back to the array's first int,
     * so [5, 9] gives 5, and a null or empty array gives 0.
     */
    public static int getColor(HippyArray hippyArray) {
        ISkinInterface skinInterface = AppManifest.getInstance().queryService(ISkinInterface.class);
        if (skinInterface != null) {
            return skinInterface.getColor(hippyArray);
        }

        int color = 0;
        if (hippyArray != null && hippyArray.size() > 0) {
            color = hippyArray.getInt(0);
        }

        return color;
    }

    /**
     * With no skin service registered, the result is null.
     */
    public static String getSource(HippyArray uriStr) {
        ISkinInterface skinInterface = AppManifest.getInstance().queryService(ISkinInterface.class);
        if (skinInterface != null) {
            return skinInterface.getSource(uriStr);
        }

        return null;
    }

    /**
     * Recurses into the children before handling the view itself, so descendants are updated
     * before their ancestors.
     */
    public static void traverseChildView(View view, QBHippyWindow.TraverseType type) {
        if (view instanceof ViewGroup) {
            ViewGroup tempViewGroup = (ViewGroup) view;
            for (int i = 0; i < tempViewGroup.getChildCount(); i ++) {
                traverseChildView(tempViewGroup.getChildAt(i), type);
            }
        }

        // Other traverse types, and views of none of these types, are passed over without any
        // call.
        if(type == QBHippyWindow.TraverseType.SWITCH_SKIN_CHANGE && view instanceof HippyQBCommonSkin) {
            ((HippyQBCommonSkin) view).hippySwitchSkin();
        } else if (type == QBHippyWindow.TraverseType.NO_PIC_MODE_CHANGE && view instanceof HippyQBImageView) {
            ((HippyQBImageView) view).handleNoPicModeChange();
        } else if (type == QBHippyWindow.TraverseType.NO_PIC_MODE_CHANGE && view instanceof HippyQBListView) {
            ((HippyQBListView) view).handleNoPicModeChange();
        }
    }

    public HippyArray getBackgroundColors() {
        return mBackgroundColors;
    }

    /**
     * The view must be non-null. The array is stored even when it resolves to 0, so a later
     * switchSkin resolves it again.
     */
    public void setBackgroundColors(View view, HippyArray backgroundColors) {
        this.mBackgroundColors = backgroundColors;
        view.setBackgroundColor(getColor(backgroundColors));
    }

    public void setBorderBottomColors(CommonBorder view, HippyArray borderBottomColors) {
        this.mBorderBottomColors = borderBottomColors;
        // The direction is passed as its enum ordinal, so reordering BorderWidthDirection changes
        // which border is set.
        view.setBorderColor(getColor(borderBottomColors), CommonBorder.BorderWidthDirection.BOTTOM.ordinal());
    }

    public void setBorderColors(CommonBorder view, HippyArray borderColors) {
        this.mBorderColors = borderColors;
        view.setBorderColor(getColor(borderColors), CommonBorder.BorderWidthDirection.ALL.ordinal());
    }

    public void setBorderLeftColors(CommonBorder view, HippyArray borderLeftColors) {
        this.mBorderLeftColors = borderLeftColors;
        view.setBorderColor(getColor(borderLeftColors), CommonBorder.BorderWidthDirection.LEFT.ordinal());
    }

    public void setBorderRightColors(CommonBorder view, HippyArray borderRightColors) {
        this.mBorderRightColors = borderRightColors;
        view.setBorderColor(getColor(borderRightColors), CommonBorder.BorderWidthDirection.RIGHT.ordinal());
    }

    public void setBorderTopColors(CommonBorder view, HippyArray borderTopColors) {
        this.mBorderTopColors = borderTopColors;
        view.setBorderColor(getColor(borderTopColors), CommonBorder.BorderWidthDirection.TOP.ordinal());
    }

    /**
     * Replays the stored arrays to repaint with the current skin. Border colors are applied only
     * when the view is a CommonBorder. The background is set first, then ALL, then LEFT, TOP,
     * RIGHT and BOTTOM.
     */
    public void switchSkin(View view) {
        if (mBackgroundColors != null) {
            setBackgroundColors(view, mBackgroundColors);
        }
        if (mBorderColors != null && view instanceof CommonBorder) {
            setBorderColors((CommonBorder) view, mBorderColors);
        }
        if (mBorderLeftColors != null && view instanceof CommonBorder) {
            setBorderLeftColors((CommonBorder) view, mBorderLeftColors);
        }
        if (mBorderTopColors != null && view instanceof CommonBorder) {
            setBorderTopColors((CommonBorder) view, mBorderTopColors);
        }
        if (mBorderRightColors != null && view instanceof CommonBorder) {
            setBorderRightColors((CommonBorder) view, mBorderRightColors);
        }
        if (mBorderBottomColors != null && view instanceof CommonBorder) {
            setBorderBottomColors((CommonBorder) view, mBorderBottomColors);
        }
    }


}
