/*
 * Holds process-wide extension parameters and renders them as key=value pairs joined by &.
 * setParam changes the shared map and marks the cached string stale, and the next getParams
 * rebuilds it once and reuses it until the map changes again. getParams is synchronized, so only
 * one rebuild runs at a time.
 */
package com.tencent.common.utils;

import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * QUA 扩展参数，按 key=value 以 & 拼接输出。
 */
public class QuaExtendInfo {
    /**
     * Output order follows this map's iteration order, not the order in which parameters were set.
     */
    private static ConcurrentHashMap<String, String> sParamsMap = new ConcurrentHashMap<String, String>();
    private static String sParamsString = "";
    private static volatile boolean sParamsStringUpdated = false;

    public static String getParam(String name) {
        return sParamsMap.get(name);
    }

    public static synchronized String getParams() {
        if (sParamsStringUpdated == false) {
            // The flag is set before the rebuild, so a setParam that runs while the map is being
            // read marks it stale again and the next call rebuilds.
            sParamsStringUpdated = true;
            StringBuilder paramsBuffer = new StringBuilder();
            Set<String> paramsKeySet = ((AbstractMap<String, String>) sParamsMap).keySet();
            for (Iterator<String> itr = paramsKeySet.iterator(); itr.hasNext();) {
                final String key = itr.next();
                paramsBuffer.append(key);
                paramsBuffer.append("=");
                paramsBuffer.append(sParamsMap.get(key));

                // & goes only between pairs: a=1 and b=2 render as a=1&b=2, in either order, with
                // no trailing &.
                if (itr.hasNext()) {
                    paramsBuffer.append("&");
                }
            }
            sParamsString = paramsBuffer.toString();
        }
        return sParamsString;
    }

    /**
     * Returns the full parameter string, not only the REF value.
     */
    public static String getREF() {
        return getParams();
    }

    /**
     * 设置当前的Ref
     */
	public static void setCurrentREF(String ref) {
		setParam("REF", ref);
	}

    /**
     * 设置参数，值为空时移除该参数
     */
    public static void setParam(String name, String value) {
        // An empty or null value deletes the key, so setParam("REF", "") removes REF from the
        // output.
        if (TextUtils.isEmpty(value)) {
            sParamsMap.remove(name);
        } else {
            sParamsMap.put(name, value);
        }
        sParamsStringUpdated = false;
    }

}
