/*
 * Shows a cached full-screen picture that slides down from above and then rocks briefly; tapping
 * it opens its link, while the close icon or Back dismisses it. onCreate runs initViews before
 * initData, because initData writes the scaled bitmaps and the icon colour into the views that
 * initViews looks up. Each missing input makes it call quitActivity. The shared
 * propertiesSafeWrapper is created with the picture's md5 at exposure time and carried into the
 * later click and close reports. onDestroy releases the pending counter.
 */
package com.tencent.reading.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.FullScreenLinkPicInfo;
import com.tencent.reading.model.pojo.FullScreenLinkPicShareInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.fullscreensurprise.FullScreenPendingCounter;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;

public class FullScreenLinkActivity extends BaseActivity implements ProtectedActivity {

    private Bitmap picBitmap;

    private ImageView picImageView;

    /**
     * Ratio from the picture's real width to its target width; initData reuses it to scale the
     * close icon, and 1.0 means no scaling was done.
     */
    private float scaleRate = 1.0f;

    private ViewGroup rootLayout;

    private IconFont closeIcon;

    private FullScreenLinkPicInfo picInfo;

    private FrameLayout picContainer;

    /**
     * Set only in onCreate when picInfo is non-null, so every report site checks it for null and
     * skips reporting without it.
     */
    public PropertiesSafeWrapper propertiesSafeWrapper;

    /**
     * Builds the Item that the web detail page receives: the share title fills both title fields,
     * the share abstract fills both abstract fields, and linkUrl becomes the item URL while the
     * share URL is kept apart.
     */
    private Item buildShareItem(FullScreenLinkPicInfo fullScreenLinkPicInfo) {
        String linkUrl = fullScreenLinkPicInfo.linkUrl;
        Item item = new Item();
        FullScreenLinkPicShareInfo fullScreenLinkPicShareInfo = fullScreenLinkPicInfo.share;
        item.setTitle(fullScreenLinkPicShareInfo.getTitle());
        item.setUrl(linkUrl);
        item.setBstract(fullScreenLinkPicShareInfo.getBstract());
        item.setShareTitle(fullScreenLinkPicShareInfo.getTitle());
        item.setLongTitle(fullScreenLinkPicShareInfo.getLongTitle());
        item.setShareContent(fullScreenLinkPicShareInfo.getBstract());
        item.setShareUrl(fullScreenLinkPicShareInfo.getUrl());
        String thumbnails_qqnews = fullScreenLinkPicShareInfo.getThumbnails_qqnews();
        item.setShareImg(thumbnails_qqnews);
        item.setThumbnails_qqnews(new String[]{thumbnails_qqnews});
        item.setArticletype("17");
        // Starts loading the share thumbnail at medium priority; the loader's result is not read
        // here.
        ThreadPoolManager.getInstance().createImageLoader(this).url(thumbnails_qqnews).priority(Priority.MEDIUM).start();
        return item;
    }

    /**
     * Each missing input (intent, parcelable picInfo, cached bitmap) quits and returns early;
     * onCreate still runs on afterwards, which is why later steps guard picInfo.
     */
    private void initData() {
        if (getIntent() == null) {
            quitActivity();
            return;
        }
        this.picInfo = (FullScreenLinkPicInfo) getIntent().getParcelableExtra("full_screen_info");
        if (this.picInfo == null) {
            quitActivity();
            return;
        }
        this.picBitmap = FullScreenPicMgr.getInstance().getBitmap(this.picInfo);
        if (this.picBitmap == null) {
            quitActivity();
            return;
        }
        // Scale the picture to the configured fraction of the screen's short side
        float screenShortSide = DeviceUtils2.getScreenShortSide();
        float width = this.picBitmap.getWidth();
        float widthRate = this.picInfo.widthRate;
        // Example: short side 1080 and widthRate 0 gives the 0.67 default, so the target is 723.6;
        // a 600-wide bitmap gives (int) 723, which differs from 600, so scaleRate = 1.206 and a
        // 600x800 bitmap becomes 723x964.
        float targetWidth = screenShortSide * (widthRate <= 0.0f ? 0.67f : widthRate);
        if (width != (int) targetWidth) {
            this.picImageView.setAdjustViewBounds(true);
            this.scaleRate = targetWidth / width;
            this.picBitmap = ImageUtil.scaleBitmapCropFallback(this.picBitmap, (int) (this.picBitmap.getWidth() * this.scaleRate), (int) (this.picBitmap.getHeight() * this.scaleRate));
            this.picImageView.setImageBitmap(this.picBitmap);
        }
        // The close icon bitmap is looked up by its own md5 and scaled by the same ratio, so it
        // keeps its size relative to the picture.
        Bitmap bitmap = FullScreenPicMgr.getInstance().getBitmapByMd5(this.picInfo.close_url_md5);
        if (bitmap != null) {
            if (this.scaleRate != 1.0f) {
                bitmap = ImageUtil.scaleBitmapCropFallback(bitmap, (int) (bitmap.getWidth() * this.scaleRate), (int) (bitmap.getHeight() * this.scaleRate));
            }
            this.closeIcon.setImageBitmap(bitmap);
        } else {
            // An empty or non-hex close_color falls back to a fixed grey, because Color.parseColor
            // would throw on bad input.
            if (TextUtils.isEmpty(this.picInfo.close_color) || !ColorHelper.isValidHexColor(this.picInfo.close_color)) {
                this.closeIcon.setIconColor(Color.parseColor("#ffa5a5b8"));
            } else {
                this.closeIcon.setIconColor(Color.parseColor(this.picInfo.close_color));
            }
        }
    }

