/*
 * Reads numeric fields from a fastjson object sent by the H5 page, turning any exception into an
 * error logged under tag RAD and a result of 0.
 */
package com.tencent.reading.utils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.log.UploadLogManager;

/**
 * 配合H5页面Js上发上来的埋点JSONObject解析
 */
public class H5ReportParser {
    /**
     * 解析H5页面Js上发上来的JSON里面的int字段
     *
     * @param reportJson JS上来的JSONObject
     * @param key        参数Key
     * @return 参数Value
     */
    public static int getReportInt(JSONObject reportJson, String key) {
        try {
            // fastjson's getIntValue gives 0 for a missing key; a value that can't be converted,
            // or a null reportJson, throws and lands in the catch.
            return reportJson.getIntValue(key);
        } catch (Exception e) {
            UploadLogManager.error("RAD", "h5 report parse int error! key:" + key);
            return 0;
        }
    }

    /**
     * 解析H5页面Js上发上来的JSON里面的long字段
     *
     * @param reportJson JS上来的JSONObject
     * @param key        参数Key
     * @return 参数Value
     */
    public static long getReportLong(JSONObject reportJson, String key) {
        try {
            // As with the int case, the caller can't tell a missing or broken field from a real 0.
            return reportJson.getLongValue(key);
        } catch (Exception e) {
            UploadLogManager.error("RAD", "h5 report parse long error! key:" + key);
            return 0;
        }
    }
}
