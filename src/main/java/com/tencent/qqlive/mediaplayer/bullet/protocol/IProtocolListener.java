/*
 * Callback giving a protocol request's id, result code, request and response.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import com.taf.JceStruct;

public interface IProtocolListener {
    void onProtocoRequestFinish(int id, int commCode, JceStruct request, JceStruct response);
}
