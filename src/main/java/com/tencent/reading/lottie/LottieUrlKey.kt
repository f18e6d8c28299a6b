/*
 * Cache key defined only by its URL: equals needs the exact same class and an equal url, and
 * hashCode and getKey both use the url, so it can serve as a map key.
 */
package com.tencent.reading.lottie

open class LottieUrlKey(val url: String) : LottieKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LottieUrlKey

        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return super.toString() + url
    }

    override fun getKey(): String {
        return url
    }
}
