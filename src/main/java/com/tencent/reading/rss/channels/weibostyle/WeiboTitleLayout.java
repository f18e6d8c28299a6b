/*
 * Keeps one lazily built title layout parameter for the list, using the item name formatter and up
 * to five lines. It passes items to TitleLayoutHelper to build their title layouts. It has no text
 * paint and nothing here clears the cached parameter, so the first one built is reused for every
 * later call.
 */
package com.tencent.reading.rss.channels.weibostyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;

/**
 * 用于微博样式列表，生成Title的StaticTextLayout
 *
 *
 */
public class WeiboTitleLayout {

    private static final WeiboTitleLayout instance = new WeiboTitleLayout();
    private ListTitleTextLayoutParam titleParam;

    public static WeiboTitleLayout getInstance() {
        return instance;
    }

    /**
     * 获取标题Layout参数
     */
    public ListTitleTextLayoutParam getTitleParam() {
        if (titleParam == null) {
            titleParam = new ListTitleTextLayoutParam();
            titleParam.titleGetter = new ItemNameFormatter();
            titleParam.maxLines = 5;
        }
        return titleParam;
    }

    public void bindTitle(Item item, ItemScoreProvider itemScoreProvider, ListTitleTextLayoutParam titleParam) {
        // Scores are fetched primary first but passed to generateTitleLayout secondary first.
        // Nothing happens if any argument is null.
        if (item != null && titleParam != null && itemScoreProvider != null) {
            int primaryKeyMatchedScore = itemScoreProvider.getPrimaryScore(item);
            int secondaryKeyMatchedScore = itemScoreProvider.getSecondaryScore(item);
            // 生成标题 & 摘要 & 混合排版
            TitleLayoutHelper.getInstance().generateTitleLayout(item, titleParam, secondaryKeyMatchedScore,
                    primaryKeyMatchedScore, itemScoreProvider);
        }
    }

}
