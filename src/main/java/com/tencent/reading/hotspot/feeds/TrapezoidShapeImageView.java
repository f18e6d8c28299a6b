/*
 * An image view drawn inside the trapezoid-shaped base layout. When the base layout calls
 * readAttributes, it inflates the child image, sets its scale types and sets the shape's fill
 * colour from a resource.
 */
package com.tencent.reading.hotspot.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.TrapezoidShapeLayout;
import com.tencent.thinker.imagelib.ScaleType;

public class TrapezoidShapeImageView extends TrapezoidShapeLayout {
    private AsyncImageView imageView;

    public TrapezoidShapeImageView(Context context) {
        super(context);
    }

    public TrapezoidShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrapezoidShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        super.readAttributes(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(2131558702, this, true);
        imageView = findViewById(2131362040);
        imageView.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
        imageView.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        setRectColor(context.getResources().getColor(2131100141));
    }
}
