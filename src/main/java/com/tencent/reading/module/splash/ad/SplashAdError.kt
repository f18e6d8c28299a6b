/*
 * Code and message of a failed splash-ad load, copied from the SDK's `AdError`.
 */
package com.tencent.reading.module.splash.ad

class SplashAdError(val errorCode: Int, val errorMsg: String)
