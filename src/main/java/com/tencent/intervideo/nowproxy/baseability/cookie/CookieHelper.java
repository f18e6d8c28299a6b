/*
 * Builds the login cookies and hands them to a NowCookieEvent as a Bundle. plant picks the source
 * of the values. A ready NowLoginInfo in Global is turned into cookies at once. Otherwise the
 * LoginData in Global is converted to an AccountInfo and exchanged through UnifyAccountMgr, whose
 * callback feeds the returned ids into plantCookie. When neither is set, or the exchange reports
 * an error, the event gets an empty Bundle. The cookie values also read Global.sInitData, so it
 * must be set before plantCookie runs.
 */
package com.tencent.intervideo.nowproxy.baseability.cookie;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.intervideo.nowproxy.Global;
import com.tencent.intervideo.nowproxy.NowCookieEvent;
import com.tencent.intervideo.nowproxy.baseability.ticket.UnifyAccountMgr;
import com.tencent.intervideo.nowproxy.common.log.XLog;
import com.tencent.intervideo.nowproxy.common.login.AccountInfo;
import com.tencent.intervideo.nowproxy.common.login.LoginData;
import com.tencent.intervideo.nowproxy.common.login.LoginType;
import com.tencent.intervideo.nowproxy.common.login.NowLoginInfo;
import com.tencent.intervideo.nowproxy.common.roomparam.RoomParam;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieHelper {

    /**
     * The key holds its own '=', so appending a version gives a pair such as appversion=<version>.
     */
    private static String COOKIE_VERSION_KEY = "appversion=";

    /**
     * Copies the login fields into an AccountInfo for the exchange and maps LoginType to numeric
     * codes: CUSTOM 4, WTLOGIN 2, WXBind 9, QQConnect 8. Any other type leaves login_type
     * unassigned here.
     */
    private static AccountInfo convertLoginData(LoginData data) {
        AccountInfo info = new AccountInfo();
        info.login_appid = data.getLoginAppid();
        LoginType loginType = data.getLoginType();
        if (loginType == LoginType.CUSTOM) {
            info.login_type = 4;
        } else if (loginType == LoginType.WTLOGIN) {
            info.login_type = 2;
        } else if (loginType == LoginType.WXBind) {
            info.login_type = 9;
        } else if (loginType == LoginType.QQConnect) {
            info.login_type = 8;
        }
        info.authappid = data.getAuthAppId();
        info.skey = data.getSkey();
        info.user_id = data.getUserId();
        info.token = new String(data.getKey());

        return info;
    }

    /**
     * The exchange runs asynchronously. The context, appid, client type, account and event are
     * captured for use when the callback fires, after this method has returned.
     */
    private static void exchangeUnifyAccount(final Context context, final String appid, final int clientType,
                                             final AccountInfo accountInfo, final NowCookieEvent event) {
        UnifyAccountMgr.getInstance().exchageUnifyAccount(clientType, accountInfo, new UnifyAccountMgr.IExchangeCallback() {
            @Override
            public void onAccountInfoRecv(JSONObject object) {
                NowLoginInfo loginInfo = new NowLoginInfo();
                // All three values are read before any field is assigned. So if tiny_id, a2 or uid
                // is missing or mistyped, none of these fields is set, the JSONException is only
                // printed, and plantCookie still runs with the unfilled NowLoginInfo.
                try {
                    long tinyId = object.getLong("tiny_id");
                    String a2 = object.getString("a2");
                    long uid = object.getLong("uid");
                    loginInfo.ilive_a2 = a2;
                    loginInfo.ilive_tinyid = String.valueOf(tinyId);
                    loginInfo.appid = String.valueOf(appid);
                    loginInfo.__client_type = String.valueOf(clientType);
                    loginInfo.ilive_uin = uid;
                    XLog.i("CookieHelper", "onAccountInfoRecv--uid=" + uid
                            + ";uin_for_qq=" + accountInfo.user_id);
                    XLog.i("CookieHelper", "tinyid=" + loginInfo.ilive_tinyid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                plantCookie(context, loginInfo, event);
            }

            @Override
            public void onError(int errorType) {
                XLog.i("CookieHelper", "exchangeUnifyAccount errorType is: " + errorType);
                // A failed exchange still completes the request with an empty Bundle, so the
                // caller is not left waiting. With a null event nothing is reported.
                if (event != null) {
                    event.onCookieReady(new Bundle());
                }
            }
        });
    }

    public static void plant(Context context, NowCookieEvent event) {
        if (Global.sNowLoginInfo != null) {
            plantCookie(context, Global.sNowLoginInfo, event);
        } else if (Global.sLoginData != null) {
            AccountInfo accountInfo = convertLoginData(Global.sLoginData);
            // Global.sAppid must be a decimal integer string. Otherwise Integer.parseInt throws
            // NumberFormatException to the caller before any exchange starts.
            int clientType = RoomParam.getClientType(Integer.parseInt(Global.sAppid));
            exchangeUnifyAccount(context, Global.sAppid, clientType, accountInfo, event);
        } else {
            event.onCookieReady(new Bundle());
        }
    }

    /**
     * Formats each value as name=value;Domain=qq.com;Path=/; so an ilive_uin of 12345 becomes
     * ilive_uin=12345;Domain=qq.com;Path=/;. A null cookieInfo returns at once without invoking
     * the event.
     */
    public static void plantCookie(Context context, NowLoginInfo cookieInfo, NowCookieEvent event) {
        if (cookieInfo == null) {
            return;
        }

        Bundle data = new Bundle();
        ArrayList<String> cookieArr = new ArrayList<String>();
        cookieArr.add("ilive_uin" + "=" + String.valueOf(cookieInfo.ilive_uin) + ";" + "Domain=qq.com;Path=/;");
        cookieArr.add("__client_type" + "=" + cookieInfo.__client_type + ";" + "Domain=qq.com;Path=/;");
        cookieArr.add("ilive_tinyid" + "=" + cookieInfo.ilive_tinyid + ";" + "Domain=qq.com;Path=/;");
        cookieArr.add("ilive_a2" + "=" + cookieInfo.ilive_a2 + ";" + "Domain=qq.com;Path=/;");
        cookieArr.add(COOKIE_VERSION_KEY + Global.sInitData.mSourceVersion + ";" + "Domain=qq.com;Path=/;");
        cookieArr.add("ilive_a2" + "=" + cookieInfo.ilive_a2 + ";" + "Domain=qq.com;Path=/;");
        cookieArr.add("guid" + "=" + Global.sInitData.mGuid + ";" + "Domain=qq.com;Path=/;");
        cookieArr.add("qua" + "=" + Global.sInitData.mQUA + ";" + "Domain=qq.com;Path=/;");
        cookieArr.add("qbid" + "=" + Global.sInitData.mQBID + ";" + "Domain=qq.com;Path=/;");
        // Receivers read the cookie strings under the key cookie and the target origin under
        // cookieDomain.
        data.putStringArrayList("cookie", cookieArr);
        data.putString("cookieDomain", "https://now.qq.com");

        // Called synchronously. On the exchange path this is the thread that delivered the
        // UnifyAccountMgr callback.
        if (event != null) {
            event.onCookieReady(data);
        }
    }

    private static void synCookies(Context context, String url, String cookies) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager manager = CookieManager.getInstance();
        manager.removeExpiredCookie();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookies);
        if(Build.VERSION.SDK_INT >= 21) {
            manager.flush();
        }
        cookieSyncManager.sync();
    }

}
