package com.tencent.thinker.bootloader.init.permission;

/**
 * The requests that callers pass to PermissionUtils by group, taken from PermissionConstants'
 * list so that their results are found by code.
 */
public class PermissionGroups {

    public static final PermissionRequest PERM_BASIC = PermissionRequest.findByCode(PermissionConstants.PERM_BASIC.requestCode);
}
