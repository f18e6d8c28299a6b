/*
 * A frame view that inflates a layout containing a title bar, labels the bar's left button with
 * the back text, and reports each change of its window's visibility to one registered listener.
 * Callers can attach a click handler to that button and show or hide the bar. The one-, two- and
 * three-argument constructors chain to initView, but the four-argument one does not, so titleBar
 * stays null there and both title bar setters do nothing.
 */
package com.tencent.thinker.bizmodule.redirect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizmodule.redirect.R;

/**
 * 监听window visibility变化的view。
 * 当window可见性改变时回调{@link IWindowVisibilityChangeListener}接口
 */
public class VisibilityEventView extends FrameLayout {
    /**
     * At most one listener is held; each call to the setter replaces it, and null stops the
     * callbacks.
     */
    private IWindowVisibilityChangeListener windowVisibilityChangeListener;
    private TitleBar titleBar;

    public VisibilityEventView(Context context) {
        this(context, null);
    }

    public VisibilityEventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibilityEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VisibilityEventView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context) {
        // Inflates into this view, so the layout's children become direct children of this frame
        // and findViewById can reach the title bar.
        inflate(context, R.layout.layout_visibility_event_view, this);
        titleBar = findViewById(R.id.titlebar);
        titleBar.setLeftBtnText(getResources().getString(R.string.back_btn));
    }

    /**
     * Lets the framework handle the change first, then passes the same visibility value (VISIBLE,
     * INVISIBLE or GONE) to the listener.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (windowVisibilityChangeListener != null) {
            windowVisibilityChangeListener.onVisibilityChanged(visibility);
        }
    }

    public void setTitleBarVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    /**
     * 监听window visibility变化
     * @param windowVisibilityChangeListener window visibility change listener
     */
    public void setIWindowVisibilityChangeListener(IWindowVisibilityChangeListener windowVisibilityChangeListener) {
        this.windowVisibilityChangeListener = windowVisibilityChangeListener;
    }

    /**
     * The back key detaches this view from its parent and returns true, so the key is consumed;
     * every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((ViewGroup)getParent()).removeView(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setBackBtnClickListener(OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setOnLeftBtnClickListener(listener);
        }
    }

    public interface IWindowVisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }
}
