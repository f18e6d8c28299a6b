package com.tencent.vas.adsdk.base;

import android.app.Activity;
import android.app.Application;

import com.tencent.vas.adsdk.data.ComAdsData;
import com.tencent.vas.adsdk.data.MAdsCommodityInfoExt;
import com.tencent.vas.adsdk.data.SdkInfoData;
import com.tencent.vas.adsdk.data.StAdsAdDataComm;
import com.tencent.vas.adsdk.data.StAdsAdDataUI;
import com.tencent.vas.adsdk.data.StAdsAppInfo;
import com.tencent.vas.adsdk.data.StAdsCommodityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdCardTest {

    // An ad from source 32 takes its app id and package from the commodity ext, any other from the app info.
    @Test
    public void theAdSourceOfTheBoundAdPicksWhereItsAppIdComesFrom() {
        BaseAdCard card = new BaseAdCard(Robolectric.buildActivity(Activity.class).setup().get(), null, null, null, 0);

        card.setData(ad(32), 0);
        assertEquals("ext-id", card.getAppId());
        assertEquals("ext.pkg", card.getPackageName());

        card.setData(ad(1), 1);
        assertEquals("info-id", card.getAppId());
        assertEquals("info.pkg", card.getPackageName());
    }

    private static SdkInfoData ad(int source) {
        StAdsAdDataComm comm = new StAdsAdDataComm();
        comm.setEAdSource(source);
        MAdsCommodityInfoExt ext = new MAdsCommodityInfoExt();
        ext.setAppid("ext-id");
        ext.setApp_package_name("ext.pkg");
        StAdsCommodityInfo commodity = new StAdsCommodityInfo();
        commodity.setMAdsCommodityInfoExt(ext);
        StAdsAppInfo app = new StAdsAppInfo();
        app.setSAppId("info-id");
        app.setSPkgName("info.pkg");
        StAdsAdDataUI ui = new StAdsAdDataUI();
        ui.setStAdsCommodityInfo(commodity);
        ui.setStAdsAppInfo(app);
        ComAdsData data = new ComAdsData();
        data.setStAdsAdDataComm(comm);
        data.setStAdsAdDataUI(ui);
        SdkInfoData sdkInfo = new SdkInfoData();
        sdkInfo.setComAdsData(data);
        return sdkInfo;
    }
}
