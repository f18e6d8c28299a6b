/*
 * Represents a loginType 1 user whose uin holds the openid. It builds cookie header strings, URL
 * parameter strings and WebView cookies from the access token, the openid, the refresh token and a
 * fixed appid, plus the unionid in the header form only. Like QQUserInfo, its full builders add
 * their own logintype and then append the inner strings of the UserManager entries under keys 2, 4
 * and 6, when those are a QQUserInfo, a SinaUserInfo and a PhoneUserInfo. updateUserInfo copies
 * profile fields from a WeiXinUserInfo, and the matching equals overload reports whether those
 * fields already agree.
 */
package com.tencent.reading.model.pojo;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.reading.shareprefrence.LoginPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.user.UserManager;
import com.tencent.reading.utils.BuildUtils;

public class WXUserInfo extends UserInfo {
   private static final long serialVersionUID = -7213016700317683861L;

   public WXUserInfo() {
      super();
      this.loginType = 1;
   }

   public boolean isAvailable() {
      boolean available;
      // Both the openid (uin) and the access token must be non-empty; the refresh token is not
      // checked.
      if(!TextUtils.isEmpty(this.getUin()) && !TextUtils.isEmpty(this.getAccessToken())) {
         available = true;
      } else {
         available = false;
      }

      return available;
   }

   public boolean isAvailable(int type) {
      // The type argument is ignored, so every type gets the same answer as isAvailable().
      return this.isAvailable();
   }

   public String createCookieStrInner() {
      // The header form ends with the unionid value and no separator; token t, openid o, refresh r
      // and unionid n give "access_token=t; openid=o; refresh_token=r; appid=...; unionid=n".
      StringBuilder builder = (new StringBuilder()).append("access_token=").append(this.getAccessToken()).append("; openid=").append(this.getUin()).append("; refresh_token=").append(this.getRefreshToken()).append("; appid=YOUR_WECHAT_APP_ID").append("; unionid=").append(this.getUnionid());
      return builder.toString();
   }

   String createCookieStrInnerNoLoginType() {
      return null;
   }

   @SuppressLint({"DefaultLocale"})
   public String createCookieStr() {
      // Test builds with fake login enabled use fixed cookie values
      if(BuildUtils.isTestBuild() && !LoginActivity.needShowTips && LoginPrefs.isFakeLogin()) {
         return this.createFakeCookieStr();
      } else {
         String inner = this.createCookieStrInner();
         Object[] formatArgs = new Object[]{Integer.valueOf(this.loginType)};
         // The leading ';' closes the unionid pair left open by createCookieStrInner, giving
         // "...unionid=n;logintype=1;" before any linked account strings.
         String cookie = inner + String.format(";logintype=%d;", formatArgs);
         // A QQ inner string begins with a space and ends with "; ", so it follows "logintype=1;"
         // cleanly; an entry of any other type adds nothing.
         UserInfo qqInfo = UserManager.getInstance().getUserInfo(2);
         if(qqInfo instanceof QQUserInfo) {
            cookie = cookie + qqInfo.createCookieStrInner();
         }

         UserInfo sinaInfo = UserManager.getInstance().getUserInfo(4);
         if(sinaInfo instanceof SinaUserInfo) {
            cookie = cookie + sinaInfo.createCookieStrInner();
         }

         UserInfo phoneInfo = UserManager.getInstance().getUserInfo(6);
         if(phoneInfo instanceof PhoneUserInfo) {
            String phoneCookie = phoneInfo.createCookieStrInnerNoLoginType();
            cookie = cookie + phoneCookie;
         }

         return cookie;
      }
   }

   public String createUrlCookieStrInner() {
      String withToken = "&access_token=" + this.getAccessToken();
      String withOpenid = withToken + "&openid=" + this.getUin();
      String withRefreshToken = withOpenid + "&refresh_token=" + this.getRefreshToken();
      // The URL form has no unionid, and each pair is introduced by '&'.
      return withRefreshToken + "&appid=YOUR_WECHAT_APP_ID";
   }

   String createUrlCookieStrInnerNoLoginType() {
      return null;
   }

