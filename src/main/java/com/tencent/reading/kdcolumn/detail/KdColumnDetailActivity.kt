/*
 * Hosts the column detail content fragment obtained from the router, and forwards touch and
 * configuration events to EventCollector.
 */
package com.tencent.reading.kdcolumn.detail

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent

import androidx.fragment.app.Fragment

import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils
import com.tencent.thinker.bizmodule.base.BaseBizActivity
import com.tencent.thinker.bizservice.router.Router

class KdColumnDetailActivity : BaseBizActivity() {

    private var contentFragment: Fragment? = null

    private fun initContentFragment() {
        contentFragment = Router.route(this, "/detail/video/kd/column")
                .putAllExtras(intent.extras)
                .setContainerTag("/detail/video/kd/column")
                .fragment
    }

    /**
     * EventCollector is told about each touch twice: once before dispatch with a false result, and
     * once after dispatch with the real result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false)
        return result
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh fragment is routed only on first creation. After recreation the system restores
        // the old fragment, so it is looked up by the same container tag instead of creating a
        // duplicate.
        if (savedInstanceState == null) {
            initContentFragment()
        } else {
            contentFragment = FragmentUtils.findFragmentByTag(this, "/detail/video/kd/column")
        }
    }

}
