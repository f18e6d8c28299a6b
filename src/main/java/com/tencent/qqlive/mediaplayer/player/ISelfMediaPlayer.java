/*
 * Declares the lower-level player with its own decoders: decoder setup through initDecoder and
 * getDecType, playback control, track and subtitle selection, and keyed getters. A single
 * ISelfMediaPlayerCallBack object receives both events and frame buffers. HA_STRATEGY, HA_ERROR,
 * DECODER_TYPE and INIT_CODE are separate integer sets; INIT_CODE values are all negative while
 * DECODER_TYPE runs 0-5, so the two never share a value.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public interface ISelfMediaPlayer {

	public static interface ISelfMediaPlayerCallBack {
	
		/**
		 * Each event carries an id, an optional byte buffer and two long parameters whose meaning
		 * depends on eventID.
		 */
		public void onEvent(int eventID, byte[] frameBuf, long playParam, long addParam);
		public void onVideoFrameOut(byte[] frameBuf, int frameLen, int width, int height);
	
	};
	
	 public static final int HA_STRATEGY_NULL 			= 0; // so that we can distinguish the case that start success
	 public static final int HA_STRATEGY_GENERAL 		= 1;
	 public static final int HA_STRATEGY_AD_FORBIDDEN 	= 2;
	 public static final int HA_STRATEGY_CONFIG_CLOSE 	= 3;
	 public static final int HA_STRATEGY_USER_CLOSE 	= 4;
	 public static final int HA_STRATEGY_UNSUPPORTED_OS = 5;
	 public static final int HA_STRATEGY_ACCE_GET_THUMB = 6;
	 public static final int HA_STRATEGY_LIVE_STREAMING = 7;
	 public static final int HA_STRATEGY_REACH_MAX_ERR  = 8;
	 public static final int HA_STRATEGY_OS_VER_MISMATCH  = 9; 
	
	
	/**
	 * HA_ERROR_NULL is 0 like HA_STRATEGY_NULL, keeping 0 as the no-error value in both sets.
	 */
	public static final int HA_ERROR_NULL = 0;
	public static final int HA_ERROR_UNKNOWN = 1;
	public static final int HA_ERROR_FAILED_INIT = 2;
	public static final int HA_ERROR_DECODER_GENERAL = 3;
	public static final int HA_ERROR_MEMORY = 4;
	public static final int HA_ERROR_ILLEGAL_STATE = 5;
	public static final int HA_ERROR_ILLEGAL_ARGUMENT = 6;
	public static final int HA_ERROR_UNSUPPORTED_OPERATION = 7;
	public static final int HA_ERROR_INPUT_BUFFER_TIMEOUT = 8;
	public static final int HA_ERROR_OUTPUT_BUFFER_TIMEOUT = 9;
	public static final int HA_ERROR_UNSUPPORTED_OS = 10;
	public static final int HA_ERROR_AUDIO_RENDERING = 11;
	/**
	 * 10000 sits far above the 0-11 range of the other HA_ERROR codes, so values at or beyond it
	 * cannot collide with them.
	 */
	public static final int HA_ERROR_STAGEFRIGHT_BASE = 10000;
	
	

	public static final int DECODER_TYPE_UNKNOWN              = 0;
	public static final int DECODER_TYPE_SOFTWARE_DEC         = 1;
	public static final int DECODER_TYPE_OMX_HW_DEC           = 2;
	public static final int DECODER_TYPE_STAGEFRIGHT_HW_DEC   = 3;
	public static final int DECODER_TYPE_MEDIACODEC_HW_DEC    = 4;
    public static final int DECODER_TYPE_MEDIACODEC_GLRENDER_DEC    = 5;
	
	/**
	 * Codes run from -1 to -10 but are not declared in order (-2 comes before -1).
	 */
	public static final int INIT_CODE_CLASS_NOT_FOUND =  -2;
	public static final int INIT_CODE_UNKNOWN         =  -1;

	public static final int INIT_CODE_SELECT_VIEW_FAILED =  -3;
	public static final int INIT_CODE_UNSUPPORT_FORMAT =  -4;
	public static final int INIT_CODE_FAILED_CREATE_VIDEO =  -5;
	public static final int INIT_CODE_FAILED_CREATE_AUDIO =  -6;
	public static final int INIT_CODE_VIEW_INVALID =  -7;
	public static final int INIT_CODE_NOT_HD =  -8;
    public static final int INIT_CODE_POLICY_PROTECT =  -9;
    public static final int INIT_CODE_FAILED_CREATE_DOLBY = 	-10; 	// 杜比解码失败
    
  /**
   * 101 lies outside the HA_, DECODER_TYPE and INIT_CODE ranges, and this is the only EV_ constant
   * declared.
   */
  public static final int EV_PLAYER_START_RENDER = 101;

	
	int getDecType();
	
	int initDecoder();
	
	
	/**
	 * 播放
	 */
	void start() throws Exception;
	/**
	 * 暂停播放
	 */
	void pause() throws IllegalStateException, IllegalArgumentException, IllegalAccessException;
	
	/**
	 * Seek到position位置
	 */
	void seekTo(int seekMode, int position) throws IllegalStateException, IllegalArgumentException, IllegalAccessException;

	/**
	 * Pause, seekTo, seekToNextClip and stop all list the checked IllegalAccessException, so
	 * callers must handle it, while start declares the broader Exception.
	 */
	void seekToNextClip() throws IllegalStateException, IllegalArgumentException, IllegalAccessException;

	/**
	 * 永久停止播放
	 */
	void stop() throws IllegalStateException, IllegalArgumentException, IllegalAccessException;
	
	/**
	 * Unlike stop, it declares no exceptions, so it can be called in cleanup code without a try
	 * block.
	 */
	void release();
	
	
	/*-----------------------------------get function----------------------------------*/
	
	boolean isPlaying();
	
	boolean isPauseing();
	
	long getCurrentPostion();
	
	long getPlayerBufferLen();
	
	long getDuration();
	
	String getCurrentSubText();
	
	
	int getLastErrNO();
	
	
	int getVideoWidth();

	int getVideoHeight();
	
	
	/*-----------------------------------enum function----------------------------------*/
	String[] getSubtitleList();
	String[] getAudioTrackList();
	
	
	/*-----------------------------------set function----------------------------------*/

	boolean setExternalSubtitlePath(String strSubtilePath, String destFolder, int nClearFileds);
	
	boolean setCurrentSubtitle(int subtitleIndex);
	
	boolean setCurrentAudioTrack(int streamIndex);

	
	
	void setAudioGainRatio(float fGain);
	
	/**
	 * Returns void, so a caller gets no success flag here, unlike IPlayerBase.setOutputMute.
	 */
	void setOutputMute(boolean isMute);

	//Set the surface view manually
	public void updateVideoView(IVideoViewBase videoView);
	
	
	/*-----------------------------------LiveStreaming function----------------------------------*/
	public int getPlayingSliceNO();
	public String getHlsTagInfo(String Keyword);
	
	
	/*-----------------------------------Extra function----------------------------------*/
	public void setLoopback(boolean bLoop);
	
    
    /**
     * The result can be compared against the HA_STRATEGY constants, where 0 is the value set apart
     * for a successful start.
     */
    int getStrategyReturnCode();
	
    /**
     * Despite the "is" prefix it takes a boolean and returns void, so it sets a flag.
     */
    void isForcedToShutdownHardwareAcceleration(boolean isForcedToShutdownHardwareAcceleration);
    
    
	//获取String类型参数的设置
    String getString(int key);
    
    //获取long类型的值。
    
    long getLong(int key);
    
    /**
     * Takes the same int key and returns the same type as getIntParam below.
     */
    int getInteger(int key);
    
    //获取int类型的值.
    int getIntParam(int key);
	
	
}
