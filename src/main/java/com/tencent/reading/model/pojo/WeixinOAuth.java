/*
 * Stores an OAuth token response (access and refresh tokens, expiry, openid, unionid, scope, error
 * code and message) plus a saveTime, all as Serializable public fields. Getters turn null strings
 * into empty or zero placeholders through StringFormatUtils, so callers can call methods such as
 * length() without null checks. isAvailable counts the record as usable only when both the trimmed
 * openid and the access token are non-empty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;

public class WeixinOAuth implements Serializable
{
	private static final long serialVersionUID = 6058578110407501924L;
	public String access_token;
	public String errcode;
	public String errmsg;
	/**
	 * Kept as a string, and its getter returns the nullToZero placeholder when it is null.
	 */
	public String expires_in;
	public String openid;
	public String refresh_token;
	public long saveTime;
	public String scope;
	public String unionid;

	public String getAccess_token()
	{
		return StringFormatUtils.nullToEmpty(access_token);
	}

	public String getErrcode()
	{
		return StringFormatUtils.nullToEmpty(errcode);
	}

	public String getErrmsg()
	{
		return StringFormatUtils.nullToEmpty(errmsg);
	}

	public String getExpires_in()
	{
		return StringFormatUtils.nullToZero(expires_in);
	}

	public String getOpenid()
	{
		// Trimming makes a whitespace-only openid count as empty, so for example "  " becomes ""
		// and isAvailable returns false.
		return StringFormatUtils.nullToEmpty(openid).trim();
	}

	public String getRefresh_token()
	{
		return StringFormatUtils.nullToEmpty(refresh_token);
	}

	public Long getSaveTime()
	{
		return saveTime;
	}

	public String getScope()
	{
		return StringFormatUtils.nullToEmpty(scope);
	}

	public void setAccess_token(String access_token)
	{
		this.access_token = access_token;
	}

	public void setErrcode(String errcode)
	{
		this.errcode = errcode;
	}

	public void setErrmsg(String errmsg)
	{
		this.errmsg = errmsg;
	}

	public void setExpires_in(String expires_in)
	{
		this.expires_in = expires_in;
	}

	public void setOpenid(String openid)
	{
		this.openid = openid;
	}

	public void setRefresh_token(String refresh_token)
	{
		this.refresh_token = refresh_token;
	}

	/**
	 * The argument must not be null, because unboxing it into the primitive long field throws
	 * NullPointerException.
	 */
	public void setSaveTime(Long saveTime)
	{
		this.saveTime = saveTime;
	}

	public void setScope(String scope)
	{
		this.scope = scope;
	}
	/**
	 * Checks only openid and access_token, so an expired token or a set errcode still passes.
	 */
	public boolean isAvailable(){
		return this.getOpenid().length()>0 && this.getAccess_token().length()>0;
	}

	public String getUnionid() {
		return StringFormatUtils.nullToEmpty(unionid);
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
