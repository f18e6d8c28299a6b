/*
 * Holds one permission request definition: its numeric code, the permissions it asks for, and the
 * texts shown on grant, denial and denial with a settings prompt. It also provides static lookups
 * that map a code to its definition. findByCode scans PermissionConstants.ALL_REQUESTS in order,
 * and every static helper builds on it, returning an empty string or null for unknown codes. The
 * callback is held through a weak reference and clearCallback drops it. PermissionCallback's
 * default grant and denial handlers show PermissionPrompts' toasts.
 */
package com.tencent.thinker.bootloader.init.permission;

import android.content.Context;

import java.lang.ref.WeakReference;

public class PermissionRequest {
    int code;
    String name;
    String rationale;
    String grantedMessage;
    String deniedMessage;
    String deniedSettingsMessage;
    String[] permissions;
    /**
     * Null until setCallback is first called.
     */
    WeakReference<PermissionCallback> callback;

    public PermissionRequest(int requestCode,
                             String name,
                             String rationale,
                             String grantedMessage,
                             String deniedMessage,
                             String deniedSettingsMessage,
                             String... permissions) {
        this.name = name;
        this.rationale = rationale;
        this.grantedMessage = grantedMessage;
        this.deniedMessage = deniedMessage;
        this.deniedSettingsMessage = deniedSettingsMessage;
        // The varargs array is stored by reference; a call with no permissions gives an empty
        // array, not null.
        this.permissions = permissions;
        this.code = requestCode;
    }

    /**
     * Leaves the code at 0 and every text and the permissions array null.
     */
    public PermissionRequest() {
    }

    public void setCallback(PermissionCallback callback) {
        // Passing null still creates a reference whose get() returns null, which is how
        // clearCallback empties it.
        this.callback = new WeakReference<>(callback);
    }

    public String getGrantedMessage() {
        return grantedMessage;
    }

    public String getDeniedMessage() {
        return deniedMessage;
    }

    public String getDeniedSettingsMessage() {
        return deniedSettingsMessage;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getCode() {
        return code;
    }


    public PermissionCallback getCallback() {
        // The field is null only if setCallback was never called; otherwise get() may still return
        // null once the callback has been collected.
        if (callback == null) {
            return null;
        }
        return callback.get();
    }

    public boolean matches(int requestCode) {
        return requestCode == getCode();
    }

    /**
     * Returns the first match, so if two entries both use code 5, findByCode(5) yields the earlier
     * one; returns null when none matches.
     */
    public static PermissionRequest findByCode(int requestCode) {
        for (PermissionRequest request : PermissionConstants.ALL_REQUESTS) {
            if (request.matches(requestCode)) {
                return request;
            }
        }
        return null;
    }

    public static String getGrantedMessage(int requestCode) {
        PermissionRequest request = findByCode(requestCode);
        // An unknown code gives an empty string, and a matching request with a null text returns
        // null; TextUtils.isEmpty in PermissionPrompts treats both as nothing to show.
        return request == null ? "" : request.getGrantedMessage();
    }

    public static String getDeniedMessage(int requestCode) {
        PermissionRequest request = findByCode(requestCode);
        return request == null ? "" : request.getDeniedMessage();
    }

    public static String getDeniedSettingsMessage(int requestCode) {
        PermissionRequest request = findByCode(requestCode);
        return request == null ? "" : request.getDeniedSettingsMessage();
    }

    public static PermissionCallback findCallback(int requestCode) {
        PermissionRequest request = findByCode(requestCode);
        return request == null ? null : request.getCallback();
    }

    public static void clearCallback(int requestCode) {
        PermissionRequest request = findByCode(requestCode);
        if (request != null) {
            request.setCallback(null);
        }
    }

    public static class PermissionCallback {
        public void onPermissionGrant(Context context, int requestCode) {
            PermissionPrompts.showGrantedToast(context, requestCode);
        }

        public void onPermissionDenied(Context context, int requestCode) {
            PermissionPrompts.showDeniedToast(context, requestCode);
        }

        /**
         * Does nothing by default; only the grant and denial handlers have default behaviour.
         */
        public void onPermissionRequestInterrupted(final int requestCode) {
        }
    }

}
