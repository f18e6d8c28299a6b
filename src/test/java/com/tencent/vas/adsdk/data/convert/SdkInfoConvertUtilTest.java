package com.tencent.vas.adsdk.data.convert;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SdkInfoConvertUtilTest {

    // The ad's price, reported as its ecpm, keeps its fraction.
    @Test
    public void anAdsPriceKeepsItsFraction() {
        assertEquals(1.03, SdkInfoConvertUtil.INSTANCE.parseSdkInfo(
                "{\"comAdsData\":{\"stAdsAdDataComm\":{\"fAdPrice\":1.03}}}")
                .getComAdsData().getStAdsAdDataComm().getFAdPrice(), 0);
    }
}
