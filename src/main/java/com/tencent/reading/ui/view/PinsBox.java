/*
 * Stacks a PinsItemTitleBar above an inner vertical LinearLayout meant for content, inside a
 * vertical box. Both constructors run initTitleBar before initContentLayout, so the title bar
 * comes first and the content layout follows it. The listener setters forward to whatever bar the
 * titleBar field holds at the time of the call.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.DeviceUtils2;

public class PinsBox extends LinearLayout {
    public LinearLayout contentLayout;
    private Context context;
    private PinsItemTitleBar titleBar;

    public PinsBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTitleBar();
        initContentLayout();
    }

    public PinsBox(Context context) {
        super(context);
        this.context = context;
        initTitleBar();
        initContentLayout();
    }

    public LinearLayout getLinearLayout() {
        return this.contentLayout;
    }

    /**
     * Replaces only the field; the layout already in the view tree stays in place, and the new one
     * is not added.
     */
    public void setLinearLayout(LinearLayout linearLayout) {
        this.contentLayout = linearLayout;
    }

    public PinsItemTitleBar getPinsItemBar() {
        return this.titleBar;
    }

    /**
     * Same for the title bar; the listener setters below then go to the new bar.
     */
    public void setPinsItemBar(PinsItemTitleBar pinsItemBar) {
        this.titleBar = pinsItemBar;
    }

    private void initTitleBar() {
        super.setOrientation(LinearLayout.VERTICAL);
        // The 8dp top and bottom padding wraps the whole box, title bar included.
        super.setPadding(0, DeviceUtils2.dipToPx(8), 0, DeviceUtils2.dipToPx(8));
        this.titleBar = new PinsItemTitleBar(this.context);
        this.titleBar.applyTheme();
        this.titleBar.setHeadIcon(R.drawable.pinage);
        super.addView(this.titleBar);
    }

    public void setTitleBarListener(View.OnClickListener onTitleBarClickListener) {
        this.titleBar.setOnClickListener(onTitleBarClickListener);
    }

    public void setTitleHeadIconListener(View.OnClickListener onTitleBarIconListener) {
        this.titleBar.setHeadIconListener(onTitleBarIconListener);
    }

    public void setTitleHeadLeftListener(View.OnClickListener onLeftTopIconListener) {
        this.titleBar.setHeadLeftListener(onLeftTopIconListener);
    }

    public void setTitleHeadRightListener(View.OnClickListener onRightTopIconListener) {
        this.titleBar.setHeadRightListener(onRightTopIconListener);
    }

    /**
     * Called from the constructors, so an override runs before the subclass's own field
     * initializers.
     */
    protected void initContentLayout() {
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The 17dp side padding applies to the content only, not to the title bar.
        this.contentLayout.setPadding(DeviceUtils2.dipToPx(17), 0, DeviceUtils2.dipToPx(17), 0);
        super.addView(this.contentLayout);
    }
}
