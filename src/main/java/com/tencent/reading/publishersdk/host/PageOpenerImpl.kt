/*
 * Opens each SDK page request as PublicTopicActivity with the SDK's bundle. The for-result variant
 * also passes the request code, so the result returns to the calling activity.
 */
package com.tencent.reading.publishersdk.host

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
        PublicTopicActivity.start(activity,bundle,requestCode)
    }
}
