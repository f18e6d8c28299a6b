/*
 * A TextView subclass that draws its own rounded-rectangle download button: an AdState picks the
 * fill, border and label colours, and a progress fill is drawn while downloading or paused.
 * Callers use setState, setProgressText and setCurrentText, which update fields and post a redraw.
 * onDraw then runs drawBackground before drawTextAndIcon, and the text pass reads the
 * progressFraction that the background pass has just computed. Progress changes are eased by a 100
 * ms ValueAnimator that moves progress toward targetProgress. reset, run by the constructor after
 * the attributes are read, rebuilds the paints and restores the 0..100 range and STATE_NORMAL.
 */
package com.tencent.cmsdk.widget.download

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Xfermode
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.tencent.cmsdk.R
import com.tencent.cmsdk.log.DebugLog
import com.tencent.cmsdk.util.BitmapUtil
import com.tencent.cmsdk.util.DensityUtil

import java.text.DecimalFormat

import kotlin.properties.Delegates

/**
 * 带进度条的按钮
 */
class DownloadProgressButton : TextView, DownloadButtonView {
    /**
     * Log tag used by drawButton when a draw pass throws.
     */
    private val TAG = "DownloadProgressButton"

    // 正常状态下的 Button 的背景色
    private var normalColor = 0

    // 真正在下载的时候的背景色
    private var progressBackgroundColor = 0

    // 下载完成后，Button 的背景色
    private var finishedColor = 0

    // 初始时，上下边的 borderLineColor 的颜色
    private var borderColor = 0

    // 已预约时，Button 的背景色
    private var orderedColor = 0

    // 已预约时，边框的颜色
    private var orderedBorderColor = 0

    // Button 的圆角
    private var buttonRadius = 0f

    // 下载进度的填充颜色
    private var progressColor = 0

    // 进度条的百分比
    private var progressFraction = 0f

    /**
     * Set on every text pass to the x of the right edge of the centred label, (measuredWidth +
     * textWidth) / 2.
     */
    private var textStartX = 0f

    // 文字基线
    private var textBaseline = 0f

    // 初始默认文本的颜色
    private var textColor = 0

    // 下载中时，文本的颜色
    private var progressTextColor = 0

    // 已预约时，文本的颜色
    private var orderedTextColor = 0

    // 文本被覆盖的颜色
    private var textCoverColor = 0

    // 边框的宽度
    private var borderLineWidth = 0f

    // Button 的一些所需的参数
    private var progressMax = 0
    /**
     * Range used by setProgressText to pick its branch; progressMax is also the divisor for
     * progressFraction. reset sets 0 and 100.
     */
    private var progressMin = 0

    // Button 的形状的画笔
    private var shapePaint = Paint()

    // Button 字体的画笔
    @Volatile
    private var textPaint = Paint()
    private var iconPaint = Paint()
    /**
     * Value actually drawn. The constructor's reset changes the initial -1 to 0, and the animator
     * then moves it toward targetProgress.
     */
    var progress = -1f
    /**
     * Last in-range value passed to setProgressText; the animator eases progress toward it.
     */
    var targetProgress = 0f
    /**
     * When true, STATE_NORMAL and the finish/installed states draw a 7dp icon 10dp from the left
     * and place the label after it instead of centring it.
     */
    var needRightIcon = false//是否需要在文字前显示icon

    // 是否展示边框
    var showBorder = true
    /**
     * Replaced with a fresh RectF, inset by the border width, on every drawBackground call.
     */
    private var rect = RectF()

    // 进度字体颜色变化
    private var mProgressTextGradient: LinearGradient by Delegates.notNull()
    /**
     * Applied to textPaint only inside reset, so it must be read from attributes before reset
     * runs.
     */
    private var progressTextSize = 0f
    /**
     * Placeholder, replaced by the 0..1 animator built in initAnimator.
     */
    private var progressAnimator = ValueAnimator()
    private var buttonText: CharSequence = "立即下载"
    /**
     * The constructor's reset moves this from STATE_INIT to STATE_NORMAL, so a new view starts in
     * STATE_NORMAL.
     */
    private var adState = AdState.STATE_INIT

