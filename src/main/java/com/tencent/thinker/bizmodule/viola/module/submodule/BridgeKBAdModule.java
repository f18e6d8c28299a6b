/*
 * Bridges ad actions for a Viola page under the tag "kuaibaoad": scaling the detail-page bottom
 * ad, loading and showing a rewarded video, and calling IAmsJumpService for device info,
 * preloading and item conversion. Rewarded video takes two steps. setExcitedVideoAd loads an ad
 * into the shared RewardVideoAdManager singleton and stores contentId and posId on it;
 * showExcitedVideoAd then shows whatever that singleton holds. Most listener callbacks report
 * through the same params with invokeSuccess, passing a code and an event name to buildErrorJson.
 * Because of this, SDK errors reach the page as success calls with a non-zero code.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.rewardAD.RewardResult;
import com.qq.e.tg.rewardAD.TangramRewardADData;
import com.qq.e.tg.rewardAD.TangramRewardADListener;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.RunnablePool;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.utils.IAmsJumpService;
import com.tencent.reading.utils.RewardVideoAdManager;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.viola.ad.ViolaAdActionEvent;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;
import com.tencent.thinker.framework.base.event.EventBus;

import org.json.JSONObject;

public class BridgeKBAdModule extends BridgeBaseModule {

    @BridgeMethod(name = "adFreshGetExposeRate")
    public void adFreshGetExposeRate(BridgeParamObject params) {
    }

    @BridgeMethod(name = "adFreshRemoveAdId")
    public void adFreshRemoveAdId(BridgeParamObject params) {
    }

    /**
     * 设置详情页底部广告的缩放
     *
     * @param params
     */
    @BridgeMethod(name = "setDetailBottomAdScale")
    public void setDetailBottomAdScale(BridgeParamObject params) {
        if (params.checkInvalid()) return;
        // The newsid is carried in actionUrl and the scale in actionValue. The event is posted
        // without any reply to the page.
        final ViolaAdActionEvent event = new ViolaAdActionEvent(1);
        event.actionUrl = params.optString("newsid");
        event.actionValue = params.optDouble("scale");
        EventBus.getInstance().post(event);
    }

    /**
     * 调用快报广告包初始化激励视频接口
     *
     * @param params
     */
    @BridgeMethod(name = "setExcitedVideoAd")
    public void setExcitedVideoAd(final BridgeParamObject params) {

        // One result object serves every callback of this load, so each buildErrorJson call
        // receives the same JSONObject.
        final JSONObject result = new JSONObject();

        // Without a Viola instance, the page gets code 1 with "onError", and no ad is loaded.
        if (null == getViolaInstance()) { //检查必要条件
            params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 1, "onError", "violaInstance is null"));
            return;
        }

        Context context = getContext();
        // The id passed to loadAd is read from the "result" key, while the singleton's posId field
        // comes from the "posId" key.
        String posId = params.optString("result");
        // extra keeps the contentId so that onReward can report it later. A later
        // setExcitedVideoAd call overwrites it on the singleton.
        RewardVideoAdManager.getInstance().extra = params.optString("contentId");
        RewardVideoAdManager.getInstance().posId = params.optString("posId");
        RewardVideoAdManager.getInstance().loadAd(context, posId, new TangramRewardADListener() {
            @Override
            public void onADLoad() {
                // The adLoaded flag lives on the singleton, not in this module.
                RewardVideoAdManager.getInstance().adLoaded = true;
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, "onADLoad", ""));
            }

            @Override
            public void onADShow() {
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, "onADShow", ""));
            }

            @Override
            public void onADExpose() {
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, "onADExpose", ""));
            }

            @Override
            public void onReward() {
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, "onReward", ""));
                // The reward is first reported to the page, then sent to the welfare service with
                // the contentId stored at load time.
                final IWelfareService welfareService = AppManifest.getInstance().queryService(IWelfareService.class);
                welfareService.reportRewardTask(RewardVideoAdManager.getInstance().extra);
            }

            @Override
            public void onReward(RewardResult data) {

            }

            @Override
            public void onADClick() {
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, "onADClick", ""));
            }

            @Override
            public void onADClose() {
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, "onADClose", ""));
            }

            @Override
            public void onError(AdError adError) {
                // The SDK's error code and message are forwarded unchanged in the code and message
                // slots.
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, adError.getErrorCode(), "onError", adError.getErrorMsg()));
            }

            @Override
            public void onADCached() {
                // The SDK callback onADCached is reported to the page as "onVideoCached", and
                // onADComplete below as "onVideoComplete".
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, "onVideoCached", ""));
            }

            @Override
            public void onADPlay(TangramRewardADData tangramRewardADData) {
            }

            @Override
            public void onADComplete() {
                params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, "onVideoComplete", ""));
            }
        });
    }

    /**
     * 展示激励视频广告
     *
     * @param params
     */
    @BridgeMethod(name = "showExcitedVideoAd")
    public void showExcitedVideoAd(BridgeParamObject params) {
        // Neither params nor adLoaded is read here. Results of the show reach the page only
        // through the listener callbacks set up in setExcitedVideoAd.
        RewardVideoAdManager.getInstance().showAd();
    }

    @BridgeMethod(name = "getAMSDeviceInfo")
    public void getAMSDeviceInfo(BridgeParamObject params) {
        IAmsJumpService service = AppManifest.getInstance().queryService(IAmsJumpService.class);
        JSONObject info = service.getAmsDeviceInfo();
        // A null device info fails the call with an empty message.
        if (null != info) {
            params.invokeSuccess(info);
        } else {
            params.invokeFailed("");
        }
    }

    @BridgeMethod(name = "preloadAMSAd")
    public void preloadAmsAd(final BridgeParamObject params) {
        if (params.checkInvalid()) return;
        // Runs on RunnablePool at priority 3. An empty item string passes a null item to
        // preloadAmsAd, and a null context skips the preload. Any exception is swallowed, and the
        // page gets no reply in any case.
        RunnablePool.getInstance().executePrioritized(new NamedTask("kb-ad-bridge-preload-ams") {
            @Override
            public void run() {
                try {
                    String itemStr = params.optString("item");
                    Item item = null;
                    if (!StringUtils2.isEmpty(itemStr)) {
                        item = JSON.parseObject(itemStr, Item.class);
                    }
                    if (null != getContext()) {
                        IAmsJumpService service = AppManifest.getInstance().queryService(IAmsJumpService.class);
                        service.preloadAmsAd(getContext(), item);
                    }
                } catch (Exception e) {
                    //do noting
                }
            }
        }, 3);
    }

    @BridgeMethod(name = "covertAdInfoFromItem")
    public void covertAdInfoFromItem(BridgeParamObject params) {
        JSONObject result = new JSONObject();
        String itemStr = params.optString("item");
        try {
            // On success, the converted ad info string fills the event-name slot of buildErrorJson
            // with code 0. Any exception, including a parse failure, replies with code 1 and the
            // exception message.
            Item item = JSON.parseObject(itemStr, Item.class);
            String amsAdInfo = AppManifest.getInstance().queryService(IAmsJumpService.class).covertAdInfoFromItem(item);
            params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 0, amsAdInfo, ""));
        } catch (Exception e) {
            params.invokeSuccess(RewardVideoAdManager.buildErrorJson(result, 1, "", e.getMessage()));
        }
    }

    @Override
    public String getTag() {
        return "kuaibaoad";
    }
}
