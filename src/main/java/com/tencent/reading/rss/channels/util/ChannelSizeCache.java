/*
 * Keeps one process-wide table of expected image widths in pixels for feed items, keyed first by a
 * feed type name and then by an integer feed style. getSizes is the single entry point: on a
 * type's first request it builds that type's map from the screen's short side minus layout gaps
 * and dimension resources, stores it, and afterwards returns the same map. When getSizes sees that
 * ChannelDimens.screenOrientation has changed, it drops every stored map and refreshes
 * cachedScreenWidth, so widths are rebuilt for the new configuration. The photo and story maps
 * start from a freshly built common map and overwrite some styles, while the video, function bar
 * and gif maps hold only their own styles. putSizes, clearAll and invalidate let callers replace
 * or drop entries directly.
 */
package com.tencent.reading.rss.channels.util;

import android.text.TextUtils;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feed期望尺寸的统一配置，按类型缓存。一共只有这一份数据。
 */
public class ChannelSizeCache {

    // 一套缓存尺寸的期望尺寸
    private ConcurrentHashMap<String, ConcurrentHashMap<Integer, Integer>> sizeCache = new ConcurrentHashMap<>();
    /**
     * Orientation value that the stored maps were built for; getSizes compares it with
     * ChannelDimens.screenOrientation and, when they differ, empties sizeCache before any lookup.
     */
    private int lastConfigVersion = ChannelDimens.screenOrientation;
    /**
     * Static and public, so other code can read it without the instance; it starts as
     * ChannelDimens.screenHeight and is set to DeviceUtils2.getScreenShortSide() each time
     * getSizes sees the orientation value change.
     */
    public static int cachedScreenWidth = ChannelDimens.screenHeight;

    /**
     * volatile, so a thread that reads a non-null instance in getInstance also sees the fully
     * constructed object.
     */
    private volatile static ChannelSizeCache instance;

    /**
     * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
     * inside the class lock stops two threads that both saw null from creating two instances.
     */
    public static ChannelSizeCache getInstance() {
        if (instance == null) {
            synchronized (ChannelSizeCache.class) {
                if (instance == null) {
                    instance = new ChannelSizeCache();
                }
            }
        }
        return instance;
    }

    private ChannelSizeCache() {
        // 必须私有构造函数才能单例
    }

    /**
     * 获得一套Feed期望尺寸，缓存起来，或者返回缓存
     *
     * @param feedType 尺寸配置类型
     * @return feedStyle的值和对应的期望尺寸
     */
    public Map<Integer, Integer> getSizes(String feedType) {
        // A null or empty type yields null rather than a map, so callers must handle a missing
        // result.
        if (TextUtils.isEmpty(feedType)) {
            return null;
        }
        // 配置项更改时，缓存需要换成新的尺寸
        int configVersion = ChannelDimens.screenOrientation;
        // This check runs before the lookup, so a map built for the previous orientation is never
        // returned; the flush makes every type rebuild lazily on its next request.
        if (configVersion != lastConfigVersion) {
            lastConfigVersion = configVersion;
            sizeCache.clear();
            cachedScreenWidth = DeviceUtils2.getScreenShortSide();
        }
        // A miss builds the map outside any lock, so two threads missing the same type at once can
        // each build one, and the later putSizes replaces the earlier entry. The returned map is
        // the stored instance itself, so any change a caller makes to it is seen by later callers.
        ConcurrentHashMap<Integer, Integer> cached = sizeCache.get(feedType);
        if (cached == null) {
            ConcurrentHashMap<Integer, Integer> sizes = null;
            if ("common".equals(feedType)) {
                sizes = createCommonSizes();
            } else if ("photo".equals(feedType)) {
                sizes = createPhotoSizes();
            } else if ("video".equals(feedType)) {
                sizes = createVideoSizes();
            } else if ("function_bar".equals(feedType)) {
                sizes = createFunctionBarSizes();
            } else if ("story".equals(feedType)) {
                sizes = createStorySizes();
            } else if ("gif".equals(feedType)) {
                sizes = createGifSizes();
            } else {
                // Any unrecognised type name gets the common widths, and that map is cached under
                // the unrecognised name, so for example "article" and "common" end up as two
                // separate but equal maps.
                sizes = createCommonSizes();
            }
            if (null != sizes) {
                putSizes(feedType, sizes);
            }
            cached = sizes;
        }
        return cached;
    }

