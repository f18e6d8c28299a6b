package com.tencent.viola.core;

/**
 * Stand-in for the viola SDK's environment (the viola SDK is not served): the report keys and
 * page-error values the app passes to its report delegate, and the debug switch.
 */
public class ViolaEnvironment {
    public static final String KEY_PAGE_PROCESS = "page_process";
    public static final String PAGE_ERROR_BIZ_JS = "error_biz_js";
    public static final String PAGE_ERROR_SO = "error_so";
    public static final String PAGE_ERROR_MAIN_JS = "error_main_js";

    public static final String COMMON_APPLICATION = "application";
    public static final String COMMON_BIZ = "biz";
    public static final String COMMON_NET = "net";
    public static final String COMMON_OPEN_COUNT = "open_count";
    public static final String COMMON_OPERATION_VERSION = "operation_version";
    public static final String COMMON_PAGE_NAME = "page_name";
    public static final String COMMON_PHONE_TYPE = "phone_type";
    public static final String COMMON_PLATFORM = "platform";
    public static final String COMMON_QQ_VERSION = "qq_version";
    public static final String COMMON_RELEASE = "release";
    public static final String COMMON_UIN = "uin";

    private static boolean sDebugable;

    public static void setDebugable(boolean debugable) {
        sDebugable = debugable;
    }
}
