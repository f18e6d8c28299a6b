/*
 * Mutable holder for one playback's report values: stage timings, HTTP connect, DNS, redirect and
 * first-receive times, download speed, and error code, detail, message, content type and redirect
 * count. Callers fill it through the setters and read it through the getters. reset returns every
 * field to the value a new instance starts with, so one object can be reused across plays.
 */
package com.tencent.qqlive.mediaplayer.logic;

public class ReportTime {
	/**
	 * These three have no initializer, so they start at 0 by Java default, the same value reset
	 * writes.
	 */
	private long mVidtoUrlTime;
	private long mGetMp4HeaderTime; 
	private long mPrePareFrameTime; 
	private int mErrorCode = 0; 
	private int mDownloadSpeed= 0;
	private long mConnectTimeMs = 0; 
	private long mHttpRedirectTimeMs = 0; 
	private long mHttpDNSTimeMs = 0; 
	private long mHttpFirstRecvTimeMs = 0;
	private int mErrDetailCode = 0;
	private String mErrMsg = "";        // 错误信息
	private String mContentType = "";   //contenctype
	private int mRedirectCount = 0;     //重定向次数
		
	
	public int getmErrDetailCode() {
		return mErrDetailCode;
	}
	public void setmErrDetailCode(int mErrDetailCode) {
		this.mErrDetailCode = mErrDetailCode;
	}
	public String getmErrMsg() {
		return mErrMsg;
	}
	public void setmErrMsg(String mErrMsg) {
		this.mErrMsg = mErrMsg;
	}
	public String getmContentType() {
		return mContentType;
	}
	public void setmContentType(String mContentType) {
		this.mContentType = mContentType;
	}
	public int getmRedirectCount() {
		return mRedirectCount;
	}
	public void setmRedirectCount(int mRedirectCount) {
		this.mRedirectCount = mRedirectCount;
	}
	public long getmVidtoUrlTime() {
		return mVidtoUrlTime;
	}
	public void setmVidtoUrlTime(long mVidtoUrlTime) {
		this.mVidtoUrlTime = mVidtoUrlTime;
	}
	public long getmGetMp4HeaderTime() {
		return mGetMp4HeaderTime;
	}
	public void setmGetMp4HeaderTime(long mGetMp4HeaderTime) {
		this.mGetMp4HeaderTime = mGetMp4HeaderTime;
	}
	public long getmPrePareFrameTime() {
		return mPrePareFrameTime;
	}
	public void setmPrePareFrameTime(long mPrePareFrameTime) {
		this.mPrePareFrameTime = mPrePareFrameTime;
	}
	public int getmErrorCode() {
		return mErrorCode;
	}
	public void setmErrorCode(int mErrorCode) {
		this.mErrorCode = mErrorCode;
	}
	public int getmDownloadSpeed() {
		return mDownloadSpeed;
	}
	public void setmDownloadSpeed(int mDownloadSpeed) {
		this.mDownloadSpeed = mDownloadSpeed;
	}
	public long getmConnectTimeMs() {
		return mConnectTimeMs;
	}
	public void setmConnectTimeMs(long mConnectTimeMs) {
		this.mConnectTimeMs = mConnectTimeMs;
	}
	public long getmHttpRedirectTimeMs() {
		return mHttpRedirectTimeMs;
	}
	public void setmHttpRedirectTimeMs(long mHttpRedirectTimeMs) {
		this.mHttpRedirectTimeMs = mHttpRedirectTimeMs;
	}
	public long getmHttpDNSTimeMs() {
		return mHttpDNSTimeMs;
	}
	public void setmHttpDNSTimeMs(long mHttpDNSTimeMs) {
		this.mHttpDNSTimeMs = mHttpDNSTimeMs;
	}
	public long getmHttpFirstRecvTimeMs() {
		return mHttpFirstRecvTimeMs;
	}
	public void setmHttpFirstRecvTimeMs(long mHttpFirstRecvTimeMs) {
		this.mHttpFirstRecvTimeMs = mHttpFirstRecvTimeMs;
	}
	
	
	/**
	 * Clears all thirteen fields, including the three without initializers. Strings go back to
	 * empty rather than null, so after reset getmErrMsg and getmContentType return non-null values
	 * until a setter stores something else.
	 */
	public void reset() {
		this.mVidtoUrlTime = 0;
		this.mGetMp4HeaderTime = 0;
		this.mPrePareFrameTime = 0;
		this.mErrorCode = 0;
		this.mDownloadSpeed = 0;
		this.mHttpDNSTimeMs = 0;
		this.mConnectTimeMs = 0;
		this.mHttpFirstRecvTimeMs = 0;
		this.mHttpRedirectTimeMs = 0;
					
		this.mRedirectCount = 0;     //重定向次数
		this.mErrDetailCode = 0;
		this.mErrMsg = "";       // 错误信息
		this.mContentType = "";
	}
}
