package com.tencent.reading.rmp;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;

/**
 * Rmp 相关 Service 服务接口
 */
@Service
public interface IRmpService {

    /**
     * rmp 请求
     *
     * @param channelId                 频道 id
     * @param cityChoiceFrom2BackTopTag 城市进文章入口
     * @param fromCpCode                每次由其它页面跳转过来的，cpcode
     */
    void doRequestRmpInfo(String channelId, String cityChoiceFrom2BackTopTag, String... fromCpCode);

    /**
     * 请求文章页rmp业务配置信息
     *
     * @param sceneInfo      场景信息
     * @param action         进入城市文章页的来源
     * @param channelId      频道 ID
     */
    void doRequestRmpInfo(SceneInfo sceneInfo, String action, String channelId, String... arrayParam);

    /**
     * 文章页post请求，点击阅读更多之后 或者 返回顶部之后
     *
     * @param scene     场景
     * @param action    来源action
     * @param channelId 频道 ID
     */
    void doRequestRmpInfoForPb(SceneInfo scene, int tabIndexFrom, String action, String channelId, String... arrayParam);


    /**
     * 发送Rmp 首页头部样式请求
     */
    void sendRmpHomeHeaderStyleRequest();

    /**
     * 发送Rmp 推送请求
     */
    void sendRmpInnerPushRequest();

    /**
     * 请求最新的发现ICON图标
     */
    void requestLatestIconDataFromRmp();

    void doShowBusinessView(Context context, Intent intent, SceneInfo sceneInfo);
}
