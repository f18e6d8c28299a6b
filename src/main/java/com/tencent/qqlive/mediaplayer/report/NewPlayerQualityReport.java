/*
 * Collects playback-quality measurements for one player session and sends them as key-value events
 * through StatEventTracker. For on-demand playback, player callbacks such as enterPlayer,
 * finishGetVInfo, onPrepared, start, the buffering and seek hooks, the clip connect and download
 * hooks, stop, onPlayCompletion and callOnError fill the shared slots mVal, mVal1, mVal2 and mBi.
 * Each of them then calls vodPlayerProcessReport with a step number, and that call turns every
 * field into one event unless canReport holds it back. For play type 1, a second channel sends
 * live reports: one at start, one every 60 seconds from a scheduled executor, and extra ones on
 * reconnect and at the end. Each live report drains per-period counters that the player thread and
 * the timer thread share under the instance lock. init clears the per-session fields and recreates
 * the maps, and release or reset cancels the periodic timer.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.odk.player.StatEventTracker;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.SystemClockUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance follows one player across sessions. Fields set by initInvariableParams in the
 * constructor survive reset, while the per-session fields are cleared by reset and init.
 */
public class NewPlayerQualityReport {

    /**
     * Builds and sends one on-demand event for the given step. It returns early when the
     * new-report config flag is off, when the play type is neither 2 nor 3, or when canReport
     * refuses the step. Otherwise it refreshes the time-dependent fields, places every basic field
     * on top of the common required values and sends the result under CMD_VOD_PLAYER_PROCESS.
     * Callers load mVal, mVal1, mVal2 and mBi right before calling, so the meaning of those slots
     * depends on the step.
     */
    public void vodPlayerProcessReport(final int step) {
        long lStartTime = System.currentTimeMillis();

        if (!MediaPlayerConfig.PlayerConfig.is_allow_new_report) {
            return;
        }

        // A null mVideoInfo does not stop the report here. Only a known play type other than 2 or
        // 3 returns, so play type 1, which has its own periodic channel, never produces these
        // events.
        if ((mVideoInfo != null) && (2 != mVideoInfo.getPlayType()) && (3 != mVideoInfo.getPlayType())) {
            //直播不属于此流程。
            return;
        }

        // canReport also raises the stored count for the step. Each call that reaches here
        // therefore uses up one of the step's allowed reports, even though the event is built
        // afterwards.
        if (!canReport(step)) {//屏蔽非必要的重复上报
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[vodPlayerProcessReport] canReport return");
            return;
        }


        // Refreshes ctime, pversion, the wifi strength and the network class right before they are
        // read below, so every event carries values current at send time rather than from session
        // start.
        InitMutableSystemParmas();
        //添加通用cgi参数
        ReportProperties commonProperties = CommonReport.getRequiredReportValue();
        // Starts from the required values that CommonReport supplies, then adds the per-session
        // fields for this channel on top.
        ReportProperties vodReportProperties = new ReportProperties(commonProperties.getProperties());
        vodReportProperties.put("BossId", BOSS_ID_PLAYER_QUALITY);
        vodReportProperties.put("CheckSum", REPORT_CHECKSUM);

        //添加基础参数。
        vodReportProperties.put("uin", getUin());
        vodReportProperties.put("autoformat", getAutoformat());
        vodReportProperties.put("bi", getBi());
        vodReportProperties.put("bt", getBt());
        vodReportProperties.put("clspeed", getClspeed());
        vodReportProperties.put("ctime", getCtime());
        vodReportProperties.put("defn", getDefn());
        vodReportProperties.put("dltype", getDltype());
        vodReportProperties.put("emsg", getEmsg());
        vodReportProperties.put("vformat", getFormat());
        // getGuid reloads the guid from the global source on every call, so a value passed to
        // setGuid is replaced here.
        vodReportProperties.put("guid", getGuid());
        vodReportProperties.put("idx", getIdx());
        vodReportProperties.put("level", getLevel());
        vodReportProperties.put("longitude", getLongitude());
        vodReportProperties.put("latitude", getLatitude());
        vodReportProperties.put("mcc", getMcc());
        vodReportProperties.put("mdversion", getMdversion());
        vodReportProperties.put("mnc", getMnc());
        vodReportProperties.put("network", getNetwork());
        vodReportProperties.put("pfversion", getPfversion());
        vodReportProperties.put("pid", getPid());
        vodReportProperties.put("platform", getPlatform());
        vodReportProperties.put("predefn", getPredefn());
        vodReportProperties.put("preformat", getPreformat());
        vodReportProperties.put("ptag", getPtag());
        vodReportProperties.put("ptime", getPtime());
        vodReportProperties.put("pversion", getPversion());
        vodReportProperties.put("rid", getRid());
        vodReportProperties.put("rnum", getRnum());
        vodReportProperties.put("sstrength", getSstrenth());
        // step is the only entry taken from the argument. All other entries come from instance
        // fields that earlier callbacks set.
        vodReportProperties.put("step", step);
        vodReportProperties.put("tpay", getTpay());
        vodReportProperties.put("type", getType());
        // val, val1 and val2 are generic slots whose meaning changes per step. For example, step
        // 1008 carries model, what and dwErrorCode, while step 5 carries total play seconds and an
        // end reason.
        vodReportProperties.put("val", getVal());
        vodReportProperties.put("val1", getVal1());
        vodReportProperties.put("val2", getVal2());
        vodReportProperties.put("version", getVersion());
        vodReportProperties.put("vid", getVid());
        vodReportProperties.put("vt", getVt());
        // getVurl prefers the URL the play manager is currently playing and falls back to the last
        // stored mVurl when there is no manager or its URL is empty.
        vodReportProperties.put("vurl", getVurl());
        vodReportProperties.put("openid", mWxOpenId);
        // Adds retry_type and the global report-info entries after the basic fields, so those
        // entries are present in every on-demand event.
        addCommonReportInfo(vodReportProperties);
        LogUtil.printTag(FILE_NAME, 0, 30, TAG, "播放流水上报: step = " + step + "; vodPlayerProcessReport parmas: " + vodReportProperties);

        Properties properties = vodReportProperties.getProperties();
        StatEventTracker.trackCustomKVEvent(TencentVideo.getApplicationContext(), CMD_VOD_PLAYER_PROCESS, properties, MtaOptions.getMtaSpecifInfo());

        // The logged cost covers gathering the fields and the tracker call, measured from the
        // start of the method, including the time the early checks took.
        long lDur = System.currentTimeMillis() - lStartTime;
        LogUtil.printTag(FILE_NAME, 0, 30, TAG, "report cost = " + lDur);
    }

