package com.tencent.thinker.framework.base.account.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 登录用户信息基类: one signed-in account of one platform. Each subclass fixes loginType and builds
 * the cookie strings of its platform. The stores keep a user as the JSON of {@link #toString()}
 * and read it back with fastjson, so every kept value has a getter and a setter.
 */
public abstract class UserInfo implements Serializable {

    private static final long serialVersionUID = -5326587521874567329L;

    protected int loginType;
    protected String uin;
    protected String enUin;
    protected String unionid;
    protected String lskey;
    protected String luin;
    protected String skey;
    protected String accessToken;
    protected String refreshToken;
    /**
     * Seconds since the epoch after which the access token no longer holds.
     */
    protected long expiresTime;
    /**
     * The platform's cookie pairs as one JSON object (phone login).
     */
    protected String cookieStr;
    protected String name;
    protected String headurl;
    protected String sex;
    protected String city;
    protected String province;
    protected String country;
    protected String mediaID;
    protected String starSign;
    protected boolean openMBlog;
    protected boolean openQZone;
    protected boolean openWeiXin;
    protected HashMap mHuaWei;
    protected GuestInfo guestInfo;
    protected long saveTime;
    /**
     * The reading circle's session of this user, saved with the user and read back by the
     * circle's session helpers.
     */
    public String sSessionKey;
    public String sSessionAuth;

    public abstract String createCookieStr();

    public abstract void createCookieStrForWebView();

    abstract String createCookieStrInner();

    abstract String createCookieStrInnerNoLoginType();

    protected abstract String createFakeCookieStr();

    protected abstract void createFakeCookieStrForWebView();

    public abstract String createUrlCookieStr();

    abstract String createUrlCookieStrInner();

    abstract String createUrlCookieStrInnerNoLoginType();

    public abstract boolean isAvailable();

    public boolean isAvailable(int flag) {
        return isAvailable();
    }

    public boolean isCanPay(boolean isSimple) {
        return isAvailable();
    }

    /**
     * The id that the servers know the user by: the encoded uin here; platforms with an open id
     * or a guest id return that instead.
     */
    public String getEncodeUinOrOpenid() {
        return StringUtils2.nullToEmpty(enUin);
    }

    public String getUserCacheKey() {
        return StringUtils2.nullToEmpty(getUin());
    }

    /**
     * The uin as the QQ cookies carry it: "o" and ten digits, e.g. 12345 gives "o0000012345". A
     * uin that is not a plain number is returned as it is.
     */
    public String getFormatUin() {
        String uin = StringUtils2.nullToEmpty(getUin());
        if (uin.length() == 0 || uin.length() > 10 || !TextUtils.isDigitsOnly(uin)) {
            return uin;
        }
        StringBuilder sb = new StringBuilder("o");
        for (int i = uin.length(); i < 10; i++) {
            sb.append('0');
        }
        return sb.append(uin).toString();
    }

    /**
     * The account the user signed in with, as the favourites and pages show and key it: the uin.
     */
    public String getAccount() {
        return getUin();
    }

    /**
     * The nickname: the name the platform (or the server's qqnick) gave.
     */
    public String getNick() {
        return StringUtils2.nullToEmpty(name);
    }

    public String getQqnick() {
        return getNick();
    }

    /**
     * The web view's cookies when nobody is logged in: the device's ids and no login type.
     */
    public static void createDefaultCookieStrForWebView() {
        try {
            android.webkit.CookieSyncManager cookieSyncManager = android.webkit.CookieSyncManager.createInstance(com.tencent.reading.utils.AppGlobals.getApplication());
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setCookie(".qq.com", String.format("%s=%s;", "qb_guid", com.tencent.mtt.base.wup.GuidManager.getInstance().getGuidString()));
            cookieManager.setCookie(".qq.com", String.format("%s=%s;", "qb_qua", com.tencent.mtt.params.ParamsFacade.getQuaString()));
            cookieManager.setCookie(".qq.com", "logintype=0;");
            cookieSyncManager.sync();
        } catch (Exception ignored) {
        }
    }

    public String creatCookieStr() {
        return createCookieStr();
    }

    public String getHeadUrlOpt() {
        return getHeadIconUrl();
    }

    public String getHeadIconUrl() {
        return StringUtils2.nullToEmpty(headurl);
    }

    /**
     * A vip is a user whose guest info carries a positive vip type.
     */
    public boolean isVip() {
        return guestInfo != null && guestInfo.vip_type > 0;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(uin);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getEnUin() {
        return enUin;
    }

    public void setEnUin(String enUin) {
        this.enUin = enUin;
    }

    public String getUnionid() {
        return StringUtils2.nullToEmpty(unionid);
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getLskey() {
        return StringUtils2.nullToEmpty(lskey);
    }

    public void setLskey(String lskey) {
        this.lskey = lskey;
    }

    public String getLuin() {
        return StringUtils2.nullToEmpty(luin);
    }

    public void setLuin(String luin) {
        this.luin = luin;
    }

    public String getSkey() {
        return StringUtils2.nullToEmpty(skey);
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getAccessToken() {
        return StringUtils2.nullToEmpty(accessToken);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return StringUtils2.nullToEmpty(refreshToken);
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getCookieStr() {
        return cookieStr;
    }

    public void setCookieStr(String cookieStr) {
        this.cookieStr = cookieStr;
    }

    public String getName() {
        return StringUtils2.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadurl() {
        return StringUtils2.nullToEmpty(headurl);
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getSex() {
        return StringUtils2.nullToEmpty(sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMediaID() {
        return StringUtils2.nullToEmpty(mediaID);
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getStarSign() {
        return starSign;
    }

    public void setStarSign(String starSign) {
        this.starSign = starSign;
    }

    public boolean isOpenMBlog() {
        return openMBlog;
    }

    public void setOpenMBlog(boolean openMBlog) {
        this.openMBlog = openMBlog;
    }

    public boolean isOpenQZone() {
        return openQZone;
    }

    public void setOpenQZone(boolean openQZone) {
        this.openQZone = openQZone;
    }

    public boolean isOpenWeiXin() {
        return openWeiXin;
    }

    public void setOpenWeiXin(boolean openWeiXin) {
        this.openWeiXin = openWeiXin;
    }

    public HashMap getmHuaWei() {
        return mHuaWei;
    }

    public void setmHuaWei(HashMap mHuaWei) {
        this.mHuaWei = mHuaWei;
    }

    public GuestInfo getGuestInfo() {
        return guestInfo;
    }

    public void setGuestInfo(GuestInfo guestInfo) {
        this.guestInfo = guestInfo;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * The JSON of this user, which the stores parse back into the concrete class.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
