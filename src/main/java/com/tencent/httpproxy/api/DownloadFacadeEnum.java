/*
 * Holds only compile-time int and String constants, grouped by use: task, stream, download and
 * offline types, URL target types, event ids, user and play info keys, request source tags, a
 * default endpoint configuration in JSON, error codes, and CGI request and cache options. It has
 * no methods and no state. Separate groups reuse small integers, so a value has meaning only
 * inside its own group. For example, 3 is at once HLS_LIVE, HLS, eDOWNLOAD_TASK_TYPE_HLS_ADV_LOOP
 * and EVENT_OFFLINE_FORBIDDEN.
 */
package com.tencent.httpproxy.api;

/**
 * 枚举、常量表
 *
 */
@SuppressWarnings({"WeakerAccess", "DanglingJavadoc"})
public class DownloadFacadeEnum {
    /**
     * 下载类型
     */
    public static final int eDOWNLOAD_TASK_TYPE_HLS_VOD = 0;          // HLS 点播
    public static final int eDOWNLOAD_TASK_TYPE_HLS_VOD_LOOP = 1;     // HLS 点播 - 片尾循环播放
    public static final int eDOWNLOAD_TASK_TYPE_HLS_ADV = 2;          // HLS 片头广告 - 片头播放
    public static final int eDOWNLOAD_TASK_TYPE_HLS_ADV_LOOP = 3;     // HLS 片头广告 - 正片循环播放
    // The live task type lies far above the on-demand and advert values 0 to 3, so it can never
    // equal any of them.
    public static final int eDOWNLOAD_TASK_TYPE_HLS_LIVE = 0x270F;    // HLS直播
    /**
     * 获取url的类型，netinterface的url传参
     */
    public static final int REQUEST_URL_TARGET_TYPE_PLAY = 0;    // 播放
    // Each nonzero target type is a distinct power of two (1, 8 and 16), so no two of them share a
    // bit, and play, at 0, sets none.
    public static final int REQUEST_URL_TARGET_TYPE_DLNA = 1;     // dlna
    public static final int REQUEST_URL_TARGET_TYPE_DOWNLOAD = 8; // 下载
    public static final int REQUEST_URL_TARGET_TYPE_CAST = 16;    // 投射

    /**
     *  eventtype
     */
    public static final int EVENT_NETWORK_OFF = 1;
    // Event ids come in consecutive pairs whose first member is odd, such as 1 and 2 here. With
    // the pause and resume pair further down, every event id from 1 to 18 is distinct, and 7 and 8
    // are not assigned in this class.
    public static final int EVENT_NETWORK_ON = 2;
    public static final int EVENT_OFFLINE_FORBIDDEN = 3;
    public static final int EVENT_OFFLINE_ALLOWED = 4;
    public static final int EVENT_PLAY_FORBIDDEN = 5;
    public static final int EVENT_PLAY_ALLOWED = 6;
    // wifi注册在线生效新消息 ，标示wifi网3g上开启关闭事件
    public static final int EVENT_NETWORK_ISWIFION = 9;
    public static final int EVENT_NETWORK_ISWIFIOFF = 10;
    // 前后台切换通知
    public static final int EVENT_APPTOBACK = 13;
    public static final int EVENT_APPTOFRONT = 14;
    //设置播放状态
    public static final int EVENT_ON_PLAYING = 15;
    public static final int EVENT_NOT_PLAYING = 16;
    // 网络流入当前连接
    public static final int EVENT_P2PUPLOAD_ON = 17;
    // 网络流出当前连接
    public static final int EVENT_P2PUPLOAD_OFF = 18;

    // These download status codes, 1 to 4, reuse numbers already taken by the event ids above, so
    // they must be read as a separate set.
    public static final int DOWNLOAD_STARTDOWNLOAD = 1;
    public static final int DOWNLOAD_STOPDOWNLOAD = 2;
    public static final int DOWNLOAD_FINISHEDDONLOAD = 3;
    public static final int DOWNLOAD_ERROR_CHANGE = 4;

    // Pause and resume take 11 and 12, which fills the gap between the Wi-Fi pair (9 and 10) and
    // the back/front pair (13 and 14), so the event ids stay apart.
    public static final int EVENT_DOWNLOAD_PAUSE = 11;
    public static final int EVENT_DOWNLOAD_RESUME = 12;

