/*
 * Builds and caches a query-string style value of the form "QV=3&PL=ADR&key=value...". It
 * describes the host package and its version, the QbSdk SDK and core versions, the device model,
 * screen resolution, OS release and API level. getUserAgent computes the value once, and
 * buildUserAgent appends the fields in a fixed order through appendParam, which writes each
 * "&key=value" exactly as given.
 */
package com.tencent.mtt.weapp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.smtt.sdk.QbSdk;

public class UserAgentBuilder {

    /**
     * Once set, it is returned for the life of the process, so later changes to the screen size or
     * versions are not reflected.
     */
    private static String cachedUserAgent;

    public static String getUserAgent(Context context){
        if (!TextUtils.isEmpty(cachedUserAgent)){
            return cachedUserAgent;
        }
        String tbsSdkVersion = Integer.toString(QbSdk.getTbsSdkVersion());
        String tbsCoreVersionStr = Integer.toString(QbSdk.getTbsVersion(context));
        // 如果长度为5，则添加0
        if (tbsCoreVersionStr.length() == 5){
            tbsCoreVersionStr = "0" + tbsCoreVersionStr;
        }
        String PB = "GE";
        String VE = "GA";
        String LCID = "9422";
        String CHID = "11111";
        String BO = "";

        cachedUserAgent = buildUserAgent(context, tbsSdkVersion,
                tbsCoreVersionStr, VE, PB, LCID, CHID, BO);

        return cachedUserAgent;
    }

    private static String buildUserAgent(Context context,
                                         String TBSVC,
                                         String COVC,
                                         String VE,
                                         String PB,
                                         String LCID,
                                         String CHID,
                                         String BO) {
        StringBuilder sb = new StringBuilder();
        // Width times height, for example "1080*1920". Either side is 0 when the window service
        // lookup throws.
        String RL = getScreenWidth(context) + "*" + getScreenHeight(context);

        ApplicationInfo applicationInfo;
        PackageInfo packageInfo;
        String PP = null;
        String PPVN = null;
        try {
            applicationInfo = context.getApplicationInfo();
            packageInfo = context.getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
            PP = applicationInfo.packageName;
            // A non-empty BO replaces the version name, and getUserAgent always passes "". If the
            // lookup fails, PP and PPVN stay null and are appended as the text "null".
            if (TextUtils.isEmpty(BO)) {
                PPVN = packageInfo.versionName;
            } else {
                PPVN = BO;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (RuntimeException e2){
            e2.printStackTrace();
        }
        String PR = getPackageCode(PP);
        sb.append("QV");
        sb.append("=");
        sb.append("3");

        appendParam(sb, "PL", "ADR");
        appendParam(sb, "PR", PR);
        appendParam(sb, "PP", PP);
        appendParam(sb, "PPVN", PPVN);
        if (!TextUtils.isEmpty(TBSVC)) {
            appendParam(sb, "TBSVC", TBSVC);
        }
        // A core version longer than five characters gives CO=BK plus COVC. Otherwise the value
        // gets CO=SYS and COVC is left out.
        if (COVC.length() > 5) {
            appendParam(sb, "CO", "BK");
            appendParam(sb, "COVC", COVC);
        } else {
            appendParam(sb, "CO", "SYS");
        }
        appendParam(sb, "PB", PB);
        appendParam(sb, "VE", VE);
        appendParam(sb, "DE", "PHONE");
        appendParam(sb, "CHID", TextUtils.isEmpty(CHID) ? "0" : CHID);
        appendParam(sb, "LCID", LCID);
        String MO = getDeviceModel();
        try {
            // Reads the UTF-8 bytes back as ISO-8859-1, one char per byte. ASCII is unchanged, and
            // each non-ASCII character becomes several chars.
            MO = new String(MO.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(MO)) {
            appendParam(sb, "MO", MO);
        }
        appendParam(sb, "RL", RL);
        String OS = Build.VERSION.RELEASE;
        try {
            OS = new String(OS.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(OS)) {
            appendParam(sb, "OS", OS);
        }

        appendParam(sb, "API", "" + Build.VERSION.SDK_INT);

        return sb.toString();
    }

    private static void appendParam(StringBuilder sb, String key, String value) {
        sb.append("&").append(key).append("=").append(value);
    }

    /**
     * Two specific host package names map to QB and KB. Null or any other name gives TRD.
     */
    private static String getPackageCode(String packageName) {
        if (packageName == null) {
            return "TRD";
        } else if (packageName.equals("com.tencent.mtt")) {
            return "QB";
        } else if (packageName.equals("com.tencent.reading")) {
            return "KB";
        } else {
            return "TRD";
        }
    }

    private static int getScreenWidth(Context context){
        try {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }catch (RuntimeException e){
            return 0;
        }
    }

    private static int getScreenHeight(Context context){
        try {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }catch (RuntimeException e){
            return 0;
        }
    }

    private static String getDeviceModel() {
        String model = Build.MODEL;
        // Removes spaces, '|', '/', '_' and '&', then pads with one space on each side. Example:
        // "AB 12_C" becomes " AB12C ", and the padding appears in the MO field.
        model =  model.replaceAll("[ |\\/|\\_|\\&|\\|]", "");
        return " " + model + " ";
    }
}
