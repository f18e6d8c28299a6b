/*
 * Shows a like animation and a like count for one bound Item and toggles the like when asked.
 * bindItem stores the item and channel name and renders the current state without playing
 * anything. toggleLike depends on those stored values: it reports the click and hands the like
 * action to ChannelItemUtils. It then reads the new interest state back from InterestPrefs to
 * decide whether to play or reset the animation. Both paths end in updateLikeCount, which derives
 * the shown number and writes it back into the item. The animation plays inside this view unless a
 * container was given through setAnimContainer, in which case LikeAnimationController drives it
 * there.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.feeds.R;
import com.tencent.reading.kkvideo.view.LottieConfigManager;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.feedlist.LikeAnimationController;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.StringUtils2;

/**
 * 喜欢控件
 */
public class CommonChannelLikeView extends ConstraintLayout {

    /**
     * Exposed publicly and through getLikeLottieView; progress 1 is used as the liked frame and 0
     * as the unliked one.
     */
    public KbLottieAnimationView likeAnimView;
    protected TextView likeCountView;

    /**
     * When set, it replaces the built-in handling of a zero count in hideLikeCount.
     */
    private Consumer<TextView> defaultAction;
    private int layoutId;
    private LikeAnimationController.LikeAnimationCallback animListener;
    private LikeAnimationController likeAnimHelper;
    private ViewGroup animContainer;
    /**
     * Read from the styleable attribute at index 0; it is shown in place of a zero count and also
     * passed to handleLikeAction.
     */
    private String emptyText;
    private Item item;
    private String channelName;
    /**
     * Created lazily in toggleLike just before startLikeAnimation, which calls it without a null
     * check.
     */
    private VibratorHelper animController;

    public CommonChannelLikeView(Context context) {
        this(context, null);
    }

