/*
 * Runs a one-time background warm-up of JSON parsing. The first call to initOnce submits a task
 * named "registerDeserializers" to TaskExecutor. That task registers deserializers and then parses
 * a fixed ad payload into SdkInfoData, discarding the result. Every later call does nothing.
 */
package com.tencent.reading.utils;

import com.tencent.reading.model.util.JsonParserUtils;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.renews.network.utils.ObjectStoreUtil;
import com.tencent.vas.adsdk.data.SdkInfoData;

import java.util.concurrent.atomic.AtomicBoolean;

public class JsonInitializer {
    /**
     * Flips to true on the first initOnce call and never returns to false, so the task is
     * submitted at most once for the life of this class, even if the task itself fails.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initOnce() {
        // compareAndSet performs the check and the set as one atomic step, so two threads calling
        // at the same moment cannot both submit the task.
        if (initialized.compareAndSet(false, true)) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Registration runs first within the same task, so the sample parse that
                    // follows always happens after it, on the same thread.
                    JsonParserUtils.registerDeserializers();
                    // Parses an empty ad payload once in the background.
                    ObjectStoreUtil.fromJson("{\"AdsStyle\":\"\",\"MmaData\":{},\"comAdsData\":{\"stAdsAdDataComm\":{\"bAppInvoke\":false,\"eAdChargeType\":1,\"eAdSource\":32,\"eAdUIType\":10065,\"fAdPrice\":1.03,\"iBizcat\":0,\"iExpiredTime\":0,\"lGoodsId\":1101083114,\"mStatUrl\":{\"-1\":[]},\"sAdID\":\"\",\"sAdImgUrl\":\"\",\"sAdLinkUrl\":\"\",\"sAdName\":\"\",\"sAdNfbUrl\":\"\",\"sAdRealLinkDomain\":\"\",\"sAdShowUrl\":\"\",\"sAdWording\":\"\",\"sAderIconUrl\":\"\",\"sAderId\":\"\",\"sAderName\":\"\",\"sAdsStatCommInfo\":\"\",\"sAttachDesc\":\"\",\"sButtonText\":\"\",\"sImageHeight\":\"\",\"sImageWidth\":\"\",\"sItemID\":\"\",\"sSchemeUrl\":\"\",\"sSubType\":\"\",\"stAdsIndustry\":{\"iIndustryID\":0,\"sIndustryName\":\"\"},\"vClickUrl\":[],\"vShowUrl\":[]},\"stAdsAdDataUI\":{\"stAdsCommodityInfo\":{\"iType\":12,\"mAdsCommodityInfoExt\":{\"AdsFreeMinutes\":\"\",\"AdsIconText\":\"\",\"AfterAdsCount\":\"\",\"DownloadOptimize\":\"\",\"IPosId\":\"\",\"MaxAdsPerDay\":\"\",\"MinSeconds\":\"\",\"VideoAdAutoPlay\":\"\",\"ad_ecpm\":\"\",\"app_download_url\":\"\",\"app_name\":\"\",\"app_package_name\":\"\",\"app_package_size\":\"\",\"app_scheme\":\"\",\"appid\":\"\",\"applink\":\"\",\"chainid\":\"\",\"container_ad_item\":\"\",\"cookie\":\"\",\"delivery_mode\":\"\",\"dest_type\":\"\",\"effect_url\":\"\",\"guid\":\"\",\"icon_url\":\"\",\"icon_url_ios\":\"\",\"install_txt\":\"\",\"inteli_deliv_flag\":\"\",\"open_txt\":\"\",\"report_ams_max_ecpm\":\"\",\"report_ams_pos_id\":\"\",\"resume_txt\":\"\",\"rsp_sdk_ext\":\"\",\"slot_replace\":\"\",\"thirdparty_monitor_urls\":\"\",\"trace_id\":\"\",\"video_duration\":\"\"}},\"stAdsSearchInfo\":{\"sSpaTraceId\":\"\"},\"stAdsVideoInfoEx\":{\"mAdVideoExt\":{\"video_report_url\":\"\"},\"sAdVideoUrl\":\"\"}}},\"img_type\":0,\"pkAdsData\":{\"left_ad\":{\"button_bg\":\"\",\"button_txt\":\"\",\"dest_url\":\"\",\"rl\":\"\"},\"right_ad\":{\"button_bg\":\"\",\"button_txt\":\"\",\"dest_url\":\"\",\"rl\":\"\"}}}", SdkInfoData.class);
                }
            }, "registerDeserializers");
        }
    }
}
