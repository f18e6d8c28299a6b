/*
 * Binds the template type names PtsAsyncImageView and PtsIconFont to their view factories on the
 * given context's container factory, so templates can use those type names.
 */
package com.tencent.reading.pts.setup

import android.content.Context
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.base.VafContext
import com.tencent.reading.pts.view.button.PtsIconFontView
import com.tencent.reading.pts.view.image.PtsAsyncImageVirtualView

class PtsViewRegistrar(private val mVafContext: VafContext) {

    /**
     * PtsVafContext calls this right after base initialization, once per context.
     */
    fun registerViews(context: Context) {
        mVafContext.containerFactory
            .registerView("PtsAsyncImageView", PtsAsyncImageVirtualView.Factory())
        mVafContext.containerFactory
            .registerView("PtsAsyncImageView", PtsAsyncImageVirtualView.Factory())
        mVafContext.containerFactory
            .registerView("PtsAsyncImageView", PtsAsyncImageVirtualView.Factory())
        mVafContext.containerFactory
            .registerView("PtsIconFont", PtsIconFontView.Factory())
    }

    companion object
}
