/*
 * Constraint layout for the recommend section with no behaviour of its own; its three constructors
 * pass straight to ConstraintLayout.
 */
package com.tencent.reading.kkvideo.videotab.recommend

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class VideoRecommendLayout : ConstraintLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

}
