/*
 * Draws one comment as a rounded translucent pill that holds an icon and a line of text inflated
 * from view_simple_comment, with an optional filled oval painted behind the children. initView has
 * to run first, because every setter uses the icon view, text view or background drawable it
 * creates. The background is a GradientDrawable owned by this view, so the color and radius
 * setters change it in place rather than replacing it. The icon setters wrap their input in an
 * ImageRequest and hand it to the image view, which does the loading.
 */
package com.tencent.reading.ui.view.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;

public class SimpleCommentView extends LinearLayout {

    private Paint ovalPaint = new Paint();
    private Rect ovalRect = new Rect();
    private int ovalOffset = 2;
    private int ovalRight;
    private boolean ovalEnabled = true;

    private TextView contentView;
    private AsyncImageBroderView iconView;
    private GradientDrawable background;

    public SimpleCommentView(Context context) {
        super(context);
        initView(context);
    }

    public SimpleCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SimpleCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private ImageRequest.Params createImage(String url, Drawable drawable, Bitmap bitmap, int defaultIcon) {

        return ImageRequest.of(url, drawable, bitmap, defaultIcon).build();
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_simple_comment, this, true);
        iconView = (AsyncImageBroderView) findViewById(R.id.iv_comment_icon);

        //添加边框
        iconView.setBorderEnabled(true).setCornerRadius((float) DeviceUtils2.dp2px(20));

        contentView = (TextView) findViewById(R.id.tv_content);

        background = new GradientDrawable();
        background.setCornerRadius(DeviceUtils2.dp2px(11));
        background.setColor(Color.parseColor("#33000000"));
        setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.item_comment_min_height));
        setBackground(background);
        ovalRight = context.getResources().getDimensionPixelOffset(R.dimen.icon_oval_comment_view_right);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Painted before super.dispatchDraw so the children draw over the oval. The rect starts
        // from the clip bounds, takes ovalRight as its right edge, shifts left, top and right by
        // ovalOffset, and extends bottom by 1; clip (0,0,300,80) with ovalRight 60 gives
        // (2,2,62,81).
        if (ovalEnabled) {
            canvas.getClipBounds(ovalRect);
            ovalRect.right = ovalRight;
            ovalRect.left = ovalRect.left + ovalOffset;
            ovalRect.top = ovalRect.top + ovalOffset;
            ovalRect.right = ovalRect.right + ovalOffset;
            ovalRect.bottom = ovalRect.bottom + 1;
            ovalPaint.setColor(Color.parseColor("#fd79ff"));
            canvas.drawOval(new RectF(ovalRect), ovalPaint);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Overrides View's version to tint the rounded drawable, so the corners survive a color
     * change.
     */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    /**
     * A color string that cannot be parsed is caught and logged, and the previous color stays.
     */
    public void setBackgroundColor(String color) {
        try {
            background.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setContent(int content) {
        contentView.setText(content);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * As with the background, a color string that cannot be parsed leaves the current text color
     * unchanged.
     */
    public void setContentColor(String color) {
        try {
            contentView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the resource id in the default-icon slot of the request, where the other overloads put
     * group_default_icon.
     */
    public void setIcon(int id) {
        iconView.setUrl(createImage("", null, null, id));
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setUrl(createImage("", null, bitmap, R.drawable.group_default_icon));
    }

    public void setIcon(Drawable icon) {
        iconView.setUrl(createImage("", icon, null, R.drawable.group_default_icon));
    }

    public void setIcon(ImageRequest.Params request) {
        iconView.setUrl(request);
    }

    public void setIcon(String url) {
        iconView.setUrl(createImage(url, null, null, R.drawable.group_default_icon));
    }

    /**
     * Read only in dispatchDraw, so the change shows on the next redraw; this method does not
     * request one.
     */
    public void setOvalState(boolean ovalEnabled) {
        this.ovalEnabled = ovalEnabled;
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
    }

    /**
     * GradientDrawable expects eight values, an x and a y radius for each corner, clockwise from
     * top-left.
     */
    public void setRadius(float[] radii) {
        background.setCornerRadii(radii);
    }

    /**
     * The int is applied in TextView's default scaled-pixel unit.
     */
    public void setTextSize(int sp) {
        contentView.setTextSize(sp);
    }
}
