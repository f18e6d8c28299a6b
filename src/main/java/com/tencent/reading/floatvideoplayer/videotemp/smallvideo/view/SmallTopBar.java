/*
 * Top bar for small videos holding only a back icon. initViews inflates the layout, enlarges the
 * icon's touch area, wires its click listener and pads it for an immersive status bar. Controller
 * mode 2 shows the bar and mode 0 hides it. A back click switches mode 2 to 0 and any other mode
 * to 2, ignoring clicks the screen helper reports as too fast.
 */
package com.tencent.reading.floatvideoplayer.videotemp.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.reading.utils.immersive.TitleBarHelper;
import com.tencent.thinker.framework.core.video.model.VideoData;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsTopBarView;

public class SmallTopBar extends AbsTopBarView implements View.OnClickListener {

    protected IconFont backIcon;

    public SmallTopBar(Context context) {
        super(context);
    }

    public SmallTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        inflate(getContext(), getLayoutId(), this);
        backIcon = (IconFont) findViewById(R.id.small_topbar_back_if);
        // Grows the back icon's touch area by the dp8 dimension so the small icon is easier to
        // hit.
        ViewUtils.expandTouchArea(backIcon, R.dimen.dp8);

        // Must run after backIcon is found, since setListeners dereferences it.
        setListeners();

        // Pads the icon itself, not the whole bar, for the immersive status bar.
        TitleBarHelper.applyImmersivePadding(backIcon, getContext(), 0);
    }

    protected void setListeners() {
        backIcon.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_small_video_controller_topbar;
    }

    @Override
    public void bindPresenter(VideoData videoInfo) {
        // A null argument is ignored, so the previous videoData is kept.
        if (videoInfo != null) {
            videoData = videoInfo;
        }
    }

    @Override
    public void setControllerMode(int mode) {
        super.setControllerMode(mode);
        if (mode == 2) {
            show();
        } else if (mode == 0) {
            hide();
        }
    }

    @Override
    public void onClick(final View v) {
        // Rapid repeated clicks are dropped before the view id is checked.
        if (ScreenUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.small_topbar_back_if:
                // Mode 2 goes back to mode 0 and any other mode goes to mode 2; nothing happens
                // when the presenter or its mode handler is missing.
                if (controllerMode == 2) {
                    if (getControllerPresenter() != null && getControllerPresenter().getModeHandler() != null) {
                        getControllerPresenter().getModeHandler().switchMode(0);
                    }
                } else if (getControllerPresenter() != null && getControllerPresenter().getModeHandler() != null) {
                    getControllerPresenter().getModeHandler().switchMode(2);
                }
                break;
        }
    }
}
