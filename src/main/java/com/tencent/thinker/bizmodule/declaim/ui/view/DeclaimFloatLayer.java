/*
 * Full-screen frame that hosts one DeclaimFloatView near the bottom-left and mirrors the view's
 * mini mode through its listener. A touch that reaches the layer itself, outside the float view,
 * while not in mini mode switches the view to mini mode with animation. attachTo puts the layer on
 * an activity root, and removeFromParent takes it off.
 */
package com.tencent.thinker.bizmodule.declaim.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.reading.utils.DeviceUtils2;

/**
 * <pre>
 *     <p>
 *        播放挂件的容器
 *     </p>
 * </pre>
 */
public class DeclaimFloatLayer extends FrameLayout {
    public boolean isMiniMode;
    private DeclaimFloatView floatView;

    public DeclaimFloatLayer(Context context) {
        super(context);
        initView();
    }

    public DeclaimFloatLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeclaimFloatLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //  初始化悬浮窗
    private void initView() {
        floatView = new DeclaimFloatView(getContext());
        floatView.setMiniModeListener(new DeclaimFloatView.MiniModeListener() {
            @Override
            public void onMiniModeChanged(boolean isMiniMode) {
                DeclaimFloatLayer.this.isMiniMode = isMiniMode;
            }
        });
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-left placement: left margin MARGIN and a bottom margin of a fifth of the screen
        // height, e.g. 2000 px gives 400 px.
        params.gravity = Gravity.BOTTOM;
        params.leftMargin = DeclaimFloatView.MARGIN;
        params.bottomMargin = DeviceUtils2.getScreenHeight() / 5;
        addView(floatView, params);
    }

    public DeclaimFloatView getDeclaimFloatView() {
        return floatView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isMiniMode is set before expand so later down events pass; the super result is still
        // returned, so this handler does not itself claim the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isMiniMode) {
            isMiniMode = true;
            floatView.expand(true);
        }
        return super.onTouchEvent(event);
    }

    // 隐藏Float
    public void removeFromParent() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    //底部展示
    public void attachTo(FrameLayout activityRootView) {
        ViewParent parent = getParent();
        // When it already has a parent it is moved with its current layout params and mode kept;
        // only a first attach fills the root and starts the float view in mini mode without
        // animation.
        if (parent != null) {
            ((ViewGroup) parent).removeView(DeclaimFloatLayer.this);
            activityRootView.addView(DeclaimFloatLayer.this);
        } else {
            activityRootView.addView(DeclaimFloatLayer.this, new LayoutParams(-1, -1));
            floatView.expand(false);
        }
    }
}
