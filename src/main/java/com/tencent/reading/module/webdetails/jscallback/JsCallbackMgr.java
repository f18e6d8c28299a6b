/*
 * Connects an article detail web page to native code. Methods marked JavascriptInterface are
 * called from the page's script for subscribing to or unsubscribing from media, liking, opening
 * music, topics, login and more recommended media; native results go back by loading javascript:
 * URLs into webView, mostly posted on the main handler with a 100 ms delay. bindDetail must run
 * first, because most callbacks read the item, detail, attribute map and header media it stores.
 * Each subscription flow shows a loading state, calls the media data service, observes the result
 * on the main thread bound to the view, then updates the page and isSubscribed. release frees the
 * audio, video and image helpers passed to the constructor.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LiveInfo;
import com.tencent.reading.model.pojo.LiveStatus;
import com.tencent.reading.model.pojo.LiveTime;
import com.tencent.reading.rss.pojo.NewsGirlInfo;
import com.tencent.reading.model.pojo.Novel;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.ReportInterestResult;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.SosoMap;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.reading.report.ArticleReporter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.activity.RssAddActivityIntentConfig;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public class JsCallbackMgr implements Releasable {
    /**
     * Starts at -1. The follow state computed in firstAddRssChannel is held in a local variable of
     * the same name, so this field is not changed by the shown methods.
     */
    public int followState = -1;
    public Context context;
    private List<RelateNewsItem> relateNewsList;
    private Dialog dialog;
    /**
     * Main-thread handler used to post or delay every script that is sent back to the page.
     */
    private Handler handler;
    public AbsNewsActivity detailContext;
    public NewsDetailView webView;
    public AbsPageManager pageDataHolder;
    public NewsDetailImageCache detailReleasable;
    public NewsAudioPlayer primaryLifecycleHelper;
    public NewsAudioPlayer secondaryLifecycleHelper;
    public VideoViewController subscriptionHelper;
    public String channelName;
    public Item currentItem;
    public SimpleNewsDetail newsDetail;
    /**
     * Attribute map taken from the bound detail. getCommodity, getItemById, getNovelById and
     * getSosoMap look up keys here and cast the value to the type each one returns.
     */
    public HashMap<String, Object> detailAttrs;
    public RssCatListItem currentRssMedia;
    public RssCatListItem origMediaCard;
    /**
     * Set by bindDetail from the media service, and overwritten by notifySubSuccess,
     * notifySubUserSuccess, notifyReplaceMediaHtml and checkSubscribeStatus whenever the webView
     * is non-null.
     */
    public boolean isSubscribed;
    public String secondaryKey;
    /**
     * Snapshot of whether pendingMedia was subscribed when setPendingMedia was called;
     * refreshSubscribeState compares the current state against it.
     */
    public boolean pendingSubscribe;

    /**
     * Media whose subscription may change while the user is on another screen; cleared by
     * refreshSubscribeState after one check.
     */
    public RssCatListItem pendingMedia;

    /**
     * Only stores the collaborators and does no other work. Item, detail and media stay null until
     * bindDetail is called, so callbacks that run earlier take their null branches.
     */
    public JsCallbackMgr(Context context2, Handler mainHandler, NewsDetailView webView2, AbsNewsActivity detailContext2, AbsPageManager pageDataHolder2, NewsDetailImageCache detailReleasable2, NewsAudioPlayer primaryLifecycleHelper2, NewsAudioPlayer secondaryLifecycleHelper2, VideoViewController subscriptionHelper2) {
        this.context = context2;
        this.handler = mainHandler;
        this.webView = webView2;
        this.detailContext = detailContext2;
        this.pageDataHolder = pageDataHolder2;
        this.detailReleasable = detailReleasable2;
        this.primaryLifecycleHelper = primaryLifecycleHelper2;
        this.secondaryLifecycleHelper = secondaryLifecycleHelper2;
        this.subscriptionHelper = subscriptionHelper2;
    }

    /**
     * Title of the article on this page, handed to the page a link in it opens.
     */
    public String getDetailTitle() {
        // Returns an empty string rather than null when no item has been bound yet.
        return this.currentItem != null ? this.currentItem.getTitle() : "";
    }

    /**
     * Hands on the offline flag this page was opened with to the page a link in it opens.
     */
    public boolean shouldShowRecommend() {
        Intent intent = this.detailContext != null && this.detailContext.activity != null ? this.detailContext.activity.getIntent() : null;
        return intent != null && intent.getBooleanExtra("com.tencent.reading.newsdetail.fromOffline", false);
    }

    @JavascriptInterface
    public void addRssChannel() {
        // Acts only when the page has header media with a non-empty channel id. Unlike
        // firstAddRssChannel, it shows no loading indicator and sends no report.
        if (this.currentRssMedia != null && this.currentRssMedia.getChlid().length() > 0) {
            // The result is observed on the main thread, and bindView ties the subscription to
            // webView so it ends when that view detaches.
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(this.currentRssMedia, 4).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.webView)).subscribe(new BaseObserver() {

                boolean resultReceived = false;

                @Override
                public void onError(Throwable e) {
                    // An error that arrives after a result has been seen tells the page to restore
                    // the media block with false. The load-failed toast is shown in both cases.
                    if (this.resultReceived) {
                        JsCallbackMgr.this.notifyReplaceMediaHtml(false);
                    }
                    SearchInputUtils.showLoadFailed();
                }

                @Override
                public void onNext(Object obj) {
                    handleResult((SyncResult) obj);
                }

                public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                    // Result code 1 counts as success: the page swaps in the subscribed media
                    // HTML, and showNetworkErrorOnce is called. resultReceived is set for any code
                    // so that a later onError knows a result already arrived.
                    if (result.resultCode == 1) {
                        JsCallbackMgr.this.notifyReplaceMediaHtml(true);
                        SearchInputUtils.showNetworkErrorOnce(JsCallbackMgr.this.context);
                    }
                    this.resultReceived = true;
                }
            });
        }
    }

    @JavascriptInterface
    public void refreshRecommendMedia(String recId) {
    }

    @JavascriptInterface
    public void subscribRecMedia(final RssCatListItem rssCatListItem, final boolean isSubscribedRec) {
        // The item needs a channel id, or both coral uin and uid, because the page identifies its
        // element by one or the other.
        if (rssCatListItem != null && (rssCatListItem.getChlid().length() > 0 || (!StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uin()) && !StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uid())))) {
            if (this.context != null && this.currentItem != null) {
                // Example: with chlid "abc" the report's from field is "abc"; with an empty chlid
                // it is the follow key that the service builds from uid and uin.
                String enterFrom = rssCatListItem.getChlid().length() > 0 ? rssCatListItem.getChlid() : AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getUserFollowKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin());
                ArticleReporter.newBuilder(this.context).setArticleType(this.currentItem.getArticletype()).setSubFrom("key_detail_header").setEventName(isSubscribedRec ? "mrc_subscribe_click" : "mrc_unsubscribe_click").setFrom(enterFrom).build().report();
            }
            // The spinner is shown before the request starts. Each observer below hides it only if
            // no result ever arrived, because changeRecMediaStatus redraws that element once a
            // result is known.
            showRecSubLoading(true, rssCatListItem, isSubscribedRec);
            IRssMediaDataManagerService service = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
            Observable observable;
            BaseObserver observer;
            if (isSubscribedRec) {
                observable = service.addRssMediaWithCallback(rssCatListItem, 4).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.webView));
                observer = new BaseObserver() {

                    boolean resultReceived = false;

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion without any result leaves the page unchanged, so only the
                        // spinner is cleared.
                        if (!this.resultReceived) {
                            JsCallbackMgr.this.showRecSubLoading(false, rssCatListItem, isSubscribedRec);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When a subscribe result was received and an error follows, the element
                        // is set back to unsubscribed. Without a result, only the spinner is
                        // cleared.
                        if (this.resultReceived) {
                            JsCallbackMgr.this.changeRecMediaStatus(false, rssCatListItem);
                        } else {
                            JsCallbackMgr.this.showRecSubLoading(false, rssCatListItem, isSubscribedRec);
                        }
                        SearchInputUtils.showLoadFailed();
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleResult((SyncResult) obj);
                    }

                    public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                        if (result.resultCode == 1) {
                            JsCallbackMgr.this.changeRecMediaStatus(true, rssCatListItem);
                            SearchInputUtils.showNetworkErrorOnce(JsCallbackMgr.this.context);
                            // Re-runs the activity's data-ready check after a successful
                            // subscribe.
                            JsCallbackMgr.this.detailContext.onDataReadyCheck(false, true);
                        }
                        this.resultReceived = true;
                    }
                };
            } else {
                // Unsubscribe path. It mirrors the subscribe observer with the states reversed and
                // uses the retry toast instead of load-failed.
                observable = service.removeRssMediaWithCallback(rssCatListItem, 4).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.webView));
                observer = new BaseObserver() {

                    boolean resultReceived = false;

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (!this.resultReceived) {
                            JsCallbackMgr.this.showRecSubLoading(false, rssCatListItem, isSubscribedRec);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an unsubscribe result, an error restores the subscribed look on
                        // the element.
                        if (this.resultReceived) {
                            JsCallbackMgr.this.changeRecMediaStatus(true, rssCatListItem);
                        } else {
                            JsCallbackMgr.this.showRecSubLoading(false, rssCatListItem, isSubscribedRec);
                        }
                        SearchInputUtils.showRetryToast();
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleResult((SyncResult) obj);
                    }

                    public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                        if (result.resultCode == 1) {
                            JsCallbackMgr.this.changeRecMediaStatus(false, rssCatListItem);
                        }
                        this.resultReceived = true;
                        // Unlike the subscribe path, the data-ready check runs for any result
                        // code, not only 1.
                        JsCallbackMgr.this.detailContext.onDataReadyCheck(false, true);
                    }
                };
            }
            // Both paths share this one subscribe call; the observable is already switched to the
            // main thread and bound to webView.
            observable.subscribe(observer);
        }
    }

    @JavascriptInterface
    public Item getRelatenewsById(String id) {
        int n = this.relateNewsList.size();
        if (n <= 0) {
            return null;
        }
        for (int i = 0; i < n; i++) {
            Item tmp = this.relateNewsList.get(i);
            if (tmp.getId().equals(id)) {
                return tmp;
            }
        }
        return null;
    }

    @JavascriptInterface
    public void openMoreRecommendMedia() {
        // Opens the add-media screen with start-from value 1. Missing item or media ids are passed
        // as empty strings.
        if (this.context != null) {
            String articleId = this.currentItem != null ? this.currentItem.getId() : "";
            String mediaId = this.currentRssMedia != null ? this.currentRssMedia.getRealMediaId() : "";
            RssAddActivityIntentConfig.createWithStartFrom(this.context, 1, articleId, mediaId).launch();
        }
    }

    @JavascriptInterface
    public void displayInterestTips(String upOrDown, boolean isCancel) {
        if (this.currentItem != null && this.currentItem.getId() != null && "like".equals(upOrDown)) {
            if (isCancel) {
                // A stored marker of "1" means an earlier report for this item failed. In that
                // case the local interest is removed outright; otherwise it is set to not-liked.
                if ("1".equals(DataPrefs.getData("detail_interest_report_" + this.currentItem.getId()))) {
                    InterestPrefs.removeInterest(this.currentItem.getId());
                } else {
                    InterestPrefs.setInterest(this.currentItem.getId(), false);
                }
                // Example: a like count of "5" becomes "4". A count of "0" would give -1, so it is
                // clamped to "0".
                int nLikeCount = StringUtils2.toIntSafe(this.currentItem.getLikeCount()) - 1;
                this.currentItem.setLikeCount(nLikeCount >= 0 ? String.valueOf(nLikeCount) : "0");
            } else {
                // The interest is reported to the server only when no local interest state is
                // stored (state 0). The local state and count are updated either way.
                if (InterestPrefs.getInterestState(this.currentItem.getId()) == 0) {
                    ThreadPoolHelper.startHttpTask(NewsApiRequests.buildReportInterestBasic(this.channelName, this.currentItem.getId(), upOrDown, isCancel, this.currentItem.getStick() == 1, null, this.currentItem.getSeq_no(), this.currentItem.getAlg_version()), new HttpRecvListener() {
                        @Override
                        public void onHttpRecvOK(SignedRequest req, Object rsp) {
                            if (req.tag.equals(HttpTag.REPORT_INTEREST)) {
                                JsCallbackMgr.this.handleInterestReportResult(rsp);
                            }
                        }

                        @Override
                        public void onHttpRecvError(SignedRequest req, HttpCode errCode, String msg) {
                            // A failed report leaves the "1" marker for this item, which changes
                            // how a later cancel is handled and is cleared by
                            // handleInterestReportResult.
                            if (req.tag.equals(HttpTag.REPORT_INTEREST) && JsCallbackMgr.this.currentItem != null && !StringUtils2.isEmpty((CharSequence) JsCallbackMgr.this.currentItem.getId())) {
                                DataPrefs.putData("detail_interest_report_" + JsCallbackMgr.this.currentItem.getId(), "1");
                            }
                        }

                        @Override
                        public void onHttpRecvCancelled(SignedRequest req) {
                        }
                    });
                }
                InterestPrefs.setInterest(this.currentItem.getId(), upOrDown.equalsIgnoreCase("like"));
                // Example: "5" becomes "6"; the result is written only if it is positive,
                // otherwise "1" is stored.
                int nLikeCount2 = StringUtils2.toIntSafe(this.currentItem.getLikeCount()) + 1;
                this.currentItem.setLikeCount(nLikeCount2 > 0 ? String.valueOf(nLikeCount2) : "1");
            }
        }
    }

    /**
     * Receives the response from the interest report. Only ret "0" with a non-null info block
     * stores the face key and the two tip texts.
     */
    public void handleInterestReportResult(Object rsp) {
        if (rsp == null) {
            return;
        }
        ReportInterestResult result = (ReportInterestResult) rsp;
        if (result != null && result.getRet().equals("0")) {
            NewsGirlInfo newsGirlInfo = result.getNewsGirlInfo();
            if (newsGirlInfo != null) {
                String face = newsGirlInfo.getFace();
                String like = newsGirlInfo.getLike();
                String dislike = newsGirlInfo.getDislike();
                InterestPrefs.setFaceKey(face);
                InterestPrefs.setTipText(like, true);
                InterestPrefs.setTipText(dislike, false);
                // a successful report clears the pending-retry marker left by a failed one
                if (this.currentItem != null && !StringUtils2.isEmpty((CharSequence) this.currentItem.getId()) && "1".equals(DataPrefs.getData("detail_interest_report_" + this.currentItem.getId()))) {
                    DataPrefs.removeData("detail_interest_report_" + this.currentItem.getId());
                }
            }
        }
    }

    @JavascriptInterface
    public void startPlayQQMusicActivity(final String songName, final String singerName) {
        // No network: a toast is posted to the main thread. NetStatusChecker connected: the music
        // page opens at once. Otherwise a confirm dialog asks first.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showSuccess(JsCallbackMgr.this.context.getString(R.string.net_error_nonet));
                }
            });
        } else if (NetStatusChecker.isConnected()) {
            openMusicDetail(songName, singerName);
        } else {
            // The dialog is built on first use and then kept, and it is not shown again while
            // already on screen.
            if (this.dialog == null) {
                this.dialog = new AlertDialog.Builder(this.context, R.style.Theme_PromptDialog).setTitle(this.context.getResources().getString(R.string.music_notice_dialog_title)).setMessage(this.context.getResources().getString(R.string.music_notice_dialog_msg)).setNegativeButton(this.context.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).setPositiveButton(this.context.getResources().getString(R.string.open_qqplayer), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        JsCallbackMgr.this.openMusicDetail(songName, singerName);
                    }
                }).create();
            }
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }
    }

    /**
     * Reports the music click event with a properties object, then routes to the music detail page
     * with the id parameter.
     */
    public void openMusicDetail(String songName, String singerName) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("songId", singerName);
        BossReporter.trackEventWithProperties(this.context, "boss_detail_music_click", properties);
        Router.route(this.context, "/detail/web/music").addParam("songid", singerName).go();
    }

    @JavascriptInterface
    public void changeRecMediaStatus(boolean subscribed, final RssCatListItem rssCatListItem) {
        if (this.webView != null) {
            // The element id is the channel id, or the follow key built from uid and uin when
            // chlid is empty.
            String uid = StringUtils2.isEmpty((CharSequence) rssCatListItem.getChlid()) ? AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getUserFollowKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin()) : rssCatListItem.getChlid();
            int fansCount = rssCatListItem.getFans_num();
            if (subscribed) {
                fansCount++;
            } else {
                // Example: 41 fans with subscribed false become 40; 0 fans stay 0 because of the
                // clamp.
                fansCount--;
                if (fansCount < 0) {
                    fansCount = 0;
                }
            }
            rssCatListItem.fans_num = fansCount;
            // The regex removes every whitespace character from the script, including the spaces
            // after the commas, before it is loaded.
            final String realRecMediaStatusMethodString = Pattern.compile("\\s*|\t|\r|\n").matcher("javascript:TencentNewsScriptController.changeRecMediaStatus(" + subscribed + ", \"" + StringUtils2.nullToEmpty(uid) + "\", \"" + StringUtils2.formatNumber(rssCatListItem.getFans_num()) + "\")").replaceAll("");
            // Posted 100 ms later on the main handler rather than loaded inline.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsCallbackMgr.this.webView.loadUrl(realRecMediaStatusMethodString);
                }
            }, 100);
        }
    }

    public CommodityInfo getCommodity(String commodityKey) {
        // Returns null when there is no bound detail or no such key. A value of another type would
        // throw ClassCastException on the cast.
        if (this.detailAttrs == null || !this.detailAttrs.containsKey(commodityKey)) {
            return null;
        }
        return (CommodityInfo) this.detailAttrs.get(commodityKey);
    }

    public Image getImage(String imageKey) {
        // Reads the renderer from the page content on every call; returns null until a renderer
        // exists.
        ArticleContentRenderer renderer = this.pageDataHolder.getPageContent().renderer;
        if (renderer != null) {
            return renderer.getImage(imageKey);
        }
        return null;
    }

    public Item getItemById(String itemKey) {
        if (this.detailAttrs == null || !this.detailAttrs.containsKey(itemKey)) {
            return null;
        }
        return (Item) this.detailAttrs.get(itemKey);
    }

    public Novel getNovelById(String novelKey) {
        if (this.detailAttrs == null || !this.detailAttrs.containsKey(novelKey)) {
            return null;
        }
        return (Novel) this.detailAttrs.get(novelKey);
    }

    public RssCatListItem findRssMediaByChlid(String chlid) {
        // Returns null for an empty id, a missing detail or an empty card list.
        if (StringUtils2.isEmpty((CharSequence) chlid) || this.newsDetail == null || this.newsDetail.getCardList().size() == 0) {
            return null;
        }
        // Cards are scanned in list order, and a card matches either by channel id or by the
        // follow key built from its coral uid and uin.
        for (RssCatListItem rssCatListItem : this.newsDetail.getCardList()) {
            if (chlid.equals(StringUtils2.nullToEmpty(rssCatListItem.chlid))) {
                return rssCatListItem;
            }
            if (chlid.equals(StringUtils2.nullToEmpty(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getUserFollowKey(rssCatListItem.getCoral_uid(), rssCatListItem.coral_uin)))) {
                return rssCatListItem;
            }
        }
        return null;
    }

    public void setUserSubVisible(final boolean visible) {
        // Toggles the page's user subscribe area after 100 ms; checkSubscribeStatus hides it for
        // guest media and shows it otherwise.
        if (this.webView != null) {
            final String readChangeUserSubVisibilityMethodString = "javascript:TencentNewsScriptController.changeUserSubVisibility(" + visible + ")";
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsCallbackMgr.this.webView.loadUrl(readChangeUserSubVisibilityMethodString);
                }
            }, 100);
        }
    }

    public boolean isParseImg() {
        return false;
    }

    public SosoMap getSosoMap(String sosoMapKey) {
        if (this.detailAttrs == null || !this.detailAttrs.containsKey(sosoMapKey)) {
            return null;
        }
        return (SosoMap) this.detailAttrs.get(sosoMapKey);
    }

    public String getTopicKey() {
        // These four getters read straight from detailContext, which must be non-null. getPageUrl
        // returns the activity's videoVid field.
        return this.detailContext.pageParams.channel;
    }

    public String getPageUrl() {
        return this.detailContext.videoVid;
    }

    public String getSourceKey() {
        return this.detailContext.pageParams.refer;
    }

    public String getArticleKey() {
        return this.detailContext.pageParams.sourceId;
    }

    public void refreshSubscribeState() {
        // Meant to run when the page becomes visible again after setPendingMedia. It compares the
        // current subscription with the snapshot taken then.
        if (this.pendingMedia != null) {
            boolean isSub = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.pendingMedia);
            // This condition is an exclusive or. Example: snapshot false and now subscribed sends
            // changeRecMediaStatus(true); equal states send nothing. pendingMedia is cleared in
            // every case.
            if ((isSub || this.pendingSubscribe) && (!isSub || !this.pendingSubscribe)) {
                changeRecMediaStatus(isSub, this.pendingMedia);
            }
            this.pendingMedia = null;
        }
    }

    @JavascriptInterface
    public void showSubLoading(boolean isLoading, String uid, boolean isSub) {
        // Does nothing for an empty uid, without network, or without a webView, so in those cases
        // neither the show nor the hide call reaches the page.
        if (!StringUtils2.isEmpty((CharSequence) uid) && NetStatusReceiver.isNetworkAvailable() && this.webView != null) {
            // The page element id is "sub_" followed by the uid.
            final String readSubMethodString = "javascript:TencentNewsScriptController.showSubLoading(" + isLoading + ", \"" + ("sub_" + uid) + "\"," + isSub + ")";
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsCallbackMgr.this.webView.loadUrl(readSubMethodString);
                }
            }, isLoading ? 0 : 100);
        }
    }

    @JavascriptInterface
    public void showRecSubLoading(boolean isShow, RssCatListItem rssCatListItem, boolean isSub) {
        // Same checks as subscribRecMedia plus network and webView. The element id is the uid
        // itself, with no "sub_" prefix.
        if (rssCatListItem != null && ((!StringUtils2.isEmpty((CharSequence) rssCatListItem.getChlid()) || (!StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uid()) && !StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uin()))) && NetStatusReceiver.isNetworkAvailable() && this.webView != null)) {
            String uid = rssCatListItem.getChlid();
            if (StringUtils2.isEmpty((CharSequence) uid)) {
                uid = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getUserFollowKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin());
            }
            final String readRecSubMethodString = "javascript:TencentNewsScriptController.showRecSubLoading(" + isShow + ", \"" + StringUtils2.nullToEmpty(uid) + "\"," + isSub + ")";
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsCallbackMgr.this.webView.loadUrl(readRecSubMethodString);
                }
            }, isShow ? 0 : 100);
        }
    }

    @JavascriptInterface
    public void firstCancelRssChannel(String chlid) {
        if (this.currentRssMedia != null && (this.currentRssMedia.getChlid().length() > 0 || (!StringUtils2.isEmpty((CharSequence) this.currentRssMedia.getCoral_uin()) && !StringUtils2.isEmpty((CharSequence) this.currentRssMedia.getCoral_uid())))) {
            if (this.context != null && this.currentItem != null) {
                ArticleReporter.newBuilder(this.context).setArticleType(this.currentItem.getArticletype()).setArticleId(this.currentItem.getId()).setSubFrom("key_detail_header").setEventName("boss_detail_media_cancel").build().report();
            }
            showSubLoading(true, chlid, false);
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(this.currentRssMedia, 4).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.webView)).subscribe(new BaseObserver() {

                boolean resultReceived = false;

                @Override
                public void onComplete() {
                    super.onComplete();
                    if (!this.resultReceived) {
                        JsCallbackMgr.this.showSubLoading(false, chlid, false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // After a result, an error marks the header subscribed again; before any
                    // result, only the spinner is cleared.
                    if (this.resultReceived) {
                        JsCallbackMgr.this.notifySubSuccess(true);
                    } else {
                        JsCallbackMgr.this.showSubLoading(false, chlid, false);
                    }
                    SearchInputUtils.showRetryToast();
                }

                @Override
                public void onNext(Object obj) {
                    handleResult((SyncResult) obj);
                }

                public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                    // Result code 1 marks the header unsubscribed. onReadyDisplay runs for every
                    // result.
                    if (result.resultCode == 1) {
                        JsCallbackMgr.this.notifySubSuccess(false);
                    }
                    this.resultReceived = true;
                    JsCallbackMgr.this.detailContext.onReadyDisplay(false, true);
                }
            });
        }
    }

    @JavascriptInterface
    public void firstAddRssChannel(String chlid) {
        if (this.currentRssMedia != null && (this.currentRssMedia.getChlid().length() > 0 || (!StringUtils2.isEmpty((CharSequence) this.currentRssMedia.getCoral_uin()) && !StringUtils2.isEmpty((CharSequence) this.currentRssMedia.getCoral_uid())))) {
            if (this.context != null && this.currentItem != null) {
                ArticleReporter.newBuilder(this.context).setArticleType(this.currentItem.getArticletype()).setArticleId(this.currentItem.getId()).setSubFrom("key_detail_header").setEventName("boss_detail_media_add").build().report();
            }
            showSubLoading(true, chlid, true);
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(this.currentRssMedia, 4).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.webView)).subscribe(new BaseObserver() {

                boolean resultReceived = false;

                @Override
                public void onComplete() {
                    super.onComplete();
                    if (!this.resultReceived) {
                        JsCallbackMgr.this.showSubLoading(false, chlid, true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (this.resultReceived) {
                        JsCallbackMgr.this.notifySubSuccess(false);
                    } else {
                        JsCallbackMgr.this.showSubLoading(false, chlid, true);
                    }
                    SearchInputUtils.showLoadFailed();
                }

                @Override
                public void onNext(Object obj) {
                    handleResult((SyncResult) obj);
                }

                public void handleResult(SyncResult<RssMediaChangeEvent> result) {
                    int followState;
                    // isSubscribed and followState here are locals and shadow the fields of the
                    // same name.
                    boolean isSubscribed = result.resultCode == 1;
                    // Without a payload item the follow state stays -1, which leads to the plain
                    // success script below.
                    if (result.payload == null || result.payload.item == null) {
                        followState = -1;
                    } else {
                        followState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(JsCallbackMgr.this.currentRssMedia);
                    }
                    if (isSubscribed) {
                        if (followState != -1) {
                            // Example: a service state of 0 is raised to 1, then sent to the page
                            // and stored on the media; 2 is passed through unchanged.
                            if (followState < 1) {
                                followState = 1;
                            }
                            JsCallbackMgr.this.notifySubUserSuccess(followState);
                            JsCallbackMgr.this.currentRssMedia.setFollowState(followState);
                        } else {
                            JsCallbackMgr.this.notifySubSuccess(true);
                        }
                        SearchInputUtils.showNetworkErrorOnce(JsCallbackMgr.this.context);
                    }
                    this.resultReceived = true;
                    JsCallbackMgr.this.detailContext.onReadyDisplay(false, true);
                }
            });
        }
    }

    @JavascriptInterface
    public void startFocusListResultActivity(String tagName, String tagId, String areaLabel) {
        // Does nothing without a tag id, and dereferences currentItem, so an item must be bound.
        if (tagId != null && tagId.length() > 0) {
            FocusTag tag = new FocusTag(tagId, tagName, this.currentItem.getId());
            Bundle extras = new Bundle();
            // Maps the area label: "related" gives "relate", "title" gives "top_bar", and anything
            // else, including null, gives "article".
            extras.putString("boss_ref_area", "related".equals(areaLabel) ? "relate" : "title".equals(areaLabel) ? "top_bar" : "article");
            extras.putParcelable("boss_ref_element", ElementInfoFactory.topicElement(tag.getTagName(), "0"));
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put("ref_article_id", this.currentItem.getId());
            extras.putSerializable("boss_extras", extraMap);
            StringUtils2.isEmpty((CharSequence) areaLabel);
            // Reports entry to the topic tag detail with source "news_detail".
            BossReporter2.reportFocusTagDetailEnter(this.context, tag, "news_detail");
        }
    }

    public void openMediaCenter(String[] eleArray) {
        // Expects exactly four elements and ignores others. Elements 1 and 2 are passed to
        // startUserCenter, and element 3 turns on preview when it is digits greater than zero.
        // Example: "3" gives preview, "0" does not.
        if (eleArray.length == 4) {
            boolean isPreview = false;
            if (eleArray[3] != null && StringUtils2.isDigits(eleArray[3]) && StringUtils2.toIntSafe(eleArray[3]) > 0) {
                isPreview = true;
            }
            // One page kind, as reported by MediaCenterManager, uses its own source string and
            // extra value 104; other pages use "news_detail".
            if (MediaCenterManager.isWeiboDetailPage2(this.context)) {
                MediaCenterManager.startUserCenter(this.context, eleArray[1], eleArray[2], isPreview, "weibo_detail", 104);
            } else {
                MediaCenterManager.startUserCenter(this.context, eleArray[1], eleArray[2], isPreview, "news_detail");
            }
        }
    }

    public void notifySubSuccess(final boolean isSuccess) {
        // Sends the plain subscribe result after 100 ms and records it in isSubscribed. Without a
        // webView, neither happens.
        if (this.webView != null) {
            final String readSubMethodString = Pattern.compile("\\s*|\t|\r|\n").matcher("javascript:TencentNewsScriptController.subSuccess(" + isSuccess + ")").replaceAll("");
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsCallbackMgr.this.webView.loadUrl(readSubMethodString);
                }
            }, 100);
            this.isSubscribed = isSuccess;
        }
    }

    public void notifySubUserSuccess(final int state) {
        if (this.webView != null) {
            final String readUserSubMethodString = Pattern.compile("\\s*|\t|\r|\n").matcher("javascript:TencentNewsScriptController.subUserSuccess(" + state + ")").replaceAll("");
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsCallbackMgr.this.webView.loadUrl(readUserSubMethodString);
                }
            }, 100);
            // States 1 and 2 count as subscribed; 0 and anything else count as not subscribed.
            this.isSubscribed = 2 == state || 1 == state;
        }
    }

    public void notifyDislikeLayer(final String chlid) {
        // Loaded at once, not posted, with the element id "rec_" followed by chlid.
        if (this.webView != null) {
            final String readUserSubMethodString = "javascript:TencentNewsScriptController.showDislikeLayer(\"" + ("rec_" + chlid) + "\");";
            this.webView.loadUrl(readUserSubMethodString);
        }
    }

    public void notifyReplaceMediaHtml(final boolean isSuccess) {
        // Tells the page to replace the header media block; used by addRssChannel, and
        // isSubscribed follows the flag.
        if (this.webView != null) {
            final String readUserSubMethodString = Pattern.compile("\\s*|\t|\r|\n").matcher("javascript:TencentNewsScriptController.replaceMediaHtml(" + isSuccess + ")").replaceAll("");
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsCallbackMgr.this.webView.loadUrl(readUserSubMethodString);
                }
            }, 100);
            this.isSubscribed = isSuccess;
        }
    }

    @JavascriptInterface
    public void showRecommendMedia(boolean hasRecommend, String chlid, int style) {
        if (!StringUtils2.isEmpty((CharSequence) chlid)) {
            RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (remoteConfigV2 != null && remoteConfigV2.getFollowGuideSwitch().isFollowGuideOpen(style)) {
                if (this.webView != null) {
                    String readCommentIdMethodString = "javascript:TencentNewsScriptController.showRecommendMedia(" + hasRecommend + ",\"" + ("rec_" + chlid) + "\")";
                    this.webView.loadUrl(readCommentIdMethodString);
                }
                // When there is no recommendation and a renderer exists, refreshRecommendMedia is
                // called with the channel id.
                if (!hasRecommend && this.pageDataHolder.getPageContent().renderer != null) {
                    refreshRecommendMedia(chlid);
                }
            }
        }
    }

    @JavascriptInterface
    public void startLoginActivity() {
        // Starts the login screen for result 101 with login_from 8, and only when the context is
        // an Activity.
        Intent intent = new Intent();
        intent.setClass(this.context, AppManifest.getInstance().queryService(ILoginManager.class).getLoginActivityClass());
        intent.putExtra("com.tencent.reading.login_from", 8);
        Context context2 = this.context;
        if (context2 instanceof Activity) {
            ((Activity) context2).startActivityForResult(intent, 101);
        }
    }

    @JavascriptInterface
    public void startLoginActivityByGift() {
        // Starts the login screen for result 120 with login_from 20. Unlike startLoginActivity, it
        // casts the context to Activity without checking.
        Intent gltintent = new Intent();
        gltintent.addFlags(67108864);
        gltintent.setClass(this.context, AppManifest.getInstance().queryService(ILoginManager.class).getLoginActivityClass());
        gltintent.putExtra("com.tencent.reading.login_from", 20);
        ((Activity) this.context).startActivityForResult(gltintent, 120);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void updateLiveStatus(final LiveStatus mStatus) {
        // Codes "-3" and "-2" send zeros for the program and times along with the code; any other
        // code needs non-empty live info. Both wait until the page reports it is ready.
        if (mStatus != null) {
            try {
                if (mStatus.getRetCode().equals("-3") || mStatus.getRetCode().equals("-2")) {
                    if (this.webView != null && this.webView.isWebViewReady()) {
                        this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                JsCallbackMgr.this.webView.loadUrl("javascript:setVideoLiveStatus('0','" + mStatus.getRetCode() + "', '0', '0', '0')");
                            }
                        });
                    }
                } else if (this.webView != null && mStatus.getLiveInfo() != null && !mStatus.getLiveInfo().isEmpty()) {
                    final LiveInfo info = mStatus.getLiveInfo();
                    final LiveTime lTime = info.getLiveTime();
                    if (this.webView.isWebViewReady()) {
                        this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                JsCallbackMgr.this.webView.loadUrl("javascript:setVideoLiveStatus('" + info.getProgid() + "','" + mStatus.getRetCode() + "', '" + lTime.getTimeStart() + "', '" + lTime.getTimeEnd() + "', '" + lTime.getTimeCurr() + "')");
                            }
                        });
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPendingMedia(RssCatListItem rssMedia) {
        // Takes the subscription snapshot at once, so refreshSubscribeState can later tell whether
        // it changed.
        this.pendingMedia = rssMedia;
        if (this.pendingMedia != null) {
            this.pendingSubscribe = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.pendingMedia);
        }
    }

    /**
     * Must run before the page's callbacks. It stores the item and detail, pulls the attribute map
     * and media cards from the detail, and binds the image cache and both audio players to this
     * article.
     */
    public void bindDetail(String channel, Item item, SimpleNewsDetail detail) {
        this.channelName = channel;
        this.currentItem = item;
        this.newsDetail = detail;
        if (this.newsDetail != null) {
            this.detailAttrs = this.newsDetail.getAttr();
            this.currentRssMedia = this.newsDetail.getCard();
            this.origMediaCard = this.newsDetail.getOrigMediaCard();
        }
        this.detailReleasable.bindData(this.pageDataHolder);
        this.secondaryLifecycleHelper.bindDetail(this.detailContext.getArticleId(), detail);
        this.primaryLifecycleHelper.bindDetail(this.detailContext.getArticleId(), detail);
        // The initial isSubscribed comes from the media service for the header media.
        this.isSubscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.currentRssMedia);
        // For article type "301", the header media's subscription source is set to "weiboDetail".
        if (this.currentItem != null && "301".equals(this.currentItem.getArticletype())) {
            SubscriptionFromSetter.setFrom(this.currentRssMedia, "weiboDetail");
        }
    }

    public void unfoldDetailPage() {
        // Asks the page to unfold and marks the renderer to show the full content.
        if (this.webView != null) {
            this.webView.loadUrl("javascript:TencentNewsScriptController.unfoldDetailPage();");
            ArticleContentRenderer renderer = this.pageDataHolder.getPageContent().renderer;
            if (renderer != null) {
                renderer.showFullContent = true;
            }
        }
    }

    public void deleteComment(String jsonData) {
        // The script runs the deletion only if the page has defined commentController.
        String deleteCommentMethodString = "javascript:if(commentController){commentController.deleteComment(\"" + jsonData + "\")}";
        if (this.webView != null) {
            this.webView.loadUrl(deleteCommentMethodString);
        }
    }

    public void checkSubscribeStatus() {
        // Hides the user subscribe area for guest media and returns. Otherwise it shows the area
        // and pushes the follow state, which is 0 when unsubscribed and at least 1 when
        // subscribed.
        try {
            if (this.webView != null && this.currentRssMedia != null && this.currentItem != null) {
                if (!GuestUserHelper.isNotGuest(this.currentRssMedia.getRealMediaId(), this.currentRssMedia.getCoral_uid(), this.currentRssMedia.getUin())) {
                    setUserSubVisible(false);
                    return;
                }
                setUserSubVisible(true);
                this.currentRssMedia.getRealMediaId();
                Boolean isSub = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.currentRssMedia);
                int state = isSub ? AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(this.currentRssMedia) : 0;
                if (isSub) {
                    if (state < 1) {
                        state = 1;
                    }
                }
                notifySubUserSuccess(state);
                this.isSubscribed = isSub;
            }
        } catch (NullPointerException xe) {
            xe.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (this.subscriptionHelper != null) {
            this.subscriptionHelper.resetPlayer();
        }
        if (this.primaryLifecycleHelper != null) {
            this.primaryLifecycleHelper.release();
        }
        if (this.detailReleasable != null) {
            this.detailReleasable.release();
        }
        if (this.secondaryLifecycleHelper != null) {
            this.secondaryLifecycleHelper.release();
        }
    }
}
