/*
 * Title bar shown over the video in the inline controller mode (mode 0). It displays the bound
 * item's title and hides itself when the controller enters a fullscreen mode. An external flag can
 * block show(), while hide still goes through the base class.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsTopBarView;

public class NormalPortraitInnerTopBar extends AbsTopBarView {
    protected TextView titleView;
    /**
     * When false, show() is a no-op, but a bar that is already visible stays visible until
     * something hides it.
     */
    private boolean showPortraitInnerBar = true;

    public NormalPortraitInnerTopBar(Context context) {
        super(context);
    }

    public NormalPortraitInnerTopBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NormalPortraitInnerTopBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_portrait_inner_topbar;
    }

    @Override
    public void bindItem(VideoPlayInfo videoPlayInfo) {
        this.boundData = videoPlayInfo;
        // boundData is stored even when it is null, but the title is only replaced for a non-null
        // item, so the previous title can remain.
        if (videoPlayInfo == null || videoPlayInfo.item == null) {
            return;
        }
        // titleView must already have been found by findViews.
        this.titleView.setText(this.boundData.item.getTitle());
    }

    public void setShowPortraitInnerBar(boolean show) {
        this.showPortraitInnerBar = show;
    }

    @Override
    public void findViews() {
        this.titleView = (TextView) findViewById(R.id.title);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void show() {
        if (this.showPortraitInnerBar) {
            super.show();
        }
    }

    @Override
    public void release9() {
    }

    @Override
    public boolean setControllerMode2(int controllerMode) {
        boolean result = super.setControllerMode2(controllerMode);
        if (ControllerUtils.isFullscreenMode(controllerMode)) {
            hide();
        } else if (controllerMode == 0 && getControllerView() != null && getControllerView().isControllerVisible()) {
            show();
        }
        return result;
    }
}