    /**
     * Delegates with defStyle 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * In the layout editor nothing is set up and onDraw skips the custom drawing. Attributes must
     * be read before reset, because reset copies progressTextSize into textPaint.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (!isInEditMode) {
            initAttributes(context, attrs)
            reset()
            initAnimator()
        }
    }

    /**
     * Truncates toward zero; at density 2.75, 1dp gives 2px.
     */
    private fun dpToPx(dip: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dip * scale).toInt()
    }

    /**
     * normalColor is read first because most other colours fall back to it when their attribute is
     * absent. The TypedArray is recycled in finally even if a lookup throws.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton)
        try {
            normalColor = attributes.getColor(R.styleable.DownloadProgressButton_normalColor, Color.parseColor("#FE4B2E"))
            finishedColor = attributes.getColor(R.styleable.DownloadProgressButton_finishedColor, normalColor)
            borderColor = attributes.getColor(R.styleable.DownloadProgressButton_borderLineColor, normalColor)
            orderedBorderColor = attributes.getColor(R.styleable.DownloadProgressButton_orderedBorderLineColor, normalColor)
            progressBackgroundColor = attributes.getColor(R.styleable.DownloadProgressButton_progressBackgroundColor, Color.parseColor("#123333"))
            orderedColor = attributes.getColor(R.styleable.DownloadProgressButton_orderedColor, Color.parseColor("#00FFFFFF"))
            buttonRadius = attributes.getDimension(R.styleable.DownloadProgressButton_buttonRadius, 0f)
            textColor = attributes.getColor(R.styleable.DownloadProgressButton_textColor, normalColor)
            progressTextColor = attributes.getColor(R.styleable.DownloadProgressButton_progressTextColor, normalColor)
            // When unset, the ordered text color falls back to normalColor.
            orderedTextColor = attributes.getColor(R.styleable.DownloadProgressButton_orderedTextColor, normalColor)
            // -0x1 is 0xFFFFFFFF, opaque white.
            textCoverColor = attributes.getColor(R.styleable.DownloadProgressButton_textCoverColor, -0x1)
            // Without the attribute the border is 1dp, converted by the truncating dpToPx.
            borderLineWidth = attributes.getDimension(R.styleable.DownloadProgressButton_borderLineWidth, dpToPx(1).toFloat())
            progressColor = attributes.getColor(R.styleable.DownloadProgressButton_progressColor, normalColor)
            needRightIcon = attributes.getBoolean(R.styleable.DownloadProgressButton_needRightIcon, false)
            // Without the attribute, falls back to the foot_button_text_size dimension in pixels.
            progressTextSize = attributes.getDimension(R.styleable.DownloadProgressButton_progressTextSize, context.resources.getDimensionPixelSize(R.dimen.foot_button_text_size).toFloat())
        } finally {
            attributes.recycle()
        }
    }

    /**
     * The TextView draws its own content first, and the button background and label are then
     * painted over it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isInEditMode) {
            drawButton(canvas)
        }
    }

    // 画 Button
    private fun drawButton(canvas: Canvas) {
        // Any exception from either pass is logged and swallowed, so one bad frame skips drawing
        // instead of ending the draw call.
        try {
            // 画背景
            drawBackground(canvas)
            // 画文本和Icon
            drawTextAndIcon(canvas)
        } catch (e: Exception) {
            DebugLog.e(TAG, "draw error :$e")
        }
    }

    private fun initAnimator() {
        // One 100 ms run from 0 to 1; every call to setProgressText restarts it.
        progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(100)
        progressAnimator.addUpdateListener { animation: ValueAnimator ->
            val currentValue = animation.animatedValue as Float
            // Each frame moves progress by the animated fraction of the remaining gap. From 40
            // toward 50, a frame at 0.5 gives 45 and a frame at 0.8 gives 49; the final frame at
            // 1.0 lands exactly on the target.
            progress += (targetProgress - progress) * currentValue
            // postInvalidate can be called from any thread.
            postInvalidate()
        }
    }

    // 背景
    private fun drawBackground(canvas: Canvas) {
        // 按钮所在的矩形模块
        rect = RectF()
        // 左上角的X轴坐标
        rect.left = if (showBorder) borderLineWidth else 0f
        // 左上角的Y轴坐标
        rect.top = if (showBorder) borderLineWidth else 0f
        // 右下角的X轴坐标
        rect.right = measuredWidth - if (showBorder) borderLineWidth else 0f
        // 右下角的Y轴坐标
        rect.bottom = measuredHeight - if (showBorder) borderLineWidth else 0f
        // 先画按钮的外层轮廓
        if (showBorder) {
            // The stroke is centred on the rect, which is already inset by borderLineWidth.
            shapePaint.style = Paint.Style.STROKE
            shapePaint.color = if (adState == AdState.STATE_ORDERED) orderedBorderColor else borderColor
            shapePaint.strokeWidth = borderLineWidth
            canvas.drawRoundRect(rect, buttonRadius, buttonRadius, shapePaint)
        }
        // 按钮内的画笔
        shapePaint.style = Paint.Style.FILL
        // The state chooses the fill. States not listed here get only the border.
        when (adState) {
            AdState.STATE_PAUSE, AdState.STATE_DOWNLOADING -> {
                // 下载中
                progressFraction = progress / (progressMax + 0.0f)
                // 画圆角矩形的背后的背景色
                shapePaint.color = progressBackgroundColor
                // Saving before the clip lets restore remove it, so later drawing is not cut to
                // the progress width.
                canvas.save()
                canvas.drawRoundRect(rect, buttonRadius, buttonRadius, shapePaint)
                val porterDuffXfermode: Xfermode
                // With SRC_ATOP the progress colour lands only where the background was already
                // drawn; SRC_OVER draws it on top.
                porterDuffXfermode = if (progressColor == normalColor) {
                    // 如果是相同的颜色就直接覆盖
                    PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                } else {
                    // 否则就在上方绘制
                    PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                }
                // progressFraction is progress over progressMax, for example 30 / 100 = 0.3, and
                // it scales the right edge of the clip below.
                shapePaint.color = progressColor
                shapePaint.xfermode = porterDuffXfermode
                val i = Build.VERSION.SDK_INT

                // 画矩形按照比例
                canvas.clipRect(rect.left, rect.top, rect.right * progressFraction, rect.bottom)
                // 画出矩形背景
                canvas.drawRoundRect(rect, buttonRadius, buttonRadius, shapePaint)
                // Restores the unclipped canvas before the xfermode is cleared and the text is
                // drawn.
                canvas.restore()
                // 重置掉这个，避免将整个按钮都画成这个色
                shapePaint.xfermode = null
            }
            // Normal and not-yet-ordered states share the normal fill.
            AdState.STATE_NORMAL, AdState.STATE_NO_ORDER -> {
                // 正常
                shapePaint.color = normalColor
                canvas.drawRoundRect(rect, buttonRadius, buttonRadius, shapePaint)
            }
            // Finished and installed states share the finished fill.
            AdState.STATE_FINISH, AdState.STATE_INSTALLED -> {
                // 完成
                shapePaint.color = finishedColor
                canvas.drawRoundRect(rect, buttonRadius, buttonRadius, shapePaint)
            }
            // The ordered fill defaults to fully transparent, so only the ordered border colour
            // shows.
            AdState.STATE_ORDERED -> {
                // 已预约
                shapePaint.color = orderedColor
                canvas.drawRoundRect(rect, buttonRadius, buttonRadius, shapePaint)
            }
            else -> {}
        }
    }

    // 文本
    private fun drawTextAndIcon(canvas: Canvas) {
        // x is half the canvas height, using integer division. Since ascent is negative, the
        // baseline centres the glyphs: with centre 50, ascent -30 and descent 8 the baseline is 50
        // - (4 - 15) = 61.
        val x = (canvas.height / 2).toFloat()
        // 文字基线
        val baseline = x - (textPaint.descent() / 2 + textPaint.ascent() / 2)
        val textWidth = textPaint.measureText(buttonText.toString())
        textBaseline = baseline
        textStartX = (measuredWidth + textWidth) / 2
        when (adState) {
            AdState.STATE_PAUSE, AdState.STATE_DOWNLOADING -> {
                // 下载中
                val progressWidth = measuredWidth * progressFraction
                // left and right are the edges of the horizontally centred label.
                val left = measuredWidth / 2 - textWidth / 2
                val right = measuredWidth / 2 + textWidth / 2
                // This local shadows the field and gives how far across the label the fill has
                // reached. With width 400, text 100 and fraction 0.45, progressWidth is 180, left
                // is 150, and the result is 30 / 100 = 0.3.
                val progressFraction = (progressWidth - (measuredWidth / 2 - textWidth / 2)) / textWidth
                // While the fill edge lies inside the label, a two-stop gradient with a 0.001 gap
                // makes a hard colour split: textCoverColor left of the edge and progressTextColor
                // right of it, clamped beyond the ends.
                if (progressWidth > left && left < progressWidth && progressWidth <= right) {
                    mProgressTextGradient = LinearGradient(
                            (measuredWidth - textWidth) / 2, 0f,
                            (measuredWidth + textWidth) / 2, 0f,
                            intArrayOf(textCoverColor, progressTextColor),
                            floatArrayOf(progressFraction, progressFraction + 0.001f),
                            Shader.TileMode.CLAMP
                    )
                    // The shader overrides the paint colour for the glyph fill.
                    textPaint.color = progressTextColor
                    textPaint.shader = mProgressTextGradient
                    canvas.drawText(buttonText.toString(), (measuredWidth - textWidth) / 2, baseline, textPaint)
                } else {
                    textPaint.shader = null
                    // Outside the label, the whole text takes one colour: the cover colour once
                    // the fill has passed the label's right edge, otherwise the progress text
                    // colour.
                    textPaint.color = if (progressWidth > right) textCoverColor else progressTextColor
                    canvas.drawText(buttonText.toString(), (measuredWidth - textWidth) / 2, baseline, textPaint)
                }
            }
            AdState.STATE_NORMAL, AdState.STATE_NO_ORDER -> {
                textPaint.shader = null
                textPaint.color = textColor
                // Only STATE_NORMAL shows the icon; STATE_NO_ORDER always draws centred text.
                val resId = if (AdState.STATE_NORMAL == adState && needRightIcon) R.drawable.btn_download_for_button else 0
                if (resId == 0) {//不需要icon
                    canvas.drawText(buttonText.toString(), (measuredWidth - textWidth) / 2, baseline, textPaint)
                } else {
                    val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
                    // A 7dp square bitmap is rebuilt from the drawable on every draw.
                    val width = DensityUtil.dpToPx(context, 7f)
                    val height = DensityUtil.dpToPx(context, 7f)
                    val bitmap = BitmapUtil.drawableToBitmap(drawable, width, height)
                    // Centres the icon vertically using integer division, then lifts it by 3px.
                    val topY = (canvas.height - bitmap.height) / 2 - 3f
                    val paddingRight = DensityUtil.dpToPx(context, 10f).toFloat()//icon距离左侧
                    val gap = DensityUtil.dpToPx(context, 6f)//与文字之间距离
                    canvas.drawBitmap(bitmap, paddingRight, topY, textPaint)
                    // The label starts after the 10dp padding, the icon and the 6dp gap, so it is
                    // left-aligned rather than centred.
                    canvas.drawText(buttonText.toString(), paddingRight + gap + bitmap.width, baseline, textPaint)
                }
            }
            AdState.STATE_ORDERED -> {
                textPaint.shader = null
                textPaint.color = orderedTextColor
                canvas.drawText(buttonText.toString(), (measuredWidth - textWidth) / 2, baseline, textPaint)
            }
            AdState.STATE_FINISH, AdState.STATE_INSTALLED -> {
                textPaint.shader = null
                textPaint.color = textColor
                // Finished and installed states use their own icon when needRightIcon is set.
                val resId = if (needRightIcon) R.drawable.icon_download_cover_open else 0
                if (resId == 0) {//不需要icon
                    canvas.drawText(buttonText.toString(), (measuredWidth - textWidth) / 2, baseline, textPaint)
                } else {
                    val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
                    val width = DensityUtil.dpToPx(context, 7f)
                    val height = DensityUtil.dpToPx(context, 7f)
                    val bitmap = BitmapUtil.drawableToBitmap(drawable, width, height)
                    val topY = (canvas.height - bitmap.height) / 2 - 3f
                    val paddingRight = DensityUtil.dpToPx(context, 10f).toFloat()
                    val gap = DensityUtil.dpToPx(context, 6f)//与文字之间距离
                    canvas.drawBitmap(bitmap, paddingRight, topY, textPaint)
                    canvas.drawText(buttonText.toString(), paddingRight + gap + bitmap.width, baseline, textPaint)
                }
            }
            else -> {
                // Any other state, such as STATE_INIT, draws the centred label in textColor.
                textPaint.color = textColor
                canvas.drawText(buttonText.toString(), (measuredWidth - textWidth) / 2, baseline, textPaint)
            }
        }
    }

    fun getBorderWidth(): Float {
        return borderLineWidth
    }

    /**
     * Takes pixels as given. Like the other setters here, it does not invalidate, so it shows on
     * the next draw.
     */
    fun setBorderWidth(borderWidth: Float) {
        borderLineWidth = borderWidth
    }

    /**
     * Treats the value as dp and converts it with the truncating dpToPx.
     */
    fun setBorderWidth(borderWidth: Int) {
        borderLineWidth = dpToPx(borderWidth).toFloat()
    }

    fun getButtonRadius(): Float {
        return buttonRadius
    }

    /**
     * Radius in pixels, used for both corner axes of every rounded rect.
     */
    fun setButtonRadius(buttonRadius: Float) {
        this.buttonRadius = buttonRadius
    }

    fun getMaxProgress(): Int {
        return progressMax
    }

    /**
     * Also the divisor in drawBackground, so it changes how much of the button a given progress
     * fills.
     */
    fun setMaxProgress(progressMax: Int) {
        this.progressMax = progressMax
    }

    fun getMinProgress(): Int {
        return progressMin
    }

    fun setMinProgress(progressMin: Int) {
        this.progressMin = progressMin
    }

    override fun getState(): AdState {
        return adState
    }

    fun getTextColor(): Int {
        return textColor
    }

    fun getTextCoverColor(): Int {
        return textCoverColor
    }

    fun setTextCoverColor(textCoverColor: Int) {
        this.textCoverColor = textCoverColor
    }

    /**
     * Empty text is ignored and the previous label stays.
     */
    fun setCurrentText(charSequence: CharSequence) {
        if (TextUtils.isEmpty(charSequence)) return
        buttonText = charSequence
        postInvalidate()
    }

    /**
     * A String argument resolves to this overload and sets buttonText, which drawTextAndIcon
     * paints.
     */
    fun setText(text: String) {
        setCurrentText(text)
    }

    /**
     * Stores the colour only for the custom text pass, without touching the TextView's own colour
     * or posting a redraw.
     */
    override fun setTextColor(i: Int) {
        textColor = i
    }

    /**
     * The text argument is not used here. A redraw is posted only when the state actually changes.
     */
    override fun setState(state: AdState, text: String) {
        if (adState != state) {
            adState = state
            postInvalidate()
        }
    }

    /**
     * In range, the label becomes a whole percentage, for example 42.6 formats as "43%", and the
     * animator restarts toward the new target. Below the minimum, progress drops to 0 without a
     * redraw. At or above the maximum, progress becomes 100 and the completion label is shown.
     */
    override fun setProgressText(text: String, progress: Float) {
        //这里进度展示不再显示text而是根据进度动态设置
        if (progress >= progressMin && progress < progressMax) {
            buttonText = DecimalFormat("##0").format(progress.toDouble()).toString() + "%"
            targetProgress = progress
            if (progressAnimator.isRunning) {
                progressAnimator.resume()
            }
            progressAnimator.start()
        } else if (progress < progressMin) {
            this.progress = 0f
        } else if (progress >= progressMax) {
            this.progress = 100f
            buttonText = "已完成"
            postInvalidate()
        }
    }

    /**
     * Restores the range, border and STATE_NORMAL, and rebuilds both paints so any shader or
     * xfermode left from earlier draws is dropped. It also switches the view to a software layer
     * using textPaint.
     */
    fun reset() {
        progressMax = 100
        progressMin = 0
        progress = 0f
        showBorder = true
        shapePaint = Paint()
        shapePaint.isAntiAlias = true
        shapePaint.style = Paint.Style.FILL
        textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.textSize = progressTextSize
        setLayerType(LAYER_TYPE_SOFTWARE, textPaint)
        adState = AdState.STATE_NORMAL
        postInvalidate()
    }
}
