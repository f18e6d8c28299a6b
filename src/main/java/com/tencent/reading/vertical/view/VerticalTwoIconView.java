/*
 * Two-half horizontal row where each half shows an image, a title and a summary and is its own
 * click target. Both halves come from one inflated layout and reuse the same child ids, so each
 * half's widgets are looked up inside that half's container. bindData fills the left and right
 * halves independently. bindListeners attaches one listener to each container.
 */
package com.tencent.reading.vertical.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageUrlBuilder;
import com.tencent.reading.vertical.VerticalCellContract;

public class VerticalTwoIconView extends AbsLinearIconView {
    private View leftLayout;
    private AsyncImageView leftIcon;
    private TextView leftTitle;
    private TextView leftSummary;

    private View rightLayout;
    private AsyncImageView rightIcon;
    private TextView rightTitle;
    private TextView rightSummary;

    public VerticalTwoIconView(Context context, VerticalCellContract.CellPresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.cell_vertical_two_icon, this);
        leftLayout = findViewById(R.id.glory_cell_left_layout);
        // Both halves use the same child ids, so lookups are scoped to each container;
        // findViewById on this view would return only the first match.
        leftIcon = (AsyncImageView) leftLayout.findViewById(R.id.glory_cell_icon);
        leftTitle = (TextView) leftLayout.findViewById(R.id.glory_cell_title);
        leftSummary = (TextView) leftLayout.findViewById(R.id.glory_cell_summary);

        rightLayout = findViewById(R.id.glory_cell_right_layout);
        rightIcon = (AsyncImageView) rightLayout.findViewById(R.id.glory_cell_icon);
        rightTitle = (TextView) rightLayout.findViewById(R.id.glory_cell_title);
        rightSummary = (TextView) rightLayout.findViewById(R.id.glory_cell_summary);

        // No gravity here, unlike the one- and three-icon views; weightSum 2 splits the width
        // between the halves by their layout weights.
        setGravity(Gravity.NO_GRAVITY);
        setOrientation(LinearLayout.HORIZONTAL);
        applyStyle();
        setWeightSum(2);
    }

    /**
     * The left arguments come first, then the right ones; each widget is skipped if its lookup
     * returned null.
     */
    public void bindData(String leftIconUrl, String leftTitleStr, String leftSummaryStr, String rightIconUrl, String rightTitleStr, String rightSummaryStr) {
        if (leftIcon != null) {
            leftIcon.setUrl(ImageUrlBuilder.of(leftIconUrl, null, null, R.drawable.list_wzry_icon_fuli).build());
        }
        if (leftTitle != null) {
            leftTitle.setText(leftTitleStr);
        }
        if (leftSummary != null) {
            leftSummary.setText(leftSummaryStr);
        }
        if (rightIcon != null) {
            // The right icon passes a different drawable resource to the builder than the left
            // one.
            rightIcon.setUrl(ImageUrlBuilder.of(rightIconUrl, null, null, R.drawable.list_wzry_icon_gonglue).build());
        }
        if (rightTitle != null) {
            rightTitle.setText(rightTitleStr);
        }
        if (rightSummary != null) {
            rightSummary.setText(rightSummaryStr);
        }
    }

    private void bindListeners() {
        // Listeners sit on the half containers, which exist only after initViews, and each
        // listener is given this view.
        leftLayout.setOnClickListener(new TwoIconLeftClickListener(this));
        rightLayout.setOnClickListener(new TwoIconRightClickListener(this));
    }
}
