/*
 * Pull-to-refresh image header for the house section that adds an empty strip to the top of the
 * inherited head container.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.reading.ui.view.PullImageHeadView;
import com.tencent.reading.utils.DisplayUtils;

public class HousePullImageHeadView extends PullImageHeadView {
    private LinearLayout headerLayout;

    public HousePullImageHeadView(Context context) {
        super(context);
    }

    public HousePullImageHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HousePullImageHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        this.headerLayout = new LinearLayout(context);
        // Full width (-1, MATCH_PARENT) and 30 dp tall; index 0 places it before the existing head
        // content.
        this.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(30)));
        this.headContainer.addView(this.headerLayout, 0);
    }

    @Override
    public void setStyleMode(boolean nightMode) {
        super.setStyleMode(nightMode);
        // The strip is made visible (0) in either style mode.
        this.headerLayout.setVisibility(0);
    }
}
