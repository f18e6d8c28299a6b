/*
 * A small feed tile that shows a cover image, an optional tag icon and a title, with corners
 * rounded by the parent layout. The base constructor calls init, which inflates the child views.
 * Every setter here depends on those views, so none of them can run before construction finishes.
 * The adapter builds the tile, fixes its size, text size and colour, and then calls bind for each
 * item.
 */
package com.tencent.reading.hotspot.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.R;

import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.thinker.imagelib.ScaleType;

public class QiquSmallItem extends RoundCornerConstraintLayout {
    /**
     * These view fields have no initializers on purpose. init runs inside the superclass
     * constructor, and an initializer here would run afterwards and overwrite the views it found.
     */
    private AsyncImageView coverImageView;
    protected AsyncImageView tagIconView;
    private TextView titleView;
    private Context context;

    public QiquSmallItem(Context context) {
        this(context, null);
    }

    public QiquSmallItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QiquSmallItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void setBackGround(String resUrl) {
        coverImageView.setUrl(ImageRequest.of(resUrl, null, null, 2131100143).build());
    }

    /**
     * A non-empty icon shows the tag view and loads the image. An empty or null icon sets the tag
     * view to GONE, so it takes no layout space.
     */
    protected void setTagIcon(String icon) {
        if (!TextUtils.isEmpty(icon)) {
            tagIconView.setVisibility(VISIBLE);
            tagIconView.setUrl(ImageRequest.of(icon, null, null, 2131100570).build());
        } else {
            tagIconView.setVisibility(GONE);
        }
    }

    public void setTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * The size is applied in raw pixels, so callers pass pixel values such as
     * getDimensionPixelSize results, not sp.
     */
    public void setTextSize(float textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Existing layout params are reused so that any extra fields they carry are kept. Plain
     * ViewGroup.LayoutParams are created only when none are set.
     */
    protected void setCoverLayoutSize(int width, int height) {
        ViewGroup.LayoutParams lp = coverImageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        coverImageView.setLayoutParams(lp);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        this.context = context;
        LayoutInflater.from(context).inflate(2131558701, this, true);

        coverImageView = findViewById(2131362010);
        coverImageView.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        coverImageView.setActualImageScaleType(ScaleType.CENTER_CROP);

        tagIconView = findViewById(2131363204);
        tagIconView.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        tagIconView.setActualImageScaleType(ScaleType.CENTER_CROP);

        titleView = findViewById(R.id.title);
    }

    /**
     * The cover is given an empty URL and defaultBg as its placeholder, so only the default
     * background appears. The radii take effect on the next draw.
     */
    public void bind(String tagIcon, String title, int defaultBg,
                     float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        setTagIcon(tagIcon);
        setTitle(title);
        coverImageView.setUrl(ImageRequest.of("", null, null, defaultBg).build());
    }

    /**
     * The tile and its cover both get the same size. With MATCH_PARENT by WRAP_CONTENT, the cover
     * fills the width and wraps its content.
     */
    public void setItemSize(int width, int height) {
        setLayoutSize(width, height);
        setCoverLayoutSize(width, height);
    }

    protected void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }
}
