/*
 * Implements one bottom-navigation tab as a RelativeLayout that shows an animated or static icon,
 * a text label and several badge views (dot, count, icon, envelope). createTab inflates the view
 * and binds a TabDisplayInfo through bindTabInfo and applyTabIcon, which choose between logged-in
 * and logged-out resources and between a Lottie composition, a composition loaded by path, or a
 * drawable. The iconState field holds which of these is showing, including the refresh-animation
 * and immerse states, and selection, refresh, immerse and restore methods read and rewrite it.
 * Red-dot data is turned into badges that are published through RedDotManager2 and reported as
 * element exposures. The child view fields are filled in onFinishInflate, so every other method
 * needs inflation to have finished first.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.framework.reddot.badge.RedDotManager;
import com.tencent.reading.framework.reddot.badge.RedDotManager2;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mainfacade.ISkinConfigManagerService;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.ui.AsyncViewInflater;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.LazyMessage;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

public class Tab extends RelativeLayout {
    /**
     * Icon sizes are read once from application resources when the class loads; setSelected
     * applies the selected or unselected one only under an external skin.
     */
    private static int unselectedSize = (int) AppGlobals.getApplication().getResources().getDimension(2131166369);
    private static int selectedSize = (int) AppGlobals.getApplication().getResources().getDimension(2131166370);
    private static int defaultSize = (int) AppGlobals.getApplication().getResources().getDimension(2131166368);
    /**
     * createTab picks one of these names by tab index, cycling every four tabs.
     */
    private static final String[] NAV_TAB_NAMES = {"nav_tab-1", "nav_tab-2", "nav-tab-3", "nav_tab-4"};

    private ImageView redDotImage;

    public TextView redDotCountText;

    public LottieAnimationView button;

    private KuaiBaoRedDotInfo redDotInfo;

    private AsyncImageBroderView redDotIcon;

    public TabDisplayInfo tabInfo;

    private AsyncImageView envelopeIcon;

    public boolean hasRedDot;

    /**
     * Position given to setTabInfo(int, TabDisplayInfo); this class only stores and returns it.
     */
    private int index;

    private TextView navTv;

    public boolean immerseRequestedByChannel;

    private boolean isExternalSkin;

    /**
     * True from a successful playRefreshAnimation until restoreTabIcon or applyImmerseState clears
     * it; getTabReminderStatus ranks it above every badge.
     */
    private boolean refreshAnimationPlaying;

    private volatile boolean showingBubbleTips;

    /**
     * Id of the pointer that went down on this tab, or -1 when no press is being tracked.
     */
    private int activePointerId = -1;

    /**
     * How the icon is currently shown: 0 external skin drawable, 1 fallback drawable, 2 composition,
     * 3 composition loaded from path, 4 refresh animation, 5 immerse state.
     */
    public int iconState = -1;

    /**
     * Lets playTabAnimation skip the Lottie replay on its very first call; every call clears it.
     */
    private boolean isFirstPlay = true;

    public Context context;

    /**
     * Snapshot of the badge or hint a tab shows, built by getTabReminderStatus for exposure
     * reports; type -1 and visible 0 mean nothing is shown.
     */
    public static class TabReminderStatus {
        public int type = -1;
        public CharSequence count = "0";
        public String word = "";
        public int visible;
    }

    public Tab(Context context) {
        super(context);
        this.context = context;
    }

    public Tab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public Tab(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    /**
     * Refreshes isExternalSkin from the skin service as a side effect and returns one of two
     * resource ids based on it.
     */
    private int getResId() {
        boolean zIsExternalSkin = ((ISkinConfigManagerService) AppManifest.getInstance().queryService(ISkinConfigManagerService.class)).isExternalSkin();
        this.isExternalSkin = zIsExternalSkin;
        return zIsExternalSkin ? 2131558999 : 2131558998;
    }

    /**
     * A null view is ignored and an empty url hides the icon. Otherwise each call records a
     * bonus-icon exposure, shows the view and loads the url, passing a bitmap decoded from an app
     * resource into the request.
     */
    public static void setEnvelopeIconStatic(String url, AsyncImageView asyncImageView, Context context) {
        if (asyncImageView == null) {
            return;
        }
        if (StringUtils2.isEmpty(url)) {
            asyncImageView.setVisibility(View.GONE);
        } else {
            MineBonusReporter.trackBonusIconExposure(context);
            asyncImageView.setVisibility(View.VISIBLE);
            asyncImageView.setUrl(ImageRequest.of(url, null, BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), 2131232182), -1).build());
        }
    }

    private void setTabName(String name) {
        this.navTv.setText(name);
    }

    /**
     * Parses a color string and returns defaultColor when the string is empty or fails to parse,
     * because the local stays at -1 in both cases.
     */
    private int parseColorOrDefault(String colorString, int defaultColor) {
        int color = -1;
        try {
            if (!TextUtils.isEmpty(colorString)) {
                color = Color.parseColor(colorString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color != -1 ? color : defaultColor;
    }

    /**
     * The index picks the inflation name modulo four, for example i=5 gives strArr[1], and
     * Math.max clamps negative remainders such as -1 % 4 to 0. Binding, then the unselected label
     * layout, must come after inflation, because both rely on the child views found in
     * onFinishInflate.
     */
    public static Tab createTab(Context context, View.OnClickListener onClickListener, int i, TabDisplayInfo tabDisplayInfo) {
        String[] strArr = NAV_TAB_NAMES;
        Tab tab = (Tab) AsyncViewInflater.getInstance().obtainView(context, R.layout.nav_tab_day, null, strArr[Math.max(0, i % strArr.length)], LayoutInflater.from(context));
        tab.setOnClickListener(onClickListener);
        tab.setTabInfo(i, tabDisplayInfo);
        tab.updateNavTextLayout(false);
        VideoReporter.setElementId(tab, "tab_button");
        return tab;
    }

    private void bindTabInfo(TabDisplayInfo tabDisplayInfo, OnCompositionLoadedListener listener, boolean immerse) {
        LottieComposition lottieComposition;
        StateListDrawable stateListDrawable = null;
        String displayNameExtra = null;
        String notLoginName = null;
        boolean tipsVisible = false;
        // A logged-out user sees the profile tab's not-login resources
        if ("profile".equals(tabDisplayInfo.id) && !UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            displayNameExtra = tabDisplayInfo.getDisplayNameExtra();
            LottieComposition lottieComposition2 = tabDisplayInfo.lottieNoLogin;
            stateListDrawable = tabDisplayInfo.notLoginStateListDrawable;
            tipsVisible = tabDisplayInfo.tipsVisibleNoLogin;
            notLoginName = tabDisplayInfo.notLoginName;
            lottieComposition = lottieComposition2;
        } else {
            lottieComposition = null;
        }
        // Each not-login value that is empty or null falls back to its normal counterpart
        // independently. If notLoginStateListDrawable is null, tipsVisible is also taken from the
        // normal info, even when a not-login composition was found.
        if (TextUtils.isEmpty(displayNameExtra)) {
            displayNameExtra = tabDisplayInfo.getDisplayName();
        }
        if (lottieComposition == null) {
            lottieComposition = tabDisplayInfo.lottie;
        }
        if (stateListDrawable == null) {
            stateListDrawable = tabDisplayInfo.stateListDrawable;
            tipsVisible = tabDisplayInfo.tipsVisible;
        }
        // displayNameExtra travels as lottiePath and tipsVisible as loadFromPath.
        applyTabIcon(displayNameExtra, stateListDrawable, lottieComposition, TextUtils.isEmpty(notLoginName) ? tabDisplayInfo.name : notLoginName, listener, tipsVisible, immerse);
    }

    /**
     * Sets iconState to 0 for an external-skin drawable, 2 for an applied composition, 3 for a
     * path load and 1 for the fallback drawable; the immerse branch returns before the label and
     * colors are touched.
     */
    private void applyTabIcon(String lottiePath, Drawable drawable, LottieComposition lottieComposition, String name, OnCompositionLoadedListener listener, boolean loadFromPath, boolean immerse) {
        if (this.button == null) {
            return;
        }
        if (immerse && canShowImmerse()) {
            showImmerse(true);
            return;
        }
        boolean applied;
        // Under an external skin the drawable is always used and the composition is ignored.
        if (!this.isExternalSkin) {
            if (lottieComposition != null) {
                try {
                    this.button.setComposition(lottieComposition);
                    if (listener != null) {
                        listener.onCompositionLoaded(lottieComposition);
                    }
                    this.iconState = 2;
                    applied = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    applied = false;
                }
            } else {
                applied = false;
            }
        } else {
            this.button.setImageDrawable(drawable);
            this.iconState = 0;
            applied = true;
        }
        // A composition that is null or throws in setComposition falls back to a path load when
        // one is allowed, otherwise to the drawable.
        if (!applied) {
            if (!TextUtils.isEmpty(lottiePath) && loadFromPath) {
                loadLottieFromPath(lottiePath, listener);
                // iconState is set to 3 at once, although a cache miss only applies the
                // composition later.
                this.iconState = 3;
            } else {
                this.button.setImageDrawable(drawable);
                this.iconState = 1;
            }
        }
        this.navTv.setText(name);
        // The selected state takes its color from pendantTextNoLogin and every other state from
        // pendantText, each with its own hex default when unparseable.
        int normalColor = parseColorOrDefault(this.tabInfo.pendantText, Color.parseColor("#ff888896"));
        int[] colors = {parseColorOrDefault(this.tabInfo.pendantTextNoLogin, Color.parseColor("#ffe61717")), normalColor};
        // States are matched in order, so the empty set must come last to act as the catch-all for
        // unselected.
        int[][] states = {{android.R.attr.state_selected}, new int[0]};
        this.navTv.setTextColor(new ColorStateList(states, colors));
    }

    /**
     * A cached composition is applied and reported synchronously; otherwise it is loaded on an io
     * thread and applied on the main thread, and a null result is ignored. The listener is
     * therefore called either before this method returns or later.
     */
    private void loadLottieFromPath(String path, final OnCompositionLoadedListener listener) {
        final LottieComposition composition = LottieCompositionCache.INSTANCE.getComposition(path);
        if (composition != null) {
            this.button.setComposition(composition);
            if (listener != null) {
                listener.onCompositionLoaded(composition);
                return;
            }
            return;
        }
        try {
            LottieCompositionCache.INSTANCE.loadComposition(path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object result) throws Exception {
                    onLoaded((Pair<String, LottieComposition>) result);
                }

                public void onLoaded(Pair<String, LottieComposition> pair) throws Exception {
                    if (pair != null) {
                        Tab.this.button.setComposition(pair.getSecond());
                        if (listener != null) {
                            listener.onCompositionLoaded(pair.getSecond());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses event coordinates relative to this view and requires them strictly inside its measured
     * size, so a touch at x=0 or x=width does not count.
     */
    private boolean isTouchInside(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        return x > 0.0f && x < ((float) view.getMeasuredWidth()) && y > 0.0f && y < ((float) view.getMeasuredHeight());
    }

    /**
     * Shows only the plain dot: clears any published count badge (kind 2) for this tab, publishes
     * the dot as kind 1 and reports the exposure; invalid info changes nothing.
     */
    private void showRedDot(KuaiBaoRedDotInfo kuaiBaoRedDotInfo) {
        if (RedDotManager.isValidForResource(kuaiBaoRedDotInfo, getTabId())) {
            this.hasRedDot = true;
            this.redDotImage.setVisibility(View.VISIBLE);
            this.redDotCountText.setText("");
            this.redDotCountText.setVisibility(View.GONE);
            this.redDotIcon.setVisibility(View.GONE);
            RedDotManager2.INSTANCE.clearRedDot(2, 2, getTabId(), null, false);
            RedDotManager2.INSTANCE.publishRedDot(2, 1, getTabId(), kuaiBaoRedDotInfo);
            reportTabExposure();
        }
    }

    /**
     * Count form of showRedDot: clears the dot kind 1 and publishes kind 2. Counts above 99 show
     * as "99+", e.g. 150 gives "99+" and 7 gives "7".
     */
    private void showRedDotCount(KuaiBaoRedDotInfo kuaiBaoRedDotInfo) {
        if (RedDotManager.isValidForResource(kuaiBaoRedDotInfo, getTabId())) {
            this.hasRedDot = true;
            this.redDotImage.setVisibility(View.GONE);
            this.redDotIcon.setVisibility(View.GONE);
            RedDotManager2.INSTANCE.clearRedDot(2, 1, getTabId(), null, false);
            this.redDotCountText.setVisibility(View.VISIBLE);
            int i = kuaiBaoRedDotInfo.stRedBase.iCount;
            String strValueOf = i > 99 ? "99+" : String.valueOf(i);
            this.redDotCountText.setText(strValueOf);
            // Width and height are only known once layout has run, so the offset is applied in a
            // one-shot pre-draw listener. The text is shifted a quarter of its size right and up,
            // for example 40x24 moves by +10 and -6, except on special tab types.
            this.redDotCountText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Tab.this.redDotCountText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (Tab.this.redDotCountText.getVisibility() == View.VISIBLE && !TabDisplayInfo.isSpecialType(Tab.this.tabInfo)) {
                        Tab.this.redDotCountText.setTranslationX(Tab.this.redDotCountText.getWidth() / 4.0f);
                        Tab.this.redDotCountText.setTranslationY(-Tab.this.redDotCountText.getHeight() / 4.0f);
                    }
                    return true;
                }
            });
            RedDotManager2.INSTANCE.publishRedDot(2, 2, getTabId(), kuaiBaoRedDotInfo);
            reportTabExposure();
        }
    }

    private void updateSelectedStyle(boolean selected) {
    }

    /**
     * Immerse is blocked for tab types 1 and 2; a tab without info reports type 0 and so allows
     * it.
     */
    private boolean canShowImmerse() {
        int tabOverlap = getTabOverlap();
        return (tabOverlap == 1 || tabOverlap == 2) ? false : true;
    }

    private void reportTabExposure() {
        TabReminderStatus tabReminderStatus = getTabReminderStatus();
        ElementExposureReporter.create().setArea("bottom").setElementInfo(ElementInfoFactory.tabElement(getTabId(), "")).addParam("refresh_guide", tabReminderStatus.visible).addParam("style", tabReminderStatus.type).addParam("num", tabReminderStatus.count).addParam("word", tabReminderStatus.word).send();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int i = action & 255;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3 && i != 6) {
                        return super.onTouchEvent(motionEvent);
                    }
                } else {
                    return true;
                }
            }
            // The pointer index lives in bits 8 to 15 of the action, for example action 0x0106 is
            // pointer-up for index 1. A pointer other than the tracked one is passed to the
            // default dispatch.
            if (motionEvent.getPointerId((action & 65280) >> 8) != this.activePointerId) {
                return super.dispatchTouchEvent(motionEvent);
            }
            // Clearing the id first means a later event for the same pointer does not click a
            // second time.
            this.activePointerId = -1;
            if (isTouchInside(this, motionEvent)) {
                performClick();
            }
            return super.onTouchEvent(motionEvent);
        }
        this.activePointerId = motionEvent.getPointerId(0);
        return true;
    }

    public LottieAnimationView getButton() {
        return this.button;
    }

    public int getIndex() {
        return this.index;
    }

    public TextView getNavTv() {
        return this.navTv;
    }

    /**
     * Returns the tab info's priority field, or 0 when no info is bound.
     */
    public int getOverlap2MarginBottom() {
        TabDisplayInfo tabDisplayInfo = this.tabInfo;
        if (tabDisplayInfo != null) {
            return tabDisplayInfo.priority;
        }
        return 0;
    }

    public AsyncImageBroderView getRedDotIconTip() {
        return this.redDotIcon;
    }

    public KuaiBaoRedDotInfo getRedDotInfo() {
        return this.redDotInfo;
    }

    public String getTabId() {
        TabDisplayInfo tabDisplayInfo = this.tabInfo;
        return tabDisplayInfo != null ? tabDisplayInfo.id : "";
    }

    public TabDisplayInfo getTabInfo() {
        return this.tabInfo;
    }

    public int getTabOverlap() {
        TabDisplayInfo tabDisplayInfo = this.tabInfo;
        if (tabDisplayInfo != null) {
            return tabDisplayInfo.type;
        }
        return 0;
    }

    /**
     * Picks the single most prominent hint in priority order: refresh animation (0), count badge
     * (1), dot (2), then for bubble tips a valid red dot with text (4), text only (3) or url only
     * (5). visible becomes 1 whenever a type was chosen.
     */
    public TabReminderStatus getTabReminderStatus() {
        TabReminderStatus tabReminderStatus = new TabReminderStatus();
        if (this.refreshAnimationPlaying) {
            tabReminderStatus.type = 0;
        } else if (isCountVisible()) {
            tabReminderStatus.type = 1;
            tabReminderStatus.count = this.redDotCountText.getText();
        } else if (isRedDotVisible()) {
            tabReminderStatus.type = 2;
        } else if (this.showingBubbleTips) {
            if (RedDotManager.isValidRedDot(redDotInfo != null ? redDotInfo.stRedBase : null)) {
                tabReminderStatus.type = 4;
                tabReminderStatus.word = RedDotManager.getDescribe(this.redDotInfo);
            } else if (RedDotManager.isDescribeOnly(this.redDotInfo)) {
                tabReminderStatus.type = 3;
                tabReminderStatus.word = RedDotManager.getDescribe(this.redDotInfo);
            } else if (RedDotManager.hasUrlOnly(this.redDotInfo)) {
                tabReminderStatus.type = 5;
            }
        }
        if (tabReminderStatus.type != -1) {
            tabReminderStatus.visible = 1;
        }
        return tabReminderStatus;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.button = (LottieAnimationView) findViewById(R.id.button);
        this.button.setImageAssetsFolder("lottie/tab/images");
        this.navTv = (TextView) findViewById(R.id.navTv);
        this.redDotImage = (ImageView) findViewById(R.id.img_red_dot);
        this.redDotCountText = (TextView) findViewById(R.id.text_red_dot);
        this.redDotIcon = (AsyncImageBroderView) findViewById(R.id.icon_red_dot);
        this.envelopeIcon = (AsyncImageView) findViewById(R.id.envelopeIcon);
    }

    public void setEnvelopeIcon(String url) {
        setEnvelopeIconStatic(url, this.envelopeIcon, this.context);
    }

    public void setImmerseRequestedByChannel(boolean requested) {
        this.immerseRequestedByChannel = requested;
    }

    /**
     * Stores the info read by getTabReminderStatus's bubble branch; an exposure is sent only when
     * tips start showing.
     */
    public void setIsShowingBubbleTips(KuaiBaoRedDotInfo kuaiBaoRedDotInfo, boolean showing) {
        this.redDotInfo = kuaiBaoRedDotInfo;
        this.showingBubbleTips = showing;
        if (this.showingBubbleTips) {
            reportTabExposure();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (this.isExternalSkin) {
            ViewGroup.LayoutParams layoutParams = this.button.getLayoutParams();
            if (layoutParams != null) {
                // Keeps the icon square by copying the chosen height into the width.
                layoutParams.height = selected ? selectedSize : unselectedSize;
                layoutParams.width = layoutParams.height;
                this.button.setLayoutParams(layoutParams);
                updateSelectedStyle(selected);
            }
        }
        if (selected) {
            playTabAnimation();
        } else {
            resetAnimation();
        }
        updateNavTextLayout(selected);
    }

    /**
     * Jumps the Lottie icon to its last frame, the selected look; the external-skin drawable is
     * left alone.
     */
    public void setSelectedState() {
        if (this.isExternalSkin) {
            return;
        }
        getButton().setProgress(1.0f);
    }

    public void setTabInfo(int i, TabDisplayInfo tabDisplayInfo) {
        this.index = i;
        this.tabInfo = tabDisplayInfo;
        // applyTabIcon replaces this color list whenever it reaches its label step, so this
        // resource color remains only when binding returns early.
        this.navTv.setTextColor(getResources().getColorStateList(2131100495));
        setTabInfo(tabDisplayInfo);
    }

    /**
     * Rebinds while keeping the immerse look if it is showing now (iconState 5).
     */
    public void setTabInfo(TabDisplayInfo tabDisplayInfo) {
        this.tabInfo = tabDisplayInfo;
        bindTabInfo(tabDisplayInfo, null, isImmerseShowing());
    }

    public void playTabAnimation() {
        // External skins and tabs without a display name get a view animation loaded from a
        // resource instead of Lottie playback.
        if (this.isExternalSkin || TextUtils.isEmpty(this.tabInfo.getDisplayName())) {
            getButton().startAnimation(AnimationUtils.loadAnimation(this.context, 2130772075));
        } else if (this.iconState == 4) {
            if ("kuaibao".equals(this.tabInfo.id)) {
                if (!isSelected()) {
                    if (!getButton().isAnimating()) {
                        restoreTabIcon(true);
                        BossReporter.trackEvent(this.context, "boss_list_refresh_icon_click");
                    }
                } else {
                    playRefreshAnimation(1);
                }
            }
        } else if (!this.isFirstPlay) {
            getButton().cancelAnimation();
            getButton().playAnimation();
        } else {
            this.isFirstPlay = false;
        }
        this.isFirstPlay = false;
    }

    /**
     * Argument -1 uses the current selection, 1 means selected and any other value unselected, for
     * example 0 picks lottieRefreshNormal. With no matching composition nothing changes, including
     * iconState.
     */
    public void playRefreshAnimation(int i) {
        boolean zIsSelected = i == -1 ? isSelected() : i == 1;
        TabDisplayInfo tabDisplayInfo = this.tabInfo;
        LottieComposition lottieComposition = null;
        if (tabDisplayInfo != null) {
            if (zIsSelected && tabDisplayInfo.lottieRefresh != null) {
                lottieComposition = this.tabInfo.lottieRefresh;
            } else if (!zIsSelected && this.tabInfo.lottieRefreshNormal != null) {
                lottieComposition = this.tabInfo.lottieRefreshNormal;
            }
        }
        if (lottieComposition != null) {
            try {
                this.button.setComposition(lottieComposition);
                this.button.cancelAnimation();
                this.button.playAnimation();
                this.iconState = 4;
                updateSelectedStyle(zIsSelected);
                this.refreshAnimationPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the info before checking it, then hides both badges and clears their publication when
     * the info is not valid for this tab. Only resource type 2 is drawn, with red dot type 1 as a
     * dot and 2 as a count; other types leave the views as they are.
     */
    public void updateRedDot(KuaiBaoRedDotInfo kuaiBaoRedDotInfo) {
        this.redDotInfo = kuaiBaoRedDotInfo;
        if (!RedDotManager.isValidForResource(kuaiBaoRedDotInfo, getTabId())) {
            hideRedDot(false);
            return;
        }
        if (kuaiBaoRedDotInfo.stResource.iResourceType != 2) {
            return;
        }
        int i = kuaiBaoRedDotInfo.stRedBase.iRedDotType;
        if (i == 1) {
            showRedDot(kuaiBaoRedDotInfo);
        } else {
            if (i != 2) {
                return;
            }
            showRedDotCount(kuaiBaoRedDotInfo);
        }
    }

    public void updateNavTextLayout(final boolean selected) {
        // Dereferences tabInfo, so a tab must be bound before this runs. Type 1 hides the label
        // when selected and, when unselected, shows it aligned to the bottom of button_layout with
        // extra bottom padding. Type 2 always hides it, and other types keep it as it is.
        if (this.tabInfo.type == 1) {
            if (!selected) {
                this.navTv.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.navTv.getLayoutParams();
                // Passing 0 to the BELOW rule (3) removes it so that the ALIGN_BOTTOM rule (8)
                // alone places the label.
                layoutParams.addRule(3, 0);
                layoutParams.addRule(8, R.id.button_layout);
                this.navTv.setPadding(0, 0, 0, getResources().getDimensionPixelSize(2131165918));
            } else {
                this.navTv.setVisibility(View.GONE);
            }
        } else if (this.tabInfo.type == 2) {
            this.navTv.setVisibility(View.GONE);
        }
        new LazyMessage<Boolean>() {
            @Override
            public Boolean get() {
                return Boolean.valueOf(selected);
            }
        };
    }

    public boolean isImmerseShowing() {
        return this.iconState == 5;
    }

    /**
     * In the refresh state the refresh composition is replayed for the current selection, so an
     * unselected tab switches to the normal refresh variant; otherwise the icon rewinds to frame
     * 0.
     */
    public void resetAnimation() {
        if (this.iconState == 4) {
            this.button.cancelAnimation();
            playRefreshAnimation(-1);
        } else {
            this.button.cancelAnimation();
            this.button.setProgress(0.0f);
        }
    }

    /**
     * With z false the normal icon is rebound without immerse, and the listener restores the
     * selected or unselected frame and label layout; that listener runs only when a composition is
     * applied, not for drawable icons. With z true the refresh animation is only reversed when it
     * is playing, and the rebind happens when the reversed playback ends.
     */
    public void restoreTabIcon(boolean z) {
        if (!z) {
            bindTabInfo(this.tabInfo, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition lottieComposition) {
                    Tab.this.button.setProgress(Tab.this.isSelected() ? 1.0f : 0.0f);
                    Tab tab = Tab.this;
                    tab.updateNavTextLayout(tab.isSelected());
                }
            }, false);
        } else if (this.iconState == 4 && this.refreshAnimationPlaying) {
            // Play the refresh animation backwards, then restore the normal icon
            this.button.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Tab.this.button.removeAnimatorListener(this);
                    // Speed is flipped back before rebinding, so the next playback runs forwards
                    // again.
                    Tab.this.button.reverseAnimationSpeed();
                    Tab.this.restoreTabIcon(false);
                }
            });
            this.button.reverseAnimationSpeed();
            this.button.playAnimation();
        }
        // Cleared at once in every branch, even while the reversed animation is still running.
        this.refreshAnimationPlaying = false;
    }

    public boolean isEnvelopeIconVisible() {
        AsyncImageView asyncImageView = this.envelopeIcon;
        return asyncImageView != null && asyncImageView.getVisibility() == View.VISIBLE;
    }

    /**
     * Rewinds the current composition to frame 0, marks the immerse state, lays out the label as
     * unselected and colors it from pendantTag, with a hex default when that is unparseable.
     */
    public void applyImmerseState() {
        this.button.cancelAnimation();
        this.button.setProgress(0.0f);
        this.iconState = 5;
        updateNavTextLayout(false);
        this.navTv.setTextColor(parseColorOrDefault(this.tabInfo.pendantTag, Color.parseColor("#ffeeeeee")));
        this.refreshAnimationPlaying = false;
    }

    public void showImmerse(boolean show) {
        // Prefers the bound immerse composition; otherwise loads one from the path returned by
        // getDisplayNameNotLogin and applies the immerse state once it arrives. With neither,
        // nothing changes, and a request not to show, or a blocked tab type, restores the normal
        // icon.
        if (show && canShowImmerse()) {
            TabDisplayInfo tabDisplayInfo = this.tabInfo;
            String immerseLottiePath = null;
            LottieComposition lottieComposition = tabDisplayInfo != null ? tabDisplayInfo.lottieImmerse : null;
            if (lottieComposition != null) {
                try {
                    this.button.setComposition(lottieComposition);
                    applyImmerseState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                TabDisplayInfo tabDisplayInfo2 = this.tabInfo;
                if (tabDisplayInfo2 != null) {
                    immerseLottiePath = tabDisplayInfo2.getDisplayNameNotLogin();
                }
                if (!TextUtils.isEmpty(immerseLottiePath)) {
                    loadLottieFromPath(immerseLottiePath, new OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(LottieComposition lottieComposition) {
                            Tab.this.applyImmerseState();
                        }
                    });
                }
            }
        } else {
            restoreTabIcon(false);
        }
    }

    public boolean isRedDotVisible() {
        return this.redDotImage.getVisibility() == View.VISIBLE;
    }

    /**
     * Swaps to the icon badge without touching hasRedDot, redDotInfo or the RedDotManager2
     * publication.
     */
    public void showRedDotIcon() {
        this.redDotIcon.setVisibility(View.VISIBLE);
        this.redDotImage.setVisibility(View.GONE);
        this.redDotCountText.setText("");
        this.redDotCountText.setVisibility(View.GONE);
    }

    /**
     * Both kinds are cleared so no stale badge remains. isCacheNeeded is passed to both clears. The red-dot
     * icon is left as it is.
     */
    void hideRedDot(boolean isCacheNeeded) {
        // Clearing redDotInfo also means getTabReminderStatus's bubble branch no longer sees the
        // old info.
        this.redDotInfo = null;
        this.hasRedDot = false;
        this.redDotImage.setVisibility(View.GONE);
        this.redDotCountText.setText("");
        this.redDotCountText.setVisibility(View.GONE);
        RedDotManager2.INSTANCE.clearRedDot(2, 1, getTabId(), null, isCacheNeeded);
        RedDotManager2.INSTANCE.clearRedDot(2, 2, getTabId(), null, isCacheNeeded);
    }

    public boolean isCountVisible() {
        return this.redDotCountText.getVisibility() == View.VISIBLE;
    }

    public void hideRedDotIcon() {
        this.redDotIcon.setVisibility(View.GONE);
    }
}
