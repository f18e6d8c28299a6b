/*
 * Gathers the quality statistics of one playback and sends them as report events. These include
 * load and buffering times, seek and definition-switch counts, ad, DRM, retry and decoder flags,
 * network details and device data. Callers feed state in through setters and lifecycle hooks such
 * as enterPlayer, startPlay, onPrepared, startBuffering/finishBuffering, dragComplete and
 * onPause/onResume. finishPlay then builds a key/value map chosen by play mode, posts it through
 * Statistic's HTTP thread, and hands a copy to an IO-pool task that merges device data and sends
 * it to the event tracker. After that, reset clears the per-playback fields. Ad, post-roll ad,
 * snapshot, seek and VV reports use the same build-then-post pattern. Buffer details are also
 * passed to the JniReport owned by Statistic.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.httpproxy.CKeyFacade;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.odk.player.StatEventTracker;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.report.AdPostReportPara;
import com.tencent.qqlive.mediaplayer.report.JniReport;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.report.Statistic;
import com.tencent.qqlive.mediaplayer.utils.BatteryUiHelper;
import com.tencent.qqlive.mediaplayer.utils.DiskStorage;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Holds per-playback state in plain instance fields with no locking. The IO-pool runnables read
 * the finished params maps, but addGeneralPara, which they call, also writes networkType and
 * singalStrenth from the pool thread, and finishPlay reads getAvgDownloadSpeed there.
 */
public class PlayerQualityReport {

    /**
     * Error code that enterPlayer restores. The reports treat any other playerErrCode as an error:
     * the seek report sends err_code only when it is nonzero, and getErrorReportLogSwitch only
     * fires when it is nonzero.
     */
    public static final int NO_ERROR = 0;
    /************************************** 播放器类型 ************************************************/
    public static final int SYSTEM_PLAYER = 1;
    public static final int TENCENT_PLAYER = 2;

    // REPORT_TYPE_STATUS
    // 默认值
    public static final int REPORT_TYPE_STATUS_NORMAL_AUTOPLAY = 1;
    // 窗口播放
    public static final int REPORT_TYPE_STATUS_SMALLWINDOW_STARTPLAY = 2;
    // 窗口不播放
    public static final int REPORT_TYPE_STATUS_SMALLWINDOW_NOTSTARTPLAY = 3;
    /**
     * Passed as the first argument of some LogUtil calls, mainly in finishPlay and
     * logReportByCallback, while most other calls pass an empty string there.
     */
    private static final String FILE_NAME = "PlayerQualityReport.java";
    /************************************** 视频编码类型定义 ************************************************/
    public static final int VIDEO_ENCODE_TYPE_H264 = 1;
    public static final int VIDEO_ENCODE_TYPE_HEVC = 2;


    /************************************** 播放模式 ************************************************/
    public static final int MODE_VOD = 1;
    public static final int MODE_LIVE = 2;
    public static final int MODE_OFFLINE = 3;
    public static final int MODE_LOCAL = 4;
    public static final int MODE_BUSWIFI = 5;
    public static final int MODE_EXTRA_URL = 6; //直接使用CGI返回的URL播放
    // 循环点播
    public static final int MODE_LOOP_VOD = 7;
    // 循环直播
    public static final int MODE_LOOP_LIVE = 8;
    /************************************** 上报的播放模式 ************************************************/
    public static final int SERVER_MODE_VOD = 1;
    public static final int SERVER_MODE_OFFLINE = 2;
    public static final int SERVER_MODE_LIVE = 3;
    public static final int SERVER_MODE_LOCAL = 4;
    public static final int SERVER_MODE_BUSWIFI = 5;
    public static final int SERVER_MODE_EXTRA_URL = 6;
    public static final int SERVER_MODE_LOOP_VOD = 7;
    public static final int SERVER_MODE_LOOP_LIVE = 8;
    // 上报vv事件
    public static final int CMD_VV = 13;
    /**
     * Values for mPayType, sent as pay_type by the ad, VV and finish reports. Zero, the free case,
     * is also what reset restores.
     */
    public static final int PAY_TYPE_NO_NEED_PAY = 0;
    public static final int PAY_TYPE_UNPAYED = 1;
    public static final int PAY_TYPE_PAYED = 2;
    public static final int PAY_TYPE_NO_DEFI = 9;
    /**
     * CMD_VOD is the cmd used by finishPlay for VOD, local, extra-url, bus-wifi and offline
     * playback. CMD_LIVE is used only for live playback. The loop-VOD branch sends no cmd at all.
     */
    public static final int CMD_VOD = 8;
    public static final int CMD_LIVE = 9;
    public static final int CMD_SNAP = 14;
    // 下载类型
    public static final int DLTYPE_UNKNOW = 0;
    public static final int DLTYPE_MP4 = 1;
    public static final int DLTYPE_P2P = 2;
    public static final int DLTYPE_HLS = 3;
    public static final int DLTYPE_OFFLINE = 4;
    public static final int DLTYPE_AD = -1;//广告
    public static final int DLTYPE_5minMP4 = 5;
    public static final int DLTYPE_20minMP4 = 6;
    /**
     * The cmd for both pre-roll and post-roll ad events. The two are told apart by ad_type, which
     * carries AD_TYPE_PRE or AD_TYPE_POST.
     */
    public static final int CMD_ADEVENT = 32;
    // 广告类型
    public static final int AD_TYPE_PRE = 1;
    public static final int AD_TYPE_POST = 2;
    /**
     * Fixed value put under upc whenever the stored upc string is non-empty. The string itself
     * goes under upc_desc, so upc only says that carrier data is present.
     */
    public static final int UPC_UNICOM = 1;
    /**
     * Event names passed to the event tracker, one per kind of report, for example BOSS_CMD_VOD
     * for the finish report of VOD-family and offline playback.
     */
    public static final String BOSS_CMD_VV = "boss_cmd_vv";
    /**
     * The string of each KEY_ constant is the field name the server receives. Renaming a constant
     * only touches Java code, but editing its string changes the reported field.
     */
    public static final String KEY_BEHAVE_ACTION = "behave_action";
    public static final String KEY_REQUEST_ID = "requestid";//实时检索请求ID
    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_APP_DURATION = "app_duration";
    public static final String KEY_APP_TYPE = "biz_type_desc";
    public static final String KEY_SDK_PACKAGE = "sdk_package";
    public static final String KEY_CONF_ID = "confid";
    public static final String KEY_PLAYER_CONF_ID = "player_confid";
    public static final String KEY_GUID = "guid";//guid
    public static final String KEY_MARKET_ID = "market_id";
    public static final String KEY_QQ = "qq";//qq号
    public static final String KEY_WX_OPENID = "openid";
    public static final String KEY_APP_VERSION = "app_ver";
    public static final String KEY_THRID_PARTY_APP_VERSION = "th3_app";
    public static final String KEY_IMEI = "imei";// 国际移动设备标识
    public static final String KEY_IMSI = "imsi";// 国际移动用户识别码
    public static final String KEY_MAC = "mac";
    public static final String KEY_CPUNAME = "cpu";
    public static final String KEY_DEVMODEL = "dev_model";
    public static final String KEY_DEVMANUFACTURER = "dev_manufacturer";
    public static final String KEY_USE_DOWNLOAD_PROXY = "use_download_proxy";
    public static final String KEY_P2P_PROXY_VER = "p2p_proxy_ver";
    public static final String KEY_OS_VERSION = "os_ver";
    /**
     * cmd identifies the report kind in the HTTP channel. It is filled from CMD_VV, CMD_VOD,
     * CMD_LIVE, CMD_SNAP or CMD_ADEVENT.
     */
    public static final String KEY_CMD = "cmd";
    public static final String KEY_PLAYER_ERROR_CODE = "err_code";//播放错误码
    public static final String KEY_CKEY_VERSION = "ckey_ver";
    public static final String KEY_CKEY_FLAG_REPACK = "ckey_flag_repack";
    public static final String KEY_CKEY_FLAG_TREG = "ckey_flag_treg";
    public static final String KEY_PROGRAM_TYPE = "vod_type";
    public static final String KEY_RSLT = "rslt";//分辨率
    public static final String KEY_NETWORK_TYPE = "net_type";//网络类型
    public static final String KEY_GETVINFO_ERRCODE = "getvinfo_errcode";//getvinfo错误码
    public static final String KEY_DOWNUSEP2P = "use_p2p";
    public static final String KEY_HAS_NETWORK = "net_ok";
    /**
     * serial_number carries the serialNum argument in ad and seek reports and the
     * lastVideoIncrease argument in VV reports.
     */
    public static final String KEY_SERIAL_NUM = "serial_number";// 上报时候的序列号
    public static final String KEY_PLAY_STATUS = "play_status";
    public static final String KEY_SNAP_FORMAT = "snap_format";
    public static final String KEY_SNAP_HEIGTH = "snap_heigth";
    public static final String KEY_SNAP_WIDTH = "snap_width";
    public static final String KEY_SNAP_ERRCODE = "snap_errcode";
    public static final String KEY_SNAP_DURATION = "snap_duration";
    public static final String KEY_SNAP_FILESIZE = "snap_filesize";
    public static final String KEY_SNAP_QUALITY = "snap_quality";
    public static final String KEY_SNAP_SOURCE = "snap_source";
    public static final String KEY_MOBLIE_NETWORK_TYPE = "network_type";//移动网络类型
    public static final String KEY_WIFI_SIGNAL = "net_strength";//wifi信号
    public static final String KEY_SERVER_IP = "svr_ip";//服务器ip
    public static final String KEY_CDN_ID = "cdnid";
    public static final String KEY_MCC = "mcc";//移动国家编码
    public static final String KEY_MNC = "mnc";//移动网络编码
    public static final String KEY_BSSID = "bssid";//无线路由器的物理地址
    public static final String KEY_SSID = "ssid";//无线网名
    public static final String KEY_DEVTYPE = "devtype";
    public static final String KEY_DEVID = "devid";//设备id
    public static final String KEY_SOURCE_TYPE = "source_type";// 行业渠道uin
    /**
     * Carriage-return line-feed separator held as a constant.
     */
    private static final String LINE = "\r\n";
    public static final String BOSS_CMD_SNAP = "boss_cmd_snapshot";
    public static final String BOSS_CMD_LOOP = "boss_cmd_loop_quality";
    public static final String BOSS_CMD_ADEVENT = "boss_cmd_adevent";
    public static final String BOSS_CMD_SEEK = "boss_cmd_seek";
    public static final String BOSS_CMD_VOD = "boss_cmd_vod";
    public static final String BOSS_CMD_LIVE = "boss_cmd_live";
    public static final String KEY_EXTERN_CHANNEL_ID = "th3_client_id";
    public static final String KEY_EXTERN_NETWORK_ID = "th3_netid";
    public static final String KEY_EXTERN_DEVICE_ID = "th3_devid";// 第三方设备id
    public static final String KEY_EXTERN_VIDEO_ID = "th3_vid";// 第三方视频id
    // 起播阶段参数 ----------------------------------------------------
    public static final String KEY_VID_NUM = "playno";
    public static final String KEY_DRM_VIDEO = "drm_video";
    public static final String KEY_IS_HOT_PLAY = "hot_play_flag"; // 热播标识
    public static final String KEY_USING_DLNA = "use_dlna"; //是否使用投屏
    public static final String KEY_PRELOAD = "is_video_preplay"; //是否预加载
    public static final String KEY_PLAYER_ID = "vid";
    public static final String KEY_DEFINITION_FLAG = "def_switch_seq";
    public static final String KEY_SWITCH_DENITION_NUM = "def_switch";
    public static final String KEY_DOWN_LASTERROR = "down_last_error";
    public static final String KEY_DOWNLOADED_SIZIE = "d_data_size";
    public static final String KEY_AVER_SPEED = "down";
    public static final String KEY_MAX_SPEED = "max";
    public static final String KEY_PLAY_DURATION = "play";
    public static final String KEY_TOTAL_BUFFERING_NUM = "block_count";
    public static final String KEY_TOTAL_BUFFERING_DURATION = "block_time";
    public static final String KEY_BUFFERING_DETAILS = "block_d";
    public static final String KEY_TOTAL_BUFFERING_NUM_AFTER_DRAG = "seek_count";
    public static final String KEY_TOTAL_BUFFERING_DURATION_AFTER_DRAG = "seek_time";
    /**
     * ptick carries fistLoadingDuration in milliseconds. onPrepared clamps it to MAX_LOADING_TIME,
     * so it never exceeds 30000.
     */
    public static final String KEY_FIRST_LOADING_DURATION = "ptick";
    public static final String KEY_GETVINFO_DURATION = "get_vinfo_t";
    /**
     * vtime is sent in seconds: playerTotalDuration is held in milliseconds and divided by 1000
     * with integer division, so 125300 ms is sent as 125.
     */
    public static final String KEY_MEDIA_DURATION = "vtime";
    public static final String KEY_VIDEO_FORMAT = "vodf";
    public static final String KEY_VIDEO_DLTYPE = "video_type";
    public static final String KEY_USING_PRELOAD = "pre_load"; //是否预加载
    public static final String KEY_CURRENT_PLAY_COVER_ID = "ablum";
    public static final String KEY_GETVKEY_DURATION = "get_vkey_t";
    public static final String KEY_PLAY_URL = "play_url";
    /**
     * report_type carries different things per report: the seeq argument in VV reports, the event
     * id in ad events, and a fixed 0 in the live and loop finish reports.
     */
    public static final String KEY_FIRST_FRAME_OR_URL = "report_type";//是否是首帧
    public static final String KEY_IS_AD_ONPREPARED = "is_ad_prepared";//前广告是否是广告prepare开始播放
    public static final String KEY_ENTER_PREPARED_TIME = "enter_prepared_t";//进入播放器到prepared的时间
    public static final String KEY_LIVE_BLOCKING = "blocking";
    public static final String KEY_LIVE_PROGID = "prog";
    public static final String KEY_LIVE_RECONNECT_TIMES = "recnn";
    public static final String KEY_MEDIA_SIZE = "media_size";
    public static final String KEY_STAGUID = "sta_guid";//startatistcs Guid
    public static final String KEY_LIVE_PLAY_AD = "ad";
    public static final String KEY_PAY_STATUS = "pay_status";
    public static final String KEY_SKIP_START_END = "skip";//是否跳过片头片尾
    public static final String KEY_STICK = "stick";
    public static final String KEY_PLAYER_TYPE = "player_type";
    public static final String KEY_HAS_SDCARD = "sd_card";
    public static final String KEY_CLICK_PLAY_BUTTON_TIME = "ctick";
    public static final String KEY_START_POS = "play_start_place";
    //广告参数 ----------------------------------------------------
    public static final String KEY_AD_SKIP = "skip_ad_flag";
    public static final String KEY_AD_DETAIL = "click_ad_detail_flag";
    public static final String KEY_AD_TIME = "ad_time";
    public static final String KEY_AD_PLAY_TIME = "ad_play_time";
    public static final String KEY_AD_CALL = "adcall";
    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_AD_USE_MMA = "mma";
    public static final String KEY_AD_USE_P2P = "ad_use_p2p";
    public static final String KEY_AD_USE_PROXY = "ad_use_proxy";
    public static final String KEY_AD_REPORT_STATUS = "ad_report_status";
    /**
     * Has the same string as KEY_FIRST_FRAME_OR_URL. Ad events write their event id under
     * KEY_FIRST_FRAME_OR_URL, so both constants name one server field.
     */
    public static final String KEY_AD_EVENT_EVENTID = "report_type";
    public static final String KEY_AD_EVENT_DURATION = "duration";
    public static final String KEY_AD_EVENT_ERRCODE = "errcode";
    public static final String KEY_PLAYER_INNERERROR = "player_inner_error";
    public static final String KEY_AVERAGE_CPU_USAGE = "averageCpuUsage";