    /**
     * Derives a few widths from the screen's short side and maps each feed style number to one of
     * them; many styles share a width, so changing one formula changes every style bound to it.
     */
    private ConcurrentHashMap<Integer, Integer> createCommonSizes() {
        ConcurrentHashMap<Integer, Integer> commonSizes = new ConcurrentHashMap<>();
        int shortSize = DeviceUtils2.getScreenShortSide();
        // bigPicSize subtracts itemGapSmall only once, plus itemHeightSmall, the s164 dimension
        // and gutterOffset, so it is narrower than the two-gap widths below.
        int bigPicSize = shortSize - ChannelDimens.itemGapSmall - ChannelDimens.itemHeightSmall - AppGlobals.getApplication().getResources().
                getDimensionPixelSize(R.dimen.s164)
                - ChannelDimens.gutterOffset;
        // These four use the same formula and are equal; for example, a 1080 px short side with an
        // itemGapSmall of 30 gives 1080 - 60 = 1020 for each.
        int threePicSize = shortSize - ChannelDimens.itemGapSmall * 2;
        int smallPicSize = shortSize - ChannelDimens.itemGapSmall * 2;
        int gifPicSize = shortSize - ChannelDimens.itemGapSmall * 2;
        int albumList2GifSize = shortSize - ChannelDimens.itemGapSmall * 2;
        // Starts from the two-gap width and removes the thumb, tag and tag-layout widths, leaving
        // the width beside them that style 53 gets.
        int cancelPraiseSize = shortSize - ChannelDimens.itemGapSmall * 2 - AppGlobals.getApplication().getResources().
                getDimensionPixelSize(
                        R.dimen.second_module_thumb_layout_width) - AppGlobals.getApplication().getResources().
                getDimensionPixelSize(
                        R.dimen.rss_feed_tag_width) - AppGlobals.getApplication().getResources().
                getDimensionPixelSize(R.dimen.second_module_tag_layout_width);
        int bigStickySize = shortSize - AppGlobals.getApplication().getResources().
                getDimensionPixelSize(
                        R.dimen.rss_global_padding_horizontal) * 2;
        // smallStickySize is inset twice: it starts from smallPicSize, already minus two gaps, and
        // then removes two horizontal paddings; with 1080, gaps of 30 and a padding of 24 it is
        // 1020 - 48 = 972. bigStickySize instead takes the paddings straight off the short side.
        int smallStickySize = smallPicSize - AppGlobals.getApplication().getResources().
                getDimensionPixelSize(
                        R.dimen.rss_global_padding_horizontal) * 2;

        commonSizes.put(1, bigPicSize);
        commonSizes.put(0, threePicSize);
        commonSizes.put(7, smallPicSize);
        commonSizes.put(149, smallStickySize);
        commonSizes.put(41, smallPicSize);
        commonSizes.put(5, smallPicSize);
        commonSizes.put(11, smallPicSize);
        commonSizes.put(13, gifPicSize);
        commonSizes.put(107, albumList2GifSize);
        commonSizes.put(14, bigPicSize);
        commonSizes.put(17, bigPicSize);
        commonSizes.put(22, bigPicSize);
        commonSizes.put(24, bigPicSize);
        commonSizes.put(23, bigPicSize);
        commonSizes.put(21, smallPicSize);
        commonSizes.put(27, bigPicSize);
        commonSizes.put(29, bigPicSize);
        commonSizes.put(28, bigPicSize);
        commonSizes.put(30, gifPicSize);
        commonSizes.put(54, gifPicSize);
        commonSizes.put(31, threePicSize);
        commonSizes.put(39, gifPicSize);
        commonSizes.put(43, gifPicSize);
        commonSizes.put(44, gifPicSize);
        commonSizes.put(45, gifPicSize);
        commonSizes.put(61, gifPicSize);
        commonSizes.put(46, threePicSize);
        commonSizes.put(47, smallPicSize);
        commonSizes.put(48, smallPicSize);
        commonSizes.put(38, smallPicSize);
        commonSizes.put(40, smallPicSize);
        commonSizes.put(37, smallPicSize);
        commonSizes.put(70, smallPicSize);
        commonSizes.put(55, bigPicSize);
        commonSizes.put(56, bigPicSize);
        commonSizes.put(57, bigPicSize);
        commonSizes.put(58, smallPicSize);
        commonSizes.put(145, smallPicSize);
        commonSizes.put(59, smallPicSize);

        // 右图样式取其配置中的最大宽度
        FeedStyleRegistry.RightPicParams rightPicParams =
                (FeedStyleRegistry.RightPicParams) FeedStyleRegistry.getInstance().getStyle("key_right_pic");
        // The cast assumes the registry returns a RightPicParams for "key_right_pic"; any other
        // type throws ClassCastException and null throws NullPointerException here, which aborts
        // building the whole common map.
        commonSizes.put(62, rightPicParams.getMaxWidth());

        commonSizes.put(63, bigPicSize);
        commonSizes.put(64, bigPicSize);
        commonSizes.put(65, bigPicSize);
        commonSizes.put(66, bigPicSize);
        commonSizes.put(67, bigPicSize);
        commonSizes.put(68, bigPicSize);
        commonSizes.put(69, bigPicSize);
        commonSizes.put(76, gifPicSize);
        commonSizes.put(77, bigPicSize);
        commonSizes.put(78, bigPicSize);
        commonSizes.put(79, bigPicSize);
        commonSizes.put(80, bigPicSize);
        commonSizes.put(53, cancelPraiseSize);
        commonSizes.put(74, bigStickySize);
        commonSizes.put(73, smallPicSize);
        commonSizes.put(86, smallPicSize);
        commonSizes.put(93, smallPicSize);
        commonSizes.put(94, smallPicSize);
        commonSizes.put(95, smallPicSize);
        commonSizes.put(92, smallPicSize);
        commonSizes.put(91, smallPicSize);
        commonSizes.put(90, smallPicSize);
        commonSizes.put(89, smallPicSize);
        commonSizes.put(142, smallStickySize);

        // getDimension returns a float, so the subtraction is done in float and the (int) cast
        // truncates: 1080 - 15.5 * 2 = 1049.0 gives 1049, while a result of 1048.6 would give
        // 1048.
        int width = (int)(DeviceUtils2.getScreenShortSide() - SkinManager.getInstance()
                .getDimension(R.dimen.half_margin_padding) * 2.0F);
        commonSizes.put(110, width);
        commonSizes.put(111, width);
        commonSizes.put(112, width);
        commonSizes.put(113, width);
        commonSizes.put(114, width);
        commonSizes.put(115, width);
        commonSizes.put(116, width);
        commonSizes.put(117, width);
        commonSizes.put(135, width);
        commonSizes.put(136, width);
        commonSizes.put(137, width);
        commonSizes.put(144, width);

        return commonSizes;
    }


