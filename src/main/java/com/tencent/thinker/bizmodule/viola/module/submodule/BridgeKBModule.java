/*
 * Serves script-page bridge calls with native features: most handlers read a BridgeParamObject,
 * check it with checkInvalid or checkParamInvalid, and parse Item or Comment JSON with fastjson.
 * They then call an app service from AppManifest, post an RxBus event for the host screen, or
 * start a task. UI work goes through MainThreadUtils.runOnUiThread, while status lookups, logging
 * and event reports run on RunnablePool and hand results back on the UI thread. Most replies go
 * through invokeSuccess with a flag field rather than invokeFailed. The like-animation manager and
 * share controller are created lazily and kept; release unregisters the controller.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.device.CommonParams;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.CustomEventReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.favor.FavorManager;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.IPagePreloadService;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.kbcontext.feeds.facade.rad.IRadService;
import com.tencent.reading.kbcontext.publishersdk.IPublisherSDKService;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.mrcard.view.GuideCardCallback;
import com.tencent.reading.mrcard.view.GuideCardHost;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.channel.ChannelEvent2;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.rss.channels.custom.ChannelEvent;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.rss.feedlist.dislike.DislikeStore;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.RunnablePool;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.net.NetworkProxyUtil;
import com.tencent.thinker.bizmodule.viola.ad.AdForbidUtil;
import com.tencent.thinker.bizmodule.viola.b.ViolaCallbacks;
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizmodule.viola.c.ViolaReportHelper;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.detail.ItemRouteRequest;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstanceId, getCallback, getContext, getSuccInvokeObj and mInstance are inherited from
 * BridgeBaseModule; events posted here carry getInstanceId so receivers can match them to the page
 * instance this module belongs to.
 */
public class BridgeKBModule extends BridgeBaseModule {
    /**
     * Created lazily on the UI thread by the first performLikeAnimation call whose type is not 1,
     * then reused; volatile publishes the reference across threads.
     */
    public volatile ILikeAnimationViewManager mLikeAimationManager;
    /**
     * Created on the first shareHotNewsPoster call and reused afterwards, with its settings
     * overwritten on each call; release unregisters it when it exists.
     */
    public ShareController mShareManager;

    /**
     * Builds the fallback media-center descriptor that openMediaPage uses when no rssCatListItem
     * JSON was supplied but a channel id is known.
     */
    private RssCatListItem makeRssCatListItem(String chlid, String chlname, String uin, String openid, int chlidType) {
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.chlid = chlid;
        rssCatListItem.chlname = chlname;
        rssCatListItem.uin = uin;
        rssCatListItem.openid = openid;
        rssCatListItem.chlidType = chlidType;
        return rssCatListItem;
    }

