/*
 * Base for a subscribe button that shows an icon image in settled states and a Lottie loading
 * animation from a click until a new state is applied. Construction reads border and height
 * attributes, inflates the layout from getResId and sizes both child views. A permitted click
 * swaps the icon for a loading animation chosen by the current state, then calls
 * subscribeClickListener. The caller reports the result through a setSubscribedState overload;
 * each overload funnels into applyState, which hides the animation, stores the state, runs the
 * matching show method and redraws the icon. Subclasses override getResId, the show methods and
 * updateIcon.
 */
package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizmodule.base.R;

import java.util.HashMap;

public abstract class BaseAbsSubscribeView extends FrameLayout {

    /**
     * Computed once at class load from application resources, so AppGlobals must already hold the
     * application when the class is first used; with designHeight it gives the aspect ratio for
     * deriving width from a height.
     */
    public static final int designWidth = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.video_focus_button_container_width);
    public static final int designHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.video_pgc_feeds_focus_btn_height);
    /**
     * Maps the two loading tags used by setLoadingState to Lottie asset files; getLoadingPath
     * turns any other tag into an empty string.
     */
    private static final HashMap<String, String> LOADING_ANIMATIONS = new HashMap<>(4);
    protected ImageView iconView;
    protected LottieAnimationView lottieView;
    /**
     * Read at click time by the throttled listener, so it can be replaced at any point; while it
     * is null, clicks do nothing.
     */
    public View.OnClickListener subscribeClickListener;
    // 显示动画icon和底图
    public int subLoadingBgRes = R.drawable.pgc_focus_button_bg_selected;
    /**
     * setLoadingState picks unsubLoadingBgRes when subscribed, else subBorderLoadingBgRes when
     * showBorder is set, else subLoadingBgRes; subclass constructors overwrite the first two
     * through setLoadingConfig.
     */
    public int unsubLoadingBgRes = R.drawable.pgc_focus_button_bg_normal;
    public int subBorderLoadingBgRes = R.drawable.pgc_focus_button_bg_normal;
    /**
     * One drawable reused for every loading animation; setLoadingState cancels and clears it
     * before loading the next composition.
     */
    public LottieDrawable lottieDrawable = new LottieDrawable();

    static {
        LOADING_ANIMATIONS.put("sub_loading", "lottie/focus/whiteloading.json");
        LOADING_ANIMATIONS.put("unsub_loading", "lottie/focus/redloading.json");
    }

    // 0: normal, 1: subscribed, 2: pending, 3: disabled
    @SubStateDefine
    private int state = -1;
    /**
     * showBorder and subBtnHeight come from XML attributes in the constructor; showBorder selects
     * the border variants of the unsubscribed icon and loading background, and a subBtnHeight of 0
     * keeps the layout's sizes.
     */
    private boolean showBorder;

    private int subBtnHeight;

    // show icon and bg normal state
    private static final int DEFAULT_SUB_ICON_RES = R.drawable.pgc_focus_button_selected_icon;
    private static final int UNSUB_ICON_RES = R.drawable.pgc_focus_button_add_icon_new;
    private static final int UNSUB_BG_ICON_RES = R.drawable.pgc_focus_button_add_icon_border_new;

    /**
     * setSubscribeDrawable replaces these, and updateIcon reads them.
     */
    private int subIconRes = DEFAULT_SUB_ICON_RES;
    private int unsubIconRes = UNSUB_ICON_RES;
    private int unsubBorderIconRes = UNSUB_BG_ICON_RES;

    /**
     * Called from the base constructor, so an override must not depend on subclass fields, which
     * are not yet initialized at that point.
     */
    protected int getResId() {
        return R.layout.videos_focus_btn_layout;
    }

    public BaseAbsSubscribeView(Context context) {
        this(context, null);
    }

    public BaseAbsSubscribeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseAbsSubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before initViews because the sizing there depends on subBtnHeight.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SubscribeImageAndBgView);
        if (array != null) {
            this.showBorder = array.getBoolean(R.styleable.SubscribeImageAndBgView_showImageBorder, false);
            this.subBtnHeight = array.getDimensionPixelSize(R.styleable.SubscribeImageAndBgView_subBtnHeight, 0);
            array.recycle();
        }
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(getResId(), this, true);
        lottieView = findViewById(R.id.video_sub_anim_v);
        iconView = findViewById(R.id.video_sub_btn_icon_v);

        if (subBtnHeight > 0) {
            // Keeps the design aspect ratio: with designWidth 120, designHeight 48 and
            // subBtnHeight 30, btnWidth is 30 * 120 / 48 = 75. Multiplying first leaves integer
            // truncation to the last step. The params are edited in place without setLayoutParams,
            // before the children's first layout.
            int btnWidth = subBtnHeight * designWidth / designHeight;
            FrameLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
            layoutParams.width = btnWidth;
            layoutParams.height = subBtnHeight;
            layoutParams = (LayoutParams) lottieView.getLayoutParams();
            layoutParams.width = btnWidth;
            layoutParams.height = subBtnHeight;
        }

        setupClickListener();
    }

    private void setupClickListener() {
        // Replaces any click listener set on this view; setSubscribeClickListener calls this again
        // to restore it.
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (subscribeClickListener != null && lottieView != null) {
                    // A visible Lottie view means a loading animation from an earlier click is
                    // still showing, so repeat clicks are dropped until applyState hides it.
                    if (lottieView.getVisibility() == VISIBLE) {
                        return;
                    } else if (!NetStatusReceiver.isNetworkAvailable()) {
                        ToastHelper.getInstance().showDefault(
                                AppGlobals.getApplication().getString(R.string.app_no_network_error));
                        return;
                    }
                    // Loading starts before the callback, and its direction follows the current
                    // state: a subscribed button plays the unsubscribe loading.
                    setLoadingState(isSubscribed());
                    subscribeClickListener.onClick(v);
                }
            }
        });
    }

    protected void setCurrentState(@SubStateDefine int state) {
        this.state = state;
    }

    /**
     * Sets only the subscribed and unsubscribed loading backgrounds; the border variant keeps its
     * value. The most derived subclass constructor runs last, so its values win.
     */
    public void setLoadingConfig(int subBg, int unsubBg) {
        subLoadingBgRes = subBg;
        unsubLoadingBgRes = unsubBg;
    }

    //订阅中/取消订阅中动画
    public void setLoadingState(boolean isSubscribed) {
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
        }
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
        // With isSubscribed true, path is the unsub_loading asset, resId is unsubLoadingBgRes and
        // the images folder is images/focus/unsub; false without a border gives the sub_loading
        // asset, subLoadingBgRes and images/focus.
        String path = getLoadingPath(isSubscribed ? "unsub_loading" : "sub_loading");
        int resId = isSubscribed ? unsubLoadingBgRes : showBorder ? subBorderLoadingBgRes : subLoadingBgRes;
        final String bgPath = isSubscribed ? "images/focus/unsub" : showBorder ? "images/focus/unsub" : "images/focus";
        if (lottieDrawable != null) {
            // Stops and clears the shared drawable so a previous animation does not keep running
            // or mix with the new composition.
            if (lottieDrawable.isAnimating()) {
                lottieDrawable.cancelAnimation();
            }
            lottieDrawable.clearComposition();
        }
        if (!StringUtils2.isEmpty(path) && lottieView != null) {
            lottieView.setBackgroundResource(resId);
            // The composition arrives through the callback, so the drawable is assigned and
            // started only once loading completes; bgPath is final so the callback can capture it.
            LottieComposition.Factory.fromAssetFileName(getContext(), path, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    lottieDrawable.setComposition(composition);
                    lottieDrawable.setImagesAssetsFolder(bgPath);
                    lottieView.setImageDrawable(lottieDrawable);
                    lottieDrawable.playAnimation();
                }
            });
        }
    }

    /**
     * Unlike the constructor sizing, this takes an explicit width and calls setLayoutParams on
     * both children so an already laid-out button is measured again; parameters come height first.
     */
    public void setSubBtnImgBgHeight(int height, int width) {
        subBtnHeight = height;
        FrameLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = subBtnHeight;
        iconView.setLayoutParams(layoutParams);
        layoutParams = (LayoutParams) lottieView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = subBtnHeight;
        lottieView.setLayoutParams(layoutParams);
    }

    /**
     * Re-registering the throttled wrapper undoes any setOnClickListener call made on this view
     * since construction; the listener is stored and invoked from inside the wrapper.
     */
    public void setSubscribeClickListener(OnClickListener listener) {
        setupClickListener();
        subscribeClickListener = listener;
    }

    /**
     * Zero arguments leave the matching icon unchanged; new icons appear on the next updateIcon,
     * which applyState runs.
     */
    public void setSubscribeDrawable(int subIconRes, int unsubIconRes, int unsubBorderIconRes) {
        if (subIconRes != 0) {
            this.subIconRes = subIconRes;
        }

        if (unsubIconRes != 0) {
            this.unsubIconRes = unsubIconRes;
        }

        if (unsubBorderIconRes != 0) {
            this.unsubBorderIconRes = unsubBorderIconRes;
        }
    }

    protected void setSubscribedState(@SubStateDefine int state) {
        applyState(state, true);
    }

    public void setSubscribedState(boolean isSubscribed) {
        setSubscribedState(isSubscribed ? 1 : 0);
    }

    public void setSubscribedState(boolean isChannelSub, int oldState) {
        setSubscribedState(isChannelSub, oldState, true);
    }

    public void setSubscribedState(boolean isChannelSub, int oldState, boolean needToastMsg) {
        // Subscribed with oldState 2 stays 2, subscribed otherwise becomes 1, and unsubscribed
        // becomes 0; for example (true, 2) gives 2 and (true, 3) gives 1.
        int state = isChannelSub
                ? (2 == oldState ? 2 : 1)
                : 0;
        applyState(state, needToastMsg);
    }

    public void setSubscribedState(boolean isSubscribed, boolean needToastMsg) {
        @SubStateDefine int state = isSubscribed ? 1 : 0;
        applyState(state, needToastMsg);
    }

    public String getLoadingPath(String tag) {
        return StringUtils2.nullToEmpty(LOADING_ANIMATIONS.get(tag));
    }

    protected void showSubscribed() {
        hideLottie();
        iconView.setVisibility(View.VISIBLE);
    }

    protected void applyState(@SubStateDefine int state, boolean needToast) {
        // Hiding Lottie ends a click's loading animation and so unblocks further clicks.
        // updateIcon runs after the show method, so its choices come last; isSubscribed is true
        // only for state 1, so pending and disabled get the unsubscribed icon.
        hideLottie();
        if (this.state != state) {
        }

        setCurrentState(state);
        applyCurrentState();
        updateIcon(isSubscribed());
    }

    /**
     * 应用当前的状态。
     */
    private void applyCurrentState() {
        // Any value outside 0 to 3, including the initial -1, leaves the views as they are.
        switch (state) {
            case 0:
                showNormal();
                break;
            case 1:
                showSubscribed();
                break;
            case 2:
                showPending();
                break;
            case 3:
                showDisabled();
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前的分类的内容。
     *
     * @param item The target channel. pgc 数据
     */
    public void setCatItem(RssCatListItem item) {
        // A null item is ignored, so a previously tagged item stays attached.
        if (item == null) {
            return;
        }
        setTag(R.id.pgc_channel_item_model_id, item);
    }

    protected void updateIcon(boolean isSubscribed) {
        // Subscribed uses subIconRes; otherwise showBorder selects unsubBorderIconRes, else
        // unsubIconRes. Visibility is restored because setLoadingState set the icon to GONE.
        iconView.setImageResource(isSubscribed ? subIconRes : showBorder ? unsubBorderIconRes : unsubIconRes);
        iconView.setVisibility(View.VISIBLE);
    }

    protected boolean isSubscribed() {
        return state == 1;
    }

    protected void showNormal() {
        hideLottie();
        iconView.setVisibility(View.VISIBLE);
    }

    protected void showPending() {
        hideLottie();
        iconView.setVisibility(View.VISIBLE);
    }

    protected void showDisabled() {
        hideLottie();
        iconView.setVisibility(View.VISIBLE);
    }

    public void hideLottie() {
        if (lottieView != null) {
            lottieView.setVisibility(View.GONE);
        }
    }

    public @interface SubStateDefine {
    }
}
