/*
 * Shows a full-width tip banner at the top of an activity's window, with the given title and text
 * set into views inflated from a layout resource.
 */
package com.tencent.thinker.bootloader.init.permission;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PermissionTipPopup {

    public static void showTipPopup(Activity activity, String title, String tips) {
        // showAtLocation needs this view attached to a window, so this should only be called once
        // the activity is shown.
        View parentView = activity.getWindow().getDecorView();
        PopupWindow pop = new PopupWindow(activity);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        // Not focusable, so key and back input stay with the activity; with a background set,
        // outside touches can dismiss the popup.
        pop.setFocusable(false);
        pop.setBackgroundDrawable(new ColorDrawable(0));

        View contentView = LayoutInflater.from(activity).inflate(2131559096, null, false);
        TextView popTitle = (TextView) contentView.findViewById(2131363916);
        TextView popTips = (TextView) contentView.findViewById(2131363900);
        popTitle.setText(title);
        popTips.setText(tips);
        pop.setContentView(contentView);
        pop.showAtLocation(parentView, Gravity.TOP, 0, 0);
    }

}
