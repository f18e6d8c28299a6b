package com.tencent.reading.startup.twatch;

import com.tencent.beacon.upload.InitHandleListener;
import com.tencent.beacon.upload.TunnelInfo;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.supplier.IStatisticsSupplier;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's settings for Beacon statistics, registered as the IStatisticsSupplier extension: the same key, channel,
 * version, user id and upload process that BeaconManager hands UserAction (the tree has no separate debug key). The
 * app adds no extra params, and has no init listener, executor or tunnel of its own here.
 */
public class StatisticsSupplier implements IStatisticsSupplier {
    private static final String BEACON_APP_KEY = "YOUR_BEACON_APP_KEY";

    private StatisticsSupplier() {
    }

    public static StatisticsSupplier getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public String getAppVersion() {
        return DeviceIdentities.getVersionName();
    }

    @Override
    public String getAppKey() {
        return BEACON_APP_KEY;
    }

    @Override
    public String getRealTimeDebugV2AppKey() {
        return BEACON_APP_KEY;
    }

    @Override
    public String getUserId() {
        return OmgIdManager.getInstance().getOmgId();
    }

    @Override
    public String getChannelId() {
        return DeviceIdentityUtil.getChannel();
    }

    @Override
    public HashMap<String, String> getAdditionalInfo() {
        return new HashMap<>();
    }

    @Override
    public boolean isDebugable() {
        return AppGlobals.isDebuggable();
    }

    @Override
    public boolean isUploadProcess() {
        return AppUtils2.isMainProcess();
    }

    /**
     * False: the uploader takes the GUID as its user id once the GUID is valid.
     */
    @Override
    public boolean userSpecialStat() {
        return false;
    }

    @Override
    public InitHandleListener getInitHandleListner() {
        return null;
    }

    @Override
    public ScheduledExecutorService getScheduledService() {
        return null;
    }

    @Override
    public TunnelInfo getTunnelInfo() {
        return null;
    }

    @Override
    public boolean isBeaconDirectUploadEnabled() {
        return false;
    }

    private static class InstanceHolder {
        public static StatisticsSupplier instance = new StatisticsSupplier();
    }
}
