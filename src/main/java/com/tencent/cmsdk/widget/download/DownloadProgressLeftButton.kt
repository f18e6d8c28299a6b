/*
 * Draws a download button as a TextView that paints its own rounded shape and label on every
 * onDraw, choosing colours and layout from the current AdState. Init reads the styled attributes
 * into the colour and size fields, then reset() builds the paints and moves the state to
 * STATE_NORMAL. Callers drive it through setState and setProgressText; setProgressText moves the
 * progress field toward a target with a 100 ms ValueAnimator whose updates call postInvalidate.
 * drawShape must run before drawText in each frame, because it stores progressRatio, which
 * drawText reads to split the label colour at the progress edge.
 */
package com.tencent.cmsdk.widget.download

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.tencent.cmsdk.R
import com.tencent.cmsdk.log.DebugLog
import com.tencent.cmsdk.util.BitmapUtil
import com.tencent.cmsdk.util.DensityUtil
import java.text.DecimalFormat
import kotlin.properties.Delegates

/**
 * 游戏下载按钮
 */
class DownloadProgressLeftButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr), DownloadButtonView {

    /**
     * Changes only through setState and reset; outside edit mode, init's reset() replaces
     * STATE_INIT with STATE_NORMAL before the first draw.
     */
    override var state = AdState.STATE_INIT
        private set

    private var defaultColor = 0 // 默认下载按钮颜色

    private var textSize = 0f // 文字大小

    private var finishColor = 0 // 已完成颜色

    var needRightIcon = false // 是否显示图标

    var buttonRadius = 0f // 按钮圆角

    private var progressCoverColor = 0

    var borderWidth = 0f // 按钮边框

    private var backgroundColor: Int = 0 // 下载按钮背景颜色

    private var orderedColor = 0 // 已预约按钮背景

    /**
     * Fraction of maxProgress reached, written by drawShape in the downloading and paused states
     * and read by drawText in the same frame; progress 25 with max 100 gives 0.25.
     */
    private var progressRatio = 0f

    private var borderColor = 0 // 按钮默认边框颜色

    /**
     * drawText writes textX and textY each frame but draws from its own local values.
     */
    private var textX = 0f

    private var orderedBorderColor = 0 // 按钮预约样式时边框颜色

    private var textY = 0f

    private var textColor: Int = 0 // 下载按钮文字颜色

    private var progressTextColor = 0 // 进度文字颜色

    private var orderedTextColor = 0 // 已预约文字颜色

    var textCoverColor = 0 // 文字改变之后的蒙版颜色

    var maxProgress = 0 //最大进度

    var minProgress = 0 // 最小进度

    private val tag = "DownloadProgressButton"

    // paint
    private var shapePaint = Paint()

    /**
     * reset() replaces this Paint with a new instance, and drawText uses whichever instance the
     * field holds when it draws.
     */
    @Volatile
    private var textPaint = Paint()
    private var coverPaint = Paint()

    /**
     * Animated toward targetProgress by setProgressText; out-of-range input sets it directly to 0
     * or 100.
     */
    var progress = -1f // 当前进度

    var showBorder = true // 是否显示边框

    private var drawRect = RectF()

    // 进度文字渐变
    private var mProgressTextGradient by Delegates.notNull<LinearGradient>()

    // animator
    private var progressAnimator = ValueAnimator()

    /**
     * Last in-range value passed to setProgressText; the animator moves progress toward it.
     */
    private var targetProgress = 0f

    /**
     * Label drawn by drawText; setProgressText overwrites it with a percentage or the finished
     * text.
     */
    private var currentText: CharSequence = "立即下载" // 当前button上的文字

    /**
     * Truncates toward zero: 1 dp at density 2.75 gives 2 px.
     */
    private fun dpToPx(dp: Int): Int {
        val resource: Resources = context.resources
        return (dp * resource.displayMetrics.density).toInt()
    }

