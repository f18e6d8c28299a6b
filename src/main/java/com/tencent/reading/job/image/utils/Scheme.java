package com.tencent.reading.job.image.utils;

import java.util.Locale;

/**
 * The scheme of an image uri: wrap puts a path under it ("file://" + path), crop takes it off,
 * ofUri tells which one a uri has.
 */
public enum Scheme {
    HTTP("http"), HTTPS("https"), FILE("file"), PLUGIN("plugin"), UNKNOWN("");

    public final String uriPrefix;
    private final String scheme;

    Scheme(String scheme) {
        this.scheme = scheme;
        this.uriPrefix = scheme + "://";
    }

    public static Scheme ofUri(String uri) {
        if (uri != null) {
            for (Scheme s : values()) {
                if (s != UNKNOWN && s.belongsTo(uri)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    private boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    public String wrap(String path) {
        return uriPrefix + path;
    }

    public String crop(String uri) {
        if (!belongsTo(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
        }
        return uri.substring(uriPrefix.length());
    }
}