    /**
     * Builds a fresh common map and adds styles 50 to 52 at the two-gap width, so photo lookups
     * still find every common style.
     */
    private ConcurrentHashMap<Integer, Integer> createPhotoSizes() {
        ConcurrentHashMap<Integer, Integer> photoSizes = createCommonSizes();
        int shortSize = DeviceUtils2.getScreenShortSide();
        int bigPicSize = shortSize - ChannelDimens.itemGapSmall * 2;
        photoSizes.put(52, bigPicSize);
        photoSizes.put(51, bigPicSize);
        photoSizes.put(50, bigPicSize);
        return photoSizes;
    }


    /**
     * Starts from a fresh common map and overwrites only the listed styles with a narrower width;
     * every other common style keeps its common value.
     */
    private ConcurrentHashMap<Integer, Integer> createStorySizes() {
        ConcurrentHashMap<Integer, Integer> storySize = createCommonSizes();
        int shortSize = DeviceUtils2.getScreenShortSide();
        // This smallPicSize subtracts two gaps, itemWidthSmall and the s164 dimension, unlike the
        // common smallPicSize, which removes only the two gaps.
        int smallPicSize = shortSize - ChannelDimens.itemGapSmall * 2 - ChannelDimens.itemWidthSmall - AppGlobals
                .getApplication()
                .getResources().getDimensionPixelSize(R.dimen.s164);
        storySize.put(1, smallPicSize);
        storySize.put(0, smallPicSize);
        storySize.put(7, smallPicSize);
        storySize.put(149, smallPicSize);
        storySize.put(13, smallPicSize);
        storySize.put(107, smallPicSize);
        storySize.put(14, smallPicSize);
        storySize.put(17, smallPicSize);
        storySize.put(62, smallPicSize);
        storySize.put(63, smallPicSize);
        storySize.put(64, smallPicSize);
        storySize.put(65, smallPicSize);
        return storySize;
    }


