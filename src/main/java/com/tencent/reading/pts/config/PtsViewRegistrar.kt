/*
 * Registers app view classes with the PTS UI layer through b_2.ʻ: "img" maps to PtsAsyncImageView,
 * and "view" with "icon-font" to PtsIconFontView.
 */
package com.tencent.reading.pts.config

import android.content.Context
import com.tencent.pts.ui.b_2
import com.tencent.reading.pts.view.button.PtsIconFontView
import com.tencent.reading.pts.view.image.PtsAsyncImageView

class PtsViewRegistrar {

    fun registerViewTypes(context: Context) {
        b_2.ʻ("img", PtsAsyncImageView::class.java)
        b_2.ʻ("view", "icon-font", PtsIconFontView::class.java)
    }

    companion object

}
