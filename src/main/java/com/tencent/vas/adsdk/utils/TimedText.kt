package com.tencent.vas.adsdk.utils

/**
 * A recorded report: when it was recorded and the stat source it was recorded with.
 */
class TimedText(val timestamp: Long, val text: String)
