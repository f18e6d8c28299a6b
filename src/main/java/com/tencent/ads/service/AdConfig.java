/*
 * Holds the ad SDK's runtime settings as one lazily created instance backed by a private
 * SharedPreferences file, with field initializers as the first defaults. init opens the file and
 * calls updateSp, which turns each stored string into a typed field and keeps the default when a
 * key is missing or not numeric. update decides from the last update time and expiredtime whether
 * to fetch a new XML config on a background thread. updateSharedPreferences copies that XML into
 * preferences, stamps the update time, commits, and reruns updateSp so the fields match the file.
 * When a TV build sets a client domain, the static block rebuilds every host name, and fixDomain
 * moves stored URLs onto those hosts on each reload.
 */
package com.tencent.ads.service;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.ads.mma.api.Countly;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.ImageCache;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.utility.XmlParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * 广告配置信息，可动态服务端更新
 */
public class AdConfig {
	
	private static final String TAG = "AdConfig";

	//默认值
	private static final String DEFAULT_VERSION = "";
	/**
	 * Fallbacks for preference reads. They are strings because every value, numeric or boolean, is
	 * stored as a string and parsed in updateSp.
	 */
	private static final String DEFAULT_CLICK_SHOWTIME = "1";
	private static final String DEFAULT_REPORT_RATE = "100";
	private static final String DEFAULT_FREQUENCY = "0";
	private static final String DEFAULT_DURATION = "180";
	private static final String DEFAULT_FULLSCREEN = "false";
	private static final String DEFAULT_TESTUSER = "false";
	private static final String DEFAULT_EXPIREDTIME = "7200";
	private static final String DEFAULT_TOTALTIMEOUT = "3";
	private static final String DEFAULT_PERTIMEOUT = "1.0";
	private static final String DEFAULT_OPEN_CLICK = "true";
	private static final String DEFAULT_OPEN_CACHE = "false";
	private static final String DEFAULT_OPEN_SKIP = "true";
	private static final String DEFAULT_MAX_VIDEO_CACHE_COUNT = "30";
	private static final String DEFAULT_VIDEO_CACHE_EXPIRED_TIME = "21";
	private static final String DEFAULT_ALL_NETWORK_AD = "false";

	// 真实播出
	private static final boolean DEFAULT_TRUEVIEW_ALLOWED = true;
	/**
	 * These true-view defaults are typed, so updateSp passes them through String.valueOf before
	 * using them as preference fallbacks.
	 */
	private static final int DEFAULT_TRUEVIEW_SKIP_POS = 5;
	private static final int DEFAULT_TRUEVIEW_THRESHOLD = 180;
	
	/**
	 * Keys for the values under /root/ckey. platform and magicNum are parsed to int in updateSp,
	 * while the two version strings are kept exactly as read.
	 */
	private static final String PARAM_MAGICNUM  = "magicNum";
	private static final String PARAM_ENCRYPTVER = "encryptVer";
	private static final String PARAM_CLIENTVER = "clientVer";
	private static final String PARAM_PLATFORM = "platform";
	private static final String DEFAULT_MAGICNUM = "12345";
	private static final String DEFAULT_PLATFORM = "10303";
	private static final String DEFAULT_CLIENTVER = "1.0";
	private static final String DEFAULT_ENCRYPTVER = "1.0";
	
	private static final String PARAM_EXCEPTION_URL = "exceptionurl";
	/**
	 * These finals are assigned only in the static block below, after the host names have been
	 * settled.
	 */
	private static final String DEFAULT_EXCEPTION_URL;
	private static final String DEFAULT_MMACONFIG;
	
	private static final String PARAM_TRUEVIEW_ALLOWED = "trueViewAllowed";
	private static final String PARAM_TRUEVIEW_SKIP_POS = "trueViewSkipPos";
	private static final String PARAM_TRUEVIEW_THRESHOLD = "trueViewThreshold";
	/**
	 * This key is used both as the preference key and as the element name under /root/controller,
	 * so both lookups depend on its exact spelling.
	 */
	private static final String PARAM_RICH_MEDIA_SUPPORT = "richMdeidSupport";

	//上报时间戳标识
	private static final String PARAM_TIMESTAMP_URL = "timestamp";
	//视频媒资id上报标识
	private static final String PARAM_OID_URL = "oid";
	//视频广告id上报标识
	private static final String PARAM_ADID_URL = "adid";
	//媒资url上报标识
	private static final String PARAM_MEDIA_URL = "mediahls";
	//监控上报标识
	private static final String PARAM_MONITOR_URL = "log";
	//请求配置标识
	private static final String PARAM_CONFIG_URL = "config";
	//二跳上报标识
	private static final String PARAM_SECCLICK = "secclick";
	//频率策略上报标识
	private static final String PARAM_FREQ_URL = "freqUrl";
	
	/**
	 * Keys for /root/config and /root/server values that updateSharedPreferences stores.
	 */
	private static final String PARAM_UPDATEURL = "updateurl";
	private static final String PARAM_FEEDBACK = "feedback";
	private static final String PARAM_MMACONFIG = "mmaconfig";
	private static final String PARAM_HLS = "hls";
	private static final String PARAM_TEMPLATE = "template";

	/**
	 * Built in the static block from the host names, so they reflect either the default domain or
	 * the TV client domain.
	 */
	private static final String DEFAULT_CONFIG_URL;
	private static final String DEFAULT_FEEDBACK;
	private static final String DEFAULT_UPDATEURL;
	
	private static final String DEFAULT_OID_URL;
	private static final String DEFAULT_FREQ_URL;

	private static final String DEFAULT_SECCLICK;
	private static final String DEFAULT_MEDIA_URL;
	
	private static final String DEFAULT_ADID_URL;
	private static final String DEFAULT_MONITOR_URL;
	
	/**
	 * Full host names, computed once in the static block after the domain pieces below may have
	 * been replaced.
	 */
	private static final String DP3_DOMAIN;
	private static final String LIVES_DOMAIN;
	private static final String LIVEP_DOMAIN;
	private static final String VV_DOMAIN;
	private static final String AID_DOMAIN;

	/**
	 * These are non-final because the static block may overwrite them. With the values here,
	 * L_QQ_DOMAIN is ".l.adservice.example" and T_DOMAIN is "t.l.adservice.example".
	 */
	private static String QQ_DOMAIN = ".adservice.example";
	private static String L_QQ_DOMAIN = ".l" + QQ_DOMAIN;
	private static String VIDEO_QQ_DOMAIN = ".video" + QQ_DOMAIN;
	private static String T_DOMAIN = "t" + L_QQ_DOMAIN;
	
