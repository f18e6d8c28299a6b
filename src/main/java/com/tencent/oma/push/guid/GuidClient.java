/*
 * A process-wide client that gets a 32-character guid, first from local storage and otherwise from
 * a remote apply endpoint. init must succeed first; getGuid and applyGuidAsync call it themselves.
 * init fixes the application context, running mode, app id, request domain and logging once. A
 * fetched or recovered guid is encoded and written both to SharedPreferences and to a file on
 * external storage, so either copy can restore the other. The applying flag lets only one
 * background request run through applyGuidAsync at a time.
 */
package com.tencent.oma.push.guid;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.oma.common.logger.ContextFormatter;
import com.tencent.oma.logger.LevelFilter;
import com.tencent.oma.logger.LogLevel;
import com.tencent.oma.logger.Logger;
import com.tencent.reading.system.injector.DeviceIdentifiers;

/**
 * 使用方法：
 * 
 * <code>GuidClient.getInstance().init(this, "appid")</code>
 * 调用后，后续可以直接通过 GuidClient.getInstance()来获取GuidClient实例；
 */
public class GuidClient {
	/** 是否使用appKey取guid，默认不用 */
	public static volatile boolean useAppKey;

	private static String logDomain = "stats.service.example";

	/**
	 * Nothing in this class assigns it, so configureLog always parses "ERROR" and filters at
	 * LogLevel.ERROR.
	 */
	private static volatile String logLevelName = "ERROR";

	/**
	 * init replaces this with the domain from GuidConfig; buildApplyUrl reads it for each request.
	 */
	private volatile String guidDomain = "apply.service.example";

	private long cachedTime = -1;

	private String appId;

	private Context context;

	/** 多次调用applyGuidAsync时，使本接口在任意时刻至多只有一个请求 */
	volatile boolean applying;
	/**
	 * Set only after every init step has succeeded, so a failed init runs again on the next call.
	 */
	private volatile boolean initialized;

	/**
	 * Cached guid; once it is 32 characters long, requestGuid and getGuid return it without
	 * touching storage or the network.
	 */
	private volatile String guid;

	/**
	 * Stays PASSIVE until init copies the mode from GuidConfig; getGuid and applyGuidAsync refuse
	 * to run unless it is POSITIVE.
	 */
	private Mode runningMode = Mode.PASSIVE;

	GuidClient() {
	}

	/**
	 * Plain http URL built from the current guidDomain followed by the path /guid/fe/apply.
	 */
	private String buildApplyUrl() {
		StringBuilder urlBuilder = new StringBuilder("http://");
		urlBuilder.append(guidDomain).append("/guid/fe/apply");

		return urlBuilder.toString();
	}

	/**
	 * The log directory is ".plogs" under the app's internal files dir; the mkdirs result is
	 * ignored, so a directory that already exists is not an error.
	 */
	private static String getLogDir(Context context) {
		String tmpDir = StorageUtils.getFilesDirPath(context) + File.separator + ".plogs";
		File dir = new File(tmpDir);
		dir.mkdirs();
		return tmpDir;
	}

	/**
	 * 尽量从有效的guid中得到唯一的guid，并缓存到数据源中。
	 */
	private String resolveGuid(Context context, String guidFromPrefs, String guidFromExternal) {
		String targetGuid = null;
		// Preferences win over the external file when both are valid; if neither holds a
		// 32-character value, nothing is written and null is returned.
		if (isValidGuid(guidFromPrefs)) {
			targetGuid = guidFromPrefs;
		} else if (isValidGuid(guidFromExternal)) {
			targetGuid = guidFromExternal;
		} else {
			return null;
		}

		try {
			// Each source is rewritten when it is invalid or differs from the chosen guid. For
			// example, if prefs are invalid and the file is valid, the file value is chosen and
			// copied into prefs only.
			String encodedGuid = GuidCodec.encode(targetGuid);
			// 若不知道哪个数据源中读到了错误数据，就都写一遍吧。
			if (!isValidGuid(guidFromPrefs) || !targetGuid.equals(guidFromPrefs)) {
				saveGuidToPrefs(context, encodedGuid);
			}
			if (!isValidGuid(guidFromExternal) || !targetGuid.equals(guidFromExternal)) {
				saveGuidToExternal(encodedGuid);
			}
		} catch (NoSuchAlgorithmException e1) {
			// An encoding failure is only logged; the chosen guid is still returned, just not
			// copied back.
			String msg = "store guid in external storage failed " + e1.toString();
			Logger.logErrorWithThrowable(msg, e1);
		} catch (UnsupportedEncodingException e) {
			String msg = e.toString();
			Logger.logErrorWithThrowable(msg, e.getCause());
		}
		return targetGuid;
	}