    private static final String TAG = "NewPlayerQualityReport";
    private static final String FILE_NAME = "NewPlayerQualityReport.java";
    private static final String CMD_VOD_PLAYER_PROCESS = "boss_cmd_player_process";
    /**
     * canReport refuses a limited step only when its count is already greater than this value.
     * Counts 0 through 10 pass, so each of steps 31, 51 and 61 is sent at most 11 times until the
     * map is cleared.
     */
    private static final int MAX_REPORT_NUM = 10;
    //上报的bossid
    private static final int BOSS_ID_PLAYER_QUALITY = 2626;
    private static final int REPORT_CHECKSUM = 681551751;
    private String mLivePid = "";
    private String mViewId = "";
    private String mUin;
    //******以下为基础参数
    private String mVid = "";
    /**
     * Holds the vid that was current when reset ran. It goes out as "switch" in live reports, and
     * enterPlayer blanks it unless the session is a definition switch.
     */
    private String mLastVid = "";
    private int mVt;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    private int mType;
    /**
     * mVal, mVal1, mVal2 and mBi are overwritten before almost every report and never restored
     * afterwards. A step that does not set a slot sends whatever the previous step left in it.
     */
    private int mVal;
    private int mBi;
    private int mBt;
    private String mVurl = "";

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }

    private String mPid = "";

    private String mRid = "";
    private String mVersion = "";
    private int mClspeed;
    /**
     * Only raised by setMaxSpeed. reset does not clear it, so across sessions on this instance it
     * keeps the highest speed seen so far.
     */
    private int mMaxSpeed;
    private int mFormat;
    private int mIdx;
    private int mAutoformat;
    private String mCtime = "";
    private int mDefn;
    private int mDltype;
    private String mEmsg = "";
    private String mGuid = "";

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    private int mLevel;
    private String mLongitude = "";
    private String mLatitude = "";
    private int mMcc;
    private String mMdversion = "";
    private int mMnc;
    private int mNetwork;//网络类型
    private String mPfversion = "";
    private String mPlatform = "";
    private int mPredefn;
    private int mPreformat;
    private String mPtag = "";
    private int mPtime;
    private String mPversion = "";
    private int mRnum;
    private int mSstrength;
    private int mTpay;
    private int mVal1;
    private int mVal2;
    /**
     * The two values for autoformat. setReportUserAndVideoInfo chooses manual when a definition
     * string is given and automatic otherwise.
     */
    private final int FORMAT_SELECTION_MANUAL = 0;//手工
    private final int FORMAT_SELECTION_AUTO = 1;//自适应
    private final int UNKNOWN_FLAG = 0;
    /**
     * Codes that defTransformation returns for definition names; any name it does not know maps to
     * UNKNOWN_FLAG, which is 0.
     */
    private final int MSD_FLAG = 1;
    private final int SD_FLAG = 2;
    private final int HD_FLAG = 3;
    private final int SHD_FLAG = 4;
    private final int FHD_FLAG = 5;
    /**
     * Codes for the network field. reSetNetwork chooses one of them from the network class and
     * network type.
     */
    private static final int NETWORK_TYPE_UNKNOW = 0;//未知
    private static final int NETWORK_TYPE_WIFI = 1;//WIFI
    private static final int NETWORK_TYPE_3G = 2;//3G
    private static final int NETWORK_TYPE_2G = 3;//2G
    private static final int NETWORK_TYPE_GPRS = 4;//主流2G
    private static final int NETWORK_TYPE_LINE = 5;//有线网络
    private static final int PLATFORM_ANDROID_PHONE = 2;//电话
    public static final int REQUEST_TYPE_WHOLE_FILE_HTTP = 0;  //http整文件
    public static final int REQUEST_TYPE_LOGIC_CLIP_HTTP = 1;  //http logic分片，非整文件

    public static final int DOWNLOAD_TYPE_NO_USE_P2P = 0;  //不使用p2p下载
    public static final int DOWNLOAD_TYPE_USE_P2P = 1;  //使用p2p下载
    public static final int DOWNLOAD_TYPE_P2P = 2;  //p2p下载
    public static final int REQUEST_TYPE_HLS = 3;   //HLS
    public static final int REQUEST_TYPE_P2P = 4;   //p2p
    public static final int REQUEST_TYPE_RANGE = 2;   //range

    public static final int DOWNLOAD_TYPE_HLS = 3;  //HLS下载
    public static final int DOWNLOAD_TYPE_HTTP = 1;  //http下载
    public static final int DOWNLOAD_TYPE_LOCAL_OFFLINE = 4;  //local off line

    public static final int PLAYER_ERROR_CODE_PLAYER_TIME_OUT = 1;//播放超时出错的
    public static final int PLAYER_ERROR_CODE_CONNECT_FAILED = 2;//连接服务器失败，网络不可达，（No route to host），聚合上报接口，下载失败标记
    public static final int PLAYER_ERROR_CODE_CONNECT_REFUSED = 3;//连接服务器失败，端口监听问题（Connection refused），聚合上报接口，下载失败标记
    public static final int PLAYER_ERROR_CODE_SERVER_CLOSED_CONNECTION = 4;//服务器在传输过程中关闭连接了（Connection reset by peer），聚合上报接口
    public static final int PLAYER_ERROR_CODE_SERVER_UNAVAILABLE = 5;//服务器在传输过程中不可达（sendto: EHOSTUNREACH (No route to host)，聚合上报接口
    public static final int PLAYER_ERROR_CODE_CGI_FORE_ZORO_FORE = 6;
    public static final int PLAYER_ERROR_CODE_CGI_SECURE_ERROR = 7;//数字签名校验error 、o3播放链接过期
    public static final int PLAYER_ERROR_CODE_CGI_OTHER = 8;//其他错误码

    //上报步骤
    public static final int STEP_ENTER_PLAYER_BEFORE_AD = 3;
    public static final int STEP_AFTER_GET_URL = 4;
    public static final int STEP_AFTER_FINISH_PLAY = 5;
    public static final int STEP_AFTER_FIRST_LOADING_1 = 6;
    public static final int STEP_AFTER_FIRST_LOADING_AD = 7;
    public static final int STEP_AFTER_FIRST_BUFFER = 30;
    public static final int STEP_AFTER_FIRST_CLIP_END_BUFFER = 31;
    public static final int STEP_FIRST_CLIP_DOWNLOAD_FINISH = 32;
    public static final int STEP_AFTER_PREPARED_ERROR = 34;
    public static final int STEP_START_FIRST_CLIP = 35;
    public static final int STEP_AFTER_FIRST_BUFFER_2 = 36;
    public static final int STEP_AFTER_NOT_FIRST_BUFFER_50 = 50;
    public static final int STEP_AFTER_NOT_FIRST_CLIP_END_BUFFER_51 = 51;
    public static final int STEP_NOT_FIRST_CLIP_DOWNLOAD_FINISH_52 = 52;
    public static final int STEP_NOT_FIRST_CLIP_FIRST_BUFFER_56 = 56;
    public static final int STEP_AFTER_SEEK_FIRST_BUFFER = 60;
    public static final int STEP_AFTER_SEEK_CLIP_END_BUFFER = 61;
    public static final int STEP_SEEK_CLIP_DOWNLOAD_FINISH = 62;
    public static final int STEP_AFTER_SEEK_FIRST_BUFFER_66 = 66;
    public static final int STEP_AFTER_FIRST_LOADING_2 = 70;
    public static final int STEP_CALL_ON_ERROR = 1008;

    //普通状态
    public static final int STATE_IDLE = 0;
    /**
     * The states are consecutive from 0 (PREPARING = 1 up to BUFFERING = 6), with ERROR set apart
     * at -1.
     */
    public static final int STATE_PREPARING = STATE_IDLE + 1;
    public static final int STATE_PREPARED = STATE_PREPARING + 1;
    public static final int STATE_PLAYING = STATE_PREPARED + 1;
    public static final int STATE_PAUSED = STATE_PLAYING + 1;
    public static final int STATE_PLAYBACK_COMPLETED = STATE_PAUSED + 1;
    public static final int STATE_BUFFERING = STATE_PLAYBACK_COMPLETED + 1;
    public static final int STATE_ERROR = -1;

    /**
     * mCurrentPlayState is where the player is now, and mPlayTargetState is where it is heading.
     * onPrepared checks the pair to tell a normal first load (PREPARING toward PREPARED) from a
     * failed one (PREPARING toward ERROR).
     */
    private int mCurrentPlayState = STATE_IDLE;
    private int mPlayTargetState = STATE_IDLE;

    //******以下为扩展参数
    private int mDuration;//时间
    private String mLiveUrl = "";
    private String mWxOpenId = "";


    /**
     * The clip connect and download callbacks return at once while this is null. reset clears it,
     * so it must be set again for each session.
     */
    private AdListener mAdListener;//广告监听，（实现方传入）

    //时间
    private long mStartTime;
    private long mStopTime;
    /**
     * Total paused time in milliseconds. pause opens an interval, and resume or stop closes it and
     * adds its length here.
     */
    private long mTatolPauseTime;
    private long mPauseStartTime;
    private boolean isPauseStatus;

    //首次起播缓冲
    private long mAfterFetchPlayUrlTime;//获取完播放链接的时间点,即 onfetchplayurl
    /**
     * Besides holding the first-load time, a nonzero value makes onPrepared return at its first
     * check. This keeps the first-load steps to one run per session, until reset clears it.
     */
    private long mFirstLoadingDuration;//首次起编缓存时长

    //vinfo信息
    private long mStartGetVinfoTime;
    private long mFinishGetVInfoTime;
    private TVK_PlayerVideoInfo mVideoInfo;
    private TVK_UserInfo mUserInfo;

    private TVK_NetVideoInfo mNetVideoInfo;

    //ad
    private long mAdPlayFinishTime;//广告播放完成时间点
    /**
     * True while the ad that just finished was preloading a different definition. It lets the clip
     * callbacks work even while the ad listener reports an ad playing.
     */
    private boolean mIsPrepareLoad;//广告播放时preload清晰度跟原清晰度不同的状况
    private long mPreADAfterFetchPlayUrlTime;
    private long mPreADTotalPlayTime;//前贴加载播放时间
    private LiveProgInfo mLiveProgInfo;

    private int mDownloadType;

    private String mLiveDsip = "";  //直播域名解析的ip
    private String mLivePlayUrl = "";
    private String mCdn = "";//直播使用的cdn
    private String mLiveSdtFrom = "";//直播所在运营商
    public long mPreADLoadStartTime;


    private boolean mIsFirstClip;
    /**
     * -1 means no clip is known yet. Clip callbacks reject indices of 0 or less, so real clip
     * numbers here are 1 or more.
     */
    private int mFirstClipNo = -1;//首片下载的index
    private int mCurrentPlayClip = -1;//当前播放的片号

    //格式相关
    private int mMediaFormat = 7;


    //限制同一类型上报次数。
    private HashMap<Integer, Integer> limitStepReportNumMap = null;


    //重新处理rid
    private long mLRid = 0;
    private boolean mIsPlayAd;

    //获取vinfo的请求类型：
    private int mRequestVodType = 0;
    /**
     * The value that setRequestVodType derives from mRequestVodType. It starts at 2 and is sent as
     * val2 after start and with step 30.
     */
    private int mReportRequestVodType = 2;


    /**
     * Time from playWithGetVinfoRet to a prepared event, taken even during definition switches. It
     * is sent as loadingtime in the next live report and then zeroed.
     */
    private long mFirstLoadingIgnoreSwitch;
    private long mPreADToStartCost;


    private boolean mPreAdDownLoadBeforeOnPrepared;//前贴广告在OnPrepared之前下载完

    //seek
    private boolean mIsSeeking;
    private long mSeekBeginTime;


    /**
     * Maps a clip index to the number of finished buffering intervals on that clip. The
     * download-finish report uses it, and onPlayEndOfBuffering uses it to spot the first buffering
     * on a clip.
     */
    private HashMap<Integer, Integer> mClipBufferTimesMap;


    private int mSeekClipNum;
    /**
     * Number of buffering starts counted on the clip where the last seek ended. Step 62 reports it
     * when that clip finishes downloading.
     */
    private int mSeekClipBufferTimes;
    //广告
    private boolean mIsNeedPlayAd;

    private int preAdPlayTime;
    private long mPreADOnPreparedTime;//预加载广告的OnPrepared时间
    private long mPreAdfinishTime;//预加载广告的结束时间
    private long mPreLoadCost;//从请求广告到真正播放花费的时间

    private long mPreAdDownloadDoneTime;//广告下载完成的时间点
    private int mPreAdDownloadDoneTimeToAdPlayFinish;//从广告下载结束到广告播放结束的时间

    /**
     * True while no buffering interval is open. onPlayStartBuffering clears it, and
     * onPlayEndOfBuffering sets it again when it closes the interval.
     */
    private boolean mIsFirstStartBuffering = true;
    private long mStartBufferingTime;

    /***************** 直播数据统计接口 ******************/
    //当前周期缓冲次数
    private long mPeriodBufferTimesForLive;

    //当前周期缓冲总时长
    private long mPeriodBufferDurationForLive;

    /**
     * 当前正在下载的文件指针,会在回调函数中设置
     */
    private int mLastDownLoadClipNo = -1;
    /**
     * 当前正在下载的文件中，刚开始下载时的网速,会在回调函数中设置
     */
    private int mLastDownLoadClipVelocity = -1;

    private boolean mCurrentPlayClipConnectOk;
    /**
     * Time of the last clip connect attempt, whether it failed or succeeded. Steps 36, 56 and 66
     * measure elapsed time from it.
     */
    private long mConnectTime;


    /**
     * Handle to the repeating live report task. It is created, cancelled and nulled only under the
     * instance lock, so at most one task exists.
     */
    private Future<?> mLiveProcessReportTimer;
    /**
     * 直播当前周期时间(为了安全用系统时间）
     */
    private SystemClockUtil mLiveClock;
    /**
     * 直播当前周期时长
     */
    private long mPrdlength;
    private static final int LIVE_REPORT_NO_INIT = 0;
    private static final int LIVE_REPORT_ALLOW = 1;
    private static final int LIVE_REPORT_FORBID = 2;
    /**
     * Per-session sampling decision. It stays NO_INIT until the first live report path rolls it,
     * and after that it is fixed until reset.
     */
    private int mAllowLiveProcessReport;

    /**
     * 获取参数的总耗时
     */
    private long mFetchUrlCost;

    private static final String CMD_LIVE_PLAYER_PROCESS = "boss_cmd_player_hit_tap_process";

    /**
     * 30,000 ms. Longer buffering is capped to this value, and a longer load or connect time marks
     * val1 as 1.
     */
    private static final long TIME_30S = 30 * 1000;// 缓冲/加载30秒为界限
    /**
     * 60,000 ms. It is used both as the first delay and as the repeat interval of the live report
     * task.
     */
    private static long LIVE_REPORT_PERIOD = 60 * 1000;// 60秒统计上报一次

    private int mLastLiveUrlIndex = -1;
    /**
     * Counts reconnects to the same live URL index since the index last changed. Each live report
     * sends it and resets it to 0.
     */
    private int mRetryConnectTimes = 0;
    private int mLastErrCode = 0;

    /****************** 新增字段 *****************/
    private int mIsPay;
    private int mIsUserPay;
    private long mPlayTime;
    /**
     * Only the first setCnnTime call after reset is kept. The value is zeroed after each live
     * report, but the flag stays set, so later calls are ignored until reset.
     */
    private int mCnnTime;//cnntime 首次连接建立时间
    private boolean mIsCnnTimeSet;

    private int mRetryType;

    private boolean mIsSwitchDef = false;//是否切换清晰度，如果是切换清晰度则不重复上报

    /**
     * Fills the values that do not change between sessions once: platform, mcc, mnc, the ad SDK
     * version and the OS release. reset leaves them alone.
     */
    public NewPlayerQualityReport(Context context) {
        initInvariableParams();
        mLiveClock = new SystemClockUtil();
    }

    /**
     * reset has to run first because it nulls both maps. Creating them before calling it would
     * leave them null again.
     */
    public void init() {
        reset();
        mClipBufferTimesMap = new HashMap<Integer, Integer>();
        initLimitStepReportNum();
    }

    public void setUin(String uin) {
        this.mUin = uin;
    }

    public String getUin() {
        return this.mUin;
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }

    public String getVid() {
        return this.mVid;
    }

    public void setAutoformat(int autoformat) {
        this.mAutoformat = autoformat;
    }

    public int getAutoformat() {
        return this.mAutoformat;
    }

    public void setBi(int bi) {
        this.mBi = bi;
    }

    public int getBi() {
        return this.mBi;
    }

    public void setBt(int bt) {
        this.mBt = bt;
    }

    public int getBt() {
        return this.mBt;
    }

    public void setClspeed(int speed) {
        this.mClspeed = speed;
    }

    public int getClspeed() {
        return this.mClspeed;
    }

    /**
     * Keeps the largest speed seen. For example, calls with 300, 800 and 500 leave 800.
     */
    public void setMaxSpeed(int speed) {
        if (speed > mMaxSpeed)
            this.mMaxSpeed = speed;
    }

    public int getMaxSpeed() {
        return this.mMaxSpeed;
    }

    public void setCtime(String ctime) {
        this.mCtime = ctime;
    }

    public String getCtime() {
        return this.mCtime;
    }

    public void setDefn(int defn) {
        this.mDefn = defn;
    }

    public int getDefn() {
        return this.mDefn;
    }

    public void setDltype(int dltype) {
        this.mDltype = dltype;
    }

    public int getDltype() {
        return this.mDltype;
    }

    public void setEmsg(String emsg) {
        this.mEmsg = emsg;
    }

    public String getEmsg() {
        return this.mEmsg;
    }

    public void setFormat(int format) {
        this.mFormat = format;
    }

    public int getFormat() {
        return this.mFormat;
    }

    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    /**
     * Overwrites mGuid from the global guid on each read, so reports always carry the current
     * guid.
     */
    public String getGuid() {
        mGuid = TencentVideo.getStaGuid();
        return this.mGuid;
    }

    public void setIdx(int idx) {
        this.mIdx = idx;
    }

    public int getIdx() {
        return this.mIdx;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public String getLongitude() {
        return this.mLongitude;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public String getLatitude() {
        return this.mLatitude;
    }

    public void setMcc(int mcc) {
        this.mMcc = mcc;
    }

    public int getMcc() {
        return this.mMcc;
    }

    public void setMdversion(String mdVersion) {
        this.mMdversion = mdVersion;
    }

    public String getMdversion() {
        return this.mMdversion;
    }

    public void setMnc(int mnc) {
        this.mMnc = mnc;
    }

    public int getMnc() {
        return this.mMnc;
    }

    public void setNetwork(int network) {
        this.mNetwork = network;
    }

    public int getNetwork() {
        return this.mNetwork;
    }

    public void setPfversion(String pfVersion) {
        this.mPfversion = pfVersion;
    }

    public String getPfversion() {
        return this.mPfversion;
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    public String getPlatform() {
        return this.mPlatform;
    }

    public void setPredefn(int predefn) {
        this.mPredefn = predefn;
    }

    public int getPredefn() {
        return this.mPredefn;
    }

    public void setPreformat(int preformat) {
        this.mPreformat = preformat;
    }

    public int getPreformat() {
        return this.mPreformat;
    }

    public void setPtag(String ptag) {
        this.mPtag = ptag;
    }

    public String getPtag() {
        return this.mPtag;
    }

    public void setPtime(int time) {
        this.mPtime = time;
    }

    public int getPtime() {
        return this.mPtime;
    }

    public void setPversion(String pVersion) {
        this.mPversion = pVersion;
    }

    public String getPversion() {
        return this.mPversion;
    }

    public void setRid(String rid) {
        this.mRid = rid;
    }

    public String getRid() {
        return this.mRid;
    }

    public void setRnum(int rnum) {
        this.mRnum = rnum;
    }

    public int getRnum() {
        return this.mRnum;
    }

    public void setSstrenth(int sStrenth) {
        this.mSstrength = sStrenth;
    }

    public int getSstrenth() {
        return this.mSstrength;
    }

    public void setTpay(int tpay) {
        this.mTpay = tpay;
    }

    public int getTpay() {
        return this.mTpay;
    }

    public void setVal1(int val1) {
        this.mVal1 = val1;
    }

    public int getVal1() {
        return this.mVal1;
    }

    public void setVal2(int val2) {
        this.mVal2 = val2;
    }

    public int getVal2() {
        return this.mVal2;
    }

    public void setVal(int val) {
        this.mVal = val;
    }

    public int getVal() {
        return this.mVal;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public String getVersion() {
        // Like getGuid, this replaces mVersion with the player version on each read.
        mVersion = PlayerStrategy.getPlayerVersion();
        return this.mVersion;
    }

    public void setVt(int vt) {
        this.mVt = vt;
    }

    public int getVt() {
        return this.mVt;
    }

    public void setVurl(String url) {
        this.mVurl = url;
    }

    public String getVurl() {
        if (FactoryManager.getPlayManager() != null) {
            String curPlayURL = FactoryManager.getPlayManager().getCurrentPlayURL();
            // Keeps the previous mVurl when the manager returns null or an empty URL.
            if (curPlayURL != null && !TextUtils.isEmpty(curPlayURL)) {
                mVurl = curPlayURL;
            }
        }
        return mVurl;
    }

    public void setLiveUrl(String url) {
        this.mLiveUrl = url;
    }

    public String getLiveUrl() {
        return mLiveUrl;
    }

    public void setRetryType(int type) {
        mRetryType = type;
    }

    public int getRetryType() {
        return mRetryType;
    }

    public int getDownloadType() {
        return mDownloadType;
    }

    public void setDownloadType(int useHls) {
        this.mDownloadType = useHls;
    }

    public String getLivePid() {
        return mLivePid;
    }

    public void setLivePid(String livePid) {
        mLivePid = livePid;
    }

    public String getViewId() {
        return mViewId;
    }

    public void setViewId(String viewId) {
        mViewId = viewId;
    }

    /**
     * Clears the per-session fields so the next session starts fresh. Constructor-set values,
     * mMaxSpeed, mIsPlayAd, mFirstClipNo and mIsSwitchDef are not touched here.
     */
    public void reset() {
        mUin = "";
        // Saving mVid into mLastVid must happen before mVid is blanked, or the next live report's
        // "switch" value would be lost.
        mLastVid = mVid;
        mVid = "";
        mLivePid = "";
        mViewId = "";
        mVt = 0;
        mType = 0;
        mVal = 0;
        mBi = 0;
        mBt = 0;
        mVurl = "";
        mRid = "";
        mVersion = "";
        mClspeed = 0;
        mFormat = 0;
        mIdx = 0;
        mAutoformat = 0;
        mCtime = "";
        mDefn = 0;
        mDltype = 0;
        mEmsg = "";
        mLevel = 0;
        mLongitude = "";
        mLatitude = "";
        mNetwork = 0;
        mPredefn = 0;
        mPreformat = 0;
        mPtag = "";
        mPtime = 0;
        mPversion = "";
        mRnum = 0;
        mSstrength = 0;
        mTpay = 0;
        mVal1 = 0;
        mVal2 = 0;

        mLiveProgInfo = null;
        mLiveDsip = "";

        mStartTime = 0;//开始播放时间
        mStopTime = 0;
        mTatolPauseTime = 0;
        mPauseStartTime = 0;
        isPauseStatus = false;

        mSeekClipBufferTimes = 0;
        mSeekClipNum = 0;

        mLRid = 0;
        mRid = "";
        mIsFirstClip = false;
        mWxOpenId = "";

        // Both maps are dropped rather than just emptied. onPlayEndOfBuffering,
        // onCurrentPlayClipDownLoadFinish and canReport each recreate them when needed.
        try {
            if (mClipBufferTimesMap != null) {
                mClipBufferTimesMap.clear();
                mClipBufferTimesMap = null;
            }
            if (limitStepReportNumMap != null) {
                limitStepReportNumMap.clear();
                limitStepReportNumMap = null;
            }
        } catch (Exception e) {
        }

        mPreLoadCost = 0;
        mPreADToStartCost = 0;
        mPreAdDownLoadBeforeOnPrepared = false;

        mAdPlayFinishTime = 0;
        mIsPrepareLoad = false;
        mPreADTotalPlayTime = 0;

        mFirstLoadingDuration = 0;//首次加载时间
        mCurrentPlayState = STATE_IDLE;
        mPlayTargetState = STATE_IDLE;

        //reset广告监听
        mAdListener = null;

        /***************** 直播数据统计接口 ******************/
        mConnectTime = 0;

        mLastDownLoadClipNo = -1;
        mLastDownLoadClipVelocity = -1;

        mCurrentPlayClip = -1;

        mLastLiveUrlIndex = -1;
        mLastErrCode = 0;
        // Forces a new sampling roll the next time a live report path runs.
        mAllowLiveProcessReport = LIVE_REPORT_NO_INIT;
        mIsCnnTimeSet = false;

        mRetryType = 0;
        mDownloadType = DOWNLOAD_TYPE_NO_USE_P2P;

        // The timer handle is shared with startPeriodLiveProcessReport and
        // destroyPeriodLiveProcessReport, which also use the instance lock.
        synchronized (this) {
            if (mLiveProcessReportTimer != null) {
                mLiveProcessReportTimer.cancel(true);
                mLiveProcessReportTimer = null;
            }
        }
    }

    public void setVodFormat(int format) {
        mMediaFormat = format;
    }

    public int getVodFormat() {
        return mMediaFormat;
    }

    /**
     * Whole seconds between start and stop. For example, start 1,000,000 ms and stop 1,125,500 ms
     * give 125,500, which divides to 125. It returns 0 when start never ran.
     */
    public int getTotalPlayTime() {
        if (mStartTime <= 0) {
            return 0;
        } else {
            return (int) (mStopTime - mStartTime) / 1000;
        }
    }

    /**
     * Total seconds minus whole paused seconds. For example, 125 s total with 20,500 ms paused
     * gives 125 - 20 = 105.
     */
    public int getRealPlayTime() {
        if (getTotalPlayTime() <= 0) {
            return 0;
        } else {
            return (int) (getTotalPlayTime() - (mTatolPauseTime / 1000));
        }
    }

    public int getFistLoadingCost() {
        return (int) mFirstLoadingDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getPreADToStartCost() {
        return (int) mPreADToStartCost;
    }

    public int getPreLoadCost() {
        return (int) mPreLoadCost;
    }

    public int getReportRequestVodType() {
        return mReportRequestVodType;
    }

    /**
     * Only stored here; nothing in this class reads it back.
     */
    public void setNetVInfo(TVK_NetVideoInfo vinfo) {
        mNetVideoInfo = vinfo;
    }


    /**
     * Copies the pay and play-time values at once. Resolving the dsip, cdn, sdtfrom and numeric
     * vid from the play URL runs on a pool thread. The last URL index goes back to -1 first, so
     * retryConnect treats the next reconnect as a new index.
     */
    public void setLiveProgInfo(LiveProgInfo playerProgInfo) {
        mLastLiveUrlIndex = -1;
        if (playerProgInfo != null) {
            mLiveProgInfo = playerProgInfo;
            mIsPay = mLiveProgInfo.getNeedPay();
            mIsUserPay = mLiveProgInfo.getIsPay();
            mPlayTime = mLiveProgInfo.getPlayTime();
            mLivePlayUrl = mLiveProgInfo.getOriginalPlayUrl();
            final LiveProgInfo progInfo = playerProgInfo;
            final String playUrl = mLivePlayUrl;

            ThreadUtil.startRunnableRequestInPool(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(playUrl)) {
                        String dsip = HttpUtils.changeDomainToIp(playUrl);
                        String cdn = HttpUtils.getHttpRequestParamValue(playUrl, "cdn");
                        String sdtFrom = HttpUtils.getHttpRequestParamValue(playUrl, "sdtfrom");
                        String vid = null;
                        try {
                            // Takes the digits before ".m3u8?" in the URL path. For example,
                            // ".../12345.m3u8?cdn=7" gives the vid "12345".
                            final String phulv_3_m3u8_regex = "/([0-9]+).m3u8\\?";
                            Pattern pattern = Pattern.compile(phulv_3_m3u8_regex);
                            Matcher matcher = pattern.matcher(playUrl);
                            if (matcher.find()) {
                                vid = matcher.group(1);
                            }
                        } catch (Exception ex) {
                            LogUtil.printTag("", 0, 20, TAG, "setLiveProgInfo" + ex.toString());
                        }
                        // Drops the results if another program was set while this task ran, so
                        // stale values never replace newer ones.
                        if (mLiveProgInfo == progInfo) {
                            mLiveDsip = dsip;
                            mCdn = cdn;
                            mLiveSdtFrom = sdtFrom;
                            if (vid != null) {
                                setVid(vid);
                            }
                        }
                    }
                }
            }, "NewPlayerQualityReport#setLiveProgInfo");
        }
    }

    /**
     * Starts a session. The switch flag must be stored first, because setReportUserAndVideoInfo
     * reads it to copy the old definition into predefn.
     */
    public void enterPlayer(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String defn, long ptime, long startTime, boolean isSwitchDefinition) {
        this.mIsSwitchDef = isSwitchDefinition;
        setReportUserAndVideoInfo(userInfo, videoInfo, defn, ptime, startTime);

        // A definition switch sends no step 3 and does not restart the live clock, so an ongoing
        // live period keeps running through the switch.
        if ((videoInfo != null) && (!mIsSwitchDef)) {
            setVal(0);
            vodPlayerProcessReport(3);
            mLiveClock.reStart();
        }

        if (!mIsSwitchDef) {
            mLastVid = "";
        }
    }

    //设置这个设置广告
    public void setIsPlayAd(boolean isPlayAd) {
        // Only logs and stores the flag. onPrepared and start read it to choose the ad branches.
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "isPlayAd");
        mIsPlayAd = isPlayAd;
    }

    //判断是否在播放广告
    public boolean isPlayAd() {
        return mIsPlayAd;
    }

    //广告结束
    public void onAdFinish(boolean isPrepareLoad) {
        // Only a non-preload finish records mAdPlayFinishTime. A preload finish only sets the flag
        // that lets clip callbacks pass while an ad is playing.
        mIsPrepareLoad = isPrepareLoad;
        if (!isPrepareLoad) {//设置广告播放时间
            mAdPlayFinishTime = System.currentTimeMillis();
        }
    }

    //设置获取vinfo的请求类型
    public void setRequestVodType(int requestVodType) {
        // Maps request types to reported ones: 6 to 2, 5 to 3, and 7 or 8 to 4. Any other value
        // keeps the previous mapped value, and reset does not restore the default 2.
        mRequestVodType = requestVodType;

        //要上报的请求类型
        if (6 == mRequestVodType) {
            mReportRequestVodType = 2;
        } else if (5 == mRequestVodType) {
            mReportRequestVodType = 3;
        } else if (7 == mRequestVodType
                || 8 == mRequestVodType) {
            mReportRequestVodType = 4;
        }
    }

    public void startGetVinfo() {
        // Skipped during a definition switch so the switch does not reset the start time used by
        // start's preload cost.
        if (mVideoInfo != null && !mIsSwitchDef) {
            mStartGetVinfoTime = System.currentTimeMillis();
        }
    }

    public void finishGetVInfo(int ret, VideoInfo vinfo) {
        // A definition switch with a known video sends no step 4. With a null mVideoInfo the
        // report proceeds whatever the switch flag is.
        if (mVideoInfo != null && mIsSwitchDef) {
            return;
        }

        mFinishGetVInfoTime = System.currentTimeMillis();

        // val1 codes the result: 0 when ret is nonzero, 2 when the call succeeded but returned no
        // info, 1 on success. Only success sets vt, from the first CDN id parsed as an int with 0
        // as fallback.
        if (ret != 0) {
            setVal1(0);
        } else if (vinfo == null) {
            setVal1(2);
        } else {
            setVal1(1);
            setVt(Utils.optInt(String.valueOf(vinfo.getFirstCdnId()), 0));
        }

        // Play types 3 and 4 report val 3, and every other case, including a null mVideoInfo,
        // reports 1.
        if (mVideoInfo != null && ((3 == mVideoInfo.getPlayType()) || (4 == mVideoInfo.getPlayType()))) {
            setVal(3);//本地文件
        } else {
            setVal(1);
        }
        setVal2(1);
        //广告请求
        if (MediaPlayerConfig.PlayerConfig.is_ad_on && !mIsSwitchDef && (mVideoInfo != null) && (!mVideoInfo.isScreenShotPage())) {
            setBi(2);
        } else {
            setBi(1);
        }
        vodPlayerProcessReport(4);
    }

    public void playWithGetVinfoRet() {
        mAfterFetchPlayUrlTime = System.currentTimeMillis();
        LogUtil.printTag("", 0, 40, TAG, "[playWithGetVinfoRet]");
        // This state pair is what onPrepared and onPreparedIgnoreSwitchDefinition require to treat
        // the next prepared event as the first load.
        mCurrentPlayState = STATE_PREPARING;
        mPlayTargetState = STATE_PREPARED;
    }

    //加载完成，视频数据到货
    public void onPreparedIgnoreSwitchDefinition() {
        // Unlike onPrepared, this has no once-per-session guard. It measures every prepared event
        // that arrives while preparing, definition switches included.
        long cur_time = System.currentTimeMillis();
        if (mCurrentPlayState == STATE_PREPARING && mPlayTargetState == STATE_PREPARED) {
            mFirstLoadingIgnoreSwitch = cur_time - mAfterFetchPlayUrlTime;
        }
    }

    /**
     * Sends the first-load steps once per session. On a normal load it sends 6 for play types
     * other than 3 or 4, then 30 and 36, and moves to PREPARED toward PLAYING. When callOnError
     * has set the target to ERROR, it sends 30 and 34 instead.
     */
    public void onPrepared(int model, int what, int dwErrorCode, int extra, String detailInfo) {
        LogUtil.printTag("", 0, 40, TAG, "[onPrepared] mCurrentPlayState = " + mCurrentPlayState);

        if (mFirstLoadingDuration != 0) {
            return;
        }

        // The new rid is made before any of this method's reports, so they all share a rid that
        // differs from the earlier steps.
        reNewRid();//重新处理获取数据变动的字段

        long onPreparedTime = System.currentTimeMillis();
        if (mCurrentPlayState == STATE_PREPARING && mPlayTargetState == STATE_PREPARED) {
            mFirstLoadingDuration = onPreparedTime - mAfterFetchPlayUrlTime;
            LogUtil.printTag("", 0, 30, TAG, "首次缓冲时长mFirstLoadingDuration=" + mFirstLoadingDuration);
            // Subtracts the stored ad-download-done value from the stored ad play time. The result
            // is sent as bi with step 6 below.
            mPreAdDownloadDoneTimeToAdPlayFinish = (int) (getADPlayTime() - getAdDownloadDoneTime());
            setVal((int) mFirstLoadingDuration);
            if ((mVideoInfo != null) && (3 != mVideoInfo.getPlayType())
                    && (4 != mVideoInfo.getPlayType())) {//纯本地文件不属于此流程。
                setVal1(0);
                // val1 for step 6 is 1 without an ad, 2 when the listener says an ad is still
                // playing, and 3 when an ad was flagged but is not playing now. Case 2 also
                // records that the ad finished downloading before prepare, which start uses.
                if (isPlayAd()) {
                    if (mAdListener != null && mAdListener.isPlayingAD()) {
                        setVal1(2);
                        mPreAdDownLoadBeforeOnPrepared = true;
                    } else {
                        setVal1(3);
                    }
                } else {
                    setVal1(1);
                }
                setBi(getAdDownloadDoneToAdPlayFinish());
                vodPlayerProcessReport(6);
            }

            // For example, a first load of 31,200 ms exceeds 30,000, so step 30 goes out with val1
            // = 1.
            if (mFirstLoadingDuration > TIME_30S) {
                setVal1(1);
            } else {
                setVal1(0);
            }
            setVal2(getReportRequestVodType());
            vodPlayerProcessReport(30);


            // Milliseconds since the last clip connect attempt. If no connect callback has run
            // since construction, mConnectTime is 0 and this is the whole wall-clock time.
            long currentTime = onPreparedTime - mConnectTime;
            setVal((int) currentTime);

            // A connect older than 30 s, or an error state, marks the clip connection as failed
            // before val1 is read. getCurrentPlayClipConnectOk then reports 1 for failed and 0 for
            // ok.
            if (currentTime > TIME_30S || STATE_ERROR == mCurrentPlayState) {
                setCurrentPlayClipConnectOk(false);
            }

            setVal1(getCurrentPlayClipConnectOk());
            vodPlayerProcessReport(36);

            mCurrentPlayState = STATE_PREPARED;
            mPlayTargetState = STATE_PLAYING;
        } else if (mCurrentPlayState == STATE_PREPARING
                && mPlayTargetState == STATE_ERROR) {
            setVal((int) mFirstLoadingDuration);
            setVal1(1);
            vodPlayerProcessReport(30);
            setVal(what);
            vodPlayerProcessReport(34);
        }
    }

    /**
     * Marks playback start, works out the ad-related costs and sends steps 35 and 70. Step 70
     * reuses the val1 and val2 left by step 35. Then val2 is set to the request type for later
     * steps, and for play type 1 the live reporting starts.
     */
    public void start() {
        mStartTime = System.currentTimeMillis();
        mCurrentPlayState = STATE_PLAYING;
        mPlayTargetState = STATE_PLAYING;

        mIsPrepareLoad = false;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "start");

        if (isPlayAd()) {
            // When the ad finished downloading before prepare, the cost runs from the vinfo
            // request to the download-done time and the ad-to-start gap is 0. Otherwise, for
            // example, an ad finish at 10,000 ms and start at 12,500 ms give mPreADToStartCost =
            // 2,500.
            if (mPreAdDownLoadBeforeOnPrepared) {
                mPreADToStartCost = 0;
                mPreLoadCost = getAdDownloadDoneTime() - mStartGetVinfoTime;
            } else {
                mPreADToStartCost = mStartTime - mPreAdfinishTime;
                mPreLoadCost = mPreAdfinishTime - mStartGetVinfoTime;
            }
        } else {
            mPreLoadCost = 0;//加载前贴the time to finish last ad load
            mPreADToStartCost = 0; //广告播放the time to start ad
        }
        setVal(getPreADToStartCost());
        setVal1(getPreLoadCost());
        // The ad play time is in milliseconds and is sent in whole seconds. For example, 15,400
        // becomes 15.
        setVal2(getADPlayTime() / 1000);

        vodPlayerProcessReport(35);
        setVal(getClspeed());
        vodPlayerProcessReport(70);
        setVal2(getReportRequestVodType());

        //直播实例
        startLiveProcessReport();
    }

    public void pause() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "pause");

        // Pauses count only from PLAYING, and a repeated pause does not move the interval start. A
        // pause while buffering is therefore not subtracted from the play time.
        if (STATE_PLAYING == getPlayState()) {
            if (!isPauseStatus) {
                isPauseStatus = true;
                mPauseStartTime = System.currentTimeMillis();
            }
        }
    }

    public void seek() {
        // onSeekCompleted reports only when this flag is set. stop and callOnError call it without
        // harm when no seek is pending.
        mIsSeeking = true;
        mSeekBeginTime = System.currentTimeMillis();
    }

    /**
     * Finishes a seek. It gets a new rid, remembers the clip where the seek landed, and sends step
     * 66 about the connection and then step 60 with the seek duration.
     */
    public void onSeekCompleted() {
        if (!mIsSeeking)
            return;

        reNewRid();
        mIsSeeking = false;

        // Buffering and download-finish on this clip later produce the seek steps 61 and 62.
        mSeekClipNum = mCurrentPlayClip;

        long seekCostTime = System.currentTimeMillis() - mSeekBeginTime;
        long currentTime = System.currentTimeMillis() - mConnectTime;
        setVal((int) currentTime);

        int currentPlayClipConnectStatus = getCurrentPlayClipConnectOk();
        // A failed connection (status 1), a connect older than 30 s or an error target all mark
        // the seek bad with val1 = 1, and val becomes the seek time. Otherwise val stays the time
        // since the connect and val1 is 0.
        if ((1 == currentPlayClipConnectStatus) || (currentTime > TIME_30S) || (STATE_ERROR == mPlayTargetState)) {
            setVal1(1);
            setVal((int) seekCostTime);
        } else {
            setVal1(0);
        }

        vodPlayerProcessReport(66);

        setVal((int) seekCostTime);
        vodPlayerProcessReport(60);
    }

    public void resume() {
        // Adds the closed interval. For example, a pause at 50,000 and a resume at 58,000 add
        // 8,000 ms.
        if (isPauseStatus) {
            long pauseStopTime = System.currentTimeMillis();
            mTatolPauseTime += pauseStopTime - mPauseStartTime;
            isPauseStatus = false;
        }
    }

    /**
     * With isReleased true, only the states change and no report is sent. Otherwise it closes an
     * open pause and any pending seek before computing times, then sends step 5 with val1 = 2 and
     * the final live report.
     */
    public void stop(boolean isReleased) {
        mPlayTargetState = STATE_IDLE;
        if (!isReleased) {
            mStopTime = System.currentTimeMillis();
            // The open pause must be added before getRealPlayTime runs, or time spent paused at
            // stop would count as play time.
            if (isPauseStatus) {
                long pauseStopTime = System.currentTimeMillis();
                mTatolPauseTime += pauseStopTime - mPauseStartTime;
                isPauseStatus = false;
            }
            onSeekCompleted();//seek过程中stop可能会有异常情况
            setVal(getTotalPlayTime());
            setBi(getRealPlayTime());
            setVal1(2);
            vodPlayerProcessReport(5);

            LastLiveProcessReport();
        }
        mCurrentPlayState = STATE_IDLE;
    }

    /**
     * Ends the session normally: step 5 with val1 = 1 and the final live report. The live report
     * timer is cancelled inside LastLiveProcessReport.
     */
    public void onPlayCompletion() {
        mCurrentPlayState = STATE_IDLE;
        mCurrentPlayState = STATE_IDLE;
        mStopTime = System.currentTimeMillis();
        setVal(getTotalPlayTime());
        setBi(getRealPlayTime());
        setVal1(1);
        vodPlayerProcessReport(5);

        LastLiveProcessReport();//直播结束播放最后一个周期上报
    }

    /**
     * Sends the error steps. The target becomes ERROR first so the seek, buffering and prepared
     * hooks called next take their error paths. Then it sends step 1008 with model, what and
     * dwErrorCode, and a closing step 5 with val1 = 3.
     */
    public void callOnError(int model, int what, int dwErrorCode, int extra, String detailInfo) {
        mPlayTargetState = STATE_ERROR;
        String errInfo = null;
        errInfo = "model = " + model + ";what = " + what
                + ";dwErrorCode = " + dwErrorCode + "; extra = " + extra
                + "; detailInfo = " + detailInfo;
        setEmsg(errInfo);
        onSeekCompleted();
        onPlayEndOfBuffering();
        // If the first load had not finished, this sends steps 30 and 34 through onPrepared's
        // error branch. If it had, onPrepared returns at its guard.
        onPrepared(model, what, dwErrorCode, extra, detailInfo);
        setVal(model);
        setVal1(what);
        setVal2(dwErrorCode);
        vodPlayerProcessReport(1008);

        //播放失败补报播放完成流水
        mStopTime = System.currentTimeMillis();
        setVal(getTotalPlayTime());
        setBi(getRealPlayTime());
        setVal1(3);
        vodPlayerProcessReport(5);

        // Only the first error is kept until a live report sends and zeroes it. The lock matches
        // the drain in getLivePeriodReportProperties on the timer thread.
        synchronized (this) {
            if (mLastErrCode == 0) {
                mLastErrCode = what;
            }
        }
        LastLiveProcessReport();
        // Set last, after the hooks above, which read mCurrentPlayState while it still holds the
        // pre-error state.
        mCurrentPlayState = STATE_ERROR;
    }

    public int getPlayState() {
        return mCurrentPlayState;
    }

    public void setNeedPlayAd(boolean isNeedPlayAd) {
        mIsNeedPlayAd = isNeedPlayAd;
    }

    public boolean isNeedPlayAD() {
        return mIsNeedPlayAd;
    }

    public void loadAD() {
        mPreADLoadStartTime = System.currentTimeMillis();
    }

    public void preADAfterFetchPlayUrl() {//获取播放链接的时间
        mPreADAfterFetchPlayUrlTime = System.currentTimeMillis();
        LogUtil.printTag("", 0, 40, TAG, "loadingUrlStartTime:" + mPreADAfterFetchPlayUrlTime);
    }

    public void setADPlayTime(int playTime) {
        preAdPlayTime = playTime;
    }

    public int getADPlayTime() {
        return preAdPlayTime;
    }

    public void preADOnprepared() {
        // Only the first prepared event is recorded. reset does not clear this value, so it stays
        // from the first ad onward.
        if (0 == mPreADOnPreparedTime) {
            mPreADOnPreparedTime = System.currentTimeMillis();
        }
    }

    public void preADStart() {
        // Sends step 7 with whatever the slots hold at that moment, since nothing sets them here.
        vodPlayerProcessReport(7);
    }

    /**
     * A nonzero playTime is taken as given. With 0, the time since the ad URL was fetched is used,
     * computed once per session. An out-of-range result (over 100,000,000 ms or negative) also
     * sets mFirstLoadingDuration, which makes onPrepared return at its guard.
     */
    public void preADfinishPlay(int playTime) {
        if (0 != playTime) {
            setADPlayTime(playTime);
        } else {
            if (0 == mPreADTotalPlayTime) {
                mPreADTotalPlayTime = System.currentTimeMillis() - mPreADAfterFetchPlayUrlTime;
                LogUtil.printTag("", 0, 30, TAG, "广告播放时长mPreADTotalPlayTime =" + mPreADTotalPlayTime);
                if (mPreADTotalPlayTime > 100000000 || mPreADTotalPlayTime < 0) {
                    mFirstLoadingDuration = 100000000;
                }
                setADPlayTime((int) mPreADTotalPlayTime);
            }
        }
        mPreAdfinishTime = System.currentTimeMillis();
    }

    public void onAdDownloadDone() {
        mPreAdDownloadDoneTime = System.currentTimeMillis();
    }

    public long getAdDownloadDoneTime() {
        return mPreAdDownloadDoneTime;
    }

    public int getAdDownloadDoneToAdPlayFinish() {
        return mPreAdDownloadDoneTimeToAdPlayFinish;
    }

    public int getPreADTotalPlayTime() {
        return (int) mPreADTotalPlayTime;
    }

    /**
     * Stores the user and video for the session and derives uin, openid, vid, live ids, ptag,
     * definition, autoformat and ptime from them.
     */
    private void setReportUserAndVideoInfo(TVK_UserInfo userInfo,
                                           TVK_PlayerVideoInfo videoInfo, String defn, long ptime, long startTime) {
        mUserInfo = userInfo;
        mVideoInfo = videoInfo;

        if (mUserInfo != null) {
            String uin = null;
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "userInfo.getLoginCookie empty:" + TextUtils.isEmpty(userInfo.getLoginCookie()));
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "userInfo.getUin:" + userInfo.getUin());

            // The uin comes from the first non-empty source: the cookie's "uin", then its "luin",
            // then the user info's own uin.
            uin = Utils.getValFromCookie(
                    mUserInfo.getLoginCookie(), "uin");
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Utils.getValFromCookie" + uin);
            if (TextUtils.isEmpty(uin)) {
                uin = Utils.getValFromCookie(
                        userInfo.getLoginCookie(), "luin");
                if (TextUtils.isEmpty(uin)) {
                    uin = userInfo.getUin();
                }
            }
            // 去掉uin中的o0前缀
            if (!TextUtils.isEmpty(uin)) {
                try {
                    // Removes one leading "o" and any zeros after it. For example, "o0012345"
                    // becomes "12345" and "o123" becomes "123", while a value without the "o" is
                    // unchanged.
                    uin = uin.replaceFirst("^o0*", "");
                } catch (Exception e) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, e.toString());
                }
            }
            setUin(uin);
            mWxOpenId = userInfo.getWx_openID();
        }

        if (videoInfo != null) {
            setVid(videoInfo.getVid());

            if (videoInfo.getExtraRequestParamsMap() != null) {
                Map<String, String> extraMap = videoInfo.getExtraRequestParamsMap();
                if (extraMap.containsKey("livepid")) {
                    setLivePid(extraMap.get("livepid"));
                }
                if (extraMap.containsKey("viewid")) {
                    setViewId(extraMap.get("viewid"));
                }
            }

            // On a definition switch, the old definition is copied to predefn before defn is
            // replaced below.
            if (mIsSwitchDef) {
                setPredefn(getDefn());
            }

            setPtag(String.valueOf(videoInfo.getSourceType()));
        }//end of videoInfo != null

        // An empty definition keeps the previous defn and only marks the selection as automatic.
        if (!TextUtils.isEmpty(defn)) {
            setDefn(defTransformation(defn));
            setAutoformat(FORMAT_SELECTION_MANUAL);
        } else {
            setAutoformat(FORMAT_SELECTION_AUTO);
        }

        setPtime((int) ptime);
    }

    /**
     * Opens a buffering interval only from PLAYING, and stores the start time only when no
     * interval is already open.
     */
    public void onPlayStartBuffering() {
        if (STATE_PLAYING == mCurrentPlayState) {
            if (mIsFirstStartBuffering) {
                mIsFirstStartBuffering = false;
                mStartBufferingTime = System.currentTimeMillis();

                //正处于seek的缓冲周期内的缓冲不算
                if (!mIsSeeking && (mCurrentPlayClip == mSeekClipNum && mCurrentPlayClip >= 0)) {
                    mSeekClipBufferTimes++;
                }
            }
            mCurrentPlayState = STATE_BUFFERING;
        }
    }

    /**
     * Closes a buffering interval. It adds the uncapped time to the live counters, caps it at 30 s
     * for on-demand steps, counts it per clip and sends step 31, 56 or 51, plus 61 on the seek
     * clip. It then returns to PLAYING unless an error is pending.
     */
    public void onPlayEndOfBuffering() {
        if (STATE_BUFFERING == mCurrentPlayState) {
            // While seeking the interval stays open. Its end is handled after the seek completes.
            if (!mIsFirstStartBuffering && !mIsSeeking) {
                long endBufferingTime = System.currentTimeMillis();
                mIsFirstStartBuffering = true;
                long needTime = endBufferingTime - mStartBufferingTime;

                synchronized (this) {
                    mPeriodBufferTimesForLive += 1;
                    mPeriodBufferDurationForLive += needTime;
                }
                //超过30s算耗时30s
                if (needTime > TIME_30S) {
                    setVal1(1);
                    needTime = TIME_30S;
                } else {
                    setVal1(0);
                }

                if (mClipBufferTimesMap == null) {
                    mClipBufferTimesMap = new HashMap<Integer, Integer>();
                }

                // With no current clip, the method returns here, after the live counters were
                // updated, and the state does not go back to PLAYING.
                if (mCurrentPlayClip < 0) {
                    return;
                }

                Integer bufferTimes = mClipBufferTimesMap.get(mCurrentPlayClip);
                if (bufferTimes == null) {
                    bufferTimes = 0;
                }

                mClipBufferTimesMap.put(mCurrentPlayClip, bufferTimes + 1);

                // The first clip sends step 31 with the capped time. Another clip's first
                // buffering sends step 56. Later buffering sends step 51. For example, the second
                // end on clip 3, which is not the first clip, sends 51.
                if ((mCurrentPlayClip == mFirstClipNo) && (STATE_ERROR != mPlayTargetState)) {
                    setVal((int) needTime);
                    vodPlayerProcessReport(31);
                } else if (1 == mClipBufferTimesMap.get(mCurrentPlayClip)) {

                    long currentTime = endBufferingTime - mConnectTime;

                    // For step 56, val is the time since the last connect only when that time
                    // exceeds 30 s or an error is pending, and then val1 = 1. Otherwise val is 0
                    // and val1 stays from the cap check.
                    if ((currentTime > TIME_30S) || (STATE_ERROR == mPlayTargetState)) {
                        setVal((int) currentTime);
                        setVal1(1);
                    } else {
                        setVal((int) 0);
                    }
                    vodPlayerProcessReport(56);
                } else {
                    setVal((int) needTime);
                    vodPlayerProcessReport(51);
                }


                if ((mCurrentPlayClip == mSeekClipNum) && (STATE_ERROR != mPlayTargetState)) {
                    setVal((int) needTime);
                    vodPlayerProcessReport(61);
                }

            }
            if (STATE_ERROR != mPlayTargetState) {
                mCurrentPlayState = STATE_PLAYING;
            }
        }
    }

    /**
     * Reports that a clip finished downloading, with its buffering count and speed: step 32 for
     * the first clip, 52 for the others, and also 62 for the seek clip.
     */
    public void onCurrentPlayClipDownLoadFinish(int currentPlayClipNo, int velocity) {
        if (null == mAdListener) {
            return;
        }

        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[onCurrentPlayClipDownLoadFinish]" +
                "mAdListener.isPlayingAD() = " + mAdListener.isPlayingAD() + "; " +
                "currentPlayClipNo = " + currentPlayClipNo + "; " +
                "velocity = " + velocity);
        // Returns while an ad plays, unless it is a preload of another definition, and also for
        // clip indices of 0 or less.
        if (
                (null != mAdListener && mAdListener.isPlayingAD()) && (!mIsPrepareLoad) ||
                        (currentPlayClipNo <= 0)
                ) {
            return;
        }

        // A repeat of the same clip with the same velocity is dropped, so duplicate callbacks do
        // not send the steps twice.
        if ((mLastDownLoadClipNo == currentPlayClipNo) && (mLastDownLoadClipVelocity == velocity)) {
            return;
        } else {
            mLastDownLoadClipNo = currentPlayClipNo;
            mLastDownLoadClipVelocity = velocity;
        }

        // The first valid clip seen in a session that is not a switch becomes the first clip.
        // mIsFirstClip stops later clips from replacing it until reset.
        if ((mVideoInfo != null) && (!mIsSwitchDef) && (!mIsFirstClip)) {
            mIsFirstClip = true;
            mFirstClipNo = currentPlayClipNo;

            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "first clip Num = " + mFirstClipNo);
        }

        if (mClipBufferTimesMap == null) {
            mClipBufferTimesMap = new HashMap<Integer, Integer>();
        }

        if (currentPlayClipNo == mFirstClipNo) {
            Integer bufferTimes = mClipBufferTimesMap.get(currentPlayClipNo);
            if (bufferTimes == null) {
                bufferTimes = 0;
            }
            setVal(bufferTimes);
            setVal1(velocity);
            vodPlayerProcessReport(32);
        } else {
            Integer bufferTimes = mClipBufferTimesMap.get(currentPlayClipNo);
            if (bufferTimes == null) {
                bufferTimes = 0;//保护，如果获取不到就置0
            }
            setVal(bufferTimes);
            setVal1(velocity);
            vodPlayerProcessReport(52);
        }

        if (currentPlayClipNo == mSeekClipNum) {
            setVal(mSeekClipBufferTimes);
            setVal1(velocity);
            vodPlayerProcessReport(62);
        }

    }

    private void setCurrentPlayClipConnectOk(boolean isOk) {
        mCurrentPlayClipConnectOk = isOk;
    }

    /**
     * Inverted for reporting: 0 means the connection succeeded and 1 means it failed.
     */
    private int getCurrentPlayClipConnectOk() {
        int ret = 1;
        if (mCurrentPlayClipConnectOk) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Records a failed connect. It uses the same ad and index filters as the download hook, sets
     * the first clip if none is known, makes this the current clip, and stamps the time that later
     * steps measure from.
     */
    public void onCurrentPlayClipConnectFailed(int clipIndex) {
        if (null == mAdListener) {
            return;
        }

        if ((((null != mAdListener && mAdListener.isPlayingAD()) && !mIsPrepareLoad) || (clipIndex <= 0))) {
            return;
        }

        if ((mVideoInfo != null) && (!mIsSwitchDef) && (!mIsFirstClip)) {
            mIsFirstClip = true;
            mFirstClipNo = clipIndex;

            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "first clip Num = " + mFirstClipNo);
        }

        mConnectTime = System.currentTimeMillis();

        mCurrentPlayClip = clipIndex;

        setCurrentPlayClipConnectOk(false);
    }

    /**
     * Same as the failed case but marks the connection ok. Steps 36, 66 and 56 read that status
     * and mConnectTime.
     */
    public void onCurrentPlayClipConnectSuccess(int clipIndex) {
        if (null == mAdListener) {
            return;
        }

        if ((((null != mAdListener && mAdListener.isPlayingAD()) && !mIsPrepareLoad) || (clipIndex <= 0))) {
            return;
        }

        if ((mVideoInfo != null) && (!mIsSwitchDef) && (!mIsFirstClip)) {
            mIsFirstClip = true;
            mFirstClipNo = clipIndex;

            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "first clip Num = " + mFirstClipNo);
        }

        mCurrentPlayClip = clipIndex;

        mConnectTime = System.currentTimeMillis();

        setCurrentPlayClipConnectOk(true);

    }


    /**
     * Refreshes the fields that can change between reports. vodPlayerProcessReport calls it right
     * before reading them.
     */
    private void InitMutableSystemParmas() {
        //client_time
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        setCtime(date);

        //pversion:播放器版本号
        if (MediaPlayerConfig.PlayerConfig.use_proxy) {
            // The player version is read only when the proxy is in use and a play manager exists.
            // Anything thrown is logged so the report still goes out.
            if (FactoryManager.getPlayManager() != null) {
                try {
                    setPversion(FactoryManager.getPlayManager()
                            .getCurrentVersion());
                } catch (Throwable e) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, e.toString());
                }
            }
        }

        //sstrength wifi强度
        setSstrenth(VcSystemInfo.getWifiNetStrength(TencentVideo.getApplicationContext()));

        //network
        reSetNetwork();
    }


    private void initInvariableParams() {
        //plasform
        setPlatform(PlayerStrategy.getPlatform());

        //mnc,mcc
        setMcc(VcSystemInfo.getMCC(TencentVideo.getApplicationContext()));
        setMnc(VcSystemInfo.getMNC(TencentVideo.getApplicationContext()));

        //mdversion
        try {
            // Reads a static SDK_VERSION field by reflection so there is no compile-time
            // dependency on the ad SDK. If the class or field is missing, mdversion stays as it
            // was, "" at first.
            Class<?> swfeVersion = Class.forName("com.tencent.ads.utility.AdSetting");
            Object retobj = swfeVersion.getField("SDK_VERSION").get(null);
            setMdversion(retobj.toString());
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "ad version" + e.toString());
        }

        //pfversion
        setPfversion(Build.VERSION.RELEASE);
    }

    /**
     * 重新设置网络类型
     */
    private void reSetNetwork() {
        // Class 4 maps to wired, 3 to 3G, and 2 to GPRS when the type is 2 or 3, else to 2G.
        // Otherwise type 1 maps to wifi and anything else to unknown. For example, class 2 with
        // type 5 gives NETWORK_TYPE_2G, which is 3.
        int netClass = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
        int netType = VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext());
        if (4 == netClass) {
            setNetwork(NETWORK_TYPE_LINE);
        } else if (3 == netClass) {
            setNetwork(NETWORK_TYPE_3G);
        } else if (2 == netClass) {
            if ((netType == 2) ||
                    (netType == 3)) {
                setNetwork(NETWORK_TYPE_GPRS);
            } else {
                setNetwork(NETWORK_TYPE_2G);
            }
        } else if (netType == 1) {
            setNetwork(NETWORK_TYPE_WIFI);
        } else {
            setNetwork(NETWORK_TYPE_UNKNOW);
        }
    }

    /**
     * 清晰度转化
     */
    private int defTransformation(String str) {
        // Matching ignores case, and "mp4" counts as HD. The only caller passes a non-empty
        // string. For example, "SHD" gives 4 and "4k" gives 0.
        if (str.equalsIgnoreCase("msd")) {
            return MSD_FLAG;
        } else if (str.equalsIgnoreCase("sd")) {
            return SD_FLAG;
        } else if (str.equalsIgnoreCase("hd") || str.equalsIgnoreCase("mp4")) {
            return HD_FLAG;
        } else if (str.equalsIgnoreCase("shd")) {
            return SHD_FLAG;
        } else if (str.equalsIgnoreCase("fhd")) {
            return FHD_FLAG;
        } else {
            return UNKNOWN_FLAG;
        }
    }

    /**
     * 广告播放状态监听
     */
    public interface AdListener {
        boolean isPlayingAD();
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }

    //重新生成rid,注意seek等操作后进行重新生成
    private void reNewRid() {
        // For example, mLRid 0 becomes 1 and mRid becomes "1". reset sets it back to 0.
        mLRid = mLRid + 1;
        mRid = String.valueOf(mLRid);
    }

    //对上报接口中部分执行单独进行报错次数限制
    private void initLimitStepReportNum() {
        limitStepReportNumMap = new HashMap<Integer, Integer>();
    }

    //上报接口屏蔽策略总控制,注意控制同一步骤上报次数限制
    private boolean canReport(int step) {
        // Decides whether a step may be sent and, if so, counts it. Formats 5 and 6 block the
        // non-first-clip steps outright. The end-of-buffer steps 31, 51 and 61 stop after 11
        // sends, and all other steps are counted without a limit.
        boolean canReport = true;

        //格式5、6下不上报非首片的步骤
        if (((getVodFormat() == 5)
                || (getVodFormat() == 6))
                && ((STEP_AFTER_NOT_FIRST_BUFFER_50 == step) || (STEP_AFTER_NOT_FIRST_CLIP_END_BUFFER_51 == step)
                || (STEP_NOT_FIRST_CLIP_DOWNLOAD_FINISH_52 == step)
                || (STEP_NOT_FIRST_CLIP_FIRST_BUFFER_56 == step))) {
            canReport = false;
            return canReport;
        }

        if (null == limitStepReportNumMap) {
            limitStepReportNumMap = new HashMap<Integer, Integer>();
        }

        Integer lReportNum = limitStepReportNumMap.get(step);
        if (null == lReportNum) {
            lReportNum = 0;
        }

        //对相同的三个步骤进行限制
        if ((STEP_AFTER_FIRST_CLIP_END_BUFFER == step) || (STEP_AFTER_NOT_FIRST_CLIP_END_BUFFER_51 == step)
                || (STEP_AFTER_SEEK_CLIP_END_BUFFER == step)) {
            // For example, a stored count of 10 passes and becomes 11, and the next step 51 finds
            // 11 > 10 and is refused.
            if ((lReportNum > MAX_REPORT_NUM)) {
                canReport = false;
            }
        }

        if (canReport) {
            lReportNum = lReportNum + 1;
            limitStepReportNumMap.put(step, lReportNum);
        }

        return canReport;
    }

    public void startFectchUrl() {
        mFetchUrlCost = System.currentTimeMillis();
    }

    public void finishFectchUrl() {
        // Turns the stored start time into elapsed milliseconds. Calling it without startFectchUrl
        // subtracts whatever value the field holds.
        mFetchUrlCost = System.currentTimeMillis() - mFetchUrlCost;
    }

    public void setLastErrCode(int err) {
        // Overwrites any stored code, unlike callOnError, which keeps only the first.
        mLastErrCode = err;
    }

    public void setCnnTime(int time) {
        if (!mIsCnnTimeSet) {
            mCnnTime = time;
            mIsCnnTimeSet = true;
        }
    }
    /***************** 直播数据统计接口方法实现 ******************/

    /**
     * 记录重连数据
     */
    public void retryConnect(final int index) {
        // Runs only for play type 1. The URL work and counting happen on a pool thread, and each
        // call ends with an extra live report.
        if (mVideoInfo != null && 1 == mVideoInfo.getPlayType()) {
            final LiveProgInfo progInfo = mLiveProgInfo;

            ThreadUtil.startRunnableRequestInPool(new Runnable() {

                @Override
                public void run() {
                    // Stops if the program changed after this call was made, so an old reconnect
                    // does not touch the new program's fields.
                    if (mLiveProgInfo != progInfo) {
                        return;
                    }
                    if (mLiveProgInfo != null) {
                        //修正错误的index
                        if (index < 0) {
                            // A negative index means the original URL and any other index picks a
                            // backup URL. An index outside the backup list stores the literal text
                            // "wrong index".
                            mLivePlayUrl = mLiveProgInfo.getOriginalPlayUrl();
                        } else {
                            String[] urls = mLiveProgInfo.getBackPlayUrl();
                            if (urls != null && index < urls.length) {
                                mLivePlayUrl = urls[index];
                            } else {
                                mLivePlayUrl = "wrong index";
                            }
                        }
                    }

                    // Counts repeats of the same index. For example, after setLiveProgInfo sets
                    // the last index to -1, index -1 gives count 1, index 0 switches and resets
                    // the count to 0, and a second index 0 gives 1.
                    if (((index < 0) && (mLastLiveUrlIndex < 0)) || (index == mLastLiveUrlIndex)) {
                        mRetryConnectTimes++;
                    } else {
                        mLastLiveUrlIndex = index;
                        mRetryConnectTimes = 0;
                        if (!TextUtils.isEmpty(mLivePlayUrl)) {
                            mLiveDsip = HttpUtils.changeDomainToIp(mLivePlayUrl);
                            mCdn = HttpUtils.getHttpRequestParamValue(mLivePlayUrl, "cdn");
                            try {
                                final String phulv_3_m3u8_regex = "/([0-9]+).m3u8\\?";
                                Pattern pattern = Pattern.compile(phulv_3_m3u8_regex);
                                Matcher matcher = pattern.matcher(mLivePlayUrl);
                                if (matcher.find()) {
                                    setVid(matcher.group(1));
                                }
                            } catch (Exception ex) {
                                LogUtil.printTag("", 0, 20, TAG, "setLiveProgInfo" + ex.toString());
                            }
                        }
                    }
                    // Sends the count right away and cancels and restarts the timer, so the next
                    // periodic report comes a full period after this one.
                    middleLiveProcessReport();
                }
            }, "NewPlayerQualityReport#retryConnect");
        }
    }


    /**
     * 创建时间和周期上报
     */
    private void startLiveProcessReport() {
        //非直播类型直接返回
        if (mVideoInfo == null || 1 != mVideoInfo.getPlayType()) {
            return;
        }
        // Rolls the sampling once per session. 100 always allows and 0 always forbids. For
        // example, a sample of 30 allows when the random value between 0 and 99 is below 30, about
        // 30% of sessions.
        if (mAllowLiveProcessReport == LIVE_REPORT_NO_INIT) {
            if (100 == MediaPlayerConfig.PlayerConfig.live_process_report_sample) {
                mAllowLiveProcessReport = LIVE_REPORT_ALLOW;
            } else if (0 == MediaPlayerConfig.PlayerConfig.live_process_report_sample) {
                mAllowLiveProcessReport = LIVE_REPORT_FORBID;
            } else {
                int randomNum = (int) (Math.random() * 100);
                LogUtil.printTag(FILE_NAME, 0, 50, TAG, "MediaPlayerConfig.PlayerConfig.live_process_report_sample = " + MediaPlayerConfig.PlayerConfig.live_process_report_sample +
                        "randomNum = " + randomNum);
                if (randomNum < MediaPlayerConfig.PlayerConfig.live_process_report_sample) {
                    mAllowLiveProcessReport = LIVE_REPORT_ALLOW;
                } else {
                    mAllowLiveProcessReport = LIVE_REPORT_FORBID;
                }
            }
        }
        LogUtil.printTag(FILE_NAME, 0, 50, TAG, "MediaPlayerConfig.PlayerConfig.live_process_report_sample = " + MediaPlayerConfig.PlayerConfig.live_process_report_sample +
                "mAllowLiveProcessReport = " + mAllowLiveProcessReport);

        //进行过上报禁效的用户不再上报
        if (LIVE_REPORT_FORBID == mAllowLiveProcessReport) {
            return;
        }

        //同一播放过程中只会有一个单独时间间隔的统计
        firsPeriodLiveProcessReport();
        startPeriodLiveProcessReport();
    }

    /**
     * Sends whatever mPrdlength holds, which is 0 unless it was set since the last report drained
     * it.
     */
    private void firsPeriodLiveProcessReport() {
        ReportProperties liveReport = getLivePeriodReportProperties();

        Properties properties = liveReport.getProperties();
        StatEventTracker.trackCustomKVEvent(TencentVideo.getApplicationContext(), CMD_LIVE_PLAYER_PROCESS, properties, MtaOptions.getMtaSpecifInfo());
    }


    /**
     * Sends a report for the period so far, then starts a new period. Cancelling the timer first
     * keeps the timer thread from sending the same counters at the same moment.
     */
    private void middleLiveProcessReport() {
        //非直播类型直接返回
        if (1 != mVideoInfo.getPlayType()) {
            return;
        }

        //进行过上报禁效的用户不再上报
        if (LIVE_REPORT_FORBID == mAllowLiveProcessReport) {
            return;
        }

        destroyPeriodLiveProcessReport();
        mPrdlength = mLiveClock.getTimeInMs();

        ReportProperties liveReport = getLivePeriodReportProperties();

        Properties properties = liveReport.getProperties();
        StatEventTracker.trackCustomKVEvent(TencentVideo.getApplicationContext(), CMD_LIVE_PLAYER_PROCESS, properties, MtaOptions.getMtaSpecifInfo());

        mLiveClock.reStart();
        startPeriodLiveProcessReport();

    }

    /**
     * 直播结束调用上报，包含一个周期
     */
    private void LastLiveProcessReport() {
        if (mVideoInfo != null && 1 == mVideoInfo.getPlayType()) {

            if (mAllowLiveProcessReport == LIVE_REPORT_NO_INIT) {
                if (100 == MediaPlayerConfig.PlayerConfig.live_process_report_sample) {
                    mAllowLiveProcessReport = LIVE_REPORT_ALLOW;
                } else if (0 == MediaPlayerConfig.PlayerConfig.live_process_report_sample) {
                    mAllowLiveProcessReport = LIVE_REPORT_FORBID;
                } else {
                    int randomNum = (int) (Math.random() * 100);
                    LogUtil.printTag(FILE_NAME, 0, 50, TAG, "MediaPlayerConfig.PlayerConfig.live_process_report_sample = " + MediaPlayerConfig.PlayerConfig.live_process_report_sample +
                            "randomNum = " + randomNum);
                    if (randomNum < MediaPlayerConfig.PlayerConfig.live_process_report_sample) {
                        mAllowLiveProcessReport = LIVE_REPORT_ALLOW;
                    } else {
                        mAllowLiveProcessReport = LIVE_REPORT_FORBID;
                    }
                }
            }

            //进行过上报禁效的用户不再上报
            if (LIVE_REPORT_FORBID == mAllowLiveProcessReport) {
                return;
            }

            //结束上一个定时任务
            destroyPeriodLiveProcessReport();
            mPrdlength = mLiveClock.getTimeInMs();
            ReportProperties liveReport = getLivePeriodReportProperties();

            Properties properties = liveReport.getProperties();
            StatEventTracker.trackCustomKVEvent(TencentVideo.getApplicationContext(), CMD_LIVE_PLAYER_PROCESS, properties, MtaOptions.getMtaSpecifInfo());

            mLiveClock.reStart();
        }
    }

    /**
     * Creates the repeating task only when none exists, under the instance lock. The clock
     * restarts so the first period is measured from this moment.
     */
    private void startPeriodLiveProcessReport() {

        //非直播类型直接返回
        if (1 != mVideoInfo.getPlayType()) {
            return;
        }

        //进行过上报禁效的用户不再上报
        if (LIVE_REPORT_FORBID == mAllowLiveProcessReport) {
            return;
        }

        synchronized (this) {
            if (mLiveProcessReportTimer == null) {
                mLiveClock.reStart();
                // The task runs on the shared scheduled executor every 60 s, first after 60 s.
                // Each run reads the clock, sends and restarts the clock, so each period runs from
                // one report to the next.
                mLiveProcessReportTimer = ThreadUtil.getScheduledExecutorServiceInstance().scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        mPrdlength = mLiveClock.getTimeInMs();
                        ReportProperties liveReport = getLivePeriodReportProperties();

                        Properties properties = liveReport.getProperties();
                        StatEventTracker.trackCustomKVEvent(TencentVideo.getApplicationContext(), CMD_LIVE_PLAYER_PROCESS, properties, MtaOptions.getMtaSpecifInfo());

                        mLiveClock.reStart();
                    }
                }, LIVE_REPORT_PERIOD, LIVE_REPORT_PERIOD, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void destroyPeriodLiveProcessReport() {
        //非直播类型直接返回
        if (mVideoInfo == null || 1 != mVideoInfo.getPlayType()) {
            return;
        }

        synchronized (this) {
            if (mLiveProcessReportTimer != null) {
                try {
                    // cancel(true) also interrupts a run already in progress. Exceptions are
                    // logged so the handle is still cleared below.
                    mLiveProcessReportTimer.cancel(true);
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
                mLiveProcessReportTimer = null;
            }
        }
    }

    /**
     * Builds a live report and drains the per-period values, so each period is counted once. The
     * buffering and error values are drained under the lock because the player thread writes them.
     */
    private ReportProperties getLivePeriodReportProperties() {
        ReportProperties commonProperties = CommonReport.getRequiredReportValue();
        ReportProperties liveReport = new ReportProperties(commonProperties.getProperties());

        addLiveCommonParams(liveReport);

        synchronized (this) {
            liveReport.put("blockcount", mPeriodBufferTimesForLive);
            liveReport.put("blocktime", mPeriodBufferDurationForLive);
            mPeriodBufferTimesForLive = 0;
            mPeriodBufferDurationForLive = 0;

            liveReport.put("errorcode", mLastErrCode);
            mLastErrCode = 0;
        }
        liveReport.put("recnncount", mRetryConnectTimes);
        mRetryConnectTimes = 0;
        liveReport.put("cnntime", mCnnTime);
        mCnnTime = 0;
        // Sent in rounded seconds. For example, 59,600 ms gives 60 and 59,400 ms gives 59.
        liveReport.put("prdlength", Math.round(mPrdlength / 1000.0));
        mPrdlength = 0;

        liveReport.put("downspeed", getClspeed());
        liveReport.put("loadingtime", mFirstLoadingIgnoreSwitch);
        mFirstLoadingIgnoreSwitch = 0;

        // The ad play time is sent once and then cleared, so later periods report 0.
        liveReport.put("playad", getADPlayTime());
        preAdPlayTime = 0;

        liveReport.put("geturltime", mFetchUrlCost);
        mFetchUrlCost = 0;
        return liveReport;
    }

    private void addLiveCommonParams(ReportProperties liveReport) {
        // Refreshes the network right before reading it, so each live report carries the current
        // network type.
        reSetNetwork();
        liveReport.put("switch", mLastVid);
        liveReport.put("livepid", mLivePid);
        liveReport.put("viewid", mViewId);
        liveReport.put("playtime", mPlayTime);
        liveReport.put("isuserpay", mIsUserPay);
        liveReport.put("ispay", mIsPay);
        liveReport.put("devtype", PLATFORM_ANDROID_PHONE);
        liveReport.put("nettype", getNetwork());
        liveReport.put("fplayerver", getVersion());
        liveReport.put("guid", getGuid());
        liveReport.put("playno", getPid());
        liveReport.put("progid", getVid());
        liveReport.put("iqq", getUin());
        liveReport.put("maxspeed", getMaxSpeed());
        liveReport.put("wx_openid", mWxOpenId);
        liveReport.put("sdtfrom", mLiveSdtFrom);
        liveReport.put("cdn", mCdn);
        liveReport.put("dsip", mLiveDsip);

        liveReport.put("durl", mLivePlayUrl);
        liveReport.put("appver", VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));

        liveReport.put("biz", PlayerStrategy.getPlayerChannelId());
        liveReport.put("use_p2p", mDownloadType);
        // extraInfo is added only when the global value is non-empty.
        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo())) {
            liveReport.put("extraInfo", TencentVideo.getExtraInfo());
        }
        // 包名
        liveReport.put("app_package", TencentVideo.getPackageName());
        addCommonReportInfo(liveReport);
    }

    /**
     * Adds retry_type and every global report-info entry. Entries with a null key or value are
     * skipped.
     */
    public void addCommonReportInfo(ReportProperties reportProperties) {
        reportProperties.put("retry_type", mRetryType);
        if (TencentVideo.getReportInfoMap() != null) {
            for (Map.Entry<String, String> entry : TencentVideo.getReportInfoMap().entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (key != null && val != null) {
                    reportProperties.put(key, val);
                }
            }
        }
    }

    /**
     * 外部取消直播周期上报
     */
    public void release() {
        destroyPeriodLiveProcessReport();
    }
}
