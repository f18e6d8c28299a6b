/*
 * Service contract for reward tasks, with business ID constants that identify each scene. Callers
 * report shares, reads, video play time, reward claims and scene changes by ID. They can also
 * pause and continue a timer per scene and call recoverSceneChange.
 */
package com.tencent.reading.kkcontext.welfare;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

@Service
public interface IWelfareService {

    /**
     * ----------------------------------- 福利场景（兼视频） begin begin begin -----------------------------------
     */
    int BUSINESS_ID_HOME = 2000;    //首页
    int BUSINESS_ID_NEWS = 2100;    //资讯媒体频道 + Video方向频道

    /**
     * IDs are grouped by hundreds, with a sub-scene one above its group base, e.g. 2201 sits next
     * to 2200.
     */
    int BUSINESS_ID_VIDEO = 2200;    //普通视频播放页
    int BUSINESS_ID_SMALL_VIDEO = 2201;    //翻翻视频播放页

    /**
     * Declaration order is not numeric order: 2500 and 2600 come before 2400, 2700, 2800 and 2300,
     * so don't infer anything from source order.
     */
    int BUSINESS_ID_DOWNLOAD = 2500;    //下载页
    int BUSINESS_ID_SHOW_INCOME = 2600;    //我的收益页
    int BUSINESS_ID_SHARE = 2400;    //分享弹窗页
    int BUSINESS_ID_COMMENT = 2700;    //评论弹窗页
    int BUSINESS_ID_HOT = 2800;    //汇聚页（热点页）
    int BUSINESS_ID_SIGN = 2300;    //签到页
    int BUSINESS_ID_NOVEL = 3000;    //小说、听书播放页
    int BUSINESS_ID_REWARD_VIDEO = 3100;    //看激励视频 ( 整个app只有1个业务id )
    /**
     * ----------------------------------- 福利场景（兼视频） end end end -----------------------------------
     */

    /**
     * 是否启用QB福利
     */
    boolean isEnableQbWelfare();

    /**
     * 分享后同步任务
     */
    void reportShareTask(Item item);

    /**
     * 阅读文章后同步任务
     */
    void reportReadTask(Item item);

    /**
     * 读完文章后同步任务
     */
    void onReadEnd(Item item);

    /**
     * 播放视频后同步任务
     */
    void reportVideoTask(Item item, long playTime, String TAG);

    /**
     * 场景切换后同步任务
     */
    void reportSceneChange(int busId);

    /**
     * Overload that also says whether the change came from sharing; the one-argument form takes
     * only the ID.
     */
    void reportSceneChange(int busId, boolean fromShare);

    /**
     * 场景切换回调
     */
    void pauseTimer(String sence, int busId, String title);

    /**
     * 场景切换回调
     */
    void continueTimer(String sence, int busId, String title);

    /**
     * 领取激励视频奖励
     */
    void reportRewardTask(String scene);

    /**
     * Takes no scene ID, unlike the other scene methods.
     */
    void recoverSceneChange();
}
