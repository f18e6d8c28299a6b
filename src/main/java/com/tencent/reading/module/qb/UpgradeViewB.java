/*
 * Builds upgrade layout B, a constraint layout whose code looks up just two children, a rounded
 * image and a close control. The image itself is the upgrade action and forwards clicks to the
 * upgrade callback, while close forwards to the close callback; both callbacks are read at click
 * time. The text setters leave the view unchanged, so of the dialog's calls only the image URL and
 * the callbacks affect it.
 */
package com.tencent.reading.module.qb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.reading.job.bitmap.BitmapUtils2;

public class UpgradeViewB extends ConstraintLayout implements UpgradeView {

    private Context context;

    private View closeView;
    private AsyncImageView image;

    public UpgradeViewB(Context context) {
        this(context, null);
    }

    public UpgradeViewB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeViewB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setButtonText(String text) {

    }

    @Override
    public void setImageUrl(String url) {
        // Passes the placeholder bitmap where layout A uses the default one.
        image.setUrl(ImageRequest.of(url, null, BitmapUtils2.getPlaceholderBitmap(), 0).build());
    }

    public OnClickListener onCloseListener;
    @Override
    public void setOnCloseListener(OnClickListener onClickListener) {
        this.onCloseListener = onClickListener;
    }

    public OnClickListener onUpgradeListener;
    @Override
    public void setOnUpgradeListener(OnClickListener onClickListener) {
        this.onUpgradeListener = onClickListener;
    }

    @Override
    public void setTitle(String text) {

    }

    @Override
    public void setVersion(String version) {

    }

    protected void init(Context context) {
        // The context is stored before initViews, which reads its resources.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.upgrade_view_b, this);

        initViews();
        bindListeners();
    }

    private void initViews() {
        closeView = findViewById(R.id.close_panel);
        image = findViewById(R.id.upgrade_image);

        int imageRadius = context.getResources().getDimensionPixelSize(R.dimen.x36);
        // All four corners use the x36 dimension, unlike layout A, which mixes two radii.
        image.setShapeParam(RoundingParams.fromRadii(imageRadius, imageRadius, imageRadius, imageRadius));
    }

    private void bindListeners() {
        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClick(v);
                }
            }
        });
        // Tapping the image is the upgrade action here and is forwarded to the callback the dialog
        // set.
        image.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onUpgradeListener != null) {
                    onUpgradeListener.onClick(v);
                }
            }
        });
    }

}
