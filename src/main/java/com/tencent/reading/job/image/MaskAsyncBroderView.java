/*
 * Draws a rounded mask over the view while it is pressed and reports a tap through OnCallBack.
 * onTouchEvent turns touch actions into the drawMask flag and records the press time. onDraw
 * paints the mask over whatever the parent view draws. setIsDrawMask redraws only when the flag
 * actually changes.
 */
package com.tencent.reading.job.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MaskAsyncBroderView extends AsyncImageBroderView {

    //is draw mask
    private boolean drawMask = false;

    //mask color
    private int maskColor = Color.parseColor("#19000000");

    //mask paint
    private Paint maskPaint;

    //image round
    private float cornerRadius = com.tencent.reading.share.ShareDimens.cornerRadius;

    //use to draw mask
    private RectF maskRect;

    private OnCallBack callBack;

    /**
     * The time the screen is pressed
     */
    private long touchDownTime;

    public MaskAsyncBroderView(Context context) {
        super(context);
        initPaint();
    }

    public MaskAsyncBroderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MaskAsyncBroderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        maskPaint = new Paint();
        // The rect's left and top stay 0 from construction; only right and bottom are refreshed in
        // onDraw.
        maskRect = new RectF();
    }

    public void setOnCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is read without masking, so pointer actions from a second finger fall to the
        // default case and hide the mask.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                setIsDrawMask(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The mask hides once the finger leaves the view bounds and shows again on moving
                // back.
                if (event.getX() < 0 || event.getY() < 0
                        || event.getX() > getWidth() || event.getY() > getHeight()) {
                    setIsDrawMask(false);
                } else {
                    setIsDrawMask(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release inside the view within 500 ms of the down counts as a tap.
                if (System.currentTimeMillis() - touchDownTime < 500 && callBack != null
                        && event.getX() >= 0 && event.getY() >= 0
                        && event.getX() <= getWidth() && event.getY() <= getHeight()) {
                    callBack.onTap();
                }
                setIsDrawMask(false);
                break;
            default:
                // Cancel and any other action hide the mask without a tap.
                setIsDrawMask(false);
                break;
        }

        // Every event is consumed, so parents and other touch listeners in the chain do not get
        // this view's gestures.
        return true;
    }

    public void setIsDrawMask(boolean drawMask) {
        // Skipping unchanged values avoids a redraw on every move event while the finger stays
        // inside.
        if (drawMask == this.drawMask) {
            return;
        }
        this.drawMask = drawMask;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The parent draws first so the mask lies on top of the image.
        super.onDraw(canvas);

        //draw mask
        if (drawMask) {
            // The size is read on each draw, so the mask follows any change in the view's size.
            maskRect.right = getWidth();
            maskRect.bottom = getHeight();
            maskPaint.setColor(maskColor);
            canvas.drawRoundRect(maskRect, cornerRadius, cornerRadius, maskPaint);
        }
    }

    public interface OnCallBack {
        void onTap();
    }
}
