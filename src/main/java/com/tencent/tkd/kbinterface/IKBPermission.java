package com.tencent.tkd.kbinterface;

import android.app.Activity;

/**
 * 权限申请类
 */
public interface IKBPermission {

    /**
     * 申请权限
     * @param activity 发起申请的Activity
     * @param permissionScene 场景值
     * @param callback 权限申请回调结果接口
     */
    void requestPermission(final Activity activity, final int permissionScene, final IQBCallback callback);

    /**
     * Result of requestPermission. A grant carries the isNeedReListen flag; a cancel carries no
     * data.
     */
    interface IQBCallback {
        /**
         * 授权结果通知
         */
        void onPermissionRequestGranted(boolean isNeedReListen);

        /**
         * 授权被取消
         */
        void onPermissionRequestCanceled();
    }
}