    // 获取自定义属性
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Most colours fall back to defaultColor, so it has to be read first; recycle runs in
        // finally even if a lookup throws.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton)
        try {
            defaultColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_defaultColorParam, Color.parseColor("#FE4B2E")
            )
            finishColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_finishColorParam, defaultColor
            )

            borderColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_borderColorParam, defaultColor
            )

            orderedBorderColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_orderedBorderColorParam, defaultColor
            )
            // 按钮背景色
            backgroundColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_backgroundColorParam, Color.parseColor("#123333")
            )

            orderedColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_orderedColorParam, Color.parseColor("#00FFFFFF")
            )

            buttonRadius = typedArray.getDimension(
                R.styleable.DownloadProgressButton_radiusParam, 0f
            )

            textColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_textColorParam, defaultColor
            )

            progressTextColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_progressTextColorParam, defaultColor
            )

            orderedTextColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_orderedTextColorParam, defaultColor
            )

            textCoverColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_textCoverColorParam, Color.WHITE
            )

            borderWidth = typedArray.getDimension(
                R.styleable.DownloadProgressButton_borderWidthParam, dpToPx(1).toFloat()
            )

            progressCoverColor = typedArray.getColor(
                R.styleable.DownloadProgressButton_progressCoverColorParam, defaultColor
            )

            needRightIcon = typedArray.getBoolean(
                R.styleable.DownloadProgressButton_needRightIconParam, false
            )

            textSize = typedArray.getDimension(
                R.styleable.DownloadProgressButton_textSizeParam,
                context.resources.getDimensionPixelSize(R.dimen.base_27_px).toFloat()
            )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * In the layout editor no attributes, paints or animator are set up, and onDraw also returns
     * early there; loadAttributes must precede reset() because reset copies textSize into the new
     * text paint.
     */
    init {
        if (!this.isInEditMode) {
            loadAttributes(context, attrs)
            reset()
            initAnimator()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) {
            return
        }
        drawButton(canvas)
    }

    /**
     * Any exception from either step is logged and dropped, so a failed frame leaves the button
     * undrawn instead of crashing the layout pass.
     */
    private fun drawButton(canvas: Canvas) {
        try {
            drawShape(canvas)
            drawText(canvas)
        } catch (e: Exception) {
            DebugLog.e(tag, "draw error :$e")
        }
    }

    private fun initAnimator() {
        // Each start runs the animated value from 0 to 1 over 100 ms.
        progressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(100L)
        progressAnimator.addUpdateListener { animation ->
            val p: Float = animation.animatedValue as Float
            // Each update moves progress by fraction p of the remaining gap: progress 20, target
            // 40 and p 0.5 give 30, and an update with p 1 lands exactly on the target.
            progress += p * (targetProgress - progress)
            postInvalidate()
        }
    }

    /**
     * The rect is inset by borderWidth when the border shows, so the stroke centred on its edge
     * stays inside the view; a new RectF is built every frame.
     */
    private fun drawShape(canvas: Canvas) {
        drawRect = RectF()
        drawRect.left = if (showBorder) borderWidth else 0f
        drawRect.top = if (showBorder) borderWidth else 0f
        drawRect.right = measuredWidth - (if (showBorder) borderWidth else 0f)
        drawRect.bottom = measuredHeight - (if (showBorder) borderWidth else 0f)

        // 画边框
        if (showBorder) {
            shapePaint.style = Paint.Style.STROKE
            shapePaint.color = if (state == AdState.STATE_ORDERED) orderedBorderColor else borderColor
            shapePaint.strokeWidth = borderWidth
            canvas.drawRoundRect(drawRect, buttonRadius, buttonRadius, shapePaint)
        }

        shapePaint.style = Paint.Style.FILL
        // 画背景
        when (state) {
            AdState.STATE_INSTALLED, AdState.STATE_FINISH -> {
                shapePaint.color = finishColor
                canvas.drawRoundRect(drawRect, buttonRadius, buttonRadius, shapePaint)
            }
            AdState.STATE_DOWNLOADING, AdState.STATE_PAUSE -> {
                // Adding 0.0f forces float division, so progress 30 over max 100 gives 0.3.
                progressRatio = progress / (maxProgress + 0.0f)
                shapePaint.color = backgroundColor
                canvas.save()
                canvas.drawRoundRect(drawRect, buttonRadius, buttonRadius, shapePaint)
                // 画进度条
                val xfermode: PorterDuffXfermode = if (progressCoverColor == defaultColor) {
                    PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                } else {
                    PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                }
                shapePaint.color = progressCoverColor
                shapePaint.xfermode = xfermode
                // The bar's right edge scales drawRect.right: ratio 0.5 on a 200 px view with a 2
                // px border gives 0.5 × 198 = 99.
                val right = progressRatio * drawRect.right
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val rect = RectF(drawRect.left, drawRect.top, right, drawRect.bottom)
                    val path = Path()
                    // Eight radii as x/y pairs for top-left, top-right, bottom-right, bottom-left;
                    // only the left corners are rounded, so the bar's leading edge is square.
                    val arrayOfFloat: FloatArray = floatArrayOf(
                        buttonRadius, buttonRadius, 0f, 0f, 0f, 0f, buttonRadius, buttonRadius
                    )
                    path.addRoundRect(rect, arrayOfFloat, Path.Direction.CW)
                    canvas.drawPath(path, shapePaint)
                } else {
                    // Below API 21 the bar is a plain rectangle with square corners.
                    canvas.drawRect(drawRect.left, drawRect.top, right, drawRect.bottom, shapePaint)
                }
                canvas.restore()
                // Clearing the mode keeps later fills on this paint, here and in later frames,
                // drawing normally.
                shapePaint.xfermode = null
            }
            AdState.STATE_NORMAL, AdState.STATE_NO_ORDER -> {
                shapePaint.color = defaultColor
                canvas.drawRoundRect(drawRect, buttonRadius, buttonRadius, shapePaint)
            }
            AdState.STATE_ORDERED -> {
                shapePaint.color = orderedColor
                canvas.drawRoundRect(drawRect, buttonRadius, buttonRadius, shapePaint)
            }
            else -> {
            }
        }
    }

    private fun drawText(canvas: Canvas) {
        // Centres the baseline vertically; ascent is negative, so height 40, ascent -20 and
        // descent 6 give 20 - (3 - 10) = 27.
        val textHeight = canvas.height / 2 - (textPaint.descent() / 2.0f + textPaint.ascent() / 2.0f)
        val textWidth = textPaint.measureText("" + currentText)
        textY = textHeight
        textX = (measuredWidth + textWidth) / 2

        when (state) {
            AdState.STATE_INSTALLED, AdState.STATE_FINISH -> {
                textPaint.shader = null
                textPaint.color = textColor
                if (needRightIcon) {
                    // With the icon, a 10 dp square bitmap sits 8 dp from the left and the text
                    // starts 4 dp after it, so the label is left-aligned rather than centred; the
                    // bitmap is rebuilt on every draw.
                    val drawable: Drawable? = ResourcesCompat.getDrawable(
                        this.context.resources, R.mipmap.icon_text_finish, null
                    )
                    val iconWidth = DensityUtil.dpToPx(context, 10f)
                    val iconHeight = DensityUtil.dpToPx(context, 10f)

                    val bitmap: Bitmap = BitmapUtil.drawableToBitmap(
                        drawable, iconWidth, iconHeight
                    )

                    val bitmapTop = (canvas.height - bitmap.height) / 2.0f
                    val bitmapLeft = DensityUtil.dpToPx(context, 8f).toFloat()
                    val textLeft = DensityUtil.dpToPx(context, 4f)
                    canvas.drawBitmap(bitmap, bitmapLeft, bitmapTop, textPaint)
                    canvas.drawText("" + currentText, bitmapLeft + textLeft + bitmap.width, textHeight, textPaint)
                } else {
                    canvas.drawText(
                        "" + currentText, (measuredWidth - textWidth) / 2, textHeight, textPaint
                    )
                }
            }
            AdState.STATE_DOWNLOADING, AdState.STATE_PAUSE -> {
                // left is the fill edge in view pixels, right is the text's right edge, and middle
                // is where the edge falls across the text as a 0–1 fraction; width 200, text width
                // 40 and ratio 0.5 give left 100, text span 80 to 120 and middle (20 - 100 + 100)
                // / 40 = 0.5.
                val left = measuredWidth * progressRatio
                val right = measuredWidth / 2 + textWidth / 2
                val middle = (textWidth / 2 - measuredWidth / 2 + left) / textWidth
                //渲染渐变色的进度
                if (!(left > (measuredWidth / 2 - textWidth / 2) && left <= right)) {
                    textPaint.shader = null
                    textPaint.color = if (left > right) textCoverColor else progressTextColor
                    canvas.drawText(
                        "" + currentText, (measuredWidth - textWidth) / 2, textHeight, textPaint
                    )
                } else {
                    // Two stops 0.001 apart make a hard split instead of a fade: textCoverColor
                    // left of the fill edge, progressTextColor to the right.
                    mProgressTextGradient = LinearGradient(
                        (measuredWidth - textWidth) / 2.0f, 0f,
                        (measuredWidth + textWidth) / 2.0f, 0f,
                        intArrayOf(textCoverColor, progressTextColor),
                        floatArrayOf(middle, middle + 0.001f),
                        Shader.TileMode.CLAMP
                    )
                    textPaint.color = progressTextColor
                    textPaint.shader = mProgressTextGradient
                    canvas.drawText(
                        "" + currentText, (measuredWidth - textWidth) / 2, textHeight, textPaint
                    )
                }
            }
            AdState.STATE_NORMAL, AdState.STATE_NO_ORDER -> {
                textPaint.shader = null
                textPaint.color = textColor
                // The download icon shows only in STATE_NORMAL; STATE_NO_ORDER always draws
                // centred text.
                if (state == AdState.STATE_NORMAL && needRightIcon) {
                    val drawable: Drawable? = ResourcesCompat.getDrawable(
                        this.context.resources, R.mipmap.icon_text_download, null
                    )
                    val iconWidth = DensityUtil.dpToPx(context, 10f)
                    val iconHeight = DensityUtil.dpToPx(context, 10f)

                    val bitmap: Bitmap = BitmapUtil.drawableToBitmap(drawable, iconWidth, iconHeight)

                    val bitmapTop = (canvas.height - bitmap.height) / 2.0f
                    val bitmapLeft = DensityUtil.dpToPx(context, 8f).toFloat()
                    val textLeft = DensityUtil.dpToPx(context, 4f)
                    canvas.drawBitmap(bitmap, bitmapLeft, bitmapTop, textPaint)
                    canvas.drawText("" + currentText, bitmapLeft + textLeft + bitmap.width, textHeight, textPaint)
                } else {
                    canvas.drawText(
                        "" + currentText, (measuredWidth - textWidth) / 2, textHeight, textPaint
                    )
                }
            }
            AdState.STATE_ORDERED -> {
                textPaint.shader = null
                textPaint.color = orderedTextColor
                canvas.drawText("" + currentText, (measuredWidth - textWidth) / 2, textHeight, textPaint)
            }
            else -> {
                // Any other state, such as STATE_INIT, draws centred text in textColor.
                textPaint.color = textColor
                canvas.drawText("" + currentText, (measuredWidth - textWidth) / 2, textHeight, textPaint)
            }
        }
    }

    fun getTextColor(): Int {
        return textColor
    }

    // 设置按钮边框宽度
    fun setBorderWidth(borderWidth: Int) {
        // Takes dp and converts to pixels, unlike the public borderWidth property, which holds
        // pixels; no redraw is requested.
        this.borderWidth = dpToPx(borderWidth).toFloat()
    }

    // 设置当前文字
    fun setCurrentText(text: CharSequence) {
        this.currentText = text
        postInvalidate()
    }

    /**
     * Routes a String to currentText, which this view paints itself, instead of the TextView's own
     * text.
     */
    fun setText(text: String) {
        setCurrentText(text)
    }

    /**
     * The text argument is ignored; an in-range value becomes a rounded percentage label, e.g.
     * 42.6 gives "43%".
     */
    override fun setProgressText(text: String, progress: Float) {
        if (progress >= minProgress && progress < maxProgress) {
            currentText = DecimalFormat("##0").format(progress.toDouble()) + "%"
            targetProgress = progress
            if (progressAnimator.isRunning) {
                progressAnimator.resume()
            }
            progressAnimator.start()
        } else if (progress < minProgress) {
            // Below the minimum, progress drops to 0 without changing the label or requesting a
            // redraw.
            this.progress = 0f
        } else if (progress >= maxProgress) {
            // At or above maxProgress, progress is set to 100 whatever maxProgress is, and the
            // label switches to the finished text.
            this.progress = 100f
            currentText = "已完成"
            postInvalidate()
        }
    }

    /**
     * The text argument is ignored; a redraw is requested only when the state actually changes.
     */
    override fun setState(state: AdState, text: String) {
        if (this.state != state) {
            this.state = state
            postInvalidate()
        }
    }

    /**
     * Stores the colour for drawText without calling the TextView version and without requesting a
     * redraw.
     */
    override fun setTextColor(color: Int) {
        this.textColor = color
    }

    /**
     * Restores the range to 0–100, shows the border, and replaces both paints, dropping any shader
     * or xfermode left from earlier draws.
     */
    fun reset() {
        maxProgress = 100
        minProgress = 0
        progress = 0f
        showBorder = true
        shapePaint = Paint()
        shapePaint.isAntiAlias = true
        shapePaint.style = Paint.Style.FILL
        textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
        // A software layer renders this view into its own offscreen bitmap, which the PorterDuff
        // modes in drawShape blend against.
        setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint)
        state = AdState.STATE_NORMAL
        postInvalidate()
    }
}
