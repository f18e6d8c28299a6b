/*
 * Turns a list of FeedItem rows into views for one channel's feed. Each row gets one of two kinds
 * of view: a card view and holder built by the adapter itself for the view types in bigCardTypes,
 * or an ItemViewBinder that the row creates for itself. initWithChannel must run before any row is
 * shown. It stores the list view, the channel ids and the handler, hooks skin changes to
 * notifyDataSetChanged, and builds the ListCommunicator. Binding code uses that communicator to
 * read neighbouring rows, start detail screens and report exposures. Click listeners held in
 * fields read the row position back from view tags, report the action, and then open detail,
 * share, search or video screens.
 */
package com.tencent.reading.rss.feedlist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.cards.holder.BigImageViewHolder;
import com.tencent.reading.cards.holder.CardViewHolder;
import com.tencent.reading.cards.holder.PlainViewHolder;
import com.tencent.reading.cards.holder.RightImageViewHolder;
import com.tencent.reading.cards.itemview.AdImageGroupItemView;
import com.tencent.reading.cards.itemview.AdImageLargeItemView;
import com.tencent.reading.cards.itemview.AdImageTinyItemView;
import com.tencent.reading.cards.itemview.BigSingleImageItemView;
import com.tencent.reading.cards.itemview.CardItemView;
import com.tencent.reading.cards.itemview.CardItemView2;
import com.tencent.reading.cards.itemview.HotItemView;
import com.tencent.reading.cards.itemview.HotSearchCallback;
import com.tencent.reading.cards.itemview.ItemInfo2;
import com.tencent.reading.cards.itemview.ItemInfoBar;
import com.tencent.reading.cards.itemview.NewLiveItemView;
import com.tencent.reading.cards.itemview.RightImageItemView;
import com.tencent.reading.cards.itemview.SearchTagCallback;
import com.tencent.reading.cards.itemview.ThreeImageItemView;
import com.tencent.reading.cards.itemview.TitleCardItemView;
import com.tencent.reading.cards.itemview.TitleItemView;
import com.tencent.reading.cards.itemview.TopicItemView;
import com.tencent.reading.cards.itemview.TwoVideoItemView;
import com.tencent.reading.cards.widget.ViewCallback;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.common.AuthorityIconConfig;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.module.search.ReportSearchWordRequest;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.channel.ChannelUrlPinger;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.constants.IListDimensProxy;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.channels.view.BigVideoFakeView;
import com.tencent.reading.rss.feedback.event.FeedbackDataEvent;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.FeedItemDisplay;
import com.tencent.reading.rss.feedlist.card.LabelFeedItem;
import com.tencent.reading.rss.feedlist.card.MediaStateItem;
import com.tencent.reading.rss.feedlist.card.PagerFeedItem;
import com.tencent.reading.rss.feedlist.card.SearchInfoHolder;
import com.tencent.reading.rss.feedlist.card.SeparatorFeedItem;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.rss.feedlist.card.ToggleableFeedItem;
import com.tencent.reading.rss.feedlist.hotsearch.HotSearchItemData;
import com.tencent.reading.rss.feedlist.hotsearch.HotSearchViewBinder;
import com.tencent.reading.rss.feedlist.hotsearch.IHotSearchItemData;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.rss.special.adapter.PosterShareCard;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.rss.util.FeedListUtils;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.smallvideo.SmallVideoDetailActivity;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Generic over the list container type and over the payload each FeedItem wraps. The adapter also
 * handles brand-layout clicks itself through onClick, and it serves rows to the communicator
 * through AdapterCommunicator.
 */
