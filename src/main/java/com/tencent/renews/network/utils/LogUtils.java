package com.tencent.renews.network.utils;

/**
 * The network library's log helpers of {@link LogUtils2}, under the name some classes use.
 */
public class LogUtils extends LogUtils2 {
}
