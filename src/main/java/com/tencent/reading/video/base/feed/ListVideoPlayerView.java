/*
 * Wraps a player video view and a normal controller layer into one list cell. The controller is
 * attached to the video view, and only the video view is a child of this frame. An external
 * controller listener reaches the controller's presenter through a forwarding adapter. The same
 * listener gets taps when gesture detection is on: this frame then takes every touch, feeds it to
 * a lazily built GestureDetector and reports single and double taps itself.
 */
package com.tencent.reading.video.base.feed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerView;
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUiListener;

/**
 * Desc: 列表里的播放器视图：视频 view 加普通控制层。开启手势检测后，点击和双击由本视图识别，交给外部监听（列表的 holder）。
 */
public class ListVideoPlayerView extends FrameLayout {
    private final VideoViewCompat videoView;
    private final NormalVideoControllerView controllerView;
    private ListVideoPresenter listVideoPresenter;
    private ControllerContracts.ControllerEventListener externalListener;
    private GestureDetector gestureDetector;
    private boolean useGestureDetector;

    public ListVideoPlayerView(Context context) {
        super(context);
        // The item is null here; the item reaches the controller later through bind.
        videoView = VideoPlayerFactory.createVideoView(context, (Item) null);
        controllerView = new NormalVideoControllerView(context);
        // The controller is handed to the video view, not added to this frame, so the frame has
        // one child.
        videoView.setControllerView(controllerView);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public PlayerView getVideoView() {
        return videoView;
    }

    public NormalVideoControllerView getControllerView() {
        return controllerView;
    }

    public ListVideoPresenter getListVideoPresenter() {
        return listVideoPresenter;
    }

    public void setListVideoPresenter(ListVideoPresenter presenter) {
        this.listVideoPresenter = presenter;
    }

    /**
     * The controller's presenter takes the listener with its UI callbacks, which the list holders
     * don't have; those are dropped.
     */
    public void setExternalControllerListener(final ControllerContracts.ControllerEventListener listener) {
        // Kept even when the controller has no presenter yet, because the gesture callbacks below
        // read this field rather than the presenter.
        this.externalListener = listener;
        if (controllerView.getControllerPresenter() == null) {
            return;
        }
        // A null listener clears the presenter's listener. Otherwise a new adapter captures this
        // listener, so each later call replaces the previous adapter.
        controllerView.getControllerPresenter().setListener(listener == null ? null : new ControllerUiListener() {
            @Override
            public void onClickPlay(boolean play) {
            }

            @Override
            public void onControllerShow(boolean show) {
            }

            @Override
            public void onLockScreenClick(boolean lock) {
            }

            @Override
            public boolean consumeEvent() {
                // Forwarded calls need no null check, because the adapter exists only for a
                // non-null listener.
                return listener.consumeEvent();
            }

            @Override
            public void onDoubleTapManually(MotionEvent event) {
                listener.onDoubleTapManually(event);
            }

            @Override
            public void onPlayProgressChanged(long current, long total, boolean fromSeek) {
                listener.onPlayProgressChanged(current, total, fromSeek);
            }

            @Override
            public void onPlayStateChanged(int state) {
                listener.onPlayStateChanged(state);
            }

            @Override
            public void onSetControllerMode(int mode) {
                listener.onSetControllerMode(mode);
            }

            @Override
            public void onSingleTapConfirmedManually(MotionEvent event) {
                listener.onSingleTapConfirmedManually(event);
            }
        });
    }

    public void bind(Item item) {
        controllerView.setItem(item);
    }

    public void setChannelId(String channelId) {
        controllerView.setChannelId(channelId);
    }

    /**
     * With the detector on, this view takes every touch from the controller layer and hands taps
     * and double taps to the external listener.
     */
    public void setUseGestureDetector(boolean use) {
        // The flag is stored even when turning off. The detector is built once and kept, so
        // switching back on reuses the same instance.
        this.useGestureDetector = use;
        if (use && gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event keeps this view the target for the rest of the
                    // gesture, which the detector needs in order to see taps and double taps.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap is reported only after the double-tap window passes,
                    // so a double tap never also reports a single tap.
                    if (externalListener != null) {
                        externalListener.onSingleTapConfirmedManually(e);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (externalListener != null) {
                        externalListener.onDoubleTapManually(e);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from the down event on means the video view and its controller get no
        // touches while the detector is on.
        return useGestureDetector || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (useGestureDetector && gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
