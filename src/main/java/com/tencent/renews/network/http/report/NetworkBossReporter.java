/*
 * Builds named report events and hands each one to ReportUtil.reportWithProperties. Every public
 * report method creates a fresh PropertiesSafeWrapper and fills it with values. Booleans go in as
 * "1" or "0", elapsed times as buckets from getTimeLevel, and SDK versions as tiers from
 * getSdkLevel. The direct-request and request-time events choose their event key from the fgsToBgp
 * flag. The only shared state is the flag that limits the missing READ_PHONE_STATE event to one
 * report while the class stays loaded.
 */
package com.tencent.renews.network.http.report;

import android.os.Build;

import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.ReportUtil;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络框架 boss上报
 */
public class NetworkBossReporter {

    public static final String BOSSBGP_TO_DNSJAVA = "boss_req_direct_to_dnsjava";
    public static final String BOSSBGP_TO_FAULT = "boss_req_direct_to_bgp";
    public static final String BOSSBGP_TO_DNSJAVA_TIME = "boss_req_time_to_dnsjava";
    public static final String BOSSBGP_TO_FAULT_TIME = "boss_req_time_to_fault";
    private static final String NO_PHONE_STATE = "boss_no_read_phone_state";
    private static final String SET_TLS_PROTOCOL = "boss_set_tls_protocol";
    public static final String BOSS_MEM_DOWNGRADE = "boss_mem_downgrade_event";
    public static final String DUAL_SIM_SWITCH = "dual_sim_switch";
    public static final String DUAL_SIM_INFO = "dual_sim_info";
    private static final String BOSS_SUBSCRIPTION_ERROR  = "boss_subscription_error";

    /**
     * Created lazily in reportNoReadPhoneState; once its value is true, later calls send nothing.
     */
    private static volatile AtomicBoolean mNoReadPhoneStateIsReported;


    /**
     * 直接访问上报
     *
     * @param fgsToBgp    true 重试机制走BgPolicy
     *                    false 重试走DnsJava
     * @param firstExe    是否是走对应策略的第一次执行
     * @param finallyExe  是否当前策略最后一次执行
     */
    public static void reportDirectRequest(boolean fgsToBgp, boolean firstExe,
            boolean finallyExe) {
        String key = fgsToBgp ? BOSSBGP_TO_FAULT : BOSSBGP_TO_DNSJAVA;
        Properties properties = new PropertiesSafeWrapper();
        // Each flag is sent as the string "1" or "0", not as a boolean.
        properties.put("fristExecute", firstExe ? "1" : "0");
        properties.put("finallyExecute", finallyExe ? "1" : "0");
        ReportUtil.reportWithProperties(key, properties);
    }

    /**
     * 直接访问到结果上报
     *
     * @param fgsToBgp     true 重试机制走BgPolicy
     *                     false 重试走DnsJava
     * @param beforeTime   请求网络的时间戳
     * @param isBizSuccess 最终结果是否业务success
     * @param responseCode http code  200
     */
    public static void reportRequestTime(boolean fgsToBgp, long beforeTime, boolean isBizSuccess, int responseCode) {
        String key = fgsToBgp ? BOSSBGP_TO_FAULT_TIME : BOSSBGP_TO_DNSJAVA_TIME;
        // Elapsed milliseconds since the caller's timestamp. A beforeTime later than now gives a
        // negative interval, and integer division truncates toward zero, so anything above -5000
        // ms still lands in level 1.
        long interval = System.currentTimeMillis() - beforeTime;
        String bizResult = isBizSuccess ? "1" : "0";
        Properties properties = new PropertiesSafeWrapper();
        properties.put("responseCode", "" + responseCode);
        properties.put("result", bizResult);
        // With 5-second buckets, 12000 ms gives 12000 / 5000 = 2, plus 1, so level 3.
        properties.put("level", "" + getTimeLevel(interval, 5));
        ReportUtil.reportWithProperties(key, properties);
    }


