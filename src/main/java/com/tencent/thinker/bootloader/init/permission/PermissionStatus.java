/*
 * Holds one global flag shared by ExceptionLogger's request and result paths.
 */
package com.tencent.thinker.bootloader.init.permission;

public class PermissionStatus {
    /**
     * 发起权限请求时置为 false，收到请求结果后恢复为 true
     */
    public static boolean requesting = true;
}
