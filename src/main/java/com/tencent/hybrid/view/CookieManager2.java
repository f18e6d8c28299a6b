/*
 * Sets cookies by domain and key, counts them, and returns a URL's cookies as lists in a map keyed
 * by string.
 */
package com.tencent.hybrid.view;

import com.tencent.hybrid.cookie.WebCookie;

import java.util.ArrayList;
import java.util.HashMap;

public interface CookieManager2 {

    boolean setCookie(String domain, String key, String value, String extra);

    int getCookieCount();

    HashMap<String, ArrayList<WebCookie>> getCookies(String url);

    boolean isEnabled();

}
