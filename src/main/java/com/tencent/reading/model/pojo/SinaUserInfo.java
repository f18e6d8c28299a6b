/*
 * Holds an OAuth token for a loginType 3 user, filled from an Oauth2AccessToken by
 * updateSinaWeiboToken. It turns the user id and access token into a cookie header string, a URL
 * parameter string, or WebView cookies. Unlike QQUserInfo and WXUserInfo, its full builders append
 * no other accounts; those two classes call its createCookieStrInner and createUrlCookieStrInner
 * to embed it in their own strings.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.reading.shareprefrence.LoginPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.BuildUtils;

public class SinaUserInfo extends UserInfo {
   private static final long serialVersionUID = -7366285573071826650L;

   public SinaUserInfo() {
      super();
      this.loginType = 3;
   }

   public boolean isAvailable() {
      boolean available;
      // expiresTime is compared with the current time in whole seconds: with expiresTime 1700 and
      // the clock at 1699999 ms, 1699 < 1700 gives true. An empty access token makes the user
      // unavailable whatever the expiry.
      if(!TextUtils.isEmpty(this.accessToken) && System.currentTimeMillis() / 1000L < this.expiresTime) {
         available = true;
      } else {
         available = false;
      }

      return available;
   }

   public void updateSinaWeiboToken(Oauth2AccessToken token) {
      // A null token leaves all four fields unchanged; otherwise token, refresh token, expiry and
      // uid all come from the same token object, with the uid stored as uin.
      if(token != null) {
         this.accessToken = token.getToken();
         this.refreshToken = token.getRefreshToken();
         this.expiresTime = token.getExpiresTime();
         this.uin = token.getUid();
      }

   }

   public boolean isAvailable(int type) {
      // This login answers false for every type, whatever its no-argument isAvailable says.
      return false;
   }

   public String createCookieStrInner() {
      // The result ends with "; " so createCookieStr can append "logintype=3;", and so a QQ or WX
      // header can embed it with further pairs after it.
      StringBuilder builder = (new StringBuilder()).append(" sina_userid=").append(this.getUin()).append("; sina_accesstocken=").append(this.getAccessToken()).append("; ");
      return builder.toString();
   }

   String createCookieStrInnerNoLoginType() {
      return null;
   }

   public String createCookieStr() {
      String inner = this.createCookieStrInner();
      Object[] formatArgs = new Object[]{Integer.valueOf(this.loginType)};
      return inner + String.format("logintype=%d;", formatArgs);
   }

   public String createUrlCookieStrInner() {
      StringBuilder builder = (new StringBuilder()).append("&sina_userid=").append(this.getUin()).append("&sina_accesstocken=").append(this.getAccessToken());
      return builder.toString();
   }

   String createUrlCookieStrInnerNoLoginType() {
      return null;
   }

   public String createUrlCookieStr() {
      String inner = this.createUrlCookieStrInner();
      int type = this.loginType;
      // For uin u and token t this gives "&sina_userid=u&sina_accesstocken=t&logintype=3".
      return inner + "&logintype=" + type;
   }

   public void createCookieStrForWebView() {
      // Unlike the QQ and WX versions, the fake branch here depends only on the test build and the
      // fake-login flag, not on LoginActivity.needShowTips.
      if(BuildUtils.isTestBuild() && LoginPrefs.isFakeLogin()) {
         this.createFakeCookieStrForWebView();
      } else {
         CookieSyncManager syncManager = CookieSyncManager.createInstance(Application.getAppContext());
         CookieManager cookieManager = CookieManager.getInstance();
         cookieManager.setCookie(".newsportal.example", "sina_userid=" + this.getUin() + ";");
         cookieManager.setCookie(".newsportal.example", "sina_accesstocken=" + this.getAccessToken() + ";");
         cookieManager.setCookie(".newsportal.example", "logintype=3;");
         syncManager.sync();
      }
   }

   protected String createFakeCookieStr() {
      return "";
   }

   protected void createFakeCookieStrForWebView() {
      CookieSyncManager syncManager = CookieSyncManager.createInstance(Application.getAppContext());
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setCookie(".newsportal.example", "sina_userid=1231464;");
      cookieManager.setCookie(".newsportal.example", "sina_accesstoken=dfasdfasdf;");
      cookieManager.setCookie(".newsportal.example", "logintype=3;");
      syncManager.sync();
   }

   public String getEncodeUinOrOpenid() {
      return this.getUin();
   }

   public boolean isCanPay(boolean strict) {
      // The strict flag is ignored; paying needs a present, unexpired token, as checked by
      // isAvailable().
      return this.isAvailable();
   }
}
