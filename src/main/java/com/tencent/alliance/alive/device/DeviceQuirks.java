/*
 * Holds process-wide switches and small int arrays as public static fields, and on first use of
 * the class hands the lowercased device model to one per-manufacturer routine on the DeviceCompat
 * singleton. That choice runs once, in the static initializer, before any field value or
 * constructor call is available to other code. The fields are plain mutable statics with no
 * locking, readable and writable by any caller.
 */
package com.tencent.alliance.alive.device;

import android.os.Build;

import java.util.Locale;

public class DeviceQuirks {

    //
    // Public fields
    //
    public static boolean alarmEnabled = true;
    /**
     * These switches all start true, and nothing in this class changes them, so any other value
     * comes from outside code writing the public field.
     */
    public static boolean keepAliveEnabled = true;
    public static boolean receiverEnabled = true;
    public static boolean serviceRestartEnabled = true;
    public static boolean wakeLockEnabled = true;
    /**
     * The two-element buffers start zeroed; the direction arrays hold -1 and 1 and stateValues
     * runs from -1 to 2, and being public arrays their contents can be overwritten by any caller.
     */
    public static int[] pidBuffer = new int[2];
    public static int[] uidBuffer = new int[2];
    public static int[] scrollDirections = {-1, 1};
    public static int[] swipeDirections = {-1, 1};
    public static int[] stateValues = {-1, 0, 1, 2};

    // Applies the per-model settings for the device's manufacturer.
    static {
        String model = Build.MODEL.toLowerCase(Locale.ROOT);
        String manufacturer = (Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        // indexOf >= 0 is a substring test and the chain stops at the first hit, so branch order
        // decides the routine when a name contains more than one key; a manufacturer matching none
        // of them calls nothing on DeviceCompat.
        if (manufacturer.indexOf("htc") >= 0) {
            DeviceCompat.getInstance().applyHtcModel(model);
        } else if (manufacturer.indexOf("samsung") >= 0 || manufacturer.indexOf("samsng") >= 0) {
            DeviceCompat.getInstance().applySamsungModel(model);
        } else if (manufacturer.indexOf("motorola") >= 0) {
            DeviceCompat.getInstance().applyMotorolaModel(model);
        } else if (manufacturer.indexOf("huawei") >= 0) {
            DeviceCompat.getInstance().applyHuaweiModel(model);
        } else if (manufacturer.indexOf("hisense") >= 0) {
            DeviceCompat.getInstance().applyHisenseModel(model);
        } else if (manufacturer.indexOf("xiaomi") >= 0) {
            DeviceCompat.getInstance().applyXiaomiModel(model);
        } else if (manufacturer.indexOf("zte") >= 0) {
            DeviceCompat.getInstance().applyZteModel(model);
        } else if (manufacturer.indexOf("meizu") >= 0) {
            DeviceCompat.getInstance().applyMeizuModel(model);
        } else if (manufacturer.indexOf("alps") >= 0) {
            DeviceCompat.getInstance().applyOppoModel(model);
        } else if (manufacturer.indexOf("oppo") >= 0) {
            DeviceCompat.getInstance().applyOppoRModel(model);
        } else if (manufacturer.indexOf("k-touch") >= 0) {
            DeviceCompat.getInstance().applyKTouchModel(model);
        } else if (manufacturer.indexOf("yulong") >= 0) {
            DeviceCompat.getInstance().applyLegacyModel(model);
        } else if (manufacturer.indexOf("coolpad") >= 0) {
            DeviceCompat.getInstance().applyCoolpadModel(model);
        } else if (manufacturer.indexOf("lenovo") >= 0) {
            DeviceCompat.getInstance().applyLenovoModel(model);
        } else if (manufacturer.indexOf("bbk") >= 0) {
            DeviceCompat.getInstance().applyVivoModel(model);
        } else if (manufacturer.indexOf("gionee") >= 0) {
            DeviceCompat.getInstance().applyGioneeModel(model);
        } else if (manufacturer.indexOf("sony ericsson") >= 0) {
            DeviceCompat.getInstance().applySonyModel(model);
        }
    }

    /**
     * The class keeps no instance state; constructing one only guarantees the static block has
     * run.
     */
    public DeviceQuirks() {
    }
}
