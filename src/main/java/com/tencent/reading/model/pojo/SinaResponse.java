/*
 * Carries the same publish, ret and retmsg strings as the WeChat reply, plus access_token and
 * refresh_token. Setters store values unchanged, and every getter reads its field back through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SinaResponse implements Serializable{
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = -3534799434348462917L;
	
	private String publish;
	private String ret;
	private String retmsg;
    private String access_token;
    private String refresh_token;
	
	public String getPublish() {
		return StringUtils2.nullToEmpty(publish);
	}
	public void setPublish(String publish) {
		this.publish = publish;
	}
	public String getRet() {
		return StringUtils2.nullToEmpty(ret);
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getRetmsg() {
		return StringUtils2.nullToEmpty(retmsg);
	}
	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}
	/**
	 * Accessor names keep the underscores of their fields, so callers must use getAccess_token and
	 * getRefresh_token exactly as spelled.
	 */
	public String getAccess_token() {
		return StringUtils2.nullToEmpty(access_token);
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getRefresh_token() {
		return StringUtils2.nullToEmpty(refresh_token);
	}
	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

    
}
