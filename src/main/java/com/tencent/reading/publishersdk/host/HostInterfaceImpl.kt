/*
 * Gives the topic SDK the host's implementations of its service interfaces: images, theme,
 * reporting, threads, account, network transfer, toasts, floating views, logging and page opening.
 * Each getter builds a new adapter on every call, so the objects it returns share no state. The
 * only values it supplies directly are the debug flag, the context and the KingCard check.
 */
package com.tencent.reading.publishersdk.host

import android.content.Context
import com.tencent.reading.publishersdk.PublisherSDKManager
import com.tencent.reading.system.PermissionUtils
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
    override fun getImageLoader(): IImageLoader {
        return ImageLoaderImpl()
    }

    override fun getThemeImpl(): ITheme {
        return ThemeImpl()
    }

    override fun getDataReporterImpl(): IKBDataReporter {
        return DataReporterImpl()
    }

    override fun getThreadManagerImpl(): IThreadManager {
        return ThreadManagerImpl()
    }

    override fun isDebug(): Boolean {
        // Debug mode is reported as off in every build.
        return false
    }

    override fun getContext(): Context {
        // The context comes from PublisherSDKManager.ContextProvider, not from any activity.
        return PublisherSDKManager.ContextProvider.get()
    }

    override fun getAccountImpl(): IKBAccount {
        return AccountImpl()
    }

    override fun isKingCard(): Boolean {
        // The KingCard status is delegated to PermissionUtils.
        return PermissionUtils.isKingCard()
    }

    override fun getDataTransferImpl(): IKBDataTransfer {
        return DataTransferImpl()
    }

    override fun getToastImpl(): IToast {
        return ToastImpl()
    }

    override fun getFloatViewManagerImpl(): IFloatViewManager {
        return FloatViewManagerImpl()
    }

    override fun getLogImpl(): ILogger {
        return LoggerImpl()
    }

    override fun getPageOpenImpl(): IPageOpener {
        return PageOpenerImpl()
    }
}
