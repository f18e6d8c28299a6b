/*
 * One callback that gets the parent, the divider, the bound item and an API level.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;

/**
 * 微博样式卡片的附加配置：绑定时按 item 更新卡片里的视图（如分割线的层级）。
 */
public interface WeiboStyleConfig {
    void updateDivider(ViewGroup parent, View divider, Item item, int apiLevel);
}
