/*
 * Provides a navigation bar for in-app web pages, with back, forward and refresh buttons. Every
 * constructor ends in initView, which inflates the layout into this view and caches the bar and
 * button references. The public setters only forward listeners and enabled state to those cached
 * buttons, so the owner wires all actions after construction. applyTheme sets the bar background
 * through the shared ActivityStack helper.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.app.ActivityStack;

public class WebBarView extends RelativeLayout {

    private Context context;
    protected ActivityStack themeHelper;

    private RelativeLayout barLayout;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton refreshButton;

    /**
     * This constructor calls initView, like the three-argument one.
     */
    public WebBarView(Context context) {
        super(context, null);
        initView(context);
    }

    public WebBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.themeHelper = ActivityStack.getInstance();
        // The layout is attached to this view, so the lookups below search the inflated children.
        LayoutInflater.from(this.context).inflate(2131559449,
                this, true);
        this.barLayout = (RelativeLayout) this.findViewById(R.id.nav_bar);
        this.backButton = (ImageButton) this.findViewById(R.id.btn_back);
        this.forwardButton = (ImageButton) this.findViewById(R.id.btn_forward);
        this.refreshButton = (ImageButton) this.findViewById(R.id.btn_refresh);
    }

    /**
     * Each call replaces the back button's previous listener; the same holds for the forward and
     * refresh setters.
     */
    public void setBtnBackClickListener(OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    /**
     * The owner decides when going back is possible; this only toggles whether the button accepts
     * taps.
     */
    public void setBtnBackEnable(boolean enable) {
        this.backButton.setEnabled(enable);
    }

    public void setBtnForwardClickListener(OnClickListener listener) {
        this.forwardButton.setOnClickListener(listener);
    }

    public void setBtnForwardEnable(boolean enable) {
        this.forwardButton.setEnabled(enable);
    }

    public void setBtnRefreshClickListener(OnClickListener listener) {
        this.refreshButton.setOnClickListener(listener);
    }

    public void applyTheme() {
        // The helper replaces the bar background while keeping its existing padding.
        this.themeHelper.setBackgroundPreservePadding(context, this.barLayout,
                2131232299);
    }

}
