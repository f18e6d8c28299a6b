/*
 * Keeps hot search words fetched from the "smartboxsearch" WUP service and turns them into lists
 * for display. requestHotWords builds a request through createHotWordsRequest, which is throttled
 * by a stored request time, and registers this singleton as the callback. onWUPTaskSuccess then
 * runs handleResponse: settings are persisted and the raw response is written to a data-dir file
 * only when iRetCode is 0, the in-memory list and egg are replaced, and listeners are notified.
 * getDisplayHotWords reads the in-memory list, or the file cache if nothing has arrived yet, and
 * filters and rotates it using hotwordStartIndex. That index is reset by applyResponseSettings and
 * moved by advanceStartIndex.
 */
package com.tencent.mtt.search.hotword;

import android.text.TextUtils;

import com.taf.JceInputStream;
import com.tencent.common.task.QBTask;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.stat.async.StatReporter;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.search.report.SearchStat;
import com.tencent.mtt.search.direct.SearchRnManager;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsEgg;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsItem;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsListReq;
import com.tencent.mtt.search.network.MTT.SmartBox_HotWordsListRsp;
import com.tencent.mtt.search.network.MTT.SmartBox_ReportReq;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements IWUPRequestCallBack so that the hot-word request created in createHotWordsRequest can
 * pass this instance as its own callback.
 */
public class HotWordManager implements IWUPRequestCallBack, IHotword {

    /**
     * Rotation offset into the filtered lists, held only in memory. It is reduced modulo the list
     * size when read, so it may grow past the list length, and it goes back to 0 when the server's
     * sAuth changes.
     */
    private int hotwordStartIndex;

    /**
     * In the shown code this value only appears in the log text that advanceStartIndex builds.
     */
    public long minUpdatePeriod = 2500;

    private final Object listenerLock = new Object();
    /**
     * Guarded by listenerLock for both adding and iterating.
     */
    private final ArrayList<HotWordObserver> listeners = new ArrayList<>();
    /**
     * Null until a response arrives or the file cache is restored. It is replaced with a new list
     * rather than changed in place, so readers iterating an earlier reference are not affected.
     */
    private CopyOnWriteArrayList<SmartBox_HotWordsItem> hotWords;

    /**
     * Set only from a live response in updateHotWords; restoreHotWords leaves it null, so a list
     * restored from file carries no egg until the network answers.
     */
    private SmartBox_HotWordsEgg egg = null;
    private HotWordModel cachedResult = null;

    /**
     * Holder idiom: the instance is created on the first getInstance call, through class
     * initialization, which the JVM runs once and thread-safely.
     */
    private static class SingletonHolder {
        public static HotWordManager INSTANCE = new HotWordManager();
    }

    private HotWordManager() {

    }

    public static HotWordManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null when the cache file is missing, when the buffer is null or its position is 0,
     * or when any Throwable is raised during decoding; otherwise it returns the decoded response.
     */
    private SmartBox_HotWordsListRsp readCachedResponse() {
        SmartBox_HotWordsListRsp mResponse = new SmartBox_HotWordsListRsp();
        try {
            // 读取缓存
            File file = new File(FileUtils.getDataDir(), "TKDSearchHotWords");
            if (!file.exists())
                return null;
            ByteBuffer bb = FileUtils.read(file);
            if (bb == null || bb.position() <= 0) {
                if (bb != null) {
                    FileUtils.getInstance().releaseByteBuffer(bb);
                }
                return null;
            }
            JceInputStream is = new JceInputStream(bb);
            // String fields in the cached bytes are decoded as UTF-8.
            is.setServerEncoding("UTF-8");
            mResponse.readFrom(is);
            FileUtils.getInstance().releaseByteBuffer(bb);

        } catch (Throwable t) {
            mResponse = null;
        }
        return mResponse;
    }


