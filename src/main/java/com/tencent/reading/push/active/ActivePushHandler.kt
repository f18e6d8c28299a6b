/*
 * Handles push requests that another app delivers to an activity through an Intent. It checks the
 * sender, turns the Intent's JSON extra into a Msg, and shows that Msg both through
 * PushNotifyManager and as a heads-up window. It then reports a stat point and broadcasts the
 * sender's feedback Intent back. The sender check compares the activity's referrer with a
 * whitelist built from remote config plus four fixed package names. When notifications are on and
 * the Intent carries the fake extra, the whitelist is skipped and a fixed built-in Msg is shown
 * instead.
 */
package com.tencent.reading.push.active

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import com.alibaba.fastjson.JSON
import com.tencent.reading.push.bridge.AppBridge
import com.tencent.reading.push.bridge.SettingsBridge
import com.tencent.reading.push.common.Msg
import com.tencent.reading.push.config.RemoteConfigManager
import com.tencent.reading.push.notify.NotifyIntentFactory
import com.tencent.reading.push.notify.PushNotifyManager
import com.tencent.reading.push.notify.StyleNotification
import com.tencent.reading.push.notify.data.VisualNotifyData
import com.tencent.reading.push.notify.floating.HeadsUpActivity
import com.tencent.reading.push.report.BossReporter
import com.tencent.reading.push.report.PropertiesSafeWrapper
import com.tencent.reading.push.util.PushLog

/**
 * 处理宿主侧的 push。
 */
object ActivePushHandler {

    // 回传给宿主的 feedback action
    private const val feedbackAction = "com.tencent.reading.ServiceDispatch.feedback"

    // active data
    private var activeDataKey = "activeData"

    // fake flag
    private var fakeFlagKey = "fake"

    // mobileqq package
    private var mobileQqPackage = "com.tencent.mobileqq"

    // mtt package
    private var mttPackage = "com.tencent.mtt"

    // news package
    private var newsPackage = "com.tencent.news"

    // qqlive package
    private var qqLivePackage = "com.tencent.qqlive"

    /**
     * handleActive
     *
     * 来源校验通过时展示 push 通知并回传 feedback
     */
    fun handleActive(originalIntent: Intent, activity: Activity) {
        try {
            // isActiveType must pass before resolveMsg runs, and a Msg without a newsId is dropped
            // with no feedback sent.
            if (isActiveType(originalIntent, activity)) {
                val msg = resolveMsg(originalIntent)
                PushLog.logVerbose("ActiveUtil", "handleActive. data:$msg")
                if (null != msg && !TextUtils.isEmpty(msg.newsId)) {
                    // The notify id is the newsId's hashCode as text, so a given newsId always
                    // maps to the same id in both notification calls.
                    val notifyId = msg.newsId.hashCode().toString()
                    PushNotifyManager.getInstance().sendNotification(msg, "1", true, notifyId)
                    showNotification(msg, notifyId)
                    reportStat(originalIntent)
                    sendFeedback(originalIntent)
                }
            } else {
                // Senders that fail the check but tag themselves as tbs still get their feedback
                // broadcast, with no notification.
                val assistPkg = originalIntent.getStringExtra("AssistFromAPPPackage")
                if ("tbs" == assistPkg) {
                    sendFeedback(originalIntent)
                }
            }
        } catch (e: Exception) {
            // Any exception ends handling silently, and steps that already ran are not undone.
            e.printStackTrace()
        }
    }

