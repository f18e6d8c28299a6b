package com.tencent.mtt.params;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.supplier.IChannelParamsSupplier;
import com.tencent.supplier.VersionInfo;

import java.util.HashMap;

/**
 * cachedQuaQuery and tmAndRefSet are cleared together by resetCache.
 */
public class QuaBuilder {
    private static String cachedQuaQuery = null;
    private static boolean tmAndRefSet = false;
    private static HashMap<String, String> uaCache = new HashMap<>();

    /**
     * Returns 0 on any failure, so the RL field can read "0*0".
     */
    private static int getScreenWidth(Context context) {
        try {
            return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    private static int getScreenHeight(Context context) {
        try {
            return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    public static VersionInfo getVersionInfo() {
        Preconditions.requireNonNull(QuaParams.getInstance());
        return QuaParams.getInstance().getVersionInfo();
    }

    /**
     * Returns the cached string unless the supplier asks for a reset.
     */
    public static String getQuaQuery() {
        if (QuaParams.getInstance().needClearQuaCache()) {
            resetCache();
        }
        if (!TextUtils.isEmpty(cachedQuaQuery)) {
            return cachedQuaQuery;
        }
        Context appContext = ContextHolder.getAppContext();
        String str2 = QuaParams.getInstance().getExtraInfo().tbsId;
        // Defaults to true if reading the flag throws.
        boolean coEnabled = true;
        try {
            if (!QuaParams.getInstance().getExtraInfo().coEnabled) {
                coEnabled = false;
            }
        } catch (Throwable th) {
        }
        // The core version is the TBS id, padded to six digits.
        String str3 = QuaParams.getInstance().getExtraInfo().tbsId;
        // Worked example: "43967" becomes "043967". Other lengths are kept as is.
        if (!TextUtils.isEmpty(str3) && str3.length() == 5) {
            str3 = "0" + str3;
        }
        String str4 = QuaParams.getInstance().getVersionInfo().channel;
        String str5 = QuaParams.getInstance().getVersionInfo().language;
        String channelId = "";
        IChannelParamsSupplier channelParamsSupplier = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
        if (channelParamsSupplier != null) {
            channelId = channelParamsSupplier.getCurrentChannelID();
        }
        // Only this branch stores its result. For com.tencent.mtt with a short or empty TBS id or
        // core version, the query is rebuilt with ExtraInfo.coVersion on every call.
        if (!TextUtils.equals(QuaParams.getInstance().getVersionInfo().packageName, "com.tencent.mtt") || (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && str2.length() >= 2 && str3.length() >= 2)) {
            cachedQuaQuery = buildQvQuery(appContext, str2, str3, str4, QuaParams.getInstance().getVersionInfo().pbCode, str5, channelId, QuaParams.getInstance().getVersionInfo().version, coEnabled);
            return cachedQuaQuery;
        }
        return buildQvQuery(appContext, str2, QuaParams.getInstance().getExtraInfo().coVersion, str4, QuaParams.getInstance().getVersionInfo().pbCode, str5, channelId, QuaParams.getInstance().getVersionInfo().version, coEnabled);
    }

    /**
     * Builds "QV=3&PL=ADR&PR=...", then appends QueryParams; the field order here is the output
     * order.
     */
    private static String buildQvQuery(Context context, String str, String str2, String str3, String str4, String str5, String str6, String str7, boolean coEnable) {
        boolean z = true;
        String str8 = QuaParams.getInstance().getVersionInfo().deviceType;
        StringBuilder sb = new StringBuilder();

        String str9 = getScreenWidth(context) + "*" + getScreenHeight(context);
        String str11 = QuaParams.getInstance().getVersionInfo().packageName;
        String str12 = QuaParams.getInstance().getVersionInfo().prType;
        sb.append("QV");
        sb.append("=");
        sb.append("3");

        appendParam(sb, "PL", "ADR");
        appendParam(sb, "PR", str12);
        appendParam(sb, "PP", str11);
        appendParam(sb, "PPVN", str7);
        if (!TextUtils.isEmpty(str)) {
            appendParam(sb, "TBSVC", str);
        }
        // A non-numeric core version is replaced by "030000", which then maps to CO=BK.
        if (!TextUtils.isEmpty(str2) && !isNumeric(str2)) {
            str2 = "030000";
        }
        if (TextUtils.isEmpty(str2) || !coEnable) {
            appendParam(sb, "CO", "SYS");
        } else {
            // CO comes from the first two digits: "02" gives WK, "03" or "04" gives BK, else SYS.
            // Example: "043967" gives BK.
            String substring = str2.length() >= 2 ? str2.substring(0, 2) : str2;
            if (substring.equals("02")) {
                appendParam(sb, "CO", "WK");
            } else if (substring.equals("03") || substring.equals("04")) {
                appendParam(sb, "CO", "BK");
            } else {
                appendParam(sb, "CO", "SYS");
            }
        }
        if (!TextUtils.isEmpty(str2)) {
            appendParam(sb, "COVC", str2);
        }
        appendParam(sb, "PB", str4);
        appendParam(sb, "VE", str3);
        appendParam(sb, "DE", str8);
        appendParam(sb, "CHID", TextUtils.isEmpty(str6) ? "0" : str6);
        appendParam(sb, "LCID", str5);
        String deviceMode = getDeviceModel();
        // UTF-8 bytes are reread as ISO-8859-1, so every byte becomes one char below 256.
        try {
            deviceMode = new String(deviceMode.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(deviceMode)) {
            appendParam(sb, "MO", deviceMode);
        }
        appendParam(sb, "RL", str9);
        String str13 = Build.VERSION.RELEASE;
        try {
            str13 = new String(str13.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e2) {
        }
        if (!TextUtils.isEmpty(str13)) {
            appendParam(sb, "OS", str13);
        }
        appendParam(sb, "API", "" + Build.VERSION.SDK_INT);
        // TM and REF are written once per cache cycle. REF defaults to "qb_0" only when no value
        // is set.
        if (!tmAndRefSet) {
            tmAndRefSet = true;
            // Theme mode is zero-padded to two digits, e.g. 1 becomes "01".
            QueryParams.setParam("TM", String.format("%02d", QuaParams.getInstance().getThemeMode()));
            String parameter = QueryParams.getParam("REF");
            if (!TextUtils.isEmpty(parameter)) {
                z = false;
            }
            if (z) {
                QueryParams.setParam("REF", "qb_0");
            }
        }
        // The separator is always added, so an empty QueryParams leaves a trailing "&".
        sb.append("&");
        sb.append(QueryParams.toQueryString());
        return sb.toString();
    }

    /**
     * Other packages always get "". An empty result is never reused from cache, so it is rebuilt
     * each call.
     */
    public static String buildUaString(boolean z, String str, String str2) {
        if (!TextUtils.equals(QuaParams.getInstance().getVersionInfo().packageName, "com.tencent.mtt")) {
            return "";
        }
        // Key is the plain concatenation, with nulls as "null"; getUaString uses "falsenullnull".
        String str3 = z + "" + str + "" + str2;
        String str4 = "";
        try {
            str4 = uaCache.get(str3);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(str4)) {
            str4 = buildUserAgent(QuaParams.getInstance().getExtraInfo().useX5, QuaParams.getInstance().getExtraInfo().tbsId, z, str, str2);
            try {
                uaCache.put(str3, str4);
            } catch (Exception e2) {
            }
        }
        return str4;
    }

    private static String buildUserAgent(boolean useX5, String tbsId, boolean isQimeiSdk, String sdk, String sdkVer) {
        int i;
        String str = useX5 ? "ADRQBX" : "ADRQB";

        if (QuaParams.getInstance().isPad()) {
            str = "APQB";
        }
        StringBuilder sb = new StringBuilder(str);
        // Example: "10.3.0.1234" gives str3 = 10*10+3 = 103 and str5 = "1234". Missing parts leave
        // "0".
        String[] split = QuaParams.getInstance().getVersionInfo().version.split("\\.");
        String str3 = "0";
        String str5 = "0";
        try {
            str3 = "" + ((Integer.parseInt(split[0]) * 10) + Integer.parseInt(split[1]));
            str5 = split[3];
        } catch (Exception e) {
        }
        sb.append(str3);
        sb.append("_");
        // Channel "LAB" is shortened to "LB"; any other channel is used as is.
        sb.append(TextUtils.equals(QuaParams.getInstance().getVersionInfo().channel, "LAB") ? "LB" : QuaParams.getInstance().getVersionInfo().channel);
        if (isQimeiSdk) {
            sb.append("_SDK");
            sb.append("_");
            sb.append(sdk);
            sb.append("_");
            sb.append(sdkVer);
        }

        sb.append("/");
        sb.append(str3);
        sb.append(str5);
        sb.append("&");
        sb.append("X5MTT_3");
        sb.append("/");
        sb.append(tbsId);
        sb.append("&");
        if (QuaParams.getInstance().isPad()) {
            sb.append("AP");
        } else {
            sb.append("ADR");
        }
        sb.append("&");

        int i2 = 0;
        int i3 = 0;
        WindowManager windowManager = (WindowManager) ContextHolder.getAppContext().getSystemService("window");
        if (windowManager != null) {
            try {
                if (windowManager.getDefaultDisplay() != null) {
                    i2 = windowManager.getDefaultDisplay().getWidth();
                    i3 = windowManager.getDefaultDisplay().getHeight();
                }
            } catch (Exception e) {
            }
        }
        try {
            // Glyph width at text size 14 is measured once and stored. The fallback 13 after an
            // exception is not stored.
            i = PrefsHelper.getInstance().getInt2("key_qua_font_width", -1);
            if (i < 0) {
                Paint paint = new Paint();
                paint.setTextSize(14.0f);
                paint.setTypeface(Typeface.create("", 0));
                i = (int) paint.measureText("\u56fd");
                PrefsHelper.getInstance().putInt("key_qua_font_width", i);
            }
        } catch (Exception e) {
            i = 13;
        }
        // Width and height in units of 16 px, joined without separators: 1080x2340 gives 68, 146,
        // then the font width, e.g. "6814613".
        sb.append(Math.round(i2 / 16.0d));
        sb.append(Math.round(i3 / 16.0d));
        sb.append(i);
        sb.append("&");
        // Spaces, slashes, underscores, ampersands and pipes are removed so the model cannot break
        // the & or / delimiters; it is then padded with one space on each side.
        String deviceModel = (" " + DeviceModelSerial.getModel().replaceAll("[ |\\/|\\_|\\&|\\|]", "") + " ");
        try {
            deviceModel = new String(deviceModel.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }

        sb.append(deviceModel);
        sb.append("&");
        String str8 = "";
        IChannelParamsSupplier channelParamsSupplier = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
        if (channelParamsSupplier != null) {
            str8 = channelParamsSupplier.getCurrentChannelID();
        }
        if (TextUtils.isEmpty(str8)) {
            str8 = "0";
        }
        sb.append(str8);
        sb.append("&");
        sb.append(QuaParams.getInstance().getVersionInfo().language);
        sb.append("&");
        String str9 = Build.VERSION.RELEASE;
        try {
            str9 = new String(str9.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }
        sb.append("Android");
        sb.append(str9);
        sb.append(" ");
        sb.append("&");
        sb.append("V3");
        return sb.toString();
    }

    /**
     * Also re-arms the TM and REF write for the next build.
     */
    public static void resetCache() {
        cachedQuaQuery = null;
        tmAndRefSet = false;
    }

    private static void appendParam(StringBuilder builder, String str, String str2) {
        builder.append("&");
        builder.append(str);
        builder.append("=");
        builder.append(str2);
    }

    /**
     * Only ASCII 0-9 count; an empty or null string is not numeric.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int length = str.length() - 1; length >= 0; length--) {
            char charAt = str.charAt(length);
            if (charAt < '0' || charAt > '9') {
                return false;
            }
        }
        return true;
    }

    public static String getUaString() {
        return buildUaString(false, null, null);
    }

    /**
     * Same stripping and padding as the UA model field, without the byte re-encoding.
     */
    private static String getDeviceModel() {
        return (" " + DeviceModelSerial.getModel().replaceAll("[ |\\/|\\_|\\&|\\|]", "") + " ");
    }
}
