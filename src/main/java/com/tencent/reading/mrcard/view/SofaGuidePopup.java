/*
 * Shows a full-screen guide popup whose button container sits at a caller-given vertical offset,
 * sending background and button clicks to the inherited callback. bindItem needs the root layout
 * that bindViews assigns.
 */
package com.tencent.reading.mrcard.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.RssCatListItem;

public class SofaGuidePopup extends MediaFocusGuidePopup {
    private FrameLayout rootLayout;

    @Override
    protected void markShown(RssCatListItem item) {
    }

    public SofaGuidePopup(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View layout) {
        super.bindViews(layout);
        this.rootLayout = (FrameLayout) layout.findViewById(MainBaseResources.Id2.root);
        // -1 is MATCH_PARENT, so the popup fills the parent.
        setWidth(-1);
        setHeight(-1);
    }

    @Override
    protected int getLayoutId() {
        return MainBaseResources.Layout2.popupwindow_sofa_guid;
    }

    @Override
    protected void bindItem(RssCatListItem item, int where) {
        super.bindItem(item, where);
        this.rootLayout.setOnClickListener(this.callback.getOnBackGroundClickListener());
        this.buttonContainer.setOnClickListener(this.callback.getBtnClickListener());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The y argument becomes the container's top margin; full-width, wrap-height params are
        // created when none exist.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.buttonContainer.getLayoutParams();
        if (param == null) {
            param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        param.topMargin = y;
        // 48 is Gravity.TOP.
        param.gravity = 48;
        this.buttonContainer.setLayoutParams(param);
        // Zero offsets, since y was already applied as a margin.
        super.showAtLocation(parent, gravity, 0, 0);
        animateIconIn();
        reportEvent("boss_subscribe_button_exposure");
    }
}
