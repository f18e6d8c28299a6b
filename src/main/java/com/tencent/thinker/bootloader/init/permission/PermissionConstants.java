/*
 * Defines the fixed permission requests the app can make. Each is a PermissionEntry holding a
 * request code, a name key, four user-facing texts and the Android permissions to ask for.
 * ALL_TYPES lists them all, and ALL_REQUESTS copies each into a PermissionRequest in the same
 * order, so both arrays describe the same requests. Request codes are unique but not contiguous:
 * 5, 7, 9 and 10 are unused.
 */
package com.tencent.thinker.bootloader.init.permission;

import android.Manifest;

public class PermissionConstants {

    /**
     * Request code 1 is the one ExceptionLogger special-cases: it saves the denial time and shows
     * a toast instead of the settings dialog.
     */
    public static final PermissionEntry DOWNLOAD_PIC = new PermissionEntry(
            1,
            "download_pic",
            "为了能够正常的下载和存储图片，请允许快报使用您的存储权限。",
            "获取存储权限成功，请重新点击存储图片操作。",
            "存储权限被拒绝，\n无法下载和存储图片。",
            "存储权限被拒绝，无法下载和存储图片。\n如果您希望能够正常的下载和存储图片，请到设置中允许快报使用您的存储权限。",
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    );

    /**
     * Asks for two permissions at once; ExceptionLogger's grant path needs every result granted,
     * so one denial counts as a denial of the whole request.
     */
    public static final PermissionEntry CHANNEL_PUBLISH_LOCATION = new PermissionEntry(
            2,
            "channel_publish_location",
            "为了能够正确地获取您所在的城市，请允许快报使用您的位置和存储权限。",
            "获取位置和存储权限成功。",
            "位置或存储权限被拒绝，\n无法获取您所在的位置。",
            "位置或存储权限被拒绝，无法获取您所在的位置。\n如果您希望快报能够正确的推荐您所在城市的热点，请到设置中允许快报使用您的位置和存储权限。",
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    );

    public static final PermissionEntry NEARBY_COMMENT = new PermissionEntry(
            3,
            "nearby_comment",
            "为了能够正确的获取您所在位置附近的评论，请允许快报使用您的位置权限。",
            "获取位置权限成功，请重新点击获取附近的评论。",
            "位置权限被拒绝，\n无法获取附近的评论。",
            "位置权限被拒绝，无法获取附近的评论。\n如果您希望能够正确的获取您所在位置附近的评论，请到设置中允许快报使用您的位置权限。",
            Manifest.permission.ACCESS_COARSE_LOCATION
    );

    /**
     * Storage and camera are requested together, under the same all-or-nothing grant rule.
     */
    public static final PermissionEntry COMMENT_PUBLISH_TAKE_PHOTO = new PermissionEntry(
            4,
            "comment_publish_take_photo",
            "为了能够正常的拍照和存储图片，请允许快报使用您的存储权限。",
            "获取存储权限成功，请重新点击拍照操作。",
            "存储权限被拒绝，\n无法拍照和存储图片。",
            "存储权限被拒绝，无法拍照和存储图片。\n如果您希望能够正常的拍照和存储图片，请到设置中允许快报使用您的存储权限。",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    );

    public static final PermissionEntry ROSE_RECORD_VIDEO = new PermissionEntry(
            6,
            "rose_record_video",
            "为了能够正常的使用手机照相机功能，请允许快报使用您的照相权限。",
            "获取照相权限成功，请重新点击对应操作。",
            "照相权限被拒绝，\n无法使用录像功能。",
            "照相权限被拒绝，无法使用录像功能。\n如果您希望能够正常的使用手机照相机功能，请到设置中允许快报使用您的照相权限。",
            Manifest.permission.CAMERA
    );

    public static final PermissionEntry COMMENT_PUBLISH_LOCATION = new PermissionEntry(
            8,
            "comment_publish_location",
            "为了能够正确地获取您所在的城市，请允许快报使用您的近似位置权限。",
            "获取位置权限成功，重新进入App会触发定位。",
            "位置权限被拒绝，\n无法获取您所在的位置。",
            "位置权限被拒绝，无法获取您所在的位置。\n如果您希望快报能够正确地获取您的位置，请到设置中允许快报使用您的位置权限。",
            Manifest.permission.ACCESS_COARSE_LOCATION
    );

    public static final PermissionEntry WEIBO_CAMERA = new PermissionEntry(
            11,
            "weibo_camera",
            "为了能够正常的拍照和存储图片，请允许快报使用您的存储权限。",
            "获取存储权限成功，请重新点击拍照操作。",
            "存储权限被拒绝，\n无法拍照和存储图片。",
            "存储权限被拒绝，无法拍照和存储图片。\n如果您希望能够正常的拍照和存储图片，请到设置中允许快报使用您的存储权限。",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    );

    public static final PermissionEntry MINI_APP = new PermissionEntry(
            12,
            "mini_app",
            "为了能够正常的打开小程序，请允许快报使用您的存储权限。",
            "获取存储权限成功。",
            "存储权限被拒绝，\n无法打开小程序。",
            "存储权限被拒绝，无法打开小程序。\n如果您希望能够正常的打开小程序，请到设置中允许快报使用您的存储权限。",
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    );

    /**
     * The basic request asked once the app runs: the phone state that the device id is read from.
     */
    public static final PermissionEntry PERM_BASIC = new PermissionEntry(
            13,
            "perm_basic",
            "为了保障您正常使用快报，请允许快报使用您的电话权限。",
            "获取电话权限成功。",
            "电话权限被拒绝。",
            "电话权限被拒绝。\n如果您希望快报能够正常使用，请到设置中允许快报使用您的电话权限。",
            Manifest.permission.READ_PHONE_STATE
    );

    /**
     * Must stay declared before ALL_REQUESTS: static fields initialize in text order, and
     * toRequests would otherwise receive null. Any new entry must be added here to appear in
     * ALL_REQUESTS.
     */
    public static final PermissionEntry[] ALL_TYPES = new PermissionEntry[] {
            DOWNLOAD_PIC,
            CHANNEL_PUBLISH_LOCATION,
            NEARBY_COMMENT,
            COMMENT_PUBLISH_TAKE_PHOTO,
            ROSE_RECORD_VIDEO,
            COMMENT_PUBLISH_LOCATION,
            WEIBO_CAMERA,
            MINI_APP,
            PERM_BASIC
    };

    /**
     * The same requests for PermissionUtils, which looks them up as PermissionRequest.
     */
    public static final PermissionRequest[] ALL_REQUESTS = toRequests(ALL_TYPES);

    /**
     * Builds an array of the same length, index for index, so ALL_REQUESTS[i] describes the same
     * request as ALL_TYPES[i], with fields passed in constructor order.
     */
    private static PermissionRequest[] toRequests(PermissionEntry[] entries) {
        PermissionRequest[] requests = new PermissionRequest[entries.length];
        for (int i = 0; i < entries.length; i++) {
            PermissionEntry e = entries[i];
            requests[i] = new PermissionRequest(e.requestCode, e.name, e.title, e.message, e.deniedMessage, e.settingsMessage, e.permissions);
        }
        return requests;
    }

}
