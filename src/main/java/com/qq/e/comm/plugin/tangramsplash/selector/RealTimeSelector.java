/*
 * Chooses a splash ad in real time by asking the server for one and then either matching the
 * answer to a locally cached ad or downloading its resource. select() builds a request that
 * describes the local ads and loads it asynchronously, and handleResponse checks the reply and
 * parses its first two entries. It then tries a uoid match against localAds.orderList, and
 * otherwise downloads a video or source file, falling back to the second entry if the download
 * fails. Outcomes are delivered through finishWithAd, finishWithCode or finishWithError, which
 * hand the result to the callback once under SplashLock.lock and then clear it. The fields
 * startTime, selectedAd, secondAd, hotStart and videoDownloading carry state between these steps.
 */
package com.qq.e.comm.plugin.tangramsplash.selector;

import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.base.ad.AdSizes;
import com.qq.e.comm.plugin.base.ad.AdType;
import com.qq.e.comm.plugin.base.ad.parser.AdParser;
import com.qq.e.comm.plugin.base.ad.loader.AdLoader;
import com.qq.e.comm.plugin.base.ad.loader.error.LoadError;
import com.qq.e.comm.plugin.base.ad.definition.AdSize;
import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.base.ad.model.AdBatch;
import com.qq.e.comm.plugin.base.ad.model.AdParams;
import com.qq.e.comm.plugin.base.ad.model.AdPosition;
import com.qq.e.comm.plugin.base.ad.model.AdRequest;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListener;
import com.qq.e.comm.plugin.download.DownloadRequest;
import com.qq.e.comm.plugin.download.Downloader;
import com.qq.e.comm.plugin.config.SwitchConfig;
import com.qq.e.comm.plugin.util.EventReporter;
import com.qq.e.comm.plugin.util.FileUtil2;
import com.qq.e.comm.plugin.tangramsplash.status.SplashAdStatus;
import com.qq.e.comm.plugin.tangramsplash.report.InteractiveReporter;
import com.qq.e.comm.plugin.tangramsplash.splashutil.SplashDelay;
import com.qq.e.comm.plugin.tangramsplash.splashutil.SplashLock;
import com.qq.e.comm.plugin.tangramsplash.splashutil.SplashUtils;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeSelector extends Selector
{
    /**
     * Set at the start of select() and used as the base for every reported cost outside the
     * download listener.
     */
    private long startTime;
    /**
     * The second entry of the server list, or null when the list had only one entry;
     * selectSecondAd reads it after a failed download.
     */
    private ADModel secondAd;
    private boolean hotStart;
    /**
     * True once handleResponse chooses the video URL for download; it switches report stages
     * between 101 (video) and 100 (source).
     */
    private boolean videoDownloading;

    /**
     * Summarises a local ad for the request's extra JSON, with booleans sent as 1/0 and status 0
     * for a valid ad, 1 otherwise. On JSONException the fields put so far are kept and the partial
     * object is returned.
     */
    private JSONObject buildAdJson(ADModel adModel)
    {
        JSONObject items = new JSONObject();
        try
        {
            items.put("ad_id", adModel.getAdId());
            items.put("cid", adModel.getCid());
            items.put("uoid", adModel.getUoid());
            items.put("is_empty", adModel.isEmptyAd() ? 1 : 0);
            items.put("is_contract", adModel.isContract() ? 1 : 0);
            int status = SplashAdStatus.isAdValid(adModel) ? 0 : 1;
            items.put("status", status);
        }
        catch (JSONException e)
        {
            GDTLogger.e("real time selector error", e);
        }
        return items;
    }

    /**
     * Returns false at once because the result arrives later on the load listener, which routes
     * success into handleResponse and failure into a -99 finish.
     */
    @Override
    protected boolean select()
    {
        startTime = System.currentTimeMillis();
        hotStart = SplashUtils.isHotStart(params.loadAdParams);
        GDTLogger.d("开始实时选单--" + (hotStart ? "热启动" : "冷启动"));
        InteractiveReporter.reportStart(1310205, params.posId, params.reportScene, hotStart, params.reportExtra);
        AdParams adParams = new AdParams(params.loadId, AdType.SPLASH, params.posId);
        AdLoader.load(buildRequest(), adParams, new AdLoader.LoadListener()
        {
            @Override
            public void onLoadFail(LoadError loadError)
            {
                GDTLogger.e("RealTimeSelector: LoadGDTSplashADFail", loadError);
                reportCost(1310207, -1, startTime);
                finishWithCode(-99);
            }

            @Override
            public void onLoadSuccess(JSONObject jsonObject)
            {
                GDTLogger.d("RealTimeSelector: SplashOnADLoadSuccess");
                handleResponse(jsonObject);
            }
        });
        return false;
    }

    /**
     * Double-checked on SplashLock.lock so that when several paths race, only the first delivers a
     * result and clears callback. The callback always gets onSelectFailed(3); code is used only as
     * the stage reported when callback is already gone.
     */
    private void finishWithCode(int code)
    {
        if (callback != null)
        {
            synchronized (SplashLock.lock)
            {
                if (callback != null)
                {
                    callback.onSelectFailed(3);
                    callback = null;
                }
                else
                {
                    onTimeout(code);
                }
            }
        }
        else
        {
            onTimeout(code);
        }
    }

    /**
     * Reports nothing once callback is null, so costs stop after a result has been delivered.
     * -Integer.MIN_VALUE overflows back to Integer.MIN_VALUE, so a startTime equal to that value
     * reports a cost of 0.
     */
    private void reportCost(int event, int stage, long startTime)
    {
        if (callback != null)
        {
            long cost = System.currentTimeMillis() - startTime;
            InteractiveReporter.report(event, params, selectedAd, startTime == -Integer.MIN_VALUE ? 0 : cost, stage, false);
        }
    }

    /**
     * Same as reportCost, but passes hasCache through to the report instead of false.
     */
    private void reportCostWithFlag(int event, int stage, long startTime, boolean hasCache)
    {
        if (callback != null)
        {
            long cost = System.currentTimeMillis() - startTime;
            InteractiveReporter.report(event, params, selectedAd, startTime == -Integer.MIN_VALUE ? 0 : cost, stage, hasCache);
        }
    }

    /**
     * Uses the same once-only locking as finishWithCode, but passes the stage and message to
     * onSelectError.
     */
    private void finishWithError(int stage, String msg)
    {
        if (callback != null)
        {
            synchronized (SplashLock.lock)
            {
                if (callback != null)
                {
                    callback.onSelectError(stage, msg);
                    callback = null;
                }
                else
                {
                    onTimeout(stage);
                }
            }
        }
        else
        {
            onTimeout(stage);
        }
    }

    /**
     * Reports 1310271 for a preload request or 1310272 otherwise. It returns true only when
     * secondAd's uoid matches an ad in localAds.orderList. That local model becomes selectedAd,
     * takes the server fields and tag, and is delivered with stage -103. A null secondAd, an empty
     * uoid or no match returns false and leaves the failure to the caller.
     */
    public boolean selectSecondAd(boolean isRealTimePreloadRequest)
    {
        reportCost(isRealTimePreloadRequest ? 1310271 : 1310272, videoDownloading ? 101 : 100, startTime);
        if (secondAd != null)
        {
            GDTLogger.d("RealTimeSelector: 选择后台下发的第二个单。");
            // localAds.orderList is searched in order and the first uoid match wins.
            List<ADModel> adModels = localAds.orderList;
            String uoid = secondAd.getUoid();

            if (adModels != null && adModels.size() > 0 && !TextUtils.isEmpty(uoid))
            {
                for (ADModel adModel : adModels)
                {
                    if (uoid.equals(adModel.getUoid()))
                    {
                        GDTLogger.d("RealTimeSelector: 后台下发的第二个单命中本地列表");
                        selectedAd = adModel;
                        // copyFrom overlays the server's data on the local model, so the cached
                        // entry is delivered carrying the server's fields.
                        selectedAd.copyFrom(secondAd);
                        selectedAd.setTag(secondAd.getTag());
                        reportCost(isRealTimePreloadRequest ? 1310275 : 1310279, videoDownloading ? 101 : 100, startTime);
                        finishWithAd(-103);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * uOid匹配
     */
    private boolean matchLocalAd(ADModel adModel)
    {
        GDTLogger.d("RealTimeSelector: 获取后台下发的uOid");
        List<ADModel> adModels = localAds.orderList;
        String uoid = adModel.getUoid();
        if (adModels != null && adModels.size() > 0 && !TextUtils.isEmpty(uoid))
        {
            for (ADModel model : adModels)
            {
                if (uoid.equals(model.getUoid()))
                {
                    GDTLogger.d("RealTimeSelector: 后台下发的uOid命中本地列表");
                    selectedAd = model;
                    selectedAd.copyFrom(adModel);
                    selectedAd.setTag(adModel.getTag());
                    reportCost(1310226, 1, startTime);
                    finishWithAd(-101);
                    return true;
                }
            }
        }
        GDTLogger.d("RealTimeSelector: 后台下发的uOid没有命中本地列表");
        return false;
    }

    /**
     * 回调当前选中的单，结束
     */
    private void finishWithAd(int stage)
    {
        if (callback != null)
        {
            synchronized (SplashLock.lock)
            {
                if (callback != null)
                {
                    callback.onSelectSuccess(3, selectedAd);
                    callback = null;
                }
                else
                {
                    onTimeout(stage);
                }
            }
        }
        else
        {
            onTimeout(stage);
        }
    }

    /**
     * Reached when a result is ready but callback was already cleared. The stage and the elapsed
     * time since startTime are reported under 1310207.
     */
    private void onTimeout(int stage)
    {
        GDTLogger.d("已全局超时 实时选单callback 被回收");
        InteractiveReporter.report(1310207, params, selectedAd, System.currentTimeMillis() - startTime, stage, false);
    }


    /**
     * Checks the reply in order and stops at the first problem. A non-zero top ret gives stage -2
     * and code -100, missing data gives -3/-101, no entry for posId gives -4/-102, a non-zero item
     * ret gives -5/-103, and an empty or missing list gives -6/-104. For example,
     * {"ret":0,"data":{posId:{"ret":0,"list":[a,b]}}} passes every check, parses a as the chosen
     * ad and b as secondAd.
     */
    private void handleResponse(JSONObject response)
    {
        AdBatch adBatch;
        JSONObject serverResponse;
        int ret = response.optInt("ret");
        if (ret != 0)
        {
            reportCost(1310207, -2, startTime);
            finishWithCode(-100);
            return;
        }
        serverResponse = response.optJSONObject("data");
        if (serverResponse == null)
        {
            reportCost(1310207, -3, startTime);
            finishWithCode(-101);
            return;
        }
        JSONObject item = serverResponse.optJSONObject(params.posId);
        if (item == null)
        {
            reportCost(1310207, -4, startTime);
            finishWithCode(-102);
            return;
        }
        ret = item.optInt("ret");
        if (ret != 0)
        {
            reportCost(1310207, -5, startTime);
            finishWithCode(-103);
            return;
        }
        JSONArray adList = item.optJSONArray("list");
        if (adList != null && adList.length() > 0)
        {
            reportCost(1310206, Integer.MAX_VALUE, startTime);
            adBatch = new AdBatch(params.posId, AdType.SPLASH, null);
            for (int i = 0; i < adList.length(); i++)
            {
                AdParser.parse(adList.optJSONObject(i), adBatch, params.loadId);
            }

            // Tells the callback a reply arrived without clearing it, so a later finish can still
            // deliver the result.
            if (callback != null)
            {
                synchronized (SplashLock.lock)
                {
                    if (callback != null)
                    {
                        callback.onResponseReceived(3);
                    }
                }
            }

            // Only the first two list entries are kept as models: index 0 fills adModel and index
            // 1 fills secondAd.
            ADModel adModel = new ADModel(params.appId, params.posId, params.loadId, AdType.SPLASH);
            for (int i = 0, count = adList.length(); i < count; i++)
            {
                try
                {
                    if (i == 0)
                    {
                        adModel.parseFrom(adList.getJSONObject(i));
                    }
                    if (i == 1)
                    {
                        secondAd = new ADModel(params.appId, params.posId, params.loadId, AdType.SPLASH);
                        secondAd.parseFrom(adList.getJSONObject(i));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    EventReporter.report(params.posId, AdType.SPLASH.getValue(), System.currentTimeMillis() - startTime,
                            1310231, 200, e.getMessage(), ret, serverResponse.toString());
                    break;
                }
            }
            // An empty ad is delivered through the success callback with stage -100, not as a
            // failure.
            if (adModel.isEmptyAd())
            {
                GDTLogger.d("RealTimeSelector: 实时返回是空单,先上报，再回调错误");
                reportCost(1310225, 0, startTime);
                selectedAd = adModel;
                finishWithAd(-100);
                return;
            }
            if (!matchLocalAd(adModel))
            {
                selectedAd = adModel;
                // The server setting tg_splash_rl_select_continue defaults to 1. Any other value
                // ends with 1310208 and code -106 instead of downloading.
                if (GDTADManager.getInstance().getSM().getInteger("tg_splash_rl_select_continue", 1) == 1)
                {
                    // The video URL is used only when the switch is on and the URL is non-empty.
                    // Otherwise the source URL is downloaded with isVideoUrl false and stage 100.
                    if (SwitchConfig.isEnabled("shouldDownloadVideoSrcInRealtime", 1, 1) && !TextUtils.isEmpty(selectedAd.getVideoUrl()))
                    {
                        videoDownloading = true;
                        reportCost(1310227, 101, startTime);
                        downloadVideo(selectedAd.getVideoUrl(), videoDownloading);
                    }
                    else
                    {
                        reportCost(1310227, 100, startTime);
                        downloadVideo(selectedAd.getSrcUrl(), false);
                    }
                }
                else
                {
                    reportCost(1310208, Integer.MAX_VALUE, startTime);
                    finishWithCode(-106);
                }
            }
        }
        else
        { // 请求失败
            reportCost(1310207, -6, startTime);
            finishWithCode(-104);
        }
    }

    /**
     * Asks for one page with one ad of category 2, sized for the device density. The cache key is
     * chosen from the hot or cold delay for this posId.
     */
    private AdRequest buildRequest()
    {
        AdRequest request = new AdRequest();
        request.setPosId(this.params.posId);
        request.setPageCount(1);
        request.setAdCount(1);
        request.setAdCategory(2);
        request.setAdType(AdType.SPLASH.getValue());
        AdSize adSize = AdSizes.get(AdType.SPLASH,
                GDTADManager.getInstance().getDeviceStatus().getDeviceDensity());
        request.setWidth(adSize.getWidth());
        request.setHeight(adSize.getHeight());
        request.setCacheKey(hotStart ? SplashDelay.getHotDelay(this.params.posId) : SplashDelay.getColdDelay(this.params.posId));
        request.setHotStart(hotStart);
        request.setNeedVideo(true);
        LoadAdParams loadAdParams = this.params.loadAdParams;
        if (loadAdParams != null)
        {
            request.setUin(loadAdParams.getUin());
            request.setOpenid(loadAdParams.getLoginOpenid());
            request.setLoginAppId(loadAdParams.getLoginAppId());
            request.setLoginType(loadAdParams.getLoginType());

            // Pass-through info, uid and the experiment fields are sent only when the SDK version
            // code reaches 50, 70 and 90 respectively.
            if (SDKStatus.getSDKVersionCode() >= 50)
            {
                request.setPassThroughInfo(loadAdParams.getPassThroughInfo());
            }

            if (SDKStatus.getSDKVersionCode() >= 70)
            {
                request.setUid(loadAdParams.getUid());
            }

            if (SDKStatus.getSDKVersionCode() >= 90)
            {
                request.setExperimentId(loadAdParams.getExperimentId());
                request.setExperimentType(loadAdParams.getExperimentType());
            }
        }
        JSONObject extraJson = null;
        // The extra JSON maps each position id to a summary of the local ad holding it.
        // JSONObject.put replaces earlier values, so when ads share a position the last one wins.
        // For example, ad A with positions [1,2] then ad B with [2] gives {"1":A,"2":B}.
        List<ADModel> adModels = localAds.orderList;
        if (adModels != null && adModels.size() > 0)
        {
            extraJson = new JSONObject();
            for (ADModel adModel : adModels)
            {
                List<AdPosition> adPositions = adModel.getPositionList();
                if (adPositions == null || adPositions.size() <= 0)
                {
                    continue;
                }

                for (AdPosition adPosition : adPositions)
                {
                    List<Integer> positions = adPosition.getPositionIds();
                    if (positions == null || positions.size() <= 0)
                    {
                        continue;
                    }
                    for (Integer position : positions)
                    {
                        try
                        {
                            extraJson.put(position.toString(), buildAdJson(adModel));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        else if (localAds.fallbackList != null && localAds.fallbackList.size() > 0)
        {

            extraJson = new JSONObject();
            for (int i = 0; i < localAds.fallbackList.size(); i++)
            {
                ADModel adModel = localAds.fallbackList.get(i);
                try
                {
                    extraJson.put(String.valueOf(i), buildAdJson(adModel));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            request.setSourceType(1);
        }
        // When neither list has ads, extraJson stays null.
        request.setExtraJson(extraJson);
        return request;
    }

    /**
     * An empty URL ends in error -1010. A cached file for this posId and URL ends in success at
     * once with stage -102 (report stage 4 for video, 3 for source). Otherwise the file is
     * downloaded into the posId directory under a name derived from the URL, and the listener
     * finishes the selection.
     */
    private void downloadVideo(String url, final boolean isVideoUrl)
    {
        GDTLogger.d("download src url = " + url);
        if (TextUtils.isEmpty(url))
        {
            reportCost(1310228, isVideoUrl ? 101 : 100, startTime);
            finishWithError(-1010, "全量实单资源地址无效");
            return;
        }
        File cacheFile = FileUtil2.getCacheFile(this.params.posId, url);
        if (cacheFile.exists())
        {
            GDTLogger.d("RealTimeSelector资源已存在，选单成功");
            reportCost(1310240, isVideoUrl ? 4 : 3, startTime);
            finishWithAd(-102);
            return;
        }
        String fileName = FileUtil2.getFileName(url);
        DownloadRequest downloadRequest = new DownloadRequest.Builder().setUrl(url).setDirectory(FileUtil2.getDirectory(this.params.posId)).setFileName(fileName).build();
        SelectorDownloadListener selectorDownloadListener = new SelectorDownloadListener(isVideoUrl);
        Downloader.getInstance(GDTADManager.getInstance().getAppContext()).download(downloadRequest, url, selectorDownloadListener);
    }

    /**
     * Reports download costs from the download's own start time instead of startTime. The chosen
     * resource is passed as useVideo to select stage 101 or 100.
     */
    public class SelectorDownloadListener extends DownloadListener
    {
        boolean useVideo;
        /**
         * Set when the listener is created and reset in onStart, so the cost covers the download
         * from its actual start.
         */
        long downloadStartTime = System.currentTimeMillis();

        public SelectorDownloadListener(boolean useVideo)
        {
            this.useVideo = useVideo;
        }

        @Override
        public void onStart()
        {
            downloadStartTime = System.currentTimeMillis();
        }

        @Override
        public void onFailed(DownloadError downloadError, boolean isBelowThreshold)
        {
            // The failure is reported before the second-ad attempt, and selectSecondAd(false)
            // reports its own events 1310272/1310279.
            GDTLogger.d("RealTimeSelector：下载失败，选单失败, 失败原因：" + downloadError.getMessage());
            reportCost(1310230, useVideo ? 101 : 100, downloadStartTime);
            // A failed download falls back to the second ad from the response; without a match the
            // selection fails.
            if (!selectSecondAd(false))
            {
                finishWithCode(-105);
            }
        }

        @Override
        public void onConnected(long offset, boolean twoG)
        {

        }

        @Override
        public void onProgress(long startTime, long endTime, int speed)
        {
        }

        /**
         * selectedAd is still the server's model here, since no local match was found.
         * isBelowThreshold is reported as the hasCache flag, and success is delivered with stage
         * -103.
         */
        @Override
        public void onCompleted(boolean isBelowThreshold)
        {
            GDTLogger.d("RealTimeSelector: 资源下载成功 / cost time : " + (System.currentTimeMillis() - downloadStartTime));
            reportCostWithFlag(1310229, useVideo ? 101 : 100, downloadStartTime, isBelowThreshold);
            finishWithAd(-103);
        }

        @Override
        public void onCanceled()
        {
        }

        @Override
        public void onPaused(boolean autoContinue)
        {
        }

        @Override
        public void onConnecting()
        {
        }
    }
}