    fun isActiveType(intent: Intent, activity: Activity): Boolean {
        try {
            PushLog.logVerbose("ActiveUtil", "isActiveType. intent:$intent, bundle:${intent.extras?.toString()}, ${intent.getStringExtra(activeDataKey)}")

            // The fake path returns before the referrer lookup, so it needs neither a whitelisted
            // sender nor the activeData extra.
            if (SettingsBridge.isNotificationOn() && hasFakeExtra(intent)) {
                return true
            }

            // Names are looked up by hashCode, and the stored string must equal the referrer
            // exactly, so a null or different string at that key rejects the sender. For example,
            // an empty referrer from a failed lookup finds nothing and returns false.
            val packageName = getReferrer(activity)

            // 白名单中没有发送源的包名，则直接过滤
            if (packageName != buildWhiteList().get(packageName.hashCode())) {
                PushLog.logVerbose("ActiveUtil", "whitelist failed. packageName:$packageName")
                return false
            }

            // Even a whitelisted sender counts only when the Intent carries the activeData extra.
            return intent.hasExtra(activeDataKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns a fixed Msg with preset title, text, channel and newsId, which only the fake path in
     * resolveMsg uses.
     */
    private fun buildActiveMsg(): Msg {
        return Msg().apply {
            title = "外籍男骚扰女孩 民警：别挑衅中国法律"
            chlid = "news_news_top"
            msg = "2名外籍男子公交上公然骚扰女孩，扬言“小心点儿”，还屡爆粗口，便衣民警霸气警告：别挑衅中国法律！"
            newsId = "20191104V02YF500"
            leftPicUrl = "cp"
            bp = ""
        }
    }

    private fun resolveMsg(intent: Intent): Msg? {
        return if (SettingsBridge.isNotificationOn() && hasFakeExtra(intent)) buildActiveMsg() else parseMsg(intent)
    }

    /**
     * getReferrer
     * 通过反射获取referrer
     *
     * @param activity activity
     */
    private fun getReferrer(activity: Activity): String {
        try {
            // mReferrer is a private Activity field read by reflection. Any failure, including a
            // null value failing the String cast, yields an empty string.
            val cls = Class.forName("android.app.Activity")
            val field = cls.getDeclaredField("mReferrer")
            field.isAccessible = true
            val referrer = field[activity] as String
            return referrer
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ""
    }

    private fun sendFeedback(intent: Intent) {
        try {
            val feedbackIntent = intent.getParcelableExtra<Intent>("feedback")
            // The feedback Intent is rebroadcast only when its action matches and its target
            // package differs from this app. The target is taken from the component, or from the
            // package if there is no component.
            if (null != feedbackIntent && feedbackAction == feedbackIntent.action &&
                    AppBridge.getApplication().packageName != (feedbackIntent.component?.packageName ?: feedbackIntent.`package`)) {
                // Clearing the selector and masking out the four URI grant flags means the
                // rebroadcast carries no selector and grants no URI permissions.
                feedbackIntent.selector = null
                feedbackIntent.flags = feedbackIntent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                AppBridge.getApplication().sendBroadcast(feedbackIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * showNotification
     */
    private fun showNotification(msg: Msg, notifyId: String) {
        val pendingIntent = NotifyIntentFactory.createIntent(AppBridge.getApplication(),
                msg.newsId,
                msg.chlid,
                notifyId,
                msg.pushType,
                msg.scheme,
                msg)

        val style = StyleNotification.create(msg.title, msg.msg, msg.newsId, msg.chlid,
                notifyId, msg.pushType, msg.scheme, msg)
        // The heads-up data takes its notify id from the built style, not directly from the
        // notifyId argument.
        val data = VisualNotifyData(msg.title, msg.msg, pendingIntent, style.notifyId)
        data.isTbs = true
        data.newsId = msg.newsId
        // Prefers leftPicUrl and falls back to cp when leftPicUrl is null or empty.
        val url = if (TextUtils.isEmpty(msg.leftPicUrl)) msg.cp else msg.leftPicUrl

        HeadsUpActivity.startWithImage(data, url)
    }

    private fun hasFakeExtra(intent: Intent): Boolean {
        return try {
            intent.hasExtra(fakeFlagKey)
        } catch (e: Exception) {
            false
        }
    }

    private fun parseMsg(intent: Intent?): Msg? {
        val msg: Msg?
        if (null != intent && intent.hasExtra(activeDataKey)) {
            try {
                // Malformed JSON is caught and gives null, the same result as a missing extra.
                msg = JSON.parseObject(intent.getStringExtra(activeDataKey), Msg::class.java)
                return msg
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 获取白名单
     */
    private fun buildWhiteList(): SparseArray<String> {
        // The list is rebuilt on every call and keyed by hashCode. The four defaults are put after
        // the remote entries, so a default wins when it shares a hash with a remote entry.
        val array = SparseArray<String>()
        // 全局白名单
        val activePushWhiteList = RemoteConfigManager.get().activePushWhiteList
        activePushWhiteList?.forEach {
            array.put(it.hashCode(), it)
        }

        // 默认白名单
        array.put(mobileQqPackage.hashCode(), mobileQqPackage)
        array.put(mttPackage.hashCode(), mttPackage)
        array.put(newsPackage.hashCode(), newsPackage)
        array.put(qqLivePackage.hashCode(), qqLivePackage)

        return array
    }

    /**
     * 上报统计点
     */
    private fun reportStat(intent: Intent) {
        val extStatInfo = intent.getStringExtra("ext_stat_info")
        val wrapper = PropertiesSafeWrapper()
        // Because of the string template, a missing extra is reported as the text null.
        wrapper.setProperty("ext_stat_info", "$extStatInfo")
        BossReporter.report("boss_push_active_info", wrapper)
    }

}
