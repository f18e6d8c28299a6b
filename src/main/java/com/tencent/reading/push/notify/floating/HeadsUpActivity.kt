/*
 * Shows a push notification as a small heads-up window pinned to the top of the screen, then
 * closes it. The companion either launches the activity at once or first loads a picture. It hands
 * that picture over through the static mPic and launches from the load callback whether or not the
 * load worked. onCreate sizes the window, reads the parcelled data from the intent, builds the
 * view through HeadsUpViewBuilder, whose hide callback finishes the activity, and schedules an
 * automatic close. Every closing path goes through finish, whose isFinishing check makes later
 * calls do nothing.
 */
package com.tencent.reading.push.notify.floating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.push.bridge.AppBridge
import com.tencent.reading.push.bridge.ImageLoader
import com.tencent.reading.push.notify.NotifyConfig
import com.tencent.reading.push.notify.data.VisualNotifyData
import com.tencent.reading.push.report.PushBossReport
import com.tencent.reading.push.util.PushLog

class HeadsUpActivity : Activity() {

    companion object {
        private const val TAG = "ActiveUtil"
        /**
         * Passes the loaded picture from the image callback to onCreate. It is set only when a
         * load returns a non-null bitmap and is read into the data and cleared on every create.
         */
        @JvmField
        var mPic: Bitmap? = null

        /**
         * Launches from the application context, which is not an activity, so
         * FLAG_ACTIVITY_NEW_TASK is required; the data travels under the "data" key that onCreate
         * reads back.
         */
        fun start(data: VisualNotifyData) {
            val context = AppBridge.getApplication() as Context
            val intent = Intent(context, HeadsUpActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("data", data as Parcelable)
            }
            AppBridge.getApplication().startActivity(intent)
        }

        /**
         * An empty or null URL launches at once; otherwise the launch waits for the loader
         * callback, so the heads-up appears only after the image has either loaded or failed.
         */
        fun startWithImage(data: VisualNotifyData, imageUrl: String?) {
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.loadImage(imageUrl, "",
                    ImageLoader.ImageType.SMALL_IMAGE,
                    ImageLoadListener(data))
            } else {
                start(data)
            }
        }

        // Shows the heads-up whether or not the picture could be loaded
        private class ImageLoadListener(
            private val data: VisualNotifyData
        ) : ImageLoader.ImageCallback {

            override fun onImageLoaded(imageId: String?, tag: Any?, bitmap: Bitmap?) {
                // A null bitmap leaves mPic as it is; onCreate clears it after each use.
                if (bitmap != null) {
                    mPic = bitmap
                }
                start(data)
                PushLog.logVerbose(TAG, "load success. bitmap = $bitmap")
            }

            override fun onImageFailed(imageId: String?, tag: Any?, bitmap: Bitmap?) {
                start(data)
                PushLog.logVerbose(TAG, "load failed. bitmap = $bitmap")
            }
        }
    }

    /**
     * Uses the looper of the thread that constructs the activity; the short close, the auto-close
     * and finish all run there.
     */
    private val handler = Handler()
    private var notifyData: VisualNotifyData? = null
    private var finishRequested = false

    /**
     * Closes 50 ms later rather than at once; used when there is no data or no view to show.
     */
    private fun finishSoon() {
        handler.postDelayed({ finish() }, 50)
    }

    /**
     * Reports each touch to EventCollector both before and after normal dispatch, passing the
     * dispatch result the second time.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false)
        return result
    }

    /**
     * Repeated calls do occur: the auto-close timer still fires after a back press, a swipe or
     * finishSoon, and isFinishing turns those into no-ops. overridePendingTransition(0, 0) removes
     * the closing animation.
     */
    override fun finish() {
        if (!isFinishing) {
            super.finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pins the window to the top-left, full width and only as tall as its content;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
        window.setGravity(Gravity.LEFT or Gravity.TOP)
        val layoutParams = window.attributes.apply {
            x = 0
            y = 0
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        }
        window.attributes = layoutParams

        notifyData = intent.getParcelableExtra("data") as VisualNotifyData?
        val data = notifyData

        if (data != null) {
            // Moves the picture from startWithImage onto the data so the builder can show it; null
            // makes the builder hide the image view.
            data.mSmallPic = mPic
            if (data.isTbs) {
                PushBossReport.reportTbsHeadsUpShow(data.newsId)
            }

            // The hide callback finishes this activity and is run after a click or a completed
            // swipe.
            val view = HeadsUpViewBuilder(data) { finish() }.createView()
            if (view != null) {
                // Detaches the view from any existing parent, because Android refuses to add a
                // view that already has one.
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                setContentView(view, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
            } else {
                finishSoon()
            }
        } else {
            finishSoon()
        }

        // Cleared on every create, including the finishSoon paths, so the picture does not linger
        // for a later heads-up launched without one.
        mPic = null

        // Close the heads-up automatically once its display time is over
        handler.postDelayed({ finish() }, NotifyConfig.visibleDurationMillis)
        PushLog.logVerbose(TAG, "HeadsActivity onCreate")
    }

    /**
     * Back closes the heads-up, but the key is still passed on to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Finishes when the activity leaves the screen; the flag limits this to the first onStop.
     */
    override fun onStop() {
        if (!finishRequested) {
            finish()
            finishRequested = true
        }
        super.onStop()
    }
}
