/*
 * Decides whether a bridge method may be called from a given page URL. Methods without
 * @PrivacyJSMethod are allowed from any URL. Annotated methods are allowed only when the URL's
 * host ends with one of the configured domain suffixes.
 */
package com.tencent.reading.webview.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsSecureDomain {
    /**
     * Holds the suffixes, starting with a leading dot, that a host must end with.
     */
    private static List<String> secureDomains = new ArrayList();

    static {
        secureDomains.add(".qq.com");
        secureDomains.add(".tencent.com");
    }

    public static boolean checkSecurity(String url, Method method) {
        if (TextUtils.isEmpty(url)) {
            // With no URL, only methods that are not annotated pass.
            return !method.isAnnotationPresent(PrivacyJSMethod.class);
        }
        if (!method.isAnnotationPresent(PrivacyJSMethod.class)) {
            return true;
        }
        String host = "";
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
        }
        // A URL that cannot be parsed, or that has no host, fails for annotated methods.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return isVerified(host);
    }

    /**
     * Matching is by suffix. For example, host a.example.com passes the suffix .example.com. An
     * empty host returns true here. checkSecurity has already rejected empty hosts.
     */
    public static boolean isVerified(String host) {
        boolean verified = true;
        if (!TextUtils.isEmpty(host)) {
            Iterator<String> it = secureDomains.iterator();
            while (true) {
                if (!it.hasNext()) {
                    verified = false;
                    break;
                } else if (host.endsWith(it.next())) {
                    break;
                }
            }
        }
        return verified;
    }

    /**
     * This replaces the whole list, including the two default suffixes.
     */
    public static void setSecureDomains(List<String> domains) {
        secureDomains = domains;
    }
}
