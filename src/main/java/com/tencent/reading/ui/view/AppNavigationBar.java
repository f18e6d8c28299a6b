/*
 * Two-tab navigation bar inflated from a layout. Every child of the tab container becomes
 * clickable and carries its position as an Integer tag. A click moves the selected state to the
 * tapped tab. When a listener is registered, the click also records the index, recolors the two
 * buttons and reports the index to the listener. Each click is passed to EventCollector as well.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class AppNavigationBar extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so the last chosen index is shared by all instances of the bar; it is written only
     * in onClick, and only when a listener is set.
     */
    private static int selectedIndex;
    private Context context;
    private Button firstButton;
    private LinearLayout mTabContainer;
    private OnNavigationListener navigationListener;
    private Button secondButton;
    private View selectedView = null;

    public interface OnNavigationListener {
        void onTabSelected(int i);
    }

    public AppNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public AppNavigationBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Colors only the two buttons: index 0 highlights the first button and darkens the second, and
     * any other index, such as 1 or 5, does the reverse.
     */
    private void updateTabColors(int i) {
        Button button;
        int rgb;
        if (i == 0) {
            this.firstButton.setTextColor(Color.rgb(7, 98, 167));
            button = this.secondButton;
            rgb = Color.rgb(33, 33, 33);
        } else {
            this.firstButton.setTextColor(Color.rgb(33, 33, 33));
            button = this.secondButton;
            rgb = Color.rgb(7, 98, 167);
        }
        button.setTextColor(rgb);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(2131558801, this, true);
        this.mTabContainer = (LinearLayout) findViewById(2131361970);
        this.firstButton = (Button) findViewById(2131361962);
        this.secondButton = (Button) findViewById(2131361963);
        // Tag i lets onClick recover the tab position; tab 0 starts selected, so selectedView is
        // non-null once the container has at least one child.
        for (int i = 0; i < this.mTabContainer.getChildCount(); i++) {
            View tab = this.mTabContainer.getChildAt(i);
            tab.setTag(Integer.valueOf(i));
            tab.setOnClickListener(this);
            if (i == 0) {
                this.selectedView = tab;
                tab.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            this.selectedView.equals(view);
            this.selectedView.setSelected(false);
            view.setSelected(true);
            this.selectedView = view;
            // Without a listener the selection flag still moves, but the stored index and the
            // button colors stay unchanged.
            if (this.navigationListener != null) {
                int intValue = ((Integer) view.getTag()).intValue();
                selectedIndex = intValue;
                updateTabColors(intValue);
                this.navigationListener.onTabSelected(intValue);
            }
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    public void setOnNavigationListener(OnNavigationListener onNavigationListener) {
        this.navigationListener = onNavigationListener;
    }
}
