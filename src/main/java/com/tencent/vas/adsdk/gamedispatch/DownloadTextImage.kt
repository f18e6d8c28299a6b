/*
 * A download button view that inflates a layout with a text label and an icon, then changes the
 * label text, icon visibility and label colour to match an integer state code passed to setStatus.
 * setProgressText only writes to the label while the stored state is 1, so a caller must switch to
 * state 1 before progress shows. The label's first colours are saved when the view is built, so
 * they can be put back after state 5 changes them.
 */
package com.tencent.vas.adsdk.gamedispatch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class DownloadTextImage(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), GameCardCallback {

    private var label: TextView? = null
    private var icon: ImageView? = null
    /**
     * Saved right after inflation and used to undo the colour that state 5 sets.
     */
    private var labelColors: ColorStateList? = null
    var mState : Int = 0

    override val state: Int
        get() = mState

    init {
        initView()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.ad_webapp, this as ViewGroup, true)
        label = findViewById(R.id.continue_text)
        labelColors = label?.textColors
        icon = findViewById(R.id.icon_download)
    }

    override fun setText(text: String) {
        label?.text = text
    }

    override fun setProgressText(text : String,progress: Float){
        // 1: downloading
        if (mState == 1) {
            // The float is cut down, not rounded, so 42.9 shows as 42%.
            label?.text = "下载中$text${progress.toInt()}%"
        }
    }

    override fun setStatus(state: Int,text : String) {
        if (state == mState) {
            return
        }

        // Only state 5 changes the colour, so leaving it puts the saved colours back first.
        if (mState == 5) {
            labelColors?.let { label?.setTextColor(it) }
        }

        when (state) {
            0 -> {
                setText("下载游戏")
                icon?.visibility = VISIBLE
            }
            1 -> {
                icon?.visibility = GONE
            }
            2 -> {
                setText("继续")
                icon?.visibility = VISIBLE
            }
            3 -> {
                setText("安装")
                icon?.visibility = GONE
            }
            4 -> {
                setText("预约")
                icon?.visibility = GONE
            }
            5 -> {
                setText("已预约")
                label?.setTextColor(resources.getColor(R.color.colorItemTextWhite))
                icon?.visibility = GONE
            }
            6 -> {
                setText("打开")
                icon?.visibility = GONE
            }
            else -> {
            }
        }

        // This is set last, so the checks above compare against the old state; unknown codes are
        // stored too but leave the view as it was.
        mState = state
    }

}
