/*
 * Reports one failed client operation as "client_operation". The operation type, URL, server IP,
 * result code, result text and an extra JSON object are put under fixed keys, common properties
 * are merged in after them, and the set goes to BossReporter.trackCustomEventNew.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 客户端操作失败情况归类
 */
public class ClientOperationConstants {
    /**
     * 操作类型
     * operation_type
     */
    public static final class OperationType {
        /**
         * Declares no members; it only names the operation_type dimension.
         */
        public @interface dimen {

        }
    }

    public static void reportClientOperation(PropertiesSafeWrapper commonWrapper,
                                             String operationType,
                                             String url,
                                             String serverIp,
                                             String resultCode,
                                             String resultInfo,
                                             JSONObject extraInfo,
                                             boolean onlyNew) {
        // Result code and info travel as strings, while extra_info stays a JSONObject; the
        // caller's common properties are added after these keys.
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();

        wrapper.put("operation_type", operationType);
        wrapper.put("url", url);
        wrapper.put("server_ip", serverIp);
        wrapper.put("result_code", resultCode);
        wrapper.put("result_info", resultInfo);
        wrapper.put("extra_info", extraInfo);
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("client_operation", wrapper, onlyNew);
    }
}
