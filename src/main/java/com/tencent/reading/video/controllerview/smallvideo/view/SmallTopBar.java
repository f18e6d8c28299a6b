/*
 * Top bar with a single back icon. Switching to mode 2 shows the bar if the controller view is
 * showing, and switching to mode 0 hides it. Tapping the icon toggles between modes 2 and 0
 * through the controller host. The icon gets a larger touch area and, inside an immersive
 * activity, an offset for the status bar.
 */
package com.tencent.reading.video.controllerview.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ViewTouchUtils;
import com.tencent.reading.utils.immersive.ImmersiveUtils;
import com.tencent.thinker.framework.core.video.data.VideoItem;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsTopBarView;

public class SmallTopBar extends AbsTopBarView implements View.OnClickListener {
    protected IconFont backIcon;
    public SmallTopBar(
            Context context) {
        super(context);
    }

    public SmallTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void findViews() {
        backIcon = (IconFont) findViewById(R.id.small_topbar_back_if);
        // Enlarges the back icon's tap area by the dp8 dimension.
        ViewTouchUtils.expandTouchArea(backIcon, R.dimen.dp8);

        // The status-bar offset applies only when the context is an ImmersiveActivity; other hosts
        // get no offset.
        if (getContext() instanceof ImmersiveUtils.ImmersiveActivity) {
            ImmersiveUtils.adjustForStatusBar(backIcon, (ImmersiveUtils.ImmersiveActivity) getContext(),0);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.widget_small_video_controller_topbar;
    }
    @Override
    public void bindListeners() {
        // findViews must run first, or backIcon is still null here.
        backIcon.setOnClickListener(this);
    }
    @Override
    public void bindItem(VideoItem item) {
        // A null item keeps the previously bound videoItem.
        if(item!=null) videoItem = item;
    }
    @Override
    public boolean onModeChanged(int mode) {
        boolean re = super.onModeChanged(mode);
        if(mode == 2){
            // Shows the bar only if the controller view is currently showing, so an overlay that
            // is hidden stays hidden after entering mode 2.
            if(getControllerView()!=null&&getControllerView().isShowing()) showTopBar();

        }else if(mode == 0){
            hideTopBar();
        }
        return re;
    }
    /**
     * Left empty because findViews already applies the status-bar offset.
     */
    @Override
    public void adjustStatusBar() {
    }
    @Override
    public void onClick(View v) {
        // Taps that DisplayUtils flags as a fast double click are ignored.
        if(DisplayUtils.isFastDoubleClick()) return;
        if(v.getId() == R.id.small_topbar_back_if){
            // Uses the same toggle as the bottom bar: mode 2 goes to 0, any other mode goes to 2.
            int mode = 2;
            if(currentMode==2){
                mode = 0;
            }

            // Without a presenter or host, the tap does nothing.
            if(getControllerPresenter()!=null&&getControllerPresenter().getControllerHost()!=null){
                getControllerPresenter().getControllerHost().onSetControllerMode(mode);
            }
        }
    }
}
