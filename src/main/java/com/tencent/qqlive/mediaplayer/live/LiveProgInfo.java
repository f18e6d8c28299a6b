/*
 * Holds the outcome of a live-programme play request as a serializable bean. It carries the
 * programme id, return and error codes, the play URL and backup URLs, and timing and buffering
 * values. It also carries payment and pre-play counters, queue state, and definitions described by
 * the nested DefnInfo. Callers fill it through setters and read it through getters. Only
 * getPlayUrl changes a value on the way out, turning a null or empty URL into an empty string. The
 * public int constants give names to live status and error codes, but nothing in this class
 * compares against them.
 */
package com.tencent.qqlive.mediaplayer.live;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName LiveProgInfo
 * @package com.tencent.qqlive.mediaplayer.live
 * @Description 媒体播放信息
 */
public class LiveProgInfo implements Serializable {

	/** 直播状态码-已经支付的节目 */
	public static final int HAS_PAYED = 1;

	/** 直播状态码-免费的节目 */
	public static final int FREE_PAY = 0;

	/** 直播状态码-需要支付的节目 */
	public static final int NEED_PAY = 1;

	/** 直播状态码-还没登录 */
	public static final int UNLOGIN = -1;

	/** 直播状态码-节目没有需要支付 */
	public static final int Free_PAYED = 0;

	
	
	/**
	 * These codes, like ERR_NETWORK and ERR_CGI, are plain constants: setRetCode and setSubErrType
	 * accept any int, so stored codes are not restricted to this set.
	 */
	public static final int KKLiveMediaPlayErrorNoPay = 30;
	public static final int KKLiveMediaPlayErrorAuthFailedInPay = 23;//鉴播验证失败
	public static final int KKLiveMediaPlayErrorNoLogin = 31;//没登录
	public static final int KKLiveMediaPlayErrorLoginInfoVerifyFailed = 28;//登录态验证失败
	public static final int KKLiveMediaPlayErrorLostLoginInfo= 25;//丢失了登陆信息
	public static final int KKLiveMediaPlayErrorTryWatchChanceUsed = 45;
	public static final int KKLiveMediaPlayErrorTryLookAccumlateFailed = 47;
	public static final int KKLiveMediaPlayErrorWeixinVerifyFailed = 48;
	public static final int KKLiveMediaPlayCkeyError = 32;
	// 网络问题, 无法获取节目信息
	public static final int ERR_NETWORK = 10000;

	// 节目不存在
	public static final int ERR_CGI = 10001;

	/**
	 * Declaring the UID explicitly stops Java serialization from computing one from the class
	 * shape, so adding accessors does not by itself make earlier serialized instances unreadable;
	 * DefnInfo declares the same value for itself.
	 */
	private static final long serialVersionUID = -1L;

	/** 节目ID */
	private String progId;

	/** 错误码 */
	private int retCode;

	private String mErrtitle;

	private String queue_session_key;
	
	/** 错误信息 */
	private String errInfo;
	
	// CdnType
	private int cdnid;
	// 0 成功, 非0 失败
	private int subErrType;
	// 播放开始时间
	private long playTime;
	
	private long serverTime;
	/** 播放地址 */
	private String playUrl = null;
	
	/**
	 * Starts as an empty string rather than null, so getRand returns non-null until setRand is
	 * given null.
	 */
	private String rand = "";
	
	private boolean getpreviewinfo;//时移返回
	
	private String originalPlayUrl = "";//录播返回，未加opi之前的URL
	
	/**
	 * The three buffer times are stored exactly as given; nothing in this class enforces any order
	 * between the min, normal and max values.
	 */
	private int mSecondBufferTime;
	private int mSecondMaxBufferTime;
	private int mSecondMinBufferTime;
	
	private int mBufferLoadingTime ;
	
	/**
	 * Null until setLens_direction is called; otherwise it holds one of the two SHOT_DIRECTION
	 * constants.
	 */
	private SHOT_DIRECTION lens_direction; //摄像头方向
	
	private int mDamuSate;
	
	private String mTargetId;
	
	
	private int queue_status; //游戏排队等待状态  0为没有在排队，1为有排队信息
	
	private int queue_rank; //游戏排队信息,当前排到多少人 
	private int queue_vip_jump; //游戏排队信息, vip插队显示参数
	
	public String getErrtitle() {
		return mErrtitle;
	}

