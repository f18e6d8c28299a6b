/*
 * Builds what a request sends besides its url: body params set one by one or as a whole map, an
 * optional multipart file part whose header is kept in pic, and the body text from getString.
 * Whether url params and common params also go into the body is read once from NetworkContext and
 * then cached, so getString gives the same layout for the whole life of the request.
 * getUrlAndBodyParams merges both maps for callers that need every param at once.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.renews.network.utils.StringUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The concrete request of the {@link HttpRequest3} line: url and body params set one by one, an
 * optional file part, and the params sent in the body when the app asks for it.
 */
public class HttpRequestImpl extends HttpRequest {
    public boolean showtips;
    /**
     * Null until the first addBodyParams or setBodyParams; getString and getUrlAndBodyParams treat
     * null as empty.
     */
    public Map<String, String> bodyParams;
    public String localImagePath;
    protected byte[] image;
    /**
     * Multipart header of the file part; setImage and setAudio replace it with the field name and
     * file name filled in and the content type of that kind of file.
     */
    protected String pic = "--xtencentnewsandroiduploadx------\r\n"
            + "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n"
            + "Content-Type: image/jpeg\r\n\r\n";

    /**
     * Cached answer of shouldPutParamsInBody, valid only once hasChosenBody is true.
     */
    private boolean shouldPutParamsInBody;
    private boolean hasChosenBody;

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(Map<String, String> bodyParams) {
        this.bodyParams = bodyParams;
    }

    /**
     * Creates the map lazily; a repeated key replaces the earlier value.
     */
    public void addBodyParams(String key, String value) {
        if (bodyParams == null) {
            bodyParams = new HashMap<String, String>();
        }
        bodyParams.put(key, value);
    }

    public String getLocalImagePath() {
        return StringUtils2.nullToEmpty(localImagePath);
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public boolean isShowtips() {
        return showtips;
    }

    /**
     * setImage and setAudio both write the same image field, so the last of them to run wins.
     */
    public void setImage(byte[] data, String key, String filename) {
        image = data;
        pic = String.format("--xtencentnewsandroiduploadx------\r\n"
                + "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n", key, filename);
    }

    public void setAudio(byte[] data, String key, String filename) {
        image = data;
        pic = String.format("--xtencentnewsandroiduploadx------\r\n"
                + "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n"
                + "Content-Type: audio/amr\r\n\r\n", key, filename);
    }

    /**
     * Adds the device id to the url when common params are on.
     */
    protected void addOtherParams(StringBuilder builder) {
        if (!disableParams) {
            // devid is taken from the shared common params; a missing map or an empty id adds
            // nothing to the url.
            String devid = CommonParams.getInstance().params == null ? null : CommonParams.getInstance().params.get("devid");
            if (!StringUtils2.isEmpty(devid)) {
                // Uses '&' when the url already has a query, and otherwise starts one with '?'.
                builder.append(url.contains("?") ? '&' : '?').append("devid=").append(devid);
            }
        }
    }

    /**
     * The body text: the body params, then, when params go in the body, the url params and the
     * common params.
     */
    public String getString() {
        // Body params end with '&' so the next group can follow directly; only the common params
        // drop their last '&'. With params in the body, body {a=1}, url {b=2} and common {c=3}
        // give "a=1&b=2&c=3".
        StringBuilder buff = new StringBuilder(map2KeyValueString(bodyParams, false));
        if (shouldPutParamsInBody()) {
            if (urlParams != null && urlParams.size() > 0) {
                buff.append(map2KeyValueString(urlParams, false));
            }
            if (!disableParams) {
                buff.append(map2KeyValueString(CommonParams.getInstance().params, true));
            }
        }
        return buff.toString();
    }

    @Override
    public Map<String, String> getUrlAndBodyParams() {
        // Body params are put last, so on a shared key the body value wins: url {k=1} and body
        // {k=2} give {k=2}. The result is a new map, so changing it leaves the request's own maps
        // as they are.
        Map<String, String> map = new HashMap<String, String>();
        if (urlParams != null) {
            map.putAll(urlParams);
        }
        if (bodyParams != null) {
            map.putAll(bodyParams);
        }
        return map;
    }

    /**
     * {a=1,b=2} gives "a=1&b=2&", or "a=1&b=2" with delLastSymbol; values are percent-encoded.
     */
    protected String map2KeyValueString(Map<String, String> params, boolean delLastSymbol) {
        if (params == null) {
            return "";
        }
        StringBuilder buff = new StringBuilder(getSizePerNameValuePairs(params.size()));
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // A null value is sent as an empty value, "k=", rather than as the text null.
            String value = entry.getValue() == null ? "" : entry.getValue();
            // Only values are percent-encoded; keys are appended as they are, in the map's
            // iteration order.
            buff.append(entry.getKey()).append('=').append(PercentEncoder.encode(value)).append('&');
        }
        if (delLastSymbol && buff.length() > 0) {
            buff.deleteCharAt(buff.length() - 1);
        }
        return buff.toString();
    }

    /**
     * Chosen once per request, from the app's setting.
     */
    public synchronized boolean shouldPutParamsInBody() {
        // Synchronized so that two threads see one choice; later changes to the app setting do not
        // affect this request.
        if (!hasChosenBody) {
            shouldPutParamsInBody = NetworkContext.getInstance().isParamsInBody();
            hasChosenBody = true;
        }
        return shouldPutParamsInBody;
    }
}
