/*
 * Image with a mask view, both inflated from a layout; the mask color comes from a styleable
 * attribute and defaults to fully transparent. The constructors chain to the three-argument one,
 * which reads attributes before inflating so the color is ready when the mask view is found.
 * Setters forward to the inner ImageView, skipping null or non-positive input, and applyTheme sets
 * this container's background through the theme manager.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.ResourceIds;
import com.tencent.reading.utils.theme.ThemeManager;

/**
 * 带遮罩的ImageView
 * 
 */
public class MaskImageView extends RelativeLayout {
    private Context context;

    private ImageView imageView;
    private View maskView;

    private int maskColor;
    
    protected ThemeManager themeManager = null;

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.MaskImageView);
        // Index 0 is the only attribute read from the MaskImageView styleable.
        maskColor = styledAttrs.getColor(0, Color.parseColor("#00000000"));
        styledAttrs.recycle();
    }

    private void initView() {
    	
    	themeManager = ThemeManager.getInstance();
    
        LayoutInflater.from(context).inflate(R.layout.mask_image_view, this, true);

        imageView = (ImageView) findViewById(R.id.image);
        maskView = findViewById(R.id.mask);
        maskView.setBackgroundColor(maskColor);
        applyTheme();
    }

    public void setImageBitmap(Bitmap bmp) {
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        }
    }

    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        // Edits the existing layout params in place; the new size applies once a layout pass runs.
        params.height = height;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setImageResource(int resid) {
        // Ids of 0 or less are ignored and the current image stays.
        if (resid > 0) {
        	imageView.setImageResource(resid);
        }
    }

    public void setImageClickListener(final OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    public void setImageTag(Object tag) {
        if (tag != null) {
            imageView.setTag(tag);
        }
    }

    public void setImageMaskVisible(boolean visible) {
        if (visible) {
            maskView.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden mask takes no space in the layout.
            maskView.setVisibility(GONE);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }
    
	public void applyTheme() {
		themeManager.setBackgroundColor(context, this, R.color.default_logo_bg_color);
    }
}
