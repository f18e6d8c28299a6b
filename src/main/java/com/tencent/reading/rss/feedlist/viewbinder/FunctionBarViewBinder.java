/*
 * Binds the bottom bar of an article card: tags, channel name, comment or live count, time and a
 * dislike button. bindData first tries a special footer through updateBarState. If that footer
 * applies, only the dislike button is bound and the rest is skipped; otherwise the two expression
 * tags and the item's title text are set from their infos, followed by the channel name, counts
 * and time. onFeedEvent later refreshes the comment count when an update for this binder's item
 * arrives. Skin changes reapply the left and right padding.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.lib.skin.attr.PaddingLeftAttr;
import com.tencent.lib.skin.attr.PaddingRightAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.CommonListFunctionBar;
import com.tencent.reading.rss.feedlist.entry.KeyedItem;
import com.tencent.reading.rss.feedlist.entry.KeyedValue;
import com.tencent.reading.rss.feedlist.card.FeedItemDisplay;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Article 条目底部展示时间、评论数、渠道名称，且可删除的栏
 */
public class FunctionBarViewBinder<ItemData extends FeedItemDisplay<?>>
        extends AbsViewBinder<ItemData> {

    private CommonListFunctionBar functionBar;

    public FunctionBarViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_function_bar;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        functionBar = (CommonListFunctionBar) layout.findViewById(R.id.function_bar);
        // The dislike view's touch area is enlarged by 20dp, converted to pixels, which makes the
        // small icon easier to hit.
        DeviceUtils2.expandTouchArea(functionBar.getDislikeView(), DeviceUtils2.dipToPx(20));
    }

    @Override
    protected boolean needsRelayout(ItemData item) {
        boolean shouldRelayout = false;

        // FullFeedItem instances keep their current margin style. Other items request a relayout
        // only when getNextStyle returns a different value.
        if (!(item instanceof FullFeedItem)) {
            int newStyle = getNextStyle(item, false);
            if (secondaryMargin != newStyle) {
                setSecondaryMargin(newStyle);
                shouldRelayout = true;
            }
        }
        return shouldRelayout;
    }

    @Override
    protected void setupViews() {
        setPrimaryFallbackView(functionBar);
        setSecondaryFallbackView(functionBar);
    }

    @Override
    protected void bindData(ItemData item) {
        // The available width is set before the early return, so the special footer also uses it.
        functionBar.setAvailableWidth(item.getBottomMargin());

        if (updateBarState(item)) {
            return;
        }

        // The result of bindMediaTag. When it is true, the channel name is hidden further down.
        boolean isVideo = isBarVisible(item);
        ExpressionView tag1 = item.getFooterView(); // tag1:  footerView
        RssExpressionInfo info = item.getExpressionInfo(); //accordingly to tag1
        CommonListFunctionBar funcBar = functionBar;
        if (null != tag1) {
            funcBar.setTag1(tag1);
        } else {
            funcBar.setTag1(null);
        }
        // A tag counts only if its view exists and has non-empty text. This decides whether the
        // expression type becomes the title text.
        boolean isTag1Legal = null != tag1 && !TextUtils.isEmpty(tag1.getText());

        if (info != null) {
            // Title text ends as the first info's type if tag1 has text, and is empty otherwise. A
            // second info with a non-empty tag2 then overrides it below.
            item.setTitleText("");
            String exptype = info.getType();
            item.setTitleText(isTag1Legal ? exptype : "");
        }
        ExpressionView tag2 = item.getHeaderView(); // tag2:  headerView
        RssExpressionInfo info2 = item.getExtraExpressionInfo(); //accordingly to tag2
        if (null != tag2) {
            functionBar.setTag2(tag2);
        } else {
            functionBar.setTag2(null);
        }

        // Example: with tag1 "A" (info type "x") and tag2 "B" (info2 type "y"), the title ends as
        // "y". If tag2 is empty, it stays "x".
        boolean isTag2Legal = null != tag2 && !TextUtils.isEmpty(tag2.getText());
        if (info2 != null) {
            String exptype = info2.getType();
            if (isTag2Legal) {
                item.setTitleText(exptype);
            }
        }
        if (isVideo) {
            functionBar.hideChannelName();
        } else {
            functionBar.setChannelName(item.getSubTitle()); // channel name
        }
        functionBar.setCommentOrLiveCount(item.getDescription(), item.getAuthor());
        // The time text is formatted with the adapter's channel id, so the same item can read
        // differently per channel.
        functionBar.setTime(item.formatText(adapter.channelId));
        bindDislike(item);
    }


    @Override
    public void onFeedEvent(KeyedValue keyedValue) {
        super.onFeedEvent(keyedValue);
        // Reacts only to KeyedItem events whose key equals this binder's non-empty item id. Events
        // for other rows are ignored.
        if (keyedValue instanceof KeyedItem &&
                !TextUtils.isEmpty(getItemId()) && getItemId().equals(keyedValue.key)) {
            KeyedItem keyedItem = (KeyedItem) keyedValue;
            final Item it = keyedItem.item;
            // The note count replaces the current count under a fixed label, whatever label
            // bindData used.
            functionBar.setCommentOrLiveCount(it.getNotecount(), "评论");
        }
    }

    /**
     * Returns true only when the data is an Item and the special footer binds. The footer's
     * visibility is always set to match, so a recycled view hides it again.
     */
    private boolean updateBarState(ItemData item) {
        boolean isKD = false;
        if (functionBar != null) {
            if (item.getData() instanceof Item) {
                Item it = (Item) item.getData();
                isKD = functionBar.bindKdFooter(it, adapter.channelId);
            }
            functionBar.setFooterVisible(isKD);
            if (isKD) {
                bindDislike(item);
            }
        }
        return isKD;
    }

    private boolean isBarVisible(ItemData data) {
        if (functionBar != null) {
            // Passes the current adapter position and the item's count to the bar's media tag
            // binding.
            return functionBar.bindMediaTag(data.getCatListItem(), position, data.getCount());
        } else {
            return false;
        }
    }

    private void bindDislike(final ItemData item) {
        if (functionBar.getDislikeView() != null) {
            // The button shows only when the item is loaded and the adapter's autoLoad flag is on.
            // Otherwise the listener is also removed, so a recycled row can't act on an old item.
            if (item.isLoaded() && adapter.autoLoad) {
                functionBar.showDislike();
                functionBar.getDislikeView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skips hidden views, rapid repeat taps and non-Item data. The click
                        // collector is still notified in every case.
                        if (v.getVisibility() == View.VISIBLE &&
                                !DeviceUtils2.isRapidClick() &&
                                item.getData() instanceof Item) {
                            Item article = (Item) item.getData();
                            ChannelItemUtils.showDislikeDialog(context, v,
                                    layout, article, position,
                                    adapter.channelId);
                            // The dislike report is sent after the dialog opens, with the article
                            // id and type.
                            UserActionReporter.create()
                                            .setArea("list_article")
                                            .setRef(ParamsFactory.createParams100201())
                                            .setElementInfo(ElementInfoFactory.buttonElement("dislike", article.getId()))
                                            .addParams(article.boss_extra_info)
                                            .addParam("article_type", article.getArticletype())
                                            .send();
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            } else {
                functionBar.hideDislike();
                functionBar.getDislikeView().setOnClickListener(null);
            }
        }
    }

    @Override
    public void setupSkinAttrs() {
        SkinView view = new SkinView(functionBar);
        List<SkinAttr> attrs = new ArrayList<>();
        // Both paddings use the same content-margin dimension, so the bar stays aligned with the
        // card content after a skin switch.
        PaddingLeftAttr padding = new PaddingLeftAttr();
        padding.attrValueRefId = R.dimen.feed_list_content_margin;
        attrs.add(padding);
        PaddingRightAttr rightAttr = new PaddingRightAttr();
        rightAttr.attrValueRefId = R.dimen.feed_list_content_margin;
        attrs.add(rightAttr);
        view.attrs = attrs;
        applySkin(view);
    }
}
