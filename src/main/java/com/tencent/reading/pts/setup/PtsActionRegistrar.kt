/*
 * Registers four template action names with fixed numeric ids in the shared ActionRegistry, so
 * templates can refer to these actions by name.
 */
package com.tencent.reading.pts.setup

import android.content.Context
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.action.ActionRegistry

class PtsActionRegistrar {

    fun registerActions(context: Context) {
        ActionRegistry.register("cmd_dislike_click", 1001)
        ActionRegistry.register("setAnimationDuring", 1002)
        // The trailing colons are part of the registered strings, so lookups must include them
        // exactly.
        ActionRegistry.register("setImageURL:", 1003)
        ActionRegistry.register("setIconCode:iconSize:iconColor:", 1004)
    }
}