	/**
	 * Set only by the static block. It tells updateSp to rewrite stored URLs onto the rebuilt
	 * hosts through fixDomain.
	 */
	private static boolean isDomainSet = false;
	
	static {
		// Example: a CLIENT_DOMAIN of "example.tv" becomes ".example.tv". That gives QQ_DOMAIN
		// ".play.example.tv", L_QQ_DOMAIN ".l.example.tv" and T_DOMAIN "t-l.play.example.tv".
		String domain = AdSetting.CLIENT_DOMAIN;
		// The override needs both a TV app and a non-empty domain. In any other case the
		// initializers above stay in place and isDomainSet remains false.
		if(AdSetting.getApp() == AdSetting.APP.TV && !TextUtils.isEmpty(domain)) {
			isDomainSet = true;
			if(!domain.startsWith(".")) domain = "." + domain;
			QQ_DOMAIN = ".play" + domain;
			L_QQ_DOMAIN = ".l" + domain;
			VIDEO_QQ_DOMAIN = ".play" + domain;
			T_DOMAIN = "t" + "-l" + QQ_DOMAIN;
		}
		// These must follow the branch so they pick up whichever domain won. By default DP3_DOMAIN
		// is "dp3.adservice.example" and AID_DOMAIN is "aid.video.adservice.example".
		LIVES_DOMAIN = "lives" + L_QQ_DOMAIN;
		LIVEP_DOMAIN = "livep" + L_QQ_DOMAIN;
		DP3_DOMAIN = "dp3" + QQ_DOMAIN;
		VV_DOMAIN = "vv" + VIDEO_QQ_DOMAIN;
		AID_DOMAIN = "aid" + VIDEO_QQ_DOMAIN;
		
		// Every default endpoint is a plain http URL on one of the hosts above. A stored value
		// replaces it in updateSp.
		DEFAULT_MONITOR_URL = "http://" + DP3_DOMAIN + "/qqvideo/?";
		DEFAULT_EXCEPTION_URL = "http://" + DP3_DOMAIN + "/exception/";
		DEFAULT_MMACONFIG = "http://" + DP3_DOMAIN + "/dynamic/?get_type=videosdk&platform=android_static_mma";
		
		DEFAULT_CONFIG_URL = "http://" + DP3_DOMAIN + "/dynamic/?get_type=videosdk&platform=android";
		DEFAULT_FEEDBACK = "http://" + DP3_DOMAIN + "/confstat/?setconf=videosdk";
		DEFAULT_UPDATEURL = "http://" + DP3_DOMAIN + "/dynamic/?";
		
		// 视频媒资信息
		DEFAULT_OID_URL = "http://" + LIVES_DOMAIN + "/livemsg?";
		DEFAULT_FREQ_URL = "http://" + LIVEP_DOMAIN + "/livemsg?o=169";
		
		DEFAULT_SECCLICK = "http://" + T_DOMAIN + "/?t=s";
		
		DEFAULT_MEDIA_URL = "http://" + VV_DOMAIN + "/getvmind?";
		
		// 生成视频唯一标识id
		DEFAULT_ADID_URL = "http://" + AID_DOMAIN + "/fcgi-bin/aid?";
	}
    /**
     * Preference keys for the controller switches. updateSharedPreferences reads most of them from
     * elements of the same name under /root/controller.
     */
    private static final String PARAM_OPEN_AD = "ad";
    private static final String PARAM_OPEN_CLICK = "click";
    private static final String PARAM_OPEN_CACHE = "cache";
    private static final String PARAM_OPEN_SKIP = "skip";
    private static final String PARAM_CLICK_SHOWTIME = "showtime";
    private static final String PARAM_REPORT_RATE = "report";
    private static final String PARAM_FREQUENCY = "frequency";
    private static final String PARAM_DURATION = "duration";
    /**
     * The same spelling is used as the XML element name "/root/controller/fullsreen", so both must
     * stay in step.
     */
    private static final String PARAM_FULLSCREEN = "fullsreen";
    private static final String PARAM_COOKIE = "cookie";
    private static final String PARAM_TESTUSER = "testuser";
    private static final String PARAM_TOTALTIMEOUT = "totaltimeout";
    private static final String PARAM_PERTIMEOUT = "pertimeout";
    
    // 视频缓存单个最大时间
    private static final String PARAM_VIDEO_CACHE_EXPIRED_TIME = "videoCacheExpiredTime";
    // 最多可缓存视频个数
    private static final String PARAM_MAX_VIDEO_CACHE_COUNT = "maxVideoCacheCount";
    // 是否支持视频缓存
    private static final String PARAM_ENABLE_VIDEO_CACHE = "enableVideoCache";
    // 是否支持通过WHYME解析
    private static final String PARAM_ENABLE_WHYME = "enableWhyme";
    //上次广告播放时间
    private static final String PARAM_AD_PLAY_TIME = "adplayTime";
    //上次参数更新时间
    private static final String PARAM_UPDATE_TIME = "updateTime";
    //参数过期时间
    private static final String PARAM_EXPIREDTIME = "expiredtime";
    private static final String PARAM_VERSION = "version";
    private static final String PARAM_SOID = "";
    private static final String PARAM_ADAPTOR = "enableLviewAdaptor";
    private static final String PARAM_VID_PLAY_INTERVAL = "vidPlayInterval";
    private static final String PARAM_LIVE_VID_PLAY_INTERVAL = "liveVidPlayInterval";
    private static final String PARAM_USEMMA = "usemma";
    private static final String PARAM_USEDOWNLOADERSDK = "usedownloaderSDK";
    private static final String PARAM_ALL_NETWORK_AD = "allNetworkAd";
	private static final String PARAM_FEATURE_LIST = "featurelist";
    private static final String PARAM_H5_RESOURCE = "h5_resource";
	
    /**
     * The single instance. It is created and initialized under the class lock in getInstance.
     */
    private static AdConfig mAdConfig = null;
    /**
     * Assigned in init. Every read and write of persisted settings goes through it.
     */
    private SharedPreferences mPreferences;
    //清晰度
	private String defn = "shd";

