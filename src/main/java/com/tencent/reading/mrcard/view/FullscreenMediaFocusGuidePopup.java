/*
 * Full-screen variant of the media follow card. The window fills the screen and a top margin on
 * the button strip places it at the requested y. A tap on the background goes to the callback's
 * listener. No shown-today timestamp is written.
 */
package com.tencent.reading.mrcard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;

public class FullscreenMediaFocusGuidePopup extends MediaFocusGuidePopup {

    private FrameLayout backgroundLayer;

    public FullscreenMediaFocusGuidePopup(Context context) {
        super(context);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The button container's parent must be a FrameLayout, or this cast throws.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) buttonContainer.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.topMargin = y;
        lp.gravity = Gravity.TOP;
        buttonContainer.setLayoutParams(lp);
        // The window itself sits at 0,0, so only the margin set above carries the vertical
        // position.
        super.showAtLocation(parent, gravity, 0, 0);
        animateIconIn();
        reportEvent("boss_subscribe_button_exposure");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_media_focus_guide_2;
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        backgroundLayer = (FrameLayout) contentView.findViewById(R.id.background_layer);
        // This runs from the base constructor after it set a wrap-content height, so it replaces
        // that height with full screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Left empty, so isRecentlyShown never blocks a later card for the same media because of this
     * variant.
     */
    @Override
    protected void markShown(RssCatListItem item) {
    }

    @Override
    protected void bindItem(RssCatListItem item, int mode) {
        super.bindItem(item, mode);
        backgroundLayer.setOnClickListener(callback.getOnBackGroundClickListener());
        buttonContainer.setOnClickListener(callback.getBtnClickListener());
    }
}
