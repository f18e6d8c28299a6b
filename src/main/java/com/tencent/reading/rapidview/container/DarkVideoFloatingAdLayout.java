/*
 * Frame container that holds a video player reference and two DynamicAdLayout slots. The
 * scrollable host is derived from the list view where the player is playing. hideAdLayouts hides
 * whichever slots are set and then the container itself.
 */
package com.tencent.reading.rapidview.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;

public class DarkVideoFloatingAdLayout  extends FrameLayout {
    private KBVideoPlayer videoPlayer;//关联该DarkVideoFloatingAdLayout的视频控制类
    private DynamicAdLayout topAdLayout;
    private DynamicAdLayout bottomAdLayout;

    public DarkVideoFloatingAdLayout(Context context) {
        this(context, null);
    }

    public DarkVideoFloatingAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkVideoFloatingAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     *  传递视频播放控制器
     */
    public void setScrollVideoHolderView(KBVideoPlayer videoPlayer) {
        // Kept so getScrollable can look up the list view where the player is playing.
        this.videoPlayer = videoPlayer;
    }

    private ScrollableHost getScrollable() {
        if (videoPlayer == null) {
            return null;
        }
        // Null when no player is set or when that list view does not implement ScrollableHost.
        ListView listView = videoPlayer.getVideoPlayingListView();
        return (listView instanceof ScrollableHost) ? (ScrollableHost) listView : null;
    }

    /**
     * 隐藏本View以及其下两个子View
     */
    public void hideAdLayouts() {
        // Each slot is null-checked because it may never have been set.
        if (topAdLayout != null) {
            topAdLayout.setVisibility(View.GONE);
        }
        if (bottomAdLayout != null) {
            bottomAdLayout.setVisibility(View.GONE);
        }
        // The container is hidden last, after any child slots.
        setVisibility(View.GONE);
    }

    private void initViews() {

    }
}
