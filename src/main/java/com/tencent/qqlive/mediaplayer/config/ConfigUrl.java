/*
 * Holds the server endpoints as public static fields preset to built-in defaults. parseHostConfig
 * overrides them field by field from a JSON string and passes the whole string to CKeyFacade.
 * parseLicenceConfig reads a bundled asset and keeps one channel's entry as JSON text in
 * licence_host_config. Until a parse overwrites them, readers see the defaults; the fields are
 * plain statics with no synchronization.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import com.tencent.httpproxy.CKeyFacade;
import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUrl {
	
	/**
	 * Tag and file name passed to LogUtil.printTag with every message.
	 */
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "ConfigUrl.java";

	//********************************************************************//
	// 默认的服务器地址(请勿修改) Begin
	//********************************************************************//
	
	// 默认的vv域名对应的服务器列表
	private static final String VKEY_SERVER  = "https://" + "vv.videohost.example/getvkey";
	/**
	 * Primary endpoints; the matching *_bk fields start from the backup set below.
	 */
	private static final String VINFO_SERVER = "https://" + "vv.videohost.example/getvinfo";
	private static final String CHECK_TIEM_SERVER = "https://vv.videohost.example/checktime";
	
	private static final String VKEY_BK_SERVER  = "https://" + "bkvv.videohost.example/getvkey";
	private static final String VINFO_BK_SERVER = "https://" + "bkvv.videohost.example/getvinfo";
	private static final String CHECK_TIEM_BK_SERVER = "https://bkvv.videohost.example/checktime";
	
	private static final String VBKEY_SERVER  = "https://" + "vv.videohost.example/getvbkey";
	private static final String VBKEY_BK_SERVER  = "https://" + "bkvv.videohost.example/getvbkey";
	
	// 默认的Open域名对应的服务器列表
	private static final String OPEN_VKEY_SERVER  = "https://" + "graph.openapi.example/v3/video/get_v_key";
	private static final String OPEN_VINFO_SERVER = "https://" + "graph.openapi.example/v3/video/get_v_info";
	
	private static final String MasterGetInfoServerEdu = "https://sv.videohost.example/edugetvinfo";
	private static final String MasterGetVkeyServerEdu = "https://sv.videohost.example/edugetvkey";
	private static final String ReserveGetInfoServerEdu = "https://sv.videohost.example/edugetvinfo";
	private static final String ReserverGetVkeyServerEdu = "https://sv.videohost.example/edugetvkey";
	
	// 默认的广告CGI域名对应的服务器列表
	private static final String DEFAULT_AD_CONFIG_SERVER = "https://mcgi.videohost.example/commdatav2";
	
	// 默认的SDK配置CGI域名对应的服务器列表
	private static final String DEFAULT_SDK_CONFIG_SERVER = "https://sdkconfig.videohost.example/getmfomat";
	
	/**
	 * Reporting port held as a short; 1863 fits below 32767.
	 */
	private static final short DEFAULT_P2P_REPORT_PORT = 1863;
	private static final String DEFAULT_P2P_REPORT_SERVER = "mdevstat.videohost.example";
	
	private static final short DEFAULT_P2P_REPORT_BK_PORT = 1863;
	private static final String DEFAULT_P2P_REPORT_BK_SERVER = "bkmdevstat.videohost.example";
	
	/**
	 * The update server is kept as separate host, path and port, not one URL.
	 */
	private static final String DEFAULT_UPDATE_LIB_SERVER = "mcgi.videohost.example";
	private static final String DEFAULT_UPDATE_LIB_PATH = "/commdatav2?cmd=51";
	private static final short DEFAULT_UPDATE_LIB_SERVER_PORT = 80;
	
	private static final String DEFAULT_INFO_ZB_SERVER = "https://info.zb.videohost.example/";
	private static final String DEFAULT_INFO_ZB_BK_SERVER = "https://bk.info.zb.videohost.example/";
	
	//********************************************************************//
	// 默认的服务器地址(请勿修改) End
	//********************************************************************//
	
    private static final String LicenceHostFileName = "LicenceHost.json";
	private static String PERSONAL_URL_PDK = "https://perserv.drmhost.example:8080";
	private static String PERSONAL_URL_PDK_Back = "https://perserv.drmhost.example:8080";
	
	private static String LIENCEDATA_RES_URL = "https://mbs.videohost.example/ws/ConfigurationToken.jsp";
	private static String lIENCEDATA_RES_URL_Backup = "https://mbs.videohost.example/ws/ConfigurationToken.jsp";
	
	/**
	 * Reads the "player_host_config" object and copies each key that is present into the field of
	 * the same name. Absent keys keep their current value, so a partial config changes only the
	 * endpoints it names.
	 */
	static public void parseHostConfig(String szConfig)
	{
		// Null or empty input is logged and ignored, and CKeyFacade is not called.
		if(TextUtils.isEmpty(szConfig))
		{
			LogUtil.printTag(FILE_NAME,0,20,TAG,
					"parseHostConfig ");
			return;
		}
		
		LogUtil.printTag(FILE_NAME,0,40,TAG,
				"parseHostConfig +" + szConfig);
		try
		{
			// Malformed JSON throws here; the outer handler logs it, and SetConf is skipped.
			JSONObject jsonAll = new JSONObject(szConfig);
			if(jsonAll.has("player_host_config"))
			{
				// A value of the wrong type stops the remaining keys. Fields assigned before it
				// keep their new values.
				try
				{
					JSONObject jsonSelf = jsonAll
							.getJSONObject("player_host_config");
					
					if(jsonSelf.has("time_cgi_host"))
					{	
						 time_cgi_host = jsonSelf
						.getString("time_cgi_host");
					}
					if(jsonSelf.has("time_cgi_host_bk")){	
						 time_cgi_host_bk = jsonSelf
						.getString("time_cgi_host_bk");
					}
					if(jsonSelf.has("vinfo_cgi_host")){	
						vinfo_cgi_host = jsonSelf
						.getString("vinfo_cgi_host");
					}
					if(jsonSelf.has("vinfo_cgi_host_bk")){
						vinfo_cgi_host_bk = jsonSelf
						.getString("vinfo_cgi_host_bk");
					}
					if(jsonSelf.has("vkey_cgi_host")){	
						vkey_cgi_host = jsonSelf
						.getString("vkey_cgi_host");
					}
					if(jsonSelf.has("vkey_cgi_host_bk")){
						vkey_cgi_host_bk = jsonSelf
						.getString("vkey_cgi_host_bk");
					}
					
					if(jsonSelf.has("open_vinfo_cgi_host")){	
						open_vinfo_cgi_host = jsonSelf
						.getString("open_vinfo_cgi_host");
					}
					
					if(jsonSelf.has("open_vkey_cgi_host")){	
						open_vkey_cgi_host = jsonSelf
						.getString("open_vkey_cgi_host");
					}
					
					if(jsonSelf.has("ad_config_cgi_host")){
						ConfigUrl.ad_config_cgi_host = jsonSelf
						.getString("ad_config_cgi_host");
					}
					
					if(jsonSelf.has("sdk_config_cgi_host")){
						ConfigUrl.sdk_config_cgi_host = jsonSelf
						.getString("sdk_config_cgi_host");
					}
					
					if(jsonSelf.has("zb_cgi_host")){	
						zb_cgi_host = jsonSelf
						.getString("zb_cgi_host");
					}
					
					if(jsonSelf.has("zb_cgi_host_bk")){	
						zb_cgi_host_bk = jsonSelf
						.getString("zb_cgi_host_bk");
					}
					
					if(jsonSelf.has("mdevstat_address")){								
						mdevstat_address = jsonSelf
						.getString("mdevstat_address");
					}
					
					if(jsonSelf.has("mdevstat_address_bk")){								
						mdevstat_address_bk = jsonSelf
						.getString("mdevstat_address_bk");
					}
					
					if(jsonSelf.has("mdevstat_address_port")){								
						// getInt is narrowed to short, so values up to 32767 survive and 40000
						// wraps to 40000 − 65536 = −25536.
						mdevstat_address_port = (short)jsonSelf
						.getInt("mdevstat_address_port");
					}	
					
					if(jsonSelf.has("mdevstat_address_port_bk")){								
						mdevstat_address_port_bk = (short)jsonSelf
						.getInt("mdevstat_address_port_bk");
					}	

					if(jsonSelf.has("update_host")){								
						ConfigUrl.update_host = jsonSelf
						.getString("update_host");
					}	
					
					if(jsonSelf.has("update_host_path")){								
						ConfigUrl.update_host_path = jsonSelf
						.getString("update_host_path");
					}	
					
					if(jsonSelf.has("update_host_port")){								
						// update_host_port is an int, so no narrowing happens here.
						ConfigUrl.update_host_port = jsonSelf
						.getInt("update_host_port");
					}
					
					// mta_host holds only a host name. It is wrapped with an https scheme and a
					// fixed report path before being passed to StatConfig.
					if (jsonSelf.has("mta_host")) {
						StatConfig.setStatReportUrl("https://" + jsonSelf.getString("mta_host") + "/mstat/report");
					}
					
					// The ad configuration class is reached by reflection. If the class or its
					// getInstance or setDomain methods are absent, the Throwable is logged here
					// and the other keys already applied stand.
					if(jsonSelf.has("ad_host")){
						try{
							String adHost = jsonSelf.getString("ad_host");
							Class<?> cls = Class.forName("com.tencent.ads.service.AppAdConfig");
							Object appAdConfig = cls.getMethod("getInstance").invoke(null);
							cls.getMethod("setDomain", String.class).invoke(appAdConfig,adHost);
						} catch(Throwable e){
							LogUtil.printTag(FILE_NAME,0,20,TAG,
									"reflection:"+e.toString());
						}
					}
					
				} catch (Exception e)
				{
					LogUtil.printTag(FILE_NAME,0,20,TAG,
							"parseHostConfig exception: " + e.toString());
				}
			}
			
			// Runs for any valid JSON, whether or not "player_host_config" is present, and even if
			// the inner block stopped part way.
			CKeyFacade.SetConf(szConfig);
		} catch (Throwable e)
		{
			LogUtil.printTag(FILE_NAME,0,20,TAG,
					"parseHostConfig exception: " + e.toString());
		}
	}
	
	/**
	 * Loads the bundled LicenceHostFileName asset, parses it as one JSON object and keeps the
	 * sub-object named by szchidnum. Any read or parse failure is logged and leaves
	 * licence_host_config unchanged.
	 */
	static public void parseLicenceConfig(String szchidnum) 
	{
	    String     jsonStr = "";
	    InputStream jsonFileReader = null;
	    JSONObject jsonot = null;
	    /*将licence配置外置到本地*/
	    try {
			jsonFileReader = TencentVideo.getApplicationContext().getResources().getAssets().open(
					LicenceHostFileName);
	    	// Reads in 1024-byte chunks, decoding each as UTF-8 and appending it to jsonStr.
	    	byte[] buffer = new byte[1024];
	    	while (true) {
	    		//读取
	    		int len = jsonFileReader.read(buffer);
	    		if (len == -1) {
	    			break;
	    		}
	    		jsonStr += EncodingUtils.getString(buffer, 0, len, "UTF-8");
	    	}
	    	jsonot = new JSONObject(jsonStr);
	    
		} catch(Exception e) {
			LogUtil.printTag(FILE_NAME,0,10,TAG,
		    		"parseLicenceConfig, read licence host json failed, "+ e.toString());
			// Returning inside try still runs finally, so the stream is closed on this path too.
			return;
		}
	    finally
	    {
	    	// Close errors are swallowed because the content has already been read.
	    	if (jsonFileReader != null) {
	    		try {
	    			jsonFileReader.close();
	    		} catch (Exception e) {
	    		
	    		}
	    	}
	    }
				
	    try {
	    	// getJSONObject throws JSONException when the channel key is missing or not an object,
	    	// and the catch below logs it.
	    	JSONObject jsonch = jsonot.getJSONObject(szchidnum);
	    	if (jsonch == null) {
	    		return;
	    	}
	    	// Kept as serialized JSON text, not as the object.
	    	licence_host_config= jsonch.toString() ;
	    	LogUtil.printTag(FILE_NAME,0,40,TAG,
	    			"parseLicenceConfig, done");
	    } 
	    
	    catch (JSONException  e) {
    		LogUtil.printTag(FILE_NAME,0,10,TAG,
    				"parseLicenceConfig, parse json error, "+ e.toString());
    	}
	}

	/**
	 * Stays empty until parseLicenceConfig finds the channel.
	 */
	public static String licence_host_config = "";

	/**
	 * Start at the defaults above; parseHostConfig may replace them.
	 */
	public static String time_cgi_host = CHECK_TIEM_SERVER;
	public static String time_cgi_host_bk = CHECK_TIEM_BK_SERVER;

	public static String vinfo_cgi_host = VINFO_SERVER;
	public static String vinfo_cgi_host_bk = VINFO_BK_SERVER;

	public static String vkey_cgi_host = VKEY_SERVER;
	public static String vkey_cgi_host_bk = VKEY_BK_SERVER;

	/**
	 * parseHostConfig has no key for the vbkey hosts.
	 */
	public static String vbkey_cgi_host = VBKEY_SERVER;
	public static String vbkey_cgi_host_bk = VBKEY_BK_SERVER;
	
	public static String open_vkey_cgi_host = OPEN_VKEY_SERVER;
	public static String open_vinfo_cgi_host = OPEN_VINFO_SERVER;
	
	public static String ad_config_cgi_host = DEFAULT_AD_CONFIG_SERVER;

	public static String sdk_config_cgi_host = DEFAULT_SDK_CONFIG_SERVER;
	
	public static String zb_cgi_host = DEFAULT_INFO_ZB_SERVER;
	public static String zb_cgi_host_bk = DEFAULT_INFO_ZB_BK_SERVER;
	
	public static String mdevstat_address = DEFAULT_P2P_REPORT_SERVER;
	public static String mdevstat_address_bk = DEFAULT_P2P_REPORT_BK_SERVER;
	
	public static short mdevstat_address_port = DEFAULT_P2P_REPORT_PORT;
	public static short mdevstat_address_port_bk = DEFAULT_P2P_REPORT_BK_PORT;
	
	public static String update_host = DEFAULT_UPDATE_LIB_SERVER;
	public static String update_host_path = DEFAULT_UPDATE_LIB_PATH;
	/**
	 * The short default 80 widens to int.
	 */
	public static int update_host_port = DEFAULT_UPDATE_LIB_SERVER_PORT;
}
