/*
 * Keeps one lazily built table per list category that maps an integer item type to the width
 * available for that item. getWidthsForCategory is the entry point. It first compares
 * ListDimens.statusBarHeight with the value seen last time and, on any change, drops every table
 * and refreshes the static screenWidth. It then builds the requested table on first use and
 * returns the cached table after that. The categories common, function_bar, gif, photo, story and
 * video each have a builder, and any other non-empty string gets a common table stored under its
 * own name. Photo and story tables start from a fresh common table and then add or override keys.
 */
package com.tencent.reading.rss.channels.util;

import android.text.TextUtils;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 列表项宽度缓存管理器
 * 负责缓存和管理不同频道、不同列表项类型的宽度信息，以提高性能和减少重复计算
 */
public class ListItemWidthCache {

    // 静态变量用于存储屏幕宽度
    public static int screenWidth = ListDimens.screenWidth;

    /**
     * Volatile so that the double-checked lazy creation in getInstance hands a fully constructed
     * cache to threads that skip the lock.
     */
    private static volatile ListItemWidthCache instance;

    /**
     * Status bar height seen at the last check. It starts as the value at construction, so the
     * first call clears nothing unless the height has changed since then.
     */
    private int lastMode = ListDimens.statusBarHeight;

    // 缓存映射：频道标识 -> 类型标识 -> 宽度
    private ConcurrentHashMap<String, ConcurrentHashMap<Integer, Integer>> cache;

    /**
     * 私有构造函数，初始化缓存实例
     */
    private ListItemWidthCache() {
        cache = new ConcurrentHashMap<>();
    }

