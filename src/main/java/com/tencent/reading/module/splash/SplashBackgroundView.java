/*
 * Draws a full-screen placeholder image under the splash. attach adds a plain View that fills the
 * host root; on its first draw, a bitmap the size of the view is rendered from a drawable resource
 * and cached in bgBitmap. detach removes the view again and relies on the parent stored by attach,
 * so attach must come first.
 */
package com.tencent.reading.module.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.module.home.HomeActivityInfo;

public class SplashBackgroundView {
    public static String viewName = "SplashBackGroundView";
    public Bitmap bgBitmap;
    protected HomeActivityInfo host;
    public View view;
    private Context context;
    private ViewGroup parent;

    public SplashBackgroundView(HomeActivityInfo homeActivityInfo) {
        this.host = homeActivityInfo;
        this.context = homeActivityInfo.getContext();
    }

    /**
     * RGB_565 uses two bytes per pixel and has no alpha, so the drawable is flattened onto an
     * opaque bitmap of exactly width by height. Bitmap.createBitmap rejects a width or height of
     * 0, so this needs a laid-out view.
     */
    public Bitmap createBackgroundBitmap(int i, int i2) {
        Drawable drawable = ContextHolder.getAppContext().getResources().getDrawable(2131231412);
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.RGB_565);
        drawable.setBounds(0, 0, i, i2);
        drawable.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    public void attach() {
        this.parent = this.host.getRoot();
        this.view = new View(this.context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The background bitmap is built lazily once the view has its size
                if (SplashBackgroundView.this.bgBitmap == null) {
                    SplashBackgroundView.this.bgBitmap = SplashBackgroundView.this.createBackgroundBitmap(getWidth(), getHeight());
                }
                // Once built, the cached bitmap is drawn as is on every later frame, even if the
                // view's size changes.
                if (SplashBackgroundView.this.bgBitmap != null) {
                    canvas.drawBitmap(SplashBackgroundView.this.bgBitmap, 0.0f, 0.0f, null);
                } else {
                    super.onDraw(canvas);
                }
            }
        };
        // The view fills the root in both directions.
        this.parent.addView(this.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void detach() {
        if (this.view != null) {
            this.parent.removeView(this.view);
            // setBackground exists only from API 16 (Jelly Bean), so older versions take
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.view.setBackgroundDrawable(null);
            } else {
                this.view.setBackground(null);
            }
            // Clearing the reference makes a second detach do nothing.
            this.view = null;
        }
    }
}
