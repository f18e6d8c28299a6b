/*
 * Bottom ad container that supplies itself as the tracked view and always reports itself as shown,
 * ignoring the base class's scrollable flag.
 */
package com.tencent.reading.commerce.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * @desc 底部广告容器
 */
public class BottomViolaAdLayout extends BaseViolaAdLayout {

    /**
     * Unlike the two- and four-argument constructors, this skips initView, so the tracker and
     * listener list stay null until initView is called.
     */
    public BottomViolaAdLayout(Context context) {
        super(context);
    }

    public BottomViolaAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomViolaAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor and the two-argument one call initView, which builds the tracker and listener list.
     */
    public BottomViolaAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public View getTargetView() {
        return this;
    }

    @Override
    public boolean isTargetShown() {
        return true;
    }

}
