/*
 * Applies a favourite or unfavourite action to one article and reports it. It records analytics
 * and shows a toast on the UI thread. It updates the local article cache on a background task,
 * pushes the change to the server through FavorSyncHelper and broadcasts a list-refresh intent.
 * The server callback copies confirmed ids into FavorSyncDbHelper and then notifies the caller's
 * FavorCallback. FavorSyncHelper's localId and localOverride mark the pending item before the push
 * and are reset in the success callback. getFavorFlags is a separate helper that derives the
 * favour and save-detail flags from the article type and detail attributes.
 */
package com.tencent.reading.favor;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Pair;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.cache.CacheItem;
import com.tencent.reading.cache.CacheManager2;
import com.tencent.reading.cache.FavorSyncDbHelper;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kkcontext.feeds.facade.IPagePreloadService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.user.SyncFavorResult;
import com.tencent.reading.model.pojo.user.SyncFavorResultItem;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ToastManager.ToastHelper;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 收藏相关操作
 */
public class FavorHelper {
    /**
     * Invoked from the HTTP callbacks of updateFavor; the only errType values produced here are
     * "favor_fail_other" and "favor_fail_auth".
     */
    public interface FavorCallback {
        /**
         * 收藏/取消收藏成功回调
         * @param favor true为收藏，false为取消收藏
         */
        void onFavorSuccess(boolean favor);

        /**
         * 收藏/取消收藏异常回调
         * @param errType 异常类型
         */
        void onFavorFail(String errType);
    }

