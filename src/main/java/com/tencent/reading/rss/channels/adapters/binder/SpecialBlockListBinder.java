/*
 * Binds a block row that shows a nested list of child items inside one row of the outer channel
 * list. The row view is created in code, not inflated. bindItem tags the item's style, then reuses
 * or builds a ChannelListAdapter3 for that view and gives it the child items. It also sets the
 * header and footer dividers from the neighbouring outer items and wires up the click and dislike
 * handlers. Clicks are routed by article type: some open an article tab, some open the detail list
 * route with the child ids, and the rest report an element action and call the outer adapter's
 * action listener. The outer adapter's controller, formatter, callbacks and data are passed into
 * the nested adapter and view.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.intent.ReadingTabIntent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.push.runtime.PushArticleHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter3;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.util.CareWorldReporter;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.special3.ZhuantiTypeKeys;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bizservice.router.Router;

import java.util.ArrayList;
import java.util.List;

public class SpecialBlockListBinder extends BaseChannelListItemBinder {
    /**
     * The same mode goes to the nested adapter's constructor and to render, so both see one value.
     */
    protected int displayMode = 1;

    public SpecialBlockListBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    public int getLayoutResId() {
        // No layout resource; the view comes from createPlaceholderView.
        return 0;//dummy
    }

    @Override
    protected void initViews() {
        // bindItemView compares viewType with 16, so with this value the "normal" report type is
        // used unless a subclass changes it.
        viewType = 12;
    }

    @Override
    protected void updateMarginVisibility(boolean top, boolean bottom) {
        // isVisibleEnabled returns false here, so margins stay as they are unless a subclass
        // returns true.
        if (isVisibleEnabled()) {
            // 只有当 true 的情况下才想走父类的方法
            super.updateMarginVisibility(top, bottom);
        }
    }

    protected boolean isVisibleEnabled() {
        return false;
    }

    public static void putStyleExtra(Item chlItem) {
        if (chlItem == null) {
            return;
        }

        // Only special-style items get the "style" extra. Because bindItem calls this on each
        // bind, the value is written again every time.
        if (ItemTypeUtils.isSpecialStyleItem(chlItem)) {
            chlItem.putExtraInfo("style", ZhuantiTypeKeys.getTypeKey(chlItem));
        }
    }

    @Override
    public void bindItem(final Item listItem, final int position) {
        super.bindItem(listItem, position);
        putStyleExtra(listItem);
        // If the row view is not a ChannelSpecialListItemView, only the parent's binding takes
        // effect.
        if (convertView instanceof ChannelSpecialListItemView) {
            final ChannelSpecialListItemView convertView = (ChannelSpecialListItemView) this.convertView;
            convertView.setIsZhuanti(true); // 设置为专题模式
            convertView.setContext(context);//设置Context
            // A view that already returns an adapter reuses it, and only its items, callback,
            // selected position and header are refreshed. Otherwise a new adapter is built.
            ChannelListAdapter3 adapter = getOrCreateAdapter(convertView);
            adapter.setmExposureCallback(getAdapter().exposureCallback);
            adapter.setItems(getSpecialListItems(listItem));
            adapter.setSelectedPosition(position);
            adapter.setHeaderView(convertView);

            // Neighbours are read from the outer adapter at position minus one and plus one. A
            // missing neighbour falls back to the notFound default, which turns the header divider
            // off and the footer divider on.
            Item preItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position - 1));

            // Type "119" never shows a header divider. Other types show it only when a previous
            // item exists and is a normal list item.
            boolean isShowHeaderDivider = "119".equals(listItem.getArticletype()) ? false : hasPrevItem(preItem, false);
            convertView.setIsShowHeaderDivider(isShowHeaderDivider);

            Item nextItem = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position + 1));
            // The footer divider is hidden only when the next item's article type is "19".
            boolean isShowFooterDivider = isNormalArticle(nextItem, true);
            convertView.setShowFooterDivider(isShowFooterDivider);

            // This must run before bindClickListeners, because that method reads isShowFooter to
            // decide whether to attach the title and footer listeners.
            setFooterVisibility(convertView, listItem);
            bindItemView(listItem, convertView, adapter, position);
            bindClickListeners(convertView, position, listItem);

            View dislikeWrapper = convertView.getDislikeWrapper();
            // The dislike control is shown only when the outer adapter is missing or allows
            // dislike, and the item's own config also allows it. In every other case it is hidden.
            if (getAdapter() == null || getAdapter().dislikeEnabled) {
                if (!ArticleConfigChecks.isDislikeEnabled(listItem)) {
                    if (dislikeWrapper != null) {
                        dislikeWrapper.setVisibility(View.GONE);
                    }
                    // Returning here skips only the remaining dislike setup. The earlier binding
                    // steps have already finished.
                    return;
                }

                if (dislikeWrapper != null) {
                    dislikeWrapper.setVisibility(View.VISIBLE);
                    dislikeWrapper.setContentDescription("不感兴趣");
                    // The touch area grows by 15dp, converted to pixels for the current screen.
                    MobileUtil.expandTouchArea(dislikeWrapper, MobileUtil.dp2px(15));
                    bindDislikeClick(dislikeWrapper, listItem, this.convertView);
                }
            } else {
                if (dislikeWrapper != null) {
                    dislikeWrapper.setVisibility(View.GONE);
                }
            }
        }
    }


    protected void bindItemView(Item listItem, ChannelSpecialListItemView convertView, ChannelListAdapter3 adapter, int position) {
        // The report type string depends only on viewType: 16 gives the "direct" string and any
        // other value gives the "normal" string.
        String type = viewType == 16 ? "channel_special_block_direct" : "channel_special_block_normal";
        final Item item = listItem;
        final int pos = position;
        convertView.setOnEndClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An end-of-list tap sets needJumpToUnRead to true. Title and footer taps set it
                // to false before going through the same routing.
                item.needJumpToUnRead = true;
                onItemClick(v, item, pos);
            }
        });
        // The controller and formatter are copied from the outer adapter before render, so the
        // nested view uses the outer list's instances.
        convertView.controller = getAdapter().controller;
        convertView.formatter = getAdapter().formatter;
        convertView.render(adapter, getAdapter().getChannel(), listItem, type, position, false, displayMode);
    }

    @Override
    protected View createPlaceholderView() {
        return new ChannelSpecialListItemView(context);
    }

    protected ChannelListAdapter3 getOrCreateAdapter(ChannelSpecialListItemView convertView) {
        ChannelListAdapter3 adapter = convertView.getAdapter();
        if (adapter == null) {
            // The new adapter is handed the outer adapter's list owner, list view, data list, item
            // operator, channel and scene, and its topic-card display is turned off. listCallback
            // and uiController are attached only when the adapter is created, so a reused adapter
            // is not attached again.
            adapter = new ChannelListAdapter3(context, getAdapter().listOwner, getAdapter().getListView(), convertView,
                    getAdapter().getDataList(), getAdapter().itemOperator, getAdapter().getChannel(), displayMode, getAdapter().scene);
            adapter.setShowTopicCard(false);
            adapter.attach(getAdapter().listCallback);
            adapter.attach(getAdapter().uiController);
        }
        return adapter;
    }

    /**
     * 设置标题与摘要的点击监听
     */
    protected void bindClickListeners(final ChannelSpecialListItemView printView, final int position, final Item listItem) {
        // Listeners are attached only when the footer is shown. Otherwise both are cleared, so a
        // recycled view keeps no handlers from its previous item.
        if (printView.isShowFooter()) {
            printView.setOnTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listItem.needJumpToUnRead = false;
                    // For a title tap, "200" opens the article tab. "201" opens the detail list,
                    // except when ptype is 3, where nothing is opened. Any other type reports the
                    // action and starts the next activity with 0 as the last argument, whereas
                    // onItemClick passes -1.
                    if ("200".equals(listItem.getArticletype())) {
                        openArticle(context, listItem);
                    } else if ("201".equals(listItem.getArticletype())) {
                        if (listItem.getPtype() != 3) {
                            openDetailList(v, context, listItem);
                        }
                    } else {
                        if (getAdapter().actionListener != null) {
                            ElementActionReport.create()
                                    .setArea("list_article")
                                    .setActionInfo(ElementParamFactory.create100202())
                                    .setElementInfo(ElementInfoHelper.buildElementInfo(listItem)).sendDefault();

                            getAdapter().actionListener.actionStartNextActivity(listItem, position, 0);
                        }
                    }

                    // The card title click is reported on every title tap, whichever branch ran
                    // above.
                    CareWorldReporter.reportCardTitleClick(context, listItem, getAdapter().getChannel());
                }
            });
            printView.setOnFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listItem.needJumpToUnRead = false;
                    onItemClick(v, listItem, position);

                    CareWorldReporter.reportCardFooterClick(context, listItem, getAdapter().getChannel());
                }
            });
        } else {
            printView.setOnTitleClickListener(null);
            printView.setOnFooterClickListener(null);
        }
    }


    protected void onItemClick(View v, Item listItem, int position) {
        // Types "200" and "119" both open the article tab. "119" also sends a custom event
        // carrying the item id and, when available, the channel's server id.
        if ("200".equals(listItem.getArticletype()) || "119".equals(listItem.getArticletype())) {
            openArticle(context, listItem);

            if ("119".equals(listItem.getArticletype())) {
                //上报
                PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                if (getAdapter() != null && getAdapter().getChannel() != null) {
                    prop.put("chlid", getAdapter().getChannel().getServerId());
                }

                //特定上报字段
                prop.put("theme_id", listItem.getId());
                BossReporter.trackCustomEventWithProps(context, "boss_tl_theme_channel_click", prop);
            }
        } else if ("201".equals(listItem.getArticletype())) {
            // Type "201" with ptype 3 passes the child ids to PushArticleHelper instead of opening
            // the detail list.
            if (listItem.getPtype() == 3) {
                PushArticleHelper.handleArticleIds(getSpecialListIds(listItem));
            } else {
                openDetailList(v, context, listItem);
            }
        } else {
            if (getAdapter().actionListener != null) {
                ElementActionReport.create()
                        .setArea("list_article")
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(ElementInfoHelper.buildElementInfo(listItem)).sendDefault();

                getAdapter().actionListener.actionStartNextActivity(listItem, position, -1);
            }
        }
    }

    private List<String> getSpecialListIds(final Item listItem) {
        List<String> specialIds = new ArrayList<String>();

        // Null children are skipped. If an exception is thrown while collecting, the ids gathered
        // so far are returned.
        if (null != listItem && null != listItem.getSpecialListItems()) {
            try {
                Item[] specialListItems = listItem.getSpecialListItems();
                for (Item item : specialListItems) {
                    if (null != item) {
                        specialIds.add(item.getId());
                    }
                }
            } catch (Exception ex) {

            }
        }

        return specialIds;
    }

    private void openArticle(Context context, Item item) {
        // Nothing happens without a context, an item and a non-empty channel id on the item.
        if (context != null && item != null && !StringFormatUtils.isEmpty(item.getChlid())) {
            ReadingTabIntent intent = ReadingTabIntent.newTabIntentWithBoss(context, item, 0, item.getChlid(),
                    "list_article", ElementInfoFactory.specialLinkInfo("channel_guide", item.id), null);
            intent.prepareIntent();
        }
    }

    protected void openDetailList(View v, Context context, Item listItem) {
        if (context != null && listItem != null) {
            // Child ids are joined with commas. For example, children a, b and c give "a,b,c", and
            // an empty array gives "".
            StringBuilder openIdsSb = new StringBuilder();
            Item[] specialListItems = listItem.getSpecialListItems();
            if (specialListItems.length > 0) {
                for (int i = 0; i < specialListItems.length; i++) {
                    if (i > 0) {
                        openIdsSb.append(",");
                    }

                    openIdsSb.append(specialListItems[i].getId());
                }
            }

            String channelId = "";
            // The channel id comes from the adapter field and stays "" when there is no channel or
            // its server id is empty.
            if (adapter != null && adapter.getChannel() != null && !TextUtils.isEmpty(adapter.getChannel().getServerId())) {
                channelId = adapter.getChannel().getServerId();
            }

            Bundle bundle = new Bundle();
            bundle.putString("ptype", String.valueOf(listItem.getPtype()));
            bundle.putString("keywords", listItem.getKeyword());
            bundle.putString("lastIds", openIdsSb.toString());
            bundle.putString("commonParam", listItem.commonParam);
            bundle.putString("fromSrc", "");
            bundle.putString("com.tencent_news_detail_chlid", channelId);
            // The detail list route gets the ptype, keywords, joined ids and common params as
            // extras, with fromSrc always empty.
            Router.routeUrl(this.context, "/detail/list").withExtras(bundle).navigate();
        }
    }


    protected void setFooterVisibility(ChannelSpecialListItemView convertView, Item listItem) {
        // For "200", the footer is off with at most one child. With more children it is turned on
        // only when zhuanti words exist and turned off otherwise. "888" never shows a
        // footer.
        if ("200".equals(listItem.getArticletype())) {
            if (listItem.getSpecialListItems().length > 1) {
                convertView.setShowFooter(!StringFormatUtils.isEmpty(listItem.getZhuantiWords()));
            } else {
                convertView.setShowFooter(false);
            }
        } else if ("888".equals(listItem.getArticletype())) {
            convertView.setShowFooter(false);
        } else {
            if (!StringFormatUtils.isEmpty(listItem.getZhuantiWords())) {
                convertView.setShowFooter(true);
            } else {
                convertView.setShowFooter(false);
            }
        }
    }

    protected boolean hasPrevItem(Item preItem, boolean notFound) {
        // A null preItem returns notFound. Otherwise the previous item is fetched again from the
        // outer adapter at the position field minus one and checked with isNormalListItem.
        if (preItem == null) {
            return notFound;
        } else {
            return ChannelListItemHelper.isNormalListItem(getAdapter().getItem(new AdapterCommunicator.ItemPosition(position - 1)));
        }
    }

    protected boolean isNormalArticle(Item nextItem, boolean notFound) {
        if (nextItem == null) {
            return notFound;
        } else {
            // Every article type other than "19", including a null type, counts as normal.
            return !"19".equals(nextItem.getArticletype());
        }
    }

    protected Item[] getSpecialListItems(Item listItem) {
        if (listItem == null) {
            // A null item gives a null array, which is what setItems then receives.
            return null;
        }
        return listItem.getSpecialListItems();
    }

    public void setItemSelected(boolean selected) {
        // The selection state controls the row view's tag divider. Other view types and a null
        // view are ignored.
        if (convertView != null && convertView instanceof ChannelSpecialListItemView) {
            ((ChannelSpecialListItemView) convertView).setTagDivider(selected);
        }
    }
}
