/*
 * Builds a custom RemoteViews push notification for devices whose serial is in a remotely
 * configured whitelist. shouldShowCustom allows this path only when the Msg has a non-empty cp
 * image URL and the device serial is whitelisted. show then inflates the custom layout, loads the
 * cp image and posts the notification from the image callback. The whitelist is read once into a
 * hash-keyed cache and reused for the rest of the process.
 */
@file:JvmName("CustomPushNotifier")

package com.tencent.reading.push.notify.custom

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.SparseArray
import android.widget.RemoteViews
import androidx.core.R
import com.tencent.reading.push.bridge.AppBridge
import com.tencent.reading.push.bridge.DeviceBridge
import com.tencent.reading.push.bridge.ImageLoader
import com.tencent.reading.push.common.Msg
import com.tencent.reading.push.config.RemoteConfigManager
import com.tencent.reading.push.notify.PushNotifyManager
import com.tencent.reading.push.util.PushLog

/**
 * Filled only by initWhiteList, the first time isInWhiteList runs. It stays null until then and is
 * not refreshed afterwards.
 */
private var whiteListCache: SparseArray<String>? = null

fun show(msg: Msg, soundFlag: String, seq: String) {
    val rv = RemoteViews(AppBridge.getAppPackage(), com.tencent.reading.R.layout.notification_custom)
    bindNotificationViews(rv, msg, soundFlag, seq)
}

fun shouldShowCustom(msg: Msg): Boolean {
    return if (!TextUtils.isEmpty(msg.cp) && isInWhiteList(DeviceBridge.getSerial())) true else false
}

private fun isInWhiteList(serial: String): Boolean {
    if (null == whiteListCache) {
        initWhiteList()
    }

    // Matches on the serial's hashCode alone, without comparing the stored string.
    return null != whiteListCache!!.get(serial.hashCode())
}

private fun getWhiteList(): List<String>? {
    PushLog.logVerbose("CustomNotification", "Got custom Notification. whiteList:${RemoteConfigManager.get()
            .customPushWhiteList?.joinToString { it }}, DeviceProduct:${DeviceBridge.getSerial()}")
    return RemoteConfigManager.get().customPushWhiteList
}

private fun initWhiteList() {
    whiteListCache = SparseArray<String>()
    val list = getWhiteList()
    // A null remote list leaves the cache empty, so every serial then fails the check.
    list?.forEach {
        whiteListCache!!.put(it.hashCode(), it)
    }
}

private fun bindNotificationViews(remoteViews: RemoteViews, msg: Msg, soundFlag: String, seq: String) {

    // Both callbacks post the notification, so it appears whether or not loading succeeds. On
    // failure the app icon takes the image's place.
    ImageLoader.loadImage(msg.cp, "", ImageLoader.ImageType.SMALL_IMAGE,
            object : ImageLoader.ImageCallback {
                override fun onImageLoaded(url: String?, tag: Any?, bitmap: Bitmap?) {
                    if (null != bitmap) {
                        remoteViews.setImageViewBitmap(com.tencent.reading.R.id.image, bitmap)
                    }

                    PushNotifyManager.getInstance().showRemoteViewNotification(remoteViews, msg, soundFlag, false, seq)
                }

                override fun onImageFailed(url: String?, tag: Any?, bitmap: Bitmap?) {
                    val bmap = BitmapFactory.decodeResource(AppBridge.getApplication().resources,
                            com.tencent.reading.R.drawable.icon)
                    remoteViews.setImageViewBitmap(com.tencent.reading.R.id.image, bmap)
                    PushNotifyManager.getInstance().showRemoteViewNotification(remoteViews, msg, soundFlag, false, seq)
                }
            })

    remoteViews.setTextViewText(R.id.title, msg.title)
    remoteViews.setTextViewText(androidx.appcompat.R.id.content, msg.msg)
}
