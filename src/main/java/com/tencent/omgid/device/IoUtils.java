package com.tencent.omgid.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The id SDK's small helpers: closing streams, permission checks, dates, gzip, JSON puts, the
 * process name, system properties and reading a connection.
 *
 * decrypt, decodeText, encrypt and encodeRequest pass their text through unchanged: no cipher is
 * written here. The SDK's hidden file and setting names therefore stay as written in its code, and
 * a stored value reads back as it was written.
 */
public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.warn("close", e);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String decodeText(String text) {
        return text;
    }

    public static String encrypt(String text) {
        return text;
    }

    public static byte[] encodeRequest(String data) throws IOException {
        return data == null ? new byte[0] : data.getBytes("utf-8");
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            return context != null
                    && context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            Logger.warn("hasPermission " + permission, t);
            return false;
        }
    }

    /**
     * True when the time lies in today's calendar day, in the device's time zone.
     */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(long timeMillis) {
        return isToday(timeMillis);
    }

    /**
     * An id is valid when it holds text; with allowEmpty an empty id passes too. The type (0 the
     * omgid, 1 the other id) does not change the rule.
     */
    public static boolean isValidId(String id, int type, boolean allowEmpty) {
        if (TextUtils.isEmpty(id)) {
            return allowEmpty;
        }
        return id.trim().length() > 0 && !"null".equals(id);
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        try {
            gzip.write(data);
        } finally {
            gzip.close();
        }
        return bos.toByteArray();
    }

    /**
     * A null value or a JSON error leaves the key out.
     */
    public static void putSafe(JSONObject json, String key, Object value) {
        if (json == null || key == null || value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Throwable t) {
            Logger.warn("putSafe " + key, t);
        }
    }

    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.warn("getProcessName", t);
        }
        return context.getPackageName();
    }

    /**
     * A system property, read through android.os.SystemProperties; the default when it is unset
     * or can't be read.
     */
    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * The response body in the given charset, unzipped when the server sent it gzipped.
     */
    public static String readConnection(HttpURLConnection conn, String charset) throws IOException {
        InputStream is = null;
        try {
            String encoding = conn.getContentEncoding();
            is = conn.getInputStream();
            if (encoding != null && encoding.contains("gzip")) {
                is = new GZIPInputStream(is);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int size;
            while ((size = is.read(buf)) != -1) {
                bos.write(buf, 0, size);
            }
            return new String(bos.toByteArray(), charset);
        } finally {
            closeQuietly(is);
        }
    }
}
