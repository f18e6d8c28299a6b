/*
 * Builds a topic card. It has a cover image with rounded background strips at its top and bottom
 * edges, plus an optional icon, a title and an audio button over the cover. A topic header sits
 * near the top and a switchable list sits below. createContentView adds the views and constraints
 * once. setData binds the first special-list item to the cover, icon and title, passes the whole
 * list to the list view, adjusts constraints and applies them. After each bind and each reattach,
 * a one-second scale pulse is posted with a one-second delay; detaching cancels a pending pulse.
 */
package com.tencent.reading.cards.itemview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.cards.widget.SwitchHotListView;
import com.tencent.reading.cards.widget.TopicHeadView;
import com.tencent.reading.cards.widget.ViewCallback;
import com.tencent.reading.config2.detail.DetailRemoteConfig2;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 专题卡片：大图+标题+文案列表
 */
public class HotItemView extends CardItemView {

    /**
     * The target of the pulse animation, and of the click listener and tags set in setData.
     */
    public ImageLoaderView coverImage;

    private ImageLoaderView iconImage;
    private IconFont audioIcon;
    private TextView titleView;
    private TopicHeadView topicHeadView;
    private SwitchHotListView hotListView;

    /**
     * True from detach until the next attach. It starts false, so a setData before the first
     * attach still posts the pulse.
     */
    private boolean detached;

    public HotItemView(Context context) {
        super(context);
    }

