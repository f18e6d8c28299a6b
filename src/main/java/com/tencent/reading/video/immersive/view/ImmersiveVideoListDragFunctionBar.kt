/*
 * Makes the bar's clickable state reach its individual controls and shrinks three labels. Calling
 * setClickable on the bar cascades to the share, more and share-count views and the like and
 * comment views. After the parent's setup, initViews sets the like, comment and share-count texts
 * to 12sp.
 */
package com.tencent.reading.video.immersive.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.tencent.reading.R

/**
 * 视频流信息流可拖拽窗口UI底栏
 */
class ImmersiveVideoListDragFunctionBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImmersiveVideoListFunctionBar(context, attrs, defStyleAttr) {

    /**
     * Only the seven listed children follow the bar's state. likeIcon, likeText, commentIcon and
     * commentText come from the base class; the other three are fetched through getCachedView.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // 同步底栏各按钮的可点击状态
        getCachedView<ImageView>(R.id.readinjoy_bottomcard_share_if).run {
            isClickable = clickable
        }
        getCachedView<ImageView>(R.id.readinjoy_bottomcard_more).run {
            isClickable = clickable
        }
        getCachedView<TextView>(R.id.readinjoy_bottomcard_right_share_tv).run {
            isClickable = clickable
        }
        likeIcon.run {
            isClickable = clickable
        }
        likeText.run {
            isClickable = clickable
        }
        commentIcon.run {
            isClickable = clickable
        }

        commentText.run {
            isClickable = clickable
        }

    }

    override fun initViews() {
        // super.initViews runs first, so these 12sp sizes are applied after whatever the parent
        // chain sets.
        super.initViews()
        getCachedView<TextView>(R.id.video_fullscreen_immersive_like_desc).run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        getCachedView<TextView>(R.id.video_fullscreen_immersive_comment_desc).run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        getCachedView<TextView>(R.id.readinjoy_bottomcard_right_share_tv).run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
    }
}
