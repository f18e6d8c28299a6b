/*
 * Hosts one content view in a frame layout and keeps at most one named mode active, switching
 * among the track-stub, vertical full-screen and full-screen modes. Touch and key events go to a
 * ContainerTouchHandler, and full-screen transitions go to a ModeTransitioner, both of which read
 * the current mode and yOffset back from this container. Orientation changes pick the full-screen
 * or track-stub mode. Each switch releases the old mode, gives the new one the previous name, then
 * activates it and shows the container on the main thread's next turn. It starts with no mode
 * until show is called.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.ContainerMode;
import com.tencent.thinker.framework.base.floatvideoplayer.mode.FullScreenMode;
import com.tencent.thinker.framework.base.floatvideoplayer.mode.TrackStubMode;
import com.tencent.thinker.framework.base.floatvideoplayer.mode.VerticalFullScreenMode;

import java.util.HashMap;

/**
 * 管理mode的容器, 切换状态时(Mode)进行动画过渡并且保存相关过渡状态(AnimationStartPosition),
 * 管理触摸事件(ContainerTouchHandler)
 * - 一次只能有一个Mode在运行
 *
 * @param <ContentView> 同时继承了FrameLayout和ControllableView的View
 */
public class MultiModeContainer<ContentView extends FrameLayout & ControllableView> extends FrameLayout
        implements TouchInterceptor {

    public interface DoubleTapListener {
        void onDoubleTap(MotionEvent event, ContainerMode currentModel);
    }

    public interface ModeStateListener {
        void onBackPressed();
    }

    /**
     * When on, each layout recomputes yOffset from where the parent shows this view.
     */
    private boolean immersiveEnabled;

    protected Context context;
    protected ContentView contentView;

    protected ModeTransitioner transitioner;
    protected ContainerTouchHandler touchHandler;

    public ContainerMode nowUsingMode;
    private Handler handler;
    /**
     * Modes keyed by their names. A later mode with the same name replaces the earlier one.
     */
    private HashMap<String, ContainerMode> modes = new HashMap<>();

    /**
     * Vertical offset of this container, subtracted from screen positions to get margins during
     * transitions.
     */
    private int yOffset = 0;
    private Rect drawingRect = new Rect();
    private Point offsetPoint = new Point();

    public MultiModeContainer(Context context, ContentView contentView) {
        super(context);

        this.context = context;
        this.contentView = contentView;
        handler = new Handler(Looper.getMainLooper());

        transitioner = new ModeTransitioner(context, this, contentView);
        touchHandler = new ContainerTouchHandler(context, this, contentView);

        initModes();
    }

    private boolean registerMode(ContainerMode mode) {
        if (modes == null || mode == null || TextUtils.isEmpty(mode.getModeName())) {
            return false;
        }
        modes.put(mode.getModeName(), mode);
        return true;
    }

    /**
     * Without a content view no modes are registered, so every later switch fails. The final hide
     * leaves the content gone and no mode active.
     */
    private void initModes() {
        if (contentView == null) {
            return;
        }

        addContentView();

        registerMode(new TrackStubMode(this, contentView));
        registerMode(new VerticalFullScreenMode(this, contentView));
        registerMode(new FullScreenMode(this, contentView));

        hide();
    }

    private void showWhenReady() {
        // Posting defers activation and showing until after the current call returns, so the new
        // mode's state change runs first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (nowUsingMode != null) {
                    nowUsingMode.activate();
                }
                setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (touchHandler.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public ContainerMode getNowUsingMode() {
        return nowUsingMode;
    }

    public int getYOffset() {
        return yOffset;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (nowUsingMode == null) {
            return;
        }

        // Rotating to landscape selects full screen, and any other orientation selects the
        // track-stub mode. Nothing happens while no mode is active.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchMode("FullScreenVideoMode");
        } else {
            switchMode("TrackStubVideoMode");
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (immersiveEnabled) {
            getDrawingRect(drawingRect);
            offsetPoint.set(0, 0);
            // getChildVisibleRect fills offsetPoint with this view's offset, and its y becomes
            // yOffset.
            getParent().getChildVisibleRect(this, drawingRect, offsetPoint);
            yOffset = offsetPoint.y;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchHandler.handleTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setCanHandleAllTouchEvent(boolean canHandleAllTouchEvent) {
        touchHandler.canHandleAllTouchEvent = canHandleAllTouchEvent;
    }

    public void setControllerMode(int mode) {
        if (contentView != null) {
            ((ControllableView) contentView).setControllerMode(mode);
        }
    }

    public void setCoverDistance(int dx, int dy) {
        if (contentView != null) {
            ((ControllableView) contentView).setCoverDistance(dx, dy);
        }
    }

    public void setDoubleTapListener(DoubleTapListener listener) {
        touchHandler.doubleTapListener = listener;
    }

    public void setImmersiveEnabled(boolean feature) {
        immersiveEnabled = feature;
    }

    public void setModeSateListener(ModeStateListener listener) {
        touchHandler.modeStateListener = listener;
    }

    public void setScaleType(int scaleType) {
        if (contentView != null) {
            ((ControllableView) contentView).setScaleType(scaleType);
        }
    }

    /**
     * Stores the offset and enables immersive recomputation only for zero or negative values. For
     * example, 0 turns it on, while 50 keeps 50 fixed.
     */
    public void setyOffsetToWholeScreen(int yOffset) {
        this.yOffset = yOffset;
        setImmersiveEnabled(yOffset <= 0);
    }

    protected void addContentView() {
        LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
    }

    /**
     * Only the vertical full-screen name forces that mode. Any other argument returns to the
     * track-stub mode only from vertical full screen; otherwise nothing changes.
     */
    public void toggleVerticalMode(String arg) {
        if (nowUsingMode == null) {
            return;
        }

        if (arg.equals("VerticalFullScreenVideoMode")) {
            switchMode("VerticalFullScreenVideoMode");
        } else if ("VerticalFullScreenVideoMode".equals(nowUsingMode.getModeName())) {
            switchMode("TrackStubVideoMode");
        }
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event, boolean disallowIntercept) {
        return touchHandler.onInterceptTouch(event, disallowIntercept);
    }

    /**
     * warning 只能通过返回值来判断切换是否成功, 只考虑判断无效的name, 其他情况视作有效
     */
    public boolean switchMode(String name) {
        // Returns false only for an empty or unregistered name. Switching to the active mode
        // returns true without releasing or re-showing it.
        if (modes == null || TextUtils.isEmpty(name)) {
            return false;
        }

        ContainerMode next = modes.get(name);
        if (next == null) {
            return false;
        }

        if (nowUsingMode != null) {
            if (nowUsingMode.getModeName().equals(next.getModeName())) {
                return true;
            }
            nowUsingMode.release(); // container do nothing but switch.
        }

        // The new mode gets the previous name, or an empty string when none was active, as after
        // hide.
        String lastModeName = nowUsingMode == null ? "" : nowUsingMode.getModeName();
        nowUsingMode = next;
        nowUsingMode.onStateChanged(lastModeName);
        showWhenReady();

        return true;
    }

    public void show() {
        contentView.setVisibility(VISIBLE);

        // After hide the mode is null, so showing again begins in the track-stub mode.
        if (nowUsingMode == null) {
            // begin by a trackStubMode
            switchMode("TrackStubVideoMode");
        }
    }

    @Override
    public boolean onTouchDispatch(MotionEvent event, boolean disallowIntercept) {
        return touchHandler.onTouchDispatch(event, disallowIntercept);
    }

    /**
     * Hides only the content view, turns off full-touch handling and forgets the current mode.
     */
    public void hide() {
        // reset
        contentView.setVisibility(GONE);
        setCanHandleAllTouchEvent(false);
        nowUsingMode = null;
    }

    public void enterFullScreen() {
        transitioner.enterFullScreen();
    }

    public void applyOrientation() {
        transitioner.applyOrientation();
    }
}
