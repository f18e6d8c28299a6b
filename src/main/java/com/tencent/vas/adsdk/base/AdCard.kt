/*
 * Abstract LinearLayout base for ad cards that requires an Activity as its context.
 */
package com.tencent.vas.adsdk.base

import android.app.Activity
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class AdCard constructor(
    context: Activity,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
)
