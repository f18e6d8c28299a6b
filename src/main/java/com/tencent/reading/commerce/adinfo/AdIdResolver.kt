/*
 * Gets an item's ad id by parsing its sdk info with the SDK converter and reading the common ad
 * data.
 */
package com.tencent.reading.commerce.adinfo

import com.tencent.reading.model.pojo.Item
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil

/**
 * 解析 sdk_info → sAdID
 */
object AdIdResolver {

    /**
     * A null anywhere in the chain (item, extra info, sdk info or parse result) gives an empty
     * string, not null.
     */
    fun getAdId(item: Item?): String =
        item?.extraInfo?.sdkInfo?.let { SdkInfoConvertUtil.parseSdkInfo(it) }
            ?.comAdsData?.stAdsAdDataComm?.sAdID.orEmpty()

    @Volatile
    private var cacheTimeoutMs: Long = 600_000L

    @Volatile
    private var maxRetryCount: Int = 15

    @Volatile
    private var pageSize: Int = 50
}
