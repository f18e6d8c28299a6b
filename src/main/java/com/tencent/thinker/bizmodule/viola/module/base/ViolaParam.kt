/*
 * Wraps a JSON parameter object and a bridge callback for Viola module calls: the typed getters
 * read from the JSON and fall back to the given default when it is null, and results are reported
 * by resolving or rejecting the callback. Both check methods return true when the input is
 * unusable and have already rejected the callback, so callers only need to stop.
 */
package com.tencent.thinker.bizmodule.viola.module.base

import android.text.TextUtils
import com.tencent.thinker.bizmodule.viola.module.itf.ViolaBridgeCallback
import org.json.JSONArray
import org.json.JSONObject

class ViolaParam(params: JSONObject?, callback: ViolaBridgeCallback?) : BridgeParamObject<JSONObject, ViolaBridgeCallback>(params, callback) {
    override fun checkInvalid(): Boolean {
        if (params == null) {
            invokeFailed("参数为空！")
            return true
        }
        return false
    }

    override fun checkParamInvalid(key: String, value: String?): Boolean {
        // TextUtils.isEmpty treats null and the empty string alike, so either one rejects with a
        // message naming the key.
        if (TextUtils.isEmpty(value)) {
            invokeFailed("${key}字段不存在！")
            return true
        }
        return false
    }

    override fun optBoolean(key: String, defValue: Boolean): Boolean = params?.optBoolean(key, defValue) ?: defValue

    override fun optDouble(key: String, defValue: Double): Double = params?.optDouble(key, defValue) ?: defValue

    override fun optInt(key: String, defValue: Int): Int = params?.optInt(key, defValue) ?: defValue

    override fun optJsonArray(key: String): JSONArray? = params?.optJSONArray(key)

    override fun optJsonObject(key: String): JSONObject? = params?.optJSONObject(key)

    override fun optLong(key: String, defValue: Long): Long = params?.optLong(key, defValue) ?: defValue

    override fun optString(key: String, defValue: String): String = params?.optString(key, defValue) ?: defValue

    override fun invokeFailed(message: String?) {
        // With no callback, success and failure reports are dropped silently.
        callback?.reject(message)
    }

    override fun invokeSuccess(data: JSONObject?) {
        callback?.resolve(data)
    }

    /**
     * Returns an empty object rather than null when there are no params.
     */
    override fun toJson(): JSONObject = params ?: JSONObject()

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("[params = ")
        builder.append(params?.toString())
        builder.append("\ncallback = ")
        builder.append(callback)
        builder.append(']')
        return builder.toString()
    }
}
