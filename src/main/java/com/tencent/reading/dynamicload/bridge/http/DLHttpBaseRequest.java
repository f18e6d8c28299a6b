/*
 * Holds the settings of one HTTP request as plain fields, for a request layer to read back through
 * the getters. The URL and header parameter maps are created on the first add, so their getters
 * return null until then. A cancel is stored here and also pushed to the attached HttpRequest if
 * setRequest ran first; a request attached later is not given an earlier cancel. One byte array
 * holds the upload payload for both images and audio, told apart by imageType.
 */
package com.tencent.reading.dynamicload.bridge.http;

import com.tencent.reading.utils.StringUtils;
import com.tencent.renews.network.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class DLHttpBaseRequest {
	protected String url;
	protected boolean gzip = true;
	private boolean needAuth = true;
	private String sort;
	private boolean retry = false;
	protected boolean contiuneLast = false;
	protected boolean showProcess = false;
	private boolean disableParams = false; //是否不需要所有公共参数了（用于自定义数据交互）
	protected String filePath; // 用于下载
	private Map<String, String> bodyParams;
	private String localImagePath;
	
	private Map<String, String> urlParams = null;      //用于设置url参数，String格式
	private Map<String, String> headParams = null;     //用于设置head参数，String格式

	private boolean cancelled = false;
	private DLHttpDataResponse response;
	private HttpRequest request;
	
	/**
	 * Values of imageType set by setImage and setAudio; before either call imageType stays 0,
	 * matching neither.
	 */
	public static final int IMAGE = 1;
	public static final int AUDIO = 2;
	
	private byte[] image;
	private int imageType;
	/**
	 * Defaults returned by getPicKey and getPicFileName until setImage or setAudio replaces them.
	 */
	private String picKey = "pic";
	private String picFileName = "postpic.jpg";
	
	public void setUrl(String url){
		this.url = url;
	}
	public String getUrl(){
		return StringUtils.nullToEmpty(this.url);
	}
	
	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}
	
	public boolean getGzip() {
		return this.gzip;
	}
	
	public void setNeedAuth(boolean auth) {
		needAuth = auth;
	}
	
	public boolean getNeedAuth() {
		return this.needAuth;
	}
	
	public void setSort(String sort){
		this.sort = sort;
	}
	
	public String getSort(){
		return StringUtils.nullToEmpty(this.sort);
	}

	public void setRetry(boolean retry) {
	    this.retry = retry;
    }

    public boolean getRetry() {
	    return retry;
    }

	/**
	 * 设置URL参数
	 */
	public void addUrlParams(String key, String value) {
		if (urlParams == null) {
			urlParams = new HashMap<String, String>();
		}
		// A repeated key replaces the earlier value, as HashMap.put does.
		urlParams.put(key, value);
	}
	/**
	 * 获取URL参数表
	 */
	public Map<String, String> getUrlParams() {
		// Returns the live map itself, or null when no URL parameter has been added.
		return urlParams;
	}
	/**
	 * 根据key获取该的URL参数
	 */
	public String getUrlParams(String key) {
		// A key mapped to null and an absent key both give null.
		if (urlParams != null && urlParams.containsKey(key)) {
			return urlParams.get(key);
		}
		return null;
	}

	/**
	 * 设置head参数
	 */
	public void addHeadParams(String key, String value) {
		if (headParams == null) {
			headParams = new HashMap<String, String>();
		}
		headParams.put(key, value);
	}

	/**
	 * 设置提交参数
	 */
	public void setBodyParams(Map<String, String> value) {
		// Keeps the caller's map itself, so later changes to that map show up in this request.
		this.bodyParams = value;
	}

	/**
	 * 获取提交参数
	 */
	public Map<String, String> getBodyParams() {
		return bodyParams;
	}

	public String getLocalImagePath() {
		return localImagePath;
	}

	public void setLocalImagePath(String localImagePath) {
		this.localImagePath = localImagePath;
	}

	/**
	 * 获取head参数
	 */
	public Map<String, String> getHeadParams() {
		return headParams;
	}
	
	public void setRespone(DLHttpDataResponse response) {
		this.response = response;
	}
	
	public DLHttpDataResponse getRespone() {
		return this.response;
	}
	
	/**
	 * The flag is kept even with no attached request, so getCancelled still reports it.
	 */
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
		if (request != null) {
			request.setCancelled(cancelled);
		}
	}
	
	public boolean getCancelled(){
		return cancelled;
	}
	
	public void setRequest(HttpRequest request) {
		this.request = request;
	}
	
	public boolean getContiuneLast() {
		return this.contiuneLast;
	}
	
	public void setContiuneLast(boolean contiuneLast) {
		this.contiuneLast = contiuneLast;
	}
	public boolean getShowProcess() {
		return this.showProcess;
	}
	
	public void setShowProcess(boolean showProcess) {
		this.showProcess = showProcess;
	}
	public boolean getDisableParams() {
		return disableParams;
	}

	/**
	 * 设置不需要所有的公共参数了
	 */
	public void setDisableParams(boolean f) {
		disableParams = f;
	}
	/**
	 * 获取文件下载的文件路径
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * 设置文件下载的文件路径，如果是直接下载文件就要设置，如果不是就不要设置
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * Overwrites any image set earlier, since image and audio share one payload field; it differs
	 * from setImage only in imageType.
	 */
	public void setAudio(byte[] data, String picKey, String picFileName) {
		this.image = data;
		this.picKey = picKey;
		this.picFileName = picFileName;
		this.imageType = AUDIO;
	}
	
	public void setImage(byte[] data, String picKey, String picFileName) {
		this.image = data;
		this.picKey = picKey;
		this.picFileName = picFileName;
		this.imageType = IMAGE;
	}
	
	public byte[] getImage() {
		return image;
	}
	
	public int getImageType() {
		return imageType;
	}
	
	public String getPicKey() {
		return picKey;
	}
	
	public String getPicFileName() {
		return picFileName;
	}
	
}