    public static final String KEY_AD_COMPLETE = "ad_play_step";
    //播放结束，播放器基本状态 ----------------------------------------------------
    public static final String KEY_BLOCK_START = "block_start";
    public static final String KEY_BLOCK_END = "block_end";
    public static final String KEY_PLAY_MODE = "play_source";
    public static final String KEY_PLAY_MANNER = "play_manner";
    public static final String KEY_PLAY_TYPE = "play_type";
    public static final String KEY_SEEK_START = "seek_start";
    public static final String KEY_SEEK_END = "seek_end";
    public static final String KEY_SEEK_BUFFER_TIME = "seek_buffer_time";
    public static final String KEY_SEEK_DETAIL = "seek_detail";
    public static final String KEY_SEEK_PLAYER_STATE = "seek_player_state";
    public static final String KEY_SEEK_START_POSITION = "seek_start_position";
    public static final String KEY_SEEK_TO_POSITION = "seek_to_position";
    public static final String KEY_SEEK_TYPE = "seek_type";
    public static final String KEY_IS_VIP = "is_vip";
    public static final String KEY_EXTRA_INFO = "extraInfo";
    public static final String KEY_DOWNLIBVER = "proxy_ver";
    public static final String KEY_PLAYER_LEVEL = "phone_player_level";
    public static final String KEY_PLAYER_SWITCH_SEQ = "player_switch_seq";
    public static final String KEY_PLAYER_SWITCH_CODE_SEQ = "player_switch_code_seq";
    public static final String KEY_PLAYER_SWITCH_STATE_SEQ = "player_switch_state";
    public static final String KEY_PLAYER_RETRY_ERROR_CODE_SEQ = "player_retry_error_code_seq";
    public static final String KEY_PLAYER_RETRY_POSITION_SEQ = "player_retry_position_seq";
    public static final String KEY_PLAYER_RETRY_TIMES = "player_retry_times";
    public static final String KEY_USEOMX = "use_omx";
    public static final String KEY_USEOMXSUCCESS = "use_omx_ret";
    /**
     * blocktime_1 carries haStrategyReturnCode, so the server field name does not describe the
     * value sent under it.
     */
    public static final String KEY_HA_STRATEGY_RETURN_CODE = "blocktime_1";
    public static final String KEY_PLAYER_HA_ERROR_CODE = "HaPlayerErrorCode";
    public static final String KEY_PHONE_DOLBY_LEVEL = "phone_dolby_level";
    public static final String KEY_VIDEO_ENCODE_TYPE = "video_encode_type";
    public static final String KEY_BATTERY_START = "battery_start";
    public static final String KEY_BATTERY_STOP = "battery_stop";
    public static final String KEY_UPC = "upc";
    public static final String KEY_UPC_DESC = "upc_desc";
    /**
     * Bit positions in MediaPlayerConfig.PlayerConfig.report_log, each tested as report_log & (1
     * << pos). For example, report_log = 0x11 sets bits 0 and 4, which turns on the error switch
     * and the VOD switch.
     */
    private static final int LOG_REPORT_TYPE_ERROR_SWITCH_POS = 0;
    private static final int LOG_REPORT_TYPE_FIRSTLOADING_SWITCH_POS = 1;
    private static final int LOG_REPORT_TYPE_SECONDBUFFING_SWITCH_POS = 2;
    private static final int LOG_REPORT_PLAYMODE_VOD_SWITCH_POS = 4;
    private static final int LOG_REPORT_PLAYMODE_OFFLINE_SWITCH_POS = 5;
    private static final int LOG_REPORT_PLAYMODE_LIVE_SWITCH_POS = 6;
    private static final int LOG_REPORT_PLAYMODE_LOCAL_SWITCH_POS = 7;
    private static final int LOG_REPORT_DLTYPE_MP4_SWITCH_POS = 8;
    private static final int LOG_REPORT_DLTYPE_P2P_SWITCH_POS = 9;
    private static final int LOG_REPORT_DLTYPE_HLS_SWITCH_POS = 10;
    private static final int LOG_REPORT_DLTYPE_OFFLINE_SWITCH_POS = 11;
    private static final int LOG_REPORT_DLTYPE_5MIN_SWITCH_POS = 12;
    private static final int LOG_REPORT_DLTYPE_20MIN_SWITCH_POS = 13;
    private static final int LOG_REPORT_P2P_SWITCH_POS = 14;
    private static final int LOG_REPORT_HA_SUCCESS_SWITCH_POS = 15;
    private static final int LOG_REPORT_DOWNLOAD_ERROR_SWITCH_POS = 16;
    private static final int LOG_REPORT_HA_FAILED_SWITCH_POS = 17;
    public static final String LOG_REPORT_KEY_KPOPENID = "kpopenid";
    public static final String LOG_REPORT_KEY_KPACCESSTONKEN = "kpaccesstoken";
    public static final int REPORT_TYPE_OFFLINE = 4;
    public static final int REPORT_TYPE_GETVINFO_FAILED = 1;
    public static final int REPORT_TYPE_GETVINFO_SUCESS = 2;
    public static final int REPORT_TYPE_DEFAULT_URL = 3;
    public static final int REPORT_VV_TYPE_AD_GETVINFO_START = 5;
    public static final int REPORT_VV_TYPE_NORMAL_GETVINFO_START = 6;
    public static final int REPORT_VV_TYPE_AD_GETVINFO_COMPLETE = 7;
    public static final int REPORT_VV_TYPE_NORMAL_GETVINFO_COMPLETE = 8;
    public static final int REPORT_VV_TYPE_AD_ONPREPARE = 9;
    public static final int REPORT_VV_TYPE_NORMAL_ONPREPARE = 10;
    public static final int REPORT_VV_TYPE_AD_ONPREPARE_START_PLAY = 11;
    public static final int REPORT_VV_TYPE_NORMAL_ONPREPARE_START_PLAY = 12;
    public static final int REPORT_VV_TYPE_AD_LOOP_START_PLAY = 13;
    public static final int REPORT_VV_TYPE_NORMAL_LOOP_START_PLAY = 14;
    /**
     * Values for liveBlocking set through setLivePlayBlocking. The live finish report sends
     * blocking only when it is above 0, while the loop-VOD report sends it even when it is 0.
     */
    public static final int NO_BLOCKING = 0; //无卡顿
    public static final int LIVE_BLOCKING = 1; //有卡顿
    /**
     * Result codes for useOmxRet. reset restores the field to OMX_ERR_NOT_USE's value of -1.
     */
    public static final int OMX_ERR_NOT_USE = -1; //不使用
    public static final int OMX_ERR_SUCCESS = 0;  //使用
    public static final int OMX_ERR_REMOTE_CONFIG_CLOSED = 1; //由于配置关闭，采用原播放链
    public static final int OMX_ERR_BLACKLIST = 2;  //由于黑名单禁止使用
    public static final int OMX_ERR_LOAD_FAIL = 3;  //由于加载解码库失败
    public static final int OMX_ERR_VER_FAIL = 4;  //由于版本错误
    public static final int OMX_ERR_USER_SETUP_CLOSED = 5; //由于用户手动关闭
    public static final int OMX_ERR_INIT_FAIL = 6;  //由于初始化解码器失败
    public static final int OMX_ERR_SET_SURFACE_WIDTH_HEIGHT_FAIL = 7;  //由于播放过程中设置SURFACE大小失败
    public static final int OMX_ERR_FAULT_TOLERANT = 8;  //由于容灾触发
    public static final int LIVE_REPORT_TYPE_FINISH_PLAY = 0; //结束播放
    public static final int LIVE_REPORT_TYPE_EVERY_FIVE = 1;   //每5分钟上报
    public static final boolean UDP_REPORT = true;
    private static final String TAG = "PlayerQualityReport";
    /**
     * Cap in milliseconds reused through MAX_LOADING_TIME for loading and buffering durations.
     */
    public static final int TIME_30S = 30000;
    /**
     * Device-type codes. addGeneralPara always sends ANDROID_PHONE_APP (2) under devtype, whatever
     * the device really is.
     */
    public static class PlatformForPlayer {
        public static final int PC_FLASH = 1;
        public static final int IPAD_HTML5 = 0;
        public static final int ANDROID_PHONE_APP = 2;
        public static final int IPAD_APP = 3;
        public static final int IPHONE_APP = 4;
        public static final int ANDROID_PAD_APP = 5;
        public static final int QQLIVE_PC_CLIENT = 6;
        public static final int TV = 9; // TV端
        public static final int ANDROID_PHONE_SDK = 10; //手机sdk

    }

    // 加载时长上限，超过则按30s计算
    public static final long MAX_LOADING_TIME = TIME_30S;
    /**
     * Set only by appStart and sent as stick in every finishPlay report. It stays 0 if appStart
     * has not been called in this process.
     */
    private static long sAppStartTime;
    public static final int MAX_BUFFERING_REPORT_NUM = 10;
    // 统计上报秒表参数集
    private Statistic sta;
    Context mContext;
    private boolean isComplete;// 播放是否完成
    /**
     * Play time for VOD-family and offline reports. It is set by setTotalPlayingDuration or grown
     * by accumulateLastDuration, and sent only when positive. The live and loop branches use
     * mTotalPlayTime instead.
     */
    private long totalPlayingDuration = 0;// 最后上报的播放时长
    private int usePreLoad;//使用预加载的方式
    private int skipStartOrEnd; //跳过片头片尾

    private SeekReportPara seekReportPara; //拖拽事件上报
    private int videoFormat; // 视频的格式
    private long startDataQuantity;// 起播的时刻已经缓存的字节数
    private int playerClspeed;// 下载测速
    private long fetchUrlDuration;// 获取url用时
    private String progId;// 直播的progId
    private String currentPlayCoverId;// 当前正在播放的视频的专辑id
    private int liveBlocking; // 是否有卡顿 0:没有 1:有
    private int vidSeq;// 播放序号
    /**
     * Holds two meanings in turn: startGetVinfo stores an epoch timestamp here, and finishGetVInfo
     * replaces it with the elapsed milliseconds. It must be read only after the finish call.
     */
    private long getVInfoDuration;//获取getvinfo的时间
    private int ad_IsNeedPlay = 0;// 是否需要播放广告 1需要 0否
    private int typeID; // 版权类目
    /**
     * Ad step value, set to 50 at start and again by every reset. Only the VOD-family finish
     * report sends it, as ad_play_step.
     */
    private int ad_PlayComplete = 50;// 广告播放节点
    private String episodeId;// 播放的视频id
    private int drm_isDrmVideo = 0;// 是否是DRM视频
    private String uin;// qq号码
    private FetchUrlMode urlMode;
    private boolean isDraged;
    private boolean isScreenShotPage = false;
    /**
     * Last buffering duration after clamping. finishBuffering overwrites it on every call.
     */
    private long currentBufferingDuration;// 本次缓冲消耗的时长
    private long currentBufferingDurationAfterDrag;// 本次拖拽后缓冲消耗的时长
    /**
     * Buffer counts. bufferingAgainNum is cleared both by reset and by createRequestId, while
     * totalBufferingNum is cleared only by reset and is sent as block_count.
     */
    private int bufferingAgainNum; // 缓冲次数
    private int bufferingAgainNumAfterDrag;// 拖拽后缓冲次数
    private long totalBufferingDuration;// 总共消耗的时长
    private long totalBufferingDurationAfterDrag;// 拖拽后总共消耗的时长
    private int totalBufferingNum; // 缓冲总数
    private int totalPausedNum;// 暂停次数
    private int totalDragNum;// 拖拽次数
    private int fetchPlayUrlErrCode; // 获取vkey的错误码
    private int fetchPlayUrlStatusCode; // getvinfo的错误码
    /**
     * The value -1 means unknown. Both the VOD and offline reports leave ckey_ver out in that
     * case. enterPlayer stores 0 or a non-negative version.
     */
    private int cKeyVersion = -1;// ckey的版本

    private int progType;// 直播点播的类型
    private int curPosition;// 当前的播放时间点
    private int currentDownloadSpeed;// 当前下载速度
    private int avgDownloadSpeed;// 平均下载速度
    private int playerTotalDuration;// 视频播放的总时长
    private float mediaDuration; // 视频时长
    private int mediaSize; // 视频的大小
    private long maxSpeed; // 最大下载速度
    private int ad_isClickSkip = 0;// 是否点击跳过
    private int ad_isClickDetail = 0;// 是否点击详情
    private int ad_isClickStop = 0;// 是否点击暂停
    private int playUsingDlna;// 是否使用dlna
    private int playerErrCode;// 播放错误码
    private int httpErrNo;// http错误号
    /**
     * Definition history as a string of digits, one per definition recorded: 1 msd, 2 sd, 3 hd or
     * mp4, 4 shd, 5 fhd. For example "235" means sd, then hd, then shd.
     */
    private String strDefinitionFlag = "";// flag表示清晰度切换序列
    private final int MSD_FLAG = 1;
    private final int SD_FLAG = 2;
    private final int HD_FLAG = 3;
    private final int SHD_FLAG = 4;
    private final int FHD_FLAG = 5;
    private int switchDefinitionNum; // 切换清晰度的次数
    private int downloadedSize;// 已经下载的数据大小
    private boolean hasSdcard; // sd卡信息
    private int ad_duration = 0;// 广告时长
    private int ad_playDuration = 0;// 广告播放时长
    private String cpuName;
    /**
     * The value 0 means not yet measured. onPrepared measures only while it is 0, so just the
     * first prepare of a playback counts until reset.
     */
    private long fistLoadingDuration;// 初次加载用时
    private int playmode; // 播放方式，取值见MODE_*
    private int payStatus; //付费状态
    private boolean useOmx = false; //是否使用omx解码
    private int networkType = 0; // 网络类型
    private int useOmxRet = -1; // omx是否失败
    private int payCh; //支付通道
    private String playUrl; // 播放的url
    private String serverIp = ""; // 服务器ip
    private int download_PrepareTime = 0;
    private int download_LastError = 0;
    private int download_CDNSPeed = 0;// P2P平均下载速率
    private int download_CDNHTTPErrors = 0;// http下载错误
    private int download_CDNNetErrors = 0;// 网络请求错误
    private int download_CGINetErrors = 0;
    private int download_CGIServerErrors = 0;
    private int download_CGIHTTPErrors = 0;
    private int download_FirstArrivalTime = 0;
    private int bUseMMA = 0;
    /**
     * Buffering totals sent at finish. Drag-caused ones grow only for VOD playback with a drag or
     * switch flag set and a stall over 800 ms. mStaTotalBufferingDuration grows only through
     * finishBuffering.
     */
    private long mStaTotalBufferingDurationBecauseDrag;// 拖拽引起的卡后总共消耗的时长
    private int mStaTotalBufferingTimesBecauseDrag;// 拖拽引起的卡次数
    private long mStaTotalBufferingDuration;// 总共消耗的时长
    private String upc = ""; //移动联通电信
    private int sourceType = -1; // app上层分配的行业Uin
    /**
     * Current player kind, SYSTEM_PLAYER unless setPlayerType changes it. reset does not touch it,
     * so it carries over to the next playback.
     */
    private int playerType = SYSTEM_PLAYER;
    private int dlType = DLTYPE_UNKNOW;
    private int playStatus;
    /**
     * Pause and live-buffer state. The timestamps are epoch milliseconds. totalPauseDuration is
     * subtracted from play time only in the loop-VOD report and in getLivePlayingDuration.
     */
    private boolean isPauseStatus = false;
    private boolean isLiveBufferStatus = false;
    private int totalbufferNumForLive = 0;
    private long totalbufferDurationForLive = 0;
    private long bufferStartTimeforLive = 0;
    private long totalPauseDuration = 0;
    private long pauseStartTime = 0;
    private long startVideoTime = 0;
    private String extraInfo = "";
    private String mProxyVersion = "";
    /**
     * The value -1 means not yet fetched. getPlayerLevel fills it lazily from VcSystemInfo, and
     * reset sets it back to -1 so it is fetched again.
     */
    private int mPlayerLevel = -1;
    /**
     * Opaque system-stat snapshots from the start and end of playback. averageCpuUsage passes both
     * to VcSystemInfo to get averageCpuUsage.
     */
    private String mStartSystemStat = null;
    private String mEndSystemStat = null;

    /**
     * hls解码相关参数*
     */
    private int firstTryDecoderMode = -1;// 首次尝试解码模式
    private int lastTryDecoderMode = -1; //最后尝试解码模式
    private int haStrategyReturnCode = -1;//ha规则返回值
    private int playerHaErrorCode = -1;// ha播放器错误码
    //存在一次播放中可以拖拽多次的情况
    private long mSeekStartTime;// 拖拽开始时间
    private long mSeekStopTime;// 拖拽停止时间
    private long bufferingStartTime; // 卡顿开始时间
    private long bufferingEndTime;// 卡顿结束时间
    private String mSeekStartPosSeq = ""; // 拖动开始点序列
    private String mSeekToPosSeq = ""; // 拖动结束点序列
    private String mSeekBufferTimeSeq = ""; // 拖动缓冲时长序列
    private String mSeekDetail = "";// 拖动上报参数
    /**
     * Taken from SystemClock.elapsedRealtime, unlike most timestamps here. onPrepared must
     * subtract elapsedRealtime from it; mixing it with currentTimeMillis would produce meaningless
     * durations.
     */
    private long playStartTime;// 起播时刻
    /**
     * Epoch time at which main playback started, set by startPlaySucess.
     */
    private long playingStartTime; // 正片开始播放时刻
    private int liveReconnectTimes; // 重连次数
    private int cdnId;// 后台cdn Id
    private int singalStrenth; // wifi信号强度
    // 客户端生成的RequestId
    private String rid;
    private String playSerialNum;
    private String mUuid;
    // 广告参数
    private int ad_getUrlStatus = 0;// 获取广告是否成功 1成功 0失败
    // 播放器错误
    private int playerInnerError = 0;
    private String ssid = "";//无线网名
    private String bSsid = "";//无线路由器的物理地址
    private String mRequestId = "";//检索实时查询上报
    /**
     * Dolby support encoded as 0 none, 1 DD+ only, 10 DS only, 11 both. The value -1 means not yet
     * computed; getDolbyLevel fills it on first use.
     */
    private int mDolbyLevel = -1; //杜比支持 0 不支持 1 DDP支持 10 DS支持 11都支持
    /**
     * Start position for seek-at-start playback. It is public and reset does not clear it.
     */
    public long mStartPos = -1;//起播点，用于seek起播

    private int mIsPreAdPrepared = 0;//前广告是否是广告prepare开始播放，0：否/没有播; 1：是
    /**
     * enterTime is stamped by enterPlayer. mEnter2PlayCost is 0 until measured; whichever of
     * onPreAdOnPrepared or onPrepared runs first measures it, and values outside 0 to 60000 ms
     * become 60000.
     */
    private long enterTime = 0; //进入播放器的时间
    private long mEnter2PlayCost = 0;//进入播放器到prepared的时间
    private int mRetryType = 0; //起播重试类型
    private boolean mIsVip; //用户是否是会员
    private int mPayType; //0:视频免费无需收费;1：视频收费未购买;2：视频收费已购买

    /**
     * Switch reasons and switch error codes, each joined with underscores by addPlayerSwitchSeq
     * and addPlayerSwitchCode, for example "1_3".
     */
    private String mPlayerSwitchCodeSeq = ""; //播放器切换错误码序列 - --以下划线为分隔符
    private String mPlayerSwitchSeq = ""; //播放器切换原因序列 - --以下划线为分隔符
    private int mPlayerSwitchErrorCode = 0; //播放器切换错误码
    private boolean mIsSwitchOnPreparingState = false; //硬解解码准备中，切换。
    private int mUseDownloadProxy = 0;//是否使用了下载sdk，0：否；1：是
    private boolean mSwitchAction = false;//检测是否触发切换
    private int mVideoEncodeType = VIDEO_ENCODE_TYPE_H264;

    private int mPlayManner = 0;//播放方式
    private String packageName = ""; //包名
    private int mPlayerRetryType = 0; // 播放器重试类型
    /**
     * Retry codes joined with underscores. The string "0" is the empty state, and the first added
     * code replaces it instead of being appended.
     */
    private String mPlayerRetryTypeSeq = "0";
    private int mPlayerRetryTimes = 0;
    private String mPlayerRetryPositonSeq = "";
    // 错误码为10008时上报的getvinfo信息
    private VideoInfo mGetvinfoResult;
    private String guid;
    private String staGuid;
    private String mWxOpenId; //微信中登录用户的OpenId
    private boolean mIsAdUseProxy = false;
    /**
     * Play time built from addPlayTime calls and returned by getPlayingDuration. The live and loop
     * reports are based on it.
     */
    private long mTotalPlayTime = 0;

    /**
     * Captures the device id, stats guid and package name once per instance, and starts
     * FetchUrlMode at defaultUrl. It also registers the battery receiver if BatteryUiHelper
     * reports that it is not registered yet; startPlay repeats this check.
     */
    public PlayerQualityReport(Context context) {
        mContext = context;
        sta = Statistic.getInstance(context);
        guid = VcSystemInfo.getDeviceID(mContext);
        staGuid = TencentVideo.getStaGuid();
        packageName = mContext.getPackageName();
        urlMode = FetchUrlMode.defaultUrl;
        if (!BatteryUiHelper.isRegisterStatus()) {
            BatteryUiHelper.toRegisterBatteryReceiver();
        }
    }

    /**
     * Adds the given milliseconds to mTotalPlayTime without any checks, so a negative delta lowers
     * the total. reset sets the total back to 0.
     */
    public void addPlayTime(long time) {
        mTotalPlayTime += time; //累计播放时长
    }


    /**
     * Sends a pre-roll ad event. It stops early, in this order, if the ad config is off, the page
     * is a screenshot page, or reportPara is null. The map is built on the caller's thread, so the
     * fields are read at call time. The map is posted to HTTP at once, and the IO pool then merges
     * device data with it and sends it as BOSS_CMD_ADEVENT.
     */
    public void ReportAdEvent(final Context context, AdReportPara reportPara, int serialNum) {
        if (!MediaPlayerConfig.PlayerConfig.is_ad_on) {
            return;
        }
        if (true == isScreenShotPage) {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    "广告事件",
                    "截图直接返回不上报"
            );
            return;
        }
        if (null == reportPara) {
            return;
        }

        // Final so the runnable can capture it. The runnable only reads the map, and the HTTP post
        // receives the same map object.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put(PlayerQualityReport.KEY_VIDEO_DLTYPE, Integer.toString(dlType));
        params.put(PlayerQualityReport.KEY_PLAYER_ID, getEpisodeId());

