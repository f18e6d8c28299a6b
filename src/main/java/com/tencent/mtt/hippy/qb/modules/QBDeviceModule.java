/*
 * Answers script-side promises with device identifiers, the network type and the HEVC hardware
 * decoder level. getDeviceInfo gathers many values into one map. getApnType and isCharge classify
 * the connection, and each ID getter resolves a map with a single key. The codec level is found by
 * reflection over the platform MediaCodecList, converted to a decimal level by
 * innerCalculateRealLevel, and kept in the static sHardwareCodecLevel. When that lookup fails, the
 * answer is "0.0", and on API 21 and above the failure is also sent to the crash handler.
 */
package com.tencent.mtt.hippy.qb.modules;

import com.tencent.reading.module.rad.request.AdQaidHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.common.http.Apn;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.BaseManager;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.crash.CrashHandler;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@HippyNativeModule(name = "QBDeviceModule")
public class QBDeviceModule extends HippyNativeModuleBase {
    /**
     * Holds the last computed codec level and is shared by every instance, with -1 meaning not yet
     * computed. Only a value above zero is reused, so a stored 0.0 or -1.0 is worked out again on
     * the next call.
     */
    private static float sHardwareCodecLevel = -1.0f;

    public QBDeviceModule(HippyEngineContext context) {
        super(context);
    }

    /**
     * All values are gathered on the calling thread and the promise is resolved once. No path
     * rejects it, so an exception from any provider leaves this method.
     */
    @HippyMethod(name = "getDeviceInfo")
    public void getDeviceInfo(Promise promise) {

        String macAddressString = DeviceUtils.getMacAddressString();
        HippyMap mapDeviceInfo = new HippyMap();
        mapDeviceInfo.pushString("guid", GuidManager.getInstance().getGuidString());
        mapDeviceInfo.pushString("qua", ParamsFacade.getUaString());
        mapDeviceInfo.pushString("qua2", ParamsFacade.getQuaString());
        mapDeviceInfo.pushString("macAddress", macAddressString);
        mapDeviceInfo.pushString("networkType", getApnType());
        mapDeviceInfo.pushString("id", DeviceUtils.getAndroidId(ContextHolder.getAppContext()));
        mapDeviceInfo.pushString("brand", DeviceUtils.getDeviceBrand());
        mapDeviceInfo.pushString("qimei", AppInfoHolder.getAppInfo(AppInfoHolder.AppInfoID.APP_INFO_QIMEI));
        // The density is sent as a string. Every entry in this map is a string except the boolean
        // pushed last.
        mapDeviceInfo.pushString("dpi", String.valueOf(DeviceUtils.getDensityDpi()));
        mapDeviceInfo.pushString("ua", CommonInfo.getUserAgent());
        mapDeviceInfo.pushBoolean("isKingCardUser", ConfigPrefs.isKingCard());
        promise.resolve(mapDeviceInfo);
    }

    /**
     * Checks in a fixed order: Wi-Fi, then 2G, 3G and 4G. A mobile link that none of the
     * generation checks matches gives "mobile", and anything else gives an empty string.
     */
    private static String getApnType() {
        return Apn.isWifiMode() ? "wifi" : Apn.is2GMode() ? "2g" : Apn.is3GMode() ? "3g" : Apn.is4GMode() ? "4g" : isCharge() ? "mobile" : "";
    }