    /**
     * 获取单例实例
     *
     * @return ListItemWidthCache实例
     */
    // 获取单例实例的静态方法
    public static ListItemWidthCache getInstance() {
        // The unlocked first check lets calls after creation skip the class lock; the second
        // check, under the lock, stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (ListItemWidthCache.class) { // 双重检查锁定模式
                if (instance == null) {
                    instance = new ListItemWidthCache(); // 初始化单例实例
                }
            }
        }
        return instance; // 返回单例实例
    }

    /**
     * 根据频道信息获取对应的宽度映射表
     *
     * @param channel 频道字符串标识
     * @return ConcurrentHashMap<Integer, Integer> 返回宽度配置映射表，channel为空时返回null
     */
    public synchronized Map<Integer, Integer> getWidthsForCategory(String channel) { // 定义获取宽度映射的方法，传入频道字符串标识
        // 检查频道是否为空，如果为空则直接返回null
        if (TextUtils.isEmpty(channel)) { // 判断传入的channel参数是否为空字符串或null
            return null; // 返回null表示没有对应的宽度配置
        }

        // The status bar height acts as a change signal: when it differs, for example going from
        // 60 to 72, every cached table is cleared so the next lookups recompute widths.
        int currentStatusBarHeight = ListDimens.statusBarHeight;
        if (currentStatusBarHeight != lastMode) {
            lastMode = currentStatusBarHeight;

            // 清空缓存
            cache.clear();
            // The builders call MobileUtil.getScreenWidth themselves and never read this static
            // field; this method refreshes it only on a height change.
            screenWidth = MobileUtil.getScreenWidth();
        }

        // 如果缓存中该频道尚未构建，则根据不同频道类型构建相应的宽度映射
        if (!cache.containsKey(channel)) { // 判断缓存中是否已存在该频道的宽度配置
            // The method is synchronized, so the check, build and put run as one step, and a
            // category is built once per invalidation even when several threads ask for it.
            ConcurrentHashMap<Integer, Integer> newMap; // 声明用于存储新宽度映射的变量

            // 根据不同的频道标识构建相应的宽度映射表
            if ("common".equals(channel)) { // 判断是否为普通频道
                newMap = buildCommonWidths(); // 为普通频道构建宽度映射
            } else if ("function_bar".equals(channel)) { // 判断是否为功能栏频道
                newMap = buildFunctionBarWidths(); // 为功能栏频道构建宽度映射
            } else if ("gif".equals(channel)) { // 判断是否为GIF频道
                newMap = buildGifWidths(); // 为GIF频道构建宽度映射
            } else if ("photo".equals(channel)) { // 判断是否为照片频道
                newMap = buildPhotoWidths(); // 为照片频道构建宽度映射
            } else if ("story".equals(channel)) { // 判断是否为故事频道
                newMap = buildStoryWidths(); // 为故事频道构建宽度映射
            } else if ("video".equals(channel)) { // 判断是否为视频频道
                newMap = buildVideoWidths(); // 为视频频道构建宽度映射
            } else { // 处理其他未匹配的频道类型
                // Unknown categories reuse the common builder but get their own map instance, so
                // removing or replacing one name does not affect common.
                newMap = buildCommonWidths(); // 默认使用通用频道的宽度配置
            }

            // 非空检查后将构建的宽度映射放入缓存
            if (newMap != null) { // 判断是否成功获取到宽度映射
                putCache(channel, newMap); // 将频道标识与宽度映射关联存入缓存
            }
        }

        // Returns the live cached map; changes a caller makes to it persist until the category is
        // removed or the cache is cleared.
        return cache.get(channel); // 从缓存中返回该频道对应的宽度映射表
    } // 方法结束

    /**
     * 将指定频道和尺寸信息添加到缓存中
     *
     * @param channel 频道名称
     * @param panels 面板尺寸信息映射表
     */
    // 将指定频道和尺寸的映射关系存入缓存
    public void putCache(String channel, ConcurrentHashMap<Integer, Integer> panels) {  // 方法：将指定频道和尺寸的映射关系存入缓存
        // Overwrites any table already stored for the category. The given map is returned by later
        // lookups until a status bar change or a clear.
        cache.put(channel, panels);  // 将频道和对应的面板尺寸映射放入缓存中
    }

    /**
     * 从缓存中移除指定频道的数据
     *
     * @param channel 要移除的频道名称
     */
    public void removeCache(String channel) { // 定义移除缓存的方法，参数为频道名称
        if (cache.containsKey(channel)) { // 检查缓存中是否存在指定频道的键值对
            cache.remove(channel); // 如果存在，则从缓存中移除该频道的数据
        }
    }

    /**
     * 清空缓存方法
     * 该方法用于清空缓存中的所有数据
     */
    // 清空缓存的方法
    public void clearCache() {
        if (cache != null) {
            // Only the tables are dropped; lastMode and screenWidth are left as they are, so the
            // next lookup rebuilds tables without refreshing screenWidth.
            cache.clear();
        }
    }

    /**
     * 构建通用宽度配置映射表
     *
     * @return ConcurrentHashMap<Integer, Integer> 返回列表项类型到宽度的映射表
     */
    private ConcurrentHashMap<Integer, Integer> buildCommonWidths() { // 定义构建通用宽度的方法
        ConcurrentHashMap<Integer, Integer> map = new ConcurrentHashMap<Integer, Integer>(); // 创建一个线程安全的HashMap用于存储类型与宽度的对应关系
        // This local shadows the static screenWidth, so the table always uses the current screen
        // width even if the static field is stale.
        int screenWidth = MobileUtil.getScreenWidth(); // 获取屏幕宽度
        // Width left beside a side image: screen width minus the left item padding, the image
        // width, the title right margin and the image edge margin. With a 1080 screen, padding 45,
        // image 300, margin 30 and edge 15, it is 1080 − 45 − 300 − 30 − 15 = 690.
        int threeWidth = screenWidth -
                ListDimens.listItemPaddingLeft - ListDimens.threeImageWidth -
                AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.pic_channel_title_right_margin) -
                ListDimens.listImageEdgeMargin; // 计算带图标题的宽度
        int fullScreenWidth = screenWidth - ListDimens.listItemPaddingLeft * 2; // 计算全屏宽度
        // imgNav, itemWidth and hotWidth use the same formula as fullScreenWidth, so every key
        // mapped to any of these four gets the same number; for the example above that is 1080 −
        // 90 = 990.
        int imgNav = screenWidth - ListDimens.listItemPaddingLeft * 2;

        int itemWidth = screenWidth - ListDimens.listItemPaddingLeft * 2;
        int hotWidth = screenWidth - ListDimens.listItemPaddingLeft * 2;

        // Full width minus three further resource dimensions, dp30, dp14 and dp4, each read
        // through the application's resources.
        int moreSimpleItemWidth = screenWidth - ListDimens.listItemPaddingLeft * 2
                - AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dp30)
                - AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dp14)
                - AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dp4);

        // Unlike the other widths, this subtracts the dp12 resource on each side instead of the
        // list item padding.
        int subscibeItemWidth = screenWidth - 2 * AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dp12);

        // 在全宽基础上再扣掉item内部的padding
        int detailwidth = imgNav - AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dp12) * 2;

        // Each key is put only once, so no later line overrides an earlier one; an item type
        // absent from this table has no entry, and Map.get returns null for it.
        map.put(1, threeWidth);
        map.put(0, fullScreenWidth);
        map.put(7, imgNav);
        map.put(149, detailwidth);
        map.put(41, imgNav);
        map.put(5, imgNav);
        map.put(11, imgNav);
        map.put(13, itemWidth);
        map.put(107, hotWidth);
        map.put(14, threeWidth);
        map.put(17, threeWidth);
        map.put(22, threeWidth);
        map.put(24, threeWidth);
        map.put(23, threeWidth);
        map.put(21, imgNav);
        map.put(27, threeWidth);
        map.put(29, threeWidth);
        map.put(28, threeWidth);
        map.put(30, itemWidth);
        map.put(54, itemWidth);
        map.put(31, fullScreenWidth);
        map.put(39, itemWidth);
        map.put(43, itemWidth);
        map.put(44, itemWidth);
        map.put(45, itemWidth);
        map.put(61, itemWidth);
        map.put(46, fullScreenWidth);
        map.put(47, imgNav);
        map.put(48, imgNav);
        map.put(38, imgNav);
        map.put(40, imgNav);
        map.put(37, imgNav);
        map.put(70, imgNav);
        map.put(55, threeWidth);
        map.put(56, threeWidth);
        map.put(57, threeWidth);
        map.put(58, imgNav);
        map.put(145, imgNav);
        map.put(59, imgNav);
        // Assumes the registry returns a RightPicParams for "key_right_pic". Any other type fails
        // the cast.
        FeedStyleRegistry.RightPicParams rightPicStyle =
                (FeedStyleRegistry.RightPicParams) FeedStyleRegistry.getInstance().getStyle("key_right_pic");
        // Key 62 takes the style's maximum width instead of a computed one, so it follows the
        // registry rather than the paddings above.
        map.put(62, rightPicStyle.getMaxWidth());
        map.put(63, threeWidth);
        map.put(64, threeWidth);
        map.put(65, threeWidth);
        map.put(66, threeWidth);
        map.put(67, threeWidth);
        map.put(68, threeWidth);
        map.put(69, threeWidth);
        map.put(76, itemWidth);
        map.put(77, threeWidth);
        map.put(78, threeWidth);
        map.put(79, threeWidth);
        map.put(80, threeWidth);
        map.put(53, moreSimpleItemWidth);
        map.put(74, subscibeItemWidth);
        map.put(73, imgNav);
        map.put(86, imgNav);
        map.put(93, imgNav);
        map.put(94, imgNav);
        map.put(95, imgNav);
        map.put(92, imgNav);
        map.put(91, imgNav);
        map.put(90, imgNav);
        map.put(89, imgNav);
        map.put(142, detailwidth);
        // The skin dimension is a float, so the subtraction is done in float and then truncated:
        // with a 1080 screen and padding 44.6, 1080 − 89.2 = 990.8 becomes 990.
        int hShotListContainerWidth = (int) (MobileUtil.getScreenWidth() - 2 * SkinManager.getInstance().getDimension(R.dimen.cy_list_item_padding_left));
        map.put(110, hShotListContainerWidth);
        map.put(111, hShotListContainerWidth);
        map.put(112, hShotListContainerWidth);
        map.put(113, hShotListContainerWidth);
        map.put(114, hShotListContainerWidth);
        map.put(115, hShotListContainerWidth);
        map.put(116, hShotListContainerWidth);
        map.put(117, hShotListContainerWidth);
        map.put(135, hShotListContainerWidth);
        map.put(136, hShotListContainerWidth);
        map.put(137, hShotListContainerWidth);
        map.put(144, hShotListContainerWidth);

        return map; // 返回填充了默认宽度配置的映射表
    }

    /**
     * 构建功能栏的卡片宽度映射表
     *
     * @return 返回包含不同卡片类型宽度配置的ConcurrentHashMap集合
     */
    private ConcurrentHashMap<Integer, Integer> buildFunctionBarWidths() { // 定义一个构建功能栏卡片宽度映射表的方法
        ConcurrentHashMap<Integer, Integer> map = new ConcurrentHashMap<Integer, Integer>(); // 创建一个线程安全的HashMap用于存储卡片宽度配置
        int screenWidth = MobileUtil.getScreenWidth(); // 获取屏幕宽度
        // Same shape as the common threeWidth but with the function-bar right margin; this table
        // maps key 62 to threeWidth rather than to the registry width.
        int threeWidth = screenWidth -
                ListDimens.listItemPaddingLeft -
                ListDimens.threeImageWidth -
                ListDimens.listImageEdgeMargin -
                AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.pic_func_bar_right_margin); // 计算带图卡片的宽度
        int fullWidth = screenWidth - ListDimens.listItemPaddingLeft * 2; // 计算全宽卡片的宽度

        map.put(1, threeWidth);
        map.put(0, fullWidth);
        map.put(7, fullWidth);
        map.put(149, fullWidth);
        map.put(11, threeWidth);
        map.put(13, fullWidth);
        map.put(107, fullWidth);
        map.put(14, threeWidth);
        map.put(17, threeWidth);
        map.put(43, fullWidth);
        map.put(46, fullWidth);
        map.put(47, fullWidth);
        map.put(62, threeWidth);
        map.put(63, threeWidth);
        map.put(64, fullWidth);
        map.put(65, fullWidth);
        map.put(76, fullWidth);
        map.put(77, threeWidth);
        map.put(78, threeWidth);
        map.put(79, fullWidth);
        map.put(80, fullWidth);
        map.put(93, fullWidth);
        map.put(94, fullWidth);
        map.put(95, fullWidth);
        map.put(92, fullWidth);
        map.put(91, fullWidth);
        map.put(90, fullWidth);
        map.put(89, fullWidth);
        map.put(110, fullWidth);
        map.put(111, fullWidth);
        map.put(112, fullWidth);
        map.put(113, fullWidth);
        map.put(114, fullWidth);
        map.put(115, fullWidth);
        map.put(116, fullWidth);
        map.put(117, fullWidth);

        return map; // 返回填充好的卡片宽度映射表
    }

    /**
     * 构建GIF图像宽度配置信息
     *
     * @return ConcurrentHashMap<Integer, Integer> 返回一个包含图像尺寸配置的映射表
     */
    private ConcurrentHashMap<Integer, Integer> buildGifWidths() { // 定义构建GIF宽度信息的方法
        ConcurrentHashMap<Integer, Integer> map = new ConcurrentHashMap<Integer, Integer>(); // 创建一个线程安全的HashMap用于存储图像宽度信息
        // The gif table holds a single key, 4, so every other type looked up in this category
        // returns null.
        int gifWidth = MobileUtil.getScreenWidth() - ListDimens.listItemPaddingLeft * 2; // 计算GIF图像的宽度
        map.put(4, gifWidth); // 将样式ID与计算出的宽度放入映射表中
        return map; // 返回包含GIF图像宽度配置的映射表
    }

    /**
     * 构建照片宽度配置映射表
     *
     * @return 返回包含不同照片尺寸配置的ConcurrentHashMap集合
     *
     * 该方法通过调用buildCommonWidths()获取基础宽度配置，
     * 然后根据屏幕宽度和图片边距计算特定照片尺寸，并添加到映射表中
     */
    private ConcurrentHashMap<Integer, Integer> buildPhotoWidths() { // 定义构建照片宽度配置的方法
        // 构建通用宽度配置映射表
        ConcurrentHashMap<Integer, Integer> map = buildCommonWidths();

        // 计算照片宽度：屏幕宽度减去左右边距
        int photoWidth = MobileUtil.getScreenWidth() - ListDimens.listItemPaddingLeft * 2;

        // 将计算出的照片宽度添加到映射表中
        map.put(52, photoWidth);
        // Keys 50, 51 and 52 do not appear in the common table, so these lines add entries rather
        // than override.
        map.put(51, photoWidth);
        map.put(50, photoWidth);

        return map; // 返回构建好的照片宽度配置映射表
    }

    /**
     * 构建故事模式的宽度映射表
     *
     * @return ConcurrentHashMap<Integer, Integer> 返回包含不同模式宽度的映射表
     *
     * 该方法通过调用buildCommonWidths()获取基础宽度配置，
     * 然后根据屏幕宽度和图像边距计算特定模式的宽度，并添加到映射表中
     */
    private ConcurrentHashMap<Integer, Integer> buildStoryWidths() { // 定义构建故事宽度映射表的方法
        // Builds a fresh common table first, then computes storyWidth as screen width minus both
        // item paddings, ListDimens.threeImageHeight and the title right margin.
        ConcurrentHashMap<Integer, Integer> map = buildCommonWidths();

        // 获取屏幕宽度
        int screenWidth = MobileUtil.getScreenWidth();

        // 计算故事内容的宽度：屏幕宽度减去左右内边距、图片高度及标题右侧外边距
        int storyWidth = screenWidth -
                ListDimens.listItemPaddingLeft * 2 -
                ListDimens.threeImageHeight -
                AppGlobals.getApplication().getResources()
                        .getDimensionPixelSize(R.dimen.pic_channel_title_right_margin);

        // 将计算出的故事宽度值添加到映射表中
        map.put(1, storyWidth);
        // These twelve keys replace the common values; every other common key keeps its common
        // width in the story table.
        map.put(0, storyWidth);
        map.put(7, storyWidth);
        map.put(149, storyWidth);
        map.put(13, storyWidth);
        map.put(107, storyWidth);
        map.put(14, storyWidth);
        map.put(17, storyWidth);
        map.put(62, storyWidth);
        map.put(63, storyWidth);
        map.put(64, storyWidth);
        map.put(65, storyWidth);

        return map;
    }

    /**
     * 根据屏幕尺寸和标题的边距构建视频模块的宽度映射
     *
     * @return 返回一个包含视频模块宽度映射的ConcurrentHashMap对象
     */
    private ConcurrentHashMap<Integer, Integer> buildVideoWidths() { // 定义方法用于构建视频宽度映射
        ConcurrentHashMap<Integer, Integer> map = new ConcurrentHashMap<Integer, Integer>(); // 创建一个线程安全的HashMap对象来保存视频宽度配置

        // Only key 5 is set and the common keys are not copied in, so other types looked up in the
        // video category return null. The width subtracts both the item padding and the title
        // padding on each side.
        int videoWidth = MobileUtil.getScreenWidth() - ListDimens.listItemPaddingLeft * 2 -
                AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_list_title_padding_left) * 2; // 计算视频实际显示宽度，屏幕宽度减去左右两侧的内边距

        // 将计算出的视频宽度值添加到映射表中
        map.put(5, videoWidth);

        return map; // 返回构建完成的视频宽度映射表
    }
}
