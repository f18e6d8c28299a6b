/*
 * Shows a full-screen egg picture taken from a FullScreenManager instance and turns taps on two
 * rectangles into opening the link or closing the page. startSlideAnimation slides the picture
 * down, and startRotateAnimation wobbles it. initInstance loads the info and the bitmap, and sets
 * the scale that maps the info's button rectangles from bitmap pixels to displayed pixels; hitTest
 * relies on those fields. startRotateAnimation sets btnClicked, any ACTION_DOWN report clears it,
 * and onDestroy reports a no-button exit only if it is still set, then recycles the bitmap.
 */
package com.tencent.reading.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.feature.fullscreen.FullScreenManager;
import com.tencent.reading.model.pojo.FullScreenInfo;
import com.tencent.reading.model.pojo.FullScreenLinkPicInfo;
import com.tencent.reading.model.pojo.FullScreenLinkPicRect;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ScreenUtils;

import java.util.Properties;

/**
 * 彩蛋图片页面
 */
public class EggActivity extends BaseActivity{
    private ViewGroup rootView;
    private ImageView shakingImage = null;
    private Bitmap bitmap;
    private FullScreenLinkPicInfo linkPicInfo;
    private FullScreenLinkPicRect linkBtnRect;
    private FullScreenLinkPicRect closeBtnRect;
    private String instanceName = FullScreenManager.DEFAULT_NAME;
    private FullScreenManager eggInstance;
    /**
     * True from the start of the wobble until the next ACTION_DOWN is reported; onDestroy reads it
     * to decide whether to send the "btn_null" report.
     */
    private boolean btnClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate");
        // Checked before any layout work, so a closing application never inflates this page.
        if (Application.sClosing) {
            finish();
            return;
        }
        disableSlidingLayout(true);
        setContentView(R.layout.activity_egg);
        findViews();
        initInstance();
        // Posting queues EggStartTask on the UI thread's message queue, so it runs after onCreate
        // returns and the view has been attached.
        shakingImage.post(new EggStartTask(this));

        if (Application.sClosing) {
            finish();
        }
        log("end of onCreate");
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Factor from bitmap pixels to displayed pixels, applied to both button rectangles in hitTest;
     * it stays 1 when the bitmap fits within maxWidthRatio of the screen.
     */
    private float scale  = 1F;
    private final float maxWidthRatio = 2F/3;

    /**
     * 初始化实例，获取彩蛋视图popup的参数
     */
    private void initInstance() {
        // Without the extra, the egg instance is used, not the DEFAULT_NAME the field was
        // initialised with.
        if (getIntent() != null && getIntent().hasExtra("instanceName")) {
            this.instanceName = getIntent().getStringExtra("instanceName");
        } else {
            this.instanceName = FullScreenManager.EGG_NAME;
        }
        this.eggInstance = FullScreenManager.getInstance(instanceName);
        FullScreenInfo fullScreenInfo = eggInstance.getInfo();
        // Only link-picture info carries the link and close rectangles that hitTest needs, so any
        // other info type ends the page.
        if (!(fullScreenInfo instanceof FullScreenLinkPicInfo)) {
            finish();
            return;
        }
        linkPicInfo = (FullScreenLinkPicInfo) fullScreenInfo;
        linkBtnRect = linkPicInfo.getLinkBtn_rect();
        closeBtnRect = linkPicInfo.getCloseBtn_rect();
        bitmap = eggInstance.getBitmap();
        if (bitmap != null) {
            shakingImage.setImageBitmap(bitmap);
            float screenWidth = ScreenUtils.getScreenWidth();
            float fullImageWidth = bitmap.getWidth();
            // Example: on a 1080 px wide screen the cap is 720; a 900 px bitmap is limited to 720
            // px, giving scale = 720 / 900 = 0.8.
            if (fullImageWidth > maxWidthRatio * screenWidth) {
                float w = maxWidthRatio * screenWidth;
                shakingImage.setAdjustViewBounds(true);
                shakingImage.setMaxWidth((int) w);
                scale = w / fullImageWidth;
            }
        }
    }

    final void setTouchListener() {
        shakingImage.setOnTouchListener(new EggTouchListener(this));
    }

