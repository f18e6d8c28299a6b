package com.tencent.vas.adsdk.utils

import android.view.View

/**
 * Views kept by name for reuse; acquiring one takes it out of the cache.
 */
class ViewCache private constructor() {

    private val views = HashMap<String, View>()

    fun acquireView(key: String): View? = views.remove(key)

    companion object {
        private val instance = ViewCache()

        @JvmStatic
        fun getInstance(): ViewCache = instance
    }
}
