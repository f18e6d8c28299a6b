/*
 * Callback for a finished network task, with its error number, request, response head and
 * response.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.ResponseHead;
import com.taf.JceStruct;

/**
 * 核心网络请求回调
 *
 */
public interface INetWorkListener {
    void onNetWorkFinish(NetWorkTask task, int type, int errno, JceStruct req, ResponseHead rsphead, JceStruct rsp);
}
