/*
 * Serializable holder for an OEM user's avatar, nickname and ID, kept as public mutable fields.
 */
package com.tencent.reading.oem.entity;

import java.io.Serializable;

/**
 * OEM 用户信息
 */
public class OEMUserEntity implements Serializable {

	private static final long serialVersionUID = 8981842240087214665L;
	
	/**
	 * 用户头像
	 */
	public String icon;

	/**
	 * 用户昵称
	 */
	public String nickname;

	/**
	 * 用户 ID
	 */
	public String openId;
}