    /**
     *  setUserInfo
     */
    // 用户QQ号
    public static final String USER_QQ = "QQ";  // qq号
    public static final String USER_GUID = "GUID";  // 机器码
    public static final String USER_DEVICE_MODEL = "device_model";   // 手机型号
    public static final String USER_OS_VERSION = "os_version";   // 操作系统版本
    public static final String USER_APP_VERSION_CODE = "app_version_code";   // app版本Code
    public static final String USER_APP_VERSION = "app_version_name";   // app版本名
    public static final String USER_APP_PRIVATEKEY = "app_private_key";  //秘钥
    public static final String USER_DEVICE_ID = "device_id"; // devicid
    public static final String USER_LONGITUDE = "longitude";   // 客户端经度
    public static final String USER_LATITUDE = "latitude";    // 客户端纬度
    public static final String USER_MAC = "mac";              // 设备mac地址
    public static final String USER_SSID = "SSID";         // wifi名
    public static final String USER_BSSID = "BSSID";       // wifi mac地址
    public static final String USER_MCC = "MCC"; // 国家码
    public static final String USER_MNC = "MNC"; // 网络码
    public static final String USER_UPC = "unicom_pesudo_code"; // 联通伪造码
    public static final String USER_NETWORK_TYPE = "network_type";  // 当前网络类型
    public static final String USER_SSTRENGTH = "sstrength";
    public static final String USER_SIGNAL = "signal_strength";
    // The online and offline source keys each have a companion key with the _2_fd suffix, which
    // gives four keys in all.
    public static final String USER_ONLINE_SDTFROM = "sdtfrom_online";
    public static final String USER_ONLINE_SDTFROM_2_FD  = "sdtfrom_online_2_fd";
    public static final String USER_OFFLINE_SDTFROM = "sdtfrom_offline";
    public static final String USER_OFFLINE_SDTFROM_2_FD  = "sdtfrom_offline_2_fd";
    public static final String USER_PFVERSION = "pfversion";
    public static final String USER_MDVERSION = "mdversion";
    public static final String USER_PLATFORM = "platform";
    /**
     * setPlayInfo
     */
    public static final String PLAY_START_TIME = "play_start_time";   // 开始时间
    public static final String PLAY_END_TIME = "play_end_time";       // 结束时间
    public static final String PLAY_HEVC = "play_hevc";               // hevc
    public static final String DLNA_PROJECTION = "projection";
    public static final String DOWNLOAD_AND_PLAY = "download_and_play";
    public static final String TV_TASK_TYPE = "tv_task_type";
    public static final String Play_CAPACITY_LEVEL = "play_capacity_level";  // 上报等级
    public static final String TV_FIRST_PRE_COUNT = "tv_first_pre_count";

    // Unlike the string keys around it, this platform value is an int, so it has to be converted
    // before it is stored under a string-valued key.
    public static final int platForm_AndroidPhoneApp = 10303;
    /**
     *  启动参数
     */
    public static final String SDTFROM_PLAY = "v5000";
    // SDTFROM_PLAY_DF holds the same string as SDTFROM_PLAY, so a comparison against either
    // constant matches both.
    public static final String SDTFROM_PLAY_DF = "v5000";
    public static final String SDTFROM_OFFLINE = "v5020";
    // The _2_FD tags come as a play and offline pair, in the same way as the SDTFROM_PLAY and
    // SDTFROM_OFFLINE pair above.
    public static final String SDTFROM_2_FD_PLAY = "fceg";
    public static final String SDTFROM_2_FD_OFFLINE = "fcgg";
    public static final String QQ_IS_VIP = "qq_is_vip";

    public static final String CKEY_VERSION = "ckey_version";
    public static final String MAX_USE_MEMORY = "max_use_memory";

    /**
     *  httpproxy 参数
     */
    // 云端配置参数
    public static final String HTTPPROXY_CONFIG = "httpproxy_config";

