/*
 * Defines the contract for a player backend. It covers opening a URL, starting, pausing, seeking
 * and stopping, and queries for position, duration, buffering, tracks and subtitles. It also holds
 * the integer codes that go with its results and notices, grouped by range: 0-7 and 9999, info
 * 20-29, system-player errors 1000-1014 and 1050-1056, and self-player errors 2000-2042. A caller
 * registers an IPlayerBaseCallBack through setPlayerCallBack to get frame buffers with their
 * length and size. PlayerState lists the states a player can move through; the interface itself
 * enforces no order of calls.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

public interface IPlayerBase {

	/**
	 * Fields written as "public int" are still public static final because they sit in an
	 * interface, so each is a compile-time constant. Groups reuse numbers: 1 is SEEK_COMPLETED,
	 * VALUE_LIVE, KEY_QQ and DESC_ID_ANDROIDPLAYER at once. A value therefore only means something
	 * together with the call or event that carries it.
	 */
	public int PLAYER_BASE_COMPLETE        						    = 0;
	/**
	 * 9999 lies outside every other range declared here, so it cannot be read as a code from 0-7,
	 * 20-29, or the 1000s and 2000s.
	 */
	public int PLAYER_OFFLINE_TO_ONLINE                       = 9999;

	public int PLAYER_BASE_SEEK_COMPLETED						= 1;
	public int PLAYER_BASE_PREPARED                             = 2;
	public int PLAYER_BASE_SIZE_CHANGE                          = 3;
	public int PLAYER_BASE_PERMISSION_TIMEOUT					= 4;
	public int PLAYER_BASE_SUB_FINISH							= 5;

	public int PLAYER_BASE_SUB_ERROR							= 6; //字幕解码失败

	public int PLAYER_BASE_SKIP_LOTS_OF_FRAMES                  = 7;

	/**
	 * These duplicate SEEK_COMPLETED (1) and PREPARED (2), so compare them only with values known
	 * to be a live/VOD flag.
	 */
	public int PLAYER_BASE_VALUE_LIVE							= 1;
	public int PLAYER_BASE_VALUE_VOD							= 2;
	
	//access error, system player internal error
	public int PLAYER_BASE_ERR_SYSPLAYER_UNKNOW					= 1000;
	
	//prepare timeout
	public int PLAYER_BASE_ERR_SYSPLAYER_PREPARE_TIMEOUT	    = 1001;

	//prepare done, but no data transfered
	public int PLAYER_BASE_ERR_SYSPLAYER_PREPARED_BUT_NODATA	= 1002;

	//player open failed for state error
	public int PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION = 1003;

	//player open failed for Illegal argument
	public int PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION = 1004;

	//player open failed for security exception
	public int PLAYER_BASE_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION = 1005;

	//player can't process malformed stream
	public int PLAYER_BASE_ERR_SYSPLAYER_MALFORMED = 1006;

	//player can't process magic number or device not support
	public int PLAYER_BASE_ERR_SYSPLAYER_UNSUPPORTED = 1007;

	//player not valid for progressive playback
	public int PLAYER_BASE_ERR_SYSPLAYER_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 1008;

	//system player report network error
	public int PLAYER_BASE_ERR_SYSPLAYER_NET_ERR = 1009;

	//time out
	public int PLAYER_BASE_ERR_SYSPLAYER_TIMEOUT = 1010;

	//system player server died
	public int PLAYER_BASE_ERR_SYSPLAYER_SVR_DIED = 1011;
	
	public int PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION = 1012;
	public int PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION = 1013;
	public int PLAYER_BASE_ERR_SYSPLAYER_BUFFER_LAST_TOO_LONG = 1014;

	//ffmpeg player open failed for unknow reason
	public int PLAYER_BASE_ERR_SELFPLAYER_UNKNOW				= 2000;
	/**
	 * Self-player codes are sparse: 2002-2004, 2008-2010 and 2014-2040 are unassigned, so a switch
	 * over them needs a default branch.
	 */
	public int PLAYER_BASE_ERR_SELFPLAYER_AVSRC_ERROR			= 2001;
	public int PLAYER_BASE_ERR_SELFPLAYER_SET_DEC_FAILED		= 2005; //切换解码失败
	public int PLAYER_BASE_ERR_SELFPLAYER_DECODER_FAILED		= 2006; //流解码失败


	public int PLAYER_BASE_ERR_SELFPLAYER_DOLBY_FAILED		= 2007; 	// 杜比解码失败


	public int PLAYER_BASE_ERR_SELFPLAYER_URL_ERROR			= 2011;
	public int PLAYER_BASE_ERR_SELFPLAYER_OPEN_FAILED			= 2012;
	public int PLAYER_BASE_ERR_SELFPLAYER_START_EXCE			= 2013;

	public int PLAYER_BASE_ERR_SELFPLAYER_NETWORK_ERR			= 2041;  // 网络错误代码
	public int PLAYER_BASE_ERR_SELFPLAYER_TIMEOUT	         	= 2042;  // 超时错误代码
	
	/**
	 * Keys 1-7 are plain ints with no type of their own, so the compiler cannot stop one from
	 * being passed where an event or error code is expected.
	 */
	public int PLAYER_BASE_KEY_QQ								= 1;
	public int PLAYER_BASE_KEY_TCP_TIMEOUT						= 2;
	public int PLAYER_BASE_KEY_TCP_RETRYTIMES                   = 3;
	public int PLAYER_BASE_KEY_BUFFER_TIMEOUT                   = 4;
	public int PLAYER_BASE_KEY_LIVE_FORBIDEN_TIMES              = 5;
	public int PLAYER_BASE_KEY_IS_LIVE              = 6;  // 是否是直播
	public int PLAYER_BASE_KEY_BUSNIESSID              			= 7;


	/**
	 * Info codes run 20-29 but skip 25.
	 */
	public int PLAYER_BASE_INFO_UNKNOW							= 20;
	public int PLAYER_BASE_INFO_START_BUFFERING					= 21;
	public int PLAYER_BASE_INFO_ENDOF_BUFFERING					= 22;
	public int PLAYER_BASE_INFO_START_RENDERING				    = 23;
	public int PLAYER_BASE_INFO_SUCC_SET_DECODER_MODE			= 24;
	public int PLAYER_BASE_INFO_NOMORE_DATA					    = 26;
    public int PLAYER_BASE_INFO_REDIRECT_IPADDR                 = 27;
    public int PLAYER_BASE_INFO_RETRY_CONNECT                   = 28;
    public int PLAYER_BASE_INFO_TCP_CONNECT_TIME                = 29;


	public int PLAYER_DESC_ID_ANDROIDPLAYER						= 1;
	public int PLAYER_DESC_ID_FFMPEGPLAYER						= 2;  // ffmpeg player
	public int PLAYER_DESC_ID_FFMPEGPLAYER_SOFT_DEC				= 3;  // soft ffmpeg player
	
    /**
     * START equals the first code of the block, 1050, and the specific API16 errors follow at
     * 1051-1056.
     */
    public int PLAYER_API16_ERROR_START                         = 1050;
    public int PLAYER_API16_ERROR_GENERAL                       = 1051;
    public int PLAYER_API16_ERROR_UNSUPPORTED                   = 1052;
    public int PLAYER_API16_ERROR_FRAGMENTARY                   = 1053;
    public int PLAYER_API16_ERROR_THREADING                     = 1054;
    public int PLAYER_API16_ERROR_VDEC_FAILED                   = 1055;
    public int PLAYER_API16_ERROR_ADEC_FAILED                   = 1056;

	public int PLAYER_PRELOAD_BUFFER_SIZE						= 100;

	/**
	 * The values 1, 2 and 4 are distinct powers of two, so each takes its own bit and none is the
	 * sum of the others.
	 */
	public static final int PLAYER_SEEK_MODE_FILEPOSITION    		= 1;
	public static final int PLAYER_SEEK_MODE_TIMESTAMP       		= 2;
	public static final int PLAYER_SEEK_MODE_PERCENT               	= 4;

	/**
	 * 3*1000 is folded to 3000 at compile time.
	 */
	public static final int SEEK_CAN_STOP_TIME                      = 3*1000;

	public static final int SKIP_END_TIME                           = 100;
	
	/**
	 * A nested enum in an interface is implicitly public and static, so it is used as
	 * IPlayerBase.PlayerState. Seeking has two states, PAUSED_SEEKING and STARTED_SEEKING, so the
	 * state alone tells whether a seek began from paused or from started.
	 */
	enum PlayerState {
		IDLE,
		INITIALIZED,
		PREPARING,
		PREPARED,
		STARTED,
		PAUSED,
		PAUSED_SEEKING,
		STARTED_SEEKING,
		STOPPED,
	}
	
	/**
	 * Implicitly static, so it can be implemented without an IPlayerBase instance; width and
	 * height travel with each frame instead of being read from the player.
	 */
	interface IPlayerBaseCallBack {
		public void onVideoFrameOut(byte[] frameBuf, int frameLen, int width, int height);
	}

	void setHttpHeader(Map<String, String> headers);

	void setforcerotation(boolean isPortrait);


	/**
	 * 设置一些player必要的属性
	 * @param paramId 参数id
	 * @param value 参数值
	 */
	void setExtraParameters(int paramId, String value);

	/**
	 * 必需的回调机制
	 */
	void setPlayerCallBack(IPlayerBaseCallBack playerCallBack);
	
	
	long getCurrentPostion();
	long getPlayerBufferLen();
	
	boolean isPlaying();
	boolean isPauseing();
	
	int getBufferPercent();
	long getDuration();
	String getCurrentSubText();

	/**
	 * Returns boolean, unlike ISelfMediaPlayer.setOutputMute, which returns nothing.
	 */
	boolean setOutputMute(boolean mute);
	boolean isOutputMute();

	void setCgiDuration(long newDuration);

	/**
	 * 打开Player
	 */
	void openPlayerByURL(String videoUrl, String[] preInfoUrls, long headSize,long tailSize, boolean isLive) throws Exception;
	
	/**
	 * 播放
	 */
	void start() throws Exception;

	void updateVideoView(IVideoViewBase videoView);
	/**
	 * 暂停播放
	 */
	void pause() throws Exception;
	
	
	
	/**
	 * Seek到position位置
	 */
	void seekTo(int b_position_file, int f_timestamp_second) throws Exception;

	/**
	 * 永久停止播放
	 */
	public void stop() throws Exception;
	
	
	/**
	 * Declared beside stop with the same checked Exception, so callers handle failures the same
	 * way for both.
	 */
	public void stopAsync() throws Exception;
	
	
	
	public void setLoopback(boolean bLoop);
	
	
	
	int getLastTryDecoderMode();
	int getFirstTryDecoderMode();
	
	
	/**
	 * Sets the buffer size
	 * 
	 * @param size
	 */
	public void setBuffSize(int size);
	
	
	public String getStreamDumpInfo();
	
	/**
	 * Both read media values by an int key; no key constants are tied to them in this interface.
	 */
	long getMediaLong(int key);
	String getMediaString(int key);
	
	
	int getVideoWidth();
	int getVideoHeight();
	
	String[] getSubtitleList();
	String[] getAudioTrackList();
	boolean setExternalSubtitlePath(String strSubtilePath, String destFolder, int nClearFileds);
	boolean setCurrentSubtitle(int subtitleIndex);
	boolean setCurrentAudioTrack(int streamIndex);
	
	public void setAudioGainRatio(float fGain);
	
	long getOpenFileTime();
	
	public int getPlayedTime();

	
	int getPlayerDescriptionId();
	int getPlayingSliceNO();
	/**
	 * Like open, start, pause, seekTo and stop, it declares the broad checked Exception, so each
	 * call site must catch or rethrow it.
	 */
	void seekToNextClip() throws Exception;
	public String getHlsTagInfo(String Keyword);
	int getPlayerErrorCode();
	/**
	 * All six values are int, so sizes and positions above 2,147,483,647 cannot be passed.
	 */
	void setExtraDownloadInfo(
		        int fileFlag,
		        int infoFlag,
		        int fileSize,
		        int keyFramePos,
		        int downSpeed,
		        int KeyFrameSize);
	
	public void setExternalOutput(boolean bEnable);
	
	int getStrategyReturnCode();
	
	//Set the glview manually
	public void setDisplay(Object display);
	
	/**
	 * Despite the "is" prefix it returns void and takes a boolean, so it sets a flag rather than
	 * querying one.
	 */
	void isForcedToShutdownHardwareAcceleration(boolean isForcedToShutdownHardwareAcceleration);
	
	int getLastErrNO();
}
