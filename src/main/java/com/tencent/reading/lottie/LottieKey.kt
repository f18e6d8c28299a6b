/*
 * Supplies the string under which compositions are cached and looked up.
 */
package com.tencent.reading.lottie

interface LottieKey {
    fun getKey(): String
}
