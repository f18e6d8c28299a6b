/*
 * Holds one signed-in user's profile and credentials for QQ, WeChat and connect logins, with mType
 * deciding which checks apply. The status methods derive login state and a user id from openid, qq
 * and mType. The token methods read expires_in and refresh_token_setTime as millisecond timestamps
 * against the system clock. Instances cross processes through Parcel, where readFromParcel must
 * consume values in exactly the order writeToParcel writes them.
 */
package com.tencent.mtt.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class AccountInfo implements Parcelable, Serializable{
	public static final long serialVersionUID = 1L;

	public String nickName = "";
	public String iconUrl = "";
	public String qbId = "";
	/**
	 * Account kind as tested by the type methods: 1 is QQ, 2 is WeChat, 4 is connect, and any
	 * other value matches none of them.
	 */
	public byte mType;
	public String qq = "";
	public String password = "";
	public String commonId = "";

	@Deprecated //废弃该参数
	public String sid = "";

	public String stWxWeb = "";
	public boolean isVisibled = true;

	//QQ
	public String A2 = "";
	public String skey = "";

	//wx oAuth
	public String access_token = ""; //QQ 联合登录也用该字段
	/**
	 * Parsed as a decimal epoch time in milliseconds by the token checks; a non-numeric value
	 * makes Long.valueOf throw NumberFormatException.
	 */
	public String expires_in = ""; //QQ 联合登录也用该字段
	public String refresh_token = "";
	public String openid = "";
	public String scope = ""; //授权作用域
	public String sex = "";
	public String language = "";
	public String city = "";
	public String province = "";
	public String country = "";
	public String provilege = "";
	public String unionid = "";
	public long refresh_token_setTime = -1; // Refresh_token最后一次刷新时间 , 未设置时为-1


	public String pay_token = "";
	public String pf = "";
	public String pfkey = "";


	@Deprecated
	public boolean isLogined;

    public AccountInfo()
    {
    }
    
	public AccountInfo(Parcel src)
	{
		readFromParcel(src);
	}

    /********************  状态 **************************/

	public boolean isLogined() {// 使用openid
		// A non-empty openid counts as logged in for any type; otherwise only a QQ account with a
		// qq number does, since openid is already known to be empty when the line below runs.
		if (!TextUtils.isEmpty(this.openid))
			return true;
		return mType == 1 ? (!TextUtils.isEmpty(qq)) : (!TextUtils.isEmpty(openid));
	}

	public String getQQorWxId(){
    	if(!TextUtils.isEmpty(this.openid))
    		return this.openid;
    	String lOpenId = "";
    	// Example: openid empty, mType 1 and qq "12345" give "12345"; with mType 2 the id is empty
    	// and the fallback below is returned.
    	lOpenId = mType == 1 ? qq : this.openid;
    	
    	// The returned id is therefore never empty, so callers that compare or key by it get
    	// "default_user" for accounts with neither openid nor a QQ number.
    	if(TextUtils.isEmpty(lOpenId))
    		return "default_user";;
    	return lOpenId;
	}
	
	public String getQQorWxToken(){
		return this.access_token;
	}

	
	public String getUserName(){
    	if(TextUtils.isEmpty(nickName))
    		return "default_user";
    	return nickName;
	}
	
    public boolean isConnectAccount()
    {
    	return mType == 4;
    }

    public boolean isQQAccount()
    {
    	return mType == 1;
    }

    public boolean isWXAccount()
    {
    	return mType == 2;
    }
    
    /****************  TOKEN 相关 ***********************/
    
    public boolean isAccessTokenValidate(){
    	if(TextUtils.isEmpty(expires_in))
    		return false;
    	// expires_in is an absolute expiry time, not a duration: a value 5000 above the current
    	// clock returns true, one equal to it returns false.
    	long tokenLong = Long.valueOf(expires_in);
    	long curLong = System.currentTimeMillis();
    	if(curLong < tokenLong)
    		return true;
    	return false;
    }
    
    public boolean isRefreshTokenValidate(){
    	// An unset time of -1 is treated as valid, so a refresh token whose set time was never
    	// recorded always passes this check.
    	if(refresh_token_setTime == -1)
    		return true;
    	//refresh_token有效期30天
    	return (((System.currentTimeMillis() - refresh_token_setTime) / 1000) < (60 * 60 * 24 * 30L));
    }
    
    public long getATokenValidateTimeGap(){
    	// Milliseconds left before expiry, floored at 1000, so a token already 3000 ms past expiry
    	// yields 1000 rather than a negative gap; an empty expires_in makes Long.valueOf throw.
    	long timeGap = Long.valueOf(expires_in) - System.currentTimeMillis();
    	if(timeGap <= 1000)
    		timeGap = 1000;
    	return timeGap;
    }
    
    /************* 分账号处理 账号信息 ***********************/

	//判断用户ID是否相同
	public boolean isLoginUserIdEqual(AccountInfo accountInfo)
	{
		// The argument is dereferenced only once this account passes isLogined, and the ids are
		// compared ignoring case.
		String uid = getQQorWxId();

		return isLogined() && !TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(accountInfo.getQQorWxId());
	}

    //是否是登录态
    public boolean isValidLogin() {
        if (!isLogined()) {
            return false;
        }

        if (TextUtils.isEmpty(this.qbId)) {
            return false;
        }

        // Beyond login and a qbId, QQ accounts also need A2, and WeChat and connect accounts need
        // access_token; any other type passes with the first two checks alone.
        if (isQQAccount()) {
            if (TextUtils.isEmpty(this.A2)) {
                return false;
            }

        } else if (isWXAccount()) {
            if (TextUtils.isEmpty(this.access_token)) {
                return false;
            }

        } else if (isConnectAccount()) {
            if (TextUtils.isEmpty(this.access_token)) {
                return false;
            }
        }
        return true;
    }

	/****************  对象实现相关 ***********************/

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "[" + qq + ", " + nickName + ", sid: " + sid + ", nickName: " + nickName + ", iconUrl: "
                + iconUrl +", A2:" + A2 + ", qbid:" + qbId + " ,sKey:"+ skey +" ,stWxWeb:"+stWxWeb
                + "access_token: "+ access_token
                + ", expires_in: " + expires_in
                + ", refresh_token: " + refresh_token
                + ", openid:"+openid
                + ", scope:"+scope
                + " ,sex:"+sex
                + " ,language:"+language
                + " ,city:"+city
                + " ,province:"+province
                + " ,country:"+country
                + " ,provilege:"+provilege
                + " ,unionid:"+unionid
                + "RT setTime:" + refresh_token_setTime
                + "]";
	}
	
	/**
	 * Android uses this to rebuild instances; createFromParcel delegates to the Parcel constructor
	 * and so to readFromParcel.
	 */
	public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>()
	{
		@Override
		public AccountInfo[] newArray(int size)
		{
			return new AccountInfo[size];
		}

		@Override
		public AccountInfo createFromParcel(Parcel source)
		{
			return new AccountInfo(source);
		}
	};
	
	public void readFromParcel(Parcel src) {
		// Reads must match writeToParcel one for one in order and type, including the byte for
		// mType, the long for refresh_token_setTime and the repeated skey slot; a new field must
		// be added to both methods at the same position.
		nickName = src.readString();
		iconUrl = src.readString();
		qbId = src.readString();
		mType = src.readByte();

		qq = src.readString();
		password = src.readString();
		sid = src.readString();
		stWxWeb = src.readString();
		A2 = src.readString();
		skey = src.readString();
		skey = src.readString();
		access_token = src.readString();
		expires_in = src.readString();
		refresh_token = src.readString();
		openid = src.readString();
		scope = src.readString();
		sex = src.readString();
		language = src.readString();
		city = src.readString();
		province = src.readString();
		country = src.readString();
		provilege = src.readString();
		unionid = src.readString();
		refresh_token_setTime = src.readLong();
		pay_token = src.readString();
		pf = src.readString();
		pfkey = src.readString();
	}

	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// commonId, isVisibled and the deprecated isLogined flag are not written, so after a round
		// trip they hold their field initializer values.
		dest.writeString(nickName);
		dest.writeString(iconUrl);
		dest.writeString(this.qbId);
		dest.writeByte(mType);

		dest.writeString(qq);
		dest.writeString(password);
		dest.writeString(sid);
		dest.writeString(stWxWeb);
		dest.writeString(A2);
		dest.writeString(skey);
		dest.writeString(skey);
		dest.writeString(this.access_token);
		dest.writeString(this.expires_in);
		dest.writeString(refresh_token);
		dest.writeString(openid);
		dest.writeString(scope);
		dest.writeString(sex);
		dest.writeString(language);
		dest.writeString(city);
		dest.writeString(province);
		dest.writeString(country);
		dest.writeString(provilege);
		dest.writeString(unionid);
		dest.writeLong(refresh_token_setTime);
		dest.writeString(pay_token);
		dest.writeString(pf);
		dest.writeString(pfkey);
	}
	
}
