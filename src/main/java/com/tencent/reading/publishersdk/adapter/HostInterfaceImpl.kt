/*
 * Supplies the topic SDK with the host-side objects it asks for, from the plugin context through
 * theme, image loading, toasts, account, logging, data transfer, page opening, reporting,
 * threading and floating views. Each getter constructs a fresh adapter object on every call, so
 * nothing is cached or shared between calls here.
 */
package com.tencent.reading.publishersdk.adapter

import android.content.Context
import com.tencent.reading.publishersdk.PublisherSDKManager
import com.tencent.reading.system.NetTipHelper
import com.tencent.tkd.kbinterface.IKBAccount
import com.tencent.tkd.kbinterface.IKBDataReporter
import com.tencent.tkd.kbinterface.IKBDataTransfer
import com.tencent.tkd.kbinterface.ITopicSDKHostInterface
import com.tencent.tkd.topicsdk.interfaces.IFloatViewManager
import com.tencent.tkd.topicsdk.interfaces.IImageLoader
import com.tencent.tkd.topicsdk.interfaces.ILogger
import com.tencent.tkd.topicsdk.interfaces.IPageOpener
import com.tencent.tkd.topicsdk.interfaces.ITheme
import com.tencent.tkd.topicsdk.interfaces.IThreadManager
import com.tencent.tkd.topicsdk.interfaces.IToast

class HostInterfaceImpl : ITopicSDKHostInterface {
    /**
     * The context comes from PublisherSDKManager's plugin context, not from an application or
     * activity context.
     */
    override fun getContext(): Context = PublisherSDKManager.pluginContext

    override fun getThemeImpl(): ITheme = ThemeImpl()

    override fun getImageLoader(): IImageLoader = ImageLoaderImpl()

    override fun getToastImpl(): IToast = ToastImpl()

    /**
     * Fixed to false whatever the build type.
     */
    override fun isDebug(): Boolean = false

    /**
     * Returns NetTipHelper's network-availability result, so the answer changes with connectivity.
     */
    override fun isKingCard(): Boolean = NetTipHelper.isNetworkAvailable()

    override fun getAccountImpl(): IKBAccount = AccountImpl()

    override fun getLogImpl(): ILogger = com.tencent.reading.publishersdk.host.LoggerImpl()

    override fun getDataTransferImpl(): IKBDataTransfer = DataTransferImpl()

    override fun getPageOpenImpl(): IPageOpener = PageOpenerImpl()

    override fun getDataReporterImpl(): IKBDataReporter = DataReporterImpl()

    override fun getThreadManagerImpl(): IThreadManager = ThreadManagerImpl()

    override fun getFloatViewManagerImpl(): IFloatViewManager = FloatViewManagerImpl()
}
