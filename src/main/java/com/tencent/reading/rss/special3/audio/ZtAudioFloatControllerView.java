/*
 * A floating mini-player bar that mirrors the shared ZtAudioManager. showFloatView registers it as
 * a playback listener and hideFloatView unregisters it; in between, onPrepared, onProgress and
 * onPause refresh the title, times, play icon and animation. The bar rests in one of two
 * horizontal positions: collapsed at hiddenTranslationX, where only the Lottie animation shows, or
 * expanded at zero, where the icon, title and times show. Tapping the animation slides the bar in,
 * and a delayed handler message slides it back out. Taps on the play button and on the root act
 * only while the bar is expanded.
 */
package com.tencent.reading.rss.special3.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.audio.IAudioFloatViewController;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rapidview.model.IntPair;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.font.FontUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;

public class ZtAudioFloatControllerView extends ConstraintLayout implements IAudioFloatViewController, AudioPlayListener {
    // Translation applied while the controller is collapsed
    private static final int hiddenTranslationX = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165649);
    /**
     * The handler is bound to the looper of the thread that builds the view. Any message it
     * receives slides the bar out.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler hideHandler;
    private IconFont iconFont;
    private PlayIconHelper iconHelper;
    /**
     * openDetail compares this with the current topic item and opens nothing when the two are
     * equal.
     */
    public Item item;
    private LottieAnimationView lottieAnimationView;
    private FrameLayout playContainer;
    private MarqueeTextView title;
    private TextView totalTimeText;
    private LinearLayout totalTimeView;
    private TextView tvCurrentTime;
    private TextView tvTip;
    private ImageView zhuanCloseButton;
    /**
     * Each flag is true only from the start to the end or cancel of its animator, and it blocks a
     * second slide in the same direction meanwhile.
     */
    public boolean animatingShow = false;
    public boolean animatingHide = false;

    public ZtAudioFloatControllerView(Context context) {
        this(context, null);
    }

    public ZtAudioFloatControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZtAudioFloatControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        @SuppressLint({"HandlerLeak"}) Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ZtAudioFloatControllerView.this.slideOutSelf();
                // Clearing pending messages after the slide-out drops any other queued auto-hide,
                // so only one hide runs per batch of scheduled ones.
                ZtAudioFloatControllerView.this.hideHandler.removeMessages(0);
            }
        };
        this.hideHandler = handler;
        LayoutInflater.from(context).inflate(2131558934, (ViewGroup) this, true);
        this.playContainer = (FrameLayout) findViewById(2131363852);
        this.iconFont = (IconFont) findViewById(2131363855);
        this.title = (MarqueeTextView) findViewById(2131364809);
        this.totalTimeView = (LinearLayout) findViewById(2131363921);
        this.tvCurrentTime = (TextView) findViewById(2131363925);
        this.totalTimeText = (TextView) findViewById(2131364857);
        this.tvTip = (TextView) findViewById(2131364413);
        FontUtils.applyTypeface(this.tvCurrentTime);
        FontUtils.applyTypeface(this.totalTimeText);
        FontUtils.applyTypeface(this.tvTip);
        // The pause icon string resource comes first, then the play one, matching PlayIconHelper's
        // parameter order.
        this.iconHelper = new PlayIconHelper(2131755621, 2131755614);
        this.zhuanCloseButton = (ImageView) findViewById(2131362295);
        this.lottieAnimationView = (LottieAnimationView) findViewById(2131363857);
        setBackgroundResource(2131232380);
        // Elevation and translationZ of 3dp each give the bar a shadow and draw it above siblings
        // at a lower z.
        ViewCompat.setElevation(this, DeviceUtils2.dipToPx(3));
        ViewCompat.setTranslationZ(this, DeviceUtils2.dipToPx(3));
        // Listeners are bound last because they reference the children looked up above.
        bindAllClicks();
    }

    public void onItemSet(ZtAudioItem item) {
    }

    public void onItemSetWithText(ZtAudioItem item, String title) {
    }

    public void onLoading(String music) {
    }

    @Override
    public void onProgress(String msg, float percent, int duration) {
        // duration is in milliseconds and percent runs from 0 to 100. Example: a duration of
        // 185000 gives 185 seconds for the total, and a percent of 40 gives (185 * 40) / 100 = 74
        // seconds for the current time.
        int seconds = duration / 1000;
        String totalDuration = StringUtils2.formatMinutesSeconds(seconds);
        String currentDuration = StringUtils2.formatMinutesSeconds((int) ((seconds * percent) / 100.0f));
        this.tvCurrentTime.setText(currentDuration);
        this.totalTimeText.setText(totalDuration);
        // The icon follows the manager's current state rather than the callback arguments, and
        // PlayIconHelper skips the set when the code has not changed.
        this.iconHelper.applyIcon(this.iconFont, true, ZtAudioManager.getInstance().getPlayerState());
        // The animation starts only when stopped, so each progress tick does not restart it from
        // the beginning.
        if (!this.lottieAnimationView.isAnimating()) {
            this.lottieAnimationView.playAnimation();
        }
    }

    public void showProgressDetail(String msg, float percent, String started, String all) {
    }

    private void bindAllClicks() {
        bindPlayClick();
        bindCloseClick();
        bindAnimationClick();
        bindRootClick();
    }

    private void bindRootClick() {
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // While the bar is collapsed a root tap is ignored; only the Lottie view's own
                // listener slides the bar in.
                if (ZtAudioFloatControllerView.this.isExpanded()) {
                    ZtAudioFloatControllerView.this.openDetail();
                }
            }
        });
    }

    private void bindAnimationClick() {
        this.lottieAnimationView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZtAudioFloatControllerView.this.slideIn(ZtAudioFloatControllerView.this);
            }
        });
    }

    private void bindPlayClick() {
        this.playContainer.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (ZtAudioFloatControllerView.this.isExpanded()) {
                    AudioPlayerState playerState = ZtAudioManager.getInstance().getPlayerState();
                    // Only PAUSE and PLAYING toggle playback; any other state just logs the
                    // manager's state description. Resuming also posts an IntPair on the EventBus.
                    switch (playerState) {
                        case PAUSE:
                            ZtAudioManager.getInstance().startAudio();
                            EventBus.getInstance().post(new IntPair(3, 2));
                            return;
                        case PLAYING:
                            ZtAudioManager.getInstance().pauseAudio();
                            return;
                        default:
                            LogUploader.logInfo("ztaudio_info", "initPlayBtnClickListener " + ZtAudioManager.getInstance().describeState());
                            return;
                    }
                }
            }
        });
    }

    private void bindCloseClick() {
        this.zhuanCloseButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The report is sent before release so that it reads the manager's audioInfo as it
                // stood when close was tapped.
                ZtAudioFloatControllerView.this.reportClose();
                ZtAudioManager.getInstance().release();
                EventBus.getInstance().post(new ZtAudioPlayEvent(1));
            }
        });
    }

    @Override
    public void onPrepared() {
        // On a newly prepared track, the icon and title are refreshed from the manager; the times
        // wait for updateProgress or onProgress.
        this.iconHelper.applyIcon(this.iconFont, true, ZtAudioManager.getInstance().getPlayerState());
        updateTitle();
    }

    @Override
    public View getFloatView() {
        return this;
    }

    /**
     * updateDuration runs after updateProgress, so the total text left on screen comes from the
     * audio item rather than from the manager's total duration.
     */
    private void refreshAll() {
        updateTitle();
        updateProgress();
        updateDuration();
        this.iconHelper.applyIcon(this.iconFont, true, ZtAudioManager.getInstance().getPlayerState());
    }

    private void updateDuration() {
        ZtAudioItem info = ZtAudioManager.getInstance().audioItem;
        if (info == null) {
            info = null;
        }
        // info.duration goes to the formatter unchanged, while onProgress divides its duration
        // by 1000 first. With no audio item the total shows "00:00".
        if (info != null) {
            String totalDuration = StringUtils2.formatMinutesSeconds(info.duration);
            this.totalTimeText.setText(totalDuration);
            return;
        }
        this.totalTimeText.setText("00:00");
    }

    private void updateProgress() {
        int currentDuration = ZtAudioManager.getInstance().getCurrentPosition();
        int totalDuration = ZtAudioManager.getInstance().getTotalDuration();
        // Both values must be positive: a zero total would divide by zero, and a zero position
        // leaves the times untouched. Example: position 30000 of 120000 gives a percent of 25, and
        // a position past the total is capped at 100.
        if (totalDuration > 0 && currentDuration > 0) {
            float percent = Math.min((currentDuration * 100.0f) / totalDuration, 100.0f);
            onProgress("", percent, totalDuration);
        }
    }

    private void updateTitle() {
        // With no item the title is set to empty, so a previous track's title does not linger.
        this.title.setMarqueeEnable(true);
        ZtAudioItem info = ZtAudioManager.getInstance().audioItem;
        if (info != null) {
            this.title.setText(info.title);
        } else {
            this.title.setText("");
        }
    }

    /**
     * true shows the expanded content and stops and hides the animation. false shows only the
     * animation, which plays if the manager reports playing and otherwise rests at frame zero.
     * INVISIBLE rather than GONE keeps every child's layout space, so the bar's size stays the
     * same in both states.
     */
    public void updateVisibility(boolean isShow) {
        if (isShow) {
            this.lottieAnimationView.cancelAnimation();
            this.lottieAnimationView.setVisibility(View.INVISIBLE);
            this.iconFont.setVisibility(View.VISIBLE);
            this.title.setVisibility(View.VISIBLE);
            updateTitle();
            this.totalTimeView.setVisibility(View.VISIBLE);
            return;
        }
        this.lottieAnimationView.setVisibility(View.VISIBLE);
        this.iconFont.setVisibility(View.INVISIBLE);
        this.title.setVisibility(View.INVISIBLE);
        this.totalTimeView.setVisibility(View.INVISIBLE);
        if (ZtAudioManager.getInstance().isPlaying()) {
            this.lottieAnimationView.playAnimation();
        } else {
            this.lottieAnimationView.cancelAnimation();
            this.lottieAnimationView.setProgress(0.0f);
        }
    }

    public boolean isExpanded() {
        // The float offset is truncated to int before it is compared with the pixel dimension. Any
        // other value, including zero or a point mid-slide, counts as expanded.
        int x = (int) getTranslationX();
        return x != hiddenTranslationX;
    }

    public void slideIn(View view) {
        float currentX = view.getTranslationX();
        // The slide is skipped when the bar is already at zero or a slide-in is running. It starts
        // from the current offset, so a tap during a slide-out moves from wherever the bar is.
        if (currentX != 0.0f && !this.animatingShow) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", currentX, 0.0f);
            animator.setDuration(300L);
            // Both end and cancel expand the content and arm the auto-hide, so an interrupted
            // slide still leaves a usable expanded bar that later collapses.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ZtAudioFloatControllerView.this.animatingShow = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ZtAudioFloatControllerView.this.animatingShow = false;
                    ZtAudioFloatControllerView.this.updateVisibility(true);
                    ZtAudioFloatControllerView.this.scheduleAutoHide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    ZtAudioFloatControllerView.this.animatingShow = false;
                    ZtAudioFloatControllerView.this.updateVisibility(true);
                    ZtAudioFloatControllerView.this.scheduleAutoHide();
                }
            });
            animator.start();
        }
    }

    private void slideOut(View view) {
        float translationX = view.getTranslationX();
        float targetX = hiddenTranslationX;
        // The bar slides to the collapsed offset, and both end and cancel switch the content to
        // the animation-only form.
        if (translationX != targetX && !this.animatingHide) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", translationX, targetX);
            animator.setDuration(300L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ZtAudioFloatControllerView.this.animatingHide = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ZtAudioFloatControllerView.this.animatingHide = false;
                    ZtAudioFloatControllerView.this.updateVisibility(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    ZtAudioFloatControllerView.this.animatingHide = false;
                    ZtAudioFloatControllerView.this.updateVisibility(false);
                }
            });
            animator.start();
        }
    }

    public void slideOutSelf() {
        slideOut(this);
    }

    public void slideInSelf() {
        slideIn(this);
    }

    /**
     * Nothing opens without audio info or a topic item, or when the topic item equals this.item.
     * Otherwise the bundle marks the launch as a special page opened from this controller, and
     * Router starts the converted item.
     */
    public void openDetail() {
        ZtAudioInfo audioInfo = ZtAudioManager.getInstance().audioInfo;
        if (audioInfo == null) {
            return;
        }
        Item zhuantiItem = audioInfo.mZhuantiItem;
        if (zhuantiItem == null || zhuantiItem.equals(this.item)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.detail.id", zhuantiItem.getId());
        bundle.putParcelable("com.tencent.reading.detail", zhuantiItem);
        bundle.putString("com.tencent_news_detail_chlid", "track_hot_list");
        bundle.putString("click_from_pos", "zhuan");
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline.5.items", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", false);
        bundle.putBoolean("is_special", true);
        bundle.putString("activity_open_from", "zt_audio_float_controller");
        Router.route(getContext(), ItemConverter.fromOldItem(zhuantiItem)).withExtras(bundle).start();
    }

    public void scheduleAutoHide() {
        // Each call queues another message, and whichever fires first slides the bar out and
        // clears the rest. Example: two slide-ins one second apart queue hides at 4 and 5 seconds;
        // the 4-second hide runs and removes the other.
        this.hideHandler.sendEmptyMessageDelayed(0, 4000L);
    }

    /**
     * The view becomes visible but starts collapsed at the hidden offset. updateVisibility(false)
     * runs after refreshAll, so the Lottie play state it sets wins over the animation that
     * onProgress may have started. The listener added here is removed only by hideFloatView.
     */
    public void showFloatView() {
        if (ZtAudioManager.getInstance().audioInfo == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        ZtAudioManager.getInstance().addListener(this);
        refreshAll();
        setTranslationX(hiddenTranslationX);
        updateVisibility(false);
    }

    /**
     * This is the counterpart of showFloatView: the bar stops receiving manager callbacks. The
     * translation is left as is, and the next show resets it to collapsed.
     */
    public void hideFloatView() {
        setVisibility(View.GONE);
        ZtAudioManager.getInstance().removeListener(this);
    }

    @Override
    public void onPlay(String audioPath) {
    }

    @Override
    public void onStop(String audioPath) {
    }

    @Override
    public void onPause(String audioPath) {
        // The state is passed as PAUSE directly instead of being read from the manager, and the
        // animation is reset to frame zero to match the idle collapsed look.
        this.iconHelper.applyIcon(this.iconFont, true, AudioPlayerState.PAUSE);
        this.lottieAnimationView.cancelAnimation();
        this.lottieAnimationView.setProgress(0.0f);
    }

    public void reportClose() {
        ZtAudioInfo audioInfo = ZtAudioManager.getInstance().audioInfo;
        // The close_voice button report takes its style and newsid values from ZtAudioReportUtils
        // applied to the current audio info.
        UserActionReporter.create().setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("close_voice", "")).addParam("style", ZtAudioReportUtils.getStyleName(audioInfo)).addParam("newsid", ZtAudioReportUtils.getNewsId(audioInfo)).send();
    }
}
