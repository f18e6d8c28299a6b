/*
 * Adds and removes a user's favorite articles, and decides whether an article may be favored at
 * all. updateFavorState is the entry point: it reports analytics, shows a toast, builds one
 * CacheItem, marks its id and mode as pending on the shared FavorSyncHelper, then sends an add or
 * delete request. That request's listener records accepted ids in FavorSyncDatabase and answers
 * through FavorCallback. The local item cache update is queued on a worker thread before the
 * request is sent, and a refresh broadcast goes out right after the request is issued, without
 * waiting for the server.
 */
package com.tencent.reading.favor;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.cache.CacheItem;
import com.tencent.reading.cache.FavorItemCache;
import com.tencent.reading.cache.FavorSyncDatabase;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kbcontext.feeds.facade.IPagePreloadService;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.user.SyncFavorResult;
import com.tencent.reading.model.pojo.user.SyncFavorResultItem;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 收藏管理器。
 *
 */

public class FavorManager {
    /**
     * 得到文章的状态。
     *
     * @param item       需要检查收藏状态的文章数据。
     * @param newsDetail 文章详细信息。
     * @return 是否可收藏，以及是否不属于特殊样式。
     */
    public static Pair<Boolean, Boolean> getArticleFlags(Item item, SimpleNewsDetail newsDetail) {
        // A null item or one with an empty id gives (false, true): not favorable, and not special
        // style.
        if (item == null || "".equals(item.getId())) {
            return new Pair<Boolean, Boolean>(false, true);
        }
        boolean isSpecialStyle = false;
        // Each listed article type, and an empty type, counts as special style without looking at
        // the detail; for example type "100" gives (true, false).
        if (item.getArticletype().equals("15")
                || item.getArticletype().equals("9")
                || item.getArticletype().equals("100")
                || item.getArticletype().equals("10")
                || item.getArticletype().equals("7")
                || item.getArticletype().equals("8")
                || item.getArticletype().equals("102")
                || "".equals(item.getArticletype())
                || item.getArticletype().equals("101")
                ) {
            isSpecialStyle = true;
        } else if (newsDetail != null) {
            // Other types are special only when the detail has a video attribute whose source type
            // is "2"; a null detail leaves the flag false.
            HashMap<String, Object> tmpAttr = newsDetail.getAttr();
            for (Map.Entry<String, Object> entry : tmpAttr.entrySet()) {
                String tmpKey = entry.getKey();
                // Any key that contains "VIDEO" anywhere, such as "VIDEO_0", is treated as holding
                // a VideoValue, and the cast below relies on that.
                int index = tmpKey.indexOf("VIDEO");
                if (index > -1) {
                    // The first matching video ends the scan, so one qualifying video is enough.
                    if (tmpAttr.size() > 0 && tmpAttr.containsKey(tmpKey) && "2".equals(((VideoValue) tmpAttr.get(tmpKey)).getVideoSourceType())) {
                        isSpecialStyle = true;
                        break;
                    }
                }
            }
        }
        // Only type "9" is unfavorable, and it is also special style, so it yields (false, false);
        // type "1" with no video of source "2" yields (true, true).
        boolean tmpFav = !item.getArticletype().equals("9");
        return new Pair<Boolean, Boolean>(tmpFav, !isSpecialStyle);
    }

