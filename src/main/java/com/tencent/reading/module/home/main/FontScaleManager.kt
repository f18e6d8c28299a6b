/*
 * Adjusts the home tab's text size when `attach` runs, then keeps re-applying the remote text size
 * whenever a config event arrives on the event bus. `attach` keeps the callback weakly and
 * compares the system font scale with the app's own. It then applies the remote `commonTextSize`
 * if it is at least 1, and (re)subscribes to `ConfigChangedEvent` on the main thread. The
 * subscriber looks up the callback through `managerRef` only when an event arrives, so events are
 * silently ignored once that callback has been collected.
 */
package com.tencent.reading.module.home.main

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.tencent.reading.config.ConfigBase as ConfigChangedEvent
import com.tencent.reading.config.NewsRemoteConfigHelper
import com.tencent.reading.system.setting.FontSizeSetting
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper
import com.tencent.renews.network.utils.ReportUtils
import com.tencent.thinker.framework.base.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * 用于更新字体大小管理
 */
object FontScaleManager {

    /**
     * Weak, so this singleton does not keep the home tab callback alive; `ConfigChangeSubscriber`
     * reads it through `getManagerRef` at event time.
     */
    private var managerRef: WeakReference<HomeTabCallback>? = null

    /**
     * The one live config subscription; it is replaced on every `observeConfigChanges` call.
     */
    private var configDisposable: Disposable? = null

    private fun observeConfigChanges(activity: Activity) {
        // Disposing first keeps at most one subscriber, so each config event triggers at most one
        // `onTabSwitched` call no matter how often `attach` or `applyRemoteTextSize` ran.
        configDisposable?.dispose()
        // `observeOn` the main thread so `onTabSwitched` runs on the UI thread; the subscriber
        // keeps the activity passed in this call.
        configDisposable = EventBus.getInstance().toObservable(ConfigChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConfigChangeSubscriber(activity))
    }

    private fun applyFontScaleIfNeeded(activity: Activity, callback: HomeTabCallback) {
        val context: Context = AppGlobals.getApplication()
        // The app's scale comes from the application resources, while the system scale is read
        // from the system settings provider.
        val appFontScale: Float = context.resources.configuration.fontScale
        val systemFontScale: Float = getSystemFontScale(activity)
        // Example: system 1.3 and app 1.0 with in-app `textSize` 0 passes 1 to `onTabSwitched`; a
        // non-zero in-app `textSize`, or equal scales, leaves it untouched.
        if (systemFontScale > appFontScale && FontSizeSetting.getInstance().settingInfo.textSize == 0) {
            //当App内字体大小没做调整，且系统设置的字体大小大于当前app字体大小的时候，让app默认大字体模式
            callback.apply { onTabSwitched(activity, 1, true) }
        }
    }

    /**
     * 获取系统字体大小
     */
    fun getSystemFontScale(context: Activity): Float {
        var fontScale = 1f
        try {
            // The default of 1f is returned when the setting is absent, and also kept if reading
            // it throws.
            fontScale = Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE, fontScale)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fontScale
    }

    fun getManagerRef(): WeakReference<HomeTabCallback>? {
        return managerRef
    }

    /**
     * Reports the current in-app `textSize` under the event key `user_current_font_size`.
     */
    fun reportFontSize() {
        val ss = System.currentTimeMillis()
        val fontSizeSetting = FontSizeSetting.getInstance()
        val fontSize = fontSizeSetting.settingInfo.textSize
        val wrapper = PropertiesSafeWrapper().apply { put("fontSize", fontSize) }
        ReportUtils.report("user_current_font_size", wrapper)
        val ee = System.currentTimeMillis()
    }

    /**
     * The font-scale check runs before the remote size, so when both apply, the remote value's
     * `onTabSwitched` call comes last.
     */
    fun attach(context: Activity, modifier: HomeTabCallback) {
        managerRef = WeakReference(modifier)
        applyFontScaleIfNeeded(context, modifier)
        applyRemoteTextSize(context, modifier)
    }

    fun applyRemoteTextSize(context: Activity, contentManager: HomeTabCallback) {
        val helper = NewsRemoteConfigHelper.getInstance()
        val remoteConfig = helper.remoteConfig
        val commonTextSize = remoteConfig.commonTextSize
        // Values below 1, e.g. 0, apply nothing; a value of 2 becomes `onTabSwitched(context, 2,
        // true)`.
        if (commonTextSize >= 1) {
            contentManager.onTabSwitched(context, commonTextSize, true)
        }
        // Subscribes even when no remote size applies, so a later config event can still set one.
        observeConfigChanges(context)
    }

    private class ConfigChangeSubscriber(private val activity: Activity) : Consumer<ConfigChangedEvent> {
        override fun accept(t: ConfigChangedEvent?) {
            onRemoteConfigChanged(t)
        }

        /**
         * The event's content is ignored; the latest remote config is re-read from
         * `NewsRemoteConfigHelper` each time.
         */
        fun onRemoteConfigChanged(event: ConfigChangedEvent?) {
            val instance = NewsRemoteConfigHelper.getInstance()
            val config = instance.remoteConfig
            val fontChangeTextSize = config.commonTextSize
            if (fontChangeTextSize >= 1) {
                getManagerRef()?.get()?.onTabSwitched(activity, fontChangeTextSize, true)
            }
        }
    }

}
