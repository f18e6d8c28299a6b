/*
 * Holds the feed list's layout metrics as public static fields, computed from screen size, skin
 * resources and application resources. The static initializer fills a few fixed values and calls
 * loadDimens to compute the rest. It then registers one instance with SkinManager, so each theme
 * update runs refreshDimens. That reloads every skin-derived value, then resets the width cache
 * and the style and picture-parameter registries. Readers use the fields directly, so values
 * change in place after a refresh. The remaining static methods build GradientDrawables for card
 * backgrounds and shadows, with rounded corners sized from getImageCornerRadius.
 */
package com.tencent.reading.rss.channels.constants;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Looper;
import android.text.TextPaint;

import com.tencent.lib.skin.listener.ThemeUpdateListener;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.feeds.FeedsResources.ColorIds;
import com.tencent.reading.feeds.FeedsResources.DimenIds;
import com.tencent.reading.feeds.FeedsResources.FractionIds;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.util.ListItemWidthCache;
import com.tencent.reading.rss.channels.weibostyle.PicParamsFactory;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.search.util.TrackHotHelper;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

/**
 * Instances carry no state; the single one created in the static initializer exists only to
 * receive onThemeUpdate callbacks.
 */
public class ListDimens implements ThemeUpdateListener {
   /**
    * Assigned at its declaration, which runs before the static block because static initializers
    * execute in textual order, so loadDimens can already use it for contentWidth.
    */
   public static int dp12 = AppGlobals.getApplication().getResources().getDimensionPixelOffset(DimenIds.dp12);
   public static float imageCornerRadius;
   public static float listTitleSpacingMultiplier;
   /**
    * Final, so the static block must assign it exactly once.
    */
   public static final int dp2;
   public static int channelBarTextMarginTopIncrease;
   public static int listImageNarrowTopMargin;
   public static int threePhotoMarginHor;
   public static int listCellTopMarginSingleImage;
   public static int listCellNarrowBottomMarginSingleImage;
   public static int twoImageWidth;
   public static float listTitleSpacingExtra;
   public static int dividerColorStick;
   public static int defaultPadding;
   public static int listHorizontalSpecialTitleTextSize;
   public static float listMediaInfoIconSize;
   public static int functionBarFontColor;
   public static int specialBlockItemHeight;
   public static int longPicHeight;
   public static int channelBarTextMarginTop;
   public static int functionBarFontSize;
   public static int listImageWidth;
   public static float smallVideoCollectionImageAspect;
   public static int videoFlagBottomMargin;
   public static int screenOrientation;
   /**
    * Starts at 0.63, but loadDimens overwrites it with smallSingleImageAspect during class
    * initialization, so outside class initialization readers see the skin value.
    */
   public static float imageAspect = 0.63F;
   public static int listCellTopMargin;
   public static int firstImageWidth;
   public static int listCellBottomMargin;
   public static float middleImageCornerRadius;
   public static int screenHeight;
   /**
    * Read with the screen size; the width cache and the list binders compare it to tell a change.
    */
   public static int statusBarHeight;
   public static int listImageEdgeMargin;
   public static int listTitleMaxLines;
   public static int specialImageHeight;
   public static int channelBarItemMargin;
   public static int specialBlockImageHeight;
   /**
    * The default 1 is replaced by the skin integer in loadDimens; isFunctionBarSimple treats only
    * 0 as simple.
    */
   public static int functionBarMode = 1;
   public static int channelBarBottomIndicatorColor;
   public static int twoPhotoMarginHor;
   public static int listImageBottomMargin;
   public static float channelBarNewMaxTextScale;
   public static float bigSingleImageAspect;
   public static int twoImageHeight;
   public static int twoImageTextWidth;
   public static int doubleImageMargin;
   public static int channelBarTextColorSelected;
   public static int titleWidth;
   public static int listTitleTextSize;
   public static float channelBarMaxTextScale;
   public static float smallSingleImageAspect;
   public static int dividerHeight;
   public static int threeImageWidth;
   public static int channelBarNewTextSize;
   public static int listCellBottomMarginSingleImage;
   public static int bigVideoIconSize;
   public static int dividerColor;
   public static int fullImageWidth;
   public static int headerContentWidth;
   public static int threeImageHeight;
   public static int listItemPaddingLeft;
   public static int titleTextColor;
   public static int listImageTopMargin;
   public static int channelBarTextColorDay;
   public static float listMediaInfoNameSize;
   public static int threeImageTextWidth;
   public static int screenWidth;
   public static int listCellNarrowTopMarginSingleImage;
   public static int channelBarHeight;
   public static int bigSingleImageHeight;
   public static int listCellNarrowBottomMargin;
   public static int bigVideoPlayIconColor;
   public static int dp4;
   public static int listCellNarrowTopMargin;
   public static int bigVideoSize;
   /**
    * Shared paint whose text size is set only by updateTitleTextSize; loadDimens never touches it,
    * so that method must run again after a refresh or a title-scale change.
    */
   public static TextPaint titlePaint;
   public static float listMediaInfoDescriptionSize;
   public static int longPicWidth;
   public static int contentWidth;

