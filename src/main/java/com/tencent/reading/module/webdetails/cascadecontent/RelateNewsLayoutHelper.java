/*
 * Builds text layouts for related-news items and stores them on the items. initRelateLayouts picks
 * a title per item from its resolved type and lays it out through buildTruncatedLayout and
 * createLayout at that type's width. Ad items also get one-line source, button and tag layouts
 * through CommentLayoutHelper. The shared sizes and colours are read from application resources
 * once, when the class loads, and a lazily created singleton gives access.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.text.Layout;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.module.comment.layout.CommentLayoutHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

/**
 * 相关新闻的文本Layout构建.
 */
public class RelateNewsLayoutHelper {
    /**
     * These are resolved during class initialisation, so AppGlobals must already hold the
     * application when the class is first used.
     */
    public static final int ellipsisWidth = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166681);
    public static final int maxLayoutWidth = DeviceUtils2.dipToPx(100);
    public static final int lineSpacing = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166587);
    public static final int titleColor = AppGlobals.getApplication().getResources().getColor(2131099854);
    public static final int secondaryColor = AppGlobals.getApplication().getResources().getColor(2131100203);
    public static final int tagColor = AppGlobals.getApplication().getResources().getColor(2131099687);
    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile RelateNewsLayoutHelper instance;

    private RelateNewsLayoutHelper() {
    }

    public static RelateNewsLayoutHelper getInstance() {
        if (instance == null) {
            synchronized (RelateNewsLayoutHelper.class) {
                if (instance == null) {
                    instance = new RelateNewsLayoutHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Cuts the text two characters before the end of line two and rebuilds it; e.g. a line end of
     * 40 keeps indexes 0 to 37. Only plain String input gets "..." appended; other sequences, such
     * as spanned text, are rebuilt as they are and rely on createLayout's end ellipsis.
     */
    private Layout truncateToTwoLines(Layout layout, CharSequence text, int width, int type) {
        CharSequence lastLine;
        CharSequence cs = text.subSequence(0, layout.getLineEnd(1) - 2);
        if (cs instanceof String) {
            lastLine = cs.toString() + "...";
        } else {
            lastLine = "";
        }
        if (StringUtils2.isEmpty(lastLine)) {
            lastLine = cs;
        }
        return createLayout(lastLine, width, type);
    }

    /**
     * 构建带截断的layout.
     */
    protected Layout buildTruncatedLayout(CharSequence text, int width, int type) {
        // Returns null when the builder does; more than two lines triggers one rebuild from the
        // truncated text.
        Layout layout = createLayout(text, width, type);
        if (layout == null) {
            return null;
        }
        return layout.getLineCount() > 2 ? truncateToTwoLines(layout, text, width, type) : layout;

    }

    /**
     * 初始化相关新闻的标题和相关话题/tag的Layout.
     */
    public void initRelateLayouts(List<Item> relateNewsItems) {
        if (relateNewsItems == null) {
            return;
        }
        for (Item relateNewsItem : relateNewsItems) {
            if (!(relateNewsItem instanceof RelateNewsItem)) {
                continue;
            }
            RelateNewsItem item = (RelateNewsItem) relateNewsItem;
            // Type 154 uses the relate title, with channel wording when getType is 4; types 0, 1,
            // 7, 13 and 153 use the formatted item name; other types get no text layout.
            int type = RelatedAdapter.resolveItemType(item);
            CharSequence name = "";
            if (154 == type) {
                if (4 == item.getType()) {
                    name = new StringBuilder().append("进入").append(item.getRelate_title()).append("频道，查看更多");
                } else {
                    name = item.getRelate_title();
                }
            }
            if (type == 1 || type == 0 || type == 153 || type == 13 || type == 7) {
                name = new ItemNameFormatter().getName(item);
            }
            if (!StringUtils2.isEmpty(name)) {
                item.setTextLayout(buildTruncatedLayout(name, CascadeSizes.getItemWidth(type), type), RelatedAdapter.resolveItemType(item));
            }
            // Ad items get one-line layouts at the fixed 100 dp width: the source name in tag
            // colour, the right button text when extraInfo exists, and the expression title when
            // it is non-empty.
            if (RadAdHelper.isRadAd(item)) {
                item.setTopicLayout(CommentLayoutHelper.buildLayout(item.getSrcName(), maxLayoutWidth, 1, lineSpacing, tagColor, false, false, true, true));
                if (item.extraInfo != null) {
                    item.setBtnTextLayout(CommentLayoutHelper.buildLayout(item.extraInfo.rightButtonTxt, maxLayoutWidth, 1, lineSpacing, secondaryColor, false, false, true, true));
                }

                if (item.getRssExpressionInfo() != null && !StringUtils2.isEmpty(item.getRssExpressionInfo().getTitle())) {
                    item.setTagLayout(CommentLayoutHelper.buildLayout(item.getRssExpressionInfo().getTitle(), maxLayoutWidth, 1, lineSpacing, tagColor, false, false, true, true));
                }
            }
        }
    }

    /**
     * Type 154 is centred and uses the raw item spacing. Other types scale the spacing by the
     * title text scale, truncating toward zero; e.g. spacing 8 at scale 1.25 gives 10.
     */
    protected Layout createLayout(CharSequence text, int width, int type) {
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.setIncludeFontPadding(true);
        textLayoutBuilder.setAntiAlias(true);
        textLayoutBuilder.setWidth(width);
        textLayoutBuilder.setEllipsize(TextUtils.TruncateAt.END);
        textLayoutBuilder.setMaxLines(2);
        textLayoutBuilder.setPadding(ellipsisWidth);
        textLayoutBuilder.setText(text);
        textLayoutBuilder.setSingleLine(false);
        int lineSpacing;
        if (type == 154) {
            textLayoutBuilder.setAlignment(Layout.Alignment.ALIGN_CENTER);
            lineSpacing = CascadeSizes.getItemSpacing(type);
        } else {
            lineSpacing = (int) ((float) (CascadeSizes.getItemSpacing(type)) * FontSizeSetting.getInstance().getTitleTextScale());
        }
        textLayoutBuilder.setTextSpacingExtra(lineSpacing);
        return textLayoutBuilder.build();
    }
}
