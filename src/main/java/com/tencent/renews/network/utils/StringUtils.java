package com.tencent.renews.network.utils;

/**
 * The string helpers of {@link StringUtils2}, under the name some classes use.
 */
public class StringUtils extends StringUtils2 {
}
