package com.tencent.reading.recommend;

/**
 * 个性化推荐开关服务, registered in the base module's manifest (implemented by
 * privacy.RecommendService).
 */
public interface IRecommendService {
    /**
     * Whether personalised recommendation is on.
     */
    boolean getRecommendSwitch();
}
