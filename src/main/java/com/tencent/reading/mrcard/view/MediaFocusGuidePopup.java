/*
 * Popup card that asks the reader to follow a media source, shown beside an anchor view and
 * expanding in steps. show() checks the callback's filter, binds the item and mode in bindItem,
 * places the window and records a shown-today timestamp. showAtLocation scales the icon in; the
 * end of that runs animateSize on the expand area, whose end reveals the tip and button and calls
 * doOnShowComplete, which in the default callback starts a 3-second auto-dismiss timer. Modes 0, 1
 * and 2 choose the shared, collected or sofa tip and report position; sofa mode shows a plain
 * button instead of the subscribe view. A tap runs toggleSubscription, which adds or removes the
 * subscription and updates the button from the result.
 */
package com.tencent.reading.mrcard.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DateUtil;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.Properties;
import java.util.Random;

/**
 * 关注媒体卡片
 */

public class MediaFocusGuidePopup extends PopupWindow implements GuideCardHost {

    /**
     * Card sizes and paddings are read once from application resources when the class loads, in
     * pixels; cardWidth and cardHeight are the end size of the expand animation.
     */
    public static final int cardWidth = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.media_focus_guide_card_width);
    public static final int cardHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.media_focus_guide_card_height);
    protected static final int verticalOffset = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.media_focus_guide_card_y_offset);
    private static final int horizontalPadding = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.D30);
    private static final int edgePadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.D15);
    private static final String sharedTip = AppGlobals.getApplication().getString(R.string.guide_share_media_tip);
    private static final String collectedTip = AppGlobals.getApplication().getString(R.string.guide_favor_media_tip);
    Random random = new Random();
    public RssCatListItem currentItem;
    public int mode;
    public HeadIconView iconView;
    public SubscribeImageAndBgView subscribeView;
    public TextView sofaButton;
    public TextView tipText;
    public View expandView;
    protected View buttonContainer;
    /**
     * Counts 3000 ms and dismisses on finish; ticks do nothing. It is started only by the default
     * callback's doOnShowComplete, so a callback set through setCallback must start it itself if
     * auto-dismiss is wanted.
     */
    public CountDownTimer autoDismissTimer = new CountDownTimer(3000, 15) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            MediaFocusGuidePopup.this.dismiss();
        }
    };
    private String[] sofaMediaTips;
    private String[] sofaNoneMediaTips;
    private Context context;
    /**
     * Makes dismiss run its body only once per show; showAtLocation clears it again.
     */
    private boolean dismissed = false;
    /**
     * Default behaviour, replaceable through setCallback: null items and items failing
     * shouldShowCard are filtered out, every button gets a fresh throttled listener that toggles
     * the subscription, and the background gets no listener.
     */
    protected GuideCardCallback callback = new GuideCardCallback() {
        @Override
        public void doOnShowComplete() {
            autoDismissTimer.start();
        }

        @Override
        public boolean shouldNotShowCard(RssCatListItem item) {
            return item == null || !shouldShowCard(item.getRealMediaId());
        }

        @Override
        public View.OnClickListener getBtnClickListener() {
            return new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    toggleSubscription();
                }
            };
        }

        @Override
        public View.OnClickListener getOnBackGroundClickListener() {
            return null;
        }
    };

    public MediaFocusGuidePopup(Context context) {
        super();
        this.context = context;
        // getLayoutId and bindViews are overridable and called here during construction, so a
        // subclass's layout and view binding are used; width and height are set before bindViews
        // so a subclass can replace them there.
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);

        bindViews(contentView);

        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        this.setAnimationStyle(R.style.Animation_Guide_Popup);

        loadTips();
    }

    /**
     * Despite its name, this returns true only when the context is an Activity that is finishing,
     * or destroyed on API 17 and up; show() uses that to skip showing. A non-Activity context
     * gives false.
     */
    private boolean isActivityAlive() {
        return context instanceof Activity
                && (((Activity) context).isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()));
    }

    /**
     * Mode 0 gives the shared tip, 1 the collected tip, 2 a random sofa tip; any other mode leaves
     * the tip empty.
     */
    private String getTipText() {
        switch (mode) {
            case 0:
                return sharedTip;
            case 1:
                return collectedTip;
            case 2:
                return randomTip();
        }
        return "";
    }

    /**
     * The key is the media id; the value is the time markShown stored, so a card shown earlier
     * today blocks another for the same media.
     */
    private boolean isRecentlyShown(String id) {
        return DateUtil.isToday(ConfigPrefs.getRssBundleLong(id));
    }

    /**
     * Each array is fetched from remote config only if still null, so later calls keep the first
     * arrays loaded by this instance.
     */
    private void loadTips() {
        if (sofaMediaTips == null) {
            sofaMediaTips = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSofaMediaTips();
        }
        if (sofaNoneMediaTips == null) {
            sofaNoneMediaTips = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSofaNoneMediaTips();
        }
    }

    /**
     * Children are hidden before the window closes so the next show starts from collapsed views
     * that the animations reveal again.
     */
    @Override
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        iconView.setVisibility(View.GONE);
        expandView.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        subscribeView.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Cleared first so a popup dismissed earlier can be dismissed again after this show.
        dismissed = false;
        super.showAtLocation(parent, gravity, x, y);
        animateIconIn();
        reportEvent("boss_subscribe_button_exposure");
    }

    protected int getLayoutId() {
        return R.layout.pop_media_focus_guide;
    }

    /**
     * Picks from the media tips when an item is bound, otherwise from the no-media tips. A null
     * array or an empty one (nextInt(0) throws IllegalArgumentException) lands in the catch, and
     * the fixed resource tip is returned instead.
     */
    public String randomTip() {
        try {
            if (currentItem != null) {
                return sofaMediaTips[random.nextInt(sofaMediaTips.length)];
            }
            return sofaNoneMediaTips[random.nextInt(sofaNoneMediaTips.length)];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppGlobals.getApplication().getResources().getString(R.string.guide_sofa_media_tip_1);
    }

    protected void toggleSubscription() {
        if (currentItem == null) {
            return;

        }

        // Only the shared and collected modes tag where the subscription came from; sofa mode and
        // other modes leave it unset.
        if (mode == 0) {
            SubscriptionFromSetter.setFrom(currentItem, "mediaFocusGuideShare");
        } else if (mode == 1) {
            SubscriptionFromSetter.setFrom(currentItem, "mediaFocusGuideFavor");
        }

        reportEvent("boss_subscribe_button_clicked");
        // The button stays disabled while the request runs; doAfterTerminate re-enables it on
        // completion or error, and onNext re-enables it early on success.
        setSubscribeEnabled(false);
        if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(currentItem)) {
            // Results are handled on the main thread and dropped once buttonContainer is detached,
            // through the RxLifecycle view binding.
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(currentItem, 35)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(buttonContainer))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(true);
                        }
                    })
                    .subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                        // Set when any result arrives, so onComplete can tell a stream that ended
                        // without a result and restore the subscribed look.
                        boolean done;

                        @Override
                        public void onNext(SyncResult<RssMediaChangeEvent> syncResult) {
                            done = true;
                            // Only result code 1 changes the button, here to unsubscribed with
                            // count 0; any other code leaves the button as it was.
                            if (syncResult.resultCode == 1) {
                                setSubscribeEnabled(true);
                                setSubscribedState(false, 0);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (!done) {
                                setSubscribedState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(currentItem));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscribedState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(currentItem));
                        }
                    });
        } else {
            // Same flow as the removal branch, but the states are inverted: success shows
            // subscribed with the service's current state, and no result or an error shows
            // unsubscribed with 0.
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(currentItem, 35)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(buttonContainer))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(true);
                        }
                    })
                    .subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                        boolean done;

                        @Override
                        public void onNext(SyncResult<RssMediaChangeEvent> syncResult) {
                            done = true;
                            if (syncResult.resultCode == 1) {
                                setSubscribeEnabled(true);
                                setSubscribedState(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(currentItem));
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (!done) {
                                setSubscribedState(false, 0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscribedState(false, 0);
                        }
                    });

        }
    }

    /**
     * Both buttons start hidden; animateSize shows the one for the mode when the card finishes
     * expanding. Outside sofa mode, a state of 0 means not subscribed, and the state is also
     * passed on as the count.
     */
    protected void updateViewsForMode(int mode) {
        subscribeView.setVisibility(View.GONE);
        sofaButton.setVisibility(View.GONE);

        if (isSofaMode(mode)) {
            sofaButton.setOnClickListener(callback.getBtnClickListener());
        } else {
            int subscribeState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(currentItem);
            subscribeView.setSubscribedState(subscribeState != 0, subscribeState, false);
            subscribeView.setSubscribeClickListener(callback.getBtnClickListener());
        }
    }

    public void setButtonBackground(Drawable background) {
        if (buttonContainer != null) {
            buttonContainer.setBackground(background);
        }
    }

    protected void bindViews(View contentView) {
        iconView = (HeadIconView) contentView.findViewById(R.id.item_icon);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        // Centres the icon for the card width on the screen's short side. Example: short side
        // 1080, card 900, paddings 60 and 15 give (1080 - 900 - 60 - 15) / 2 = 52. The icon's
        // layout params must be LinearLayout params.
        lp.leftMargin = (DeviceUtils2.getScreenShortSide() - cardWidth - horizontalPadding - edgePadding) / 2;

        buttonContainer = contentView.findViewById(R.id.content_container);
        expandView = contentView.findViewById(R.id.expand_content_container);
        tipText = (TextView) contentView.findViewById(R.id.text_tip);
        subscribeView = (SubscribeImageAndBgView) contentView.findViewById(R.id.image_sub);
        sofaButton = (TextView) contentView.findViewById(R.id.sofa_button);
    }

    /**
     * Width and height run together for 300 ms with an elastic curve that overshoots before
     * settling. Each frame writes the value into the view's layout params and sets them back so a
     * new layout is requested.
     */
    public void animateSize(final View view, int fromWidth, int toWidth, int fromHeight, int toHeight) {
        ValueAnimator widthAni = ValueAnimator.ofInt(fromWidth, toWidth);
        widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams vg = view.getLayoutParams();
                vg.width = width;
                view.setLayoutParams(vg);
            }
        });

        ValueAnimator heightAni = ValueAnimator.ofInt(fromHeight, toHeight);
        heightAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams vg = view.getLayoutParams();
                vg.height = height;
                view.setLayoutParams(vg);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new ElasticInterpolator(0.8f));
        set.playTogether(widthAni, heightAni);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The expand area is made visible at the start so its growth can be seen; the tip
                // and the button appear only after it reaches full size.
                expandView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipText.setVisibility(View.VISIBLE);
                if (isSofaMode(mode)) {
                    sofaButton.setVisibility(View.VISIBLE);
                } else {
                    subscribeView.setVisibility(View.VISIBLE);
                }
                // Signals that the card is fully shown; the default callback starts the
                // auto-dismiss timer here.
                callback.doOnShowComplete();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    @Override
    public void show(View anchorView, RssCatListItem item, int mode, int... offset) {
        // The checks run before anything is bound or shown. A finishing or destroyed Activity, a
        // missing anchor, or an item the callback rejects means nothing is shown and no timestamp
        // is recorded.
        if (isActivityAlive()) {
            return;
        }
        if (anchorView == null) {
            return;
        }
        if (callback.shouldNotShowCard(item)) {
            return;
        }

        bindItem(item, mode);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The card goes verticalOffset pixels above the anchor's top on screen. Example: anchor
        // top 800, offset 200 gives y 600. A first value in offset replaces this y entirely.
        int y = location[1] - verticalOffset;
        int customOffset = offset != null && offset.length > 0 ? offset[0] : y;
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, customOffset);

        // Marked after showing, so the same media is skipped for the rest of the day by
        // isRecentlyShown.
        markShown(item);
    }

    protected void markShown(RssCatListItem item) {
        if (item != null) {
            ConfigPrefs.setRssBundleLong(item.getRealMediaId(), System.currentTimeMillis());
        }
    }

    protected void bindItem(RssCatListItem item, int mode) {
        this.currentItem = item;
        this.mode = mode;

        // With an item, the icon shows only if it has an icon URL and is removed otherwise. With
        // no item the icon is INVISIBLE, which keeps its space in the layout.
        if (this.currentItem != null) {
            if (!StringUtils2.isEmpty(currentItem.getIcon())) {
                iconView.setUrlInfo(ImageRequestBuilder.create(currentItem.getIcon()).setWidth(2131231033).setRadius(currentItem.getVipLevel()).build());
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }

        // Mode must be stored before this call, because getTipText and updateViewsForMode read it.
        tipText.setText(getTipText());
        updateViewsForMode(mode);
    }

    @Override
    public void setCallback(GuideCardCallback callback) {
        this.callback = callback;
    }

    protected void reportEvent(String key) {
        Properties properties = new PropertiesSafeWrapper();
        // Mode 0 reports "shared", 1 "collected", 2 "sofa", and anything else "unknown".
        String position = mode == 0 ? "shared" : (1 == mode ? "collected" : (isSofaMode(mode) ? "sofa" : "unknown"));
        properties.put("position", position);

        BossReporter.trackEventWithProperties(context, key, properties);
    }

    public void setSubscribeEnabled(boolean enable) {
        if (subscribeView != null) {
            subscribeView.setEnabled(enable);
        }
    }

    public void setSubscribedState(boolean subscribeState, int interestCount) {
        if (subscribeView != null) {
            subscribeView.setSubscribedState(subscribeState, interestCount);
        }
    }

    public boolean isSofaMode(int mode) {
        return mode == 2;
    }

    /**
     * A card is shown only if the media is not already followed, no card for it was recorded
     * today, and the welfare pendant view is not currently showing.
     */
    public boolean shouldShowCard(String id) {
        return !AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(id)
                && !isRecentlyShown(id)
                && !AppManifest.getInstance().queryService(IWelfareService.class).isNewPendantViewShowing();
    }

    protected void animateIconIn() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.setInterpolator(new ElasticInterpolator(0.4f));
        set.playTogether(scaleX, scaleY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon becomes visible only for an item with an icon URL, so the scale
                // animation runs unseen otherwise.
                if (currentItem != null && !StringUtils2.isEmpty(currentItem.getIcon())) {
                    iconView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the card expansion from 0 by 0 to the full card size once the icon has
                // popped in.
                animateSize(expandView, 0, cardWidth, 0, cardHeight);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Cancelling first stops a running countdown from calling dismiss again later; dismiss itself
     * does nothing if already dismissed.
     */
    public void cancelAndDismiss() {
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
        }
        dismiss();
    }

    /**
     * Elastic ease-out: 2^(-10t) * sin((t - p/4) * 2π / p) + 1. At t = 0 the sine is sin(-π/2) =
     * -1, giving 0. With p = 0.4 at t = 1 the value is about 1 + 2^-10 ≈ 1.001. A smaller period
     * gives more swings around 1 before settling.
     */
    public static final class ElasticInterpolator implements Interpolator {
        private float period;

        public ElasticInterpolator(float period) {
            this.period = period;
        }

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4) * Math.PI * 2 / period) + 1);
        }
    }
}
