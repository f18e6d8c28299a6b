/*
 * Turns the related-article list below an article detail page into recycler rows. resolveItemType
 * maps each item to an integer view type. That type picks the binder that builds and fills the row
 * (createBinder, onBindItemViewHolder). The same type picks the click handler: a topic, tab or
 * channel jump bar, the load-more footer, or the general open-article path with its analytics
 * reports. Host state (the current article, its channel, the DetailHost callback and the scroll
 * view) is pushed in through setters and onItemAction and is read when binders and listeners are
 * created or clicked.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.RelateSearchHotWordItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelateAdBinder;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelateBinder;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelateFooterBinder;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelateHeadBinder;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelateHotWordBinder;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelateJumpBinder;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelateSingleImageBinder;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelatedTextBinder;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelatedThreePhotoBinder;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.weibo.WeiboListItemHelper;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.List;
import java.util.Properties;

public class RelatedNewsAdapter extends BaseHeaderFooterAdapter<RelatedViewHolder, Item> implements RetryCallback, CascadeDataView<Item> {
    /**
     * Channel id set by onItemAction. It is passed to ad binders, route bundles, page opening and
     * reports.
     */
    private String chlid;
    private Context context;
    /**
     * The article whose detail page hosts this list. Reports use its id as the origin, and topic
     * jumps copy its special id, channel and algorithm fields.
     */
    private Item currentItem;
    /**
     * Null until setListener runs, and cleared again by onRetry. The code below checks it before
     * calling into it.
     */
    private DetailHost detailCallback;
    protected TypedViewPool viewPool;
    /**
     * Given to every binder, and used to work out the touch area reported for ad clicks.
     */
    private CascadeScrollListView listView;

    public RelatedNewsAdapter(Context context, TypedViewPool viewPool) {
        this.context = context;
        this.viewPool = viewPool;
    }

    @Override
    public void setScrollView(CascadeScrollListView view) {
        this.listView = view;
    }

    @Override
    public void setListener(DetailHost listener) {
        this.detailCallback = listener;
    }

    /**
     * Should run before rows are created: ad binders copy chlid and currentItem when they are
     * constructed, so later calls do not reach binders that already exist.
     */
    @Override
    public void onItemAction(Item currentItem, String listChannel) {
        this.currentItem = currentItem;
        this.chlid = listChannel;
    }

    public SearchStatsParams getSearchStatsParams() {
        if (this.detailCallback != null) {
            return this.detailCallback.getSearchStatsParams();
        }
        return null;
    }

    @Override
    public void setData(List<Item> data) {
        super.setData(data);
    }

    public TypedViewPool getViewPool() {
        return this.viewPool;
    }

    @Override
    public void onRetry() {
        // Drops every row and detaches the host, so load-more and other host callbacks stop until
        // setListener is called again.
        clearItems();
        setListener(null);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemTypeAt(position);
    }

    public int getItemTypeAt(int index) {
        // index must lie within items. The type is recomputed from the item on every call, not
        // cached.
        return resolveItemType(this.items.get(index));
    }

    public static int resolveItemType(Item item) {
        // getType is checked before the hot-word class test, so a hot-word item whose type is 2, 3
        // or 4 still becomes a jump bar (154). Examples: type 1 gives the header (159), type 5
        // gives the footer (160), and a hot-word item of another type gives 155. Any other item
        // goes to the picture-based rules.
        if (item instanceof RelateNewsItem) {
            RelateNewsItem relateNewsItem = (RelateNewsItem) item;
            if (relateNewsItem.getType() == 2 || relateNewsItem.getType() == 3 || relateNewsItem.getType() == 4) {
                return 154;
            }
            if (relateNewsItem.getType() == 1) {
                return 159;
            }
            if (relateNewsItem.getType() == 5) {
                return 160;
            }
            if (relateNewsItem instanceof RelateSearchHotWordItem) {
                return 155;
            }
        }
        return resolveItemTypeByPic(1, item);
    }

    // picType is not consulted; the view type follows the ad flag and the item's pic show type.
    protected static int resolveItemTypeByPic(int picType, Item item) {
        int itemType = 0;
        if (item == null) {
            return 0;
        }
        // Ad items always get 153, whatever their pic show type.
        if (RadUtils.isAdItem(item)) {
            itemType = 153;
        } else {
            // Traced outcomes: "0" (any case) gives 1; "1" gives text (0); "2" or "19" with at
            // least three thumbnails gives 13; "3" gives 7; "4" gives 1. Any other value, null
            // included, gives 1 when the first thumbnail is non-empty and 0 otherwise. For
            // example, "2" with two thumbnails and a non-empty first one gives 1.
            if (!"0".equalsIgnoreCase(item.getPicShowType())) {
                if ("1".equals(item.getPicShowType())) {
                    return itemType;
                }
                if (("2".equals(item.getPicShowType()) || "19".equals(item.getPicShowType())) && item.getThumbnails_qqnews().length >= 3) {
                    return 13;
                }
                if ("3".equals(item.getPicShowType())) {
                    return 7;
                }
                if (!"4".equals(item.getPicShowType()) && !hasValidThumbnail(item)) {
                    return itemType;
                }
            }
            itemType = 1;
        }
        return itemType;
    }

    private static boolean hasValidThumbnail(Item item) {
        // True only when the thumbnail array exists, has at least one entry, and its first entry
        // is non-empty.
        return item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 && !StringFormatUtils.isEmpty(item.getThumbnails_qqnews()[0]);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RelateBinder binder = createBinder(viewType);
        // For a type with no binder, debuggable builds throw. Other builds get a blank placeholder
        // view with a null binder, which onBindItemViewHolder then skips.
        if (binder == null) {
            if (MobileUtil.isDebuggable()) {
                throw new RuntimeException("RelatedAdapter binder should not be null itemType = " + viewType);
            }
            return new RelatedViewHolder(new View(this.context), null);
        }
        View relateView = binder.getView();
        if (relateView != null) {
            // The binder is stored as the view's tag, so it can be fetched from the view with
            // getTag.
            relateView.setTag(binder);
        }
        RelatedViewHolder viewHolder = new RelatedViewHolder(relateView, binder);
        viewHolder.setViewType(viewType);
        return viewHolder;
    }

    @Override
    public int getItemViewTypeForPosition(int pos) {
        return getItemViewType(pos);
    }

    @Override
    public void onBindItemViewHolder(RelatedViewHolder holder, int position) {
        Item item = getItem(position);
        // Rows whose item is missing, or whose holder has no binder, are left unbound.
        if (item != null && holder.binder != null) {
            // Flags are cleared before bind, so the binder sees the reset values.
            resetRssFlag(item, position);
            // A fresh click listener is built on every bind and captures this position. The detail
            // news comes from the host when one is attached and is null otherwise.
            holder.binder.bind(item, this.detailCallback != null ? this.detailCallback.getNewsDetail() : null, position, getDataCount(), createClickListener(item, position, resolveItemType(item), holder.binder.getView()), this.items);
            bindContentDescription(holder.binder.getView(), item);
        }
    }

    protected void resetRssFlag(Item item, int position) {
        if (item != null) {
            // This changes the shared item itself: whenever positions 1 and 2 are bound, their rss
            // head and rss second flags are forced to "0". Other positions keep their values.
            if (position == 1) {
                item.setRssHead("0");
            }
            if (position == 2) {
                item.setRssSecond("0");
            }
        }
    }

    protected void bindContentDescription(View view, Item item) {
        setContentDescription(view, item.getContentDescription());
    }

    protected void setContentDescription(View view, String cDes) {
        // A null or empty description leaves whatever description the view already had untouched.
        if (view != null && !StringFormatUtils.isEmpty(cDes)) {
            view.setContentDescription(cDes);
        }
    }

    @Override
    public void onRangeChanged(int start, int count) {
    }

    /**
     * Each call builds a new binder. Only the nine listed types produce one; any other type, such
     * as 27, returns null and is handled by createItemViewHolder. bindView(null) and
     * setRecyclerView run before the holder asks the binder for its view.
     */
    public RelateBinder createBinder(int itemType) {
        RelateBinder binder = null;
        switch (itemType) {
            case 0:
                binder = new RelatedTextBinder(this.context, itemType);
                break;
            case 1:
                binder = new RelateSingleImageBinder(this.context, itemType);
                break;
            case 7:
                binder = new RelatedBigImageBinder(this.context, itemType);
                break;
            case 13:
                binder = new RelatedThreePhotoBinder(this.context, itemType);
                break;
            case 153:
                // The ad binder receives the channel, the current item and the search params as
                // they stand at this moment.
                binder = new RelateAdBinder(this.context, itemType, this.chlid, this.currentItem, getSearchStatsParams());
                break;
            case 154:
                binder = new RelateJumpBinder(this.context, itemType);
                break;
            case 155:
                binder = new RelateHotWordBinder(this.context, itemType);
                break;
            case 159:
                binder = new RelateHeadBinder(this.context, this.detailCallback, itemType);
                break;
            case 160:
                binder = new RelateFooterBinder(this.context, itemType);
                break;
        }
        if (binder != null) {
            binder.bindView(null);
            binder.setRecyclerView(this.listView);
        }
        return binder;
    }

    protected View.OnClickListener createClickListener(Item item, int position, int itemType, View itemView) {
        // Jump rows (154) get a listener only when the item is a RelateNewsItem, and null
        // otherwise. The footer (160) loads more. Every other type, including the header and hot
        // words, gets the general open-article listener.
        switch (itemType) {
            case 154:
                if (item instanceof RelateNewsItem) {
                    return createRelateClickListener((RelateNewsItem) item);
                }
                return null;
            case 160:
                return createLoadMoreListener();
        }
        return createItemClickListener(item, position, itemView);
    }

    private View.OnClickListener createLoadMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing, not even the report, when no host is attached.
                if (RelatedNewsAdapter.this.detailCallback != null) {
                    BossReporter.trackCustomEvent(RelatedNewsAdapter.this.context, "boss_detailRelate_load_more_click");
                    RelatedNewsAdapter.this.detailCallback.getMoreRelateNews();
                }
            }
        };
    }

    private View.OnClickListener createItemClickListener(final Item item, final int position, final View itemView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttles repeated taps. Items with no article type are ignored completely, the
                // click report included.
                if (MobileUtil.isRapidRepeat() || item == null || item.getArticletype() == null) {
                    return;
                }
                // Article type "14" with a non-empty URL opens that URL through an external VIEW
                // intent. A missing handler is only logged. This path skips routing and ad
                // reporting but still reaches the click report at the end.
                if ("14".equals(item.getArticletype()) && !"".equals(item.getUrl())) {
                    try {
                        RelatedNewsAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.getUrl())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ElementActionReport.create().setArea("relate").setActionInfo(ElementParamFactory.create100202()).setElementInfo(ElementInfoHelper.buildElementInfo(item)).sendDefault();
                    RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
                    // The referral area is written onto the item before it is opened, so the
                    // opened page and reports can read it.
                    item.boss_ref_area = "relate";
                    if (item instanceof RelateNewsItem) {
                        item.putExtraInfo("relate_seq", ((RelateNewsItem) item).relate_req_times);
                    }
                    // Special video articles open through the list-style detail only when remote
                    // config exists and its immersive-click flag is 1. Every other case takes the
                    // page-manager and router path.
                    if (VideoItemUtils.isSpecialArticle(item) && remoteConfigV2 != null && remoteConfigV2.getVideoClickImmerse().content == 1) {
                        WeiboListItemHelper.openDetail(RelatedNewsAdapter.this.context, position, item, RelatedNewsAdapter.this.chlid, "relate_news");
                    } else {
                        // openPage runs before the router or ad jump below, so both are triggered
                        // for the same click.
                        GlobalPageManager.getInstance().openPage(RelatedNewsAdapter.this.chlid, item, "0", "relate_news", null, false, true, null);
                        RelatedNewsAdapter.this.reportVideoCommonClick(item, position);
                        if (RadUtils.isAdItem(item)) {
                            ClickArea exposureInfo = ReportManager.buildTouchInfo(RelatedNewsAdapter.this.listView, itemView);
                            String query = null;
                            // The search query is null when no host is attached or the host has no
                            // search params.
                            if (RelatedNewsAdapter.this.detailCallback != null) {
                                SearchStatsParams searchParams = RelatedNewsAdapter.this.detailCallback.getSearchStatsParams();
                                if (searchParams != null) {
                                    query = searchParams.getQuery();
                                }
                            }
                            AdEventReporter.reportFeedClick(item, RelatedNewsAdapter.this.currentItem, query, 10, exposureInfo, position, RelatedNewsAdapter.this.chlid, true);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("com.tencent.reading.detail.id", item.getId());
                        bundle.putParcelable("com.tencent.reading.detail", item);
                        bundle.putString("com.tencent_news_detail_chlid", RelatedNewsAdapter.this.chlid);
                        bundle.putBoolean("is_related_news", true);
                        bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", true);
                        bundle.putString("activity_open_from", "relate_news");
                        // Falls back to an empty string when there is no current article.
                        bundle.putString("originalArticleId", RelatedNewsAdapter.this.currentItem != null ? RelatedNewsAdapter.this.currentItem.getId() : "");
                        if (VideoItemUtils.isSpecialArticle(item)) {
                            bundle.putString("video_tab_playing_item_algoinfo", item != null ? item.getVideoCommon() : "");
                        }
                        NavActivity.isRelateNews = true;
                        // Ads that AMS recognises take their own jump. Every other item, non-AMS
                        // ads included, is routed by its render key with the bundle above.
                        if (!RadUtils.isAdItem(item) || !AmsAdJumpUtil.INSTANCE.isAmsAd(item)) {
                            Router.routeUrl(RelatedNewsAdapter.this.context, ItemConverter.renderKeyOf(item)).withExtras(bundle).start();
                        } else {
                            AmsAdJumpUtil.INSTANCE.doAmsClick(item, RelatedNewsAdapter.this.context, itemView);
                        }
                    }
                }
                // Runs for every click that passed the guard, including the external-URL case.
                Properties property = new PropertiesSafeWrapper();
                property.put("boss_related_newsId", item.getId());
                property.put("boss_related_pic_show_type", item.getPicShowType());
                property.put("boss_related_news_article_type", item.getArticletype());
                // openFrom is added only when the context is a ProxyActivity whose real context is
                // an AbsDetailActivity.
                if (!(RelatedNewsAdapter.this.context == null || !(RelatedNewsAdapter.this.context instanceof ProxyActivity) || !(((ProxyActivity) RelatedNewsAdapter.this.context).getRealContext() instanceof AbsDetailActivity))) {
                    property.put("openFrom", ((AbsDetailActivity) ((ProxyActivity) RelatedNewsAdapter.this.context).getRealContext()).getScene());
                }
                String videoCommon = item.getVideoCommon();
                if (!StringFormatUtils.isEmpty(videoCommon)) {
                    property.put("alginfo", videoCommon);
                }
                property.put("position", position);
                if (RelatedNewsAdapter.this.currentItem != null) {
                    property.put("fromNewsID", RelatedNewsAdapter.this.currentItem.getId());
                }
                if (!StringFormatUtils.isEmpty(item.getFlagType())) {
                    property.put("flagType", item.getFlagType());
                }
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_detail_related_news_click", property);
            }
        };
    }

    private void reportVideoCommonClick(Item item, int position) {
        // Fires only for article type "4" when a current article is known. It reports the source
        // and target ids plus the target's video id.
        if (this.currentItem != null && item != null && "4".equals(item.getArticletype())) {
            Properties properties = new PropertiesSafeWrapper();
            if (this.currentItem != null) {
                properties.setProperty("fromNewsID", this.currentItem.getId());
                properties.setProperty("seq_no", this.currentItem.getSeq_no());
                properties.setProperty("alg_version", this.currentItem.getAlg_version());
            }
            properties.setProperty("toNewsID", item.getId());
            properties.setProperty("channel", item.getChlid());
            properties.setProperty("vid", item.getVideo_channel().getVideo().getVid());
            if (!(this.context == null || !(this.context instanceof ProxyActivity) || !(((ProxyActivity) this.context).getRealContext() instanceof AbsDetailActivity))) {
                properties.put("openFrom", ((AbsDetailActivity) ((ProxyActivity) this.context).getRealContext()).getScene());
            }
            String videoCommon = item.getVideoCommon();
            if (!StringFormatUtils.isEmpty(videoCommon)) {
                properties.put("alginfo", videoCommon);
            }
            properties.put("position", position);
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_detailRelate_video_common_click", properties);
        }
    }

    private View.OnClickListener createRelateClickListener(final RelateNewsItem relateNewsItem) {
        // Type 2 builds a synthetic topic item from the current article's special id, with article
        // type "100". Because the type was just set to "100", the flag expression always selects
        // 67108864, which is Intent.FLAG_ACTIVITY_CLEAR_TOP.
        if (2 == relateNewsItem.getType()) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MobileUtil.isRapidRepeat()) {
                        return;
                    }
                    if (RelatedNewsAdapter.this.context != null) {
                        Item topicItem = new Item();
                        Bundle extras = new Bundle();
                        topicItem.setSpecialID(RelatedNewsAdapter.this.currentItem.getSpecialID());
                        topicItem.setId(RelatedNewsAdapter.this.currentItem.getSpecialID());
                        topicItem.setArticletype("100");
                        topicItem.setTitle(relateNewsItem.getRelate_title());
                        topicItem.alg_version = RelatedNewsAdapter.this.currentItem.alg_version;
                        topicItem.seq_no = RelatedNewsAdapter.this.currentItem.seq_no;
                        topicItem.setChlid(RelatedNewsAdapter.this.currentItem.getChlid());
                        extras.putParcelable("com.tencent.reading.detail", topicItem);
                        extras.putString("com.tencent_news_detail_chlid", RelatedNewsAdapter.this.chlid);
                        extras.putBoolean("is_related_news", true);
                        Router.routeUrl(RelatedNewsAdapter.this.context, ItemConverter.renderKeyOf(topicItem)).withExtras(extras).withFlags(TextUtils.equals("100", topicItem.getArticletype()) ? 67108864 : 0).start();
                    }
                }
            };
        }
        // Type 3 reports the jump wording, opens the daily_timeline tab, and then asks the host,
        // if any, to quit the detail activity.
        if (3 == relateNewsItem.getType()) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MobileUtil.isRapidRepeat()) {
                        return;
                    }
                    Properties property = new PropertiesSafeWrapper();
                    property.setProperty("jumpWording", relateNewsItem.getRelate_title());
                    property.setProperty("jumpWordingType", relateNewsItem.getSeqno());
                    BossReporter.trackCustomEventWithProps(RelatedNewsAdapter.this.context, "boss_detailView_readMoreRelatedFromPush", property);
                    RelatedNewsAdapter.this.jumpToTab(RelatedNewsAdapter.this.context, "daily_timeline");
                    if (RelatedNewsAdapter.this.detailCallback != null) {
                        RelatedNewsAdapter.this.detailCallback.quitActivity();
                    }
                }
            };
        }
        // Type 4 hands the tap to the host's channel guide bar. The report is sent even when no
        // host is attached.
        if (4 == relateNewsItem.getType()) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MobileUtil.isRapidRepeat()) {
                        return;
                    }
                    if (RelatedNewsAdapter.this.detailCallback != null) {
                        RelatedNewsAdapter.this.detailCallback.onChannelGuideBarClick();
                    }
                    BossReporter.trackCustomEvent(RelatedNewsAdapter.this.context, "boss_detail_channelentrance_click");
                }
            };
        }
        // Any other type gets no listener. In practice this is unreachable from
        // createClickListener, because only types 2, 3 and 4 resolve to 154.
        return null;
    }

    private void jumpToTab(Context context, String chlidId) {
        // Does nothing for a null context or an empty channel id. Otherwise it builds a VIEW
        // intent for the tab URI with the channel filled in, marks it as coming from an article
        // block, sets FLAG_ACTIVITY_CLEAR_TOP and aims it at SplashActivity.
        if (context != null) {
            if (!StringFormatUtils.isEmpty(chlidId)) {
                Uri uri = Uri.parse(String.format("qnreading://tab_reading?mode=0&chlid=%s", new Object[]{chlidId}));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                intent.putExtra("splash_activity_intent_from_article_block", true);
                intent.setFlags(67108864);
                KBIntentAgent.setComponentClass(intent, "SplashActivity");
                context.startActivity(intent);
            }
        }
    }
}