        params.put(KEY_CMD, Integer.toString(CMD_ADEVENT));
        params.put(KEY_SERIAL_NUM, Integer.toString(serialNum));
        params.put(KEY_AD_TYPE, Integer.toString(AD_TYPE_PRE));
        // Carrier data goes in only when a upc string was set, typically through setUserInfo.
        if (!TextUtils.isEmpty(getUpc())) {
            params.put(KEY_UPC, Integer.toString(UPC_UNICOM));
            params.put(KEY_UPC_DESC, getUpc());
        }
        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
            params.put(KEY_BIZ_TYPE, PlayerStrategy.getPlayerChannelId());
        }
        params.put(KEY_SDK_PACKAGE, packageName);
        // ad_use_p2p is 1 when the ad used the download path according to reportPara, otherwise 0.
        params.put(KEY_AD_USE_P2P, Integer.toString(reportPara.isUseDownload() ? 1 : 0));
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(KEY_EXTRA_INFO, extraInfo);
        }
        if (!TextUtils.isEmpty(getPlaySerialNum())) {
            params.put("play_serial_number", getPlaySerialNum());
        }
        // Retry fields are sent even when nothing was retried: retry_type 0, the code sequence "0"
        // and a retry count of 0.
        params.put("retry_type", String.valueOf(mRetryType));
        params.put("pay_type", String.valueOf(mPayType));
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_ERROR_CODE_SEQ, getPlayerRetryCodeSeq());
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_TIMES, String.valueOf(getPlayerRetryTimes()));

        // Maps the internal mode to the server code. For example MODE_LIVE (2) gives 3 and
        // MODE_OFFLINE (3) gives 2. Modes without a case, such as MODE_EXTRA_URL or the loop
        // modes, are reported as 1.
        int plameFlag = 1;
        int mode = reportPara.getPlayMode();
        switch (mode) {
            case MODE_VOD:
                plameFlag = 1;
                break;
            case MODE_OFFLINE:
                plameFlag = 2;
                break;
            case MODE_LIVE:
                plameFlag = 3;
                break;
            case MODE_LOCAL:
                plameFlag = 4;
                break;
            case MODE_BUSWIFI:
                plameFlag = 5;
                break;
            default:
                break;
        }
        params.put(KEY_PLAY_MODE, Integer.toString(plameFlag));
        // The ad event id goes under report_type. duration and errcode come from the same
        // reportPara.
        params.put(KEY_FIRST_FRAME_OR_URL, Integer.toString(reportPara.getEventID())); //标识事件类型
        params.put(KEY_AD_EVENT_DURATION, Integer.toString(reportPara.getDuration())); //标识事件所耗时长
        params.put(KEY_SERIAL_NUM, Integer.toString(serialNum)); //标识上报序列号
        params.put(KEY_PLAY_URL, reportPara.getUrl());
        params.put(KEY_AD_TIME, Integer.toString(reportPara.getAd_time()));
        params.put(KEY_AD_PLAY_TIME, Integer.toString(reportPara.getAd_play_time()));
        params.put(KEY_AD_EVENT_ERRCODE, Integer.toString(reportPara.getErrcode()));

        // The HTTP copy goes out before the pool task runs. That copy holds only these params and
        // none of the device data that addGeneralPara adds to the event-tracker copy.
        sta.postHttpRequestThread(params, JniReport.REPORT_SERVER);

        ThreadUtil.startRunnableRequestInIOPool(new Runnable() {

            @Override
            public void run() {
                // Properties is a Hashtable, and a null key or value would throw
                // NullPointerException. The loop below therefore skips entries such as a null URL
                // instead of copying them.
                final Properties prop = new Properties();
                // Device data is put in first, so any ad key with the same name overwrites it.
                // reportVV uses the opposite order.
                addGeneralPara(prop);

                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                Map.Entry<String, String> entry;
                String key;
                String value;
                //复制上报参数
                while (it.hasNext()) {
                    entry = it.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    if (null == key || null == value) {
                        continue;
                    }
                    prop.put(key, value);
                }
                // Sends the merged properties as a custom key/value event named BOSS_CMD_ADEVENT.
                StatEventTracker
                        .trackCustomKVEvent(context, BOSS_CMD_ADEVENT, prop, MtaOptions.getMtaSpecifInfo());
            }
        }, "PlayerQualityReport#ReportAdEvent");
    }

    /**
     * Post-roll counterpart of ReportAdEvent, with the same gates and the same mode mapping but
     * ad_type set to AD_TYPE_POST. The retry fields are added after the ad fields, and a log line
     * marks the start of the report.
     */
    public void ReportPostAdEvent(final Context context, AdPostReportPara reportPara, int serialNum) {
        if (!MediaPlayerConfig.PlayerConfig.is_ad_on) {
            return;
        }
        if (true == isScreenShotPage) {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    "广告事件",
                    "截图直接返回不上报"
            );
            return;
        }
        if (null == reportPara) {
            return;
        }
        // The map is built entirely on the caller's thread, so later field changes do not affect
        // this event.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put(PlayerQualityReport.KEY_VIDEO_DLTYPE, Integer.toString(dlType));
        params.put(PlayerQualityReport.KEY_PLAYER_ID, getEpisodeId());

        params.put(KEY_CMD, Integer.toString(CMD_ADEVENT));
        params.put(KEY_SERIAL_NUM, Integer.toString(serialNum));
        params.put(KEY_AD_TYPE, Integer.toString(AD_TYPE_POST));
        if (!TextUtils.isEmpty(getUpc())) {
            params.put(KEY_UPC, Integer.toString(UPC_UNICOM));
            params.put(KEY_UPC_DESC, getUpc());
        }
        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
            params.put(KEY_BIZ_TYPE, PlayerStrategy.getPlayerChannelId());
        }
        params.put(KEY_SDK_PACKAGE, packageName);
        params.put(KEY_AD_USE_P2P, Integer.toString(reportPara.isUseDownload() ? 1 : 0));
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(KEY_EXTRA_INFO, extraInfo);
        }
        if (!TextUtils.isEmpty(getPlaySerialNum())) {
            params.put("play_serial_number", getPlaySerialNum());
        }
        // Same mapping as the pre-roll report: unmapped modes fall back to 1.
        int plameFlag = 1;
        int mode = reportPara.getPlayMode();
        switch (mode) {
            case MODE_VOD:
                plameFlag = 1;
                break;
            case MODE_OFFLINE:
                plameFlag = 2;
                break;
            case MODE_LIVE:
                plameFlag = 3;
                break;
            case MODE_LOCAL:
                plameFlag = 4;
                break;
            case MODE_BUSWIFI:
                plameFlag = 5;
                break;
            default:
                break;
        }
        params.put(KEY_PLAY_MODE, Integer.toString(plameFlag));
        params.put(KEY_FIRST_FRAME_OR_URL, Integer.toString(reportPara.getEventID())); //标识事件类型
        params.put(KEY_AD_EVENT_DURATION, Integer.toString(reportPara.getDuration())); //标识事件所耗时长
        params.put(KEY_SERIAL_NUM, Integer.toString(serialNum)); //标识上报序列号
        params.put(KEY_PLAY_URL, reportPara.getUrl());
        params.put(KEY_AD_TIME, Integer.toString(reportPara.getAd_time()));
        params.put(KEY_AD_PLAY_TIME, Integer.toString(reportPara.getAd_play_time()));
        params.put(KEY_AD_EVENT_ERRCODE, Integer.toString(reportPara.getErrcode()));
        params.put("retry_type", String.valueOf(mRetryType));
        params.put("pay_type", String.valueOf(mPayType));
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_ERROR_CODE_SEQ, getPlayerRetryCodeSeq());
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_TIMES, String.valueOf(getPlayerRetryTimes()));
        LogUtil.printTag(
                "",
                0,
                40,
                "后贴片广告事件",
                "开始上报"
        );
        // The HTTP copy is posted first. The pool task then adds device data to its own Properties
        // copy and sends it under the ad event name.
        sta.postHttpRequestThread(params, JniReport.REPORT_SERVER);

        ThreadUtil.startRunnableRequestInIOPool(new Runnable() {

            @Override
            public void run() {
                final Properties prop = new Properties();
                addGeneralPara(prop);

                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                Map.Entry<String, String> entry;
                String key;
                String value;
                //复制上报参数
                while (it.hasNext()) {
                    entry = it.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    if (null == key || null == value) {
                        continue;
                    }
                    prop.put(key, value);
                }
                StatEventTracker
                        .trackCustomKVEvent(context, BOSS_CMD_ADEVENT, prop, MtaOptions.getMtaSpecifInfo());
            }
        }, "PlayerQualityReport#ReportPostAdEvent");
    }

    /**
     * Sends a snapshot report. Unlike the other reports it has no screenshot-page or config gate.
     * The snapshot fields are added only when snapshotRp is not null. A null format string reaches
     * the HTTP map but is skipped in the Properties copy.
     */
    public void ReportSnap(final Context context, SnapshotReport snapshotRp) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put(KEY_VIDEO_DLTYPE, Integer.toString(dlType));
        params.put(KEY_CMD, Integer.toString(CMD_SNAP));
        if (!TextUtils.isEmpty(getUpc())) {
            params.put(KEY_UPC, Integer.toString(UPC_UNICOM));
            params.put(KEY_UPC_DESC, getUpc());
        }
        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
            params.put(KEY_BIZ_TYPE, PlayerStrategy.getPlayerChannelId());
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(KEY_EXTRA_INFO, extraInfo);
        }
        if (!TextUtils.isEmpty(getPlaySerialNum())) {
            params.put("play_serial_number", getPlaySerialNum());
        }
        if (null != snapshotRp) {
            params.put(KEY_SNAP_FORMAT, snapshotRp.getFormat());
            params.put(KEY_SNAP_WIDTH, Integer.toString(snapshotRp.getWidth()));
            params.put(KEY_SNAP_HEIGTH, Integer.toString(snapshotRp.getHeight()));
            params.put(KEY_SNAP_ERRCODE, Integer.toString(snapshotRp.getErrCode()));
            params.put(KEY_SNAP_DURATION, Integer.toString(snapshotRp.getDuration()));
            params.put(KEY_SNAP_FILESIZE, Integer.toString(snapshotRp.getFileSize()));
            params.put(KEY_SNAP_QUALITY, Integer.toString(snapshotRp.getQuality()));
            params.put(KEY_SNAP_SOURCE, Integer.toString(snapshotRp.getSource()));
        }
        // Posts to HTTP first, then the pool task sends the same fields plus device data as
        // BOSS_CMD_SNAP.
        sta.postHttpRequestThread(params, JniReport.REPORT_SERVER);
        ThreadUtil.startRunnableRequestInIOPool(new Runnable() {

            @Override
            public void run() {
                final Properties prop = new Properties();
                addGeneralPara(prop);

                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                Map.Entry<String, String> entry;
                String key;
                String value;
                //复制上报参数
                while (it.hasNext()) {
                    entry = it.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    if (null == key || null == value) {
                        continue;
                    }
                    prop.put(key, value);
                }
                StatEventTracker
                        .trackCustomKVEvent(context, BOSS_CMD_SNAP, prop, MtaOptions.getMtaSpecifInfo());
            }
        }, "PlayerQualityReport#ReportSnap");
    }

    /**
     * Sends one seek event, only through the event tracker and with no HTTP copy. It stops early
     * if seek reporting is off, seekPara is null, 10 reports have already been sent for this
     * playback, the stop time is before the start time, or the last report was under 200 ms ago.
     */
    public void ReportSeekEvent(final Context context, SeekReportPara seekPara, int serialNum) {
        if (!MediaPlayerConfig.PlayerConfig.is_allow_seek_report) {
            return;
        }
        if (null == seekPara) {
            return;
        }
        //一次播放的拖拽上报次数达到上限就丢掉
        if (seekPara.getSeekReportTimesInOne() >= 10) {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    TAG,
                    "一次播放的拖拽上限上报次数超过设定值" + seekPara.getSeekReportTimesInOne()
            );
            return;
        }
        //剔除异常值
        int duration = (int) (seekPara.getSeekStopTime() - seekPara.getSeekStartTime());
        // Durations are stop minus start in milliseconds, truncated to int. For example start 5000
        // and stop 5300 give seek_buffer_time 300. A negative value means the stamps are out of
        // order and the event is dropped.
        if (duration < 0) {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    TAG,
                    "拖动缓冲时长" + duration
            );
            return;
        }
        //忽略间隔200毫秒以下的上报
        long reportTime = seekPara.getLastReportTime();
        long curTime = System.currentTimeMillis();
        long interval = curTime - reportTime;
        // Throttle: with the last report at 1000 and now 1150, the interval of 150 ms is below
        // 200, so the event is dropped. The early return also leaves the last-report time and the
        // counter unchanged.
        if (interval < 200) {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    TAG,
                    "上报的时间间隔过小" + interval
            );
            return;
        }
        // These are updated only after every gate has passed, so dropped events neither advance
        // the throttle nor count toward the limit of 10.
        seekPara.setLastReportTime(curTime);
        seekPara.addSeekReportTimesInOne();

        // Built on the caller's thread. playerErrCode, extraInfo and the other fields below are
        // read at call time.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put(KEY_SEEK_BUFFER_TIME, Integer.toString(duration));
        params.put(KEY_SEEK_START_POSITION, Integer.toString((int) seekPara.getSeekStartPosition()));
        params.put(KEY_SEEK_TO_POSITION, Integer.toString((int) seekPara.getSeekToPosition()));
        params.put(KEY_SEEK_TYPE, Integer.toString(seekPara.getSeekType()));
        params.put(KEY_DOWN_LASTERROR, Integer.toString(download_LastError));
        if (playerErrCode != 0) { //非0时上报，0不上报
            params.put(KEY_PLAYER_ERROR_CODE, Integer.toString(playerErrCode));
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(KEY_EXTRA_INFO, extraInfo);
        }
        params.put(KEY_SERIAL_NUM, Integer.toString(serialNum));
        if (!TextUtils.isEmpty(getUpc())) {
            params.put(KEY_UPC, Integer.toString(UPC_UNICOM));
            params.put(KEY_UPC_DESC, getUpc());
        }
        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
            params.put(KEY_BIZ_TYPE, PlayerStrategy.getPlayerChannelId());
        }
        if (!TextUtils.isEmpty(getPlaySerialNum())) {
            params.put("play_serial_number", getPlaySerialNum());
        }
        // Mode mapping as in the ad reports. The initial 5 is always overwritten, because the
        // default branch sets 1 for any mode without a case.
        int playModeFlag = 5;
        int mode = getPlayMode();
        switch (mode) {
            case PlayerQualityReport.MODE_VOD:
                playModeFlag = 1;
                break;
            case PlayerQualityReport.MODE_OFFLINE:
                playModeFlag = 2;
                break;
            case PlayerQualityReport.MODE_LIVE:
                playModeFlag = 3;
                break;
            case PlayerQualityReport.MODE_LOCAL:
                playModeFlag = 4;
                break;
            case PlayerQualityReport.MODE_BUSWIFI:
                playModeFlag = 5;
                break;
            default:
                playModeFlag = 1;
                break;
        }
        params.put(KEY_PLAY_MODE, Integer.toString(playModeFlag));
        params.put(KEY_VIDEO_FORMAT, Integer.toString(videoFormat));
        params.put(KEY_VIDEO_DLTYPE, Integer.toString(dlType));

        // vtime is sent only when a positive total duration is known, in whole seconds, so 90500
        // ms becomes 90.
        if (playerTotalDuration > 0) {
            params.put(KEY_MEDIA_DURATION, Integer.toString(playerTotalDuration / 1000));
        }
        if (!TextUtils.isEmpty(getEpisodeId())) {
            params.put(KEY_PLAYER_ID, getEpisodeId());
        }
        if (!TextUtils.isEmpty(playUrl)) {
            params.put(KEY_PLAY_URL, playUrl);
        }
        if (cdnId > 0) {
            params.put(KEY_CDN_ID, Integer.toString(cdnId));
        }
        params.put(KEY_WIFI_SIGNAL, Integer.toString(singalStrenth));
        params.put(KEY_NETWORK_TYPE, Integer.toString(networkType));
        // net_ok is 1 when the network is available at call time and 2 when it is not.
        params.put(KEY_HAS_NETWORK, Integer.toString((!VcSystemInfo.isNetworkAvailable(context) ? 2 : 1))); //网络状态(1-可用 2-不可用)
        params.put(KEY_AVER_SPEED, Integer.toString(playerClspeed));
        params.put(KEY_PLAYER_TYPE, Integer.toString(getPlayerType()));
        params.put(KEY_DOWNLIBVER, getProxyVersion());
        params.put(KEY_PLAY_STATUS, Integer.toString(playStatus));
        // Player state at the moment of the seek, taken from seekPara and not from playStatus.
        params.put(KEY_SEEK_PLAYER_STATE, Integer.toString(seekPara.getPlayState()));   //拖动时的播放器状态

        LogUtil.printTag(
                "",
                0,
                40,
                "拖动事件",
                "开始上报"
        );
        ThreadUtil.startRunnableRequestInIOPool(new Runnable() {

            @Override
            public void run() {
                // Device data goes in before the seek keys, so seek values win on a name clash.
                // Each copied pair is also logged.
                final Properties prop = new Properties();
                addGeneralPara(prop);

                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                Map.Entry<String, String> entry;
                String key;
                String value;
                //复制上报参数
                while (it.hasNext()) {
                    entry = it.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    if (null == key || null == value) {
                        continue;
                    }
                    LogUtil.printTag(
                            "",
                            0,
                            40,
                            "拖动事件上报(MTA)",
                            key + "=" + value
                    );
                    prop.put(key, value);
                }
                StatEventTracker
                        .trackCustomKVEvent(context, BOSS_CMD_SEEK, prop, MtaOptions.getMtaSpecifInfo());
            }
        }, "PlayerQualityReport#ReportSeekEvent");
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getPayCh() {
        return payCh;
    }

    public void setPayCh(int payCh) {
        this.payCh = payCh;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Sets per-playback fields back to their defaults; finishPlay calls it after queuing its
     * report. Among the fields it leaves alone are playmode, dlType, playerType, episodeId,
     * videoFormat, cdnId, networkType, extraInfo, playSerialNum, fetchUrlDuration,
     * fetchPlayUrlStatusCode, isDraged and mSwitchAction. Those carry into the next report unless
     * they are set again.
     */
    public void reset() {
        mStaTotalBufferingDurationBecauseDrag = 0;
        mStaTotalBufferingTimesBecauseDrag = 0;
        mStaTotalBufferingDuration = 0;
        playUrl = null;
        maxSpeed = 0;
        playStartTime = 0;
        playingStartTime = 0;
        totalPlayingDuration = 0;
        bufferingStartTime = 0;
        bufferingAgainNum = 0;
        bufferingAgainNumAfterDrag = 0;
        totalBufferingDuration = 0;
        totalBufferingDurationAfterDrag = 0;
        totalDragNum = 0;
        totalPausedNum = 0;
        totalBufferingNum = 0;
        urlMode = FetchUrlMode.defaultUrl;
        startDataQuantity = 0;
        fistLoadingDuration = 0;
        playUsingDlna = 0;
        playerErrCode = 0;
        strDefinitionFlag = "";
        switchDefinitionNum = 0;
        downloadedSize = 0;
        playerClspeed = 0;
        maxSpeed = 0;
        fetchPlayUrlErrCode = 0;
        mediaDuration = 0F;
        playerTotalDuration = 0;
        liveReconnectTimes = 0;
        liveBlocking = 0;
        progType = 0;
        mediaSize = 0;
        skipStartOrEnd = 0;
        usePreLoad = 0;
        isComplete = false;
        getVInfoDuration = 0;
        playerInnerError = 0;
        download_PrepareTime = 0;
        download_FirstArrivalTime = 0;
        download_CGINetErrors = 0;
        download_CGIHTTPErrors = 0;
        download_CGIServerErrors = 0;
        download_CDNNetErrors = 0;
        download_CDNHTTPErrors = 0;
        download_CDNSPeed = 0;
        download_LastError = 0;
        // Also sets mDolbyLevel and mPlayerLevel back to -1 further down, so they are fetched
        // again on next use, and sets the retry code sequence back to its "0" empty state.
        setbUseMMA(0);
        ad_IsNeedPlay = 0;
        ad_PlayComplete = 50;
        ad_getUrlStatus = 0;
        ad_duration = 0;
        ad_playDuration = 0;
        ad_isClickDetail = 0;
        ad_isClickSkip = 0;
        ad_isClickStop = 0;
        playerInnerError = 0;
        uin = null;
        setUseOmx(false);
        useOmxRet = -1;
        isScreenShotPage = false;
        totalbufferDurationForLive = 0;
        totalbufferNumForLive = 0;
        totalPausedNum = 0;
        totalPauseDuration = 0;
        bufferStartTimeforLive = 0;
        pauseStartTime = 0;
        isPauseStatus = false;
        isLiveBufferStatus = false;
        cKeyVersion = -1;
        mSeekDetail = "";
        ssid = "";
        bSsid = "";
        mRequestId = "";
        firstTryDecoderMode = -1;
        lastTryDecoderMode = -1;
        haStrategyReturnCode = -1;
        playerHaErrorCode = -1;
        mDolbyLevel = -1;
        mPlayerLevel = -1;
        mIsPreAdPrepared = 0;
        mEnter2PlayCost = 0;
        mIsVip = false;
        mRetryType = 0;
        mPayType = 0;
        mPlayerSwitchSeq = "";
        mPlayerSwitchCodeSeq = "";
        mIsSwitchOnPreparingState = false;
        mUseDownloadProxy = 0;
        mPlayManner = 0;
        mPlayerRetryType = 0;
        mPlayerRetryTypeSeq = "0";
        mPlayerRetryTimes = 0;
        mIsAdUseProxy = false;
        mPlayerRetryPositonSeq = "";
        mTotalPlayTime = 0;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public void setGUID(String guid) {
        this.guid = guid;
    }

    /**
     * Joins the episode id and videoFormat with a dot, for example "v123" and 2 give "v123.2".
     * String concatenation turns a null episode id into the text null.
     */
    public String getTaskId() {
        return getEpisodeId() + "." + videoFormat;
    }

    public void setQQ(String uin) {
        this.uin = uin;
    }

    /**
     * Returns "0" when no uin was set; reset clears it back to null.
     */
    public String getQQ() {
        return uin == null ? "0" : uin;
    }

    /**
     * Copies playback details from the video info and ignores a null argument. The cover id is
     * replaced only when cid is non-empty and differs from the vid; otherwise the previous cover
     * id stays.
     */
    public void setPlayerVideoInfo(TVK_PlayerVideoInfo playerVideoInfo) {
        if (null != playerVideoInfo) {
            setScreenShotPage(playerVideoInfo.isScreenShotPage());
            setSourceType(playerVideoInfo.getSourceType());
            setExtraInfo(playerVideoInfo.getReportExtraInfo());
            setEpisodeId(playerVideoInfo.getVid());
            setTypeID(playerVideoInfo.getTypeID());
            setPayStatus(playerVideoInfo.getPayType());
            if (!TextUtils.isEmpty(playerVideoInfo.getCid())
                    && !playerVideoInfo.getCid().equals(playerVideoInfo.getVid())) {
                setCurrentPlayCoverId(playerVideoInfo.getCid());
            }
        }
    }

    /**
     * Carrier data comes from the global upc value, not from userInfo. A null userInfo leaves
     * every field untouched.
     */
    public void setUserInfo(TVK_UserInfo userInfo) {
        if (null != userInfo) {
            setUpc(TencentVideo.upc);
            setIsVip(userInfo.isVip());
            setQQ(userInfo.getUin());
            setWxOpenId(userInfo.getWx_openID());
        }
    }

    public void setWxOpenId(String wxOpenId) {
        mWxOpenId = wxOpenId;
    }

    public String getWxOpenId() {
        // Returns "0" when no openid was set.
        return mWxOpenId == null ? "0" : mWxOpenId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPlaySerialNum() {
        return playSerialNum;
    }

    public void setPlaySerialNum(String playSerialNum) {
        this.playSerialNum = playSerialNum;
    }

    /**
     * Keeps the highest speed seen in this playback. For example 300 then 200 leaves 300, and 0 or
     * negative values are ignored. reset sets it to 0.
     */
    public void setMaxSpeed(long maxSpeed) {
        if (maxSpeed > 0 && maxSpeed > this.maxSpeed) {
            this.maxSpeed = maxSpeed;
        }
    }

    /**
     * Narrows the long speed to int; the live and loop reports send it as down only when positive.
     */
    public void setNetworkSpeed(long d) {
        this.playerClspeed = (int) d;
    }

    public void setPlayMode(int mode) {
        playmode = mode;
    }

    public int getPlayMode() {
        return playmode;
    }

    /**
     * Creates a new formatter on every call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
                .format(new Date());
    }

    /**
     * The request id is the hex form of the hashCode of outSideId, the current date string and
     * guid. A negative hash comes out as eight hex digits, since toHexString prints the
     * two's-complement bits (-1 gives "ffffffff"). It also zeroes the buffering-again counters.
     */
    public void createRequestId(String outSideId) {
        rid = Integer
                .toHexString((outSideId + getCurrentDate() + guid).hashCode());
        resetBufferingTimes();
    }

    /**
     * Records the load start with elapsedRealtime, which onPrepared later subtracts. The battery
     * receiver is registered again here if it is not registered yet.
     */
    public void startPlay(int value, int source) {
        if (!BatteryUiHelper.isRegisterStatus()) {
            BatteryUiHelper.toRegisterBatteryReceiver();
        }
        this.playStartTime = SystemClock.elapsedRealtime();
        LogUtil.printTag(
                "",
                0,
                40,
                TAG,
                "loadingUrlStartTime:" + playStartTime
        );
    }

    public void stopPlaying(int totalDuration, int fileLength) {
    }

    /**
     * An empty or null URL is only logged, and the previous URL is kept.
     */
    public void setPlayUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            playUrl = url;
        } else {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    TAG,
                    "url is empty,url=" + url
            );
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Sets the switch flag that lets finishBufferingAfterDrag count the next stall as seek-caused,
     * just like a drag.
     */
    public void startSwitchDefinition() {
        mSwitchAction = true;
    }

    public void finishedSwitchDefinition(boolean sucess) {
        mSwitchAction = false;
    }

    /**
     * The error log switch needs bit 0 of report_log and a nonzero playerErrCode.
     */
    private boolean getErrorReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_TYPE_ERROR_SWITCH_POS)) != 0)
                && (0 != playerErrCode);
    }

    /**
     * True when bit 1 of report_log is set and the first load took at least the configured limit.
     * For example, with a limit of 5000 a first load of 6200 ms passes.
     */
    private boolean getFirstLoadingReportLogSwitch() {
        int reportLog = MediaPlayerConfig.PlayerConfig.report_log;
        int loadTime = MediaPlayerConfig.PlayerConfig.report_log_first_loading_time_max;

        LogUtil.printTag(
                "",
                0,
                30,
                TAG,
                "首次缓冲时长：" + fistLoadingDuration
        );
        return ((reportLog & (1 << LOG_REPORT_TYPE_FIRSTLOADING_SWITCH_POS)) != 0)
                && (fistLoadingDuration >= loadTime);
    }

    /**
     * True when bit 2 is set and the buffering count has reached the configured limit. With a
     * limit of 3, the third finishBuffering call turns it on.
     */
    private boolean getSecondBuffingReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_TYPE_SECONDBUFFING_SWITCH_POS)) != 0)
                && (totalBufferingNum >= MediaPlayerConfig.PlayerConfig.report_log_second_buffering_times_max);
    }

    /**
     * The mode switches compare playmode against the literal mode numbers: 1 VOD, 3 offline, 2
     * live, 4 local.
     */
    private boolean getVodReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_PLAYMODE_VOD_SWITCH_POS)) != 0)
                && (1 == playmode);
    }

    private boolean getOfflineReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_PLAYMODE_OFFLINE_SWITCH_POS)) != 0)
                && (3 == playmode);
    }

    private boolean getLiveReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_PLAYMODE_LIVE_SWITCH_POS)) != 0)
                && (2 == playmode);
    }

    private boolean getLocalReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_PLAYMODE_LOCAL_SWITCH_POS)) != 0)
                && (4 == playmode);
    }

    /**
     * The download-type switches each need their bit and a matching dlType. For example bit 8 with
     * dlType 1 (MP4) gives true.
     */
    private boolean getDltypeMp4ReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_DLTYPE_MP4_SWITCH_POS)) != 0)
                && (DLTYPE_MP4 == dlType);
    }

    private boolean getDltypeP2PReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_DLTYPE_P2P_SWITCH_POS)) != 0)
                && (DLTYPE_P2P == dlType);
    }

    private boolean getDltypeHlsReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_DLTYPE_HLS_SWITCH_POS)) != 0)
                && (DLTYPE_HLS == dlType);
    }

    private boolean getDltypeOfflineReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_DLTYPE_OFFLINE_SWITCH_POS)) != 0)
                && (DLTYPE_OFFLINE == dlType);
    }

    private boolean getDltype5MinReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_DLTYPE_5MIN_SWITCH_POS)) != 0)
                && (DLTYPE_5minMP4 == dlType);
    }

    private boolean getDltype20MinReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_DLTYPE_20MIN_SWITCH_POS)) != 0)
                && (DLTYPE_20minMP4 == dlType);
    }

    /**
     * Needs only its bit, so when bit 14 is set every finished playback asks for a log upload.
     */
    private boolean getP2PReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_P2P_SWITCH_POS)) != 0);
    }

    /**
     * Success means the first decoder mode is 2, 3 or 4 and the last mode is the same. For example
     * 3 then 3 gives true, while 3 then 1 gives false.
     */
    private boolean getHaSuccessReportLogSwitch() {
        int reportLog = MediaPlayerConfig.PlayerConfig.report_log;
        boolean haSuceess = (firstTryDecoderMode == 2 || firstTryDecoderMode == 3 || firstTryDecoderMode == 4)
                && (firstTryDecoderMode == lastTryDecoderMode);
        return ((reportLog & (1 << LOG_REPORT_HA_SUCCESS_SWITCH_POS)) != 0)
                && (haSuceess);
    }

    private boolean getDownloadErrorReportLogSwitch() {
        return ((MediaPlayerConfig.PlayerConfig.report_log & (1 << LOG_REPORT_DOWNLOAD_ERROR_SWITCH_POS)) != 0)
                && (download_LastError != 0);
    }

    /**
     * && binds tighter than ||, so this reads as (first != 1 and first != last) or first == -1 or
     * first == 0. For example 3 then 1 gives true, 1 then 2 gives false, and an unset -1 gives
     * true.
     */
    private boolean getHaFailedReportLogSwitch() {
        int reportLog = MediaPlayerConfig.PlayerConfig.report_log;
        boolean haFailed = (firstTryDecoderMode != 1) && (firstTryDecoderMode != lastTryDecoderMode)
                || (-1 == firstTryDecoderMode) || (0 == firstTryDecoderMode);
        return ((reportLog & (1 << LOG_REPORT_HA_FAILED_SWITCH_POS)) != 0)
                && (haFailed);
    }

    /**
     * Measures first loading once per playback as elapsedRealtime minus playStartTime. If
     * startPlay never ran, playStartTime is 0, the difference is the whole uptime, and it is
     * clamped to 30000.
     */
    public void onPrepared() {
        if (0 == fistLoadingDuration) {
            fistLoadingDuration = SystemClock.elapsedRealtime() - playStartTime;
            LogUtil.printTag(
                    "",
                    0,
                    30,
                    TAG,
                    "首次缓冲时长fistLoadingDuration=" + fistLoadingDuration
            );
            if (fistLoadingDuration > MAX_LOADING_TIME || fistLoadingDuration < 0) {
                fistLoadingDuration = MAX_LOADING_TIME;
            }
            // Nested in the first-loading branch, so it runs at most on the first prepare. If
            // onPreAdOnPrepared already measured the cost, it is kept. For example, enterTime 1000
            // and now 4500 give 3500.
            if (0 == mEnter2PlayCost) {
                mEnter2PlayCost = System.currentTimeMillis() - enterTime;
                if (mEnter2PlayCost > 60000L || mEnter2PlayCost < 0) {
                    mEnter2PlayCost = 60000L;
                }
                LogUtil.printTag(
                        "",
                        0,
                        50,
                        TAG,
                        "从进入播放器到正片准备好的时长是" + mEnter2PlayCost
                );
            }
        }
    }

    /**
     * Stores the byte count already cached and stamps the start of main playback in epoch
     * milliseconds.
     */
    public void startPlaySucess(long startQuantity, Context context) {
        startCalculateDataQuantity(startQuantity);
        playingStartTime = (System.currentTimeMillis());
    }

    public void startPlayFailed() {
        long loadingTime = SystemClock.elapsedRealtime() - playStartTime;
        if (1 == playmode && loadingTime <= MAX_LOADING_TIME) {
            int type = loadingTime < 0 ? -1 : loadingTime == 0 ? 0 : 1;
        }
    }

    public int getUsePreLoad() {
        return usePreLoad;
    }

    public void setUsePreLoad(int preloadType) {
        usePreLoad = preloadType;
    }

    public int getSkipStartOrEnd() {
        return skipStartOrEnd;
    }

    public void setSkipStartOrEnd(int isSkip) {
        skipStartOrEnd = isSkip;
    }

    /**
     * Stores the position and stamps the buffering start in epoch milliseconds. The same stamp is
     * passed to JniReport, which pairs it with the end time set in finishBuffering.
     */
    public void startBuffering(int curPos) {
        LogUtil.printTag(
                "",
                0,
                40,
                TAG,
                "开始缓冲时间点(startBuffering)=" + curPos
        );
        setCurPosition(curPos);
        bufferingStartTime = System.currentTimeMillis();
        LogUtil.printTag(
                "",
                0,
                30,
                TAG,
                "开始缓冲时间bufferingStartTime=" + bufferingStartTime
        );
        sta.getJniReport().setBufferingStartTime(bufferingStartTime);
    }

    public Long getmStaTotalBufferingDuration() {
        return mStaTotalBufferingDuration;
    }

    /**
     * Closes a stall that startBuffering opened. The duration is clamped, both buffering counts
     * grow, and the stall is added to totalBufferingDuration and to mStaTotalBufferingDuration,
     * which is sent as block_time. A JniReport entry is appended that finishPlay later sends as
     * block_d. Start 10000 and end 12500 give 2500, while a gap of 45000 becomes 30000.
     */
    public void finishBuffering(int bufferCount, int playFileDuration, int bufferTime,
            int downloadPos, int definitionId) {
        bufferingEndTime = System.currentTimeMillis();
        sta.getJniReport().setBufferingEndTime(bufferingEndTime);

        this.currentBufferingDuration = bufferingEndTime - bufferingStartTime;
        LogUtil.printTag(
                "",
                0,
                30,
                TAG,
                "缓冲结束时间currentBufferingDuration="
                        + this.currentBufferingDuration
        );
        totalBufferingNum++;
        bufferingAgainNum++;
        LogUtil.printTag(
                "",
                0,
                30,
                TAG,
                "缓冲耗时finishBuffering="
                        + this.currentBufferingDuration
        );
        if (this.currentBufferingDuration > MAX_LOADING_TIME
                || this.currentBufferingDuration < 0) {
            this.currentBufferingDuration = MAX_LOADING_TIME;

        }
        this.totalBufferingDuration += this.currentBufferingDuration;
        sta.getJniReport().addBufferInfo(bufferCount,
                (int) currentBufferingDuration, playFileDuration, bufferTime
                , downloadPos, definitionId,
                getCurrentDownloadSpeed(), getAvgDownloadSpeed());
        mStaTotalBufferingDuration += currentBufferingDuration;
    }

    /**
     * Starts timing a stall after a seek. JniReport gets the start stamp only when no drag is
     * flagged, so a flagged drag's stall does not overwrite the buffering start held there.
     */
    public void startBufferingAfterDrag(int startPos) {
        setCurPosition(startPos);
        this.bufferingStartTime = System.currentTimeMillis();
        LogUtil.printTag(
                "",
                0,
                30,
                TAG,
                "拖动缓冲开始时间bufferingStartTime=" + bufferingStartTime
        );
        if (!isDraged) {
            sta.getJniReport().setBufferingStartTime(bufferingStartTime);
        }
    }

    public int getmStaTotalBufferingTimesBecauseDrag() {
        return mStaTotalBufferingTimesBecauseDrag;
    }

    public Long getmStaTotalBufferingDurationBecauseDrag() {
        return mStaTotalBufferingDurationBecauseDrag;
    }

    /**
     * Closes a stall after a seek. The clamped duration is added to both totals but not to
     * totalBufferingNum or mStaTotalBufferingDuration.
     */
    public void finishBufferingAfterDrag(int bufferCount, int playFileDuration,
            int bufferTime, int downloadPos, int definitionId) {
        this.bufferingEndTime = System.currentTimeMillis();
        LogUtil.printTag(
                "",
                0,
                30,
                "统计值",
                "拖动缓冲结束时间bufferingEndTime=" + bufferingEndTime
        );
        this.currentBufferingDurationAfterDrag = bufferingEndTime
                - bufferingStartTime;
        LogUtil.printTag(
                "",
                0,
                30,
                "统计值",
                "拖动缓冲耗时finishBufferingAfterDrag="
                        + currentBufferingDurationAfterDrag + " isDraged=" + isDraged
        );

        if (this.currentBufferingDurationAfterDrag > MAX_LOADING_TIME
                || this.currentBufferingDurationAfterDrag < 0) {
            this.currentBufferingDurationAfterDrag = MAX_LOADING_TIME;

        }
        this.totalBufferingDurationAfterDrag += this.currentBufferingDurationAfterDrag;
        this.totalBufferingDuration += this.currentBufferingDurationAfterDrag;

        // Only VOD playback with a drag or definition switch flagged gets here. Both flags are
        // cleared afterwards even if the stall was too short to count, so each drag or switch is
        // charged at most once.
        if (playmode == MODE_VOD && (isDraged || mSwitchAction)) {
            //低于800毫秒的拖拽缓冲不计入seek
            if (currentBufferingDurationAfterDrag > 800) {
                // Stalls up to 800 ms are not counted as seek-caused. For example 600 ms only
                // grows the totals above, while 1200 ms also adds one to the seek count and 1200
                // to the seek time.
                long curPlayingTime = System.currentTimeMillis();
                // JniReport gets the real end time only if it is not before the drag release time
                // it holds; otherwise 0 is stored there.
                if (curPlayingTime >= sta.getJniReport().getDragReleaseTime()) {
                    sta.getJniReport().setDragEndTime(curPlayingTime);
                } else {
                    sta.getJniReport().setDragEndTime(0);
                }
                mStaTotalBufferingDurationBecauseDrag += currentBufferingDurationAfterDrag;
                mStaTotalBufferingTimesBecauseDrag += 1;
                LogUtil.printTag(
                        "",
                        0,
                        30,
                        TAG,
                        "duration=" + currentBufferingDurationAfterDrag
                                + "ms,拖拽卡的总时长=" + mStaTotalBufferingDurationBecauseDrag + "ms"
                                + ",拖拽造成卡的次数=" + mStaTotalBufferingTimesBecauseDrag
                );
            }
            isDraged = false;
            mSwitchAction = false;
        }
    }

    // 是否已经暂停
    public boolean isPause() {
        return isPauseStatus;
    }

    // 记录暂停开始时间
    public void onPause() {
        pauseStartTime = System.currentTimeMillis();
        isPauseStatus = true;
    }

    /**
     * Adds now minus the pause start to totalPauseDuration. It expects onPause to have run first:
     * with a start of 0 the whole epoch time would be added.
     */
    public void onResume() {
        long curTime = System.currentTimeMillis();
        long duration = curTime - pauseStartTime;
        totalPauseDuration += duration;
        isPauseStatus = false;

    }

    /**
     * Same accumulation as onResume, for ending the pause timer without a resume.
     */
    public void stopPauseTime() {
        long curTime = System.currentTimeMillis();
        long duration = curTime - pauseStartTime;
        totalPauseDuration += duration;
        isPauseStatus = false;
    }

    /**
     * Records a click time only for manual starts whose view was not already prepared. Autoplay
     * and replays of a prepared view leave the click stamp unchanged.
     */
    public void onStart(boolean isAutoPlay, boolean mVideoViewAlreadyPreparedFlag) {
        if (!isAutoPlay
                && !mVideoViewAlreadyPreparedFlag) {
            // 记录点击时间
            startVideoTime = System.currentTimeMillis();
            sta.getJniReport().setClickPlayButtonTime(startVideoTime);
        }
    }

    public void setTotalPlayingDuration(int totalPlayingDuration) {
        this.totalPlayingDuration = totalPlayingDuration;
    }

    public long getTotalPlayingDuration() {
        return totalPlayingDuration;
    }

    /**
     * Builds and queues the final report, then resets. Screenshot pages are skipped before
     * anything is logged or reset. The diagnostic log callback runs first, then the common keys
     * and the mode branch. Modes without a branch, including MODE_LOOP_LIVE, return without
     * posting and without calling reset.
     */
    public void finishPlay(final Context context, boolean isNetworkOK, boolean isCountedIn, int reportMode, boolean isPreload) {
        if (true == isScreenShotPage) {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    TAG,
                    "finishPlay() 截图直接返回不上报"
            );
            return;
        }
        LogUtil.printTag(
                FILE_NAME,
                0,
                40,
                TAG,
                "finishPlay"
        );
        logReportByCallback();
        // Room for 100 entries, since the VOD branch alone adds several dozen keys.
        final HashMap<String, String> params = new HashMap<String, String>(
                100);

        params.put(KEY_AD_USE_MMA, Integer.toString(bUseMMA));
        params.put(PlayerQualityReport.KEY_IS_HOT_PLAY, Integer.toString(reportMode));
        if (!TextUtils.isEmpty(getUpc())) {
            params.put(KEY_UPC, Integer.toString(UPC_UNICOM));
            params.put(KEY_UPC_DESC, getUpc());
        }
        //行业渠道uin ,如果为-1，不上报
        if (-1 != getSourceType()) {
            params.put(KEY_SOURCE_TYPE, Integer.toString(getSourceType()));
        }
        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
            params.put(KEY_BIZ_TYPE, PlayerStrategy.getPlayerChannelId());
        }
        if (!TextUtils.isEmpty(getPlaySerialNum())) {
            params.put("play_serial_number", getPlaySerialNum());
        }
        //sdk所在app包名
        params.put(KEY_SDK_PACKAGE, packageName);
        params.put(PlayerQualityReport.KEY_CONF_ID, String.valueOf(TencentVideo.getConfid()));
        params.put(PlayerQualityReport.KEY_PLAYER_CONF_ID, String.valueOf(TencentVideo.getPlayerConfId()));
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(KEY_EXTRA_INFO, extraInfo);
        }
        params.put(PlayerQualityReport.KEY_IS_AD_ONPREPARED, String.valueOf(mIsPreAdPrepared));
        if (0 < mEnter2PlayCost) {
            params.put(PlayerQualityReport.KEY_ENTER_PREPARED_TIME, String.valueOf(mEnter2PlayCost));
        }
        params.put("retry_type", String.valueOf(mRetryType));
        params.put("pay_type", String.valueOf(mPayType));
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_ERROR_CODE_SEQ, getPlayerRetryCodeSeq());
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_TIMES, String.valueOf(getPlayerRetryTimes()));
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_POSITION_SEQ, getPlayerRetryPositionSeq());
        params.put(KEY_PLAYER_SWITCH_SEQ, String.valueOf(mPlayerSwitchSeq));
        params.put(KEY_PLAYER_SWITCH_CODE_SEQ, String.valueOf(mPlayerSwitchCodeSeq));
        // player_switch_state is 1 if a switch happened while the hardware decoder was still
        // preparing, otherwise 0.
        if (mIsSwitchOnPreparingState) {
            params.put(PlayerQualityReport.KEY_PLAYER_SWITCH_STATE_SEQ, "1");
        } else {
            params.put(PlayerQualityReport.KEY_PLAYER_SWITCH_STATE_SEQ, "0");
        }
        params.put(PlayerQualityReport.KEY_USE_DOWNLOAD_PROXY, String.valueOf(mUseDownloadProxy));

        params.put(PlayerQualityReport.KEY_DRM_VIDEO, String.valueOf(drm_isDrmVideo));
        // The P2P version is requested only when the proxy is on and P2P is present. Any Throwable
        // is logged, and the key is simply left out.
        if (MediaPlayerConfig.PlayerConfig.use_proxy
                && FactoryManager.getPlayManager().isExistP2P()) {
            try {
                params.put(KEY_P2P_PROXY_VER, FactoryManager.getPlayManager()
                        .getCurrentVersion());
            } catch (Throwable e) {
                LogUtil.printTag(
                        FILE_NAME,
                        0,
                        20,
                        TAG,
                        e.toString()
                );
            }
        }
        params.put("os_ver_int", String.valueOf(Build.VERSION.SDK_INT));
        params.put("p2p_download_avg_speed", String.valueOf(getAvgDownloadSpeed()));
        LogUtil.printTag(
                FILE_NAME,
                0,
                40,
                TAG,
                "finishPlay, ad_playDuration:" + ad_playDuration
        );


        // The CKey flags are added only when CKeyFacade returns a non-null value.
        if (CKeyFacade.getflag_repack() != null) {
            params.put(KEY_CKEY_FLAG_REPACK, CKeyFacade.getflag_repack());
        }
        if (CKeyFacade.getflag_treg() != null) {
            params.put(KEY_CKEY_FLAG_TREG, CKeyFacade.getflag_treg());
        }

        String bossCmd;
        // The branch sets cmd, play_source and the mode-specific fields, and picks the boss event
        // name used by the pool task.
        switch (playmode) {
            case PlayerQualityReport.MODE_VOD:
            case PlayerQualityReport.MODE_EXTRA_URL:
            case PlayerQualityReport.MODE_LOCAL:
            case MODE_BUSWIFI:
                params.put(PlayerQualityReport.KEY_CMD, Integer.toString(CMD_VOD));
                //预加载
                params.put(KEY_PRELOAD, isPreload ? "1" : "0");

                // play is sent only when positive. After it come the drag-caused counts, then
                // block_d, which serializes JniReport's buffer list; the list is then cleared so
                // the next playback starts empty.
                if (totalPlayingDuration > 0) {
                    params.put(KEY_PLAY_DURATION,
                            Integer.toString((int) totalPlayingDuration));
                }
                // 拖拽引起的卡顿次数
                params.put(KEY_TOTAL_BUFFERING_NUM_AFTER_DRAG,
                        Integer.toString(mStaTotalBufferingTimesBecauseDrag));
                // 拖拽引起的卡顿总时长
                params.put(KEY_TOTAL_BUFFERING_DURATION_AFTER_DRAG,
                        Integer.toString((int) mStaTotalBufferingDurationBecauseDrag));

                // 缓冲详情
                params.put(KEY_BUFFERING_DETAILS,
                        sta.getJniReport().converBufferInfo());
                // 清空信息
                sta.getJniReport().clearBufferingList();

                // Maps the mode to play_source: VOD and bus-wifi give 1, extra-url gives 6, local
                // gives 4. Bus-wifi is reported as 1 here, while the ad and seek reports send 5
                // for it.
                int playSource = playmode;
                switch (playSource) {
                    case PlayerQualityReport.MODE_VOD:
                    case PlayerQualityReport.MODE_BUSWIFI:
                        playSource = 1;
                        break;
                    case PlayerQualityReport.MODE_EXTRA_URL:
                        playSource = 6;
                        break;
                    case PlayerQualityReport.MODE_LOCAL:
                        playSource = 4;
                        break;
                }
                params.put(KEY_PLAY_MODE, String.valueOf(playSource));
                // Put even when null; the pool copy skips nulls, so the key is left out of the
                // tracker event in that case.
                params.put(KEY_PLAY_URL, playUrl);
                if (!TextUtils.isEmpty(getEpisodeId())) {
                    params.put(KEY_PLAYER_ID, getEpisodeId());
                }

                params.put(KEY_TOTAL_BUFFERING_NUM,
                        Integer.toString(totalBufferingNum));
                params.put(KEY_TOTAL_BUFFERING_DURATION,
                        Integer.toString((int) mStaTotalBufferingDuration));
                // These >= 0 checks let 0 through, so a playback that never prepared still reports
                // ptick=0 and get_vinfo_t=0.
                if (fistLoadingDuration >= 0) {
                    params.put(KEY_FIRST_LOADING_DURATION,
                            Integer.toString((int) fistLoadingDuration));
                }
                if (getVInfoDuration >= 0) {
                    params.put(KEY_GETVINFO_DURATION,
                            Integer.toString((int) getVInfoDuration));
                }
                if (playerTotalDuration >= 0) {
                    params.put(KEY_MEDIA_DURATION,
                            Integer.toString(playerTotalDuration / 1000)); // 上报的时间应该是秒
                }
                if (videoFormat >= 0) {
                    params.put(KEY_VIDEO_FORMAT, Integer.toString(videoFormat));
                }
                if (dlType >= 0) {
                    params.put(KEY_VIDEO_DLTYPE, Integer.toString(dlType));
                }
                params.put(KEY_USING_DLNA, Integer.toString(playUsingDlna));
                if (cdnId >= 0) {
                    params.put(KEY_CDN_ID, Integer.toString(cdnId));
                }
                params.put(PlayerQualityReport.KEY_PLAYER_ERROR_CODE, Integer.toString(playerErrCode));
                if (!TextUtils.isEmpty(strDefinitionFlag)) {
                    // 记录播放的清晰度切换序列
                    params.put(KEY_DEFINITION_FLAG, strDefinitionFlag);
                }
                // The if has no braces and covers only the next statement. A switch count is never
                // negative, so def_switch is always sent.
                if (switchDefinitionNum >= 0)
                    // 本次播放的清晰度切换总数
                    params.put(KEY_SWITCH_DENITION_NUM,
                            Integer.toString(switchDefinitionNum));
                if (downloadedSize >= 0) {
                    // 已下载的数据大小
                    params.put(KEY_DOWNLOADED_SIZIE,
                            Integer.toString(downloadedSize));
                }

                // 节目类型
                if (progType >= 0) {
                    // vod_type comes from progType, which setGetvinfoResult fills from the
                    // getvinfo type.
                    params.put(KEY_PROGRAM_TYPE, Integer.toString(progType));
                }
                params.put(KEY_MEDIA_SIZE, Integer.toString(mediaSize));

                params.put(KEY_VID_NUM, Integer.toString(vidSeq));

                // 网络相关
                params.put(KEY_WIFI_SIGNAL, Integer.toString(singalStrenth));
                params.put(KEY_NETWORK_TYPE, Integer.toString(networkType));
                params.put(KEY_HAS_SDCARD, Integer.toString(hasSdcard ? 1 : 0));
                // 商业化字段
                params.put(KEY_PAY_STATUS, Integer.toString(payStatus));

                params.put(KEY_SKIP_START_END,
                        Integer.toString(skipStartOrEnd));
                params.put(KEY_USING_PRELOAD, Integer.toString(usePreLoad));
                if (!TextUtils.isEmpty(currentPlayCoverId)) {
                    params.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId);
                }
                params.put(PlayerQualityReport.KEY_GETVINFO_ERRCODE, Integer.toString(fetchPlayUrlStatusCode));
                params.put(PlayerQualityReport.KEY_PLAY_STATUS, Integer.toString(playStatus));
                if (getPlayerLevel() >= 0) {
                    params.put(PlayerQualityReport.KEY_PLAYER_LEVEL, Integer.toString(getPlayerLevel()));
                }
                // 广告字段
                params.put(KEY_AD_CALL, Integer.toString(ad_IsNeedPlay));
                params.put(KEY_AD_COMPLETE, Integer.toString(ad_PlayComplete));
                params.put(KEY_AD_TIME, Integer.toString(ad_duration));
                params.put(KEY_AD_PLAY_TIME, Integer.toString(ad_playDuration));
                params.put(KEY_AD_SKIP, Integer.toString(ad_isClickSkip));
                params.put(KEY_AD_DETAIL, Integer.toString(ad_isClickDetail));
                params.put(KEY_PLAYER_INNERERROR, Integer.toString(playerInnerError));
                params.put(KEY_BLOCK_START, String.valueOf(bufferingStartTime));
                params.put(KEY_BLOCK_END, String.valueOf(bufferingEndTime));
                params.put(KEY_SEEK_START, String.valueOf(mSeekStartTime));
                params.put(KEY_SEEK_END, String.valueOf(mSeekStopTime));
                params.put(KEY_DOWN_LASTERROR, Integer.toString(download_LastError));
                if(-1 != cKeyVersion) {
                    params.put(KEY_CKEY_VERSION, Integer.toString(cKeyVersion));
                }
                params.put(KEY_USEOMX, String.valueOf(firstTryDecoderMode));
                params.put(KEY_USEOMXSUCCESS, String.valueOf(lastTryDecoderMode));
                params.put(KEY_HA_STRATEGY_RETURN_CODE, String.valueOf(haStrategyReturnCode));
                params.put(KEY_PLAYER_HA_ERROR_CODE, String.valueOf(playerHaErrorCode));
                // CPU usage is computed from the start and end stats at this point, on the
                // caller's thread.
                params.put(KEY_AVERAGE_CPU_USAGE, String.valueOf(averageCpuUsage()));
                params.put(KEY_PHONE_DOLBY_LEVEL, String.valueOf(getDolbyLevel()));
                params.put(KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));
                params.put(KEY_VIDEO_ENCODE_TYPE, String.valueOf(mVideoEncodeType));
                bossCmd = BOSS_CMD_VOD;
                break;
            // Live report. play is the accumulated play time minus live buffering, with no pause
            // deduction: 600000 play and 20000 buffering give 580000. Speeds, reconnect count and
            // blocking are sent only when positive.
            case PlayerQualityReport.MODE_LIVE:
                params.put(PlayerQualityReport.KEY_CMD, Integer.toString(CMD_LIVE));
                params.put(KEY_FIRST_FRAME_OR_URL, String.valueOf(0)); // 直播默认上报结束结果

                // 事件数据
                if (maxSpeed > 0) {
                    params.put(KEY_MAX_SPEED, Integer.toString((int) maxSpeed));
                }
                if (playerClspeed > 0) {
                    params.put(KEY_AVER_SPEED, Integer.toString(playerClspeed));
                }
                if (fistLoadingDuration >= 0) {
                    params.put(KEY_FIRST_LOADING_DURATION,
                            Integer.toString((int) fistLoadingDuration));
                }
                if (fetchUrlDuration > 0) {
                    params.put(KEY_GETVKEY_DURATION,
                            Integer.toString((int) fetchUrlDuration));
                }
                if (!TextUtils.isEmpty(progId)) {
                    params.put(KEY_LIVE_PROGID, progId);
                }
                if (!TextUtils.isEmpty(currentPlayCoverId)) {
                    params.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId);
                }
                params.put(KEY_LIVE_PLAY_AD, String.valueOf(ad_IsNeedPlay));
                if (liveReconnectTimes > 0) {
                    params.put(KEY_LIVE_RECONNECT_TIMES,
                            Integer.toString(liveReconnectTimes));
                }
                if (liveBlocking > 0) {
                    params.put(KEY_LIVE_BLOCKING, Integer.toString(liveBlocking));
                }
                // 错误信息
                params.put(PlayerQualityReport.KEY_PLAYER_ERROR_CODE, Integer.toString(playerErrCode));

                if (cdnId > 0) {
                    params.put(KEY_CDN_ID, Integer.toString(cdnId));
                }
                if (!TextUtils.isEmpty(serverIp)) {
                    params.put(KEY_SERVER_IP, serverIp);
                }
                if (!TextUtils.isEmpty(playUrl)) {
                    params.put(KEY_PLAY_URL, playUrl);
                }
                // Sent only when positive, so a playback that was mostly buffering reports no play
                // field.
                long totalliveplay = (getPlayingDuration() - totalbufferDurationForLive);
                if (totalliveplay > 0) {
                    params.put(KEY_PLAY_DURATION,
                            Integer.toString((int) totalliveplay));
                }
                if (getVInfoDuration > 0) {
                    params.put(KEY_GETVINFO_DURATION,
                            Integer.toString((int) getVInfoDuration));
                }
                if (getPlayerLevel() >= 0) {
                    params.put(PlayerQualityReport.KEY_PLAYER_LEVEL, Integer.toString(getPlayerLevel()));
                }

                params.put(KEY_TOTAL_BUFFERING_NUM,
                        Integer.toString(totalbufferNumForLive));
                params.put(KEY_TOTAL_BUFFERING_DURATION,
                        Integer.toString((int) totalbufferDurationForLive));
                params.put(KEY_NETWORK_TYPE, Integer.toString(networkType));
                params.put(KEY_WIFI_SIGNAL, Integer.toString(singalStrenth));

                params.put(PlayerQualityReport.KEY_GETVINFO_ERRCODE, Integer.toString(fetchPlayUrlStatusCode));
                params.put(PlayerQualityReport.KEY_PLAY_STATUS, Integer.toString(playStatus));
                // 广告字段
                params.put(KEY_AD_CALL, String.valueOf(ad_IsNeedPlay));
                params.put(KEY_AD_TIME, String.valueOf(ad_duration));
                params.put(KEY_AD_PLAY_TIME, String.valueOf(ad_playDuration));
                params.put(KEY_AD_SKIP, String.valueOf(ad_isClickSkip));
                params.put(KEY_AD_DETAIL, String.valueOf(ad_isClickDetail));
                params.put(KEY_PLAYER_INNERERROR, Integer.toString(playerInnerError));

                params.put(PlayerQualityReport.KEY_DOWN_LASTERROR, Integer.toString(download_LastError));
                params.put(PlayerQualityReport.KEY_PHONE_DOLBY_LEVEL, String.valueOf(getDolbyLevel()));
                params.put(PlayerQualityReport.KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));

                bossCmd = BOSS_CMD_LIVE;
                break;
            // Offline report: cmd is the VOD code and play_source is fixed at 2.
            case PlayerQualityReport.MODE_OFFLINE:
                params.put(PlayerQualityReport.KEY_CMD, Integer.toString(CMD_VOD));
                //预加载
                params.put(KEY_PRELOAD, isPreload ? "1" : "0");

                if (totalPlayingDuration > 0) {
                    params.put(KEY_PLAY_DURATION,
                            Integer.toString((int) totalPlayingDuration));
                }
                // 拖拽次数
                if (totalDragNum > 0) {
                    // In this branch seek_time carries the drag count, not a duration, and only
                    // when at least one drag happened.
                    params.put(KEY_TOTAL_BUFFERING_DURATION_AFTER_DRAG,
                            Integer.toString(totalDragNum));
                }
                if (playerTotalDuration > 0) {
                    params.put(KEY_MEDIA_DURATION,
                            Integer.toString(playerTotalDuration / 1000));
                }

                params.put(PlayerQualityReport.KEY_PLAYER_ERROR_CODE, Integer.toString(playerErrCode));
                params.put(KEY_PLAY_MODE, String.valueOf(2));
                if (!TextUtils.isEmpty(playUrl)) {
                    params.put(KEY_PLAY_URL, playUrl);
                }
                if (videoFormat > 0) {
                    params.put(KEY_VIDEO_FORMAT, Integer.toString(videoFormat));
                }
                params.put(PlayerQualityReport.KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));
                params.put(PlayerQualityReport.KEY_HAS_SDCARD, Integer.toString(hasSdcard ? 1 : 0));

                params.put(PlayerQualityReport.KEY_GETVINFO_ERRCODE, Integer.toString(fetchPlayUrlStatusCode));
                params.put(PlayerQualityReport.KEY_PLAY_STATUS, Integer.toString(playStatus));
                // 广告字段
                params.put(PlayerQualityReport.KEY_AD_CALL, String.valueOf(ad_IsNeedPlay));
                params.put(PlayerQualityReport.KEY_AD_TIME, String.valueOf(ad_duration));
                params.put(PlayerQualityReport.KEY_AD_PLAY_TIME, String.valueOf(ad_playDuration));
                params.put(PlayerQualityReport.KEY_AD_SKIP, String.valueOf(ad_isClickSkip));
                params.put(PlayerQualityReport.KEY_AD_DETAIL, String.valueOf(ad_isClickDetail));
                params.put(PlayerQualityReport.KEY_PLAYER_INNERERROR, Integer.toString(playerInnerError));

                if (!TextUtils.isEmpty(getEpisodeId())) {
                    params.put(PlayerQualityReport.KEY_PLAYER_ID, getEpisodeId());
                } else {
                    LogUtil.printTag(
                            "",
                            0,
                            20,
                            TAG,
                            "vid =无此项数据"
                    );
                }
                if (!TextUtils.isEmpty(currentPlayCoverId)) {
                    params.put(PlayerQualityReport.KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId);
                }

                params.put(PlayerQualityReport.KEY_DOWN_LASTERROR, Integer.toString(download_LastError));
                if (-1 != cKeyVersion) {
                    params.put(PlayerQualityReport.KEY_CKEY_VERSION, Integer.toString(cKeyVersion));
                }
                params.put(KEY_USEOMX, String.valueOf(firstTryDecoderMode));
                params.put(KEY_USEOMXSUCCESS, String.valueOf(lastTryDecoderMode));
                params.put(KEY_HA_STRATEGY_RETURN_CODE, String.valueOf(haStrategyReturnCode));
                params.put(KEY_PLAYER_HA_ERROR_CODE, String.valueOf(playerHaErrorCode));
                params.put(KEY_AVERAGE_CPU_USAGE, String.valueOf(averageCpuUsage()));
                params.put(KEY_PHONE_DOLBY_LEVEL, String.valueOf(getDolbyLevel()));

                bossCmd = BOSS_CMD_VOD;
                break;
            // Loop-VOD report. No cmd key is set, report_type is fixed at 0, and it is sent as
            // BOSS_CMD_LOOP. Reconnect count and blocking are sent even when they are 0, unlike
            // the live branch.
            case PlayerQualityReport.MODE_LOOP_VOD:
                params.put(KEY_FIRST_FRAME_OR_URL, String.valueOf(0));
                if (maxSpeed > 0) {
                    params.put(KEY_MAX_SPEED, Integer.toString((int) maxSpeed));
                }
                if (playerClspeed > 0) {
                    params.put(KEY_AVER_SPEED, Integer.toString(playerClspeed));
                }
                if (fistLoadingDuration >= 0) {
                    params.put(KEY_FIRST_LOADING_DURATION,
                            Integer.toString((int) fistLoadingDuration));
                }
                if (fetchUrlDuration > 0) {
                    params.put(KEY_GETVKEY_DURATION,
                            Integer.toString((int) fetchUrlDuration));
                }
                if (!TextUtils.isEmpty(getEpisodeId())) {
                    params.put(KEY_PLAYER_ID, getEpisodeId());
                }
                if (!TextUtils.isEmpty(currentPlayCoverId)) {
                    params.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId);
                }
                params.put(KEY_LIVE_PLAY_AD, String.valueOf(ad_IsNeedPlay));
                if (liveReconnectTimes >= 0) {
                    params.put(KEY_LIVE_RECONNECT_TIMES,
                            Integer.toString(liveReconnectTimes));
                }
                if (liveBlocking >= 0) {
                    params.put(KEY_LIVE_BLOCKING, Integer.toString(liveBlocking));
                }
                params.put(PlayerQualityReport.KEY_PLAYER_ERROR_CODE, String.valueOf(playerErrCode));
                if (cdnId > 0) {
                    params.put(KEY_CDN_ID, Integer.toString(cdnId));
                }
                if (!TextUtils.isEmpty(serverIp)) {
                    params.put(KEY_SERVER_IP, serverIp);
                }
                if (!TextUtils.isEmpty(playUrl)) {
                    params.put(KEY_PLAY_URL, playUrl);
                }
                // 暂停时长不计入播放时长
                long totalLoopPlay = getPlayingDuration() - totalPauseDuration - totalbufferDurationForLive;
                // Loop play time leaves out both pauses and buffering: 600000 total, 30000 paused
                // and 10000 buffering give 560000. It is sent only if positive.
                if (totalLoopPlay > 0) {
                    params.put(KEY_PLAY_DURATION,
                            Integer.toString((int) totalLoopPlay));
                }
                if (getVInfoDuration > 0) {
                    params.put(KEY_GETVINFO_DURATION,
                            Integer.toString((int) getVInfoDuration));
                }
                if (getPlayerLevel() >= 0) {
                    params.put(PlayerQualityReport.KEY_PLAYER_LEVEL, Integer.toString(getPlayerLevel()));
                }
                params.put(KEY_TOTAL_BUFFERING_NUM,
                        Integer.toString(totalbufferNumForLive));
                params.put(KEY_TOTAL_BUFFERING_DURATION,
                        Integer.toString((int) totalbufferDurationForLive));
                params.put(KEY_TOTAL_BUFFERING_NUM_AFTER_DRAG,
                        Integer.toString(mStaTotalBufferingTimesBecauseDrag));
                params.put(KEY_TOTAL_BUFFERING_DURATION_AFTER_DRAG,
                        Integer.toString((int) mStaTotalBufferingDurationBecauseDrag));
                // Like the VOD branch, it serializes and then clears JniReport's buffer list, so
                // the details of one playback are not sent twice.
                params.put(KEY_BUFFERING_DETAILS,
                        sta.getJniReport().converBufferInfo());
                sta.getJniReport().clearBufferingList();
                params.put(KEY_NETWORK_TYPE, Integer.toString(networkType));
                params.put(KEY_WIFI_SIGNAL, Integer.toString(singalStrenth));
                params.put(PlayerQualityReport.KEY_GETVINFO_ERRCODE, Integer.toString(fetchPlayUrlStatusCode));
                params.put(PlayerQualityReport.KEY_PLAY_STATUS, Integer.toString(playStatus));
                // 广告字段
                params.put(KEY_AD_CALL, Integer.toString(ad_IsNeedPlay));
                params.put(KEY_AD_TIME, Integer.toString(ad_duration));
                params.put(KEY_AD_PLAY_TIME, Integer.toString(ad_playDuration));
                params.put(KEY_AD_SKIP, Integer.toString(ad_isClickSkip));
                params.put(KEY_AD_DETAIL, Integer.toString(ad_isClickDetail));
                params.put(KEY_PLAYER_INNERERROR, Integer.toString(playerInnerError));
                params.put(PlayerQualityReport.KEY_DOWN_LASTERROR, Integer.toString(download_LastError));
                params.put(PlayerQualityReport.KEY_PHONE_DOLBY_LEVEL, String.valueOf(getDolbyLevel()));
                params.put(PlayerQualityReport.KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));

                bossCmd = BOSS_CMD_LOOP;
                break;
            // Covers MODE_LOOP_LIVE and any unknown mode. Returning here skips both the posting
            // and reset, so the gathered state carries into the next call.
            default:// 其他情况不上报
                LogUtil.printTag(
                        FILE_NAME,
                        0,
                        10,
                        TAG,
                        "no mode, return, donn't report "
                );
                return;

        }
        // net_ok comes from the caller's isNetworkOK argument, not from a live check like the seek
        // and VV reports use.
        params.put(KEY_HAS_NETWORK, Integer.toString((isNetworkOK ? 1 : 2)));
        params.put(KEY_PLAYER_TYPE, Integer.toString(playerType));
        if (MediaPlayerConfig.PlayerConfig.use_proxy) {
            params.put(KEY_DOWNUSEP2P, Integer.toString(1));
        }
        params.put(KEY_CPUNAME, getCpuName());
        params.put(KEY_DOWNLIBVER, getProxyVersion());
        // App start stamp from appStart, or 0 if appStart was never called.
        params.put(PlayerQualityReport.KEY_STICK, String.valueOf(sAppStartTime));//app 启动时间戳
        // The HTTP copy is posted now; the tracker copy follows on the IO pool.
        sta.postHttpRequestThread(params, JniReport.REPORT_SERVER);
        // reset runs on this thread right after the task is queued. Values the task needs later
        // are therefore copied into finals first.
        final String finalBossCmd = bossCmd;
        final int finalPlayManner = getPlayManner();
        final boolean finalAdUseProxy = isAdUseProxy();
        // 在IO线程池中上报
        ThreadUtil.startRunnableRequestInIOPool(new Runnable() {

            @Override
            public void run() {
                // Device data goes in first, so any finish key with the same name overwrites it.
                final Properties prop = new Properties();
                addGeneralPara(prop);
                // addGeneralPara reads play manner and ad-proxy state from fields that reset may
                // already have cleared. These two lines overwrite them with the values captured
                // before reset.
                prop.put(PlayerQualityReport.KEY_PLAY_MANNER, String.valueOf(finalPlayManner));
                prop.put(PlayerQualityReport.KEY_AD_USE_PROXY, finalAdUseProxy ? "1" : "0");

                Iterator<Map.Entry<String, String>> it = params.entrySet()
                        .iterator();
                Map.Entry<String, String> entry;
                String key;
                String value;
                // 复制上报参数
                while (it.hasNext()) {
                    entry = it.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    if (null == key || null == value) {
                        continue;
                    }
                    prop.put(key, value);
                }
                LogUtil.printTag(
                        FILE_NAME,
                        0,
                        40,
                        TAG,
                        "finish report"
                );
                StatEventTracker.trackCustomKVEvent(context, finalBossCmd, prop, MtaOptions.getMtaSpecifInfo());

                // The stored speed is eight times the average download speed. Nothing is stored
                // when that is 0 or the context is null.
                int curSpeed = (8) * getAvgDownloadSpeed();
                if (curSpeed > 0 && context != null) {
                    String historySpeeds = ConfigStorage
                            .getGerenalConfig(context, "getvinfo_speeds");
                    String speed_record;
                    // The history is a pipe-separated list, newest first. For example, new 800
                    // with history "400|300|200|100|50" gives six parts, so the last is cut to
                    // leave "800|400|300|200|100".
                    if (!TextUtils.isEmpty(historySpeeds)) {
                        speed_record = curSpeed + "|" + historySpeeds;
                        String[] split = speed_record.split("\\|");
                        // Only the last entry is removed, which keeps the list at five when it
                        // held five before this run.
                        if (split.length > 5) {
                            speed_record = speed_record.substring(0, speed_record.lastIndexOf('|'));
                        }

                    } else {
                        speed_record = String.valueOf(curSpeed);
                    }
                    LogUtil.printTag(
                            FILE_NAME,
                            0,
                            40,
                            TAG,
                            "avgDownloadSpeed :" + curSpeed + ", | historySpeeds" + historySpeeds
                                    + ",newSpeeds:" + speed_record
                    );
                    //保存最近5次的测速记录
                    ConfigStorage.setGeneralConfig(context,
                            "getvinfo_speeds", speed_record);
                }
            }
        }, "PlayerQualityReport#finishPlay");
        // Clears the per-playback state. The params map has already been captured by the queued
        // task, so clearing fields does not change this report.
        reset();
    }

    /**
     * Builds a diagnostic map and hands it to SDKMgrWrapper.onLogReport when any upload condition
     * holds. Every Throwable is caught and logged, so a failure here never stops finishPlay.
     */
    private void logReportByCallback() {
        try {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "report_log:" + MediaPlayerConfig.PlayerConfig.report_log
                    + ",report_log_first_loading_time_max:" + MediaPlayerConfig.PlayerConfig.report_log_first_loading_time_max
                    + ",report_log_second_buffering_times_max:" + MediaPlayerConfig.PlayerConfig.report_log_second_buffering_times_max
                    + ",log_auto_upload_sample:" + MediaPlayerConfig.PlayerConfig.log_auto_upload_sample);
            // LinkedHashMap keeps the keys in the order they were inserted for the callback.
            boolean needReport = false;
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("errcode", String.valueOf(playerErrCode));
            // log_type is 0 for an error, 1 for slow first loading, 2 for repeated buffering, and
            // otherwise 3. The error case wins even if the other switches are on.
            int logType = 3;
            if (0 != playerErrCode) {
                logType = 0;
            } else if (true == getFirstLoadingReportLogSwitch()) {
                logType = 1;
            } else if (true == getSecondBuffingReportLogSwitch()) {
                logType = 2;
            }
            params.put("log_type", String.valueOf(logType));
            params.put("player_type", String.valueOf(playerType));
            params.put("play_mode", String.valueOf(playmode));
            params.put("video_format", String.valueOf(videoFormat));
            params.put("video_type", String.valueOf(dlType));
            int downloadType = 0;
            if (MediaPlayerConfig.PlayerConfig.use_proxy) {
                downloadType = 1;
            }
            params.put("download_type", String.valueOf(downloadType));
            params.put("ha_first", String.valueOf(firstTryDecoderMode));
            params.put("ha_last", String.valueOf(lastTryDecoderMode));
            params.put("has_ad", String.valueOf(ad_IsNeedPlay));
            params.put("downlib_version", getProxyVersion());
            params.put("first_load_duration", String.valueOf(fistLoadingDuration));
            params.put("second_load_times", String.valueOf(totalBufferingNum));

            // Getvinfo detail strings are added only for error 10008, and each only when non-null.
            if (10008 == playerErrCode
                    && null != mGetvinfoResult) {
                if (null != mGetvinfoResult.getExInfo()) {
                    params.put("invalid_vinfo_return", mGetvinfoResult.getExInfo());
                }
                if (null != mGetvinfoResult.getErrMsg()) {
                    params.put("invalid_vinfo_exception", mGetvinfoResult.getErrMsg());
                }
                if (null != mGetvinfoResult.getExMsg()) {
                    params.put("invalid_vinfo_request", mGetvinfoResult.getExMsg());
                }
            }

            // The first condition that matches sets needReport. Here the error switch is tested
            // after the mode and type switches: a VOD error with bit 4 set uploads through the
            // mode branch, yet log_type is still 0.
            if (getFirstLoadingReportLogSwitch()) {
                needReport = true;
                LogUtil.printTag(
                        "",
                        0,
                        40,
                        TAG,
                        "log upload, FirstLoadingReportLogSwitch"
                );
            } else if (getSecondBuffingReportLogSwitch()) {
                needReport = true;
                LogUtil.printTag(
                        "",
                        0,
                        40,
                        TAG,
                        "log upload, SecondBuffingReportLogSwitch"
                );
            } else if (getVodReportLogSwitch()
                    || getOfflineReportLogSwitch()
                    || getLiveReportLogSwitch()
                    || getLocalReportLogSwitch()
                    || getDltypeMp4ReportLogSwitch()
                    || getDltypeP2PReportLogSwitch()
                    || getDltypeHlsReportLogSwitch()
                    || getDltypeOfflineReportLogSwitch()
                    || getDltype5MinReportLogSwitch()
                    || getDltype20MinReportLogSwitch()
                    || getP2PReportLogSwitch()
                    || getHaSuccessReportLogSwitch()
                    || getDownloadErrorReportLogSwitch()
                    || getHaFailedReportLogSwitch()) {
                needReport = true;
            } else if (getErrorReportLogSwitch()) {
                // Reached only when none of the earlier switches matched.
                needReport = true;
                LogUtil.printTag(
                        "",
                        0,
                        40,
                        TAG,
                        "log upload, getErrorReportLogSwitch"
                );
            } else if (Utils.isAllowBySample(MediaPlayerConfig.PlayerConfig.log_auto_upload_sample)) {
                // Sample-based upload, decided by Utils.isAllowBySample with the configured sample
                // rate.
                needReport = true;
                LogUtil.printTag(
                        "",
                        0,
                        40,
                        TAG,
                        "log upload, log_auto_upload_sample"
                );
            } else if (MediaPlayerConfig.PlayerConfig.need_take_sample == 1) { //sdk命令设置要采样
                // Config value need_take_sample equal to 1 forces an upload when nothing else
                // matched.
                needReport = true;
                LogUtil.printTag(
                        "",
                        0,
                        40,
                        TAG,
                        "need_take_sample = " + MediaPlayerConfig.PlayerConfig.need_take_sample
                );
            }
            if (needReport) {
                LogUtil.printTag(
                        "",
                        0,
                        40,
                        TAG,
                        "callback for uploading log"
                );
                SDKMgrWrapper.onLogReport(params);
            }
        } catch (Throwable e) {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    TAG,
                    "LogReport exception: " + e.toString()
            );
        }
    }

    /**
     * Adds device, user and app data to prop. It also refreshes the networkType and singalStrenth
     * fields from the system, so reports built later read the fresh values. Keys from the global
     * report map are copied last and overwrite any same-named entries.
     */
    private void addGeneralPara(Properties prop) {
        //获取网络状态
        networkType = VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext());
        singalStrenth = VcSystemInfo.getWifiNetStrength(TencentVideo.getApplicationContext());

        // devtype is always ANDROID_PHONE_APP (2).
        prop.put(PlayerQualityReport.KEY_DEVTYPE, Integer.toString(PlayerQualityReport.PlatformForPlayer.ANDROID_PHONE_APP));
        if (null != TencentVideo.getQQ()) {
            prop.put(PlayerQualityReport.KEY_QQ, TencentVideo.getQQ());
        }
        if (null != TencentVideo.getWxOpenID()) {
            prop.put(PlayerQualityReport.KEY_WX_OPENID, TencentVideo.getWxOpenID());
        }
        // main_login is sent unconditionally. vuserid, the device ids and the other identifiers
        // below are added only when present.
        prop.put("main_login", String.valueOf(TencentVideo.getMainLoginType()));
        if (null != TencentVideo.getVuserId()) {
            prop.put("vuserid", TencentVideo.getVuserId());
        }
        // The same device id is sent under both guid and devid.
        if (null != VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext())) {
            prop.put(PlayerQualityReport.KEY_GUID, VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
            prop.put(PlayerQualityReport.KEY_DEVID, VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(String.valueOf(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext())))) {
            prop.put(PlayerQualityReport.KEY_MARKET_ID, String.valueOf(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext())));
        }
        prop.put(PlayerQualityReport.KEY_OS_VERSION, Build.VERSION.RELEASE);
        prop.put(PlayerQualityReport.KEY_DEVMODEL, Build.MODEL);
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            prop.put(PlayerQualityReport.KEY_DEVMANUFACTURER, Build.MANUFACTURER);
        }
        if (!TextUtils.isEmpty(TencentVideo.getStaGuid())) {
            prop.put(PlayerQualityReport.KEY_STAGUID, TencentVideo.getStaGuid());
        }
        if (!TextUtils.isEmpty(VcSystemInfo.getDeviceIMEI(TencentVideo.getApplicationContext()))) {
            prop.put(PlayerQualityReport.KEY_IMEI, VcSystemInfo.getDeviceIMEI(TencentVideo.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(VcSystemInfo.getDeviceIMSI(TencentVideo.getApplicationContext()))) {
            prop.put(PlayerQualityReport.KEY_IMSI, VcSystemInfo.getDeviceIMSI(TencentVideo.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(VcSystemInfo.getDeviceMacAddr(TencentVideo.getApplicationContext()))) {
            prop.put(PlayerQualityReport.KEY_MAC, VcSystemInfo.getDeviceMacAddr(TencentVideo.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(String.valueOf(VcSystemInfo.getMCC(TencentVideo.getApplicationContext())))) {
            prop.put(PlayerQualityReport.KEY_MCC, String.valueOf(VcSystemInfo.getMCC(TencentVideo.getApplicationContext())));
        }
        if (!TextUtils.isEmpty(String.valueOf(VcSystemInfo.getMNC(TencentVideo.getApplicationContext())))) {
            prop.put(PlayerQualityReport.KEY_MNC, String.valueOf(VcSystemInfo.getMNC(TencentVideo.getApplicationContext())));
        }

        prop.put(PlayerQualityReport.KEY_PLAY_MANNER, String.valueOf(getPlayManner()));
        prop.put(PlayerQualityReport.KEY_RSLT, VcSystemInfo.getScreenWidth(TencentVideo.getApplicationContext()) + "*" + VcSystemInfo.getScreenHeight(TencentVideo.getApplicationContext()));
        prop.put(PlayerQualityReport.KEY_APP_VERSION, PlayerStrategy.getPlayerVersion());
        prop.put(PlayerQualityReport.KEY_THRID_PARTY_APP_VERSION, VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
        prop.put(KEY_MOBLIE_NETWORK_TYPE, String.valueOf(VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext())));

        // 上报时间
        prop.put("current_time", System.currentTimeMillis());
        // The current time, added just above, is stored as a boxed Long, not a String. play_ver
        // repeats the value of app_ver.
        prop.put("play_ver", PlayerStrategy.getPlayerVersion());
        // ad_use_proxy is always written here. finishPlay overwrites it later with the value it
        // captured before reset.
        if (isAdUseProxy()) {
            prop.put(PlayerQualityReport.KEY_AD_USE_PROXY, "1");
        } else {
            prop.put(PlayerQualityReport.KEY_AD_USE_PROXY, "0");
        }
        // External report keys come last, so they win over any key added above.
        if (null != TencentVideo.getReportInfoMap()) {
            Map<String, String> tempReportInfoMap = TencentVideo.getReportInfoMap();
            Iterator<Map.Entry<String, String>> it = tempReportInfoMap
                    .entrySet().iterator();
            Map.Entry<String, String> entry;
            String key;
            String value;
            // 复制外部上报参数
            while (it.hasNext()) {
                entry = it.next();
                key = entry.getKey();
                value = entry.getValue();
                if (null == key || null == value) {
                    continue;
                }
                prop.put(key, value);
            }
        }
    }

    /**
     * Clears only the buffering-again counters. createRequestId calls it for each new request id.
     */
    private void resetBufferingTimes() {
        bufferingAgainNum = 0;
        bufferingAgainNumAfterDrag = 0;
    }

    public long getHttpErrNo() {
        return this.httpErrNo;
    }

    public void setHttpErrNo(int errNo) {
        this.httpErrNo = errNo;
    }

    /**
     * Counts a drag, sets isDraged so that finishBufferingAfterDrag charges the next stall to it,
     * and stamps the seek start.
     */
    public void dragComplete() {

        this.totalDragNum += 1;
        LogUtil.printTag(
                "",
                0,
                40,
                "@@@-P2P统计-@@@",
                "拖动播放的次数=" + this.totalDragNum + "次"
        );
        isDraged = true;
        mSeekStartTime = System.currentTimeMillis();
    }

    /**
     * Stamps the seek end, sent as seek_end in the VOD report.
     */
    public void onSeekCompleted() {
        mSeekStopTime = System.currentTimeMillis();
    }

    // 暂停计数加1
    public void pauseComplete() {
        this.totalPausedNum += 1;
    }

    public long getFistLoadingDuration() {
        return fistLoadingDuration;
    }

    public void setFistLoadingDuration(long fistloadingduration) {
        this.fistLoadingDuration = fistloadingduration;
    }

    public void setNetworkType(int mNetType) {
        networkType = mNetType;
    }

    public void setPlayerErrorNo(int error) {
        playerErrCode = error;
    }

    public int getPlayErrCode() {
        return playerErrCode;
    }

    /**
     * 三种获取url模式
     */
    public enum FetchUrlMode {
        defaultUrl, switchKey, switchUrl
    }

    public enum ReportDefinition {
        MSD, SD, HD, HD540P, SHD, BD
    }

    public FetchUrlMode getFetchUrlMode() {
        return urlMode;
    }

    public void setFetchUrlMode(FetchUrlMode mode) {
        this.urlMode = mode;
    }

    public boolean isDraged() {
        return isDraged;
    }

    public long getCurrentBufferingDuration() {
        return currentBufferingDuration;
    }

    public void setCurrentBufferingDuration(long currentBufferingDuration) {
        this.currentBufferingDuration = currentBufferingDuration;
    }

    public long getCurrentBufferingDurationAfterDrag() {
        return currentBufferingDurationAfterDrag;
    }

    public void setCurrentBufferingDurationAfterDrag(
            long currentBufferingDurationAfterDrag) {
        this.currentBufferingDurationAfterDrag = currentBufferingDurationAfterDrag;
    }

    public int getBufferingAgainNum() {
        return bufferingAgainNum;
    }

    public int getBufferingAgainNumAfterDrag() {
        return bufferingAgainNumAfterDrag;
    }

    public long getTotalBufferingDuration() {
        return totalBufferingDuration;
    }

    public void setTotalBufferingDuration(long totalBufferingDuration) {
        this.totalBufferingDuration = totalBufferingDuration;
    }

    public long getTotalBufferingDurationAfterDrag() {
        return totalBufferingDurationAfterDrag;
    }

    public void setTotalBufferingDurationAfterDrag(
            long totalBufferingDurationAfterDrag) {
        this.totalBufferingDurationAfterDrag = totalBufferingDurationAfterDrag;
    }

    public int getTotalPausedNum() {
        return totalPausedNum;
    }

    public void setTotalPausedNum(int totalPausedNum) {
        this.totalPausedNum = totalPausedNum;
    }

    public int getTotalDragNum() {
        return totalDragNum;
    }

    public void setTotalDragNum(int totalDragNum) {
        this.totalDragNum = totalDragNum;
    }

    public long getFetchUrlDuration() {
        return fetchUrlDuration;
    }

    public void setFetchUrlDuration(long duration) {
        this.fetchUrlDuration = duration;
    }

    /**
     * Returns mTotalPlayTime from addPlayTime, not totalPlayingDuration.
     */
    public long getPlayingDuration() {
        return mTotalPlayTime; //累计的播放时长
    }

    /**
     * Clamps at 0. For example 5000 played, 3000 paused and 4000 buffering give -2000, which is
     * returned as 0.
     */
    public long getLivePlayingDuration() {
        //暂停播放不包括在直播的播放时长里
        long playTime = getPlayingDuration() - totalPauseDuration - totalbufferDurationForLive;
        if (playTime > 0) {
            return playTime;
        } else {
            return 0;
        }
    }

    /**
     * Adds to totalPlayingDuration, the value the VOD and offline reports send as play.
     */
    public void accumulateLastDuration(long delay) {
        this.totalPlayingDuration += delay;
    }

    /**
     * Stores a start timestamp in getVInfoDuration; finishGetVInfo turns it into a duration.
     */
    public void startGetVinfo() {
        getVInfoDuration = System.currentTimeMillis();
    }

    /**
     * Turns the start timestamp into elapsed milliseconds, for example start 1000 and now 1800
     * give 800. Call it once after startGetVinfo: a value of 0, as after reset, is returned as 0.
     */
    public long finishGetVInfo(int drop_frame, int total_frame, int bad_frame,
            int first_iframe_pts, int dump_frame, int total_frame2) {
        if (getVInfoDuration > 0) {
            getVInfoDuration = System.currentTimeMillis() - getVInfoDuration;
        }
        return getVInfoDuration;
    }

    public void setVideoFormat(int videoFormat) {
        this.videoFormat = videoFormat;
    }

    public int getVideoFormat() {
        return videoFormat;
    }

    public void setLiveConnectionCount(int liveReconnectTimes) {
        this.liveReconnectTimes = liveReconnectTimes;
    }

    public int getCdnId() {
        return cdnId;
    }

    public void setCdnId(int cdnId) {
        this.cdnId = cdnId;
    }

    public void setProgType(int progType) {
        this.progType = progType;
    }

    public int getProgType() {
        return progType;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getCurrentDownloadSpeed() {
        return currentDownloadSpeed;
    }

    public int getAvgDownloadSpeed() {
        return avgDownloadSpeed;
    }

    public void setCurrentDownloadSpeed(int currentDownloadSpeed) {
        this.currentDownloadSpeed = currentDownloadSpeed;
    }

    public void setAvgDownloadSpeed(int avgDownloadSpeed) {
        this.avgDownloadSpeed = avgDownloadSpeed;
    }

    public void setDuration(int duration) {
        this.playerTotalDuration = duration;
    }

    public void setMediaSize(int mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getLiveProgId() {
        return progId;
    }

    public void setLiveProgId(String progId) {
        this.progId = progId;
    }

    public void setLivePlayBlocking(int liveBlocking) {
        this.liveBlocking = liveBlocking;
    }

    public void startCalculateDataQuantity(long startDataQuantity) {
        this.startDataQuantity = startDataQuantity;
    }

    public void setPlaySequence(int seq) {
        this.vidSeq = seq;
    }

    /**
     * Sends a VV event unless the page is a screenshot page. error goes to getvinfo_errcode, seeq
     * to report_type, adIsNeedPlay to ad_report_status, type to play_status and lastVideoIncrease
     * to serial_number.
     */
    public void reportVV(final Context context, final String vv_msg, int error,
            int seeq, int adIsNeedPlay, int type, int lastVideoIncrease, int hotPlayFlag,
            Map<String, String> data) {
        if (true == isScreenShotPage) {
            LogUtil.printTag(
                    "",
                    0,
                    40,
                    TAG,
                    "reportVV() 截图直接返回不上报"
            );
            return;
        }
        // Built on the caller's thread, so the fields are read at call time.
        final HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(getUpc())) {
            params.put(KEY_UPC, Integer.toString(UPC_UNICOM));
            params.put(KEY_UPC_DESC, getUpc());
        }
        if (-1 != getSourceType()) {
            params.put(KEY_SOURCE_TYPE, Integer.toString(getSourceType()));
        }
        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
            params.put(KEY_BIZ_TYPE, PlayerStrategy.getPlayerChannelId());
        }
        params.put(KEY_SDK_PACKAGE, packageName);
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(PlayerQualityReport.KEY_EXTRA_INFO, extraInfo);
        }
        // SSID, BSSID, request id and play serial number are added only when non-empty.
        if (!TextUtils.isEmpty(getSsid())) {
            params.put(KEY_SSID, getSsid());
        }
        if (!TextUtils.isEmpty(getBSsid())) {
            params.put(KEY_BSSID, getBSsid());
        }
        if (!TextUtils.isEmpty(getRequestId())) {
            params.put(KEY_REQUEST_ID, getRequestId());
        }
        if (!TextUtils.isEmpty(getPlaySerialNum())) {
            params.put("play_serial_number", getPlaySerialNum());
        }
        params.put(PlayerQualityReport.KEY_DRM_VIDEO, String.valueOf(drm_isDrmVideo));
        params.put("retry_type", String.valueOf(mRetryType));
        params.put("pay_type", String.valueOf(mPayType));
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_ERROR_CODE_SEQ, getPlayerRetryCodeSeq());
        params.put(PlayerQualityReport.KEY_PLAYER_RETRY_TIMES, String.valueOf(getPlayerRetryTimes()));
        params.put(PlayerQualityReport.KEY_VIDEO_DLTYPE, Integer.toString(dlType));
        //  从点击播放到CGI请求的时长 -----------------------------------
        if (fetchUrlDuration > 0) {
            // The getvkey time is sent only when positive.
            params.put(KEY_GETVKEY_DURATION,
                    Integer.toString((int) fetchUrlDuration));
        }
        //  ------------------------------------------------------
        if (!TextUtils.isEmpty(playUrl)) {
            params.put(KEY_PLAY_URL, playUrl);
        }

        // Mode mapping: 1 stays 1, 2 becomes 3, 3 becomes 2, and 4 to 7 pass through unchanged.
        // Any other mode, such as 8, is sent as its own number.
        int playModeFlag = playmode;
        switch (playmode) {
            case 1:
                playModeFlag = 1;
                break;
            case 2:
                playModeFlag = 3;
                break;
            case 3:
                playModeFlag = 2;
                break;
            case 4:
                playModeFlag = 4;
                break;
            case 5:
                playModeFlag = 5;
                break;
            case 6:
                playModeFlag = 6;
                break;
            case 7:
                playModeFlag = 7;
                break;
        }

        params.put(KEY_PLAY_MODE, Integer.toString(playModeFlag));

        if (!TextUtils.isEmpty(getEpisodeId())) {
            params.put(KEY_PLAYER_ID, getEpisodeId());
        }
        if (cdnId > 0) {
            params.put(KEY_CDN_ID, Integer.toString(cdnId));
        }
        if (progType > 0) {
            params.put(KEY_PROGRAM_TYPE, Integer.toString(progType));
        }
        if (!TextUtils.isEmpty(currentPlayCoverId)) {
            params.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId);
        }
        params.put(KEY_FIRST_FRAME_OR_URL, Integer.toString(seeq));
        params.put(KEY_GETVINFO_ERRCODE, Integer.toString(error));
        params.put(KEY_AD_REPORT_STATUS, Integer.toString(adIsNeedPlay));
        params.put(PlayerQualityReport.KEY_PLAY_STATUS, Integer.toString(type));
        params.put(PlayerQualityReport.KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));

        params.put(KEY_PLAYER_TYPE, Integer.toString(playerType));

        params.put(KEY_SERIAL_NUM, Integer.toString(lastVideoIncrease));
        params.put(KEY_NETWORK_TYPE, Integer.toString(networkType));

        // External ids from data are renamed to the th3_ keys, each only when present and
        // non-null.
        if (null != data) {
            if (data.get("channelid") != null) {
                params.put(KEY_EXTERN_CHANNEL_ID, data.get("channelid"));
            }
            if (data.get("networkid") != null) {
                params.put(KEY_EXTERN_NETWORK_ID, data.get("networkid"));
            }
            if (data.get("deviceid") != null) {
                params.put(KEY_EXTERN_DEVICE_ID, data.get("deviceid"));
            }
            if (data.get("videoid") != null) {
                params.put(KEY_EXTERN_VIDEO_ID, data.get("videoid"));
            }
        }
        params.put(KEY_IS_HOT_PLAY, Integer.toString(hotPlayFlag));
        params.put(KEY_CMD, Integer.toString(CMD_VV));

        // The HTTP copy is posted before net_ok is added, because the pool task computes net_ok
        // later.
        sta.postHttpRequestThread(params, JniReport.REPORT_SERVER);
        ThreadUtil.startRunnableRequestInIOPool(new Runnable() {

            @Override
            public void run() {
                final Properties prop = new Properties();
                final boolean isAvailable = VcSystemInfo.isNetworkAvailable(context);
                // Adds net_ok to the shared params map on the pool thread, as 1 if a network is
                // available and 2 if not.
                params.put(
                        PlayerQualityReport.KEY_HAS_NETWORK,
                        String.valueOf(isAvailable ? 1 : 2));
                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                Map.Entry<String, String> entry;
                String key;
                String value;
                while (it.hasNext()) {
                    entry = it.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    if (null == key || null == value) {
                        continue;
                    }
                    LogUtil.printTag(
                            "",
                            0,
                            40,
                            TAG,
                            "reportVV() " + key + "=" + value
                    );
                    prop.put(key, value);
                }
                // Device data is added after the VV keys here, so any device key with the same
                // name overwrites the VV value.
                addGeneralPara(prop);
                StatEventTracker.trackCustomKVEvent(context, BOSS_CMD_VV, prop, MtaOptions.getMtaSpecifInfo());
            }
        }, "PlayerQualityReport#reportVV");
    }

    public long getBufferStartTime() {
        return bufferingStartTime;
    }

    public long getBufferEndTime() {
        return bufferingEndTime;
    }

    public long getTotalBufferTimes() {
        return totalBufferingNum;
    }

    public void setPlayWithDlna(int playWithDlna) {
        this.playUsingDlna = playWithDlna;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getDownloadSize() {
        return downloadedSize;
    }

    /**
     * True when the history is empty or its last digit differs from flag. For example, with "23"
     * and flag 3 it returns false.
     */
    private boolean isNewDefintion(int flag) {
        //只记录前后不同的清晰度
        boolean isNew = false;
        if (TextUtils.isEmpty(strDefinitionFlag)) {
            isNew = true;
            return isNew;
        }
        int lastFlag = -1;
        try {
            // 序列中存的是数字字符，转成数值后再比较
            lastFlag = strDefinitionFlag.charAt(strDefinitionFlag.length() - 1) - '0';
        } catch (Exception e) {
            return isNew;
        }
        if (lastFlag != flag) {
            isNew = true;
        }
        return isNew;
    }

    /**
     * Records the starting definition: the digit is appended without a duplicate check and without
     * counting a switch. Unknown strings are ignored, and "mp4" and "hd" share code 3.
     */
    public void setDefinition(String strDef) {
        if ("msd".equalsIgnoreCase(strDef)) {
            strDefinitionFlag += "1";
        } else if ("sd".equalsIgnoreCase(strDef)) {
            strDefinitionFlag += "2";
        } else if ("mp4".equalsIgnoreCase(strDef)
                || "hd".equalsIgnoreCase(strDef)) {
            strDefinitionFlag += "3";
        } else if ("shd".equalsIgnoreCase(strDef)) {
            strDefinitionFlag += "4";
        } else if ("fhd".equalsIgnoreCase(strDef)) {
            strDefinitionFlag += "5";
        }
    }

    /**
     * Appends a definition and counts a switch only when it differs from the last recorded one.
     * For example, "2" followed by "hd" gives "23" and a count of 1; "HD" after that changes
     * nothing, since the match ignores case.
     */
    public void switchDefinition(String strCurrentDef) {
        if ("msd".equalsIgnoreCase(strCurrentDef)) {
            if (isNewDefintion(1)) {
                strDefinitionFlag += "1";
                switchDefinitionNum += 1;
            }
        } else if ("sd".equalsIgnoreCase(
                strCurrentDef)) {
            if (isNewDefintion(2)) {
                strDefinitionFlag += "2";
                switchDefinitionNum += 1;
            }
        } else if ("mp4".equalsIgnoreCase(
                strCurrentDef)
                || "hd".equalsIgnoreCase(
                strCurrentDef)) {
            if (isNewDefintion(3)) {
                strDefinitionFlag += "3";
                switchDefinitionNum += 1;
            }
        } else if ("shd".equalsIgnoreCase(strCurrentDef)) {
            if (isNewDefintion(4)) {
                strDefinitionFlag += "4";
                switchDefinitionNum += 1;
            }
        } else if ("fhd"
                .equalsIgnoreCase(strCurrentDef)) {
            if (isNewDefintion(5)) {
                strDefinitionFlag += "5";
                switchDefinitionNum += 1;
            }
        }
    }

    public String getDefinitionFlag() {
        return strDefinitionFlag;
    }

    public int getSwitchDefinitonNum() {
        return switchDefinitionNum;
    }

    public boolean hasSdcard() {
        return hasSdcard;
    }

    public void setHasSdcard(boolean hasSdcard) {
        this.hasSdcard = hasSdcard;
    }

    public void setCurrentPlayCoverId(String currentPlayID) {
        this.currentPlayCoverId = currentPlayID;
    }

    public void setPlayerType(int type) {
        this.playerType = type;
    }

    public int getPlayerType() {
        return this.playerType;
    }

    public void setDlType(int type) {
        this.dlType = type;
    }

    public int getDlType() {
        return this.dlType;
    }

    public void setFetchPlayUrlStatusCode(int errCode) {
        fetchPlayUrlStatusCode = errCode;
    }

    public int getFetchPlayUrlStatusCode() {
        return fetchPlayUrlStatusCode;
    }

    public int getAd_IsNeedPlay() {
        return ad_IsNeedPlay;
    }

    public void setAd_IsNeedPlay(int b) {
        ad_IsNeedPlay = b;
    }

    public int getAd_getUrlStatus() {
        return ad_getUrlStatus;
    }

    public void setAd_getUrlStatus(int adCode) {
        ad_getUrlStatus = adCode;
    }

    public int getAd_duration() {
        return ad_duration;
    }

    public void setAd_duration(int duration) {
        ad_duration = duration;
    }

    public int getAd_playDuration() {
        return ad_playDuration;
    }

    public void setAd_playDuration(int duration) {
        ad_playDuration = duration;
    }

    public int getAd_isClickSkip() {
        return ad_isClickSkip;
    }

    public void setAd_isClickSkip(int isClickSkip) {
        ad_isClickSkip = isClickSkip;
    }

    public int getAd_isClickDetail() {
        return ad_isClickDetail;
    }

    public void setAd_isClickDetail(int isClickDetail) {
        ad_isClickDetail = isClickDetail;
    }

    public int getAd_isClickStop() {
        return ad_isClickStop;
    }

    public void setAd_isClickStop(int isClickStop) {
        ad_isClickStop = isClickStop;
    }

    public void setDrm_isDrmVideo(int isDrmVideo) {
        this.drm_isDrmVideo = isDrmVideo;
    }

    public int getDrm_isDrmVideo() {
        return drm_isDrmVideo;
    }

    public int getDownload_PrepareTime() {
        return download_PrepareTime;
    }

    public void setDownload_PrepareTime(int download_PrepareTime) {
        this.download_PrepareTime = download_PrepareTime;
    }

    public int getDownload_FirstArrivalTime() {
        return download_FirstArrivalTime;
    }

    public void setDownload_FirstArrivalTime(int download_FirstArrivalTime) {
        this.download_FirstArrivalTime = download_FirstArrivalTime;
    }

    public int getDownload_CGINetErrors() {
        return download_CGINetErrors;
    }

    public void setDownload_CGINetErrors(int download_CGINetErrors) {
        this.download_CGINetErrors = download_CGINetErrors;
    }

    public int getDownload_CGIServerErrors() {
        return download_CGIServerErrors;
    }

    public void setDownload_CGIServerErrors(int download_CGIServerErrors) {
        this.download_CGIServerErrors = download_CGIServerErrors;
    }

    public int getDownload_CGIHTTPErrors() {
        return download_CGIHTTPErrors;
    }

    public void setDownload_CGIHTTPErrors(int download_CGIHTTPErrors) {
        this.download_CGIHTTPErrors = download_CGIHTTPErrors;
    }

    public int getDownload_CDNNetErrors() {
        return download_CDNNetErrors;
    }

    public void setDownload_CDNNetErrors(int download_CDNNetErrors) {
        this.download_CDNNetErrors = download_CDNNetErrors;
    }

    public int getDownload_CDNHTTPErrors() {
        return download_CDNHTTPErrors;
    }

    public void setDownload_CDNHTTPErrors(int download_CDNHTTPErrors) {
        this.download_CDNHTTPErrors = download_CDNHTTPErrors;
    }

    public int getDownload_CDNSPeed() {
        return download_CDNSPeed;
    }

    public void setDownload_CDNSPeed(int download_CDNSPeed) {
        this.download_CDNSPeed = download_CDNSPeed;
    }

    public int getDownload_LastError() {
        return download_LastError;
    }

    public void setDownload_LastError(int download_LastError) {
        this.download_LastError = download_LastError;
    }

    public int getInner_error() {
        return playerInnerError;
    }

    public void setInner_error(int playerInnerError) {
        this.playerInnerError = playerInnerError;
    }

    public int getAd_PlayComplete() {
        return ad_PlayComplete;
    }

    public void setAd_PlayComplete(int ad_PlayComplete) {
        this.ad_PlayComplete = ad_PlayComplete;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String Vid) {
        this.episodeId = Vid;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public boolean isUseOmx() {
        return useOmx;
    }

    public void setUseOmx(boolean useOmx) {
        this.useOmx = useOmx;
    }

    public void setUseOmxRet(int errCode) {
        this.useOmxRet = errCode;
    }

    public int getUseOmxRet() {
        return useOmxRet;
    }

    public String getCpuName() {
        return cpuName;
    }

    public void setCpuName(String cpuName) {
        this.cpuName = cpuName;
    }

    public int getbUseMMA() {
        return bUseMMA;
    }

    public void setbUseMMA(int b) {
        bUseMMA = b;
    }

    public boolean isScreenShotPage() {
        return isScreenShotPage;
    }

    public void setScreenShotPage(boolean isScreenShotPage) {
        this.isScreenShotPage = isScreenShotPage;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getUpc() {
        return upc;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getCKeyVersion() {
        return cKeyVersion;
    }

    public void setCKeyVersion(int version) {
        this.cKeyVersion = version;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    /**
     * Starts a live buffering timer in epoch milliseconds and sets the live-buffering flag.
     */
    public void startBufferForLive() {
        bufferStartTimeforLive = System.currentTimeMillis();
        isLiveBufferStatus = true;
    }

    /**
     * Adds the clamped live stall to the live totals and clears the flag. With no matching start,
     * the stamp is 0 and the duration is clamped to 30000.
     */
    public void finishBufferForLive() {
        long curTime = System.currentTimeMillis();
        long duration = curTime - bufferStartTimeforLive;
        LogUtil.printTag(
                "",
                0,
                30,
                TAG,
                "缓冲耗时finishBuffering=" + duration
        );
        if (duration > PlayerQualityReport.MAX_LOADING_TIME || duration < 0) {
            duration = PlayerQualityReport.MAX_LOADING_TIME;
        }
        totalbufferDurationForLive += duration;
        totalbufferNumForLive += 1;
        isLiveBufferStatus = false;
    }

    public boolean isLiveBufferingStatus() {
        return isLiveBufferStatus;
    }

    public void setFirstTryDecoderMode(int firstTryDecoder) {
        firstTryDecoderMode = firstTryDecoder;
    }

    public int getFirstTryDecoderMode() {
        return firstTryDecoderMode;
    }

    public void setLastTryDecoderMode(int lastTryDecoder) {
        lastTryDecoderMode = lastTryDecoder;
    }

    public int getLastTryDecoderMode() {
        return lastTryDecoderMode;
    }

    public void setHaStrategyReturnCode(int code) {
        haStrategyReturnCode = code;
    }

    public int getHaStrategyReturnCode() {
        return haStrategyReturnCode;
    }

    public void setPlayerHaErrorCode(int playerHaErrCode) {
        playerHaErrorCode = playerHaErrCode;
    }

    public int getPlayerHaErrorCode() {
        return playerHaErrorCode;
    }

    public String getSsid() {
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        return ssid;
    }

    /**
     * An empty or null value is ignored and the previous SSID is kept. Longer names are cut to 64
     * characters.
     */
    public void setSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        if (ssid.length() > 64) {
            try {
                this.ssid = ssid.substring(0, 64);
            } catch (Exception e) {
                ssid = "";
                this.ssid = ssid;
            }
        } else {
            this.ssid = ssid;
        }
    }

    public String getBSsid() {
        if (TextUtils.isEmpty(bSsid)) {
            return "";
        }
        return bSsid;
    }

    /**
     * Same rules as setSsid, with a 32-character limit.
     */
    public void setBSsid(String bSsid) {
        if (TextUtils.isEmpty(bSsid)) {
            return;
        }

        if (bSsid.length() > 32) {
            try {
                this.bSsid = bSsid.substring(0, 32);
            } catch (Exception e) {
                bSsid = "";
                this.bSsid = bSsid;
            }
        } else {
            this.bSsid = bSsid;
        }
    }

    public void setStartPos(long pos) {
        mStartPos = pos;
    }

    public long getStartPos() {
        return mStartPos;
    }

    public SeekReportPara getSeekParam() {
        return seekReportPara;
    }

    public void setSeekParam(SeekReportPara seekParam) {
        this.seekReportPara = seekParam;
    }

    public void setStartSystemStat(String startSystemStat) {
        this.mStartSystemStat = startSystemStat;
    }

    public String getStartSystemStat() {
        return mStartSystemStat;
    }

    public void setEndSystemStat(String endSystemStat) {
        this.mEndSystemStat = endSystemStat;
    }

    public String getEndSystemStat() {
        return mEndSystemStat;
    }

    /**
     * Falls back to the global extra info when the argument is empty. If both are empty, the
     * previous value is kept.
     */
    public void setExtraInfo(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = TencentVideo.getExtraInfo();
        }
        if (TextUtils.isEmpty(extraInfo)) {
            return;
        }
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    /**
     * Fetches the level lazily. If VcSystemInfo returns -1 it is fetched again on every call.
     */
    public int getPlayerLevel() {
        if (mPlayerLevel == -1) {
            mPlayerLevel = VcSystemInfo.getPlayerLevel();
        }
        return mPlayerLevel;
    }

    public void setRetryType(int retryType) {
        mRetryType = retryType;
    }

    public int getRetryType() {
        return mRetryType;
    }

    public void setProxyVersion(String proxyVersion) {
        mProxyVersion = proxyVersion;
    }

    public String getProxyVersion() {
        return mProxyVersion;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public void setIsVip(boolean isVip) {
        mIsVip = isVip;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    //添加切换序列
    public void addPlayerSwitchSeq(String switchType) {
        if (!TextUtils.isEmpty(mPlayerSwitchSeq)) {
            mPlayerSwitchSeq += "_" + switchType;
        } else {
            mPlayerSwitchSeq = "";
            mPlayerSwitchSeq += switchType;
        }
    }

    //获取切换序列
    public String getPlayerSwitchType() {
        return mPlayerSwitchSeq;
    }

    //获取切换错误码序列
    public String getPlayerSwitchCode() {
        return mPlayerSwitchCodeSeq;
    }

    /**
     * Joins error codes the same way as addPlayerSwitchSeq.
     */
    public void addPlayerSwitchCode(String switchCode) {
        if (!TextUtils.isEmpty(mPlayerSwitchCodeSeq)) {
            mPlayerSwitchCodeSeq += "_" + switchCode;
        } else {
            mPlayerSwitchCodeSeq = "";
            mPlayerSwitchCodeSeq += switchCode;
        }
    }

    public int getVideoEncodeType() {
        return mVideoEncodeType;
    }

    public void setVideoEncodeType(int encodeType) {
        mVideoEncodeType = encodeType;
    }

    public int getUseDownloadProxy() {
        return mUseDownloadProxy;
    }

    public void setUseDownloadProxy(int isUseDownloadProxy) {
        mUseDownloadProxy = isUseDownloadProxy;
    }

    public int getPlayManner() {
        return mPlayManner;
    }

    public void setPlayManner(int playManner) {
        mPlayManner = playManner;
    }

    public VideoInfo getGetvinfoResult() {
        return mGetvinfoResult;
    }

    /**
     * Copies program type, pay channel, duration and size (both narrowed to int), first CDN id and
     * a play URL out of the result. The report-only URL is preferred when present. A null result
     * is stored, and the other fields are left unchanged.
     */
    public void setGetvinfoResult(VideoInfo getvinfoResult) {
        mGetvinfoResult = getvinfoResult;
        if (null != mGetvinfoResult) {
            setProgType(getvinfoResult.getType());
            setPayCh(getvinfoResult.getPayCh());
            setDuration((int) getvinfoResult.getDuration());
            setMediaSize((int) getvinfoResult.getFileSize());
            setCdnId(getvinfoResult.getFirstCdnId());
            //优先使用上报专用的url
            String reportUrl = mGetvinfoResult.getPlayUrl();
            if (null != mGetvinfoResult.getReportPlayUrl()) {
                reportUrl = mGetvinfoResult.getReportPlayUrl();
            }
            setPlayUrl(reportUrl);
        }
    }

    public String getPlayerRetryCodeSeq() {
        return mPlayerRetryTypeSeq;
    }

    /**
     * Replaces the "0" empty state with the first code, for example "0", then "101", then
     * "101_102". If a real code "0" is added first, the next add replaces it too.
     */
    public void addPlayerRetryCode(String retryCode) {
        if (mPlayerRetryTypeSeq.equalsIgnoreCase("0")) {
            mPlayerRetryTypeSeq = "";
            mPlayerRetryTypeSeq += retryCode;
        } else {
            mPlayerRetryTypeSeq += "_" + retryCode;
        }
    }

    public int getPlayerRetryTimes() {
        return mPlayerRetryTimes;
    }

    /**
     * Joins retry positions with underscores; an empty sequence takes the first value as is.
     */
    public void addPlayerRetryPostion(String retryPostion) {
        if (TextUtils.isEmpty(mPlayerRetryPositonSeq)) {
            mPlayerRetryPositonSeq = "";
            mPlayerRetryPositonSeq += retryPostion;
        } else {
            mPlayerRetryPositonSeq += "_" + retryPostion;
        }
    }

    public String getPlayerRetryPositionSeq() {
        return mPlayerRetryPositonSeq;
    }

    public void setPlayerRetryTimes(int retryTimes) {
        mPlayerRetryTimes = retryTimes;
    }

    public boolean isSwitchOnPreparingState() {
        return mIsSwitchOnPreparingState;
    }

    public void setIsSwitchOnPreparingState(boolean isSwitchOnPreparingState) {
        mIsSwitchOnPreparingState = isSwitchOnPreparingState;
    }

    public boolean isAdUseProxy() {
        return mIsAdUseProxy;
    }

    public void setIsAdUseProxy(boolean isAdUseProxy) {
        mIsAdUseProxy = isAdUseProxy;
    }

    /**
     * Marks entry into the player: stamps enterTime and refreshes SSID, BSSID and SD-card state.
     * The CKey version is 0 unless the proxy is on and a play manager exists; a negative version
     * from the manager keeps the old value. The error code is also cleared.
     */
    public void enterPlayer() {
        enterTime = System.currentTimeMillis();
        setSsid(VcSystemInfo.getSSID(TencentVideo.getApplicationContext()));
        setBSsid(VcSystemInfo.getBSSID(TencentVideo.getApplicationContext()));
        setHasSdcard(VcSystemInfo.isExternalStorageMounted());
        int ckeyVersion = 0;
        if (MediaPlayerConfig.PlayerConfig.use_proxy && null != FactoryManager.getPlayManager()) {
            ckeyVersion = FactoryManager.getPlayManager().getCkeyVer();
        }
        if (ckeyVersion >= 0) {
            setCKeyVersion(ckeyVersion);
        }
        setPlayerErrorNo(PlayerQualityReport.NO_ERROR); // 错误码清零
    }

    /**
     * Measures entry-to-prepared on the pre-roll ad's prepare, if it has not been measured yet,
     * and marks the pre-ad flag. onPrepared then keeps this value.
     */
    public void onPreAdOnPrepared() {
        if (0 == mEnter2PlayCost) {
            mIsPreAdPrepared = 1;
            mEnter2PlayCost = System.currentTimeMillis() - enterTime;
            if (mEnter2PlayCost > 60000L || mEnter2PlayCost < 0) {
                mEnter2PlayCost = 60000L;
            }
        }
    }

    /**
     * Maps the two capability checks to mDolbyLevel: neither gives 0, DD+ only gives 1, DS only
     * gives 10, both give 11.
     */
    private void initInvariableParams() {
        //不可变动参数
        boolean ms12Supported = PlayerStrategy.isDDPlusSupported(mContext);
        boolean isSupport = PlayerStrategy.isDolbyDSSupported();
        if ((!isSupport && !ms12Supported)) { //都不支持
            mDolbyLevel = 0;
        } else if (ms12Supported && !isSupport) {
            mDolbyLevel = 1;
        } else if (!ms12Supported && isSupport) {
            mDolbyLevel = 10;
        } else if (isSupport && ms12Supported) {
            mDolbyLevel = 11;
        }
    }

    /**
     * Computes the level on first use and after each reset, which sets it back to -1.
     */
    private int getDolbyLevel() {
        if (mDolbyLevel == -1) {
            initInvariableParams();
        }
        return mDolbyLevel;
    }

    public long getEnter2PlayCost() {
        return mEnter2PlayCost;
    }

    public void setEnter2PlayCost(long cost) {
        mEnter2PlayCost = cost;
    }

    public long getGetVInfoDuration() {
        return getVInfoDuration;
    }

    public void setGetVInfoDuration(long getVInfoDuration) {
        this.getVInfoDuration = getVInfoDuration;
    }

    /**
     * Derives the CPU usage from the stored start and end stats, which setStartSystemStat and
     * setEndSystemStat supply.
     */
    private long averageCpuUsage() {
        return VcSystemInfo.getSystemCpuUsage(mStartSystemStat, mEndSystemStat);
    }

    /**
     * Stamps the app start in epoch milliseconds, sent as stick by every finishPlay.
     */
    public static void appStart() {
        sAppStartTime =  System.currentTimeMillis();
    }

    // 提前获取耗时的系统信息
    public static void preLoad() {
        DiskStorage.getInstance(TencentVideo.getApplicationContext());
        // 获取cpu架构类型
        int cpuArchitecture = VcSystemInfo.getCpuArchitecture();

        String cpuHarewareName = VcSystemInfo.getCpuHarewareName();

        String cpuName = VcSystemInfo.getCpuInfo();
        //cpu最大主频
        VcSystemInfo.getMaxCpuFreq();
        // bssid
        VcSystemInfo.getBSSID(TencentVideo.getApplicationContext());

        //安装时间
        VcSystemInfo.getAppInstallTime(TencentVideo.getApplicationContext());

        //内存大小
        VcSystemInfo.getTotalMem(TencentVideo.getApplicationContext());
        return;
    }


}
