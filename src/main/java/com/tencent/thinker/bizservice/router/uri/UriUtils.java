/*
 * Normalizes Uris for the router: toThinkerUri moves a Uri onto the thinker scheme with a ui or
 * api host, keeping its original host as o_host.
 */
package com.tencent.thinker.bizservice.router.uri;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {

    /**
     * Only an empty scheme or host is replaced; the default host goes in as the whole authority.
     */
    public static Uri fillMissingParts(Uri uri, String defaultScheme, String defaultHost) {
        Uri.Builder builder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getScheme())) {
            builder.scheme(defaultScheme);
        }

        if (TextUtils.isEmpty(uri.getHost())) {
            builder.authority(defaultHost);
        }
        return builder.build();
    }

    public static Uri toThinkerUri(Uri originalUri, String path, boolean ui) {
        if (isThinkerScheme(originalUri) && hasUiOrApiHost(originalUri)) {
            return originalUri;
        }

        Uri.Builder builder = thinkerBuilder(originalUri, "thinker", ui ? "ui" : "api");
        String originalPath = originalUri.getPath();
        if (!TextUtils.isEmpty(originalPath)) {
            // Clearing the path lets the prefix go ahead of the original segments, which are
            // re-appended with their leading slash dropped.
            builder.path("");
        }
        if (!TextUtils.isEmpty(path)) {
            builder.appendEncodedPath(normalizePath(path));
        }
        if (!TextUtils.isEmpty(originalPath)) {
            builder.appendEncodedPath(originalPath.replaceFirst("/", ""));
        }

        String host = originalUri.getHost();
        if (!TextUtils.isEmpty(host)) {
            builder.appendQueryParameter("o_host", host);
        }
        return builder.build();
    }

    /**
     * Removes the first slash wherever it falls, so "/A/B" becomes "a/b".
     */
    public static String normalizePath(String path) {
        return TextUtils.isEmpty(path) ? path : path.replaceFirst("/", "").trim().toLowerCase();
    }

    public static Uri.Builder thinkerBuilder(Uri uri, String scheme, String host) {
        Uri.Builder builder = uri.buildUpon();
        builder.scheme(scheme);
        builder.authority(host);
        return builder;
    }

    public static boolean isThinkerScheme(Uri uri) {
        return TextUtils.equals(uri.getScheme(), "thinker");
    }

    private static boolean hasUiOrApiHost(Uri uri) {
        return TextUtils.equals(uri.getHost(), "ui")
                || TextUtils.equals(uri.getHost(), "api");
    }
}