    /**
     * Reports whether the active network has type TYPE_MOBILE. It returns true when no
     * ConnectivityManager is available, and false when there is no active network or the query
     * throws.
     */
    public static boolean isCharge() {
        ConnectivityManager cm = Apn.getConnectivityManager();
        if (cm == null) {
            return true;
        }
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resolves {qadid: value}, where the value comes from AdQaidHelper.getAqid(). getQAID uses the
     * same source under the key qaid.
     */
    @HippyMethod(name = "getQADID")
    public void getQADID(Promise promise) {
        HippyMap map = new HippyMap();
        map.pushString("qadid", AdQaidHelper.getAqid());
        promise.resolve(map);
    }

    @HippyMethod(name = "getQAID")
    public void getQAID(Promise promise) {
        HippyMap map = new HippyMap();
        map.pushString("qaid", AdQaidHelper.getAqid());
        promise.resolve(map);
    }

    /**
     * TAID and OAID are read from BaseManager under those literal keys, and each is pushed into
     * the map just as it is returned.
     */
    @HippyMethod(name = "getTAID")
    public void getTAID(Promise promise) {
        HippyMap map = new HippyMap();
        map.pushString("taid", BaseManager.getInstance().getValue("TAID"));
        promise.resolve(map);
    }

    @HippyMethod(name = "getOAID")
    public void getOAID(Promise promise) {
        HippyMap map = new HippyMap();
        map.pushString("oaid", BaseManager.getInstance().getValue("OAID"));
        promise.resolve(map);
    }

    /**
     * Resolves a string such as "5.1", not a float. See getHardWareCodecLevel for the possible
     * values.
     */
    @HippyMethod(name = "getHWCodecLevel")
    public void getHWCodecLevel(Promise promise) {
        promise.resolve(getHardWareCodecLevel());
    }

    /**
     * Returns the highest level of any HEVC decoder as a string, such as "5.1". It returns "0.0"
     * when reflection fails or the top level matches no known constant, and "-1.0" when no decoder
     * lists video/hevc.
     */
    public static String getHardWareCodecLevel() {
        // 已经计算过的就不再计算了
        if (sHardwareCodecLevel > 0) {
            return String.valueOf(sHardwareCodecLevel);
        }
        float level = -1.0f;
        try {
            // Every codec API is reached through reflection. A class, method or field missing on
            // the running platform therefore lands in the catch block below instead of failing
            // when the class loads.
            Class<?> mediaCodecListClass = Class.forName("android.media.MediaCodecList");
            Method getCodecCountMethod = mediaCodecListClass.getDeclaredMethod("getCodecCount");
            Method getCodecInfoAtMethod = mediaCodecListClass.getDeclaredMethod("getCodecInfoAt", int.class);
            // MediaCodecInfo
            Class<?> mediaCodecInfo = Class.forName("android.media.MediaCodecInfo");
            Method mediaCodecInfoGetSupportedTypes = mediaCodecInfo.getDeclaredMethod("getSupportedTypes");
            mediaCodecInfo.getDeclaredMethod("getName");
            Method mediaCodecInfoIsEncoder = mediaCodecInfo.getDeclaredMethod("isEncoder");
            Method mediaCodecInfoGetCapabilitiesForType = mediaCodecInfo.getDeclaredMethod("getCapabilitiesForType", String.class);
            // MediaCodecInfo.CodecCapabilities
            Class<?> codecCapabilities = Class.forName("android.media.MediaCodecInfo$CodecCapabilities");
            Field profileLevels = codecCapabilities.getDeclaredField("profileLevels");
            // MediaCodecInfo.CodecProfileLevel
            Class<?> codecProfileLevel = Class.forName("android.media.MediaCodecInfo$CodecProfileLevel");
            Field codecProfileLevelLevel = codecProfileLevel.getDeclaredField("level");

            // 先记录H265解码器的最大LEVEL,子程遍历所有H265解码器，记录下最大LEVEL
            int maxLevel = -1;

            // These are static methods, so invoke receives null as the target.
            int count = (int) getCodecCountMethod.invoke(null);
            Object codecInfo;
            for (int i = 0; i < count; i++) {
                codecInfo = getCodecInfoAtMethod.invoke(null, i);
                // Encoders are skipped, so only decoders count toward the level.
                if ((boolean) mediaCodecInfoIsEncoder.invoke(codecInfo)) {
                    continue;
                }
                String types[] = (String[]) mediaCodecInfoGetSupportedTypes.invoke(codecInfo);
                for (final String type : types) {
                    if (type.equalsIgnoreCase("video/hevc")) {
                        Object capabilities =
                            mediaCodecInfoGetCapabilitiesForType.invoke(codecInfo, "video/hevc");
                        Object[] profileAndLevels = (Object[]) profileLevels.get(capabilities);
                        for (Object profileAndLevel : profileAndLevels) {
                            // maxLevel is not reset between decoders, so it holds the largest
                            // level constant seen across every HEVC decoder visited so far. A
                            // comparison with > treats a larger constant as a higher level.
                            int curLevel = (int) codecProfileLevelLevel.get(profileAndLevel);
                            if (curLevel > maxLevel) {
                                maxLevel = curLevel;
                            }
                        }
                        // Recomputed each time a matching decoder is found. For example, if the
                        // first decoder tops out at the 4.1 constant and the second at the 5
                        // constant, level ends as 5.0.
                        level = innerCalculateRealLevel(maxLevel);
                        // This break leaves only this decoder's list of supported types. The outer
                        // loop still goes on to the next codec.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // The crash report is sent only on API 21 and above. On any failure the level becomes
            // 0.0 either way.
            if(DeviceUtils.getSdkVersion() >= 21){
                CrashHandler.reportCrash(Thread.currentThread(), new QBHardwareCodecException("warning: getHardWareCodecLevel exception"), e.getMessage());
            }
            level = 0.0f;
        }
        // The value is stored even when it is -1.0 or 0.0, but the check above lets only positive
        // values skip the work on later calls.
        sHardwareCodecLevel = level;
        return String.valueOf(level);
    }

    /**
     * Maps a CodecProfileLevel level constant to its decimal HEVC level, treating main-tier and
     * high-tier constants of the same level alike. The constants are read through reflection on
     * every call. If any field is missing, the exception is reported on API 21 and above and 0.0
     * is returned.
     */
    private static float innerCalculateRealLevel(int hevcLevel) {
        try {
            Class<?> codecProfileLevel = Class.forName("android.media.MediaCodecInfo$CodecProfileLevel");

            int HEVCHighTierLevel1 = (int) codecProfileLevel.getField("HEVCHighTierLevel1").get(null);
            int HEVCHighTierLevel2 = (int) codecProfileLevel.getField("HEVCHighTierLevel2").get(null);
            int HEVCHighTierLevel21 = (int) codecProfileLevel.getField("HEVCHighTierLevel21").get(null);
            int HEVCHighTierLevel3 = (int) codecProfileLevel.getField("HEVCHighTierLevel3").get(null);
            int HEVCHighTierLevel31 = (int) codecProfileLevel.getField("HEVCHighTierLevel31").get(null);
            int HEVCHighTierLevel4 = (int) codecProfileLevel.getField("HEVCHighTierLevel4").get(null);
            int HEVCHighTierLevel41 = (int) codecProfileLevel.getField("HEVCHighTierLevel41").get(null);
            int HEVCHighTierLevel5 = (int) codecProfileLevel.getField("HEVCHighTierLevel5").get(null);
            int HEVCHighTierLevel51 = (int) codecProfileLevel.getField("HEVCHighTierLevel51").get(null);
            int HEVCHighTierLevel52 = (int) codecProfileLevel.getField("HEVCHighTierLevel52").get(null);
            int HEVCHighTierLevel6 = (int) codecProfileLevel.getField("HEVCHighTierLevel6").get(null);
            int HEVCHighTierLevel61 = (int) codecProfileLevel.getField("HEVCHighTierLevel61").get(null);
            int HEVCHighTierLevel62 = (int) codecProfileLevel.getField("HEVCHighTierLevel62").get(null);

            int HEVCMainTierLevel1 = (int) codecProfileLevel.getField("HEVCMainTierLevel1").get(null);
            int HEVCMainTierLevel2 = (int) codecProfileLevel.getField("HEVCMainTierLevel2").get(null);
            int HEVCMainTierLevel21 = (int) codecProfileLevel.getField("HEVCMainTierLevel21").get(null);
            int HEVCMainTierLevel3 = (int) codecProfileLevel.getField("HEVCMainTierLevel3").get(null);
            int HEVCMainTierLevel31 = (int) codecProfileLevel.getField("HEVCMainTierLevel31").get(null);
            int HEVCMainTierLevel4 = (int) codecProfileLevel.getField("HEVCMainTierLevel4").get(null);
            int HEVCMainTierLevel41 = (int) codecProfileLevel.getField("HEVCMainTierLevel41").get(null);
            int HEVCMainTierLevel5 = (int) codecProfileLevel.getField("HEVCMainTierLevel5").get(null);
            int HEVCMainTierLevel51 = (int) codecProfileLevel.getField("HEVCMainTierLevel51").get(null);
            int HEVCMainTierLevel52 = (int) codecProfileLevel.getField("HEVCMainTierLevel52").get(null);
            int HEVCMainTierLevel6 = (int) codecProfileLevel.getField("HEVCMainTierLevel6").get(null);
            int HEVCMainTierLevel61 = (int) codecProfileLevel.getField("HEVCMainTierLevel61").get(null);
            int HEVCMainTierLevel62 = (int) codecProfileLevel.getField("HEVCMainTierLevel62").get(null);

            // Exact matches are checked from the lowest level upward, and the first one that
            // matches wins.
            if (hevcLevel == HEVCHighTierLevel1 || hevcLevel == HEVCMainTierLevel1) {
                return 1.0f;
            }
            if (hevcLevel == HEVCHighTierLevel2 || hevcLevel == HEVCMainTierLevel2) {
                return 2.0f;
            }
            if (hevcLevel == HEVCHighTierLevel21 || hevcLevel == HEVCMainTierLevel21) {
                return 2.1f;
            }
            if (hevcLevel == HEVCHighTierLevel3 || hevcLevel == HEVCMainTierLevel3) {
                return 3.0f;
            }
            if (hevcLevel == HEVCHighTierLevel31 || hevcLevel == HEVCMainTierLevel31) {
                return 3.1f;
            }
            if (hevcLevel == HEVCHighTierLevel4 || hevcLevel == HEVCMainTierLevel4) {
                return 4.0f;
            }
            if (hevcLevel == HEVCHighTierLevel41 || hevcLevel == HEVCMainTierLevel41) {
                return 4.1f;
            }
            if (hevcLevel == HEVCHighTierLevel5 || hevcLevel == HEVCMainTierLevel5) {
                return 5.0f;
            }
            if (hevcLevel == HEVCHighTierLevel51 || hevcLevel == HEVCMainTierLevel51) {
                return 5.1f;
            }
            if (hevcLevel == HEVCHighTierLevel52 || hevcLevel == HEVCMainTierLevel52) {
                return 5.2f;
            }
            if (hevcLevel == HEVCHighTierLevel6 || hevcLevel == HEVCMainTierLevel6) {
                return 6.0f;
            }
            // Besides exact matches, any value from the high-tier 6.1 constant up to, but not
            // including, the main-tier 6.2 constant maps to 6.1.
            if (hevcLevel == HEVCHighTierLevel61 || hevcLevel == HEVCMainTierLevel61 || (hevcLevel >= HEVCHighTierLevel61 && hevcLevel < HEVCMainTierLevel62)) {
                return 6.1f;
            }
            // Any value at or above the high-tier 6.2 constant maps to 6.2, so every larger
            // constant is capped here.
            if (hevcLevel == HEVCHighTierLevel62 || hevcLevel == HEVCMainTierLevel62 || hevcLevel >= HEVCHighTierLevel62) {
                return 6.2f;
            }
        } catch (Exception e) {
            if(DeviceUtils.getSdkVersion() >= 21){
                CrashHandler.reportCrash(Thread.currentThread(), new QBHardwareCodecException("warning: getHardWareCodecLevel innerCalculateRealLevel exception"), e.getMessage());
            }
        }
        // This line is reached after an exception, or when the value matches no branch, for
        // example -1 from a decoder that listed no profile levels.
        return 0.0f;
    }

    /**
     * Carries only a message. It is created as the throwable handed to the crash handler and is
     * never thrown here.
     */
    static class QBHardwareCodecException extends RuntimeException {
        public QBHardwareCodecException(String description) {
            super(description);
        }
    }
}
