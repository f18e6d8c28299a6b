/*
 * Sets up VInstanceManager once, after the VInstance resources are known. start only touches
 * VInstanceResManager so that it initializes. doInit returns until resInfoValid holds and, after
 * its first full run, never runs again. That run passes a card layout config in dp, the font
 * scale, colours and the authority icon config, the service JS url, non-blocking mode, and
 * PreconditionAdapterImpl. Through that adapter the manager starts the Viola SDK in init and
 * downloads and reads the service bundle in loadWormhole. Each step reports success or failure
 * through the Precondition it receives, and failures are also sent to VInstanceWatcher.
 */
package com.tencent.reading.viola.vinstance

import android.os.SystemClock
import com.tencent.reading.config.NewsRemoteConfigHelper
import com.tencent.reading.config2.RemoteConfigV2
import com.tencent.reading.config2.common.AuthorityIconConfig
import com.tencent.reading.log.LogUploader
import com.tencent.reading.lua.LuaResDownloader
import com.tencent.reading.lua.UnifiedResDownloader
import com.tencent.reading.rss.channels.channel.ChannelItemUtils
import com.tencent.reading.rss.channels.constants.ChannelDimens
import com.tencent.reading.system.setting.FontSizeSetting
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.utils.color.ColorHelper
import com.tencent.thinker.bizmodule.viola.ViolaManager
import com.tencent.viola.utils.ViolaUtils
import com.tencent.viola.vinstance.Precondition
import com.tencent.viola.vinstance.PreconditionAdapter
import com.tencent.viola.vinstance.VInstanceManager
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

object VInstanceInitializer {
    /**
     * Set by doInit only after the resource check passes. Once it is true, later doInit calls
     * return at once.
     */
    private var hasInit = AtomicBoolean(false)

    class PreconditionAdapterImpl : PreconditionAdapter {
        // The url is read when the adapter is constructed and is used both for the download and in
        // the log and failure report.
        var mBundleUrl: String? = VInstanceResManager.getVInstanceJsUrl()

        override fun init(precondition: Precondition) {
            ViolaManager.init(object : ViolaManager.SdkInitListener {
                // Reports init stage 3: SDK error type 2 is labelled main_js_error and every other
                // type so_load_error.
                override fun onViolaSDKError(type: Int) {
                    LogUploader.logError("VInstanceInitializer", "PreconditionAdapter initSdk end failed")
                    precondition.setResult(false)
                    VInstanceWatcher.reportVInstanceInit(3, if (2 == type) "main_js_error" else "so_load_error")
                }

                override fun onViolaSDKSucc() {
                    precondition.setResult(true)
                }
            }, null)
        }

        override fun loadWormhole(precondition: Precondition) {
            val mViolaJsSpecific = object : LuaResDownloader(mBundleUrl, VInstanceResManager.getVInstanceJsMd5(), null) {
                // A downloaded file is read fully into a string and passed as the successful
                // result. A null file fails the precondition and reports stage 2 with the bundle
                // url.
                override fun onResult(file: File?) {
                    LogUploader.logInfo("VInstanceInitializer", "getBundleJs: " + file + ", " + mBundleUrl)
                    if (file != null) {
                        precondition.setResult(true, ViolaUtils.readFile(file))
                    } else {
                        precondition.setResult(false)
                        VInstanceWatcher.reportVInstanceInit(2, mBundleUrl)
                    }
                }
            }
            UnifiedResDownloader.getInstance().enqueue(mViolaJsSpecific)
        }
    }

    /**
     * Converts through float, so every config value below is sent in dp.
     */
    private fun pxToDp(px: Int): Int = DeviceUtils2.pxToDp(px.toFloat())

    /**
     * Returns {"updateCellConfig":{...}}. If a put throws, the exception is only printed and the
     * object is returned without updateCellConfig.
     */
    private fun getInitPageData(): JSONObject {
        val initPageData = JSONObject()
        val param = JSONObject()
        try {
            param.put("imageCornerRadius", pxToDp(ChannelDimens.cornerRadius.toInt()))
            param.put("middleImageCornerRadius", pxToDp(ChannelDimens.lineSpacing.toInt()))
            val fontSetting = FontSizeSetting.getInstance()
            param.put("text_size_scale", fontSetting.getTitleTextScale())
            param.put("titleFontSize", pxToDp(ChannelDimens.titleTextSize))
            param.put("titleColor", ColorHelper.colorToHex(ChannelItemUtils.highlightTextColor))
            param.put("readTitleColor", ColorHelper.colorToHex(ChannelItemUtils.defaultTextColor))
            // Nested object of dp margins built by listImageMargins.
            param.put("margin", listImageMargins())
            param.put("thumbnails_width", pxToDp(ChannelDimens.itemHeightSmall))
            param.put("thumbnails_height", pxToDp(ChannelDimens.itemWidthSmall))
            param.put("thumbnails_span", pxToDp(ChannelDimens.leftPadding))
            param.put("functionBarTextColor", ColorHelper.colorToHex(ChannelDimens.colorPrimary))
            param.put("functionBarFontSize", pxToDp(ChannelDimens.sourceTextSize))
            val application = AppGlobals.getApplication()
            param.put("dislikeSize", pxToDp(application.resources.getDimensionPixelOffset(2131165622)))
            val remoteConfig: RemoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig()
            val authorityIcon: AuthorityIconConfig = remoteConfig.authorityIcon
            // Passes the remote authority icon config along in its JSON form.
            param.put("rc_authority_icon", authorityIcon.jsonFormat)
            initPageData.put("updateCellConfig", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return initPageData
    }

    /**
     * All values are in dp, and left and right share the same gutter value. On a JSONException the
     * margins added so far are returned.
     */
    private fun listImageMargins(): JSONObject {
        val margins = JSONObject()
        try {
            margins.put("top", pxToDp(ChannelDimens.infoTextSize))
            margins.put("bottom", pxToDp(ChannelDimens.infoTextTop))
            margins.put("left", pxToDp(ChannelDimens.gutterOffset))
            margins.put("right", pxToDp(ChannelDimens.gutterOffset))
            margins.put("small_top", pxToDp(ChannelDimens.commentTextBottom))
            margins.put("small_bottom", pxToDp(ChannelDimens.timeTextSize))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return margins
    }

    fun start() {
        // Referencing the object triggers its initialization.
        VInstanceResManager
    }

    fun doInit() {
        if (hasInit.get()) {
            return
        }
        // Returns without setting hasInit, so a later call can still initialize once the resource
        // info is valid.
        if (!VInstanceResManager.resInfoValid()) {
            return
        }
        LogUploader.logInfo("VInstanceInitializer", "doInit start.")
        val setUpStartMs = SystemClock.elapsedRealtime()
        hasInit.compareAndSet(false, true)
        // Uses the same service url that PreconditionAdapterImpl downloads in loadWormhole, with
        // blocking mode turned off.
        val sBuilder = VInstanceManager.Builder().application(AppGlobals.getApplication()).param(getInitPageData()).preconditionAdapter(PreconditionAdapterImpl()).serviceJsUrl(VInstanceResManager.getVInstanceJsUrl()).isBlockingMode(false)
        VInstanceManager.getInstance().init(sBuilder)
        // Reports stage 1 with the time from the start of the init steps to the end of the init
        // call, in milliseconds, as a string.
        VInstanceWatcher.reportVInstanceInit(1, (SystemClock.elapsedRealtime() - setUpStartMs).toString())
    }
}
