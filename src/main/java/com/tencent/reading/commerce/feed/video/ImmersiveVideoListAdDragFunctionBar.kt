/*
 * Drag variant of the list ad function bar: it inflates its own layout and passes click enabling
 * down to the share, more, like and comment views.
 */
package com.tencent.reading.commerce.feed.video

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.tencent.reading.R

class ImmersiveVideoListAdDragFunctionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImmersiveVideoListAdFunctionBar(context, attrs, defStyleAttr) {

    /**
     * The views found by id in setClickable must exist in this layout; if one is missing,
     * findViewById returns null and setting isClickable throws.
     */
    override fun getLayoutId(): Int = R.layout.immersive_video_ad_drag_function_bar

    override fun initViews() {
        super.initViews()
    }

    /**
     * The parent is updated first, then each child. Each child has its own click handling, so
     * disabling only the parent would leave the children clickable.
     */
    override fun setClickable(enabled: Boolean) {
        super.setClickable(enabled)
        findViewById<ImageView>(R.id.readinjoy_bottomcard_share_if).isClickable = enabled
        findViewById<ImageView>(R.id.readinjoy_bottomcard_more).isClickable = enabled
        findViewById<TextView>(R.id.readinjoy_bottomcard_right_share_tv).isClickable = enabled
        likeIcon.isClickable = enabled
        likeText.isClickable = enabled
        commentIcon.isClickable = enabled
        commentText.isClickable = enabled
    }
}