   /**
    * Used by the posted lambda when the class is loaded off the main thread.
    */
   private static void registerSkinListener(ListDimens listDimens) {
      SkinManager.getInstance().addListener(listDimens);
   }

   static {
      titlePaint = new TextPaint();
      // dp4, dp2 and the three values below are read only here, so a theme refresh through
      // loadDimens leaves them at their first values.
      dp4 = AppGlobals.getApplication().getResources().getDimensionPixelSize(DimenIds.dp4);
      dp2 = AppGlobals.getApplication().getResources().getDimensionPixelSize(DimenIds.dp2);
      // Casting getDimension to int truncates the fraction rather than rounding it.
      videoFlagBottomMargin = (int)AppGlobals.getApplication().getResources().getDimension(DimenIds.rss_item_video_flag_bottom_margin_b);
      longPicWidth = (int)AppGlobals.getApplication().getResources().getDimension(DimenIds.list_weibo_long_pic_width);
      longPicHeight = (int)AppGlobals.getApplication().getResources().getDimension(DimenIds.list_weibo_long_pic_height);
      screenOrientation = MobileUtil.getCurrentOrientation();
      // Runs after the fixed values above and before listener registration, so every field is
      // filled before any theme callback can arrive.
      loadDimens();
      ListDimens listDimens = new ListDimens();
      // The skin listener is registered from the main thread only
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         SkinManager.getInstance().addListener(listDimens);
      } else {
         // Until this posted task runs on the UI thread, theme updates are not delivered to the
         // instance.
         TaskExecutor.getInstance().runOnUiThread(() -> registerSkinListener(listDimens));
      }
   }

   /**
    * Recomputes every screen- and skin-derived field. Later assignments read fields written just
    * above, so their order matters: doubleImageMargin needs listImageEdgeMargin, and titleWidth
    * needs threeImageWidth.
    */
   private static void loadDimens() {
      screenWidth = MobileUtil.getScreenWidth();
      screenHeight = MobileUtil.getScreenHeight();
      statusBarHeight = MobileUtil.getStatusBarHeight(AppGlobals.getApplication());
      screenOrientation = MobileUtil.getCurrentOrientation();
      threePhotoMarginHor = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_list_item_three_photo_marginHor));
      twoPhotoMarginHor = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_list_item_two_photo_marginHor));
      listImageEdgeMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_image_edge_margin));
      // Margin on both list edges together.
      doubleImageMargin = listImageEdgeMargin * 2;
      // The skin stores ratios as percent integers, so 63 becomes 0.63.
      smallSingleImageAspect = (float)SkinManager.getInstance().getInteger(FractionIds.list_small_single_image_aspect) / 100.0F;
      imageAspect = smallSingleImageAspect;
      // Three images share the width left after two inter-image gaps and both edges, rounded up.
      // Example: width 1080, gap 10, edge 30 gives (1080 - 20 - 60) / 3 = 333.3, so 334; at aspect
      // 0.63 the height is round(210.4) = 210.
      threeImageWidth = (int)Math.ceil((double)(screenWidth - threePhotoMarginHor * 2 - doubleImageMargin) / 3.0D);
      threeImageHeight = Math.round((float)threeImageWidth * smallSingleImageAspect);
      // Two images need only one gap and round to nearest: (1080 - 10 - 60) / 2 = 505, height
      // round(505 * 0.63) = 318.
      twoImageWidth = (int)Math.round((double)(screenWidth - twoPhotoMarginHor - doubleImageMargin) / 2.0D);
      twoImageHeight = Math.round((float)twoImageWidth * smallSingleImageAspect);
      bigSingleImageAspect = (float)SkinManager.getInstance().getInteger(FractionIds.list_big_single_image_aspect) / 100.0F;
      fullImageWidth = Math.round((float)(screenWidth - doubleImageMargin));
      // The cast truncates: a full width of 1020 at aspect 0.56 gives 571.2, stored as 571.
      bigSingleImageHeight = (int)((float)fullImageWidth * bigSingleImageAspect);
      // Text width beside one three-image-sized picture: one gap, the picture and both edges are
      // subtracted from the screen width.
      threeImageTextWidth = Math.round((float)(screenWidth - threePhotoMarginHor - threeImageWidth - doubleImageMargin));
      firstImageWidth = threeImageWidth;
      twoImageTextWidth = (int)Math.round((double)(screenWidth - threePhotoMarginHor - doubleImageMargin) / 2.0D);
      headerContentWidth = screenWidth - AppGlobals.getApplication().getResources().getDimensionPixelOffset(DimenIds.dp40) * 2;
      listTitleTextSize = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_title_text_size));
      listTitleMaxLines = SkinManager.getInstance().getInteger(FractionIds.list_title_max_lines);
      listHorizontalSpecialTitleTextSize = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_horizontal_special_list_title_text_size));
      contentWidth = screenWidth - dp12 * 2;
      // Integer math multiplies first to keep precision: 1080 * 28 / 45 = 672.
      specialImageHeight = screenWidth * 28 / 45;
      titleTextColor = SkinManager.getInstance().getColor(ColorIds.list_title_text_color);
      // Copies the color into the helper's static field, so that field is refreshed on every load
      // as well.
      ChannelListItemHelper.titleColor = titleTextColor;
      bigVideoSize = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_list_item_big_image_video_size));
      bigVideoIconSize = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_list_item_big_image_video_icon_size));
      bigVideoPlayIconColor = SkinManager.getInstance().getColor(ColorIds.list_big_video_play_icon_color);
      // TrackHotHelper picks the resource id on each load, so the bar height follows whichever
      // layout it reports at that time.
      channelBarHeight = Math.round(SkinManager.getInstance().getDimension(TrackHotHelper.getTitlebarLayoutHeightRes()));
      channelBarItemMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_bar_item_margin_new));
      channelBarNewTextSize = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_bar_new_layout_text_size_rss_new));
      channelBarNewMaxTextScale = (float)SkinManager.getInstance().getInteger(FractionIds.channel_bar_new_layout_max_text_scale) / 100.0F;
      channelBarMaxTextScale = (float)SkinManager.getInstance().getInteger(FractionIds.channel_bar_layout_max_text_scale_new) / 100.0F;
      channelBarTextColorDay = SkinManager.getInstance().getColor(ColorIds.channel_bar_text_color_day_rss);
      channelBarTextColorSelected = SkinManager.getInstance().getColor(ColorIds.channel_bar_text_color_selected_rss);
      channelBarBottomIndicatorColor = SkinManager.getInstance().getColor(ColorIds.channel_bar_bottom_indicator);
      channelBarTextMarginTop = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_bar_text_margin_top));
      channelBarTextMarginTopIncrease = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_bar_text_margin_top_increase));
      specialBlockItemHeight = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_special_block_horizontal_item_height_b));
      specialBlockImageHeight = Math.round(SkinManager.getInstance().getDimension(DimenIds.channel_special_block_horizontal_image_height_b));
      smallVideoCollectionImageAspect = (float)SkinManager.getInstance().getInteger(FractionIds.small_video_collection_image_aspect) / 100.0F;
      listItemPaddingLeft = Math.round(SkinManager.getInstance().getDimension(DimenIds.cy_list_item_padding_left));
      imageCornerRadius = SkinManager.getInstance().getDimension(DimenIds.list_item_image_corner_radius);
      middleImageCornerRadius = SkinManager.getInstance().getDimension(DimenIds.list_item_middle_image_corner_radius);
      // Example: 1080 - padding 36 - image 334 - edge 30 - right margin 20 = 660.
      titleWidth = screenWidth - listItemPaddingLeft - threeImageWidth - listImageEdgeMargin - Math.round(SkinManager.getInstance().getDimension(DimenIds.pic_channel_title_right_margin));
      listImageWidth = fullImageWidth;
      listImageTopMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_image_top_margin));
      listImageBottomMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_image_bottom_margin));
      listCellTopMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_cell_top_margin));
      listCellBottomMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_cell_bottom_margin));
      listCellTopMarginSingleImage = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_cell_top_margin_for_single_image));
      listCellBottomMarginSingleImage = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_cell_bottom_margin_for_single_image));
      listTitleSpacingMultiplier = (float)SkinManager.getInstance().getInteger(FractionIds.list_title_spacing_multiplier) / 100.0F;
      listTitleSpacingExtra = SkinManager.getInstance().getDimension(DimenIds.list_title_spacing_extra);
      listMediaInfoIconSize = SkinManager.getInstance().getDimension(DimenIds.list_media_info_icon_size);
      listMediaInfoNameSize = SkinManager.getInstance().getDimension(DimenIds.list_media_info_name_size);
      listMediaInfoDescriptionSize = SkinManager.getInstance().getDimension(DimenIds.list_media_info_description_size);
      functionBarMode = SkinManager.getInstance().getInteger(FractionIds.list_function_bar_mode);
      listImageNarrowTopMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_image_narrow_top_margin));
      listCellNarrowTopMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_cell_narrow_top_margin));
      listCellNarrowBottomMargin = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_cell_narrow_bottom_margin));
      listCellNarrowTopMarginSingleImage = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_cell_narrow_top_margin_for_single_image));
      listCellNarrowBottomMarginSingleImage = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_cell_narrow_bottom_margin_for_single_image));
      functionBarFontSize = Math.round(SkinManager.getInstance().getDimension(DimenIds.list_function_bar_font_size));
      functionBarFontColor = SkinManager.getInstance().getColor(ColorIds.list_function_bar_font_color);
      dividerColorStick = SkinManager.getInstance().getColor(ColorIds.rss_head_divider_color_stick);
      dividerColor = SkinManager.getInstance().getColor(ColorIds.rss_head_divider_color);
      dividerHeight = Math.round(SkinManager.getInstance().getDimension(DimenIds.rss_item_divider_height));
      defaultPadding = AppGlobals.getApplication().getResources().getDimensionPixelSize(DimenIds.dp12);
   }

   /**
    * Reloads first, then clears the width cache and refreshes the style and picture registries.
    * Anything they rebuild from these fields therefore reads the new values; clearing before the
    * reload could cache old sizes again.
    */
   public static void refreshDimens() {
      loadDimens();
      ListItemWidthCache.getInstance().clearCache();
      FeedStyleRegistry.getInstance().refreshAll();
      PicParamsFactory.getInstance().refreshAll();
   }

   /**
    * SkinManager calls this on theme changes once the static block's instance is registered.
    */
   @Override
   public void onThemeUpdate() {
      refreshDimens();
   }

   public static void updateTitleTextSize() {
      // Applies the user's title scale on top of the skin size: size 48 with scale 1.25 sets 60 on
      // the shared paint.
      titlePaint.setTextSize((float)listTitleTextSize * SettingsManager.getInstance().getTitleTextScale());
   }

   public static float getTitleTextSize() {
      // Same product as updateTitleTextSize, returned without touching titlePaint, so it reflects
      // the current scale even if the paint has not been updated.
      return (float)listTitleTextSize * SettingsManager.getInstance().getTitleTextScale();
   }

   /**
    * True only when the skin mode is 0; any other value, including the default 1, means the full
    * bar.
    */
   public static boolean isFunctionBarSimple() {
      boolean simple;
      if (functionBarMode == 0) {
         simple = true;
      } else {
         simple = false;
      }

      return simple;
   }

   // Without an edge margin the images are drawn without rounded corners
   public static float getImageCornerRadius() {
      float radius;
      if (listImageEdgeMargin == 0) {
         radius = 0.0F;
      } else {
         radius = imageCornerRadius;
      }

      return radius;
   }

   /**
    * When the radius is zero, the plain variant is built. Since it also takes its radius from
    * getImageCornerRadius, all four of its corners are then square.
    */
   public static Drawable createCardDrawable() {
      boolean rounded;
      if (getImageCornerRadius() != 0.0F) {
         rounded = true;
      } else {
         rounded = false;
      }

      Drawable drawable;
      if (rounded) {
         drawable = createTopRoundedDrawable();
      } else {
         drawable = createPlainDrawable();
      }

      return drawable;
   }

   public static Drawable createTopRoundedDrawable() {
      GradientDrawable drawable = new GradientDrawable();
      // ARGB hex: the leading e1 alpha makes this a mostly opaque dark gray.
      drawable.setColor(Color.parseColor("#e1454545"));
      float radius = getImageCornerRadius();
      // GradientDrawable takes x/y pairs in the order top-left, top-right, bottom-right,
      // bottom-left. So this rounds the top-left and top-right corners.
      drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
      return drawable;
   }

   /**
    * Puts the radius on the top-left corner only; when reached through createCardDrawable, that
    * radius is zero.
    */
   public static Drawable createPlainDrawable() {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(Color.parseColor("#e1454545"));
      float radius = getImageCornerRadius();
      drawable.setCornerRadii(new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
      return drawable;
   }

   public static Drawable createDefaultBottomShadow() {
      // Fades from fully transparent at the top to half-opaque black at the bottom.
      int[] colors = new int[]{Color.parseColor("#00000000"), Color.parseColor("#80000000")};
      return buildGradientDrawable(Orientation.TOP_BOTTOM, colors, bottomCornerRadii());
   }

   /**
    * Indices 4 to 7 hold the bottom-right and bottom-left pairs, matching the rounded bottom of a
    * list image.
    */
   private static float[] bottomCornerRadii() {
      float radius = getImageCornerRadius();
      return new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius};
   }

   /**
    * Shape 0 is GradientDrawable.RECTANGLE, the shape for which the corner radii are applied.
    */
   private static Drawable buildGradientDrawable(Orientation orientation, int[] colors, float[] radii) {
      GradientDrawable drawable = new GradientDrawable(orientation, colors);
      drawable.setCornerRadii(radii);
      drawable.setShape(0);
      return drawable;
   }

   public static Drawable createBlackShadowDrawable() {
      // The six-digit "#000000" parses as fully opaque black, so this shadow ends solid instead of
      // at half alpha.
      int[] colors = new int[]{Color.parseColor("#00000000"), Color.parseColor("#000000")};
      return buildGradientDrawable(Orientation.TOP_BOTTOM, colors, bottomCornerRadii());
   }

   /**
    * Uses the caller's radius as given, not gated by the edge margin as it is in
    * createDefaultBottomShadow.
    */
   public static Drawable createBottomShadowDrawable(float radius) {
      int[] colors = new int[]{Color.parseColor("#00000000"), Color.parseColor("#80000000")};
      return buildGradientDrawable(Orientation.TOP_BOTTOM, colors, bottomCornerRadii(radius));
   }

   /**
    * The shadow behind a video's title: square in full screen (ratio 0), else rounded like the
    * list's images.
    */
   public static Drawable getTitleGradient(float aspectRatio) {
      return createTopShadowDrawable(aspectRatio == 0f ? 0f : getImageCornerRadius());
   }

   public static Drawable createTopShadowDrawable(float radius) {
      // Dark at the top, fading to fully transparent at the bottom, with only the top corners
      // rounded.
      int[] colors = new int[]{Color.parseColor("#b30d0d0d"), Color.parseColor("#000d0d0d")};
      return buildGradientDrawable(Orientation.TOP_BOTTOM, colors, topCornerRadii(radius));
   }

   /**
    * Builds a fresh array on each call, so every drawable gets its own radii.
    */
   private static float[] bottomCornerRadii(float radius) {
      return new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius};
   }

   /**
    * The top-left and top-right pairs carry the radius; the bottom four values stay zero.
    */
   private static float[] topCornerRadii(float radius) {
      return new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F};
   }
}
