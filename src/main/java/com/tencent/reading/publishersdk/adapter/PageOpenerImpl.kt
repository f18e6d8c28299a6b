/*
 * Opens plugin pages in the host's PublicTopicActivity with the plugin's bundle as input, either
 * directly or for a result returned to the given activity under requestCode.
 */
package com.tencent.reading.publishersdk.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.reading.publishersdk.PublicTopicActivity
import com.tencent.tkd.topicsdk.interfaces.IPageOpener

class PageOpenerImpl : IPageOpener {
    override fun openPage(context: Context, bundle: Bundle) {
        PublicTopicActivity.start(context, bundle)
    }

    override fun openPageForResult(activity: Activity, bundle: Bundle, requestCode: Int) {
        PublicTopicActivity.startForResult(activity, bundle, requestCode)
    }
}
