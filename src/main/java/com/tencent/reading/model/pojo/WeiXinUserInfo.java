/*
 * Holds one user's profile as public, serializable fields. The getters turn a null field into an
 * empty string, and the availability check relies on that.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class WeiXinUserInfo implements Serializable {
	private static final long serialVersionUID = 7283443657237597790L;

	public String city;
	public String GroupId;
	public String country;
	public String headimgurl;
	public String nickname;
	public String openid;
	public String[] privilege;
	public String province;
	public String sex;
	

	public String getOpenid(){
		return StringUtils.nullToEmpty(openid);
	}
	
	public String getNickname(){
		return StringUtils.nullToEmpty(nickname);
	}
	
	public String getSex(){
		return StringUtils.nullToEmpty(sex);
	}
	
	public String getHeadimgurl(){
		return StringUtils.nullToEmpty(headimgurl);
	}
	
	/**
	 * True only when openid is neither null nor empty, because getOpenid maps null to an empty
	 * string.
	 */
	public boolean isAvailable(){
		return getOpenid().length() > 0;
	}
	
	/**
	 * Compares six profile fields null-safely, and leaves out openid, GroupId and privilege. Its
	 * parameter is this class, so it overloads Object.equals rather than overriding it.
	 */
	public boolean equals(WeiXinUserInfo info){
		if(info==null)return false;
		if(!TextUtils.equals(sex, info.sex))return false;
		if(!TextUtils.equals(info.city, city)) return false;
		if(!TextUtils.equals(info.headimgurl, headimgurl)) return false;
		if(!TextUtils.equals(info.province, province)) return false;
		if(!TextUtils.equals(info.country, country)) return false;
		if(!TextUtils.equals(info.nickname, nickname)) return false;
		return true;
	}
}