	//是否支持真实播出
	private boolean isTrueViewAllowed = true;
	/**
	 * Kept equal to the DEFAULT_TRUEVIEW constants. updateSp replaces them only with numeric
	 * stored values.
	 */
	private int trueViewSkipPos = 5;
	private int trueViewThreshold = 180;
	/**
	 * Seeded from AppAdConfig when the object is built. updateSp uses the same source as its
	 * fallback, so the field changes only when the stored value says otherwise.
	 */
	private boolean isSupportRichMedia = AppAdConfig.getInstance().isSupportRichMedia();
	
    
	/**
	 * isOpenAd and isOpenSkip start from AppAdConfig. They keep these values unless a non-empty
	 * string for "ad" or "skip" is stored, because updateSp reads those keys with a null default.
	 */
	private boolean isOpenAd = AppAdConfig.isAdDefaultOn();
    private boolean isOpenClick = true;
    private boolean isOpenCache = false;
    private boolean isOpenSkip = AppAdConfig.isEnableSkipAd();
    
    private int clickShowTime = 1;
    //雷达和测速的上报控制
    private int reportRate = 100;
    //覆盖透出广告的频率
    private int frequency = 0;
    /**
     * updateSp reads this with a fallback of "1", or "3" on TV. So this initial 1 survives only
     * when the stored value is not numeric.
     */
    private int adaptor = 1;
    
    /**
     * Each URL is reloaded from preferences in updateSp. When isDomainSet is true, fixDomain then
     * swaps its host.
     */
    private String adidUrl = DEFAULT_ADID_URL;
    private String oidUrl = DEFAULT_OID_URL;
    private String mediaUrl = DEFAULT_MEDIA_URL;
    private String monitorUrl = DEFAULT_MONITOR_URL;
    private String configUrl = DEFAULT_CONFIG_URL;
    private String exceptionUrl = DEFAULT_EXCEPTION_URL;
    
    private String freqUrl = DEFAULT_FREQ_URL;
    /**
     * The same literal is repeated in updateSp as the fallback for PARAM_TEMPLATE.
     */
    private String templateUrl = "http://static.adservice.example/";
    private String mmaConfig = DEFAULT_MMACONFIG;
    
    private boolean isUseMma = true;
    private boolean isUseDownloaderSDK = false;
    private boolean isAllNetworkAd = false;

    // 视频缓存开关，默认开启
    private boolean enableVideoCache = true;
    // WHYME开关，默认关闭
    private boolean enableWhyme = false;
    
    private HashMap<String, ArrayList<String>> reportChannelType;

	// 视频缓存单个最大时间
	private int videoCacheExpiredTime = 21;
	// 最多可缓存视频个数
	private int maxVideoCacheCount = 30;
    
    // 播放器切换到下一个vid时的播放间隔，X秒后才能播放下一个vid
    private int vidPlayInterval = 600;
    /**
     * This is the live-content counterpart of vidPlayInterval. Both change only when their stored
     * string is numeric.
     */
    private int liveVidPlayInterval = 600;
    
	/**
	 * Set by the first update call. After that, update may return early when the config is not yet
	 * expired.
	 */
	private boolean isInited;
	private String feedback = DEFAULT_FEEDBACK;
	private String updateUrl = DEFAULT_UPDATEURL;
	private int duration = 180;
	private boolean fullscreen = false;
	private String secclick = DEFAULT_SECCLICK;
	private boolean testuser = false;
	/**
	 * Measured in seconds. update compares elapsed milliseconds against expiredtime * 1000, so
	 * 7200 means two hours.
	 */
	private int expiredtime = 7200;
	/**
	 * Milliseconds from System.currentTimeMillis. It reads as 0 when never stored, which makes the
	 * first update see the config as expired.
	 */
	private long lastUpdateTime;
	private long lastAdPlayTime;
	private String version = DEFAULT_VERSION;
	/**
	 * Passed to AdPing.doFeedbackPing when reading an XML config fails. setSoid also persists it.
	 */
	private String soid = "";
	/**
	 * pertimeout is parsed as a float and totaltimeout as an int. Both are reloaded in updateSp.
	 */
	private float pertimeout = 1.0f;
	private int totaltimeout = 3;

	/**
	 * These defaults match DEFAULT_MAGICNUM and DEFAULT_PLATFORM. They are replaced only by
	 * numeric stored strings.
	 */
	private int magicNum = 12345;

	private int platform = 10303;

	private String clientVer = DEFAULT_CLIENTVER;
	private String encryptVer = DEFAULT_ENCRYPTVER;
	// 图片缓存多少天过期
	private int cacheExpiredTime = 7;
	/**
	 * Neither updateSp nor any setter shown assigns these intervals, so they keep these initial
	 * values.
	 */
	private int splashInterval = 600;
	private int channelInterval = 600;
	private int monitorInterval = 180;
	
	/**
	 * No method here assigns deviceLevel, so getDeviceLevel always returns 21.
	 */
	private int deviceLevel = 21;
	
	//网络限制
	private int wwanTimeout = 30;
	// H5资源
	private HashMap<String, String> h5_resources = new HashMap<String, String>();
	
	//广告类型->策略
	private HashMap<String, AdFeatureInfo> featureList = new HashMap<String,AdFeatureInfo>();
	
	/**
	 * 获取配置服务的唯一实例
	 * 
	 * @return 配置服务的唯一实例
	 */
	public static synchronized AdConfig getInstance() {
		// The instance is created lazily under the class lock. Any failure in init is swallowed,
		// so callers still get an instance holding the field defaults.
		if (mAdConfig == null) {
			mAdConfig = new AdConfig();
			try {
				mAdConfig.init();
			} catch (Throwable e) {
			}
		}
		return mAdConfig;
	}

	private AdConfig() {
	}

	private void init() {
		// Mode 0 is Context.MODE_PRIVATE. Utils.CONTEXT must already be set before the first
		// getInstance call.
		mPreferences = Utils.CONTEXT.getSharedPreferences(AdConfiguration, 0);
		// Loading the stored values right away means the getters reflect the last committed config
		// from the very first call.
		updateSp();
	}

