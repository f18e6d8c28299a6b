package com.tencent.alliance.alive.net.callback;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.alliance.alive.CsCommManager;
import com.tencent.alliance.alive.ProtocolResponse;
import com.tencent.alliance.alive.core.ErrorCodes;
import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.request.RequestData;
import com.tencent.alliance.alive.request.callback.Message2;
import com.tencent.alliance.alive.request.impl.BaseRequest;

import org.json.JSONObject;

/**
 * Turns a raw reply into one onSuccess or onFailure call. The codes are -50001 for a non-200
 * status, -50002 for an empty body or empty decoded text, -50004 for any exception, and -50005 for
 * a decrypt failure. Any other nonzero ret is passed through.
 */
public abstract class BaseResponseCallback<T extends Message2> implements ErrorCodes {

    /**
     * 响应参数中的字段key值：ret
     */
    public static final String KEY_RET = "ret";

    /**
     * 响应参数中的字段key值：requestid
     */
    public static final String KEY_REQUEST_ID = "requestid";

    /**
     * 响应参数中的字段key值：checksum
     */
    public static final String KEY_CHECKSUM = "checksum";

    /**
     * 响应参数中的字段key值：data
     */
    public static final String KEY_DATA = "data";

    /**
     * 请求发送者
     */
    protected BaseRequest<T> requestSender;

    /**
     * 返回结果
     */
    protected T result;

    /**
     * 日志描述
     */
    protected String tag = getClass().getSimpleName();

    /**
     * 错误码
     */
    protected int errorCode = 0;

    public BaseResponseCallback(BaseRequest<T> requestSender) {
        this.requestSender = requestSender;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public abstract void  onFailure(int errorCode, String msg);

    public abstract void onSuccess(JSONObject data);

    /**
     * onSuccess runs inside the try. An exception it throws therefore also triggers
     * onFailure(-50004) after part of onSuccess has run.
     */
    public void handleResponse(RequestData response) {
        if (response.getStatus() == 200) {
            String respData = response.getData();
            Logger.discard(tag, "onResponse, data: " + respData);
            if (TextUtils.isEmpty(respData)) {
                onFailure(-50002, response.getResponse().getMessage());
            } else {
                try {
                    JSONObject jsonData = new JSONObject(respData);
                    int ret = jsonData.optInt(KEY_RET);
                    // An expired ticket goes only to requestSender.onTicketExpired. Neither
                    // onSuccess nor onFailure runs, and errorCode is not set.
                    if (ret == -2103) {
                        Logger.info(tag, "ticket expired!!!");
                        requestSender.onTicketExpired();
                        return;
                    }
                    int requestId = jsonData.optInt(KEY_REQUEST_ID);
                    String checkSum = jsonData.optString(KEY_CHECKSUM, "");
                    Logger.info(tag, "ret: " + ret + ", reqId: " + requestId + ", checkSum: " + checkSum);

                    if (ret == 0) {
                        String base64Data = jsonData.optString(KEY_DATA);
                        JSONObject jsonDataObj;
                        // With ret 0 and no data field, onSuccess gets an empty object. onSuccess
                        // never receives null from this method.
                        if (!TextUtils.isEmpty(base64Data)) {
                            byte[] encodedData = decodeBase64(base64Data);
                            // requestId and checksum go with the bytes to decrypt.
                            ProtocolResponse protocolResponse = new ProtocolResponse(requestId, checkSum, encodedData);
                            DecodeResult result = decodeResponse(protocolResponse);
                            if (result.code != 0) {
                                Logger.info(tag, "decode data error: " + result.code);
                                onFailure(result.code, "decode data error!");
                                return;
                            }
                            Logger.discard(tag, "decoded data: " + result.data);
                            if (TextUtils.isEmpty(result.data)) {
                                Logger.info(tag, "decode data: " + base64Data + ", result: " + respData);
                                onFailure(-50002, respData);
                                return;
                            }
                            jsonDataObj = new JSONObject(result.data);
                        } else {
                            jsonDataObj = new JSONObject();
                        }
                        onSuccess(jsonDataObj);
                    } else {
                        onFailure(ret, "");
                    }
                } catch (Exception e) {
                    Logger.error(tag, "Failed to parse response data, error: " + e.getMessage(), e);
                    onFailure(-50004,
                            "Failed to parse response data, error: " + e.getMessage());
                }
            }
        } else {
            String respData = response.getData();
            onFailure(-50001,
                    TextUtils.isEmpty(respData) ? response.getResponse().getMessage() : respData);
        }
    }

    /**
     * Returns null for null or empty input. Malformed Base64 throws IllegalArgumentException,
     * which handleResponse reports as -50004.
     */
    protected byte[] decodeBase64(String base64Data) {
        if (!TextUtils.isEmpty(base64Data)) {
            return Base64.decode(base64Data, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * A null input gives -50002. A decrypt status other than 0, or empty output, gives -50005.
     * Only status 0 with bytes yields data.
     */
    private DecodeResult decodeResponse(ProtocolResponse protocolDataResponse) {
        DecodeResult result = new DecodeResult();
        if (protocolDataResponse != null) {
            Logger.info(tag, "before decodeResponseData");
            int code = CsCommManager.getInstance().decrypt(protocolDataResponse);
            Logger.info(tag, "after decodeResponseData, status: " + code);
            if (code == 0) {
                if (protocolDataResponse.decryptedResponse != null
                        && protocolDataResponse.decryptedResponse.length > 0) {
                    result.code = 0;
                    // Bytes are turned into text with the platform default charset.
                    result.data = new String(protocolDataResponse.decryptedResponse);
                } else {
                    result.code = -50005;
                }
            } else {
                result.code = -50005;
            }
        } else {
            result.code = -50002;
        }
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    private static class DecodeResult {
        int code;
        String data;
    }
}