    // Debug trace hook, intentionally empty
    private void log(String msg) {
    }

    /**
     * The close icon's touch area grows by 15dp on each side, so a small icon stays easy to hit.
     */
    private void initViews() {
        this.picImageView = (ImageView) findViewById(2131364459);
        this.rootLayout = (ViewGroup) findViewById(2131364127);
        this.closeIcon = (IconFont) findViewById(2131362290);
        DeviceUtils2.expandTouchArea(this.closeIcon, DeviceUtils2.dipToPx(15));
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quits first, then reports the close with closeType "button_click" on the shared
                // properties.
                FullScreenLinkActivity.this.quitActivity();
                if (FullScreenLinkActivity.this.propertiesSafeWrapper != null) {
                    FullScreenLinkActivity.this.propertiesSafeWrapper.put("closeType", "button_click");
                    BossReporter.trackEventWithProperties(FullScreenLinkActivity.this, "boss_surprise_close_click", FullScreenLinkActivity.this.propertiesSafeWrapper);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.picImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenLinkActivity.this.jumpToTarget();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.picContainer = (FrameLayout) findViewById(2131362952);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    /**
     * Links starting with "http:" or "https:" open the web detail route with the share Item and
     * refresh disabled; any other string is dispatched as a router path. Either way the activity
     * quits and the click is reported.
     */
    public void jumpToTarget() {
        String linkUrl = this.picInfo.linkUrl;
        if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", buildShareItem(this.picInfo));
            bundle.putBoolean("com.tencent.reading.webbrowser.refresh", false);
            Router.route(this, "/detail/web/item/custom").putAllExtras(bundle).dispatch();
        } else {
            Router.route(this, this.picInfo.linkUrl).dispatch();
        }
        quitActivity();
        PropertiesSafeWrapper propertiesSafeWrapper = this.propertiesSafeWrapper;
        if (propertiesSafeWrapper != null) {
            BossReporter.trackEventWithProperties(this, "boss_surprise_click", propertiesSafeWrapper);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports "back_click" before super.onBackPressed, because super finishes the activity.
        PropertiesSafeWrapper propertiesSafeWrapper = this.propertiesSafeWrapper;
        if (propertiesSafeWrapper != null) {
            propertiesSafeWrapper.put("closeType", "back_click");
            BossReporter.trackEventWithProperties(this, "boss_surprise_close_click", this.propertiesSafeWrapper);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        log("onCreate");
        // When the main activity is already gone, it quits before any layout is set, so no view or
        // data is loaded.
        if (AppManifest.getInstance().queryService(IApplicationProxy.class).isMainActivityDestroy()) {
            quitActivity();
            return;
        }
        disableSlidingLayout(true);
        setContentView(R.layout.activity_full_screen_link);
        initViews();
        initData();
        // Posted so the animation starts after layout, when picContainer has a real height to
        // slide over.
        this.picContainer.post(new Runnable() {
            @Override
            public void run() {
                FullScreenLinkActivity.this.startDownAnimation();
            }
        });
        if (AppManifest.getInstance().queryService(IApplicationProxy.class).isMainActivityDestroy()) {
            quitActivity();
        }
        ImmersiveHelper.applyImmersivePadding(this.rootLayout, this, 1);
        log("end of onCreate");
        // initData may already have quit with picInfo null, so exposure is only reported, and the
        // properties only created, when the picture info was loaded.
        if (this.picInfo != null) {
            this.propertiesSafeWrapper = new PropertiesSafeWrapper();
            this.propertiesSafeWrapper.put("picMd5", this.picInfo.fullMd5);
            BossReporter.trackEventWithProperties(this, "boss_surprise_exposure", this.propertiesSafeWrapper);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the early quits in onCreate, except when the activity
        // is only recreated for a configuration change: the new instance releases it later.
        if (!isChangingConfigurations()) {
            FullScreenPendingCounter.getInstance().release();
        }
    }

    @Override
    public void setCreatePendingTransition() {
        // Entry slides in from the top while the previous screen stays still.
        overridePendingTransition(R.anim.common_activity_anim_out_from_top, R.anim.common_activity_anim_no_motion);
    }

    @Override
    protected void setFinishPendingTransition() {
        // Exit slides back out to the top, with no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.common_activity_anim_out_to_top);
    }

    public void startDownAnimation() {
        if (AppManifest.getInstance().queryService(IApplicationProxy.class).isMainActivityDestroy()) {
            quitActivity();
        }
        // The x type 0 is Animation.ABSOLUTE and the y type 2 is RELATIVE_TO_PARENT, so the
        // container moves from one parent height above to its place over 500ms, and its end starts
        // the shake.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 2, -1.0f, 2, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                FullScreenLinkActivity.this.startShakingAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.picContainer.startAnimation(translateAnimation);
    }

    public void startShakingAnimation() {
        int width = this.picContainer.getWidth();
        int height = this.picContainer.getHeight();
        float pivotX = width * 0.5f;
        float pivotY = height * 0.5f;
        // The pivot is the container's centre; rotating 0 to 3 degrees with one REVERSE repeat
        // (mode 2) tilts out and back to 0, 400ms in all.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 3.0f, pivotX, pivotY);
        rotateAnimation.setDuration(200L);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setRepeatMode(2);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.picContainer.startAnimation(rotateAnimation);
    }
}
