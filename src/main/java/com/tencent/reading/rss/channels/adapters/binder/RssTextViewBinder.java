/*
 * Binds a text-only feed row and serves as the base for the photo and ad binders. bindViews looks
 * up the title, dislike view, divider, tips stub, function bar and god-comment stub. bindItem
 * fills the title and function bar, clears channel info for one channel, sets the dislike state
 * and shows or hides the god-comment preview. The function bar collects the channel name, time,
 * count and up to two expression tags, and flagType accumulates the tag types across them.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.comment.view.GodCommentPreView;
import com.tencent.reading.debug.channellist.ChannelItemTypeNames;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.util.RssExpressionHelper;
import com.tencent.reading.rss.channels.view.ChannelTagView;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * RSS 文字列表 view
 */
@Deprecated
public class RssTextViewBinder extends BaseChannelListItemBinder {

    /**
     * Inflated at most once, on the first item with a god comment; godCommentView then holds the
     * result.
     */
    protected ViewStub godCommentStub;
    protected float itemMinHeight;
    protected GodCommentPreView godCommentView;

    /**
     * Underscore-joined types of the expression tags shown for the current item; bindHeaderInfo
     * resets it on each bind and it is copied into the item.
     */
    public String flagType;
    protected ViewStub tipsStub;
    /** The stick tip of a manually stuck header item; nothing in this tree inflates it. */
    protected View stickTipsView;
    /** True for items of the my-focus feed, whose first tag may come from FocusExpressionHolder. */
    protected boolean iconVisible;

    public ChannelTagView getFunctionBar() {
        return functionBar;
    }

