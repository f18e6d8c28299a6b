/*
 * Plain data holder with two public mutable string fields, chlid and name.
 */
package com.tencent.reading.subscription.data;

/**
 * Description: 媒体信息封装
 */

public class MediaInfo {
    public String chlid;
    public String name;
}