	/**
	 * All values go into one editor, which is committed only after every read succeeds. If a
	 * required node is missing, getNodeTextValue throws, nothing is committed, and the earlier
	 * preferences stay in place.
	 */
	public void updateSharedPreferences(Document document) {
		SharedPreferences.Editor editor = mPreferences.edit();
		try {
			 // expiredtime is one of the required nodes. If it is absent, the whole update is
			 // abandoned before commit.
			 editor.putString(PARAM_EXPIREDTIME,
					 getNodeTextValue(document, "/root/config/expiredtime"));
			 // updateurl is stored only when URLUtil accepts it, so a bad value cannot replace the
			 // endpoint that update sends its request to.
			 String updateurl = getNodeTextValue(document, "/root/config/updateurl");
			 if(URLUtil.isValidUrl(updateurl)) {
				 editor.putString(PARAM_UPDATEURL, updateurl);
			 }
			 // Other values are stored as read. Per the SharedPreferences contract, putString with
			 // null removes the key, so an absent node makes updateSp fall back to its default.
			 editor.putString(PARAM_FEEDBACK, 
					 getNodeTextValue(document, "/root/config/feedback"));
			 editor.putString(PARAM_MMACONFIG, 
					 getNodeTextValue(document, "/root/config/mmaconfig"));
			 
			 editor.putString(PARAM_PLATFORM, getNodeTextValue(document, "/root/ckey/platform"));
			 editor.putString(PARAM_CLIENTVER, getNodeTextValue(document, "/root/ckey/clientVer"));
			 editor.putString(PARAM_ENCRYPTVER, getNodeTextValue(document, "/root/ckey/encryptVer"));
			 editor.putString(PARAM_MAGICNUM, getNodeTextValue(document, "/root/ckey/magicNum"));
			 
			 // /root/controller/ad is required as well. A missing node aborts the update.
			 editor.putString(PARAM_OPEN_AD,
					 getNodeTextValue(document, "/root/controller/ad"));
	         editor.putString(PARAM_VID_PLAY_INTERVAL,
	                 getNodeTextValue(document, "/root/controller/vidPlayInterval"));
	         editor.putString(PARAM_LIVE_VID_PLAY_INTERVAL,
	                 getNodeTextValue(document, "/root/controller/liveVidPlayInterval"));
			 editor.putString(PARAM_OPEN_CLICK,
					 getNodeTextValue(document, "/root/controller/click"));
			 editor.putString(PARAM_OPEN_SKIP,
					 getNodeTextValue(document, "/root/controller/skip"));
			 editor.putString(PARAM_OPEN_CACHE,
					 getNodeTextValue(document, "/root/controller/cache"));
			 editor.putString(PARAM_REPORT_RATE,
					 getNodeTextValue(document, "/root/controller/report"));
			 editor.putString(PARAM_CLICK_SHOWTIME,
					 getNodeTextValue(document, "/root/controller/showtime"));
			 editor.putString(PARAM_FREQUENCY,
					 getNodeTextValue(document, "/root/controller/frequency"));
			 editor.putString(PARAM_ADAPTOR,
					 getNodeTextValue(document, "/root/controller/enableLviewAdaptor"));
			 editor.putString(PARAM_FULLSCREEN,
					 getNodeTextValue(document, "/root/controller/fullsreen"));
			 editor.putString(PARAM_TESTUSER,
					 getNodeTextValue(document, "/root/controller/testuser"));
			 editor.putString(PARAM_PERTIMEOUT,
					 getNodeTextValue(document, "/root/controller/pertimeout"));
			 editor.putString(PARAM_TOTALTIMEOUT,
					 getNodeTextValue(document, "/root/controller/totaltimeout"));
			 editor.putString(PARAM_DURATION,
					 getNodeTextValue(document, "/root/controller/duration"));
			 editor.putString(PARAM_USEMMA,
					 getNodeTextValue(document, "/root/controller/usemma"));
			 // The raw featurelist string is stored as is and split later by initFeatureList.
			 editor.putString(PARAM_FEATURE_LIST, 
					 getNodeTextValue(document, "/root/controller/featurelist"));
			 editor.putString(PARAM_USEDOWNLOADERSDK, 
					 getNodeTextValue(document, "/root/controller/usedownloderSDK"));
			 editor.putString(PARAM_ALL_NETWORK_AD, 
					 getNodeTextValue(document, "/root/controller/allNetworkAd"));
			 
			 editor.putString(PARAM_TIMESTAMP_URL,
					 getNodeTextValue(document, "/root/server/timestamp"));
			 editor.putString(PARAM_MEDIA_URL,
					 getNodeTextValue(document, "/root/server/mediahls"));
			 editor.putString(PARAM_ADID_URL,
					 getNodeTextValue(document, "/root/server/adid"));
			 editor.putString(PARAM_OID_URL,
					 getNodeTextValue(document, "/root/server/oid"));
			 editor.putString(PARAM_EXCEPTION_URL,
					 getNodeTextValue(document, "/root/server/exceptionurl"));
			 editor.putString(PARAM_MONITOR_URL,
					 getNodeTextValue(document, "/root/server/log"));
			 // The server "frequency" element lands under the freqUrl key, and updateSp reads it
			 // into freqUrl.
			 editor.putString(PARAM_FREQ_URL,
					 getNodeTextValue(document, "/root/server/frequency"));
			 editor.putString(PARAM_HLS,
					 getNodeTextValue(document, "/root/server/hls"));
			 editor.putString(PARAM_SECCLICK,
					 getNodeTextValue(document, "/root/server/secclick"));
			 editor.putString(PARAM_TEMPLATE,
					 getNodeTextValue(document, "/root/server/template"));
			 
			 editor.putString(PARAM_ENABLE_VIDEO_CACHE,
					 getNodeTextValue(document, "/root/controller/enableVideoCache"));
			 editor.putString(PARAM_VIDEO_CACHE_EXPIRED_TIME,
					 getNodeTextValue(document, "/root/controller/videoCacheExpiredTime"));
			 editor.putString(PARAM_MAX_VIDEO_CACHE_COUNT, 
					 getNodeTextValue(document, "/root/controller/maxVideoCacheCount"));
			 editor.putString(PARAM_ENABLE_WHYME, 
					 getNodeTextValue(document, "/root/controller/enableWhyme"));
			 // This value is expected to be a URL-encoded JSON array of regex/url objects, which
			 // updateSp decodes.
			 editor.putString(PARAM_H5_RESOURCE, 
					 getNodeTextValue(document, "/root/controller/h5_resource"));

			 // 真实播出
			 editor.putString(PARAM_TRUEVIEW_ALLOWED, getNodeTextValue(document, "/root/controller/" + PARAM_TRUEVIEW_ALLOWED));
			 editor.putString(PARAM_TRUEVIEW_SKIP_POS, getNodeTextValue(document, "/root/controller/" + PARAM_TRUEVIEW_SKIP_POS));
			 editor.putString(PARAM_TRUEVIEW_THRESHOLD, getNodeTextValue(document, "/root/controller/" + PARAM_TRUEVIEW_THRESHOLD));
			 // 是否支持富媒体广告
			 editor.putString(PARAM_RICH_MEDIA_SUPPORT, getNodeTextValue(document, "/root/controller/" + PARAM_RICH_MEDIA_SUPPORT));
		} catch (Exception e) {
			// On failure the method returns before stamping PARAM_UPDATE_TIME. The next update
			// call will therefore still find the config expired and try again.
			SLog.d(TAG, "updateSharedPreferences throws Exception: " + e.getMessage());
			AdPing.doFeedbackPing(soid, 402);
			return;
		}
		// The time is stamped and committed only after a complete read. updateSp then reloads
		// every field from the new values.
		editor.putLong(PARAM_UPDATE_TIME, System.currentTimeMillis());
		Utils.commitSp(editor);
		updateSp();
	}
	