	public void setErrtitle(String mErrtitle) {
		this.mErrtitle = mErrtitle;
	}

	public int getQueue_status() {
		return queue_status;
	}

	public void setQueue_status(int queue_status) {
		this.queue_status = queue_status;
	}

	public int getQueue_rank() {
		return queue_rank;
	}

	public void setQueue_rank(int queue_rank) {
		this.queue_rank = queue_rank;
	}

	public int getQueue_vip_jump() {
		return queue_vip_jump;
	}

	public void setQueue_vip_jump(int queue_vip_jump) {
		this.queue_vip_jump = queue_vip_jump;
	}

	public String getQueue_session_key() {
		return queue_session_key;
	}

	public void setQueue_session_key(String queue_session_key) {
		this.queue_session_key = queue_session_key;
	}

	public String getmTargetId() {
		return mTargetId;
	}

	public void setmTargetId(String mTargetId) {
		this.mTargetId = mTargetId;
	}

	/**
	 * Despite the is-prefix this returns the stored int unchanged, not a boolean.
	 */
	public int ismDamuSate() {
		return mDamuSate;
	}

	public void setmDamuSate(int mDamuSate) {
		this.mDamuSate = mDamuSate;
	}
	
	public SHOT_DIRECTION getLens_direction() {
		return lens_direction;
	}

	public void setLens_direction(SHOT_DIRECTION lens_direction) {
		this.lens_direction = lens_direction;
	}

	/**
	 * Java serializes enum constants by name, so reordering these keeps serialized LiveProgInfo
	 * objects readable, while renaming one does not.
	 */
	public enum SHOT_DIRECTION{
		SHOT_UP,
		SHOT_DOWN
	}
	
	/**
	 * Set independently of definitionList; nothing here requires it to be one of the list's
	 * elements.
	 */
	private DefnInfo curDefinition;//当前清晰度
	
	private ArrayList<DefnInfo> definitionList;//清晰度列表
	
	
	public DefnInfo getCurDefinition() {
		return curDefinition;
	}

