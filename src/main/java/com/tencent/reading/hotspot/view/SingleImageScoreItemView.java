/*
 * Composite view that inflates a layout holding a SingleImageItemView and a ScoreboardView into
 * itself and exposes both through getters. Each constructor runs initViews after its super call,
 * so the child references are set whether the view is built in code or from XML.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;

public class SingleImageScoreItemView extends ConstraintLayout {

    private SingleImageItemView imageItemView;
    private ScoreboardView scoreboard;

    public SingleImageScoreItemView(Context context) {
        super(context);
        initViews(context);
    }

    public SingleImageScoreItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SingleImageScoreItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        // Passing this as the root attaches the inflated children directly to this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.view_hotspot_single_image_score, this);

        // findViewById returns null if the layout has no view with this id, and the getter then
        // returns null too.
        imageItemView = findViewById(R.id.image_item_view);
        scoreboard = findViewById(R.id.scoreboard);

    }

    public SingleImageItemView getImageItemView() {
        return imageItemView;
    }

    public ScoreboardView getScoreboard() {
        return scoreboard;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
