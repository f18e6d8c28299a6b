/*
 * Bottom bar for the readinjoy player that reuses the normal bar but binds play info itself, hides
 * itself when the item changes, and lifts itself by BOTTOM_MARGIN in mode 0 while showing its
 * divider only in mode 1. Its reset-progress path ends by telling the host listener about a bottom
 * bar click.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalBottomBar;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyControllerCallback;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyControllerPresenter;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class ReadinjoyBottomBar extends NormalBottomBar {

    /**
     * Read once from application resources when the class loads, so the application held by
     * AppGlobals must exist by then.
     */
    public static final int BOTTOM_MARGIN = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(R.dimen.video_play_bottom_margion_page_width);

    public ReadinjoyBottomBar(Context context) {
        super(context);
    }

    public ReadinjoyBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadinjoyBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindItem(VideoPlayInfo vpInfo) {
        // The base bindItem is not called; the play info is shared with the progress bar,
        // definitions are rebuilt, the play icon follows the mute state, and
        // definitionListInitialized is cleared afterwards.
        this.boundData = vpInfo;
        if (null != this.progressBar) {
            this.progressBar.boundData = vpInfo;
        }
        initDefinitions(vpInfo);
        updateDefinitionVisibility(true, false);
        updatePlayIcon(VideoMuteHelper.isMuted());
        definitionListInitialized = false;
    }

    @Override
    public void findViews() {
        super.findViews();
        this.dividerView.setVisibility(INVISIBLE);
    }

    @Override
    public void setItem(Item item) {
        super.setItem(item);
        // Each new item hides the bar, and vertical items also hide the mode button.
        this.hide();
        this.progressBar.setItem(item);
        setModeButtonHidden(VideoItemUtils.isVertical2(item));
    }

    @Override
    public boolean setControllerMode2(int controllerMode) {
        boolean result = super.setControllerMode2(controllerMode);
        // The margin is BOTTOM_MARGIN only in mode 0 and 0 in every other mode; the divider shows
        // only in mode 1 and is left unchanged in modes other than 0 and 1.
        int bottomMargin = 0;
        if (controllerMode == 1) {
            this.dividerView.setVisibility(VISIBLE);
        } else if (controllerMode == 0) {
            bottomMargin = BOTTOM_MARGIN;
            this.dividerView.setVisibility(INVISIBLE);
        }

        // The margin is applied only when the parent gives FrameLayout params, and the params are
        // set again so the change is laid out.
        if (this.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            setLayoutParams(layoutParams);
        }
        return result;
    }

    @Override
    public void resetProgress() {
        super.resetProgress();

        // After the base reset, the host is told through onBottomBarClick, but only when the
        // presenter is a readinjoy one with a listener.
        if (this.getControllerPresenter() instanceof ReadinjoyControllerPresenter
                && ((ReadinjoyControllerPresenter) this.getControllerPresenter()).getTypedListener() != null) {
            ((ReadinjoyControllerCallback) ((ReadinjoyControllerPresenter) this.getControllerPresenter()).getTypedListener()).onBottomBarClick();
        }
    }
}
