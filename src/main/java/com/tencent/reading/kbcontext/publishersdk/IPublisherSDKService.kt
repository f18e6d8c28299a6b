/*
 * Service contract that handles a publisher SDK action given as JSON and returns its result as
 * JSON through Callback.
 */
package com.tencent.reading.kbcontext.publishersdk

import com.tencent.common.manifest.annotation.Service

import org.json.JSONObject

@Service
interface IPublisherSDKService {
    /**
     * 处理publisher sdk的action
     */
    fun action(params: JSONObject, callback: Callback)

    interface Callback {
        fun onResult(params: JSONObject)
    }
}
