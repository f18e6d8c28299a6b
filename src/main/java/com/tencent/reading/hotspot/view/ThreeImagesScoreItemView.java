/*
 * Composite view that inflates a three-image card layout with a score into itself and caches its
 * children. The main slot is a SingleImageScoreItemView, which carries its own image and
 * scoreboard, and the other two are plain SingleImageItemView instances. Every constructor calls
 * initViews after super.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;

public class ThreeImagesScoreItemView extends ConstraintLayout {

    private SingleImageScoreItemView mainItemView;
    private SingleImageItemView secondItemView;
    private SingleImageItemView thirdItemView;

    public ThreeImagesScoreItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ThreeImagesScoreItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ThreeImagesScoreItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hotspot_card_three_images_score, this);
        // The main slot is read as the score variant, so the view with this id in the layout must
        // be a SingleImageScoreItemView.
        mainItemView = findViewById(R.id.main_item_view);
        secondItemView = findViewById(R.id.second_item_view);
        thirdItemView = findViewById(R.id.third_item_view);
    }

    /**
     * Callers reach the main image and its scoreboard through the returned view's own getters.
     */
    public SingleImageScoreItemView getMainItemView() {
        return mainItemView;
    }

    public SingleImageItemView getSecondItemView() {
        return secondItemView;
    }

    public SingleImageItemView getThirdItemView() {
        return thirdItemView;
    }

}
