/*
 * Serializable cookie record whose toString renders the form key=value; PATH=...; DOMAIN=...;
 * followed by optional extra attributes.
 */
package com.tencent.hybrid.cookie;

import android.text.TextUtils;

import java.io.Serializable;

public class WebCookie implements Serializable {
    public String key = "";
    public String value = "";
    public String path = "";
    public String domain = "";
    public String extra = "";

    public WebCookie(String key, String value, String path, String domain) {
        this(key, value, path, domain, "");

    }

    public WebCookie(String key, String value, String path, String domain, String extra) {
        this.key = key;
        this.value = value;
        this.path = path;
        this.domain = domain;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // A cookie without a key renders as an empty string.
        if (TextUtils.isEmpty(key))
            return "";
        StringBuilder builder = new StringBuilder("");
        builder.append(key);
        builder.append("=");
        // An empty value, path or domain is written as "/"; for example key "a" with empty value
        // and path and domain "d" gives "a=/; PATH=/; DOMAIN=d; ".
        builder.append(TextUtils.isEmpty(value) ? "/" : value);
        builder.append("; PATH=");
        builder.append(TextUtils.isEmpty(path) ? "/" : path);
        builder.append("; DOMAIN=");
        builder.append(TextUtils.isEmpty(domain) ? "/" : domain);
        builder.append("; ");
        if (!TextUtils.isEmpty(extra)) {
            builder.append(extra);
            // make sure the cookie string ends with a "; " separator
            if (builder.toString().endsWith(";")) {
                builder.append(" ");
            } else if (!builder.toString().endsWith("; ")) {
                builder.append("; ");
            }
        }
        return builder.toString();
    }
}
