/*
 * Keeps one shared title layout parameter and text paint for ellipsized list titles, and passes
 * items to TitleLayoutHelper to build their title layouts. The paint size comes from the
 * parameter's default size times the user's title scale. The parameter is therefore created lazily
 * during construction, and reset() rebuilds it before the paint is resized. The instance is built
 * when the class loads and reads resources at that point, so AppGlobals must already hold the
 * application on first access.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.text.TextPaint;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;

/**
 * 用于微博样式列表，生成Title的StaticTextLayout
 */
public class EllipsizedTitleLayout {

    private static final EllipsizedTitleLayout instance = new EllipsizedTitleLayout();
    private ListTitleTextLayoutParam titleParam;
    public TextPaint textPaint = new TextPaint();

    private EllipsizedTitleLayout() {
        updateTextSize();
    }

    public static EllipsizedTitleLayout getInstance() {
        return instance;
    }

    /**
     * 获取标题Layout参数
     */
    public ListTitleTextLayoutParam getTitleParam() {
        if (titleParam == null) {
            titleParam = new ListTitleTextLayoutParam();
            titleParam.titleGetter = new ItemNameFormatter();
            titleParam.ellipsizeStyle = 1;
            titleParam.defaultTextSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166057);
        }
        return titleParam;
    }

    /**
     * 重置缓存数据
     */
    public void reset() {
        // Clearing the cache first makes the getTitleParam() call inside updateTextSize() reread
        // the default size from resources.
        titleParam = null;
        updateTextSize();
    }

    public void bindTitle(Item item, ItemScoreProvider itemScoreProvider, ListTitleTextLayoutParam titleParam) {
        // Works on the passed parameter, which shadows the cached field. A null item, parameter or
        // score provider makes this a no-op.
        if (item != null && titleParam != null && itemScoreProvider != null) {
            int primaryKeyMatchedScore = itemScoreProvider.getPrimaryScore(item);
            int secondaryKeyMatchedScore = itemScoreProvider.getSecondaryScore(item);
            // 生成标题 & 摘要 & 混合排版
            TitleLayoutHelper.getInstance().generateTitleLayout(item, titleParam, secondaryKeyMatchedScore,
                    primaryKeyMatchedScore, itemScoreProvider);
        }
    }

    /**
     * 按当前字号设置更新画笔字号
     */
    public void updateTextSize() {
        // With a default size of 40 px and a title scale of 1.25, the paint size becomes 50 px.
        textPaint.setTextSize(getTitleParam().defaultTextSize * FontSizeSetting.getInstance().getTitleTextScale());
    }
}
