/*
 * Tells the plugin that night mode is off, whatever the host theme.
 */
package com.tencent.reading.publishersdk.adapter

import com.tencent.tkd.topicsdk.interfaces.ITheme

class ThemeImpl : ITheme {
    override fun isNightMode(): Boolean {
        return false
    }
}