   public String createUrlCookieStr() {
      String inner = this.createUrlCookieStrInner();
      Object[] formatArgs = new Object[]{Integer.valueOf(this.loginType)};
      // This produces e.g. "&access_token=t&openid=o&refresh_token=r&appid=...&logintype=1", after
      // which the linked accounts' URL strings follow.
      String cookie = inner + String.format("&logintype=%d", formatArgs);
      UserInfo qqInfo = UserManager.getInstance().getUserInfo(2);
      if(qqInfo instanceof QQUserInfo) {
         cookie = cookie + qqInfo.createUrlCookieStrInner();
      }

      UserInfo sinaInfo = UserManager.getInstance().getUserInfo(4);
      if(sinaInfo instanceof SinaUserInfo) {
         cookie = cookie + sinaInfo.createUrlCookieStrInner();
      }

      UserInfo phoneInfo = UserManager.getInstance().getUserInfo(6);
      if(phoneInfo instanceof PhoneUserInfo) {
         String phoneCookie = phoneInfo.createUrlCookieStrInnerNoLoginType();
         cookie = cookie + phoneCookie;
      }

      return cookie;
   }

   public void createCookieStrForWebView() {
      if(BuildUtils.isTestBuild() && !LoginActivity.needShowTips && LoginPrefs.isFakeLogin()) {
         this.createFakeCookieStrForWebView();
      } else {
         // Five cookies are set on the shared domain between creating the sync manager and calling
         // sync(); the unionid is not written to the WebView.
         CookieSyncManager syncManager = CookieSyncManager.createInstance(Application.getAppContext());
         CookieManager cookieManager = CookieManager.getInstance();
         cookieManager.setCookie(".newsportal.example", "appid=YOUR_WECHAT_APP_ID;");
         cookieManager.setCookie(".newsportal.example", "openid=" + this.getUin() + ";");
         cookieManager.setCookie(".newsportal.example", "refresh_token=" + this.getRefreshToken() + ";");
         cookieManager.setCookie(".newsportal.example", "access_token=" + this.getAccessToken() + ";");
         cookieManager.setCookie(".newsportal.example", "logintype=1;");
         syncManager.sync();
      }
   }

   protected String createFakeCookieStr() {
      return "logintype=1; access_token=sdfsfeewwewew; openid=fewfewfwefwef; refresh_token=oomjjjhnlkliih; appid=YOUR_WECHAT_APP_ID";
   }

   protected void createFakeCookieStrForWebView() {
      CookieSyncManager syncManager = CookieSyncManager.createInstance(Application.getAppContext());
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setCookie(".newsportal.example", "appid=YOUR_WECHAT_APP_ID;");
      cookieManager.setCookie(".newsportal.example", "openid=456431232131;");
      cookieManager.setCookie(".newsportal.example", "refresh_token=sdfasdfasdfasdf;");
      cookieManager.setCookie(".newsportal.example", "access_token=werqwerqwdfsd;");
      cookieManager.setCookie(".newsportal.example", "logintype=1;");
      syncManager.sync();
   }

   public String getEncodeUinOrOpenid() {
      // For this login, the openid kept in uin is returned unchanged.
      return this.getUin();
   }

   public boolean isCanPay(boolean strict) {
      // The strict flag is ignored; paying needs only the openid and the access token, as in
      // isAvailable().
      return this.isAvailable();
   }

   public void updateUserInfo(WeiXinUserInfo info) {
      // A null info leaves the object unchanged; only display profile fields are copied, never uin
      // or the tokens.
      if(info != null) {
         this.headurl = info.getHeadimgurl();
         this.name = info.getNickname();
         this.sex = info.getSex();
         this.city = info.city;
         this.province = info.province;
         this.country = info.country;
      }

   }

   /**
    * This is an overload, not an override of Object.equals, so it is chosen only when the
    * argument's static type is WeiXinUserInfo. It compares the six fields that updateUserInfo
    * writes, and TextUtils.equals treats two nulls as equal.
    */
   public boolean equals(WeiXinUserInfo info) {
      boolean same;
      if(info != null && TextUtils.equals(info.sex, this.sex) && TextUtils.equals(info.city, this.city) && TextUtils.equals(info.headimgurl, this.headurl) && TextUtils.equals(info.province, this.province) && TextUtils.equals(info.country, this.country) && TextUtils.equals(info.nickname, this.name)) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }
}
