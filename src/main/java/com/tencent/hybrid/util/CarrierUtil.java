/*
 * Works out a mobile carrier code from the subscriber id and reports it together with a
 * connection-type code as JSON. getSubscriberId tries the standard telephony lookup, then the SIM
 * operator string, then three reflective lookups, and stops at the first non-empty result. It
 * caches that result in a static field. getCarrierType maps the string to a small integer, and
 * getNetworkJson combines that integer with a code built from the active network's type and
 * subtype.
 */
package com.tencent.hybrid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.reading.system.injector.DeviceIdentifiers;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class CarrierUtil {
    /**
     * Shared cache. Null means no lookup has run yet. A failed lookup stores "", and because only
     * null triggers a lookup, later calls then return "" without retrying.
     */
    private static String _imsi;

    /**
     * Returns 0 unless the id is longer than five characters and starts with "460". In that case
     * characters 3 and 4 pick the code: "46002..." yields "02" and returns 1, while "46011..."
     * matches no group and returns 0.
     */
    public static int getCarrierType(String imsi) {
        if (!(TextUtils.isEmpty(imsi) || imsi.length() <= 5 || !imsi.startsWith("460"))) {
            String flag = imsi.substring(3, 5);
            if (flag.equals("00") || flag.equals("02") || flag.equals("04") || flag.equals("07")) {
                return 1;
            }
            if (flag.equals("01") || flag.equals("06") || flag.equals("09")) {
                return 2;
            }
            if (flag.equals("03") || flag.equals("05")) {
                return 3;
            }
            if (flag.equals("20")) {
                return 4;
            }
        }
        return 0;
    }

    public static String getSubscriberId(Context context) {
        if (_imsi != null) {
            return _imsi;
        }
        String _serviceName;
        TelephonyManager tm;
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any non-empty result from a step ends the chain, because each later step runs only
            // while the value is still empty.
            _imsi = DeviceIdentifiers.getSubscriberId(tm);
            if (TextUtils.isEmpty(_imsi)) {
                _imsi = tm.getSimOperator();
            }
            // Fall back to vendor-specific dual-SIM APIs via reflection
            Class<?>[] params = new Class[1];
            // Argument signature and value shared by the reflective calls: one int parameter,
            // always passed 1.
            params[0] = Integer.TYPE;
            Integer argObjects = new Integer(1);
            // Each fallback catches its own failure, prints it and resets the value to "", so the
            // next fallback still runs.
            if (TextUtils.isEmpty(_imsi)) {
                try {
                    Method method = tm.getClass().getDeclaredMethod("getSubscriberIdGemini", params);
                    method.setAccessible(true);
                    _imsi = (String) method.invoke(tm, new Object[]{argObjects});
                } catch (Throwable th) {
                    th.printStackTrace();
                    _imsi = "";
                }
            }
            if (TextUtils.isEmpty(_imsi)) {
                try {
                    Class<?> factory = Class.forName("com.android.internal.telephony.PhoneFactory");
                    // Invoked as a static method. The service name it returns is used to fetch a
                    // second telephony service, which is queried the same way as the first.
                    _serviceName = (String) factory.getMethod("getServiceName", new Class[]{String.class, Integer.TYPE}).invoke(factory, new Object[]{"phone", Integer.valueOf(1)});
                    _imsi = DeviceIdentifiers.getSubscriberId((TelephonyManager) context.getSystemService(_serviceName));
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    _imsi = "";
                }
            }
            if (TextUtils.isEmpty(_imsi)) {
                try {
                    Method m = tm.getClass().getDeclaredMethod("getSimSerialNumber", params);
                    m.setAccessible(true);
                    _imsi = (String) m.invoke(tm, new Object[]{argObjects});
                } catch (Throwable th3) {
                    th3.printStackTrace();
                    _imsi = "";
                }
            }
            if (TextUtils.isEmpty(_imsi)) {
                _imsi = "";
            }
            return _imsi;
        } catch (Throwable th4) {
            _imsi = "";
            return "";
        }
    }

    /**
     * The type code stays -1 when connected over a network type other than 0 or 1, and also for a
     * type-0 subtype outside the listed groups. It is 0 with no connection or no
     * ConnectivityManager, and 1 for type 1. Type 0 gives 2, 3 or 4 by subtype group.
     */
    public static JSONObject getNetworkJson(Context activity) {
        int carrier;
        int type = -1;
        ConnectivityManager connectionManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionManager != null) {
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                type = 0;
            } else {
                switch (networkInfo.getType()) {
                    case 0:
                        switch (networkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                type = 2;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                type = 3;
                                break;
                            case 13:
                                type = 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        type = 1;
                        break;
                }
            }
        } else {
            type = 0;
        }
        // The result has the shape {"data":{"type":t,"radio":c},"carriertype":c}. Both carrier
        // values come from the same cached id, so they match.
        carrier = getCarrierType(getSubscriberId(activity));
        JSONObject data = new JSONObject();
        JSONObject o = new JSONObject();
        try {
            data.put("type", type);
            data.put("radio", carrier);
            o.put("data", data);
            o.put("carriertype", getCarrierType(getSubscriberId(activity)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }
}
