/*
 * Holds one process-wide flag that PermissionUtils sets false when it sends a request and true
 * when it handles a result.
 */
package com.tencent.thinker.bootloader.init.permission;

/**
 * 权限申请状态记录类
 */
public class PermissionState {
    public static boolean requesting = true;
}
