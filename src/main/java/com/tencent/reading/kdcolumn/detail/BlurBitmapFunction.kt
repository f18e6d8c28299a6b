/*
 * Shrinks a bitmap to an eighth of each side, passes the small copy to ViolaUtils.fastblur with
 * 25, and returns that copy, as an RxJava mapping step.
 */
package com.tencent.reading.kdcolumn.detail

import android.graphics.Bitmap
import com.tencent.viola.utils.ViolaUtils
import io.reactivex.functions.Function
import kotlin.math.roundToInt

internal object BlurBitmapFunction : Function<Bitmap, Bitmap> {
    override fun apply(t: Bitmap): Bitmap {
        return blurBitmap(t)
    }

    private fun blurBitmap(source: Bitmap): Bitmap {
        // A 400x240 source gives 50x30.
        val w = (source.width * 0.125f).roundToInt()
        val h = (source.height * 0.125f).roundToInt()
        val blur = Bitmap.createScaledBitmap(source, w, h, false)
        ViolaUtils.fastblur(blur, 25)
        return blur
    }
}