	public void setCurDefinition(DefnInfo curDefinition) {
		this.curDefinition = curDefinition;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object;
	 * null until setDefinitionList is called.
	 */
	public ArrayList<DefnInfo> getDefinitionList() {
		return definitionList;
	}

	public void setDefinitionList(ArrayList<DefnInfo> definitionList) {
		this.definitionList = definitionList;
	}

	public String getRand() {
		return rand;
	}

	public void setRand(String rand) {
		this.rand = rand;
	}
	
	public int getmBufferLoadingTime() {
		return mBufferLoadingTime;
	}

	public void setmBufferLoadingTime(int mBufferLoadingTime) {
		this.mBufferLoadingTime = mBufferLoadingTime;
	}

	public int getmSecondBufferTime() {
		return mSecondBufferTime;
	}

	public void setmSecondBufferTime(int mSecondBufferTime) {
		this.mSecondBufferTime = mSecondBufferTime;
	}

	public int getmSecondMaxBufferTime() {
		return mSecondMaxBufferTime;
	}

	public void setmSecondMaxBufferTime(int mSecondMaxBufferTime) {
		this.mSecondMaxBufferTime = mSecondMaxBufferTime;
	}

	public int getmSecondMinBufferTime() {
		return mSecondMinBufferTime;
	}

	public void setmSecondMinBufferTime(int mSecondMinBufferTime) {
		this.mSecondMinBufferTime = mSecondMinBufferTime;
	}

	private long prePlayTime;//预约时间戳
	
	private int prePlayCountPerDay;//最大每日预约次数
	
	private int restPrePlayCount;//剩余预约次数
	
	private int isPay;
	private int needPay;//是否需要付费 1需要 0不需要
	public long getPrePlayTime() {
		return prePlayTime;
	}

	public void setPrePlayTime(long prePlayTime) {
		this.prePlayTime = prePlayTime;
	}

	public int getPrePlayCountPerDay() {
		return prePlayCountPerDay;
	}

	public void setPrePlayCountPerDay(int prePlayCountPerDay) {
		this.prePlayCountPerDay = prePlayCountPerDay;
	}

	public int getRestPrePlayCount() {
		return restPrePlayCount;
	}

	public void setRestPrePlayCount(int restPrePlayCount) {
		this.restPrePlayCount = restPrePlayCount;
	}

	public int getIsPay() {
		return isPay;
	}

	/**
	 * Pairs with getIsPay; the setter drops the Is from its name, so search for both names when
	 * tracing isPay.
	 */
	public void setPay(int isPay) {
		this.isPay = isPay;
	}

	public int getNeedPay() {
		return needPay;
	}

	public void setNeedPay(int needPay) {
		this.needPay = needPay;
	}

	public String getOriginalPlayUrl() {
		return originalPlayUrl;
	}

	public void setOriginalPlayUrl(String originalPlayUrl) {
		this.originalPlayUrl = originalPlayUrl;
	}

	/**
	 * One definition entry, used both for curDefinition and for the elements of definitionList. It
	 * must be Serializable because the outer class serializes those fields.
	 */
	public static class DefnInfo implements Serializable
	{
		private static final long serialVersionUID = -1L;
		/**
		 * Read and written only by setmFnName and getmFnName; the similarly named getmDefnName and
		 * setmDefnName work on mDefnShowName instead.
		 */
		private String mDefnName;
		private int isVip;
		private String mDefnShowName;
		private String mDefn;
		private String mDefnRate;
		private int mDefnId;
		public void setmFnName(String fnName)
		{
			mDefnName = fnName;
		}
		
		public String getmFnName()
		{
			return mDefnName;
		}
		
		public String getmDefnRate() {
			return mDefnRate;
		}

		public void setmDefnRate(String mDefnRate) {
			this.mDefnRate = mDefnRate;
		}

		public String getmDefn() {
			return mDefn;
		}

		public void setmDefn(String mDefn) {
			this.mDefn = mDefn;
		}

		/**
		 * Returns mDefnShowName, not mDefnName; use getmFnName to read mDefnName.
		 */
		public String getmDefnName() {
			return mDefnShowName;
		}

		public void setmDefnName(String mDefnName) {
			this.mDefnShowName = mDefnName;
		}

		/**
		 * Returns the stored int flag, not a boolean.
		 */
		public int isVip() {
			return isVip;
		}

		public void setVip(int isVip) {
			this.isVip = isVip;
		}

		public int getmDefnId() {
			return mDefnId;
		}

		public void setmDefnId(int mDefnId) {
			this.mDefnId = mDefnId;
		}
		
	}
	
	private int errModule;
	/**
	 * getBackPlayUrl hands back the same array reference that was set, so element changes by
	 * either side are shared; null until set.
	 */
	private String[] backPlayUrl;
	public String[] getBackPlayUrl() {
		return backPlayUrl;
	}

	public void setBackPlayUrl(String[] backPlayUrl) {
		this.backPlayUrl = backPlayUrl;
	}

	public int getErrModule() {
		return errModule;
	}

	public void setErrModule(int errModule) {
		this.errModule = errModule;
	}

	/** 流信息 */
	private String xml;

	public String getProgId() {
		return progId;
	}

	public void setProgId(String progId) {
		this.progId = progId;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getErrInfo() {
		return errInfo;
	}

	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}

	public long getPlayTime() {
		return playTime;
	}

	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	public int getCdnid() {
		return cdnid;
	}

	public void setCdnid(int cdnid) {
		this.cdnid = cdnid;
	}
	
	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public int getSubErrType() {
		return subErrType;
	}

	public void setSubErrType(int subErrType) {
		this.subErrType = subErrType;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getPlayUrl() {
		// TextUtils.isEmpty is true for null and for zero-length strings, so callers always get a
		// non-null result; for example, a null playUrl yields "".
		if (TextUtils.isEmpty(playUrl)) {
			return "";
		}
		
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	/**
	 * Stays 0 until setProxyRequestId stores an id.
	 */
	private int mProxyRequestId = 0;

	public int getProxyRequestId() {
		return mProxyRequestId;
	}

	public void setProxyRequestId(int requestId) {
		mProxyRequestId = requestId;
	}

	public boolean isGetpreviewinfo() {
		return getpreviewinfo;
	}

	public void setGetpreviewinfo(boolean getpreviewinfo) {
		this.getpreviewinfo = getpreviewinfo;
	}

	public boolean isGetDlnaUrl() {
		return getDlnaUrl;
	}

	public void setGetDlnaUrl(boolean getDlnaUrl) {
		this.getDlnaUrl = getDlnaUrl;
	}

	/**
	 * Declared after its accessors; having no initialiser, it defaults to false whatever its
	 * position.
	 */
	private boolean getDlnaUrl;
}