    /**
     * 上报双卡信息
     *
     * @param sdkInt SDK版本号
     */
    public static void reportDualSimInfo(int sdkInt) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("level", "" + getSdkLevel(sdkInt));
        ReportUtil.reportWithProperties(DUAL_SIM_INFO, properties);
    }

    /**
     * 双卡切换时上报
     *
     * @param sdkInt SDK版本号
     */
    public static void reportDualSimSwitch(int sdkInt) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("level", "" + getSdkLevel(sdkInt));
        // The value is read when the switch is reported, so it reflects the status
        // NetStatusReceiver holds at that moment.
        properties.put("isMobile", NetStatusReceiver.isMobile() ? "1" : "0");
        ReportUtil.reportWithProperties(DUAL_SIM_SWITCH, properties);
    }

    /**
     * 各个厂商  不给READ_PHONE_STATE 权限检测
     */
    public static void reportNoReadPhoneState() {
        // Double-checked creation under the class lock lets concurrent first calls share one
        // AtomicBoolean.
        if (mNoReadPhoneStateIsReported == null) {
            synchronized (NetworkBossReporter.class) {
                if (mNoReadPhoneStateIsReported == null) {
                    mNoReadPhoneStateIsReported = new AtomicBoolean(false);
                }
            }
        }
        // Only one caller can flip false to true and send the report; every later call, on any
        // thread, skips it.
        if (mNoReadPhoneStateIsReported != null && mNoReadPhoneStateIsReported.compareAndSet(false, true)) {
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer becomes empty so toLowerCase cannot throw.
            if (manufacturer == null) {
                manufacturer = "";
            }
            Properties properties = new PropertiesSafeWrapper();
            properties.put("manufacturer", manufacturer.toLowerCase());
            // The sdk value is stored as the Integer tier, not as a string.
            properties.put("sdk", getSdkLevel(Build.VERSION.SDK_INT));
            ReportUtil.reportWithProperties(NO_PHONE_STATE, properties);
        }
    }

    /**
     * 订阅异常上报，附带厂商、机型、sdk分级
     */
    public static void reportSubscriptionError() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        Properties properties = new PropertiesSafeWrapper();
        properties.put("manufacturer", manufacturer.toLowerCase());
        // Concatenating with "" turns a null model into the text "null" instead of failing.
        properties.put("model", "" + Build.MODEL);
        properties.put("sdk", getSdkLevel(Build.VERSION.SDK_INT));
        ReportUtil.reportWithProperties(BOSS_SUBSCRIPTION_ERROR, properties);
    }

    /**
     * 耗时统计
     * 1  0-5
     * 2  5-10
     * 3  10-15
     * 4  15-20
     *
     * @param interval 耗时（毫秒）
     * @param level    每一级的秒数，0 按 1 处理
     * @return 耗时等级
     */
    public static int getTimeLevel(long interval, int level) {
        // A zero level would make the divisor 0 and throw ArithmeticException, so it is raised to
        // one-second buckets.
        if (level == 0) {
            level = 1;
        }
        // Integer division floors non-negative intervals to whole buckets, and the +1 starts
        // levels at 1. With level 5, 4999 ms gives 1 and 5000 ms gives 2.
        return (int) (interval / (level * 1000)) + 1;
    }

    public static int getNetStatusType() {
        // The checks run in order, so Wi-Fi wins over any mobile type; 0 means none of the four
        // matched.
        int type = 0;
        if (NetStatusReceiver.isWifi()) {
            type = 1;
        } else if (NetStatusReceiver.is2G()) {
            type = 2;
        } else if (NetStatusReceiver.is3G()) {
            type = 3;
        } else if (NetStatusReceiver.is4G()) {
            type = 4;
        }
        return type;
    }

    /**
     * 公共上报信息 设置机型，sdk
     */
    private static void putDeviceInfo(Properties properties) {
        // Null input is ignored, so callers need no check of their own.
        if (properties == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        properties.put("manufacturer", manufacturer.toLowerCase());
        properties.put("model", "" + Build.MODEL);
        properties.put("sdk", getSdkLevel(Build.VERSION.SDK_INT));
    }

    /**
     * 支持tls协议版本
     */
    public static void reportTlsProtocol() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        putDeviceInfo(properties);
        ReportUtil.reportWithProperties(SET_TLS_PROTOCOL, properties);
    }

    /**
     * Sends the shared device fields plus the current network kind.
     */
    public static void reportMemDowngrade(){
        Properties properties = new PropertiesSafeWrapper();
        putDeviceInfo(properties);
        // On Wi-Fi this is 1; otherwise the mobile generation (0 unknown, 2, 3 or 4).
        properties.setProperty("net", ""+(NetStatusReceiver.isWifi()?1:NetStatusReceiver.mobileType));
        ReportUtil.reportWithProperties(BOSS_MEM_DOWNGRADE, properties);
    }

    /**
     * 定义sdk分级
     *
     * @param sdkInt SDK版本号
     */
    private static int getSdkLevel(int sdkInt) {
        // For example, SDK 23 falls to the second branch and gives 2; anything below 22 gives 1.
        if (sdkInt >= 24) { // 7.0及以上
            return 3;
        } else if (sdkInt >= 22) { // 5.1及以上
            return 2;
        } else {
            return 1;
        }
    }
}
