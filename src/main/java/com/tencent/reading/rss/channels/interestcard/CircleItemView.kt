/*
 * Shows one circular interest item: a background image under a tinted mask, a text label and a
 * check icon, all taken from an inflated layout and clipped to a circle when drawn. A parent first
 * calls configure to fix the square size, text size and icon, and then calls bindData to fill in
 * the text, image and checked state. A click reports the bound item to the listener and then to
 * EventCollector.
 */
package com.tencent.reading.rss.channels.interestcard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.ui.componment.AsyncImageView
import com.tencent.reading.ui.componment.ImageRequest

class CircleItemView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyleAttr) {
        private lateinit var textView: TextView
        private lateinit var background: AsyncImageView
        private lateinit var maskView: View
        private lateinit var checkIcon: ImageView
        private lateinit var path: Path

        private var checked: Boolean = false

        private var item: CircleItemData? = null

        private var itemClickListener: HorizontalCircleGroupListCard.OnItemClickListener? = null

        init {
            initViews(context)
        }

        private fun initPath() {
            path = Path()
        }

        private fun updateBackgroundSize(
            width: Int,
            height: Int,
        ) {
            // Reassigning layoutParams, even the same object, makes the image request a new layout
            // at the new size.
            val lp = background.layoutParams
            if (lp == null) {
                background.layoutParams = LayoutParams(width, height)
            } else {
                lp.width = width
                lp.height = height
                background.layoutParams = lp
            }
        }

        private fun initViews(context: Context) {
            // Because attachToRoot is true, the layout's views go under this ConstraintLayout, and
            // the findViewById lookups below search inside it.
            LayoutInflater.from(context).inflate(R.layout.layout_isvc_interest_circle_view, this, true)

            background = findViewById<AsyncImageView>(R.id.background_image)!!
            maskView = findViewById<View>(R.id.background_mask)!!
            textView = findViewById<TextView>(R.id.show_text)!!
            checkIcon = findViewById<ImageView>(R.id.icon_success)!!

            initPath()
            setOnClickListener(
                object : OnClickListener {
                    override fun onClick(v: View?) {
                        // Nothing is forwarded while no item is bound or no listener is set, but
                        // the click is still reported.
                        item?.let { itemClickListener?.onItemClick(it) }
                        EventCollector.getInstance().onViewClicked(v)
                    }
                },
            )
        }

        override fun dispatchDraw(canvas: Canvas) {
            // The path is reset and reused on each frame. The circle fits the measured width: a
            // width of 120 gives radius 60 centered at (60, 60), so the corners of every child are
            // cut off. Height is ignored, so a view that is not square is clipped by its width.
            path.reset()
            val r = measuredWidth.toFloat() / 2
            path.addCircle(r, r, r, Path.Direction.CW)
            canvas.clipPath(path)
            super.dispatchDraw(canvas)
        }

        fun setIsChecked(isChecked: Boolean) {
            checked = isChecked
            // Checked and unchecked states differ only in mask color and check icon visibility;
            // GONE also frees the icon's space in the constraint layout.
            if (isChecked) {
                maskView.setBackgroundColor(Color.parseColor("#CCFF4A2D"))
                checkIcon.visibility = View.VISIBLE
            } else {
                maskView.setBackgroundColor(Color.parseColor("#4B000000"))
                checkIcon.visibility = View.GONE
            }
        }

        fun setOnItemClickListener(listener: HorizontalCircleGroupListCard.OnItemClickListener?) {
            itemClickListener = listener
        }

        fun configure(
            width: Int,
            height: Int,
            textSize: Float,
            checkIconResId: Int,
        ) {
            // This is the same create-or-update step as updateBackgroundSize, applied to this
            // view; a parent may later replace these params with its own type.
            val lp = layoutParams
            if (lp == null) {
                layoutParams = ViewGroup.LayoutParams(width, height)
            } else {
                lp.width = width
                lp.height = height
                layoutParams = lp
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            checkIcon.setImageResource(checkIconResId)
            updateBackgroundSize(width, height)
        }

        // A null item clears the text, requests the image with an empty url and resource -1, and
        // shows the unchecked state.
        fun bindData(data: CircleItemData?) {
            this.item = data
            textView.text = data?.text ?: ""
            background.setUrl(
                ImageRequest.of(
                    data?.backgroundUrl ?: "",
                    null,
                    null,
                    data?.backgroundRes ?: -1,
                ).build(),
            )
            setIsChecked(data?.isChecked ?: false)
        }
    }
