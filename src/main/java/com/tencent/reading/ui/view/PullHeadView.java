/*
 * Pull-to-refresh header whose measured height is set directly by setHeaderHeight and whose single
 * inflated child is pinned to its bottom edge, so growing the height uncovers the content from
 * below. An integer updatingStatus drives the flow: 0 while the user drags, 1 once the open
 * animation starts, 2 while refreshing and 3 after a reset is requested. Open and close motions
 * run through HeightAnimator ticks that feed eased heights back into setHeaderHeight. Layout, the
 * animation view and the static pull thresholds are set up lazily by ensureInit on the first call
 * that needs them, and PullRefreshManager supplies the texts, colors and images and decides the
 * animation type.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.module.fullscreensurprise.Scene;
import com.tencent.reading.module.home.main.skin.ISkinHolder;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimeStore;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class PullHeadView extends ViewGroup implements PullRefreshGifView.GifFinishListener {
    /**
     * Cubic ease-out: with t = input - 1 it returns t³ + 1, so 0 maps to 0, 1 to 1 and 0.5 to 1 -
     * 0.125 = 0.875, moving fast at first and slowing near the end.
     */
    public static final Interpolator easeOutCubic = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float t = input - 1.0f;
            return (t * t * t) + 1.0f;
        }
    };
    /**
     * These heights are static, so every PullHeadView shares them; each instance's ensureInit
     * reloads them from dimension resources. maxPullHeight caps setHeaderHeight, and refreshHeight
     * is both the release threshold while dragging and the height the open animation settles at.
     */
    public static int maxPullHeight;
    public static int defaultRefreshHeight;
    public static int refreshHeight;
    private LinearLayout headerContainer;
    public AbsPullHeaderAnimationView animationView;
    private TextView statusText;
    private ImageView bgImageView;
    private HeightAnimator closeTimer;
    private Context context;
    /**
     * Start height and travel of the running HeightAnimator; each tick sets initHeight - distance
     * × eased fraction.
     */
    public int initHeight;
    private String refreshingText;
    private HeightAnimator openTimer;
    /**
     * 0 dragging, 1 open animation started, 2 refreshing, 3 closing after a reset; setHeaderHeight
     * moves 1 to 2 on its next call and returns to 0 when the height reaches 0 or a nonzero
     * targetHeight.
     */
    private int updatingStatus;
    public int currentHeight;
    private String channelId;
    /**
     * Reported to the animation view as its pull state through the callback set in
     * initAnimationView; -1 until setCustomizeTag is called.
     */
    public int customizeTag;
    public int distance;
    private boolean initialized;
    private String pullingText;
    private String releaseText;
    /**
     * Height the close animation shrinks to; 0 closes fully, and a nonzero value also ends the
     * updating cycle when reached.
     */
    private int targetHeight;
    private int textColor;
    private HeaderCloseListener headerCloseListener;
    private boolean transparentBg;
    private int normalBgColor;
    /**
     * Records which side of refreshHeight the last drag height was on, so the status text changes
     * only when the threshold is crossed.
     */
    private boolean releaseState;
    private String lastTimeKey;
    /**
     * Last PullRefreshManager update count seen by updateHeaderState; a change triggers
     * reloadAnimation.
     */
    private int lastNightMode;
    private String timeTag;
    private int resetDuration;
    /**
     * -1 means no reset is pending; resetState stores nextState here, and the close animation's
     * onFinish clears it and calls stateListener.reload().
     */
    public int pendingState;
    public Reloadable stateListener;
    public LayerDismissListener noInterestCallback;
    public boolean isChannelPage;
    /**
     * closeAfterRefresh marks a close that follows a refresh; when that close finishes it becomes
     * pendingFullScreenPic, which is consumed once the header height is 0.
     */
    public boolean pendingFullScreenPic;
    public boolean closeAfterRefresh;
    /**
     * 0 rotation radar, 1 GIF, 2 Lottie, matching the classes built in initAnimationView; every
     * constructor starts it at 2.
     */
    public int animationType;
    /**
     * Set by startOpenAnimation; the full-screen picture check after a refresh runs only when this
     * and isChannelPage are both true.
     */
    public boolean triggeredByUser;
    protected ActivityStack themeHelper;
    public boolean skinDirty;

    public PullHeadView(Context context) {
        super(context);
        this.customizeTag = -1;
        this.pendingState = -1;
        this.animationType = 2;
        init(context);
    }

    public PullHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.customizeTag = -1;
        this.pendingState = -1;
        this.animationType = 2;
        init(context);
    }

    public PullHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.customizeTag = -1;
        this.pendingState = -1;
        this.animationType = 2;
        init(context);
    }

    /**
     * Only caches the context and colors; inflation waits for ensureInit.
     */
    private void init(Context context) {
        this.context = context;
        this.themeHelper = ActivityStack.getInstance();
        this.normalBgColor = this.context.getResources().getColor(R.color.bg_global);
        this.textColor = this.context.getResources().getColor(R.color.title_text_color);
    }

    private void applyThemeColors() {
        this.statusText.setTextColor(this.textColor);
        this.animationView.applyTheme();
    }

    /**
     * Only the GIF header closes through this path. When an image exists for this result the close
     * starts on the next main-loop pass; otherwise it starts at once.
     */
    public void closeAfterGif(final boolean isSucceed) {
        // Does nothing unless the current animation view is the GIF one.
        if (this.animationView instanceof PullHeaderGif) {
            PullHeaderGif gif = (PullHeaderGif) this.animationView;
            if (gif.getFlagFor(isSucceed)) {
                // The posted runnable plays the success or failure GIF with this view as its
                // finish listener and starts closing in the same pass.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((PullHeaderGif) PullHeadView.this.animationView).startGif(isSucceed, PullHeadView.this);
                        PullHeadView.this.startCloseAnimation();
                    }
                }, 0L);
            } else {
                startCloseAnimation();
            }
        }
    }

    private void resetHeaderView(int animationType, boolean needRemoveView) {
        initAnimationView(animationType, needRemoveView, null);
    }

    /**
     * The status text is shown only when PullRefreshManager's state is valid and all three texts
     * are non-empty; only then are the pulling, release and refreshing strings replaced, otherwise
     * the old strings stay and the view is GONE (8).
     */
    private void updateTipVisibility() {
        int visibility = 8;
        if (PullRefreshManager.getInstance().isStateValid()) {
            String pullText = PullRefreshManager.getInstance().getPullText();
            String releaseText = PullRefreshManager.getInstance().getReleaseText();
            String updatingText = PullRefreshManager.getInstance().getUpdatingText();
            if (!TextUtils.isEmpty(pullText) && !TextUtils.isEmpty(releaseText) && !TextUtils.isEmpty(updatingText)) {
                this.pullingText = pullText;
                this.releaseText = releaseText;
                this.refreshingText = updatingText;
                visibility = 0;
            }
        }
        this.statusText.setVisibility(visibility);
    }

    /**
     * Runs once per instance: reads the refresh and max heights into the shared static fields,
     * which also discards any extra height added by setExtraUpdateHeight, then inflates the views
     * and initializes the animation data.
     */
    private void ensureInit() {
        if (!this.initialized) {
            // The flag is set before initViews runs, so the ensureInit calls nested inside
            // refreshAll and updateHeaderState return at once instead of recursing.
            this.initialized = true;
            refreshHeight = getResources().getDimensionPixelOffset(R.dimen.pull_refresh_height);
            defaultRefreshHeight = refreshHeight;
            maxPullHeight = getResources().getDimensionPixelOffset(R.dimen.pull_refresh_max_height);
            initViews();
            initHeaderData();
        }
    }

    private void initHeaderData() {
        if (this.animationView != null) {
            this.animationView.initData();
        }
    }

    private void initViews() {
        // Inflating with attachToRoot true makes the layout's root a child of this view;
        // getChildView, onMeasure and onLayout expect it to be the only child.
        LayoutInflater.from(this.context).inflate(R.layout.fresh_header_bg, this, true);
        this.statusText = (TextView) findViewById(R.id.fresh_status);
        this.headerContainer = (LinearLayout) findViewById(R.id.fresh_header_bg);
        this.bgImageView = (ImageView) findViewById(R.id.pull_refresh_bg_img);
        // Builds a first animation view without removing anything; refreshAll then picks the type
        // from PullRefreshManager and rebuilds the view if that type differs.
        resetHeaderView(this.animationType, false);
        refreshAll();
        applyThemeColors();
        this.statusText.setTextColor(this.textColor);
    }

    private void resetToPullState() {
        if (this.animationType == 0 || this.animationType == 1 || this.animationType == 2) {
            if (this.animationView != null) {
                this.animationView.cancel();
                this.animationView.reset();
            }
        }
        this.statusText.setText(this.pullingText);
    }

    private void updateLastTime() {
        getLastTimeLable();
    }

    /**
     * Prefers the per-channel time from ChannelRefreshTimeStore, then the time saveRefreshTime
     * stored under timeTag, each formatted into the last_update string; with neither it returns a
     * fixed literal. A missing timeTag entry reads as 0.
     */
    private String getLastTimeLable() {
        if (!StringUtils2.isEmpty((CharSequence) this.channelId)) {
            long lastRefreshTime = ChannelRefreshTimeStore.getLastRefreshTime(this.channelId, this.lastTimeKey);
            return this.context.getString(R.string.last_update, StringUtils2.formatTimeAgoShort(lastRefreshTime));
        }
        if (this.timeTag != null) {
            SharedPreferences settings = this.context.getSharedPreferences("pull_list_update_time", 0);
            long lastTime = settings.getLong(this.timeTag, 0L);
            return this.context.getString(R.string.last_update, StringUtils2.formatTimeAgoShort(lastTime));
        }
        return "最后更新：刚刚";
    }

    private void showRefreshState() {
        if (this.animationType == 0 || this.animationType == 1 || this.animationType == 2) {
            if (this.animationView != null) {
                this.animationView.startShowRefreshState();
            }
        }
        this.statusText.setText(this.refreshingText);
    }

    private void showPullingText() {
        this.statusText.setText(this.pullingText);
    }

    private void showReleaseText() {
        this.statusText.setText(this.releaseText);
    }

    /**
     * Type 2 (Lottie) is used unless no Lottie animation exists and the begin image is ready,
     * which selects 1 (GIF); type 0 is never chosen here. A type change rebuilds the animation
     * view, while the same type with a changed update count only reloads resources.
     */
    private void updateHeaderState() {
        ensureInit();
        boolean hasLottieAnimation = PullRefreshManager.getInstance().hasLottieAnimation();
        int state = 2;
        if (!hasLottieAnimation && PullRefreshManager.getInstance().isBeginImageReady()) {
            state = 1;
        }
        if (state != this.animationType) {
            this.animationType = state;
            resetHeaderView(state, true);
        } else if (this.lastNightMode != PullRefreshManager.getInstance().getUpdateCount()) {
            this.lastNightMode = PullRefreshManager.getInstance().getUpdateCount();
            reloadAnimation();
        }
    }

    private void reloadAnimation() {
        if (this.animationView != null) {
            this.animationView.reloadResource();
        }
    }

    /**
     * Transparent mode overrides everything. Otherwise a valid manager state supplies the
     * background color, falling back to the default when the string is empty or Color.parseColor
     * rejects it, and shows the background image only if a bitmap exists; an invalid state uses
     * the default color and hides the image.
     */
    private void updateBackground() {
        int visibility;
        if (this.transparentBg) {
            int color = Color.parseColor("#00000000");
            setBackgroundColor(color);
            this.bgImageView.setVisibility(View.GONE);
            return;
        }
        if (PullRefreshManager.getInstance().isStateValid()) {
            String bgColor = PullRefreshManager.getInstance().getBackgroundColor();
            if (!TextUtils.isEmpty(bgColor)) {
                try {
                    int color2 = Color.parseColor(bgColor);
                    setBackgroundColor(color2);
                } catch (Exception e) {
                    e.printStackTrace();
                    setBackgroundColor(this.normalBgColor);
                }
            } else {
                setBackgroundColor(this.normalBgColor);
            }
            Bitmap bgBitmap = PullRefreshManager.getInstance().getBackgroundBitmap();
            if (bgBitmap != null) {
                this.bgImageView.setImageBitmap(bgBitmap);
                visibility = 0;
            } else {
                visibility = 8;
            }
            this.bgImageView.setVisibility(visibility);
            return;
        }
        setBackgroundColor(this.normalBgColor);
        this.bgImageView.setVisibility(View.GONE);
    }

    public HeaderCloseListener getOnHeaderCloseListener() {
        return this.headerCloseListener;
    }

    public int getResetDuration() {
        return this.resetDuration;
    }

    public int getTargetHeight() {
        return this.targetHeight;
    }

    /**
     * Aligns the child's bottom with this view's bottom: with a 60 px header and a 200 px child,
     * the child spans -140 to 60 and only its lower part lies inside the header.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = getChildView();
        if (view == null) {
            return;
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int theHeight = getMeasuredHeight();
        view.layout(0, theHeight - height, width, theHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (this.currentHeight < 0) {
            this.currentHeight = 0;
        }
        setMeasuredDimension(width, this.currentHeight);
        View view = getChildView();
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setChannelId(String id) {
        this.channelId = id;
    }

    public void setCustomizeTag(int customizeTag) {
        this.customizeTag = customizeTag;
    }

    /**
     * Adds to the shared static refreshHeight, so repeated calls accumulate: with a 100 px
     * default, two calls with 30 give 160 until resetExtraHeight restores the default.
     */
    public void setExtraUpdateHeight(int height) {
        refreshHeight += height;
        if (this.animationView != null) {
            this.animationView.setExtraHeight(height);
        }
        initHeaderData();
    }

    public void setHeaderHeight(int height) {
        ensureInit();
        // Setting the already settled target height again does no state work; only updateLastTime
        // runs.
        if (this.currentHeight == height && height == this.targetHeight) {
            updateLastTime();
            return;
        }
        // Heights above maxPullHeight are dropped entirely, leaving currentHeight, the text and
        // the status unchanged.
        if (height > maxPullHeight) {
            LogUploader.logDebug("PullHeadView", "height > mMaxPullHeight --- height: " + height + " --- mMaxPullHeight: " + maxPullHeight);
            return;
        }
        this.currentHeight = height;
        if (this.updatingStatus == 0) {
            if (this.animationType == 0 || this.animationType == 1 || this.animationType == 2) {
                if (this.animationView != null) {
                    this.animationView.setHeaderHeight(height);
                }
            }
            // With refreshHeight 100, dragging to 120 shows the release text and sets
            // releaseState; going back to 90 restores the pulling text, one switch per crossing.
            if (height < refreshHeight && this.releaseState) {
                showPullingText();
                this.releaseState = false;
            } else if (height >= refreshHeight && !this.releaseState) {
                showReleaseText();
                this.releaseState = true;
            }
        } else if (this.updatingStatus == 1) {
            this.updatingStatus = 2;
            showRefreshState();
        }
        if (this.updatingStatus == 2) {
            if (this.animationView != null) {
                this.animationView.setRefreshing(true);
                this.animationView.setHeaderHeight(height);
            }
        }
        requestLayout();
        // Reaching 0 or a nonzero targetHeight ends the cycle, so the next drag starts again from
        // the pulling state.
        if (height == 0) {
            this.updatingStatus = 0;
            this.releaseState = false;
            resetToPullState();
        }
        if (this.targetHeight != 0 && height == this.targetHeight) {
            this.updatingStatus = 0;
            this.releaseState = false;
            resetToPullState();
        }
    }

    public void setIsChannelPage(boolean isChannelPage) {
        this.isChannelPage = isChannelPage;
    }

    public void setNoInterestCallback(LayerDismissListener patchManager) {
        this.noInterestCallback = patchManager;
    }

    public void setOnHeaderCloseListener(HeaderCloseListener listener) {
        this.headerCloseListener = listener;
    }

    public void setRefreshingText(String text) {
        this.refreshingText = text;
    }

    public void setStateListener(Reloadable reloadable) {
        this.stateListener = reloadable;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }

    public void setTranspantBg() {
        this.transparentBg = true;
    }

    public PullHeadView setTimeKey(String controllerKey) {
        this.lastTimeKey = controllerKey;
        return this;
    }

    /**
     * Writes the current time under timeTag in the same preferences file getLastTimeLable reads; a
     * null or empty timeTag skips the write.
     */
    public void saveRefreshTime() {
        if (this.timeTag != null && this.timeTag.length() > 0) {
            long now = System.currentTimeMillis();
            SharedPreferences settings = this.context.getSharedPreferences("pull_list_update_time", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong(this.timeTag, now);
            ConfigPrefs.commitEditor(editor);
        }
    }

    /**
     * Returns null whenever the child count is not exactly one, so onMeasure and onLayout then
     * leave children alone.
     */
    private View getChildView() {
        if (getChildCount() != 1) {
            return null;
        }
        return getChildAt(0);
    }

    @Override
    public void onGifFinished() {
        startCloseAnimation();
    }

    /**
     * Stores nextState for the close animation's onFinish. While refreshing it sets
     * closeAfterRefresh, moves to status 3 and closes through closeAfterGif for the GIF type or
     * after 200 ms otherwise; in any other status it closes at once without setting
     * closeAfterRefresh.
     */
    public void resetState(int nextState, boolean isSucceed) {
        LogUploader.logDebug("PullHeadView", "pullHeadView reset --- : mUpdatingStatus: " + this.updatingStatus + " --- nextState: " + nextState);
        ensureInit();
        this.pendingState = nextState;
        if (this.updatingStatus == 2) {
            this.closeAfterRefresh = true;
            this.updatingStatus = 3;
            if (this.animationType == 1) {
                closeAfterGif(isSucceed);
            } else {
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PullHeadView.this.startCloseAnimation();
                    }
                }, 200L);
            }
        } else {
            startCloseAnimation();
        }
    }

    /**
     * The handler acts only when an external skin is active: it rebuilds the animation view with
     * the current type, passing itself along, and then sets skinDirty.
     */
    private CustomAttr.CustomAttrHandler createSkinAttr(final String id) {
        return new CustomAttr.CustomAttrHandler(id) {
            @Override
            protected void apply(View view) {
                if (!AppManifest.getInstance().queryService(ISkinHolder.class).isExternalSkin()) {
                    return;
                }
                LogUploader.logDebug("D_Skin", "CustomAttr.IApply.apply: " + id);
                PullHeadView.this.initAnimationView(PullHeadView.this.animationType, true, this);
                PullHeadView.this.skinDirty = true;
            }
        };
    }

    public void initAnimationView(int animationType, boolean needRemoveView, CustomAttr.CustomAttrHandler handler) {
        this.skinDirty = false;
        if (getContext() instanceof DynamicSkinContainer) {
            LogUploader.logDebug("D_Skin", "dynamicAddView in PullHeadView: " + handler);
            List<CustomAttrRef> skinAttrs = new ArrayList<>();
            // Each call registers a new skin attribute whose id includes the current time in
            // milliseconds.
            skinAttrs.add(new CustomAttrRef("custom", createSkinAttr("PullHeadView_" + System.currentTimeMillis())));
            ((DynamicSkinContainer) getContext()).dynamicAddView(this, skinAttrs);
        }
        // Within this class only the skin handler's apply sets skinDirty; if it ran during
        // dynamicAddView, that nested call already built the animation view and this call skips
        // building a second one.
        if (!this.skinDirty) {
            if (needRemoveView && this.animationView != null) {
                this.headerContainer.removeView(this.animationView);
            }
            if (animationType == 0) {
                this.animationView = new RotationRadar(this.context);
            } else if (animationType == 1) {
                this.animationView = new PullHeaderGif(this.context);
            } else {
                this.animationView = new PullHeaderLottie(this.context);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            this.animationView.initView(params, handler);
            // Index 0 places the animation before any other children of headerContainer.
            this.headerContainer.addView(this.animationView, 0);
            // The callback reads the live currentHeight and customizeTag each time, so the
            // animation always sees the current values.
            this.animationView.setPullHeadViewCallback(new AbsPullHeaderAnimationView.PullHeadViewCallback() {
                @Override
                public int getPullDistance() {
                    return PullHeadView.this.currentHeight;
                }

                @Override
                public int getPullState() {
                    return PullHeadView.this.customizeTag;
                }
            });
            LogUploader.logDebug("D_Skin", "initHeaderAnimationView end in PullHeadView: ");
        }
    }

    public void startOpenAnimation(boolean isUserAction) {
        this.triggeredByUser = isUserAction;
        ensureInit();
        this.updatingStatus = 1;
        this.initHeight = this.currentHeight;
        // Animates toward refreshHeight: from 150 with refreshHeight 100 the distance is 50 and it
        // settles at 100. Below the threshold the distance becomes the whole height, so from 60 it
        // slides to 0.
        this.distance = this.initHeight - refreshHeight;
        if (this.distance < 0) {
            this.distance = this.initHeight;
        }
        long duration = Math.min(this.distance * 3, 250);
        // Both animators write heights through setHeaderHeight, so a running close is cancelled
        // before the open starts.
        if (this.closeTimer != null) {
            this.closeTimer.cancel();
        }
        this.openTimer = new HeightAnimator(duration, false);
        this.openTimer.startTimer();
    }

    public boolean isReadyToRefresh() {
        return this.currentHeight - refreshHeight >= 0;
    }

    public void refreshAll() {
        ensureInit();
        updateHeaderState();
        updateBackground();
        updateTipVisibility();
    }

    /**
     * Same flow as resetState, except the non-GIF close is posted with no delay instead of after
     * 200 ms, and nothing is logged.
     */
    public void resetStateImmediately(int nextState, boolean isGifSucceed) {
        ensureInit();
        this.pendingState = nextState;
        if (this.updatingStatus == 2) {
            this.closeAfterRefresh = true;
            this.updatingStatus = 3;
            if (this.animationType == 1) {
                closeAfterGif(isGifSucceed);
            } else {
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PullHeadView.this.startCloseAnimation();
                    }
                }, 0L);
            }
        } else {
            startCloseAnimation();
        }
    }

    /**
     * Fills the header to refreshHeight at once; from status 0 this shows the release text,
     * because refreshHeight itself counts as past the threshold.
     */
    public void reloadAndShowRefresh() {
        ensureInit();
        refreshAll();
        updateLastTime();
        setHeaderHeight(refreshHeight);
    }

    /**
     * Shrinks from the current height to targetHeight. resetDuration, exposed by getResetDuration,
     * is min(distance × 4, 250): a 40 px close gives 160 and a 100 px close caps at 250. Both
     * timers are cancelled first so only the new animator drives the height.
     */
    public void startCloseAnimation() {
        ensureInit();
        if (this.animationType == 1 && (this.animationView instanceof PullHeaderGif)) {
            ((PullHeaderGif) this.animationView).stopGif();
        }
        this.initHeight = this.currentHeight;
        this.distance = this.initHeight - this.targetHeight;
        long duration = Math.min(this.distance * 4, 250);
        if (this.openTimer != null) {
            this.openTimer.cancel();
        }
        if (this.closeTimer != null) {
            this.closeTimer.cancel();
        }
        this.resetDuration = (int) duration;
        this.closeTimer = new HeightAnimator(duration, true);
        this.closeTimer.startTimer();
        LogUploader.logDebug("PullHeadView", "PullHeadView close --- : mInitHeight: " + this.initHeight + " --- mHeight: " + this.currentHeight + " --- mDistance: " + this.distance);
    }

    /**
     * Restores the shared threshold for every instance and clears the animation view's extra
     * height.
     */
    public void resetExtraHeight() {
        refreshHeight = defaultRefreshHeight;
        if (this.animationView != null) {
            this.animationView.setExtraHeight(0);
        }
        initHeaderData();
    }

    public void cancelCloseTimer() {
        if (this.closeTimer != null) {
            this.closeTimer.cancel();
            this.closeTimer = null;
        }
    }

    /**
     * Resumes only while refreshing with a Lottie view that has stopped; at any other time it
     * changes nothing.
     */
    public void resumeLottie() {
        if (this.animationType == 2 && this.updatingStatus == 2 && (this.animationView instanceof PullHeaderLottie) && !((PullHeaderLottie) this.animationView).isAnimating()) {
            ((PullHeaderLottie) this.animationView).resumeAnimation();
        }
    }

    /**
     * Ticks every 15 ms to drive the open and close motions; notifyOnFinish true marks the close
     * animator, whose finish runs the pending reset actions.
     */
    private class HeightAnimator extends CountDownTimer {
        private final boolean notifyOnFinish;
        private final float timeScale;
        private long startTime;

        public HeightAnimator(long duration, boolean notifyOnFinish) {
            // Always runs for a fixed 250 ms with a matching time scale.
            super(250L, 15L);
            this.notifyOnFinish = notifyOnFinish;
            // 0.004 is 1/250, turning elapsed milliseconds into a 0–1 fraction of the 250 ms run.
            this.timeScale = 0.004f;
        }

        @Override
        public void onFinish() {
            // Only a close with a pending reset gets here: it clears pendingState first, asks the
            // listener to reload and turns closeAfterRefresh into pendingFullScreenPic.
            if (this.notifyOnFinish && PullHeadView.this.pendingState != -1) {
                PullHeadView.this.pendingState = -1;
                if (PullHeadView.this.stateListener != null) {
                    PullHeadView.this.stateListener.reload();
                }
                if (PullHeadView.this.closeAfterRefresh) {
                    PullHeadView.this.closeAfterRefresh = false;
                    PullHeadView.this.pendingFullScreenPic = true;
                }
                // getHeight is the laid-out height from before this finish's final
                // setHeaderHeight; the picture check runs only for a user-started refresh in a
                // channel page.
                if (PullHeadView.this.pendingFullScreenPic && PullHeadView.this.getHeight() == 0) {
                    PullHeadView.this.pendingFullScreenPic = false;
                    if (PullHeadView.this.isChannelPage && PullHeadView.this.triggeredByUser) {
                        FullScreenPicMgr.getInstance().checkAndShowIfNeed(PullHeadView.this.getContext(), new Scene(FullScreenPicMgr.SceneAction.NONE));
                    }
                }
            }
            // The last tick can stop short of the end, so the finish sets the exact end height
            // initHeight - distance.
            PullHeadView.this.setHeaderHeight(PullHeadView.this.initHeight - PullHeadView.this.distance);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 100 ms elapsed gives 0.4, eased to 0.784; with initHeight 150 and distance 50 the
            // height is 150 - 39.2 = 110.8, truncated to 110.
            float iterator = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime) * this.timeScale;
            float iterator2 = PullHeadView.easeOutCubic.getInterpolation(iterator);
            PullHeadView.this.setHeaderHeight((int) (PullHeadView.this.initHeight - (PullHeadView.this.distance * iterator2)));
            // The callback gets the negated distance covered so far, -39 for the tick above.
            if (PullHeadView.this.noInterestCallback != null) {
                PullHeadView.this.noInterestCallback.setAlpha(-(int) (PullHeadView.this.distance * iterator2));
            }
        }

        public void startTimer() {
            // The start time is taken before start() so every tick measures from this moment; each
            // start, open or close, then notifies the header close listener.
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            AppManifest.getInstance().queryService(IApplicationProxy.class).setMainActivityDestroy(false);
            start();
            if (PullHeadView.this.getOnHeaderCloseListener() != null) {
                PullHeadView.this.getOnHeaderCloseListener().onClose();
            }
        }
    }

    public interface HeaderCloseListener {
        void onClose();
    }
}
