package com.tencent.reading.webview.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsSecureDomain {
    private static List<String> secureDomains = new ArrayList();

    static {
        secureDomains.add(".qq.com");
        secureDomains.add(".tencent.com");
    }

    public static boolean checkSecurity(String str, Method method) {
        if (TextUtils.isEmpty(str)) {
            return !method.isAnnotationPresent(PrivacyJSMethod.class);
        }
        if (!method.isAnnotationPresent(PrivacyJSMethod.class)) {
            return true;
        }
        String str2 = "";
        try {
            str2 = Uri.parse(str).getHost();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(str2)) {
            return false;
        }
        return isVerified(str2);
    }

    public static boolean isVerified(String str) {
        boolean z = true;
        if (!TextUtils.isEmpty(str)) {
            Iterator<String> it = secureDomains.iterator();
            while (true) {
                if (!it.hasNext()) {
                    z = false;
                    break;
                } else if (str.endsWith(it.next())) {
                    break;
                }
            }
        }
        return z;
    }

    public static void setSecureDomains(List<String> list) {
        secureDomains = list;
    }
}