    /**
     * Returns 1 for the link rectangle, 2 for the close rectangle and 0 otherwise, after comparing
     * the touch point with each rectangle scaled by scale; the view's own bounds are only logged.
     */
    private int hitTest(int touchX, int touchY) {
        int x = shakingImage.getLeft();
        int y = shakingImage.getTop();
        int width = shakingImage.getWidth();
        int height = shakingImage.getHeight();

        // Example: with scale 0.8, a link rectangle at x=100 and width=200 covers 80 to 240 on
        // screen.
        int left1 = (int) (linkBtnRect.getX() * scale);
        int right1 = (int) (linkBtnRect.getWidth() * scale) + left1;
        int top1 = (int) (linkBtnRect.getY() * scale);
        int bottom1 = (int) (linkBtnRect.getHeight() * scale) + top1;

        int left2 = (int) (closeBtnRect.getX() * scale);
        int right2 = (int) (closeBtnRect.getWidth() * scale) + left2;
        int top2 = (int) (closeBtnRect.getY() * scale);
        int bottom2 = (int) (closeBtnRect.getHeight() * scale) + top2;

        StringBuilder sb = new StringBuilder();
        sb.append("left:").append(x).append(",top:").append(y).append(",w:").append(width).append(",h:").append(height);
        sb.append("/");
        sb.append("region: x[").append(left1).append("-").append(right1).append("],")
                .append("y[").append(top1).append("-").append(bottom1).append("]");
        sb.append("/");
        sb.append("motion:").append("x=").append(touchX).append(",").append("y=").append(touchY).append("/");
        log(sb.toString());

        // The link rectangle is tested first, so a point inside both rectangles counts as the
        // link.
        if (touchX >= left1 && touchX <= right1 && touchY >= top1 && touchY <= bottom1) { //in the region of link
            return 1;
        }else if (touchX >= left2 && touchX <= right2 && touchY >= top2 && touchY <= bottom2){ //in the region of closing
            return 2;
        }
        return 0;
    }

    /**
     * The touch is reported before acting on it; report only counts ACTION_DOWN, while open or
     * finish runs for every event with a matching hitTest.
     */
    private void handleTouch(int hitTest, MotionEvent event) {
        report(hitTest, event, 4);
        if(hitTest == 1) {
            eggInstance.open(this);
        }
        if(hitTest == 2) {
            finish();
        }
    }

    /**
     * 上报鹅毛彩蛋页面的各种事件
     */
    private void report(int hitTest, MotionEvent motionEvent, int Flag) {
        final String OPT_TYPE = "opt_type";
        final String PIC_URL = "pic_url";
        final String LINK_URL = "link_url";
        Properties p = new PropertiesSafeWrapper();
        // When there is no link info, the literal text "null" is reported instead of the URLs.
        p.put(PIC_URL,linkPicInfo == null?"null":linkPicInfo.getFull());
        p.put(LINK_URL,linkPicInfo==null?"null":linkPicInfo.getLinkUrl());
        if (Flag == 3) {
            BossReporter.report(Application.getContext(), "qqnews_holidaygift_egg", p);
        }else
        if(Flag == 5){
            if(btnClicked){
                p.put(OPT_TYPE,"btn_null");
                BossReporter.report(Application.getContext(), "qqnews_holidaygift_eggoperations", p);
            }
            return;
        }else
        if (Flag == 4) {
            // Only the first event of a gesture is counted, so one tap yields at most one report.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) return;
            if (hitTest == 1) {
                p.put(OPT_TYPE,"btn_open");
                BossReporter.report(Application.getContext(), "qqnews_holidaygift_eggoperations",p);
            }
            if(hitTest == 2){
                p.put(OPT_TYPE,"btn_close");
                BossReporter.report(Application.getContext(), "qqnews_holidaygift_eggoperations",p);
            }
            // Any reported ACTION_DOWN clears the flag, even one outside both buttons, so no
            // "btn_null" report follows it.
            btnClicked = false;
        }

    }

    private void findViews() {
        shakingImage = (ImageView) findViewById(R.id.shakingBox);
        rootView = (ViewGroup) findViewById(R.id.root);
    }

    /**
     * 鹅毛彩蛋页面的滑动动画，初始化动画各种参数
     *
     */
    final void startSlideAnimation() {

        if (Application.sClosing) {
            finish();
        }

        // Moves the image from one full parent height above its place down to its resting position
        // over 1200 ms. EggSlideAnimationListener is notified of the animation's progress.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,
                0,
                TranslateAnimation.ABSOLUTE,
                0,
                TranslateAnimation.RELATIVE_TO_PARENT,
                -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT,
                0f);
        animation.setDuration(1200);
        animation.setAnimationListener(new EggSlideAnimationListener(this));
        shakingImage.startAnimation(animation);
    }

    /**
     * 鹅毛彩蛋的晃动动画
     */
    final void startRotateAnimation() {
        int width = shakingImage.getWidth();
        int height = shakingImage.getHeight();
        // Tilts the image by up to 3 degrees around its centre.
        RotateAnimation rotateAnim = new RotateAnimation(0.f, 3.f,
                width * 0.5f, height * 0.5f);
        rotateAnim.setDuration(300);
        // One reversed repeat plays the tilt back, so the image ends level after 600 ms.
        rotateAnim.setRepeatCount(1);
        rotateAnim.setRepeatMode(Animation.REVERSE);
        rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        shakingImage.startAnimation(rotateAnim);
        btnClicked = true;
        report(0,null,3);
    }

    /**
     * Left empty, so every log call in this class does nothing.
     */
    final void log(String string) {
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.egg_bg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit report is sent before the bitmap is recycled; any exception thrown while
        // recycling is ignored.
        report(0,null,5);
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
        }
    }
}
