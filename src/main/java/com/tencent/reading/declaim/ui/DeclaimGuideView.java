/*
 * Shows the read-aloud guide bubble just below the share icon of the given activity, using the
 * view_declaim_guide layout with a non-transparent background. Tapping it sets the
 * is_show_declaim_menu_item_animal preference to true, dismisses it and passes the tap on to the
 * share icon. With no share icon, nothing is shown.
 */
package com.tencent.reading.declaim.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.declaim.DeclaimPreferences;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.ui.view.DefaultGuideView;

/**
 * 朗读功能引导视图
 */
public class DeclaimGuideView extends DefaultGuideView {
    private Activity activity;

    public DeclaimGuideView(Activity activity) {
        super(activity, AppResources.LayoutRes.view_declaim_guide);
        this.activity = activity;
        setBackgroundTransparent(false);
    }

    @Override
    public void showAt(ViewGroup rootContainer) {
        final View shareIcon = activity.findViewById(AppResources.IdRes.right_share_icon);
        if (shareIcon != null){
            int[] loc = new int[2];
            shareIcon.getLocationOnScreen(loc);
            // The bubble is anchored top-right, dp6 in from the right edge, with its top at the
            // icon's bottom on screen. For example, an icon at screen y 60 that is 48 px tall puts
            // the top at 108.
            int right = (int) getResources().getDimension(AppResources.DimenRes.dp6);
            int top = loc[1] + shareIcon.getHeight();
            showAtPosition(rootContainer, Gravity.RIGHT | Gravity.TOP, right, top, true, false);
            getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeclaimPreferences.setBoolean("is_show_declaim_menu_item_animal", true);
                    dismiss();
                    shareIcon.performClick();
                }
            });
        }
    }

}
