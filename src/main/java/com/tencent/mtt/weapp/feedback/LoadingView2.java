/*
 * Builds the overlay that IconToast adds: a transparent FrameLayout holding a centered 400x400
 * IconTextLayout. That inner view is a vertical LinearLayout with a rounded background, an
 * optional icon and a title label. The mask flag decides whether touches reaching the frame are
 * swallowed. The icon string picks the image: "loading" gives a 24dp anim drawable, "success" a
 * 48dp weapp_success_icon drawable, and any other value leaves only the label.
 */
package com.tencent.mtt.weapp.feedback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.weapp.util.ColorUtils2;

import qb.weapp.R;

/**
 * 图标和文本view
 *
 */

public class LoadingView2 extends FrameLayout {
    private IconTextLayout content;
    private boolean touchBlocked = false;
    public LoadingView2(Context context, String title,String icon ,boolean mask) {
        super(context);
        this.touchBlocked = mask;
        this.content = new IconTextLayout(context,icon,title);
        addView(this.content, new FrameLayout.LayoutParams(400, 400, Gravity.CENTER));
        setBackgroundColor(Color.TRANSPARENT);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With mask set, every touch reaching this frame is consumed here, so it is not passed on
        // to views behind the overlay.
        if (this.touchBlocked) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 图标和文本layout
     */

    public class IconTextLayout extends LinearLayout {
        TextView label;
        public IconTextLayout(Context context,String icon,String title) {
            super(context);
            // getWidth and getHeight here resolve to the Shape's own size, which ShapeDrawable
            // sets from its bounds, so the 4px-cornered rectangle covers the layout's background
            // area.
            setBackgroundDrawable(new ShapeDrawable(new Shape() {
                int color = -1308622848;
                RectF rect = new RectF();
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    paint.setColor(this.color);
                    this.rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
                    canvas.drawRoundRect(this.rect, 4.0f, 4.0f, paint);

                }
            }));
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // Shared layout params for the label: 5dp on each side, plus a 14dp top margin only
            // when an icon sits above it.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = ColorUtils2.dpToPx(context,5);
            lp.leftMargin = ColorUtils2.dpToPx(context,5);
            if (icon.equals("loading")) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.anim));
                addView(imageView);
                // Read after addView because the parent assigns default layout params there;
                // before addView this would return null.
                ViewGroup.LayoutParams lp2 = imageView.getLayoutParams();
                lp2.width = ColorUtils2.dpToPx(context,24);
                lp2.height = ColorUtils2.dpToPx(context,24);
                imageView.setLayoutParams(lp2);
                lp.topMargin = ColorUtils2.dpToPx(context,14);
            }else if (icon.equals("success")){
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.weapp_success_icon));
                addView(imageView);
                ViewGroup.LayoutParams lp2 = imageView.getLayoutParams();
                lp2.width = ColorUtils2.dpToPx(context,48);
                lp2.height = ColorUtils2.dpToPx(context,48);
                imageView.setLayoutParams(lp2);
                lp.topMargin = ColorUtils2.dpToPx(context,14);
            }
            this.label = new TextView(context);
            this.label.setText(title);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title text is 12dp.
            this.label.setTextSize(1,12);
            this.label.setTextColor(-1);
            addView(this.label,lp);
        }
    }
}
