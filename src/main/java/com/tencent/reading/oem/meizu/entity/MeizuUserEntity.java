/*
 * Meizu user record that adds no fields beyond the inherited OEM user data.
 */
package com.tencent.reading.oem.meizu.entity;

import com.tencent.reading.oem.entity.OEMUserEntity;

/**
 * 魅族用户信息
 */
public class MeizuUserEntity extends OEMUserEntity {

	private static final long serialVersionUID = 3624401964573480445L;
}
