/*
 * Decides whether a push Msg uses the custom left-image notification layout, and builds that
 * layout. shouldUseCustom requires a cover image and a device model found in the remote whitelist.
 * showCustom fills a RemoteViews, and the notification itself is posted only from the image loader
 * callback, using either the loaded bitmap or the app icon. The whitelist is read once into a
 * lazily created cache keyed by string hash.
 */
package com.tencent.reading.push.notify.custom

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.SparseArray
import android.widget.RemoteViews
import com.tencent.reading.push.AppResources
import com.tencent.reading.push.bridge.DeviceInfo
import com.tencent.reading.push.bridge.ImageLoader
import com.tencent.reading.push.bridge.PushAppFacade
import com.tencent.reading.push.common.Msg
import com.tencent.reading.push.config.RemoteConfigManager
import com.tencent.reading.push.notify.NotifyManager
import com.tencent.reading.push.runtime.PushLogger

// region ============ 公开方法 ============
/**
 * 是否以自定义通知栏展示：需有封面图，且设备在白名单内。
 */
fun shouldUseCustom(msg: Msg): Boolean {
    return !TextUtils.isEmpty(msg.cp) && isInWhiteList(DeviceInfo.getModel())
}

// 自定义形式通知栏展示
fun showCustom(msg: Msg, soundFlag: String, seq: String) {
    val remoteViews = RemoteViews(PushAppFacade.getPackageName(), AppResources.LayoutRes.custom_notification_layout_left_image)
    remoteViews.bindRemoteViews(msg, soundFlag, seq)
}

// endregion
// region =============== 私有方法 ================

private fun loadWhiteList(): List<String>? {
    PushLogger.log("CustomNotification",
            "Got custom Notification. whiteList:${RemoteConfigManager.get().customPushWhiteList?.joinToString { it }}, "
                    + "DeviceProduct:${DeviceInfo.getModel()}")
    return RemoteConfigManager.get().customPushWhiteList
}

/**
 * Null until the first isInWhiteList call, then kept for the life of the process. Later changes to
 * the remote list are not picked up.
 */
private var whiteListCache: SparseArray<String>? = null
private fun initWhiteListCache() {
    whiteListCache = SparseArray()
    // A null remote list leaves the cache empty, so no device model qualifies.
    loadWhiteList()?.forEach {
        whiteListCache!!.put(it.hashCode(), it)
    }
}

private fun isInWhiteList(model: String): Boolean {
    whiteListCache ?: initWhiteListCache()
    // Membership is decided by looking up the model's hash code alone.
    return whiteListCache!![model.hashCode()] != null
}

private fun RemoteViews.bindRemoteViews(msg: Msg, soundFlag: String, notifyId: String) {
    ImageLoader.load(msg.cp, "", ImageLoader.ImageType.SMALL_IMAGE, object : ImageLoader.ImageLoadListener {
        override fun onImageLoaded(imageUrl: String?, imageTag: Any?, bitmap: Bitmap?) {
            // With a null bitmap the image view keeps the layout's default, but the notification
            // is still posted.
            bitmap?.let {
                this@bindRemoteViews.setImageViewBitmap(AppResources.IdRes.custom_image, it)
            }

            NotifyManager.getInstance().showCustomNotification(this@bindRemoteViews, msg, soundFlag,false, notifyId)
        }

        override fun onImageFailed(imageUrl: String?, imageTag: Any?, bitmap: Bitmap?) {
            // set default image
            val context= PushAppFacade.getApplication()
            // On failure the app icon fills the image slot, so a notification is posted whether or
            // not the cover loads.
            val defaultBitmap = BitmapFactory.decodeResource(context.resources,
                    AppResources.DrawableRes.icon)
            this@bindRemoteViews.setImageViewBitmap(AppResources.IdRes.custom_image, defaultBitmap)

            NotifyManager.getInstance().showCustomNotification(this@bindRemoteViews, msg, soundFlag,false, notifyId)
        }

    })

    setTextViewText(AppResources.IdRes.title, msg.title)
    setTextViewText(AppResources.IdRes.content, msg.msg)
}
// endregion