public class FeedListAdapter2<ListView extends ViewGroup, Data> extends BaseDataAdapter
        implements View.OnClickListener, AdapterCommunicator<FeedItem<Data>> {

    /**
     * notifyDataSetChanged posts to this handler to clear listManager.initialized. It stays null
     * until initWithChannel runs; while it is null the flag is never cleared.
     */
    protected Handler handler;
    public IBaseContext channelContext;
    /**
     * Created in setupListManager. Most listeners and binding helpers dereference it, so it must
     * exist before any row is bound or clicked.
     */
    protected ListCommunicator<ListView, FeedItem<Data>> listManager;
    /**
     * When this is set through setPendingNotifier, notifyDataSetChanged forwards to it instead of
     * notifying the list directly.
     */
    private CombinedFeedAdapter.DataChangeListener dataChangeListener;
    /**
     * The channel context's cache key. bindBigSingleImage compares it with kb_news_laugh, and it
     * is also passed to the dislike dialog, to formatText and to the communicator as its channel
     * key.
     */
    protected String channelId;
    protected String channelType;
    /**
     * View types that getView renders with an adapter-built CardItemView and CardViewHolder; every
     * other type is drawn by the row's own ItemViewBinder. Types listed here without a case in
     * createCardView, such as 109 and 118, get a TitleItemView.
     */
    private final HashSet<Integer> bigCardTypes = new HashSet<>(Arrays.asList(
            109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120
    ));
    private final SkinManager skinManager = SkinManager.getInstance();
    /**
     * Ids that NewsReadPrefs reported as read during binding. Only positive answers are cached, so
     * an unread item is looked up in the prefs again on every bind.
     */
    private final HashSet<String> readItemIds = new HashSet<>();

    /**
     * Only the exposure callback is implemented. It casts the row at the given position to
     * IHotSearchItemData and reports it. It is therefore handed out only by bindCardTopicLabel,
     * after that interface has been checked.
     */
    private final HotSearchCallback cardClickListener = new HotSearchCallback() {
        @Override
        public void onHotSearchExposed(int position) {
            IHotSearchItemData item = (IHotSearchItemData) getItem(position);
            HotSearchViewBinder.Companion.reportExposure(context, item, position);
        }
    };
    /**
     * Handles the dislike button on cards. It sends feedback pings, shows the dislike dialog, and
     * records the user action plus video-report parameters on the tapped view.
     */
    private final View.OnClickListener dislikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A rapid repeat click skips all the work below but still reaches EventCollector at
            // the end.
            if (!DeviceUtils2.isRapidClick()) {
                Item item = getItemFromView(v);
                if (item != null) {
                    // Each feedback URL is pinged with the acttype parameter appended. For
                    // example, an item with two URLs sends one ping holding two adjusted URLs.
                    if (item.feedbackUrl != null && item.feedbackUrl.length > 0) {
                        int length = item.feedbackUrl.length;
                        String[] actualUrl = new String[length];
                        for (int i = 0; i < length; i++) {
                            actualUrl[i] = item.feedbackUrl[i] + "&acttype=101";
                        }
                        ChannelUrlPinger.ping(actualUrl);
                    }
                    Object tag = v.getTag(R.id.tag_item_position);
                    // A missing or non-integer position tag falls back to row 0 for the dialog.
                    int pos = (tag instanceof Integer) ? (Integer) tag : 0;
                    ViewParent parent = v.getParent();
                    // The dialog is anchored to the view two levels above the button, which is
                    // treated as the list. If either parent is missing, no dialog is shown and
                    // nothing is reported.
                    if (parent != null && parent.getParent() != null) {
                        View listView = (View) parent.getParent();
                        ChannelItemUtils.showDislikeDialog(context, v, listView, item, pos, channelId);
                        UserActionReporter.create()
                                .setArea("list_article")
                                .setRef(ParamsFactory.createParams100201())
                                .setElementInfo(ElementInfoFactory.buttonElement("dislike", item.getId()))
                                .addParams(item.boss_extra_info)
                                .addParam("article_type", item.getArticletype())
                                .send();
                        // The report map is copied into a new HashMap, so the click keys added
                        // here stay out of the map ItemReportHelper returned. The copy is then
                        // attached to the view for the video reporter.
                        Map<String, Object> extras = new HashMap<>(ItemReportHelper.getReportMap(item));
                        extras.put("actionid", "click_feedback");
                        extras.put("click_type", "single");
                        extras.put("eid", "feedback_button");
                        extras.put("area", "list");
                        VideoReporter.setElementId(v, "feedback_button");
                        VideoReporter.setElementParams(v, extras);
                    }
                }
            }
            // Every click is passed to EventCollector, whether or not it was handled above.
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    /**
     * Plays a row's video through a placeholder view; bindBigSingleImage wires it only for
     * expanded rows in the laugh channel.
     */
    private final View.OnClickListener laughClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The plain view tag holds the adapter position, which bindBigSingleImage stores next
            // to this listener.
            Object tag = v.getTag();
            if (tag != null) {
                int pos = (int) tag;
                FeedItem<Data> itemData = (FeedItem<Data>) getItem(pos);
                if (itemData != null) {
                    Item item = (Item) itemData.getData();
                    if (item != null) {
                        // Without a network connection only a toast with the no-network text is
                        // shown. Otherwise showBigVideoFake hands the item to the video listener.
                        if (!NetStatusReceiver.isNetworkAvailable()) {
                            ToastHelper.getInstance().showSuccess(resources.getString(R.string.orient_no_network));
                        } else {
                            showBigVideoFake(item, pos);
                        }
                    }
                }
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    /**
     * Handles taps on one of the sub videos of a two-video card (type 113). The parent row comes
     * from tag_item_position.
     */
    private final View.OnClickListener specialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!DeviceUtils2.isRapidClick()) {
                Item item = getItemFromView(v);
                if (item != null) {
                    // tag_sub_item_position picks the tapped entry of the card's specialListItems;
                    // the index is used directly on that array.
                    Object idx = v.getTag(R.id.tag_sub_item_position);
                    if (null != idx) {
                        int index = ((Integer) idx).intValue();
                        Item[] specials = item.specialListItems;
                        if (null != specials && specials.length != 0) {
                            Item subItem = specials[index];
                            // A sub item with no special id of its own takes the parent's id
                            // before it is reported.
                            if (TextUtils.isEmpty(subItem.getSpecialID())) {
                                subItem.setSpecialID(item.getSpecialID());
                            }
                            // Both the card and the sub item are marked with the list_article ref
                            // area before the user action is built.
                            item.boss_ref_area = "list_article";
                            subItem.boss_ref_area = "list_article";
                            UserActionReporter reporter = UserActionReporter.create()
                                    .setArea("list_article")
                                    .setRef(ParamsFactory.createParams100202())
                                    .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(subItem));
                            String reasonInfo = item.reasonInfo;
                            if (!TextUtils.isEmpty(reasonInfo)) {
                                reporter.addParam("reasonInfo", reasonInfo);
                            }
                            reporter.send();
                            Map<String, Object> extras = new HashMap<>(ItemReportHelper.getReportMap(subItem));
                            extras.put("actionid", "click_contentid");
                            extras.put("click_type", "single");
                            extras.put("eid", "card");
                            extras.put("area", "list");
                            VideoReporter.setElementId(v, "card");
                            VideoReporter.setElementParams(v, extras);
                            // Only article type 402 opens the small video detail screen. For other
                            // types the click is reported and no screen is opened.
                            if (TextUtils.equals(item.getArticletype(), "402")) {
                                Intent intent = new Intent(context, SmallVideoDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // The bundle carries the parent item, the tapped index, and the
                                // tapped view's size and window position measured at click time.
                                // getLocationInWindow puts x in location[0] and y in location[1].
                                bundle.putString("com.tencent_news_detail_chlid", listManager.channelKey);
                                bundle.putString("scheme_from", "channel_small_video_horizon_list");
                                bundle.putParcelable("com.tencent.reading.detail", item);
                                bundle.putBoolean("only_play_local_data", false);
                                bundle.putInt("com.tencent_news_list_item", index);
                                bundle.putInt("intent_height", v.getHeight());
                                bundle.putInt("intent_width", v.getWidth());
                                int[] location = new int[2];
                                v.getLocationInWindow(location);
                                bundle.putInt("intent_top", location[1]);
                                bundle.putInt("intent_left", location[0]);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                // The video click is reported after the activity is started, and
                                // then a FeedbackDataEvent is posted on the EventBus.
                                reportVideoClick(item, subItem, "boss_video_ugcvideohighlights_video_click",
                                        "ugcvideohighlights_id", index);
                                EventBus.getInstance().post(new FeedbackDataEvent(null, 1));
                            }
                        }
                    }
                }
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    /**
     * Repeat taps are throttled by ThrottledClickListener. It opens either the card's first
     * special item or the card itself, pointing at that item.
     */
    private final ThrottledClickListener hotSpotListener = new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
            Item hotItem = getItemFromView(v);
            if (hotItem == null) {
                return;
            }

            Item[] items = hotItem.specialListItems;
            if (items == null || 0 == items.length) {
                return;
            }

            // Only the first sub item is reported and opened; a card with no sub items returns
            // before any report.
            Item item = items[0];
            String itemType = FeedsReportUtils.getCardTypeFlag(item);
            String style = FeedsReportUtils.getSubType(hotItem);
            // The sub item is linked to its card through specialIDBelongto before the click is
            // reported at index 0.
            item.specialIDBelongto = hotItem.getId();
            FeedsReportUtils.reportClick(item, 0, -1, itemType, "0", style);
            CommonActionListener listener = listManager.actionListener;
            if (null != listener) {

                // With hotNewsJumpAction equal to 1, the card is opened with pop_item_id naming
                // the first sub item. Any other value opens the sub item directly. Either way, the
                // card's sub type is stored as hotSpotRefStyle on whichever item is opened.
                if (hotItem.hotNewsJumpAction == 1) {
                    hotItem.hotSpotRefStyle = style;
                    Map<String, String> map = new HashMap<>();
                    map.put("pop_item_id", item.getId());
                    listener.actionStartNextActivity(hotItem, 0, map);
                } else {
                    item.hotSpotRefStyle = style;
                    listener.actionStartNextActivity(item, 0, 0);
                }
            }
        }
    };

    /**
     * Opens a share sheet for the row's item. It reports the share action and attaches
     * video-report parameters to the button.
     */
    private final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Item item = getItemFromView(v);
            if (item != null) {
                UserActionReporter.create()
                        .setRef(ParamsFactory.createParams100201())
                        .setArea("list_article")
                        .setElementInfo(ElementInfoFactory.buttonElement("share", item.getId()))
                        .addParam("share_from", "newhot_poster")
                        .send();
                // A poster card is set for screenshot sharing. The share params are set before
                // showShareList, and the collected image URLs are applied after it, to both groups
                // of share targets.
                ShareController shareController = ShareMode.createShareManager(context);
                shareController.setScreenshotShareSupport(new PosterShareCard());
                shareController.setBossParams("list_article",
                        ElementInfoFactory.buttonElement("share", item.getId()),
                        "is_fullscreen", "2");
                shareController.setParams("", null, item, listManager.channelKey);
                shareController.showShareList(context, 303);
                String[] shareImageUrls = ShareImageCollector.collectShareImages(item, null);
                shareController.setImageWeiBoQZoneUrls(shareImageUrls);
                shareController.setImageWeiXinQQUrls(shareImageUrls);
                Map<String, Object> extras = new HashMap<>(ItemReportHelper.getReportMap(item));
                extras.put("actionid", "click_share");
                extras.put("click_type", "single");
                extras.put("eid", "share_button");
                extras.put("area", "list");
                VideoReporter.setElementId(v, "share_button");
                VideoReporter.setElementParams(v, extras);
            }

            EventCollector.getInstance().onViewClicked(v);
        }
    };

    /**
     * Opens the row's item with autoPlayAudio set to true. The user action is reported even when
     * no action listener is attached.
     */
    private final ThrottledClickListener voiceClickListener = new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
            Item item = getItemFromView(v);
            if (item == null) {
                return;
            }

            UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100202())
                    .setElementInfo(ElementInfoFactory.buttonElement("voice_icon", ""))
                    .addParam("click_area", 4)
                    .send();
            CommonActionListener listener = listManager.actionListener;
            if (null != listener) {
                String style = FeedsReportUtils.getSubType(item);
                item.hotSpotRefStyle = style;
                Map<String, String> extra = new HashMap<>();
                extra.put("autoPlayAudio", "true");
                listener.actionStartNextActivity(item, 0, extra);
            }
        }
    };

    /**
     * Handles taps on the sub items of a hot card (type 115).
     */
    private final View.OnClickListener hotItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The plain tag holds the tapped sub Item, tag_item_position gives the card row, and
            // tag_sub_item_position gives the sub item's index. If any of them is missing, the
            // click only reaches EventCollector.
            if (v.getTag() != null) {
                Item item = getItemFromView(v);
                if (item != null) {
                    Object idx = v.getTag(R.id.tag_sub_item_position);
                    if (null != idx) {
                        int index = ((Integer) idx).intValue();
                        Item subItem = (Item) v.getTag();
                        String style = FeedsReportUtils.getSubType(item);
                        FeedsReportUtils.reportClick(subItem, index, -1, FeedsReportUtils.getCardTypeFlag(subItem), "0", style);
                        CommonActionListener listener = listManager.actionListener;
                        if (null != listener) {
                            // Uses the same jump rule as hotSpotListener, but passes the tapped
                            // index instead of 0.
                            if (1 == item.hotNewsJumpAction) {
                                item.hotSpotRefStyle = style;
                                Map<String, String> map = new HashMap<>();
                                map.put("pop_item_id", subItem.getId());
                                listener.actionStartNextActivity(item, index, map);
                            } else {
                                subItem.hotSpotRefStyle = style;
                                listener.actionStartNextActivity(subItem, index, 0);
                            }
                        }
                    }
                }
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    /**
     * Although it handles a view click, it only records an exposure for the sub item stored in the
     * view's tag, after linking that item to its card. A missing tag or row ends it without a
     * report.
     */
    private final ViewCallback searchTagClickListener = new ViewCallback() {
        @Override
        public void onViewClick(View view) {
            if (view.getTag() == null) {
                return;
            }
            Item hotItem = getItemFromView(view);
            if (hotItem == null) {
                return;
            }
            Object tagPos = view.getTag(R.id.tag_sub_item_position);
            if (tagPos == null) {
                return;
            }
            int subPosition = (Integer) tagPos;
            Item item = (Item) view.getTag();
            String style = FeedsReportUtils.getSubType(hotItem);
            final String itemType = FeedsReportUtils.getCardTypeFlag(item);
            item.specialIDBelongto = hotItem.getId();
            FeedsReportUtils.reportExposure(listManager.exposureCallback, item, subPosition, -1, itemType, style);
        }
    };
    public final Resources resources;
    /**
     * The title line limit from the IListDimensProxy service; cards of type 110 replace it with a
     * remote-config value.
     */
    private int listItemTitleMaxLines;
    /**
     * Maps a row's data to its view type index and supplies the type count. A negative index is
     * returned to the list as type -1.
     */
    protected FeedItemSource<FeedItem<Data>, Data> viewTypeFactory;
    private Drawable defaultDrawable;
    /**
     * Controls both the skin registration in registerSkinView and its removal in onDestroy.
     */
    private boolean skinRegistered = true;
    /**
     * Both title colors start at -1 and are replaced in the constructor. bindCardView uses
     * readTitleColor for items known to be read.
     */
    private int titleTextColor = -1;
    private int readTitleColor = -1;
    /**
     * position is the tapped tag's index within the card, and pos is the adapter row. The row is
     * cast to SearchInfoHolder, so only rows given tags by bindSearchTags can trigger it.
     */
    private SearchTagCallback searchTagListener = new SearchTagCallback() {
        @Override
        public void onSearchTagClick(String query, int position, int pos) {
            FeedItem<Data> feedItem = (FeedItem<Data>) getItem(pos);
            if (feedItem == null || TextUtils.isEmpty(query)) {
                return;
            }
            // Each query is added to the tag list.
            RssRelateNewsList.SearchInfo searchInfo = ((SearchInfoHolder) feedItem).getSearchInfo();
            RssRelateNewsList.SearchInfo.QueryInfo queryInfo = null;
            StringBuilder builder = new StringBuilder();

            // every query goes into the tag list; the last one equal to the clicked text is opened
            for (RssRelateNewsList.SearchInfo.QueryInfo item : searchInfo.queryInfo) {
                builder.append(item.query).append('|');
                if (!item.query.equals(query)) {
                    continue;
                }
                queryInfo = item;
            }
            if (queryInfo == null) {
                return;
            }

            // Drops the trailing separator. For example, queries a, b and c give a|b|c, and
            // clicking b opens b with that full list. Reaching this line means at least one query
            // matched, so the string is never empty.
            String tags = builder.toString();
            tags = tags.substring(0, tags.length() - 1);

            // Rows whose data is not an Item open the search page with an empty title and id.
            if (feedItem.getData() instanceof Item) {
                Item item = (Item) feedItem.getData();
                openSearchPage(item.getTitle(), item.id, searchInfo.sessionId, queryInfo, tags, position);
            } else {
                openSearchPage("", "", searchInfo.sessionId, queryInfo, tags, position);
            }

        }
    };

    /**
     * Reads display settings once: the title line limit, the read and unread title colors, and a
     * placeholder thumbnail. listView, the channel ids and listManager are set later by
     * initWithChannel.
     */
    public FeedListAdapter2(Context context, FeedItemSource<FeedItem<Data>, Data> viewTypeFactory) {
        this.context = context;
        this.resources = context.getResources();
        AppManifest appManifest = AppManifest.getInstance();
        this.listItemTitleMaxLines = appManifest.queryService(IListDimensProxy.class).listItemTitleMaxLines();
        this.viewTypeFactory = viewTypeFactory;
        float cornerRadius = resources.getDimension(R.dimen.shape_list_item_pic_radius);
        // When the thumbnail options produce a RoundedBitmapDrawable, all four corners get the
        // radius from shape_list_item_pic_radius.
        defaultDrawable = ThumbnailOptions.createOptions(1);
        if (defaultDrawable instanceof RoundedBitmapDrawable) {
            ((RoundedBitmapDrawable) defaultDrawable).setRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }
        readTitleColor = resources.getColor(R.color.global_read_text_color);
        IChannelListItemHelperProxy listItemHelperProxy = appManifest.queryService(IChannelListItemHelperProxy.class);
        titleTextColor = listItemHelperProxy.titleTextColor();
    }

    /**
     * Picks the bottom padding for bar 0. When both this row and the one above are read, the read
     * spacing is used, in its image variant when big is true; otherwise the normal spacing is
     * used, with the image variant when big. For example, an unread previous row with big true
     * gives list_card_normal_spacing_with_img_hd. The value comes from the current skin and is
     * rounded to whole pixels.
     */
    private int getCardSpacing(FeedItem<Data> item, boolean big, int position) {
        FeedItem<Data> pre = listManager.getItemData(new AdapterCommunicator.ItemPosition(position - 1));
        int id = R.dimen.list_card_normal_spacing;
        if (pre != null && pre.isRead() && item.isRead()) {
            if (big) {
                id = R.dimen.list_card_read_spacing_with_img_hd;
            } else {
                id = R.dimen.list_card_read_spacing;
            }
        } else {
            if (big) {
                id = R.dimen.list_card_normal_spacing_with_img_hd;
            }
        }
        return Math.round(skinManager.getDimen(id));
    }

    /**
     * Must stay in step with createCardView. Types 110, 112 and 113 get holders that expose their
     * own child views, 116 copies the live view's info bar into a plain holder, and every other
     * type gets a plain CardViewHolder. bindCardView later casts by type, for example the 112
     * holder to BigImageViewHolder.
     */
    private CardViewHolder createViewHolder(CardItemView view, int viewType) {
        CardViewHolder holder;
        switch (viewType) {
            case 110:
                holder = new RightImageViewHolder(view);
                break;
            case 112:
                holder = new BigImageViewHolder(view);
                break;
            case 113:
                holder = new PlainViewHolder(view);
                break;
            case 116:
                NewLiveItemView liveItemView = (NewLiveItemView) view;
                holder = new CardViewHolder(view);
                holder.infoBar = liveItemView.getInfoBar();
                break;
            default:
                holder = new CardViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Builds the card view for a big view type. Any type without a case here becomes a
     * TitleItemView.
     */
    private CardItemView createCardView(int viewType) {
        CardItemView view;
        switch (viewType) {
            case 110:
                view = new RightImageItemView(context);
                break;
            case 111:
                view = new ThreeImageItemView(context);
                break;
            case 112:
                view = new BigSingleImageItemView(context);
                break;
            case 113:
                view = new TwoVideoItemView(context);
                break;
            case 114:
                view = new TopicItemView(context);
                break;
            case 116:
                view = new NewLiveItemView(context);
                break;
            case 115:
                view = new HotItemView(context);
                break;
            case 117:
                view = new AdImageTinyItemView(context);
                break;
            case 119:
                view = new AdImageGroupItemView(context);
                break;
            case 120:
                view = new AdImageLargeItemView(context);
                break;
            default:
                view = new TitleItemView(context);
                break;
        }
        return view;
    }


    /**
     * For Item data, returns the cover image URL. Any other row is assumed to be a LabelFeedItem
     * and its tag text is returned; loadCardImage then uses that text as the image URL.
     */
    private String getSourceTag(FeedItem<Data> feedItem) {
        String tag;
        if (feedItem.getData() instanceof Item) {
            Item item = (Item) feedItem.getData();
            tag = ChannelItemUtils.getCoverImage(item);
        } else {
            LabelFeedItem<Data> labelItem = (LabelFeedItem<Data>) feedItem;
            tag = labelItem.getTagText();
        }
        return tag;
    }

    /**
     * Skin setup runs from initWithChannel, after listView has been assigned.
     */
    private void initSkin() {
        registerSkinView();
    }

    /**
     * Binds one big card. It stores the row position on the card view for the listeners, sets the
     * title and its read color, and fills in the type-specific content. It then applies the bars,
     * separator label, hot-search label, search tags and info bar. Each type case casts to the
     * view class that createCardView built for that type.
     */
    private void bindCardView(CardViewHolder holder, FeedItem<Data> feedItem, int type, int pos) {
        holder.cardView.setTag(R.id.tag_item_position, pos);
        Item item = null;
        if (feedItem.getData() instanceof Item) {
            item = (Item) feedItem.getData();
        }

        // 无论大小卡，对卡片标题做统一设置
        if (holder.cardView instanceof TitleCardItemView && item != null) {
            // The title line limit defaults to the configured list limit; type 110 takes its limit
            // from remote config instead.
            int max = listItemTitleMaxLines;

            if (110 == type) {
                max = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getListSmallTitleLines();
            }
            String articleId = item.getId();
            // The in-memory set is checked first, with NewsReadPrefs as the fallback; a read
            // answer is added to the set.
            boolean read = readItemIds.contains(articleId);
            if (!read) {
                read = NewsReadPrefs.isRead(item.getId());
                if (read) {
                    readItemIds.add(articleId);
                }
            }
            int color = read ? readTitleColor : titleTextColor;
            ((TitleCardItemView) holder.cardView).setTitleInfo(item.getTitle(), max, color);
        }

        switch (type) {
            case 110:
                ImageLoaderView imageLoaderView = ((RightImageItemView) holder.cardView).imageView;
                ((RightImageItemView) holder.cardView).setData(item);
                loadCardImage(feedItem, imageLoaderView, getSourceTag(feedItem));
                break;
            case 111:
                // The three-image view gets a flag that is true when ChannelItemTypes classifies
                // the item as type 76.
                boolean isMovieSubItem = ChannelItemTypes.getItemType(0, item) == 76;
                ((ThreeImageItemView) holder.cardView).setData(item, isMovieSubItem);
                break;
            case 112:
                bindBigSingleImage(feedItem, (BigImageViewHolder) holder, pos);
                break;
            case 113:
                // The dislike button on the two-video card is wired only when remote config
                // enables it. A missing config counts as disabled, and in that case the listener
                // is cleared so a recycled view does not keep an old one.
                boolean tlSmallVideoDislikeOpen = false;
                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                if (remoteConfig != null) {
                    tlSmallVideoDislikeOpen = remoteConfig.getTlSmallVideoDislikeOpen();
                }
                TwoVideoItemView twoVideoItemView = ((TwoVideoItemView) holder.cardView);
                twoVideoItemView.setData(item, specialClickListener, tlSmallVideoDislikeOpen);
                // Every sub video is handed to VideoPreloadManager, starting at index 0.
                Item[] specialListItems = item.getSpecialListItems();
                if (specialListItems != null && specialListItems.length > 0) {
                    List<Item> cacheItems = new ArrayList<>();
                    for (Item sub : specialListItems) {
                        cacheItems.add(sub);
                    }

                    if (cacheItems.size() > 0) {
                        VideoPreloadManager.getInstance().preload(cacheItems, 0);
                    }
                }
                if (tlSmallVideoDislikeOpen) {
                    twoVideoItemView.setOnDislikeClickListener(dislikeClickListener);
                } else {
                    twoVideoItemView.setOnDislikeClickListener(null);
                }
                break;
            case 114:
                TopicItemView topicItemView = ((TopicItemView) holder.cardView);
                // The topic card's share and hot-spot buttons use the shared listeners, and its
                // first special item gets an exposure report.
                topicItemView.setData(item, shareClickListener, hotSpotListener);
                bindSpecialItems(item);
                break;
            case 115:
                HotItemView hotView = (HotItemView) holder.cardView;
                // The hot card receives the voice, share, sub-item and search-tag listeners, and
                // its audio button gets exposure parameters attached.
                hotView.setData(item, voiceClickListener, shareClickListener, hotItemClickListener, searchTagClickListener);
                reportAudioPlayExposure(hotView, item);
                break;
            case 116:
                NewLiveItemView newLiveItemView = (NewLiveItemView) holder.cardView;
                newLiveItemView.setData(item);
                // The live card's own info bar is bound here from the view, because
                // NewLiveItemView exposes it through getInfoBar.
                bindItemInfoBar(newLiveItemView.getInfoBar(), feedItem, pos);
                break;
            case 117:
                ((AdImageTinyItemView) holder.cardView).setData(item);
                break;
            case 119:
                ((AdImageGroupItemView) holder.cardView).setData(item);
                break;
            case 120:
                ((AdImageLargeItemView) holder.cardView).setData(item);
                break;
        }

        // bindCardPadding returns early for views that are not a TitleCardItemView, which matches
        // the check below guarding the labels, tags and info bar.
        bindCardPadding(holder.cardView, feedItem, pos, type);
        if (holder.cardView instanceof TitleCardItemView) {
            bindCardLabel(holder.cardView, feedItem);
            bindCardTopicLabel(holder.cardView, feedItem, pos);
            bindSearchTags(holder.cardView, feedItem, pos);
            bindItemInfoBar(((TitleCardItemView) holder.cardView).itemInfoBar, feedItem, pos);
        }
    }

    /**
     * Shows the separator title and color of a SeparatorFeedItem that has one. Every other row
     * hides it, so a recycled view drops any earlier label.
     */
    private void bindCardLabel(CardItemView view, FeedItem<Data> item) {
        SeparatorFeedItem<Data> label = null;
        boolean hasLabel = false;
        if (item instanceof SeparatorFeedItem) {
            label = (SeparatorFeedItem<Data>) item;
            hasLabel = label.hasSeparatorTitle();
        }
        if (hasLabel) {
            String title = label.getSeparatorTitle();
            int color = label.getSeparatorColor();
            ((TitleCardItemView) view).showJustWatch(title, color);
        } else {
            ((TitleCardItemView) view).hideJustWatch();
        }
    }

    /**
     * For hot-search rows, shows the word with its hot value and sends an element exposure. The
     * exposure is keyed by the event id parsed from the search data and counted with the row's
     * title2, and it is sent on every bind. Other rows hide the label.
     */
    private void bindCardTopicLabel(CardItemView view, FeedItem<Data> item, int pos) {
        if (item instanceof IHotSearchItemData) {
            IHotSearchItemData data = (IHotSearchItemData) item;
            if (data.isHotSearch()) {
                ((TitleCardItemView) view).showHotSearch(data.getSearchWord(), data.getSearchHotVal(), pos, cardClickListener);

                String valueKey = HotSearchItemData.Companion.parseEventId(data.getSearchData());
                String valueCount = item.getTitle2();
                ElementExposureReporter.create()
                        .setArea("list_article")
                        .setElementInfo(ElementInfoFactory.searchWordElement(data.getSearchWord(), "1", valueKey))
                        .addParam(valueKey, valueCount)
                        .send();
                return;
            }
        }
        ((TitleCardItemView) view).hideHotSearch();
    }

    /**
     * Manages two bars on a TitleCardItemView. Bar 0 sits above the card and bar 1 below it. Any
     * getter that returns -1 falls back to a value from the current skin's resources.
     */
    private void bindCardPadding(CardItemView view, FeedItem<Data> item, int pos, int type) {
        if (!(view instanceof TitleCardItemView)) {
            return;
        }
        PagerFeedItem<Data> pagerItem = null;
        boolean before = false;
        if (item instanceof PagerFeedItem) {
            pagerItem = (PagerFeedItem<Data>) item;
            before = pagerItem.isPlaying();
        }

        FeedItem<Data> preItem = listManager.getItemData(new AdapterCommunicator.ItemPosition(pos - 1));
        // Bar 0 needs a row after position 0, a displayable previous row, and a PagerFeedItem that
        // reports isPlaying, so row 0 never shows it.
        if (pos > 0 && FeedListUtils.isDisplayable(preItem) && before) {
            // For example, getMinCount returning -1 on a daily-timeline item takes
            // list_header_background_night from the skin; any other value is used directly as the
            // color.
            int color = pagerItem.getMinCount();
            if (-1 == color) {
                int resid = isSubscribedItem(item) ? R.color.list_header_background_night : R.color.list_header_background;
                color = skinManager.getColor(resid);
            }
            int topMargin = pagerItem.getProgress();
            if (-1 == topMargin) {
                topMargin = Math.round(skinManager.getDimen(R.dimen.list_card_pager_top_margin));
            }
            int bottomMargin = pagerItem.getDuration();
            if (-1 == bottomMargin) {
                bottomMargin = Math.round(skinManager.getDimen(R.dimen.list_card_pager_bottom_margin));
            }
            int height = pagerItem.getPageCount();
            if (-1 == height) {
                height = Math.round(skinManager.getDimen(R.dimen.bar_height));
            }
            // The padding uses the big spacing variants for types 110 and 101.
            int padding = getCardSpacing(item, 110 == type || 101 == type, pos);
            ((TitleCardItemView) view).updateBarLayout(0, color, topMargin, bottomMargin, padding, height);
            ((TitleCardItemView) view).showBar(0);
        } else {
            ((TitleCardItemView) view).hideBar(0);
        }

        FeedItem<Data> nextItem = listManager.getItemData(new AdapterCommunicator.ItemPosition(pos + 1));
        // Without a next row, bar 1 is neither shown nor hidden here.
        if (nextItem == null) {
            return;
        }
        MediaStateItem<Data> mediaStateItem = null;
        boolean after = false;
        if (item instanceof MediaStateItem) {
            mediaStateItem = (MediaStateItem<Data>) item;
            after = mediaStateItem.isActive();
        }
        // Bar 1 is shown only for a MediaStateItem, when either the next row has view type 1 or
        // the item is active. All other cases hide it.
        if (1 == FeedListUtils.getItemViewType(nextItem) || after) {
            if (null != mediaStateItem) {
                int color = mediaStateItem.getMode();
                if (-1 == color) {
                    color = skinManager.getColor(R.color.list_header_background);
                }
                int topMargin = mediaStateItem.getIndex();
                if (-1 == topMargin) {
                    topMargin = Math.round(skinManager.getDimen(R.dimen.list_card_pager_top_margin));
                }
                int bottomMargin = mediaStateItem.getRotation();
                if (-1 == bottomMargin) {
                    bottomMargin = Math.round(skinManager.getDimen(R.dimen.list_card_pager_bottom_margin));
                }
                int height = mediaStateItem.getState();
                if (-1 == height) {
                    height = Math.round(skinManager.getDimen(R.dimen.bar_height));
                }
                ((TitleCardItemView) view).updateBarLayout(1, color, topMargin, bottomMargin, height);
                ((TitleCardItemView) view).showBar(1);
                return;
            }
        }
        ((TitleCardItemView) view).hideBar(1);
    }

    /**
     * Attaches the audio_play identifiers and the item's report map to the hot card's audio
     * button, when the view contains one.
     */
    private void reportAudioPlayExposure(HotItemView hotView, Item item) {
        if (hotView != null && item != null) {
            View audioPlayBtn = hotView.findViewById(R.id.audio_play_button);
            if (audioPlayBtn == null) {
                return;
            }
            Map<String, Object> extras = new HashMap<>(ItemReportHelper.getReportMap(item));
            extras.put("actionid", "audio_play");
            extras.put("click_type", "single");
            extras.put("eid", "audio_play_button");
            extras.put("area", "list");
            VideoReporter.setElementId(audioPlayBtn, "audio_play_button");
            VideoReporter.setElementParams(audioPlayBtn, extras);
        }
    }

    /**
     * Fills the info bar from a FeedItemDisplay row; other rows leave the bar as it was.
     */
    private void bindItemInfoBar(ItemInfoBar infoBar, FeedItem<Data> feedItem, int pos) {
        if (!(feedItem instanceof FeedItemDisplay)) {
            return;
        }
        FeedItemDisplay<Data> displayItem = (FeedItemDisplay<Data>) feedItem;
        CardItemView2 itemInfo;
        RssExpressionInfo expressionInfo;
        ItemInfo2 info = new ItemInfo2();
        info.title = feedItem.getTitle2();
        info.subtitle = displayItem.getSubTitle();
        RssCatListItem catItem = displayItem.getCatListItem();
        // The channel name becomes a bottom tag only for card type 100 items that ask for it.
        if (catItem != null && catItem.cardType == 100 && catItem.iShowMediaAsBottomTag()) {
            info.hasTag = true;
            info.tagText = catItem.chlname;
        }

        // The extra icon acts as the dislike button only when isLoaded is true. Its position tag
        // lets dislikeClickListener find the row.
        info.hasExtraIcon = displayItem.isLoaded();
        IconFont dislikeBtn = infoBar.extraIcon;
        if (info.hasExtraIcon) {
            dislikeBtn.setTag(R.id.tag_item_position, pos);
            dislikeBtn.setOnClickListener(dislikeClickListener);
        } else {
            dislikeBtn.setOnClickListener(null);
        }

        // 设置item中的信息，显示在infobar中
        itemInfo = displayItem.getItemView(1);
        expressionInfo = displayItem.getExpressionInfo();
        // The title text is cleared first, then set from the first expression type and then the
        // second. When both slots have text, the second one wins.
        displayItem.setTitleText("");
        if (itemInfo != null && !TextUtils.isEmpty(itemInfo.text) && expressionInfo != null) {
            displayItem.setTitleText(expressionInfo.getType());
            info.firstInfo = itemInfo;
        }
        itemInfo = displayItem.getItemView(2);
        expressionInfo = displayItem.getExtraExpressionInfo();
        if (itemInfo != null && !TextUtils.isEmpty(itemInfo.text) && expressionInfo != null) {
            displayItem.setTitleText(expressionInfo.getType());
            info.secondInfo = itemInfo;
        }

        // 作者权威等级
        int authority = displayItem.getCount();
        // Levels 4 and 5 show an image. Its URL comes from remote config when that is available,
        // and a night drawable is chosen by level. Any other level shows no image.
        if (authority == 5 || authority == 4) {
            info.hasImage = true;
            RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (config != null) {
                AuthorityIconConfig iconConfig = config.getAuthorityIcon();
                if (authority == 5) {
                    info.imageUrl = iconConfig.nameL5;
                } else {
                    info.imageUrl = iconConfig.nameL4;
                }
            }

            if (authority == 5) {
                info.imageRes = R.drawable.authority_level5_night;
            } else {
                info.imageRes = R.drawable.authority_level4_night;
            }
        }

        String count = displayItem.getDescription();
        String readText = displayItem.getAuthor();
        String extraText = displayItem.formatText(channelId);
        // The description is parsed as a count. Text that is not a number, or a value of 0 or
        // less, leaves the summary unset. For example, 1500 with author text t gives
        // formatCountShort of 1500 followed by t.
        if (!TextUtils.isEmpty(count)) {
            int value = 0;
            try {
                value = Integer.parseInt(count);
            } catch (Exception e) {
                value = 0;
            }
            if (value > 0) {
                info.summary = StringUtils2.formatCountShort(count) + readText;
            }
        }
        // Non-empty output from formatText replaces the subtitle taken from getSubTitle.
        if (!TextUtils.isEmpty(extraText)) {
            info.subtitle = extraText;
        }
        infoBar.setInfo(info);

        // The tag layout becomes clickable, handled by onClick, only when the category has a
        // homepage URL or a named wxpkg.
        if (info.hasTag && catItem != null && (!TextUtils.isEmpty(catItem.homepage_url)
                || catItem.wxpkg != null && !TextUtils.isEmpty(catItem.wxpkg.name))) {
            infoBar.tagLayout.setTag(R.id.tag_item_position, pos);
            infoBar.tagLayout.setOnClickListener(this);
        }
        ChannelItemUtils.setTitleStyleDefault(infoBar.titleText);
        ChannelItemUtils.setTitleStyleDefault(infoBar.subtitleText);
        ChannelItemUtils.setTitleStyleDefault(infoBar.summaryText);
    }

    /**
     * Sets the card's ref styles from its special list types, then reports an exposure for its
     * first special item only, linked to the card's id. An empty list skips the report.
     */
    private void bindSpecialItems(Item bigItem) {
        FeedsReportUtils.initRefStyle(bigItem, FeedsReportUtils.getSpecialListTypes(bigItem));
        Item[] items = bigItem.specialListItems;
        if (null == items || 0 == items.length) {
            return;
        }

        Item item = items[0];
        String itemType = FeedsReportUtils.getCardTypeFlag(item);
        item.specialIDBelongto = bigItem.getId();
        FeedsReportUtils.reportExposure(listManager.exposureCallback, item, 0, -1, itemType, FeedsReportUtils.getSubType(bigItem));
    }

    /**
     * Does nothing when the expression info is null.
     */
    private void setExpressionStyle(RssExpressionInfo expressionInfo, String title, String color) {
        if (expressionInfo != null) {
            expressionInfo.setTitle(title);
            expressionInfo.setColor(color);
        }
    }

    /**
     * Loads the cover through loadCardImage and passes the item to the big image view.
     */
    private void bindBigSingleImage(FeedItem<Data> item, BigImageViewHolder holder, int position) {
        String coverImage = getSourceTag(item);
        loadCardImage(item, holder.bigImage, coverImage);
        ((BigSingleImageItemView) holder.cardView).setData(((Item) item.getData()));
        boolean isToggle = false;
        boolean isLaughChannel = false;
        if (item instanceof ToggleableFeedItem) {
            ToggleableFeedItem<Data> toggleItem = (ToggleableFeedItem<Data>) item;
            isToggle = toggleItem.isExpanded();
        }
        // The laugh-channel check reads channelId, so initWithChannel must already have run.
        isLaughChannel = channelId.equals("kb_news_laugh");
        // Click-to-play is wired only for expanded rows in that channel that have a video
        // listener. Otherwise the image's listener is cleared and it is made non-clickable.
        if (isToggle && isLaughChannel && listManager.videoListener != null) {
            holder.bigImage.setOnClickListener(laughClickListener);
            holder.bigImage.setTag(position);
        } else {
            holder.bigImage.setOnClickListener(null);
            holder.bigImage.setClickable(false);
        }
    }

    /**
     * Skips loading when the view is missing or the URL is empty. When face dimensions are
     * present, they are passed to loadFaceImage before the URL is set on the view.
     */
    private void loadCardImage(FeedItem<Data> feedItem, ImageLoaderView loaderView, String url) {
        if (loaderView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Item item = (Item) feedItem.getData();
        Map<String, FaceDimen> faceDimenMap = item.getImg_face();
        if (faceDimenMap != null) {
            ChannelItemUtils.loadFaceImage(loaderView, item, faceDimenMap, url);
        }
        loaderView.url(url).recycle();
    }

    /**
     * Reports the shown search words twice: once as an element exposure event, and once as a JSON
     * request through postSearchReport with event_name element_exposure.
     */
    private void reportSearchWords(String tagList, Item item, String sessionId) {
        ElementExposureReporter.create()
                .setArea("feedsback_search")
                .setElementInfo(ElementInfoFactory.searchWordElement(tagList, "0", null))
                .addParam("session_id", sessionId)
                .addParam("title", item.getTitle())
                .addParam("rowkey", item.getId())
                .addParam("url", item.getUrl())
                .send();
        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("title", item.getTitle());
        params.put("url", item.getUrl());
        params.put("rowkey", item.getId());
        params.put("area", "feedsback_search");
        params.put("word_list", tagList);
        params.put("element_type", "search_word");
        params.put("event_name", "element_exposure");
        postSearchReport(params);
    }

    /**
     * Copies the string map into a JSON object and sends it. subscribeOn moves the request onto
     * the named scheduler from the thread-pool schedulers, and a BaseObserver receives the result.
     */
    private void postSearchReport(Map<String, String> reportParams) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : reportParams.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        new ReportSearchWordRequest(json.toJSONString())
                .request()
                .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("feeds_search_words_report_exposure"))
                .subscribe(new BaseObserver());
    }

    /**
     * Shows the row's search queries as tags wired to searchTagListener. It then reports the tags
     * the view actually displays, which can differ from the full query list. Rows without search
     * info, or with an empty query list, hide the tags.
     */
    private void bindSearchTags(CardItemView view, FeedItem<Data> item, int pos) {
        boolean hasSearchTags = false;
        RssRelateNewsList.SearchInfo searchInfo = null;
        if (item instanceof SearchInfoHolder) {
            searchInfo = ((SearchInfoHolder) item).getSearchInfo();
            hasSearchTags = searchInfo != null;
        }
        if (hasSearchTags) {
            if (searchInfo.queryInfo == null || searchInfo.queryInfo.size() <= 0) {
                ((TitleCardItemView) view).hideSearchTags();
                return;
            }
            List<String> tags = new ArrayList<>();
            for (RssRelateNewsList.SearchInfo.QueryInfo i : searchInfo.queryInfo) {
                tags.add(i.query);
            }
            TitleCardItemView titleCardItemView = (TitleCardItemView) view;
            titleCardItemView.showSearchTags(tags, searchTagListener);
            reportSearchWords(titleCardItemView.getShownSearchTags(), (Item) item.getData(), searchInfo.sessionId);
        } else {
            ((TitleCardItemView) view).hideSearchTags();
        }
    }

    /**
     * Registers listView with a skin-container context, so that applying a skin calls
     * notifyDataSetChanged. The handler name includes hashCode to tell adapters apart. It needs
     * listView to be set, which initWithChannel does first; onDestroy removes the registration.
     */
    private void registerSkinView() {
        if (skinRegistered && context instanceof DynamicSkinContainer) {
            List<CustomAttrRef> customAttrRefList = new ArrayList<>(1);
            customAttrRefList.add(new CustomAttrRef("custom", new CustomAttr.CustomAttrHandler("list_adapter" + hashCode()) {
                @Override
                protected void apply(View view) {
                    notifyDataSetChanged();
                }
            }));
            ((DynamicSkinContainer) context).dynamicAddView(listView, customAttrRefList);
        }
    }

    /**
     * True only when the data is an Item that ArticleUtils treats as a daily-timeline item for
     * this channel key.
     */
    private boolean isSubscribedItem(FeedItem<Data> item) {
        return (item.getData() instanceof Item && ArticleUtils.isDailyTimelineItem(listManager.channelKey, (Item) item.getData()));
    }

    /**
     * Goes through getViewType, so calling it can refresh the row's title layout cache.
     */
    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    /**
     * Returns the factory index without the layout checks that getViewType runs.
     */
    @Override
    public int getType(int position, Object listItem) {
        FeedItem<Data> feedItem = (FeedItem<Data>) listItem;
        return getViewTypeForItem(position, feedItem);
    }

    /**
     * Returns the view for one row, building a card or a binder view as needed, and always reports
     * the result to EventCollector.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ItemViewBinder itemViewBinder;
        final int viewType = getViewType(position);
        FeedItem<Data> feedItem = getItemAt3(position);
        // For big types, a null view gets a new card and holder stored in its tag; a recycled view
        // is assumed to carry a CardViewHolder of the same type.
        boolean isBigType = bigCardTypes.contains(viewType);
        if (isBigType) {
            CardViewHolder holder;
            if (view == null) {
                view = createCardView(viewType);
                holder = createViewHolder((CardItemView) view, viewType);
                view.setTag(holder);
            } else {
                holder = (CardViewHolder) view.getTag();
            }
            bindCardView(holder, feedItem, viewType, position);
        } else {
            // A recycled view carries its binder in its tag, and that binder is given the current
            // listManager as its callback again.
            if (view != null && view.getTag() instanceof ItemViewBinder) {
                itemViewBinder = (ItemViewBinder) view.getTag();
                itemViewBinder.setFeedCallback(listManager);
            } else {
                // New binders come from the row itself. A null binder throws in debuggable builds;
                // otherwise an empty placeholder View is returned, and it is still reported to
                // EventCollector.
                itemViewBinder = feedItem.createViewBinder(context);
                if (itemViewBinder == null) {
                    if (DeviceUtils2.isDebuggable()) {
                        throw new RuntimeException("get binder return null type= " + viewType + " position = " + position);
                    }
                    View emptyView = new View(this.context);
                    EventCollector.getInstance().onListGetView(position, emptyView, viewGroup, getItemId(position));
                    return emptyView;
                }
                itemViewBinder.setFeedCallback(listManager);
                // onAttach receives the parent before the binder's view is taken. The binder is
                // stored as the view's tag so the view can be reused.
                itemViewBinder.onAttach(viewGroup);
                view = itemViewBinder.getView();
                if (view != null) {
                    view.setTag(itemViewBinder);
                }
            }
            // bindData is skipped for rows whose data is null.
            if (feedItem.getData() != null) {
                itemViewBinder.bindData(feedItem, position);
            }
        }
        onItemBound(feedItem, view, position);

        EventCollector.getInstance().onListGetView(position, view, viewGroup, getItemId(position));
        return view;
    }

    /**
     * The count comes from the factory. Rows reported as type -1 are left out of AbsListView's
     * view recycling.
     */
    @Override
    public int getViewTypeCount() {
        return this.viewTypeFactory.getCount();
    }

    /**
     * Either forwards to the pending notifier or notifies the list directly.
     */
    @Override
    public void notifyDataSetChanged() {
        CombinedFeedAdapter.DataChangeListener listener = dataChangeListener;
        if (listener == null) {
            if (listManager != null) {
                // listManager.initialized is true while the list handles the synchronous notify. A
                // runnable posted on the handler resets it; with no handler it stays true.
                listManager.initialized = true;
            }
            super.notifyDataSetChanged();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listManager != null) {
                            listManager.initialized = false;
                        }
                    }
                });
            }
        } else {
            listener.onDataChanged();
        }
    }

    /**
     * Handles clicks on views whose id is brand_layout. The row comes from tag_item_position, and
     * rapid repeat clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if (!DeviceUtils2.isRapidClick()) {
            switch (v.getId()) {
                case R.id.brand_layout:
                    Object tag = v.getTag(R.id.tag_item_position);
                    if (tag == null) {
                        break;
                    }
                    int pos = (int) tag;
                    FeedItem<Data> feedItem = (FeedItem<Data>) getItem(pos);
                    RssCatListItem cat = null;
                    if (feedItem instanceof FeedItemDisplay) {
                        cat = ((FeedItemDisplay<Data>) feedItem).getCatListItem();
                    }
                    if (cat != null) {
                        // A homepage URL opens the partner page, and a named wxpkg triggers
                        // reportPartnerShow; one click can do both.
                        if (!TextUtils.isEmpty(cat.homepage_url)) {
                            FeedViewBinder.openPartnerDetail(context, cat, pos);
                        }
                        if (cat.wxpkg != null && !TextUtils.isEmpty(cat.wxpkg.name)) {
                            FeedViewBinder.reportPartnerShow(context, cat, pos);
                        }
                    }
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Required by AdapterCommunicator; offset changes are ignored here.
     */
    @Override
    public void onOffsetChanged(int offset, int deltaY) {

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public FeedListAdapter2<ListView, Data> setPendingNotifier(CombinedFeedAdapter.DataChangeListener notifier) {
        dataChangeListener = notifier;
        return this;
    }

    /**
     * Leaves the existing description alone when the view is null or the text is empty.
     */
    protected void setContentDescriptionText(View view, String text) {
        if (view != null && !StringUtils2.isEmpty((CharSequence) text)) {
            view.setContentDescription(text);
        }
    }

    /**
     * Must be called before rows are shown. It sets listView and the channel ids, then registers
     * the skin hook and builds listManager. The order matters because both steps read listView,
     * and setupListManager also reads channelId.
     */
    public void initWithChannel(ListView container, Handler handler, IBaseContext channelContext) {
        this.listView = container;
        this.channelId = channelContext.getCacheKey();
        this.channelType = channelContext.getListId();
        this.channelContext = channelContext;
        this.handler = handler;
        initSkin();
        setupListManager();
    }

    /**
     * A missing row gives -1. For a known row, its title layout is regenerated when the stored
     * orientation, skin or screen width value differs from the current one. When only the screen
     * width differs, the text size is first reset to its default. The factory index is returned
     * either way.
     */
    protected int getViewType(int position) {
        FeedItem<Data> feedItem = (FeedItem<Data>) getItem(position);
        if (feedItem == null) {
            return -1;
        }
        int index = viewTypeFactory.findIndex(feedItem.getData());
        if (index >= 0) {
            boolean unread = isUnreadItem(feedItem);
            boolean skinChanged = isSkinChanged(feedItem);
            boolean fontChanged = isFontChanged(feedItem);
            if (unread || skinChanged || fontChanged) {
                if (fontChanged && (feedItem instanceof TitleLayoutFeedItem)) {
                    ((TitleLayoutFeedItem) feedItem).getTitleLayoutParam(false).setDefaultTextSize();
                }
                invalidateItemCache(feedItem);
            }
            return index;
        }
        return -1;
    }

    /**
     * Looks up the index from the item passed in; position is not used.
     */
    public int getViewTypeForItem(int position, FeedItem<Data> feedItem) {
        return viewTypeFactory.findIndex(feedItem.getData());
    }

    /**
     * Resolves the row from tag_item_position. Returns null when the tag is missing, the row is
     * gone, or its data is not an Item.
     */
    public Item getItemFromView(View itemView) {
        Object pos = itemView.getTag(R.id.tag_item_position);
        if (null == pos) {
            return null;
        }

        FeedItem<Data> feedItem = (FeedItem<Data>) getItem((int) pos);
        if (null == feedItem) {
            return null;
        } else {
            Object data = feedItem.getData();
            if (!(data instanceof Item)) {
                return null;
            } else {
                return (Item) data;
            }
        }
    }

    /**
     * Unwraps the communicator's position object into a plain adapter lookup.
     */
    @Override
    public FeedItem<Data> getItem(AdapterCommunicator.ItemPosition pos) {
        return (FeedItem<Data>) getItem(pos.position);
    }

    /**
     * Hook for subclasses that need their own communicator; setupListManager calls it.
     */
    protected ListCommunicator<ListView, FeedItem<Data>> createListManager() {
        return new ListCommunicator<>();
    }

    /**
     * Gives the live status label and color to whichever of the item's two expression infos has
     * the live style.
     */
    protected void setExpressionStyleForLive(Item feedItem, Item liveItem) {
        String title = ChannelRssUtils.getTypeLabel(liveItem.getRoseLiveStatus());
        String color = ChannelRssUtils.getTitleByType(liveItem.getRoseLiveStatus());
        RssExpressionInfo rssExpressionInfo = feedItem.getRssExpressionInfo();
        RssExpressionInfo rssExpressionInfo2 = feedItem.getRssExpressionInfo2();

        if (rssExpressionInfo != null && rssExpressionInfo.style.equals(RssExpressionInfo.LIVE_TYPE)) {
            setExpressionStyle(rssExpressionInfo, title, color);
        }

        if (rssExpressionInfo2 != null && rssExpressionInfo2.style.equals(RssExpressionInfo.LIVE_TYPE)) {
            setExpressionStyle(rssExpressionInfo2, title, color);
        }
    }

    /**
     * Shows the network tip if needed, then passes a new BigVideoFakeView to the video listener.
     * It requires listManager.videoListener to be non-null, and bindBigSingleImage only wires the
     * caller when it is.
     */
    public void showBigVideoFake(Item item, int pos) {
        NetTipHelper.maybeShowTip(context);
        BigVideoFakeView videoFakeView = new BigVideoFakeView(context);
        listManager.videoListener.onVideoClick(videoFakeView, item, pos, 0);
    }

    /**
     * The index is sent as a decimal string, and the video id comes from VideoItemUtils.getVid3 of
     * the sub item.
     */
    public void reportVideoClick(Item relatedItem, Item item, String bossId, String articleIdKey, int i) {
        VideoReportHelper.reportVideoArticle(bossId, articleIdKey, relatedItem.getId(), i + "",
                VideoItemUtils.getVid3(item),
                item.getVideoCommon(), relatedItem.getArticletype(), item.getArticletype());
    }

    /**
     * Detaches the communicator and removes the skin registration made in registerSkinView.
     */
    public void onDestroy() {
        listManager.onDetach();
        if (skinRegistered && context instanceof DynamicSkinContainer) {
            ((DynamicSkinContainer) context).dynamicRemoveView(listView);
        }
    }

    /**
     * True when a TitleLayoutFeedItem's stored left-margin value differs from
     * ChannelDimens.screenOrientation; getViewType then rebuilds its layout. Any other item gives
     * false.
     */
    public boolean isUnreadItem(FeedItem<Data> feedItem) {
        if (feedItem instanceof TitleLayoutFeedItem) {
            TitleLayoutFeedItem item = (TitleLayoutFeedItem) feedItem;
            int previousDir = item.getLeftMargin();
            if (ChannelDimens.screenOrientation != previousDir) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the item's stored right-margin value with the current skin id; any other item gives
     * false.
     */
    public boolean isSkinChanged(FeedItem<Data> feedItem) {
        if ((feedItem instanceof TitleLayoutFeedItem)) {
            TitleLayoutFeedItem item = (TitleLayoutFeedItem) feedItem;
            int previousDir = item.getRightMargin();
            int dir = SkinManager.getInstance().currentSkinId;
            if (dir != previousDir) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the item's stored top-margin value with the smallest screen width in dp; any other
     * item gives false.
     */
    public boolean isFontChanged(FeedItem<Data> feedItem) {
        if ((feedItem instanceof TitleLayoutFeedItem)) {
            TitleLayoutFeedItem item = (TitleLayoutFeedItem) feedItem;
            int previousDir = item.getTopMargin();
            int dir = DeviceUtils2.getSmallestScreenWidthDp();
            if (dir != previousDir) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wires a fresh communicator to the handler, this adapter, the channel key and the list view.
     * Its adapterCallback lets outside code ask for a row's layout to be regenerated.
     */
    protected void setupListManager() {
        listManager = createListManager();
        listManager.handler = handler;
        listManager.adapter = this;
        listManager.setChannelKey(channelId);
        listManager.listView = (ListView) listView;
        listManager.adapterCallback = new ItemCacheCallback() {
            @Override
            public void invalidate(FeedItem<?> item) {
                invalidateItemCache(item);
            }
        };
    }

    /**
     * Ignored until setupListManager has run.
     */
    public void setScrapViewPool(ScrapViewPool dataSource) {
        if (listManager != null) {
            listManager.dataSource = dataSource;
        }
    }

    /**
     * Rebuilds the cached title layout of the given row through TitleLayoutHelper.
     */
    public void invalidateItemCache(FeedItem<?> item) {
        TitleLayoutHelper.getInstance().generateLayoutForCell(item, false);
    }

    /**
     * Hook called after each normal row is bound in getView, before EventCollector is told; it
     * does nothing here. It is not called for the empty placeholder view.
     */
    protected void onItemBound(FeedItem<Data> item, View convertView, int position) {

    }

    /**
     * Opens the search screen for the tapped query with its jump URL, the full tag list and the
     * tag position. It then reports the click both as a user action and as a JSON request with
     * event_name user_action.
     */
    public void openSearchPage(String title, String id, String sessionId, RssRelateNewsList.SearchInfo.QueryInfo info, String tags, int position) {
        Intent intent = new Intent();
        KBIntentAgent.setComponentClass(intent, "NewsSearchActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("source", 11);
        bundle.putString("news_search_query", info.query);
        bundle.putString("news_search_jump_url", info.jmpUrl);
        bundle.putString("news_search_tag_list", tags);
        bundle.putInt("news_search_tag_position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);

        UserActionReporter.create()
                .setArea("feedsback_search")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.searchWordElement(info.query, String.valueOf(position), null))
                .addParam("session_id", sessionId)
                .addParam("jumpurl", info.jmpUrl)
                .addParam("title", title)
                .addParam("rowkey", id)
                .addParam("position", position)
                .send();

        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("jumpurl", info.jmpUrl);
        params.put("title", title);
        params.put("rowkey", id);
        params.put("area", "feedsback_search");
        params.put("word_list", info.query);
        params.put("position", String.valueOf(position));
        params.put("element_type", "search_word");
        params.put("event_name", "user_action");
        postSearchReport(params);
    }

    /**
     * Implemented in setupListManager to route communicator requests to invalidateItemCache.
     */
    public static interface ItemCacheCallback {

        void invalidate(FeedItem<?> feedItem);

    }

    /**
     * The type of FeedListCommunicator.dataSource; nothing calls it yet, so it has no members.
     */
    public static interface ItemRemovedListener {
    }

    /**
     * Creates the list on first use and inserts the items at the front in their given order; a
     * null argument adds nothing. No notification is sent here, so the list shows the new rows
     * only after notifyDataSetChanged.
     */
    public void prependItems(List<? extends FeedItem<Data>> items) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (items != null) {
            dataList.addAll(0, items);
        }
    }

    /**
     * Returns the row at the position, or null when getItem has none.
     */
    protected FeedItem<Data> getItemAt3(int position) {
        FeedItem<Data> feedItem = (FeedItem<Data>) getItem(position);
        if (null != feedItem) {
            return feedItem;
        }

        return null;
    }
}
