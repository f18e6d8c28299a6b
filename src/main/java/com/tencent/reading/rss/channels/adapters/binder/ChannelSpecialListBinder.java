/*
 * Binds a row that shows an item's special-list children in a nested BaseChannelAdapter hosted by
 * a ChannelSpecialListItemView. bindItem prepares the view, feeds it the children, sets dividers
 * and footer, and attaches end, title, footer and dislike handlers. Clicks are routed by article
 * type. Types 200 and 119 open a tab article. Type 201 opens a detail list, or asks for
 * notification permission when ptype is 3. Any other type goes to the parent adapter's action
 * listener. Each handler reads the parent adapter through getAdapter().
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.intent.ReadingTabIntent;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.BaseChannelAdapter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ChannelReportUtils;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.special3.ZhuantiTypeKeys;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;

import java.util.ArrayList;
import java.util.List;

public class ChannelSpecialListBinder extends BaseChannelListItemBinder {

    /**
     * Passed both to the nested adapter's constructor and to itemView.render, so a subclass that
     * changes it affects both.
     */
    protected int itemStyle = 1;

    public ChannelSpecialListBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        // No layout resource is used. The row view is built in code by createPlaceholderView, and
        // bindViews has nothing to look up.
        return 0;
    }

    @Override
    protected void initViews() {
        viewType = 12;
    }

    @Override
    protected View createPlaceholderView() {
        return new ChannelSpecialListItemView(context);
    }

    @Override
    protected void bindViews() {

    }

    private List<String> collectItemIds(Item item) {
        // Null children are skipped and any exception while walking the children is swallowed. A
        // null item or a null child array gives an empty list.
        List<String> list = new ArrayList<>();
        if (item != null && item.getSpecialListItems() != null) {
            try {
                Item[] children = item.getSpecialListItems();
                for (Item it : children) {
                    if (it != null) {
                        list.add(it.getId());
                    }
                }
            } catch (Exception ignored) {

            }
        }
        return list;
    }

    public void openArticle(Context context, Item item) {
        // An item without a channel id opens nothing.
        if (context != null && item != null && !StringUtils2.isEmpty(item.getChlid())) {
            ReadingTabIntent.newTabIntentWithBoss(context, item, 0, item.getChlid(),
                    "list_article",
                    ElementInfoFactory.topicElement("channel_guide", item.id), null)
                    .start();
        }
    }

    protected void openDetailList(View v, final Context context, final Item item) {
        if (context != null && item != null) {
            StringBuilder lastIds = new StringBuilder();
            // Child ids are joined with commas and no trailing separator. For example, children a,
            // b, c give "a,b,c".
            if (item.getSpecialListItems().length > 0) {
                Item[] items = item.getSpecialListItems();
                for (int i = 0; i < items.length; i++) {
                    if (i > 0) {
                        lastIds.append(",");
                    }
                    lastIds.append(items[i].getId());
                }
            }
            // The channel id falls back to an empty string when there is no adapter, no channel,
            // or an empty server id.
            String chlid = adapter != null && adapter.getChannel() != null &&
                    !TextUtils.isEmpty(adapter.getChannel().getServerId()) ?
                    adapter.getChannel().getServerId() : "";
            Bundle b = new Bundle();
            b.putString("ptype", String.valueOf(item.getPtype()));
            b.putString("keywords", item.getKeyword());
            b.putString("lastIds", lastIds.toString());
            b.putString("commonParam", item.commonParam);
            b.putString("fromSrc", "");
            b.putString("com.tencent_news_detail_chlid", chlid);
            Router.route(this.context, "/detail/list").extras(b).start();
        }
    }

    protected void onItemClick(final View view, final Item item, final int position) {
        // Types 200 and 119 both open the tab article; only 119 also sends the theme-channel click
        // event, with channel id and theme id.
        if ("200".equals(item.getArticletype()) ||
                "119".equals(item.getArticletype())) {
            openArticle(context, item);
            if ("119".equals(item.getArticletype())) {
                PropertiesSafeWrapper p = new PropertiesSafeWrapper();
                if (getAdapter() != null && getAdapter().getChannel() != null) {
                    p.put("chlid", getAdapter().getChannel().getServerId());
                }
                p.put("theme_id", item.getId());
                BossReporter.trackEventWithProperties(this.context, "boss_tl_theme_channel_click", p);
            }
        } else if ("201".equals(item.getArticletype())) {
            // For ptype 3 the click asks for notification permission, passing the child ids,
            // instead of opening anything.
            if (item.getPtype() == 3) {
                AppManifest.getInstance().queryService(IPushService.class).
                        asyncOpenNotifyPermission(collectItemIds(item));
            } else {
                openDetailList(view, context, item);
            }
        } else {
            if (getAdapter().actionListener != null) {
                UserActionReporter.create()
                        .setArea("list_article")
                        .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                        .setRef(ParamsFactory.createParams100202())
                        .send();
                // Clicks from here pass -1 as the last argument, whereas the title click in
                // setupClickListeners passes 0.
                getAdapter().actionListener.actionStartNextActivity(item, position, -1);
            }
        }
    }

    public static void applyStyle(Item item) {
        if (item == null) {
            return;
        }

        // Only zhuanti list items get a "style" extra, and it is rewritten on every bind.
        if (ChannelItemTypes.isZhuantiListItem(item)) {
            item.putExtraInfo("style", ZhuantiTypeKeys.getTypeKey(item));
        }
    }

    @Override
    public void bindItem(final Item item, final int position) {
        super.bindItem(item, position);
        // applyStyle runs after the superclass bind and before the view renders, so render sees
        // the style extra.
        applyStyle(item);
        ChannelSpecialListItemView itemView;
        // Any other view type leaves the row as the superclass bound it.
        if (convertView instanceof ChannelSpecialListItemView) {
            itemView = (ChannelSpecialListItemView) convertView;
            itemView.setIsZhuanti(true);
            itemView.setContext(context);
            // The nested adapter is reused across rebinds. Its currentPosition and itemView are reset on
            // every bind because the row view is recycled.
            BaseChannelAdapter itemWidthAdapter = obtainAdapter(itemView);
            itemWidthAdapter.setmExposureCallback(getAdapter().exposureCallback);
            itemWidthAdapter.setDataList(getSpecialItems(item));
            itemWidthAdapter.currentPosition = position;
            itemWidthAdapter.itemView = itemView;

            Item prevItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position - 1));
            // The header divider is never shown for type 119. Otherwise the previous row decides,
            // and a missing previous row gives false.
            itemView.setIsShowHeaderDivider(!"119".equals(item.getArticletype()) && isPreviousSpecial(
                    prevItem, false));
            Item nextItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position + 1));
            // A missing next row, as at the end of the list, shows the footer divider. A next row
            // of type 19 hides it.
            itemView.setShowFooterDivider(isValidItem(nextItem, true));
            // updateFooter runs before setupClickListeners, which branches on itemView.showFooter.
            updateFooter((ChannelSpecialListItemView) convertView, item);
            setupEndClick(item, itemView, itemWidthAdapter, position);
            setupClickListeners((ChannelSpecialListItemView) convertView, position, item);

            View dislikeView = itemView.getDislikeWrapper();
            // The dislike button needs the config to allow it, and either no adapter or
            // showDislike. Its touch area is widened by 15 scaled px on every side.
            if ((getAdapter() == null || getAdapter().showDislike)
                    && ArticleConfigHelper.isDislikeEnabled(item)) {
                if (dislikeView != null) {
                    dislikeView.setVisibility(View.VISIBLE);
                    dislikeView.setContentDescription("不感兴趣");
                    DeviceUtils2.expandTouchArea(dislikeView, DeviceUtils2.dipToPx(15));
                    bindDislikeClick(dislikeView, item, convertView);
                }
            } else {
                if (dislikeView != null) {
                    dislikeView.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void setupEndClick(final Item item, ChannelSpecialListItemView itemView, final BaseChannelAdapter itemWidthAdapter, final int position) {
        String reportFrom;
        // viewType is set to 12 in initViews, so the "direct" label applies only if something sets
        // viewType to 16.
        if (viewType == 16) {
            reportFrom = "channel_special_block_direct";
        } else {
            reportFrom = "channel_special_block_normal";
        }
        itemView.setOnEndClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the title and footer clicks, the end click asks the opened page to jump
                // to unread content.
                item.needJumpToUnRead = true;
                onItemClick(v, item, position);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // Both controller fields are set before render so the nested rows can use them.
        itemView.channelController = getAdapter().channelController;
        itemView.channelItemFormatterAdapter = getAdapter().channelController;
        itemView.render(itemWidthAdapter, getAdapter().getChannel(), item, reportFrom, position, false, itemStyle);
    }

    protected void setupClickListeners(ChannelSpecialListItemView itemView, final int position, final Item item) {
        // When the footer is hidden, both listeners are cleared so a recycled view keeps none from
        // an earlier item.
        if (itemView.showFooter) {
            itemView.setOnTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.needJumpToUnRead = false;
                    // For type 201 with ptype 3 the title click opens nothing, though the
                    // title-click report below still runs.
                    if ("200".equals(item.getArticletype())) {
                        openArticle(context, item);
                    } else if ("201".equals(item.getArticletype())) {
                        if (item.getPtype() != 3) {
                            openDetailList(v, context, item);
                        }
                    } else if (getAdapter().actionListener != null) {
                        UserActionReporter.create()
                                .setArea("list_article")
                                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                                .setRef(ParamsFactory.createParams100202())
                                .send();
                        getAdapter().actionListener.actionStartNextActivity(item, position, 0);
                    }
                    ChannelReportUtils.reportTitleClick(context, item, getAdapter().getChannel());
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            itemView.setOnFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.needJumpToUnRead = false;
                    // The footer follows the same routing as the end click, but with
                    // needJumpToUnRead false.
                    onItemClick(v, item, position);
                    ChannelReportUtils.reportFooterClick(context, item, getAdapter().getChannel());
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else {
            itemView.setOnTitleClickListener(null);
            itemView.setOnFooterClickListener(null);
        }
    }

    /**
     * For type 200, one child or fewer hides the footer. With two or more children the footer is
     * shown only when zhuanti words exist; otherwise it is hidden. For other types,
     * 888 or empty words hide the footer, and everything else shows it.
     */
    protected void updateFooter(ChannelSpecialListItemView itemView, Item item) {
        String articleType = item.getArticletype();
        if ("200".equals(articleType)) {
            if (item.getSpecialListItems().length <= 1) {
                itemView.setShowFooter(false);
                return;
            }
            if (StringUtils2.isEmpty(item.getZhuantiWords())) {
                itemView.setShowFooter(false);
                return;
            }
        } else if ("888".equals(articleType)
                || StringUtils2.isEmpty(item.getZhuantiWords())) {
            itemView.setShowFooter(false);
            return;
        }
        itemView.setShowFooter(true);
    }

    public void setDisplayMode(boolean isNightModel) {
        // Night mode applies only to the special-list row view; any other convertView is ignored.
        if (null == convertView || !(convertView instanceof ChannelSpecialListItemView)) {
            return;
        }
        ((ChannelSpecialListItemView) convertView).applyNightMode(isNightModel);
    }

    @Override
    protected void updateMarginVisibility(boolean hidden, boolean force) {
        // isNewStyleEnabled returns false here, so margin visibility changes are ignored unless a
        // subclass enables it.
        if (isNewStyleEnabled()) {
            super.updateMarginVisibility(hidden, force);
        }
    }

    protected BaseChannelAdapter obtainAdapter(ChannelSpecialListItemView itemView) {
        // An adapter already held by the view is reused as is. Only when the view has none is a
        // new one built from the parent adapter's settings.
        BaseChannelAdapter adapter = itemView.getAdapter();
        if (adapter == null) {
            adapter = new BaseChannelAdapter(context,
                    getAdapter().refreshable,
                    getAdapter().getHandler(),
                    itemView,
                    getAdapter().getListView(),
                    getAdapter().channelId,
                    getAdapter().getChannel(),
                    itemStyle,
                    getAdapter().titleSizeCache
            );
            // The nested adapter draws no dividers and shares the parent's item callback and
            // binder factory.
            adapter.setShowDivider(false);
            adapter.setItemCallback(getAdapter().channelCallback);
            adapter.setBinderFactory(getAdapter().binderFactory);
        }
        return adapter;
    }

    protected boolean isNewStyleEnabled() {
        return false;
    }

    protected boolean isPreviousSpecial(Item item, boolean defaultIfPositionIsZero) {
        // The argument is only tested for null. After that, the row at position - 1 is fetched
        // again from the adapter using the position field, and the result is true only when it is
        // a normal list item.
        if (item == null) {
            return defaultIfPositionIsZero;
        }

        Item prevItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position - 1));
        if (ChannelItemUtils.isNormalListItem(prevItem)) {
            return true;
        }
        return false;
    }

    protected Item[] getSpecialItems(Item item) {
        // A null item yields null data for the nested adapter.
        if (item == null) {
            return null;
        }
        return item.getSpecialListItems();
    }

    protected boolean isValidItem(Item item, boolean defaultIfPositionIsLast) {
        if (item == null) {
            return defaultIfPositionIsLast;
        }

        // Type 19 is the only article type that returns false; every other non-null item returns
        // true.
        return !"19".equals(item.getArticletype());
    }

}
