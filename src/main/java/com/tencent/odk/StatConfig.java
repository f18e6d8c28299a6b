package com.tencent.odk;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.client.repository.AppInfo;
import com.tencent.odk.client.repository.StatReportRepository;
import com.tencent.odk.client.repository.TimingEventCache;
import com.tencent.odk.client.repository.TimingEventRepository;
import com.tencent.odk.client.utils.ErrorLogger;

/**
 * 埋点统计服务配置参数类。
 */
public class StatConfig {
		
	//渠道id
	private static volatile String channelId = null;
    
	// session超时时间
	private static int sessionTimeout = 30 * 1000;
	
	// 埋点数据发往服务器的地址
    private static String mtraceUrl = "https://mtrace.qq.com/mkvcollect";
    // kvcollect链接
    private static volatile String kvcollectUrl = "https://btrace.qq.com/kvcollect";
    
    // 策略配置拉取url链接地址
    private static String configUrl = "https://mtrace.qq.com/mkvcfg";

    //允许自动捕捉异常上报
    private static boolean autoExceptionEnabled = true;

    //是否允许上报
    private static boolean reportEnabled = true;

    //缓存最大条数，可以配置
    private static int maxStoreEventCount = 100000;

	//打开log输出
    private static boolean enableDebugLog = false;

    /**
     * Retry limit for sending; setMaxSendRetryCount only accepts values in [1,1000] and keeps the
     * default of 10 otherwise.
     */
    private static int maxSendRetryCount = 10;

	private static int storeDays = 180;

    //同步发送
    private static boolean syncEnabled = false;
    // 状态报告开/关
    private static boolean statEnabled = true;

    private static int defaultBatchSize = 20;
    //单次发送的上限
    private static int maxBatchReportCount = 30;

    private static int statMode;

	// 打点功能开关
	private static boolean eventTrackingEnabled = true;

	//用户id
    private static volatile String userId;
    /**
     * Batch send period in milliseconds; setBatchSendCycle keeps only [10,60000] and silently
     * ignores other values.
     */
    private static int batchSendCycle = 200;

    private static volatile int maxStatFailCount = 3;
    
    // 统计项的统计间隔时间
    private static int statisticsCycle = 3 * 60 * 1000;
    
    /**
     * setStatisticsScale keeps only [0,10000]; out-of-range values are dropped without any log.
     */
    private static int statisticsScale = 100;
    
    //打开事件报表功能
    private static boolean statisticsEventReportEnabled = false;



	/**
	 * 获取埋点数据发往服务器的地址
	 * 
	 * @return String 服务器地址
	 */
	public static String getMtraceUrl() {
		return mtraceUrl;
	}

	// kvcollect接口地址，带默认值
	public static String getKvcollectUrl() {
		return kvcollectUrl;
	}
	/**
	 * 获取应用appkey接口。
	 * 
	 * @return String 应用唯一appkey值。
	 */
	public static String getAppKey(Context ctx) {
		return AppInfo.getAppKey(ctx);
	}

	/**
	 * 设置应用的唯一appkey.
	 * @param appKey 长度不超过256
     */
	public static void setAppKey(String appKey) {
		// TextUtils.isEmpty rejects both null and "". The limit is inclusive and counts Java
		// chars, so a 256-char key is accepted and a 257-char key is rejected.
		if (! TextUtils.isEmpty(appKey) && appKey.length() <= 256) {
			AppInfo.setAppKey(appKey);
		} else {
			// On rejection AppInfo is not touched, so any previously set key stays in effect.
			ErrorLogger.logError("appkey in StatConfig.setAppKey()" +
					" is null or exceed 256 bytes");
		}
	}

	/**
	 * 获取session超时时间.
	 * 
	 * @return int session超时时间
	 */
	public static int getSessionTimeout() {
		return sessionTimeout;
	}

	/**
	 * 是否允许自动捕捉异常,默认为true
	 * 
	 * @return boolean true允许，否则不允许
	 */
	public static boolean isAutoExceptionEnabled() {
		return autoExceptionEnabled;
	}

	/**
	 * 设置是否自动捕捉异常
	 * 
	 * @param enableCaughtException 默认是true
	 */
	public static void setAutoExceptionEnabled(boolean enableCaughtException) {
		autoExceptionEnabled = enableCaughtException;
	}

    /**
     * 设置是否允许上报, 默认允许上报
     * @param reportEnabled true允许，false不允许
     */
    public static void setReportEnabled(final boolean reportEnabled) {
        StatConfig.eventTrackingEnabled = reportEnabled;
    }

