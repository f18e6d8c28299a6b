/*
 * Shows one icon with a title and a summary in a single row: the constructor inflates the row
 * layout into this view, looks up the three children, then makes the whole row clickable, and
 * bindData later fills in the children. The layout has to be inflated before the click listener is
 * set, and a tap anywhere on the row reports onFirstClick.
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
 * 垂直icon显示View.一行显示一个Icon
 */
public class VerticalOneIconView extends AbsLinearIconView {
    private TextView summaryView;
    private TextView titleView;
    private AsyncImageView iconView;


    public VerticalOneIconView(Context context, CustomVerticalCells.Listener listener) {
        super(context);
        this.context = context;
        this.iconClickListener = listener;
        // initViews reads the stored context to inflate the layout, so both fields must be
        // assigned before it runs.
        initViews();
        setClickListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(AppResources.layout.cell_vertical_one_icon, this);
        iconView = (AsyncImageView) findViewById(AppResources.id.glory_cell_icon);
        titleView = (TextView) findViewById(AppResources.id.glory_cell_title);
        summaryView = (TextView) findViewById(AppResources.id.glory_cell_summary);
        setGravity(Gravity.CENTER);
        clearAdapterCacheView();
    }

    public void bindData(String iconUrl, String title, String desc) {
        // Each child is checked because findViewById returns null when the inflated layout lacks
        // that id; a missing child is skipped rather than failing the whole bind.
        if (iconView != null) {
            iconView.setUrl(ImageUrlHelper.create(iconUrl, null, null, AppResources.drawable.list_wzry_icon_fuli).build());
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (summaryView != null) {
            summaryView.setText(desc);
        }
    }

    private void setClickListeners() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so a null listener makes taps do
                // nothing.
                if (iconClickListener != null) {
                    iconClickListener.onFirstClick();
                }
            }
        });
    }
}
