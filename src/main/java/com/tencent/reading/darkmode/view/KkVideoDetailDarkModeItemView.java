/*
 * Renders one card in a dark-mode list of videos and drives its controls: the player holder,
 * title, classic like/comment/share bar or the alternative VideoFunctionBar, channel tag,
 * subscribe button, and one optional promo strip under the player. The adapter calls setData on
 * each bind, which stores the item, entity and position and then refreshes every section in a
 * fixed order. Clicks do nothing until setAdapter has run, because checkBeforeClick returns false
 * while adapter is null. Most taps first go through checkBeforeClick, which uses
 * DarkModeAlphaHelper's overlay and alpha state to decide whether a tap only wakes the card or
 * performs its action. Player callbacks (onVideoStart, onProgressUpdate, onVideoStop,
 * onPlayResumed) reveal share buttons, show a next-video tip and trigger loading more videos.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.account.helper.AccountHelper;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.bixin.video.components.VideoShareComponent;
import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.boss.good.BossReportUtils;
import com.tencent.reading.boss.good.event.builder.ClickEventBuilder;
import com.tencent.reading.boss.good.params.element.BossElements;
import com.tencent.reading.boss.good.params.element.ElementParams;
import com.tencent.reading.common.rx.BaseSubscriber;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.darkmode.adapter.DarkModeAdapter;
import com.tencent.reading.darkmode.adapter.DarkModeContainer;
import com.tencent.reading.darkmode.report.DarkModeReport;
import com.tencent.reading.darkmode.utils.DarkModeViewUtils;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.kkvideo.detail.KkVideoDetailBaseActivity;
import com.tencent.reading.kkvideo.helper.MediaHeartReporter;
import com.tencent.reading.kkvideo.helper.VideoItemReporter;
import com.tencent.reading.kkvideo.helper.VideoNavigationHelper;
import com.tencent.reading.kkvideo.model.Alginfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.kkvideo.report.KkVideoPageInfo;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.kkvideo.view.VideoPullRefreshListView;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.mediacenter.launcher.MediaCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.CommodityReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelUtils;
import com.tencent.reading.rss.event.RefreshCommentEvent;
import com.tencent.reading.search.tips.SubscribeTips;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.share.utils.ShareResUtils;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.shareprefrence.FollowPrefs;
import com.tencent.reading.subscription.SubscribeBossHelper;
import com.tencent.reading.subscription.data.SubscribeResponse;
import com.tencent.reading.subscription.data.SubscribeResult;
import com.tencent.reading.subscription.data.SubscriptionManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.PlaySettings;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.AbsNetWorkTipsView;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeConfig;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeReporter;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.utils.OnViewClickListener;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.immersive.TitleBarHelper;
import com.tencent.reading.utils.toast.TipsToaster;
import com.tencent.reading.webview.CustomWebBrowserForItemActivity;
import com.tencent.reading.webview.WebBrowserActivity;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implements View.OnClickListener for its own bar, title and share buttons, and IDarkModeItem for
 * the overlay, subscribe and playback calls made by the dark-mode adapter and container.
 * playContainer, videoHolderView, holderCallback, currentItem, videosEntity, algInfo, position,
 * adapter, listView and darkModeContainer are inherited from VideoChannelBaseItemView.
 */
public class KkVideoDetailDarkModeItemView extends VideoChannelBaseItemView implements View.OnClickListener, IDarkModeItem {
    /**
     * Root whose alpha, together with operationCover's, marks the dim state: the subscribe and tag
     * handlers act only when both alphas are exactly 0, and checkBeforeClick rejects a tap while
     * operationCover's alpha is not 0.
     */
    protected View alphaItemParent;
    protected LongVideoLinkedDarkView longVideoView;
    protected Context mContext;
    /**
     * Read once in initView; added to the first card's spacer height in immersive BaseActivity
     * hosts and to getTopSize in immersive full-screen hosts.
     */
    protected int statusBarHeight = 0;
    protected View spaceView;
    public TextView titleView;
    protected LottieAnimationView likeImage;
    protected KkDarkModeTLTagView tagView;
    protected View dividerLine;
    protected View bottomBar;
    protected LinearLayout leftView;
    protected TextView likeNumView;
    protected LinearLayout middleView;
    protected IconFont commentImage;
    protected TextView commentNumView;
    protected LinearLayout rightView;
    protected IconFont moreIcon;
    protected LinearLayout wxShareLayout;
    protected ImageView wxCircleShare;
    protected IconFont wxFriendShare;
    protected IconFont qqFriendShare;
    protected IconFont qzoneShare;
    protected View exQqShareLayout;
    protected View exWxShareLayout;
    protected ImageView moreExView;
    protected View dividerView;
    protected View coverBorder;
    protected View operationCover;
    protected RelativeLayout albumTitleZone;
    public TextLayoutView titleStopView;
    protected TextView albumTitleView;
    protected TextView albumSubTitleView;
    protected View omLayout;
    protected SubscribeImageAndBgView subscribeView;
    protected KkDarkModeDetailParent detailParent;
    protected boolean fullScreenFlag = false;
    protected VideoFunctionBar functionBar;
    /**
     * When set, the album header on a multi-item list shows the current item's abstract as its
     * subtitle instead of the count of other videos.
     */
    protected boolean fromYoung;
    protected boolean nextTipShown;
    protected LinearLayout adLayout;
    protected AdvertiseLinkDarkView commodityAdView;
    protected ExternalAdLinkDarkView externalAdView;
    protected AppDownloadViewDark kuaishouAppView;
    protected VideoAdGameViewDark gameAdView;
    protected Item contextItem;

    public void onCountChanged(int count) {
    }

    @Override
    public void onVideoReset() {
    }

    public boolean isExpanded() {
        return false;
    }

    /**
     * Debug label filled from the entity's debug string; updateDebugTag shows it only in
     * debuggable builds with the debug-info pref on.
     */
    private TextView rssTagView;
    /**
     * Created lazily on the first direct share and reused afterwards; shareToPlatform calls
     * update() before each share so it always points at the item bound at that moment.
     */
    private VideoShareComponent shareComponent;
    /**
     * Kept so setupSubscribe, which runs on every bind, registers the comment-refresh listener
     * only once while the earlier subscription is still live.
     */
    private Subscription refreshCommentSubscription;
    /**
     * Owns the overlay and dim state on alphaItemParent and operationCover; hideOverlay,
     * showOverlay, isOverlayShown, updateAlpha and hideAlphaOverlay all delegate to it.
     */
    protected DarkModeAlphaHelper alphaHelper;
    /**
     * Bound in setData with the current item and alg info, given the adapter's active controller
     * in setAdapter, cancelled in hideOverlay and reset in setOverlayVisible.
     */
    protected DarkModeItemHelper itemHelper;

    /**
     * XML constructor; passes a null item, so createHolderView builds the player holder without an
     * item.
     */
    public KkVideoDetailDarkModeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    /**
     * Builds the player holder with this item already passed to it.
     */
    public KkVideoDetailDarkModeItemView(Context context, Item item) {
        super(context, item);
        initView(context, item);
    }

    public KkVideoDetailDarkModeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    /**
     * Inflates the card layout into this view, looks up every child, and puts the player holder
     * into playContainer. The fields set here are used unchecked by setData and the click
     * handlers, and bindClickListeners and both helpers read them, so they are created only at the
     * end.
     */
    protected void initView(Context context, Item item) {
        this.mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.video_detail_dark_mode_view_item_layout, this);
        this.alphaItemParent = rootView.findViewById(R.id.kk_alpha_item_parent);
        this.statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
        this.spaceView = rootView.findViewById(R.id.space_view);
        this.titleView = (TextView) rootView.findViewById(R.id.tv_title);
        this.titleStopView = (TextLayoutView) rootView.findViewById(R.id.tv_title_stop);
        this.tagView = (KkDarkModeTLTagView) rootView.findViewById(R.id.om_view);
        this.tagView.setPadding(0, 0, 0, 0);
        this.omLayout = rootView.findViewById(R.id.om_layout);
        this.dividerLine = rootView.findViewById(R.id.divider_line);
        // Any earlier children of the container are removed, so the holder added below is its only
        // child.
        this.playContainer = (RelativeLayout) rootView.findViewById(R.id.base_content);
        this.playContainer.removeAllViews();
        // A holder already present is reused rather than replaced; otherwise the overridable
        // createHolderView builds one.
        if (this.videoHolderView == null) {
            this.videoHolderView = createHolderView(item);
        }
        this.playContainer.addView(this.videoHolderView);
        this.rssTagView = (TextView) rootView.findViewById(R.id.rss_tag);
        this.bottomBar = rootView.findViewById(R.id.bottom_bar);
        this.leftView = (LinearLayout) rootView.findViewById(R.id.left_view);
        this.likeImage = (LottieAnimationView) rootView.findViewById(R.id.like_image);
        this.likeNumView = (TextView) rootView.findViewById(R.id.like_num);
        this.middleView = (LinearLayout) rootView.findViewById(R.id.middle_view);
        this.middleView.setTag(false);
        this.commentImage = (IconFont) rootView.findViewById(R.id.comment_image);
        this.commentNumView = (TextView) rootView.findViewById(R.id.comment_num);
        this.rightView = (LinearLayout) rootView.findViewById(R.id.right_view);
        this.moreIcon = (IconFont) rootView.findViewById(R.id.more_icon);
        this.wxShareLayout = (LinearLayout) rootView.findViewById(R.id.wx_share_layout);
        this.wxCircleShare = (ImageView) rootView.findViewById(R.id.wx_circle_share);
        this.wxFriendShare = (IconFont) rootView.findViewById(R.id.wx_friend_share);
        // These lookups go through this view instead of rootView; since the layout was inflated
        // with this as root and attached, inflate returned this, so both find the same children.
        this.qqFriendShare = (IconFont) findViewById(R.id.qq_friend_share);
        this.qzoneShare = (IconFont) findViewById(R.id.qzone_share);
        this.exQqShareLayout = findViewById(R.id.ex_qq_share_layout);
        this.exWxShareLayout = findViewById(R.id.ex_wx_share_layout);
        this.moreExView = (ImageView) rootView.findViewById(R.id.more_ex);
        this.dividerView = rootView.findViewById(R.id.divider);
        this.coverBorder = findViewById(R.id.cover_border);
        this.operationCover = findViewById(R.id.operation_cover);
        this.albumTitleZone = (RelativeLayout) findViewById(R.id.album_title_zone);
        this.albumTitleView = (TextView) rootView.findViewById(R.id.album_title);
        this.albumSubTitleView = (TextView) rootView.findViewById(R.id.album_sub_title);
        this.subscribeView = (SubscribeImageAndBgView) rootView.findViewById(R.id.sub_siv);
        this.adLayout = (LinearLayout) rootView.findViewById(R.id.video_detail_ad_layout);
        this.functionBar = (VideoFunctionBar) rootView.findViewById(R.id.video_functionbar);
        this.functionBar.setShowTag(false);
        this.functionBar.setDarkMode(true);
        // The share-expose type picks which extra share group shows: 16 shows exQqShareLayout and
        // hides exWxShareLayout, 17 does the reverse, and any other value hides moreExView and
        // leaves both groups as the layout declares them.
        if (ShareExposeConfig.getInstance().getExposeType() == 16) {
            this.exQqShareLayout.setVisibility(0);
            this.exWxShareLayout.setVisibility(8);
        } else if (ShareExposeConfig.getInstance().getExposeType() == 17) {
            this.exQqShareLayout.setVisibility(8);
            this.exWxShareLayout.setVisibility(0);
        } else {
            this.moreExView.setVisibility(8);
        }
        // Listeners are wired before the helpers exist; no tap can be handled until initView
        // returns, and checkBeforeClick needs alphaHelper through isOverlayShown.
        bindClickListeners();
        this.alphaHelper = new DarkModeAlphaHelper(this.alphaItemParent, this.operationCover);
        this.itemHelper = new DarkModeItemHelper(this, this);
    }

    /**
     * Factory for the player holder, called from initView only when no holder exists yet;
     * subclasses can override it to supply a different holder.
     */
    protected ListVideoHolderViewDrakMode createHolderView(Item item) {
        return new ListVideoHolderViewDrakMode(this.mContext, this, this.holderCallback, item);
    }

    /**
     * Rebuilds the promo strip under the player from the entity. At most one promo is added,
     * chosen in this order: commodity link, long-video link, the showKuaishouAd card, game card,
     * then external link ad. With no candidate, or with no entity, the strip collapses to 0.1 dp
     * instead of being hidden. Example: an entity with both gameInfo and a non-empty
     * linkAdInfo.url shows only the game card. A commodity entry with a URL takes the slot even
     * when showCommodityAd then adds nothing because of remote config, leaving the strip empty at
     * wrap-content height.
     */
    protected void updateAdLayout() {
        if (this.adLayout != null) {
            this.adLayout.removeAllViews();
        }
        if (this.adLayout != null && this.videosEntity != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.adLayout.getLayoutParams();
            // -2 is WRAP_CONTENT; it restores full height after an earlier bind of this view
            // shrank the strip to 0.1 dp.
            layoutParams.height = -2;
            this.adLayout.setLayoutParams(layoutParams);
            RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // Stays null without a current item; it is read only by isKuaishouAvailable and passed
            // to showKuaishouAd.
            VideoInfo video = this.currentItem != null ? this.currentItem.getVideo_channel().getVideo() : null;
            if (this.videosEntity.commodityInfo != null && !TextUtils.isEmpty(this.videosEntity.commodityInfo.url)) {
                this.adLayout.removeAllViews();
                showCommodityAd(config);
            } else if (this.videosEntity.longVideo != null && !TextUtils.isEmpty(this.videosEntity.longVideo.url)) {
                this.adLayout.removeAllViews();
                showLongVideoAd();
            } else if (isKuaishouAvailable(config, video)) {
                this.adLayout.removeAllViews();
                showKuaishouAd(video);
            } else if (this.videosEntity.gameInfo != null) {
                this.adLayout.removeAllViews();
                showGameAd();
            } else if (this.videosEntity.linkAdInfo == null || TextUtils.isEmpty(this.videosEntity.linkAdInfo.url)) {
                RelativeLayout.LayoutParams layoutParamsAd = (RelativeLayout.LayoutParams) this.adLayout.getLayoutParams();
                // dp2px converts 0.1 dp to pixels for the screen density, keeping the strip
                // nominally laid out rather than GONE.
                layoutParamsAd.height = DisplayUtils.dp2px(0.1f);
                this.adLayout.setLayoutParams(layoutParamsAd);
            } else {
                this.adLayout.removeAllViews();
                showExternalAd();
            }
        } else if (this.adLayout != null && this.videosEntity == null) {
            RelativeLayout.LayoutParams layoutParamsAd2 = (RelativeLayout.LayoutParams) this.adLayout.getLayoutParams();
            layoutParamsAd2.height = DisplayUtils.dp2px(0.1f);
            this.adLayout.setLayoutParams(layoutParamsAd2);
        }
    }

    /**
     * Opens the game's H5 page in CustomWebBrowserForItemActivity by wrapping its URL in a new
     * Item passed as a Parcelable extra, with sharing turned off. A null gameInfo does nothing.
     */
    protected void openGameDetail(GameInfo gameInfo) {
        if (gameInfo != null) {
            Intent intent = new Intent(getContext(), CustomWebBrowserForItemActivity.class);
            Item item = new Item();
            item.setUrl(gameInfo.h5GameInfoUrl);
            intent.putExtra("com.tencent.reading.newsdetail", " ");
            intent.putExtra("is_share_support", false);
            intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
            getContext().startActivity(intent);
        }
    }

    /**
     * Reuses one lazily created game card across binds. Before setData it stamps
     * gameInfo.localInfo with ExtraInfo(4), and passes the current item's channel id, or ""
     * without an item, as the third argument. The click listener rereads videosEntity at tap time,
     * so after a rebind a tap acts on the newly bound entity's game.
     */
    protected void showGameAd() {
        if (this.gameAdView == null) {
            this.gameAdView = new VideoAdGameViewDark(this.mContext);
        }
        if (this.videosEntity != null) {
            this.adLayout.setVisibility(0);
            this.adLayout.addView(this.gameAdView);
            if (this.videosEntity.gameInfo != null) {
                this.videosEntity.gameInfo.localInfo = new ExtraInfo(4);
            }
            this.gameAdView.setData(this.videosEntity.gameInfo, true, this.currentItem != null ? this.currentItem.getChlid() : "");
            this.gameAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KkVideoDetailDarkModeItemView.this.videosEntity != null && KkVideoDetailDarkModeItemView.this.videosEntity.gameInfo != null) {
                        KkVideoDetailDarkModeItemView.this.openGameDetail(KkVideoDetailDarkModeItemView.this.videosEntity.gameInfo);
                        // The report takes alternating keys and values in one flat array: APP_id,
                        // author_id set to the channel id, and spread_id.
                        String str = "boss_video_APP_card_btn_click";
                        String[] strArr = new String[6];
                        strArr[0] = "APP_id";
                        strArr[1] = KkVideoDetailDarkModeItemView.this.videosEntity.gameInfo.appid;
                        strArr[2] = "author_id";
                        strArr[3] = KkVideoDetailDarkModeItemView.this.currentItem != null ? KkVideoDetailDarkModeItemView.this.currentItem.getChlid() : "";
                        strArr[4] = "spread_id";
                        strArr[5] = KkVideoDetailDarkModeItemView.this.videosEntity.gameInfo.spread_id;
                        KkReporter.reportBossEvent(KkVideoDetailDarkModeItemView.this.mContext, str, strArr);
                    }
                }
            });
        }
    }

    /**
     * Adds the commodity link only when remote config exists, its open-commodity value is 1, and
     * the goods id is not in the config's blacklist, where a null blacklist allows every id.
     * Otherwise nothing is added. Requires videosEntity.commodityInfo to be non-null, which
     * updateAdLayout checks before calling.
     */
    protected void showCommodityAd(RemoteConfigV2 config) {
        if (config != null && config.getOpenCommodity() == 1 && (config.getCommodityBlackList() == null || !config.getCommodityBlackList().contains(this.videosEntity.commodityInfo.goods_id))) {
            if (this.commodityAdView == null) {
                this.commodityAdView = new AdvertiseLinkDarkView(this.mContext);
            }
            this.commodityAdView.setId(R.id.video_detail_gouwu_ad);
            this.adLayout.addView(this.commodityAdView);
            this.commodityAdView.setText(this.videosEntity.commodityInfo.name);
            this.commodityAdView.setVisibility(0);
            this.commodityAdView.setIcon(this.videosEntity.commodityInfo.icon);
            this.commodityAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap handler reads the entity at tap time and opens commodityInfo.url in
                    // WebBrowserActivity with gestures disabled; if that URL has become empty, the
                    // tap opens nothing and reports nothing.
                    if (KkVideoDetailDarkModeItemView.this.videosEntity != null && KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo != null) {
                        Intent intent = new Intent();
                        intent.setClass(KkVideoDetailDarkModeItemView.this.mContext, WebBrowserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                        bundle.putString("com.tencent_news_detail_chlid", KkVideoDetailDarkModeItemView.this.videosEntity.getChlid());
                        if (KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo != null && !TextUtils.isEmpty(KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.url)) {
                            bundle.putString("com.tencent.reading.url", KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.url);
                            bundle.putString("com.tencent.reading.newsdetail", "天天快报");
                            bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                            intent.putExtras(bundle);
                            KkVideoDetailDarkModeItemView.this.mContext.startActivity(intent);
                            // popuSource "om" chooses the newjd event, ending with spread_id; any
                            // other source, including null, chooses the jd event, ending with
                            // source set to commodity_type. Both start with business_id,
                            // author_id, video_id and idStr.
                            if (TextUtils.equals(KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.popuSource, "om")) {
                                String str = "boss_video_newjd_btn_click";
                                String[] strArr = new String[10];
                                strArr[0] = "business_id";
                                strArr[1] = KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.goods_id;
                                strArr[2] = "author_id";
                                strArr[3] = KkVideoDetailDarkModeItemView.this.currentItem != null ? KkVideoDetailDarkModeItemView.this.currentItem.getChlid() : "";
                                strArr[4] = "video_id";
                                strArr[5] = KkVideoDetailDarkModeItemView.this.videosEntity != null ? KkVideoDetailDarkModeItemView.this.videosEntity.getId() : "";
                                strArr[6] = "idStr";
                                strArr[7] = KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.url;
                                strArr[8] = "spread_id";
                                strArr[9] = KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.spread_id;
                                KkReporter.reportBossEvent(KkVideoDetailDarkModeItemView.this.mContext, str, strArr);
                            } else {
                                String str2 = "boss_video_jd_btn_click";
                                String[] strArr2 = new String[10];
                                strArr2[0] = "business_id";
                                strArr2[1] = KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.goods_id;
                                strArr2[2] = "author_id";
                                strArr2[3] = KkVideoDetailDarkModeItemView.this.currentItem != null ? KkVideoDetailDarkModeItemView.this.currentItem.getChlid() : "";
                                strArr2[4] = "video_id";
                                strArr2[5] = KkVideoDetailDarkModeItemView.this.videosEntity != null ? KkVideoDetailDarkModeItemView.this.videosEntity.getId() : "";
                                strArr2[6] = "idStr";
                                strArr2[7] = KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.url;
                                strArr2[8] = "source";
                                strArr2[9] = KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.commodity_type;
                                KkReporter.reportBossEvent(KkVideoDetailDarkModeItemView.this.mContext, str2, strArr2);
                            }
                            // CommodityReporter.reportClick runs after either boss event, so each
                            // tap that opens the page produces two reports.
                            CommodityReporter.reportClick(KkVideoDetailDarkModeItemView.this.mContext, KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.goods_id, KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.url, KkVideoDetailDarkModeItemView.this.videosEntity.commodityInfo.commodity_type, "commodity_video_click_event");
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds the long-video link at MATCH_PARENT width and WRAP_CONTENT height (-1, -2), showing
     * longVideo.subtitle and its icon. A tap opens longVideo.url in WebBrowserActivity with the
     * same bundle keys as the other promos and reports boss_video_txsp_btn_click through
     * reportBoss with an empty business id.
     */
    protected void showLongVideoAd() {
        if (this.longVideoView == null) {
            this.longVideoView = new LongVideoLinkedDarkView(this.mContext);
        }
        this.longVideoView.setId(R.id.video_detail_long_video);
        this.adLayout.addView(this.longVideoView, -1, -2);
        this.longVideoView.setVisibility(0);
        this.longVideoView.setText(this.videosEntity.longVideo.subtitle);
        this.longVideoView.setIcon(this.videosEntity.longVideo.icon);
        this.longVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (KkVideoDetailDarkModeItemView.this.videosEntity != null && KkVideoDetailDarkModeItemView.this.videosEntity.longVideo != null) {
                    Intent intent = new Intent();
                    intent.setClass(KkVideoDetailDarkModeItemView.this.mContext, WebBrowserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putString("com.tencent_news_detail_chlid", KkVideoDetailDarkModeItemView.this.videosEntity.getChlid());
                    bundle.putString("com.tencent.reading.url", KkVideoDetailDarkModeItemView.this.videosEntity.longVideo.url);
                    bundle.putString("com.tencent.reading.newsdetail", "天天快报");
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    intent.putExtras(bundle);
                    KkVideoDetailDarkModeItemView.this.mContext.startActivity(intent);
                    KkVideoDetailDarkModeItemView.this.reportBoss("boss_video_txsp_btn_click", "", KkVideoDetailDarkModeItemView.this.videosEntity.longVideo.url);
                }
            }
        });
    }

    /**
     * Adds the app download card with the video's card description. video is captured as a final
     * parameter, so a tap uses the VideoInfo from bind time while videosEntity is reread at tap
     * time. The button opens video.downloadUrl in WebBrowserActivity and sends two reports: one
     * through reportBoss and a plain boss_kuai_shou_download event.
     */
    protected void showKuaishouAd(final VideoInfo video) {
        if (this.kuaishouAppView == null) {
            this.kuaishouAppView = new AppDownloadViewDark(this.mContext);
        }
        this.adLayout.addView(this.kuaishouAppView, -1, -2);
        this.kuaishouAppView.setId(R.id.video_detail_kuaishou_view);
        this.kuaishouAppView.setVisibility(0);
        this.kuaishouAppView.setIntroduce(video.kuaishouCardDecs);
        this.kuaishouAppView.setButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (KkVideoDetailDarkModeItemView.this.videosEntity != null && video != null) {
                    Intent intent = new Intent();
                    intent.setClass(KkVideoDetailDarkModeItemView.this.mContext, WebBrowserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putString("com.tencent_news_detail_chlid", KkVideoDetailDarkModeItemView.this.videosEntity.getChlid());
                    bundle.putString("com.tencent.reading.url", video.downloadUrl);
                    bundle.putString("com.tencent.reading.newsdetail", "天天快报");
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    intent.putExtras(bundle);
                    KkVideoDetailDarkModeItemView.this.mContext.startActivity(intent);
                    KkVideoDetailDarkModeItemView.this.reportBoss("boss_video_ks_btn_click", "", video.downloadUrl);
                    BossReporter.reportEvent(KkVideoDetailDarkModeItemView.this.mContext, "boss_kuai_shou_download");
                }
            }
        });
    }

    /**
     * Adds the external link ad with linkAdInfo's title and icon. A tap opens linkAdInfo.url and
     * reports olink_id, author_id, spread_id and content as alternating key and value arguments.
     */
    protected void showExternalAd() {
        if (this.externalAdView == null) {
            this.externalAdView = new ExternalAdLinkDarkView(this.mContext);
        }
        this.externalAdView.setId(R.id.video_detail_external_ad);
        this.adLayout.addView(this.externalAdView);
        this.externalAdView.setText(this.videosEntity.linkAdInfo.title);
        this.externalAdView.setIcon(this.videosEntity.linkAdInfo.icon);
        this.externalAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (KkVideoDetailDarkModeItemView.this.videosEntity != null && KkVideoDetailDarkModeItemView.this.videosEntity.linkAdInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(KkVideoDetailDarkModeItemView.this.mContext, WebBrowserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putString("com.tencent_news_detail_chlid", KkVideoDetailDarkModeItemView.this.videosEntity.getChlid());
                    bundle.putString("com.tencent.reading.url", KkVideoDetailDarkModeItemView.this.videosEntity.linkAdInfo.url);
                    bundle.putString("com.tencent.reading.newsdetail", "天天快报");
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    intent.putExtras(bundle);
                    KkVideoDetailDarkModeItemView.this.mContext.startActivity(intent);
                    KkReporter.reportBossEvent(KkVideoDetailDarkModeItemView.this.mContext, "boss_trade_olink_word_btn_click", "olink_id", KkVideoDetailDarkModeItemView.this.videosEntity.linkAdInfo.id, "author_id", KkVideoDetailDarkModeItemView.this.currentItem != null ? KkVideoDetailDarkModeItemView.this.currentItem.getChlid() : "", "spread_id", KkVideoDetailDarkModeItemView.this.videosEntity.linkAdInfo.spread_id, "content", KkVideoDetailDarkModeItemView.this.videosEntity.linkAdInfo.title);
                }
            }
        });
    }

    /**
     * Sends all classic-bar, share and title taps, plus taps on the card itself, to onClick; the
     * function bar gets a hook so its own buttons also pass checkBeforeClick first.
     */
    protected void bindClickListeners() {
        this.titleView.setOnClickListener(this);
        this.leftView.setOnClickListener(this);
        this.middleView.setOnClickListener(this);
        this.rightView.setOnClickListener(this);
        this.wxFriendShare.setOnClickListener(this);
        this.wxCircleShare.setOnClickListener(this);
        this.moreExView.setOnClickListener(this);
        this.qqFriendShare.setOnClickListener(this);
        this.qzoneShare.setOnClickListener(this);
        setOnClickListener(this);
        this.functionBar.setCheckBeforeClickInterface(new VideoFunctionBar.CheckBeforeClickInterface() {
            @Override
            public boolean checkBeforeClick(View v) {
                return KkVideoDetailDarkModeItemView.this.checkBeforeClick(v);
            }
        });
    }

    /**
     * Fills titleView from getVideoTitle. When remote config turns on title cover, titleView is
     * hidden and titleStopView shows the item's prepared text layout, or is hidden if the item has
     * none; onVideoStart and onVideoStop then toggle titleStopView. Without the flag titleView
     * shows and titleStopView stays gone.
     */
    private void updateTitle() {
        this.titleView.setText(getVideoTitle(this.videosEntity, this.currentItem));
        if (isTitleCover()) {
            this.titleView.setVisibility(8);
            if (this.currentItem.getTextLayout() != null) {
                this.titleStopView.setLayout(this.currentItem.getTextLayout());
                this.titleStopView.setVisibility(0);
                return;
            }
            this.titleStopView.setVisibility(8);
            return;
        }
        this.titleView.setVisibility(0);
        this.titleStopView.setVisibility(8);
    }

    /**
     * Shows the entity's debug string only when the build is debuggable, the debug-info pref is on
     * and an entity is bound; an empty debug string or any failed condition hides the label.
     */
    private void updateDebugTag() {
        if (this.rssTagView != null) {
            if (DisplayUtils.isDebuggable() && DebugPrefs.isShowDebugInfo() && this.videosEntity != null) {
                if (TextUtils.isEmpty(this.videosEntity.getDebug())) {
                    this.rssTagView.setVisibility(8);
                } else {
                    this.rssTagView.setVisibility(0);
                    this.rssTagView.setText(this.videosEntity.getDebug());
                }
            } else {
                this.rssTagView.setVisibility(8);
            }
        }
    }

    /**
     * Reads the flag from the current remote config on every call, so a config change takes effect
     * on the next bind or play event; a null config counts as off.
     */
    private boolean isTitleCover() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        return config != null && config.getIsDarkModeTitleCover();
    }

    @Override
    public void setListView(ListView listView) {
        super.setListView(listView);
    }

    /**
     * Binds one item and refreshes the whole card. A null item throws RuntimeException, but only
     * after the holder has already been given this parent and the listener. Sections refresh in
     * this order: title, cover, bottom bar, cover border, album header, promo strip, debug tag,
     * subscribe button, then itemHelper. The position-0 card also sizes the top spacer and sends
     * the heart-center and promo show reports; every other position hides the spacer.
     */
    @Override
    public void setData(Item item, VideosEntity video, boolean auto, int position, ListVideoHolderView.VideoHolderViewListener listener, boolean shouldShowCoverContent) {
        if (this.videoHolderView != null) {
            this.videoHolderView.setParentView(this);
            this.videoHolderView.setClickListener(listener);
        }
        this.currentItem = item;
        if (this.currentItem == null) {
            throw new RuntimeException("KkVideoDetailDarkModeItemView item is null！");
        }
        this.videosEntity = video;
        this.nextTipShown = false;
        this.position = position;
        if (this.position == 0) {
            this.spaceView.setVisibility(0);
            RelativeLayout.LayoutParams spaceLayout = (RelativeLayout.LayoutParams) this.spaceView.getLayoutParams();
            // The first card's spacer is the title bar height, plus statusBarHeight when the
            // BaseActivity host is immersive; e.g. a 48-pixel bar with a 24-pixel status bar gives
            // 72.
            spaceLayout.height = getResources().getDimensionPixelSize(R.dimen.titlebar_layout_height);
            if (getContext() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getContext();
                if (activity.isImmersiveEnabled()) {
                    spaceLayout.height += this.statusBarHeight;
                }
            }
            this.spaceView.setLayoutParams(spaceLayout);
            reportHeartCenter(item);
            // Runs before updateAdLayout below and decides from the entity's fields alone which
            // show event to send.
            reportCardShow();
        } else {
            this.spaceView.setVisibility(8);
        }
        updateTitle();
        setCoverContent(listener, shouldShowCoverContent);
        updateBottomBar();
        setCoverVisible(true);
        updateAlbumTitle();
        updateAdLayout();
        updateDebugTag();
        if (this.subscribeView != null) {
            setupSubscribe();
            // The subscribe button needs AccountHelper to allow subscribing to the channel id,
            // plus a non-empty channel name, icon and id, with the id not "-1"; otherwise the
            // button is gone and the state lookup is skipped.
            boolean shouldShowSubscribe = AccountHelper.canSubscribe(this.currentItem.getChlid(), "", "") && !TextUtils.isEmpty(this.currentItem.getChlname()) && !TextUtils.isEmpty(this.currentItem.getChlicon()) && !TextUtils.isEmpty(this.currentItem.getChlid()) && !TextUtils.equals(this.currentItem.getChlid(), "-1");
            this.subscribeView.setVisibility(shouldShowSubscribe ? 0 : 8);
            if (shouldShowSubscribe) {
                // The initial state comes from SubscriptionManager, queried with a descriptor
                // built from the item's channel fields.
                setSubscribedState(SubscriptionManager.getInstance().isSubscribed(getRssCatListItem()));
            }
        }
        this.itemHelper.bind(this.currentItem, this.algInfo);
    }

    /**
     * Installs the subscribe click handler on every bind and subscribes to RefreshCommentEvent
     * only when no live subscription exists. The click handler always calls updateAlpha(true,
     * true) first; it toggles the subscription only when operationCover and alphaItemParent both
     * have alpha 0, and otherwise hides the overlay, resets the button and redraws it from
     * SubscriptionManager.
     */
    protected void setupSubscribe() {
        this.subscribeView.setSubscribeClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (KkVideoDetailDarkModeItemView.this.operationCover.getAlpha() == 0.0f && KkVideoDetailDarkModeItemView.this.alphaItemParent.getAlpha() == 0.0f) {
                    KkVideoDetailDarkModeItemView.this.updateAlpha(true, true);
                    DarkModeReport.reportSubscribeClick(KkVideoDetailDarkModeItemView.this.getContext());
                    KkVideoDetailDarkModeItemView.this.toggleSubscribe();
                    return;
                }
                KkVideoDetailDarkModeItemView.this.updateAlpha(true, true);
                KkVideoDetailDarkModeItemView.this.hideOverlay();
                KkVideoDetailDarkModeItemView.this.subscribeView.resetState();
                boolean subed = SubscriptionManager.getInstance().isSubscribed(KkVideoDetailDarkModeItemView.this.getRssCatListItem());
                KkVideoDetailDarkModeItemView.this.setSubscribedState(subed);
            }
        });
        // Returns while the earlier event subscription is live, so rebinding does not stack
        // listeners; the handler reads currentItem when an event arrives, so it compares against
        // the latest bound item.
        if (this.refreshCommentSubscription != null && !this.refreshCommentSubscription.isUnsubscribed()) {
            return;
        }
        // The event stream is chained with RxLifecycleAndroid.bindView(this) and
        // AndroidSchedulers.mainThread() before the Action1 handler is attached.
        this.refreshCommentSubscription = ActionReporter.getInstance().toObservable(RefreshCommentEvent.class).ʻ(RxLifecycleAndroid.bindView(this)).ʻ(AndroidSchedulers.mainThread()).ʻ_6(new Action1() {
            @Override
            public void call(Object obj) {
                onRefreshComment((RefreshCommentEvent) obj);
            }

            public void onRefreshComment(RefreshCommentEvent event) {
                if (event != null) {
                    // Only events whose refresh_comment_item_id equals the current item's id
                    // apply; a missing count extra gives 0, and the count is stored as a string so
                    // updateCommentNum parses it back.
                    String itemId = event.getIntent().getStringExtra("refresh_comment_item_id");
                    if (KkVideoDetailDarkModeItemView.this.currentItem.getId().equals(itemId)) {
                        int commentCount = event.getIntent().getIntExtra("refresh_comment_number", 0);
                        KkVideoDetailDarkModeItemView.this.currentItem.setNotecount("" + commentCount);
                        KkVideoDetailDarkModeItemView.this.updateCommentNum();
                        if (KkVideoDetailDarkModeItemView.this.functionBar != null) {
                            KkVideoDetailDarkModeItemView.this.functionBar.setCommentNum(KkVideoDetailDarkModeItemView.this.currentItem);
                        }
                    }
                }
            }
        });
    }

    /**
     * The album header appears only on the position-0 card of an adapter whose page type is 5.
     * With more than one item the subtitle is the item's abstract when fromYoung is set, else for
     * the horizon-list type a fixed title plus the topic title, else the formatted count of the
     * other videos, e.g. 7 items give 6. With exactly one item, only the horizon-list type
     * replaces the title and subtitle.
     */
    protected void updateAlbumTitle() {
        if (this.position != 0 || this.adapter == null || this.adapter.getPageType() != 5) {
            this.albumTitleZone.setVisibility(8);
            return;
        }
        this.albumTitleZone.setVisibility(0);
        this.albumTitleView.setText(getVideoTitle(this.videosEntity, this.currentItem));
        if (this.adapter.getCount() != 1) {
            if (this.fromYoung && this.currentItem != null) {
                this.albumSubTitleView.setText(this.currentItem.getBstract());
                return;
            } else if (TextUtils.equals(this.adapter.getListType(), "channel_video_album_horizon_list")) {
                this.albumTitleView.setText("视频集锦");
                this.albumSubTitleView.setText(this.currentItem != null ? this.currentItem.getZhuantiTitle() : "");
                return;
            } else {
                this.albumSubTitleView.setText(String.format(this.mContext.getString(R.string.kk_video_detail_dark_mode_album_sub_title), Integer.valueOf(this.adapter.getCount() - 1)));
                return;
            }
        }
        if (TextUtils.equals(this.adapter.getListType(), "channel_video_album_horizon_list")) {
            this.albumTitleView.setText("视频集锦");
            this.albumSubTitleView.setText(this.currentItem != null ? this.currentItem.getZhuantiTitle() : "");
        }
    }

    /**
     * Called only from the classic-bar path of updateBottomBar; the function-bar path draws its
     * own icons.
     */
    protected void updateIcons() {
        updateLikeState();
        updateCommentNum();
        updateMoreIcon();
    }

    /**
     * Shows the more icon with a darker pressed color when the item can be shared and operations
     * are allowed; otherwise shows the prohibit-share icon with the same color pressed and
     * unpressed, so it gives no press feedback.
     */
    protected void updateMoreIcon() {
        if (ItemUtils.canShare(this.currentItem) && !DarkModeViewUtils.isOperationDisabled(this.currentItem)) {
            String iconStr = Application.getInstance().getResources().getString(R.string.icon_more);
            this.moreIcon.setIconCode(iconStr, iconStr);
            this.moreIcon.setIconColor(Color.parseColor("#C0C4C9"));
            this.moreIcon.setIconColorPressed(Color.parseColor("#ACB0B4"));
            return;
        }
        String iconStr2 = Application.getInstance().getResources().getString(R.string.icon_prohibitshare);
        this.moreIcon.setIconCode(iconStr2, iconStr2);
        this.moreIcon.setIconColor(Color.parseColor("#C0C4C9"));
        this.moreIcon.setIconColorPressed(Color.parseColor("#C0C4C9"));
    }

    /**
     * When the function bar is visible it receives the request; otherwise the classic bar swaps
     * wxShareLayout and rightView so only one of them shows. isShareEnabled blocks showing in both
     * paths, and each reveal on the classic bar reports a share exposure. onProgressUpdate calls
     * this with true and onVideoHidden with false.
     */
    public void updateShareVisibility(boolean visible) {
        if (this.functionBar != null && this.functionBar.getVisibility() == 0) {
            if (isShareEnabled()) {
                this.functionBar.setShareVisible(visible);
            } else {
                this.functionBar.setShareVisible(false);
            }
        } else if (this.wxShareLayout != null) {
            if (isShareEnabled()) {
                this.wxShareLayout.setVisibility(visible ? 0 : 8);
                this.rightView.setVisibility(visible ? 8 : 0);
                if (visible) {
                    ShareExposeReporter.reportExpose(this.currentItem, false);
                }
            } else {
                this.wxShareLayout.setVisibility(8);
                this.rightView.setVisibility(0);
            }
        }
    }

    /**
     * Both must hold: the expose type is not 18, and remote config's show-share-in-video-channel
     * value is 1.
     */
    private boolean isShareEnabled() {
        return ShareExposeConfig.getInstance().getExposeType() != 18 && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowShareInVideoChannel() == 1;
    }

    /**
     * Parses the item's note count, treating null, non-numeric text or a missing item as 0. Zero
     * clears the text, and only a non-zero count makes the view visible; e.g. "1234" is shown
     * through StringUtils.formatCount(1234). The icon becomes the prohibit-comment glyph, with no
     * press feedback, when there is no item, the comment id is "-1", or operations are disabled.
     */
    protected void updateCommentNum() {
        long notecount = 0;
        if (this.currentItem != null) {
            try {
                if (this.currentItem.getNotecount() != null) {
                    // Integer.parseInt accepts only int range; longer numbers throw, fall into the
                    // catch and show as 0.
                    notecount = Integer.parseInt(this.currentItem.getNotecount());
                }
            } catch (Exception e) {
                notecount = 0;
            }
        }
        if (notecount == 0) {
            this.commentNumView.setText("");
        } else {
            this.commentNumView.setVisibility(0);
            this.commentNumView.setText(StringUtils.formatCount(notecount));
        }
        if (this.currentItem == null || TextUtils.equals(this.currentItem.getCommentid(), "-1") || DarkModeViewUtils.isOperationDisabled(this.currentItem)) {
            String iconStr = Application.getInstance().getResources().getString(R.string.icon_prohibitcomment);
            this.commentImage.setIconCode(iconStr, iconStr);
            this.commentImage.setIconColor(Color.parseColor("#C0C4C9"));
            this.commentImage.setIconColorPressed(Color.parseColor("#C0C4C9"));
            return;
        }
        String iconStr2 = Application.getInstance().getResources().getString(R.string.icon_comment);
        this.commentImage.setIconCode(iconStr2, iconStr2);
        this.commentImage.setIconColor(Color.parseColor("#C0C4C9"));
        this.commentImage.setIconColorPressed(Color.parseColor("#ACB0B4"));
    }

    /**
     * Needs both an item and non-empty algInfo; without alg info the like count is hidden and the
     * like icon is left as it was. With both, the like view's enabled state follows
     * ItemUtils.isLikeEnabled and updateLikeCount snaps the animation to the stored state without
     * changing the count.
     */
    protected void updateLikeState() {
        if (this.currentItem != null && !StringUtils.isEmpty((CharSequence) this.algInfo)) {
            ItemUtils.updateLikeView(this.likeImage, ItemUtils.isLikeEnabled(this.currentItem));
            updateLikeCount(this.likeNumView, this.likeImage, this.currentItem, this.algInfo, true, false);
            return;
        }
        this.likeNumView.setVisibility(8);
    }

    /**
     * Reads the persisted like state and the channel's like count for realChannelId; a null item
     * or null likeImage returns before anything is drawn. With needAddLike the count moves toward
     * the new state, +1 when now liked and -1 when not, e.g. 10 becomes 11 after a like. setFrame
     * jumps the animation to its end (1.0) or start (0.0). A count of 0 or less hides the number;
     * a positive count is shown through formatCount and written back to the current item.
     */
    protected void updateLikeCount(TextView likeNumView, LottieAnimationView likeImage, Item item, String channelId, boolean setFrame, boolean needAddLike) {
        if (item == null) {
            return;
        }
        String realChannelId = channelIdOrDefault(channelId);
        boolean isLike = FollowPrefs.getLikeState(item.getId()) == 1;
        int likeCount = ChannelUtils.getLikeCount(this.currentItem, realChannelId, false);
        if (likeImage == null) {
            return;
        }
        if (isLike) {
            if (needAddLike) {
                likeCount++;
            }
            if (setFrame) {
                likeImage.setProgress(1.0f);
            }
        } else {
            if (needAddLike) {
                likeCount--;
            }
            if (setFrame) {
                likeImage.setProgress(0.0f);
            }
        }
        if (likeCount <= 0) {
            likeNumView.setVisibility(8);
        } else {
            likeNumView.setVisibility(0);
            likeNumView.setText(StringUtils.formatCount((long) likeCount));
            this.currentItem.setLikeCount(String.valueOf(likeCount));
        }
    }

    /**
     * Maps a null or empty channel id to a fixed key, so like counts and toggles are always looked
     * up under some id.
     */
    protected String channelIdOrDefault(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return "channelId_from_third";
        }
        return channelId;
    }

    /**
     * Ignored when likes are disabled for the item. isLike is the caller's view of the current
     * state and toggleLike receives its negation; the resulting state is then reread from
     * FollowPrefs to choose ʽ() or ˆ() on the like animation. After that the count moves by one
     * through needAddLike, the click is reported, and loadMore runs as a click. The bottom bar
     * passes false and onVideoCardClick passes true.
     */
    protected void onLikeClicked(boolean isLike) {
        boolean isCurrentLike;
        if (!ItemUtils.isLikeEnabled(this.currentItem)) {
            return;
        }
        ChannelUtils.toggleLike(this.mContext, this.currentItem, this.algInfo, Application.getInstance().getResources().getString(R.string.detail_expression_wording_video), !isLike, false);
        if (FollowPrefs.getLikeState(this.currentItem.getId()) == 1) {
            isCurrentLike = true;
        } else {
            isCurrentLike = false;
        }
        if (isCurrentLike) {
            this.likeImage.ʽ();
        } else {
            this.likeImage.ˆ();
            this.likeImage.setProgress(0.0f);
        }
        updateLikeCount(this.likeNumView, this.likeImage, this.currentItem, this.algInfo, false, true);
        DarkModeReport.reportLikeClick(getContext());
        // Requires listView to be null or a VideoPullRefreshListView; any other ListView makes
        // this cast throw ClassCastException.
        loadMore((VideoPullRefreshListView) this.listView, this.position, true, this.videosEntity);
    }

    /**
     * Forwards to loadMoreVideos with the "immerse" source only when this card's position field is
     * not 0; every caller in this class passes that same field as position.
     */
    protected void loadMore(VideoPullRefreshListView listView, int position, boolean isOnClick, VideosEntity videoEntity) {
        if (this.position != 0) {
            super.loadMoreVideos(listView, position, isOnClick, videoEntity, "immerse");
        }
    }

    /**
     * Keeps the adapter's video map the same as the one stored by the superclass.
     */
    @Override
    protected void setVideoMap(HashMap<String, VideosEntity> videoMap) {
        super.setVideoMap(videoMap);
        if (this.adapter != null) {
            this.adapter.setVideoMap(videoMap);
        }
    }

    /**
     * After the base handling, waits 500 ms and then checks how much of the item's row is on
     * screen; the big-card report is sent only when the visible height reaches the share given by
     * DarkModeReport.getBigCardShowRate. Example: a 1000-pixel row with rate 0.5 needs at least
     * 500 visible pixels. Exceptions from the report are caught and printed.
     */
    @Override
    protected void onListItemShown(final ListView listView, final int position, final String vid, final String algInfo, final Item item) {
        super.onListItemShown(listView, position, vid, algInfo, item);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = KkVideoDetailDarkModeItemView.this.adapter.getItemView(position);
                if (view != null) {
                    int height = view.getHeight();
                    // The product is cast to int, dropping the fraction: at rate 0.75 a 333-pixel
                    // row needs 249 visible pixels, not 249.75.
                    if (KkVideoDetailDarkModeItemView.this.getViewVisibleHeight(view) >= (int) (height * DarkModeReport.getBigCardShowRate())) {
                        try {
                            KkVideoDetailDarkModeItemView.this.reportVideoBigCard(vid, algInfo, position, item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 500L);
    }

    /**
     * Reports the big-card show with the first list item's vid, the adapter's list type and the
     * first item's id as context, all "" without an adapter, then sends the detail report for the
     * same alg and vid.
     */
    protected void reportVideoBigCard(String vid, String alg, int position, Item item) {
        String firstVid;
        String type;
        String str;
        if (this.adapter != null) {
            Item head = (Item) this.adapter.getItem(0);
            firstVid = VideoItemUtils.getVid(head);
            type = this.adapter.getListType();
            str = head != null ? head.getId() : "";
        } else {
            str = "";
            type = "";
            firstVid = "";
        }
        KkReporter.reportBigCard("videoBigCard", vid, alg, firstVid, type, str);
        reportDetail(alg, vid);
    }

    /**
     * Shows the channel tag on the classic bar only when the item has a channel name, icon and id,
     * with the id not "-1". The tag is styled dark, its background is cleared, its padding is
     * zeroed again at the end, and a tap goes through onTagClick.
     */
    protected void updateChannelTag() {
        if (this.currentItem == null || TextUtils.isEmpty(this.currentItem.getChlname()) || TextUtils.isEmpty(this.currentItem.getChlicon()) || TextUtils.isEmpty(this.currentItem.getChlid()) || TextUtils.equals(this.currentItem.getChlid(), "-1")) {
            this.tagView.setVisibility(8);
            return;
        }
        this.tagView.setTagColor(Application.getInstance().getResources().getColor(R.color.video_detail_dark_mode_comment_color));
        this.tagView.setData(this.currentItem.getChlname(), this.currentItem.getChlicon(), "7", R.color.video_detail_detail_subscribe_tag_color);
        this.tagView.applyDarkStyle();
        this.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KkVideoDetailDarkModeItemView.this.onTagClick();
            }
        });
        this.tagView.setBackgroundResource(0);
        this.tagView.setVisibility(0);
        this.tagView.setPadding(0, 0, 0, 0);
    }

    /**
     * Opens the channel's media center, not a subscribe request: when both alphas are 0 it builds
     * the same channel descriptor as getRssCatListItem and calls MediaCenterLauncher.open with
     * source video_dark and 101, then reports with the item's article params. Otherwise the tap
     * only hides the overlay and refreshes the alpha.
     */
    protected void onSubscribeClicked() {
        if (this.operationCover.getAlpha() == 0.0f && this.alphaItemParent.getAlpha() == 0.0f) {
            updateAlpha(true, true);
            DarkModeReport.reportTagClick(getContext());
            RssCatListItem rssCatListItem = new RssCatListItem();
            rssCatListItem.setChlid(this.currentItem.getChlid());
            rssCatListItem.setChlname(this.currentItem.getChlname());
            rssCatListItem.setOm_chlid(this.currentItem.getOm_chlid());
            rssCatListItem.setIcon(this.currentItem.getChlicon());
            rssCatListItem.setDesc(this.currentItem.getChlmrk());
            rssCatListItem.setIntro(this.currentItem.getIntro());
            rssCatListItem.setWechat(this.currentItem.getWechat());
            rssCatListItem.setOpenid(this.currentItem.getOpenid());
            rssCatListItem.setEmpty(true);
            // NavActivity.isRelateNews is set for every host except SplashActivity.
            if (!(this.mContext instanceof SplashActivity)) {
                NavActivity.isRelateNews = true;
            }
            MediaCenterLauncher.open(this.mContext, rssCatListItem, "video_dark", 101).report("article", BossReportUtils.getArticleParams(this.currentItem));
            return;
        }
        hideOverlay();
        updateAlpha(true, true);
    }

    /**
     * The position-0 card uses the item's own title, copied into titleAfterBreak first; other
     * positions, or an empty title, use the superclass title.
     */
    @Override
    protected String getVideoTitle(VideosEntity video, Item item) {
        if (this.position == 0 && item != null && !StringUtils.isEmpty((CharSequence) item.getTitle())) {
            item.titleAfterBreak = item.getTitle();
            return item.getTitleAfterBreak();
        }
        return super.getVideoTitle(video, item);
    }

    /**
     * Returns the adapter's page type only when the adapter is a DarkModeAdapter; with no adapter
     * or any other type the result is 6.
     */
    public int getPageType() {
        if (this.adapter instanceof DarkModeAdapter) {
            return this.adapter.getPageType();
        }
        return 6;
    }

    /**
     * Replaces holderCallback with a wrapper that forwards item clicks to the listener given in
     * this bind, then passes the current item, its cover image from ScrollVideoHolderView, the
     * position and the show flag to the holder.
     */
    protected void setCoverContent(final ListVideoHolderView.VideoHolderViewListener listener, boolean show) {
        this.holderCallback = new ListVideoHolderView.VideoHolderViewListener() {
            @Override
            public void onItemClick(ListVideoHolderView.VideoHolderCallback retCallBack, Item retItem, int retIndex, int clickPos) {
                listener.onItemClick(retCallBack, retItem, retIndex, clickPos);
            }
        };
        if (this.position == 0) {
            this.videoHolderView.setCoverContent(this.currentItem, ScrollVideoHolderView.getCoverImage(this.currentItem), this.position, show);
        } else {
            this.videoHolderView.setCoverContent(this.currentItem, ScrollVideoHolderView.getCoverImage(this.currentItem), this.position, show);
        }
    }

    public void setKkDarkModeDetailParent(KkDarkModeDetailParent parent) {
        this.detailParent = parent;
    }

    /**
     * Also hands the adapter's active controller to itemHelper, or null when the adapter is
     * cleared.
     */
    @Override
    public void setAdapter(DarkModeAdapter adapter) {
        this.adapter = adapter;
        this.itemHelper.setController(this.adapter != null ? this.adapter.getActiveController() : null);
    }

    /**
     * Also passes the container to alphaHelper.
     */
    @Override
    public void setDarkModeContainer(DarkModeContainer container) {
        this.darkModeContainer = container;
        this.alphaHelper.setContainer(container);
    }

    public void setCoverVisible(boolean isShow) {
        if (this.coverBorder != null) {
            if (isShow) {
                this.coverBorder.setVisibility(0);
            } else {
                this.coverBorder.setVisibility(8);
            }
        }
    }

    /**
     * Drops fast double taps and any tap that checkBeforeClick rejects, so a first tap on a dim
     * card mostly just wakes it. Share buttons map to fixed codes: qq_friend_share 5, qzone_share
     * 1, wx_circle_share 4 and wx_friend_share 3, the same codes onExShareClicked accepts. A tap
     * on the card itself reaches the default branch, so its only effects come from
     * checkBeforeClick.
     */
    @Override
    public void onClick(View v) {
        if (DisplayUtils.isFastDoubleClick() || !checkBeforeClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.more_ex:
                if (ItemUtils.canShare(this.currentItem) && !DarkModeViewUtils.isOperationDisabled(this.currentItem)) {
                    showShareDialog();
                    ShareExposeReporter.reportShareClick(this.currentItem, "3Dot", false);
                    return;
                }
                return;
            case R.id.qq_friend_share:
                ShareExposeReporter.reportShareClick(this.currentItem, "shareToQQ", false);
                shareToPlatform(5, this.algInfo);
                return;
            case R.id.qzone_share:
                ShareExposeReporter.reportShareClick(this.currentItem, "shareToQQzone", false);
                shareToPlatform(1, this.algInfo);
                return;
            case R.id.tv_title:
                // The title opens comment detail only when operationCover's alpha is 0 and the
                // overlay is shown.
                if (this.operationCover.getAlpha() == 0.0f && isOverlayShown()) {
                    openCommentDetail(false);
                    return;
                }
                return;
            case R.id.wx_circle_share:
                ShareExposeReporter.reportShareClick(this.currentItem, "shareToWXcircle", false);
                shareToPlatform(4, this.algInfo);
                return;
            case R.id.wx_friend_share:
                ShareExposeReporter.reportShareClick(this.currentItem, "shareToWXfriend", false);
                shareToPlatform(3, this.algInfo);
                return;
            case R.id.left_view:
                onLikeClicked(false);
                return;
            case R.id.middle_view:
                openComment();
                return;
            case R.id.right_view:
                openShare();
                return;
            default:
                return;
        }
    }

    /**
     * Decides whether a tap may act. It returns true only with an adapter, a detail parent and
     * fragment, no comment panel showing, the overlay shown, a network connection and
     * operationCover alpha 0. With the overlay hidden the tap restores the active controller, or
     * hides the holder's controls and the overlay. With the overlay shown, playback may start
     * before the alpha check, except for bar views or when play is blocked, so a tap can start the
     * video and still return false.
     */
    public boolean checkBeforeClick(View v) {
        if (this.adapter == null) {
            return false;
        }
        if (this.adapter.getDetailParent() != null && this.adapter.getDetailParent().getKkVideoDetailDarkModeFragment() != null && !this.adapter.getDetailParent().getKkVideoDetailDarkModeFragment().isCommentShowing()) {
            if (!isOverlayShown()) {
                if (this.adapter.getActiveController() != null && this.adapter.isControllerActive()) {
                    this.adapter.getActiveController().restore();
                } else {
                    this.videoHolderView.setControllerVisible(false);
                    hideOverlay();
                }
                return false;
            } else if (!NetStatusReceiver.isNetworkAvailable()) {
                TipsToaster.getInstance().showWarning(this.mContext.getResources().getString(R.string.string_http_data_nonet));
                return false;
            } else {
                if (!PlaySettings.isPlayBlocked() && !isFunctionBarView(v)) {
                    startPlay(false);
                }
                if (this.operationCover.getAlpha() != 0.0f) {
                    updateAlpha(true, true);
                    return false;
                }
                updateAlpha(true, true);
                try {
                    // When the player is neither playing nor paused, the holder's controls are
                    // hidden, except for taps on the bar views; a failure reaching the holder or
                    // its controller is caught and printed.
                    if (!getScrollVideoHolderView().getPlayerController().isPlaying() && !getScrollVideoHolderView().getPlayerController().isPaused() && !isFunctionBarView(v)) {
                        this.videoHolderView.setControllerVisible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Shares straight to one target code without a dialog by passing the code as a string to
     * shareDirectWithoutDialog, e.g. 4 becomes "4". The share component is updated with the
     * current item and alg info before each share, and the boss params record the target from
     * ShareResUtils.getShareTarget and is_fullscreen "2".
     */
    protected void shareToPlatform(int shareTo, String algInfo) {
        if (getContext() != null) {
            if (this.shareComponent == null) {
                this.shareComponent = new VideoShareComponent(getContext(), this.currentItem, algInfo);
            }
            this.shareComponent.update(this.currentItem, algInfo);
            String shareToDesc = String.valueOf(shareTo);
            this.shareComponent.getShareManager().setBossParams("article", BossElements.shareElement(ShareResUtils.getShareTarget(shareTo), this.currentItem != null ? this.currentItem.getId() : ""), "is_fullscreen", "2");
            this.shareComponent.getShareManager().shareDirectWithoutDialog(shareToDesc);
        }
    }

    /**
     * True for the three classic-bar blocks and the title; checkBeforeClick uses it so these taps
     * neither start playback nor hide the controls.
     */
    protected boolean isFunctionBarView(View v) {
        return v != null && (v.getId() == R.id.left_view || v.getId() == R.id.middle_view || v.getId() == R.id.right_view || v.getId() == R.id.tv_title);
    }

    /**
     * Reports the comment click with the item's vid, "" when the item has no video channel or
     * video, and the entity's alg info; tags the item with boss_ref_area "article"; then opens the
     * video detail activity. Two alg strings go in: the card's algInfo field and the entity's alg
     * info, which also picks the position item id.
     */
    protected void openCommentDetail(boolean openInputDialog) {
        String vid = "";
        if (this.currentItem.getVideo_channel() != null && this.currentItem.getVideo_channel().getVideo() != null) {
            vid = this.currentItem.getVideo_channel().getVideo().vid;
        }
        String algInfo = "";
        if (this.videosEntity != null) {
            algInfo = this.videosEntity.getAlginfo();
        }
        KkReporter.reportButtonClick("videoBigCard", "commentBtn", vid, algInfo, KkVideoPageInfo.getCurrentPage());
        DarkModeReport.reportCommentClick(getContext());
        this.currentItem.boss_ref_area = "article";
        KkVideoDetailBaseActivity.openKkVideoDetailActivity(this.mContext, this.currentItem, this.algInfo, -1, null, 0, "video_dark", -1, true, algInfo, openInputDialog, getAlgPositionItemId(algInfo));
    }

    /**
     * Parses the alg info JSON with fastjson and returns the first video's id from the adapter
     * when algid is a number from 3000000 to 4000000 inclusive. Example: algid "3500000" returns
     * the head item's id, while "2999999", non-numeric text, bad JSON, an empty string or no
     * adapter return "". Parse errors are swallowed.
     */
    protected String getAlgPositionItemId(String alginfo) {
        try {
            if (!TextUtils.isEmpty(alginfo)) {
                Alginfo alg = JSON.parseObject(alginfo, Alginfo.class);
                if (alg != null) {
                    String algid = alg.getAlgid();
                    if (!TextUtils.isEmpty(algid)) {
                        int algidInt = Integer.parseInt(algid);
                        if (algidInt >= 3000000 && algidInt <= 4000000 && this.adapter != null) {
                            Item head = this.adapter.getVideoItem(0);
                            if (head != null) {
                                return head.getId();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Needs a detail parent, whose ShareManager is reconfigured for this card on each call. When
     * the entity has an image URL, that image is preloaded and used as the only image for every
     * target; otherwise images come from ChannelUtils.getShareImages. The list is shown with 134
     * and the entity's alg info, and a dislike only shows the no-more-recommend toast.
     * reportItemShow still runs when the parent has no ShareManager.
     */
    protected void showShareDialog() {
        if (this.detailParent == null) {
            return;
        }
        ShareResUtils.prepareShare(this.currentItem);
        ShareManager shareManager = this.detailParent.getShareManager();
        if (shareManager != null) {
            shareManager.setParams(VideoItemUtils.getVid(this.currentItem), null, this.currentItem, this.algInfo);
            shareManager.setVideoEntity(this.videosEntity);
            if (this.videosEntity != null && !TextUtils.isEmpty(this.videosEntity.getImageurl())) {
                ImageLoader.getInstance().preload(this.videosEntity.getImageurl(), ImageRequest.ImageType.DEFAULT, null, null, false, this.videosEntity.getImageurl(), JobPriority.NORMAL);
                String[] urls = {this.videosEntity.getImageurl()};
                shareManager.setImageWeiXinQQUrls(urls);
                shareManager.setImageWeiBoQZoneUrls(urls);
            } else {
                shareManager.setImageWeiBoQZoneUrls(ChannelUtils.getShareImages(this.currentItem));
                shareManager.setImageWeiXinQQUrls(ChannelUtils.getShareImages(this.currentItem));
            }
            shareManager.setBossParams("article", BossElements.shareElement("3dot", this.currentItem != null ? this.currentItem.getId() : ""), "is_fullscreen", "2");
            shareManager.setShareArea("video_dark_item");
            shareManager.showShareList(this.mContext, 134, this.videosEntity != null ? this.videosEntity.getAlginfo() : "", 0);
            shareManager.setVideoDislikeCallback(new VideoChannelListItemView.VideoDislikeCallback() {
                @Override
                public void onAction() {
                }

                @Override
                public void onDislike(View view) {
                    TipsToaster.getInstance().showInfo(KkVideoDetailDarkModeItemView.this.mContext.getResources().getString(R.string.no_more_recommend));
                }
            });
        }
        reportItemShow(this.currentItem);
    }

    /**
     * Reports the item under the video_dark_item source through the shared VideoItemReporter.
     */
    protected void reportItemShow(Item item) {
        VideoItemReporter.getInstance().report("video_dark_item", item);
    }

    /**
     * Sums playContainer.getTop() and this card's getTop(); e.g. a container 40 pixels down in a
     * card at 300 gives 340. Returns 0 when the container is null.
     */
    @Override
    public int getRelativeTopMargin() {
        if (this.playContainer != null) {
            return this.playContainer.getTop() + getTop();
        }
        return 0;
    }

    @Override
    public void setEnablePlayBtn(boolean enable) {
        if (this.videoHolderView != null) {
            this.videoHolderView.setEnablePlayBtn(enable);
        }
    }

    public TextView getCommentNumView() {
        return this.commentNumView;
    }

    /**
     * Returns the vid of the item's video, or "" with no item; a bound item is expected to carry a
     * video channel and video.
     */
    public String getVideoVid() {
        if (this.currentItem != null) {
            return this.currentItem.getVideo_channel().getVideo().getVid();
        }
        return "";
    }

    /**
     * TOP_BAR_HEIGHT, plus statusBarHeight when the host is immersive and in full-screen mode;
     * e.g. a 24-pixel status bar over a 48-pixel bar gives 72.
     */
    public int getTopSize() {
        return isImmersiveFullScreen(this.mContext) ? this.statusBarHeight + ScrollVideoHolderView.TOP_BAR_HEIGHT : ScrollVideoHolderView.TOP_BAR_HEIGHT;
    }

    /**
     * All three must hold: the context implements TitleBarHelper.ImmersiveHost, has immersive
     * enabled, and is in full-screen mode.
     */
    protected boolean isImmersiveFullScreen(Context context) {
        return (context instanceof TitleBarHelper.ImmersiveHost) && ((TitleBarHelper.ImmersiveHost) context).isImmersiveEnabled() && ((TitleBarHelper.ImmersiveHost) context).isFullScreenMode();
    }

    /**
     * Redraws the button with the given state and the current subscriber count from
     * SubscriptionManager.
     */
    @Override
    public void setSubscribedState(boolean isSubscribed) {
        if (this.subscribeView != null) {
            this.subscribeView.setSubscribedState(isSubscribed, SubscriptionManager.getInstance().getSubscribeCount(getRssCatListItem()));
        }
    }

    @Override
    public String getQiEHaoId() {
        return getRssCatListItem().getRealMediaId();
    }

    /**
     * Unlike setSubscribedState, the count comes from the caller; a successful unsubscribe passes
     * 0.
     */
    protected void updateSubscribedState(boolean mustAddOrRemove, int subscribeCount) {
        if (this.subscribeView != null) {
            this.subscribeView.setSubscribedState(mustAddOrRemove, subscribeCount);
        }
    }

    protected void setSubscribeEnabled(boolean subscribeEnabled) {
        this.subscribeView.setEnabled(subscribeEnabled);
    }

    /**
     * Rereads the subscription state from SubscriptionManager; both subscribe chains call it from
     * their Action0.
     */
    public void refreshSubscribeState() {
        setSubscribedState(SubscriptionManager.getInstance().isSubscribed(getRssCatListItem()));
    }

    /**
     * Subscribes when SubscriptionManager reports the channel as not subscribed and unsubscribes
     * otherwise, both with 5 and the refer page videoDetailDarkMode. On subscribe, code 1 marks
     * the button subscribed, shows a success tip and tells the adapter, while an error marks it
     * unsubscribed and shows a failure tip. On unsubscribe, code 1 sets the state off with count
     * 0, while an error restores the subscribed state with the manager's count. Each chain also
     * gets an Action0 that re-enables the button and rereads the state.
     */
    protected void toggleSubscribe() {
        if (getRssCatListItem() != null) {
            SubscribeBossHelper.setReferPage(getRssCatListItem(), "videoDetailDarkMode");
            if (!SubscriptionManager.getInstance().isSubscribed(getRssCatListItem())) {
                SubscriptionManager.getInstance().subscribe(getRssCatListItem(), 5).ʻ(AndroidSchedulers.mainThread()).ʻ(RxLifecycleAndroid.bindView(this)).ʿ(new Action0() {
                    @Override
                    public void call() {
                        KkVideoDetailDarkModeItemView.this.setSubscribeEnabled(true);
                        KkVideoDetailDarkModeItemView.this.refreshSubscribeState();
                    }
                }).ʼ(new BaseSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onResult((SubscribeResult) obj);
                    }

                    public void onResult(SubscribeResult<SubscribeResponse> result) {
                        // Codes other than 1 change nothing in this handler.
                        if (result.getCode() == 1) {
                            KkVideoDetailDarkModeItemView.this.setSubscribedState(true);
                            SubscribeTips.showSubscribeSuccess(KkVideoDetailDarkModeItemView.this.mContext);
                            KkVideoDetailDarkModeItemView.this.notifyAdapterSubscribe(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        KkVideoDetailDarkModeItemView.this.setSubscribedState(false);
                        SubscribeTips.showSubscribeFailed();
                        KkVideoDetailDarkModeItemView.this.notifyAdapterSubscribe(false);
                    }
                });
                return;
            }
            SubscriptionManager.getInstance().unsubscribe(getRssCatListItem(), 5).ʻ(AndroidSchedulers.mainThread()).ʻ(RxLifecycleAndroid.bindView(this)).ʽ(new Action0() {
                @Override
                public void call() {
                    KkVideoDetailDarkModeItemView.this.setSubscribeEnabled(true);
                    KkVideoDetailDarkModeItemView.this.refreshSubscribeState();
                }
            }).ʼ(new BaseSubscriber() {
                boolean handled = false;

                @Override
                public void onNext(Object obj) {
                    onResult((SubscribeResult) obj);
                }

                public void onResult(SubscribeResult<SubscribeResponse> result) {
                    int code = result.getCode();
                    this.handled = true;
                    if (code == 1) {
                        KkVideoDetailDarkModeItemView.this.setSubscribeEnabled(true);
                        KkVideoDetailDarkModeItemView.this.updateSubscribedState(false, 0);
                        KkVideoDetailDarkModeItemView.this.notifyAdapterSubscribe(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    KkVideoDetailDarkModeItemView.this.updateSubscribedState(true, SubscriptionManager.getInstance().getSubscribeCount(KkVideoDetailDarkModeItemView.this.getRssCatListItem()));
                    KkVideoDetailDarkModeItemView.this.notifyAdapterSubscribe(true);
                }
            });
        }
    }

    /**
     * Tells the adapter this card's position, the channel's real media id and the new state;
     * skipped without an adapter.
     */
    protected void notifyAdapterSubscribe(boolean isSubscribe) {
        if (this.adapter != null) {
            this.adapter.onSubscribeChanged(this.position, getRssCatListItem().getRealMediaId(), isSubscribe);
        }
    }

    /**
     * Builds a new channel descriptor from the current item's channel fields on every call, with
     * empty set to true; it needs a bound item, so calling it before setData throws
     * NullPointerException.
     */
    protected RssCatListItem getRssCatListItem() {
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.setChlid(this.currentItem.getChlid());
        rssCatListItem.setChlname(this.currentItem.getChlname());
        rssCatListItem.setOm_chlid(this.currentItem.getOm_chlid());
        rssCatListItem.setIcon(this.currentItem.getChlicon());
        rssCatListItem.setDesc(this.currentItem.getChlmrk());
        rssCatListItem.setIntro(this.currentItem.getIntro());
        rssCatListItem.setWechat(this.currentItem.getWechat());
        rssCatListItem.setOpenid(this.currentItem.getOpenid());
        rssCatListItem.setEmpty(true);
        return rssCatListItem;
    }

    /**
     * Hides the alpha overlay and also calls itemHelper.cancel().
     */
    @Override
    public void hideOverlay() {
        this.alphaHelper.hide();
        this.itemHelper.cancel();
    }

    @Override
    public void showOverlay() {
        this.alphaHelper.show();
    }

    @Override
    public boolean isOverlayShown() {
        return this.alphaHelper.isShown();
    }

    /**
     * Resets itemHelper before changing visibility, then calls onVideoReset, which is empty here
     * so subclasses can add behaviour.
     */
    @Override
    public void setOverlayVisible(boolean visible) {
        this.itemHelper.reset();
        this.alphaHelper.setVisible(visible);
        onVideoReset();
    }

    @Override
    public void hideAlphaOverlay() {
        this.alphaHelper.hideAlpha();
    }

    @Override
    public void updateAlpha(boolean show, boolean animate) {
        this.alphaHelper.refresh(show, animate);
    }

    /**
     * When network tips are needed the holder shows them and nothing plays; otherwise playback
     * starts with an empty first argument, reportProgress passed through, and a playBtn action is
     * reported.
     */
    @Override
    public void startPlay(boolean reportProgress) {
        if (AbsNetWorkTipsView.isNetTipsNeeded()) {
            this.videoHolderView.showNetTips();
            return;
        }
        this.videoHolderView.startPlay("", reportProgress);
        KkReporter.reportAction("videoBigCard", "playBtn");
    }

    @Override
    public ListView getListView() {
        return this.listView;
    }

    /**
     * Skipped for the position-0 card. For the others it sends the same big-card and detail
     * reports as reportVideoBigCard, using the entity's alg info and the item's vid, and reads
     * list context only when the adapter is a DarkModeAdapter.
     */
    @Override
    public void reportPlayStart() {
        if (this.position != 0) {
            String vid = VideoItemUtils.getVid(this.currentItem);
            String alg = this.videosEntity != null ? this.videosEntity.getAlginfo() : "";
            String str;
            String type;
            String firstVid;
            if (this.adapter instanceof DarkModeAdapter) {
                Item head = (Item) this.adapter.getItem(0);
                firstVid = VideoItemUtils.getVid(head);
                type = this.adapter.getListType();
                str = head != null ? head.getId() : "";
            } else {
                firstVid = "";
                type = "";
                str = "";
            }
            KkReporter.reportBigCard("videoBigCard", vid, alg, firstVid, type, str);
            reportDetail(alg, vid);
        }
    }

    protected void reportDetail(String alg, String vid) {
        VideoNavigationHelper.reportDetail(this.currentItem, alg, this.algInfo, vid);
    }

    /**
     * All must hold: the video has isKuaishou 1 and a download URL, remote config enables the
     * download card, and DisplayUtils.isAppInstalled reports the checked package as not installed.
     */
    protected boolean isKuaishouAvailable(RemoteConfigV2 config, VideoInfo video) {
        return video != null && video.isKuaishou == 1 && !TextUtils.isEmpty(video.downloadUrl) && config != null && config.getEnableKuaiShouDownload() == 1 && !DisplayUtils.isAppInstalled("com.smile.gifmaker");
    }

    /**
     * Sends key with business_id, author_id set to the channel id, video_id and idStr, using ""
     * for a missing item or entity.
     */
    protected void reportBoss(String key, String businessId, String idStr) {
        KkReporter.reportBossEvent(this.mContext, key, "business_id", businessId, "author_id", this.currentItem != null ? this.currentItem.getChlid() : "", "video_id", this.videosEntity != null ? this.videosEntity.getId() : "", "idStr", idStr);
    }

    /**
     * Sends one show event for the promo fields present on the entity, checked in order:
     * commodityInfo, longVideo, the download card, gameInfo, then linkAdInfo; the first match
     * reports and the rest are skipped. These checks test only whether a field is present. A
     * commodity show uses newjd or jd by popuSource, as the click handler does.
     */
    public void reportCardShow() {
        VideoInfo video;
        if (this.videosEntity == null) {
            return;
        }
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (this.currentItem != null) {
            video = this.currentItem.getVideo_channel().getVideo();
        } else {
            video = null;
        }
        if (this.videosEntity.commodityInfo != null) {
            if (TextUtils.equals(this.videosEntity.commodityInfo.popuSource, "om")) {
                KkReporter.reportBossEvent(this.mContext, "boss_video_newjd_show", "business_id", this.videosEntity.commodityInfo.goods_id, "author_id", this.currentItem != null ? this.currentItem.getChlid() : "", "video_id", this.videosEntity != null ? this.videosEntity.getId() : "", "idStr", this.videosEntity.commodityInfo.url, "spread_id", this.videosEntity.commodityInfo.spread_id);
                return;
            } else {
                KkReporter.reportBossEvent(this.mContext, "boss_video_jd_show", "business_id", this.videosEntity.commodityInfo.goods_id, "author_id", this.currentItem != null ? this.currentItem.getChlid() : "", "video_id", this.videosEntity != null ? this.videosEntity.getId() : "", "idStr", this.videosEntity.commodityInfo.url, "source", this.videosEntity.commodityInfo.commodity_type);
                return;
            }
        }
        if (this.videosEntity.longVideo != null) {
            reportBoss("boss_video_txsp_show", "", this.videosEntity.longVideo.url);
        } else if (isKuaishouAvailable(config, video)) {
            reportBoss("boss_video_ks_show", "", video.downloadUrl);
        } else if (this.videosEntity.gameInfo != null) {
            KkReporter.reportBossEvent(this.mContext, "boss_video_APP_card_show", "APP_id", this.videosEntity.gameInfo.appid, "author_id", this.currentItem != null ? this.currentItem.getChlid() : "", "spread_id", this.videosEntity.gameInfo.spread_id);
        } else if (this.videosEntity.linkAdInfo != null) {
            KkReporter.reportBossEvent(this.mContext, "boss_trade_olink_word_show", "olink_id", this.videosEntity.linkAdInfo.id, "author_id", this.currentItem != null ? this.currentItem.getChlid() : "", "spread_id", this.videosEntity.linkAdInfo.spread_id, "content", this.videosEntity.linkAdInfo.title);
        }
    }

    public void setFromYoung(boolean fromYoung) {
        this.fromYoung = fromYoung;
    }

    public void setContextItem(Item item) {
        this.contextItem = item;
    }

    @Override
    public int getPosition() {
        return super.getPosition();
    }

    @Override
    public ListVideoHolderView getVideoHolderView() {
        return super.getVideoHolderView();
    }

    @Override
    public ViewGroup getPlayContainerView() {
        return super.getPlayContainerView();
    }

    /**
     * Dismisses the parent's share list if it is still showing, since showShareDialog opens that
     * list for this card.
     */
    @Override
    public void onDetachedFromPage() {
        super.onDetachedFromPage();
        if (this.detailParent != null && this.detailParent.getShareManager() != null && this.detailParent.getShareManager().isShowing()) {
            this.detailParent.getShareManager().dismiss();
        }
    }

    /**
     * Asks the adapter to prepare the next card, and with title cover on hides the stopped-state
     * title while the video plays.
     */
    @Override
    public void onVideoStart() {
        if (this.adapter != null) {
            this.adapter.prepareNext(this.position + 1);
        }
        if (isTitleCover()) {
            this.titleStopView.setVisibility(8);
        }
    }

    /**
     * Completion is handled like hiding: the extra share buttons are collapsed.
     */
    @Override
    public void onVideoComplete() {
        onVideoHidden();
    }

    /**
     * Collapses the extra share buttons and, with title cover on, shows the stopped-state title
     * again.
     */
    @Override
    public void onVideoStop(int reason) {
        onVideoHidden();
        if (isTitleCover()) {
            this.titleStopView.setVisibility(0);
        }
    }

    /**
     * Handles three things on each tick. Share buttons appear once played time passes the item's
     * share-exposure fraction while wxShareLayout is gone; e.g. 30 s of 100 s is 0.3, which passes
     * 0.25. The next-video tip and loading more need a detail parent with a scroll holder. Loading
     * more also needs this item to be the one playing in a VideoPullRefreshListView, an allowed
     * progress type, canLoadMore and VideoNavigationHelper.shouldLoadMore.
     */
    @Override
    public void onProgressUpdate(long curPostion, long totalTime, int progressFromType) {
        if (this.currentItem == null || this.videosEntity == null) {
            return;
        }
        // Both bounds skip ticks with no duration and ticks at or past the end.
        if (totalTime > 0 && totalTime > curPostion && ((float) curPostion) / ((float) totalTime) > this.currentItem.getShareExposedTimePercentage() && this.wxShareLayout.getVisibility() == 8) {
            updateShareVisibility(true);
        }
        if (this.detailParent == null || this.detailParent.getScrollVideoHolderView() == null) {
            return;
        }
        // The next-video tip is considered when less than 5000 ms remain and loop mode is off.
        // Only showNextTip sets nextTipShown, and each bind in setData clears it.
        if (totalTime > 0 && totalTime > curPostion && totalTime - curPostion < 5000 && !this.nextTipShown) {
            if (!this.detailParent.getScrollVideoHolderView().isLoopMode()) {
                showNextTip();
            }
        }
        if (isCurrentVideoPlaying() && (this.listView instanceof VideoPullRefreshListView)) {
            // Type 0 always qualifies; type 1 qualifies only when remote config's
            // get-more-in-full-screen value is 1; any other type never does.
            boolean enable = progressFromType == 0 || (progressFromType == 1 && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsGetMoreInFullScreen() == 1);
            boolean autoLoadCondition = enable && canLoadMore() && VideoNavigationHelper.shouldLoadMore(curPostion, totalTime, getOneMoreRatio());
            if (autoLoadCondition) {
                loadMore((VideoPullRefreshListView) this.listView, this.position, false, this.videosEntity);
            }
        }
    }

    /**
     * When playback resumes on this item and FollowPrefs records it as liked, loadMore runs as a
     * click-triggered request.
     */
    @Override
    public void onPlayResumed() {
        if (isCurrentVideoPlaying() && (this.listView instanceof VideoPullRefreshListView)) {
            boolean autoLoadCondition = FollowPrefs.getLikeState(this.currentItem.getId()) == 1;
            if (autoLoadCondition) {
                loadMore((VideoPullRefreshListView) this.listView, this.position, true, this.videosEntity);
            }
        }
    }

    /**
     * Compares the global play manager's current item id with this card's; a null anywhere along
     * the chain is caught, printed and counted as not playing.
     */
    protected boolean isCurrentVideoPlaying() {
        try {
            Item item = this.detailParent.getScrollVideoHolderView().getGlobalVideoPlayMgr().getCurrentItem();
            if (TextUtils.equals(item.getId(), this.currentItem.getId()) && (this.listView instanceof VideoPullRefreshListView)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onVideoHidden() {
        updateShareVisibility(false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the next-video toast only when the scroll holder's playMode is 1; otherwise
     * nextTipShown stays false and later ticks try again.
     */
    protected void showNextTip() {
        if (this.detailParent.getScrollVideoHolderView() != null && this.detailParent.getScrollVideoHolderView().playMode == 1) {
            this.nextTipShown = true;
            TipsToaster.getInstance().showTips("下一条视频");
        }
    }

    public RelativeLayout getAlbumTitleZone() {
        return this.albumTitleZone;
    }

    public View getSpaceView() {
        return this.spaceView;
    }

    /**
     * Height of the part of root visible on screen, from getGlobalVisibleRect; a null root leaves
     * the rect empty and gives 0.
     */
    protected int getViewVisibleHeight(View root) {
        Rect rt = new Rect();
        if (root != null) {
            root.getGlobalVisibleRect(rt);
        }
        return rt.bottom - rt.top;
    }

    /**
     * Remote config chooses between two bottom layouts: with the function-bar flag the
     * VideoFunctionBar replaces the channel-tag row, classic bar and divider; otherwise those show
     * and the function bar is gone. Only the chosen layout is filled for this bind, and a null
     * config selects the classic bar.
     */
    private void updateBottomBar() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null && config.getIsDarkModeUseFuntionBar()) {
            this.functionBar.setVisibility(0);
            this.omLayout.setVisibility(8);
            this.bottomBar.setVisibility(8);
            this.dividerLine.setVisibility(8);
            updateFunctionBar();
            return;
        }
        this.functionBar.setVisibility(8);
        this.omLayout.setVisibility(0);
        this.bottomBar.setVisibility(0);
        this.dividerLine.setVisibility(0);
        updateChannelTag();
        updateIcons();
    }

    /**
     * Feeds the bar the item and alg info and wires its callbacks to the same handlers the classic
     * bar uses: tag to onTagClick, comment to openComment, share to openShare, extra share to
     * onExShareClicked, like to loadMore. The channel tag shows only with a channel name and an id
     * that is not "-1"; unlike updateChannelTag, no icon is required.
     */
    private void updateFunctionBar() {
        this.functionBar.setData(this.currentItem, this.algInfo);
        if (this.currentItem == null || TextUtils.isEmpty(this.currentItem.getChlname()) || TextUtils.isEmpty(this.currentItem.getChlid()) || TextUtils.equals(this.currentItem.getChlid(), "-1")) {
            this.functionBar.setChannelTag(false, this.currentItem, "7", null);
        } else {
            this.functionBar.setChannelTag(true, this.currentItem, "7", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KkVideoDetailDarkModeItemView.this.onTagClick();
                }
            });
        }
        this.functionBar.setOnExShareClickListener(new VideoChannelListItemView.OnShareClickListener() {
            @Override
            public void onShare(View view, String id) {
                KkVideoDetailDarkModeItemView.this.onExShareClicked(view);
            }
        });
        this.functionBar.setOnCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KkVideoDetailDarkModeItemView.this.openComment();
            }
        });
        this.functionBar.setOnShareClickListener(new VideoChannelListItemView.OnShareClickListener() {
            @Override
            public void onShare(View view, String id) {
                KkVideoDetailDarkModeItemView.this.openShare();
            }
        });
        this.functionBar.setOnLikeClickCallback(new VideoChannelListItemView.VideoDislikeCallback() {
            @Override
            public void onAction() {
                KkVideoDetailDarkModeItemView.this.loadMore((VideoPullRefreshListView) KkVideoDetailDarkModeItemView.this.listView, KkVideoDetailDarkModeItemView.this.position, true, KkVideoDetailDarkModeItemView.this.videosEntity);
            }

            @Override
            public void onDislike(View view) {
            }
        });
    }

    /**
     * Opens the comment panel in the dark-mode fragment only when the detail parent, fragment and
     * scroll holder exist, the player is not full screen, the comment id is not "-1" and
     * operations are allowed.
     */
    protected void openComment() {
        if (this.detailParent != null && this.detailParent.getKkVideoDetailDarkModeFragment() != null && this.detailParent.getScrollVideoHolderView() != null && !this.detailParent.getScrollVideoHolderView().isFullScreen() && !TextUtils.equals(this.currentItem.getCommentid(), "-1") && !DarkModeViewUtils.isOperationDisabled(this.currentItem)) {
            this.detailParent.getKkVideoDetailDarkModeFragment().showCommentPanel(this, this.currentItem, this.videosEntity, getPosition());
        }
    }

    /**
     * Uses the same share gate as updateMoreIcon, a sharable item with operations allowed; then
     * the share list opens and the click is reported.
     */
    protected void openShare() {
        if (ItemUtils.canShare(this.currentItem) && !DarkModeViewUtils.isOperationDisabled(this.currentItem)) {
            showShareDialog();
            DarkModeReport.reportShareClick(getContext());
        }
    }

    /**
     * The tapped view's Integer tag is the share code; a missing or non-Integer tag gives -1 and
     * returns. Codes 3, 4, 5 and 1 each report their label and share directly, and any other code
     * is ignored.
     */
    protected void onExShareClicked(View v) {
        int tag = -1;
        if (v.getTag() instanceof Integer) {
            tag = ((Integer) v.getTag()).intValue();
        }
        if (tag < 0) {
            return;
        }
        if (3 == tag) {
            ShareExposeReporter.reportShareClick(this.currentItem, "shareToWXfriend", false);
            shareToPlatform(3, this.algInfo);
        } else if (4 == tag) {
            ShareExposeReporter.reportShareClick(this.currentItem, "shareToWXcircle", false);
            shareToPlatform(4, this.algInfo);
        } else if (5 == tag) {
            ShareExposeReporter.reportShareClick(this.currentItem, "shareToQQ", false);
            shareToPlatform(5, this.algInfo);
        } else if (1 == tag) {
            ShareExposeReporter.reportShareClick(this.currentItem, "shareToQQzone", false);
            shareToPlatform(1, this.algInfo);
        }
    }

    /**
     * Follows the same waking rule as checkBeforeClick after dropping fast double taps: with the
     * overlay hidden, the tap restores the active controller or hides the controls and overlay,
     * and only with the overlay shown does it go on to onSubscribeClicked.
     */
    protected void onTagClick() {
        if (DisplayUtils.isFastDoubleClick()) {
            return;
        }
        if (!isOverlayShown()) {
            if (this.adapter != null && this.adapter.getActiveController() != null && this.adapter.isControllerActive()) {
                this.adapter.getActiveController().restore();
                return;
            }
            this.videoHolderView.setControllerVisible(false);
            hideOverlay();
            return;
        }
        onSubscribeClicked();
    }

    /**
     * Only ever likes, never unlikes. With the function bar visible it delegates to
     * performLike(true). Otherwise an item already liked in FollowPrefs is left alone, and an
     * unliked one goes through onLikeClicked(true) followed by a double-click-like report.
     */
    public void onVideoCardClick() {
        boolean isCurrentLike = false;
        if (this.functionBar != null && this.functionBar.getVisibility() == 0) {
            this.functionBar.performLike(true);
            return;
        }
        if (FollowPrefs.getLikeState(this.currentItem.getId()) == 1) {
            isCurrentLike = true;
        }
        if (!isCurrentLike) {
            onLikeClicked(true);
            ClickEventBuilder.create().setPage("list_article").setElement(ElementParams.doubleClickLike()).setArticle(BossReportUtils.getArticleParams(this.currentItem)).report();
        }
    }

    /**
     * Sends the media heart report, with null entity and channel, only when the host is a
     * MediaHeartCenterActivity.
     */
    private void reportHeartCenter(Item item) {
        if (getContext() instanceof MediaHeartCenterActivity) {
            MediaHeartReporter.report(item, (VideosEntity) null, (Channel) null);
        }
    }
}
