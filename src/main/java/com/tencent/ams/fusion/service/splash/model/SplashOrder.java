package com.tencent.ams.fusion.service.splash.model;

import android.util.Pair;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 广告单接口
 */
public interface SplashOrder
{
    /**
     * These int markers have SOURCE retention, so at run time any int passes the annotated
     * getters.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ResourceType
    {
    }

    /**
     * Same rule as ResourceType: this marks the expected values in source and does no checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderType
    {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface BrandType
    {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PriceMode
    {
    }

    /**
     * 获取广告单ID
     *
     * @return 广告单ID
     */
    String getOrderId();

    /**
     * 获取广告ID
     *
     * @return 广告ID
     */
    String getAdId();

    /**
     * 获取视频地址
     *
     * @return 视频地址
     */
    String getVideoUrl();

    /**
     * 获取资源类型
     *
     * @return 资源类型, 值为 ResourceType 中的类型
     */
    @ResourceType
    int getResourceType();

    /**
     * 获取广告类型
     *
     * @return 广告类型, 值为 OrderType 中的类型
     */
    @OrderType
    int getOrderType();

    /**
     * 获取品牌类型
     *
     * @return 品牌类型, 值为 BrandType 中的类型
     */
    @BrandType
    int getBrandType();

    /**
     * 获取计费模式
     *
     * @return 计费模式, 值为 PriceMode 中的类型
     */
    @PriceMode
    int getPriceMode();

    /**
     * 获取起播时间
     *
     * @return 起播时间
     */
    long getStartTime();

    /**
     * 获取播放时长
     *
     * @return 播放时长
     */
    int getPlayDuration();

    /**
     * 获取结束时间
     *
     * @return 结束时间
     */
    long getEndTime();

    /**
     * 获取品牌名称
     *
     * @return 品牌名称
     */
    String getBrandName();

    /**
     * 按钮文案
     *
     * @return 按钮文案
     */
    String getButtonText();

    /**
     * 是否为横版
     *
     * @return 是否为横版
     */
    boolean isLandscape();

    /**
     * 是否为自动播放
     *
     * @return 是否为自动播放
     */
    boolean isAutoPlay();

    /**
     * 是否可跳过
     *
     * @return 是否可跳过
     */
    boolean isSkippable();

    /**
     * 是否有点击交互
     *
     * @return 是否有交互
     */
    boolean isInteractive();

    /**
     * 是否为广告
     *
     * @return 是否广告
     */
    boolean isAdvertised();

    /**
     * 获取尺寸范围
     *
     * @return 尺寸范围
     */
    List<Pair<Integer, Integer>> getSizeRanges();

    /**
     * 和广告单合并
     *
     * @param other 要合并的广告单
     * @return 合并结果
     */
    SplashOrder mergeWith(SplashOrder other);
}
