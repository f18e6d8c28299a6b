/*
 * Serializable response wrapper with a status code, message, redirect and nested user value; the
 * user accessors return an empty string when that value is absent.
 */
package com.tencent.reading.oem.meizu.entity;

import java.io.Serializable;

/**
 * 魅族用户接口回包的信息
 */
public class MeizuUserRawInfoEntity implements Serializable {

	private static final long serialVersionUID = 7141404092804009762L;
	
	public String code;
	public String message;
	public String redirect;
	public MeizuUserEntity value;
	
	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getRedirect() {
		return redirect;
	}

	/**
	 * Only a null value is guarded; a present value whose own field is null still yields null.
	 */
	public String getIcon() {
		return value == null ? "" : value.icon;
	}

	public String getNickname() {
		return value == null ? "" : value.nickname;
	}

	public String getOpenId() {
		return value == null ? "" : value.openId;
	}
}