    /**
     * The list is iterated under the lock. A listener must not call addListener from
     * onHotWordsChanged, because the add would modify the list mid-iteration.
     */
    private void notifyListeners() {
        synchronized (listenerLock) {
            for (HotWordObserver listener : listeners) {
                // Null entries are skipped because addListener stores whatever it receives,
                // including null.
                if (listener != null)
                    listener.onHotWordsChanged();

            }
        }
    }

    /**
     * Per-egg counter keyed by egg id and compared with iExposureCount in getDisplayHotWords. For
     * example, with iExposureCount 3, the third exposure makes the count 3, and 3 < 3 fails, so
     * the egg is no longer returned.
     */
    private void increaseEggShowCount(SmartBox_HotWordsEgg egg) {
        int id = egg.iId;
        String key = "HotWordManager.psk_homepage_egg_show_count_" + id;
        int count = PrefsHelper.getInstance().getInt2(key, 0);
        PrefsHelper.getInstance().putInt(key, count + 1);
    }

    /**
     * Runs for every parsed response, whatever its iRetCode. A response without a list leaves an
     * empty list rather than null, so getDisplayHotWords will not fall back to the file cache
     * afterwards.
     */
    private void updateHotWords(SmartBox_HotWordsListRsp mWUPResponseBase) {
        hotWords = new CopyOnWriteArrayList<>();
        egg = null;
        if (mWUPResponseBase.stHotWords != null && mWUPResponseBase.stHotWords.vecHotWordsList != null) {
            hotWords.addAll(mWUPResponseBase.stHotWords.vecHotWordsList);
            egg = mWUPResponseBase.stHotWords.eggInfo;
        }
    }

    /**
     * Order matters: settings and the file cache are updated only on iRetCode 0, memory is always
     * replaced, and listeners are notified last so that they read the new list.
     */
    private void handleResponse(Object newResponse) {
        // 成功的情况下才解析
        SmartBox_HotWordsListRsp mWUPResponseBase = (SmartBox_HotWordsListRsp) newResponse;

        if (mWUPResponseBase.stHotWords != null && mWUPResponseBase.stHotWords.vecHotWordsList != null && mWUPResponseBase.stHotWords.vecHotWordsList.size() > 0) {
            StatReporter.reportWithParam("Search_ReceiveHotwordRsp", "retCode:" + mWUPResponseBase.iRetCode + " , hotwordSize:" + mWUPResponseBase.stHotWords.vecHotWordsList.size());
        } else {
            StatReporter.reportWithParam("Search_ReceiveHotwordRsp", "retCode:" + mWUPResponseBase.iRetCode + " , hotwordSize:0");
        }

        if (mWUPResponseBase.iRetCode == 0) {
            applyResponseSettings(mWUPResponseBase);
        }

        updateHotWords(mWUPResponseBase);

        logResponse(mWUPResponseBase);

        notifyListeners();
    }

    /**
     * The period is in seconds and is scaled to milliseconds. With a period of 600, a request is
     * due only after more than 600000 ms since the last request. When no request time is stored it
     * defaults to 0, so the first call is due.
     */
    private boolean isRequestDue() {
        long currentTime = System.currentTimeMillis();
        long lastRequestTime = PrefsHelper.getInstance().getLong2("HotWordManager.psk_last_search_hw_request_time", 0L);
        return currentTime - lastRequestTime > HotWordPreferenceReceiver.getRequestTimePeriod() * 1000L;
    }

    /**
     * Only a cached response with a non-empty list is restored; otherwise hotWords stays null. The
     * list is filled into a local first so the field never points at a partly filled list.
     */
    private void restoreHotWords() {
        SmartBox_HotWordsListRsp cachedResponse = readCachedResponse();
        if (cachedResponse != null && cachedResponse.stHotWords != null && cachedResponse.stHotWords.vecHotWordsList != null && cachedResponse.stHotWords.vecHotWordsList.size() > 0) {
            final CopyOnWriteArrayList<SmartBox_HotWordsItem> hotWords = new CopyOnWriteArrayList<SmartBox_HotWordsItem>();
            hotWords.addAll(cachedResponse.stHotWords.vecHotWordsList);
            this.hotWords = hotWords;
        }
    }


