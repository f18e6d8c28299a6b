package com.tencent.vas.adsdk.gamedispatch

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

/**
 * The game card's download button: a label over a bar filled to the download progress.
 * States: 0 not started, 1 downloading, 2 paused, 3 downloaded, 5 reserved or claimed, 6 installed.
 */
open class DownloadProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs), GameCardCallback {

    private var mState = 0
    private var progress = 0f
    private val progressPaint = Paint().apply { color = Color.parseColor("#332F7BFF") }

    override val state: Int
        get() = mState

    override fun setText(text: String) {
        super.setText(text)
    }

    override fun setStatus(state: Int, text: String) {
        mState = state
        if (text.isNotEmpty()) {
            setText(text)
        }
        invalidate()
    }

    /**
     * progress is a percent; while downloading the label reads like "下载中42%".
     */
    override fun setProgressText(text: String, progress: Float) {
        this.progress = progress.coerceIn(0f, 100f)
        if (mState == 1) {
            setText("下载中$text${progress.toInt()}%")
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (mState == 1 || mState == 2) {
            canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), progressPaint)
        }
        super.onDraw(canvas)
    }
}