    public RssTextViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout.news_list_item_rss_text;
    }

    /**
     * Lookups can return null when a subclass layout lacks a view, which is why later uses of
     * these fields check for null.
     */
    @Override
    protected void bindViews() {
        textLayoutView = (TextLayoutView) convertView.findViewById(MainBaseResources.Id.list_title_text);
        updateLeftPadding();
        dislikeView = convertView.findViewById(MainBaseResources.Id.list_dislike);
        if (dislikeView != null) {
            dislikeView.setContentDescription("不感兴趣");
        }
        topDivider = convertView.findViewById(MainBaseResources.Id.rss_divider);
        updateMarginVisibility(false, false);
        tipsStub = (ViewStub) convertView.findViewById(MainBaseResources.Id.stick_btn);

        functionBar = (ChannelTagView) convertView.findViewById(MainBaseResources.Id.function_bar);
        if (functionBar != null) {
            // The function bar's dislike view becomes the touch target passed to
            // updateDislikeState on each bind.
            touchTargetView = functionBar.getDislikeView();
            int tipMargin = PADDING_SMALL;
            // The dislike touch area is widened only when the adapter shows dislike.
            if (getAdapter().showDislike && touchTargetView != null) {
                MobileUtil.expandTouchArea(touchTargetView, TOUCH_EXPAND_SIZE);
            }
        }

        initExtraViews();
        godCommentStub = (ViewStub) convertView.findViewById(MainBaseResources.Id.list_god_comment);
    }

    @Override
    protected void initViews() {
        viewType = 0;
    }

    /**
     * The base binding runs for every item; everything after the check needs a non-null, non-empty
     * id.
     */
    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);
        // item 不存在，或者 id 为空，都不特殊处理
        if (item == null || item.getId() == null || item.getId().equals("")) {
            return;
        }
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());

        bindHeaderInfo(item);
        // Must follow bindHeaderInfo, because it clears the channel name and time that
        // bindHeaderInfo just set.
        handleQnaNews();
        updateDislikeState(item, convertView, position, touchTargetView, functionBar);

        // The preview shows when the item's own god-comment data qualifies or ChannelItemTypeNames
        // says so. Otherwise an already inflated preview is hidden, since it may hold an earlier
        // item's comment.
        if (hasGodComment(item) || ChannelItemTypeNames.isGodCommentShown(item)) {
            // A ViewStub can be inflated only once, so later binds reuse the kept view instead.
            if (godCommentView == null && godCommentStub != null) {
                godCommentView = (GodCommentPreView) godCommentStub.inflate();
                godCommentView.setVisibility(View.VISIBLE);
                godCommentView.bindItem(item, 3, pos);
            } else if (godCommentView != null) {
                godCommentView.setVisibility(View.VISIBLE);
                godCommentView.bindItem(item, 3, pos);
            }
        } else {
            if (godCommentView != null) {
                godCommentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs a non-empty comment array, a positive hasGodComment count and type 2 or 3; an item
     * with comments but type 1 returns false.
     */
    private boolean hasGodComment(Item item) {
        return item.getGodCommentInfo().length > 0
          && item.hasGodComment > 0
          && (item.godCommentType == 2
          || item.godCommentType == 3);
    }

    /**
     * For non-ad items the name falls back from channel name to source to a fixed default. For ad
     * items the name is the source of a text-link ad, or empty otherwise.
     */
    protected void updateChannelName(Item item) {
        if (functionBar == null) {
            return;
        }
        String title;
        if (RadUtils.isAdItem(item)) {
            if (RadUtils.isTextLinkAd(item) && !TextUtils.isEmpty(item.getSrcName())) {
                title = item.getSrcName();
            } else {
                title = "";
            }
        } else {
            title = item.getChlname();
            if (TextUtils.isEmpty(title)) {
                title = item.getSource();
                if (TextUtils.isEmpty(title)) {
                    title = "看点快报";
                }
            }
        }
        functionBar.setChannelName(title);
    }

    /**
     * True only when the function bar exists and accepts the item's card as a media tag;
     * bindHeaderInfo then hides the channel name instead of writing one.
     */
    private boolean bindCardToFunctionBar(Item item) {
        return functionBar != null && functionBar.bindMediaTag(item.getCard(), getBinderType(), 0);
    }

    /**
     * Binds the first expression tag and returns whether it is shown. flagType takes the tag's
     * type when a titled tag is shown, becomes empty when a titled tag is not shown, and is left
     * unchanged when there is no titled tag.
     */
    public boolean applyRssExpression(Item item) {
        // When the rose live status is "3" or the live info status is 3, the stick tip of a
        // manually stuck header item is hidden.
        if ("3".equals(item.getRoseLiveStatus()) || 3 == item.getLive_info()
          .getLive_status()) {
            if (stickTipsView != null && item.isInManualStickHeader()) {
                stickTipsView.setVisibility(View.GONE);
            }
        }
        RssExpressionInfo expressionInfo = getExpressionInfo(item);
        boolean show = RssExpressionHelper.bindTag1(functionBar,
          getExpressionInfo(item), item);
        if (expressionInfo != null && !StringFormatUtils.isEmpty(expressionInfo.getTitle())) {
            flagType = expressionInfo.getType();
            if (!show) {
                flagType = "";
            }
            item.setFlagType(flagType);
            return show;
        }
        return false;
    }

    /**
     * Appends the second tag's type with an underscore when it has a title and is shown. For
     * example, flagType "a" and type "b" give "a_b", while an empty flagType gives just "b".
     */
    protected void appendRssExpression(Item item) {
        RssExpressionInfo expressionInfo = item.getRssExpressionInfo2();
        boolean secondTag = RssExpressionHelper.bindTag2(functionBar, expressionInfo, item);
        if (expressionInfo != null && !StringFormatUtils.isEmpty(expressionInfo.getTitle())) {
            String type = expressionInfo.getType();
            if (secondTag) {
                if (!StringFormatUtils.isEmpty(flagType)) {
                    flagType = flagType + "_";
                    flagType = flagType + type;
                } else {
                    flagType = type;
                }
                item.setFlagType(flagType);
            }
        }
    }

    /**
     * 获取表情标签信息
     */
    protected RssExpressionInfo getExpressionInfo(Item item) {
        return ChannelListItemHelper.getExpressionInfo(item, iconVisible);
    }

    /**
     * The channel lookup is wrapped so that any exception is only printed and the rest of bindItem
     * still runs.
     */
    private void handleQnaNews() {
        // 问答频道内容，不展示频道名和时间
        try {
            if (adapter.getChannel() != null) {
                String sid = adapter.getChannel().getServerId();
                if (!TextUtils.isEmpty(sid) && sid.equals("kb_news_qna")) {
                    // bindHeaderInfo has already run, so the channel name and time it set
                    // are cleared here.
                    clearChannelInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void clearChannelInfo() {
        if (functionBar != null) {
            functionBar.setChannelName(null);
        }
        if (functionBar != null) {
            functionBar.setTime("");
        }
    }

    /**
     * Title first, then the card, whose success decides whether the channel name is written or
     * hidden. flagType is reset before the two tag steps: appendRssExpression appends to it, and
     * applyRssExpression can leave it untouched, so a reused binder would otherwise carry the
     * previous item's types.
     */
    protected void bindHeaderInfo(Item item) {
        if (item == null || item.getId() == null) {
            return;
        }
        ChannelListItemHelper.bindTitleLayoutAt(textLayoutView, item, viewType);
        boolean bindCard = bindCardToFunctionBar(item);
        flagType = "";
        applyRssExpression(item);
        appendRssExpression(item);
        if (!bindCard) {
            updateChannelName(item);
        } else if (functionBar != null) {
            functionBar.hideChannelName();
        }
        updateCommentCount(item);
        updateTime(item);
    }

    /**
     * A binder type of 142 blanks both count and unit. Stick items show the live online total when
     * live info exists, with a people unit, and other items show the note count with a comment
     * unit; a stick item with 1200 viewers online shows "1200".
     */
    protected void updateCommentCount(Item item) {
        if (item == null || functionBar == null) {
            return;
        }
        String count = item.getNotecount();
        String unit = "";
        int spanSize = getBinderType();
        if (spanSize == 142) {
            count = "";
        } else {
            if (ItemTypeUtils.isStick(item)) {
                LiveVideoInfo info = item.getLive_info();
                if (info != null) {
                    count = String.valueOf(info.getOnline_total());
                }
                unit = "人";
            } else {
                unit = "评论";
            }
        }
        functionBar.setCommentOrLiveCount(count, unit);
    }

    /**
     * Refreshes only the count; forceLayout flags the bar to be laid out again on the next layout
     * pass.
     */
    @Override
    public void bindItem(Item item) {
        updateCommentCount(item);
        if (functionBar instanceof View) {
            ((View) functionBar).forceLayout();
        }
    }

    protected void updateTime(Item item) {
        if (functionBar == null) {
            return;
        }
        ChannelListAdapter adapter = getAdapter();
        if (adapter != null) {
            functionBar.setTime(RssExpressionHelper.getDisplayTime(item, adapter.getChannel()));
        }
    }

    @Override
    public TextView getTimeView() {
        return functionBar != null ? functionBar.getTimeTextView() : null;
    }

    /**
     * 设置左右外边距
     */
    private void clearTouchDelegate(View view) {
        // Acts only when the layout params are MarginLayoutParams, setting each side to the list
        // item padding dimension if its enable hook allows. setLayoutParams then applies the
        // change.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        //如果父容器是MarginLayoutParams 则生成LayoutParams出来的就是MarginLayoutParams
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            int padding = Math.round(SkinManager.getInstance().getDimension(MainBaseResources.DimenIds.cy_list_item_padding_left));
            if (isLeftPaddingEnabled()) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = padding;
            }
            if (isRightPaddingEnabled()) {
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = padding;
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * 需要有左padding 的标题控件
     */
    protected View getTitleView2() {
        return textLayoutView;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        updateLeftPadding();
        // 单独更新 Tips
        updateTips(item);
    }

    /**
     * Mode 1 pads the title inside, mode 0 sets its outer margins, and any other mode leaves it
     * alone; getPaddingMode returns 0 here, so margins are the default.
     */
    protected void updateLeftPadding() {
        if (getPaddingMode() == 1) {
            setLeftPadding(getTitleView2());
        } else if (getPaddingMode() == 0) {
            clearTouchDelegate(getTitleView2());
        }
    }

    /**
     * 设置左padding
     */
    protected void setLeftPadding(View targetView) {
        if (targetView != null) {
            targetView.setPadding(Math.round(SkinManager.getInstance().getDimension(MainBaseResources
                    .DimenIds.cy_list_item_padding_left)), targetView.getPaddingTop(),
                    targetView.getPaddingRight(), targetView.getPaddingBottom());
        }
    }

    @Override
    protected void onConfigChanged(Item item) {
        super.onConfigChanged(item);
        if (getAdapter() != null && getAdapter().sectionHelper != null) {
            getAdapter().sectionHelper.update(item);
        }
    }

    @Override
    public void bindPart(DataPart dataPart) {
        // Does nothing before the first bind. ALL rebinds at the bound position and offsets.
        // FUNCTION_BAR refreshes only the count. Other parts are ignored.
        if (currentItem == null) {
            return;
        }
        if (dataPart == DataPart.ALL) {
            bindItemWithState(currentItem, position, headerPosition, footerPosition);
        } else if (dataPart == DataPart.FUNCTION_BAR) {
            updateCommentCount(currentItem);
        }
    }

    /**
     * Read by clearTouchDelegate; returning false leaves that side's margin as it is.
     */
    protected boolean isRightPaddingEnabled() {
        return true;
    }

    protected boolean isLeftPaddingEnabled() {
        return true;
    }

    protected int getPaddingMode() {
        return 0;
    }
}
