/*
 * Binds a text news row in the related list. attachView finds the text layout view, the function
 * bar and the divider. bind first runs the base bookkeeping, then sets the background and fills
 * the content. For RelateNewsItem rows, bindContent colours and sets the cached text layout. It
 * then builds flagType from the primary and secondary expression tags, writes it back into the
 * item, and shows the channel name and the comment or live count. Subclasses add images on top of
 * this flow.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.RssExpressionHelper;
import com.tencent.reading.rss.channels.view.CommonListFunctionBar;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

public class CommonNewsHolder extends BaseItemHolder {

    protected TextLayoutView textLayoutView;
    protected CommonListFunctionBar functionBar;
    public String flagType;

    /**
     * Read once from application resources when the class loads, so it does not follow later
     * configuration changes.
     */
    public static final int listItemSpacing = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.list_bar_margin_top);

    public CommonNewsHolder(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_cascade_common_item;
    }

    @Override
    protected void initViews() {
        backgroundView = itemView.findViewById(R.id.content_container);
        textLayoutView = (TextLayoutView) itemView.findViewById(R.id.news_text_layout);
        functionBar = (CommonListFunctionBar) itemView.findViewById(R.id.function_bar);
        // The dislike control is hidden on every row of this layout, once at attach time.
        functionBar.hideDislike();
        dividerView = itemView.findViewById(R.id.divider_line);
    }

    protected void applyTextColor(Layout layout, boolean isClicked) {
        if (layout == null) {
            return;
        }
        Paint textPaint = layout.getPaint();
        // Read rows get defaultTextColor and unread rows get highlightTextColor. The colour goes
        // onto the layout's own paint, which comes from the item, so each bind must set it again.
        textPaint.setColor(isClicked ? ChannelItemUtils.defaultTextColor : ChannelItemUtils.highlightTextColor);
    }

    @Override
    public void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, View.OnClickListener itemClickListener, List<Item> data) {
        super.bind(item, newsDetail, position, totalCount, itemClickListener, data);
        if (item == null) {
            return;
        }
        // Runs only for non-null items, after super.bind has stored position, which
        // updateBackground reads.
        updateBackground(item, position, data);

        bindContent(item);
    }

    protected boolean isFlagged(Item item) {
        String id = item.getId();
        if ("100".equals(item.getArticletype()) && !StringUtils2.isEmpty(item.getA_ver())) {
            // The version is part of the read key, e.g. id "abc" with a_ver "2" is looked up as
            // "abc2". Other article types use the bare id.
            id += item.getA_ver();
        }
        return NewsReadPrefs.isRead(id);
    }

    /**
     * Returns false when there is no info or its title is empty, and then leaves flagType
     * unchanged. Otherwise flagType becomes the info type if bindTag1 placed an icon, or "" if it
     * did not. The value is stored on the item and iconExist is returned.
     */
    public boolean updateExpression(Item item) {
        boolean iconExist;
        RssExpressionInfo info = item.getRssExpressionInfo();
        iconExist = RssExpressionHelper
                .bindTag1(functionBar, info, item);

        if (info != null && !StringUtils2.isEmpty(info.getTitle())) {
            flagType = info.getType();
            if (!iconExist) {
                flagType = "";
            }
            item.setFlagType(flagType);
        } else {
            return false;
        }
        return iconExist;
    }

    /**
     * Live rows show the online viewer total instead of the comment count; see updateCommentCount.
     */
    protected boolean isLiveItem(Item item) {
        return "102".equals(item.getArticletype()) ||
                "110".equals(item.getArticletype());
    }

    protected void bindContent(Item item) {
        if (item == null || item.getId() == null) {
            return;
        }

        // Only RelateNewsItem carries the per-view-type text layout cast to in updateTextLayout,
        // so other items leave the row as it was.
        if (!(item instanceof RelateNewsItem)) {
            return;
        }

        updateTextLayout(item);
        // Reset before the two expression steps, because updateSecondaryExpression appends to
        // whatever the primary step left.
        flagType = "";
        updateExpression(item);
        updateSecondaryExpression(item);
        updateChannel(item);
        updateCommentCount(item);
    }

    protected void updateTextLayout(Item item) {
        if (textLayoutView != null) {
            RelateNewsItem newsItem = (RelateNewsItem) item;
            int itemViewType = getViewType();
            // The layout is cached on the item per view type, so subclasses with different view
            // types get different layouts.
            Layout layout = newsItem.getTextLayout(itemViewType);
            applyTextColor(layout, isFlagged(item));
            textLayoutView.setLayout(layout);
        }
    }

    protected void updateChannel(Item item) {
        if (functionBar != null) {
            functionBar.setChannelName(item.getChlname());
            if (functionBar.channelNameView != null){
                functionBar.channelNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, functionBar.channelNameView.getResources().getDimensionPixelSize(R.dimen.cascade_function_bar_size));
            }
        }
    }

    protected void updateCommentCount(Item item) {
        if (item == null || functionBar == null) {
            return;
        }

        String count = item.getNotecount();
        // Default label for the comment count; live items switch to the people label and use the
        // online total when live info exists.
        String commendText = "评论";
        if (isLiveItem(item)) {
            LiveVideoInfo liveInfo = item.getLive_info();
            if (liveInfo != null) {
                count = String.valueOf(liveInfo.getOnline_total());
            }
            commendText = "人";
        }
        functionBar.setCommentOrLiveCount(count, commendText);

        if (functionBar.commentCountView != null) {
            functionBar.commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, functionBar.commentCountView.getResources().getDimensionPixelSize(R.dimen.cascade_function_bar_size));
        }

        // The bar is hidden only when there is no channel name and the count is empty or "0", e.g.
        // chlname "" with notecount "0" gives GONE, and a live row with online total 0 and no
        // channel is hidden too.
        if (StringUtils2.isEmpty(item.getChlname()) && (StringUtils2.isEmpty(count) || "0".equals(count))) {
            functionBar.setVisibility(View.GONE);
        } else {
            functionBar.setVisibility(View.VISIBLE);
        }
    }

    protected void updateSecondaryExpression(Item item) {
        RssExpressionInfo info;
        boolean iconExist;
        info = item.getRssExpressionInfo2();
        iconExist = RssExpressionHelper
                .bindTag2(functionBar, info, item);

        if (info != null && !StringUtils2.isEmpty(info.getTitle())) {
            String type = info.getType();
            // Joins onto the primary type only when an icon was placed: flagType "a" plus type "b"
            // gives "a_b". An empty flagType gives just "b".
            if (iconExist) {
                if (!StringUtils2.isEmpty(flagType)) {
                    flagType += "_";
                    type = flagType + type;
                }
                flagType = type;
                item.setFlagType(flagType);
            }
        }
    }

}
