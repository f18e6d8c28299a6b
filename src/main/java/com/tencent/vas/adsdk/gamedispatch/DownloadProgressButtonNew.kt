package com.tencent.vas.adsdk.gamedispatch

import android.content.Context
import android.util.AttributeSet

/**
 * The download button of the newer order card layout; it behaves as DownloadProgressButton.
 */
class DownloadProgressButtonNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DownloadProgressButton(context, attrs)
