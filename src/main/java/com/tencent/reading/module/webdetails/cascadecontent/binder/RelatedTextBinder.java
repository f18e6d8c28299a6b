/*
 * Binds a text-only related-news row on a detail page. initViews looks up the title layout view,
 * function bar, background and block views. bind runs the base bind, updates the background, then
 * fills the row through bindRelatedItem. For a RelateNewsItem that sets the item's title Layout,
 * coloured by read state, then builds flagType from up to two expression tags. It then fills the
 * channel name and the comment or live count. flagType is shared across these steps, reset on each
 * bind, and its final value is written back to the item with setFlagType.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.util.ExpressionTagHelper;
import com.tencent.reading.rss.channels.view.CommonListFunctionBar;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.List;

/**
 * 详情页相关新闻，仅带文字的部分。
 */
public class RelatedTextBinder extends BaseRelateBinder {
    /**
     * Computed once, when the class first loads, from the application's resources, so the
     * application must already be available then.
     */
    public static final int RELATED_TITLE_FONT_SIZE = AppGlobals.getApplication().getResources().getDimensionPixelSize(
            MainBaseResources.DimenIds.related_item_title_font_size);

    protected TextLayoutView titleLayoutView;
    protected CommonListFunctionBar functionBar;
    /**
     * After a bind it holds "", the first tag's type, the second tag's type, or both joined as
     * "first_second".
     */
    public String flagType;

    public RelatedTextBinder(Context context, int type) {
        super(context, type);
    }

    @Override
    protected void initViews() {
        itemBackgroundView = contentView.findViewById(MainBaseResources.Id2.info_root);
        titleLayoutView = (TextLayoutView) contentView.findViewById(MainBaseResources.Id2.list_title_text_layout);
        functionBar = (CommonListFunctionBar) contentView.findViewById(MainBaseResources.Id2.function_bar);
        functionBar.onDetach();
        blockView = contentView.findViewById(MainBaseResources.Id2.block);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.news_list_item_rss_related_text;
    }

    @Override
    public void bind(Item item, SimpleNewsDetail simpleNews, int currentTopOffset, int maxTopDistance, View.OnClickListener clickListener, List<Item> contextItems) {
        super.bind(item, simpleNews, currentTopOffset, maxTopDistance, clickListener, contextItems);
        // A null item still gets the base bind but skips the background update and all item
        // fields.
        if (item == null) {
            return;
        }
        updateBackground(item, currentTopOffset, contextItems);
        bindRelatedItem(item);
    }

    protected void bindRelatedItem(Item item) {
        // Items without an id are skipped; isFlagged builds the read key from the id.
        if (item == null || item.getId() == null) {
            return;
        }
        if (item instanceof RelateNewsItem) {
            bindTextLayout(item);
            // Reset before the tag binds so a reused binder does not carry the previous item's
            // flag into this item.
            flagType = "";
            bindRssExpression(item);
            bindRssExpression2(item);
            bindChannelName(item);
            bindCommentCount(item);
        }
    }

    protected void bindTextLayout(Item item) {
        if (titleLayoutView != null) {
            RelateNewsItem relateNewsItem = (RelateNewsItem) item;
            // The Layout comes from the item for this binder's type, and the colour is set on that
            // Layout's own Paint before it is attached.
            Layout l = relateNewsItem.getTextLayout(getType());
            applyTitleColor(l, isFlagged(item));
            titleLayoutView.setLayout(l);
        }
    }

    protected void applyTitleColor(Layout l, boolean isPressed) {
        // A null Layout keeps its colour unchanged; setLayout still receives the null.
        if (l == null) {
            return;
        }

        Paint paint = l.getPaint();
        if (isPressed) {
            paint.setColor(ChannelListItemHelper.titleReadColor);
        } else {
            paint.setColor(ChannelListItemHelper.titleColor);
        }
    }

    protected boolean isFlagged(Item item) {
        String id = item.getId();
        // Article type "100" with a non-empty a_ver uses id plus a_ver as the read key: id "abc"
        // with a_ver "2" gives "abc2". Other types use the bare id.
        if ("100".equals(item.getArticletype()) && !StringFormatUtils.isEmpty((CharSequence) item.getA_ver())) {
            id = id + item.getA_ver();
        }
        if (NewsReadPrefs.isNewsRead(id)) {
            return true;
        }
        return false;
    }

    protected void bindChannelName(Item item) {
        if (functionBar != null) {
            functionBar.setChannelName(item.getChlname());
            if (functionBar.channelNameView != null) {
                // The channel name size is set to the dp12 dimension in pixels after
                // setChannelName.
                functionBar.channelNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, functionBar.channelNameView.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp12));
            }
        }
    }

    protected void bindCommentCount(Item item) {
        if (item == null || functionBar == null) {
            return;
        }
        String count = item.getNotecount();
        String suffix = "评论";
        // Live items, type "102" or "110", show the online total with suffix "人" instead of the
        // note count with "评论". If live_info is null, the note count stays but the suffix still
        // becomes "人".
        boolean isLive = isLiveType(item);
        if (isLive) {
            LiveVideoInfo info = item.getLive_info();
            if (info != null) {
                count = String.valueOf(info.getOnline_total());
            }
            suffix = "人";
        }
        functionBar.setCommentOrLiveCount(count, suffix);
        if (functionBar.tag4Text != null) {
            functionBar.tag4Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, functionBar.tag4Text.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp12));
        }
        // The bar is hidden only when there is no channel name and the count is empty or "0".
        // Empty name with "0" gives GONE; empty name with "5" gives VISIBLE.
        if (StringFormatUtils.isEmpty((CharSequence) item.getChlname()) && (StringFormatUtils.isEmpty((CharSequence) count) || "0".equals(count))) {
            functionBar.setVisibility(View.GONE);
        } else {
            functionBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean bindRssExpression(Item item) {
        RssExpressionInfo info = item.getRssExpressionInfo();
        // The helper is called before the info check, so it also runs when info is null or has no
        // title.
        boolean isBound = ExpressionTagHelper.bindFirstTag(functionBar, info, item);

        // Without a title, flagType and the item's flag type are left as they were.
        if (info == null || StringFormatUtils.isEmpty((CharSequence) info.getTitle())) {
            return false;
        } else {
            flagType = info.getType();
            if (!isBound) {
                flagType = ""; //不生效的标签，上报flag为空
            }
            item.setFlagType(flagType);
            return isBound;
        }
    }

    protected void bindRssExpression2(Item item) {
        RssExpressionInfo info = item.getRssExpressionInfo2();
        boolean isBound = ExpressionTagHelper.bindSecondTag(functionBar, info, item);

        // The second tag changes the flag only when it has a title and the helper bound it.
        if (info != null && !StringFormatUtils.isEmpty((CharSequence) info.getTitle()) && isBound) {
            String flag2 = info.getType();
            if (!StringFormatUtils.isEmpty((CharSequence) flagType)) {
                // A first type "a" and a second type "b" give "a_b".
                flagType = flagType + "_";// 之前已经有上报的时候，拼接一个下划线在前面
                flagType = flagType + flag2;
            } else {
                flagType = flag2;
            }
            item.setFlagType(flagType);
        }
    }

    protected boolean isLiveType(Item item) {
        return "102".equals(item.getArticletype()) || "110".equals(item.getArticletype());
    }
}
