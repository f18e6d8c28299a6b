/*
 * Holds the state of one seek for reporting: start and target positions, start and stop times, the
 * seek event type, how many reports were sent for it, when the last one was sent, and whether
 * playback was running or paused. Callers count reports with addSeekReportTimesInOne and clear the
 * seek with reset between seeks.
 */
package com.tencent.qqlive.mediaplayer.logic;

public class SeekReportPara {

	/**
	 * Event types for setSeekType. None of them equals -1, the value before any type is set.
	 */
	public final static int SEEK_ERROR            = 0;
	public final static int SEEK_SEEK_COMPLETED = 1;
	public final static int SEEK_SEEK             = 2;
	public final static int SEEK_STOP             = 3;
	public final static int SEEK_PLAYER_COMPLETED = 4; 
	

	public final static int STATE_RUNNING_SEEKING = 1;
	public final static int STATE_PAUSED_SEEKING  = 2;

	/**
	 * Limits exposed for callers; nothing in this class reads or enforces them.
	 */
	public final static int MAX_SEEK_REPORT_TIMES_IN_ONE = 10; 
	public final static int MIN_SEEK_REPORT_INTERVAL = 200;
	

	private long mSeekStartPos             = 0;
	private long mSeekToPos                = 0;
	private long mSeekStartTime            = 0;
	private long mSeekStopTime             = 0;
	private int  mSeekReportTimesInOne     = 0;
	private int  mSeekTpye                 = -1;
	/**
	 * Starts as STATE_RUNNING_SEEKING and is changed only by onStart and onPause.
	 */
	private int  mPlayState                = 1;
	private long mLastReportTime           = 0;

	public SeekReportPara() {

	}

	public void setSeekStartPosition(long pos) {
		mSeekStartPos = pos;
	}

	public long getSeekStartPosition() {
		return mSeekStartPos;
	}

	public void setSeekToPosition(long pos) {
		mSeekToPos = pos;
	}

	public long getSeekToPosition() {
		return mSeekToPos;
	}

	public void setSeekStartTime(long time) {
		mSeekStartTime = time;
	}

	public long getSeekStartTime() {
		return mSeekStartTime;
	}
	
	public void setSeekStopTime(long time) {
		mSeekStopTime = time;
	}

	public long getSeekStopTime() {
		return mSeekStopTime;
	}

	public void addSeekReportTimesInOne() {
		mSeekReportTimesInOne++;
	}

	public int getSeekReportTimesInOne() {
		return mSeekReportTimesInOne;
	}
	
	public void setSeekType(int type) {
		mSeekTpye = type;
	}
	
	public int getSeekType() {
		return mSeekTpye;
	}
		
	public void onStart() {
		mPlayState = STATE_RUNNING_SEEKING;
	}
	public void onPause() {
		mPlayState = STATE_PAUSED_SEEKING;
	}
	
	public int getPlayState() {
		return mPlayState;
	}
	
	public void setLastReportTime(long time) {
		mLastReportTime = time;
	}
	
	public long getLastReportTime() {
		return mLastReportTime;
	}

	/**
	 * Clears every seek field except mPlayState, so the running or paused state carries over to
	 * the next seek.
	 */
	public void reset() {
		mSeekReportTimesInOne     = 0;
		mSeekStartPos             = 0;
		mSeekToPos                = 0;
		mSeekStartTime            = 0;
		mSeekStopTime             = 0;
		mSeekTpye                 = -1;
		mLastReportTime           = 0;
	}

}