    /**
     * 收藏API，用于封装收藏/取消收藏的公共部分，供调用方使用
     * @param favor 收藏/取消收藏标识符，true为收藏，false为取消收藏
     * @param saveDetail 是否保存文章详情
     * @param detail 文章详情
     * @param opType 操作类型
     */
    public static void updateFavor(Context ctx, final boolean favor, final Item item, boolean saveDetail,
                                   SimpleNewsDetail detail, int opType, final String extra, boolean isFullScreen,
                                   final FavorCallback callback) {
        // A null context or item returns before any reporting, toast or callback, so the caller's
        // FavorCallback is never invoked in that case.
        if (ctx == null || item == null) {
            return;
        }
        // Reporting and the toast happen before the server answers, so they reflect the user's tap
        // rather than the sync outcome.
        reportFavorBoss(opType, favor, item, isFullScreen);
        // 显示收藏/取消收藏结果的Toast
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (favor) {
                    ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.user_favor_success));
                } else {
                    ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.user_unfavor_success));
                }
            }
        });
        // Created early because the favour branch adds the Parcelable item extra; the action and
        // the remaining extras are set after the push.
        Intent unfavorIntent = new Intent();
        // opType is mapped to a source label using a different numbering than reportFavorBoss; for
        // example opType 3 from the list yields "" here.
        reportFavorEvent(ctx, item, getFavorFromSource(opType), favor);

        // Describes the single change to sync; the timestamp is in seconds, e.g. 5500 ms since the
        // epoch becomes 5.
        final CacheItem ci = new CacheItem();
        ci.favorId = item.getFavorId();
        ci.userId = FavorSyncHelper.getInstance().getCurrentAccount();
        ci.extra = extra;
        ci.flags = 0;
        ci.state = 0;
        ci.timestamp = System.currentTimeMillis() / 1000;
        ci.algVersion = item.alg_version;
        ci.seqNo = item.seq_no;
        ci.reasonInfo = item.reasonInfo;
        // A one-element list is sent to the server and later searched by findFavorEntry to match
        // per-item results by id.
        final ArrayList<CacheItem> clist = new ArrayList<CacheItem>();
        clist.add(ci);
        // Marks this id as locally pending, with override 1 for add and 2 for delete; the success
        // callbacks reset these to "" and 0, but error, cancel and null-request paths leave them
        // set.
        FavorSyncHelper.getInstance().localId = item.getFavorId();
        FavorSyncHelper.getInstance().localOverride = favor ? 1 : 2;
        if (favor) {
            item.setFavorSource("0");
            item.setFavorTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
            // Favourited items of article type "12" are stored as type "1".
            if ("12".equals(item.getArticletype())) {
                item.setArticletype("1");
            }
            // Runs before the cache task is submitted, so the channel name and icon copied from
            // the detail card are on the item when it is cached.
            if (saveDetail) {
                saveFavorDetail(item, detail);
            }
            // Cache write is queued with priority argument 1 and not awaited, so it may finish
            // after the broadcast below.
            TaskExecutor.submit(new NamedTask("ShareManager_WriteToCache") {
                public void run() {
                    CacheManager2.getInstance().saveCacheItem(item.getFavorId(), item);
                }
            }, 1);

            // The cast requires the Item instance to be Parcelable at runtime, otherwise a
            // ClassCastException is thrown.
            unfavorIntent.putExtra("favor_list_item", (Parcelable) item);
            FavorSyncHelper.getInstance().pushAdd(clist, new HttpCallback() {
                @Override
                public void onHttpRecvOK(HttpRequest3 request, Object result) {
                    // A null request reports a failure without clearing the pending marker.
                    if (request == null) {
                        callback.onFavorFail("favor_fail_other");
                        return;
                    }
                    FavorSyncHelper.getInstance().localId = "";
                    FavorSyncHelper.getInstance().localOverride = 0;
                    // Only responses tagged SYNC_FAVOR_LIST are parsed; any other tag is reported
                    // as a generic failure.
                    if (request.getTag().equals(HttpTag.SYNC_FAVOR_LIST)) {
                        SyncFavorResult rp = (SyncFavorResult) result;
                        // The request's extra info, when present, is read as a silent flag; a
                        // silent request never sets the account-expired state.
                        Boolean isSilent = false;
                        Object silentObj = request.getExtraInfo();
                        if (silentObj != null) {
                            isSilent = (Boolean) silentObj;
                        }
                        // An overall ret of "0" means the batch was accepted; individual entries
                        // are then kept only if their own ret is also "0".
                        if (rp != null && "0".equals(rp.getRet())) {
                            final List<CacheItem> items = new ArrayList<CacheItem>();
                            final List<SyncFavorResultItem> adds = rp.getAdd();
                            // A null or empty add list counts as failure even when the overall ret
                            // is "0".
                            if (adds != null && adds.size() > 0) {
                                for (SyncFavorResultItem syncFavorResultItem : adds) {
                                    if (syncFavorResultItem.getRet().equals("0")) {
                                        CacheItem item = findFavorEntry(clist, syncFavorResultItem);
                                        if (item != null) {
                                            items.add(item);
                                        }
                                    }
                                }
                                // The database insert runs on a background task and clears both
                                // lists afterwards, so the success callback below can fire before
                                // the insert completes.
                                TaskExecutor.submit(new NamedTask("ShareManager_Insert") {
                                    public void run() {
                                        FavorSyncDbHelper.getInstance().insertItems(items);
                                        items.clear();
                                        adds.clear();
                                    }
                                }, 1);
                                // Success is reported once the add list is non-empty, even if no
                                // entry matched the local id.
                                callback.onFavorSuccess(favor);
                            } else {
                                callback.onFavorFail("favor_fail_other");
                            }
                        } else {
                            if (!isSilent) {
                                if ((rp == null) || (rp.getRet() == null)) {
                                    callback.onFavorFail("favor_fail_other");
                                } else if (rp.getRet().equals("-1")) {
                                    AccountPrefs.setAccountExpired(true);
                                    callback.onFavorFail("favor_fail_auth");
                                } else {
                                    callback.onFavorFail("favor_fail_other");
                                }
                            } else {
                                callback.onFavorFail("favor_fail_other");
                            }
                        }
                    } else {
                        callback.onFavorFail("favor_fail_other");
                    }
                }

                // Network errors and cancellation both map to the generic failure and leave the
                // pending marker set.
                @Override
                public void onHttpRecvError(HttpRequest3 request, HttpCode returnCode, String msg) {
                    callback.onFavorFail("favor_fail_other");
                }

                @Override
                public void onHttpRecvCancelled(HttpRequest3 request) {
                    callback.onFavorFail("favor_fail_other");
                }
            });
        } else {
            // The id is captured in a local for the delete task, which removes the cached article
            // in the background.
            final String newsIds = item.getFavorId();
            TaskExecutor.submit(new NamedTask("ShareManager_ClearCache") {
                public void run() {
                    CacheManager2.getInstance().deleteCacheItem(newsIds);
                }
            }, 1);
            // Mirrors the add callback but reads the server's delete list and removes the
            // confirmed ids from the sync database.
            FavorSyncHelper.getInstance().pushDelete(clist, new HttpCallback() {
                @Override
                public void onHttpRecvOK(HttpRequest3 request, Object result) {
                    if (request == null) {
                        callback.onFavorFail("favor_fail_other");
                        return;
                    }
                    FavorSyncHelper.getInstance().localId = "";
                    FavorSyncHelper.getInstance().localOverride = 0;
                    if (request.getTag().equals(HttpTag.SYNC_FAVOR_LIST)) {
                        SyncFavorResult rp = (SyncFavorResult) result;
                        Boolean isSilent = false;
                        Object silentObj = request.getExtraInfo();
                        if (silentObj != null) {
                            isSilent = (Boolean) silentObj;
                        }
                        if (rp != null && "0".equals(rp.getRet())) {
                            // The account is read when the response arrives, not when the delete
                            // was pushed.
                            final String accountId = FavorSyncHelper.getInstance().getCurrentAccount();
                            final List<String> ids = new ArrayList<String>();
                            final List<SyncFavorResultItem> dels = rp.getDel();
                            if (dels != null && dels.size() > 0) {
                                for (SyncFavorResultItem syncFavorResultItem : dels) {
                                    if (syncFavorResultItem.getRet().equals("0")) {
                                        CacheItem item = findFavorEntry(clist, syncFavorResultItem);
                                        if (item != null) {
                                            ids.add(item.favorId);
                                        }
                                    }
                                }
                                // Deletion is scoped to that account; both lists are cleared after
                                // the delete runs.
                                TaskExecutor.submit(new NamedTask("ShareManager_Delete") {
                                    public void run() {
                                        FavorSyncDbHelper.getInstance().deleteByNewsIds(ids, accountId);
                                        ids.clear();
                                        dels.clear();
                                    }
                                }, 1);
                                callback.onFavorSuccess(favor);
                            } else {
                                callback.onFavorFail("favor_fail_other");
                            }
                        } else {
                            if (!isSilent) {
                                if ((rp == null) || (rp.getRet() == null)) {
                                    callback.onFavorFail("favor_fail_other");
                                } else if (rp.getRet().equals("-1")) {
                                    AccountPrefs.setAccountExpired(true);
                                    callback.onFavorFail("favor_fail_auth");
                                } else {
                                    callback.onFavorFail("favor_fail_other");
                                }
                            } else {
                                callback.onFavorFail("favor_fail_other");
                            }
                        }
                    } else {
                        callback.onFavorFail("favor_fail_other");
                    }
                }

                @Override
                public void onHttpRecvError(HttpRequest3 request, HttpCode returnCode, String msg) {
                    callback.onFavorFail("favor_fail_other");
                }

                @Override
                public void onHttpRecvCancelled(HttpRequest3 request) {
                    callback.onFavorFail("favor_fail_other");
                }
            });
        }

        // The broadcast is sent right after the push is issued, before any server reply, so
        // listeners refresh their favourite lists optimistically; the boolean extra tells them
        // whether it was an add.
        unfavorIntent.setAction("favor_list_refresh_action");
        unfavorIntent.putExtra("favor_list_refresh_id", item.getFavorId());
        unfavorIntent.putExtra("favor_list_op_type", favor);
        BroadcastHelper.sendBroadcastSafely(ctx, unfavorIntent);
    }

    /**
     * 返回 (文章类型不为"9", 文章非特殊类型且不含来源为"2"的视频)。
     */
    public static Pair<Boolean, Boolean> getFavorFlags(Item item, SimpleNewsDetail detail) {
        // A null item or empty id returns the defaults (false, true) without inspecting the type.
        boolean isFavor = false, saveDetail = true;
        if (item == null || "".equals(item.getId())) {
            return new Pair<Boolean, Boolean>(isFavor, saveDetail);
        }
        saveDetail = false;
        // These article types keep saveDetail false; every other type starts at true and may be
        // cleared by a video attribute below.
        if (!(item.getArticletype().equals("15") || item.getArticletype().equals("9")
                || item.getArticletype().equals("100") || item.getArticletype().equals("10")
                || item.getArticletype().equals("7") || item.getArticletype().equals("8")
                || item.getArticletype().equals("102") || "".equals(item.getArticletype())
                || item.getArticletype().equals("101"))) {
            saveDetail = true;
            if (detail != null) {
                HashMap<String, Object> attrMap = detail.getAttr();
                // Any attribute key containing "VIDEO" has its value cast to VideoValue; the first
                // one with source type "2" clears saveDetail and stops the scan, e.g. key
                // "VIDEO_0" with source "2" gives false.
                for (Map.Entry<String, Object> entry : attrMap.entrySet()) {
                    String key = entry.getKey();
                    if ((key.indexOf("VIDEO") > -1)) {
                        if (attrMap.size() > 0 && attrMap.containsKey(key)) {
                            VideoValue vv = (VideoValue) attrMap.get(key);
                            if ("2".equals(vv.getVideoSourceType())) {
                                saveDetail = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Only type "9" gives false; e.g. type "9" returns (false, false) and type "1" with a null
        // detail returns (true, true).
        isFavor = !item.getArticletype().equals("9");
        return new Pair<Boolean, Boolean>(isFavor, saveDetail);
    }

    /**
     * 收藏/取消收藏BOSS上报
     * @param opType     操作来源，0：文章，1：底部栏，3：文章列表
     * @param favor      收藏/取消收藏
     * @param item       文章item
     * @param fullScreen 是否全屏模式
     */
    private static void reportFavorBoss(int opType, boolean favor, Item item, boolean fullScreen) {
        // Only opType 0, 1 and 3 send a report; 2 and any other value send nothing.
        switch (opType) {
            case 0: {
                // The action parameter is "1" for favour and "2" for unfavour; is_fullscreen is
                // "1" in full screen and "2" otherwise, and a null item reports an empty id and
                // type.
                ElementActionReport.create()
                        .setArea("article")
                        .setActionInfo(ElementParamFactory.create101301(
                                favor ? "1" : "2"
                        ))
                        .setElementInfo(ElementInfoFactory.buttonInfo(
                                "3dot",
                                item != null ? item.getId() : ""
                        ))
                        .addParam("is_fullscreen", !fullScreen ? "2" : "1")
                        .addParam("article_type", item != null ? item.getArticletype() : "")
                        .sendDefault();
                break;
            }
            case 1: {
                // The bottom-bar report builds its element info from the whole item rather than
                // from a button id.
                ElementActionReport.create()
                        .setArea("bottom_bar")
                        .setActionInfo(ElementParamFactory.create101301(
                                favor ? "1" : "2"
                        ))
                        .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                        .sendDefault();
                break;
            }
            case 3: {
                ElementActionReport.create()
                        .setArea("list_article")
                        .setActionInfo(ElementParamFactory.create101301(
                                favor ? "1" : "2"
                        ))
                        .setElementInfo(ElementInfoFactory.buttonInfo(
                                "3dot",
                                item != null ? item.getId() : ""
                        ))
                        .addParam("article_type", item != null ? item.getArticletype() : "")
                        .sendDefault();
                break;
            }
        }
    }

    /**
     * 收藏/取消收藏事件上报
     */
    private static void reportFavorEvent(Context ctx, Item item, String opType, boolean favor) {
        // The event name is chosen by the favour flag, and the source label from
        // getFavorFromSource goes in boss_favor_from.
        Properties ppt = new PropertiesSafeWrapper();
        ppt.put("newsId", item.getId());
        ppt.put("boss_favor_from", opType);
        if (favor) {
            BossReporter.trackCustomEventWithProps(ctx, "boss_favorites_click_collect_btn", ppt);
        } else {
            BossReporter.trackCustomEventWithProps(ctx, "boss_favorites_click_un_collect_btn", ppt);
        }
    }

    /**
     * 保存收藏信息
     */
    private static void saveFavorDetail(Item item, SimpleNewsDetail detail) {
        // Type "101" articles and a null detail skip this step entirely; otherwise the card's
        // channel name and icon are copied onto the item before the detail is saved under the
        // favour id.
        if (!item.getArticletype().equals("101") && detail != null) {
            RssCatListItem cateItem = detail.getCard();
            if (cateItem != null) {
                item.setChlname(cateItem.getChlname());
                item.setChlicon(cateItem.getIcon());
            }
            // 保存收藏文章详情
            AppManifest.getInstance().queryService(IPagePreloadService.class).saveNewsDetailsAndControl(item.getFavorId(), detail);
        }
    }

    /**
     * 查找收藏
     */
    public static CacheItem findFavorEntry(ArrayList<CacheItem> clist, SyncFavorResultItem srt) {
        // Linear scan returning the first entry whose favorId equals the server id;
        // TextUtils.equals treats two nulls as equal, and null is returned when nothing matches.
        for (CacheItem ci : clist) {
            if (android.text.TextUtils.equals(srt.getId(), ci.favorId)) {
                return ci;
            }
        }
        return null;
    }

    /**
     * 获取收藏来源
     */
    private static String getFavorFromSource(int opType) {
        // Values 0, 1 and 2 map to fixed event labels; any other opType gives an empty string.
        String favorFrom;
        switch (opType) {
            case 0:
                favorFrom = "boss_favor_from_share";
                break;
            case 1:
                favorFrom = "boss_favor_from_writing_comment";
                break;
            case 2:
                favorFrom = "boss_favor_from_news_bottom";
                break;
            default:
                favorFrom = "";
                break;
        }
        return favorFrom;
    }
}
