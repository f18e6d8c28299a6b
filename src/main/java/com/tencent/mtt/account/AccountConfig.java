package com.tencent.mtt.account;

/**
 * The platform ids that AccountManager2.init needs; both must be set before init.
 */
public class AccountConfig {
    /** The app's WeChat open platform id. */
    public String wxAppId;
    /** The app's QQ connect id. */
    public String qqAppId;
}
