/*
 * Header strip for a topic ("栏目") in the immersive video list. The constructors inflate the layout
 * and set the title style, padding and backgrounds. setData then takes the item's topic_info and
 * card, loads the topic image or a rounded placeholder, and shows either a subscribe button or a
 * status icon depending on subscribe_state. updateCountText fills the two count lines from the
 * same topic info. startSubscribeAnimation plays a one-shot Lottie highlight over the subscribe
 * button and uses topicInfo.localAnimState to start it only from state 0. onDetachedFromWindow
 * cancels the highlight if it is still running.
 */
package com.tencent.reading.video.immersive.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoSubscribeView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.RoundingParams;

public class ImmersiveVideoListTopic extends RelativeLayout {

    private View rootView;

    /**
     * Topic data from the last setData; null before that or when the item has no topic_info, and
     * most updates then skip.
     */
    public KdTopicInfo topicInfo;

    private RelativeLayout contentLayout;

    public LottieAnimationView subscribeAnimView;

    private final int defaultStateFlag = 1;

    private final int alternateStateFlag = 2;

    private int subscribedColor = Color.parseColor("#FD4B2E");

    private int unsubscribedColor = Color.parseColor("#A5A5A5");

    private TextView videoCountText;

    private AsyncImageView topicImage;

    private ImageView statusIcon;

    private RssCatListItem card;

    /**
     * True when the topic image shows the bundled placeholder bitmap rather than a loaded URL;
     * onOffsetChanged dims only that placeholder.
     */
    private boolean imageIsPlaceholder;

    private TextView titleText;

    private BixinVideoSubscribeView subscribeView;

    private TextView subscribeCountText;

    public ImmersiveVideoListTopic(Context context) {
        super(context);
        initViews();
    }

    public ImmersiveVideoListTopic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImmersiveVideoListTopic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to this RelativeLayout, so findViewById
        // on either this or rootView reaches the same children.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);