	/**
	 * An explicit appId wins. Without one, the app key comes by reflection from a static
	 * getAppKey(Context) only when useAppKey is set; otherwise init fails.
	 */
	private void resolveAppId(Context context, String appId) throws GuidSdkException {

		if (appId != null) {
			this.appId = appId;
			Logger.logInfo("appid is " + appId);
			return;
		}
		if (useAppKey) {
			try {
				Class<?> statClazz = Class.forName("com.tencent.stat.StatConfig");
				Method method = statClazz.getMethod("getAppKey", Context.class);
				String appKey = (String) method.invoke(statClazz, context);

				if (appKey == null) {
					Logger.logError("Get appkey from wdk failed");
					throw new GuidSdkException("Get appkey from wdk failed");
				}
				Logger.logInfo("Get appkey " + appKey + " from wdk");
				this.appId = appKey;
				return;
			} catch (Exception e) {
				String msg = "Get appkey error from wdk when using reflection " + e.toString();
				Logger.logErrorWithThrowable(msg, e);
				throw new GuidSdkException("get appkey error" + e.toString(), e.getCause());
			}
		}
		throw new GuidSdkException("appid can't be null");
	}

	/**
	 * The network check throws before the try. Inside it, JSON errors, digest errors and every
	 * other Throwable reach the caller as IOException: rethrown as is when already one, wrapped
	 * otherwise.
	 */
	String requestGuid(Context context) throws GuidNetworkException, IOException {
		if (isValidGuid(guid)) {
			return guid;
		}
		String result = "";
		boolean networkAvailable = StorageUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			throw new GuidNetworkException("network isn't available");
		}
		// 尝试发送网络请求
		try {
			JSONObject requestJson = buildRequestBody();
			Logger.logDebug("guid apply request:" + requestJson.toString());
			// The JSON body goes through PayloadCodec before posting, and the reply text is
			// decoded with it before parsing.
			String encryptedReq = PayloadCodec.encode(requestJson.toString());
			String encryptedResp = HttpPoster.post(buildApplyUrl(), encryptedReq);
			String response = PayloadCodec.decode(encryptedResp);
			JSONObject responseJson = this.checkResponse(response);
			// The fetched value is cached before validation; only a 32-character guid is persisted
			// and returned.
			this.guid = responseJson.getString("guid");
			if (isValidGuid(this.guid)) {
				this.persistGuid(context);
				result = this.guid;
			} else {
				throw new GuidServerException(0, "guid format err");
			}
		} catch (JSONException e) {
			throw new IOException("json parse err", e);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException("md5 algorithm is not available " + e.toString(), e);
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logInfo("throwable:" + e.toString());
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			throw new IOException(e.toString(), e);
		}
		return result;
	}

	/**
	 * For example, appId "123" gives ".ids/.123.data", a path relative to the external storage
	 * root.
	 */
	private static String getDataFileName(String appId) {
		StringBuilder result = new StringBuilder(".ids/.");
		result.append(appId).append(".data");
		return result.toString();
	}

	private void loadGuidDomain() {
		this.guidDomain = GuidConfig.getGuidDomain();
		Logger.logInfo("Using guid domain name : " + guidDomain);
	}

	/**
	 * 尝试将guid保存到SharedPreferences
	 */
	private void saveGuidToPrefs(Context context, String encodedGuid) {
		Logger.logDebug("store guid in share preference");
		// Same file and key that loadGuid reads; commit writes synchronously and its result is
		// ignored.
		SharedPreferences pref = context.getSharedPreferences("__push.guid.file.name__", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("push_guid", encodedGuid);
		editor.commit();
		return;
	}

	/**
	 * Both copies get the same encoded value; the return value reflects only the external file
	 * write.
	 */
	private boolean persistGuid(Context context) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		String encodedGuid = GuidCodec.encode(this.guid);
		saveGuidToPrefs(context, encodedGuid);
		return saveGuidToExternal(encodedGuid);
	}

	private boolean saveGuidToExternal(String encodedGuid) {
		Logger.logDebug("store guid in external storage");
		String fileName = getDataFileName(this.appId);
		return StorageUtils.writeGuidFile(fileName, encodedGuid);
	}

	/**
	 * Both sources are read and decoded before resolveGuid picks one; an empty preference value or
	 * an unreadable file leaves that source null.
	 */
	private String loadGuid(Context context) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		String guidFromPrefs = null;
		String guidFromExternal = null;
		// 从SharedPreferences是否有
		SharedPreferences preferences = context.getSharedPreferences("__push.guid.file.name__", Context.MODE_PRIVATE);
		String value = preferences.getString("push_guid", "");
		if (!value.isEmpty()) {
			guidFromPrefs = GuidCodec.decode(value);
		}
		// 从手机存储中读取是否有
		String fileName = getDataFileName(this.appId);
		value = StorageUtils.readGuidFile(context, fileName);
		if (value != null) {
			guidFromExternal = GuidCodec.decode(value);
		}

		this.guid = this.resolveGuid(context, guidFromPrefs, guidFromExternal);
		return this.guid;
	}

	/**
	 * Needs this.context, which init sets. If an identifier lookup throws, the values fetched so
	 * far are kept and the rest stay empty strings.
	 */
	private JSONObject buildRequestBody() throws JSONException {
		String imei = "";
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = DeviceIdentifiers.getDeviceId(tm);
			imsi = DeviceIdentifiers.getSubscriberId(tm);
		} catch (Throwable e) {
			// 取不到设备信息时沿用已取得的值
		}
		JSONObject requestBody = new JSONObject();
		requestBody.put("imei", imei);
		requestBody.put("imsi", imsi);
		requestBody.put("appid", this.appId);
		requestBody.put("ostype", "1");
		// isappkey is "1" when useAppKey is set, else "0".
		requestBody.put("isappkey", useAppKey ? "1" : "0");
		return requestBody;
	}

	/**
	 * guid的合法性检查
	 * 
	 */
	boolean isValidGuid(String g) {
		// Only null and length are checked: any 32-character string passes, whatever its
		// characters.
		return (!StorageUtils.isBlank(g) && g.length() == 32);
	}

	/**
	 * Matching is exact and case-sensitive; TRACE maps to VERBOSE, and FATAL or any unknown name
	 * maps to ASSERT.
	 */
	private LogLevel parseLogLevel(String levelName) {
		if (levelName.equals("TRACE")) {
			return LogLevel.VERBOSE;
		} else if (levelName.equals("DEBUG")) {
			return LogLevel.DEBUG;
		} else if (levelName.equals("INFO")) {
			return LogLevel.INFO;
		} else if (levelName.equals("WARN")) {
			return LogLevel.WARN;
		} else if (levelName.equals("ERROR")) {
			return LogLevel.ERROR;
		} else if (levelName.equals("FATAL")) {
			return LogLevel.ASSERT;
		}
		return LogLevel.ASSERT;
	}

	/**
	 * A code other than 0 becomes a GuidServerException carrying the reply's msg; a missing code
	 * or msg key throws JSONException instead.
	 */
	private JSONObject checkResponse(String data) throws GuidServerException, JSONException {
		JSONObject resp = new JSONObject(data);

		int code = resp.getInt("code");
		if (code != 0) {
			String msg = resp.getString("msg");
			throw new GuidServerException(code, msg);
		}

		return resp;
	}

	/** 单例获取函数 */
	public static GuidClient getInstance() {
		return GuidClientHolder.instance;
	}

	/**
	 * 若需要以appKey为依据取guid，请在init之前调用该函数。
	 */
	public static void useAppKey() {
		// resolveAppId reads this flag only during the first successful init, while
		// buildRequestBody reads it for every request.
		useAppKey = true;
	}

	/**
	 * 异步获取guid。本方法若成功，应在回调函数中得到guid字符串。
	 */
	public synchronized void applyGuidAsync(final Context ctx, final GuidCallBack callback)
			throws GuidSdkException {
		// 确保已初始化
		init(ctx, null);

		// 调用方请勿在被动模式下调用该函数
		if (this.runningMode != Mode.POSITIVE) {
			// Reached only after init has succeeded; the first call made through here needs
			// useAppKey, because init is given a null appId.
			throw new GuidSdkException("Can't call this method in current running name");
		}

		// 如果上次调用尚未完成，直接返回
		if (this.applying) {
			// A second caller is refused with code -1 rather than queued; the running request
			// keeps its own callback.
			if (callback != null) {
				callback.onError(-1, "guid apply is running");
			}
			return;
		}
		// 标记状态
		this.applying = true;
		// The flag is raised under this object's lock before the thread starts, and GuidApplyTask
		// clears it when requestGuid finishes, so at most one task started here runs at a time.
		new Thread(new GuidApplyTask(this, ctx, callback)).start();
	}

	/**
	 * Both branches write log files to the .plogs directory at the level from logLevelName; debug
	 * mode adds console output, while non-debug mode caps the file size from GuidConfig.
	 */
	public void configureLog(Context context) {
		boolean isDebugEnable = GuidConfig.isDebugEnable();
		Logger.setEnabled(true);
		Logger.setDefaultTag("push_guid");
		if (isDebugEnable) {
			Logger.setConsoleEnabled(true);
			Logger.setFileEnabled(true);
			Logger.setLogDir(getLogDir(context));
			Logger.setFormatter(new ContextFormatter(context));
			LogLevel level = LogLevel.DEBUG;
			if (!StorageUtils.isBlank(logLevelName)) {
				level = parseLogLevel(logLevelName);
			}
			Logger.addFilter(new LevelFilter(level));
		} else {
			Logger.setConsoleEnabled(false);
			Logger.setFileEnabled(true);
			Logger.setLogDir(getLogDir(context));
			Logger.setFormatter(new ContextFormatter(context));
			LogLevel level = LogLevel.DEBUG;
			if (!StorageUtils.isBlank(logLevelName)) {
				level = parseLogLevel(logLevelName);
			}
			Logger.addFilter(new LevelFilter(level));
			Logger.setMaxFileSize(GuidConfig.getMaxLogFileSize());
		}
	}

	/**
	 * 同步获取guid。
	 */
	public String getGuid(Context context) throws GuidSdkException {
		init(context, null);

		if (this.runningMode != Mode.POSITIVE) {
			throw new GuidSdkException("Can't call this method in current running mode");
		}

		if (isValidGuid(this.guid)) {
			return this.guid;
		}

		try {
			// When nothing valid is stored locally, a background apply is started with no callback
			// and "0" is returned at once; later calls return the guid once requestGuid has cached
			// it.
			this.guid = this.loadGuid(context);
			boolean gotGuid = isValidGuid(this.guid);
			if (!gotGuid) {
				// 本地没有有效guid时异步申请
				this.applyGuidAsync(context, null);
			}
			return gotGuid ? this.guid : "0";
		} catch (NoSuchAlgorithmException e) {
			String msg = "Get guid error " + e.toString();
			Logger.logErrorWithThrowable(msg, e);
			// Codec failures while decoding stored values reach the caller as GuidSdkException.
			throw new GuidSdkException(e.toString(), e.getCause());
		} catch (UnsupportedEncodingException e) {
			Logger.logErrorWithThrowable(e.toString(), e);
			throw new GuidSdkException(e.toString(), e.getCause());
		}
	}

	public synchronized void init(Context context, String appId) throws GuidSdkException {
		// Both the stored context and the one passed on are the application context, so later work
		// holds it rather than the caller's context.
		context = context.getApplicationContext();
		if (this.initialized) {
			return;
		}
		this.context = context.getApplicationContext();
		// The mode and appId are fixed before the domain and logging, and initialized is set last,
		// so an exception from resolveAppId leaves the client uninitialized for a retry.
		this.runningMode = GuidConfig.getRunningMode();
		Logger.logInfo("Running in " + this.runningMode.toString() + " mode");
		// 确定appId，如果使用appKey则直接用对它的反射来取得appId
		this.resolveAppId(context, appId);
		loadGuidDomain();

		// 重要！配置日志。
		this.configureLog(context);

		this.initialized = true;
		Logger.logInfo("guid initialized");
	}
}
