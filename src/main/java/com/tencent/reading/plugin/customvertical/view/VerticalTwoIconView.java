/*
 * Shows two halves side by side, each with an icon, a title and a summary. A tap on the left half
 * is forwarded to onFirstClick and a tap on the right half to onSecondClick. The constructor
 * stores the context and listener, inflates the layout and resolves both halves, then attaches
 * listeners to the two half containers. That order matters because the containers are used without
 * a null check. bindData fills the left half from its first three arguments and the right half
 * from the last three.
 */
package com.tencent.reading.plugin.customvertical.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.plugin.customvertical.CustomVerticalCells;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageUrlHelper;

/**
 * 垂直icon显示View.一行显示两个Icon
 */
public class VerticalTwoIconView extends AbsLinearIconView {
    private TextView leftTitleView;
    private TextView leftSummaryView;
    private TextView rightTitleView;
    private TextView rightSummaryView;
    private AsyncImageView leftIconView;
    private AsyncImageView rightIconView;
    private View leftLayout;
    private View rightLayout;

    public VerticalTwoIconView(Context context, CustomVerticalCells.Listener listener) {
        super(context);
        this.context = context;
        this.iconClickListener = listener;
        initViews();
        setClickListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(AppResources.layout.cell_vertical_two_icon, this);
        leftLayout = findViewById(AppResources.id.glory_cell_left_layout);
        // Both halves reuse the same child ids, so each lookup is scoped to its own half's
        // container; a search from the root would find the same child for both sides.
        leftIconView = (AsyncImageView) leftLayout.findViewById(AppResources.id.glory_cell_icon);
        leftTitleView = (TextView) leftLayout.findViewById(AppResources.id.glory_cell_title);
        leftSummaryView = (TextView) leftLayout.findViewById(AppResources.id.glory_cell_summary);

        rightLayout = findViewById(AppResources.id.glory_cell_right_layout);
        rightIconView = (AsyncImageView) rightLayout.findViewById(AppResources.id.glory_cell_icon);
        rightTitleView = (TextView) rightLayout.findViewById(AppResources.id.glory_cell_title);
        rightSummaryView = (TextView) rightLayout.findViewById(AppResources.id.glory_cell_summary);

        // Unlike the one-icon and three-icon rows, this row keeps no gravity, and the two halves'
        // weights are measured against a total of 2.
        setGravity(Gravity.NO_GRAVITY);
        setOrientation(HORIZONTAL);
        clearAdapterCacheView();
        setWeightSum(2);
    }

    public void bindData(String titleIcon1, String title1, String desc1,
                         String titleIcon2, String title2, String desc2) {
        if (leftIconView != null) {
            leftIconView.setUrl(ImageUrlHelper.create(titleIcon1, null, null, AppResources.drawable.list_wzry_icon_fuli).build());
        }
        if (leftTitleView != null) {
            leftTitleView.setText(title1);
        }
        if (leftSummaryView != null) {
            leftSummaryView.setText(desc1);
        }

        // The right icon's image request carries the gonglue drawable and the left one the fuli
        // drawable; children absent from a half are skipped.
        if (rightIconView != null) {
            rightIconView.setUrl(ImageUrlHelper.create(titleIcon2, null, null, AppResources.drawable.list_wzry_icon_gonglue).build());
        }
        if (rightTitleView != null) {
            rightTitleView.setText(title2);
        }
        if (rightSummaryView != null) {
            rightSummaryView.setText(desc2);
        }
    }

    private void setClickListeners() {
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconClickListener != null) {
                    iconClickListener.onFirstClick();
                }
            }
        });
        // The callback is chosen by side, and the listener is read at tap time, so a null listener
        // ignores taps.
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconClickListener != null) {
                    iconClickListener.onSecondClick();
                }
            }
        });
    }
}
