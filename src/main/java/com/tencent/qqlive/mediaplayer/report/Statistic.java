/*
 * Collects playback, network-timing and error statistics as string maps, copies each map into
 * fields of one shared JniReport and hands that to JniReport.reportWithoutPrint with a configured
 * address and port. Some commands are retried, and failed reports are cached and resent later. The
 * public report methods build a HashMap tagged with a cmd value and queue it on an IO-pool thread
 * through postHttpRequestThread. On that thread StatCmd calls postHttpRequest, which calls
 * reportGeneralStatistic. That method sets the common device fields, then the fields for the
 * command chosen by a switch on cmd, sends the report and clears the JniReport. postHttpRequest
 * then caches failures in ReportLogDB and, after a good cmd 8 or 9 report, resends the cache.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Process-wide singleton reached through getInstance. The instance owns the one JniReport every
 * report is written into, so all commands share its fields until clear() runs at the end of
 * reportGeneralStatistic.
 */
public class Statistic implements Serializable {
	private static final long serialVersionUID = 1L;
	// 设备上的网络类型定义
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_3G = 2;
	/**
	 * Separator between the lines of the human-readable report text that reportGeneralStatistic
	 * accumulates for its final log entry.
	 */
	public static final String LINE = "\r\n";
	public static final String TAG_STA = "STEP_STAT";
	private static final String FILE_NAME = "Statistic.java";
	public int playerDltype;

	/**
	 * Volatile so that the double-checked locking in both getInstance overloads never publishes a
	 * partly constructed instance to another thread.
	 */
	private static volatile Statistic _instance = null;
	/**
	 * Created only by the context constructor. Every report command writes into this same object,
	 * and reportGeneralStatistic clears it after each send.
	 */
	private JniReport mJniReport = null;
	private static final int TRY_TIMES = 2;
	// Statistic相关属性
	public int mPlayerPlatform = 2;
	// 应用启动时间
	private static long mAppStartTime;
	/**
	 * Holds the app start time as {seconds, microseconds}, the layout JniReport.setTimeVal takes.
	 * Both stay 0 until AppStartTime is called.
	 */
	private static long[] mAppStartTimeVal = new long[2];

	// 设备属性相关
	private String mQQLiveVersion;
	private String mAndroidVersion;
	private String mResolution;
	private String mModel;
	private String mDebugEnaled;
	/**
	 * Caches the last value computed by getNetworkType. It is refreshed on every call, so it is
	 * only as current as the latest report.
	 */
	private int mNetworkType;

	/**
	 * Static so that the static postHttpRequest and reportCaches can open ReportLogDB. It stays
	 * null until the first instance is created, and reportGeneralStatistic guarantees that
	 * creation through getInstance() before postHttpRequest reads it.
	 */
	private static Context mContext;
	private static final String TAG = "Statistic";
	private static int mAppId = 0;

	// 上报命令的键值
	public static final String KEY_CMD = "cmd";
	public static final String KEY_MODULE_ID = "moduleId";
	public static final String KEY_REQUEST_IP = "requestIp";
	public static final String KEY_REQUEST_URL = "requestUrl";
	public static final String KEY_CONNECTION_DURATION = "connectionDuration";
	public static final String KEY_READDATA_DURATION = "readDataDuration";
	public static final String KEY_START_EXIT = "startOrExit";
	public static final String KEY_EXCEPTION_MODULE_ID = "ExceptionModuleId";
	public static final String KEY_EXCEPTION_ERROR_NO = "ExcptionErrorno";
	public static final String KEY_EXCEPTION_REQUEST_URL = "ExceptionRequestUrl";
	public static final String KEY_EXCEPTION_DESCRIPTION = "ExceptionDescription";
	public static final String KEY_EXCEPTION_IS_LAST = "ExceptionIsLast";
	public static final String KEY_BEHAVE_ACTION = "behave_action";
	public static final String KEY_RETRY_TIMES = "retryTimes";
	public static final String KEY_LAUNCH_TIME = "launchTime";
	public static final String KEY_EXTERNAL_APP = "externApp";
	public static final String KEY_TOTAL_DURATION = "totalDuration";
	public static final String KEY_APP_ACTIVATE_DURATION = "appDuration";
	public static final String KEY_APP_DURATION = "app_duration";

	/**
	 * Leaves the JniReport null and does not run init. getInstance never uses this constructor.
	 */
	private Statistic() {

	}

	/**
	 * Stores the context in the static field before building the JniReport. init then computes the
	 * resolution once, so a later screen change is not reflected in reports.
	 */
	private Statistic(Context context) {
		mContext = context;
		mJniReport = new JniReport();
		init();
	}

	/**
	 * Translates VcSystemInfo's raw code: 1 becomes NETWORK_WIFI, 0 becomes NETWORK_NONE, and any
	 * other code (for example 2 or 3) becomes NETWORK_3G. The result is also cached in
	 * mNetworkType.
	 */
	public int getNetworkType() {
		int currentWanType = VcSystemInfo
				.getNetWorkType(TencentVideo.getApplicationContext());
		if (1 == currentWanType) {
			mNetworkType = NETWORK_WIFI;
		} else if (0 == currentWanType) {
			mNetworkType = NETWORK_NONE;
		} else {
			mNetworkType = NETWORK_3G;
		}
		return mNetworkType;
	}

	/**
	 * Returns the "width*height" string built once by init. It is null only on an instance made by
	 * the no-arg constructor.
	 */
	public String getResolution() {
		return mResolution;
	}

	/**
	 * Reads the screen size from the application context, so a 1080 by 1920 screen gives
	 * "1080*1920". The value is computed once per singleton.
	 */
	private void init() {
		String strWidth = String.valueOf(VcSystemInfo
				.getScreenWidth(TencentVideo.getApplicationContext()));
		String strHeight = String.valueOf(VcSystemInfo
				.getScreenHeight(TencentVideo.getApplicationContext()));
		mResolution = strWidth + "*" + strHeight;
	}

	/**
	 * Exposes the shared JniReport. Fields set through it outside reportGeneralStatistic stay
	 * until the next clear() or resetTime().
	 */
	public JniReport getJniReport() {
		return mJniReport;
	}

	/**
	 * 上报CGI的异常情况，比如cgi地址不正常
	 * 
	 * @param iModuleId
	 * @param strRequestUrl
	 * @param strDescription
	 */
	public void reportCgiException(int iModuleId, String strRequestUrl,
			String strDescription) {
		// Sends a cmd 7 exception report with error number 0 and the is-last flag set to 1.
		reportException(iModuleId, 0, strRequestUrl, strDescription, 1);
	}

	/**
	 * 上报模块出现的异常，比如模块请求达到上限
	 * 
	 * @param iModuleId
	 * @param iErrorno
	 * @param strRequestUrl
	 * @param strDescription
	 */
	public void reportException(int iModuleId, int iErrorno,
			String strRequestUrl, String strDescription) {
		// Keeps the four-argument signature and sends the is-last flag as 1.
		reportException(iModuleId, iErrorno, strRequestUrl, strDescription,
				1);
	}

