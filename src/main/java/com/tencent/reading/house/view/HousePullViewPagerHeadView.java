/*
 * Pull-to-refresh pager header for the house section that adds a city label with a location icon
 * and a down arrow. Each constructor builds the label after the parent setup. Callers set its text
 * and click listener, and once enableCityView has been called, each updateHeadState call makes the
 * label visible.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.PullViewPagerHeadView;
import com.tencent.reading.utils.DisplayUtils;

public class HousePullViewPagerHeadView extends PullViewPagerHeadView {
    /**
     * Nothing here hides the label again once it is shown.
     */
    boolean cityVisible = false;
    private TextView cityView;
    ViewPager viewPager;

    public HousePullViewPagerHeadView(Context context) {
        super(context);
        initCityView();
    }

    public HousePullViewPagerHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCityView();
    }

    public HousePullViewPagerHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCityView();
    }

    private void initCityView() {
        this.cityView = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // 51 is TOP | LEFT, which puts the label in the top-left corner with margins of 7 dp and 4
        // dp; 17 centers the text.
        params.gravity = 51;
        params.setMargins(DisplayUtils.dp2px(7), DisplayUtils.dp2px(4), 0, 0);
        this.cityView.setLayoutParams(params);
        this.cityView.setGravity(17);
        this.cityView.setBackgroundResource(R.drawable.house_channel_location_bg);
        this.cityView.setCompoundDrawablePadding(DisplayUtils.dp2px(3));
        this.cityView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_house_dingwei, 0, R.drawable.icon_down_arrow, 0);
        this.cityView.setSingleLine(true);
        this.cityView.setTextColor(Color.parseColor("#d9d8d8"));
        if (getContext() != null) {
            // Text size depends on the screen width in dp
            int widthDp = (int) (DisplayUtils.getScreenWidth() / getContext().getResources().getDisplayMetrics().density + 0.5f);
            if (widthDp >= 600) {
                // Unit 2 is sp: 600 dp and up get 22, 480 to 599 get 20, and narrower screens get
                // 15.
                this.cityView.setTextSize(2, 22.0f);
            } else if (widthDp >= 480) {
                this.cityView.setTextSize(2, 20.0f);
            } else if (widthDp >= 360) {
                this.cityView.setTextSize(2, 15.0f);
            } else {
                this.cityView.setTextSize(2, 15.0f);
            }
        } else {
            this.cityView.setTextSize(2, 15.0f);
        }
        addView(this.cityView);
        setOnMeasureListener(new MeasureListener(this));
    }

    public void enableCityView() {
        // Takes effect on the next updateHeadState call, not immediately.
        this.cityVisible = true;
    }

    public void setCitySwitchOnClickListener(View.OnClickListener onClickListener) {
        this.cityView.setOnClickListener(onClickListener);
    }

    public void setCurCity(String cityName) {
        this.cityView.setText(cityName);
    }

    @Override
    public void updateHeadState(boolean running) {
        super.updateHeadState(running);
        if (this.cityVisible) {
            this.cityView.setVisibility(0);
        }
    }
}