    /**
     * Holds style 5 only, so a video lookup of any other style gets null from the map; its width
     * removes two gaps and two rect_seven_x dimensions.
     */
    private ConcurrentHashMap<Integer, Integer> createVideoSizes() {
        ConcurrentHashMap<Integer, Integer> videoSizes = new ConcurrentHashMap<>();
        int bigPicSize = DeviceUtils2.getScreenShortSide() - ChannelDimens.itemGapSmall * 2 - AppGlobals
                .getApplication()
                .getResources().getDimensionPixelSize(R.dimen.rect_seven_x) * 2;
        videoSizes.put(5, bigPicSize);
        return videoSizes;
    }


    /**
     * Built from scratch rather than from the common map, so styles missing from the list below
     * have no width for this type; bigPicSize uses s163 where the common version uses s164.
     */
    private ConcurrentHashMap<Integer, Integer> createFunctionBarSizes() {
        ConcurrentHashMap<Integer, Integer> functionBarSizes = new ConcurrentHashMap<>();
        int shortSize = DeviceUtils2.getScreenShortSide();
        int bigPicSize = shortSize - ChannelDimens.itemGapSmall - ChannelDimens.itemHeightSmall - ChannelDimens
                .gutterOffset
                - AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.s163);
        int otherPicSize = shortSize - ChannelDimens.itemGapSmall * 2;

        functionBarSizes.put(1, bigPicSize);
        functionBarSizes.put(0, otherPicSize);
        functionBarSizes.put(7, otherPicSize);
        functionBarSizes.put(149, otherPicSize);
        functionBarSizes.put(11, bigPicSize);
        functionBarSizes.put(13, otherPicSize);
        functionBarSizes.put(107, otherPicSize);
        functionBarSizes.put(14, bigPicSize);
        functionBarSizes.put(17, bigPicSize);
        functionBarSizes.put(43, otherPicSize);
        functionBarSizes.put(46, otherPicSize);
        functionBarSizes.put(47, otherPicSize);
        functionBarSizes.put(62, bigPicSize);
        functionBarSizes.put(63, bigPicSize);
        functionBarSizes.put(64, otherPicSize);
        functionBarSizes.put(65, otherPicSize);
        functionBarSizes.put(76, otherPicSize);
        functionBarSizes.put(77, bigPicSize);
        functionBarSizes.put(78, bigPicSize);
        functionBarSizes.put(79, otherPicSize);
        functionBarSizes.put(80, otherPicSize);
        functionBarSizes.put(93, otherPicSize);
        functionBarSizes.put(94, otherPicSize);
        functionBarSizes.put(95, otherPicSize);
        functionBarSizes.put(92, otherPicSize);
        functionBarSizes.put(91, otherPicSize);
        functionBarSizes.put(90, otherPicSize);
        functionBarSizes.put(89, otherPicSize);
        functionBarSizes.put(110, otherPicSize);
        functionBarSizes.put(111, otherPicSize);
        functionBarSizes.put(112, otherPicSize);
        functionBarSizes.put(113, otherPicSize);
        functionBarSizes.put(114, otherPicSize);
        functionBarSizes.put(115, otherPicSize);
        functionBarSizes.put(116, otherPicSize);
        functionBarSizes.put(117, otherPicSize);

        return functionBarSizes;
    }

    /**
     * Holds style 4 only, at the short side minus two gaps.
     */
    private ConcurrentHashMap<Integer, Integer> createGifSizes() {
        ConcurrentHashMap<Integer, Integer> gifSizes = new ConcurrentHashMap<>();
        int bigPicSize = DeviceUtils2.getScreenShortSide() - ChannelDimens.itemGapSmall * 2;
        gifSizes.put(4, bigPicSize);
        return gifSizes;
    }


    /**
     * Replaces any map already stored for the type; the entry lasts until invalidate, clearAll or
     * the next orientation change seen by getSizes. ConcurrentHashMap throws on a null key or map.
     */
    public void putSizes(String feedType, ConcurrentHashMap<Integer, Integer> sizes) {
        sizeCache.put(feedType, sizes);
    }

    /**
     * After this, each type is rebuilt on its next getSizes call; lastConfigVersion and
     * cachedScreenWidth are left unchanged.
     */
    public void clearAll() {
        if (null != sizeCache) {
            sizeCache.clear();
        }
    }

    /**
     * Drops one type so that its next getSizes call rebuilds it; an absent type is a no-op, and a
     * null feedType throws NullPointerException from ConcurrentHashMap.containsKey.
     */
    public void invalidate(String feedType) {
        if (sizeCache.containsKey(feedType)) {
            sizeCache.remove(feedType);
        }
    }

}
