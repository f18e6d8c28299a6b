/*
 * Collects playback, network and device statistics and passes them to a native key/value store
 * through JniStatistic. Most setters store the value in a field so the getter can return it, then
 * push it under a fixed short key through setIntKV, setLongKV or setStringKV. Event times work
 * differently: the native side writes its own clock into two-element arrays. Buffering events and
 * user-action counts are kept in Java collections and flattened to strings. Each JniStatistic call
 * inside the methods is gated by the static JNI_REPORT_ENABLE flag and wrapped so a Throwable is
 * logged or dropped, not thrown. reportWithoutPrint, reportUnSuccedStatistic and
 * saveOfflinePlayStatistic hand data onward, and clear and resetTime empty native and Java state
 * between reports.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.text.TextUtils;

import com.tencent.qqlive.api.JniStatistic;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Most getters and setters are synchronized on the instance. The key/value data is handed to
 * static JniStatistic calls rather than held in the object, so a serialized copy carries only the
 * Java-side fields, the buffer list and the action map. It does not carry anything already pushed
 * to the native side, nor the static enable flag.
 */
public class JniReport implements Serializable {
	private static final long serialVersionUID = -4230208944569370501L;

	public static final String TAG = "JniReport";

	/**
	 * Length of every *TimeVal array. JniStatistic.getTimeVal fills such an array in place, and
	 * memsetTimeVal zeroes all of its slots.
	 */
	public static final int TIMEVAL_LEN = 2;

	public static final int NETWORK_AVAILABLE = 1;
	public static final int NETWORK_UNAVAILABLE = 2;

	public static final int APP_START = 1;
	public static final int APP_EXIT = 2;
	public static final int APP_ACTIVATE = 3;
	public static final int APP_LAUNCHED_FROM_PUSH = 4;

	public static final int PLAY_WITH_DLNA = 1;
	public static final int PLAY_WITHOUT_DLNA = 0;

    public static final int MODE_ONLINE = 1;
    public static final int MODE_OFFLINE = 2;
    public static final int MODE_LIVE = 3;

	public static final int USE_PRELOAD = 1;

	public static final int SKIP_START = 1;
	public static final int SKIP_END = 2;

	public static final String REPORT_SERVER_RELESE = "metrics.example";
	public static final String REPORT_SERVER_RELESE_BK = "metrics-backup.example";
	public static final String REPORT_SERVER_DEBUG = "203.0.113.10";
	/**
	 * Mutable copy of the report host. setReportServer replaces it, and reportUnSuccedStatistic
	 * reads it at call time, so a change affects every later send. The backup host below has no
	 * setter in this class.
	 */
	public static String REPORT_SERVER = "metrics.example";
    public static String REPORT_SERVER_BK = "metrics-backup.example";

	/**
	 * Hosts resolved on a pool thread by the matching set*HostAndIp methods. The name and its
	 * looked-up address are both reported.
	 */
	public static final String SERVER_VIDEO_LIST   = "catalog.example";
	public static final String SERVER_VIDEO_DETAIL = "details.example";
	public static final String SERVER_TV_STATION   = "station.example";

	/**
	 * Upper bound on mBufferPositionList. addBufferInfo returns silently once 16 entries are held,
	 * so later buffering events are lost until clearBufferingList empties the list.
	 */
	public static final int MAX_BUFFER_NUM = 16;

	private String deviceId;

	private int deviceType;

	private long launchTime;

	// 0xD7
	private String currentPlayUrl;

	/**
	 * Value supplied by the caller. The native time for the same event is captured separately into
	 * clickPlayButtonTimeVal, and neither value is derived from the other.
	 */
	private long clickPlayButtonTime;

	//0x0F
	private long firstLoadingDuration;

	//0x10 
	private int cdnId;

	//0x11
	private int programType;

	//0x12
	private int playSequence;

	//0x13
	private String playerId;

	//0x14
	private int videoFormat;

	/**
	 * Caller-supplied value for the exit event. The native-side time lands in exitPlayerTimeVal.
	 */
	private long exitPlayerTime;

	//0x32
	private String videoListServerIp;

	//0x33
	private String videoDetailServerIp;

	//0x34
	private String tvStationServerIp;

	//0x50
	private String videoListServerHost;

	//0x51
	private String videoDetailServerHost;

	//0x52
	private String tvStationServerHost;

	//0x12E
	private String exceptionDesc;

	//0xC8
	private int totalBufferingTimes;

	//0xCA
	private long totalBufferingDuration;

	//0xCD
	private int totalDragTimes;

	//0xCE
	private long totalBufferingDurationAfterDrag;

	/**
	 * Stored by setDragStartTime. Only the native time in dragStartTimeVal, not this number,
	 * reaches the native store.
	 */
	private long dragStartTime;

	private long dragEndTime;

	//0xD1
	private long totalPlayDuration;

	//0xD3
	private int networkType;

	//0xD4
	private int signalStrength;

	private int mcc;

	private int mnc;

	//0xD2
	private int lastPlayErrorNo;

	//0x6e
	private long reqDurationOfVideoServer;

	//0x6f
	private long reqDurationOfVideoDetailServer;

	//0x70
	private long reqDurationOfTvStationServer;

	//0x12C
	private int  exceptionModuleId;

	//0x12D
	private String exceptionUrl;

	//0x12B
	private int exceptionErrorNo;

	//0xD9
	private String appVer;

	//0x12F
	private String progId;

	//0x130
	private int liveErrCode;
	//0x131
	private int liveAverSpeed;
	//0x132
	private int livePlayAd;
	//0x133
	private int liveMaxSpeed;
	//0x134
	private int liveCnnTime;
	//0x135
	private int liveReCnnCount;
	//0x136
	private int livePlayBlocking;

	//0xda
	private String qq;

	//0xdc
    private long dataQuantity;

    // 0xdb
    private String osVersion;

    // 0xE1
    private ArrayList<String> mBufferPositionList =  new ArrayList<String>();

    //0xd8
    private int playedUsingDlna;

    //0x8c
    private int moduleId;

    // 0x8d
    private long moduleReqDuration;

    // 0x8E
    private String moduleReqUrl;

    // 0x8F
    private String moduleReqServerIp;
    
    // 0xDF 播放器首次加载视频信息的时间
    private long videoInfoDuration;
    
    // 0xE0 播放器获取视频播放地址的时间
    private long playUrlDuration;

    //0x07
    private String staGuid;

    //0x15
    private int playMode;

    //0x17
    private int hasNetwork;

    //0xE2
    private int videoDuration;

