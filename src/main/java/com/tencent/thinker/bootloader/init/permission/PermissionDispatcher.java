package com.tencent.thinker.bootloader.init.permission;

/**
 * The name under which BaseActivity reaches the permission helper: its SelfPermissionHandler and
 * dispatchPermissionResult are ExceptionLogger's.
 */
public class PermissionDispatcher extends ExceptionLogger {
}