    /**
     * Forwards eventType, event and param to IRmpService, with a missing param passed as an empty
     * string; any exception from the lookup or the call is printed and swallowed, and the page
     * gets no callback either way.
     */
    @BridgeMethod(name = "doRequestRmpInfo")
    public void doRequestRmpInfo(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        try {
            AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(bridgeParamObject.optString("eventType"), bridgeParamObject.optString("event"), StringUtils2.nullToEmpty(bridgeParamObject.optString("param")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the channel stored under the fixed key kb_news_location. It needs a live instance
     * root view plus non-empty cityName and cityCode, otherwise it returns with no further call,
     * and no result is sent back in any case.
     */
    @BridgeMethod(name = "resetCityName")
    public void resetCityName(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid() || this.mInstance == null || this.mInstance.getRootView() == null) {
            return;
        }
        String cityName = bridgeParamObject.optString("cityName");
        String cityCode = bridgeParamObject.optString("cityCode");
        if (bridgeParamObject.checkParamInvalid(cityName, "cityName") || bridgeParamObject.checkParamInvalid(cityCode, "cityCode")) {
            return;
        }
        AppManifest.getInstance().queryService(IFeedsChannelService.class).resetCityChannelName("kb_news_location", cityName, cityCode);
    }

    /**
     * Asks IFeedsChannelService whether a city change should be suggested and answers with ret as
     * the string 1 or 0; cityName and cityCode stay empty strings when there is no usable city.
     */
    @BridgeMethod(name = "checkToGuideCityChange")
    public void checkToGuideCityChange(BridgeParamObject bridgeParamObject) {
        City city = AppManifest.getInstance().queryService(IFeedsChannelService.class).checkToGuideCityChange(getContext());
        JSONObject result = new JSONObject();
        boolean valid = false;
        String cityName = "";
        String cityCode = "";
        // only a city with a name and a 6-digit area code counts
        if (city != null && !TextUtils.isEmpty(city.getCityname()) && !TextUtils.isEmpty(city.getAdCode()) && city.getAdCode().length() == 6) {
            valid = true;
            cityName = city.getCityname();
            cityCode = city.getAdCode();
        }
        try {
            // ret is a string, not a number; for example a city whose adCode is 12345 fails the
            // length check and yields ret 0 with empty cityName and cityCode, even if a name
            // exists.
            result.put("ret", valid ? "1" : "0");
            result.put("cityName", cityName);
            result.put("cityCode", cityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridgeParamObject.invokeSuccess(result);
    }

    /**
     * Opens a column page for the parsed item through the column branch of openPage. An invalid
     * parameter object answers with invokeFailed, while an item that fastjson parses to null ends
     * with no callback from this method.
     */
    @BridgeMethod(name = "openColumn")
    public void openColumn(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            bridgeParamObject.invokeFailed("openColumn params is null");
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        String chlid = bridgeParamObject.optString("chlid");
        Item item = JSON.parseObject(itemJson, Item.class);
        if (item != null) {
            // The extras object becomes a Bundle through parseJsonToBundle, so jumpToComment and
            // jumpToWhiteVideo are translated before the route is built.
            openPage(getContext(), item.getId(), item, chlid, "from_viola_bridge_for_open_column", parseJsonToBundle(bridgeParamObject.optJsonObject("extras")), bridgeParamObject);
        }
    }

    /**
     * Hands the whole parameter object, as JSON, to IPagePreloadService; no result is returned to
     * the page.
     */
    @BridgeMethod(name = "preload", viola = true)
    public void doDetailPreloadAsync(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        AppManifest.getInstance().queryService(IPagePreloadService.class).doDetailPreloadAsync(bridgeParamObject.toJson());
    }

    /**
     * Same as preload but calls the id-based preload entry of IPagePreloadService with the full
     * parameter JSON.
     */
    @BridgeMethod(name = "preloadByIds", viola = true)
    public void doPreloadByIdsAsync(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        AppManifest.getInstance().queryService(IPagePreloadService.class).doPreloadByIdsAsync(bridgeParamObject.toJson());
    }

    /**
     * Replies synchronously with status 1 when CommonParams reports an available account and 0
     * otherwise; nothing is read from the request, so no validation is done.
     */
    @BridgeMethod(name = "isLogin", viola = true)
    public void isLogin(BridgeParamObject bridgeParamObject) {
        boolean isAccountAvailable = CommonParams.isAccountAvailable();
        JSONObject result = new JSONObject();
        try {
            result.put("status", isAccountAvailable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridgeParamObject.invokeSuccess(result);
    }

    /**
     * Acts only when the network is unavailable; with connectivity present it returns at once and
     * sends no callback.
     */
    @BridgeMethod(name = "onRedTipsClick")
    public void onRedTipsClick(BridgeParamObject bridgeParamObject) {
        if (NetStatusReceiver.isNetworkAvailable()) {
            return;
        }
        // Settings are opened from the UI thread. A WAP proxy connection leads to the APN settings
        // screen and records an extra boss_apn_change_click event; any other case leads to the
        // wireless settings screen. Both cases record boss_net_bar_click after starting the
        // activity.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                Context context = BridgeKBModule.this.getContext();
                if (NetworkProxyUtil.isWapProxy(context)) {
                    BossReporter.trackEvent(context, "boss_apn_change_click");
                    intent = new Intent();
                    intent.setAction("android.settings.APN_SETTINGS");
                } else {
                    intent = new Intent();
                    intent.setAction("android.settings.WIRELESS_SETTINGS");
                }
                context.startActivity(intent);
                BossReporter.trackEvent(context, "boss_net_bar_click");
            }
        });
    }

    /**
     * Reports, for each id in items, whether DislikeStore holds it. A missing or empty array ends
     * without a callback.
     */
    @BridgeMethod(name = "getCaiStatus")
    public void getCaiStatus(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        final JSONArray items = bridgeParamObject.optJsonArray("items");
        if (items == null || items.length() == 0) {
            return;
        }
        // The ids are copied into a plain list on the calling thread, and that list is what the
        // background task queries.
        final ArrayList idList = new ArrayList(items.length());
        for (int i = 0; i < items.length(); i++) {
            idList.add(items.optString(i));
        }
        // The lookup runs on RunnablePool with priority 3 and the answer is posted back to the UI
        // thread as a map from id to boolean, e.g. {"a1":true,"b2":false}. If the query throws,
        // the exception is printed and the page gets no answer.
        RunnablePool.getInstance().executePrioritized(new NamedTask("kb-bridge-get-cai-status") {
            @Override
            public void run() {
                try {
                    final Map<String, Boolean> dislikeStates = DislikeStore.getInstance().queryDislikeStates(idList);
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject result = new JSONObject();
                            try {
                                for (Map.Entry entry : dislikeStates.entrySet()) {
                                    result.put((String) entry.getKey(), entry.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeParamObject.invokeSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3);
    }

    /**
     * Same flow as getCaiStatus but reads favourite flags from FavorSyncHelper. The result is
     * built from the keys of the returned map, so ids missing from it are simply absent.
     */
    @BridgeMethod(name = "getFavorStatus")
    public void getFavorStatus(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        final JSONArray items = bridgeParamObject.optJsonArray("items");
        if (items == null || items.length() == 0) {
            return;
        }
        final ArrayList idList = new ArrayList(items.length());
        for (int i = 0; i < items.length(); i++) {
            idList.add(items.optString(i));
        }
        RunnablePool.getInstance().executePrioritized(new NamedTask("kb-bridge-get-favor-status") {
            @Override
            public void run() {
                try {
                    final Map<String, Boolean> favorStatus = FavorSyncHelper.getInstance().queryFavorStatus(idList);
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject result = new JSONObject();
                            try {
                                for (String id : favorStatus.keySet()) {
                                    result.put(id, favorStatus.get(id));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeParamObject.invokeSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3);
    }

    /**
     * Same flow again, with InterestPrefs.getInterestStates as the source of each id's boolean.
     */
    @BridgeMethod(name = "getLikeStatus")
    public void getLikeStatus(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        final JSONArray items = bridgeParamObject.optJsonArray("items");
        if (items == null || items.length() == 0) {
            return;
        }
        final ArrayList idList = new ArrayList(items.length());
        for (int i = 0; i < items.length(); i++) {
            idList.add(items.optString(i));
        }
        RunnablePool.getInstance().executePrioritized(new NamedTask("kb-bridge-get-like-status") {
            @Override
            public void run() {
                try {
                    final Map<String, Boolean> interestStates = InterestPrefs.getInterestStates(idList);
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject result = new JSONObject();
                            try {
                                for (String id : interestStates.keySet()) {
                                    result.put(id, interestStates.get(id));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            bridgeParamObject.invokeSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3);
    }

    /**
     * Checks the local up-vote marks in CommentPrefs for each key and answers with 1 or 0 per key
     * on the UI thread; a missing or empty comments array gives no callback.
     */
    @BridgeMethod(name = "getCommentUpStatus")
    public void getCommentUpStatus(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        final JSONArray comments = bridgeParamObject.optJsonArray("comments");
        if (comments == null || comments.length() == 0) {
            return;
        }
        RunnablePool.getInstance().executePrioritized(new NamedTask("kb-bridge-get-like-status") {
            @Override
            public void run() {
                try {
                    final JSONObject result = new JSONObject();
                    for (int i = 0; i < comments.length(); i++) {
                        // each entry is "<commentId>_<replyId>"
                        String key = comments.optString(i);
                        // String.split drops trailing empty parts, so c1_ yields one part and is
                        // skipped just like c1 or c1_r1_x. Skipped keys are absent from the
                        // result, while c1_r1 maps to 1 or 0.
                        String[] parts = key.split("_");
                        if (parts.length == 2) {
                            String commentId = parts[0];
                            String replyId = parts[1];
                            boolean isCommentUp = CommentPrefs.isCommentUp(commentId, replyId);
                            if (isCommentUp) {
                                result.put(key, 1);
                            } else {
                                result.put(key, 0);
                            }
                        }
                    }
                    // The whole result is built off the UI thread; only the invokeSuccess call is
                    // posted back.
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bridgeParamObject.invokeSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3);
    }

    /**
     * Starts an image preload for each URL through the shared image loader; nothing is reported
     * back to the page.
     */
    @BridgeMethod(name = "prefetchImageURLs")
    public void prefetchImageURLs(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        JSONArray urls = bridgeParamObject.optJsonArray("urls");
        if (urls == null) {
            return;
        }
        int length = urls.length();
        int i = 0;
        while (i < length) {
            // i advances only after a successful load call, and a JSONException on any entry
            // returns from the method, so the URLs after it are not preloaded.
            try {
                ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(urls.getString(i)).preload();
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Runs the like action behind ILoginProxyService.doLikeLogin; the Action body below holds all
     * the state changes and runs only when that service invokes it.
     */
    @BridgeMethod(name = "doLike")
    public void doLike(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        final Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        final String chlid = bridgeParamObject.optString("chlid");
        final String tips = bridgeParamObject.optString("tips");
        final boolean needReport = bridgeParamObject.optBoolean("needReport");
        final boolean fullscreen = bridgeParamObject.optBoolean("fullscreen");
        AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(item, new Action() {
            @Override
            public void run() {
                // After reportInterest, the stored interest state is read back to decide in which
                // direction the count changes.
                AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class).reportInterest(BridgeKBModule.this.getContext(), item, chlid, tips, needReport, fullscreen);
                boolean liked = InterestPrefs.getInterestState(item.getId()) == 1;
                // likeCount is parsed with 0 as the fallback: 5 becomes 6 when liked and 4 when
                // not, while 0 or unparseable text becomes 1 when liked and stays 0 when not,
                // because the decrement is clamped at 0.
                item.setLikeCount(Integer.toString(liked ? StringUtils2.parseIntOrDefault(item.likeCount, 0) + 1 : Math.max(StringUtils2.parseIntOrDefault(item.likeCount, 0) - 1, 0)));
                // ChannelEvent2 fields are reused here: channelId carries the item id, code the
                // new like count and refresh the liked flag, for RxBus subscribers of that event.
                ChannelEvent2 channelEvent2 = new ChannelEvent2(BridgeKBModule.class);
                channelEvent2.channelId = item.getId();
                channelEvent2.code = StringUtils2.toIntSafe(item.getLikeCount());
                channelEvent2.refresh = liked;
                RxBus.getInstance().post(channelEvent2);
            }
        });
    }

    /**
     * Opens the publish dialog for writing a comment on the item. When a comment array is present,
     * the reply target is its last parsed entry and the comment listener for that id is requested
     * before the dialog opens.
     */
    @BridgeMethod(name = "popWritingCommentView")
    public void popWritingCommentView(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        final Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        final String chlid = bridgeParamObject.optString("chlid");
        // The Intent serves only as a Bundle builder: its extras, including the commentnum.plus
        // flag, are what showPublishDialog receives.
        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write.channel", chlid);
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("com.tencent.write.broadcast.commentnum.plus", true);
        final Comment[] comments = getComments(bridgeParamObject.toJson());
        if (comments != null) {
            // getComments returns one or two entries, so the last one is the second comment when
            // two are sent.
            Comment comment = comments[comments.length - 1];
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
            checkInitCommentListener(comment.getCommentID());
        }
        final Intent publishIntent = intent;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManifest.getInstance().queryService(IFeedsService.class).showPublishDialog(BridgeKBModule.this.getContext(), publishIntent.getExtras());
            }
        });
    }

    /**
     * Asks for confirmation in a dialog on the UI thread before deleting. Comment parsing is
     * deferred to the confirm click, so if the comment array does not parse then, nothing is
     * deleted even though the dialog was shown.
     */
    @BridgeMethod(name = "deleteComment")
    public void deleteComment(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        if (bridgeParamObject.checkParamInvalid(bridgeParamObject.optString("comment"), "comment")) {
            return;
        }
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new CustomCommonDialog(BridgeKBModule.this.getContext())
                        .setMessage(AppGlobals.getApplication().getString(2131756345))
                        .setCancelTextColor(Color.parseColor("#4c4c4c"))
                        .setConfirmTextColor(Color.parseColor("#ff4a2d"))
                        .setConfirmButton("\u4ecd\u7136\u5220\u9664", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Comment[] comments = BridgeKBModule.this.getComments(bridgeParamObject.toJson());
                                if (comments != null) {
                                    Comment comment = comments[comments.length - 1];
                                    // isFake defaults to -1, so only an explicit 1 changes the
                                    // comment type before deletion.
                                    if (bridgeParamObject.optInt("isFake", -1) == 1) {
                                        comment.setCommentType(5);
                                    }
                                    BridgeKBModule.this.checkInitCommentListener(comment.getCommentID());
                                    AppManifest.getInstance().queryService(IFeedsService.class).deleteComment(comment, 0, BridgeKBModule.this.getContext());
                                }
                                // The click is handed to EventCollector whether or not a comment
                                // was parsed.
                                EventCollector.getInstance().onViewClicked(view);
                            }
                        })
                        .setCancelButton("\u53d6\u6d88", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Toggles the item's entry in DislikeStore: an id that is already marked is unmarked, and any
     * other id is marked. disliked ends up holding the new state.
     */
    @BridgeMethod(name = "doCai")
    public void doCai(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        String chlid = bridgeParamObject.optString("chlid");
        boolean disliked = true;
        if (DislikeStore.getInstance().isDisliked(item.id)) {
            DislikeStore.getInstance().unmarkDisliked(item.id);
            disliked = false;
        } else {
            DislikeStore.getInstance().markDisliked(item.id);
        }
        // Reports only when needReport is true. The action parameter is 1 for a new mark and 2 for
        // a removal. The interest request gets !disliked, which is true when the mark was removed,
        // along with whether the item's stick value is 1.
        if (bridgeParamObject.optBoolean("needReport")) {
            UserActionReporter.create().setArea("list_article").setActionParams(ParamsFactory.createParams100909(disliked ? "1" : "2")).setElementInfo(ElementInfoFactory.itemElementInfo(item)).report();
            ThreadPoolHelper.startHttpTask(NewsApiRequests.buildReportInterestBasic(chlid, item.getId(), "stamp", !disliked, item.getStick() == 1, null, item.getSeq_no(), item.getAlg_version()), null);
        }
    }

    /**
     * Needs both item and comment. The last parsed comment is the target, and its listener is
     * requested first. isUp equal to 1 votes up, and any other value withdraws the vote.
     */
    @BridgeMethod(name = "upComment")
    public void upComment(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        String commentJson = bridgeParamObject.optString("comment");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item") || bridgeParamObject.checkParamInvalid(commentJson, "comment")) {
            return;
        }
        Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        Comment[] comments = getComments(bridgeParamObject.toJson());
        if (comments == null) {
            return;
        }
        Comment comment = comments[comments.length - 1];
        checkInitCommentListener(comment.getCommentID());
        if (bridgeParamObject.optInt("isUp") == 1) {
            String url = item.getUrl();
            String commentID = comment.getCommentID();
            String coralUid = comment.getCoral_uid();
            String uin = comment.getUin();
            String replyId = comment.getReplyId();
            // Up path: sends the support request, marks the vote locally, then pushes agreeCount +
            // 1 to IFeedsService, e.g. 3 becomes 4. If agreeCount is not a number, the exception
            // is printed after the request and mark have already happened, and no count update is
            // pushed.
            ThreadPoolHelper.startHttpTask(NewsApiRequests.buildSupportComment(url, commentID, coralUid, uin, replyId, null, item.getArticletype(), item.getId()), null);
            CommentPrefs.markCommentUp(comment.getCommentID(), comment.getReplyId());
            try {
                int agreeCount = Integer.parseInt(comment.getAgreeCount()) + 1;
                AppManifest.getInstance().queryService(IFeedsService.class).upComment(comment.getCommentID(), comment.getReplyId(), agreeCount + "");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Down path: clears the local mark for this reply, then lowers the count clamped at 0 (3
        // becomes 2, 0 stays 0), stores it on the comment and pushes the stored string. No server
        // request is sent on this path.
        CommentPrefs.clearCommentUps(new String[]{comment.getReplyId()}, comment.getCommentID());
        try {
            int agreeCount = Integer.parseInt(comment.getAgreeCount()) - 1;
            comment.setAgreeCount((agreeCount >= 0 ? agreeCount : 0) + "");
            AppManifest.getInstance().queryService(IFeedsService.class).upComment(comment.getCommentID(), comment.getReplyId(), comment.getAgreeCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts a new comment count for the item. commentCount defaults to -1, which is treated
     * as missing, so a count must be sent explicitly; 0 is accepted.
     */
    @BridgeMethod(name = "updateCommentCount")
    public void updateCommentCount(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        int commentCount = bridgeParamObject.optInt("commentCount", -1);
        if (bridgeParamObject.checkParamInvalid(itemJson, "item") || commentCount == -1) {
            return;
        }
        Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        AppManifest.getInstance().queryService(IFeedsService.class).broadCastItemCommentNum(getContext(), item, commentCount);
    }

    /**
     * Delegates the feedback UI to a host through RxBus. The CallbackEvent carries this instance
     * id in method, the raw params, and a listener in module; whenever the listener is called, it
     * answers the page with the id and success as 1 or 0, wrapped by getSuccInvokeObj.
     */
    @BridgeMethod(name = "feedback")
    public void feedback(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        if (bridgeParamObject.checkParamInvalid(bridgeParamObject.optString("id"), "id")) {
            return;
        }
        final ViolaBridgeEvent.CallbackEvent feedbackEvent = new ViolaBridgeEvent.CallbackEvent();
        feedbackEvent.method = getInstanceId();
        feedbackEvent.params = bridgeParamObject.toJson();
        feedbackEvent.module = new ViolaCallbacks.OnDislikeReportListener() {
            @Override
            public void onDislikeReported(String id, boolean success) {
                JSONObject result = new JSONObject();
                try {
                    result.put("id", id);
                    result.put("success", success ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bridgeParamObject.invokeSuccess(BridgeKBModule.this.getSuccInvokeObj(result));
            }
        };
        // The event is posted on the UI thread, and the page gets no answer unless a receiver
        // calls onDislikeReported.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(feedbackEvent);
            }
        });
    }

    /**
     * Adds or removes a favourite through FavorManager. isFavored is the current flag read from
     * getArticleFlags, isAdd is the requested action, and both are passed on together with from,
     * chlid and fullscreen.
     */
    @BridgeMethod(name = "doFavor")
    public void doFavor(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        final Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        final SimpleNewsDetail simpleNewsDetail = new SimpleNewsDetail();
        simpleNewsDetail.id = item.getId();
        simpleNewsDetail.setCard(item.getCard());
        boolean isFavored = false;
        boolean isAdd = bridgeParamObject.optBoolean("isAdd");
        boolean fullscreen = bridgeParamObject.optBoolean("fullscreen");
        int from = bridgeParamObject.optInt("from");
        String chlid = bridgeParamObject.optString("chlid");
        if (((Boolean) FavorManager.getArticleFlags(item, simpleNewsDetail).second).booleanValue()) {
            isFavored = true;
        }
        // On success an ItemEvent with the new favoured flag is posted on RxBus; failure is
        // ignored, and neither outcome sends a reply to the page.
        FavorManager.updateFavorState(getContext(), isAdd, item, isFavored, simpleNewsDetail, from, chlid, fullscreen, new FavorManager.FavorCallback() {
            @Override
            public void onFavorFail(String msg) {
            }

            @Override
            public void onFavorSuccess(boolean favored) {
                RxBus.getInstance().post(new ItemEvent(item, 1, "", favored));
            }
        });
    }

    /**
     * Opens the ad landing flow for the item when IRadService recognises it as an ad. A forbidden
     * clickPos (default -1 when absent) stops the call before anything is built, and non-ad items
     * are ignored with no reply.
     */
    @BridgeMethod(name = "openAdPage")
    public void openAdPage(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        final Item item = JSON.parseObject(itemJson, Item.class);
        final String channelId = bridgeParamObject.optString("chlid");
        final int clickPosition = bridgeParamObject.optInt("itemPos");
        JSONObject clickEvent = bridgeParamObject.optJsonObject("clickEvent");
        if (AdForbidUtil.isForbiddenType(bridgeParamObject.optInt("clickPos", -1))) {
            return;
        }
        String relativePosition = "";
        String absolutePosition = "";
        // Coordinates become strings such as 120, 340 from absolute_x 120 and absolute_y 340.
        // Absolute is assigned first, so if a relative key is missing the JSONException leaves
        // absolute filled and relative empty; a missing absolute key leaves both empty.
        if (clickEvent != null) {
            try {
                absolutePosition = clickEvent.getString("absolute_x") + ", " + clickEvent.getString("absolute_y");
                relativePosition = clickEvent.getString("relative_x") + ", " + clickEvent.getString("relative_y");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only the two position strings are set; the other ClickArea fields are null.
        final ClickArea clickArea = new ClickArea(relativePosition, absolutePosition, null, null);
        if (AppManifest.getInstance().queryService(IRadService.class).isAd(item)) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppManifest.getInstance().queryService(IRadService.class).adDetailJumpCommon(BridgeKBModule.this.getContext(), item, channelId, clickPosition, clickArea, true, false, true);
                }
            });
        }
    }

    /**
     * Does no validation. On the UI thread it opens the explore page, then subscribes to
     * ChannelEvent on RxBus, bound to the instance root view. For each event it answers the page
     * with code 0 and data holding retcode 0, the event value as cityCode and its key as cityName,
     * and saves the city change time.
     */
    @BridgeMethod(name = "openCityPage")
    public void openCityPage(final BridgeParamObject bridgeParamObject) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManifest.getInstance().queryService(IFeedsChannelService.class).gotoExplorePage(BridgeKBModule.this.getContext());
                // RxLifecycleAndroid.bindView keeps the subscription until the root view detaches,
                // so every ChannelEvent in that time triggers another invokeSuccess and another
                // saveCityChannelChangeTime.
                RxBus.getInstance().toObservable(ChannelEvent.class)
                        .compose(RxLifecycleAndroid.bindView(BridgeKBModule.this.mInstance.getRootView()))
                        .subscribe(new Consumer<ChannelEvent>() {
                            @Override
                            public void accept(ChannelEvent channelEvent) throws Exception {
                                JSONObject result = new JSONObject();
                                JSONObject data = new JSONObject();
                                data.put("retcode", 0);
                                data.put("cityCode", channelEvent.value);
                                data.put("cityName", channelEvent.key);
                                result.put("code", 0);
                                result.put("data", data);
                                bridgeParamObject.invokeSuccess(result);
                                AppManifest.getInstance().queryService(IFeedsChannelService.class).saveCityChannelChangeTime();
                            }
                        });
            }
        });
    }

    /**
     * Opens the reply list for a comment. commentId and replyId are required, but the item is
     * optional: when parsing yields null, an empty Item is used, and in both cases the item
     * carries the comment id.
     */
    @BridgeMethod(name = "openCommentDetailView")
    public void openCommentDetailView(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        final String commentId = bridgeParamObject.optString("commentId");
        final String replyId = bridgeParamObject.optString("replyId");
        if (bridgeParamObject.checkParamInvalid(commentId, "commentId") || bridgeParamObject.checkParamInvalid(replyId, "replyId") || this.mInstance == null) {
            return;
        }
        final Comment comment = new Comment();
        comment.commentid = commentId;
        comment.reply_id = replyId;
        Item item = JSON.parseObject(bridgeParamObject.optString("item"), Item.class);
        if (item == null) {
            item = new Item();
        }
        item.commentid = commentId;
        final Item commentItem = item;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManifest.getInstance().queryService(IFeedsService.class).startCommentReplyListActivity(BridgeKBModule.this.getContext(), commentItem, comment);
            }
        });
    }

    /**
     * Passes the raw parameter JSON to IPublisherSDKService.action and forwards whatever result
     * object its callback gives straight to the page, with no validation here.
     */
    @BridgeMethod(name = "openPublisher")
    public void openPublisher(final BridgeParamObject bridgeParamObject) {
        AppManifest.getInstance().queryService(IPublisherSDKService.class).action(bridgeParamObject.toJson(), new IPublisherSDKService.Callback() {
            @Override
            public void onResult(JSONObject result) {
                bridgeParamObject.invokeSuccess(result);
            }
        });
    }

    /**
     * Opens the comment list screen for the parsed item and channel on the UI thread; no reply is
     * sent.
     */
    @BridgeMethod(name = "openCommentListView")
    public void openCommentListView(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        final Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        final String chlid = bridgeParamObject.optString("chlid");
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManifest.getInstance().queryService(IFeedsService.class).startCommentViewActivity(BridgeKBModule.this.getContext(), item, chlid);
            }
        });
    }

    /**
     * Logs out through ILoginManager; no parameters are read and no reply is sent.
     */
    @BridgeMethod(name = "clearMainAccount")
    public void clearMainAccount(BridgeParamObject bridgeParamObject) {
        AppManifest.getInstance().queryService(ILoginManager.class).doLogout();
    }

    /**
     * Exposed as updatePageStatus: it logs the status, then posts a LoadingChangeEvent from the UI
     * thread with this instance id in message, the status, and isNight as theme, which is -1 when
     * absent.
     */
    @BridgeMethod(name = "updatePageStatus")
    public void stopLoading(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        final int status = bridgeParamObject.optInt("status");
        LogUploader.logDebug("D_Res_Download", "stopLoading: " + status);
        final int isNight = bridgeParamObject.optInt("isNight", -1);
        final ViolaBridgeEvent.LoadingChangeEvent loadingChangeEvent = new ViolaBridgeEvent.LoadingChangeEvent();
        loadingChangeEvent.message = getInstanceId();
        loadingChangeEvent.status = status;
        loadingChangeEvent.theme = isNight;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(loadingChangeEvent);
            }
        });
    }

    /**
     * Shared router for openColumn, openDetail and openVideo. It answers with invokeFailed when
     * context is null. Otherwise, on the UI thread, it picks one of three routes: the column route
     * when from is the column marker, a scheme or item route when the item has an id, or an
     * id-only request.
     */
    private void openPage(final Context context, final String id, final Item item, final String channelId, final String from, final Bundle bundle, final BridgeParamObject bridgeParamObject) {
        if (context == null) {
            bridgeParamObject.invokeFailed("context is null !!");
        } else {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Column branch: with a null item, nothing is routed and no reply is sent. The
                    // inline callback answers the same way as getOpenDetailPageCallback, with
                    // success true, or false plus msg, always through invokeSuccess.
                    if (TextUtils.equals("from_viola_bridge_for_open_column", from)) {
                        if (item != null) {
                            Router.route(context, "/detail/video/kd/column").putParcelable("com.tencent.reading.detail", (Parcelable) item).putString("com.tencent_news_detail_chlid", channelId).putAllExtras(bundle).setCallback(new ICallback() {
                                @Override
                                public void onError(int code, String msg) {
                                    JSONObject result = new JSONObject();
                                    try {
                                        result.put("success", false);
                                        result.put("msg", msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    bridgeParamObject.invokeSuccess(result);
                                }

                                @Override
                                public void onSuccess() {
                                    JSONObject result = new JSONObject();
                                    try {
                                        result.put("success", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    bridgeParamObject.invokeSuccess(result);
                                }
                            }).dispatch();
                            // The click report falls back to the item's own chlid when no channel
                            // id was passed.
                            ViolaReportHelper.reportListItemClick(context, item, TextUtils.isEmpty(channelId) ? item.getChlid() : channelId);
                            return;
                        }
                        return;
                    }
                    if (item != null && !StringUtils2.isEmpty(item.getId())) {
                        // A non-empty scheme routes by URI as a transparent page, tells it whether
                        // the item passes ArticleUtils.isType409, and records the item in read
                        // history; the history step is only on this scheme path.
                        if (!TextUtils.isEmpty(item.scheme)) {
                            Router.route(context, Uri.parse(item.scheme), BridgeKBModule.this.getOpenDetailPageCallback(bridgeParamObject)).putBoolean("need_report_detail_cgi", ArticleUtils.isType409(item)).putParcelable("report_detail_cgi_item", (Parcelable) item).setTransparent(true).dispatch();
                            AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
                        } else {
                            // Without a scheme, the item is wrapped in the framework Item type
                            // with id, article type and title, then routed with JUMP_TO_IMMERSIVE
                            // set to true, the extras bundle and animation enabled.
                            com.tencent.thinker.framework.base.model.Item detailItem = new com.tencent.thinker.framework.base.model.Item();
                            detailItem.mOldItem = item;
                            detailItem.mId = item.getId();
                            detailItem.mArticleType = item.getArticletype();
                            detailItem.mTitle = item.getTitle();
                            Router.routeItem(context, detailItem).putString("com.tencent_news_detail_chlid", channelId != null ? channelId : "").putBoolean("JUMP_TO_IMMERSIVE", true).setCallback(BridgeKBModule.this.getOpenDetailPageCallback(bridgeParamObject)).putAllExtras(bundle).setAnimate(true).dispatch();
                        }
                        ViolaReportHelper.reportListItemClick(context, item, TextUtils.isEmpty(channelId) ? item.getChlid() : channelId);
                        return;
                    }
                    // With no usable item, such as the null item from openVideo or an item without
                    // an id, the route is built from the id alone with the fixed bridge origin
                    // string.
                    ItemRouteRequest request = Router.createRequest(context, id, "from_viola_bridge");
                    request.putString("com.tencent_news_detail_chlid", channelId != null ? channelId : "").setCallback(BridgeKBModule.this.getOpenDetailPageCallback(bridgeParamObject)).putAllExtras(bundle).dispatch();
                }
            });
        }
    }

    /**
     * Needs a non-empty id, while the item JSON is optional. A changeInfo JSON is applied to the
     * item through IFeedsService.wrapperItem before routing, and extras become a Bundle through
     * parseJsonToBundle.
     */
    @BridgeMethod(name = "openDetail")
    public void openDetail(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String id = bridgeParamObject.optString("id");
        if (bridgeParamObject.checkParamInvalid(id, "id")) {
            return;
        }
        String chlid = bridgeParamObject.optString("chlid");
        String itemJson = bridgeParamObject.optString("item");
        Item item = !StringUtils2.isEmpty(itemJson) ? JSON.parseObject(itemJson, Item.class) : null;
        JSONObject extras = bridgeParamObject.optJsonObject("extras");
        String changeInfo = bridgeParamObject.optString("changeInfo");
        if (!TextUtils.isEmpty(changeInfo)) {
            RssChangeInfo rssChangeInfo = JSON.parseObject(changeInfo, RssChangeInfo.class);
            if (rssChangeInfo != null) {
                AppManifest.getInstance().queryService(IFeedsService.class).wrapperItem(item, rssChangeInfo);
            }
        }
        openPage(getContext(), id, item, chlid, "from_viola_bridge", parseJsonToBundle(extras), bridgeParamObject);
    }

    /**
     * Routes by id only: passing a null item and no bundle sends openPage straight to its id-only
     * request branch.
     */
    @BridgeMethod(name = "openVideo")
    public void openVideo(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String id = bridgeParamObject.optString("id");
        String chlid = bridgeParamObject.optString("chlid");
        if (bridgeParamObject.checkParamInvalid(id, "id")) {
            return;
        }
        openPage(getContext(), id, null, chlid, "from_viola_bridge", null, bridgeParamObject);
    }

    /**
     * Opens either a media center or a user center. Item values override the matching request
     * fields when non-empty, and chlidType is recomputed from the item whenever one is present;
     * uid and isVipMainPage come only from the request.
     */
    @BridgeMethod(name = "openMediaPage")
    public void openMediaPage(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String chlid = bridgeParamObject.optString("chlid");
        String chlname = bridgeParamObject.optString("chlname");
        String uin = bridgeParamObject.optString("uin");
        final String uid = bridgeParamObject.optString("uid");
        final boolean isVipMainPage = bridgeParamObject.optBoolean("isVipMainPage");
        String openId = bridgeParamObject.optString("openId");
        final String openFrom = bridgeParamObject.optString("openFrom");
        int chlidType = bridgeParamObject.optInt("chlidType", 0);
        String itemJson = bridgeParamObject.optString("item");
        Item item = StringUtils2.isEmpty(itemJson) ? null : JSON.parseObject(itemJson, Item.class);
        if (item != null) {
            if (!StringUtils2.isEmpty(item.getChlid())) {
                chlid = item.getChlid();
            }
            if (!StringUtils2.isEmpty(item.getChlname())) {
                chlname = item.getChlname();
            }
            if (item.getCard() != null && !StringUtils2.isEmpty(item.getCard().getUin())) {
                uin = item.getCard().getUin();
            }
            if (!StringUtils2.isEmpty(item.getOpenid())) {
                openId = item.getOpenid();
            }
            chlidType = ChildTypeUtils.getChildType(item);
        }
        RssCatListItem rssCatListItem = null;
        String rssCatListItemJson = bridgeParamObject.optString("rssCatListItem");
        if (!StringUtils2.isEmpty(rssCatListItemJson)) {
            rssCatListItem = JSON.parseObject(rssCatListItemJson, RssCatListItem.class);
        }
        // Choice of descriptor: a parsed rssCatListItem wins; otherwise one is built when chlid is
        // non-empty; otherwise it stays null and the user center opens with uid and uin. For
        // example, no rssCatListItem plus an empty chlid after the item overrides leads to
        // startUserCenter.
        final RssCatListItem finalRssCatListItem = (rssCatListItem != null || StringUtils2.isEmpty(chlid)) ? rssCatListItem : makeRssCatListItem(chlid, chlname, uin, openId, chlidType);
        final String finalUin = uin;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IUserCenterUtilProxy userCenterUtilProxy = AppManifest.getInstance().queryService(IUserCenterUtilProxy.class);
                if (finalRssCatListItem != null) {
                    userCenterUtilProxy.startMediaCenter(BridgeKBModule.this.getContext(), finalRssCatListItem, openFrom);
                } else {
                    userCenterUtilProxy.startUserCenter(BridgeKBModule.this.getContext(), uid, finalUin, isVipMainPage, openFrom);
                }
            }
        });
    }

    /**
     * Plays a like animation. type 1 targets a rendered component by ref; any other type, default
     * 0, uses the shared like-animation manager at posX and posY, both converted from dip to px.
     */
    @BridgeMethod(name = "performLikeAnimation")
    public void performLikeAnimation(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid() || this.mInstance == null || this.mInstance.getRootView() == null) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        int type = bridgeParamObject.optInt("type", 0);
        final Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        final int posY = DeviceUtils2.dipToPx(bridgeParamObject.optInt("posY"));
        final int posX = DeviceUtils2.dipToPx(bridgeParamObject.optInt("posX"));
        if (type != 1) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The manager is fetched once from IVideoService and kept in the volatile
                    // field; toggleDoubleTapUp also receives the status bar height and the item.
                    if (BridgeKBModule.this.mLikeAimationManager == null) {
                        BridgeKBModule.this.mLikeAimationManager = AppManifest.getInstance().queryService(IVideoService.class).getLikeAnimationViewManager();
                    }
                    BridgeKBModule.this.mLikeAimationManager.toggleDoubleTapUp(BridgeKBModule.this.mInstance.getRootView().getContext(), posX, posY, ImmersiveHelper.statusBarHeight, item);
                }
            });
            return;
        }
        // The component is looked up by the ref string in this instance's DOM context. A missing
        // component or host view ends silently; otherwise a ViewEvent with that view and the raw
        // params is posted on the UI thread.
        VComponent component = ViolaSDKManager.getInstance().getDomManager().getDomContext(getInstanceId()).getComponent(bridgeParamObject.optString("ref"));
        if (component == null || component.getHostView() == null) {
            return;
        }
        View hostView = component.getHostView();
        final ViolaBridgeEvent.ViewEvent performLikeEvent = new ViolaBridgeEvent.ViewEvent();
        performLikeEvent.view = hostView;
        performLikeEvent.params = bridgeParamObject.toJson();
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(performLikeEvent);
            }
        });
    }

    /**
     * Shows a guide popup anchored to the instance root view at posY, converted from dip to px,
     * using the item's card.
     */
    @BridgeMethod(name = "popCommentGuideWindow")
    public void popCommentGuideWindow(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid() || this.mInstance == null || this.mInstance.getRootView() == null) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        final Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        final String chlid = bridgeParamObject.optString("chlid");
        final int posY = DeviceUtils2.dipToPx(bridgeParamObject.optInt("posY"));
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final GuideCardHost sofaPopupWindow = AppManifest.getInstance().queryService(IFeedsService.class).getSofaPopupWindow(BridgeKBModule.this.getContext());
                // The button closes the popup and opens the same publish dialog as
                // popWritingCommentView, without a reply target. A background tap only closes it,
                // and since shouldNotShowCard returns false, this callback never suppresses the
                // card.
                sofaPopupWindow.setGuideCardCallback(new GuideCardCallback() {
                    @Override
                    public void doOnShowComplete() {
                    }

                    @Override
                    public View.OnClickListener getBtnClickListener() {
                        return new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sofaPopupWindow.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("com.tencent.reading.write.channel", chlid);
                                intent.putExtra("com.tencent.reading.write", (Parcelable) item);
                                intent.putExtra("com.tencent.write.broadcast.commentnum.plus", true);
                                AppManifest.getInstance().queryService(IFeedsService.class).showPublishDialog(BridgeKBModule.this.getContext(), intent.getExtras());
                                EventCollector.getInstance().onViewClicked(view);
                            }
                        };
                    }

                    @Override
                    public View.OnClickListener getOnBackGroundClickListener() {
                        return new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sofaPopupWindow.dismiss();
                                EventCollector.getInstance().onViewClicked(view);
                            }
                        };
                    }

                    @Override
                    public boolean shouldNotShowCard(RssCatListItem rssCatListItem) {
                        return false;
                    }
                });
                sofaPopupWindow.show(BridgeKBModule.this.mInstance.getRootView(), item.getCard(), 2, posY);
            }
        });
    }

    /**
     * Writes a page log line off the calling thread at priority 2. msg is required and tag
     * defaults to BridgeModule; level 1 logs a warning, 2 an error, and any other value, including
     * the default 0, logs at info level.
     */
    @BridgeMethod(name = "writeLog")
    public void writeLogAsync(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        RunnablePool.getInstance().executePrioritized(new NamedTask("viola-write-log") {
            @Override
            public void run() {
                String tag = bridgeParamObject.optString("tag");
                String msg = bridgeParamObject.optString("msg");
                int level = bridgeParamObject.optInt("level", 0);
                if (bridgeParamObject.checkParamInvalid(msg, "msg")) {
                    return;
                }
                if (StringUtils2.isEmpty(tag)) {
                    tag = "BridgeModule";
                }
                if (level != 1) {
                    if (level != 2) {
                        LogUploader.logInfo(tag, msg);
                    } else {
                        LogUploader.logError(tag, msg);
                    }
                } else {
                    LogUploader.logWarn(tag, msg);
                }
            }
        }, 2);
    }

    /**
     * Sends an analytics event off the calling thread. sdkType defaults to 1; a value of 2 sends
     * only the beacon event, and otherwise the path depends on whether eventId is one of the names
     * in isExistEventId.
     */
    @BridgeMethod(name = "sendEventToBoss")
    public void sendEventToBossAsync(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        RunnablePool.getInstance().executePrioritized(new NamedTask("viola-bridge-send-to-boss") {
            @Override
            public void run() {
                String eventId = bridgeParamObject.optString("eventId");
                if (bridgeParamObject.checkParamInvalid(eventId, "eventId")) {
                    return;
                }
                JSONObject eventParams = bridgeParamObject.optJsonObject("eventParams");
                boolean realtime = true;
                int sdkType = bridgeParamObject.optInt("sdkType", 1);
                if (sdkType == 2) {
                    BridgeKBModule.this.sendEventBeacon(eventParams, eventId);
                } else if (BridgeKBModule.this.isExistEventId(eventId)) {
                    // Listed ids go to sendEventNewBoss. A single eventParams object is sent once,
                    // realtime only when sdkType is 3. If eventParams is not an object, it is read
                    // as an array and each element is sent as its own event under the same
                    // realtime rule.
                    if (eventParams != null) {
                        if (sdkType != 3) {
                            realtime = false;
                        }
                        BridgeKBModule.this.sendEventNewBoss(eventParams, eventId, realtime);
                        return;
                    }
                    JSONArray eventParamsList = bridgeParamObject.optJsonArray("eventParams");
                    if (eventParamsList != null) {
                        for (int i = 0; i < eventParamsList.length(); i++) {
                            JSONObject eventParamsItem = eventParamsList.optJSONObject(i);
                            BridgeKBModule.this.sendEventNewBoss(eventParamsItem, eventId, sdkType == 3);
                        }
                    }
                } else {
                    // Unlisted ids take the older reporter, where the realtime flag is passed as
                    // sendBeacon: with sdkType 3 the event also goes to the beacon, and with any
                    // other value it does not.
                    if (sdkType != 3) {
                        realtime = false;
                    }
                    BridgeKBModule.this.sendEventOldBoss(eventParams, eventId, realtime);
                }
            }
        }, 3);
    }

    /**
     * Names of the event ids routed to CustomEventReporter. Matching is exact and case-sensitive,
     * so Page_Visit takes the older path.
     */
    public boolean isExistEventId(String eventId) {
        return "page_visit".equals(eventId) || "element_exposure".equals(eventId) || "user_action".equals(eventId) || "client_operation".equals(eventId) || "client_request_quality".equals(eventId) || "video_finish".equals(eventId) || "video_start".equals(eventId) || "video_error".equals(eventId);
    }

    /**
     * Copies every key of eventParams into a report parameter, including the original extra_info.
     * It then puts is_viola=1 into extra_info, or into a new object when that key is absent or not
     * an object, adds extra_info again, and sends with the given realtime flag.
     */
    public void sendEventNewBoss(JSONObject eventParams, String eventId, boolean realtime) {
        Iterator<String> keys = eventParams.keys();
        CustomEventReporter customEventReporter = CustomEventReporter.create().setEventName(eventId);
        JSONObject extraInfo = null;
        while (keys.hasNext()) {
            String key = keys.next();
            customEventReporter.addParam(key, eventParams.opt(key));
            if ("extra_info".equals(key)) {
                extraInfo = eventParams.optJSONObject(key);
            }
        }
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        try {
            extraInfo.put("is_viola", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        customEventReporter.setRealtime(realtime);
        customEventReporter.addParam("extra_info", extraInfo);
        customEventReporter.send();
    }

    /**
     * Flattens eventParams into string properties with optString, adds is_viola=1, and tracks the
     * event through BossReporter; null params give a report carrying only that marker. When
     * sendBeacon is true, the same params also go to sendEventBeacon.
     */
    public void sendEventOldBoss(JSONObject eventParams, String eventId, boolean sendBeacon) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (eventParams != null) {
            Iterator<String> keys = eventParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                propertiesSafeWrapper.put(key, eventParams.optString(key));
            }
        }
        propertiesSafeWrapper.put("is_viola", "1");
        BossReporter.trackEventWithProperties(getContext(), eventId, propertiesSafeWrapper);
        if (sendBeacon) {
            sendEventBeacon(eventParams, eventId);
        }
    }

    /**
     * Beacon path: an empty event id is dropped. Values are copied with their JSON types rather
     * than as strings, and a key whose get throws is skipped.
     */
    public void sendEventBeacon(JSONObject eventParams, String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (eventParams != null) {
            Iterator<String> keys = eventParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    propertiesSafeWrapper.put(key, eventParams.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        propertiesSafeWrapper.put("is_viola", "1");
        BeaconReportUtil.trackCustomEventNoCheck(eventId, propertiesSafeWrapper);
    }

    /**
     * Issues an HTTP request for the page. The method defaults to POST unless config.method is
     * non-empty; config.location adds common parameters only when the built request is a
     * FormRequest, and config.bucket adds debug parameters.
     */
    @BridgeMethod(name = "request")
    public void doRequest(final BridgeParamObject bridgeParamObject) {
        LogUploader.logDebug("BridgeModule", "doRequest [" + bridgeParamObject + "]");
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String url = bridgeParamObject.optString("url");
        if (bridgeParamObject.checkParamInvalid(url, "url")) {
            return;
        }
        String data = bridgeParamObject.optString("data");
        JSONObject config = bridgeParamObject.optJsonObject("config");
        String method = "POST";
        boolean withLocation = false;
        boolean withBucket = false;
        if (config != null) {
            String configMethod = config.optString("method");
            withLocation = config.optBoolean("location");
            withBucket = config.optBoolean("bucket");
            if (!StringUtils2.isEmpty(configMethod)) {
                method = configMethod;
            }
        }
        try {
            SignedRequest webRequest = NewsApiRequests.buildWebRequest(url, data, method);
            if (withLocation && (webRequest instanceof FormRequest)) {
                NewsApiRequests.addCommonParams((FormRequest) webRequest);
            }
            if (withBucket) {
                NewsApiRequests.addDebugParams(webRequest);
            }
            // A null request from buildWebRequest ends with no reply. Success, cancel and error
            // all go through processRequestData, with msg set to request canceled or to the error
            // text.
            if (webRequest != null) {
                webRequest.isDataProcessOnUIThread = false;
                ThreadPoolHelper.startHttpTask(webRequest, new HttpRecvListener() {
                    @Override
                    public void onHttpRecvOK(SignedRequest signedRequest, Object response) {
                        BridgeKBModule.this.processRequestData(signedRequest.tag, true, response, "", bridgeParamObject);
                    }

                    @Override
                    public void onHttpRecvCancelled(SignedRequest signedRequest) {
                        BridgeKBModule.this.processRequestData(signedRequest.tag, false, null, "request canceled", bridgeParamObject);
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String msg) {
                        BridgeKBModule.this.processRequestData(signedRequest.tag, false, null, msg, bridgeParamObject);
                    }
                });
            }
        } catch (JSONException e) {
            // Only a JSONException from building or starting the request answers with
            // invokeFailed.
            e.printStackTrace();
            bridgeParamObject.invokeFailed("request data is invalid");
        }
    }

    /**
     * Answers only for the two web-view tags; any other tag gets no reply. success is 1 or 0.
     * response is included only on success with a non-null body, otherwise msg is included; a
     * cancel, for example, gives success 0 with msg request canceled.
     */
    public void processRequestData(Object tag, boolean success, Object response, String msg, BridgeParamObject bridgeParamObject) {
        if (HttpTag.GET_WEB_VIEW_POST_DATA.equals(tag) || HttpTag.GET_WEB_VIEW_DATA.equals(tag)) {
            JSONObject result = new JSONObject();
            try {
                result.put("success", success ? 1 : 0);
                if (success && response != null) {
                    result.put("response", response);
                } else {
                    result.put("msg", msg);
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException ignored) {
            }
            bridgeParamObject.invokeSuccess(result);
        }
    }

    /**
     * Converts extras into Bundle entries. jumpToComment becomes is_comment as an int, and
     * jumpToWhiteVideo becomes JUMP_TO_IMMERSIVE. Other keys keep their names if the value is an
     * Integer, Boolean or String, while any other value, such as a Double, Long or nested object,
     * is dropped. E.g. {"jumpToWhiteVideo":1,"pos":3,"x":1.5} gives JUMP_TO_IMMERSIVE false and
     * pos 3, with x left out. A null object gives an empty Bundle.
     */
    private Bundle parseJsonToBundle(JSONObject extras) {
        Bundle bundle = new Bundle();
        if (extras == null) {
            return bundle;
        }
        Iterator<String> keys = extras.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = extras.opt(key);
            if ("jumpToComment".equals(key)) {
                bundle.putInt("is_comment", extras.optInt(key));
            } else if ("jumpToWhiteVideo".equals(key)) {
                // 0 opens the immersive player
                bundle.putBoolean("JUMP_TO_IMMERSIVE", extras.optInt(key) == 0);
            } else if (value instanceof Integer) {
                bundle.putInt(key, extras.optInt(key));
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, extras.optBoolean(key));
            } else if (value instanceof String) {
                bundle.putString(key, extras.optString(key));
            }
        }
        return bundle;
    }

    /**
     * Router callback shared by the detail routes. Both outcomes answer through invokeSuccess,
     * with success true, or false plus the router's message, so the page reads the flag rather
     * than a failure callback.
     */
    public ICallback getOpenDetailPageCallback(final BridgeParamObject bridgeParamObject) {
        return new ICallback() {
            @Override
            public void onError(int code, String msg) {
                JSONObject result = new JSONObject();
                try {
                    result.put("success", false);
                    result.put("msg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bridgeParamObject.invokeSuccess(result);
            }

            @Override
            public void onSuccess() {
                JSONObject result = new JSONObject();
                try {
                    result.put("success", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bridgeParamObject.invokeSuccess(result);
            }
        };
    }

    /**
     * Reads the comment array from the raw params. An absent, unreadable or empty array gives
     * null, one entry gives a one-element array, and two or more give only the first two parsed
     * entries. Callers take the last element, which is therefore the second entry when at least
     * two are sent.
     */
    public Comment[] getComments(JSONObject params) {
        JSONArray commentArray = params.optJSONArray("comment");
        if (commentArray == null) {
            return null;
        }
        try {
            int length = commentArray.length();
            if (length == 1) {
                return new Comment[]{JSON.parseObject(String.valueOf(commentArray.get(0)), Comment.class)};
            } else if (length < 2) {
                return null;
            } else {
                return new Comment[]{JSON.parseObject(String.valueOf(commentArray.get(0)), Comment.class), JSON.parseObject(String.valueOf(commentArray.get(1)), Comment.class)};
            }
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Posts a StringPairEvent on RxBus pairing this instance id, as first, with a comment id, as
     * second.
     */
    public void checkInitCommentListener(String commentId) {
        ViolaBridgeEvent.StringPairEvent commentListenerEvent = new ViolaBridgeEvent.StringPairEvent();
        commentListenerEvent.second = commentId;
        commentListenerEvent.first = getInstanceId();
        RxBus.getInstance().post(commentListenerEvent);
    }

    /**
     * Shows the share list for the item on the UI thread. The controller is configured on the
     * calling thread each time: screenshot support from IFeedsService, report parameters, item and
     * chlid, and the same collected image URLs for both sets of share targets.
     */
    @BridgeMethod(name = "shareHotNewsPoster")
    public void shareHotNewsPoster(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        String itemJson = bridgeParamObject.optString("item");
        if (bridgeParamObject.checkParamInvalid(itemJson, "item")) {
            return;
        }
        Item item = JSON.parseObject(itemJson, Item.class);
        if (item == null) {
            return;
        }
        if (this.mShareManager == null) {
            this.mShareManager = ShareMode.createShareManager(getContext());
        }
        this.mShareManager.setScreenshotShareSupport(AppManifest.getInstance().queryService(IFeedsService.class).getSpecialFeedsCardShareSupport());
        this.mShareManager.setBossParams("list_article", com.tencent.reading.boss.good.params.constants.ElementInfoFactory.buttonElement("share", item.getId()), "is_fullscreen", "2");
        String chlid = bridgeParamObject.optString("chlid");
        this.mShareManager.setParams("", null, item, chlid);
        String[] shareImages = ShareImageCollector.collectShareImages(item, null);
        this.mShareManager.setImageWeiBoQZoneUrls(shareImages);
        this.mShareManager.setImageWeiXinQQUrls(shareImages);
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BridgeKBModule.this.mShareManager.showShareList(BridgeKBModule.this.getContext(), 303);
            }
        });
    }

    /**
     * Answers with the remote ad config string parsed as a JSON object and wrapped by
     * getSuccInvokeObj; if the string is not valid JSON, the error is printed and the page gets no
     * reply.
     */
    @BridgeMethod(name = "getAdConfig")
    public void getAdConfig(BridgeParamObject bridgeParamObject) {
        String adViolaConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAdViolaConfig();
        try {
            bridgeParamObject.invokeSuccess(getSuccInvokeObj(new JSONObject(adViolaConfig)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests native login through the host. A ModuleCallEvent with event type 1, this instance
     * id, the raw params and a listener is posted on the UI thread, and the listener answers with
     * status 1 or 0.
     */
    @BridgeMethod(name = "showNativeLogin")
    public void showNativeLogin(final BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        final ViolaBridgeEvent.ModuleCallEvent loginEvent = new ViolaBridgeEvent.ModuleCallEvent();
        loginEvent.method = getInstanceId();
        loginEvent.params = bridgeParamObject.toJson();
        loginEvent.mEventType = 1;
        loginEvent.module = new ViolaCallbacks.OnLoginListener() {
            @Override
            public void onLogin(boolean loggedIn) {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", loggedIn ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bridgeParamObject.invokeSuccess(result);
            }
        };
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(loginEvent);
            }
        });
    }

    /**
     * Reports the host's gesture-quit flag wrapped by getSuccInvokeObj; with no callback
     * registered, the page gets no reply.
     */
    @BridgeMethod(name = "isForbidGestureQuit")
    public void isForbidGestureQuit(BridgeParamObject bridgeParamObject) {
        if (getCallback() != null) {
            boolean isForbidGestureQuit = getCallback().isForbidGestureQuit();
            JSONObject result = new JSONObject();
            try {
                result.put("flag", isForbidGestureQuit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bridgeParamObject.invokeSuccess(getSuccInvokeObj(result));
        }
    }

    /**
     * Applies flag to the host callback on the UI thread. The null check runs inside the posted
     * task, so a callback that is gone by then is skipped.
     */
    @BridgeMethod(name = "setForbidGestureQuit")
    public void setForbidGestureQuit(BridgeParamObject bridgeParamObject) {
        if (bridgeParamObject.checkInvalid()) {
            return;
        }
        final boolean flag = bridgeParamObject.optBoolean("flag");
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BridgeKBModule.this.getCallback() != null) {
                    BridgeKBModule.this.getCallback().setForbidGestureQuit(flag);
                }
            }
        });
    }

    @Override
    public String getTag() {
        return "kuaibao";
    }

    /**
     * Unregisters the share controller if shareHotNewsPoster created one; the like-animation
     * manager is left as it is.
     */
    @Override
    public void release() {
        ShareController shareController = this.mShareManager;
        if (shareController != null) {
            shareController.unRegister();
        }
    }
}
