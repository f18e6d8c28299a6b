/*
 * Downloads the device's dual-SIM adapter configuration and records whether the phone is dual-SIM.
 * fetchAdapterInfo throttles by the store's minimum interval, sends a device description with
 * command 3010 and blocks up to 20 seconds for the callback. The callback saves the answer, clears
 * DualSimDataManager's entries and stamps the fetch time. refreshDualSimState calls
 * fetchAdapterInfo and sets the shared dualSim and initialized flags. When adapters came back, it
 * also saves both slot IMSIs and the dual-SIM flag to shared config.
 */
package app.elmenia;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tmsdk.common.gourd.GourdEnv;
import tmsdk.common.gourd.config.SharedSpConfig;
import tmsdk.common.gourd.vine.ISharkQueue;
import tmsdk.common.gourd.vine.cirrus.ISharkCallBack;

public final class DualSimFetchHelper {

    /**
     * refreshDualSimState sets this to true and never resets it to false; volatile so other
     * threads see the change.
     */
    public static volatile boolean dualSim = false;
    public static volatile boolean initialized = false;

    public static final boolean refreshDualSimState() {
        try {
            AdapterInfoResponse response = fetchAdapterInfo();
            // True only when at least one adapter arrived; a throttled, timed-out or failed fetch
            // yields null and leaves it false.
            boolean changed = response != null && response.adapters != null && response.adapters.size() > 0;

            if (changed || SimSlotManager.getInstance().hasSlotData()) {
                dualSim = true;
            }
            // Set even when nothing was fetched, but skipped if anything above throws, because the
            // catch falls through to return false.
            initialized = true;
            if (changed) {
                Context context = GourdEnv.getInstance().getHostContext();
                SharedSpConfig.getInstance().setFirstSlotImsi(SimSlotManager.getInstance().getImsi(0, context));
                SharedSpConfig.getInstance().setSecondSlotImsi(SimSlotManager.getInstance().getImsi(1, context));
                SharedSpConfig.getInstance().setIsDualSimi(SimSlotManager.getInstance().isDualSim());
            }
            return changed;
        } catch (Exception unused) {
        }

        return false;
    }

    public static AdapterInfoResponse fetchAdapterInfo() {
        // One-slot array so the anonymous callback can hand the decoded response to the waiting
        // thread; it stays null on every early return.
        final AdapterInfoResponse[] response = new AdapterInfoResponse[1];
        SimConfigStore.init();
        long interval = SimConfigStore.getMinInterval();
        // An interval of -1 turns fetching off entirely.
        if (interval == -1L) {
            return response[0];
        } else {
            long now = System.currentTimeMillis();
            SimConfigStore.init();
            // Example: with an interval of 3600000 ms and a last fetch 600000 ms ago, 600000 <
            // 3600000, so the request is skipped and null returned. The fetch time is only written
            // after a successful reply, so failed sends do not start this wait.
            if (now - SimConfigStore.getLastFetchTime() < interval) {
                Logger.logWarn("DualSimFetchHelper", "fetchAdapterInfo:: too frequently, ignore:" + interval);
                return response[0];
            }
            AdapterInfoRequest request = new AdapterInfoRequest();
            // Only the manufacturer gets a fallback; the other device fields are sent as read.
            request.manufacturer = Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER;
            request.phoneModel = Build.MODEL;
            request.sdkVersion = Build.VERSION.SDK_INT;
            request.hardware = HardwareInfo.getHardware();
            request.rom = DeviceInfo.getProperty("ro.build.fingerprint");
            request.modelVer = 42003;
            SimConfigStore.init();
            request.solutionTimestamp = 0;

            StringBuilder log = new StringBuilder();
            log.append("CSQueryAdaptInfo [");
            log.append("manufacturer=");
            log.append(request.manufacturer);
            log.append(", phoneModel=");
            log.append(request.phoneModel);
            log.append(", sdkVersion=");
            log.append(request.sdkVersion);
            log.append(", hardware=");
            log.append(request.hardware);
            log.append(", rom=");
            log.append(request.rom);
            log.append(", modelVer=");
            log.append(request.modelVer);
            log.append(", solutionTimestamp=");
            log.append(request.solutionTimestamp);
            log.append("]");
            String time = log.toString();
            Logger.logDebug("DualSimFetchHelper", "rqInfo: time=" + time);
            ISharkQueue sharkQueue = GourdEnv.getInstance().getService(ISharkQueue.class);
            if (sharkQueue == null) {
                return null;
            } else {
                // Counted down once in the callback after the reply is handled, letting await
                // return before the timeout.
                final CountDownLatch latch = new CountDownLatch(1);
                sharkQueue.sendShark(3010, JceCodec.encode(request), new ISharkCallBack() {
                    @Override
                    public final void onFinish(int cmdId, int seqNo, int sharkRetCode, int reqRetCode, byte[] data) {
                        try {
                            Logger.logDebug("DualSimFetchHelper", "shark onFinish, retCode:[" + sharkRetCode + "],dataRetcode:[" + reqRetCode + "]");
                            // A nonzero sharkRetCode or null data skips saving, but the slot
                            // refresh and countDown below still run.
                            if (sharkRetCode == 0 && data != null) {
                                AdapterInfoResponse adapterInfoResponse = (AdapterInfoResponse) JceCodec.decode(data, new AdapterInfoResponse());
                                Logger.logDebug("DualSimFetchHelper", "onFinish() size=" + (adapterInfoResponse.adapters != null ? adapterInfoResponse.adapters.size() : "null") + " solutionTimestamp=" + adapterInfoResponse.solutionTimestamp);
                                response[0] = adapterInfoResponse;
                                SimConfigStore.init();
                                SimConfigStore.saveAdapterInfo(adapterInfoResponse);
                                DualSimDataManager manager = DualSimDataManager.getInstance();
                                if (manager.cacheEntries != null) {
                                    manager.cacheEntries.size();
                                    // Clearing drops both cached Bundles and remembered failures,
                                    // so DualSimDataManager.queryData rebuilds each id from the
                                    // newly saved adapter info.
                                    manager.cacheEntries.clear();
                                }
                                SimConfigStore.init();
                                SimConfigStore.getPrefs().putLong(ConfigKeys.SwitchKeys.LAST_FETCH_TIME, System.currentTimeMillis());
                            }
                            SimSlotManager.getInstance().isDualSim();
                            SimSlotManager.getInstance().refreshSlots();
                            // If anything above throws, the catch swallows it and this countDown
                            // is skipped, so the caller waits the full 20 seconds.
                            if (latch != null) {
                                latch.countDown();
                            }
                        } catch (Throwable e) {
                        }
                    }
                });

                try {
                    // A timeout or interrupt falls through, and the return value is whatever the
                    // callback has stored so far, null if it has not finished.
                    latch.await(20L, TimeUnit.SECONDS);
                } catch (InterruptedException unused) {
                }

                return response[0];
            }
        }
    }
}