        contentLayout = findViewById(R.id.boutique_topic_layout_content);
        contentLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.D20), 0,
                getResources().getDimensionPixelOffset(R.dimen.D14), 0);

        titleText = rootView.findViewById(R.id.boutique_topic_title);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        topicImage = findViewById(R.id.boutique_topic_img);
        subscribeView = findViewById(R.id.boutique_topic_subscribe_view);
        subscribeCountText = findViewById(R.id.boutique_topic_subscribe_count);
        videoCountText = findViewById(R.id.boutique_topic_video_count);
        statusIcon = findViewById(R.id.boutique_topic_status_icon);
        statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable
                .boutique_topic_no_subscribe));
        subscribeAnimView = findViewById(R.id.boutique_topic_subscribe_anim_view);

        contentLayout.setBackgroundColor(Color.parseColor("#807A8690"));
    }

    /**
     * In state 0 (unsubscribed), the first line shows the formatted video count and the second the
     * subscriber count, both in unsubscribedColor. In any other state, the first line reads "已订阅"
     * in subscribedColor. The second line then shows update_num in subscribedColor when it is
     * non-empty, and otherwise the video count in unsubscribedColor.
     */
    private void updateCountText() {
        if (videoCountText == null || subscribeCountText == null){
            return;
        }
        if (topicInfo != null) {
            if (topicInfo.subscribe_state == 0) {
                videoCountText.setText(StringUtils2.formatNumber(topicInfo.content_count) + "个视频");
                subscribeCountText.setText(StringUtils2.formatNumber(topicInfo.subscribe_num) + "人订阅");
                videoCountText.setTextColor(unsubscribedColor);
                subscribeCountText.setTextColor(unsubscribedColor);
            } else {
                videoCountText.setText("已订阅");
                videoCountText.setTextColor(subscribedColor);
                if (!TextUtils.isEmpty(topicInfo.update_num)) {
                    subscribeCountText.setText(topicInfo.update_num);
                    subscribeCountText.setTextColor(subscribedColor);
                } else {
                    subscribeCountText.setText(StringUtils2.formatNumber(topicInfo.content_count) + "个视频");
                    subscribeCountText.setTextColor(unsubscribedColor);
                }
            }
        }
    }

    /**
     * Subclasses can override this to inflate another layout; it is called from the constructor,
     * so an override runs before the subclass's own field initializers.
     */
    protected int getLayoutId() {
        return R.layout.builtique_list_topic;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The listener set in startSubscribeAnimation handles a cancel the same way as an end: it
        // hides the view and sets the topic's localAnimState to 2.
        if (subscribeAnimView != null && subscribeAnimView.isAnimating()) {
            subscribeAnimView.cancelAnimation();
        }
    }

    public void startSubscribeAnimation() {
        if (subscribeAnimView == null) {
            return;
        }
        // The highlight plays only when both this header and its subscribe button are visible;
        // setData shows that button only for an unsubscribed topic.
        if (subscribeView == null || subscribeView.getVisibility() != VISIBLE || getVisibility() != VISIBLE) {
            return;
        }
        // localAnimState goes from 0 to 1 when the highlight starts and to 2 when it ends or is
        // cancelled. Only 0 starts a play, so a topic object never replays the highlight, even
        // when the view is bound to it again.
        if (topicInfo != null && topicInfo.localAnimState == 0) {
            topicInfo.localAnimState = 1;
            subscribeAnimView.setVisibility(VISIBLE);
            subscribeAnimView.setScale(0.33f);
            subscribeAnimView.setImageAssetsFolder("images/video_button_subscribe");
            subscribeAnimView.setAnimation("lottie/video/subscribeButton_liuguang.json");
            subscribeAnimView.loop(false);
            // Clearing old listeners keeps a listener from an earlier run from also firing for
            // this one.
            subscribeAnimView.removeAllAnimatorListeners();
            // The listener captures this topic object, so if setData swaps topicInfo during the
            // animation, the end still marks the topic that actually played.
            final KdTopicInfo animTopic = topicInfo;
            subscribeAnimView.playAnimation();
            subscribeAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    subscribeAnimView.setVisibility(GONE);
                    animTopic.localAnimState = 2;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    subscribeAnimView.setVisibility(GONE);
                    animTopic.localAnimState = 2;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public void onOffsetChanged(float alpha) {
        // Only alphas above 0.5 change anything; for example, 0.3 leaves the background and the
        // image alone. Nothing here restores alpha, but setData sets a loaded image back to 1.
        if (alpha > 0.5) {
            if (contentLayout != null) {
                contentLayout.setBackgroundColor(Color.parseColor("#807A8690"));
            }
            if (imageIsPlaceholder && topicImage != null) {
                topicImage.setAlpha(0.5f);
            }
        }
    }

    public void setData(Item item) {
        if (item == null) {
            return;
        }
        topicInfo = item.topic_info;
        card = item.getCard();
        // With a card icon URL, the image loads with D14 rounded corners at full alpha. Otherwise
        // a bundled bitmap is rounded to the same radius and set as the background.
        if (card != null && !TextUtils.isEmpty(card.getIcon())) {
            String imgUrl = card.getIcon();

            RoundingParams roundingParams = new RoundingParams();
            roundingParams = RoundingParams.of(getResources().getDimensionPixelOffset(R.dimen.D14));
            topicImage.setShapeParam(roundingParams);
            topicImage.setDefaultImageScaleType(ScaleType.FIT_XY);
            topicImage.setActualImageScaleType(ScaleType.FIT_XY);
            topicImage.setUrl(ImageRequest.from(imgUrl, null, null, -1).build());
            topicImage.setAlpha(1f);
            imageIsPlaceholder = false;
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_logo_rss_media_new);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            drawable.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.D14));
            topicImage.setBackgroundDrawable(drawable);
            imageIsPlaceholder = true;
        }
        // The header is made visible even when topic_info is null; the title, counts and buttons
        // then keep their previous content.
        setVisibility(VISIBLE);

        if (topicInfo != null) {
            // 订阅按钮
            subscribeView.setPageId("6");
            subscribeView.setData(item, topicInfo);
            subscribeView.reportSubscribeExposure();

            // A missing title leaves just the "栏目·" prefix.
            String title = !TextUtils.isEmpty(topicInfo.title) ? topicInfo.title : "";
            titleText.setText("栏目·" + title);
            updateCountText();

            // 未订阅时显示订阅按钮，否则显示状态图标
            if (topicInfo.subscribe_state == 0) {
                subscribeView.setVisibility(VISIBLE);
                statusIcon.setVisibility(GONE);
            } else {
                subscribeView.setVisibility(GONE);
                statusIcon.setVisibility(VISIBLE);
            }

            // Hidden on every bind; only startSubscribeAnimation makes it visible again.
            subscribeAnimView.setVisibility(GONE);

        }
    }
}