    /**
     * Sends debug stats only. The final size-zero check is reached only when the list is non-null,
     * because the null case returns early.
     */
    private void logResponse(SmartBox_HotWordsListRsp mWUPResponseBase) {
        SearchStat.reportSearch("热词", "收到一条SmartBox_HotWordsListRsp", "" + "iRetCode=" + mWUPResponseBase.iRetCode + " , auth=" + mWUPResponseBase.sAuth
                + " , 默认框词=" + (mWUPResponseBase.stHotWords == null ? null : mWUPResponseBase.stHotWords.sDefaultHint) + " , iMultiWordNum=" + mWUPResponseBase.iMultiWordNum + " , iFrontendWordNum=" + mWUPResponseBase.iFrontendWordNum, 1);
        SearchStat.reportSearch("热词", "后台调试信息", mWUPResponseBase.sDebugInfo, 1);

        if (mWUPResponseBase.stHotWords == null || mWUPResponseBase.stHotWords.vecHotWordsList == null) {
            SearchStat.reportSearch("热词", "stHotWords为空或者列表为空", "", -1);
            return;
        } else if (mWUPResponseBase.stHotWords.eggInfo != null) {
            SearchStat.reportSearch("热词", "探照灯信息", "id=" + mWUPResponseBase.stHotWords.eggInfo.iId + " , url=" + mWUPResponseBase.stHotWords.eggInfo.sIcon
                    + " , exposeCount=" + mWUPResponseBase.stHotWords.eggInfo.iExposureCount + " , endTime=" + mWUPResponseBase.stHotWords.eggInfo.iEndTimeStamp + " , append=" + mWUPResponseBase.stHotWords.eggInfo.sAppend, 1);
        }

        if (mWUPResponseBase.stHotWords.vecHotWordsList.size() == 0) {
            SearchStat.reportSearch("热词", "拉到热词数量为0", "可能是md5一致或者真的没有热词", -1);
        }
    }

    /**
     * A stored sAuth that differs from the response's sAuth means a different word set, so
     * rotation restarts at 0 and the index-update time is stamped. The new sAuth is then stored
     * and sent back in the next request.
     */
    private void applyResponseSettings(SmartBox_HotWordsListRsp mWUPResponseBase) {
        String cachedAuth = PrefsHelper.getInstance().getString2("key_homepage_hotword_auth", "");
        if (!TextUtils.equals(cachedAuth, mWUPResponseBase.sAuth)) {
            hotwordStartIndex = 0;
            PrefsHelper.getInstance().putLong("HotWordManager.psk_last_update_hotword_index_time", System.currentTimeMillis());
        }
        PrefsHelper.getInstance().putString("key_homepage_hotword_auth", mWUPResponseBase.sAuth);
        PrefsHelper.getInstance().putString("HotWordManager.psk_ext_info", mWUPResponseBase.sExtInfo);
        PrefsHelper.getInstance().putString("ANDROID_HOT_WORD_REQUEST_TIME_PERIOD", mWUPResponseBase.iPullSeconds + "");
        PrefsHelper.getInstance().putInt("HotWordManager.psk_multi_word_num", mWUPResponseBase.iMultiWordNum);
        PrefsHelper.getInstance().putInt("HotWordManager.psk_frontend_word_num", mWUPResponseBase.iFrontendWordNum);

        long requestSuccessTime = System.currentTimeMillis();
        PrefsHelper.getInstance().putLong("key_homepage_hotword_request_success_time", requestSuccessTime);

        saveResponseToFile(mWUPResponseBase);

        // The default hint is overwritten only by a non-empty value, so getDefaultHint keeps the
        // previous hint otherwise.
        if (mWUPResponseBase.stHotWords != null && !TextUtils.isEmpty(mWUPResponseBase.stHotWords.sDefaultHint))
            PrefsHelper.getInstance().putString("key_homepage_default_hint", mWUPResponseBase.stHotWords.sDefaultHint);

    }

