/*
 * Declares protobuf-based calls: a detail check, a full app-list report, start, success and fail
 * events per service and interface carrying time cost, return code and timestamp, user-time
 * reporting, and two switches saying whether to use protobuf.
 */
package com.tencent.reading.model.pojo.proto;

import java.util.Map;

/**
 * 走 protobuf 协议的请求与上报
 */
public interface IProtoBufferService {
    void checkPbForDetail();

    void reportFullAppListToServerByPb(String appList, String reportTag, Map<String, String> map);

    void reportPbStartEvent(String serviceName, String interfaceName);

    void reportPbSuccessEvent(String serviceName, String interfaceName, long timeCost, int retCode, long size, Object extra, long timestamp);

    void reportPbFailEvent(String serviceName, String interfaceName, String errorMsg, long timeCost, String errorDetail, int retCode, Object extra, long timestamp);

    boolean isUsePb();

    void reportUserTime(Map<String, String> map, String appVersion, String commonSid);

    boolean isReportUserTimeUsePb();
}
