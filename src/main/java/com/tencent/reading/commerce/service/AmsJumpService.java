/*
 * Lazily created singleton that implements IAmsJumpService by delegating to AmsAdJumpUtil. It
 * turns an item's SDK info into the ext JSON string needed for ad jumps, returns device info, and
 * forwards preload requests.
 */
package com.tencent.reading.commerce.service;

import android.content.Context;

import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.IAmsJumpService;
import com.tencent.vas.adsdk.data.SdkInfoData;
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil;

import org.json.JSONObject;

/**
 * 广告跳转相关工具类
 */
public class AmsJumpService implements IAmsJumpService {

    public static AmsJumpService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is built the first time getInstance touches this holder class, and the JVM
     * initializes the class only once even under concurrent calls.
     */
    private static final class InstanceHolder {
        public static final AmsJumpService INSTANCE = new AmsJumpService();
    }

    /**
     * 构建广告跳转所需Ext信息
     *
     * @param item 广告数据
     * @return 广告Extra信息
     */
    @Override
    public String covertAdInfoFromItem(Item item) {
        // The raw sdkInfo string is parsed again on every call; item and its extraInfo must be
        // non-null.
        SdkInfoData sdkInfoData = SdkInfoConvertUtil.INSTANCE.parseSdkInfo(item.extraInfo.sdkInfo);
        return AmsAdJumpUtil.INSTANCE.buildAdSdkExtJson(sdkInfoData);
    }

    @Override
    public JSONObject getAmsDeviceInfo() {
        return AmsAdJumpUtil.INSTANCE.getAmsDeviceInfo2();
    }

    /**
     * 预加载AMS广告
     *
     * @param context     上下文
     * @param amsItemData 广告数据
     */
    @Override
    public void preloadAmsAd(Context context, Item amsItemData) {
        AmsAdJumpUtil.INSTANCE.preloadItemAd(context, amsItemData);
    }

}
