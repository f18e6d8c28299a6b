/*
 * Declares the envelope and welfare operations that other modules query; EnvelopeManager
 * implements it.
 */
package com.tencent.reading.revelope.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.rmp.pojo.RmpSourceSearch;

import java.util.List;

/**
 * <p>
 * 红包控制层被查询接口
 * </p>
 */
@Service
public interface IEnvelopeManagerService {

    /**
     * 从网络上获取领取激励金币数据
     */
    void fetchRewardInfoFromNet();

    /**
     * 从网络上获取宝箱数据
     */
    void fetchTreasureBoxInfoFromNet();

    /**
     * Returns the last stored config, or null when none was set or null was stored.
     */
    RmpSourceSearch getRmpSearchIconConfig();

    /**
     * Yields an empty list rather than null when the remote config lacks the envelope section.
     */
    List<String> getWelfarePrifixUrllist();

    /**
     * 跳转到红包页面
     */
    void goToEnvelopActivity(Context context, String url);

    /**
     * A null or empty url opens nothing; type and pageId travel with the route as extras.
     */
    void goToWelfareActivity(Context context, String url, int type, String pageId);

    /**
     * 跳转到福利页面
     */
    void goToWelfareActivity(Context context, String url, int type);


    /**
     * Uses the remote prefix list; a URL matches when it contains any non-empty prefix anywhere.
     */
    boolean isWelfareLink(String url);

    boolean isWelfareLink(String url, List<String> urlPrifixList);

    /**
     * 如果可以的话 发送红包刷新 TL 的请求
     */
    void postRefreshTLEvent();

    /**
     * 红包侧边样式需要改变 发送相关事件
     */
    void postWelfareSwitchIfNeed(boolean enable);

    /**
     * Delegates to the IRmpService obtained from AppManifest.
     */
    void requestLatestIconDataFromRmp();

    /**
     * 更新发现图标
     *
     * @param config 新配置如果 null 则说明用户下线发现 icon 则会隐藏
     */
    void updateRmpSearchIconConfig(RmpSourceSearch config);

}