	/**
	 * This wraps XmlParser and turns a null result for the listed mandatory paths into an
	 * exception. Any other path may return null.
	 */
	private String getNodeTextValue(Document document, String key) {
		String value = XmlParser.getNodeTextValue(document, key);
		if(("/root/config/expiredtime".equals(key) || "/root/controller/ad".equals(key) 
				|| "/root/server/config".equals(key)) && value == null) {
			throw new NullPointerException(key + " is null");
		}
		return value;
	}

	/**
	 * Each value is read with a fallback. Integers are applied only when Utils.isNumeric accepts
	 * the string, otherwise the current field value is kept. It runs from init and after every
	 * successful updateSharedPreferences.
	 */
	private void updateSp() {
		// openAd, openSkip and duration use null as their fallback, so the values seeded from
		// AppAdConfig or the field initializers survive when those keys are absent.
		String openAd = mPreferences.getString(PARAM_OPEN_AD, null);
		String openClick = mPreferences.getString(PARAM_OPEN_CLICK, DEFAULT_OPEN_CLICK);
		String openCache = mPreferences.getString(PARAM_OPEN_CACHE, DEFAULT_OPEN_CACHE);
		String openSkip = mPreferences.getString(PARAM_OPEN_SKIP, null);
		String showTime = mPreferences.getString(PARAM_CLICK_SHOWTIME, DEFAULT_CLICK_SHOWTIME);
		String report = mPreferences.getString(PARAM_REPORT_RATE, DEFAULT_REPORT_RATE);
		String frequency = mPreferences.getString(PARAM_FREQUENCY, DEFAULT_FREQUENCY);
		String duration = mPreferences.getString(PARAM_DURATION, null);
		String expiredtime = mPreferences.getString(PARAM_EXPIREDTIME, DEFAULT_EXPIREDTIME);
		String totaltimeout = mPreferences.getString(PARAM_TOTALTIMEOUT, DEFAULT_TOTALTIMEOUT);
		String pertimeout = mPreferences.getString(PARAM_PERTIMEOUT, DEFAULT_PERTIMEOUT);
		
		String videoExpiredTime = mPreferences.getString(PARAM_VIDEO_CACHE_EXPIRED_TIME, DEFAULT_VIDEO_CACHE_EXPIRED_TIME);
		String videoCacheCount = mPreferences.getString(PARAM_MAX_VIDEO_CACHE_COUNT, DEFAULT_MAX_VIDEO_CACHE_COUNT);
		
		adidUrl = mPreferences.getString(PARAM_ADID_URL, DEFAULT_ADID_URL);
		oidUrl = mPreferences.getString(PARAM_OID_URL, DEFAULT_OID_URL);
		mediaUrl = mPreferences.getString(PARAM_MEDIA_URL, DEFAULT_MEDIA_URL);
		
		monitorUrl = mPreferences.getString(PARAM_MONITOR_URL, DEFAULT_MONITOR_URL);
		configUrl = mPreferences.getString(PARAM_CONFIG_URL, DEFAULT_CONFIG_URL);
		freqUrl = mPreferences.getString(PARAM_FREQ_URL, DEFAULT_FREQ_URL);
		mmaConfig = mPreferences.getString(PARAM_MMACONFIG, DEFAULT_MMACONFIG);
		exceptionUrl = mPreferences.getString(PARAM_EXCEPTION_URL, DEFAULT_EXCEPTION_URL);
		
		this.clientVer = mPreferences.getString(PARAM_CLIENTVER, DEFAULT_CLIENTVER);
		this.encryptVer = mPreferences.getString(PARAM_ENCRYPTVER, DEFAULT_ENCRYPTVER);
		String platform = mPreferences.getString(PARAM_PLATFORM, DEFAULT_PLATFORM);
		String magicNum = mPreferences.getString(PARAM_MAGICNUM, DEFAULT_MAGICNUM);
		
		this.lastUpdateTime = mPreferences.getLong(PARAM_UPDATE_TIME, 0);
		
		this.lastAdPlayTime = mPreferences.getLong(PARAM_AD_PLAY_TIME, 0);

		String vidPlayInterval = mPreferences.getString(PARAM_VID_PLAY_INTERVAL, null);
		if (Utils.isNumeric(vidPlayInterval)) {
		    this.vidPlayInterval = Integer.parseInt(vidPlayInterval);
		}

        // The local variable is reused for the live interval. Only numeric strings change
        // liveVidPlayInterval.
        vidPlayInterval = mPreferences.getString(PARAM_LIVE_VID_PLAY_INTERVAL, null);
        if (Utils.isNumeric(vidPlayInterval)) {
            this.liveVidPlayInterval = Integer.parseInt(vidPlayInterval);
        }
		
        // The adaptor fallback depends on the app type: "1" normally, "3" on TV.
        String defaultValue = "1";
        if(AdSetting.getApp() == AdSetting.APP.TV) defaultValue = "3";
		String adaptor = mPreferences.getString(PARAM_ADAPTOR, defaultValue);
		if(Utils.isNumeric(adaptor)) this.adaptor = Integer.parseInt(adaptor);
		
		// usemma is compared without regard to case and defaults to on.
		this.isUseMma = "true".equalsIgnoreCase(mPreferences.getString(PARAM_USEMMA, "true"));

		// Feature entries are separated by ';' and each has the form type,enabled,head,tail. For
		// example, "WI,true,10000,15000" enables WI with head 10000 and tail 15000.
		defaultValue = "WC,true,10000,0;WI,true,10000,15000";
		if(AdSetting.getApp() == AdSetting.APP.TV) defaultValue = "TZC,true,10000,0;TI,true,10000,15000;TJ,true,10000,90000";
		initFeatureList(mPreferences.getString(PARAM_FEATURE_LIST, defaultValue));
		
		// Unlike usemma, these two flags need the exact lowercase "true".
		this.isUseDownloaderSDK = "true".equals(mPreferences.getString(PARAM_USEDOWNLOADERSDK, "false"));
		this.isAllNetworkAd = "true".equals(mPreferences.getString(PARAM_ALL_NETWORK_AD, DEFAULT_ALL_NETWORK_AD));

		// 视频缓存配置
        enableVideoCache = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_VIDEO_CACHE, "true"));
        enableWhyme = "true".equalsIgnoreCase(mPreferences.getString(PARAM_ENABLE_WHYME, "false"));
		
		// Both flags are reset to true on every reload. After that, only the exact string "false"
		// turns them off.
		this.isOpenCache = true; 
		this.isOpenClick = true;
		// A non-empty stored value sets isOpenAd, and any string other than "true" turns ads off.
		if(!TextUtils.isEmpty(openAd)) {
			this.isOpenAd = "true".equals(openAd);
		}
		if (openClick.equals("false")){
			this.isOpenClick = false;
		}
		if (openCache.equals("false")){
			this.isOpenCache = false;
		}
		if(!TextUtils.isEmpty(openSkip)) {
			this.isOpenSkip = "true".equals(openSkip);
		}
		if(Utils.isNumeric(showTime)){
			this.clickShowTime = Integer.parseInt(showTime);
		}
		if(Utils.isNumeric(report)){
			this.reportRate = Integer.parseInt(report);
		}
		if(Utils.isNumeric(frequency)){
			this.frequency = Integer.parseInt(frequency);
		}
        if(Utils.isNumeric(duration)){
            this.duration = Integer.parseInt(duration);
        }
		if(Utils.isNumeric(expiredtime)){
			this.expiredtime = Integer.parseInt(expiredtime);
		}
		if(Utils.isNumeric(totaltimeout)){
			this.totaltimeout = Integer.parseInt(totaltimeout);
		}
		if(Utils.isNumeric(platform)){
			this.platform = Integer.parseInt(platform);
		}
		if(Utils.isNumeric(magicNum)){
			this.magicNum = Integer.parseInt(magicNum);
		}
		if(Utils.isNumeric(videoExpiredTime)) {
			videoCacheExpiredTime = Integer.parseInt(videoExpiredTime);
		}
		if(Utils.isNumeric(videoCacheCount)) {
			maxVideoCacheCount = Integer.parseInt(videoCacheCount);
		}
		// If the stored string is not a float, pertimeout falls back to the DEFAULT_PERTIMEOUT of
		// 1.0.
		try{
			this.pertimeout = Float.parseFloat(pertimeout);
		}catch(NumberFormatException e){
			this.pertimeout = Float.parseFloat(DEFAULT_PERTIMEOUT);
		}
		// Any stored value other than the exact string "false" turns fullscreen on. testuser below
		// follows the same rule.
		if(mPreferences.getString(PARAM_FULLSCREEN, DEFAULT_FULLSCREEN).equals("false")) {
			this.fullscreen = false;
		} else {
            this.fullscreen = true;
        }
		if(mPreferences.getString(PARAM_TESTUSER, DEFAULT_TESTUSER).equals("false")) {
			this.testuser = false;
		} else {
            this.testuser = true;
        }

		this.feedback = mPreferences.getString(PARAM_FEEDBACK, DEFAULT_FEEDBACK);
		this.updateUrl = mPreferences.getString(PARAM_UPDATEURL, DEFAULT_UPDATEURL);
		this.secclick = mPreferences.getString(PARAM_SECCLICK, DEFAULT_SECCLICK);
		this.version = mPreferences.getString(PARAM_VERSION, DEFAULT_VERSION);
		this.templateUrl = mPreferences.getString(PARAM_TEMPLATE, "http://static.adservice.example/");

		String strTrueViewAllowed = mPreferences.getString(PARAM_TRUEVIEW_ALLOWED, String.valueOf(DEFAULT_TRUEVIEW_ALLOWED));
		String strTrueViewSkipPos = mPreferences.getString(PARAM_TRUEVIEW_SKIP_POS, String.valueOf(DEFAULT_TRUEVIEW_SKIP_POS));
		String strTrueViewThreshold = mPreferences.getString(PARAM_TRUEVIEW_THRESHOLD, String.valueOf(DEFAULT_TRUEVIEW_THRESHOLD));
		// True view stays allowed unless the value is "false" in any letter case. The rich-media
		// flag at the end of this block works the same way.
		isTrueViewAllowed = !"false".equalsIgnoreCase(strTrueViewAllowed);
		if(Utils.isNumeric(strTrueViewSkipPos)){
			this.trueViewSkipPos = Integer.parseInt(strTrueViewSkipPos);
		}
		if(Utils.isNumeric(strTrueViewThreshold)){
			this.trueViewThreshold = Integer.parseInt(strTrueViewThreshold);
		}
		
		isSupportRichMedia = !"false".equalsIgnoreCase(mPreferences.getString(PARAM_RICH_MEDIA_SUPPORT, String.valueOf(AppAdConfig.getInstance().isSupportRichMedia())));
		
		// fixDomain runs after all URL fields are reloaded, so stored hosts are rewritten again on
		// every reload.
		if(isDomainSet) {
			fixDomain();
		}
		
		try {
			// The map is cleared first, so the resources always reflect only the current stored
			// string. A parse error partway through keeps the entries added before it.
			h5_resources.clear();
			String h5Resources = mPreferences.getString(PARAM_H5_RESOURCE, "");
			if (!TextUtils.isEmpty(h5Resources)) {
				h5Resources = URLDecoder.decode(h5Resources, "UTF-8");
				JSONArray jsonArray = new JSONArray(h5Resources);
				for(int i = 0; i < jsonArray.length(); i ++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String regex = jsonObject.getString("regex");
					String url = jsonObject.getString("url");
					// Entries with an empty regex or url are skipped. For example,
					// {"regex":"a","url":"b"} maps "a" to "b".
					if(!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(url)) {
						h5_resources.put(regex, url);
					}
				}
			}
		} catch (Exception e) {
			SLog.e(e.getMessage());
		}
	}
	
	/**
	 * Only the host of each URL changes, while the path and query are kept. templateUrl, adidUrl's
	 * siblings outside this list and the h5 URLs are left as they are.
	 */
	private void fixDomain() {
		adidUrl = replaceDomain(adidUrl, AID_DOMAIN);
		oidUrl = replaceDomain(oidUrl, LIVES_DOMAIN);
		mediaUrl = replaceDomain(mediaUrl, VV_DOMAIN);
		monitorUrl = replaceDomain(monitorUrl, DP3_DOMAIN);
		configUrl = replaceDomain(configUrl, DP3_DOMAIN);
		exceptionUrl = replaceDomain(exceptionUrl, DP3_DOMAIN);
		freqUrl = replaceDomain(freqUrl, LIVEP_DOMAIN);
		mmaConfig = replaceDomain(mmaConfig, DP3_DOMAIN);
		feedback = replaceDomain(feedback, DP3_DOMAIN);
		updateUrl = replaceDomain(updateUrl, DP3_DOMAIN);
		secclick = replaceDomain(secclick, T_DOMAIN);
	}
	
	private String replaceDomain(String url, String newDomain) {
		if(!TextUtils.isEmpty(url)) {
			String host = Uri.parse(url).getHost();
			if(host != null) url = url.replaceFirst(host, newDomain);
		}
		return url;
	}
	
	/**
	 * The list is cleared before parsing, so features dropped from the stored string disappear.
	 */
	private void initFeatureList(String str){
		featureList.clear();
		String[] list = str.split(";");
		for(String s:list){
			AdFeatureInfo info = new AdFeatureInfo();
			info.fromString(s);
			// Entries are keyed by adType, so a later entry with the same type replaces an earlier
			// one.
			featureList.put(info.adType,info);
		}
	}
	
	public String getLivepDomain(){
		return LIVEP_DOMAIN;
	}
	
    public boolean isOpenAd() {
        return isOpenAd;
    }

    public boolean isOpenClick() {
        return isOpenClick;
    }

    public boolean isOpenCache() {
        return isOpenCache;
    }

    public boolean isOpenSkip() {
        return isOpenSkip;
    }

	public boolean isFullScreen(){
		return fullscreen;
	}
	
	public boolean isTestUser(){
		return testuser;
	}

	public int getClickShowTime() {
		return clickShowTime;
	}

	public int getReportRate() {
		return reportRate;
	}

	public int getFrequency() {
		return frequency;
	}
	
	public int getAdaptor() {
		return adaptor;
	}

	public String getAdidUrl() {
        return adidUrl;
    }
	
	public String getOidUrl() {
        return oidUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
	
	public String getMonitorUrl() {
		return monitorUrl;
	}
	
	public String getConfigUrl() {
		return configUrl;
	}
	
	public String getFreqUrl() {
		return freqUrl;
	}
	
	public long getLastUpdateTime(){
		return lastUpdateTime;
	}

	public long getLastAdPlayTime() {
		return lastAdPlayTime;
	}

	public String getFeedBack(){
		return feedback;
	}

	public String getUpdateUrl(){
		return updateUrl;
	}

	public int getDuration(){
		return duration;
	}
	
	/**
	 * The value is in seconds. update multiplies it by 1000 before comparing.
	 */
	public int getExpiredTime(){
		return expiredtime;
	}
	
	public String getVersion(){
		return version;
	}

	public String getSecClick(){
		return secclick;
	}
	
	public float getPerTimeout(){
		return pertimeout;
	}
	
	public int getTotalTimeout(){
		return totaltimeout;
	}
	
	public String getTemplateUrl(){
		return templateUrl;
	}
	
	/**
	 * The play time is kept in memory and also persisted, so updateSp restores it after a restart.
	 */
	public void updateLastAdPlayTime() {
		lastAdPlayTime = System.currentTimeMillis();
		SLog.d("updateLastAdPlayTime: " + lastAdPlayTime);
		// 播放广告时保存到配置文件中
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putLong(PARAM_AD_PLAY_TIME, lastAdPlayTime);
		Utils.commitSp(editor);
	}
	
	/**
	 * The cookie is read from preferences on each call rather than cached, and defaults to an
	 * empty string.
	 */
	public String getCookie(){
		return mPreferences.getString(PARAM_COOKIE, "");
	}
	
	public void setCookie(String cookie){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(PARAM_COOKIE, cookie);
		Utils.commitSp(editor);
	}
	
	public int getMagicNum(){
		return magicNum;
	}

	public int getPlatform(){
		return platform;
	}

	public String getClientVer(){
		return clientVer;
	}

	public String getEncryptVer(){
		return encryptVer;
	}
	
	public String getMmaConfig(){
		return mmaConfig;
	}

	public boolean isUseMma(){
		return isUseMma;
	}
	
	/**
	 * An ad type not in featureList reads as disabled, and the duration lookups below return 0 for
	 * it.
	 */
	public boolean isFeatureEnable(String adType){
		return featureList.get(adType)!=null?featureList.get(adType).enable:false;
	}
	
	public int getAdHeadDuration(String adType){
		return featureList.get(adType)!=null?featureList.get(adType).headDuration:0;
	}
	
	public int getAdTailDuration(String adType){
		return featureList.get(adType)!=null?featureList.get(adType).tailDuration:0;
	}

	public boolean isUseDownloaderSDK() {
		return isUseDownloaderSDK;
	}
	
	public boolean isAllNetworkAd() {
		// On TV the field is set to true and stays true for the life of the instance.
		if(AdSetting.getApp() == AdSetting.APP.TV) {
			isAllNetworkAd = true;
		}
		return isAllNetworkAd;
	}

	/**
	 * The version is persisted at once. The value "-1" also stamps the update time, which makes
	 * update treat the config as fresh for expiredtime seconds.
	 */
	public void setVersion(String version) {
		this.version = version;
		updateSingleRecord(PARAM_VERSION, version);
		if("-1".equals(version)) {
			Utils.commitSp(mPreferences.edit().putLong(PARAM_UPDATE_TIME, System.currentTimeMillis()));
		}
	}

	public String getSoid() {
		return soid;
	}

	public void setSoid(String soid) {
		this.soid = soid;
		updateSingleRecord(PARAM_SOID, soid);
	}

	/**
	 * Each call opens its own editor and commits just this one key.
	 */
	private void updateSingleRecord(String key, String value) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(key, value);
		Utils.commitSp(editor);
	}
	
	public int getCacheExpiredTime(){
		return cacheExpiredTime;
	}
	
	public int getSplashInterval(){
		return splashInterval;
	}
	
	public int getChannelInterval(){
		return channelInterval;
	}
	
	public int getMonitorInterval(){
		return monitorInterval;
	}
	
	public int getWwanTimeout(){
		return wwanTimeout;
	}
	
	public String getExceptionUrl(){
		return exceptionUrl;
	}
	
	public HashMap<String, ArrayList<String>> getReportChannelType(){
		return reportChannelType;
	}
	
	public boolean isTrueViewAllowed() {
		return isTrueViewAllowed;
	}
	
	public boolean isSupportRichMedia() {
		return isSupportRichMedia;
	}
	
	public int getTrueViewSkipPos() {
		return trueViewSkipPos;
	}
	
	public int getTrueViewThreshold() {
		return trueViewThreshold;
	}
	
	public boolean isEnableVideoCache() {
		return enableVideoCache;
	}
	
	public boolean isEnableWhyme() {
		return enableWhyme;
	}
	
	public int getVidPlayInterval() {
		return vidPlayInterval;
	}

    public int getLiveVidPlayInterval() {
        return liveVidPlayInterval;
    }
	
	public int getVideoCacheExpiredTime() {
		return videoCacheExpiredTime;
	}
	
	public int getMaxVideoCacheCount() {
		return maxVideoCacheCount;
	}
	
	public String getDefn() {
		return defn;
	}
	
	public HashMap<String, String> getH5Resources() {
		return h5_resources;
	}
	
	public int getDeviceLevel() {
		return deviceLevel;
	}

	public void update() {
		// This overload is not forced, so an unexpired config is not fetched again.
		update(false);
	}
	
	// 是否强制拉取配置，不管是否过期
	public void update(final boolean force) {
		update(force, false);
	}
	
	// 是否强制拉取配置，不管是否过期
	public void update(final boolean force, final boolean useMma) {
		// A false argument does not turn MMA off. It defers to AppAdConfig.isUseMma instead.
		boolean appUseMma = useMma;
		if(!appUseMma) {
			appUseMma = AppAdConfig.getInstance().isUseMma();
		}
		final boolean isAppUseMma = appUseMma;
		// Elapsed milliseconds are compared with expiredtime * 1000. With lastUpdateTime 0 the
		// difference is the whole epoch time, so the update happens.
		boolean isUpdate = System.currentTimeMillis() - getLastUpdateTime() 
				  >= getExpiredTime() * 1000 || force;
		// The method returns early only when the config is fresh and a previous call already ran.
		// The first call always starts the thread.
		if(!isUpdate && isInited) {
			return;
		}
		isInited = true;
		final boolean finalIsUpdate = isUpdate;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// When the config is fresh, the only work is initializing MMA.
				if (!finalIsUpdate) {
					updateMma(isAppUseMma && isUseMma);
					return;
				}
				// These fields form the JSON request body sent to updateUrl with the "sdkconfig"
				// get_type.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", Utils.getUserData(null));
				map.put("chid", AdSetting.getChid());
				map.put("pf", SystemUtil.getPf());
				map.put("appversion", SystemUtil.getAppVersionCode());
				map.put("sdktype", "1");
				map.put("get_type", "sdkconfig");

				JSONObject json = null;
				try {
					json = new JSONObject(map);
					Document document = InternetService.getXmlConfig(updateUrl, json.toString());
					// A null document leaves the stored config and the update time untouched.
					if (document != null) {
						updateSharedPreferences(document);
					}
				} catch (Throwable t) {}
				// isUseMma is read after the reload, so a newly fetched usemma value already
				// applies here.
				updateMma(isAppUseMma && isUseMma);
				
				// Video cache cleanup runs only when enabled and uses the limits just loaded, 30
				// files and 21 by default.
				ImageCache.updateCacheFiles();
				if(enableVideoCache) {
					AdVideoCache.updateCacheFiles(maxVideoCacheCount, videoCacheExpiredTime);
				}
			}
		};
		try {
			// A failure to start the thread is swallowed, and isInited stays true regardless.
			new Thread(runnable).start();
		} catch(Throwable t) {}
	}
	
	private void updateMma(boolean isAppUseMma) {
		// MMA is initialized only when it is enabled and an MMA config URL is present. Errors are
		// reported through AdPing.doExceptionPing instead of being thrown.
		if (isAppUseMma && !TextUtils.isEmpty(mmaConfig)) {
			try {
				Countly.sharedInstance().init(Utils.CONTEXT, mmaConfig);
			} catch (Throwable t) {
				AdPing.doExceptionPing(t, "update mma");
			}
		}
	}
	
    /**
     * This is the name of the private preferences file that init opens.
     */
    private static final String AdConfiguration = "ads.service.AdConfiguration";

    /**
     * Holds one featurelist entry. Fields missing from the entry keep their defaults of disabled
     * and zero durations.
     */
    class AdFeatureInfo{
    	private String adType;
    	private boolean enable = false;
    	private int headDuration = 0;
    	private int tailDuration = 0;
    	
    	/**
    	 * Split on ','. For example, "TJ,true,10000,90000" gives adType TJ, enabled, head 10000
    	 * and tail 90000, while an entry of "X" alone gives X disabled with zero durations.
    	 */
    	public void fromString(String str){
    		String[] values = str.split(",");
    		if(values.length>0) adType = values[0];
    		// Only the exact lowercase "true" enables the feature, and a non-numeric duration
    		// keeps 0.
    		if(values.length>1) enable = "true".equals(values[1]);
    		if(values.length>2 && Utils.isNumeric(values[2])) headDuration = Integer.parseInt(values[2]);
    		if(values.length>3 && Utils.isNumeric(values[3])) tailDuration = Integer.parseInt(values[3]);
    	}
    }
}