    /**
     * Linear search matching the server result id against newsId. The first match wins, and null
     * is returned when nothing matches.
     */
    public static CacheItem findFavorEntry(ArrayList<CacheItem> list, SyncFavorResultItem item) {
        for (CacheItem entry : list) {
            if (TextUtils.equals(item.getId(), entry.newsId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Maps the favor source to the tag sent with the click report: 0, 1 and 2 have tags, and any
     * other value, including 3, gives an empty string.
     */
    private static String getFavorSourceTag(int favorFrom) {
        String section = "";
        switch (favorFrom) {
            case 0:
                section = "boss_favor_from_share";
                break;
            case 1:
                section = "boss_favor_from_writing_comment";
                break;
            case 2:
                section = "boss_favor_from_news_bottom";
                break;
        }
        return section;
    }

    /**
     * Sends the structured user-action event for sources 0, 1 and 3; for source 2 or any other
     * value no reporter is built and nothing is sent. The ref parameter is "1" for adding and "2"
     * for removing.
     */
    private static void reportFavorBossEvent(int favorFrom, boolean isFav, Item item, boolean isFullscreen) {
        UserActionReporter reporter = null;
        switch (favorFrom) {
            case 0://文章页
                // Only this case reports whether the page is fullscreen.
                reporter = UserActionReporter.create()
                        .setArea("article")
                        .setRef(ParamsFactory.createParams101301(isFav ? "1" : "2"))
                        .setElementInfo(ElementInfoFactory.buttonElement(
                                "3dot",
                                item != null ? item.getId() : "")
                        )
                        .addParam("is_fullscreen", isFullscreen ? "1" : "2")
                        .addParam("article_type", item != null ? item.getArticletype() : "");
                break;
            case 1:
                reporter = UserActionReporter.create()
                        .setArea("bottom_bar")
                        .setRef(ParamsFactory.createParams101301(isFav ? "1" : "2"))
                        .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item));
                break;
            case 3:
                reporter = UserActionReporter.create()
                        .setArea("list_article")
                        .setRef(ParamsFactory.createParams101301(isFav ? "1" : "2"))
                        .setElementInfo(ElementInfoFactory.buttonElement("3dot", item != null ? item.getId() : ""))
                        .addParam("article_type", item != null ? item.getArticletype() : "");
                break;
        }
        if (reporter != null) {
            reporter.send();
        }
    }

    /**
     * Sends the click event with the article id and source tag under one of two event names,
     * chosen by isFav; the item must be non-null, which updateFavorState guarantees.
     */
    private static void reportFavorClick(Context context, Item item, String bossSource, boolean isFav) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("newsId", item.getId());
        properties.put("boss_favor_from", bossSource);
        if (isFav) {
            BossReporter.trackEventWithProperties(context, "boss_favorites_click_collect_btn", properties);
        } else {
            BossReporter.trackEventWithProperties(context, "boss_favorites_click_un_collect_btn", properties);
        }
    }

    /**
     * 更新文章收藏状态。
     *
     * @param context      上下文。
     * @param isFav        是否收藏。
     * @param item         收藏信息。
     * @param preLoadDetail 是否预加载详情。
     * @param detail       收藏的详细信息。
     * @param favorFrom    收藏来源。
     * @param favorKey     收藏key
     */
    public static void updateFavorState(final Context context,
                                        final boolean isFav,
                                        final Item item,
                                        boolean preLoadDetail,
                                        final SimpleNewsDetail detail,
                                        int favorFrom,
                                        String favorKey,
                                        boolean isFullscreen,
                                        final FavorCallback callback) {
        // Without a context or an item the call does nothing, and the callback is never invoked.
        if (context == null || item == null) {
            return;
        }
        reportFavorBossEvent(favorFrom, isFav, item, isFullscreen);

        // The toast is posted to the UI thread, so this method may be called from any thread; the
        // two resource strings differ only by isFav.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFav) {
                    ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(2131756352));
                } else {
                    ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(2131756356));
                }
            }
        });
        final Intent intent = new Intent();
        //埋点
        reportFavorClick(context, item, getFavorSourceTag(favorFrom), isFav);

        // One entry describes the change on both paths: source and operation are 0 whether adding
        // or removing, and the timestamp is in whole seconds, so 12345 ms becomes 12.
        final CacheItem cacheEntry = new CacheItem();
        // The favor id, not the plain article id, keys the entry, the item cache, the database
        // rows and the broadcast.
        cacheEntry.newsId = item.getFavorId();
        // The account id is read once here; the delete response reads it again when it arrives.
        cacheEntry.userId = FavorSyncHelper.getInstance().getAccountId();
        cacheEntry.channelId = favorKey;
        cacheEntry.source = 0;
        cacheEntry.operation = 0;
        cacheEntry.timestamp = System.currentTimeMillis() / 1000;
        //在收藏和取消收藏时，添加算法相关的数据
        cacheEntry.algVersion = item.alg_version;
        cacheEntry.seqNo = item.seq_no;
        cacheEntry.reasonInfo = item.reasonInfo;

        // The sent list holds only this entry, so the response matching below finds at most one
        // entry.
        final ArrayList<CacheItem> entryList = new ArrayList<>();
        entryList.add(cacheEntry);
        // These shared fields mark the id and mode (1 add, 2 remove) of the request in flight.
        // Only a response with a non-null request resets them to "" and 0, so a cancelled or
        // failed request leaves them set.
        FavorSyncHelper.getInstance().specialId = item.getFavorId();
        FavorSyncHelper.getInstance().specialMode = isFav ? 1 : 2;
        if (isFav) {
            // The item itself is changed before it is cached and broadcast, so the stored copy
            // carries source "0", the current time in seconds, and type "1" in place of "12".
            item.setFavorSource("0");
            item.setFavorTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
            // 文章类型12按1处理
            if ("12".equals(item.getArticletype())) {
                item.setArticletype("1");
            }

            // Preloading runs before the cache write is queued, so any channel name and icon that
            // preloadNewsDetail copies onto the item are already set when the cached copy is
            // written.
            if (preLoadDetail) {
                preloadNewsDetail(item, detail);
            }

            // 将新闻写入缓存
            ThreadPoolHelper.execute(new NamedTask("ShareManager_WriteToCache") {
                @Override
                public void run() {
                    FavorItemCache.getInstance().putItem(item.getFavorId(), item);
                }
            }, 1);
            // Only an add attaches the item itself to the refresh broadcast.
            intent.putExtra("favor_list_item", (Parcelable) item);
            FavorSyncHelper.getInstance().addFavors(entryList, new HttpRecvListener() {
                @Override
                public void onHttpRecvCancelled(SignedRequest request) {
                    callback.onFavorFail("favor_fail_other");
                }

                @Override
                public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
                    callback.onFavorFail("favor_fail_other");
                }

                @Override
                public void onHttpRecvOK(SignedRequest request, Object result) {
                    // A null request counts as a failure, and the pending fields stay set.
                    if (request == null) {
                        callback.onFavorFail("favor_fail_other");
                        return;
                    }

                    FavorSyncHelper.getInstance().specialId = "";
                    FavorSyncHelper.getInstance().specialMode = 0;

                    // Only a response tagged SYNC_FAVOR_LIST is inspected; any other tag ends in
                    // favor_fail_other.
                    if (request.tag.equals(HttpTag.SYNC_FAVOR_LIST)) {
                        SyncFavorResult syncResult = (SyncFavorResult) result;
                        // A missing extraInfo means not silent, and a silent request never
                        // triggers the expired-account handling.
                        Boolean silent = request.extraInfo == null ? false : (Boolean) request.extraInfo;

                        // Success needs ret "0" and a non-empty add list; ret "0" with an empty or
                        // null list falls through to favor_fail_other.
                        if (syncResult != null && syncResult.getRet().equals("0")) {
                            final List<SyncFavorResultItem> list = syncResult.getAdd();
                            if (list != null && list.size() > 0) {
                                final List<CacheItem> addList = new ArrayList<CacheItem>();
                                // Only result items with ret "0" that match the sent entry by id
                                // are stored. Success is still reported when none match, and then
                                // nothing is inserted.
                                for (SyncFavorResultItem resultItem : list) {
                                    if (resultItem.getRet().equals("0")) {
                                        CacheItem entry = findFavorEntry(entryList, resultItem);
                                        if (entry != null) {
                                            addList.add(entry);
                                        }
                                    }
                                }
                                // The insert runs on a worker thread and the callback does not
                                // wait for it; both lists are cleared only after the insert.
                                ThreadPoolHelper.execute(new NamedTask("ShareManager_Insert") {
                                    @Override
                                    public void run() {
                                        FavorSyncDatabase.getInstance().insertLogs(addList);
                                        addList.clear();
                                        list.clear();
                                    }
                                }, 1);
                                callback.onFavorSuccess(isFav);
                                return;
                            }
                        } else if (!silent && syncResult != null && syncResult.getRet() != null && syncResult.getRet().equals("-1")) {
                            // Ret "-1" on a non-silent request marks the login as expired and
                            // reports favor_fail_auth; any other ret gives favor_fail_other.
                            AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
                            callback.onFavorFail("favor_fail_auth");
                            return;
                        }
                    }
                    callback.onFavorFail("favor_fail_other");
                }
            });
        } else {
            final String newsId = item.getFavorId();
            // Removing queues a clear of the cached detail for this id before the delete request
            // is sent, whatever the server later answers.
            ThreadPoolHelper.execute(new NamedTask("ShareManager_ClearCache") {
                @Override
                public void run() {
                    FavorItemCache.getInstance().clearDetail(newsId);
                }
            }, 1);
            FavorSyncHelper.getInstance().deleteFavors(entryList, new HttpRecvListener() {
                @Override
                public void onHttpRecvCancelled(SignedRequest request) {
                    callback.onFavorFail("favor_fail_other");
                }

                @Override
                public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
                    callback.onFavorFail("favor_fail_other");
                }

                @Override
                public void onHttpRecvOK(SignedRequest request, Object result) {
                    if (request == null) {
                        callback.onFavorFail("favor_fail_other");
                        return;
                    }

                    FavorSyncHelper.getInstance().specialId = "";
                    FavorSyncHelper.getInstance().specialMode = 0;

                    if (request.tag.equals(HttpTag.SYNC_FAVOR_LIST)) {
                        SyncFavorResult syncResult = (SyncFavorResult) result;
                        Boolean silent = request.extraInfo == null ? false : (Boolean) request.extraInfo;

                        if (syncResult != null && syncResult.getRet().equals("0")) {
                            final String accountId = FavorSyncHelper.getInstance().getAccountId();
                            // Mirrors the add path, except that accepted ids are deleted from the
                            // database rows of the account read when the response arrived.
                            final List<SyncFavorResultItem> list = syncResult.getDel();
                            if (list != null && list.size() > 0) {
                                final List<String> delList = new ArrayList<String>();
                                for (SyncFavorResultItem resultItem : list) {
                                    if (resultItem.getRet().equals("0")) {
                                        CacheItem entry = findFavorEntry(entryList, resultItem);
                                        if (entry != null) {
                                            delList.add(entry.newsId);
                                        }
                                    }
                                }
                                ThreadPoolHelper.execute(new NamedTask("ShareManager_Delete") {
                                    @Override
                                    public void run() {
                                        FavorSyncDatabase.getInstance().deleteLogsByNewsIds(delList, accountId);
                                        delList.clear();
                                        list.clear();
                                    }
                                }, 1);
                                callback.onFavorSuccess(isFav);
                                return;
                            }
                        } else if (!silent && syncResult != null && syncResult.getRet() != null && syncResult.getRet().equals("-1")) {
                            AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
                            callback.onFavorFail("favor_fail_auth");
                            return;
                        }
                    }
                    callback.onFavorFail("favor_fail_other");
                }
            });
        }
        // The refresh broadcast goes out as soon as the request is dispatched, so listeners see
        // the change before the server confirms or rejects it; its extras carry the favor id and
        // isFav as the operation type.
        intent.setAction("favor_list_refresh_action");
        intent.putExtra("favor_list_refresh_id", item.getFavorId());
        intent.putExtra("favor_list_op_type", isFav);
        BroadcastHelper.sendBroadcastSafely(context, intent);
    }

    /**
     * Skips type "101" and a null detail. Otherwise it copies the card's channel name and icon
     * onto the item when a card exists, and hands the detail to the page preload service under the
     * favor id.
     */
    private static void preloadNewsDetail(final Item item, final SimpleNewsDetail detail) {
        if (!item.getArticletype().equals("101") && detail != null) {
            RssCatListItem catListItem = detail.getCard();
            if (catListItem != null) {
                item.setChlname(catListItem.getChlname());
                item.setChlicon(catListItem.getIcon());
            }
            AppManifest.getInstance().queryService(IPagePreloadService.class)
                    .saveNewsDetailsAndControl(item.getFavorId(), detail);
        }
    }


    /**
     * Each listener outcome above calls exactly one of these: onFavorSuccess with the requested
     * isFav, or onFavorFail with "favor_fail_auth" or "favor_fail_other".
     */
    public interface FavorCallback {
        void onFavorSuccess(boolean isFavor);

        void onFavorFail(String actionId);

    }
}
