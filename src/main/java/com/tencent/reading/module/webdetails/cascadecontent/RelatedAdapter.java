/*
 * Serves the related-content list under a detail page. Each Item is mapped to a numeric view type,
 * a matching ItemHolderContract binder is built for that type, and items are bound with click
 * listeners chosen from the same type. updateItem, setDetailCallback and setListView supply the
 * parent article, channel, presenter and list view that binders, listeners and reports read later.
 * release clears the data and drops the presenter. Clicks open articles, videos, topics, ads or
 * channel tabs and send BOSS events, and exposure parameters are attached to each bound view for
 * video reporting.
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

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.cmsdk.CascadeAdContentView;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.RelateSearchHotWordItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.module.webdetails.cascadecontent.holder.CommonNewsHolder;
import com.tencent.reading.module.webdetails.cascadecontent.holder.ItemHolderContract;
import com.tencent.reading.module.webdetails.cascadecontent.holder.RelateFootHolder;
import com.tencent.reading.module.webdetails.cascadecontent.holder.RelateHeadHolder;
import com.tencent.reading.module.webdetails.cascadecontent.holder.RelateNewsHolder;
import com.tencent.reading.module.webdetails.cascadecontent.holder.SearchHotWordHolder;
import com.tencent.reading.module.webdetails.cascadecontent.holder.SingleImageHolder;
import com.tencent.reading.module.webdetails.cascadecontent.holder.ThreeImageHolder;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * getItemViewType indexes the items list directly with the position it receives, through
 * getItemTypeAt.
 */
public class RelatedAdapter extends HeaderFooterAdapter<RelatedViewHolder, Item> implements Releasable, CascadeDataSource<Item> {
    /**
     * Channel of the parent article, set by updateItem. It is forwarded to page opens, ad reports,
     * the ad binder and topic routes.
     */
    public String channelId;
    public Context context;
    /**
     * Presenter of the detail page; it is null before setDetailCallback and after release.
     * Listeners read it at click time and check it for null, so clicks after release skip
     * presenter calls.
     */
    public DetailViewCallback detailPresenter;
    /**
     * Article whose related items are shown. It supplies ids for reports and, for type 2 relate
     * rows, the topic id and algorithm fields.
     */
    public Item parentItem;
    /**
     * Passed to every binder and used to measure touch info for ad clicks.
     */
    public CascadeScrollListView scrollListView;
    public ViewHolderPool viewPool;

    public RelatedAdapter(Context context, ViewHolderPool viewHolderPool) {
        this.context = context;
        this.viewPool = viewHolderPool;
    }

    /**
     * Both the view type and the click-listener choice come from resolveItemType, so the two stay
     * in step.
     */
    @Override
    public int getItemViewType(int i) {
        return getItemTypeAt(i);
    }

    /**
     * The data is cleared first, then the presenter is dropped, so listeners created earlier skip
     * presenter calls if clicked later.
     */
    @Override
    public void release() {
        clearData();
        setDetailCallback((DetailViewCallback) null);
    }

    /**
     * Relate rows are decided by their own type before the picture layout is considered. For
     * example, a RelateNewsItem with getType() 3 yields 154, type 1 yields 159 (head) and type 5
     * yields 160 (footer). A RelateSearchHotWordItem whose type is not 1 to 5 yields 155. Any
     * other Item, such as one with picShowType "3", goes through getItemType and yields 7.
     */
    public static int resolveItemType(Item item) {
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
        return getItemType(1, item);
    }

    @Override
    public int getContentItemViewType(int i) {
        return getItemViewType(i);
    }

    /**
     * The listener depends on the resolved type. Type 154 gets a relate listener, or null when the
     * item is not a RelateNewsItem. Type 160 gets the load-more listener. Every other type, heads
     * and hot words included, gets the article click listener.
     */
    protected View.OnClickListener createClickListener(Item item, int position, int itemType, View view) {
        if (itemType != 154) {
            if (itemType != 160) {
                return createItemClickListener(item, position, view);
            }
            return createLoadMoreListener();
        }
        if (item instanceof RelateNewsItem) {
            return createRelateClickListener((RelateNewsItem) item);
        }
        return null;
    }

