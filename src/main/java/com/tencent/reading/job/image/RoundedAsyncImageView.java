/*
 * Shows a loaded image with equal rounded corners and a single-color border. The constructor reads
 * scale type, radius, border width, border colors and flags from the styleable attributes,
 * clamping negative sizes to zero. The setters only store values; onImageSet applies cornerRadius
 * and borderWidth to each image as it is set, so a change shows with the next image rather than
 * redrawing the current one.
 */
package com.tencent.reading.job.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView.ScaleType;

import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.R;

public class RoundedAsyncImageView extends AsyncImageView {

    public static final Shader.TileMode defaultTileMode = Shader.TileMode.CLAMP;
    /**
     * Indexed by the integer scale-type attribute; when the attribute is absent the default -1
     * selects FIT_CENTER instead.
     */
    private static final ScaleType[] SCALE_TYPES = { ScaleType.MATRIX,
            ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER,
            ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE };

    private float cornerRadius;
    private float borderWidth;
    private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
    private boolean borderOverlay = false;
    private boolean oval = false;
    private Shader.TileMode tileModeX = defaultTileMode;
    private Shader.TileMode tileModeY = tileModeX;
    private boolean initialized = false;

    public RoundedAsyncImageView(Context context) {
        super(context);
    }

    public RoundedAsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundedAsyncImageView, defStyle, 0);

        int index = a.getInt(0, -1);
        if (index >= 0) {
            setScaleType(SCALE_TYPES[index]);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }

        // The -1 default marks an absent attribute, and the clamp below turns it into 0.
        cornerRadius = a.getDimensionPixelSize(4, -1);
        borderWidth = a.getDimensionPixelSize(3, -1);

        // don't allow negative values for radius and border
        if (cornerRadius < 0) {
            cornerRadius = 0f;
        }
        if (borderWidth < 0) {
            borderWidth = 0f;
        }
        // getColorStateList returns null when the attribute is absent, hence the black fallback.
        borderColors = a.getColorStateList(2);
        if (borderColors == null) {
            borderColors = ColorStateList.valueOf(Color.BLACK);
        }
        oval = a.getBoolean(5, false);
        borderOverlay = a.getBoolean(6, false);

        a.recycle();

    }

    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderColor(int borderColor) {
        this.setBorderColor(ColorStateList.valueOf(borderColor));
    }

    public void setBorderColor(ColorStateList colors) {
        // A null argument fails this equals check and then falls back to black below, so
        // borderColors never becomes null.
        if (this.borderColors.equals(colors)) {
            return;
        }

        this.borderColors = (colors != null) ? colors : ColorStateList
                .valueOf(Color.BLACK);
    }

    public void setBorderWidth(float width) {
        if (this.borderWidth == width) {
            return;
        }

        this.borderWidth = width;
    }

    /**
     * Any int argument, even a literal pixel count, binds to this overload and is looked up as a
     * dimension resource id; pass a float to set pixels directly.
     */
    public void setBorderWidth(int resource) {
        this.setBorderWidth(getResources().getDimension(resource));
    }

    /**
     * Set the corner radius.
     */
    public void setCornerRadius(float radius) {
        if (this.cornerRadius == radius) {
            return;
        }

        this.cornerRadius = radius;
    }

    /**
     * As with setBorderWidth, an int here is a resource id, converted to pixels by getDimension.
     */
    public void setCornerRadius(int resource) {
        this.setCornerRadius(getResources().getDimension(resource));
    }

    @Override
    protected void onImageSet() {
        super.onImageSet();
        // Only the default color of the ColorStateList is used, so state-specific colors have no
        // effect on the border.
        corners(cornerRadius, cornerRadius, cornerRadius, cornerRadius).border(borderColors.getDefaultColor(), borderWidth);
    }
}
