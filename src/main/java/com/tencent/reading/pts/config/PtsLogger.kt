/*
 * Supplies the PTS library with a logger whose message methods discard their input; ʻ() is true
 * only on debuggable builds, ʼ() is always false.
 */
package com.tencent.reading.pts.config

import com.tencent.pts.b.e
import com.tencent.reading.utils.DeviceUtils2

class PtsLogger : e {

    override fun ʻ(tag: String, msg: String) {
    }

    override fun ʻ(): Boolean {
        return DeviceUtils2.isDebuggable()
    }

    override fun ʼ(tag: String, msg: String) {
    }

    override fun ʼ(): Boolean {
        return false
    }

    override fun ʽ(tag: String, msg: String) {
    }

}
