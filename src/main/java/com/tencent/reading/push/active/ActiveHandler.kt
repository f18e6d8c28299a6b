/*
 * Handles an activity launch that may carry a push message handed over by another app.
 * handleActive first asks isActiveType whether the launch qualifies: when online, a fake extra is
 * enough; otherwise the caller's package, read by reflection, must be in the whitelist and the
 * intent must carry the activeData extra. A qualifying intent becomes a Msg. It is shown as a
 * regular notification and as a heads-up screen, both tied to an id built from the newsId hash.
 * The launch is then reported, and any feedback broadcast is sent back. Both public methods catch
 * and print exceptions, so a bad intent never aborts the activity.
 */
package com.tencent.reading.push.active

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import com.alibaba.fastjson.JSON
import com.tencent.reading.push.bridge.PushAppFacade
import com.tencent.reading.push.bridge.PushStateFacade
import com.tencent.reading.push.common.Msg
import com.tencent.reading.push.config.RemoteConfigManager
import com.tencent.reading.push.notify.NotifyManager
import com.tencent.reading.push.notify.StyleNotificationBuilder
import com.tencent.reading.push.notify.VisualNotifyIntents
import com.tencent.reading.push.notify.data.VisualNotifyData
import com.tencent.reading.push.notify.floating.HeadsUpActivity
import com.tencent.reading.push.report.BossReporter
import com.tencent.reading.push.report.PropertiesSafeWrapper
import com.tencent.reading.push.runtime.PushLogger

object ActiveHandler {

    private val feedbackAction = "com.tencent.reading.ServiceDispatch.feedback"

    private var qqPackage = "com.tencent.mobileqq"
    private var mttPackage = "com.tencent.mtt"
    private var newsPackage = "com.tencent.news"
    private var qqlivePackage = "com.tencent.qqlive"
    private var activeDataKey = "activeData"
    private var fakeExtraKey = "fake"

    /**
     * Rebuilt on every call. Remote entries go in first, then the four fixed package names. Keys
     * are hash codes, so a duplicate name simply overwrites its own slot.
     */
    private fun getWhiteList(): SparseArray<String> {
        val whitelistCache=SparseArray<String>()
        RemoteConfigManager.get().activePushWhiteList?.forEach {
            whitelistCache.put(it.hashCode(),it)
        }
        whitelistCache.put(qqPackage.hashCode(),qqPackage)
        whitelistCache.put(mttPackage.hashCode(),mttPackage)
        whitelistCache.put(newsPackage.hashCode(),newsPackage)
        whitelistCache.put(qqlivePackage.hashCode(),qqlivePackage)

        return whitelistCache
    }


    private fun createSampleMsg(): Msg {

        val data= Msg()
        data.title="外籍男骚扰女孩 民警：别挑衅中国法律"
        data.chlid="news_news_top"
        data.msg= "2名外籍男子公交上公然骚扰女孩，扬言“小心点儿”，还屡爆粗口，便衣民警霸气警告：别挑衅中国法律！"
        data.newsId="20191104V02YF500"
        data.leftPicUrl= "cp"
        data.bp= ""
        return data
    }


