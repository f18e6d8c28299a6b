/*
 * Like button for a video feed item: a Lottie icon plus a count label, with the liked state read
 * from InterestPrefs by item id, 1 meaning liked. setItemAndChannel must come first, since
 * onLikeClick and playLikeAnimation use that item. A click changes the like through
 * ChannelItemUtils, then reads the state back to choose the icon frame or animation, notify the
 * callback, recount the label through setUpCount and optionally send a user-action report. The
 * floating animation is bounded by a container and by top and bottom limits that the list
 * supplies.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.feeds.R;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.videotab.listener.DislikeCallback;
import com.tencent.thinker.basecomponent.base.font.FontUtils;

public class VideoChannelLikeView extends ConstraintLayout {

    protected KbLottieAnimationView likeAnimView;
    protected TextView likeCountText;
    private int layoutRes = R.layout.amused_func_bar_like;
    /**
     * Vertical bounds passed to the like animation, set together by setLimitParams.
     */
    protected int limitTop;
    protected int limitBottom;
    protected Item item;
    protected String channelKey;
    private boolean showLabel = true;
    private boolean useTextStyle = true;
    private ViewGroup limitContainer;
    /**
     * Notified with onLiked or onUnliked after each accepted click.
     */
    private DislikeCallback likeClickCallback;
    /**
     * Receives the count label whenever the computed count is zero or less, in place of setting
     * its text.
     */
    private Consumer<TextView> defaultAction;
    /**
     * When false, onLikeClick skips its user-action report; the click report is still sent.
     */
    private boolean needAutoReport = true;

    /**
     * Created on the first animated like; while it is animating, clicks are ignored.
     */
    protected LikeAnimationManager likeAnimator;

    protected VibratorHelper animHelper = new VibratorHelper();

    public VideoChannelLikeView(Context context) {
        this(context, null);
    }

    public VideoChannelLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChannelLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable
                .VideoChannelLikeView);
        // Attributes are read by position: 0 is the layout and 1 whether to apply the app typeface
        // to the count.
        layoutRes = typedArray.getResourceId(0,
                R.layout.amused_func_bar_like);
        useTextStyle = typedArray.getBoolean(1, true);
        typedArray.recycle();
        initView();
    }

    private void updateLikeIcon(Item item, KbLottieAnimationView commentIcon, boolean animated) {
        boolean enable = ArticleConfigHelper.isGoodEnabled(item);
        // An item that can be liked gets the normal icon animation with the style mapping applied;
        // otherwise the disabled icon asset is used.
        if (enable) {
            commentIcon.setLottieUrlPath("lottie/dianzan_kandian_new.json");
            LottieConfigManager.getInstance().getMapperForView(commentIcon)
                    .applyLottieForStyle(item, commentIcon, "function_bar_new");
        } else {
            commentIcon.setLottieUrlPath("lottie/dianzanjinzhi.json");
        }
    }

    private void initView() {
        inflate(getContext(), layoutRes, this);
        // Both views are used later without null checks, so the layout must contain them.
        likeAnimView = findViewById(2131362023);
        likeCountText = findViewById(2131362024);
        if (useTextStyle) {
            FontUtils.applyTypeface(likeCountText);
        }
    }

    public ViewGroup getLimitContainer() {
        return limitContainer;
    }

    public void setDefaultAction(Consumer<TextView> accept) {
        this.defaultAction = accept;
    }

    public void setImmersiveViewColor(int textColor, int bgColor) {
        likeCountText.setTextColor(textColor);
        likeCountText.setBackgroundColor(bgColor);
    }

    public void setLikeLayout(Item item, boolean isLiked, boolean animated) {
        // isLiked decides visibility here: false hides icon and count, true shows them and
        // refreshes both, with the icon's progress set from the stored like state.
        if (isLiked) {
            likeAnimView.setVisibility(VISIBLE);
            likeCountText.setVisibility(VISIBLE);
            updateLikeIcon(item, likeAnimView, animated);
            setUpCount(likeCountText, likeAnimView, item, item.getChlid(), true, false);
        } else {
            likeAnimView.setVisibility(GONE);
            likeCountText.setVisibility(GONE);
        }
    }

    public void setLimitContainer(ViewGroup viewGroup) {
        limitContainer = viewGroup;
    }

    public void setLimitParams(int limitTop, int limitBottom) {
        this.limitTop = limitTop;
        this.limitBottom = limitBottom;
    }

    public void setNeedAutoReport(boolean needAutoReport) {
        this.needAutoReport = needAutoReport;
    }

    public void setOnLikeClickCallback(DislikeCallback onLikeClickCallback) {
        likeClickCallback = onLikeClickCallback;
    }

    public void setUpCount(TextView likeCount, LottieAnimationView likeView, Item item, String
            channelKey, boolean needAnim, boolean addBon) {
        if (item == null) {
            return;
        }
        int interestState = InterestPrefs.getInterestState(item.getId());
        boolean liked = interestState == 1;
        int like = ChannelItemUtils.computeLikeCount(item, channelKey, false);

        // Counting, display and storing all happen only when a Lottie view is given; with null
        // nothing changes.
        if (likeView != null) {
            if (liked) {
                // addBon folds in a click just made: a computed 5 becomes 6 after a like and 4
                // after an unlike.
                if (addBon) {
                    like++;
                }
                if (needAnim) {
                    likeView.setProgress(1);
                }
            } else {
                if (addBon) {
                    like--;
                }
                if (needAnim) {
                    likeView.setProgress(0);
                }
            }

            // A liked item computed at 0 is raised to 1 so it still shows a count.
            if (liked && like == 0) {
                like++;
            }

            // Zero or less leaves the label text untouched and hands the label to the default
            // action.
            if (like <= 0) {
                runDefaultAction();
            } else {
                likeCount.setVisibility(VISIBLE);
                likeCount.setText(StringUtils2.formatNumber(like));
            }
            // Stored back clamped at 0, so an unlike from 0 that computed -1 stores "0".
            item.setLikeCount(String.valueOf(Math.max(like, 0)));
        }
    }

    public VideoChannelLikeView setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        return this;
    }

    protected String getLikeText(Item item) {
        if (showLabel) {
            return AppGlobals.getApplication().getResources().getString(R.string.info_liked);
        } else {
            return "";
        }
    }


    protected void playLikeAnimation() {
        if (likeAnimator == null) {
            likeAnimator = new LikeAnimationManager();
        }
        ILikeAnimationViewManager.AnimateParams params = new ILikeAnimationViewManager.AnimateParams()
                .setContext(getContext())
                .setItem(item)
                .setFakeAnimView(likeAnimView)
                .setLimitBottom(limitBottom)
                .setLimitTop(limitTop)
                .setContainer(getLimitContainer())
                .setAnimateScene("video")
                .setCallback(new ILikeAnimationViewManager.Callback() {
                    @Override
                    public void onAnimationEnd() {
                        // The state is read again at the end because it may have changed while the
                        // animation ran; only a still-liked item is left at its end frame.
                        if (InterestPrefs.getInterestState(item.getId()) == 1) {
                            likeAnimView.setVisibility(VISIBLE);
                            likeAnimView.setProgress(1);
                        }
                    }
                });
        likeAnimator.doLike(params);
    }

    public void setItemAndChannel(Item item, String channelKey) {
        this.item = item;
        this.channelKey = channelKey;
    }

    public boolean onLikeClick(boolean noAnim) {
        // Returns false without any effect when the item cannot be liked or a like animation is
        // still running, which drops repeated taps.
        if (!ArticleConfigHelper.isGoodEnabled(item)) {
            return false;
        }
        if (likeAnimator != null && likeAnimator.isLikeAnimating()) {
            return false;
        }
        VideoActionReporter.reportClick(item, channelKey);
        ChannelItemUtils.handleLikeAction(getContext(), item, channelKey, getLikeText(item), false, false);
        // The state is read after handleLikeAction, so the branches below follow this click's
        // result.
        boolean liked = InterestPrefs.getInterestState(item.getId()) == 1;
        if (liked) {
            animHelper.vibrate(getContext());
            // noAnim jumps straight to the liked end frame in place of the floating animation.
            if (noAnim) {
                likeAnimView.cancelAnimation();
                likeAnimView.setProgress(1);
            } else {
                playLikeAnimation();
            }
            if (likeClickCallback != null) {
                likeClickCallback.onLiked();
            }
        } else {
            likeAnimView.cancelAnimation();
            likeAnimView.setProgress(0);
            if (likeClickCallback != null) {
                likeClickCallback.onUnliked();
            }
        }
        // Passing addBon true folds this click into both the displayed and the stored count.
        setUpCount(likeCountText, likeAnimView, item, item.getChlid(), false, true);
        // The noAnim path returns before the user-action report; otherwise ref "1" is sent for a
        // like and "2" for an unlike.
        if (noAnim) {
            return true;
        }
        if (needAutoReport) {
            UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100901(liked ? "1" : "2"))
                    .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                    .addParam("is_fullscreen", "2")
                    .send();
        }
        return true;
    }

    public void onScroll() {
        // Keeps a running like animation following the list as it scrolls.
        if (likeAnimator != null) {
            likeAnimator.notifyScroll();
        }
    }

    protected void runDefaultAction() {
        if (defaultAction != null) {
            defaultAction.accept(likeCountText);
        }
    }

}
