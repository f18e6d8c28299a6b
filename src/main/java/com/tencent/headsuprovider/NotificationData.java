/*
 * Holds one notification's package, id, style, texts, action URL, extra data and icons as public
 * mutable fields.
 */
package com.tencent.headsuprovider;

import android.graphics.Bitmap;

public final class NotificationData {
    public String packageName;
    public int id;
    // 消息样式
    public int style;
    // 消息标题
    public String titleText;
    // 消息内容
    public String contentText;
    // 跳转地址
    public String actionUrl;
    // 透传数据
    public String extraData;

    public Bitmap smallIcon;
    public Bitmap largeIcon;
}