    // 默认参数
    public static final String HOST = "{\"httpproxy_config\":{" +
            "\"time_cgi_host\":\"https://vv.play.ott.video.qq.com/checktime\"," +
            "\"time_cgi_host_bk\":\"https://vv.play.ott.video.qq.com/checktime\"," +
            "\"vkey_cgi_host\":\"https://vv.play.ott.video.qq.com/getvkey\"," +
            "\"vkey_cgi_host_bk\":\"https://vv.play.ott.video.qq.com/getvkey\"," +
            "\"bkey_cgi_host\":\"https://vv.play.ott.video.qq.com/getvbkey\"," +
            "\"bkey_cgi_host_bk\":\"https://vv.play.ott.video.qq.com/getvbkey\"," +
            "\"vinfo_cgi_host\":\"https://vv.play.ott.video.qq.com/getvinfo\"," +
            "\"vinfo_cgi_host_bk\":\"https://vv.play.ott.video.qq.com/getvinfo\"," +
            "\"btrace_boss_cgi\":\"https://btrace.play.ott.video.qq.com/kvcollect\"," +
            "\"tpt_server_address\":\"https://downloadtpt.play.ott.video.qq.com\"," +
            "\"tpt_server_address_bk\":\"https://bk-downloadtpt.play.ott.video.qq.com\"," +
            "\"redirect_server_address\":\"https://ps-p2p.play.ott.video.qq.com\"," +
            "\"redirect_server_address_bk\":\"https://bk-ps.play.ott.video.qq.com\"," +
            "\"stun_server_address\":\"https://stun.play.ott.video.qq.com\"," +
            "\"stun_server_address_bk\":\"https://bk-stun.play.ott.video.qq.com\"," +
            "\"punch_server_address\":\"https://punch-p2p.play.ott.video.qq.com\"," +
            "\"punch_server_address_bk\":\"https://bk-punch.play.ott.video.qq.com\"," +
            "\"uptest_server_address\":\"https://uptest.play.ott.video.qq.com\"," +
            "\"video_dispatch\":\"https://video-dispatch.play.ott.video.qq.com\"," +
            "\"mdevstat_address\":\"mdevstat.conn.ott.video.qq.com\"}}";

    // Storage states use 1 and 2, which leaves 0 outside this pair.
    public static final int STORAGE_AVAILABLE = 1;
    public static final int STORAGE_UNAVAILABLE = 2;

    // 错误定义  httpproxy库错误
    public static final int ERROR_UNKNOWN = 40000;
    // Library errors from network to DRM run from 10001 to 10010, while ERROR_UNKNOWN, at 40000,
    // sits above every other five-digit code in this class.
    public static final int ERROR_NETWORK = 10001;
    public static final int ERROR_OUT_OF_MEMORY = 10002;
    public static final int ERROR_PLAYDATA_NOT_FOUND = 10003;
    public static final int ERROR_FORMAT_NOT_FOUND = 10004;
    public static final int ERROR_HTTP_ERROR = 10005;
    public static final int ERROR_CGI = 10006;
    public static final int ERROR_INVALID_VIDEO_INFO = 10007;
    public static final int ERROR_INVALID_JSON = 10008;
    // The separator after ERROR in this name is a full-width character rather than an ASCII
    // underscore, so the identifier has to be typed exactly as written to compile against it.
    public static final int ERROR＿INVALID_M3U8 = 10009;
    public static final int ERROR_DRM = 10010;

    // Storage and request errors use 20001, 20002 and 20004 to 20006, and 20003 is not assigned in
    // this class.
    public static final int ERROR_STORAGE = 20001;
    public static final int ERROR_REC_NOT_FOUND = 20002;  // record not found
    public static final int ERROR_INVAL_URL = 20004; // 请求httpmini参数错误
    public static final int ERROR_INVAL_IP = 20005; // 无效ip
    public static final int ERROR_INVAL_GETKEY = 20006; // 获取的key错误

    // The switch-video codes 21287 and 21288 share the 21xxx band with the offline business codes
    // below but do not collide with any of them.
    public static final int ERROR_SWITCHVIDEO_PATHEMPTY = 21287;
    public static final int ERROR_SWITCHVIDEO_CREATEFAILED = 21288;

    // openapi错误
    public static final int ERROR_CODE_QQOPEN_ERROR = 30001;
    // Open API errors use 30001, 30004 and 30005, so the whole 30xxx band stays apart from the
    // library and storage bands.
    public static final int ERROR_CODE_ILLEGAL_ARGUMENT = 30004;  // 参数错误
    public static final int ERROR_CODE_SWTICH_ORIGNAL_URL = 30005;  // 切换原始url

    // 内部业务错误码
    public static final int ERROR_OFFLINE_NOTFOUNTRECORD = 21248;
    // The offline codes are not declared in numeric order (21248, 21279, 21285, 21276). All four
    // stay below the switch-video codes 21287 and 21288.
    public static final int ERROR_OFFLINE_TASKISEXIST = 21279;
    public static final int ERROR_OFFLINE_DBDELETEFAIL = 21285;
    public static final int ERROR_OFFLINE_MCSISNULL = 21276;
    /**
     * DRM错误数值
     */
    public static final int DRM_ERR_NoToken = 100000 + 1; // 无token
    // Each DRM code is 100000 plus an index. For example, 100000 + 2 gives 100002 for no license,
    // which keeps every DRM code at six digits and clear of all the five-digit error codes.
    public static final int DRM_ERR_NoLicense = 100000 + 2; // 无license
    public static final int DRM_ERR_InvalidULR = 100000 + 3;
    public static final int DRM_ERR_FailedLoaded = 100000 + 4;

