/*
 * Live detail page that puts an image header at the top of the movable header layout and sizes it
 * like the race page. onRefreshLive installs an audio recorder listener that dismisses the comment
 * list through the presenter when playback starts. updateDetail passes detail data to the header
 * only if it was created, and onDestroy builds an AnimatedHeaderHandler over it.
 */
package com.tencent.reading.rose.detail;

import android.widget.LinearLayout;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.publish.audio2.NoOpAudioRecorderListener;
import com.tencent.reading.rose.header.AnimatedHeaderHandler;
import com.tencent.reading.rose.view.RoseMoveHeadView;
import com.tencent.reading.rose.view.TopImageHeadView;
import com.tencent.reading.utils.statusbar.StatusBarHelper;

public class TopImageDetailPage extends RoseLiveDetailController {

    private TopImageHeadView headView;

    @Override
    protected void shareFromTopBar() {
        headView = new TopImageHeadView(activity);
        movableLayout.addView(headView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The minimum height is the channel bar plus the title bar, plus the status bar only in
        // immersive full screen.
        int height = activity.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_live_activity_channel_bar_height)
                + activity.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.titlebar_layout_height);
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            height = height + StatusBarHelper.statusBarHeight;
        }
        ((RoseMoveHeadView) movableLayout).setMinHeight(height);
    }

    @Override
    protected void onRefreshLive() {
        // Only the start of playback reacts; stopping is left empty.
        audioRecordListener = new NoOpAudioRecorderListener() {
            @Override
            public void onPlaybackStop() {
            }

            @Override
            public void onPlaybackStart() {
                presenter.dismissCommentList();
            }

        };
    }

    @Override
    public void updateDetail(RoseDetailData data) {
        super.updateDetail(data);
        // headView exists only after shareFromTopBar has run, so this guard skips the header until
        // then.
        if (headView != null) {
            headView.setData(data, item5, channelId3);
        }
        titleBar.setBackgroundResource(MainBaseResources.DrawableRes.transparent_pic);
    }

    @Override
    protected void onDestroy() {
        // Replaces listTouchHandler with one that animates the image header inside the movable and
        // view pager layouts.
        this.listTouchHandler = new AnimatedHeaderHandler(activity, headView, this, movableLayout, viewPagerLayout);
    }

}
