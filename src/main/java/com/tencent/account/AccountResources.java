/*
 * Re-exports two Android string resource ids as constants for account code.
 */
package com.tencent.account;

/**
 * 本地化资源类
 */
public final class AccountResources {
    public static final class StringResources {
        public static final int app_name = R.string.app_name;

        public static final int account_logout_cool_dialog_content = R.string.account_logout_cool_dialog_content;
    }
}
