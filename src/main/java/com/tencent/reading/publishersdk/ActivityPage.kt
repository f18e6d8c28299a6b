/*
 * Adapts an Activity to the SDK's IPage, using its intent extras as page arguments; reads never
 * return null and null writes are ignored.
 */
package com.tencent.reading.publishersdk

import android.app.Activity
import android.os.Bundle
import com.tencent.tkd.topicsdk.interfaces.IPage

class ActivityPage(private val activity: Activity) : IPage {
    override fun getActivity(): Activity {
        return this.activity;
    }

    override fun getArguments(): Bundle {
        return this.activity.intent.extras ?: Bundle()
    }

    override fun setArguments(bundle: Bundle?) {
        if (bundle != null) {
            activity.intent.putExtras(bundle);
        }
    }
}
