/*
 * Runs one network probe on whatever thread executes it. When the network is available, it POSTs
 * to a fixed HTTPS endpoint, parses the JSON reply into gatewayInfo and reports the outcome
 * through the callback. run() drives the flow, readStream drains the response body, and
 * notifyResult hands the result to the callback. Each path in run() that opened a connection calls
 * notifyResult and then closes the stream and disconnects.
 */
package com.tencent.common.gatewaydetect;

import com.tencent.basesupport.SupportLogger;
import com.tencent.common.http.Apn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class GatewayDetectTask implements Runnable {
    /**
     * Copies the stream in 512-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset; an empty body yields an empty string.
     */
    private String readStream(InputStream stream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        for (;;) {
            int bytesRead = stream.read(buffer);
            if (bytesRead == -1)
                break;
            outputStream.write(buffer, 0, bytesRead);
        }
        String content = outputStream.toString();
        outputStream.close();
        return content;
    }

    /**
     * Created once per task and filled only on a successful parse, so a failure report carries
     * whatever default values GatewayInfo starts with.
     */
    private GatewayDetector.GatewayInfo gatewayInfo = new GatewayDetector.GatewayInfo();
    /**
     * May be null, in which case results are silently dropped.
     */
    private GatewayDetector.GatewayDetectCallback callback;

    public GatewayDetectTask(GatewayDetector.GatewayDetectCallback callback) {
        this.callback = callback;
    }

    /**
     * Always passes the same gatewayInfo instance, so the callback sees the fields as they stand
     * at that moment.
     */
    private void notifyResult(boolean isSuccess) {
        if (this.callback != null) {
            this.callback.onGatewayDetectResult(isSuccess, this.gatewayInfo);
        }
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        // Fails fast without opening a connection when Apn reports no network.
        if (!Apn.isNetworkAvailable()) {
            notifyResult(false);
            return;
        }
        try {
            httpURLConnection = (HttpURLConnection) (new URL("https://detect.mb.qq.com/")).openConnection();
            // With redirects off, a 3xx reply is not followed; it falls through to the non-200
            // failure branch.
            httpURLConnection.setInstanceFollowRedirects(false);
            // Connect and read each time out after 5000 ms, and a timeout throws into the catch
            // block below.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "close");
            httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            int responseCode = httpURLConnection.getResponseCode();
            SupportLogger.log("GatewayDetector", "detect network type: HttpRsp code = " + responseCode);
            if (responseCode == 200) {
                inputStream = httpURLConnection.getInputStream();
                String response = readStream(inputStream);
                if (response != null) {
                    JSONObject json = new JSONObject(response);
                    // optInt returns 0 when the key is missing or not numeric. With the range
                    // check, 5 or -1 become 0, while 2 is kept.
                    int eType = json.optInt("eType");
                    // Types outside the known range fall back to 0
                    if (eType > 2 || eType < 0)
                        eType = 0;
                    this.gatewayInfo.type = eType;
                    // optString returns an empty string for a missing key rather than null.
                    this.gatewayInfo.apnName = json.optString("sApn");
                    this.gatewayInfo.gatewayIP = json.optString("sIP");
                    notifyResult(true);
                    SupportLogger.log("GatewayDetector", "detect network type: SUCC ret = " + json);
                    if (inputStream != null)
                        try {
                            inputStream.close();
                        } catch (Exception ignore) {}
                    if (httpURLConnection != null)
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception ignore) {
                        }
                    return;
                }
                notifyResult(false);
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (Exception ignore) {}
                if (httpURLConnection != null)
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception ignore) {
                    }
                return;
            }
            SupportLogger.log("GatewayDetector", "detect network type: HttpRsp code not 200!!");
            notifyResult(false);
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (Exception ignore) {}
            if (httpURLConnection != null)
                try {
                    httpURLConnection.disconnect();
                } catch (Exception ignore) {
                }
            return;
        } catch (Throwable t) {
            try {
                notifyResult(false);
            } finally {
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (Exception ignore) {}
                if (httpURLConnection != null)
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception ignore) {}
            }
            return;
        }
    }
}
