/*
 * Holds the feed list's sizes, colours and ratios as mutable static fields, which initDimens fills
 * from the screen's short side and the current skin's resources, and builds the list's gradient
 * and rounded backgrounds from them. Class initialization computes everything once and registers
 * one instance with SkinManager, so each theme change runs refreshDimens: recompute first, then
 * clear ChannelSizeCache, refresh FeedStyleRegistry and reset WeiboPicParamsManager. Callers read
 * the fields directly, so a value copied before a theme change goes stale afterwards. The shared
 * title paint is kept apart and follows titleTextSize only when updateTitlePaint is called.
 */
package com.tencent.reading.rss.channels.constants;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextPaint;

import com.tencent.lib.skin.listener.ThemeUpdateListener;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.feeds.FeedsResources.FractionIds;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.rss.channels.weibostyle.WeiboPicParamsManager;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 频道页(资讯列表)相关尺寸
 */
public class ChannelDimens implements ThemeUpdateListener {
    /**
     * List titles are laid out without font padding, as the weibo content layouts are.
     */
    public static final boolean TITLE_INCLUDE_FONT_PADDING = false;
    public static int itemHeightSmall;
    public static float itemWidthRatio;
    public static int itemWidthSmall;
    public static int descWidth;
    /**
     * separatorHeight and sidePadding come from the app's resources, not the skin, and are set
     * once at class initialization; initDimens never reassigns them, so a theme change leaves them
     * as they are.
     */
    public static int separatorHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165894);
    public static int sidePadding = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165622);

    public static int leftPadding;
    public static int rightPadding;
    public static float heightRatio;
    public static int gutterOffset;
    public static int gutterWidth;
    public static int listItemContentHeight;
    public static int contentHeight;
    public static int listItemWidth;
    public static int remainingWidth;
    public static float thumbRatio;
    public static float secondaryRatio;
    public static int thumbWidth;
    public static int halfRemainingWidth;
    public static int innerWidth;
    public static int subtitleWidth;
    public static int titleTextSize;
    public static int listItemTitleMaxLines;
    public static int titleBottomMargin;
    public static float cornerRadius;
    public static float lineSpacing;
    public static float titleLetterSpacing;
    public static float subtitleSpacing;
    public static float descSpacing;
    public static float topRatio;
    public static float lineHeight;

    /**
     * Final and read from app resources, so it keeps its class-initialization value across theme
     * changes.
     */
    public static final int titleBarHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165711);

    public static int screenHeight;
    public static int screenWidth;
    /**
     * Both initial values hold only until the static block runs initDimens, which overwrites
     * screenOrientation from DeviceUtils2 and orientationMode from the skin.
     */
    public static int screenOrientation = DeviceUtils2.getDefaultRotation();
    public static int orientationMode = 1;

    public static int topMarginLarge;
    public static int topMarginSmall;

    public static int channelBarHeight; // 顶部bar高度
    public static int channelBarMargin;
    public static int lineGap;
    public static int topGap;
    public static int labelMargin;
    public static int dividerColor;
    public static int channelBarColor;
    public static int iconSize;

    public static int itemGapSmall;

    public static int itemHeight;

    public static int infoTextSize;
    public static int infoTextTop;
    public static int infoTextBottom;

    public static int itemTextTop;
    public static int itemTextBottom;
    public static int listItemPaddingTop;

    /**
     * Static initializers run in textual order, so this literal is set before the static block and
     * then replaced by itemWidthRatio in initDimens.
     */
    public static float titleScale = 0.63f;
    /**
     * Shared by all callers; initDimens does not touch it, so its size changes only through
     * updateTitlePaint.
     */
    public static TextPaint titlePaint = new TextPaint();

    public static int commentTextTop;
    public static int commentTextBottom;

    public static int timeTextSize;
    public static int timeTextTop;
    public static int timeTextBottom;

    public static int sourceTextSize;

    public static float imageRatio;
    /** Scale type of a video card's cover, as video covers are cropped (ChannelListItemHelper.applyFaceScale). */
    public static ScaleType imageScaleType = ScaleType.CENTER_CROP;
    public static int colorPrimary;
    public static int colorSecondary;
    public static int colorTertiary;
    public static int textColorNormal;
    public static int textColorSecondary;
    public static int textColorMuted;

    public static int cornerRadiusSmall;
    /**
     * Read from app resources and truncated to int once at class initialization; not refreshed on
     * theme change.
     */
    public static int cardSpacing = (int) AppGlobals.getApplication().getResources().getDimension(2131166925);
    public static int cardHeight = (int) AppGlobals.getApplication().getResources().getDimension(2131166336);
    public static int cardRadiusPx = (int) AppGlobals.getApplication().getResources().getDimension(2131166335);
    public static int cardInnerPadding;

    public static int contentWidth;

    static {
        // Fields declared after this block (totalPadding, sidePaddingSize, TAG_WIDTH and the
        // margins) have no initializers, so the values initDimens gives them here are not
        // overwritten when their declarations are reached.
        initDimens();
        ChannelDimens dimens = new ChannelDimens();
        // 换肤监听需在主线程注册
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            registerSkinListener(dimens);
        } else {
            // Until the posted runnable runs on the main thread, the instance is not registered,
            // so a theme change in that window is not heard.
            MainThreadHandler.getInstance().post(() -> registerSkinListener(dimens));
        }
    }

    private static void registerSkinListener(ChannelDimens dimens) {
        SkinManager.getInstance().registerThemeListener(dimens);
    }

    @Override
    public void onThemeUpdate() {
        // The single instance made in the static block exists only to route skin changes into the
        // static recompute.
        refreshDimens();
    }

    public static void refreshDimens() {
        // Recomputing before clearing the caches means they are dropped only once the new values
        // are in place.
        initDimens();

        ChannelSizeCache.getInstance().clearAll();

        FeedStyleRegistry.getInstance().refreshAll();

        WeiboPicParamsManager.getInstance().resetParams();
    }

    public static boolean isPortrait() {
        // orientationMode is the skin's list_function_bar_mode integer, so the result follows the
        // skin, not the device rotation.
        return orientationMode == 0;
    }

    // 根据屏幕尺寸和当前皮肤资源重新计算各项尺寸
    private static void initDimens() {
        // screenHeight holds the short side and screenWidth the long side; every width below is
        // derived from screenHeight, so layouts fit the short side whatever the rotation.
        screenHeight = DeviceUtils2.getScreenShortSide();
        screenWidth = DeviceUtils2.getScreenLongSide();
        screenOrientation = DeviceUtils2.getDefaultRotation();

        leftPadding = Math.round(SkinManager.getInstance().getDimension(2131165370));
        rightPadding = Math.round(SkinManager.getInstance().getDimension(2131165374));

        gutterOffset = Math.round(SkinManager.getInstance().getDimension(2131166289));
        // Gutters on both sides; when gutterOffset is 0 the items span the full width and
        // getCornerRadius returns 0.
        totalPadding = gutterOffset * 2;

        // Skin integers are percentages: a value of 150 gives a ratio of 1.5.
        itemWidthRatio = SkinManager.getInstance().getInteger(FractionIds.list_small_single_image_aspect) / 100f;

        titleScale = itemWidthRatio;
        // Three small images across the row, rounded up: a short side of 1080, leftPadding 30 and
        // totalPadding 0 give ceil(1020 / 3) = 340; with ratio 1.5, itemWidthSmall is 510.
        itemHeightSmall = (int) Math.ceil(((double) screenHeight - leftPadding * 2 - totalPadding) / 3);
        itemWidthSmall = Math.round(itemHeightSmall * itemWidthRatio);
        // Half of the width left after the right padding and gutters: 1080, 30 and 0 give
        // round(1050 / 2) = 525.
        subtitleWidth = (int) Math.round(((double) (screenHeight - rightPadding - totalPadding)) / 2);
        descWidth = Math.round(subtitleWidth * itemWidthRatio);

        heightRatio = SkinManager.getInstance().getInteger(FractionIds.list_big_single_image_aspect) / 100f;

        listItemContentHeight = Math.round(screenHeight - totalPadding);
        // The cast truncates: 1080 × 0.56 = 604.8 becomes 604.
        gutterWidth = (int) (listItemContentHeight * heightRatio);
        // Width left beside one small image: 1080 − 30 − 340 − 0 = 710.
        remainingWidth = Math.round(screenHeight - leftPadding - itemHeightSmall - totalPadding);

        thumbWidth = itemHeightSmall;
        halfRemainingWidth = (int) Math.round(((double) (screenHeight - leftPadding - totalPadding)) / 2);
        // Its inset comes from app resources, not the skin, unlike the paddings above.
        innerWidth = screenHeight - AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165895) * 2;

        titleTextSize = Math.round(SkinManager.getInstance().getDimension(2131166332));
        listItemTitleMaxLines = SkinManager.getInstance().getInteger(FractionIds.list_title_max_lines);
        titleBottomMargin = Math.round(SkinManager.getInstance().getDimension(2131166285));

        contentWidth = screenHeight - sidePadding * 2;
        // Integer arithmetic, multiplying first: 1080 × 28 / 45 = 30240 / 45 = 672.
        itemHeight = screenHeight * 28 / 45;

        channelBarColor = SkinManager.getInstance().getColor(2131100021);
        // Writes another class's static field, so ChannelItemUtils' highlight colour follows each
        // recompute.
        ChannelItemUtils.highlightTextColor = channelBarColor;

        channelBarMargin = Math.round(SkinManager.getInstance().getDimension(2131165352));
        topGap = Math.round(SkinManager.getInstance().getDimension(2131165351));
        dividerColor = SkinManager.getInstance().getColor(2131100011);
        // SearchBoxStyle picks which dimension to read, so the bar height follows the search box
        // style.
        channelBarHeight = Math.round(SkinManager.getInstance().getDimension(SearchBoxStyle.getSearchBoxHeightResId()));
        lineGap = Math.round(SkinManager.getInstance().getDimension(2131165334));
        labelMargin = Math.round(SkinManager.getInstance().getDimension(2131165337));
        thumbRatio = SkinManager.getInstance().getInteger(FractionIds.channel_bar_new_layout_max_text_scale) / 100f;
        secondaryRatio = SkinManager.getInstance().getInteger(FractionIds.channel_bar_layout_max_text_scale_new) / 100f;
        textColorNormal = SkinManager.getInstance().getColor(2131099739);
        textColorSecondary = SkinManager.getInstance().getColor(2131099741);
        textColorMuted = SkinManager.getInstance().getColor(2131099734);
        topMarginLarge = Math.round(SkinManager.getInstance().getDimension(2131165339));
        topMarginSmall = Math.round(SkinManager.getInstance().getDimension(2131165340));
        iconSize = Math.round(SkinManager.getInstance().getDimension(2131165403));
        listItemPaddingTop = Math.round(SkinManager.getInstance().getDimension(2131165400));
        imageRatio = SkinManager.getInstance().getInteger(FractionIds.small_video_collection_image_aspect) / 100f;
        itemGapSmall = Math.round(SkinManager.getInstance().getDimension(2131165529));

        cornerRadius = SkinManager.getInstance().getDimension(2131166295);
        lineSpacing = SkinManager.getInstance().getDimension(2131166302);

        // Short side minus the small-item gap, one small image, one gutter and a further skin
        // dimension; the result can go negative if these add up to more than the short side.
        contentHeight = screenHeight - itemGapSmall - itemHeightSmall - gutterOffset - Math.round(SkinManager.getInstance().getDimension(2131166626));
        // Same value as listItemContentHeight, the short side minus both gutters.
        listItemWidth = listItemContentHeight;

        cornerRadiusSmall = Math.round(SkinManager.getInstance().getDimension(2131166291));
        infoTextSize = Math.round(SkinManager.getInstance().getDimension(2131166288));
        infoTextTop = Math.round(SkinManager.getInstance().getDimension(2131166274));
        infoTextBottom = Math.round(SkinManager.getInstance().getDimension(2131166266));
        itemTextTop = Math.round(SkinManager.getInstance().getDimension(2131166275));
        itemTextBottom = Math.round(SkinManager.getInstance().getDimension(2131166267));
        topRatio = SkinManager.getInstance().getInteger(FractionIds.list_title_spacing_multiplier) / 100f;
        lineHeight = SkinManager.getInstance().getDimension(2131166331);
        titleLetterSpacing = SkinManager.getInstance().getDimension(2131166304);
        subtitleSpacing = SkinManager.getInstance().getDimension(2131166305);
        descSpacing = SkinManager.getInstance().getDimension(2131166303);
        orientationMode = SkinManager.getInstance().getInteger(FractionIds.list_function_bar_mode);
        commentTextTop = Math.round(SkinManager.getInstance().getDimension(2131166290));
        commentTextBottom = Math.round(SkinManager.getInstance().getDimension(2131166271));
        timeTextSize = Math.round(SkinManager.getInstance().getDimension(2131166269));
        timeTextTop = Math.round(SkinManager.getInstance().getDimension(2131166272));
        timeTextBottom = Math.round(SkinManager.getInstance().getDimension(2131166270));
        sourceTextSize = Math.round(SkinManager.getInstance().getDimension(2131166282));
        colorPrimary = SkinManager.getInstance().getColor(2131100016);
        colorSecondary = SkinManager.getInstance().getColor(2131100378);
        colorTertiary = SkinManager.getInstance().getColor(2131100377);
        cardInnerPadding = Math.round(SkinManager.getInstance().getDimension(2131166882));
        sidePaddingSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165622);
        // dp and sp converted with the current display metrics; they are recomputed on each theme
        // change like the skin values.
        TAG_WIDTH = DeviceUtils2.dipToPx(40);
        TAG_HEIGHT = DeviceUtils2.dipToPx(16);
        COMPOSITE_CARD_MARGIN = DeviceUtils2.dipToPx(8);
        signatureTextSize = DeviceUtils2.spToPx(12);
        // Copied, not linked: it follows itemWidthRatio only when initDimens runs again.
        smallAdImageRatio = itemWidthRatio;
        videoBottomOffset = 0;
        // The margin aliases copy the item and info text margins at this point, so they change
        // only when initDimens reruns.
        TOP_MARGIN = itemTextTop;
        BOTTOM_MARGIN = itemTextBottom;
        TOP_MARGIN_PRIMARY = infoTextTop;
        BOTTOM_MARGIN_PRIMARY = infoTextBottom;
        READ_TOP_MARGIN = TOP_MARGIN;
        READ_BOTTOM_MARGIN = BOTTOM_MARGIN;
        READ_TOP_MARGIN_PRIMARY = TOP_MARGIN_PRIMARY;
        READ_BOTTOM_MARGIN_PRIMARY = BOTTOM_MARGIN_PRIMARY;
        TOPIC_CARD_MARGIN = COMPOSITE_CARD_MARGIN;
    }

    /**
     * No initializer, so the value initDimens set during the static block stays.
     */
    public static int totalPadding;

    public static Drawable createTopShadowDrawable(float radius) {
        // A top-to-bottom gradient from fully transparent to half-opaque black, with only the
        // bottom two corners rounded by the given radius.
        int[] colors = new int[]{Color.parseColor("#00000000"), Color.parseColor("#80000000")};
        return createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors, buildBottomCornerRadii(radius));
    }

    public static Drawable createShadowDrawable() {
        int[] colors = new int[]{Color.parseColor("#00000000"), Color.parseColor("#80000000")};
        return createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors, buildDefaultCornerRadii());
    }

    private static Drawable createGradientDrawable(GradientDrawable.Orientation orientation, int[] colors, float[] radii) {
        // Shared builder: colours run from the first entry at the top to the last at the bottom,
        // and the radii array is applied as given.
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadii(radii);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    private static float[] buildBottomCornerRadii(float radius) {
        // GradientDrawable reads the radii as x,y pairs for top-left, top-right, bottom-right,
        // bottom-left, so only the bottom two corners are rounded.
        return new float[]{0, 0, 0, 0, radius, radius, radius, radius};
    }

    private static float[] buildDefaultCornerRadii() {
        // Uses getCornerRadius, so with no gutters the corners come out square.
        float radius = getCornerRadius();
        return new float[]{0, 0, 0, 0, radius, radius, radius, radius};
    }

    // 列表项无左右间距时不使用圆角
    public static float getCornerRadius() {
        // cornerRadius itself is left as the skin value; only this getter zeroes it.
        return gutterOffset == 0 ? 0 : cornerRadius;
    }

    public static Drawable createDarkShadowDrawable() {
        // Same shape as createShadowDrawable but ends in opaque black.
        int[] colors = new int[]{Color.parseColor("#00000000"), Color.parseColor("#000000")};
        return createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors, buildDefaultCornerRadii());
    }

    public static float getScaledTitleTextSize() {
        // Applies the user's title font scale on each call, so it follows FontSizeSetting without
        // a recompute.
        return titleTextSize * FontSizeSetting.getInstance().getTitleTextScale();
    }

    public static int sidePaddingSize;

    /**
     * Sizes the feed cards use that the skin gives no value for; set in initDimens (values are
     * this list's own choice). TAG_WIDTH and TAG_HEIGHT are the composite card's label tag beside
     * its title; COMPOSITE_CARD_MARGIN is that card's secondary margin; signatureTextSize is the
     * author header's signature text (px, before the title scale).
     */
    public static int TAG_WIDTH;
    public static int TAG_HEIGHT;
    public static int COMPOSITE_CARD_MARGIN;
    public static int signatureTextSize;
    /**
     * A small ad image keeps the small image's ratio.
     */
    public static float smallAdImageRatio;
    /**
     * The video card's image reaches the card's bottom edge.
     */
    public static int videoBottomOffset;

    /**
     * A feed row's top and bottom margins by its neighbour (AbsViewBinder.getPrevStyle and
     * getNextStyle): the secondary ones are the item text margins the big-image binder also uses,
     * the primary ones the info text margins. The skin gives no separate value for two read rows,
     * so the READ_ margins equal the others.
     */
    public static int TOP_MARGIN;
    public static int BOTTOM_MARGIN;
    public static int TOP_MARGIN_PRIMARY;
    public static int BOTTOM_MARGIN_PRIMARY;
    public static int READ_TOP_MARGIN;
    public static int READ_BOTTOM_MARGIN;
    public static int READ_TOP_MARGIN_PRIMARY;
    public static int READ_BOTTOM_MARGIN_PRIMARY;
    /**
     * The topic card's primary margin (TopicFeedItem), the same as the composite card's margin.
     */
    public static int TOPIC_CARD_MARGIN;


    /**
     * 根据圆角大小创建背景
     */
    public static Drawable getTopCornerBackground() {
        // With no gutters the radius is 0 and the default background is used.
        boolean isRounded = getCornerRadius() != 0;
        return isRounded ? createTopRoundedBackground() : createDefaultBackground();
    }

    public static Drawable createDefaultBackground() {
        // Rounds only the top-left corner; when reached through getTopCornerBackground the radius
        // is 0, so all corners are square.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#e1454545"));
        float radius = getCornerRadius();
        drawable.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        return drawable;
    }

    public static Drawable createTopRoundedBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#e1454545"));

        float radius = getCornerRadius();
        // Rounds the top-left and top-right corners.
        float corners[] = {radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
        drawable.setCornerRadii(corners);
        return drawable;
    }

    public static Drawable createBottomShadowDrawable(float radius) {
        // Runs from dark at the top to transparent at the bottom, with the top two corners
        // rounded.
        int[] colors = new int[]{Color.parseColor("#b30d0d0d"), Color.parseColor("#000d0d0d")};
        return createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors, buildTopCornerRadii(radius));
    }

    private static float[] buildTopCornerRadii(float radius) {
        // Radii pairs for top-left and top-right carry the radius; the bottom pairs are 0.
        return new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
    }

    public static void updateTitlePaint() {
        // Must be called again after refreshDimens or a font-size change, since titlePaint does
        // not update itself.
        titlePaint.setTextSize(titleTextSize * FontSizeSetting.getInstance().getTitleTextScale());
    }
}
