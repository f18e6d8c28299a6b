/*
 * Title bar for house screens with a back button, a title, a right button and a clickable top
 * area. init inflates the layout and looks up those views. Callers then set the title, show the
 * back button, attach listeners and call applyTheme to style the bar through the shared
 * ThemeHelper.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class HouseTitleBar extends LinearLayout {
    private Button backButton;
    private Context context;
    private Button rightButton;
    /**
     * Null until applyTheme runs.
     */
    protected ThemeHelper themeManager = null;
    private LinearLayout titleBarLayout;
    private TextView titleView;
    private LinearLayout topClickArea;

    public HouseTitleBar(Context context) {
        super(context);
        init(context);
    }

    public HouseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_house_title_bar, this, true);
        this.titleBarLayout = (LinearLayout) findViewById(R.id.house_title_bar_layout);
        this.titleView = (TextView) findViewById(R.id.house_title_bar_text);
        this.backButton = (Button) findViewById(R.id.house_title_bar_btn_back);
        this.rightButton = (Button) findViewById(R.id.house_right_btn);
        this.topClickArea = (LinearLayout) findViewById(R.id.house_title_click_top);
    }

    public void showBackButton() {
        // Only ever shown here; otherwise the back button keeps whatever visibility the layout gives it.
        this.backButton.setVisibility(View.VISIBLE);
    }

    public void setBackClickListener(OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setTopClickListener(OnClickListener listener) {
        this.topClickArea.setOnClickListener(listener);
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
    }

    public void setTitleText(int resId) {
        // Resolves the string resource through the context stored at construction.
        this.titleView.setText(this.context.getResources().getString(resId));
    }

    public void applyTheme(Context context) {
        this.themeManager = ThemeHelper.getInstance();
        // The background and title color go through ThemeHelper with the passed context, while the
        // right button's colors come from the construction context.
        this.themeManager.setBackgroundRes(context, this.titleBarLayout, R.drawable.navigation_bar_top);
        this.themeManager.setTextColorRes(context, this.titleView, R.color.menusetting_title_text_color);
        this.themeManager.setBackgroundRes(context, (View) this.backButton, R.drawable.title_back_btn);
        // A color state list lets the right button's text color change with the button's state.
        this.rightButton.setTextColor(this.context.getResources().getColorStateList(R.color.title_bar_btn_color_selector));
    }
}
