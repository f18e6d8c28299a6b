package com.tencent.reading.boss.good.event.reporter;

import android.text.TextUtils;

import com.tencent.reading.boss.good.event.constants.ClientRequestQualityConstants;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import org.json.JSONObject;

/**
 * A class used to report client quality event to BOSS.
 */
public class ClientQualityReporter extends EventReporter {

    /**
     * Every int field is sent as its decimal string, so a field that was never assigned goes out
     * as "0".
     */
    private int requestType;

    /**
     * Request url
     */
    private String url;

    /**
     * Ip address of server that will receive request.
     */
    private String serverIp;

    /**
     * Ip address of client that will send request.
     */
    private String clientIp;

    /**
     * Current times of retry.
     */
    private int retryCount;

    /**
     * Network code represents network type.
     */
    private int networkCode;

    /**
     * Host
     */
    private String host;

    /**
     * Result of this request.
     */
    private int resultCode;

    /**
     * Port
     */
    private int port;

    /**
     * Time of first query.
     */
    private int firstByteTime;

    /**
     * Time used of finishing this request.
     */
    private int totalTime;

    /**
     * DNS time.
     */
    private int dnsTime;

    /**
     * Time used of connecting server.
     */
    private int connectTime;

    /**
     * Time used of sending request to server.
     */
    private int sendTime;

    /**
     * Time used of receiving response from server.
     */
    private int receiveTime;

    /**
     * Time used of parsing response.
     */
    private int parseTime;

    /**
     * Error type.
     */
    private int errorType;

    /**
     * Sample rate.
     */
    private int sampleRate;

    @Override
    void validate() {
        if (TextUtils.isEmpty(url)) {
        }
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        // Null strings become "", and a port of 443 is sent as "443". A null params object is
        // replaced by an empty one, so the constants call never receives null.
        ClientRequestQualityConstants.reportClientRequestQuality(props, String.valueOf(requestType),
                StringUtils2.nullToEmpty(url), StringUtils2.nullToEmpty(serverIp), StringUtils2.nullToEmpty(clientIp),
                String.valueOf(retryCount), String.valueOf(networkCode), StringUtils2.nullToEmpty(host),
                String.valueOf(resultCode), String.valueOf(port), String.valueOf(firstByteTime),
                String.valueOf(totalTime), String.valueOf(dnsTime), String.valueOf(connectTime),
                String.valueOf(sendTime), String.valueOf(receiveTime), String.valueOf(parseTime),
                String.valueOf(errorType), String.valueOf(sampleRate), params == null ? new JSONObject() : params,
                realtime);
    }

    @interface Type {
    }

}
