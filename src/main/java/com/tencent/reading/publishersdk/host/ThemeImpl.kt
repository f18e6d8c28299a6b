/*
 * Tells the SDK that night mode is always off.
 */
package com.tencent.reading.publishersdk.host

import com.tencent.tkd.topicsdk.interfaces.ITheme

class ThemeImpl : ITheme {
    override fun isNightMode(): Boolean {
        return false
    }
}
