/*
 * Single-icon row showing one image, a title and a summary, with the whole row acting as one click
 * target. The constructor stores the context and presenter in fields from the parent class,
 * inflates the layout and then installs the listener. bindData fills the three widgets, skipping
 * any that was not found in the layout.
 */
package com.tencent.reading.vertical.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageUrlBuilder;
import com.tencent.reading.vertical.VerticalCellContract;

public class VerticalOneIconView extends AbsLinearIconView {
    private AsyncImageView iconView;
    private TextView titleView;
    private TextView summaryView;

    public VerticalOneIconView(Context context, VerticalCellContract.CellPresenter presenter) {
        super(context);
        // These fields come from AbsLinearIconView and must be set before initViews, which
        // inflates with this context.
        this.context = context;
        this.presenter = presenter;
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Inflating with this view as the root puts the layout's widgets inside it, so the lookups
        // below search this view.
        LayoutInflater.from(context).inflate(R.layout.cell_vertical_one_icon, this);
        iconView = (AsyncImageView) findViewById(R.id.glory_cell_icon);
        titleView = (TextView) findViewById(R.id.glory_cell_title);
        summaryView = (TextView) findViewById(R.id.glory_cell_summary);
        setGravity(Gravity.CENTER);
        applyStyle();
    }

    public void bindData(String iconUrl, String title, String summary) {
        if (iconView != null) {
            // The image is set through ImageUrlBuilder from the given URL and a local drawable
            // resource.
            iconView.setUrl(ImageUrlBuilder.of(iconUrl, null, null, R.drawable.list_wzry_icon_fuli).build());
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    private void bindListeners() {
        // The listener is installed on the view itself, not on a child slot as in the two- and
        // three-icon views, and is given this view.
        setOnClickListener(new OneIconClickListener(this));
    }
}