    // 流类型
    public static final int AUTO = 0;
    // Stream types use 0, 1 and 3, and 2 is not assigned. IPlayManager declares TYPE_AUTO,
    // TYPE_HTTP and TYPE_HLS with the same three numbers.
    public static final int HTTP = 1;
    public static final int HLS = 3;


    // 下载类型
    public static final int MP4_VOD = 0;  // mp4视频下载
    // Download types run from 0 to 5 here and continue with MP4_PLAY_DOWNLOAD at 6 further down.
    public static final int MP4_LIVE = 1;  // MP4 直播类型
    public static final int HLS_VOD = 2;    // HLS类型点播下载
    public static final int HLS_LIVE = 3;   // hls 直播类型
    public static final int MP4_5MIN = 4;   // mp4 5分钟离线
    public static final int MP4_20MIN = 5;   // mp4 20分钟离线

    // Offline types start at 1, so MP4 is 1 here but MP4_VOD is 0 above. A value must be mapped
    // explicitly when it moves between the two sets.
    public static final int OFFLINE_TYPE_MP4 = 1;
    public static final int OFFLINE_TYPE_HLS = 2;
    public static final int OFFLINE_TYPE_HLS_5MIN = 3;
    public static final int OFFLINE_TYPE_HLS_20MIN = 4;

    // This value extends the download type set past MP4_20MIN (5) rather than the offline type set
    // just above.
    public static final int MP4_PLAY_DOWNLOAD = 6; // 边下边播


    // These two open-platform endpoints, one for the key and one for the info request, have no
    // backup counterpart.
    public static final String OPEN_VKEY_SERVER = "https://graph.qq.com/v3/video/get_v_key";

    public static final String OPEN_VINFO_SERVER = "https://graph.qq.com/v3/video/get_v_info";



    // Each main server constant has a _BK partner that uses the same path on a separate host,
    // which gives four pairs for checktime, key, bkey and info.
    public static final String CHECK_TIEM_SERVER = "https://vv.video.qq.com/checktime";
    public static final String CHECK_TIEM_BK_SERVER = "https://bkvv.video.qq.com/checktime";

    public static final String VKEY_SERVER = "https://vv.video.qq.com/getvkey";
    public static final String VKEY_BK_SERVER = "https://bkvv.video.qq.com/getvkey";

    public static final String VBKEY_SERVER_NEW = "https://vv.video.qq.com/getvbkey";
    public static final String VBKEY_BK_SERVER_NEW = "https://bkvv.video.qq.com/getvbkey";

    public static final String VINFO_SERVER = "https://vv.video.qq.com/getvinfo";
    public static final String VINFO_BK_SERVER = "https://bkvv.video.qq.com/getvinfo";

    // The player error values 1 and 2 form their own small set, apart from the library error
    // codes.
    public static final int ePlayerError_RequestRepeatTs = 1;
    public static final int ePlayerError_NoRequest = 2;

    public static final String WX_OPEN_ID = "wx_open_id";//设置微信账号信息

    // CGI request kinds are numbered from 0 to 3, and VINFO_ALL is a separate kind from VINFO.
    public static final int CGI_TYPE_CHECKTIME = 0;
    public static final int CGI_TYPE_VINFO = 1;
    public static final int CGI_TYPE_VKEY = 2;
    public static final int CGI_TYPE_VINFO_ALL = 3;

    // The online/offline request type and the error type below are both 0/1 pairs, and 0 is the
    // online or non-HTTP case.
    public static final int CGI_REQUEST_TYPE_ONLINE = 0;
    public static final int CGI_REQUEST_TYPE_OFFLINE = 1;

    public static final int CGI_REQUEST_ERROR_TYPE_NON_HTTP_ERROR = 0;
    public static final int CGI_REQUEST_ERROR_TYPE_HTTP_ERROR = 1;

    // The cache setting has three states, so the default (0) stays distinct from an explicit
    // choice to use (1) or skip (2) the cache.
    public static final int CACHE_DEFAULT = 0;
    public static final int CACHE_USE = 1;
    public static final int CACHE_NO_USE = 2;

}
