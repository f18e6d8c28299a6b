/*
 * Callback pair: one receives a text message, the other signals an action.
 */
package com.tencent.vas.adsdk.listener

interface ActionListener {
    fun onMessage(message: String)
    fun onAction()
}
