/*
 * Serializable response holding a ret code, a version string and an array of GifInfo entries.
 * isValid accepts only ret "0", getVersion passes the version through
 * StringUtils.safeVersionString, and getPics never returns null.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PullRefreshGifData implements  Serializable {

	public static final String RET_SERVER_OK = "0";
	private static final long serialVersionUID = 3879508604878167377L;
	public String ret ;
	public String version ;
	public GifInfo [] pics ;
	public PullRefreshGifData(){

	}

	/**
	 * Valid only when ret is exactly "0"; null, "" or any other code such as "1" is invalid.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(ret) && RET_SERVER_OK.equals(ret);
	}
	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRet() {
		return StringUtils.safeString(ret);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return StringUtils.safeVersionString(version);
	}

	public void setPics(GifInfo [] pics) {
		this.pics = pics;
	}

	/**
	 * A null array is replaced by an empty one and stored in the field, so later calls return that
	 * same array.
	 */
	public GifInfo [] getPics() {
		if(null == pics){
			pics = new GifInfo[0] ;
		}
		return pics;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this) ;
	}
}