    public CommonChannelLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonChannelLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initViews because the layout it inflates is layoutId;
        // index 1 selects a custom layout, otherwise the built-in default resource is used.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonChannelLikeView);
        layoutId = ta.getResourceId(1, 2131559270);
        emptyText = ta.getString(0);
        ta.recycle();
        initViews();
    }


    private void updateLikeCount(TextView likeCountView, LottieAnimationView animView, Item item,
                                 String tabId, boolean playAnimation, boolean mustPlay) {
        if (item == null) {
            return;
        }
        // 加载动画
        if (!mustPlay) {
            // The Lottie style is applied only on a plain bind, so during a toggle the animation
            // already loaded keeps playing.
            LottieConfigManager.getInstance().getMapperForView(likeAnimView)
                    .applyLottieForStyle(item, likeAnimView, "detail");
        }

        // Interest state 1 means liked. With mustPlay the freshly toggled state is folded into the
        // computed count: 5 becomes 6 after a like, and 1 becomes 0 after an unlike.
        boolean isItemFavor = InterestPrefs.getInterestState(item.getId()) == 1;
        int count = ChannelItemUtils.computeLikeCount(item, tabId, false);
        // Without an animation view nothing is displayed or written back.
        if (animView != null) {
            if (isItemFavor) {
                if (mustPlay) {
                    ++count;
                }
                // When playAnimation is false the progress is left alone, so a like animation that
                // just started is not jumped to its last frame.
                if (playAnimation) {
                    animView.setProgress(1.f);
                }
            } else {
                if (mustPlay) {
                    --count;
                }
                if (playAnimation) {
                    animView.setProgress(0.f);
                }
            }

            // A liked item never shows zero: a computed 0, or a 0 reached after the adjustment, is
            // raised to 1.
            if (isItemFavor && count == 0) {
                count = 1;
            }
            // Negative results are clamped to 0 before being stored, so the item never keeps a
            // negative like count.
            if (count <= 0) {
                hideLikeCount();
                count = 0;
            } else {
                likeCountView.setVisibility(View.VISIBLE);
                likeCountView.setText(StringUtils2.formatNumber(count));
            }
            // The shown number is written back so the item carries the count the user sees.
            item.setLikeCount(String.valueOf(count));
        }
    }

    /**
     * @return 在自身视图上直接播放动画时返回 true，交由动画容器播放时返回 false
     */
    private boolean startLikeAnimation() {
        animController.vibrate(getContext());

        // With no container the animation plays in this view and the method returns true.
        if (animContainer == null) {
            likeAnimView.playAnimation();
        } else {
            if (animListener == null) {
                // The callback and controller are built on the first container animation and
                // reused afterwards.
                animListener = new LikeAnimationController.LikeAnimationCallback() {
                    @Override
                    public void onAnimationFinished() {
                        // When the container animation ends, this view's own Lottie is shown at
                        // its final liked frame.
                        likeAnimView.setVisibility(View.VISIBLE);
                        likeAnimView.setProgress(1.f);
                    }

                    @Override
                    public void onAnimationStart2(View animContainer) {
                        // Posted so bringToFront runs in a later main-thread message, after the
                        // start callback has returned.
                        animContainer.post(
                                () -> animContainer.bringToFront()
                        );
                    }

                    @Override
                    public void onPositionChanged(View view, int width, int height,
                                                  int topMargin, int leftMargin) {
                        // Expects the moved view's params to be FrameLayout params; they are
                        // created if absent, resized only when width or height differ, and the
                        // margins are always overwritten.
                        FrameLayout.LayoutParams layoutParams =
                                (FrameLayout.LayoutParams) view.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new FrameLayout.LayoutParams(
                                    width, height);
                        }
                        if (layoutParams.width != width) {
                            layoutParams.width = width;
                        }
                        if (layoutParams.height != height) {
                            layoutParams.height = height;
                        }
                        layoutParams.topMargin = topMargin;
                        layoutParams.leftMargin = leftMargin;
                        view.setLayoutParams(layoutParams);
                    }
                };
            }
            if (likeAnimHelper == null) {
                likeAnimHelper = new LikeAnimationController(animListener);
            }
            likeAnimHelper.showLikeAnimation(animContainer, likeAnimView, item);
            return false;
        }
        return true;
    }

    private void initViews() {
        // Inflates into this view itself, so whichever layout the attribute selects must contain
        // both ids looked up below.
        inflate(getContext(), layoutId, this);
        likeAnimView = findViewById(R.id.id_like_lav);
        likeCountView = findViewById(R.id.id_like_count_tv);
    }

    private void hideLikeCount() {
        // defaultAction takes precedence. Otherwise the count is hidden when no emptyText is
        // configured, and shows emptyText when it is.
        if (defaultAction != null) {
            defaultAction.accept(likeCountView);
        } else if (TextUtils.isEmpty(emptyText)) {
            likeCountView.setVisibility(GONE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(emptyText);
        }
    }


    public TextView getLikeCountTv() {
        return likeCountView;
    }

    public LottieAnimationView getLikeLottieView() {
        return likeAnimView;
    }


    public void setAnimContainer(ViewGroup animContainer) {
        this.animContainer = animContainer;
    }

    public void setDefaultAction(Consumer<TextView> defaultAction) {
        this.defaultAction = defaultAction;
    }

    public void toggleLike() {
        // When the item does not allow likes, nothing is reported, changed or animated.
        if (!ArticleConfigHelper.isGoodEnabled(item)) {
            return;
        }

        // 上报喜欢动作
        VideoActionReporter.reportClick(item, channelName);

        ChannelItemUtils.handleLikeAction(getContext(), item, channelName, emptyText, false, false);

        // play lottie animation
        boolean playFinish;
        // The state is read back after handleLikeAction rather than assumed, so this branch
        // follows whatever that call stored.
        if (InterestPrefs.getInterestState(item.getId()) == 1) {
            if (animController == null) {
                animController = new VibratorHelper();
            }
            startLikeAnimation();
            playFinish = false;
        } else {
            // Unliking stops any running animation and resets to the empty frame; playFinish true
            // then makes updateLikeCount pin the progress to 0 as well.
            likeAnimView.cancelAnimation();
            likeAnimView.setProgress(0.f);
            playFinish = true;
        }
        // update UI（数量）
        updateLikeCount(likeCountView, likeAnimView, item, channelName, playFinish, true);
    }

    public void bindItem(Item item, String channelName) {
        // A null item or an empty channel name leaves the previous binding untouched.
        if (item == null || TextUtils.isEmpty(channelName)) {
            return;
        }
        this.item = item;
        this.channelName = channelName;
        updateLikeCount(likeCountView, likeAnimView, item, channelName, true, false);
    }

    public void resetAnimation() {
        // This only acts once a container animation has run, because the controller is created
        // lazily in startLikeAnimation.
        if (likeAnimHelper != null) {
            likeAnimHelper.updatePosition(animContainer, likeAnimView);
        }
    }
}
