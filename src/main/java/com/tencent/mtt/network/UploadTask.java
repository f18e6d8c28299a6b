/*
 * Builds a multipart/form-data body in memory from an UploadInfo, with one file part and then one
 * part per key of the form-data JSON, and sends it with a NetworkTask. The outcome is reported to
 * the UploadCallback as a NetworkResult. If building the body fails because of a file read error
 * or bad JSON, a failure result is reported and nothing is sent. Extra request headers come from
 * the JSON in getBody. Each sent request is recorded by its taskId so that cancelAll2 can pause
 * it.
 */
package com.tencent.mtt.network;

import android.text.TextUtils;

import com.tencent.mtt.weapp.util.FileUtils2;
import com.tencent.mtt.weapp.util.AppletLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask extends HttpRequestTask {
    private UploadInfo uploadInfo;
    private UploadCallback callback;
    private Map<Integer, NetworkTask> activeRequests = new HashMap<Integer, NetworkTask>();

    /**
     * A RequestConfig that is not an UploadInfo throws ClassCastException here.
     */
    public UploadTask(RequestConfig config) {
        uploadInfo = (UploadInfo) config;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public interface UploadCallback extends ResponseCallback {
        void onProgress(UploadInfo uploadInfo, int progress, int total, int taskId);
    }

    @Override
    public void run() {
        // Without a config, nothing is sent and no callback is made.
        if (this.uploadInfo != null) {
            startRequest(this.uploadInfo);
        }
    }

    private void startRequest(final UploadInfo uploadInfo) {
        AppletLog.logWarn("UploadTask", "startRequestTask: uploadTaskId:" + uploadInfo.getErrorCode());

        // A random boundary. The same value has to appear in each part delimiter, in the closing
        // delimiter and in the Content-Type header set below.
        String BOUNDARY = UUID.randomUUID().toString();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String filePath = uploadInfo.getFilePath();
        StringBuffer sb = new StringBuffer();
        byte[] bytes = null;
        try {
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");
            // Only the last path segment is sent as the filename, for example "/sdcard/a/b.png"
            // gives "b.png". filePath must not be null.
            sb.append("Content-Disposition:form-data;name=\"" + uploadInfo.getFormName() + "\";filename=\"" + new File(filePath).getName() + "\"");
            sb.append("\r\n");
            // The suffix match is case-sensitive: "photo.JPG" falls through to
            // application/octet-stream.
            if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg")) {
                sb.append("Content-Type:image/jpg;charset=");
                sb.append("utf-8");
            } else if (filePath.endsWith(".png")) {
                sb.append("Content-Type:image/png;charset=");
                sb.append("utf-8");
            } else {
                sb.append("Content-Type:application/octet-stream;charset=");
                sb.append("utf-8");
            }
            sb.append("\r\n");
            // The blank line ends the part headers, and the raw file bytes follow.
            sb.append("\r\n");
            outputStream.write(sb.toString().getBytes());
            // The whole file is held in memory together with the rest of the body before anything
            // is sent.
            outputStream.write(FileUtils2.readFileBytesWithProgress(filePath, uploadInfo, this.callback));
            outputStream.write("\r\n".getBytes());
            String formData = uploadInfo.getFormData();
            AppletLog.logWarn("UploadTask", "startRequestTask: formData:" + formData);
            // For example, {"a":"1"} adds the part --B, Content-Disposition:form-data;name="a", a
            // blank line and the value 1, each line ended by CRLF.
            if (!TextUtils.isEmpty(formData)) {
                JSONObject formObj = new JSONObject(formData);
                Iterator<String> it = formObj.keys();
                StringBuffer formSb = new StringBuffer();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = formObj.getString(key);
                    formSb.append("--");
                    formSb.append(BOUNDARY);
                    formSb.append("\r\n");
                    formSb.append("Content-Disposition:form-data;name=\"" + key + "\"");
                    formSb.append("\r\n");
                    formSb.append("\r\n");
                    formSb.append(value);
                    formSb.append("\r\n");
                }
                // An empty object such as {} yields no parts, and nothing is written.
                if (!"".equals(formSb.toString())) {
                    outputStream.write(formSb.toString().getBytes());
                }
            }
            // The closing delimiter carries a trailing "--" to end the multipart body.
            outputStream.write(("--" + BOUNDARY + "--\r\n").getBytes());
            bytes = outputStream.toByteArray();
            outputStream.close();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            NetworkResult failResult = new NetworkResult();
            failResult.setExtras(uploadInfo.getParams());
            failResult.setStatusCode(uploadInfo.getErrorCode());
            failResult.setContentType("upload file fail:" + e.getMessage());
            if (callback != null) {
                callback.onResponse(failResult);
            }
            return;
        }
        String serverUrl = uploadInfo.getUrl();
        NetworkTask networkTask = new NetworkTask(serverUrl, bytes, new NetworkTask.RequestListener2() {

            @Override
            public void onSuccess(HttpCall httpCall, NetworkResponse response) {
                NetworkResult result = new NetworkResult();
                result.setStatusCode(uploadInfo.getErrorCode());
                // The HTTP status goes into errorCode, while statusCode carries the upload's
                // getErrorCode value, matching the failure results.
                result.setErrorCode(response.getStatusCode());
                result.setExtras(uploadInfo.getParams());
                result.setHeaders(response.getRawHeaders());
                AppletLog.logWarn("UploadTask", "startRequestTask code:" + result.getErrorCode());
                InputStream requestBody = response.getRequestBody();
                try {
                    result.setMessage(readStream(requestBody));
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the response body cannot be read, the callback receives an error result
                    // with the HTTP status instead of a success.
                    onError(httpCall, response.getStatusCode());
                    return;
                }
                AppletLog.logWarn("UploadTask", "startRequestTask response body:" + result.getMessage());
                if (callback != null) {
                    callback.onResponse(result);
                }
            }

            @Override
            public void onError(HttpCall httpCall, int errCode) {
                NetworkResult result = new NetworkResult();
                result.setExtras(uploadInfo.getParams());
                result.setStatusCode(uploadInfo.getErrorCode());
                result.setErrorCode(errCode);
                result.setContentType("upload file fail errCode:" + errCode);
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
        networkTask.getRequest().setUrlRewriter(null);
        networkTask.withTimeout(60000);
        networkTask.withPriority(60000);
        networkTask.withHeader("Charset", "utf-8");
        networkTask.withHeader("connection", "keep-alive");
        networkTask.withHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        // The referer path is built from getContentType and getUserAgent as its two segments.
        networkTask.withHeader("referer", String.format("https://servicewechat.com/%s/%s/page-frame.html", uploadInfo.getContentType(), uploadInfo.getUserAgent()));
        try {
            String body = uploadInfo.getBody();
            if (!TextUtils.isEmpty(body)) {
                JSONObject bodyObj = new JSONObject(body);
                Iterator<String> headerNames = bodyObj.keys();
                while (headerNames.hasNext()) {
                    String headerName = headerNames.next();
                    // The comparison ignores case so that no header from this JSON can replace the
                    // multipart Content-Type and its boundary. If the JSON is bad, the request is
                    // still sent; headers added before the exception are kept.
                    if (!"CONTENT-TYPE".equals(headerName.toUpperCase())) {
                        String headerValue = bodyObj.getString(headerName);
                        networkTask.withHeader(headerName, headerValue);
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Recording the task by its taskId lets cancelAll2 reach it later.
        if (!activeRequests.containsKey(Integer.valueOf(networkTask.taskId))) {
            activeRequests.put(Integer.valueOf(networkTask.taskId), networkTask);
        }
        networkTask.release();
    }

    /**
     * Pauses every request recorded by this task. Entries stay in the map afterwards.
     */
    public void cancelAll2() {
        for (Map.Entry<Integer, NetworkTask> kv : this.activeRequests.entrySet()) {
            kv.getValue().pause();
        }
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, then decodes all collected bytes as UTF-8.
     */
    private String readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int count = inputStream.read(buffer);
            if (count == -1) {
                return new String(out.toByteArray(), Charset.forName("UTF-8"));
            }
            out.write(buffer, 0, count);
        }
    }
}
