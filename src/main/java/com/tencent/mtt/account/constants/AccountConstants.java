/*
 * Static account settings: a flag byte, a numeric QQ app id and text app ids.
 */
package com.tencent.mtt.account.constants;

public class AccountConstants {
    public static byte flag = 1;
    public static long qqAppId = 0L;
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String qqAppIdText = "YOUR_QQ_APP_ID";

}
