/*
 * Maps each kind of network error to a user-facing message string; DEFAULT carries the same text
 * as NONE_NET.
 */
package com.tencent.reading.http.network;

public enum NetErrorMessage {

    SERVER_ERROR_AND_RETRY("服务器出错，请稍后再试"),

    NONE_NET("无法连接到网络，请检查网络设置"),

    DEFAULT("无法连接到网络，请检查网络设置");

    private String msg;

    NetErrorMessage(String message){
        this.msg = message;
    }

    public String getErrorMsg(){
        return msg;
    }
}
