/*
 * Keeps one process-wide Viola cell configuration and prepares feed items for Viola rendering. At
 * creation it registers with LuaController, which calls onSuccess with KBConfigData. Whichever
 * config arrives first wins through configReady: either that callback or an item's own
 * violaCardConfig. The winner sets the enable flag and resource info, then starts background
 * initialization. covertToVInstanceData then tags matching daily_timeline items with the JS URL
 * and md5 and preloads their instance data. In debuggable builds a debug-service URL overrides the
 * configured one.
 */
package com.tencent.reading.viola.vinstance

import android.text.TextUtils
import com.tencent.reading.log.LogUploader
import com.tencent.reading.lua.KBConfigData
import com.tencent.reading.lua.LuaController
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.preload.CallbackDispatcher
import com.tencent.reading.rss.channels.util.ChannelItemTypes
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.thinker.framework.apis.debug.DebugHelperService
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object VInstanceResManager : CallbackDispatcher.Callback<KBConfigData> {

    /**
     * Flipped to true only once, by whichever updateRes overload runs first; later configs cannot
     * replace the enable flag or resInfo.
     */
    private val configReady = AtomicBoolean(false)
    /**
     * Stays null until a config is accepted; enableViolaCell() reads null as disabled.
     */
    private var enableViolaCell: Boolean? = null
    private var resInfo: KBConfigData.Data.ResInfo? = null
    private var mapRules: List<KBConfigData.Data.PtsFeedsMapRule>? = null

    init {
        LuaController.getInstance().addCallback(this)
    }

    /**
     * 检查对应的Item是否可以通过映射配置进行信息流Viola
     */
    private fun checkIfMapRules(item: Item): Boolean {
        // Null rules never match. The first matching rule returns true. matchType 1 compares the
        // item type derived from the item, matchType 2 needs both articleType and picShowType to
        // be equal, and any other matchType is skipped.
        mapRules?.let {
            for (rule: KBConfigData.Data.PtsFeedsMapRule in it) {
                when (rule.matchType) {
                    1 -> {
                        if (rule.itemType == ChannelItemTypes.getItemType(1, item)) {
                            return true
                        }
                    }
                    2 -> {
                        if (rule.articleType == item.articletype && rule.picShowType == item.picShowType) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun doInitialize() {
        // Reached only after winning configReady with non-null data, so initialization is started
        // at most once.
        ThreadPoolHelper.newThread(Runnable { VInstanceInitializer.doInit() }, "viola_instance_init").start()
    }

    private fun doInsDataPreload(item: Item, channel: String) {
        // Requires the feature to be enabled (by config or debug force) and a non-empty JS URL;
        // otherwise the item is left untouched.
        if (!resInfoValid()) {
            return
        }
        try {
            val instanceData = JSONObject()
            instanceData.put("jsUrl", getVInstanceJsUrl())
            instanceData.put("md5", getVInstanceJsMd5())
            item.violaInstanceData = instanceData
            VInstanceHelper.preloadViolaInsData(item, channel)
        } catch (e: Exception) {
            // ignore, preload fail
        }
    }

    private fun enableViolaCell(): Boolean = enableViolaCell ?: false

    fun getVInstanceJsMd5(): String? {
        // When a debug replacement URL is in use, no md5 is returned, so the override is not tied
        // to the configured checksum.
        return if (DeviceUtils2.isDebuggable() && !DebugHelperService.PROXY.get().replaceViolaInstanceUrl.isNullOrEmpty()) null else resInfo?.md5
    }

    fun getVInstanceJsUrl(): String? {
        if (DeviceUtils2.isDebuggable()) {
            val replaceUrl = DebugHelperService.PROXY.get().replaceViolaInstanceUrl
            if (!TextUtils.isEmpty(replaceUrl)) {
                return DebugHelperService.PROXY.get().replaceViolaInstanceUrl
            }
        }
        return resInfo?.downloadUrl
    }

    override fun onFail(msg: String?) {
    }

    override fun onSuccess(data: KBConfigData?) {
        updateRes(data)
    }

    fun resInfoValid(): Boolean {
        // The URL check goes through getVInstanceJsUrl, so in debuggable builds a replacement URL
        // alone can satisfy it.
        return (enableViolaCell() || DebugHelperService.PROXY.get().forceEnableViolaCell()) && !TextUtils.isEmpty(getVInstanceJsUrl())
    }

    private fun updateRes(data: KBConfigData.Data.ResInfo?) {
        // Item-carried config is ignored once any config has been accepted.
        if (!configReady.compareAndSet(false, true)) {
            return
        }
        LogUploader.logInfo("VInstanceResManager", "updateRes from Item")
        data?.let {
            // Only enable == 1 turns the feature on. mapRules is not set on this path, so it stays
            // null until a later KBConfig fills it.
            enableViolaCell = if (it.enable == 1) true else false
            resInfo = data
            doInitialize()
        }
    }

    private fun updateRes(data: KBConfigData?) {
        if (!configReady.compareAndSet(false, true)) {
            // Reached when an item config already won. Rules are filled in just once, and only if
            // the accepted config left the feature usable.
            if (mapRules == null && resInfoValid() && data != null) {
                // 配置已就绪时，只补充尚未设置的映射规则
                mapRules = data.violaCellMapRule
            }
            return
        }
        LogUploader.logInfo("VInstanceResManager", "updateRes from KBConfig: ${data?.version}")
        data?.let {
            // Only 1 enables; any other value disables.
            enableViolaCell = if (it.enableViolaCell() == 1) true else false
            resInfo = it.violaItemResInfo
            mapRules = it.violaCellMapRule
            doInitialize()
        }
    }

    /**
     * 提前为Item设置好创建ViolaInstance所需的data数据
     */
    fun covertToVInstanceData(itemList: List<Item>?, channel: String) {
        if ("daily_timeline" != channel) {
            return
        }
        // Before any config is accepted processing continues, because an item's violaCardConfig
        // may supply the first one.
        if (configReady.get() && !resInfoValid()) {
            return
        }
        itemList?.forEach {
            val isItemMatch = when {
                // An item with its own card config always counts as a match; its config only takes
                // effect if it is the first one accepted.
                it.violaCardConfig != null -> {
                    updateRes(it.violaCardConfig)
                    true
                }
                // Without a card config, matching depends on mapRules, which are null until a
                // KBConfig has been accepted.
                checkIfMapRules(it) -> {
                    true
                }
                else -> {
                    false
                }
            }
            if (isItemMatch) {
                // doInsDataPreload re-checks validity, so a match under a disabling config
                // prepares nothing.
                doInsDataPreload(it, channel)
            }
        }
    }
}
