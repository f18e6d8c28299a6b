/*
 * Runs a one-time background setup. The first call to initOnce submits a named task that registers
 * JSON deserializers and then passes a JSON literal and the SdkInfoData class to
 * ServiceUtils.getService. Later calls, from any thread, do nothing, because an atomic flag picks
 * the single winning caller. The caller is not blocked while the work runs on the thread pool.
 * Code that needs the deserializers cannot assume registration is done when initOnce returns.
 */
package com.tencent.reading.utils;

import com.tencent.reading.model.util.JsonParserUtils;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.utils.ServiceUtils;
import com.tencent.vas.adsdk.data.SdkInfoData;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeserializerInitializer {

    /**
     * Flips to true once and stays true. A failure inside the task does not reset it, so the setup
     * is not retried.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initOnce() {

        // Unlike a check-then-set on a plain boolean, compareAndSet lets exactly one caller
        // through even when calls run concurrently.
        if (initialized.compareAndSet(false, true)) {
            ThreadPoolHelper.executeNamed(new Runnable() {
                @Override
                public void run() {
                    // Runs before the getService call, on the same pool thread.
                    JsonParserUtils.registerDeserializers();
                    // The return value is discarded.
                    ServiceUtils.getService(
                            "{\"AdsStyle\":\"\",\"MmaData\":{},\"comAdsData\":{\"stAdsAdDataComm\":{\"bAppInvoke\":false,\"eAdChargeType\":1,\"eAdSource\":32,\"eAdUIType\":10065,\"fAdPrice\":1.03,\"iBizcat\":0,\"iExpiredTime\":0,\"lGoodsId\":1101083114,\"mStatUrl\":{\"-1\":[]},\"sAdID\":\"\",\"sAdImgUrl\":\"\",\"sAdLinkUrl\":\"\",\"sAdName\":\"\",\"sAdNfbUrl\":\"\",\"sAdRealLinkDomain\":\"\",\"sAdShowUrl\":\"\",\"sAdWording\":\"\",\"sAderIconUrl\":\"\",\"sAderId\":\"\",\"sAderName\":\"\",\"sAdsStatCommInfo\":\"\",\"sAttachDesc\":\"\",\"sButtonText\":\"\",\"sImageHeight\":\"\",\"sImageWidth\":\"\",\"sItemID\":\"\",\"sSchemeUrl\":\"\",\"sSubType\":\"\",\"stAdsIndustry\":{\"iIndustryID\":0,\"sIndustryName\":\"\"},\"vClickUrl\":[],\"vShowUrl\":[]},\"stAdsAdDataUI\":{\"stAdsCommodityInfo\":{\"iType\":12,\"mAdsCommodityInfoExt\":{\"AdsFreeMinutes\":\"\",\"AdsIconText\":\"\",\"AfterAdsCount\":\"\",\"DownloadOptimize\":\"\",\"IPosId\":\"\",\"MaxAdsPerDay\":\"\",\"MinSeconds\":\"\",\"VideoAdAutoPlay\":\"\",\"ad_ecpm\":\"\",\"app_download_url\":\"\",\"app_name\":\"\",\"app_package_name\":\"\",\"app_package_size\":\"\",\"app_scheme\":\"\",\"appid\":\"\",\"applink\":\"\",\"chainid\":\"\",\"container_ad_item\":\"\",\"cookie\":\"\",\"delivery_mode\":\"\",\"dest_type\":\"\",\"effect_url\":\"\",\"guid\":\"\",\"icon_url\":\"\",\"icon_url_ios\":\"\",\"install_txt\":\"\",\"inteli_deliv_flag\":\"\",\"open_txt\":\"\",\"report_ams_max_ecpm\":\"\",\"report_ams_pos_id\":\"\",\"resume_txt\":\"\",\"rsp_sdk_ext\":\"\",\"slot_replace\":\"\",\"thirdparty_monitor_urls\":\"\",\"trace_id\":\"\",\"video_duration\":\"\"}},\"stAdsSearchInfo\":{\"sSpaTraceId\":\"\"},\"stAdsVideoInfoEx\":{\"mAdVideoExt\":{\"video_report_url\":\"\"},\"sAdVideoUrl\":\"\"}}},\"img_type\":0,\"pkAdsData\":{\"left_ad\":{\"button_bg\":\"\",\"button_txt\":\"\",\"dest_url\":\"\",\"rl\":\"\"},\"right_ad\":{\"button_bg\":\"\",\"button_txt\":\"\",\"dest_url\":\"\",\"rl\":\"\"}}}",
                            SdkInfoData.class);
                }
            }, "registerDeserializers");
        }
    }
}
