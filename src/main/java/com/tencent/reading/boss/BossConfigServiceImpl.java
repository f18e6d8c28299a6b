/*
 * Answers config queries for reporting as one shared instance that keeps no state of its own. Each
 * getter reads its value at call time from another component. The gray flag, IsUsePb flag and Odk
 * config come from the remote config. The city and tab come from the location and navigation
 * managers. The patch version comes from the IApplicationProxy service, the two QIMEI values from
 * the beacon manager, and the KingCard flag from a static field.
 */
package com.tencent.reading.boss;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IConfigService;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.house.model.City;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.report.OdkConfig;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.KingCardManager;

public class BossConfigServiceImpl implements IConfigService{

    /**
     * Created eagerly when the class loads; the private constructor below keeps it the only
     * instance.
     */
    private static final BossConfigServiceImpl INSTANCE = new BossConfigServiceImpl();

    private BossConfigServiceImpl() {
    }

    public static BossConfigServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getCommonGray() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCommonGray();
    }

    @Override
    public City getCurrentCity() {
        return ReadingLoactionManager.getInstance().getLastChannelCity();
    }

    @Override
    public String getCurrentTab() {
        return NavigateManager.getCurrentTabType();
    }

    @Override
    public String getIsUsePb() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsUsePb();
    }

    @Override
    public int getUsingPatchVer() {
        // Looks up the IApplicationProxy service through the manifest on every call rather than
        // caching it.
        return AppManifest.getInstance().queryService(IApplicationProxy.class).getUsingPatchVer();
    }

    @Override
    public boolean isKingCard() {
        // Reads KingCardManager's static field directly, so it returns whatever value was last
        // stored there.
        return KingCardManager.isKingCard;
    }

    @Override
    public String getRtQIMEI() {
        // The two identifiers come from different beacon getters: getUin here and getQimei below.
        return BeaconManager.getInstance().getUin();
    }

    @Override
    public String getRtQIMEI36() {
        return BeaconManager.getInstance().getQimei();
    }

    @Override
    public OdkConfig getOdkConfig() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOdkConfig();
    }
}
