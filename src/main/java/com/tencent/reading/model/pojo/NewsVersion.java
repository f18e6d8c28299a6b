/*
 * Holds an update notice built from a JSONObject and decides whether its version number is newer
 * than the running app's version code.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsVersion implements Serializable {
    private static final long serialVersionUID = -3284251733844041391L;
    public String md5;
    public String message;
    public String title;
    public String url;
    public String version;

    /**
     * Copies only the keys present in the object, so missing keys leave their fields null. A null
     * object yields an instance with every field null, not null itself.
     */
    public static NewsVersion obtain(JSONObject jSONObject) {
        NewsVersion newsVersion = new NewsVersion();
        if (jSONObject == null) {
            return newsVersion;
        }
        if (jSONObject.has("version")) {
            newsVersion.version = jSONObject.optString("version");
        }
        if (jSONObject.has("title")) {
            newsVersion.title = jSONObject.optString("title");
        }
        if (jSONObject.has("message")) {
            newsVersion.message = jSONObject.optString("message");
        }
        if (jSONObject.has("url")) {
            newsVersion.url = jSONObject.optString("url");
        }
        if (jSONObject.has("md5")) {
            newsVersion.md5 = jSONObject.optString("md5");
        }
        return newsVersion;
    }

    /**
     * Parses the version string as an int and compares it with DeviceIdentities.getVersionCode().
     * For example, version "120" against code 110 gives true. A null argument gives false, and so
     * does a non-numeric version such as "1.2.0", which falls into the catch.
     */
    public static boolean versionUpgrade(NewsVersion newsVersion) {
        if (newsVersion != null) {
            try {
                if (Integer.parseInt(newsVersion.getVersion()) > DeviceIdentities.getVersionCode()) {
                    return true;
                }
            } catch (NumberFormatException unused) {
            }
        }
        return false;
    }

    public String getMessage() {
        return StringUtils2.nullToEmpty(this.message);
    }

    /**
     * Unlike the other getters, title comes back raw and may be null.
     */
    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(this.version);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Joins the pairs without separators and leaves out title and md5.
     */
    public String toString() {
        return "NewsVersion:version=" + this.version + "message=" + this.message + "url=" + this.url;
    }
}