	/**
	 * 获取当前缓存event最大条数
	 * 
	 * @return 缓存最大条数
	 */
	public static int getMaxStoreEventCount() {
		return maxStoreEventCount;
	}

	/**
	 * 设置event最大缓存数.
	 * 
	 * @param maxCount 缓存最大条数 ,范围[5000,100000]
	 */
	public static void setMaxStoreEventCount(int maxCount) {
		// Both bounds are inclusive. A rejected value is logged and the current value is kept.
		if (maxCount < 5000 || maxCount > 100000) {
			ErrorLogger.logError("setMaxStoreEventCount can not exceed the range of [5000, 100000].");
			return;
		}
		StatConfig.maxStoreEventCount = maxCount;
	}

	/**
	 * 获取批量发送上限
	 * 
	 * @return int 当前最大允许发送的条数
	 */
	public static int getMaxBatchReportCount() {
		return maxBatchReportCount;
	}

    /**
     * 设置一次发送到服务器的最大event条数
     * @param maxCount 每次发送的最大event条数，范围是[2,100].
     */
	public static void setMaxBatchReportCount(int maxCount) {
		// Out-of-range values are logged as a warning, not an error, and the current limit is
		// kept.
		if (maxCount < 2 || maxCount > 100) {
			ErrorLogger.logWarn("setMaxBatchReportCount can not exceed the range of [2,100].");
			return;
		}
		maxBatchReportCount = maxCount;
	}


	/**
	 * 是否开启debug log。
	 * 
	 * @return boolean 信息提示开关(true/false)
	 */
	public static boolean isEnableDebugLog() {
		return enableDebugLog;
	}

	/**
	 * 设置是否输出debug log，默认不输出log.
	 * 
	 * @param enable true输出，false不输出。
	 */
	public static void setEnableDebugLog(boolean enable) {
		enableDebugLog = enable;
	}

	/**
	 * 设置数据发送的最大重试次数，默认是10次。
	 * 
	 * @param sendRetryCount 范围[1-1000]。
	 */
	public static void setMaxSendRetryCount(int sendRetryCount) {
		// Both bounds are inclusive. The default of 10 stays when the value is rejected.
		if (sendRetryCount < 1 || sendRetryCount > 1000) {
			ErrorLogger.logError("setMaxSendRetryCount can not exceed the range of [1,1000].");
			return;
		}

		maxSendRetryCount = sendRetryCount;
	}

	/**
	 * 设置timming 事件最大并发数
	 * @param maxParallelEvents 事件并发数，范围[1,4096]
     */
	public static void setMaxParallelTimingEvents(int maxParallelEvents) {
		if (maxParallelEvents < 1 || maxParallelEvents > 4096) {
			ErrorLogger.logError("setMaxParallelTimmingEvents can not exceed the range of [1, 4096].");
			return;
		}
		// The repository limit and the cache capacity are set from the same checked value, so the
		// two stay equal. Neither changes when the range check fails.
		TimingEventRepository.setMaxParallelEvents(maxParallelEvents);
		TimingEventCache.setCapacity(maxParallelEvents);
	}

	/**
	 * 获取安装渠道名.
	 * 
	 * @return String 安装渠道名
	 */
	public static String getInstallChannel(Context ctx) {
		return AppInfo.getInstallChannel(ctx);
	}

	/**
	 * 设置该app安装包发布的渠道.
	 * 
	 * @param installChannel size : 1 - 128个字符.
	 */
	public static void setInstallChannel(String installChannel) {
		// A null or empty channel is ignored without a log, while an over-long one is logged.
		if (TextUtils.isEmpty(installChannel)){
			return;
		} else if (installChannel.length() > 128){
			ErrorLogger.logError("the length of installChannel can not exceed the range of 128 bytes.");
			return;
		}
	
		AppInfo.setInstallChannel(installChannel);
	}

	/** 返回埋点服务是否启动 */
	public static boolean isStatEnabled() {
		return statEnabled;
	}



	/**
	 * 启动/禁止 状态报告功能.
	 * 
	 * @param statEnabled 设置true为启动，false为禁止，其中默认为true
	 */
	public static void setStatEnabled(boolean statEnabled) {
		StatConfig.statEnabled = statEnabled;
		// Only disabling is logged; re-enabling is silent.
		if (!statEnabled) {// 关闭时给出提示
			ErrorLogger.logWarn("!!!!!!MTA StatService has been disabled!!!!!!");
		}
	}

