/*
 * Reads a deep-link scheme that arrives with the install, either from the APK's channel data or
 * from the clipboard, and reports it. loadApkComment reads the channel string, strips an optional
 * signature prefix, Base64-decodes it and inverts every byte, then reports the result as a type 2
 * jump. checkClipboard pulls a qnreading scheme from clipboard HTML or from marked plain text and
 * reports it as type 1. Unless that scheme carries disabled=1, checkClipboard also starts the
 * first-install jump. Both entry points are gated by FrequencyLimiter counters, and
 * reportSchemeJump may seed StaticMapCache before it hands the analytics report to the thread
 * pool.
 */
package com.tencent.reading.module.apkhelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.route.StartJumpManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.utils.ApkChannelUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ClipboardUtils;
import com.tencent.reading.utils.FrequencyLimiter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.reading.utils.StaticMapCache;
import com.tencent.reading.utils.UriParamUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SemApkHelper {
    /**
     * Captures the text between the quotes of each id="..." attribute; the lazy group stops at the
     * first closing quote, so id="a" id="b" yields a, then b.
     */
    private static final Pattern idPattern = Pattern.compile("(?<=)id=\"(.*?)\"");

    public static void loadApkComment(Context context) {
        String channel;
        // Returns without reading when tryAcquire returns true for this key; the matching
        // increment below runs only after the read attempt, whether or not that attempt failed.
        if (FrequencyLimiter.tryAcquire("apk_cmt", 1, 100)) return;
        channel = null;
        try {
            channel = ApkChannelUtils.readApkChannel(context);
        } catch (IOException e) {
            UploadLogManager.error("SEMApkHelper", e.getMessage(), e);
            // On a read failure the raw tail bytes are Base64-encoded with flag 0 (the default
            // alphabet) so the report carries a printable copy; channel stays null, so the method
            // stops right after the increment.
            byte[] bytes = ApkChannelUtils.readApkTailBytes(context);
            reportEvent("comment_error", new String(android.util.Base64.encode(bytes, 0)));
        }
        FrequencyLimiter.increment("apk_cmt", 100);
        if (TextUtils.isEmpty(channel)) return;
        try {
            // Any decode failure, such as invalid Base64 throwing IllegalArgumentException, lands
            // in the catch, where channel still holds the undecoded string that gets reported.
            channel = decodeSignedPayload(stripSignaturePrefix(channel));
            if (!TextUtils.isEmpty(channel)) {
                // A decoded channel is reported as source type 2 with isStartJump true, which may
                // seed the start-from cache, but no jump is started from here.
                reportSchemeJump(channel, 2, true);
                reportEvent("success", "");
            }
        } catch (Exception e) {
            UploadLogManager.error("SEMApkHelper", e.getMessage(), e);
            reportEvent("decode_error", channel);
        }
    }

    public static void checkClipboard(Context context) {
        if (FrequencyLimiter.tryAcquire("clip_board", 1, 100)) return;
        // The counter is bumped before the clipboard is read, unlike loadApkComment, so an empty
        // clipboard also uses up an attempt.
        FrequencyLimiter.increment("clip_board", 100);
        String scheme = readClipboardScheme(context);
        if (!TextUtils.isEmpty(scheme)) {
            UploadLogManager.info("SEMApkHelper", "clip jump, scheme:" + scheme);
            // A scheme with the query disabled=1 is still reported, but with isStartJump false, so
            // it neither seeds the cache nor triggers firstInstallJump.
            boolean isStartJump = !TextUtils.equals(parseUriSafely(scheme).getQueryParameter("disabled"), "1");
            reportSchemeJump(scheme, 1, isStartJump);
            if (isStartJump) {
                StartJumpManager.firstInstallJump(scheme);
            }
        }
    }

    /**
     * Type 1 marks a clipboard source and type 2 the APK channel; any other type sends the report
     * with a null element info.
     */
    private static void reportSchemeJump(String url, int type, boolean isStartJump) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = parseUriSafely(url);
        if (uri == null) return;
        String function = uri.getQueryParameter("function");
        Map<String, String> params = UriParamUtils.getUriParamMap(uri);
        if (isStartJump) {
            // Seeds the cache only when nothing is stored yet for the current sub start-from, so
            // an earlier source keeps its parameters and launch mode.
            Map<String, String> existing = StaticMapCache.getCache(StartFromManager.getSubStartFrom());
            if (existing == null || existing.isEmpty()) {
                IRedirectService redirect = AppManifest.getInstance().queryService(IRedirectService.class);
                StaticMapCache.replaceAll(redirect.parseH5SchemeParams(uri));
                StartFromManager.setSubLaunchMode(type);
            }
        }
        // The report runs on the thread pool; function and params were computed above on the
        // caller's thread and are captured by the task.
        ThreadPoolHelper.execute(new NamedTask("report") {
            @Override
            public void run() {
                ElementInfoWrapper elementInfo = null;
                switch (type) {
                    case 1:
                        elementInfo = ElementInfoFactory.clipboardInfo(function);
                        break;
                    case 2:
                        elementInfo = ElementInfoFactory.dpcdnInfo(function);
                        break;
                }
                ElementActionReport.create()
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(elementInfo)
                        .addParams(params)
                        .sendDefault();
            }
        }, 1);
    }

    /**
     * Tries clipboard HTML first, then plain text; a found scheme is removed from the clipboard so
     * it is consumed only once, and null means neither form matched.
     */
    public static String readClipboardScheme(Context context) {
        String html = ClipboardUtils.getClipboardHtml(context);
        if (!TextUtils.isEmpty(html)) {
            Matcher matcher = idPattern.matcher(html);
            while (matcher.find()) {
                int groupCount = matcher.groupCount();
                if (groupCount >= 1) {
                    String text = matcher.group(1);
                    UploadLogManager.info("SEMApkHelper", text);
                    String decoded = Uri.decode(text);
                    if (!TextUtils.isEmpty(decoded) && decoded.startsWith("qnreading")) {
                        ClipboardUtils.setClipboardHtml(context, "");
                        return decoded;
                    }
                }
            }
        }
        // Plain-text form: the scheme is wrapped in marker characters
        String clipboardText = ClipboardUtils.getClipboardText(context);
        if (!TextUtils.isEmpty(clipboardText) && clipboardText.startsWith("σσqnreadingpaste://") && clipboardText.endsWith("σσ")) {
            ClipboardUtils.setClipboardText(context, "");
            return "qnreading://" + clipboardText.substring(19, clipboardText.length() - 2);
        }
        return null;
    }

    private static String stripSignaturePrefix(String payload) {
        if (!TextUtils.isEmpty(payload) && payload.startsWith("CDN Block Sig v1")) {
            // The prefix "CDN Block Sig v1" is exactly 16 characters long.
            payload = payload.substring(16);
        }
        return payload;
    }

    // Base64-decodes the payload and inverts every byte
    private static String decodeSignedPayload(String payload) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(payload)) return payload;
        byte[] decoded = android.util.Base64.decode(payload, 0);
        if (decoded == null) return null;
        int len = decoded.length;
        for (int i = 0; i < len; i++) {
            // Inverting twice restores the byte, e.g. 0x9E becomes 0x61 ('a'); the bytes are then
            // read as UTF-8 and trimmed of surrounding whitespace.
            decoded[i] = (byte) ~decoded[i];
        }
        return new String(decoded, 0, decoded.length, Charset.forName("UTF-8")).trim();
    }

    private static void reportEvent(String type, String msg) {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("type", type);
        props.put("msg", msg);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_dynamic_apk", props);
    }

    /**
     * Falls back to Uri.EMPTY rather than null when parsing throws, so callers can query
     * parameters without a null check.
     */
    private static Uri parseUriSafely(String uriStr) {
        try {
            return Uri.parse(uriStr);
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }
}