    /**
     * Maps an action id to the number of times setBehaveAction saw it. The map is public and
     * unsynchronized. convertBehaveList returns its flattened form to the caller rather than
     * passing it to the native store here.
     */
    public Map<Integer, Integer> mBehaveMap = new HashMap<Integer, Integer>();

    /**
     * Set by setDragRelease and zeroed by resetTime. Its native counterpart is dragReleaseTimeVal.
     */
    private long drageReleaseTime;

    /**
     * Each *TimeVal array is allocated once and refilled in place by the native getTimeVal when
     * its setter runs. The getters return the array itself, so a caller holding it sees later
     * refills and resetTime zeroing.
     */
    private long[] exitPlayerTimeVal = new long[TIMEVAL_LEN];

    private long[] dragStartTimeVal = new long[TIMEVAL_LEN];

    private long[] dragEndTimeVal = new long[TIMEVAL_LEN];

    private long bufferingStartTime;

    private long[] bufferingStartTimeVal = new long[TIMEVAL_LEN];

    private long bufferingEndTime;

    private long[] bufferingEndTimeVal = new long[TIMEVAL_LEN];

    private long[] clickPlayButtonTimeVal = new long[TIMEVAL_LEN];

    private long[] dragReleaseTimeVal = new long[TIMEVAL_LEN];

	/**
	 * Changes only REPORT_SERVER. The value is static, so every instance sends to the new host
	 * from then on.
	 */
	public static void setReportServer(String host) {
		REPORT_SERVER = host;
	}

	/**
	 * Evaluated once when the class is loaded, from whether the native library loaded. Because it
	 * is static, setJniReportEnable switches reporting for every instance, and each method reads
	 * the flag at call time.
	 */
	static private boolean JNI_REPORT_ENABLE = JniStatistic.isLoadSucceed();

	public static void setJniReportEnable(boolean enable) {
		JNI_REPORT_ENABLE = enable;
	}

	public static boolean getJniReportEnable() {
		return JNI_REPORT_ENABLE;
	}

	public synchronized String getCurrentPlayUrl() {
		return currentPlayUrl;
	}

