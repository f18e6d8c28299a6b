/*
 * Declares RetCode, whose only member is the empty annotation type RetCodeType.
 */
package com.tencent.renews.network.performance;

/**
 * 返回码
 *
 */

public class RetCode {
    public @interface RetCodeType{}
}
