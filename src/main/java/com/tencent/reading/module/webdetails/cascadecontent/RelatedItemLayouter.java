/*
 * Precomputes Android text Layouts for related-news and ad entries and stores them on each
 * RelateNewsItem. layoutItems resolves each item's display type through RelatedNewsAdapter and
 * picks title text for that type. It then builds a title layout of at most two lines, using the
 * width and font size that RelatedItemLayout gives for the type. Ad items also get single-line
 * layouts for the source name, the button text and the expression tag. Every static below reads
 * application resources when the class loads, so the application must already be available.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.text.Layout;
import android.text.TextUtils;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.module.comment.layout.CommentLayoutHelper;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.rss.channels.DefaultNameProvider;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.List;

/**
 * 相关新闻/广告 文本段落布局预计算
 */
public class RelatedItemLayouter {

    /**
     * 标题行间距
     */
    public static final int titleLineSpacing = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.related_item_title_lineSpacingExtra);
    public static final int subTextSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.news_relate_ad_sub);
    public static final int subTextColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.cy_related_item_sub);
    public static final int linkColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.privacy_setting_text_link);
    public static final int grayColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.ad_detail_name_gray);
    public static final int contentWidth = MobileUtil.dp2px(100);
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance
     * across threads.
     */
    private static volatile RelatedItemLayouter instance;

    public static RelatedItemLayouter getInstance() {
        if (instance == null) {
            synchronized (RelatedItemLayouter.class) {
                if (instance == null) {
                    instance = new RelatedItemLayouter();
                }
            }
        }
        return instance;
    }

    private RelatedItemLayouter() {
    }

    /**
     * 进行文本段落布局的预计算
     *
     * @param relatedItems 待处理的相关新闻列表
     */
    public void layoutItems(List<Item> relatedItems) {
        // A null list does nothing, and items that are not RelateNewsItem are skipped.
        if (relatedItems != null) {
            for (Item item : relatedItems) {
                if (item instanceof RelateNewsItem) {
                    RelateNewsItem article = (RelateNewsItem) item;
                    int type = RelatedNewsAdapter.resolveItemType(article);
                    // Stays empty unless one of the type branches below sets it, and then no title
                    // layout is built.
                    CharSequence text = "";

                    if (154 == type) {
                        // For type 154 with article type 4, the title is wrapped in a fixed prefix
                        // and suffix; otherwise the raw related title is used.
                        if (4 == article.getType()) {
                            StringBuilder sb = new StringBuilder();
                            text = sb.append("进入").append(article.getRelate_title()).append("频道，查看更多");
                        } else {
                            text = article.getRelate_title();
                        }
                    }

                    if (type == 1 || type == 0 || type == 153 || type == 13 || type == 7) {
                        // These types take their text from DefaultNameProvider rather than the
                        // related title.
                        text = new DefaultNameProvider().getName(article);
                    }

                    if (!StringFormatUtils.isEmpty(text)) {
                        // Type is resolved a second time here and passed along with the layout.
                        article.setTextLayout(buildTruncatedLayout(text, RelatedItemLayout.getWidthByType(type), type), RelatedNewsAdapter.resolveItemType(article));
                    }

                    if (RadUtils.isAdItem(article)) {
                        // Ad sub-texts all use the fixed 100dp contentWidth, one line and the
                        // small sub text size; only the color differs.
                        article.setTopicLayout(CommentLayoutHelper.buildTextLayout(
                                article.getSrcName(), contentWidth, 1, subTextSize, grayColor, false, false, true, true));

                        if (article.extraInfo != null) {
                            article.setBtnTextLayout(CommentLayoutHelper.buildTextLayout(
                                    article.extraInfo.rightButtonTxt, contentWidth, 1, subTextSize, linkColor, false, false, true, true));
                        }

                        if (article.getRssExpressionInfo() != null
                                && !StringFormatUtils.isEmpty((CharSequence) article.getRssExpressionInfo().getTitle())) {
                            article.setTagLayout(CommentLayoutHelper.buildTextLayout(
                                    article.getRssExpressionInfo().getTitle(), contentWidth, 1, subTextSize, grayColor, false, false, true, true));
                        }
                    }
                }
            }
        }
    }

    /**
     * A null from the builder is passed through. A layout over two lines is rebuilt from shortened
     * text.
     */
    protected Layout buildTruncatedLayout(CharSequence source, int width, int type) {
        Layout layout = createLayout(source, width, type);
        if (layout == null) {
            return null;
        }
        if (layout.getLineCount() > 2) {
            return truncateLayout(layout, source, width, type);
        }
        return layout;
    }

    protected Layout createLayout(CharSequence source, int width, int type) {
        TextLayoutBuilder b = new TextLayoutBuilder();
        // Ellipsizing at the end with two max lines is shared by every type; only alignment and
        // font scaling differ below.
        b.setIncludeFontPadding(true).setHighlightEnabled(true).setWidth(width)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(2)
                .setTextSpacingExtra((float) titleLineSpacing).setText(source)
                .setBold(false);
        // Type 154 is centered and ignores the user's title text scale.
        if (type == 154) {
            b.setAlignment(Layout.Alignment.ALIGN_CENTER);
            b.setTextSize(RelatedItemLayout.getFontSizeByType(type));
        } else {
            // Scaled size is truncated to int, e.g. 17 × 1.15 = 19.55 becomes 19.
            b.setTextSize((int) (RelatedItemLayout.getFontSizeByType(type) * SettingsManager.getInstance().getTitleTextScale()));
        }
        return b.build();
    }

    private Layout truncateLayout(Layout layout, CharSequence source, int width, int type) {
        // Keeps text up to the end of the second line minus two characters. If line two ends at
        // offset 30, the first 28 characters are kept.
        CharSequence truncated = source.subSequence(0, layout.getLineEnd(1) - 2);
        CharSequence withEllipsize = "";
        // "..." is appended only when subSequence returned a String. A Spanned source keeps its
        // spans and gets no added dots.
        if (truncated instanceof String) {
            withEllipsize = truncated.toString() + "...";
        }

        // When no dots were appended, the bare truncated text is laid out, and the builder's own
        // END ellipsize applies.
        return createLayout(StringFormatUtils.isEmpty(withEllipsize) ? truncated : withEllipsize, width, type);
    }
}
