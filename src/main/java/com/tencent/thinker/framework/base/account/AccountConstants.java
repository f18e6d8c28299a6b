/*
 * Holds the current user name and token as mutable, process-wide static fields.
 */
package com.tencent.thinker.framework.base.account;

public class AccountConstants {

    public static String userName;

    public static String userToken;

}
