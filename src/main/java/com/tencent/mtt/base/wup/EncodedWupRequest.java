/*
 * Wraps an already-encoded body in a UniPacket that carries this request's encode name, request
 * id, function name and servant name. The packed bytes become the request's post data through
 * encodeRequest.
 */
package com.tencent.mtt.base.wup;

import android.text.TextUtils;

import com.taf.UniPacket;
import com.tencent.common.wup.IWUPRequestCallBack;

public class EncodedWupRequest extends WupRequest {
    public EncodedWupRequest() {
        super();
    }
    public EncodedWupRequest(String serverName, String funcName) {
        super(serverName, funcName);
    }
    public EncodedWupRequest(String serverName, String funcName, IWUPRequestCallBack wupRequestCallBack) {
        super(serverName, funcName, wupRequestCallBack);
    }

    /**
     * Returns without touching post data when the body is null or empty, or when either
     * server-side name is empty. If packing throws, the failure is recorded and null is set as the
     * post data.
     */
    public void encodeRequest(String classNameInServer, String methodNameInServer, byte[] body) {
        if (body ==null || body.length ==0 || TextUtils.isEmpty(methodNameInServer) || TextUtils.isEmpty(classNameInServer)) return;
        byte[] data = null;
        try {
            UniPacket jceEncoder  = new UniPacket();
            jceEncoder.setEncodeName(mEncodeName);
            // When getRequstID() returns Integer.MIN_VALUE, the packet is given 0 and mRequestID
            // takes back whatever id the packet then reports.
            if (getRequstID() !=  Integer.MIN_VALUE) {
                jceEncoder.setRequestId(mRequestID);
            } else {
                jceEncoder.setRequestId(0);
                mRequestID = jceEncoder.getRequestId();
            }
            jceEncoder.setFuncName(mFuncName);
            jceEncoder.setServantName(mServerName);
            jceEncoder.putEncoded(classNameInServer, methodNameInServer, body);
            data = jceEncoder.encode();
        } catch (Exception e) {
            setFailedReason(e);
        }
        setPostData(data);
    }
}
