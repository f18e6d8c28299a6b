/*
 * Extends the signed request so its parameters can be sent as a form body instead of a query
 * string, depending on a per-request switch read once from NetworkContext. In body mode
 * makeUrlWithSystemInfo signs into urlParams without touching the URL, and getString joins
 * bodyParams, urlParams and the common parameters into one key=value string. It also holds a file
 * payload in image, with its multipart part header in pic; setAudio, setImage or setUpFile set
 * both together for subclasses that write multipart bodies.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.StringUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormRequest extends SignedRequest {
    public boolean showtips;
    public Map<String, String> bodyParams;
    public String localImagePath;
    private boolean mShouldPutParamsInBody;
    private boolean mHasSetBodyParams;

    private String picKey = "pic";
    private String picFileName = "postpic.jpg";
    protected String pic = "--xtencentnewsandroiduploadx------\r\n" +
            "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n" +
            "Content-Type: image/jpeg\r\n\r\n";
    private String upFile = "--xtencentnewsandroiduploadx------\r\n" +
            "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n" +
            "Content-Type: application/octet-stream\r\n\r\n";

    protected byte[] image;

    /**
     * Appends devid from the common parameters to builder, choosing '?' or '&' by whether url
     * already has a query; nothing is added when params are disabled or devid is missing or empty.
     */
    protected void addOtherParams(StringBuilder builder) {

        if (!disableParams) {
            Map<String, String> commonMap = CommonParams.getInstance().params;
            if (commonMap != null && commonMap.containsKey("devid")) {
                String devid = commonMap.get("devid");
                if (!StringUtils2.isEmpty(devid)) {
                    char ch = url.contains("?") ? '&' : '?';
                    builder.append(ch).append("devid").append("=").append(devid);
                }
            }
        }
    }

    public String getLocalImagePath() {
        return StringUtils2.nullToEmpty(localImagePath);
    }

    /**
     * Each map part ends in '&' except the common parameters, which map2KeyValueString is told to
     * trim; only bodyParams are used when parameters stay out of the body.
     */
    public String getString() {
        String bodyStr = map2KeyValueString(bodyParams, false);
        StringBuilder buff = new StringBuilder(bodyStr);

        if (shouldPutParamsInBody()) {

            Map<String, String> constParams = disableParams ? null : CommonParams.getInstance().params;
            if (urlParams != null && urlParams.size() > 0) {
                buff.append(map2KeyValueString(urlParams, false));
            }
            if (constParams != null) {
                buff.append(map2KeyValueString(constParams, true));
            }

        }

        return buff.toString();
    }

    /**
     * Body values win over URL values for a shared key because they are copied second.
     */
    @Override
    public Map<String, String> getUrlAndBodyParams() {
        Map<String, String> map = new HashMap<>();
        if (urlParams != null && urlParams.size() > 0) {
            map.putAll(urlParams);
        }
        if (bodyParams != null && bodyParams.size() > 0) {
            map.putAll(bodyParams);
        }
        return map;

    }

    @Override
    protected void makeUrlWithSystemInfo() {
        if (shouldPutParamsInBody()) {
            if (null == urlParams) {
                urlParams = new HashMap<String, String>();
            }
            if (null == headParams) {
                headParams = new HashMap<String, String>();
            }

            try {
                StringBuilder fullUrl = new StringBuilder().append(url);

                if (!disableParams) {
                    addChangedParams(urlParams);//如果urlparam里面有和systemInfo中一样的字段，则用urlParam中的数据覆盖
                    addPluginBindExtInfo(urlParams);
                    signUrl(url, headParams, urlParams);
                }

                // url is put back unchanged, so in body mode the signature and changed params
                // reach the server only through urlParams in the body.
                url = fullUrl.toString();
            } catch (Exception e) {
                bossSignError(2, LogUtils2.getStackTraceString(e));
                e.printStackTrace();
            }
        } else {
            super.makeUrlWithSystemInfo();
        }
    }

    /**
     * Pairs come out as key=value& in map iteration order; null values are treated as empty,
     * values are percent-encoded but keys are not, and delLastSymbol drops only the final '&'.
     */
    protected String map2KeyValueString(Map<String, String> params, boolean delLastSymbol) {
        if (params == null) {
            return "";
        }

        StringBuilder buff = new StringBuilder(getSizePerNameValuePairs(params.size()));
        try {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                if (value == null) {
                    value = "";
                }
                value = PercentEncoder.encode(value);

                buff.append(key).append('=').append(value).append('&');
            }

            if (delLastSymbol && buff.length() > 0) {
                buff = buff.deleteCharAt(buff.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buff.toString();
    }

    /**
     * Re-signs from backupUrl into urlParams, then rebuilds url as backupUrl followed by the query
     * pairs split from the current url, passed with encode false so they are written as split.
     */
    protected void reBuildFullBodyParams() {
        Map<String, String> urlQueryParams = new HashMap<>();
        splitQueryToMap(url, urlQueryParams);

        addCommonTimeParams(urlParams);
        signUrl(backupUrl, headParams, urlParams);

        url = buildFullUrl(urlQueryParams, false);
    }

    @Override
    protected void reMakeUrlWithSystemInfo() {
        if (shouldPutParamsInBody()) {
            reBuildFullBodyParams();
        } else {
            super.reMakeUrlWithSystemInfo();
        }
    }

    /**
     * Sets the payload and swaps pic for a part header naming key and filename with an audio/amr
     * content type; setImage and setUpFile do the same with image/jpeg and
     * application/octet-stream.
     */
    public void setAudio(byte[] imagedata, String key, String filename) {
        image = imagedata;
        picKey = key;
        picFileName = filename;

        pic = String.format("--xtencentnewsandroiduploadx------\r\n" +
                "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n" +
                "Content-Type: audio/amr\r\n\r\n", key, filename);
    }

    public void setImage(byte[] imagedata, String key, String filename) {
        image = imagedata;
        picKey = key;
        picFileName = filename;
        pic = String.format("--xtencentnewsandroiduploadx------\r\n" +
                "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n" +
                "Content-Type: image/jpeg\r\n\r\n", picKey, picFileName);
    }

    public void setUpFile(byte[] file, String name, String filename) {
        image = file;
        picKey = name;
        picFileName = filename;
        pic = String.format(upFile, picKey, picFileName);
    }

    /**
     * The global choice is read on the first call and cached, so one request keeps a single mode
     * across building, signing and re-signing even if NetworkContext changes later; synchronized
     * stops two first callers from racing on the flag pair.
     */
    public synchronized boolean shouldPutParamsInBody() {
        if (!mHasSetBodyParams) {
            this.mShouldPutParamsInBody = NetworkContext.getInstance().isParamsInBody();
            this.mHasSetBodyParams = true;
        }
        return this.mShouldPutParamsInBody;
    }
}
