/*
 * Composite view that inflates a three-image card layout into itself, caches its three
 * SingleImageItemView children and exposes them through getters. Each constructor calls initViews
 * right after super, so the children are looked up in every creation path, from code or from XML.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;

public class ThreeImagesItemView extends ConstraintLayout {

    private SingleImageItemView mainItemView;
    private SingleImageItemView secondItemView;
    private SingleImageItemView thirdItemView;

    public ThreeImagesItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ThreeImagesItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ThreeImagesItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root adds the layout's views as children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.view_hotspot_card_three_images, this);
        // Each lookup yields null if the inflated layout lacks the id, so callers of the getters
        // must allow for that.
        mainItemView = findViewById(R.id.main_item_view);
        secondItemView = findViewById(R.id.second_item_view);
        thirdItemView = findViewById(R.id.third_item_view);
    }

    public SingleImageItemView getMainItemView() {
        return mainItemView;
    }

    public SingleImageItemView getSecondItemView() {
        return secondItemView;
    }

    public SingleImageItemView getThirdItemView() {
        return thirdItemView;
    }

    public void setLayoutWidth(int width) {
    }

}
