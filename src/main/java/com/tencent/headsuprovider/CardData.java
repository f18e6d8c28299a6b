package com.tencent.headsuprovider;

import android.graphics.Bitmap;

/**
 * 悬浮卡片的展示数据，由 ServiceDispatchActivity 从 activeData 解析
 */
public class CardData {
    // 卡片类型：3 为纯视频，其余为资讯；0 表示未设置，由 HeadsUpView 决定
    public int cardType;

    // 左侧图标
    public Bitmap logoBitmap;

    // 右侧配图
    public Bitmap picBitmap;

    // 底部标题（应用名）
    public String appTitle;

    // 推送标题
    public String pushTitle;

    // 评论数
    public String comment;

    // 点赞数
    public String like;

    // 点击 scheme
    public String pushScheme;

    // 是否能滑走
    public int canCancel = 1;
}
