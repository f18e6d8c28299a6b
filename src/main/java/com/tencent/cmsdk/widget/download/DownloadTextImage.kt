/*
 * Shows a text label and an icon from an inflated layout inside a LinearLayout, and switches both
 * to match an AdState. setState maps each state to a fixed label and icon visibility, while
 * setProgressText writes a percentage only in STATE_DOWNLOADING, so setState(STATE_DOWNLOADING)
 * has to come first. The text colours read at inflation are kept so the ordered style can be
 * undone.
 */
package com.tencent.cmsdk.widget.download

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.cmsdk.R

class DownloadTextImage @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), DownloadButtonView {

    override var state: AdState = AdState.STATE_NORMAL
        private set

    /**
     * Setting mState changes state without touching the label, icon or colour, unlike setState.
     */
    var mState: AdState
        get() = this.state
        set(value) {
            state = value
        }

    /**
     * Filled by bindViews; if an id is missing from the layout, later calls through ?. do nothing.
     */
    private var textView: TextView? = null
    private var imageView: ImageView? = null
    private var textColors: ColorStateList? = null

    init {
        bindViews()
    }

    private fun bindViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_download_texitmage, this, true)
        textView = findViewById(R.id.text_view)
        textColors = textView?.textColors
        imageView = findViewById(R.id.icon_btn)
    }

    override fun setProgressText(text: String, progress: Float) {
        if (state == AdState.STATE_DOWNLOADING) {
            // The text argument goes between the prefix and the number, and progress is truncated:
            // 42.9 shows 42.
            textView?.text = "下载中" + text + progress.toInt() + "%"
        }
    }

    override fun setState(state: AdState, text: String) {
        // Repeating the current state returns early, so it does not reset the label.
        if (state == this.state) {
            return
        }
        if (this.state == AdState.STATE_ORDERED) {
            textColors?.let { textView?.setTextColor(it) }
        }
        when (state) {
            AdState.STATE_NORMAL -> {
                setText("下载游戏")
                imageView?.visibility = View.VISIBLE
            }
            AdState.STATE_INSTALLED -> {
                setText("打开")
                imageView?.visibility = View.GONE
            }
            // The label stays as it was until setProgressText writes a percentage.
            AdState.STATE_DOWNLOADING -> {
                imageView?.visibility = View.GONE
            }
            AdState.STATE_FINISH -> {
                setText("安装")
                imageView?.visibility = View.GONE
            }
            AdState.STATE_ORDERED -> {
                setText("已预约")
                // Only this branch changes the text colour; the next state puts the layout's back.
                textView?.setTextColor(resources.getColor(R.color.colorPrimaryDrak))
                imageView?.visibility = View.GONE
            }
            AdState.STATE_NO_ORDER -> setText("预约").apply {
                imageView?.visibility = View.GONE
            }
            AdState.STATE_PAUSE -> {
                setText("继续")
                imageView?.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        // Assigned after the branch so the STATE_ORDERED check above sees the previous state.
        this.state = state
    }

    fun setText(text: String) {
        textView?.text = text
    }

    fun setTextColor(color: Int) {
        textView?.setTextColor(color)
    }

    fun showImage() {
        imageView?.visibility = View.VISIBLE
    }

    fun hideImage() {
        imageView?.visibility = View.GONE
    }

}
