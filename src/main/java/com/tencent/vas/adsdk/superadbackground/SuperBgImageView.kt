/*
 * Image view that draws its drawable at the view's width and the drawable's intrinsic height,
 * shifted vertically by an offset passed in from outside. Callers push offsets through
 * updateDrawOffset, which stores them and invalidates; onDraw then translates the canvas by that
 * offset minus the drawable height and bottomHeight. resizeBitmap either crops directly or scales
 * and then crops, so any non-null result is exactly the requested size.
 */
package com.tencent.vas.adsdk.superadbackground

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.vas.adsdk.component.log.AdLog

class SuperBgImageView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    var bottomHeight: Int = 0

    companion object {
        private var TAG: String = "SuperBgImageView"
    }

    /**
     * Subtracted from each incoming offset; onSizeChanged resets it to zero.
     */
    private var topOffset = 0
    private var drawOffset = 0


    /**
     * Cuts an nw×nh window from the middle of bmp. It needs ow ≥ nw and oh ≥ nh, because otherwise
     * the start coordinates are negative and createBitmap throws.
     */
    private fun cropCenter(ow: Int, oh: Int, nw: Int, nh: Int, bmp: Bitmap): Bitmap {
        val sx = (ow - nw) / 2
        val sy = (oh - nh) / 2
        return Bitmap.createBitmap(bmp, sx, sy, nw, nh)
    }

    /**
     * Makes the height nh and keeps the aspect ratio, so the width grows past nw. Example:
     * 1000×500 to 800×600 gives a ratio of 1.2 and a 1200×600 bitmap.
     */
    private fun scaleByHeight(ow: Int, oh: Int, nw: Int, nh: Int, bmp: Bitmap): Bitmap? {
        if (oh <= 0) {
            return null
        }
        val ratio = nh * 1.0f / oh
        val w = (ow * ratio).toInt()
        return Bitmap.createScaledBitmap(bmp, w, nh, false)
    }

    private fun scaleByWidth(ow: Int, oh: Int, nw: Int, nh: Int, bmp: Bitmap): Bitmap? {
        if (ow <= 0) {
            return null
        }
        val ratio = nw * 1.0f / ow
        val h = (oh * ratio).toInt()
        return Bitmap.createScaledBitmap(bmp, nw, h, false)
    }

    /**
     * When both sides are too small, it scales by the larger ratio. Example: 400×300 to 800×900
     * gives rw 2 and rh 3, so the result is 1200×900.
     */
    private fun scaleToCover(ow: Int, oh: Int, nw: Int, nh: Int, bmp: Bitmap): Bitmap? {
        if (ow <= 0 || oh <= 0) {
            return null
        }
        val rw = nw * 1.0f / ow
        val rh = nh * 1.0f / oh
        var realNw = nw
        var realNh = nh
        if (rw > rh) {
            realNh = (oh * rw).toInt()
        } else {
            realNw = maxOf((ow * rh).toInt(), nw)
        }
        return Bitmap.createScaledBitmap(bmp, realNw, realNh, false)
    }

    /**
     * Returns null for a zero-sized source. Otherwise every branch ends in cropCenter; in the
     * 1000×500 case the 1200×600 scaled bitmap is cropped starting at x 200.
     */
    fun resizeBitmap(nw: Int, nh: Int, sourceBitmap: Bitmap): Bitmap? {
        val ow = sourceBitmap.width
        val oh = sourceBitmap.height
        if (ow == 0 || oh == 0) {
            return null
        }
        var cropBmp: Bitmap? = null
        var scaledBmp: Bitmap? = null
        if (ow >= nw && oh >= nh) {
            cropBmp = cropCenter(ow, oh, nw, nh, sourceBitmap)
        } else if (ow >= nw && oh < nh) {
            scaledBmp = scaleByHeight(ow, oh, nw, nh, sourceBitmap)
        } else if (ow < nw && oh >= nh) {
            scaledBmp = scaleByWidth(ow, oh, nw, nh, sourceBitmap)
        } else {
            scaledBmp = scaleToCover(ow, oh, nw, nh, sourceBitmap)
        }

        if (cropBmp == null && scaledBmp != null) {
            cropBmp = cropCenter(scaledBmp.width, scaledBmp.height, nw, nh, scaledBmp)
        }
        // Only the intermediate scaled bitmap is recycled; the caller still owns the source
        // bitmap.
        if (scaledBmp != null && !scaledBmp.isRecycled) {
            scaledBmp.recycle()
        }
        return cropBmp
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap. RGB_565, which has no alpha, is
     * used only for opaque drawables.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap: Bitmap
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight

        bitmap = Bitmap.createBitmap(
            width,
            height,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }


    override fun onDraw(canvas: Canvas) {
        val drawable = drawable
        if (drawable == null) {
            AdLog.debug(TAG, "drawable is null")
            return
        }
        val w = width
        val h = drawable.intrinsicHeight
        drawable.setBounds(0, 0, w, h)
        canvas.save()
        // Shift the drawable so that its bottom ends above bottomHeight at the current offset
        var top = drawOffset - h - bottomHeight
        // Example: drawOffset 1000, height 600 and bottomHeight 100 give top 300, so the drawable
        // spans 300 to 900.
        canvas.translate(0f, top.toFloat())
        super.onDraw(canvas)
        canvas.restore()

    }

    fun updateDrawOffset(offset: Int, containerHeight: Int = 0) {
        if (drawable == null) {
            return
        }
        var off = offset
        off = off - topOffset
        drawOffset = off
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        topOffset = 0
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

}
