/*
 * Maps integer log type codes 0 through 10 to short lowercase names, and returns an empty string
 * for any other code.
 */
package com.tencent.mtt.log.api;

/**
 * 日志类型名称
 */
@SuppressWarnings("unused")
public class LogTypeNames {

    /**
     * 日志类型名称
     *
     * @param type 日志类型
     * @return 日志类型名称，未知类型返回空字符串
     */
    public static String typeName(int type) {
        String typeName;
        // The codes run without gaps from 0 to 10. For example, typeName(3) returns "click", while
        // typeName(11) or typeName(-1) falls to the default and returns an empty string, so
        // callers can test the result with isEmpty.
        switch (type) {
            case 0:
                typeName = "start";
                break;
            case 1:
                typeName = "savedCommand";
                break;
            case 2:
                typeName = "error";
                break;
            case 3:
                typeName = "click";
                break;
            case 4:
                typeName = "push";
                break;
            case 5:
                typeName = "exit";
                break;
            case 6:
                typeName = "bbs";
                break;
            case 7:
                typeName = "dev";
                break;
            case 8:
                typeName = "fps";
                break;
            case 9:
                typeName = "event";
                break;
            case 10:
                typeName = "out_source";
                break;
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
