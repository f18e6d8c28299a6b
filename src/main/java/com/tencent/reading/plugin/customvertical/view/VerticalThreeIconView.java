/*
 * Shows three icon-and-title slots side by side in one horizontal row and forwards a tap on each
 * slot to the matching callback: first, second or third. The constructor inflates the layout,
 * finds each slot's container, icon and title, then attaches click listeners to the three
 * containers. initViews has to run first because the containers are used without a null check.
 * bindData takes the URL and title for each slot in left-to-right order.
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
 * 垂直icon显示View.一行显示三个Icon
 */
public class VerticalThreeIconView extends AbsLinearIconView {
    private TextView firstTitleView;
    private TextView secondTitleView;
    private TextView thirdTitleView;
    private AsyncImageView firstIconView;
    private AsyncImageView secondIconView;
    private AsyncImageView thirdIconView;
    private View thirdLayout;
    private View firstLayout;
    private View secondLayout;

    private Context context;
    /**
     * Receives the slot taps; it is read at tap time, so a null listener makes every tap do
     * nothing.
     */
    private CustomVerticalCells.Listener iconClickListener;

    public VerticalThreeIconView(Context context, CustomVerticalCells.Listener listener) {
        super(context);
        this.context = context;
        this.iconClickListener = listener;
        initViews();
        setClickListeners();
    }

    private void initViews() {
        // Each slot has its own ids (first, sec, third), so plain lookups from the root of this
        // view are enough to tell the slots apart.
        LayoutInflater.from(context).inflate(AppResources.layout.cell_vertial_three_icon, this);
        firstLayout = findViewById(AppResources.id.glory_cell_first_layout);
        firstIconView = (AsyncImageView) findViewById(AppResources.id.glory_cell_first_icon);
        firstTitleView = (TextView) findViewById(AppResources.id.glory_cell_first_title);

        secondLayout = findViewById(AppResources.id.glory_cell_second_layout);
        secondIconView = (AsyncImageView) findViewById(AppResources.id.glory_cell_sec_icon);
        secondTitleView = (TextView) findViewById(AppResources.id.glory_cell_sec_title);

        thirdLayout = findViewById(AppResources.id.glory_cell_third_layout);
        thirdIconView = (AsyncImageView) findViewById(AppResources.id.glory_cell_third_icon);
        thirdTitleView = (TextView) findViewById(AppResources.id.glory_cell_third_title);

        setGravity(Gravity.CENTER);
        // The slots' layout weights are measured against a total of 3, and the slots are placed
        // side by side horizontally.
        setWeightSum(3);
        setOrientation(HORIZONTAL);
        clearAdapterCacheView();
    }

    /**
     * Arguments come in icon and title pairs for slots one to three; a child missing from the
     * layout is skipped. The middle slot's image request carries the gonglue drawable, while the
     * two outer slots carry the fuli one.
     */
    public void bindData(String titleIcon1, String title1,
                         String titleIcon2, String title2,
                         String titleIcon3, String title3) {
        if (firstIconView != null) {
            firstIconView.setUrl(ImageUrlHelper.create(titleIcon1, null, null, AppResources.drawable.list_wzry_icon_fuli).build());
        }
        if (firstTitleView != null) {
            firstTitleView.setText(title1);
        }
        if (secondIconView != null) {
            secondIconView.setUrl(ImageUrlHelper.create(titleIcon2, null, null, AppResources.drawable.list_wzry_icon_gonglue).build());
        }
        if (secondTitleView != null) {
            secondTitleView.setText(title2);
        }
        if (thirdIconView != null) {
            thirdIconView.setUrl(ImageUrlHelper.create(titleIcon3, null, null, AppResources.drawable.list_wzry_icon_fuli).build());
        }
        if (thirdTitleView != null) {
            thirdTitleView.setText(title3);
        }
    }

    private void setClickListeners() {
        // The whole slot container takes the tap, not just its icon, and each container maps to
        // its own callback by position.
        firstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconClickListener != null) {
                    iconClickListener.onFirstClick();
                }
            }
        });
        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconClickListener != null) {
                    iconClickListener.onSecondClick();
                }
            }
        });
        thirdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconClickListener != null) {
                    iconClickListener.onThirdClick();
                }
            }
        });
    }
}
