package com.tencent.tkd.kbinterface;

import org.json.JSONObject;

/**
 * 数据上报统计类
 */
public interface IKBDataReporter {

    /**
     * 上报数据接口
     * @param businessAttribute 表明是谁上报的这个数据
     * @param actionType 事件动作类型
     * @param actionName 事件动作名
     * @param userStatus 用户的状态
     * @param otherInfo 其他信息
     */
    void report(String businessAttribute, String actionType, String actionName,
                       JSONObject userStatus, JSONObject otherInfo);
}
