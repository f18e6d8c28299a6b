/*
 * Recovers a pending app scheme, either from text supplied by DeviceInfoStub or from a marker read
 * out of the installed APK, then records it and reports it. Both entry points, handleClipboard and
 * handleApkComment, first consult FrequencyLimitUtils, return early when the check says so, and
 * count the attempt. A scheme that is found goes to dispatchScheme. That method may store redirect
 * parameters in StringCache and then queues a report task on RunnablePool. The results of reading
 * the APK marker are also sent through reportEvent.
 */
package com.tencent.reading.module.scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.route.StartJumpManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.RunnablePool;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceInfoStub;
import com.tencent.reading.utils.FrequencyLimitUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringCache;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.ApkMarkerReader;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SemApkHelper {

    /**
     * The lazy group captures the text between the quotes of each id attribute, and the empty
     * lookbehind adds no condition.
     */
    private static final Pattern idAttrPattern = Pattern.compile("(?<=)id=\"(.*?)\"");

    /**
     * Returns Uri.EMPTY instead of throwing, so callers can chain getQueryParameter directly on
     * the result.
     */
    private static Uri parseUri(String uriString) {
        try {
            return Uri.parse(uriString);
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }

    public static String extractPendingScheme(Context context) {
        String html = DeviceInfoStub.getExtraInfo(context);
        Matcher idAttrMatcher;

        if (!TextUtils.isEmpty(html)) {
            idAttrMatcher = idAttrPattern.matcher(html);

            // Every matched id is logged, but only the first one that, after URL decoding, starts
            // with qnreading is returned.
            while (idAttrMatcher.find()) {
                if (idAttrMatcher.groupCount() >= 1) {
                    String e = idAttrMatcher.group(1);
                    LogUploader.logInfo("SEMApkHelper", e);
                    e = Uri.decode(e);
                    if (!TextUtils.isEmpty(e)) {
                        if (e.startsWith("qnreading")) {
                            // The stored text is cleared so the same scheme is not returned again
                            // by a later call.
                            DeviceInfoStub.setInfoString(context, "");
                            return e;
                        }
                    }
                }
            }
        }

        String suffix = "\u03c3\u03c3";

        html = DeviceInfoStub.getInfo(context);
        if (!TextUtils.isEmpty(html)) {
            if (html.startsWith("\u03c3\u03c3qnreadingpaste://")) {
                if (html.endsWith(suffix)) {
                    DeviceInfoStub.setInfo(context, (CharSequence) "");
                    return "qnreading://" + html.substring("\u03c3\u03c3qnreadingpaste://".length(), html.length() - 2);
                }
            }
        }

        return null;
    }

    private static String stripSignaturePrefix(String comment) {
        String prefix = "CDN Block Sig v1";
        if (!TextUtils.isEmpty(comment)) {
            // The literal prefix is removed only when present; any other text, including null or
            // empty, is returned unchanged.
            if (comment.startsWith(prefix)) {
                return comment.substring(prefix.length());
            }
        }
        return comment;
    }

    public static void handleApkComment(final Context context) {
        String apkType = "apk_cmt";
        // Returns early whenever the check for the apk_cmt key returns true. The count is
        // incremented after the read attempt, even when that read failed.
        if (FrequencyLimitUtils.checkLimit(apkType, 1, 100)) {
            return;
        }
        String comment = null;
        try {
            comment = ApkMarkerReader.readApkMarker(context);
        } catch (IOException e) {
            LogUploader.logError("SEMApkHelper", e.getMessage(), e);
            byte[] buffer = ApkMarkerReader.readApkTrailer(context);
            reportEvent("comment_error", new String(Base64.encode(buffer, Base64.DEFAULT)));
        }

        FrequencyLimitUtils.incrementCount(apkType, 100);

        if (!TextUtils.isEmpty(comment)) {
            try {
                // The prefix is stripped first, then the text is decoded. If decoding throws,
                // comment keeps its still-encoded value, and that value is what gets reported as
                // decode_error.
                comment = decodeComment(stripSignaturePrefix(comment));
                if (!TextUtils.isEmpty(comment)) {
                    // Type 2 selects the dpcdn element for the report, and a jump is always
                    // requested for this source.
                    dispatchScheme(comment, 2, true);
                    reportEvent("success", "");
                }
            } catch (Exception e) {
                LogUploader.logError("SEMApkHelper", e.getMessage(), e);
                reportEvent("decode_error", comment);
            }
        }
    }

    private static void dispatchScheme(final String scheme, final int type, final boolean shouldJump) {

        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        Uri uri = parseUri(scheme);
        if (uri == null) {
            return;
        }

        final String function = uri.getQueryParameter("function");
        final Map<String, String> params = UriParamUtils.getUriParamMap(uri);

        if (shouldJump) {
            // Redirect parameters and the source type are written only when nothing non-empty is
            // cached under the current start source, so an existing entry is never overwritten.
            if (StringCache.getCacheForKey(StartFromTracker.getCurrentSource()) == null
                    || StringCache.getCacheForKey(StartFromTracker.getCurrentSource()).isEmpty()) {
                StringCache.replaceCache(AppManifest.getInstance().queryService(IRedirectService.class).parseH5SchemeParams(uri));
                StartFromTracker.setSourceType(type);
            }
        }

        // The report is sent later on the pool. function and params are computed beforehand and
        // captured, and a type other than 1 or 2 leaves the element info null.
        RunnablePool.getInstance().executePrioritized(new NamedTask("report") {
            @Override
            public void run() {
                ElementInfoWrapper elementInfoWrapper = null;
                switch (type) {
                    case 1:
                        elementInfoWrapper = ElementInfoFactory.clipboardElement(function);
                        break;
                    case 2:
                        elementInfoWrapper = ElementInfoFactory.dpcdnElement(function);
                        break;
                }

                UserActionReporter.create()
                        .setRef(ParamsFactory.createParams100202())
                        .setElementInfo(elementInfoWrapper)
                        .addParams(params)
                        .send();
            }
        }, 1);
    }

    private static void reportEvent(String type, String msg) {
        PropertiesSafeWrapper params = new PropertiesSafeWrapper();
        params.put("type", type);
        params.put("msg", msg);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_dynamic_apk", params);
    }

    private static String decodeComment(String comment) {
        if(TextUtils.isEmpty(comment)) {
            return comment;
        }

        // Base64.decode throws IllegalArgumentException on malformed input, which handleApkComment
        // catches and reports as decode_error.
        byte[] bytes = Base64.decode(comment, Base64.DEFAULT);
        if(bytes == null) {
            return null;
        }

        for (int i = 0, len = bytes.length; i < len; i++) {
            // XOR with all ones flips every bit of the byte, so 0x3A becomes 0xC5. The compound
            // assignment narrows the result back to a byte.
            bytes[i] ^= 0xffffffff;
        }

        // The bytes are read as UTF-8 and the result is trimmed, so whitespace around the scheme
        // is dropped.
        return new String(bytes, 0, bytes.length, Charset.forName("UTF-8")).trim();
    }

    public static void handleClipboard(Context context) {
        String clipboard = "clip_board";
        if (FrequencyLimitUtils.checkLimit(clipboard, 1, 100)) {
            return;
        }
        // Unlike handleApkComment, this method increments the count before the scheme is looked
        // up.
        FrequencyLimitUtils.incrementCount(clipboard, 100);
        String scheme = extractPendingScheme(context);
        if (!TextUtils.isEmpty(scheme)) {
            LogUploader.logInfo("SEMApkHelper", "clip jump, scheme:" + scheme);
            // A disabled value of 1 still sends the report but skips the redirect cache update and
            // the first-install jump. Any other value, or no value at all, allows both.
            boolean shouldJump = !TextUtils.equals(parseUri(scheme).getQueryParameter("disabled"), "1");
            /* 剪切板 */
            dispatchScheme(scheme, 1, shouldJump);
            if (shouldJump) {
                StartJumpManager.firstInstallJump(scheme);
            }
        }
    }
}
