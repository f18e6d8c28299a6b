/*
 * Extends the ad button bar with an inflated bottom-bar layout and a source-name label. The label
 * is filled after the ad button is bound, whenever the button index is not -1.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;

public class AdActionBottomBar extends AdActionBar {

    /**
     * Assigned in initView, which runs inside the superclass constructor. It must keep no field
     * initializer, or Java would reset it after that constructor returns.
     */
    private TextView mSourceText;

    public AdActionBottomBar(Context context) {
        super(context);
    }

    public AdActionBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdActionBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A subclass may return another layout here, but that layout must still contain the
     * item_bottom_bar_source id, or mSourceText ends up null.
     */
    protected int getResourseInt() {
        return R.layout.ad_action_bottom_bar_layout;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        LayoutInflater.from(context).inflate(getResourseInt(), this, true);
        mSourceText = (TextView) findViewById(R.id.item_bottom_bar_source);
    }

    @Override
    public void bindAd(Item item, int positionInList, String pageId, LastEventProvider op, int btnIdx,
                       VisibilityScheduler scheduler, View listener) {
        super.bindAd(item, positionInList, pageId, op, btnIdx, scheduler, listener);
        if (btnIdx != -1) { // 底部按钮
            mSourceText.setText(item.getSrcName());
        }
    }
}
