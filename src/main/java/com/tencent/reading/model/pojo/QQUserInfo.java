/*
 * Builds the login credentials of a loginType 0 user into three forms: a semicolon-separated
 * cookie header string, an ampersand-separated URL parameter string, and cookies written into the
 * WebView CookieManager. createCookieStr and createUrlCookieStr start from this object's own inner
 * string and add its logintype. They then append the inner strings of whatever UserManager holds
 * under keys 3, 4 and 6, when those entries are a WXUserInfo, a SinaUserInfo and a PhoneUserInfo.
 * In test builds where LoginActivity.needShowTips is false and LoginPrefs reports fake login, the
 * header and WebView paths use fixed values instead.
 */
package com.tencent.reading.model.pojo;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.reading.shareprefrence.LoginPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.user.UserManager;
import com.tencent.reading.utils.BuildUtils;
import com.tencent.reading.utils.StringUtils;

public class QQUserInfo extends UserInfo {
   private static final long serialVersionUID = -4021829881076254820L;

   public QQUserInfo() {
      super();
      // Each subclass fixes its own loginType in its constructor; it is the number that
      // createCookieStr and createUrlCookieStr write into the logintype pair.
      this.loginType = 0;
   }

   public boolean isAvailable() {
      // Availability rests only on lskey being non-empty; skey, luin and uin are not checked.
      return this.getLskey().length() > 0;
   }

   public boolean isAvailable(int type) {
      boolean available;
      // Only types 4, 3, 20 and 33 can be served by this login; any other type gives false without
      // reaching the lskey check.
      if(4 != type && 3 != type && 20 != type && 33 != type) {
         available = false;
      } else {
         available = this.isAvailable();
      }

      return available;
   }

   public String createCookieStrInner() {
      // The result ends with "; " so the caller can append the logintype pair directly; lskey a,
      // luin b, skey c and formatted uin d give " lskey=a; luin=b; skey=c; uin=d; ".
      StringBuilder builder = (new StringBuilder()).append(" lskey=").append(this.getLskey()).append("; luin=").append(this.getLuin()).append("; skey=").append(this.getSkey()).append("; uin=").append(this.getFormatUin()).append("; ");
      return builder.toString();
   }

   String createCookieStrInnerNoLoginType() {
      return null;
   }

   public String createCookieStr() {
      // Test builds with fake login enabled use fixed cookie values
      if(BuildUtils.isTestBuild() && !LoginActivity.needShowTips && LoginPrefs.isFakeLogin()) {
         return this.createFakeCookieStr();
      } else {
         String inner = this.createCookieStrInner();
         Object[] formatArgs = new Object[]{Integer.valueOf(this.loginType)};
         // With loginType 0 this adds "logintype=0;", and the linked accounts' inner strings
         // follow with no extra separator.
         String cookie = inner + String.format("logintype=%d;", formatArgs);
         // A linked account is appended only when the stored object has the expected subclass, so
         // an absent or differently typed entry adds nothing.
         UserInfo wxInfo = UserManager.getInstance().getUserInfo(3);
         if(wxInfo instanceof WXUserInfo) {
            cookie = cookie + wxInfo.createCookieStrInner();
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
      // Each pair starts with '&' and there is no trailing separator, so the string fits after an
      // existing query; createUrlCookieStr then adds "&logintype=0".
      StringBuilder builder = (new StringBuilder()).append("&lskey=").append(this.getLskey()).append("&luin=").append(this.getLuin()).append("&skey=").append(this.getSkey()).append("&uin=").append(this.getFormatUin());
      return builder.toString();
   }

   String createUrlCookieStrInnerNoLoginType() {
      return null;
   }

   public String createUrlCookieStr() {
      String inner = this.createUrlCookieStrInner();
      Object[] formatArgs = new Object[]{Integer.valueOf(this.loginType)};
      String cookie = inner + String.format("&logintype=%d", formatArgs);
      UserInfo wxInfo = UserManager.getInstance().getUserInfo(3);
      if(wxInfo instanceof WXUserInfo) {
         cookie = cookie + wxInfo.createUrlCookieStrInner();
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
         // The sync manager is created before any setCookie call, and sync() runs last so the five
         // cookies set on the shared domain are persisted together.
         CookieSyncManager syncManager = CookieSyncManager.createInstance(Application.getAppContext());
         CookieManager cookieManager = CookieManager.getInstance();
         cookieManager.setCookie(".newsportal.example", "lskey=" + this.getLskey() + ";");
         cookieManager.setCookie(".newsportal.example", "luin=" + this.getLuin() + ";");
         cookieManager.setCookie(".newsportal.example", "skey=" + this.getSkey() + ";");
         cookieManager.setCookie(".newsportal.example", "uin=" + this.getFormatUin() + ";");
         // Here logintype is written as the literal 0, not read from the loginType field.
         cookieManager.setCookie(".newsportal.example", "logintype=0;");
         syncManager.sync();
      }
   }

   protected String createFakeCookieStr() {
      // Fixed test values, with logintype placed first, unlike the real header where it follows
      // the credentials.
      return "logintype=0; lskey=sfsfdsdfaewfweffsfeewe; luin=12345456; skey=asdfadasdfad; uin=12345646 ";
   }

   protected void createFakeCookieStrForWebView() {
      CookieSyncManager syncManager = CookieSyncManager.createInstance(Application.getAppContext());
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setCookie(".newsportal.example", "lskey=adfasdf;");
      cookieManager.setCookie(".newsportal.example", "luin=123456asdfas;");
      cookieManager.setCookie(".newsportal.example", "skey=asdfadasdfad;");
      cookieManager.setCookie(".newsportal.example", "uin=12341654645;");
      cookieManager.setCookie(".newsportal.example", "logintype=0;");
      syncManager.sync();
   }

   public boolean isCanPay(boolean strict) {
      // The strict flag is not consulted; paying is allowed exactly when isAvailable() holds.
      return this.isAvailable();
   }

   public String getUserCacheKey() {
      // The cache key comes from the raw uin through StringUtils.toCacheKey, not from the
      // formatted uin used in cookies.
      return StringUtils.toCacheKey(this.uin);
   }
}
