/*
 * PkgRequestResult extends the exported package result with the version, MD5, download name, URL
 * and timing filled in by PkgRequestManager. It converts to and from a flat JSON string, which is
 * logged and sent between a preload and a waiting requestPkg.
 */
package com.tencent.mtt.weapp.pkg;

import com.tencent.mtt.weapp.export.pkg.MSPkgResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PkgRequestResult extends MSPkgResult {

    public int pkgVersion;
    public String md5;
    public String downloadPkgName;
    public String url;
    /**
     * Both timing fields use SystemClock.elapsedRealtime milliseconds and stay 0 until loadPkg and
     * onRequestPkgCompleted set them.
     */
    public long startTime = 0;
    public  long costTime = 0;

    /**
     * String fields that are null are omitted, so fromJSONString2 restores them as null; numeric
     * fields are always written.
     */
    @Override
    public String toJSONString() {
        JSONObject json = new JSONObject();
        if (this.pkgName != null) {
            try {
                json.put("pkgName", this.pkgName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.pkgPath != null) {
            try {
                json.put("pkgPath", this.pkgPath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.iconPath != null) {
            try {
                json.put("iconPath", this.iconPath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.message != null) {
            try {
                json.put("message", this.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.md5 != null) {
            try {
                json.put("md5", this.md5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.downloadPkgName != null) {
            try {
                json.put("downloadPkgName", this.downloadPkgName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.url != null) {
            try {
                json.put("url", this.url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // pkgVersion is stored under the key "version", which fromJSONString2 reads back.
            json.put("version", this.pkgVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("startTime", this.startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("costTime", this.costTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("statusCode", this.statusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Missing keys fall back to null or 0, and unparsable input returns a result with every field
     * at its default instead of throwing.
     */
    public static PkgRequestResult fromJSONString2(String json) {
        PkgRequestResult result = new PkgRequestResult();

        try {
            JSONObject jsonObject = new JSONObject(json);
            result.pkgName = jsonObject.optString("pkgName", null);
            result.pkgPath = jsonObject.optString("pkgPath", null);
            result.iconPath = jsonObject.optString("iconPath", null);
            result.message = jsonObject.optString("message", null);
            result.md5 = jsonObject.optString("md5", null);
            result.downloadPkgName = jsonObject.optString("downloadPkgName", null);
            result.url = jsonObject.optString("url", null);
            result.pkgVersion = jsonObject.optInt("version", 0);
            result.startTime = jsonObject.optLong("startTime", 0);
            result.costTime = jsonObject.optLong("costTime", 0);
            result.statusCode = jsonObject.optInt("statusCode", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