    public HotItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds a strip as wide as the cover with a fixed height, pinned to the cover's top or bottom
     * edge. Because it is added after the cover, it draws above it.
     */
    private void addBackgroundView(int id, Drawable drawable, int height, boolean isTop) {
        View view = new View(getContext());
        view.setId(id);
        view.setBackground(drawable);
        addView(view);

        constraintSet.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(id, height);
        constraintSet.connect(id, ConstraintSet.LEFT, R.id.cover_image, ConstraintSet.LEFT);
        constraintSet.connect(id, ConstraintSet.RIGHT, R.id.cover_image, ConstraintSet.RIGHT);
        if (isTop) {
            constraintSet.connect(id, ConstraintSet.TOP, R.id.cover_image, ConstraintSet.TOP);
        } else {
            constraintSet.connect(id, ConstraintSet.BOTTOM, R.id.cover_image, ConstraintSet.BOTTOM);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (coverImage != null) {
            // Drops a pending pulse so it does not run while detached.
            coverImage.removeCallbacks(pulseRunnable);
        }

        detached = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        detached = false;
        if (coverImage != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Removing before posting leaves at most one pending pulse when both attach and
            // setData schedule it.
            coverImage.removeCallbacks(pulseRunnable);
            coverImage.postDelayed(pulseRunnable, 1000L);
        }
    }

    /**
     * Returns without touching the view for a null item or a null or empty special list, so the
     * previous bind stays visible. Constraint edits made along the way take effect together at the
     * single applyTo near the end.
     */
    public void setData(Item data, ThrottledClickListener clickListener,
                        OnClickListener headClickListener, OnClickListener itemClickListener, ViewCallback viewCallback) {
        if (data == null) {
            return;
        }

        int itemPosition = getItemPosition();

        Item[] specialListItems = data.getSpecialListItems();
        if (specialListItems == null || specialListItems.length == 0) {
            return;
        }

        int screenWidth = DeviceUtils2.getScreenShortSide();
        if (screenWidth != lastScreenWidth) {
            // The width mirrors the card's own horizontal padding. Example: a 1080 px short side
            // with 30 px padding gives 1020 px. The cover height is then 1020 / 2.23 ≈ 457 px and
            // the list strip 1020 / 5.575 ≈ 183 px, so the bottom strip is about 0.4 of the cover
            // height.
            float imageWidth = 1f * screenWidth - resources.getDimension(R.dimen.hot_view_need_clicks) * 2;

            int imageHeight = Math.round(imageWidth / 2.23f);
            constraintSet.constrainHeight(R.id.cover_image, imageHeight);
            int listHeight = Math.round(imageWidth / 5.575f);
            constraintSet.constrainHeight(R.id.blur_view_2, listHeight);

            lastScreenWidth = screenWidth;
        }

        // Only the first special-list item drives the cover, icon and title.
        Item item = specialListItems[0];
        String url = CardUtils.getThumbnailUrl(item);
        if (!TextUtils.isEmpty(url)) {
            // The tags record the position, the item and data source 0. viewCallback.onViewClick
            // is called without a null check here, so this path needs a non-null viewCallback.
            coverImage.url(url).recycle();
            coverImage.setTag(R.id.tag_item_position, itemPosition);
            coverImage.setTag(item);
            coverImage.setTag(R.id.tag_data_source, 0);
            coverImage.setOnClickListener(itemClickListener);
            viewCallback.onViewClick(coverImage);
        } else {
            // Without a thumbnail, the cover shows a pattern and its click listener is removed.
            coverImage.setImageResource(R.drawable.background_pattern);
            coverImage.setOnClickListener(null);
        }

        // A null hot_tag counts as having no icon.
        String iconUrl = item.hot_tag != null ? item.hot_tag.icon : "";
        if (!TextUtils.isEmpty(iconUrl)) {
            iconImage.url(iconUrl).recycle();
            constraintSet.setVisibility(R.id.icon_image, VISIBLE);

            int iconStart = resources.getDimensionPixelSize(R.dimen.item_spacing);
            // With an icon, the title starts item_spacing after it. Without one, the title starts
            // DC16 from the cover's left, the same inset the icon itself uses.
            constraintSet.connect(R.id.title, ConstraintSet.LEFT, R.id.icon_image, ConstraintSet.RIGHT, iconStart);
        } else {
            int iconStart = resources.getDimensionPixelSize(R.dimen.DC16);
            constraintSet.setVisibility(R.id.icon_image, GONE);
            constraintSet.connect(R.id.title, ConstraintSet.LEFT, R.id.cover_image, ConstraintSet.LEFT, iconStart);
        }

        DetailRemoteConfig2 info = DetailRemoteConfig2Holder.loadDefault();
        // The audio button shows only when isVoice is 1 and the remote config has loaded and
        // enables it. Otherwise the title's right edge sits DC16 from the cover's right.
        if (1 == data.isVoice && info != null && info.isZhuanTiAudioEnable()) {
            int iconEnd = resources.getDimensionPixelSize(R.dimen.DC36);
            constraintSet.setVisibility(R.id.audio, VISIBLE);
            constraintSet.connect(R.id.title, ConstraintSet.RIGHT, R.id.audio, ConstraintSet.LEFT, iconEnd);
            DeviceUtils2.expandTouchArea(audioIcon, DeviceUtils2.dipToPx(13));
            audioIcon.setTag(R.id.tag_item_position, itemPosition);
            audioIcon.setOnClickListener(clickListener);
        } else {
            int iconEnd = resources.getDimensionPixelSize(R.dimen.DC16);
            constraintSet.setVisibility(R.id.audio, GONE);
            constraintSet.connect(R.id.title, ConstraintSet.RIGHT, R.id.cover_image, ConstraintSet.RIGHT, iconEnd);
            audioIcon.setOnClickListener(null);
        }

        // An empty or null subTitle falls back to title.
        String title = TextUtils.isEmpty(item.subTitle) ? item.title : item.subTitle;
        titleView.setText(title);

        topicHeadView.setData(data, headClickListener, itemPosition);

        // The list receives the whole array, including the first item already shown on the cover.
        hotListView.setItemList(specialListItems, itemPosition, itemClickListener, viewCallback);
        constraintSet.applyTo(this);

        if (!detached && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clearing the animation and the pending callback before posting restarts the pulse on
            // each rebind and leaves only one pending pulse.
            coverImage.clearAnimation();
            coverImage.removeCallbacks(pulseRunnable);
            coverImage.postDelayed(pulseRunnable, 1000L);
        }
    }

    /**
     * The card's own padding bounds the cover and strips horizontally. The cover height uses the
     * unrounded padding, the same value setData uses.
     */
    @Override
    public View createContentView() {
        Context context = getContext();

        // 内边距
        int paddingTop = resources.getDimensionPixelSize(R.dimen.DC48);
        int paddingBottom = resources.getDimensionPixelSize(R.dimen.DC40);

        float horizontalPadding = resources.getDimension(R.dimen.hot_view_need_clicks);
        int horizontalPaddingPx = Math.round(horizontalPadding);
        setPadding(horizontalPaddingPx, paddingTop, horizontalPaddingPx, paddingBottom);

        // 头图
        coverImage = new ImageLoaderView(context);
        coverImage.setId(R.id.cover_image);
        addView(coverImage);

        float corner = CardUtils.getCornerRadius();
        RoundedBitmapDrawable placeholder = CardUtils.getPlaceholderImage(7);
        coverImage
                .error(placeholder)
                .scaleType(ScaleType.GOLDEN_SELECTION)
                .scale(corner);

        // Records the short side so a first setData on the same screen skips the resize.
        lastScreenWidth = DeviceUtils2.getScreenShortSide();
        float imageWidth = 1f * lastScreenWidth - horizontalPadding * 2;
        int imageHeight = Math.round(imageWidth / 2.23f);

        constraintSet.constrainWidth(R.id.cover_image, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.cover_image, imageHeight);
        constraintSet.connect(R.id.cover_image, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(R.id.cover_image, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.cover_image, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        // The top strip has the fixed height hot_list_need_clicks. The bottom strip's height comes
        // from the width ratio and is updated by setData.
        int backgroundHeight = resources.getDimensionPixelSize(R.dimen.hot_list_need_clicks);
        Drawable topDrawable = CardUtils.createRoundedDrawable(corner, 4);
        addBackgroundView(R.id.blur_view_1, topDrawable, backgroundHeight, true);

        int listHeight = Math.round(imageWidth / 5.575f);
        Drawable bottomDrawable = CardUtils.createBottomRoundedDrawable(corner, 4);
        addBackgroundView(R.id.blur_view_2, bottomDrawable, listHeight, false);

        // 图标
        iconImage = new ImageLoaderView(context);
        iconImage.setId(R.id.icon_image);
        iconImage.scaleType(ScaleType.GOLDEN_SELECTION);
        addView(iconImage);

        int iconStart = resources.getDimensionPixelSize(R.dimen.DC16);
        // The icon is a square of font_size_16 pixels, centered vertically on the title through
        // its top and bottom constraints.
        int iconSize = resources.getDimensionPixelSize(R.dimen.font_size_16);
        constraintSet.constrainWidth(R.id.icon_image, iconSize);
        constraintSet.constrainHeight(R.id.icon_image, iconSize);
        constraintSet.connect(R.id.icon_image, ConstraintSet.LEFT, R.id.cover_image, ConstraintSet.LEFT, iconStart);
        constraintSet.connect(R.id.icon_image, ConstraintSet.TOP, R.id.title, ConstraintSet.TOP);
        constraintSet.connect(R.id.icon_image, ConstraintSet.BOTTOM, R.id.title, ConstraintSet.BOTTOM);

        // 音频
        audioIcon = new IconFont(context);
        audioIcon.setId(R.id.audio);
        audioIcon.setBackgroundResource(R.drawable.hot_card_audio_bg_selector);
        String audioIconStr = resources.getString(R.string.icon_play);
        audioIcon.setIconCode(audioIconStr, audioIconStr);
        audioIcon.setIconColor(Color.WHITE);
        int iconFontSize = resources.getDimensionPixelSize(R.dimen.font_size_38);
        audioIcon.setIconSize(iconFontSize);
        addView(audioIcon);

        // The audio button is a square of hot_card_item_audio_size, centered on the title and DC16
        // from the cover's right edge.
        int iconMargin = resources.getDimensionPixelSize(R.dimen.hot_card_item_audio_size);
        constraintSet.constrainWidth(R.id.audio, iconMargin);
        constraintSet.constrainHeight(R.id.audio, iconMargin);
        constraintSet.connect(R.id.audio, ConstraintSet.TOP, R.id.title, ConstraintSet.TOP);
        constraintSet.connect(R.id.audio, ConstraintSet.BOTTOM, R.id.title, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.audio, ConstraintSet.RIGHT, R.id.cover_image, ConstraintSet.RIGHT, iconStart);

        // 标题
        titleView = CardUtils.createTextView(context, "", Color.WHITE, resources.getDimension(R.dimen.DC32));
        titleView.setId(R.id.title);
        addView(titleView);

        int titleMarginStart = resources.getDimensionPixelSize(R.dimen.item_spacing);
        int titleMarginEnd = resources.getDimensionPixelSize(R.dimen.DC20);
        // Only the left edge and bottom are set here. setData connects the right edge to the audio
        // button or the cover and may move the left edge.
        constraintSet.constrainWidth(R.id.title, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.title, ConstraintSet.WRAP_CONTENT);
        constraintSet.connect(R.id.title, ConstraintSet.LEFT, R.id.icon_image, ConstraintSet.RIGHT, titleMarginStart);
        // The title sits DC20 above the cover's bottom.
        constraintSet.connect(R.id.title, ConstraintSet.BOTTOM, R.id.cover_image, ConstraintSet.BOTTOM, titleMarginEnd);

        // 话题头像
        topicHeadView = new TopicHeadView(context);
        topicHeadView.setId(R.id.topic_content);
        addView(topicHeadView);

        constraintSet.constrainWidth(R.id.topic_content, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.topic_content, ConstraintSet.WRAP_CONTENT);
        int headMargin = resources.getDimensionPixelSize(R.dimen.DC16);
        // The topic header spans the card with DC16 side margins and sits font_size_12 below the
        // top, over the cover.
        constraintSet.connect(R.id.topic_content, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, headMargin);
        constraintSet.connect(R.id.topic_content, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, headMargin);

        int topicMargin = resources.getDimensionPixelSize(R.dimen.font_size_12);
        constraintSet.connect(R.id.topic_content, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topicMargin);

        // 提纲挈领
        int hotListMarginTop = resources.getDimensionPixelOffset(R.dimen.DC40);
        hotListView = new SwitchHotListView(context);
        hotListView.setId(R.id.hot_list);
        hotListView.setBackgroundResource(R.drawable.hot_switch_bg_selector);
        addView(hotListView);

        // The list sits under the cover and spans the full width.
        constraintSet.constrainWidth(R.id.hot_list, ViewGroup.LayoutParams.MATCH_PARENT);
        constraintSet.constrainHeight(R.id.hot_list, ConstraintSet.WRAP_CONTENT);
        constraintSet.connect(R.id.hot_list, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(R.id.hot_list, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.hot_list, ConstraintSet.TOP, R.id.cover_image, ConstraintSet.BOTTOM);
        // The list starts DC40 below the cover's bottom.
        constraintSet.setMargin(R.id.hot_list, ConstraintSet.TOP, hotListMarginTop);

        return coverImage;
    }

    /**
     * Scales the cover from 105% back to 100% over one second. setData and a reattach post it one
     * second later.
     */
    private final Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run builds a fresh AnimatorSet, so no animator is kept between pulses. Both
            // axes play together, so the cover keeps its proportions while it shrinks.
            ObjectAnimator animatorH = ObjectAnimator.ofFloat(coverImage, "scaleX", 1.05f, 1f);
            ObjectAnimator animatorV = ObjectAnimator.ofFloat(coverImage, "scaleY", 1.05f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorH, animatorV);
            animatorSet.setDuration(1000L);
            animatorSet.start();
        }
    };

}
