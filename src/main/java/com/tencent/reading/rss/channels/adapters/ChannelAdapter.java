/*
 * A card header needs three things from its source: a title, a click action and filling its avatar
 * view.
 */
package com.tencent.reading.rss.channels.adapters;

import android.view.View;

import com.tencent.reading.user.view.HeadIconView;

/**
 * 订阅卡片头部的来源信息：名称、头像和点击跳转
 */
public interface ChannelAdapter {

    String getTitle();

    void onClick(View view);

    void bindIcon(HeadIconView iconView);
}