    /**
     * Serializes on the calling thread and writes in the background to the same file that
     * readCachedResponse reads. A null or empty byte array is not written.
     */
    private void saveResponseToFile(final SmartBox_HotWordsListRsp mWUPResponseBase) {
        if (mWUPResponseBase == null)
            return;

        final byte[] bytes = mWUPResponseBase.toByteArray();
        QBTask.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (bytes != null && bytes.length >= 1) {
                    File file = new File(FileUtils.getDataDir(), "TKDSearchHotWords");
                    FileUtils.save(file, bytes);
                }
                return null;
            }
        });
    }


    /**
     * Listeners are notified on failure as well, with hotWords unchanged, so observers waiting on
     * a request still get a signal.
     */
    @Override
    public void onWUPTaskFail(WUPRequestBase arg0) {
        notifyListeners();
    }

    /**
     * A null response or a missing "rsp" entry is treated as a failure. An "rsp" of any other type
     * is ignored without notifying listeners.
     */
    @Override
    public void onWUPTaskSuccess(WUPRequestBase arg0, WUPResponseBase arg1) {
        if (arg1 == null) {
            // 请求失败， 未连上服务器，server返回错误码(响应解析失败)等
            onWUPTaskFail(arg0);
        } else {
            Object mWUPResponseBase = arg1.get("rsp");
            if (mWUPResponseBase == null) {
                onWUPTaskFail(arg0);

                SearchStat.reportSearch("热词", "rsp为空，本次请求失败", "", -1);
                return;
            }
            if (mWUPResponseBase instanceof SmartBox_HotWordsListRsp) {
                // 成功的情况下才解析
                handleResponse(mWUPResponseBase);
            }
        }
    }

    public int getMultiWordNum() {
        // Number of words in the home-page list that getDisplayHotWords builds.
        return PrefsHelper.getInstance().getInt2("HotWordManager.psk_multi_word_num", 2/*默认两条热词*/);
    }

    /**
     * Returns null when a request is not yet due, unless skipCheck is set. The request time is
     * stored when the request is created, before it is sent, so a request that later fails still
     * restarts the throttle period.
     */
    public EncodedWupRequest createHotWordsRequest(boolean skipCheck) {
        long currentTime = System.currentTimeMillis();
        if (!skipCheck && !isRequestDue()) {
            return null;
        }

        final EncodedWupRequest wup = new EncodedWupRequest("smartboxsearch", "getHotWordsList");
        SmartBox_HotWordsListReq req = new SmartBox_HotWordsListReq();
        req.sAuth = PrefsHelper.getInstance().getString2("key_homepage_hotword_auth", "");
        req.sGuid = GuidManager.getInstance().getGuidString();
        req.sQua = ParamsFacade.getUaString();
        req.sQua2 = ParamsFacade.getQuaString();
        req.iHotWorsType = 0;
        req.sRnVersion = SearchRnManager.getInstance().getVersionName();
        req.sOmgId = CommonInfo.getOmgId();
        req.sDevId = CommonInfo.getDeviceId();
        // Asks the server for sDebugInfo, which logResponse reports, when the operation-log flag
        // is on.
        req.iGetDebugInfo = PrefsHelper.getInstance().getBoolean2("operation_log_flag", false) ? 1 : 0;
        wup.put("req", req);
        wup.setRequestCallBack(this);

        PrefsHelper.getInstance().putLong("HotWordManager.psk_last_search_hw_request_time", currentTime);

        StatReporter.reportWithParam("Search_RequestHotword", "rvVersion:" + req.sRnVersion);
        return wup;
    }

    /**
     * Builds two lists from one filtered pass: hotWords for the home page, sized by
     * getMultiWordNum, and items for the start page, sized by getFrontendWordNum. An egg is added
     * to the model when it is still valid, has not been clicked and is under its exposure limit.
     * Returns null only when neither memory nor the file cache has words.
     */
    public HotWordModel getDisplayHotWords() {
        if (hotWords == null)
            restoreHotWords();

        if (hotWords == null)
            return null;

        HotWordModel model = new HotWordModel();

        String homePageHotwordIDList = PrefsHelper.getInstance().getString2("HotWordManager.psk_retreat_hotword_id_list", "");
        // IDs to hold back are stored as one '#'-joined string; any word whose id appears in it is
        // skipped.
        List<String> homePageHotwordIDs = Arrays.asList(homePageHotwordIDList.split("#"));
        SearchStat.reportSearch("热词", "开始获取生效热词", "退避列表：" + homePageHotwordIDList, 1);

        CopyOnWriteArrayList<SmartBox_HotWordsItem> validHotWordsHomePage = new CopyOnWriteArrayList<SmartBox_HotWordsItem>();
        CopyOnWriteArrayList<SmartBox_HotWordsItem> validHotWordsStartPage = new CopyOnWriteArrayList<SmartBox_HotWordsItem>();

        boolean isShowHotWord = PrefsHelper.getInstance().getBoolean2("HotWordManager.psk_is_show_hotword", true);

        for (SmartBox_HotWordsItem item : hotWords) {
            // 判断是否满足生效条件
            if (!(item.iEndTimeStamp == 0 || item.iEndTimeStamp == -1 || item.iEndTimeStamp > System.currentTimeMillis() / 1000)) // 过期
            {
                continue;
            }
            // 退避列表中的热词跳过
            if (homePageHotwordIDs.contains("" + item.iId)) {
                continue;
            }
            // When showing hot words is switched off, the home page keeps only items with
            // iWordSource 0. The start page always gets every item that passed the filters.
            if (isShowHotWord || (!isShowHotWord && item.iWordSource == 0)) {
                validHotWordsHomePage.add(item);
            }

            validHotWordsStartPage.add(item);

        }

        int homePageHotwordTotalSize = validHotWordsHomePage.size();
        int startPageHotwordTotalSize = validHotWordsStartPage.size();
        int multiNum = getMultiWordNum();
        int frontEndNum = getFrontendWordNum();
        SearchStat.reportSearch("热词", "获取前的前置参数", "homePageHotwordTotalSize=" + homePageHotwordTotalSize + " , startPageHotwordTotalSize=" + startPageHotwordTotalSize
                + " , multiNum=" + multiNum + " , frontEndNum=" + frontEndNum, 1);

        CopyOnWriteArrayList<SmartBox_HotWordsItem> homepageHotwordItemList = new CopyOnWriteArrayList<SmartBox_HotWordsItem>();
        CopyOnWriteArrayList<SmartBox_HotWordsItem> startPageItemList = new CopyOnWriteArrayList<SmartBox_HotWordsItem>();
        // Takes a window of multiNum items, starting at hotwordStartIndex and wrapping around.
        // With 5 valid items, multiNum 2 and start index 4, the indices are 4 and 5, which pick
        // items 4 and 0. With size 1, or a size not above multiNum, the whole filtered list is
        // used without rotation.
        if (homePageHotwordTotalSize > 1 && homePageHotwordTotalSize > multiNum) {
            for (int i = hotwordStartIndex; i < hotwordStartIndex + multiNum; ++i)
                homepageHotwordItemList.add(validHotWordsHomePage.get(i % homePageHotwordTotalSize));
        } else {
            homepageHotwordItemList = validHotWordsHomePage;
        }

        // Same wrap-around window for the start page, using frontEndNum and the same start index.
        if (startPageHotwordTotalSize > 1 && startPageHotwordTotalSize > frontEndNum) {
            for (int i = hotwordStartIndex; i < hotwordStartIndex + frontEndNum; ++i)
                startPageItemList.add(validHotWordsStartPage.get(i % startPageHotwordTotalSize));
        } else {
            startPageItemList = validHotWordsStartPage;
        }

        StringBuilder homePageItemListStr = new StringBuilder();
        for (SmartBox_HotWordsItem item : homepageHotwordItemList) {
            if (item != null) {
                homePageItemListStr.append(item.sTitle);
                homePageItemListStr.append("|");
            }
        }

        StringBuilder startPageItemListStr = new StringBuilder();
        for (SmartBox_HotWordsItem item : startPageItemList) {
            if (item != null) {
                startPageItemListStr.append(item.sTitle);
                startPageItemListStr.append("|");
            }
        }

        SearchStat.reportSearch("热词", "获取热词成功", "homepageHotwordItemList: " + homePageItemListStr + " , startPageItemListStr=" + startPageItemListStr, 1);

        model.hotWords = homepageHotwordItemList;
        model.items = startPageItemList;

        // Reads the field once, so the checks below and model.egg all use the same egg even if a
        // response replaces the field meanwhile.
        SmartBox_HotWordsEgg egg = this.egg;
        if (egg != null) {

            boolean isValid = false;
            boolean isClicked = false;

            isValid = (egg.iEndTimeStamp == 0 || egg.iEndTimeStamp == -1 || egg.iEndTimeStamp > System.currentTimeMillis() / 1000) ? true : false;

            // Once reportEggEvent records a click for this egg id, the egg is never returned
            // again. The stored id defaults to 0.
            int clickedId = PrefsHelper.getInstance().getInt2("HotWordManager.psk_homepage_egg_clicked_id", 0);
            if (egg.iId == clickedId) {
                isClicked = true;
            }

            if (isValid && !isClicked) {
                int id = egg.iId;
                int count = PrefsHelper.getInstance().getInt2("HotWordManager.psk_homepage_egg_show_count_" + id, 0);
                if (count < egg.iExposureCount) {
                    model.egg = egg;
                }
            }


        }
        return model;
    }

    public String getDefaultHint() {
        // Fallback hint used until a response supplies a non-empty sDefaultHint.
        return PrefsHelper.getInstance().getString2("key_homepage_default_hint", "搜索关键字或输入网址");
    }

    /**
     * Adds the jump to the rotation offset without clamping, because getDisplayHotWords reduces it
     * modulo the list size. No listener is notified, so callers must call getDisplayHotWords again
     * to see the shift. Multi and frontend counts are read here only for the log.
     */
    public void advanceStartIndex(int hotwordItemPosition) {
        String logMsg = "lastUpdateTime=" + PrefsHelper.getInstance().getLong2("HotWordManager.psk_last_update_hotword_index_time", 0L) + " , MIN_UPDATE_HOTWORD_INDEX_PEROID=" + minUpdatePeriod + " , jumpNum="
                + hotwordItemPosition;

        int multiNum = PrefsHelper.getInstance().getInt2("HotWordManager.psk_multi_word_num", 2);
        int frontEndNum = PrefsHelper.getInstance().getInt2("HotWordManager.psk_frontend_word_num", 8);
        hotwordStartIndex += hotwordItemPosition;
        logMsg += " , multiNum=" + multiNum + " , frontendNum=" + frontEndNum + " , jumpNum=" + hotwordItemPosition + " , mCurSearchHotwordStartIndex=" + hotwordStartIndex;


        PrefsHelper.getInstance().putLong("HotWordManager.psk_last_update_hotword_index_time", System.currentTimeMillis());

        SearchStat.reportSearch("热词", "更新轮播index", logMsg, 1);
    }

    /**
     * Sends a fire-and-forget click report, but only when the id is found in the current list.
     * Nothing is sent if the list is null or empty, or if no item has that id.
     */
    public void reportHotWordClick(int hotWordId, final int position) {
        if (hotWords != null && hotWords.size() > 0) {
            SmartBox_HotWordsItem item = null;
            for (SmartBox_HotWordsItem temp : hotWords) {
                if (temp != null && temp.iId == hotWordId) {
                    item = temp;
                    break;
                }
            }

            if (item == null) {
                return;
            }

            final EncodedWupRequest wup = new EncodedWupRequest("smartboxsearch", "reportLog");
            SmartBox_ReportReq req = new SmartBox_ReportReq();
            // Report fields are joined with '|': show title, type, position, id, append text.
            req.sReport = item.sShowTitle + "|" + item.iType + "|" + position + "|" + item.iId + "|" + item.sAppend;
            req.eType = 3;
            req.sGuid = GuidManager.getInstance().getGuidString();
            req.sQua = ParamsFacade.getUaString();
            wup.put("req", req);
            wup.setRequestCallBack(new IWUPRequestCallBack() {
                @Override
                public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {

                }

                @Override
                public void onWUPTaskFail(WUPRequestBase request) {

                }
            });
            WUPTaskProxy.send(wup);
        }
    }

    public void addListener(HotWordObserver listener) {
        synchronized (listenerLock) {
            listeners.add(listener);
        }
    }

    /**
     * Records an egg event before reporting it. EXPOSER increments the per-egg show count; any
     * other event counts as a click and stores the clicked id, which hides this egg in
     * getDisplayHotWords.
     */
    public void reportEggEvent(SmartBox_HotWordsEgg egg, IHotword.EggEvent event) {
        if (egg == null)
            return;
        final EncodedWupRequest wup = new EncodedWupRequest("smartboxsearch", "reportLog");
        SmartBox_ReportReq req = new SmartBox_ReportReq();
        if (event == EggEvent.EXPOSER) {
            increaseEggShowCount(egg);
            req.sReport = "e|0|0|" + egg.iId + "|" + egg.sAppend;
        } else {
            req.sReport = "c|0|1|" + egg.iId + "|" + egg.sAppend;
            PrefsHelper.getInstance().putInt("HotWordManager.psk_homepage_egg_clicked_id", egg.iId);
        }
        // Egg reports use eType 13, while word-click reports use 3.
        req.eType = 13;
        req.sGuid = GuidManager.getInstance().getGuidString();
        req.sQua = ParamsFacade.getUaString();
        wup.put("req", req);
        wup.setRequestCallBack(new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {

            }

            @Override
            public void onWUPTaskFail(WUPRequestBase request) {

            }
        });
        WUPTaskProxy.send(wup);
    }

    /**
     * Receives true when a request was built and is about to be sent, and false when it was
     * throttled.
     */
    public interface HotWordLoadCallback {
        void onRequestResult(boolean mIsTaskRunning);
    }

    /**
     * The callback runs inside the task, before WUPTaskProxy.send, so true means the request was
     * sent, not that it succeeded. The result arrives later through onWUPTaskSuccess or
     * onWUPTaskFail.
     */
    public void requestHotWords(final boolean skipCheck, final HotWordLoadCallback loadCallback) {
        QBTask.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                EncodedWupRequest wup = createHotWordsRequest(skipCheck);
                if (wup == null) {
                    if (loadCallback != null) {
                        loadCallback.onRequestResult(false);
                    }
                    return null;
                }
                if (loadCallback != null) {
                    loadCallback.onRequestResult(true);
                }
                WUPTaskProxy.send(wup);

                SearchStat.reportSearch("热词", "发起搜索热词请求", "", 1);
                return null;
            }
        }, 1);
    }

    public int getFrontendWordNum() {
        // Number of words in the start-page list that getDisplayHotWords builds.
        return PrefsHelper.getInstance().getInt2("HotWordManager.psk_frontend_word_num", 8/*默认8条热词*/);
    }
}