    /**
     * Reports the click and asks for more only when a presenter is attached; the click reaches
     * EventCollector either way.
     */
    private View.OnClickListener createLoadMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RelatedAdapter.this.detailPresenter != null) {
                    BossReporter.trackEvent(RelatedAdapter.this.context, "boss_detailRelate_load_more_click");
                    RelatedAdapter.this.detailPresenter.getMoreRelateNews();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        };
    }

    /**
     * Position and view are captured at bind time, so the position reported is the one the item
     * had when it was bound.
     */
    private View.OnClickListener createItemClickListener(final Item item, final int position, final View view) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Rapid repeat clicks and items with no article type do nothing except the
                // EventCollector call at the end.
                if (!DeviceUtils2.isRapidClick() && item != null && item.getArticletype() != null) {
                    // Article type "14" with a non-empty URL opens that URL in whatever app
                    // handles ACTION_VIEW. If no app handles it, the exception is only printed,
                    // and the click report below still runs.
                    if ("14".equals(item.getArticletype()) && !"".equals(item.getUrl())) {
                        try {
                            RelatedAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        UserActionReporter.create().setArea("relate").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.itemElementInfo(item)).send();
                        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                        // Marks the item as opened from the related area before it is passed on,
                        // so reports on the same object carry that area.
                        item.boss_ref_area = "relate";
                        if (item instanceof RelateNewsItem) {
                            item.putExtraInfo("relate_seq", ((RelateNewsItem) item).relate_req_times);
                        }
                        // Items with a video id open the immersive video page only when the remote
                        // config value is 1. Otherwise, including when no config is loaded, the
                        // normal page path is used.
                        if (VideoItemUtils.hasVid(item) && remoteConfig != null && remoteConfig.getVideoClickImmerse().content == 1) {
                            WeiboListHelper.openVideoDetail(RelatedAdapter.this.context, position, item, RelatedAdapter.this.channelId, "relate_news");
                        } else {
                            // On this path the page is first handed to GlobalPageManager and then
                            // also routed below, with the video and ad reports sent in between.
                            GlobalPageManager.getInstance().openPage(RelatedAdapter.this.channelId, item, "0", "relate_news", null, false, true, null);
                            RelatedAdapter.this.reportVideoClick(item, position);
                            // Ad clicks report the presenter's search query, when there is one,
                            // along with touch info measured against the list view.
                            if (RadAdHelper.isRadAd(item)) {
                                ClickArea buildTouchInfo = ReportManager.buildTouchInfo(RelatedAdapter.this.scrollListView, view);
                                String query = null;
                                if (RelatedAdapter.this.detailPresenter != null) {
                                    SearchStatsParams searchStatsParams = RelatedAdapter.this.detailPresenter.getSearchStatsParams();
                                    if (searchStatsParams != null) {
                                        query = searchStatsParams.getQuery();
                                    }
                                }
                                AdEventReporter.reportFeedClick(item, RelatedAdapter.this.parentItem, query, 10, buildTouchInfo, position, RelatedAdapter.this.channelId, true);
                            }
                            // Extras carried by the route: the item itself, its id, the channel
                            // and the markers saying it was opened from related news.
                            Bundle bundle = new Bundle();
                            bundle.putString("com.tencent.reading.detail.id", item.getId());
                            bundle.putParcelable("com.tencent.reading.detail", item);
                            bundle.putString("com.tencent_news_detail_chlid", RelatedAdapter.this.channelId);
                            bundle.putBoolean("is_related_news", true);
                            bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", true);
                            bundle.putString("activity_open_from", "relate_news");
                            // An empty string is sent when there is no parent article.
                            bundle.putString("originalArticleId", RelatedAdapter.this.parentItem != null ? RelatedAdapter.this.parentItem.getId() : "");
                            if (VideoItemUtils.hasVid(item)) {
                                bundle.putString("video_tab_playing_item_algoinfo", item != null ? item.getVideoCommon() : "");
                            }
                            // This static flag is set before the route starts.
                            NavActivity.isRelateNews = true;
                            // Ads that the AMS helper recognises jump through it instead of the
                            // router, so the bundle built above is not used for them.
                            if (RadAdHelper.isRadAd(item) && AmsAdJumpUtil.INSTANCE.isAmsAd(item)) {
                                AmsAdJumpUtil.INSTANCE.doAmsClick(item, RelatedAdapter.this.context, view);
                            } else {
                                Router.route(RelatedAdapter.this.context, ItemConverter.fromOldItem(item)).withExtras(bundle).start();
                            }
                        }
                    }
                    // This event is sent on both the URL path and the page path. It carries the
                    // item's id, type, picture layout and position, plus the parent id and flag
                    // type when present.
                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                    propertiesSafeWrapper.put("boss_related_newsId", item.getId());
                    propertiesSafeWrapper.put("boss_related_pic_show_type", item.getPicShowType());
                    propertiesSafeWrapper.put("boss_related_news_article_type", item.getArticletype());
                    // The scene is added only when the context is a ProxyActivity that wraps an
                    // AbsDetailActivity.
                    if (RelatedAdapter.this.context instanceof ProxyActivity) {
                        ProxyActivity proxyActivity = (ProxyActivity) RelatedAdapter.this.context;
                        if (proxyActivity.getRealContext() instanceof AbsDetailActivity) {
                            propertiesSafeWrapper.put("openFrom", ((AbsDetailActivity) proxyActivity.getRealContext()).getScene());
                        }
                    }
                    String videoCommon = item.getVideoCommon();
                    if (!StringUtils2.isEmpty(videoCommon)) {
                        propertiesSafeWrapper.put("alginfo", videoCommon);
                    }
                    propertiesSafeWrapper.put("position", Integer.valueOf(position));
                    if (RelatedAdapter.this.parentItem != null) {
                        propertiesSafeWrapper.put("fromNewsID", RelatedAdapter.this.parentItem.getId());
                    }
                    if (!StringUtils2.isEmpty(item.getFlagType())) {
                        propertiesSafeWrapper.put("flagType", item.getFlagType());
                    }
                    BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_detail_related_news_click", propertiesSafeWrapper);
                }
                EventCollector.getInstance().onViewClicked(view2);
            }
        };
    }

    /**
     * Type 2 opens the parent's topic. Type 3 opens the daily timeline tab and then closes the
     * detail page. Type 4 forwards to the presenter's channel guide bar. Any other type gets no
     * listener.
     */
    private View.OnClickListener createRelateClickListener(final RelateNewsItem relateNewsItem) {
        if (2 == relateNewsItem.getType()) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DeviceUtils2.isRapidClick() && RelatedAdapter.this.context != null) {
                        Item item = new Item();
                        Bundle bundle = new Bundle();
                        // The topic item is built from the parent article's special id, algorithm
                        // fields and channel; the relate row supplies only the title.
                        item.setSpecialID(RelatedAdapter.this.parentItem.getSpecialID());
                        item.setId(RelatedAdapter.this.parentItem.getSpecialID());
                        item.setArticletype("100");
                        item.setTitle(relateNewsItem.getRelate_title());
                        item.alg_version = RelatedAdapter.this.parentItem.alg_version;
                        item.seq_no = RelatedAdapter.this.parentItem.seq_no;
                        item.setChlid(RelatedAdapter.this.parentItem.getChlid());
                        bundle.putParcelable("com.tencent.reading.detail", item);
                        bundle.putString("com.tencent_news_detail_chlid", RelatedAdapter.this.channelId);
                        bundle.putBoolean("is_related_news", true);
                        // The article type was just set to "100", so this route always adds
                        // FLAG_ACTIVITY_CLEAR_TOP.
                        Router.route(RelatedAdapter.this.context, ItemConverter.fromOldItem(item)).withExtras(bundle).withFlags(TextUtils.equals("100", item.getArticletype()) ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0).start();
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            };
        }
        if (3 == relateNewsItem.getType()) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DeviceUtils2.isRapidClick()) {
                        Properties properties = new PropertiesSafeWrapper();
                        properties.setProperty("jumpWording", relateNewsItem.getRelate_title());
                        properties.setProperty("jumpWordingType", relateNewsItem.getSeqno());
                        BossReporter.trackEventWithProperties(RelatedAdapter.this.context, "boss_detailView_readMoreRelatedFromPush", properties);
                        RelatedAdapter relatedAdapter = RelatedAdapter.this;
                        // The tab is opened before the detail page is asked to quit.
                        relatedAdapter.openChannelTab(relatedAdapter.context, "daily_timeline");
                        if (RelatedAdapter.this.detailPresenter != null) {
                            RelatedAdapter.this.detailPresenter.quitActivity();
                        }
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            };
        }
        if (4 == relateNewsItem.getType()) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DeviceUtils2.isRapidClick()) {
                        if (RelatedAdapter.this.detailPresenter != null) {
                            RelatedAdapter.this.detailPresenter.onChannelGuideBarClick();
                        }
                        BossReporter.trackEvent(RelatedAdapter.this.context, "boss_detail_channelentrance_click");
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            };
        }
        return null;
    }

    /**
     * Attaches element id "card" to the item view, along with the item's report parameters plus
     * the parent rowkey and id. These are empty strings when there is no parent.
     */
    private void reportExposure(RelatedViewHolder relatedViewHolder, Item item) {
        Map<String, Object> buildParams = ItemReportHelper.buildParams(item);
        Item item2 = this.parentItem;
        buildParams.put("parent_rowkey", item2 != null ? item2.getRowkey() : "");
        Item item3 = this.parentItem;
        buildParams.put("parent_cmsid", item3 != null ? item3.getId() : "");
        VideoReporter.setElementId(relatedViewHolder.binder.getItemView(), "card");
        VideoReporter.setElementParams(relatedViewHolder.binder.getItemView(), buildParams);
    }

    /**
     * Each view type that resolveItemType produces maps to one binder class. Any other type gives
     * null, which onCreateContentViewHolder handles.
     */
    public ItemHolderContract createBinder(int i) {
        ItemHolderContract commonNewsHolder;
        if (i == 0) {
            commonNewsHolder = new CommonNewsHolder(this.context, i);
        } else {
            if (i != 1) {
                if (i != 7) {
                    if (i != 13) {
                        if (i != 159) {
                            if (i != 160) {
                                switch (i) {
                                    case 153:
                                        commonNewsHolder = new CascadeAdContentView(this.context, i, this.channelId, this.parentItem, getSearchStatsParams());
                                        break;
                                    case 154:
                                        commonNewsHolder = new RelateNewsHolder(this.context, i);
                                        break;
                                    case 155:
                                        commonNewsHolder = new SearchHotWordHolder(this.context, i);
                                        break;
                                    default:
                                        commonNewsHolder = null;
                                        break;
                                }
                            } else {
                                commonNewsHolder = new RelateFootHolder(this.context, i);
                            }
                        } else {
                            commonNewsHolder = new RelateHeadHolder(this.context, this.detailPresenter, i);
                        }
                    } else {
                        commonNewsHolder = new ThreeImageHolder(this.context, i);
                    }
                } else {
                    commonNewsHolder = new ImageTipsItemView(this.context, i);
                }
            } else {
                commonNewsHolder = new SingleImageHolder(this.context, i);
            }
        }
        // The binder builds its view with no parent and receives the list view before it is
        // returned.
        if (commonNewsHolder != null) {
            commonNewsHolder.attachView(null);
            commonNewsHolder.setRecyclerView(this.scrollListView);
        }
        return commonNewsHolder;
    }

    /**
     * Returns null when no presenter is attached; CascadeAdContentView is created with whatever
     * this returns.
     */
    public SearchStatsParams getSearchStatsParams() {
        DetailViewCallback detailViewCallback = this.detailPresenter;
        if (detailViewCallback != null) {
            return detailViewCallback.getSearchStatsParams();
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        ItemHolderContract createBinder = createBinder(i);
        // For an unknown type, debuggable builds throw. Other builds get a blank View with a null
        // binder, and onBindContentViewHolder skips that holder.
        if (createBinder == null) {
            if (!DeviceUtils2.isDebuggable()) {
                return new RelatedViewHolder(new View(this.context), null);
            }
            throw new RuntimeException("RelatedAdapter binder should not be null itemType = " + i);
        }
        View itemView = createBinder.getItemView();
        if (itemView != null) {
            itemView.setTag(createBinder);
        }
        RelatedViewHolder relatedViewHolder = new RelatedViewHolder(itemView, createBinder);
        relatedViewHolder.endPosition = i;
        return relatedViewHolder;
    }

    /**
     * Offset changes are ignored.
     */
    @Override
    public void onOffsetChanged(int i, int i2) {
    }

    public void openChannelTab(Context context, String chlid) {
        if (context == null || StringUtils2.isEmpty(chlid)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("qnreading://tab_reading?mode=0&chlid=" + chlid);
        intent.setData(uri);
        intent.putExtra("splash_activity_intent_from_article_block", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        KBIntentAgent.setComponentClass(intent, "SplashActivity");
        context.startActivity(intent);
    }

    protected void setItemDescription(View view, Item item) {
        setViewDescription(view, item.getContentDescription());
    }

    /**
     * An empty description leaves the view's current content description untouched.
     */
    protected void setViewDescription(View view, String description) {
        if (view == null || StringUtils2.isEmpty(description)) {
            return;
        }
        view.setContentDescription(description);
    }

    /**
     * The position comes from onBindContentViewHolder. Position 1 sets the RSS head flag on the item
     * itself to "0", and position 2 sets the RSS second flag to "0".
     */
    protected void applyRssFlag(Item item, int position) {
        if (item == null) {
            return;
        }
        if (position == 1) {
            item.setRssHead("0");
        }
        if (position == 2) {
            item.setRssSecond("0");
        }
    }

    /**
     * Nothing is rebound here. Listeners read parentItem and channelId at click time, so they see
     * the latest values.
     */
    @Override
    public void updateItem(Item item, String channelId) {
        this.parentItem = item;
        this.channelId = channelId;
    }

    @Override
    public void setDetailCallback(DetailViewCallback detailViewCallback) {
        this.detailPresenter = detailViewCallback;
    }

    @Override
    public void setListView(CascadeScrollListView cascadeScrollListView) {
        this.scrollListView = cascadeScrollListView;
    }

    /**
     * An ad returns 153 before any picture check. picShowType "2" with three thumbnails returns
     * 13, but with only two it falls through. Since that type is not "4", it then returns 1 if its
     * first thumbnail is non-empty, else 0. A null item returns 0.
     */
    protected static int getItemType(int i, Item item) {
        if (item == null) {
            return 0;
        }
        if (RadAdHelper.isRadAd(item)) {
            return 153;
        }
        if ("0".equalsIgnoreCase(item.getPicShowType())) {
            return 1;
        }
        if ("1".equals(item.getPicShowType())) {
            return 0;
        }
        if (("2".equals(item.getPicShowType()) || "19".equals(item.getPicShowType())) && item.getThumbnails_qqnews().length >= 3) {
            return 13;
        }
        if ("3".equals(item.getPicShowType())) {
            return 7;
        }
        return (!"4".equals(item.getPicShowType()) && !hasThumbnails(item)) ? 0 : 1;
    }

    /**
     * True only when a first thumbnail exists and is non-empty.
     */
    private static boolean hasThumbnails(Item item) {
        return (item.getThumbnails_qqnews() == null || item.getThumbnails_qqnews().length <= 0 || StringUtils2.isEmpty(item.getThumbnails_qqnews()[0])) ? false : true;
    }

    /**
     * Positions with no item, and holders without a binder (the blank views made for unknown
     * types), are skipped.
     */
    @Override
    public void onBindContentViewHolder(RelatedViewHolder relatedViewHolder, int i) {
        Item itemAt = getItemAt(i);
        if (itemAt == null) {
            return;
        }
        ItemHolderContract itemHolderContract = relatedViewHolder.binder;
        if (itemHolderContract == null) {
            return;
        }
        // The RSS flags are set on the item before binding, so the binder sees them.
        applyRssFlag(itemAt, i);
        DetailViewCallback detailViewCallback = this.detailPresenter;
        SimpleNewsDetail newsDetail = detailViewCallback != null ? detailViewCallback.getNewsDetail() : null;
        reportExposure(relatedViewHolder, itemAt);
        // The binder receives the parent detail (null without a presenter), the total data count,
        // a listener chosen from the resolved type and the full item list.
        itemHolderContract.bind(itemAt, newsDetail, i, getDataCount(), createClickListener(itemAt, i, resolveItemType(itemAt), relatedViewHolder.binder.getItemView()), this.items);
        setItemDescription(relatedViewHolder.binder.getItemView(), itemAt);
    }

    @Override
    public void setDataList(List<? extends Item> list) {
        super.setDataList(list);
    }

    /**
     * Resolves the type from the item at that position in items.
     */
    public int getItemTypeAt(int i) {
        return resolveItemType(this.items.get(i));
    }

    /**
     * Reports only video articles (type "4") that have a known parent; the video id is read
     * through the item's video channel.
     */
    public void reportVideoClick(Item item, int i) {
        if (this.parentItem == null || item == null || !"4".equals(item.getArticletype())) {
            return;
        }
        Properties properties = new PropertiesSafeWrapper();
        Item item4 = this.parentItem;
        if (item4 != null) {
            properties.setProperty("fromNewsID", item4.getId());
            properties.setProperty("seq_no", this.parentItem.getSeq_no());
            properties.setProperty("alg_version", this.parentItem.getAlg_version());
        }
        properties.setProperty("toNewsID", item.getId());
        properties.setProperty("channel", item.getChlid());
        properties.setProperty("vid", item.getVideo_channel().getVideo().getVid());
        Context context = this.context;
        if (context != null && (context instanceof ProxyActivity)) {
            ProxyActivity proxyActivity = (ProxyActivity) context;
            if (proxyActivity.getRealContext() instanceof AbsDetailActivity) {
                properties.put("openFrom", ((AbsDetailActivity) proxyActivity.getRealContext()).getScene());
            }
        }
        String videoCommon = item.getVideoCommon();
        if (!StringUtils2.isEmpty(videoCommon)) {
            properties.put("alginfo", videoCommon);
        }
        properties.put("position", Integer.valueOf(i));
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_detailRelate_video_common_click", properties);
    }
}
