/*
 * Shows a short full-screen "surprise" overlay in its own window above the current Activity,
 * either as sprite images cut from one strip bitmap or as a Lottie animation. show reads the info
 * and resource type from an Intent, builds the window and container, attaches this view through
 * the WindowManager, then hands off to the frame path or the Lottie path. In the frame path,
 * startFrames slices the strip and adds 24 hidden views, and a handler reveals them four at a
 * time; each slides from above the screen toward the bottom edge at a random tilt. dismiss is the
 * common exit, reached from animation ends, a broadcast, failed loads or a destroyed main
 * Activity. It removes the window, notifies the listener once and unregisters the receiver.
 */
package com.tencent.reading.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.model.pojo.FullScreenLinkPicShareInfo;
import com.tencent.reading.model.pojo.FullScreenSurpriseInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.rss.channels.constants.IListDimensProxy;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * The view is the root of its own window; group and frameIndex are public because FlowerHandler
 * and the animation listener change them while the rows play.
 */
public class FlowerView2 extends FrameLayout {

    // 同一时刻出现的浮层数量
    private static final int GROUP_SIZE = 4;
    // 帧-每组之间的间隔时间
    private static final int TIME_PER_RISE_FRAME = 250;
    // 已播放的组数
    public int group;
    // 帧-资源类型，如全屏类型、lottie 类型
    private int resourceType = -1;
    // 帧-序列图
    private Bitmap[] frames;
    // 帧-总数
    private int frameCount;
    // 帧-单帧动画已完成数
    public int frameIndex;
    // 帧-单帧图片宽度
    private int frameWidth;
    // 帧-单帧图片高度
    private int frameHeight;
    // 屏幕外边距
    private int margin;
    // 水平方向起点偏移距离
    private int offscreenStartX;
    // 竖直方向起点偏移距离
    private int offscreenStartY;
    // 屏幕宽度
    private int screenWidth;
    // 屏幕高度
    private int screenHeight;
    // 图片透明度渐变动画
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    /**
     * Holds the fade animation most recently loaded by createAnimationSet; it is overwritten for
     * every view.
     */
    private Animation currentAnimation;
    // 实例名
    private String instanceName = "pics";
    // 帧与屏幕宽缩放比例
    private float scale = 1;
    // 动画数据
    public FullScreenSurpriseInfo surpriseInfo;
    // 帧-竖直方向滑动动画加速逻辑
    private AccelerateInterpolator interpolator = new AccelerateInterpolator(1.1f);
    // 上下文
    public Context context;
    // 帧-window相关配置
    private WindowManager.LayoutParams windowParams;
    // 帧-容器window
    public WindowManager windowManager;
    // 帧-当前window是否已展示
    private boolean attached;
    // 随机
    private Random random;
    // Activity启动广播接收者
    private ActivityStartReceiver startReceiver;
    // 动画监听
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Counts finished translate animations across all views; 24 matches the number of
            // views addFlowers creates, so the overlay closes once the last one ends.
            frameIndex++;
            if (frameIndex >= 24) { // 全部24个图层动画结束后关闭
                dismiss();
            }
        }
    };
    // Lottie容器
    private LottieAnimationView lottieView;
    /**
     * Inflated root that holds either the flower views or the Lottie view; animateRow reads its
     * children by index.
     */
    private FrameLayout container;
    /**
     * Cleared after the first notifyDismiss call, so onDismiss fires at most once per show.
     */
    private FlowerView2Callback dismissListener;
    /**
     * Drives the row-by-row release of flower views; dismiss removes every message it has pending.
     */
    private Handler handler = new FlowerHandler(this);

    public interface FlowerView2Callback {
        void onDismiss();
    }

    public FlowerView2(Context context) {
        super(context);
        this.context = context;
    }

    public FlowerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public FlowerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 随机起始X坐标
     *
     * @return
     */
    private int getRandomX() {
        // Returns 0 to screenWidth - 1; random and screenWidth are set only by
        // initRandomAndScreen, so this must not run before it.
        int randomX = random.nextInt(screenWidth);
        return randomX;
    }

    /**
     * 随机起始Y坐标
     *
     * @return
     */
    private int getRandomY() {
        // Returns 0 to screenHeight - 1, with the same precondition as getRandomX.
        int randomY = random.nextInt(screenHeight);
        return randomY;
    }

    /**
     * 根据图片坐标计算飞行角度
     *
     * @param imageLocation
     */
    private void setImageLocationAngle(ImageLocation imageLocation) {
        int x = imageLocation.x;
        int y = imageLocation.y;

        double tan;
        // Horizontal distance to the side the view is on: x itself for left starts, screenWidth -
        // x for right starts.
        double widthRate = imageLocation.fromLeft ? x : (screenWidth - x);
        // The start y is the negative off-screen offset, so screenHeight - y is larger than the
        // screen. Example: width 1080, height 1920, x 300, y -400 gives fromLeft, tan 300 / 2320 ≈
        // 0.129 and angle (int) 7.37 = 7 degrees.
        tan = 1.0d * widthRate / (screenHeight - y);
        imageLocation.angle = (int) Math.toDegrees(Math.atan(tan));
    }

    /**
     * 根据图片起点的x坐标，判断是从左飞还是从右飞
     *
     * @param imageLocation
     */
    private void setImageLocationType(ImageLocation imageLocation) {
        // On a 1080-wide screen x 539 counts as left and 540 as right.
        imageLocation.fromLeft = (imageLocation.x < screenWidth / 2);
    }

    /**
     * 创建动画集合，包含图片透明效果及移动效果
     *
     * @param imageLocation
     * @return
     */
    private AnimationSet createAnimationSet(ImageLocation imageLocation) {
        ImageLocation targetLocation = computeTarget(imageLocation);

        // The arguments are fromX, toX, fromY, toY pixel deltas, so the view moves from the start
        // point to the computed end point.
        TranslateAnimation translateAnimation = new TranslateAnimation(imageLocation.x, targetLocation.x, imageLocation.y,
            targetLocation.y);
        // The listener sits on the translate only, so frameIndex grows once per view rather than
        // once per child animation.
        translateAnimation.setAnimationListener(animationListener);

        // true makes both children share the set's interpolator, which animateRow replaces for the
        // last row.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        // The set's 3500 ms applies to the fade and the translate alike; animateRow shortens it to
        // 2500 ms for row 5.
        animationSet.setDuration(3500);
        // Each set loads its own fade animation. Only the full-screen frame mode builds these
        // sets.
        currentAnimation = AnimationUtils.loadAnimation(this.context, getRandomX() > screenWidth / 2
            ? R.anim.full_screen_surprise_alpha_in : R.anim.full_screen_surprise_alpha_out);
        // The fade choice takes a fresh random draw: a value above half the width loads the
        // fade-in resource, anything else fade-out, regardless of the view's start side.
        animationSet.addAnimation(currentAnimation);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * 创建初始view
     *
     * @param frameIndex
     * @return
     */
    private ImageView createFrameView(int frameIndex) {
        ImageView imageView = new ImageView(context);
        // frameIndex here is the parameter, not the field. Frames repeat in a cycle: with 5
        // frames, view 7 shows frame 7 % 5 = 2.
        imageView.setImageBitmap(frames[frameIndex % frameCount]);
        // The 0 by 0 size is replaced right away by WRAP_CONTENT, so the view takes its bitmap's
        // size.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * 创建位于屏幕外部的开始位置
     *
     * @return
     */
    private ImageLocation randomLocation() {
        int x = getRandomX();
        // 随机数仍被消耗，但起点Y固定在屏幕外
        getRandomY();
        // Every flower starts at the same height above the top edge: -400 for a margin of 220,
        // -500 for a margin of 500.
        int y = offscreenStartY;
        // placeView later recomputes fromLeft with the same rule.
        return new ImageLocation(x, y, x < screenWidth / 2);
    }

    /**
     * 每片属性包含：位置、从左飞还是从右飞、角度
     */
    private class ImageLocation {
        /**
         * x and y are pixels; angle is whole degrees of tilt from vertical.
         */
        public int x;
        public int y;
        public boolean fromLeft;
        public int angle;

        public ImageLocation(int x, int y, boolean fromLeft) {
            this.x = x;
            this.y = y;
            this.fromLeft = fromLeft;
        }

        /**
         * Used for end points; x and y stay 0 until computeTarget fills them.
         */
        public ImageLocation(int angle, boolean fromLeft) {
            this.angle = angle;
            this.fromLeft = fromLeft;
        }
    }

    /**
     * 根据起点到屏幕底部的垂直距离和随机角度，计算动画结束的位置
     *
     * @return
     */
    private ImageLocation computeTarget(ImageLocation locationAngle/* 带有角度的定位 */) {

        // Random tilt in [-(angle + 8), angle + 7]; for angle 7, nextInt(30) - 15 gives -15 to 14
        // degrees, and negative values tilt toward the opposite side. The start angle is never
        // negative, since it comes from atan of a non-negative ratio, so the bound passed to
        // nextInt is at least 16.
        ImageLocation targetLocation = new ImageLocation(random.nextInt((locationAngle.angle + 8) * 2) - (locationAngle.angle + 8),
            locationAngle.fromLeft);
        // End points aim at the bottom edge unless clampTarget moves them up.
        targetLocation.y = screenHeight;
        // Left starters move left by (screenHeight - y) * tan(angle), right starters move right.
        // Example: x 300, y -400, height 1920, angle 14: 2320 * 0.249 ≈ 578, so the target x is
        // about -278.
        double target = locationAngle.fromLeft ? locationAngle.x - (screenHeight - locationAngle.y) * Math.tan(Math.toRadians(targetLocation.angle))
            : locationAngle.x + (screenHeight - locationAngle.y) * Math.tan(Math.toRadians(targetLocation.angle));
        targetLocation.x = (int) target;
        // Pulls end points that land beyond the side margin back onto it.
        clampTarget(locationAngle, targetLocation);
        return targetLocation;
    }

    /**
     * 初始化window
     *
     * @param context
     */
    private void initWindow(Context context) {
        container = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.full_screen_surprise_view, null, false);
        windowParams = new WindowManager.LayoutParams();
        // Frame mode makes the window ignore touches and focus so input reaches what lies below;
        // Lottie mode leaves it touchable, which its click handler needs.
        if (resourceType == FullScreenPicMgr.RESOURCE_FULL) {
            fadeInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.full_screen_surprise_alpha_in);
            fadeOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.full_screen_surprise_alpha_out);
            windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        }
        int channelHeight = AppManifest.getInstance().queryService(IListDimensProxy.class).channelBarHeight();
        // In a transparent immersive context the window lays out under the status bar, so frame
        // mode's top padding adds the status bar height to the channel bar height. Lottie content
        // always gets zero padding and fills the window.
        if (ImmersiveHelper.isTransparentImmersiveContext(this.context)) {
            // 设置全屏浮层
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                windowParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            }
            // M 及以上系统通过原生方式使状态栏下的透明可见
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            if(resourceType != FullScreenPicMgr.RESOURCE_FULL){
                container.setPadding(0, 0, 0, 0);
            }else{
                container.setPadding(0, channelHeight + ImmersiveHelper.statusBarHeight, 0, 0);
            }
        } else {
            if(resourceType != FullScreenPicMgr.RESOURCE_FULL){
                container.setPadding(0, 0, 0, 0);
            }else{
                container.setPadding(0, channelHeight, 0, 0);
            }
        }
        // The container becomes a child of this view, which is itself added as the window's root
        // in show.
        addView(container);
        container.setBackgroundColor(getResources().getColor(R.color.transparent));
        // A transparent pixel format lets the app show through around the flowers.
        windowParams.format = PixelFormat.TRANSPARENT;
        // 0 turns off window enter and exit animations.
        windowParams.windowAnimations = 0;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Stays false until show adds the window; dismiss removes the window only while this is
        // true.
        attached = false;
        // A broadcast with action activity_start_action received while registered closes the
        // overlay; dismiss unregisters this receiver.
        startReceiver = new ActivityStartReceiver();
        IntentFilter filter = new IntentFilter("activity_start_action");
        this.context.registerReceiver(startReceiver, filter);
    }

    /**
     * 布局位置设置
     *
     * @param view
     * @param imageLocation
     */
    private void placeView(ImageView view, ImageLocation imageLocation) {
        view.setLeft(imageLocation.x);
        view.setTop(imageLocation.y);
        // The type must be set before the angle, because the angle formula reads fromLeft.
        setImageLocationType(imageLocation);
        setImageLocationAngle(imageLocation);
    }

    /**
     * 将终点限制在屏幕两侧边距内，并相应修正y值
     *
     * @param imageLocation
     * @param targetLocation
     */
    private void clampTarget(ImageLocation imageLocation, ImageLocation targetLocation) {
        // The y correction moves the end point back up its path by the sideways overshoot divided
        // by tan. Example: target x -278, margin 220, tan 0.249: y = 1920 - (int)(58 / 0.249) =
        // 1920 - 232 = 1688, and x becomes -220.
        double tan = Math.tan(Math.toRadians(targetLocation.angle));
        if (targetLocation.x < -margin) {
            targetLocation.y = screenHeight - (int) Math.abs((Math.abs(targetLocation.x) - margin) / tan);
            targetLocation.x = -margin;
        } else if (targetLocation.x > screenWidth + margin) {
            // Mirror case on the right, with the overshoot measured past screenWidth + margin.
            targetLocation.y = (int) (screenHeight - Math.abs(targetLocation.x - screenWidth - margin) / Math.abs(tan));
            targetLocation.x = screenWidth + margin;
        }
    }

    /**
     * 启动Lottie动画
     */
    private void startLottie() {
        // The Lottie view fills the container with a transparent background.
        lottieView = new LottieAnimationView(context);
        ViewGroup.LayoutParams params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lottieView.setLayoutParams(params);
        lottieView.setBackgroundColor(Color.TRANSPARENT);

        // A null composition closes the overlay at once through the else branch below.
        LottieComposition composition = FullScreenPicMgr.getInstance().getLottie(surpriseInfo);
        if (composition != null) {
            // The bounds' right and bottom serve as the composition's width and height.
            float realWidth = composition.getBounds().right * 1.0F;
            float targetWidth = DeviceUtils2.getScreenShortSide() * 1.0F;
            float widthScale = targetWidth / realWidth * 1.0F;

            float realHeight = composition.getBounds().bottom * 1.0F;
            float targetHeight = DeviceUtils2.getScreenLongSide() * 1.0F;
            float heightScale = targetHeight / realHeight * 1.0F;
            // The smaller ratio keeps the whole composition on screen. Example: 750x1334 content
            // on a 1080x2340 screen gives 1.44 and about 1.754, so 1.44 is used.
            float finalScale = Math.min(widthScale, heightScale);

            lottieView.setScale(finalScale);
            lottieView.setComposition(composition);
            lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The end of playback closes the overlay; a cancel does not.
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            lottieView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps do nothing here, yet the click is still reported to
                    // EventCollector below.
                    if (DeviceUtils2.isRapidClick()) {
                    } else {
                        String url = surpriseInfo.linkUrl;
                        if (!TextUtils.isEmpty(url)) {
                            RouteBuilder routeBuilder;
                            // http and https links open the in-app web detail page with an Item
                            // built from the share info; any other string goes straight to the
                            // router as a route.
                            if (url.startsWith("http:") || url.startsWith("https:")) {
                                Bundle bundle = new Bundle();
                                Item item = toItem(surpriseInfo);
                                // Without share info the detail page is told that sharing is not
                                // supported.
                                if (surpriseInfo.share == null) {
                                    bundle.putBoolean("is_share_support", false);
                                }
                                bundle.putParcelable("com.tencent.reading.detail", item);
                                bundle.putBoolean("com.tencent.reading.webbrowser.refresh", false);
                                routeBuilder = Router.route(context, "/detail/web/item/custom")
                                    .putAllExtras(bundle);
                            } else {
                                routeBuilder = Router.route(context, url);
                            }
                            routeBuilder.dispatch();
                        }
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            // Playback starts before the view joins the container; the show is recorded only when
            // a composition exists.
            lottieView.playAnimation();
            container.addView(lottieView);
            FullScreenPicMgr.getInstance().recordShow("pics", surpriseInfo);
        } else {
            dismiss();
        }
    }

    private void onStartDone() {
    }

    private void notifyDismiss() {
        // Calls the listener once and drops it, so later dismiss calls do not repeat onDismiss.
        if (null != dismissListener) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    /**
     * 收到Activity启动广播时关闭
     */
    public class ActivityStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only activity_start_action closes the overlay.
            if ("activity_start_action".equals(intent.getAction())) {
                dismiss();
            }
        }
    }

    /**
     * 初始化动画资源
     */
    private void startFrames() {
        // Any throwable while parsing, slicing or scaling reaches the catch and closes the
        // overlay.
        try {
            FullScreenSurpriseInfo surpriseInfo = this.surpriseInfo;
            Bitmap bitmap = FullScreenPicMgr.getInstance().getBitmap(this.surpriseInfo);
            if (bitmap == null) {
                dismiss();
                return;
            }
            if (surpriseInfo != null) {
                FullScreenPicMgr.getInstance().recordShow("pics", this.surpriseInfo);
                // scalewidth is the width of one frame in the strip; a value that is not a number
                // throws into the catch.
                frameWidth = Integer.parseInt(surpriseInfo.scalewidth);
                frameHeight = bitmap.getHeight();
                // Runs with scale at its current value, before the scaling step below sets it.
                computeSizes();
                // Guards the division below: a width of 0 becomes 1.
                frameWidth = 0 == frameWidth ? 1 : frameWidth;

                // Example: a 1000-pixel strip with frame width 200 gives 5 frames; a strip
                // narrower than one frame gives 0 and closes.
                frameCount = bitmap.getWidth() / frameWidth;
                if (0 == frameCount) {
                    dismiss();
                    return;
                }
                frames = new Bitmap[frameCount];
                for (int i = 0; i < frameCount; i++) {
                    // Frame i is the column starting at i * frameWidth, cut at the strip's full
                    // height.
                    frames[i] = Bitmap.createBitmap(bitmap, i * frameWidth /* 从竖直方向切分 */, 0, frameWidth, frameHeight);
                }
                // 适当放大
                float realWidth = DeviceUtils2.getScreenShortSide();
                // Screens whose short side exceeds 720 scale frames up: a 1080 short side gives
                // scale 1.5, so a 200x240 frame becomes 300x360.
                if (realWidth > 720.0F) {
                    scale = realWidth / 720.0F;
                    for (int i = 0; i < frameCount; i++) {
                        if (frames[i] != null) {
                            frames[i] = ImageUtil.scaleBitmapCropFallback(frames[i], (int) (frames[i].getWidth() * scale), (int) (frames[i].getHeight() * scale));
                        }
                    }
                }
                // Must come before addFlowers, whose random positions need random and the screen
                // size.
                initRandomAndScreen();
                addFlowers();
                // Message 0 with no delay starts the row sequence right away.
                handler.sendEmptyMessageDelayed(0, 0);
            } else {
                dismiss();
            }

        } catch (Throwable t) {
            t.printStackTrace();
            dismiss();
        }
    }

    /**
     * 计算尺寸数据
     */
    private void computeSizes() {
        // Example at scale 1: a 100x120 frame gives 120 + 100 = 220 for margin and -220 for
        // offscreenStartX, while offscreenStartY is capped at -400 because -220 is above it; a
        // size of 500 would give -500 for both.
        int realWidth = Math.max(frameWidth, frameHeight);
        realWidth += (int) (scale * frameWidth);
        margin = realWidth;
        offscreenStartX = realWidth > 100 ? -realWidth : -100;
        offscreenStartY = offscreenStartX > -400 ? -400 : offscreenStartX;
    }

    /**
     * 随机算法数据初始化
     */
    private void initRandomAndScreen() {
        // Resets the count of finished animations before the new views start.
        frameIndex = 0;
        random = new Random(System.currentTimeMillis());
        // Width is the short side and height the long side, so the motion math assumes portrait.
        screenWidth = DeviceUtils2.getScreenShortSide();
        screenHeight = DeviceUtils2.getScreenLongSide();
    }

    /**
     * 初始化图层
     */
    private void addFlowers() {
        // 6 rows of 4 views, 24 in all, matching the handler's six rows and the listener's closing
        // count.
        for (int i = 0; i < 6 * 4; i++) {
            ImageView view = createFrameView(i);
            ImageLocation imageLocation = randomLocation();
            placeView(view, imageLocation);
            // The start location rides on the view's tag until createAnimationSet reads it.
            view.setTag(imageLocation);
            // Hidden until animateRow reveals its row.
            view.setVisibility(View.GONE);
            container.addView(view);
        }
    }

    /**
     * 拼装Item
     *
     * @param surpriseInfo
     * @return
     */
    public Item toItem(FullScreenSurpriseInfo surpriseInfo) {
        String url = surpriseInfo.linkUrl;
        Item item = new Item();
        FullScreenLinkPicShareInfo shareInfo = surpriseInfo.share;
        item.setUrl(url);
        item.setArticletype("17");
        // Without share info only the url and article type are filled.
        if (shareInfo == null) {
            return item;
        }
        item.setTitle(shareInfo.getTitle());
        item.setBstract(shareInfo.getBstract());
        item.setShareTitle(shareInfo.getTitle());
        item.setLongTitle(shareInfo.getLongTitle());
        item.setShareContent(shareInfo.getBstract());
        item.setShareUrl(shareInfo.getUrl());
        String thumbnail = shareInfo.getThumbnails_qqnews();
        item.setShareImg(thumbnail);
        item.setThumbnails_qqnews(new String[]{thumbnail});
        // Starts a preload of the share thumbnail at medium priority; the Item is returned without
        // waiting for it.
        ThreadPoolManager.getInstance().createImageLoader(getContext()).url(thumbnail).priority(Priority.MEDIUM).preload();
        return item;
    }

    public FlowerView2 setDismissListener(FlowerView2Callback listener) {
        // Returns this so the call can be chained after construction.
        dismissListener = listener;
        return this;
    }

    /**
     * 关闭
     */
    public void dismiss() {
        // All steps share one try, so an exception in one is printed and the steps after it are
        // skipped.
        try {
            if (null != handler) {
                handler.removeMessages(0);
                // removeCallbacksAndMessages(null) clears every queued message and callback, not
                // just message 0.
                handler.removeCallbacksAndMessages(null);
            }
            notifyDismiss();
            // Removal is posted to the main thread and the finishing check repeats there, because
            // the Activity may start finishing between posting and running.
            if (attached && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                            windowManager.removeView(FlowerView2.this);
                        }
                    }
                });
                // Cleared at once so a second dismiss before the post runs does not queue another
                // removal.
                attached = false;
            }
            // Pairs with the start broadcast from show, this time with the flag false.
            Intent intent = new Intent();
            intent.setAction("activity_flower_action");
            intent.putExtra("intent_key_flower_start", false);
            BroadcastHelper.sendBroadcastSafely(context, intent);

            if (startReceiver != null && context != null) {
                context.unregisterReceiver(startReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放一组固定数量的图层
     */
    public void animateRow(int j) {
        for (int i = 0; i < GROUP_SIZE; i++) {
            // Views are picked with the field group, not j: row 0 takes children 0 to 3, row 5
            // takes 20 to 23; j only decides the last row's timing.
            ImageView view = (ImageView) container.getChildAt(group * GROUP_SIZE + i);
            view.setVisibility(View.VISIBLE);
            AnimationSet animation =
                createAnimationSet((ImageLocation) view.getTag());
            // Row 5 runs 2500 ms instead of 3500 ms, on an accelerating curve with factor 1.1.
            if (j == 5) {
                animation.setDuration(2500);
                animation.setInterpolator(interpolator);
            }
            view.startAnimation(animation);
        }
    }

    private static class FlowerHandler extends Handler {

        private WeakReference<FlowerView2> viewRef;
        private FlowerView2 view;

        public FlowerHandler(FlowerView2 view) {
            if (view != null) {
                viewRef = new WeakReference<>(view);
                this.view = viewRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == view) {
                return;
            }
            // If the main Activity is destroyed mid-sequence the overlay closes and no further
            // messages are sent.
            if (AppManifest.getInstance().queryService(IApplicationProxy.class).isMainActivityDestroy()) {
                view.dismiss();
                return;
            }
            // Rows 0 to 4 are released at 0, 250, 500, 750 and 1000 ms; after row 4 group is 5, so
            // row 5 follows with no delay, and after it group is 6 and the chain stops.
            view.animateRow(view.group);
            view.group += 1;
            if (view.group < 5) {
                sendEmptyMessageDelayed(0, TIME_PER_RISE_FRAME);
            } else if (view.group == 5) {
                sendEmptyMessage(0);
            }
        }
    }

    public void show(Intent intent) {
        try {
            // Without an Intent nothing is set up, but the main-Activity check below still runs.
            if (intent != null) {
                instanceName = intent.getStringExtra("instance_name") != null ? intent.getStringExtra("instance_name") : "pics";
                surpriseInfo = intent.getParcelableExtra("full_screen_info");
                resourceType = intent.getIntExtra("full_screen_resource_type", -1);
                // Missing info or type notifies the listener and returns before any window or
                // receiver exists.
                if (null == surpriseInfo || -1 == resourceType) {
                    notifyDismiss();
                    return;
                }
                initWindow(this.context);
                Intent intent1 = new Intent();
                intent1.setAction("activity_flower_action");
                intent1.putExtra("intent_key_flower_start", true);
                // The start broadcast goes out before the finishing check; dismiss sends the
                // matching false broadcast.
                BroadcastHelper.sendBroadcastSafely(context, intent1);
                if (this.context != null && this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
                    dismiss();
                    return;
                }
                // The window is attached before content starts, since either path may call
                // dismiss, which removes the window only when attached is true.
                windowManager.addView(this, windowParams);
                attached = true;
                if (resourceType == FullScreenPicMgr.RESOURCE_FULL) {
                    startFrames();
                } else {
                    startLottie();
                }
            }

            // Runs after content has started, so a destroyed main Activity closes the overlay at
            // once.
            if (AppManifest.getInstance().queryService(IApplicationProxy.class).isMainActivityDestroy()) {
                dismiss();
            }
            onStartDone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
