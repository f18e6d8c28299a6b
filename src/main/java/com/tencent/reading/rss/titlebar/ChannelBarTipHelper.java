/*
 * Shows a single image tip popup anchored to one channel item in a channel bar, but only when
 * every display condition holds, and dismisses it on request. One popup is created lazily and
 * reused across calls.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.subscription.popup.ImageTipPopup;
import com.tencent.reading.utils.app.ActivityStack;

public class ChannelBarTipHelper {

    private ChannelBarBase channelBar;
    private ImageTipPopup dialog;

    public ChannelBarTipHelper(ChannelBarBase channelBar) {
        this.channelBar = channelBar;
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Each guard returns without showing anything. For example, a 100px-wide item whose local
     * visible rect spans 20 to 100 is only 80px visible, so no tip appears.
     */
    public void showTip(Context context, String channelId, String tipText) {
        if (TextUtils.isEmpty(tipText)){
            return;
        }
        boolean isCurrentPage = INavigateManager.PROXY.get().getCurrentTab().equals(channelBar.getMyTab());
        if (!isCurrentPage){
            return;
        }
        View view = channelBar.findItemByName(channelId);
        if (view == null || view.getVisibility() != View.VISIBLE){
            return;
        }
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        if (r.right <= 0 || r.right-r.left < view.getWidth()){
            return;
        }

        if (view.getContext() != ActivityStack.getInstance().getTopActivity()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // The popup is built once with the first caller's context and reused after that.
        if (null == dialog) {
            dialog = new ImageTipPopup(context);
        }
        dialog.showTip(view, tipText, true);
    }
}
