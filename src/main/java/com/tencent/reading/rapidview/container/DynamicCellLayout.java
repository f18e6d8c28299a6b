/*
 * Plain dynamic layout for non-ad cells: it runs only the base initialisation at construction and
 * has no target view, unlike the ad layout, which returns itself.
 */
package com.tencent.reading.rapidview.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DynamicCellLayout extends BaseDynamicLayout {

    public DynamicCellLayout(Context context) {
        this(context, null);
    }

    public DynamicCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DynamicCellLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Returns null rather than this, so callers asking for a target view get none from a plain
     * cell.
     */
    @Override
    public View getTargetView() {
        return null;
    }
}
