/*
 * Builds two client-identity strings: a "QV=3&..." query string and a user-agent-style string.
 * Both draw on QuaParams (version, extra, theme and pad data), the display size, the channel
 * supplier, the device model and Build values. The query also appends the shared parameters held
 * in QueryParams, setting TM and REF there on the first build after each reset. The query is kept
 * in cachedQuaQuery until QuaParams reports needClearQuaCache, which triggers resetCache. UA
 * strings are cached per argument combination in uaCache, which resetCache does not clear.
 */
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

public class QuaBuilder {
    /**
     * Null or empty means the query must be rebuilt; only the branch whose ids pass the length
     * checks stores into it.
     */
    private static String cachedQuaQuery = null;
    /**
     * Guards the one-time writes of TM and REF into QueryParams; cleared by resetCache so the next
     * build writes them again.
     */
    private static boolean tmAndRefSet = false;
    /**
     * Keyed by the concatenated buildUaString arguments; entries are never removed.
     */
    private static HashMap<String, String> uaCache = new HashMap<>();

    /**
     * Returns 0 on any exception, for example if the window service is unavailable;
     * getScreenHeight does the same.
     */
    private static int getScreenWidth(Context context) {
        try {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    private static int getScreenHeight(Context context) {
        try {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the supplier's VersionInfo, or null when no IQuaParamsSupplier is registered.
     */
    public static VersionInfo getVersionInfo() {
        Preconditions.requireNonNull(QuaParams.getInstance());
        return QuaParams.getInstance().getVersionInfo();
    }

    /**
     * getVersionInfo() and getExtraInfo() are dereferenced directly, so an IQuaParamsSupplier must
     * be registered before calling.
     */
    public static String getQuaQuery() {
        // Checked before the cache read, so a clear request takes effect on this same call.
        if (QuaParams.getInstance().needClearQuaCache()) {
            resetCache();
        }
        if (!TextUtils.isEmpty(cachedQuaQuery)) {
            return cachedQuaQuery;
        }
        Context appContext = ContextHolder.getAppContext();
        String tbsId = QuaParams.getInstance().getExtraInfo().tbsId;
        // Defaults to true; any Throwable while reading the flag leaves it true.
        boolean coEnabled = true;
        try {
            if (!QuaParams.getInstance().getExtraInfo().coEnabled) {
                coEnabled = false;
            }
        } catch (Throwable th) {
        }
        // The core version is the TBS id, padded to six digits.
        String coreVersion = QuaParams.getInstance().getExtraInfo().tbsId;
        // Only a length of exactly 5 is padded: "12345" becomes "012345", while "1234" and
        // "1234567" are left as they are.
        if (!TextUtils.isEmpty(coreVersion) && coreVersion.length() == 5) {
            coreVersion = "0" + coreVersion;
        }
        String channel = QuaParams.getInstance().getVersionInfo().channel;
        String language = QuaParams.getInstance().getVersionInfo().language;
        String channelId = "";
        IChannelParamsSupplier channelParamsSupplier = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
        if (channelParamsSupplier != null) {
            channelId = channelParamsSupplier.getCurrentChannelID();
        }
        // Cached when the package is not com.tencent.mtt, or when both ids are at least 2
        // characters long. Otherwise the query is built from ExtraInfo.coVersion and not cached,
        // so every call rebuilds it until the ids are usable.
        if (!TextUtils.equals(QuaParams.getInstance().getVersionInfo().packageName, "com.tencent.mtt") || (!TextUtils.isEmpty(tbsId) && !TextUtils.isEmpty(coreVersion) && tbsId.length() >= 2 && coreVersion.length() >= 2)) {
            cachedQuaQuery = buildQvQuery(appContext, tbsId, coreVersion, channel, QuaParams.getInstance().getVersionInfo().pbCode, language, channelId, QuaParams.getInstance().getVersionInfo().version, coEnabled);
            return cachedQuaQuery;
        }
        return buildQvQuery(appContext, tbsId, QuaParams.getInstance().getExtraInfo().coVersion, channel, QuaParams.getInstance().getVersionInfo().pbCode, language, channelId, QuaParams.getInstance().getVersionInfo().version, coEnabled);
    }

    /**
     * Output begins "QV=3" and continues with "&KEY=value" pairs in a fixed order, then "&" and
     * the QueryParams string. A null argument is appended as the text "null", because
     * StringBuilder does that.
     */
    private static String buildQvQuery(Context context, String tbsId, String coreVersion, String channel, String pbCode, String language, String channelId, String version, boolean coEnable) {
        boolean useDefaultRef = true;
        String deviceType = QuaParams.getInstance().getVersionInfo().deviceType;
        StringBuilder sb = new StringBuilder();

        String resolution = getScreenWidth(context) + "*" + getScreenHeight(context);
        String packageName = QuaParams.getInstance().getVersionInfo().packageName;
        String prType = QuaParams.getInstance().getVersionInfo().prType;
        sb.append("QV");
        sb.append("=");
        sb.append("3");

        appendParam(sb, "PL", "ADR");
        appendParam(sb, "PR", prType);
        appendParam(sb, "PP", packageName);
        appendParam(sb, "PPVN", version);
        if (!TextUtils.isEmpty(tbsId)) {
            appendParam(sb, "TBSVC", tbsId);
        }
        // A non-numeric core version is replaced by "030000", which then yields CO=BK and
        // COVC=030000.
        if (!TextUtils.isEmpty(coreVersion) && !isNumeric(coreVersion)) {
            coreVersion = "030000";
        }
        // CO is chosen from the first two characters: for example "043000" gives prefix "04" and
        // CO=BK, "021234" gives WK, and "051234" falls through to SYS. It is also SYS when the
        // version is empty or coEnable is false.
        if (TextUtils.isEmpty(coreVersion) || !coEnable) {
            appendParam(sb, "CO", "SYS");
        } else {
            String coPrefix = coreVersion.length() >= 2 ? coreVersion.substring(0, 2) : coreVersion;
            if (coPrefix.equals("02")) {
                appendParam(sb, "CO", "WK");
            } else if (coPrefix.equals("03") || coPrefix.equals("04")) {
                appendParam(sb, "CO", "BK");
            } else {
                appendParam(sb, "CO", "SYS");
            }
        }
        if (!TextUtils.isEmpty(coreVersion)) {
            appendParam(sb, "COVC", coreVersion);
        }
        appendParam(sb, "PB", pbCode);
        appendParam(sb, "VE", channel);
        appendParam(sb, "DE", deviceType);
        // An empty channel id is sent as "0", so CHID is always present.
        appendParam(sb, "CHID", TextUtils.isEmpty(channelId) ? "0" : channelId);
        appendParam(sb, "LCID", language);
        // getDeviceModel wraps the model in spaces, so the value is never empty and MO is always
        // appended.
        String deviceMode = getDeviceModel();
        try {
            // Reinterprets the UTF-8 bytes as ISO-8859-1, so each byte becomes one character up to
            // 0xFF; a non-ASCII character becomes several characters. On failure the original
            // string is kept.
            deviceMode = new String(deviceMode.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(deviceMode)) {
            appendParam(sb, "MO", deviceMode);
        }
        appendParam(sb, "RL", resolution);
        String osVersion = Build.VERSION.RELEASE;
        try {
            osVersion = new String(osVersion.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e2) {
        }
        if (!TextUtils.isEmpty(osVersion)) {
            appendParam(sb, "OS", osVersion);
        }
        appendParam(sb, "API", "" + Build.VERSION.SDK_INT);
        // TM and REF are written only on the first build after a reset. This also marks
        // QueryParams for a rebuild, so the string appended below includes them.
        if (!tmAndRefSet) {
            tmAndRefSet = true;
            // Theme mode is zero-padded to two digits, for example 3 becomes "03".
            QueryParams.setParam("TM", String.format("%02d", QuaParams.getInstance().getThemeMode()));
            // A REF already set by other code is kept; only a missing or empty REF is replaced by
            // "qb_0".
            String ref = QueryParams.getParam("REF");
            if (!TextUtils.isEmpty(ref)) {
                useDefaultRef = false;
            }
            if (useDefaultRef) {
                QueryParams.setParam("REF", "qb_0");
            }
        }
        // Joins the shared QueryParams pairs to the fixed part; those pairs come in the map's
        // iteration order.
        sb.append("&");
        sb.append(QueryParams.toQueryString());
        return sb.toString();
    }

    /**
     * Returns "" for any package other than com.tencent.mtt. Otherwise a string is built and
     * cached once per argument combination.
     */
    public static String buildUaString(boolean isQimeiSdk, String sdk, String sdkVer) {
        if (!TextUtils.equals(QuaParams.getInstance().getVersionInfo().packageName, "com.tencent.mtt")) {
            return "";
        }
        // For example, (false, null, null) gives the key "falsenullnull", which is the key used by
        // getUaString.
        String cacheKey = isQimeiSdk + "" + sdk + "" + sdkVer;
        String userAgent = "";
        try {
            userAgent = uaCache.get(cacheKey);
        } catch (Exception e) {
        }
        // A missing entry reads as null, which TextUtils.isEmpty treats as empty, so the string is
        // built and stored.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = buildUserAgent(QuaParams.getInstance().getExtraInfo().useX5, QuaParams.getInstance().getExtraInfo().tbsId, isQimeiSdk, sdk, sdkVer);
            try {
                uaCache.put(cacheKey, userAgent);
            } catch (Exception e2) {
            }
        }
        return userAgent;
    }

    /**
     * Assembles
     * prefix+versionCode_channel[_SDK_sdk_sdkVer]/versionCode+build&X5MTT_3/tbsId&ADR|AP&<screen
     * and font>&<model>&<channel id>&<language>&Android<release> &V3.
     */
    private static String buildUserAgent(boolean useX5, String tbsId, boolean isQimeiSdk, String sdk, String sdkVer) {
        int fontWidth;
        // Pad devices override both phone prefixes with APQB.
        String prefix = useX5 ? "ADRQBX" : "ADRQB";

        if (QuaParams.getInstance().isPad()) {
            prefix = "APQB";
        }
        StringBuilder sb = new StringBuilder(prefix);
        // Example: "10.3.0.1234" gives versionCode = 10*10+3 = 103 and buildNumber = "1234". Missing parts leave
        // "0".
        String[] versionParts = QuaParams.getInstance().getVersionInfo().version.split("\\.");
        String versionCode = "0";
        String buildNumber = "0";
        try {
            // If versionCode parses but there is no fourth part, the exception skips only the
            // buildNumber assignment: "10.3.0" gives "103" and "0".
            versionCode = "" + ((Integer.parseInt(versionParts[0]) * 10) + Integer.parseInt(versionParts[1]));
            buildNumber = versionParts[3];
        } catch (Exception e) {
        }
        sb.append(versionCode);
        sb.append("_");
        // The channel "LAB" is written as "LB"; any other channel is written unchanged.
        sb.append(TextUtils.equals(QuaParams.getInstance().getVersionInfo().channel, "LAB") ? "LB" : QuaParams.getInstance().getVersionInfo().channel);
        // Only Qimei SDK callers get the _SDK_<sdk>_<sdkVer> segment; null arguments would appear
        // as "null".
        if (isQimeiSdk) {
            sb.append("_SDK");
            sb.append("_");
            sb.append(sdk);
            sb.append("_");
            sb.append(sdkVer);
        }

        sb.append("/");
        sb.append(versionCode);
        sb.append(buildNumber);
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

        // Both stay 0 when the window service, the display or the size query is unavailable.
        int screenWidth = 0;
        int screenHeight = 0;
        WindowManager windowManager = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            try {
                if (windowManager.getDefaultDisplay() != null) {
                    screenWidth = windowManager.getDefaultDisplay().getWidth();
                    screenHeight = windowManager.getDefaultDisplay().getHeight();
                }
            } catch (Exception e) {
            }
        }
        try {
            // The width is measured once and then read from preferences; -1 marks it as not yet
            // stored.
            fontWidth = PrefsHelper.getInstance().getInt2("key_qua_font_width", -1);
            // Measures one character at text size 14 with the default typeface, truncates the
            // width to an int and stores it for later calls.
            if (fontWidth < 0) {
                Paint paint = new Paint();
                paint.setTextSize(14.0f);
                paint.setTypeface(Typeface.create("", Typeface.NORMAL));
                fontWidth = (int) paint.measureText("\u56fd");
                PrefsHelper.getInstance().putInt("key_qua_font_width", fontWidth);
            }
        } catch (Exception e) {
            // Any failure, including a missing preference supplier, falls back to a width of 13.
            fontWidth = 13;
        }
        // Each dimension is divided by 16 and rounded, then the three numbers are joined with no
        // separator: 1080x2340 with font width 14 gives "68"+"146"+"14" = "6814614".
        sb.append(Math.round(screenWidth / 16.0d));
        sb.append(Math.round(screenHeight / 16.0d));
        sb.append(fontWidth);
        sb.append("&");
        // Removes spaces, slashes, underscores, ampersands and pipes, characters that would
        // collide with the separators, then pads with one space on each side.
        String deviceModel = (" " + DeviceModelSerial.getModel().replaceAll("[ |\\/|\\_|\\&|\\|]", "") + " ");
        try {
            deviceModel = new String(deviceModel.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }

        sb.append(deviceModel);
        sb.append("&");
        String channelId = "";
        IChannelParamsSupplier channelParamsSupplier = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
        if (channelParamsSupplier != null) {
            channelId = channelParamsSupplier.getCurrentChannelID();
        }
        // As in the query, an empty channel id becomes "0".
        if (TextUtils.isEmpty(channelId)) {
            channelId = "0";
        }
        sb.append(channelId);
        sb.append("&");
        sb.append(QuaParams.getInstance().getVersionInfo().language);
        sb.append("&");
        String osVersion = Build.VERSION.RELEASE;
        try {
            osVersion = new String(osVersion.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }
        // The release follows "Android" directly and is followed by a space, for example
        // "Android12 &V3".
        sb.append("Android");
        sb.append(osVersion);
        sb.append(" ");
        sb.append("&");
        sb.append("V3");
        return sb.toString();
    }

    /**
     * Forces the next getQuaQuery to rebuild and to write TM and REF again; uaCache is not
     * cleared.
     */
    public static void resetCache() {
        cachedQuaQuery = null;
        tmAndRefSet = false;
    }

    /**
     * Appends "&key=value" with no URL encoding, so values must already be free of '&' and '='.
     */
    private static void appendParam(StringBuilder builder, String key, String value) {
        builder.append("&");
        builder.append(key);
        builder.append("=");
        builder.append(value);
    }

    /**
     * True only for a non-empty string made entirely of ASCII digits 0-9; a sign or a decimal
     * point makes it false.
     */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = value.length() - 1; i >= 0; i--) {
            char ch = value.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * The UA string with no SDK segment, cached under the key "falsenullnull".
     */
    public static String getUaString() {
        return buildUaString(false, null, null);
    }

    /**
     * Same model cleanup as in buildUserAgent; the result is at least two spaces long.
     */
    private static String getDeviceModel() {
        return (" " + DeviceModelSerial.getModel().replaceAll("[ |\\/|\\_|\\&|\\|]", "") + " ");
    }
}
