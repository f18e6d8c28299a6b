/*
 * Draws a spinning-earth loading view: a widened earth strip shows through a square mask whose
 * inscribed circle is transparent, with a RingEx child on top. The four day/night bitmaps, their
 * geometry and the canvas/paint used to draw them are static, so they are built on the first
 * construction and reused by later instances. initView inflates the layout, builds the bitmaps,
 * adds the ring, applies the theme and creates the animations, in that order: later steps read
 * geometry set by createEarthBitmaps, and applyTheme resets the ring. startLoading and stopLoading
 * drive an EarthRotationTask, and resetEarth restores the idle look.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ThemeHelper;

public class RotationEarth extends RelativeLayout {

    private static final String TAG = RotationEarth.class.getSimpleName();
    private RotateAnimation rotateAnimation;
    private AlphaAnimation fadeIn, fadeOut;
    private EarthRotationTask rotationTask;
    /**
     * Read once when the class loads, from a dimension resource through the application instance;
     * addRing uses it for the ring's height.
     */
    private static int radarRadius = 0;
    static {
        radarRadius = (int) Application.getInstance().getResources().getDimension(R.dimen.cy_radar_radius);
    }

    /**
     * In milliseconds; the same value sets the rotate animation's duration and is passed to
     * EarthRotationTask.
     */
    private int rotateDuration = 1000;

    private int fadeDuration = 350;

    RingEx ringEx;

    private ImageView earth;
    private ImageView earthMask;
    ImageView onEarth;
    private View leftView;
    private View rightView;

    /**
     * Shared by every instance; initBitmaps rebuilds all four if any one is null.
     */
    private static Bitmap earthDay, earthNight, maskDay, maskNight;

    /**
     * All derived from the decoded earth image. viewPortL is the image height and is the side of
     * the square viewport. For a 600x100 image: srcWidth 600, viewPortL 100, extendWidth 700,
     * extendHeight 100.
     */
    private static int extendWidth, extendHeight, srcWidth, srcHeight, viewPortL;

    /**
     * Scratch objects for building the bitmaps, replaced each time initBitmaps rebuilds; each
     * drawing method resets the paint before using it.
     */
    private static Paint paint;
    private static Canvas canvas;

    private ThemeHelper themeManager;

    public RotationEarth(Context context) {
        super(context);
        initView(context);
    }

    public RotationEarth(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public RotationEarth(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        themeManager = ThemeHelper.getInstance();
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below can find them.
        LayoutInflater.from(Application.getInstance()).inflate(R.layout.mask_earth, this, true);
        earth = (ImageView)findViewById(R.id.earth);
        earthMask = (ImageView)findViewById(R.id.earth_mask);
        onEarth = (ImageView) findViewById(R.id.on_earth);
        leftView = findViewById(R.id.left);
        rightView = findViewById(R.id.right);
        // The cover view starts visible; startLoading hides it and resetEarth shows it again.
        onEarth.setVisibility(View.VISIBLE);
        initBitmaps();
        addRing();
        applyTheme();
        initAnimations();
    }

    private void initBitmaps() {
        // createEarthBitmaps must run before createMaskBitmaps, because it sets viewPortL, which
        // sizes the masks; the canvas and paint must exist before either one runs.
        if (maskDay == null
                || maskNight == null
                || earthDay == null
                || earthNight == null) {
            canvas = new Canvas();
            paint = new Paint();
            createEarthBitmaps();
            createMaskBitmaps();
        }
    }

    /**
     * 创建地球滚动背景图bitmap
     */
    private void createEarthBitmaps() {

        final Bitmap dayBg = BitmapFactory.decodeResource(getResources(), R.drawable.earth, null);
        final Bitmap nightBg = BitmapFactory.decodeResource(getResources(), R.drawable.earth, null);

        //原始地球图片的宽高
        srcWidth = dayBg.getWidth();
        srcHeight = dayBg.getHeight();
        viewPortL = srcHeight;

        //扩充后的背景图片的宽高
        extendWidth = srcWidth + viewPortL;
        extendHeight = srcHeight;

        earthDay = Bitmap.createBitmap(extendWidth, extendHeight, Bitmap.Config.ARGB_8888);

        /**
         * 复用背景图的后边一截
         */

        {

            // Takes the rightmost viewPortL square of the source, so the image must be at least as
            // wide as it is tall, or createBitmap gets a negative x and throws. For 600x100 this
            // copies x 500 to 600.
            Bitmap cutOut = Bitmap.createBitmap(dayBg, srcWidth - viewPortL, 0, viewPortL, viewPortL);
            drawEarthFrame(dayBg, cutOut, earthDay);


        }


        earthNight = Bitmap.createBitmap(extendWidth, extendHeight, Bitmap.Config.ARGB_8888);


        /**
         * 复用背景图的后边一截
         */

        {

            Bitmap cutOut = Bitmap.createBitmap(nightBg, srcWidth - viewPortL, 0, viewPortL, viewPortL);
            drawEarthFrame(nightBg, cutOut, earthNight);
        }


    }

    /**
     * 绘制扩充后的帧的帧背景
     * @param srcBitmap 原始背景图的bitmap
     * @param cutOutBitmap 原始背景图的后边一块
     * @param destBitmap 扩充后的背景图片
     */
    private void drawEarthFrame(Bitmap srcBitmap, Bitmap cutOutBitmap, Bitmap destBitmap) {
        //先绘制截取的后边一块
        canvas.setBitmap(destBitmap);
        // reset drops any Xfermode that fillMask left on the shared paint, so these draws use
        // normal source-over blending.
        paint.reset();
        paint.setAntiAlias(true);
        // The copied end square goes at x 0 and the full image at x viewPortL. A window at x 0 and
        // a window at x srcWidth then show the same pixels, so a scroll of srcWidth can jump back
        // to 0 with no visible seam.
        canvas.drawBitmap(cutOutBitmap, 0, 0, paint);
        //再在其后绘制原图
        canvas.drawBitmap(srcBitmap, viewPortL, 0, paint);
    }

    private void initAnimations() {
        //rotate
        rotateAnimation = new RotateAnimation(0.0f, 1.0f, srcWidth + viewPortL / 2, viewPortL / 2);
        // The rotation built above turns from 0 to 1 degree around (srcWidth + viewPortL/2,
        // viewPortL/2), the centre of the last viewport square in the strip, using integer
        // division; for 600x100 that is (650, 50). It repeats without end at a linear rate.
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(rotateDuration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setStartTime(RotateAnimation.START_ON_FIRST_FRAME);

        //fade
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        // The fade-in and fade-out share fadeDuration, 350 ms.
        fadeIn.setDuration(fadeDuration);

        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(fadeDuration);
        fadeOut.setAnimationListener(new FadeOutListener(this));

        //flipping task
        rotationTask = new EarthRotationTask(this, rotateDuration);
    }

    /**
     * 创建遮罩
     */
    private void createMaskBitmaps() {
        //day
        {
            // Each mask is a viewport-sized square, so it needs viewPortL from createEarthBitmaps.
            maskDay = Bitmap.createBitmap(viewPortL, viewPortL, Bitmap.Config.ARGB_8888);
            fillMask(maskDay, Application.getInstance().getResources().getColor(R.color.timeline_home_bg_color));
        }

        //night
        {
            maskNight = Bitmap.createBitmap(viewPortL, viewPortL, Bitmap.Config.ARGB_8888);
            fillMask(maskNight, Application.getInstance().getResources().getColor(R.color.night_timeline_home_bg_color));
        }
    }

    private void fillMask(Bitmap mask, int color) {

        canvas.setBitmap(mask);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(0, 0, viewPortL, viewPortL, paint);
        // SRC_OUT with a transparent source clears the destination wherever the circle is drawn.
        // The inscribed circle (centre and radius viewPortL/2, so 50 and 50 for a side of 100)
        // becomes see-through, and only the corners keep the fill colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(viewPortL / 2, viewPortL / 2, viewPortL / 2, paint);
    }

    private void addRing() {
        Context context = Application.getInstance();
        ringEx = new RingEx(context, viewPortL, srcWidth, 0);
        // The ring is 10 px wider than the extended strip and radarRadius + 5 px tall.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(extendWidth + 10, radarRadius + 5);
        ringEx.setLayoutParams(rlp);
        // Added after the inflated children, so RelativeLayout draws it above them.
        super.addView(ringEx);
    }

    public void startLoading() {
        // Angle 360 draws the full ring while loading; resetEarth sets it back to 0.
        ringEx.setAngle(360);
        onEarth.setVisibility(GONE);
        // Clears any animation still attached to the ring before the rotation task starts.
        ringEx.clearAnimation();
        rotationTask.start();
    }

    public void stopLoading() {
        rotationTask.cancel();
    }

    public void resetEarth() {
        onEarth.setVisibility(View.VISIBLE);
        ringEx.setAngle(0);
    }

    public int getExtendWidth() {
        return extendWidth;
    }

    public int getExtendHeight() {
        return extendHeight;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }

    public int getViewPortL() {
        return viewPortL;
    }

    public RingEx getRingEx() {
        return ringEx;
    }

    /**
     * Chooses the day or night bitmaps from isDayTheme, and paints the cover and side views with
     * the same colour values that fillMask put into the mask corners, so the mask edges blend with
     * their surroundings.
     */
    public void applyTheme() {
        ringEx.reset();
        if (themeManager.isDayTheme()) {
            earth.setImageBitmap(earthDay);
            earthMask.setImageBitmap(maskDay);
            onEarth.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.timeline_home_bg_color));
            leftView.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.timeline_home_bg_color));
            rightView.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.timeline_home_bg_color));
        } else {
            earth.setImageBitmap(earthNight);
            earthMask.setImageBitmap(maskNight);
            onEarth.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.night_timeline_home_bg_color));
            leftView.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.night_timeline_home_bg_color));
            rightView.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.night_timeline_home_bg_color));
        }
    }

    /**
     * Uses the same bitmaps as applyTheme, but sets the view backgrounds by resource id from the
     * rose_list_cell colour pair instead of the colours baked into the masks.
     */
    public void applyThemeResources() {
        ringEx.reset();
        if (themeManager.isDayTheme()) {
            earth.setImageBitmap(earthDay);
            earthMask.setImageBitmap(maskDay);
            onEarth.setBackgroundResource(R.color.rose_list_cell_slideshow_root_bg_color);
            leftView.setBackgroundResource(R.color.rose_list_cell_slideshow_root_bg_color);
            rightView.setBackgroundResource(R.color.rose_list_cell_slideshow_root_bg_color);
        } else {
            earth.setImageBitmap(earthNight);
            earthMask.setImageBitmap(maskNight);
            onEarth.setBackgroundResource(R.color.night_rose_list_cell_slideshow_root_bg_color);
            leftView.setBackgroundResource(R.color.night_rose_list_cell_slideshow_root_bg_color);
            rightView.setBackgroundResource(R.color.night_rose_list_cell_slideshow_root_bg_color);
        }
    }
}
