/*
 * Declares an empty helper class whose only member is a private two-constant enum.
 */
package com.tencent.reading.account.util;

/**
 * 头像帮助类。
 */
public class UserHeaderHelper {

    private enum TabType {
        TYPE_YUE,
        TYPE_PI;
    }

}