    /**
     * 获取event保存的天数.
     * 
     * @return int 事件保存天数.
     */
    public static int getStoreDays() {
        // The value is read from StatReportRepository, not from the storeDays field of this class.
        return StatReportRepository.getStoreDays();
    }
    /**
     * 设置是否同步发送。
     * 
     * @param sync true：同步发送，false：异步发送.
     */
    public static void setSyncEnabled(boolean sync) {
        syncEnabled = sync;
    }
	/**
	 * 获取当前的发送策略.
	 * @param ctx : context上下文.
	 * 
	 * @return OdkStatReportStrategy 发送策略.
	 */
	public static OdkStatReportStrategy getReportStrategy(Context ctx) {
		return StatReportRepository.getReportStrategy(ctx);
	}

	/**
	 * 
	 * 设置发送策略.
	 * @param context ： 上下文对象
     * @param strategy :  发送策略
	 */
	public static void setReportStrategy(Context context, OdkStatReportStrategy strategy) {
		StatReportRepository.setReportStrategy(context, strategy);
	}
	

	/**
	 * 设置关联的用户账号值。可用于自定义用户账号。
	 * 
	 * @param id 账号
	 */
	public static void setUserId(String id) {
		// Null or empty ids are ignored, so an id that is already set cannot be cleared through
		// this method.
		if (TextUtils.isEmpty(id)){
			return;
		} else {
			userId = id;
		}		
	}
	
    public static String getUserId() {
		return userId;
	}

	/**
	 * 获取渠道id
	 * 
	 * @return String 渠道id
	 */
	public static String getChannelId() {
		return channelId;
	}
	
	/**
	 * 此标记方法内部使用
	 * @return int 发送失败重试的次数
	 */
	public static int getMaxStatFailCount() {
		return maxStatFailCount;
	}


	/**
	 * event tracking 开关，默认开启
	 * @return  true 打开；false 关闭
	 */
	public static boolean isEventTrackingEnabled() {
		return eventTrackingEnabled;
	}
	
	/**
	 * 获取发送周期(单位ms)
	 * @return ms
	 */
	public static int getBatchSendCycle() {
		return batchSendCycle;
	}
	
	/**
	 * 设置发送周期，单位ms.<br>
	 * 范围是[10,60000]，超出范围的值被忽略.<br>
	 * 
	 * @param msec in Millisecond
	 */
	public static void setBatchSendCycle(int msec) {
		// A value is logged only when it is accepted. Rejected values leave the period unchanged
		// without any log.
		if (msec >= 10 && msec <= 60 * 1000){
			ErrorLogger.logDebug("setBatchSendCycle " + msec);
			batchSendCycle = msec;
		}		
	}

	
	/**
	 * 获取策略配置拉取url链接地址
	 * @return String 配置拉取url
	 */
	public static String getConfigUrl() {
		return configUrl;
	}
	
	/**
	 * 获取统计事件上报的功能开关
	 * @return true 打开；false 关闭
	 */
	public static boolean isStatisticsEventReportEnabled() {
		return statisticsEventReportEnabled;
	}

	/**
	 * 设置统计事件上报的功能开关
	 * @param enabled true 打开；false 关闭
	 */
	public static void setStatisticsEventReportEnabled(boolean enabled) {
		ErrorLogger.logDebug("setStaticsticsEventReportEnabled " + enabled);
		statisticsEventReportEnabled = enabled;
	}
	

	/**
	 * 获取统计项的统计发送周期(单位ms)
	 * @return ms
	 */
	public static int getStatisticsCycle() {
		return statisticsCycle;
	}

	/**
	 * 设置统计项的统计发送周期(单位ms)，范围[10000,3600000]，超出范围的值被忽略.
	 * @param statMsec 发送周期
	 */
	public static void setStatisticsCycle(int statMsec) {
		// Accepts 10 s to 1 h inclusive. This period also sets how often IoStat reports are
		// scheduled.
		if (statMsec >= 10 * 1000 && statMsec <= 3600 * 1000){
			ErrorLogger.logDebug("setStaticsticsCycle " + statMsec);
			statisticsCycle = statMsec;
		}
	}

	/**
     * 设置统计的标准(范围0-10000)，超出范围的值被忽略<br>
     * 
	 * @param scale 统计标准
	 */
	public static void setStatisticsScale(int scale) {
		if (scale >= 0 && scale <= 10*1000){
			ErrorLogger.logDebug("setStatisticsScale " + scale);
			statisticsScale = scale;
		}
	}
	
	/**
	 * 获取统计的标准
	 * @return 统计标准
	 */
	public static int getStatisticsScale() {
		return statisticsScale;
	}
}
