/*
 * Builds the load payload for each feed card's Viola VInstance and keeps it in a cache shared by
 * the preload and display paths. On the first request for a channel and item, createViolaInsData
 * makes the instance in the VInstanceManager singleton, stores the payload string and returns it.
 * Later requests return the stored string without recreating the instance. The remaining methods
 * pass bind, appear, disappear, listener and update calls straight to VInstanceManager. destroy
 * releases every cached id and removes it from the cache.
 */
package com.tencent.reading.viola.vinstance

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.tencent.reading.bixin.model.BixinChangeInfoUtils
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.shareprefrence.NewsReadPrefs
import com.tencent.viola.vinstance.VInstanceAction
import com.tencent.viola.vinstance.VInstanceManager
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

object VInstanceHelper {
    /**
     * Maps an instance id such as "news|123" to its full payload string. A ConcurrentHashMap
     * allows access from several threads.
     */
    private var instanceDataMap = ConcurrentHashMap<String, String>()

    fun createViolaInsData(item: Item, channel: String, isPreload: Boolean): String {
        val start = SystemClock.elapsedRealtime()
        val instanceId = getInstanceId(item, channel)
        // On a cache hit the stored string is returned as is, so hasRead and changeInfo reflect
        // the moment the payload was first built. Both hits and misses are reported along with the
        // elapsed milliseconds.
        instanceDataMap[instanceId]?.let {
            VInstanceWatcher.reportCardCacheHit(isPreload, true, SystemClock.elapsedRealtime() - start)
            return it
        }
        try {
            val vInsContent = JSONObject()
            vInsContent.put("id", instanceId)
            // fastjson serializes the item. If the result is an object, changeInfo and hasRead are
            // added inside it. Otherwise changeInfo goes beside param in loadInstance. Result:
            // {"loadInstance":{"id":"news|123","param":{...,"changeInfo":...,"hasRead":...}}}.
            val itemJson = JSON.toJSON(item)
            if (itemJson is com.alibaba.fastjson.JSONObject) {
                itemJson.put("changeInfo", JSON.toJSON(BixinChangeInfoUtils.buildChangeInfo(item)))
                itemJson.put("hasRead", NewsReadPrefs.isRead(item.id))
            } else {
                vInsContent.put("changeInfo", JSON.toJSON(BixinChangeInfoUtils.buildChangeInfo(item)))
            }
            vInsContent.put("param", itemJson)
            val content = JSONObject()
            content.put("loadInstance", vInsContent)
            // The instance is created before the payload is cached, under the same id that is used
            // as the map key.
            VInstanceManager.getInstance().createVInstance(instanceId, content.toString())
            instanceDataMap[instanceId] = content.toString()
            VInstanceWatcher.reportCardCacheHit(isPreload, false, SystemClock.elapsedRealtime() - start)
            return content.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            // Nothing is cached on this path, so the next call for the same item builds the
            // payload again.
            return ""
        }
    }

    fun preloadViolaInsData(item: Item, channel: String) {
        createViolaInsData(item, channel, true)
    }

    private fun getInstanceId(item: Item, channel: String): String {
        // For channel "news" and item id "123", this yields "news|123".
        return channel + "|" + item.getId()
    }

    fun bindData(instanceId: String, data: String, itemView: View): Boolean {
        return VInstanceManager.getInstance().bindData(instanceId, data, itemView)
    }

    fun willAppear(itemView: View, parentView: ViewGroup?) {
        VInstanceManager.getInstance().willAppear(itemView, parentView)
    }

    fun disappear(itemView: View) {
        VInstanceManager.getInstance().disappear(itemView)
    }

    fun destroy(data: String?) {
        // Releases every id cached so far and drops those ids from the map.
        val ids = instanceDataMap.keys.toList()
        // The keys are copied before release, so ids added to the map after the snapshot are
        // neither released nor removed.
        VInstanceManager.getInstance().release(ids, data)
        ids.forEach { instanceDataMap.remove(it) }
    }

    fun addListener(id: String, listener: VInstanceAction.VInstanceEventListener) {
        VInstanceManager.getInstance().addVInstanceEventListener(id, listener)
    }

    fun removeVInstanceEventListener(id: String?) {
        VInstanceManager.getInstance().removeVInstanceEventListener(id)
    }

    private fun createVInstance(id: String, data: String) {
        VInstanceManager.getInstance().createVInstance(id, data)
    }

    fun updateInstance(id: String, data: String) {
        VInstanceManager.getInstance().updateInstance(id, data)
    }
}
