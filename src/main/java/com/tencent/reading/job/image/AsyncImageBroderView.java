package com.tencent.reading.job.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.R;

/**
 * 用于需要显示描边效果的imageView
 */
public class AsyncImageBroderView extends AsyncImageView {
    private int borderColor;
    private int borderWidth;
    private Paint paint;
    private boolean clicked;
    private boolean roundEnabled = true;

    public AsyncImageBroderView(Context context) {
        super(context);
    }

    public AsyncImageBroderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AsyncImageBroderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads border width from styleable index 1 (default 0), border color from index 0 and mask
     * color from index 2 (both default opaque black).
     */
    private void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Broder);
        borderWidth = typedArray.getDimensionPixelSize(1, 0);
        borderColor = typedArray.getColor(0, Color.parseColor("#ff000000"));
        int maskColor = typedArray.getColor(2, Color.parseColor("#ff000000"));
        paint = new Paint();
        paint.setColor(maskColor);
        paint.setAntiAlias(true);
        // Equal padding on all sides insets the image by the border width so the border fits
        // inside the view.
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        typedArray.recycle();
    }

    @Override protected void onImageSet() {
        // Runs on every image set, so values from setBorder take effect only with the next image.
        asCircle(roundEnabled).border(borderColor, borderWidth);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getHeight();
    }

    /**
     * 设置边框颜色和宽度
     */
    public void setBorder(int color, int width){
        borderColor = color;
        borderWidth = width;
    }

    /**
     * Whether the image is cut to a circle when set (it is by default); returns this for the
     * padding and border that go with it.
     */
    public AsyncImageBroderView setRoundEnabled(boolean enabled) {
        roundEnabled = enabled;
        return this;
    }

    /**
     * Insets the image on all sides, so that the border drawn round it fits inside the view.
     */
    public AsyncImageBroderView setRoundPadding(float padding) {
        int p = Math.round(padding);
        setPadding(p, p, p, p);
        return this;
    }

    public AsyncImageBroderView setRoundBorder(int color, float width) {
        setBorder(color, Math.round(width));
        return this;
    }

    /**
     * False shows each loaded image at once, without the fade-in.
     */
    public void setAnimateOnLoad(boolean animate) {
        dontAnimate(!animate);
    }

    /**
     * 设置是否点击显示
     */
    public void setClicked(boolean clicked){
        // Redraws only when the state actually changes.
        if (this.clicked != clicked){
            this.clicked = clicked;
            invalidate();
        }
    }

}
