package com.tencent.tkd.kbinterface;

import com.google.protobuf.MessageLite;

/**
 * 业务数据传输类
 */
public interface IKBDataTransfer {

    /**
     * 异步请求
     * @param module 二进制数据的模块名
     * @param cmd CMD字段，用于表示协议命令
     * @param data 二进制数据
     * @param messageLiteClass 数据类型class
     * @param callback 回调接口
     */
    void request(final String module, final String cmd, final MessageLite data,
                        final Class messageLiteClass, final Callback callback);

    /**
     * Result channel for request(). The response arrives as a plain Object, so the receiver must
     * cast it to the type it expects.
     */
    interface Callback {
        /**
         * 请求成功的回调接口
         * @param response 返回数据
         */
        void onSuccess(final Object response);

        /**
         * 请求失败的回调接口
         * @param error_code 错误码
         * @param msg 错误描述
         */
        void onFail(final int error_code, final String msg);
    }
}