    /**
     * Returns true for the fake extra when online, or for a whitelisted caller carrying
     * activeData. Returns false otherwise or on any exception.
     */
    fun isActiveType(intent: Intent, activity: Activity): Boolean {
        try {
            PushLogger.log("ActiveUtil", "isActiveType. intent:$intent, bundle:${intent.extras}, ${intent.getStringExtra(activeDataKey)}")


            // Checked before the whitelist, so a fake launch passes even when the referrer is
            // unknown or empty.
            if (PushStateFacade.isOnline() && hasFakeExtra(intent)) {
                return true
            }

            val packageName = getReferrer(activity)
            // The stored value is compared with the name itself, so an unrelated package sharing
            // the hash still fails. An empty referrer hashes to 0, finds no entry unless some
            // listed name also hashes to 0, and null differs from "", so it is rejected.
            if (getWhiteList().get(packageName.hashCode()) != packageName) {
                PushLogger.log("ActiveUtil", "whitelist failed. packageName:$packageName")
                return false
            }

            return intent.hasExtra(activeDataKey)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    private fun hasFakeExtra(intent: Intent): Boolean {
        return try {
            intent.hasExtra(fakeExtraKey)
        } catch (e: Exception) {
            false
        }
    }

    fun handleActive(originalIntent: Intent, activity: Activity) {
        try {
            if (!isActiveType(originalIntent, activity)) {
                // A launch that is not active-type but is tagged "tbs" in AssistFromAPPPackage
                // still gets its feedback broadcast.
                if ("tbs" == originalIntent.getStringExtra("AssistFromAPPPackage")) {
                    sendFeedback(originalIntent)
                }
                return
            }

            val data = getMsgFromIntent(originalIntent)
            PushLogger.log("ActiveUtil", "handleActive. data:$data")

            // A missing or unparseable message, or one without a newsId, shows nothing and sends
            // no report or feedback.
            if (data != null && !TextUtils.isEmpty(data.newsId)) {
                // The notify id is the decimal form of the newsId hash and may be negative, for
                // example "-42". The same value is passed to both the notification and the
                // heads-up builder.
                val notifyId = data.newsId.hashCode().toString()
                NotifyManager.getInstance().showNotification(data, "1", true, notifyId)
                showHeadsUp(data, notifyId)

                reportActiveInfo(originalIntent)
                sendFeedback(originalIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 带 fake 参数时使用内置示例消息，否则解析 intent 中的消息数据
    private fun getMsgFromIntent(intent: Intent): Msg? {
        return if (PushStateFacade.isOnline() && hasFakeExtra(intent)) createSampleMsg() else parseMsgJson(intent)
    }

    private fun parseMsgJson(intent: Intent?): Msg? {
        if (intent != null && intent.hasExtra(activeDataKey)) {
            try {
                // Malformed JSON is caught here and yields null, which handleActive treats as no
                // message.
                return JSON.parseObject(intent.getStringExtra(activeDataKey), Msg::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }

    private fun sendFeedback(intent: Intent) {
        try {
            // The feedback intent is only sent when its action equals feedbackAction. Any other
            // embedded intent is ignored.
            val feedback = intent.getParcelableExtra<Intent>("feedback")
            if (feedback != null && feedbackAction == feedback.action) {
                // Clearing the selector and removing all URI grant flags means the broadcast
                // cannot pass on URI access held by this app, nor resolve through an alternative
                // selector.
                feedback.selector = null
                feedback.flags = feedback.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                if (targetsOwnApp(feedback)) {
                    PushLogger.log("ActiveUtil", "feedback ignored. target:$feedback")
                    return
                }
                PushAppFacade.getApplication().sendBroadcast(feedback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * True if the intent names this package explicitly, by component or by package, or if any
     * receiver it resolves to belongs to this package.
     */
    private fun targetsOwnApp(feedback: Intent): Boolean {
        val context = PushAppFacade.getApplication()
        val ownPackage = context.packageName
        if (ownPackage == feedback.component?.packageName || ownPackage == feedback.`package`) {
            return true
        }
        return context.packageManager.queryBroadcastReceivers(feedback, 0)
                .any { it.activityInfo?.packageName == ownPackage }
    }

    private fun reportActiveInfo(intent: Intent) {
        val stat_info = intent.getStringExtra("ext_stat_info")
        val properties = PropertiesSafeWrapper().apply {
            // When the extra is absent, the "" + prefix turns null into the text "null" instead of
            // failing.
            setProperty("ext_stat_info", "" + stat_info)
        }
        BossReporter.report("boss_push_active_info", properties)
    }

    // 通过反射读取 Activity.mReferrer，得到拉起方的包名
    private fun getReferrer(activity: Activity): String {
        try {
            val cls = Class.forName("android.app.Activity")
            val referrer = cls.getDeclaredField("mReferrer")
            referrer.isAccessible = true
            // A null mReferrer makes this cast throw. The throwable is caught and "" is returned.
            return referrer.get(activity) as String
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return ""
    }

    private fun showHeadsUp(msg: Msg, notifyId: String?) {
        val pendingIntent = VisualNotifyIntents.createSelfPushIntent(PushAppFacade.getApplication(), msg.newsId, msg.chlid, notifyId,
                msg.pushType, msg.scheme, msg)

        val builder = StyleNotificationBuilder
                .create(msg.title, msg.msg, msg.newsId, msg.chlid, notifyId, msg.pushType, msg.scheme, msg)

        val data = VisualNotifyData(msg.title, msg.msg, pendingIntent, builder.notifyId)
        data.isTbs = true
        data.newsId = msg.newsId

        // The left picture is preferred, and the cover image (cp) is used only when leftPicUrl is
        // null or empty.
        val imageUrl = if (!TextUtils.isEmpty(msg.leftPicUrl)) msg.leftPicUrl else msg.cp
        HeadsUpActivity.start(data, imageUrl)
    }

}
