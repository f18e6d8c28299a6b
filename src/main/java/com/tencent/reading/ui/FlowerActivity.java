/*
 * Plays a falling-flower effect. A horizontal strip of flower images from a FullScreenManager
 * instance is cut into equal frames, and 48 ImageViews are placed above the screen. FlowerHandler
 * then starts them in six waves of eight. Each view's FlowerPosition tag holds its start point,
 * the side it drifts from and a base angle; createFlowerAnimation turns this into a random
 * straight fall to the bottom edge, clamped to margin beyond the sides, combined with a spin.
 * About 900 ms after the last wave the handler opens EggActivity, but only when the instance name
 * is the egg name.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.feature.fullscreen.FullScreenManager;
import com.tencent.reading.model.pojo.FullScreenInfo;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

public class FlowerActivity extends BaseActivity {
    private Context context;

    private static final int TOTAL_TIME = 4500; // 全部花的飘落时间(ms)

    /**
     * Message what=0 starts the next wave and what=1 opens the egg page; see FlowerHandler for the
     * timing.
     */
    private Handler handler = new FlowerHandler(this);// 控制飘花的逐个漂浮时间
    private int screenWidth;// 屏幕宽度
    private int screenHeight;// 屏幕高度
    private FrameLayout rootLayout;// 父布局
    private Animation rotateAnimation;// 旋转动画
    /**
     * Set in computeLayoutBounds as the larger frame side plus the frame width times scaleFactor.
     */
    private int margin;//允许飘出屏幕区域的最大值
    private Bitmap[] flowerBitmaps; //飘花图片
    private Random random;
    private float scaleFactor = 1; // 缩放比例
    private int bitmapCount; //飘花资源文件中飘花图片的张数
    /**
     * Width of one unscaled frame in the strip, parsed from the info's scalewidth text.
     */
    private int bitmapWidth; // 以scalewidth为准
    private int bitmapHeight;
    private int count; // 已开始飘落的波数，每波8朵
    int index;
    private int topLimit;// 允许飘花出现的最大y值
    private int startY;// 开始飘落的y

    private String instanceName = FullScreenManager.DEFAULT_NAME;//飘花是通用的，通过传入的instanceName获取指定的FullScreenInfo对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower);
        this.context = this;
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra falls back to DEFAULT_NAME.
            this.instanceName = (intent.getStringExtra("instanceName") != null ?
                                    intent.getStringExtra("instanceName") : FullScreenManager.DEFAULT_NAME);
        }
        // loadBitmaps starts the first wave itself and quits the page on any failure.
        loadBitmaps();
        if (Application.sClosing) {
            finish();
            return;
        }
    }

    /**
     * Left empty, so no transition animation is set when this page opens.
     */
    @Override
    public void setCreatePendingTransition() {
    }

    /**
     * 飘花动画播放完毕后，如果为彩蛋，就打开彩蛋页面
     */
    private void openEggActivity(){
        // Flowers are shared by several instances; only the egg instance leads on to EggActivity.
        if(FullScreenManager.EGG_NAME.equals(this.instanceName)){
            Intent intent = new Intent();
            intent.putExtra("instanceName",FullScreenManager.EGG_NAME);
            intent.setClass(context, EggActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 加载飘花图片、初始化飘花显示区域大小、初始化飘花显示位置
     */
    private void loadBitmaps() {
        FullScreenInfo fullScreenInfo = null;
        Bitmap bmp = null;
        try {
            //通过不同的instanceName，获取不同的feature
            if(FullScreenManager.EGG_NAME.equals(this.instanceName)){
                // For the egg name, the info and the bitmap come from the default instance, while
                // setLoaded and consume below still act on the egg instance.
                fullScreenInfo = FullScreenManager.getInstance(FullScreenManager.DEFAULT_NAME).getInfo();
                bmp = FullScreenManager.getInstance(FullScreenManager.DEFAULT_NAME).getBitmap();
            }else {
                fullScreenInfo = FullScreenManager.getInstance(this.instanceName).getInfo();
                bmp = FullScreenManager.getInstance(this.instanceName).getBitmap();
            }
            // A missing bitmap marks the instance as not loaded before the page quits.
            if(bmp == null){
                FullScreenManager.getInstance(this.instanceName).setLoaded(false);
                quitActivity();
                return;
            }
            if (fullScreenInfo != null) {
                FullScreenManager.getInstance(this.instanceName).consume();
                // A non-numeric scalewidth throws here and is caught below, which quits the page.
                this.bitmapWidth = Integer.parseInt(fullScreenInfo.getScalewidth());
                this.bitmapHeight = bmp.getHeight();
                // Runs while scaleFactor still holds its initial 1, because scaleFactor is only
                // assigned further down.
                this.computeLayoutBounds();
                // 将飘花资源文件切成单个飘花图片到bitmapArray中
                this.bitmapCount = bmp.getWidth() / this.bitmapWidth;
                this.flowerBitmaps = new Bitmap[this.bitmapCount];
                for (int i = 0; i < this.bitmapCount; i++) {
                    this.flowerBitmaps[i] = Bitmap.createBitmap(bmp,
                            this.bitmapWidth * i, 0, this.bitmapWidth, this.bitmapHeight);
                }
                //需要进行缩放的情况
                float screenW = ScreenUtils.getScreenWidth();
                // Example: on a 1080 px wide screen scaleFactor = 1.5, so an 80×100 frame becomes
                // 120×150.
                if(screenW > 720){
                    scaleFactor = screenW / 720;
                    for(int i=0;i< bitmapCount;i++){
                        if(flowerBitmaps[i] != null){
                            flowerBitmaps[i] = BitmapUtils.scaleBitmap(flowerBitmaps[i],(
                                    int)(flowerBitmaps[i].getWidth()*scaleFactor),(int)(flowerBitmaps[i].getHeight()*scaleFactor));
                        }
                    }
                }
                this.initScreenSize();
                this.createFlowerViews();

                // A zero delay still routes the first wave through the handler's message queue.
                handler.sendEmptyMessageDelayed(0, 0);
            }else{
                quitActivity();
                return;
            }
        } catch (Throwable e) {
            // Any failure ends the page, including a zero frame width, which makes the division
            // above throw.
            quitActivity();
        }
    }

    /**
     * 计算飘花区域的一些边界标志位
     */
    private void computeLayoutBounds() {
        // Example: an 80×100 frame with scaleFactor 1 gives margin 100 + 80 = 180, so topLimit is
        // -180.
        margin = Math.max(bitmapWidth, bitmapHeight) + (int)(scaleFactor * bitmapWidth);
        if (margin > 100) {
            topLimit = -margin;
        }
        else {
            topLimit = -100;
        }

        // startY is topLimit capped at -400; with topLimit -180 every flower starts at -400.
        if (topLimit > -400)
        {
            startY = -400;
        }
        else
        {
            startY = topLimit;
        }
    }

    /**
     * 计算飘花的开始状态参数,随机状态
     * @return
     */
    private FlowerPosition randomStartPosition() {
        // A random Y is drawn but then replaced by startY, so every flower starts on the same row.
        int start_x = this.randomX();
        int start_y = this.randomY();

        start_y = this.startY;

        // Flowers starting in the left half drift toward the right.
        boolean goingRight = start_x < (this.screenWidth / 2);
        return new FlowerPosition(start_x, start_y, goingRight);
    }


    /**
     * 计算飘花的下一状态转移方向，向左转还是向右转
     * @param position
     */
    private void updateDirection(FlowerPosition position) {
        // Same left-half rule as in randomStartPosition.
        if (position.posX < this.screenWidth / 2) {
            position.goingRight = true;
        }
        else {
            position.goingRight = false;
        }
    }

    /**
     * 计算飘花的下一状态时候的下落角度，幅度
     * @param position
     */
    private void updateAngle(FlowerPosition position) {

        int x = position.posX;
        int y = position.posY;

        if (position.goingRight) {
            // Example: on a 1080×1920 screen, x=300 and y=-400 give atan(300 / 2320), about 7
            // degrees. x is never negative, so the angle is never negative either.
            position.angle = (int)Math.toDegrees(Math.atan( ( 1.0 * x / ( this.screenHeight - y) ) ) );
        } else {
            position.angle = (int)Math.toDegrees(Math.atan( ( 1.0 * ( this.screenWidth - x) / ( this.screenHeight - y) ) ) );
        }

    }

    /**
     * 初始化视图，调整视图某个位置，这个位置对应着指定的FlowerPosition
     * @param view
     * @param position
     */
    private void placeView(ImageView view, FlowerPosition position) {
        view.setLeft(position.posX);
        view.setTop(position.posY);

        this.updateDirection(position);
        this.updateAngle(position);
    }

    /**
     * 计算飘花显示区域中飘花视图的X位置
     * @return
     */
    private int randomX() {
        // The result is in [0, screenWidth), and screenWidth must be positive for nextInt.
        int randomX = random.nextInt(this.screenWidth);

        return randomX;
    }

    /**
     * 计算飘花显示区域中飘花视图的Y位置
     * @return
     */
    private int randomY() {
        int randomY = random.nextInt(this.screenHeight);

        return randomY;
    }

    /**
     * 计算飘花的位移具体方向和位移坐标
     * @param position
     * @return
     */
    private FlowerPosition nextPosition(FlowerPosition position) {
        int angle = position.angle + 8;
        int randomValue = 2 * angle;
        // The result is in [-(angle+8), angle+7]. Example: with a base angle of 7 it falls between
        // -15 and 14 degrees, so the +8 keeps the range non-empty even for angle 0.
        randomValue = random.nextInt(randomValue) - angle;
        FlowerPosition next = new FlowerPosition(randomValue, position.goingRight);

        // 防止飘花越界
        next.posY = this.screenHeight;
        if (position.goingRight) {
            // Example: posX=300, posY=-400, H=1920 and angle -10 give tan ≈ -0.176, so posX
            // becomes 300 + 2320 × 0.176 ≈ 709.
            next.posX = (int)(position.posX - (this.screenHeight - position.posY) *
                                Math.tan(Math.toRadians(next.angle)));
        } else {
            next.posX = (int)(position.posX + (this.screenHeight - position.posY) *
                                Math.tan(Math.toRadians(next.angle)));
        }
        clampPosition(position, next);

        return next;
    }

    /**
     * 计算飘花X轴越过屏幕宽度后与Y轴的坐标
     * @param position
     * @param next
     */
    private void clampPosition(FlowerPosition position, FlowerPosition next) {
        // An end point past a side margin is pulled back along the same line. Example: posX=-500,
        // margin 180 and angle 20 (tan ≈ 0.364) give an offset of 320 / 0.364 ≈ 879, so the end
        // point becomes (-180, 1041). An angle of 0 leaves posX inside the screen, so tan is never
        // 0 when clamping.
        double tan = Math.tan(Math.toRadians(next.angle));

        if (next.posX < -margin) {
            int tns = Math.abs(next.posX);

            int offset = (int)Math.abs((tns - margin) / tan);

            next.posY = this.screenHeight - offset;
            next.posX = -margin;

        } else if (next.posX > this.screenWidth + margin) {
            int offset = (int)(next.posX - this.screenWidth - margin);

            next.posY = (int)(screenHeight - Math.abs(offset / tan));
            next.posX = this.screenWidth + margin;

        }
    }

    /**
     * 创建飘花的展现动画
     * @param position
     * @return
     */
    private AnimationSet createFlowerAnimation(FlowerPosition position) {
        FlowerPosition next = this.nextPosition(position);
        TranslateAnimation translateAnimation =
                new TranslateAnimation(position.posX, next.posX, position.posY, next.posY);
        translateAnimation.setAnimationListener(new FlowerAnimationListener(this));

        AnimationSet set = new AnimationSet(true);
        // The duration set on the AnimationSet also applies to its child animations.
        set.setFillAfter(true);  // will keep the state;
        set.setDuration(FlowerActivity.TOTAL_TIME);
        // A fresh random X compared with the half width acts as a coin flip between the two spin
        // resources.
        if (this.randomX() > screenWidth / 2) {
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate1);
        } else {
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate2);
        }
        set.addAnimation(rotateAnimation);
        set.addAnimation(translateAnimation);

        return set;
    }

    /**
     * 初始化参数
     */
    private void initScreenSize() {
        this.index = 0;
        // Seeded from the clock, so each run gives a different pattern.
        this.random = new Random(System.currentTimeMillis());
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.screenHeight = ScreenUtils.getScreenHeight();
    }

    /**
     * 创建飘花显示的布局，六波子飘花状态布局
     */
    private void createFlowerViews() {
        this.rootLayout = (FrameLayout)findViewById(R.id.root);

        // 8 × 6 = 48 views, one per flower across the six waves.
        for (int i = 0; i < 8 * 6; i++) {
            ImageView imageView = this.createFlowerView(i);
            FlowerPosition pos = this.randomStartPosition();

            this.placeView(imageView, pos);
            // The tag carries the start position that createFlowerAnimation reads when this view's
            // wave begins.
            imageView.setTag(pos);
            imageView.setVisibility(View.INVISIBLE);
            rootLayout.addView(imageView);
        }
    }

    /**
     * 创建单个飘花视图
     * @param i
     * @return
     */
    private ImageView createFlowerView(int i) {
        ImageView image = new ImageView(this);

        // Frames are reused in turn; with 5 frames, view 7 shows frame 2.
        image.setImageBitmap(flowerBitmaps[i % this.bitmapCount]);
        // The zero sizes are overwritten at once with WRAP_CONTENT.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(0, 0);
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(param);

        return image;
    }

    /**
     * 每次对8个飘花单独进行开始落花操作
     * @param count
     */
    private void startFlowerAnimations(int count) {
        // The field this.count picks the views and the parameter picks the last-wave timing; the
        // handler passes the field, so they match. The flower views must be children 0 to 47 of
        // rootLayout.
        for (int i = 0; i < 8; i++) {
            ImageView image = (ImageView) rootLayout.getChildAt(this.count * 8 + i);
            image.setVisibility(View.VISIBLE);
            FlowerPosition pos = (FlowerPosition)image.getTag();
            AnimationSet set = this.createFlowerAnimation(pos);
            // The sixth wave falls faster, in 3800 ms instead of 4500, with an accelerating
            // interpolator.
            if(count == 5){
                set.setDuration(3800);
                set.setInterpolator(new AccelerateInterpolator(1.1f));
            }
            image.startAnimation(set);
        }

    }

    @Override
    public void quitActivity() {
        finish();
    }

    /**
     * 添加销毁操作，
     * @see Activity#finish()
     */
    @Override
    public void finish() {
        log("finish");
        // Dropping every pending message stops any further waves and the egg launch once the page
        // is finishing.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        // 清理消息，防止内存泄露
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void log(String s) {
    }

    //处理飘花动画的的handler
    private static class FlowerHandler extends Handler {

        /**
         * Holds the activity weakly, so pending delayed messages do not keep it alive.
         */
        private WeakReference<FlowerActivity> activityRef;

        public FlowerHandler(FlowerActivity activity) {
            if (activity != null) {
                this.activityRef = new WeakReference<FlowerActivity>(activity);
            }
        }

        /**
         * 处理飘花消息
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FlowerActivity activity = activityRef.get();

            if (activity != null) {
                if (Application.sClosing) {
                    activity.finish();
                    return;
                }
                if (msg.what == 1) {
                    activity.openEggActivity();
                }
                else {
                    // Timeline: waves 0 to 4 start at 0, 250, 500, 750 and 1000 ms. Once count
                    // reaches 5, the next wave is sent with no delay. After wave 5, count is 6, so
                    // no further what=0 message is sent.
                    activity.startFlowerAnimations(activity.count); // start 8 flowers each time;
                    activity.count++;
                    activity.log("mCount:" + String.valueOf(activity.count));
                    if (activity.count == 6) {
                        // The egg check therefore runs about 1900 ms after the first wave.
                        this.sendEmptyMessageDelayed(1, 900);
                    }

                    if (activity.count < 5) {
                        this.sendEmptyMessageDelayed(0, 250);
                    } else if(activity.count == 5) {
                        this.sendEmptyMessage(0);
                    }

                }
            }

        }
    }

    private class FlowerPosition {
        public int posX;
        public int posY;
        public int angle;
        public boolean goingRight;

        /**
         * Used for start positions; the angle is filled in later by updateAngle.
         */
        public FlowerPosition(int startX, int startY, boolean goingRight) {
            this.posX = startX;
            this.posY = startY;
            this.goingRight = goingRight;
        }

        /**
         * Used for end positions; nextPosition assigns posX and posY after construction.
         */
        public FlowerPosition(int angle, boolean goingRight) {
            this.angle = angle;
            this.goingRight = goingRight;
        }
    }

}