	/**
	 * Builds the cmd 7 map that case 7 of reportGeneralStatistic reads. Module id and error number
	 * are always numeric strings, so that case's unguarded parseInt calls succeed. Null URL or
	 * description values are stored as-is, and case 7 skips them through TextUtils.isEmpty.
	 */
	public void reportException(int iModuleId, int iErrorno,
			String strRequestUrl, String strDescription, int iIsLast) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The value 7 selects the module-exception branch of the switch in reportGeneralStatistic.
		params.put(KEY_CMD, Integer.toString(7));
		params.put(KEY_EXCEPTION_MODULE_ID, Integer.toString(iModuleId));
		params.put(KEY_EXCEPTION_ERROR_NO, Integer.toString(iErrorno));
		params.put(KEY_EXCEPTION_REQUEST_URL, strRequestUrl);
		params.put(KEY_EXCEPTION_DESCRIPTION, strDescription);
		params.put(KEY_EXCEPTION_IS_LAST, Integer.toString(iIsLast));
		// Adds biz_type only when the channel id is non-empty. reportGeneralStatistic writes -1
		// for this field if the id is not an integer.
		if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
			params.put("biz_type",
					PlayerStrategy.getPlayerChannelId());
		}
		// confid and player_confid are added on every report. String.valueOf and Integer.toString
		// always give a non-null string here.
		params.put("confid",
				Integer.toString(TencentVideo.getConfid()));
		params.put("player_confid",
				String.valueOf(TencentVideo.getPlayerConfId()));
		if (!TextUtils.isEmpty(TencentVideo.getExtraInfo())) {
			params.put("extraInfo",
					TencentVideo.getExtraInfo());
		}
		// Queues the map for the IO pool and returns at once, so any report failure is only logged
		// on that thread.
		postHttpRequestThread(params, JniReport.REPORT_SERVER);
	}

	/**
	 * Builds the same cmd 7 map as the variant above but without the is-last entry. Case 7
	 * therefore skips that field, because TextUtils.isEmpty of the missing value is true.
	 */
	public void reportException(int iModuleId, int iErrorno,
			String strRequestUrl, String strLast, String strDescription) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(KEY_CMD, Integer.toString(7));
		params.put(KEY_EXCEPTION_MODULE_ID, Integer.toString(iModuleId));
		params.put(KEY_EXCEPTION_ERROR_NO, Integer.toString(iErrorno));
		params.put(KEY_EXCEPTION_REQUEST_URL, strRequestUrl);
		params.put(KEY_EXCEPTION_DESCRIPTION, strDescription);
		if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
			params.put("biz_type",
					PlayerStrategy.getPlayerChannelId());
		}
		params.put("confid",
				Integer.toString(TencentVideo.getConfid()));
		params.put("player_confid",
				String.valueOf(TencentVideo.getPlayerConfId()));
		if (!TextUtils.isEmpty(TencentVideo.getExtraInfo())) {
			params.put("extraInfo",
					TencentVideo.getExtraInfo());
		}
		postHttpRequestThread(params, JniReport.REPORT_SERVER);
	}

	/**
	 * Splits the current wall-clock milliseconds into whole seconds and microseconds. For example,
	 * 1700000000123 ms gives {1700000000, 123000}. Every later report sends this pair.
	 */
	public static void AppStartTime() {
		mAppStartTime = System.currentTimeMillis();
		mAppStartTimeVal[0] = mAppStartTime / 1000;
		mAppStartTimeVal[1] = (mAppStartTime % 1000) * 1000;
	}

	/**
	 * 上报网络的耗时，请求的Url
	 * 
	 * @param iModuleId
	 * @param strRequestUrl
	 * @param iDurationConn
	 * @param iDurationReadData
	 */
	public void reportDuration(int iModuleId, String strRequestUrl,
			int iDurationConn, int iDurationReadData) {
		// The value 6 selects the module-duration branch. Module id and connection duration are
		// always numeric here, as case 6 parses both without a guard.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(KEY_CMD, Integer.toString(6));
		params.put(KEY_MODULE_ID, Integer.toString(iModuleId));
		params.put(KEY_CONNECTION_DURATION, Integer.toString(iDurationConn));
		params.put(KEY_READDATA_DURATION, Integer.toString(iDurationReadData));
		// The URL is stored even when null. Case 6 then enters its URL branch, reports the value
		// as given, turns it into "" for the properties, and skips the IP lookup.
		params.put(KEY_REQUEST_URL, strRequestUrl);

		if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
			params.put("biz_type",
					PlayerStrategy.getPlayerChannelId());
		}
		params.put("confid",
				Integer.toString(TencentVideo.getConfid()));
		params.put("player_confid",
				String.valueOf(TencentVideo.getPlayerConfId()));
		if (!TextUtils.isEmpty(TencentVideo.getExtraInfo())) {
			params.put("extraInfo",
					TencentVideo.getExtraInfo());
		}
		postHttpRequestThread(params, JniReport.REPORT_SERVER);
	}

	/**
	 * 上报网络的耗时，请求的Url
	 * 
	 * @param iModuleId
	 * @param iDurationConn
	 * @param iDurationReadData
	 * @param iRetryTimes
	 * @param strRequestUrl
	 */
	public void reportDuration(int iModuleId, int iDurationConn,
			int iDurationReadData, int iRetryTimes, String strRequestUrl) {
		// Adds retryTimes, which case 6 reads through Utils.optInt with 0 as the fallback. It
		// omits the URL key when the URL is empty, so case 6 skips its URL and IP fields entirely.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(KEY_CMD, Integer.toString(6));
		params.put(KEY_RETRY_TIMES, Integer.toString(iRetryTimes));
		params.put(KEY_MODULE_ID, Integer.toString(iModuleId));
		params.put(KEY_CONNECTION_DURATION, Integer.toString(iDurationConn));
		params.put(KEY_READDATA_DURATION, Integer.toString(iDurationReadData));
		if (!TextUtils.isEmpty(strRequestUrl)) {
			params.put(KEY_REQUEST_URL, strRequestUrl);
		}
		if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
			params.put("biz_type",
					PlayerStrategy.getPlayerChannelId());
		}
		params.put("confid",
				Integer.toString(TencentVideo.getConfid()));
		params.put("player_confid",
				String.valueOf(TencentVideo.getPlayerConfId()));
		if (!TextUtils.isEmpty(TencentVideo.getExtraInfo())) {
			params.put("extraInfo",
					TencentVideo.getExtraInfo());
		}
		postHttpRequestThread(params, JniReport.REPORT_SERVER);
	}

	/**
	 * Lazily creates the singleton with double-checked locking. The context only matters on the
	 * first call; later calls return the existing instance and ignore the argument.
	 */
	public static Statistic getInstance(Context context) {
		if (_instance == null) {
			synchronized (Statistic.class) {
				if (_instance == null) {
					// The application context is stored instead of the caller's, so the static
					// mContext does not keep an Activity alive.
					_instance = new Statistic(context.getApplicationContext());
				}
			}
		}
		return _instance;
	}

	/**
	 * 获取Statistic实例
	 */
	public static Statistic getInstance() {
		if (_instance == null) {
			synchronized (Statistic.class) {
				if (_instance == null) {
					_instance = new Statistic(
							TencentVideo.getApplicationContext());
				}
			}
		}
		return _instance;
	}

	public static synchronized void quit() {
	}

	/**
	 * Passes the map to another thread without copying it, so the caller must not change the map
	 * after this call. The strUrl value travels in StatCmd to postHttpRequest.
	 */
	public void postHttpRequestThread(HashMap<String, String> params,
			String strUrl) {
		ThreadUtil.startRunnableRequestInIOPool(
				new StatCmd(params, strUrl), "postHttpRequestThread");
	}

	/**
	 * Runnable that carries one report map and its URL onto the IO pool.
	 */
	static class StatCmd implements Runnable {
		public final HashMap<String, String> mParams;
		public final String mHost;

		public StatCmd(HashMap<String, String> params, String strUrl) {
			mParams = params;
			mHost = strUrl;
		}

		/**
		 * Catches every exception from the report path and logs it, so a malformed map cannot end
		 * the pool task with an uncaught exception.
		 */
		public void run() {
			try {
				Statistic.postHttpRequest(mParams, mHost);
			} catch (Exception e) {
				LogUtil.printTag(FILE_NAME, 0, 10,
						TAG, e.toString());
			}
		}
	}

	/**
	 * Sends one report synchronously and returns whether it was finally accepted (a return code of
	 * 0). It throws when cmd or another required numeric value fails to parse; the exception comes
	 * from a parse before the send, so nothing goes out for that map. The flow is: common fields,
	 * per-command fields, optional upc fields, send with retries, then clear.
	 */
	public static boolean reportGeneralStatistic(HashMap<String, String> params)
			throws Exception {
		// Returns false at once when the native report library is not enabled. postHttpRequest
		// then treats the report as failed and may cache it.
		if (!JniReport.getJniReportEnable()) {
			LogUtil.printTag(FILE_NAME, 906, 40, TAG,
					"failed to load jniSta.so");
			return false;
		}
		// A missing or non-numeric cmd throws NumberFormatException here, before any field is
		// written. postHttpRequest catches it and logs it.
		int cmd = Integer.parseInt(params.get(KEY_CMD));
		// Using the no-arg getInstance also guarantees that the static mContext is set before
		// postHttpRequest and reportCaches open ReportLogDB.
		Statistic sta = Statistic.getInstance();
		// Plain text that is only logged at the end. None of it is sent.
		StringBuilder reportResult = new StringBuilder();
		reportResult.append("===============Statistic Report============" + LINE);
		// 设备属性模块
		sta.getJniReport().setIMEI(
				VcSystemInfo.getDeviceIMEI(TencentVideo.getApplicationContext()));
		sta.getJniReport().setIMSI(
				VcSystemInfo.getDeviceIMSI(TencentVideo.getApplicationContext()));
		sta.getJniReport().setMAC(
				VcSystemInfo.getDeviceMacAddr(TencentVideo.getApplicationContext()));
		sta.getJniReport().setDeviceId(
				VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
		sta.getJniReport().setMcc(
				VcSystemInfo.getMCC(TencentVideo.getApplicationContext()));
		sta.getJniReport().setMnc(
				VcSystemInfo.getMNC(TencentVideo.getApplicationContext()));
		// Calling getNetworkType also refreshes the cached mNetworkType.
		sta.getJniReport().setNetworkType(sta.getNetworkType());
		sta.getJniReport().setDeviceResolution(sta.getResolution());
		sta.getJniReport().setDeviceModel(Build.MODEL);
		reportResult.append("QQ=" + TencentVideo.getQQ() + LINE);
		sta.getJniReport().setQQ(TencentVideo.getQQ());
		// 平台属性
		sta.getJniReport().setDeviceType(sta.mPlayerPlatform);
		// The install time is turned into a string by concatenating it with "".
		sta.getJniReport().setStringKV((short) 234,
				"" + VcSystemInfo.getAppInstallTime(TencentVideo.getApplicationContext()));
		reportResult.append("vuserid=" + TencentVideo.getVuserId() + LINE);
		sta.getJniReport().setStringKV((short) 77,
				TencentVideo.getVuserId());
		reportResult.append("Statistic GUID=" + TencentVideo.getStaGuid() + LINE);
		sta.getJniReport().setStaGuid(TencentVideo.getStaGuid());
		sta.getJniReport().setAppChannelId(
				VcSystemInfo.getMarketId(TencentVideo.getApplicationContext()));
		reportResult.append("player sdk Version=" + PlayerStrategy.getPlayerVersion() + LINE);
		sta.getJniReport().setAppVer(PlayerStrategy.getPlayerVersion());
		reportResult.append("th3 app Version="
				+ VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()) + LINE);
		sta.getJniReport().setStringKV((short) 1050,
				VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
		reportResult.append("AndroidVersion=" + android.os.Build.VERSION.RELEASE + LINE);
		sta.getJniReport().setOsVersion(android.os.Build.VERSION.RELEASE);

		// Sends the app start time captured by AppStartTime, or {0, 0} if it was never called.
		JniReport.setTimeVal((short) 12,
				Statistic.mAppStartTimeVal[0], Statistic.mAppStartTimeVal[1]);

		reportResult.append("cmd=" + cmd + LINE);
		// The command is narrowed to a short, which is fine for the command values handled here (6
		// to 32).
		sta.getJniReport().setCommand((short) cmd);
		// Starts true and only becomes false on the failure paths after the send. A first-try
		// success keeps it true.
		boolean bStatReportFlag = true;
		switch (cmd) {
		// 模块耗时上报
		case 6: {
			// Module-duration report (cmd 6). Module id and connection duration are required: a
			// missing value reaches Integer.parseInt as null and throws. The read duration, URL,
			// start/exit flag, external app and total duration are optional.
			Properties properties = new Properties();
			reportResult.append("模块耗时" + LINE);
			String value = params.get(KEY_MODULE_ID);
			int iModuleId = Integer.parseInt(value);
			reportResult.append("moduleId=" + iModuleId + LINE);
			sta.getJniReport().setIntKV((short) 140,
					iModuleId);
			properties.put("module_id", iModuleId);
			value = params.get(KEY_CONNECTION_DURATION);
			int iConnDuration = Integer.parseInt(value);
			reportResult.append("ConnectionDuration=" + iConnDuration + LINE);
			sta.getJniReport().setIntKV(
					(short) 144, iConnDuration);
			properties.put("conn_time", iConnDuration);
			if (params.containsKey(KEY_READDATA_DURATION)) {
				value = params.get(KEY_READDATA_DURATION);
				int iDataDuration = Integer.parseInt(value);
				reportResult.append("ReadDataDuration=" + iDataDuration + LINE);
				sta.getJniReport().setIntKV(
						(short) 141, iDataDuration);
				properties.put("req_duration",
						iDataDuration);
			}
			if (params.containsKey(KEY_REQUEST_URL)) {
				String strUrl = params.get(KEY_REQUEST_URL);
				reportResult.append("RequestUrl=" + strUrl + LINE);
				sta.getJniReport().setStringKV(
						(short) 142, strUrl);
				// Replaces a null URL with "" so that Properties.put, which rejects nulls, does
				// not throw, and so the IP lookup below is skipped.
				if (TextUtils.isEmpty(strUrl)) {
					strUrl = "";
				}
				properties.put("req_url", strUrl);
				if (!TextUtils.isEmpty(strUrl)) {
					// Resolves the URL's host to an IP through HttpUtils only for non-empty URLs.
					// An empty result is likewise replaced with "" before it is stored.
					String strIp = HttpUtils.changeDomainToIp(strUrl);
					reportResult.append("RequestIp=" + strIp + LINE);
					sta.getJniReport().setStringKV(
							(short) 143, strIp);
					if (TextUtils.isEmpty(strIp)) {
						strIp = "";
					}
					properties.put("svr_ip", strIp);
				}
			}
			// Value 1 is logged as a fresh launch; any other number is logged as a switch from
			// background to foreground. The raw number is sent either way.
			if (params.containsKey(KEY_START_EXIT)) {
				value = params.get(KEY_START_EXIT);
				int second = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 8, second);
				if (1 == second) {
					reportResult.append("全新启动" + LINE);
				} else {
					reportResult.append("后台切换到前台" + LINE);
				}
				properties.put("action_type", second);
			}
			if (params.containsKey(KEY_EXTERNAL_APP)) {
				String strExternalApp = params.get(KEY_EXTERNAL_APP);
				reportResult.append("external APP=" + strExternalApp + LINE);
				sta.getJniReport().setStringKV(
						(short) 451, strExternalApp);
				if (TextUtils.isEmpty(strExternalApp)) {
					strExternalApp = "";
				}
				properties.put("call_type", strExternalApp);
			}
			// Uses Utils.optInt with 0 as the fallback, so the retry count is written on every cmd
			// 6 report, even when the key is absent.
			int iRetryTimes = Utils.optInt(params.get(KEY_RETRY_TIMES), 0);
			reportResult.append("RetryTimes=" + iRetryTimes + LINE);
			sta.getJniReport().setIntKV((short) 698,
					iRetryTimes);
			properties.put("video_type", iRetryTimes);

			if (params.containsKey(KEY_TOTAL_DURATION)) {
				value = params.get(KEY_TOTAL_DURATION);
				int iTotalDuration = Integer.parseInt(value);
				reportResult.append("totalDuration=" + iTotalDuration + LINE);
				sta.getJniReport().setIntKV(
						(short) 146, iTotalDuration);
				properties.put("active_time", iTotalDuration);
			}

			// A non-integer channel id is logged and sent as -1, so a bad biz_type never stops the
			// report.
			if (params.containsKey("biz_type")) {
				int vBizType = -1;
				try {
					vBizType = Integer
							.parseInt(params.get("biz_type"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "请求耗时上报",
							" throws exception in parsing player channel id");
				}
				reportResult.append("[请求耗时上报][业务类型]=" + vBizType + LINE);
				sta.getJniReport().setIntKV((short) 80,
						vBizType);
				properties.put("biz_type", vBizType);
			}

			// A bad confid is logged and sent as 0. Unlike biz_type, it is not added to the text
			// log.
			if (params.containsKey("confid")) {
				int confId = 0;
				try {
					confId = Integer
							.parseInt(params.get("confid"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "请求耗时上报",
							" throws exception in parsing player channel id");
				}
				sta.getJniReport().setIntKV((short) 73,
						confId);
			}

			if (params.containsKey("player_confid")) {
				int playerConfId = 0;
				try {
					playerConfId = Integer
							.parseInt(params
									.get("player_confid"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "请求耗时上报",
							" throws exception in parsing KEY_PLAYER_CONF_ID");
				}
				reportResult.append("[请求耗时上报][播放器配置id]=" + playerConfId + LINE);
				sta.getJniReport().setIntKV((short) 75,
						playerConfId);
			}

			if (params.containsKey("extraInfo")) {
				String extraInfo = params
						.get("extraInfo");
				reportResult.append("[请求耗时上报][播放器额外信息]=" + extraInfo + LINE);
				sta.getJniReport().setStringKV(
						(short) 76, extraInfo);

			}

			// The mobile network class is read fresh for each cmd 6 report, not taken from the
			// caller's map.
			int nettype = VcSystemInfo.getNetworkClass(TencentVideo
					.getApplicationContext());
			reportResult.append("移动网络类型=" + nettype + LINE);
			sta.getJniReport().setIntKV(
					(short) 72, nettype);
			properties.put("mobile_network_type", nettype);

			break;
		}
		// Module-exception report (cmd 7). Module id and error number must parse; the URL,
		// description and is-last flag are each written only when non-empty.
		case 7: {
			Properties p = new Properties();
			reportResult.append("模块异常" + LINE);
			String value = params.get(KEY_EXCEPTION_MODULE_ID);
			int iModuleId = Integer.parseInt(value);
			reportResult.append("ExceptionMoudleId=" + iModuleId + LINE);
			sta.getJniReport().setIntKV(
					(short) 300, iModuleId);
			p.put("module_id", iModuleId);
			value = params.get(KEY_EXCEPTION_ERROR_NO);
			int iErrorNo = Integer.parseInt(value);
			reportResult.append("ExceptionErrorNo=" + iErrorNo + LINE);
			sta.getJniReport().setIntKV((short) 299,
					iErrorNo);
			p.put("err_code", iErrorNo);
			// The IP lookup runs only for a non-empty URL, and its result is written only when
			// non-empty. An unresolved host therefore leaves the IP field unset.
			String strUrl = params.get(KEY_EXCEPTION_REQUEST_URL);
			if (!TextUtils.isEmpty(strUrl)) {
				reportResult.append("ExceptionRequestUrl=" + strUrl + LINE);
				sta.getJniReport().setStringKV(
						(short) 301, strUrl);
				if (TextUtils.isEmpty(strUrl)) {
					strUrl = "";
				}
				p.put("req_url", strUrl);
				String strIp = HttpUtils.changeDomainToIp(strUrl);
				if (!TextUtils.isEmpty(strIp)) {
					reportResult.append("RequestIp=" + strIp + LINE);
					sta.getJniReport().setStringKV(
							(short) 143, strIp);
					if (TextUtils.isEmpty(strIp)) {
						strIp = "";
					}
					p.put("svr_ip", strIp);
				}
			}
			String strDesc = params.get(KEY_EXCEPTION_DESCRIPTION);
			if (!TextUtils.isEmpty(strDesc)) {
				reportResult.append("ExceptionDesc=" + strDesc + LINE);
				sta.getJniReport().setStringKV(
						(short) 302, strDesc);
				if (TextUtils.isEmpty(strDesc)) {
					strDesc = "";
				}
				p.put("exception_desc", strDesc);
			}
			// The is-last flag is written as a string field, not an int, exactly as received, for
			// example "1".
			String strIsLast = params.get(KEY_EXCEPTION_IS_LAST);
			if (!TextUtils.isEmpty(strIsLast)) {
				reportResult.append("ExceptionIsLast=" + strIsLast + LINE);
				sta.getJniReport().setStringKV(
						(short) 4101, strIsLast);
			}
			if (params.containsKey("biz_type")) {
				int vBizType = -1;
				try {
					vBizType = Integer
							.parseInt(params.get("biz_type"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "请求异常上报",
							" throws exception in parsing player channel id");
				}
				sta.getJniReport().setIntKV((short) 80,
						vBizType);
				p.put("biz_type", vBizType);
			}

			if (params.containsKey("confid")) {
				int confId = 0;
				try {
					confId = Integer
							.parseInt(params.get("confid"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "请求异常上报",
							" throws exception in parsing player channel id");
				}
				reportResult.append("[请求异常上报][getmfomt配置id]=" + confId + LINE);
				sta.getJniReport().setIntKV((short) 73,
						confId);
			}

			if (params.containsKey("player_confid")) {
				int playerConfId = 0;
				try {
					playerConfId = Integer
							.parseInt(params
									.get("player_confid"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "请求异常上报",
							" throws exception in parsing KEY_PLAYER_CONF_ID");
				}

				reportResult.append("[请求异常上报][播放器配置id]=" + playerConfId + LINE);
				sta.getJniReport().setIntKV((short) 75,
						playerConfId);
			}

			if (params.containsKey("extraInfo")) {
				String extraInfo = params
						.get("extraInfo");
				reportResult.append("[请求异常上报][播放器额外信息]=" + extraInfo + LINE);
				sta.getJniReport().setStringKV(
						(short) 76, extraInfo);
			}
			// As in cmd 6, the network class is read on every exception report.
			int nettype = VcSystemInfo.getNetworkClass(TencentVideo
					.getApplicationContext());
			sta.getJniReport().setIntKV(
					(short) 72, nettype);
			p.put("mobile_network_type", nettype);
			break;
		}
		// 点播播放质量上报
		case 8: {
			// On-demand playback quality report (cmd 8). Each optional key is parsed with a plain
			// parseInt unless it has its own try block. One non-numeric value throws out of the
			// method, so no part of the report is sent, and postHttpRequest may cache the map for
			// a later resend.
			String value;
			LogUtil.printTag(FILE_NAME, 1404, 40, TAG,
					"点播播放质量上报");
			reportResult.append("点播上报具体值" + LINE);
			if (params.containsKey("play")) {
				value = params.get("play");
				int iPlayDuration = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 209,
						iPlayDuration);
			}
			if (params.containsKey("seek_count")) {
				value = params.get("seek_count");
				int iSeekCount = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 205,
						iSeekCount);
			}
			if (params.containsKey("seek_time")) {
				value = params.get("seek_time");
				int iSeekTime = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 206,
						iSeekTime);
			}
			// block_d is sent as a string field and only when it is non-empty. Its presence alone
			// is not enough.
			if (params.containsKey("block_d")) {
				value = params.get("block_d");
				if (!TextUtils.isEmpty(value)) {
					sta.getJniReport().setStringKV(
							(short) 225, value);
				}
			}
			if (params.containsKey("play_source")) {
				value = params.get("play_source");
				int iPlaySoure = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 21,
						iPlaySoure);
			}
			if (params.containsKey("play_url")) {
				String play_url = params.get("play_url");
				sta.getJniReport().setStringKV((short) 215,
						play_url);
			}
			if (params.containsKey("vid")) {
				value = params.get("vid");
				reportResult.append("[视频vid]vid=" + value + LINE);
				sta.getJniReport().setStringKV((short) 19, value);
			}
			if (params.containsKey("block_count")) {
				value = params.get("block_count");
				int iBlockCount = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 200,
						iBlockCount);
			}
			if (params.containsKey("block_time")) {
				value = params.get("block_time");
				int iBlockTime = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 202,
						iBlockTime);
			}

			if (params.containsKey("ptick")) {
				value = params.get("ptick");
				int iPTick = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 15,
						iPTick);
			}
			if (params.containsKey("get_vinfo_t")) {
				value = params.get("get_vinfo_t");
				int iGetVinfoDuration = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 223, iGetVinfoDuration);
			}
			if (params.containsKey("get_vkey_t")) {
				value = params.get("get_vkey_t");
				int igetVKeyDuration = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 224,
						igetVKeyDuration);
			}
			if (params.containsKey("vtime")) {
				value = params.get("vtime");
				int iVTime = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 226, iVTime);

			}
			if (params.containsKey("vodf")) {
				value = params.get("vodf");
				int vodf = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 20, vodf);
			}
			if (params.containsKey("video_type")) {
				value = params.get("video_type");
				int videoType = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 530,
						videoType);
			}
			
			// Each playback timestamp kept in the shared JniReport is sent only if it is positive,
			// that is, only if it was recorded since the last resetTime.
			if (sta.getJniReport().getClickPlayButtonTime() > 0) {
				long[] buttonTime = sta.getJniReport()
						.getClickPlayButtonTimeVal();
				JniReport.setTimeVal((short) 14,
						buttonTime[0], buttonTime[1]);
			}

			if (sta.getJniReport().getBufferingStartTime() > 0) {
				long[] bufferStartLongs = sta.getJniReport()
						.getBufferingStartTimeVal();
				JniReport.setTimeVal((short) 203,
						bufferStartLongs[0], bufferStartLongs[1]);
			}
			if (sta.getJniReport().getBufferingEndTime() > 0) {
				long[] bufferEndLongs = sta.getJniReport()
						.getBufferingEndTimeVal();
				JniReport.setTimeVal((short) 204,
						bufferEndLongs[0], bufferEndLongs[1]);
			}

			if (sta.getJniReport().getDragStartTime() > 0) {
				long[] dragStartLong = sta.getJniReport().getDragStartTimeVal();
				JniReport.setTimeVal((short) 207,
						dragStartLong[0], dragStartLong[1]);
			}
			if (sta.getJniReport().getDragReleaseTime() > 0) {
				long[] warnLongs = sta.getJniReport().getDragReleaseTimeVal();
				JniReport.setTimeVal((short) 27,
						warnLongs[0], warnLongs[1]);
			}
			if (sta.getJniReport().getDragEndTime() > 0) {
				long[] dragEndLong = sta.getJniReport().getDragEndTimeVal();
				JniReport.setTimeVal((short) 208,
						dragEndLong[0], dragEndLong[1]);

			}

			if (sta.getJniReport().getExitPlayerTime() > 0) {
				long[] exitPlayerTime = sta.getJniReport()
						.getExitPlayerTimeVal();
				JniReport.setTimeVal((short) 232,
						exitPlayerTime[0], exitPlayerTime[1]);
			}
			// Clears the stored playback timestamps after they are copied, so the next cmd 8
			// report does not resend the markers of this playback.
			sta.getJniReport().resetTime();

			if (params.containsKey("media_size")) {
				value = params.get("media_size");
				int iMediaSize = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 233, iMediaSize);
			}
			if (params.containsKey("use_dlna")) {
				value = params.get("use_dlna");
				int iUseDlna = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 216, iUseDlna);
			}
			if (params.containsKey("cdnid")) {
				value = params.get("cdnid");
				int iCdnId = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 16,
						iCdnId);
			}
			if (params.containsKey("err_code")) {
				value = params.get("err_code");
				int iErrerCode = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 210, iErrerCode);
			}
			if (params.containsKey("def_switch")) {
				value = params.get("def_switch");
				int iSwitchCount = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 227,
						iSwitchCount);
			}
			if (params.containsKey("def_switch_seq")) {
				value = params.get("def_switch_seq");
				sta.getJniReport().setStringKV(
						(short) 228, value);
			}
			if (params.containsKey("d_data_size")) {
				value = params.get("d_data_size");
				int iDDataSize = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 229, iDDataSize);
			}
			if (params.containsKey("vod_type")) {
				value = params.get("vod_type");
				int iVodType = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 17,
						iVodType);
			}
			if (params.containsKey("sd_card")) {
				value = params.get("sd_card");
				int iSdCard = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 28, iSdCard);
			}
			if (params.containsKey("pay_status")) {
				value = params.get("pay_status");
				int iPayStatus = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 30,
						iPayStatus);
			}
			if (params.containsKey("skip")) {
				value = params.get("skip");
				int iSkipStatus = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 230, iSkipStatus);
			}
			if (params.containsKey("pre_load")) {
				value = params.get("pre_load");
				int iPreLoadStatus = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 231,
						iPreLoadStatus);
			}
			if (params.containsKey("down")) {
				value = params.get("down");
				int iDownLoadStatus = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 508,
						iDownLoadStatus);
			}
			if (params.containsKey("net_ok")) {
				value = params.get("net_ok");
				int iNetOK = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 23, iNetOK);
			}
			if (params.containsKey("playno")) {
				value = params.get("playno");
				int iPlayNo = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 18,
						iPlayNo);
			}
			// wifi strength
			int wifiStrength = VcSystemInfo.getWifiNetStrength(TencentVideo
					.getApplicationContext());
			// Wifi strength and the raw network type are read from the device for every cmd 8
			// report.
			sta.getJniReport().setIntKV(
					(short) 212, wifiStrength);

			// network type
			int networkType = VcSystemInfo.getNetWorkType(TencentVideo
					.getApplicationContext());
			sta.getJniReport().setIntKV(
					(short) 211, networkType);

			if (params.containsKey("ablum")) {
				value = params.get("ablum");
				sta.getJniReport().setStringKV(
						(short) 31, value);
			}

			if (params.containsKey("player_type")) {
				value = params.get("player_type");
				int playerType = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 531, playerType);
			}
			if (params.containsKey("getvinfo_errcode")) {
				value = params.get("getvinfo_errcode");
				int errcode = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 1304, errcode);
			}
			if (params.containsKey("play_status")) {
				value = params.get("play_status");
				int playStatus = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 10001, playStatus);
			}
			if (params.containsKey("adcall")) {
				value = params.get("adcall");
				int adCall = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 10002,
						adCall);
			}
			if (params.containsKey("ad_play_step")) {
				value = params.get("ad_play_step");
				int adPlayStep = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 1303,
						adPlayStep);
			}
			if (params.containsKey("ad_time")) {
				value = params.get("ad_time");
				int adTime = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 10003,
						adTime);
			}
			if (params.containsKey("ad_play_time")) {
				value = params.get("ad_play_time");
				int adPlayTime = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 10004, adPlayTime);
			}

			if (params.containsKey("skip_ad_flag")) {
				value = params.get("skip_ad_flag");
				int skipAdFlag = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5101, skipAdFlag);
			}
			if (params.containsKey("click_ad_detail_flag")) {
				value = params.get("click_ad_detail_flag");
				int clickAdFlag = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5102,
						clickAdFlag);
			}
			if (params.containsKey("player_inner_error")) {
				value = params.get("player_inner_error");
				int playerErrorFlag = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5103,
						playerErrorFlag);
			}
			if (params.containsKey("down_last_error")) {
				value = params.get("down_last_error");
				int downlastErrorFlag = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5104,
						downlastErrorFlag);
			}
			if (params.containsKey("proxy_ver")) {
				value = params.get("proxy_ver");
				sta.getJniReport().setStringKV(
						(short) 5105, value);
			}
			if (params.containsKey("use_p2p")) {
				value = params.get("use_p2p");
				int p2pFlag = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5106, p2pFlag);
			}
			if (params.containsKey("cpu")) {
				value = params.get("cpu");
				sta.getJniReport().setStringKV(
						(short) 5109, value);
			}
			if (params.containsKey("battery_start")) {
				value = params.get("battery_start");
				int batteryStart = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5116, batteryStart);
			}
			if (params.containsKey("battery_stop")) {
				value = params.get("battery_stop");
				int batteryStart = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5117, batteryStart);
			}
			if (params.containsKey("mma")) {
				value = params.get("mma");
				int player_mma = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5118, player_mma);
			}

			if(params.containsKey("hot_play_flag")) {
				value = params.get("hot_play_flag");
				int hotPlay = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 1307, hotPlay);
			}
			if (params.containsKey("source_type")) {
				value = params.get("source_type");
				int sourceType = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 1313, sourceType);
			}
			if (params.containsKey("ckey_ver")) {
				value = params.get("ckey_ver");
				int ckey_ver = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 1314, ckey_ver);
			}
			
			
			if (params.containsKey("biz_type")) {
				int vBizType = -1;
				try {
					vBizType = Integer
							.parseInt(params.get("biz_type"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing player channel id");
				}
				reportResult.append("[点播上报][业务类型]=" + vBizType + LINE);
				sta.getJniReport().setIntKV((short) 80,
						vBizType);

			}
			if (params.containsKey("confid")) {
				int confId = 0;
				try {
					confId = Integer
							.parseInt(params.get("confid"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing player channel id");
				}
				sta.getJniReport().setIntKV((short) 73,
						confId);

			}

			if (params.containsKey("player_confid")) {
				int playerConfId = 0;
				try {
					playerConfId = Integer
							.parseInt(params
									.get("player_confid"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_PLAYER_CONF_ID");
				}
				sta.getJniReport().setIntKV((short) 75,
						playerConfId);
			}

			if (params.containsKey("sdk_package")) {
				value = params.get("sdk_package");
				sta.getJniReport().setStringKV(
						(short) 74, value);

			}

			if (params.containsKey("use_omx")) {
				int useOMX = 0;
				try {
					useOMX = Integer.parseInt(params
							.get("use_omx"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_USEOMX");
				}
				sta.getJniReport().setIntKV((short) 5107,
						useOMX);

			}
			if (params.containsKey("use_omx_ret")) {
				int useOMXRet = 0;
				try {
					useOMXRet = Integer.parseInt(params
							.get("use_omx_ret"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_USEOMXSUCCESS");
				}
				sta.getJniReport().setIntKV((short) 5108,
						useOMXRet);

			}
			// An unparsable blocktime_1 is logged and sent as 0.
			if (params.containsKey("blocktime_1")) {
				int blockTime = 0;
				try {
					blockTime = Integer.parseInt(params
							.get("blocktime_1"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_PLAYER_CONF_ID");
				}
				sta.getJniReport().setIntKV((short) 201,
						blockTime);
			}

			if (params.containsKey("HaPlayerErrorCode")) {
				int errorCode = 0;
				try {
					errorCode = Integer
							.parseInt(params
									.get("HaPlayerErrorCode"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_PLAYER_HA_ERROR_CODE");
				}
				sta.getJniReport().setIntKV(
						(short) 5119, errorCode);
			}
			// CPU usage is parsed as a long and written through setLongKV. A parse failure sends
			// 0.
			if (params.containsKey("averageCpuUsage")) {
				long averageCpuUsage = 0;
				try {
					averageCpuUsage = Long
							.parseLong(params
									.get("averageCpuUsage"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_AVERAGE_CPU_FREQ");
				}
				sta.getJniReport().setLongKV(
						(short) 5120, averageCpuUsage);
			}
			if (params.containsKey("extraInfo")) {
				value = params.get("extraInfo");
				sta.getJniReport().setStringKV(
						(short) 76, value);

			}
			if (params.containsKey("phone_player_level")) {
				int phonePlayerLevel = 0;
				try {
					phonePlayerLevel = Integer
							.parseInt(params
									.get("phone_player_level"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_PLAYER_LEVEL");
				}
				sta.getJniReport().setIntKV(
						(short) 81, phonePlayerLevel);
			}
			if (params.containsKey("phone_dolby_level")) {
				int phoneDolbyLevel = 0;
				try {
					phoneDolbyLevel = Integer
							.parseInt(params
									.get("phone_dolby_level"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_PHONE_DOLBY_LEVEL");
				}
				sta.getJniReport().setIntKV(
						(short) 82, phoneDolbyLevel);
			}
			if (params.containsKey("is_vip")) {
				int isVip = 0;
				try {
					isVip = Integer
							.parseInt(params
									.get("is_vip"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "点播上报",
							" throws exception in parsing KEY_IS_VIP");
				}
				sta.getJniReport().setIntKV((short) 5121, isVip);
			}
			if (params.containsKey("play_serial_number")) {
				value = params.get("play_serial_number");
				sta.getJniReport().setStringKV(
						(short) 1318, value);

			}
			if (params.containsKey("retry_type")) {
				value = params.get("retry_type");
				int retryType = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 1319, retryType);
			}

			// pay_type goes through Utils.optInt with 9 as the fallback passed in, so this key
			// cannot throw here.
			if (params.containsKey("pay_type")) {
				int payType = Utils.optInt(
						params.get("pay_type"),
						9);
				reportResult.append("[点播上报][付费类型]=" + payType + LINE);
				sta.getJniReport().setIntKV((short) 1321,
						payType);
			}

			// The main login type is always taken from TencentVideo, not from the map.
			int mainLoginType = TencentVideo.getMainLoginType();
			reportResult.append("[点播上报]主登录类型=" + mainLoginType + LINE);
			sta.getJniReport().setIntKV((short) 1320,
					mainLoginType);

			int net_type = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
			sta.getJniReport().setIntKV((short) 72, net_type);

			break;
		}
		// 直播播放质量上报
		case 9: {
			// Live playback quality report (cmd 9). Several integer fields here fall back to -1 or
			// 0 on a parse error, but keys such as max, down and err_code still use a plain
			// parseInt and can throw.
			String value;
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"直播播放质量上报");

			// An unparsable play duration is sent as -1 instead of aborting the report.
			if (params.containsKey("play")) {
				value = params.get("play");
				int iPlayDuration = 0;
				try {
					iPlayDuration = Integer.parseInt(value);
				} catch (Exception e) {
					LogUtil.printTag(FILE_NAME, 1820, 40,
							TAG, "解析播放时长出现异常");

					iPlayDuration = -1;

				}
				sta.getJniReport().setIntKV((short) 209,
						iPlayDuration);
			}

			// Sends the recorded play-button time, but this branch does not call resetTime, so the
			// stored timestamps remain for a later cmd 8 report.
			if (sta.getJniReport().getClickPlayButtonTime() > 0) {
				long[] buttonTime = sta.getJniReport()
						.getClickPlayButtonTimeVal();
				JniReport.setTimeVal((short) 14,
						buttonTime[0], buttonTime[1]);
			}

			if (params.containsKey("max")) {
				value = params.get("max");
				int max = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 307, max);
			}
			if (params.containsKey("down")) {
				value = params.get("down");
				int down = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 305,
						down);
			}
			if (params.containsKey("ptick")) {
				value = params.get("ptick");
				int ptick = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 15,
						ptick);
			}
			if (params.containsKey("get_vinfo_t")) {
				value = params.get("get_vinfo_t");
				int duration = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 308,
						duration);
			}
			if (params.containsKey("prog")) {
				value = params.get("prog");
				reportResult.append("[节目ID]programId=" + value + LINE);
				sta.getJniReport().setStringKV(
						(short) 303, value);
			}
			if (params.containsKey("ad")) {
				value = params.get("ad");
				int ad = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 306, ad);
			}
			if (params.containsKey("recnn")) {
				value = params.get("recnn");
				int recnn = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 309,
						recnn);
			}
			if (params.containsKey("blocking")) {
				value = params.get("blocking");
				int block = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 310,
						block);
			}
			if (params.containsKey("err_code")) {
				value = params.get("err_code");
				int errCode = Integer.parseInt(value);
				reportResult.append("[播放错误码]palyerErrCode=" + errCode + LINE);
				sta.getJniReport().setIntKV(
						(short) 304, errCode);
			}
			if (params.containsKey("cdnid")) {
				value = params.get("cdnid");
				int cdnId = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 16,
						cdnId);
			}
			
			if (params.containsKey("getvinfo_errcode")) {
				value = params.get("getvinfo_errcode");
				int errcode = Integer.parseInt(value);
				reportResult.append("[geturl状态]=" + errcode + LINE);
				sta.getJniReport().setIntKV(
						(short) 1304, errcode);
			}
			if (params.containsKey("play_status")) {
				value = params.get("play_status");
				int playStatus = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 10001, playStatus);
			}
			if (params.containsKey("adcall")) {
				value = params.get("adcall");
				int adCall = Integer.parseInt(value);
				sta.getJniReport().setIntKV((short) 10002,
						adCall);
			}

			if (params.containsKey("ad_time")) {
				value = params.get("ad_time");
				int adTime = Integer.parseInt(value);
				reportResult.append("[广告总时长]=" + adTime + LINE);
				sta.getJniReport().setIntKV((short) 10003,
						adTime);
			}
			if (params.containsKey("ad_play_time")) {
				value = params.get("ad_play_time");
				int adPlayTime = Integer.parseInt(value);
				reportResult.append("[广告实际播放时长]=" + adPlayTime + LINE);
				sta.getJniReport().setIntKV(
						(short) 10004, adPlayTime);
			}
			if (params.containsKey("skip_ad_flag")) {
				value = params.get("skip_ad_flag");
				int skipAdFlag = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5101, skipAdFlag);
			}
			if (params.containsKey("click_ad_detail_flag")) {
				value = params.get("click_ad_detail_flag");
				int clickAdFlag = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5102,
						clickAdFlag);
			}
			if (params.containsKey("player_inner_error")) {
				value = params.get("player_inner_error");
				int playerErrorFlag = Integer.parseInt(value);
				reportResult.append("[播放器内部错误码]=" + playerErrorFlag + LINE);
				sta.getJniReport().setIntKV(
						(short) 5103,
						playerErrorFlag);
			}
			if (params.containsKey("down_last_error")) {
				value = params.get("down_last_error");
				int downlastErrorFlag = Integer.parseInt(value);
				reportResult.append("[下载组件错误码]=" + downlastErrorFlag + LINE);
				sta.getJniReport().setIntKV(
						(short) 5104,
						downlastErrorFlag);
			}
			if (params.containsKey("proxy_ver")) {
				value = params.get("proxy_ver");
				sta.getJniReport().setStringKV(
						(short) 5105, value);
			}
			if (params.containsKey("use_p2p")) {
				value = params.get("use_p2p");
				int p2pFlag = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5106, p2pFlag);
			}

			if (params.containsKey("cpu")) {
				value = params.get("cpu");
				sta.getJniReport().setStringKV(
						(short) 5109, value);
			}
			if (params.containsKey("mma")) {
				value = params.get("mma");
				int player_mma = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 5118, player_mma);
			}
			// Block count and block time each fall back to -1 on a parse error and log the
			// exception text.
			if (params.containsKey("block_count")) {
				value = params.get("block_count");
				int count = 0;
				try {
					count = Integer.parseInt(value);
				} catch (Exception e) {
					LogUtil.printTag(FILE_NAME, 1986, 40,
							TAG, "[总的缓冲次数]解析时出现异常" + e.toString());
					count = -1;
				}

				sta.getJniReport().setIntKV((short) 200,
						count);
			}
			if (params.containsKey("block_time")) {
				value = params.get("block_time");
				int time = 0;
				try {
					time = Integer.parseInt(value);
				} catch (Exception e) {
					LogUtil.printTag(FILE_NAME, 1999, 40,
							TAG, "[总的缓冲缓冲时长]解析时出现异常" + e.toString());
					time = -1;
				}
				sta.getJniReport().setIntKV((short) 202,
						time);
			}

			int wifiStrength = VcSystemInfo.getWifiNetStrength(TencentVideo
					.getApplicationContext());
			sta.getJniReport().setIntKV(
					(short) 212, wifiStrength);

			// network type
			int networkType = VcSystemInfo.getNetWorkType(TencentVideo
					.getApplicationContext());
			sta.getJniReport().setIntKV(
					(short) 211, networkType);

			if (params.containsKey("play_url")) {
				value = params.get("play_url");
				reportResult.append("[直播上报]播放地址=" + value + LINE);
				sta.getJniReport().setStringKV((short) 215,
						value);
			}
			if (params.containsKey("svr_ip")) {
				value = params.get("svr_ip");
				sta.getJniReport().setStringKV((short) 143,
						value);
			}
			// -1 is the marker for "not parsed". The field is written only when report_type is
			// present and parses, and a literal -1 value is never sent.
			int reportType = -1;
			if (params.containsKey("report_type")) {
				value = params.get("report_type");
				try {
					reportType = Integer.parseInt(value);
				} catch (Exception e) {
					LogUtil.printTag(FILE_NAME, 1820, 40,
							TAG, "解析上报类型时出现异常");
				}
				if (-1 != reportType) {
					LogUtil.printTag(FILE_NAME, 1830, 40,
							TAG, "[直播上报]上报类型=" + reportType);
					sta.getJniReport().setIntKV((short) 143,
							reportType);
				}
			}

			// Declared outside the if, but only sent when biz_type is present. A bad value is sent
			// as -1.
			int vBizType = -1;
			if (params.containsKey("biz_type")) {
				try {
					vBizType = Integer.parseInt(params
							.get("biz_type"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "直播上报",
							" throws exception in parsing KEY_BIZ_TYPE");
				}
				reportResult.append("[直播上报][业务类型]=" + vBizType + LINE);
				sta.getJniReport().setIntKV((short) 80,
						vBizType);

			}

			if (params.containsKey("confid")) {
				int confId = 0;
				try {
					confId = Integer
							.parseInt(params.get("confid"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "直播上报",
							" throws exception in parsing KEY_CONF_ID");
				}
				sta.getJniReport().setIntKV((short) 73,
						confId);

			}

			if (params.containsKey("player_confid")) {
				int playerConfId = 0;
				try {
					playerConfId = Integer
							.parseInt(params
									.get("player_confid"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "直播上报",
							" throws exception in parsing KEY_PLAYER_CONF_ID");
				}
				sta.getJniReport().setIntKV((short) 75,
						playerConfId);
			}

			if (params.containsKey("sdk_package")) {
				value = params.get("sdk_package");
				sta.getJniReport().setStringKV(
						(short) 74, value);

			}

			if (params.containsKey("extraInfo")) {
				value = params.get("extraInfo");
				sta.getJniReport().setStringKV(
						(short) 76, value);

			}

			if (params.containsKey("phone_player_level")) {
				int phonePlayerLevel = 0;
				try {
					phonePlayerLevel = Integer
							.parseInt(params
									.get("phone_player_level"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "直播上报",
							" throws exception in parsing KEY_PLAYER_LEVEL");
				}
				sta.getJniReport().setIntKV(
						(short) 81, phonePlayerLevel);
			}
			if (params.containsKey("phone_dolby_level")) {
				int phoneDolbyLevel = 0;
				try {
					phoneDolbyLevel = Integer
							.parseInt(params
									.get("phone_dolby_level"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "直播上报",
							" throws exception in parsing KEY_PHONE_DOLBY_LEVEL");
				}
				sta.getJniReport().setIntKV(
						(short) 82, phoneDolbyLevel);
			}
			if (params.containsKey("play_serial_number")) {
				value = params.get("play_serial_number");
				reportResult.append("[直播上报]play_serial_number=" + value + LINE);
				sta.getJniReport().setStringKV(
						(short) 1318, value);

			}
			if (params.containsKey("retry_type")) {
				value = params.get("retry_type");
				int retryType = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 1319, retryType);
			}
			if (params.containsKey("is_vip")) {
				int isVip = 0;
				try {
					isVip = Integer
							.parseInt(params
									.get("is_vip"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "直播上报",
							" throws exception in parsing KEY_IS_VIP");
				}
				sta.getJniReport().setIntKV((short) 5121, isVip);
			}
			if (params.containsKey("pay_type")) {
				int payType = Utils.optInt(
						params.get("pay_type"),
						9);
				reportResult.append("[直播上报][付费类型]=" + payType + LINE);
				sta.getJniReport().setIntKV((short) 1321,
						payType);
			}
			int mainLoginType = TencentVideo.getMainLoginType();
			reportResult.append("[直播上报]主登录类型=" + mainLoginType + LINE);
			sta.getJniReport().setIntKV((short) 1320,
					mainLoginType);

			int net_type = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
			sta.getJniReport().setIntKV((short) 72, net_type);

			break;
		}
		// 播放量上报
		case 13: {
			// Play-count report (cmd 13). Most numeric keys use a plain parseInt, so one bad value
			// throws before the send. A failed cmd 13 send is retried below and cached by
			// postHttpRequest.
			LogUtil.printTag("", 0, 40, "播放量上报(P2P)",
					"开始P2P上报");
			// net type
			int networkType = VcSystemInfo.getNetWorkType(TencentVideo
					.getApplicationContext());
			sta.getJniReport().setIntKV((short) 211,
					networkType);

			if (params.containsKey("play_url")) {
				String value = params.get("play_url");
				reportResult.append("[播放量上报]播放地址=" + value + LINE);
				sta.getJniReport().setStringKV((short) 215,
						value);
			}
			if (params.containsKey("vod_type")) {
				int vodType = Integer.parseInt(params.get("vod_type"));
				reportResult.append("[播放量上报]节目类型=" + vodType + LINE);
				sta.getJniReport().setIntKV((short) 17,
						vodType);
			}
			if (params.containsKey("video_type")) {
				String value = params.get("video_type");
				sta.getJniReport().setIntKV((short) 530,
						Integer.parseInt(value));
			}

			if (params.containsKey("play_source")) {
				String value = params.get("play_source");
				sta.getJniReport().setIntKV((short) 21,
						Integer.parseInt(value));
			}

			if (params.containsKey("vodf")) {
				String value = params.get("vodf");
				sta.getJniReport().setStringKV((short) 20, value);
			}

			if (params.containsKey("ablum")) {
				String value = params.get("ablum");
				sta.getJniReport().setStringKV(
						(short) 31, value);
			}
			if (params.containsKey("vid")) {
				String value = params.get("vid");
				reportResult.append("[播放量上报]视频vid=" + value + LINE);
				sta.getJniReport().setStringKV((short) 19,
						value);
			}
			if (params.containsKey("cdnid")) {
				String value = params.get("cdnid");
				sta.getJniReport().setIntKV((short) 16,
						Integer.parseInt(value));
			}

			if (params.containsKey("report_type")) {
				int reportType = Integer.parseInt(params.get("report_type"));
				reportResult.append("[播放量上报]上报类型report_type=" + reportType + LINE);
				sta.getJniReport().setIntKV(
						(short) 1301, reportType);
			}

			if (params.containsKey("ad_report_status")) {
				int adReportStatus = Integer.parseInt(params.get("ad_report_status"));
				reportResult.append("[播放量上报]广告上报状态=" + adReportStatus + LINE);
				sta.getJniReport().setIntKV(
						(short) 1306,
						adReportStatus);
			}
			if (params.containsKey("getvinfo_errcode")) {
				int errcode = Integer.parseInt(params.get("getvinfo_errcode"));
				reportResult.append("[播放量上报]geturl状态码=" + errcode + LINE);
				sta.getJniReport().setIntKV(
						(short) 1304, errcode);
			}
			if (params.containsKey("play_status")) {
				int playStatus = Integer.parseInt(params.get("play_status"));
				reportResult.append("[播放量上报][播放状态]=" + playStatus + LINE);
				sta.getJniReport().setIntKV(
						(short) 10001, playStatus);
			}
			if (params.containsKey("adcall")) {
				int adCall = Integer.parseInt(params.get("adcall"));
				reportResult.append("[播放量上报][是否发起广告请求]=" + adCall + LINE);
				sta.getJniReport().setIntKV((short) 10002,
						adCall);
			}
			if (params.containsKey("ad_time")) {
				String adTime = params.get("ad_time");
				sta.getJniReport().setIntKV((short) 10003,
						Integer.parseInt(adTime));
			}
			if (params.containsKey("ad_play_time")) {
				String adPlayTime = params.get("ad_play_time");
				sta.getJniReport().setIntKV(
						(short) 10004,
						Integer.parseInt(adPlayTime));
			}

			if (params.containsKey("skip_ad_flag")) {
				int skipAdFlag = Integer.parseInt(params.get("skip_ad_flag"));
				reportResult.append("[播放量上报][是否点击跳过]=" + skipAdFlag + LINE);
				sta.getJniReport().setIntKV(
						(short) 5101,
						skipAdFlag);
			}
			if (params.containsKey("click_ad_detail_flag")) {
				int clickAdFlag = Integer.parseInt(params.get("click_ad_detail_flag"));
				reportResult.append("[播放量上报][是否点击广告详情]=" + clickAdFlag + LINE);
				sta.getJniReport().setIntKV(
						(short) 5102,
						clickAdFlag);
			}
			if (params.containsKey("serial_number")) {
				int serialNumber = Integer.parseInt(params.get("serial_number"));
				reportResult.append("[播放量上报][上报序列号]=" + serialNumber + LINE);
				sta.getJniReport().setIntKV(
						(short) 1308,
						serialNumber);
			}
			
			if(params.containsKey("hot_play_flag")) {
				int hotPlay = Integer.parseInt(params.get("hot_play_flag"));
				reportResult.append("[播放量上报][是否热点播放]=" + hotPlay + LINE);
				sta.getJniReport().setIntKV((short) 1307, hotPlay);
			}
			
			if(params.containsKey("th3_client_id")) {
				String value = params.get("th3_client_id");
				reportResult.append("[播放量上报][第三方渠道ID]=" + value + LINE);
				sta.getJniReport().setStringKV((short) 1309, value);
			}
			
			if(params.containsKey("th3_netid")) {
				String value = params.get("th3_netid");
				reportResult.append("[播放量上报][第三方网络ID]=" + value + LINE);
				sta.getJniReport().setStringKV((short) 1310, value);
			}
			
			if(params.containsKey("th3_devid")) {
				String value = params.get("th3_devid");
				reportResult.append("[播放量上报][第三方设备ID]=" + value + LINE);
				sta.getJniReport().setStringKV((short) 1311, value);
			}
			
			if(params.containsKey("th3_vid")) {
				String value = params.get("th3_vid");
				reportResult.append("[播放量上报][第三方视频ID]=" + value + LINE);
				sta.getJniReport().setStringKV((short) 1312, value);
			}
			
			if (params.containsKey("source_type")) {
				String value = params.get("source_type");
				sta.getJniReport().setIntKV((short) 1313, Integer.parseInt(value));
			}
			if (params.containsKey("biz_type")) {
				int vBizType = -1;
				try {
					vBizType = Integer
							.parseInt(params.get("biz_type"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "播放量上报",
							" throws exception in parsing player channel id");
				}
				reportResult.append("[播放量上报][业务类型]=" + vBizType + LINE);
				sta.getJniReport().setIntKV((short) 80,
						vBizType);
			}
			if (params.containsKey("sdk_package")) {
				String value = params.get("sdk_package");
				sta.getJniReport().setStringKV(
						(short) 74, value);

			}
			if (params.containsKey("ssid")) {
				String ssid = params.get("ssid");
				sta.getJniReport().setStringKV(
						(short) 1316, ssid);
			}
			if (params.containsKey("bssid")) {
				String bssid = params.get("bssid");
				sta.getJniReport().setStringKV(
						(short) 1317, bssid);
			}

			if (params.containsKey("requestid")) {
				String requestid = params.get("requestid");
				reportResult.append("[播放量上报][requestid]=" + requestid + LINE);
				sta.getJniReport().setStringKV((short) 1315, requestid);
			}
			if (params.containsKey("extraInfo")) {
				String value = params.get("extraInfo");
				sta.getJniReport().setStringKV(
						(short) 76, value);

			}
			if (params.containsKey("play_serial_number")) {
				String value = params.get("play_serial_number");
				reportResult.append("[播放量上报]play_serial_number=" + value + LINE);
				sta.getJniReport().setStringKV(
						(short) 1318, value);

			}

			if (params.containsKey("retry_type")) {
				String value = params.get("retry_type");
				int retryType = Integer.parseInt(value);
				sta.getJniReport().setIntKV(
						(short) 1319, retryType);
			}

			if (params.containsKey("is_vip")) {
				int isVip = 0;
				try {
					isVip = Integer
							.parseInt(params
									.get("is_vip"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "播放量上报",
							" throws exception in parsing KEY_IS_VIP");
				}
				reportResult.append("[播放量上报][是否是会员]=" + isVip + LINE);
				sta.getJniReport().setIntKV((short) 5121, isVip);
			}

			if (params.containsKey("pay_type")) {
				int payType = Utils.optInt(
						params.get("pay_type"),
						9);
				reportResult.append("[播放量上报][付费类型]=" + payType + LINE);
				sta.getJniReport().setIntKV((short) 1321,
						payType);
			}

			// Network availability is sent as 1 when available and 2 otherwise, never 0.
			int net_state = VcSystemInfo.isNetworkAvailable(TencentVideo.getApplicationContext()) ? 1 : 2;
			sta.getJniReport().setIntKV((short) 23, net_state);

			// 主登录类型
			int mainLoginType = TencentVideo.getMainLoginType();
			sta.getJniReport().setIntKV((short) 1320,
					mainLoginType);


			int net_type = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
			sta.getJniReport().setIntKV((short) 72, net_type);

			break;
		}

		// 广告事件上报
		case 32: {
			// Ad event report (cmd 32). Only biz_type and pay_type are protected against bad
			// numbers; every other numeric key throws on a bad value.
			LogUtil.printTag("", 0, 40, "广告事件上报(P2P)",
					"开始P2P上报");

			if (params.containsKey("report_type")) {
				String value = params.get("report_type");
				sta.getJniReport().setIntKV((short) 3201,
						Integer.parseInt(value));
			}
			if (params.containsKey("duration")) {
				String value = params.get("duration");
				sta.getJniReport().setIntKV((short) 3202,
						Integer.parseInt(value));
			}

			if (params.containsKey("play_source")) {
				String value = params.get("play_source");
				sta.getJniReport().setIntKV((short) 21,
						Integer.parseInt(value));
			}

			if (params.containsKey("video_type")) {
				String value = params.get("video_type");
				sta.getJniReport().setIntKV((short) 530,
						Integer.parseInt(value));
			}
			if (params.containsKey("errcode")) {
				int errcode = Integer.parseInt(params.get("errcode"));
				reportResult.append("[广告事件上报]错误码=" + errcode + LINE);
				sta.getJniReport().setIntKV(
						(short) 3203,
						errcode);
			}
			if (params.containsKey("serial_number")) {
				String serialNumber = params.get("serial_number");
				sta.getJniReport().setIntKV(
						(short) 1308,
						Integer.parseInt(serialNumber));
			}
			if (params.containsKey("play_url")) {
				String value = params.get("play_url");
				sta.getJniReport().setStringKV((short) 215,
						value);
			}
			if (params.containsKey("ad_time")) {
				int adTime = Integer.parseInt(params.get("ad_time"));
				reportResult.append("[广告事件上报]广告总时长=" + adTime + LINE);
				sta.getJniReport().setIntKV((short) 10003,
						adTime);
			}
			if (params.containsKey("ad_play_time")) {
				int adPlayTime = Integer.parseInt(params.get("ad_play_time"));
				reportResult.append("[广告事件上报]广告实际播放时长=" + adPlayTime + LINE);
				sta.getJniReport().setIntKV(
						(short) 10004,
						adPlayTime);
			}
			if (params.containsKey("vid")) {
				String value = params.get("vid");
				reportResult.append("[广告事件上报]视频vid]=" + value + LINE);
				sta.getJniReport().setStringKV((short) 19,
						value);
			}
			if (params.containsKey("ad_use_p2p")) {
				String value = params.get("ad_use_p2p");
				sta.getJniReport().setIntKV((short) 3204,
						Integer.parseInt(value));
			}
			if (params.containsKey("ad_type")) {
				String value = params.get("ad_type");
				sta.getJniReport().setIntKV((short) 3205,
						Integer.parseInt(value));
			}
			if (params.containsKey("biz_type")) {
				int iBizType = -1;
				try {
					iBizType = Integer
							.parseInt(params.get("biz_type"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "广告事件上报",
							" throws exception in parsing player channel id");
				}
				sta.getJniReport().setIntKV((short) 80,
						iBizType);
			}
			if (params.containsKey("sdk_package")) {
				String value = params.get("sdk_package");
				sta.getJniReport().setStringKV(
						(short) 74, value);

			}
			if (params.containsKey("extraInfo")) {
				String value = params.get("extraInfo");
				sta.getJniReport().setStringKV(
						(short) 76, value);

			}
			if (params.containsKey("play_serial_number")) {
				String value = params.get("play_serial_number");
				sta.getJniReport().setStringKV(
						(short) 1318, value);

			}
			
			if (params.containsKey("pay_type")) {
				int payType = Utils.optInt(
						params.get("pay_type"),
						9);
				reportResult.append("[广告][付费类型]=" + payType + LINE);
				sta.getJniReport().setIntKV((short) 1321,
						payType);
			}

			// 上报移动网络类型参数
			int net_type = VcSystemInfo
					.getNetworkClass(TencentVideo.getApplicationContext());
			sta.getJniReport().setIntKV((short) 72,
					net_type);

			break;
		}
		// 截图质量上报
		case 14: {
			// Snapshot quality report (cmd 14). The size, error, duration, file size and source
			// keys are parsed without a guard. The format is sent as a string.
			LogUtil.printTag("", 0, 40, "截图质量上报(P2P)",
					"开始P2P上报");

			if (params.containsKey("snap_format")) {
				String value = params.get("snap_format");
				sta.getJniReport().setStringKV((short) 1,
						value);
			}
			if (params.containsKey("snap_width")) {
				String value = params.get("snap_width");
				sta.getJniReport().setIntKV((short) 2,
						Integer.parseInt(value));
			}

			if (params.containsKey("snap_heigth")) {
				String value = params.get("snap_heigth");
				sta.getJniReport().setIntKV((short) 3,
						Integer.parseInt(value));
			}
			if (params.containsKey("snap_errcode")) {
				String value = params.get("snap_errcode");
				sta.getJniReport().setIntKV((short) 4,
						Integer.parseInt(value));
			}
			if (params.containsKey("snap_duration")) {
				String value = params.get("snap_duration");
				sta.getJniReport().setIntKV((short) 5,
						Integer.parseInt(value));
			}
			if (params.containsKey("snap_filesize")) {
				String value = params.get("snap_filesize");
				sta.getJniReport().setIntKV((short) 6,
						Integer.parseInt(value));
			}
			if (params.containsKey("snap_source")) {
				String value = params.get("snap_source");
				sta.getJniReport().setIntKV((short) 7,
						Integer.parseInt(value));
			}
			if (params.containsKey("biz_type")) {
				int iBizType=-1;
				try {
					iBizType = Integer
							.parseInt(params.get("biz_type"));
				} catch (Exception e) {
					LogUtil.printTag("", 1264, 10, "截图质量上报",
							" throws exception in parsing player channel id");
				}
				reportResult.append("[[截图质量上报][业务类型]="+iBizType + LINE);
				sta.getJniReport().setIntKV((short) 80,
						iBizType);
			}
			if (params.containsKey("extraInfo")) {
				String value = params.get("extraInfo");
				sta.getJniReport().setStringKV(
						(short) 76, value);

			}
			if (params.containsKey("play_serial_number")) {
				String value = params.get("play_serial_number");
				sta.getJniReport().setStringKV(
						(short) 1318, value);

			}
			int net_type = VcSystemInfo.getNetworkClass(TencentVideo
					.getApplicationContext());
			sta.getJniReport().setIntKV((short) 72,
					net_type);

			break;
		}
		// Any other cmd value writes only the common fields set before the switch, plus the
		// optional upc fields that follow.
		default:
			reportResult.append("无此上报命令，不上报" + LINE);
			break;
		}

		// 统一上报免流量参数
		if (params.containsKey("upc")) {
			int upc = Integer.parseInt(params.get("upc"));
			String upcDesc = params.get("upc_desc");
			LogUtil.printTag("", 0, 40, "[cmd =" + cmd + "]免流量上报",
                    "免流量标志upc ="+upc+", 免流量伪码值upc_desc = " + upcDesc);
			sta.getJniReport().setIntKV((short) 2001, upc);
			sta.getJniReport().setStringKV((short) 2002, upcDesc);
		}

		// The timestamp goes only into the text log. The field actually sent is stamped by setTime
		// just below.
		reportResult.append("ReportTimeStamp=" + System.currentTimeMillis()
				+ LINE);

		// Stamps the report time immediately before the first send attempt.
		JniReport.setTime((short) 29);

		// 采用默认的域名上报
		int ret = sta.getJniReport().reportWithoutPrint(
				ConfigUrl.mdevstat_address, ConfigUrl.mdevstat_address_port);

		// A non-zero return from reportWithoutPrint means failure. Only cmd 4, cmd 13, and cmd 8
		// when if_retry_vod_report is non-zero are retried: first once more on the primary
		// address, then on the backup address. For example, cmd 8 with the flag set to 0 fails at
		// once with bStatReportFlag false.
		if (0 != ret) {
			int iRetryReportVodFlag = MediaPlayerConfig.PlayerConfig.if_retry_vod_report;
			if ((4 == cmd || 13 == cmd || (8 == cmd && iRetryReportVodFlag != 0))) {
				// 如果上一次上报失败，则接着尝试上报一次
				ret = sta.getJniReport().reportWithoutPrint(
						ConfigUrl.mdevstat_address,
						ConfigUrl.mdevstat_address_port);
				if (0 == ret) {
					reportResult.append(Utils.getCurrentDate() + " resultCMD="
							+ cmd + " p2p last report again succesfully=" + ret
							+ LINE);
					LogUtil.printTag(FILE_NAME, 0, 40, TAG,
							"p2p last report again succesfully");
					bStatReportFlag = true;
				} else {
					reportResult.append(Utils.getCurrentDate() + " resultCMD="
							+ cmd + " try again,report again Error,errno="
							+ ret + LINE);
					LogUtil.printTag(FILE_NAME, 0, 40, TAG,
							"p2p last report again Error,errno=" + ret
									+ ",使用备份域名重试");
					// Last attempt for a retried command. Its result alone decides the return
					// value, and a failure here lets postHttpRequest cache the map.
					int nRet = sta.getJniReport().reportWithoutPrint(
							ConfigUrl.mdevstat_address_bk, ConfigUrl.mdevstat_address_port_bk);
					if (0 == nRet) {
						bStatReportFlag = true;
						reportResult.append(Utils.getCurrentDate()
								+ " resultCMD=" + cmd
								+ " p2p last report again succesfully=" + nRet
								+ LINE);

						LogUtil.printTag(FILE_NAME, 0, 40, TAG,
								"p2p report with backupdomain succesfully。");
					} else {
						bStatReportFlag = false;
						reportResult
								.append(Utils.getCurrentDate() + " resultCMD="
										+ cmd
										+ " report with backupdomain Error,errno="
										+ nRet + LINE);
						LogUtil.printTag(FILE_NAME, 0, 40, TAG,
								"report with backupdomain Error,errno=" + nRet
										+ ",缓存起来");
					}
				}
			} else {
				// Commands that are not retried fail after the first non-zero return.
				reportResult.append(Utils.getCurrentDate() + " resultCMD=" + cmd
						+ " p2p last report Error,errno=" + ret + LINE);
				LogUtil.printTag(FILE_NAME, 0, 40, TAG,
						"p2p last report Error,errno=" + ret);
				bStatReportFlag = false;
			}
		} else {
			reportResult.append(Utils.getCurrentDate() + " resultCMD=" + cmd
					+ " report succesfully" + LINE);
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"p2p last report succesfully");
		}
		// Clears every field written for this command, so the next report, possibly with a
		// different cmd, starts from an empty JniReport.
		sta.getJniReport().clear();
		// Used only as the tag of the final log entry. Only cmd 13 gets its own label.
		String strModuleCmd = "P2P report";
		if (cmd == 13) {
			strModuleCmd = "播放量上报(P2P)";
		}

		// 记录日志
		LogUtil.printTag(Thread.currentThread().getStackTrace()[2].getFileName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), 40,
				strModuleCmd, reportResult.toString());

		// True when some send attempt returned 0; false when the final attempt did not.
		return bStatReportFlag;
	}

	/**
	 * Report entry point run on the IO pool by StatCmd. It sends the map, caches a failed cmd 13
	 * report (and a failed cmd 8 report when if_retry_vod_report is non-zero), and flushes the
	 * cache after a successful cmd 8 or 9 report. It returns true whenever params is non-null,
	 * whatever the send result, and strUrl is not used.
	 */
	public static boolean postHttpRequest(HashMap<String, String> params,
			String strUrl) {
		// A null map is rejected before anything is sent or cached.
		if (params == null) {
			return false;
		}
		boolean bReportFlag = false;
		try {
			// Any exception, including a parse failure inside the report, is logged and counted as
			// failure (bReportFlag stays false), so the map may still be cached below.
			bReportFlag = Statistic.reportGeneralStatistic(params);
		} catch (Exception e) {
			LogUtil.printTag(FILE_NAME, 0, 10,
					TAG, "failed to report general statistic!");
		}
		if (params != null && params.containsKey(KEY_CMD)) {
			// Reads cmd again with Utils.optInt and 0 as the fallback, so a map whose cmd could
			// not be parsed matches neither the caching nor the flushing condition.
			int iCommand = Utils.optInt(params.get(KEY_CMD), 0);
			int iRetryReportVodFlag = MediaPlayerConfig.PlayerConfig.if_retry_vod_report;

			// 失败的点播上报也要进行缓存
			if (!bReportFlag && (13 == iCommand)
					|| (!bReportFlag && (8 == iCommand && iRetryReportVodFlag != 0))) {
				// 播放量上报缓存
				if (ReportLogDB.getInstance(mContext) != null) {
					// Stores the whole failed map so that reportCaches can send it later. When
					// addRecord fails, the report is only logged as not cached.
					if (!ReportLogDB.getInstance(mContext).addRecord(params)) {
						LogUtil.printTag(FILE_NAME, 0, 40,
								TAG, "failed to cache report data!");
					}
				} else {
					LogUtil.printTag(FILE_NAME, 0, 10,
							TAG, "ReportLogDB.getInstance is null !");
				}
			}

			// 点播或直播上报成功后重发缓存
			if ((true == bReportFlag)
					&& ((8 == iCommand) || (9 == iCommand))) {
				// Each successful cmd 8 or 9 report triggers one synchronous attempt to resend
				// every cached report on this same IO thread.
				reportCaches();
			}
		}

		// Always true at this point, so callers cannot learn the send result from this value.
		return true;
	}

	// 重发缓存的上报
	private static void reportCaches() {
		// Walks every cached record and sends each one again. A record is removed only after a
		// successful send; a record that fails stays cached for the next flush.
		if (ReportLogDB.getInstance(mContext) != null) {
			Iterator iter = ReportLogDB.getInstance(mContext).getAllRecord().entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				// Cached records are keyed by an Integer id, which is the value removeRecord later
				// needs.
				int key = (Integer) entry.getKey();
				HashMap<String, String> val = (HashMap<String, String>) entry.getValue();
				boolean bReportFlag = false;
				try {
					LogUtil.printTag(FILE_NAME, 0, 40, TAG,
							"retry send report,id=" + key);
					// Calls reportGeneralStatistic directly rather than postHttpRequest, so a
					// failed resend is not cached a second time and a successful one does not
					// start another nested flush.
					bReportFlag = Statistic.reportGeneralStatistic(val);
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
				// Removing the record only after a true result keeps a failed report in the cache
				// for the next successful cmd 8 or 9 report.
				if (true == bReportFlag) {
					ReportLogDB.getInstance(mContext).removeRecord(key);
				}
			}
		} else {
			LogUtil.printTag(FILE_NAME, 0, 10,
					TAG, "[reportCaches] ReportLogDB.getInstance(mContext) is null !");
		}
	}
}
