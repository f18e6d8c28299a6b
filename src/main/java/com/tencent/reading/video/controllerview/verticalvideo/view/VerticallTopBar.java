/*
 * Provides the top bar for vertical video, which holds one button that toggles the controller
 * between modes 0 and 2 through the presenter's listener. When the mode changes to 2, the bar
 * shows itself only if the controller is visible; in mode 0 it hides. Every click is forwarded to
 * the event collector, while rapid repeats skip the mode switch.
 */
package com.tencent.reading.video.controllerview.verticalvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsTopBarView;

public class VerticallTopBar extends AbsTopBarView implements View.OnClickListener {
    protected IconFont backButton;

    public VerticallTopBar(Context context) {
        super(context);
    }

    public VerticallTopBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticallTopBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_controller_vertical_top_bar;
    }

    @Override
    public void initListeners() {
        // backButton is assigned in findViews, so that must have run before this call, or the
        // listener cannot be attached.
        backButton.setOnClickListener(this);
    }

    @Override
    public void bindItem(VideoPlayInfo boundData) {
        // A null item is ignored, and the previously bound data is kept.
        if (boundData != null) {
            this.boundData = boundData;
        }
    }

    @Override
    public void findViews() {
        backButton = findViewById(R.id.fullscreen_button);
        // The button's touch area is widened by half a margin, and immersive padding is added only
        // when the context implements ImmersiveHost.
        TouchDelegateHelper.expandTouchAreaByDimen(backButton, R.dimen.margin_half);
        if (getContext() instanceof ImmersiveHelper.ImmersiveHost) {
            ImmersiveHelper.applyImmersivePadding(backButton, (ImmersiveHelper.ImmersiveHost)getContext(), 0);
        }
    }

    @Override
    public void release9() {

    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks skip the mode switch, but the event collector below still receives
        // every click.
        if (!DeviceUtils2.isRapidClick()) {
            switch (v.getId()) {
                case R.id.fullscreen_button: {
                    // Same toggle as the bottom bar: mode 2 goes to 0, and any other mode goes to
                    // 2.
                    int mode = getControllerMode() == 2 ? 0 : 2;
                    if (getControllerPresenter() != null && getControllerPresenter().getListener() != null) {
                        getControllerPresenter().getListener().onSetControllerMode(mode);
                    }
                   break;
                }
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public boolean setControllerMode2(int mode) {
        boolean useless = super.setControllerMode2(mode);
        if (mode == 2) {
            // Entering mode 2 shows the bar only while the controller is visible; modes other than
            // 0 and 2 leave its visibility unchanged. The parent's result is returned as is.
            if (getControllerView() != null && getControllerView().isControllerVisible()) {
                show();
            }
        } else if (mode == 0) {
            hide();
        }
        return useless;
    }
}
