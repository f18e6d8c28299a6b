/*
 * Rewrites route URIs into the thinker scheme with host ui or api. normalizeRouteUri leaves such
 * URIs unchanged; otherwise it rebuilds scheme and host, puts a normalized prefix before the old
 * path and keeps the old host in an o_host query parameter.
 */
package com.tencent.thinker.bizservice.router.uri;

import android.net.Uri;
import android.text.TextUtils;

public class RouteUrlUtils {

    public static Uri.Builder withSchemeAndAuthority(Uri srcUri, String scheme, String host) {
        Uri.Builder builder = srcUri.buildUpon();
        builder.scheme(scheme);
        builder.authority(host);
        return builder;
    }

    /**
     * Only blank parts are filled: a path-only URI gains both scheme and host, while one that has
     * both comes back with the same parts.
     */
    public static Uri fillMissingSchemeAndHost(Uri srcUri, String scheme, String host) {
        Uri.Builder builder = srcUri.buildUpon();

        if (TextUtils.isEmpty(srcUri.getScheme())) {
            builder.scheme(scheme);
        }

        if (TextUtils.isEmpty(srcUri.getHost())) {
            builder.authority(host);
        }
        return builder.build();
    }

    public static Uri normalizeRouteUri(Uri srcUri, String prefix, boolean isActivity) {
        if (isThinkerScheme(srcUri) && isUiOrApiHost(srcUri)) {
            return srcUri;
        }

        // 强制使用 thinker scheme, host 为 ui / api
        Uri.Builder target = withSchemeAndAuthority(
                srcUri, "thinker", isActivity ? "ui" : "api"
        );
        String path = srcUri.getPath();

        if (!TextUtils.isEmpty(path)) {
            // Clearing the path lets the prefix go first, with the old path appended after it
            // minus its first slash. Example: host news, path /detail/item, prefix /Web and
            // isActivity true give scheme thinker, host ui, path /web/detail/item and o_host=news.
            target.path("");
        }

        if (!TextUtils.isEmpty(prefix)) {
            target.appendEncodedPath(normalizePath(prefix));
        }

        if (!TextUtils.isEmpty(path)) {
            target.appendEncodedPath(path.replaceFirst("/", ""));
        }

        // 原 host 放到 o_host 参数中
        String originHost = srcUri.getHost();
        if (!TextUtils.isEmpty(originHost)) {
            target.appendQueryParameter("o_host", originHost);
        }

        return target.build();
    }

    public static String normalizePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            return path.replaceFirst("/", "").trim().toLowerCase();
        }
        return path;
    }

    /**
     * Case-sensitive, so an uppercase THINKER scheme does not match.
     */
    public static boolean isThinkerScheme(Uri uri) {
        return TextUtils.equals(uri.getScheme(), "thinker");
    }

    private static boolean isUiOrApiHost(Uri uri) {
        return TextUtils.equals(uri.getHost(), "ui")
                || TextUtils.equals(uri.getHost(), "api");
    }

}