	public static String fetchHost(String url) {
		if (url != null) {
			String newUrl = url;
			if (newUrl.contains("http://127.0.0.1")) {
				try {
					newUrl = URLDecoder.decode(newUrl, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}

				// The 9 added to pos is the length of "play?url=". Example: after decoding,
				// ".../play?url=A?vkey=k" becomes "A?vkey=k", and the cut below reduces it to "A".
				// A marker at index 0 is left alone because of the pos > 0 test.
				int pos = newUrl.indexOf("play?url=");
				if (pos > 0) {
					newUrl = newUrl.substring(pos + 9);
				}
			}

			// The bare "vkey" fallback catches a key that is not the first query parameter.
			// "A?x=1&vkey=k" has no "?vkey=", so the cut at "vkey" yields "A?x=1&" with the
			// ampersand kept.
			int pos = newUrl.indexOf("?vkey=");
			if (-1 == pos) {
				pos = newUrl.indexOf("vkey");
			}
			if (pos > 0) {
				newUrl = newUrl.substring(0, pos);
			}
			return newUrl;
		}
		return url;
	}

	/**
	 * Unlike the other string setters, this calls JniStatistic.setStringKV directly instead of the
	 * instance setStringKV. The empty-value filter there does not apply, and any Throwable is
	 * logged here instead.
	 */
	public synchronized void setCurrentPlayUrl(String currentPlayUrl) {
		this.currentPlayUrl = currentPlayUrl;
		try {
			if (JNI_REPORT_ENABLE) {
				JniStatistic.setStringKV((short) 0xd7, fetchHost(currentPlayUrl));
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
	}

	public synchronized String getDeviceId() {
		return deviceId;
	}

	/**
	 * The outer catch stays silent. setStringKV already logs its own failures, so anything
	 * reaching here comes from outside the native call.
	 */
	public synchronized void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		try {
			if (JNI_REPORT_ENABLE) {
				setStringKV((short) 0x0A, deviceId);
			}
		} catch (Throwable e) {

		}
	}

	/**
	 * Nothing is stored in a field, so there is no getter for this value. Null or empty input is
	 * skipped before the native call, which also applies to setIMSI and setMAC below.
	 */
	public synchronized void setIMEI(String IMEI) {
		if (JNI_REPORT_ENABLE) {
			if (!TextUtils.isEmpty(IMEI)) {
				setStringKV((short) 0x06, IMEI);
			}
		}
	}

	public synchronized void setIMSI(String IMSI) {
		if (JNI_REPORT_ENABLE) {
			if (!TextUtils.isEmpty(IMSI)) {
				setStringKV((short) 0x3D, IMSI);
			}
		}
	}

	public synchronized void setMAC(String mac) {
		if (JNI_REPORT_ENABLE) {
			if (!TextUtils.isEmpty(mac)) {
				setStringKV((short) 0x22, mac);
			}
		}
	}

	public synchronized int getDeviceType() {
		return deviceType;
	}

	/**
	 * Sent through setIntKV, which catches native failures itself, so no try block is needed here.
	 */
	public synchronized void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x0B, deviceType);
		}
	}

	public long getLaunchTime() {
		return launchTime;
	}

	public synchronized long getClickPlayButtonTime() {
		return clickPlayButtonTime;
	}

	public synchronized long[] getClickPlayButtonTimeVal() {
		return clickPlayButtonTimeVal;
	}

	/**
	 * Only the native time is captured for the native store. The parameter is kept in the Java
	 * field for getClickPlayButtonTime and is not passed to getTimeVal.
	 */
	public synchronized void setClickPlayButtonTime(long clickPlayButtonTime) {
		this.clickPlayButtonTime = clickPlayButtonTime;
		try {
			if (JNI_REPORT_ENABLE) {
				getTimeVal(clickPlayButtonTimeVal);
			}
		} catch (Throwable e) {

		}
	}

	public synchronized long[] getExitPlayerTimeVal() {
		return exitPlayerTimeVal;
	}

	public synchronized long getExitPlayerTime() {
		return exitPlayerTime;
	}

	public synchronized void setExitPlayerTime(long exitPlayerTime) {
		this.exitPlayerTime = exitPlayerTime;
		if (JNI_REPORT_ENABLE) {
			getTimeVal(exitPlayerTimeVal);
		}
	}

	public synchronized long getFirstLoadingDuration() {
		return firstLoadingDuration;
	}

	/**
	 * The same pattern runs through the plain setters below. The field is updated even when
	 * reporting is disabled, so getters keep working, and only the native push depends on
	 * JNI_REPORT_ENABLE.
	 */
	public synchronized void setFirstLoadingDuration(long firstLoadingDuration) {
		this.firstLoadingDuration = firstLoadingDuration;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0x0f, firstLoadingDuration);
		}
	}

	public synchronized int getCdnId() {
		return cdnId;
	}

	public synchronized void setCdnId(int cdnId) {
		this.cdnId = cdnId;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x10, cdnId);
		}
	}

	public synchronized int getProgramType() {
		return programType;
	}

	public synchronized void setProgramType(int programType) {
		this.programType = programType;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x11, programType);
		}
	}

	public synchronized int getPlaySequence() {
		return playSequence;
	}

	public synchronized void setPlaySequence(int playSequence) {
		this.playSequence = playSequence;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x12, playSequence);
		}
	}

	public synchronized String getPlayerId() {
		return playerId;
	}

	public synchronized void setPlayerId(String playerId) {
		this.playerId = playerId;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x13, playerId);
		}
	}

	public synchronized int getVideoFormat() {
		return videoFormat;
	}

	public synchronized void setVideoFormat(int videoFormat) {
		this.videoFormat = videoFormat;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x14, videoFormat);
		}
	}

	public synchronized String getVideoListServerIp() {
		return videoListServerIp;
	}

	public synchronized void setVideoListServerIp(String videoListServerIp) {
		this.videoListServerIp = videoListServerIp;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x32, videoListServerIp);
		}
	}

	public synchronized String getVideoDetailServerIp() {
		return videoDetailServerIp;
	}

	public synchronized void setVideoDetailServerIp(String videoDetailServerIp) {
		this.videoDetailServerIp = videoDetailServerIp;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x33, videoDetailServerIp);
		}
	}

	public synchronized String getTvStationServerIp() {
		return tvStationServerIp;
	}

	public synchronized void setTvStationServerIp(String tvStationServerIp) {
		this.tvStationServerIp = tvStationServerIp;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x34, tvStationServerIp);
		}
	}

	public synchronized String getVideoListServerHost() {
		return videoListServerHost;
	}

	public synchronized void setVideoListServerHost(String videoListServerHost) {
		this.videoListServerHost = videoListServerHost;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x50, videoListServerHost);
		}
	}

	public synchronized String getVideoDetailServerHost() {
		return videoDetailServerHost;
	}

	public synchronized void setVideoDetailServerHost(String videoDetailServerHost) {
		this.videoDetailServerHost = videoDetailServerHost;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x51, videoDetailServerHost);
		}
	}

	public synchronized String getTvStationServerHost() {
		return tvStationServerHost;
	}

	public synchronized void setTvStationServerHost(String tvStationServerHost) {
		this.tvStationServerHost = tvStationServerHost;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x52, tvStationServerHost);
		}
	}

	public synchronized int getTotalBufferingTimes() {
		return totalBufferingTimes;
	}

	public synchronized void setTotalBufferingTimes(int totalBufferingTimes) {
		this.totalBufferingTimes = totalBufferingTimes;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xc8, totalBufferingTimes);
		}
	}

	public synchronized long getTotalBufferingDuration() {
		return totalBufferingDuration;
	}

	public synchronized void setTotalBufferingDuration(long totalBufferingDuration) {
		this.totalBufferingDuration = totalBufferingDuration;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0xca, totalBufferingDuration);
		}
	}

	/**
	 * Joins the buffered entries as "[e1]_[e2]…" in insertion order. With entries
	 * "1_0_1_30_2_1_3_0" and "2_1_0_45_2_1_3_0" the result is
	 * "[1_0_1_30_2_1_3_0]_[2_1_0_45_2_1_3_0]". An empty list yields "", which setBufferingList
	 * treats as nothing to send.
	 */
	public String converBufferInfo() {

        StringBuilder sBuilder = new StringBuilder();
        String bufferInfo;
        for (int i = 0; mBufferPositionList != null && i < mBufferPositionList.size(); i++) {
            try {
                // The underscore goes in only before the second and later entries, so the result
                // never starts or ends with a separator.
                if (sBuilder.length() != 0) {
                    sBuilder.append('_');
                }
                bufferInfo = mBufferPositionList.get(i);
                sBuilder.append("[");
                sBuilder.append(bufferInfo);
                sBuilder.append("]");
            } catch (Throwable e) {
                /*
				 * 故意吃掉
				 */

            }
        }

        return sBuilder.toString();
    }

    /**
     * Packs the eight values into one underscore-separated string in parameter order. For example,
     * 1,0,1,30,2,1,3,0 becomes "1_0_1_30_2_1_3_0". Once MAX_BUFFER_NUM entries exist the call is
     * ignored rather than evicting older ones.
     */
    public void addBufferInfo(int fileSeqId,
            int NetBufferFlag,
             int CacheBufferFlag,
             int BufferPosition,
             int QualityCount,
             int MinFactor,
             int MaxFactor,
             int NetStatus) {
        String converInfo;
        if (mBufferPositionList.size() >= MAX_BUFFER_NUM)
            return;
        converInfo = fileSeqId + "_" + NetBufferFlag + "_" + CacheBufferFlag
                + "_" + BufferPosition + "_" + QualityCount + "_"
                + MinFactor + "_" + MaxFactor + "_" + NetStatus;
        mBufferPositionList.add(converInfo);
    }

    /**
     * This is the only way to make room again after the 16-entry cap is reached. It empties the
     * Java list only and does not touch the native store.
     */
    public void clearBufferingList() {
        if (null != mBufferPositionList)
            mBufferPositionList.clear();
    }

	/**
	 * Sends a snapshot under 0xE1 without clearing the list, so calling it again resends every
	 * accumulated entry plus any new ones. An empty list sends nothing, leaving any earlier native
	 * value in place.
	 */
	public synchronized void setBufferingList() {
		if (JNI_REPORT_ENABLE) {
			String ss = converBufferInfo();
			if (!TextUtils.isEmpty(ss)) {
				setStringKV((short) 0xE1, ss);
			}
		}
	}

	public synchronized int getTotalDragTimes() {
		return totalDragTimes;
	}

	public synchronized void setTotalDragTimes(int totalDragTimes) {
		this.totalDragTimes = totalDragTimes;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xCD, totalDragTimes);
		}
	}

	public synchronized long getTotalBufferingDurationAfterDrag() {
		return totalBufferingDurationAfterDrag;
	}

	public synchronized void setTotalBufferingDurationAfterDrag(long totalBufferingDurationAfterDrag) {
		this.totalBufferingDurationAfterDrag = totalBufferingDurationAfterDrag;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0xCE, totalBufferingDurationAfterDrag);
		}
	}

	public synchronized long getDragStartTime() {
		return dragStartTime;
	}

	public synchronized long[] getDragStartTimeVal() {
		return dragStartTimeVal;
	}

	/**
	 * Drag start, end and release each capture native time into their own array. The long
	 * parameter only feeds the Java getter.
	 */
	public synchronized void setDragStartTime(long dragStartTime) {
		this.dragStartTime = dragStartTime;
		if (JNI_REPORT_ENABLE) {
			getTimeVal(dragStartTimeVal);
		}
	}

	public synchronized long getDragEndTime() {
		return dragEndTime;
	}

	public synchronized long[] getDragEndTimeVal() {
		return dragEndTimeVal;
	}

	public synchronized void setDragEndTime(long dragEndTime) {
		this.dragEndTime = dragEndTime;
		if (JNI_REPORT_ENABLE) {
			getTimeVal(dragEndTimeVal);
		}
	}

	public synchronized long getTotalPlayDuration() {
		return totalPlayDuration;
	}

	public synchronized void setTotalPlayDuration(long totalPlayDuration) {
		this.totalPlayDuration = totalPlayDuration;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0xD1, totalPlayDuration);
		}
	}

	public synchronized int getNetworkType() {
		return networkType;
	}

	public synchronized void setNetworkType(int networkType) {
		this.networkType = networkType;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xD3, networkType);
		}
	}

	/**
	 * Sent only to the native store. No field keeps the value.
	 */
	public synchronized void setDeviceResolution(String resolution) {
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0xDE, resolution);
		}
	}

	public synchronized int getSignalStrength() {
		return signalStrength;
	}

	public synchronized void setSignalStrength(int signalStrength) {
		this.signalStrength = signalStrength;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xD4, signalStrength);
		}
	}

	public int getMcc() {
		return mcc;
	}

	/**
	 * Unlike most setters this one is not synchronized. The field is written and the value pushed
	 * under 0xD5; setMnc does the same with 0xD6.
	 */
	public void setMcc(int mcc) {
		this.mcc = mcc;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xD5, mcc);
		}
	}

	public int getMnc() {
		return mnc;
	}

	public void setMnc(int mnc) {
		this.mnc = mnc;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xD6, mnc);
		}
	}

	/**
	 * The getter name differs, but the value round-trips through lastPlayErrorNo and key 0xD2.
	 */
	public synchronized void setLastPlayErrorNumber(int errorNo) {
		this.lastPlayErrorNo = errorNo;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xD2, errorNo);
		}
	}

	public synchronized int getLastPlayErrorNumber() {
		return lastPlayErrorNo;
	}

	public long getReqDurationOfVideoServer() {
		return reqDurationOfVideoServer;
	}

	public void setReqDurationOfVideoServer(long reqDurationOfVideoServer) {
		this.reqDurationOfVideoServer = reqDurationOfVideoServer;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0x6e, reqDurationOfVideoServer);
		}
	}

	public long getReqDurationOfVideoDetailServer() {
		return reqDurationOfVideoDetailServer;
	}

	public void setReqDurationOfVideoDetailServer(long reqDurationOfVideoDetailServer) {
		this.reqDurationOfVideoDetailServer = reqDurationOfVideoDetailServer;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0x6f, reqDurationOfVideoDetailServer);
		}
	}

	public long getReqDurationOfTvStationServer() {
		return reqDurationOfTvStationServer;
	}

	public void setReqDurationOfTvStationServer(long reqDurationOfTvStationServer) {
		this.reqDurationOfTvStationServer = reqDurationOfTvStationServer;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0x70, reqDurationOfTvStationServer);
		}
	}

	public int getExceptionModuleId() {
		return exceptionModuleId;
	}

	public void setExceptionModuleId(int exceptionModuleId) {
		this.exceptionModuleId = exceptionModuleId;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x12c, exceptionModuleId);
		}
	}

	public String getExceptionUrl() {
		return exceptionUrl;
	}

	public void setExceptionUrl(String exceptionUrl) {
		this.exceptionUrl = exceptionUrl;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x12d, exceptionUrl);
		}
	}

	public synchronized String getExceptionDesc() {
		return exceptionDesc;
	}

	public synchronized void setExceptionDesc(String exceptionDesc) {
		this.exceptionDesc = exceptionDesc;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x12e, exceptionDesc);
		}
	}

	public synchronized String getAppVer() {
		return appVer;
	}

	public synchronized void setAppVer(String appVer) {
		this.appVer = appVer;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0xd9, appVer);
		}
	}

	public synchronized String getProgId() {
		return progId;
	}

	public synchronized void setProgId(String progId) {
		this.progId = progId;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x12f, progId);
		}
	}


	public synchronized int getLiveErrCode() {
		return liveErrCode;
	}

	public synchronized void setLiveErrCode(int liveErrCode) {
		this.liveErrCode = liveErrCode;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x130, liveErrCode);
		}
	}

	public synchronized int getLiveAverSpeed() {
		return liveAverSpeed;
	}

	public synchronized void setLiveAverSpeed(int liveAverSpeed) {
		this.liveAverSpeed = liveAverSpeed;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x131, liveAverSpeed);
		}
	}

	public synchronized int getLivePlayAd() {
		return livePlayAd;
	}

	public synchronized void setLivePlayAd(int livePlayAd) {
		this.livePlayAd = livePlayAd;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x132, livePlayAd);
		}
	}

	public synchronized int getLiveMaxSpeed() {
		return liveMaxSpeed;
	}

	public synchronized void setLiveMaxSpeed(int liveMaxSpeed) {
		this.liveMaxSpeed = liveMaxSpeed;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x133, liveMaxSpeed);
		}
	}

	public synchronized int getLiveCnnTime() {
		return liveCnnTime;
	}

	public synchronized void setLiveCnnTime(int liveCnnTime) {
		this.liveCnnTime = liveCnnTime;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x134, liveCnnTime);
		}
	}

	public synchronized int getLiveReCnnCount() {
		return liveReCnnCount;
	}

	public synchronized void setLiveReCnnCount(int liveReCnnCount) {
		this.liveReCnnCount = liveReCnnCount;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x135, liveReCnnCount);
		}
	}

	public synchronized int getLivePlayBlocking() {
		return livePlayBlocking;
	}

	public synchronized void setLivePlayBlocking(int livePlayBlocking) {
		this.livePlayBlocking = livePlayBlocking;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x136, livePlayBlocking);
		}
	}


	/**
	 * Blocking name lookup through InetAddress. It returns the textual address of the first
	 * result, or null on any failure such as an unknown host. It is called from pool threads by
	 * the set*HostAndIp methods for that reason.
	 */
	public String getIpByName(String host) {
		InetAddress inetAddr = null;
		String ip = null;
		try {
			inetAddr = InetAddress.getByName(host);
			ip = inetAddr.getHostAddress(); //will return ip
		} catch (Throwable e) {
		}
		return ip;

	}

	/**
	 * Schedules the lookup on a pool thread so the caller never waits on DNS. The host is pushed
	 * first, then the address. If the lookup fails the IP field becomes null and setStringKV skips
	 * the empty value. The enable flag is checked when scheduling and again inside each setter.
	 */
	public void setVideoListServerHostAndIp() {
		if (JNI_REPORT_ENABLE) {
			ThreadUtil.startRunnableRequestInPool(new Runnable() {
				@Override
				public void run() {
					setVideoListServerHost(SERVER_VIDEO_LIST);
					setVideoListServerIp(getIpByName(SERVER_VIDEO_LIST));
				}
			}, "JniReport#setVideoListServerHostAndIp");
		}
	}

	/**
	 * Same flow as the video-list variant, for the detail host and keys 0x51 and 0x33.
	 */
	public void setVideoDetailServerHostAndIp() {
		if (JNI_REPORT_ENABLE) {
			ThreadUtil.startRunnableRequestInPool(new Runnable() {
				@Override
				public void run() {
					setVideoDetailServerHost(SERVER_VIDEO_DETAIL);
					setVideoDetailServerIp(getIpByName(SERVER_VIDEO_DETAIL));
				}
			}, "JniReport#setVideoDetailServerHostAndIp");
		}
	}

	/**
	 * Same flow again, for the station host and keys 0x52 and 0x34.
	 */
	public void setTvStationServerHostAndIp() {
		if (JNI_REPORT_ENABLE) {
			ThreadUtil.startRunnableRequestInPool(new Runnable() {
				@Override
				public void run() {
					setTvStationServerHost(SERVER_TV_STATION);
					setTvStationServerIp(getIpByName(SERVER_TV_STATION));
				}
			}, "JniReport#setTvStationServerHostAndIp");
		}
	}

	public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0xdb, osVersion);
		}
    }

    public String getQQ() {
        return qq;
    }

    /**
     * Null or empty input is replaced by the string "0" before storing and sending. The key
     * therefore always receives a non-empty value and passes setStringKV's filter.
     */
    public void setQQ(String qq) {
        if (TextUtils.isEmpty(qq)) {
            this.qq = "0";
        } else {
            this.qq = qq;
        }
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0xda, this.qq);
		}

    }

    public long getDataQuantity() {
        return dataQuantity;
    }

    public void setDataQuantity(long dataQuantity) {
        this.dataQuantity = dataQuantity;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0xdc, dataQuantity);
		}
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
        if (JNI_REPORT_ENABLE) {
            setIntKV((short) 0x8c, moduleId);
        }
    }

    public long getModuleReqDuration() {
        return moduleReqDuration;
    }

    /**
     * Only a positive value is stored and sent. Zero or negative input leaves the previous field
     * value and the native key unchanged. The int is pushed through setIntKV.
     */
    public void setModuleReqDuration(int moduleReqDuration) {
        if (moduleReqDuration > 0) {
            this.moduleReqDuration = moduleReqDuration;
            if (JNI_REPORT_ENABLE) {
				setIntKV((short) 0x8d, moduleReqDuration);
            }
        }
    }

    public int getPlayedUsingDlna() {
		return playedUsingDlna;
	}

	public void setPlayedUsingDlna(int playedUsingDlna) {
		this.playedUsingDlna = playedUsingDlna;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xd8, playedUsingDlna);
		}
	}
	
	/**
	 * Forwards the command code unchanged. The flag and catch here mirror the KV helpers.
	 */
	public void setCommand(short cmd){
		try {
			if (JNI_REPORT_ENABLE) {
				JniStatistic.setCommand(cmd);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
	}
	
	public long getBufferingStartTime() {
		return bufferingStartTime;
	}

	public long[] getBufferingStartTimeVal() {
		return bufferingStartTimeVal;
	}

	/**
	 * Buffering start and end behave like the drag setters. The parameter is kept for the getter
	 * and the native time goes into the matching array.
	 */
	public void setBufferingStartTime(long bufferingStartTime) {
		this.bufferingStartTime = bufferingStartTime;
		if (JNI_REPORT_ENABLE) {
			getTimeVal(bufferingStartTimeVal);
		}
	}

	public long getBufferingEndTime() {
		return bufferingEndTime;
	}

	public long[] getBufferingEndTimeVal() {
		return bufferingEndTimeVal;
	}

	public void setBufferingEndTime(long bufferingEndTime) {
		this.bufferingEndTime = bufferingEndTime;
		if (JNI_REPORT_ENABLE) {
			getTimeVal(bufferingEndTimeVal);
		}
	}

	public long getVideoInfoDuration() {
		return videoInfoDuration;
	}

	/**
	 * Fills videoInfoDuration, the field read by getVideoInfoDuration, and pushes it under key
	 * 0xDF.
	 */
	public void setFetchFomatUrlDuration(long videoInfoDuration) {
		this.videoInfoDuration = videoInfoDuration;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0xDF, videoInfoDuration);
		}
	}

	public long getPlayUrlDuration() {
		return playUrlDuration;
	}

	/**
	 * Fills playUrlDuration and pushes it under 0xE0.
	 */
	public void setFetchPlayUrlDuration(long playUrlDuration) {
		this.playUrlDuration = playUrlDuration;
		if (JNI_REPORT_ENABLE) {
			setLongKV((short) 0xE0, playUrlDuration);
		}
	}

	public String getModuleReqServerIp() {
		return moduleReqServerIp;
	}

	public void setModuleReqServerIp(String moduleReqServerIp) {
		this.moduleReqServerIp = moduleReqServerIp;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x8F, moduleReqServerIp);
		}
	}

	public String getModuleReqUrl() {
		return moduleReqUrl;
	}

	public void setModuleReqUrl(String moduleReqUrl) {
		this.moduleReqUrl = moduleReqUrl;
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x8E, moduleReqUrl);
		}
	}

	public int getExceptionErrorNo() {
		return exceptionErrorNo;
	}

	public void setExceptionErrorNo(int exceptionErrorNo) {
		this.exceptionErrorNo = exceptionErrorNo;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x12b, exceptionErrorNo);
		}
	}
	/**
	 * The id string is sent under 0xE4, with no field kept. An empty id is dropped by setStringKV.
	 */
	public synchronized void setSwitchDefinitionFlag(String vid){
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0xE4, vid);
		}
	}
	
	public synchronized void setSwitchDefinitionNum(int num){
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xE3, num);
		}
	}
	public synchronized void setDownloadedSize(int size){
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xE5, size);
		}
	}

	public int getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xE2, videoDuration);
		}
	}

	public void setDeviceModel(String model){
		if (JNI_REPORT_ENABLE) {
			setStringKV((short) 0x09, model);
		}
	}

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x15, playMode);
		}
	}

	public int getHasNetwork() {
		return hasNetwork;
	}

	public void setHasNetwork(int hasNetwork) {
		this.hasNetwork = hasNetwork;
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x17, hasNetwork);
		}
	}

	/**
	 * Hands the prepared string to the native side for storage. Nothing is returned, so the caller
	 * cannot tell whether saving worked.
	 */
	public  void saveOfflinePlayStatistic(String staInfo) {
        try {
			if (JNI_REPORT_ENABLE) {
				JniStatistic.saveReportData(staInfo);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    }

    /**
     * Sends to REPORT_SERVER as read at this moment, with port and timeout from the configuration
     * class and the boolean argument fixed to false. Failures are only logged.
     */
    public  void reportUnSuccedStatistic(String staInfo) {
        try {
			if (JNI_REPORT_ENABLE) {
				JniStatistic.reportUnSuccedData(REPORT_SERVER, TencentVideo.getStaPort(), false, TencentVideo.getStaTimeout(),
						staInfo);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    }

    /**
     * Passes the value unchecked under key 0x08.
     */
    public void setAppStartOrExit(int value) {
    	if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x08, value);
		}
    }
    
    public void setFetchedPlayUrlStatus(int status){
    	if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xC7, status);
		}
    }

	public synchronized String getStaGuid() {
		return staGuid;
	}

	/**
	 * Empty or null input is ignored completely, keeping the previous GUID in both the field and
	 * the native store.
	 */
	public synchronized void setStaGuid(String staGuid) {
		if (!TextUtils.isEmpty(staGuid)) {
			this.staGuid = staGuid;
			if (JNI_REPORT_ENABLE) {
				setStringKV((short) 0x07, staGuid);
			}
		}
	}
	
	public synchronized void setAppActivateDuration(int interval){
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x18, interval);
		}
	}

	/**
	 * Only positive channel ids are sent. Zero or negative input is silently skipped, and no field
	 * keeps the value.
	 */
	public synchronized void setAppChannelId(int channelId){
		if (channelId > 0) {
			if (JNI_REPORT_ENABLE) {
				setIntKV((short) 0x19, channelId);
			}
		}
	}
	/**
	 * Like the two DNS and first-piece setters below, this sends only positive intervals, each
	 * under its own key (0x90, 0x91, 0x92).
	 */
	public synchronized void setReqConnectionDuration(int interval){
		if (interval > 0) {
			if (JNI_REPORT_ENABLE) {
				setIntKV((short) 0x90, interval);
			}
		}
	}
	public synchronized void setReqDnsDuration(int interval){
		if (interval > 0) {
			if (JNI_REPORT_ENABLE) {
				setIntKV((short) 0x91, interval);
			}
		}
	}
	public synchronized void setReqFirstPieceDuration(int interval){
		if (interval > 0) {
			if (JNI_REPORT_ENABLE) {
				setIntKV((short) 0x92, interval);
			}
		}
	}
	
	/**
	 * Increments the count for the action, starting at 1. Calls with 150, 150, 151 leave {150=2,
	 * 151=1}. The get after containsKey cannot return null, because only non-null counts are ever
	 * put. The method is unsynchronized, so concurrent callers can lose increments.
	 */
	public void setBehaveAction(int action) {
        if (mBehaveMap.containsKey(action)) {
            int count = mBehaveMap.get(action);
            count++;
            mBehaveMap.put(action, count);
        } else {
            mBehaveMap.put(action, 1);
        }

    }
	
	public void clearBehaveAction() {
		mBehaveMap.clear();
	}

	/**
	 * True after any setBehaveAction until clearBehaveAction runs.
	 */
	public boolean hasBehaveRecord() {
		return mBehaveMap.size() > 0;
	}
	

	public synchronized void setSkipStartOrEnd(int value){
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xE6, value);
		}
	}
	
	public synchronized void setPreLoad(int value){
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0xE7, value);
		}
	}
	 public synchronized long getDragReleaseTime() {
			return drageReleaseTime;
		}
		public synchronized long[] getDragReleaseTimeVal() {
			return dragReleaseTimeVal;
		}

		/**
		 * The native time is written into dragReleaseTimeVal, and the parameter is kept in
		 * drageReleaseTime.
		 */
		public synchronized void setDragRelease(long drageReleaseTime) {
			this.drageReleaseTime = drageReleaseTime;
			if (JNI_REPORT_ENABLE) {
				getTimeVal(dragReleaseTimeVal);
			}
		}
	
	/**
	 * Stamps key 0x1D through the static setTime, which asks the native side to record its own
	 * time. setTime already catches Throwable, so the outer catch only covers the flag check.
	 */
	public synchronized void setTimeStamp(long value){
		try{
			if (JNI_REPORT_ENABLE) {
				setTime((short) 0x1D);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
	}
	
	public synchronized void setSdcardAaillable(boolean available){
		if (JNI_REPORT_ENABLE) {
			setIntKV((short) 0x1C, available ? 1 : 0);
		}
	}
	 
	 /**
	  * Zeroes the seven Java event times and all seven time arrays in place, so references handed
	  * out by the getters read zeros too. The native store and the other fields are untouched;
	  * clear() handles the native side.
	  */
	 public synchronized void resetTime(){
    	 bufferingEndTime = 0;
    	 bufferingStartTime = 0;
    	 clickPlayButtonTime = 0;
    	 dragStartTime = 0;
    	 dragEndTime = 0;
    	 drageReleaseTime = 0;
    	 exitPlayerTime = 0;
    	 memsetTimeVal(bufferingEndTimeVal);
    	 memsetTimeVal(bufferingStartTimeVal);
    	 memsetTimeVal(clickPlayButtonTimeVal);
    	 memsetTimeVal(dragStartTimeVal);
    	 memsetTimeVal(dragEndTimeVal);
    	 memsetTimeVal(dragReleaseTimeVal);
    	 memsetTimeVal(exitPlayerTimeVal);
    	}
	 /**
	  * Null-tolerant. Fills every slot of the array with 0.
	  */
	 public static void memsetTimeVal(long[] vals){
			if (vals != null) {
				Arrays.fill(vals, 0);
			}
		}
	 
	 public synchronized void setPayStatus(int status) {
	    	if (JNI_REPORT_ENABLE) {
				setIntKV((short) 0x1E, status);
			}
		}
	
    /**
     * Flattens the map to "id_count" pairs joined by colons. {150=2, 151=1} gives "150_2:151_1" or
     * "151_1:150_2", because HashMap iteration order is unspecified. An empty map gives "".
     */
    public String convertBehaveList() {
        StringBuilder sBuffer = new StringBuilder();
        String key;
        for (Integer behaveId : mBehaveMap.keySet()) {
            if (sBuffer.length() == 0) {
                sBuffer.append(behaveId.toString());
            } else {
                sBuffer.append(':');
                sBuffer.append(behaveId.toString());
            }
            sBuffer.append("_");
            key = mBehaveMap.get(behaveId).toString();
            sBuffer.append(key);
        }
        return sBuffer.toString();
    }
    
    /**
     * Central gate for int keys. It re-checks the flag so direct external callers also respect it,
     * and it logs rather than throws any native failure.
     */
    public void setIntKV(short key, int value){
    	try {
    		if (JNI_REPORT_ENABLE) {
    			JniStatistic.setIntKV(key, value);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    }
    	
    /**
     * Long counterpart of setIntKV, with the same gating and logging.
     */
    public void setLongKV(short key, long value){
    	try {
    		if (JNI_REPORT_ENABLE) {
    			JniStatistic.setLongKV(key, value);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    	
    }
    
    /**
     * Null and empty strings never reach the native store. A setter passing one therefore leaves
     * whatever value that key held before.
     */
    public void setStringKV(short key, String value){
    	try {
    		if (JNI_REPORT_ENABLE) {
    			if (!TextUtils.isEmpty(value)) {
        			JniStatistic.setStringKV(key, value);
        		}
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    	
    }
    
    /**
     * The native side writes into the caller's array, which must have TIMEVAL_LEN slots as
     * allocated above. When reporting is disabled the array is left as it was.
     */
    public void getTimeVal(long[] vals){
    	try {
    		if (JNI_REPORT_ENABLE) {
    			JniStatistic.getTimeVal(vals);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    	
    }
    
    /**
     * Static, and takes both times from the caller, unlike getTimeVal where the native side
     * supplies the time.
     */
    public static void setTimeVal(short key, 
            long startTime,
            long endTime){
		try {
			if (JNI_REPORT_ENABLE) {
				JniStatistic.setTimeVal(key, startTime, endTime);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    	
    }

    /**
     * Returns the native report result, or -1 when reporting is disabled or the native call
     * throws. Callers cannot tell those two -1 cases apart. The timeout comes from the
     * configuration class.
     */
    public int reportWithoutPrint(String url, short tranid) {
    	try {
    		if (JNI_REPORT_ENABLE) {
				return JniStatistic.report(url, tranid, false, TencentVideo.getStaTimeout());
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
        return -1;
    }
    
    /**
     * Empties the native store only. Java fields, the buffer list and the action map keep their
     * values, so the matching clear methods and resetTime must be called separately.
     */
    public void clear(){
    	try {
    		if (JNI_REPORT_ENABLE) {
    			JniStatistic.clear();
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    }
    
    /**
     * Static helper used by setTimeStamp. The native side records the time for the given key
     * itself.
     */
    public static void setTime(short key){
    	try {
    		if (JNI_REPORT_ENABLE) {
    			JniStatistic.setTime(key);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
    }
	/**
	 * Numeric ids used as keys for setBehaveAction. It is an inner class holding only constants,
	 * referenced as JniReport.BehaveId.NAME.
	 */
	public class BehaveId {
       /**
        * convertBehaveList prints these raw numbers, so renumbering an id changes the reported
        * string for that action.
        */
       public static final int NAVIGATION_RECOMMEND = 111;
       public static final int NAVIGATION_HOT = 112;
       public static final int  NAVIGATION_SEARCH= 113;
       public static final int NAVIGATION_PERSONAL = 114;

       public static final int SETTING_MULTISCREEN = 107;
       public static final int SETTING_SUBSCRIPTION = 108;
       public static final int SETTING_COLLECT = 109;
       
       public static final int SETTING_HISTORY = 122;

       public static final int SETTING_GO2LOGIN = 120;
       public static final int SETTING_GO2LOGOUT = 121;
       public static final int SETTING_DOWNLOAD = 123;
       public static final int SETTING_SHOPPING = 124;
       public static final int SETTING_UPDATE = 125;
       
       public static final int SETTING_APP_RECOMMEND = 126;
       public static final int SETTING_CLEAR = 127;
       public static final int SETTING_FEEDBACK = 128;
       public static final int SETTING_APP_USER_HELP = 129;

       public static final int SETTING_DLNA_ON2OFF = 130;
       public static final int SETTING_DLNA_OFF2ON = 131;

       public static final int SETTING_AUTO_SKIP_ON2OFF = 132;
       public static final int SETTING_AUTO_SKIP_OFF2ON = 133;

       public static final int SETTING_DOWNLOAD_ON2OFF = 134;
       public static final int SETTING_DOWNLOAD_OFF2ON = 135;

       public static final int SETTING_PUSH_MSG_ON2OFF = 136;
       public static final int SETTING_PUSH_MSG_OFF2ON = 137;

       public static final int SETTING_RESUME_DOWNLOAD_ON2OFF = 138;
       public static final int SETTING_RESUME_DOWNLOAD_OFF2ON = 139;
       
       public static final int WEIBO_SHARE  = 142;
       
       public static final int DOWNLOAD_FROM_DETAILSPAGE = 140;
       public static final int DOWNLOAD_FROM_PLAYER = 141;
       public static final int PUSH_MESSAGE = 143;
       public static final int SETTING_UPDATE_SURE = 144;
       public static final int SETTING_UPDATE_CANCEL = 145;
       public static final int SETTING_APP_ABOUT = 146;
       public static final int SETTING_HOLLYWOOD = 147;
       
       /**
        * Player-screen actions take a consecutive block starting at 150.
        */
       public static final int PLAYER_PLAY = 150;
       public static final int PLAYER_PAUSE = 151;
       public static final int PLAYER_DLNA = 152;
       public static final int PLAYER_VOLUME = 153;
       public static final int PLAYER_DEFINITION_MENU = 154;
       public static final int PLAYER_DEFINITION_HD = 155;
       public static final int PLAYER_DEFINITION_MSD = 156;
       public static final int PLAYER_MORE_MENU   = 157;
       public static final int PLAYER_SHARE_WEIBO = 158;
       public static final int PLAYER_DOWNLOAD = 159;
       public static final int PLAYER_EPISODE_LIST = 160;
       
       public static final int PLAYER_BACK = 161;
       public static final int PLAYER_DRAG = 162;
       public static final int PLAYER_COLLECT = 163;
       public static final int PLAYER_SHARE_WEIXIN = 164;
       public static final int PLAYER_CANCEL_COLLECT = 165;
       public static final int PLAYER_SHARE_WEIXIN_FRIEND = 166;
       public static final int PLAYER_SHARE_MOBILE_QQ = 167;
       public static final int PLAYER_SHARE_QQZONE = 168;
       public static final int PLAYER_DEFINITION_180P = 169;
       public static final int PLAYER_DEFINITION_270P = 170;
       public static final int PLAYER_DEFINITION_360P = 171;
       public static final int PLAYER_DEFINITION_720P = 172;
       public static final int PLAYER_DEFINITION_1080P = 173;
       
       
       public static final int VIDEOINFO_PLAY      = 170;
       public static final int VIDEOINFO_WEB_PLAY  = 171;
       public static final int VODEOINFO_GO2VIP_PLAYER    =172;
       public static final int VIDEOINFO_DOWNLOAD  = 173;
       public static final int VIDEOINFO_SHARE    = 174;
       public static final int VIDEOINFO_GO_BACK   =175;
       
       public static final int VIDEOINFO_EPISODE_TV_GROUP    = 176;
       public static final int VIDEOINFO_EPISODE_CARTOON_GROUP    = 177;
       public static final int VIDEOINFO_VARIETY_OLD_PAGE_COUNT= 178;
       public static final int VIDEOINFO_DOWN_DEFINITION_MSD    = 179;
       public static final int VIDEOINFO_DOWN_DEFINTIION_HD     = 180;
       public static final int VIDEOINFO_DOWN_CANCEL    = 181;
       public static final int ADD_CACHE_LIST_COUNT    = 182;
       public static final int VIDEOINFO_SHARE_TO_BLOG    = 183;
       public static final int VIDEOINFO_SHARE_TO_WEIXIN    = 184;



       public static final int VIDEOINFO_TAB_EPISODE    = 185;
       public static final int VIDEOINFO_TAB_DESC    = 186;
       public static final int VIDEOINFO_TAB_COMMENT    = 187;
       public static final int VIDEOINFO_TAB_RECOMMEND    = 188;
       public static final int VIDEOINFO_SEND_COMMENT    = 189;
       
       public static final int VIDEOINFO_COLLECT    = 370;
       public static final int VIDEOINFO_CANCEL_COLLECT    = 371;
       public static final int VIDEOINFO_UPDATE_INFORM    = 372;
       public static final int VIDEOINFO_CANCEL_UPDATE_INFORM    = 373;
       public static final int VIDEOINFO_SHARE_TO_WEIXIN_FRIEND    = 374;
       public static final int VIDEOINFO_SHARE_TO_MOBILE_QQ    = 375;
       public static final int VIDEOINFO_SHARE_TO_QQZONE    = 376;
       
      
       public static final int TOPIC_SHARE_TO_WEIXIN_FRIEND   =600;
       public static final int TOPIC_SHARE_TO_WEIXIN   =601;
       public static final int TOPIC_SHARE_TO_QQ_BLOG   =602;
       public static final int TOPIC_SHARE_TO_MOBILE_QQ   =603;
       public static final int TOPIC_SHARE_TO_QQZONE   =604;
       
       /**
        * Channel ids run 190 to 207, and channel-list ids follow from 210.
        */
       public static final int CHANNEL_TV         = 190;
       public static final int CHANNEL_MOVIE      = 191;
       public static final int CHANNEL_CARTON     = 192;
       public static final int CHANNEL_VARIETY    = 193;
       public static final int CHANNEL_NEWS       = 194;
       public static final int CHANNEL_AMERICAN_TV  =195;
       public static final int CHANNEL_HOLLYWOOD    =196;
       public static final int CHANNEL_MICRO_LECTURE  =197;
       public static final int CHANNEL_LIVE           =198;
       public static final int CHANNEL_DOCUMENTARY    =199;
       public static final int CHANNEL_ENTERTAINMENT  =200;
       public static final int CHANNEL_MUSIC          =201;
       public static final int CHANNEL_SPORTS         =202;
       public static final int CHANNEL_FINANCE        =203;
       public static final int CHANNEL_GAME           =204;
       public static final int CHANNEL_FASHION        =205;
       public static final int CHANNEL_CAR            =206;
       public static final int CHANNEL_ENGLISH_TV     =207;
       
       public static final int CHANNEL_LIST_POPULAR     =210;
       public static final int CHANNEL_LIST_UPDTAT      =211;
       public static final int CHANNEL_LIST_RATING      =212;
       public static final int CHANNEL_LIST_SORT_POP_WIDOW = 213;
       public static final int CHANNEL_LIST_PAGE_GET_NUM = 214;
       
       /**
        * Recommendation ids 60 to 76 and banner ids 51 to 56 sit below the other ranges.
        */
       public static final int RECOMMEND_TV=60;
       public static final int RECOMMENT_HOT_MOVIE=61;
       public static final int RECOMMEND_CARTOON=62;
       public static final int RECOMMEND_VARIETY=63;
       public static final int RECOMMEND_DAY_NEWS=64;
       public static final int RECOMMEND_AMERICAN=65;
       public static final int RECOMMEND_HOLLYWOOD=66;
       public static final int RECOMMEND_MICRO_LECTURE=67;
       public static final int RECOMMEND_DOCUMENTARY=68;
       public static final int RECOMMEND_ENTERTAINMENT=69;
       public static final int RECOMMEND_MUSIC= 70;
       public static final int RECOMMEND_SPORTS=71;
       public static final int RECOMMEND_FINANCE=72;
       public static final int RECOMMEND_GAME=73;
       public static final int RECOMMEND_FASHION=74;
       public static final int RECOMMEND_CAR=75;
       public static final int RECOMMEND_ENGLISH_TV=76;

       public static final int RECOMMEND_BANNER_ONE = 51;
       public static final int RECOMMEND_BANNER_TWO = 52;
       public static final int RECOMMEND_BANNER_THREE=53;
       public static final int RECOMMEND_BANNER_FOUR=54;
       public static final int RECOMMEND_BANNER_FIVE=55;
       public static final int RECOMMEND_BANNER_SIX = 56;
       public static final int RECOMMEND_HISTORY=110;
       
       /**
        * Search actions use 230 to 232.
        */
       public static final int SEARCH_BUTTON = 230;
       public static final int SEARCH_KEY_WORDS = 231;
       public static final int SEARCH_SUCCESS = 232;
	}
    
    


}
