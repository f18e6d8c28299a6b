/*
 * Groups deprecated static keys, a tip string and mutable pending fields shared across the app.
 */
package com.tencent.reading.config;

import com.tencent.reading.utils.AppGlobals;

@Deprecated
public class LegacyConfigConstants {
    /**
     * Built when the class first loads, so AppGlobals must already hold the application by then.
     */
    public static final String PERMISSION_ACTION = AppGlobals.getApplication().getPackageName() + ".permisson.ACTION";
    public static boolean pendingFlag;
    public static String pendingName;
    public static String pendingValue;
    public static String jumpFromFinanceKey = "jump_from_finance";
    public static String selfDanmuPreIdKey = "self_danmu_pre_id";
    public static String reduceRecommendTip = "将减少此类推荐";
}
