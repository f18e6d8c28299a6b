/*
 * Yes/no check on whether a business may call a method with given arguments.
 */
package com.tencent.hybrid.validation;

public interface PermissionChecker2 {
    boolean checkPermission(String businessName, String methodName, String... args);
}
