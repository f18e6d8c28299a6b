/*
 * Binds a text-only (deprecated) channel list row on top of BaseChannelListItemBinder. bindViews
 * looks up the title layout, click area, divider, the ChannelTagView function bar and the
 * god-comment stub from convertView. bindItem then fills the title, card and expression tags,
 * source name, comment count and time through the function bar, and shows or hides a lazily
 * inflated god-comment preview. The two expression-tag methods build flagType in order, primary
 * type first and secondary appended, and store it on the item. Title margins or padding are
 * reapplied whenever the layout changes.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.comment.view.GodCommentPreView;
import com.tencent.reading.debug.channellist.ItemTypeUtil;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.RssExpressionHelper;
import com.tencent.reading.rss.channels.view.ChannelTagView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

@Deprecated
public class ChannelBinderInTextMode extends BaseChannelListItemBinder {

    public ChannelBinderInTextMode(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // View type 0 is what bindTitleLayoutRecreate receives for this row.
        viewType = 0;
    }

    /**
     * The view that applyTitleStyle styles; subclasses can return a different one.
     */
    protected View getTitleView() {
        return textLayoutView;
    }

    @Override
    public void prepare(Item item) {
        // forceLayout marks the function bar so the next layout pass remeasures it after its count
        // text changes.
        setCommentCount(item);
        if (functionBar instanceof View) {
            ((View) functionBar).forceLayout();
        }
    }

    /**
     * Hooks that let subclasses drop the left or right side of the title margin set by
     * setLeftRightMargins.
     */
    protected boolean shouldApplyRightMargin() {
        return true;
    }

    protected boolean shouldApplyLeftMargin() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_model_0N;
    }

    /**
     * Mode 0 applies left/right margins and mode 1 applies start padding; any other value leaves
     * the title untouched.
     */
    protected int getTitleMode() {
        return 0;
    }

    protected void applyTitleStyle() {
        if (getTitleMode() == 1) {
            setStartPadding(getTitleView());
        } else if (getTitleMode() == 0) {
            setLeftRightMargins(getTitleView());
        }
    }

    private void setLeftRightMargins(View view) {
        if (view == null) {
            return;
        }

        // Only MarginLayoutParams can carry margins, so other params are left alone. The D16
        // dimension is rounded, e.g. 15.6 becomes 16. setLayoutParams is called again so the new
        // margins are applied.
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            final SkinManager skinManager = SkinManager.getInstance();

            final float size = skinManager.getDimen(R.dimen.D16);
            final int roundSize = Math.round(size);

            if (shouldApplyLeftMargin()) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = roundSize;
            }
            if (shouldApplyRightMargin()) {
                ((ViewGroup.MarginLayoutParams) params).rightMargin = roundSize;
            }
            view.setLayoutParams(params);
        }
    }

    protected void setStartPadding(View view) {
        if (view == null) {
            return;
        }

        final SkinManager skinManager = SkinManager.getInstance();

        final float size = skinManager.getDimen(R.dimen.D16);
        final int roundSize = Math.round(size);
        // Only the left padding is replaced; top, right and bottom keep their current values.
        view.setPadding(roundSize, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Items with a null or empty id stop after the base bind, so margins, info and the
        // god-comment view are not updated for them.
        if (item == null || item.getId() == null || item.getId().equals("")) {
            return;
        }

        updateMarginVisibility(item.isRssHead(), item.isRssSecond());

        handleQnaChannel();
        bindInfo(item);
        updateDislikeState(item, convertView, position, touchTargetView, functionBar);
        // The stub is inflated only the first time a god comment is needed, and the inflated view
        // is reused afterwards. If there is neither a stub nor a view, the method returns after
        // everything else is already bound.
        if (hasGodComment(item) || ItemTypeUtil.isShowGodComment(item)) {
            if (godCommentView == null && commentStub != null) {
                godCommentView = (GodCommentPreView) commentStub.inflate();
            }
            if (godCommentView == null) {
                return;
            }
            godCommentView.setVisibility(View.VISIBLE);
            godCommentView.bindItem(item, 3, position);

        } else if (godCommentView != null) {
            godCommentView.setVisibility(View.GONE);
        }
    }

    private boolean hasGodComment(Item item) {
        // All three must hold: a non-empty comment array, a positive flag and a type of 2 or 3.
        // For example, type 1 with comments gives false.
        return item.getGodCommentInfo().length > 0
                && item.hasGodComment > 0
                && (item.godCommentType == 2 || item.godCommentType == 3);
    }

    /**
     * Handles the QNA channel UI specifics
     */
    private void handleQnaChannel() {
        try {
            // For the channel whose server id is "kb_news_qna", the channel name and time are
            // cleared. Exceptions from the adapter lookup are printed and swallowed so that the
            // rest of bindItem still runs.
            if (adapter.getChannel() != null
                    && !TextUtils.isEmpty(adapter.getChannel().getServerId())
                    && adapter.getChannel().getServerId().equals("kb_news_qna")) {

                clearChannelInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindPart(DataPart p) {
        // With no bound item there is nothing to refresh. ALL rebinds the whole item, passing
        // headerPosition as both the position and the header; FUNCTION_BAR only refreshes the
        // count; other parts are ignored.
        if (currentItem == null) {
            return;
        }

        if (p == DataPart.ALL) {
            bindItemWithState(currentItem, headerPosition, headerPosition, footerPosition);
        } else if (p == DataPart.FUNCTION_BAR) {
            setCommentCount(currentItem);
        }
    }

    @Override
    protected void bindViews() {
        textLayoutView = (TextLayoutView) convertView.findViewById(R.id.item_textlayout);
        // Title style is applied right after the title view is found, since it edits that view's
        // layout params or padding.
        applyTitleStyle();


        clickableView = convertView.findViewById(R.id.clickable_view);
        if (clickableView != null) {
            // Accessibility label for the dislike click area.
            clickableView.setContentDescription("不感兴趣");
        }
        bottomDivider = convertView.findViewById(R.id.item_view_divider);

        updateMargins();

        functionBar = (ChannelTagView) convertView.findViewById(R.id.channel_activity_icon);
        if (functionBar != null) {
            touchTargetView = functionBar.getDislikeView();

            final int offset = PADDING_SMALL;

            // The dislike view's hit area is enlarged by TOUCH_EXPAND_SIZE only when the adapter
            // enables dislike.
            if (getAdapter().showDislike && touchTargetView != null) {
                DeviceUtils2.expandTouchArea(touchTargetView, TOUCH_EXPAND_SIZE);
            }
        }

        setupTouchListener();

        //init view stub
        commentStub = (ViewStub) convertView.findViewById(R.id.god_comment_stub);
    }

    protected float titleRatio;
    protected ViewStub commentStub;
    protected GodCommentPreView godCommentView;

    @Override
    protected void onLayoutChanged(Item item) {
        // After a layout change the title style is reapplied and the title layout is rebuilt with
        // this row's view type.
        super.onLayoutChanged(item);
        applyTitleStyle();
        ChannelItemUtils.bindTitleLayoutRecreate(textLayoutView, item, viewType);
    }

    @Override
    protected void onConfigChanged(Item item) {
        super.onConfigChanged(item);

        // Also refreshes the adapter's section helper for the item, when both the adapter and the
        // helper exist.
        if (getAdapter() != null) {
            if (getAdapter().sectionHelper != null) {
                getAdapter().sectionHelper.update(item);
            }
        }
    }


    protected RssExpressionInfo getExpressionInfo(Item item) {
        // The expression info depends on the binder's visible flag as well as on the item.
        return ChannelItemUtils.getExpressionInfo(item, visible);
    }

    /**
     * Binds the row's corner tip for the item: the special article types get the fixed tip, other
     * items the text of getTitleText. Image rows show counts or durations instead.
     */
    protected void bindContent(Item item) {
        if (isSpecialArticle(item)) {
            showSmallTips();
        } else {
            setTips(getTitleText(item));
        }
    }

    protected void bindInfo(Item item) {
        if (item == null || item.getId() == null) {
            return;
        }

        // The order matters. The card is bound before the source name, because a card entrance
        // hides the channel name instead. flagType is reset to empty before the tags are bound, so
        // a previous item's tags do not carry over.
        ChannelItemUtils.bindTitleLayoutRecreate(textLayoutView, item, viewType);

        boolean hasActivityEntrance = applyCard(item);

        flagType = "";
        bindExpressionTag(item);
        bindSecondaryExpression(item);

        if (!hasActivityEntrance) {
            setSourceName(item);
        } else {
            if (functionBar != null) {
                functionBar.hideChannelName();
            }
        }

        setCommentCount(item);
        setTime(item);
    }

    /**
     * 卡片入口数据绑定
     *
     * @param item
     * @return 是否带卡片
     */
    private boolean applyCard(Item item) {
        if (functionBar != null) {
            // Returns whether the function bar bound a card for the item at this position; false
            // when there is no function bar.
            return functionBar.bindMediaTag(item.getCard(), getPosition(), 0);
        }
        return false;
    }

    @Override
    public TextView getTimeView() {
        return functionBar != null ? functionBar.getTimeTextView() : null;
    }


    public String flagType;

    public boolean bindExpressionTag(Item item) {
        // Live items with status 3 that sit in the manual stick header hide the alternate small
        // tip.
        if (("3".equals(item.getRoseLiveStatus())
                || 3 == item.getLive_info().getLive_status())
                && smallTipsViewAlt != null
                && item.isInManualStickHeader()) {
            smallTipsViewAlt.setVisibility(View.GONE);
        }
        RssExpressionInfo expressionInfo = item.getRssExpressionInfo();
        boolean apply = RssExpressionHelper.bindTag1(functionBar, getExpressionInfo(item), item);
        // Returns false when the item's own expression info has no title, even if bindTag1 applied
        // a tag from getExpressionInfo; flagType then stays as it was.
        if (expressionInfo == null || StringUtils2.isEmpty((CharSequence) expressionInfo.getTitle())) {
            return false;
        }
        String type = expressionInfo.getType();

        // For example, type "hot" that was applied sets flagType to "hot"; if it was not applied,
        // an empty type is stored on the item.
        if (!apply) {
            type = "";
        }
        flagType = type;
        item.setFlagType(flagType);
        return apply;
    }

    protected void clearChannelInfo() {
        if (functionBar != null) {
            functionBar.setChannelName(null);
            functionBar.setTime("");
        }
    }

    protected void setSourceName(Item item) {
        if (functionBar != null) {
            String srcName;
            // Ads show their source name only for the special picture type with a non-empty
            // source; other ads show an empty name. Other items fall back from the channel name,
            // to the source, to a fixed default label.
            if (RadAdHelper.isRadAd(item)) {
                if (RadAdHelper.isSpecialPicType(item) && !TextUtils.isEmpty(item.getSrcName())) {
                    srcName = item.getSrcName();
                } else {
                    srcName = "";
                }
            } else {
                srcName = item.getChlname();
                if (TextUtils.isEmpty(srcName)) {
                    if (!TextUtils.isEmpty(item.getSource())) {
                        srcName = item.getSource();
                    } else {
                        srcName = "快报";
                    }
                }
            }
            functionBar.setChannelName(srcName);
        }
    }

    protected void bindSecondaryExpression(Item item) {
        RssExpressionInfo info = item.getRssExpressionInfo2();
        boolean apply = RssExpressionHelper.bindTag2(functionBar, info, item);
        // The secondary type is recorded only when bindTag2 applied it and it has a title. It is
        // joined to any existing flagType, e.g. "hot" and "live" give "hot_live"; with no primary
        // type it is just "live".
        if (info != null && !StringUtils2.isEmpty((CharSequence) info.getTitle())) {
            String type = info.getType();
            boolean addToBoss = apply;
            if (addToBoss) {
                if (!StringUtils2.isEmpty((CharSequence) flagType)) {
                    type = flagType + "_" + type;
                }
                flagType = type;
                item.setFlagType(flagType);
            }
        }
    }

    protected void setCommentCount(Item item) {
        if (item == null || functionBar == null) {
            return;
        }

        String count = item.getNotecount();
        String hint;

        // Binder type 142 blanks both the count and the hint. Special articles show the live
        // online total with a person unit, keeping the note count if there is no live info. Other
        // items show the note count with the comment hint.
        if (getBinderType() == 142) {
            count = "";
            hint = "";
        } else if (isSpecialArticle(item)) {
            LiveVideoInfo info = item.getLive_info();
            count = info != null ? String.valueOf(info.getOnline_total()) : count;
            hint = "人";
        } else {
            hint = "评论";
        }
        functionBar.setCommentOrLiveCount(count, hint);
    }

    protected void setTime(Item item) {
        if (functionBar == null) {
            return;
        }

        ChannelListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        // The displayed time depends on both the item and the adapter's channel, so both the
        // function bar and the adapter are required.
        final String timeStr = RssExpressionHelper.getDisplayTime(item, adapter.getChannel());
        functionBar.setTime(timeStr);
    }

    @interface TitleEdgeType {}
}
