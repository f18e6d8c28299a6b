/*
 * Describes one permission group, with its request code, the permissions it covers and the texts
 * shown for it, and offers static lookups by code over PermissionConstants.ALL_TYPES. Each lookup
 * scans in order and returns the first entry whose code matches, so when two entries share a code
 * the later one is never found. The text getters return "" for an unknown code, which
 * PermissionDialogs takes as "show nothing". The callback is held weakly, so an entry does not
 * keep its caller alive.
 */
package com.tencent.thinker.bootloader.init.permission;

import android.content.Context;

import java.lang.ref.WeakReference;

public class PermissionEntry {

    /**
     * Stays null until setCallback is first called; getCallback handles that case.
     */
    WeakReference<PermissionCallback> callbackRef;

    public String name;    // 权限对应名称
    public String title;
    public String message; // 吐司tips
    public String deniedMessage;   // 权限被拒绝时，吐司tips
    public String settingsMessage; // 提示进设置界面授权的tips
    public String[] permissions;
    public int requestCode;

    public PermissionEntry() {}

    /**
     * permissions is varargs, and the array is stored as it was passed.
     */
    public PermissionEntry(int requestCode, String name, String title, String message, String deniedMessage, String settingsMessage, String... permissions) {
        this.name = name;
        this.title = title;
        this.message = message;
        this.deniedMessage = deniedMessage;
        this.settingsMessage = settingsMessage;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    /**
     * Returns null for an unknown code, when no callback was set, or when the callback has been
     * garbage collected.
     */
    public static PermissionCallback findCallback(int requestCode) {
        PermissionEntry entry = findByCode(requestCode);
        if (entry == null) {
            return null;
        }
        return entry.getCallback();
    }

    public static PermissionEntry findByCode(int requestCode) {
        for (PermissionEntry entry : PermissionConstants.ALL_TYPES) {
            if (entry.matchesCode(requestCode)) {
                return entry;
            }
        }
        return null;
    }

    public static String getMessage(int requestCode) {
        PermissionEntry entry = findByCode(requestCode);
        if (entry == null) {
            return "";
        }
        return entry.message;
    }

    public static void clearCallback(int requestCode) {
        PermissionEntry entry = findByCode(requestCode);
        if (entry == null) {
            return;
        }

        // Stores a reference to null rather than dropping the field, so getCallback returns null
        // either way.
        entry.setCallback(null);
    }

    public static String getDeniedMessage(int requestCode) {
        PermissionEntry entry = findByCode(requestCode);
        if (entry == null) {
            return "";
        }
        return entry.deniedMessage;
    }

    public static String getSettingsMessage(int requestCode) {
        PermissionEntry entry = findByCode(requestCode);
        if (entry == null) {
            return "";
        }
        return entry.settingsMessage;
    }

    public PermissionCallback getCallback() {
        if (callbackRef == null) {
            return null;
        }
        return callbackRef.get();

    }

    public void setCallback(PermissionCallback callback) {
        // Only a weak reference is kept: the caller must hold its callback strongly until the
        // result arrives, or it may be collected and the result silently lost.
        callbackRef = new WeakReference<>(callback);
    }

    public boolean matchesCode(int code) {
        return code == requestCode;
    }

    /**
     * By default a grant or denial shows the matching toast for the code, and an interruption does
     * nothing; subclasses override these methods to react in other ways.
     */
    public static class PermissionCallback {
        public void onPermissionDenied(Context ctx, int requestCode) {
            PermissionDialogs.showDeniedToast(ctx, requestCode);
        }

        public void onPermissionGrant(Context ctx, int requestCode) {
            PermissionDialogs.showToast(ctx, requestCode);
        }

        public void onPermissionRequestInterrupted(int requestCode) {}
    }
}
