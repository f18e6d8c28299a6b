/*
 * Three-slot horizontal row where each slot shows an image and a title and reacts to clicks on its
 * own. initViews inflates the layout and looks up each slot's container, icon and title by
 * separate ids, then sets the row's gravity, weight sum and orientation. bindData fills the slots
 * in argument order. bindListeners then attaches one listener per slot container.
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

public class VerticalThreeIconView extends AbsLinearIconView {
    private View firstLayout;
    private AsyncImageView firstIcon;
    private TextView firstTitle;

    private View secondLayout;
    private AsyncImageView secondIcon;
    private TextView secondTitle;

    private View thirdLayout;
    private AsyncImageView thirdIcon;
    private TextView thirdTitle;

    /**
     * Declared in this class, so the constructor assigns these rather than the parent-class fields
     * of the same names that the one- and two-icon views assign.
     */
    private Context context;
    VerticalCellContract.CellPresenter presenter;

    public VerticalThreeIconView(Context context, VerticalCellContract.CellPresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.cell_vertial_three_icon, this);
        firstLayout = findViewById(R.id.glory_cell_first_layout);
        firstIcon = (AsyncImageView) findViewById(R.id.glory_cell_first_icon);
        firstTitle = (TextView) findViewById(R.id.glory_cell_first_title);

        secondLayout = findViewById(R.id.glory_cell_second_layout);
        secondIcon = (AsyncImageView) findViewById(R.id.glory_cell_sec_icon);
        secondTitle = (TextView) findViewById(R.id.glory_cell_sec_title);

        thirdLayout = findViewById(R.id.glory_cell_third_layout);
        thirdIcon = (AsyncImageView) findViewById(R.id.glory_cell_third_icon);
        thirdTitle = (TextView) findViewById(R.id.glory_cell_third_title);

        setGravity(Gravity.CENTER);
        // weightSum 3 divides the row by the children's layout weights; for example, three slots
        // of weight 1 each take a third of the width.
        setWeightSum(3);
        setOrientation(LinearLayout.HORIZONTAL);
        applyStyle();
    }

    /**
     * Arguments go in slot order, first to third, and carry no descriptions; each widget is
     * skipped if its lookup returned null.
     */
    public void bindData(String firstIconUrl, String firstTitleStr, String secIconUrl, String secTitleStr, String thirdIconUrl, String thirdTitleStr) {
        if (firstIcon != null) {
            firstIcon.setUrl(ImageUrlBuilder.of(firstIconUrl, null, null, R.drawable.list_wzry_icon_fuli).build());
        }
        if (firstTitle != null) {
            firstTitle.setText(firstTitleStr);
        }
        if (secondIcon != null) {
            // The middle slot passes a different drawable resource to the builder than the two
            // outer slots.
            secondIcon.setUrl(ImageUrlBuilder.of(secIconUrl, null, null, R.drawable.list_wzry_icon_gonglue).build());
        }
        if (secondTitle != null) {
            secondTitle.setText(secTitleStr);
        }
        if (thirdIcon != null) {
            thirdIcon.setUrl(ImageUrlBuilder.of(thirdIconUrl, null, null, R.drawable.list_wzry_icon_fuli).build());
        }
        if (thirdTitle != null) {
            thirdTitle.setText(thirdTitleStr);
        }
    }

    private void bindListeners() {
        // The slot containers are only assigned in initViews, so this must run after it; each
        // listener is given this view.
        firstLayout.setOnClickListener(new ThreeIconFirstClickListener(this));
        secondLayout.setOnClickListener(new ThreeIconSecondClickListener(this));
        thirdLayout.setOnClickListener(new ThreeIconThirdClickListener(this));
    }
}
