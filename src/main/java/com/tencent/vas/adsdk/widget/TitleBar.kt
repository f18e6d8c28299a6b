/*
 * Fixed-height title bar that inflates its own layout and forwards clicks to one
 * OnTitleBarClickListener. The back text and the back arrow both lead to onBackClick, and the more
 * button leads to onMoreClick. Setters change the arrow icon, back text and title, and every click
 * is also passed to the view-report collector whether or not a listener is set.
 */
package com.tencent.vas.adsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.R
import com.tencent.qqlive.module.videoreport.collect.EventCollector

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the bar can be created
 * in code or inflated from XML.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var listener: OnTitleBarClickListener? = null
    private var backTextView: TextView? = null
    private var titleView: TextView? = null
    private var moreButton: ImageView? = null
    private var backArrowView: ImageView? = null

    init {
        // Inflating with attachToRoot true adds the layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(2131559211, this, true)
        layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(2131167150)
            )
        backTextView = findViewById(2131362007)
        // This id comes from androidx.core's R, not the app's, so the layout must give the title
        // that id or titleView stays null.
        titleView = findViewById(R.id.title)
        moreButton = findViewById(2131363606)
        backArrowView = findViewById(2131362983)
        backTextView?.setOnClickListener(this)
        moreButton?.setOnClickListener(this)
        backArrowView?.setOnClickListener(this)
        // The button is hidden but keeps its space. Nothing in this class makes it visible again.
        moreButton?.setVisibility(View.INVISIBLE)
    }

    override fun onClick(v: View?) {
        when (v) {
            backTextView -> {
                listener?.onBackClick()
            }
            moreButton -> {
                listener?.onMoreClick()
            }
            backArrowView -> {
                listener?.onBackClick()
            }
        }
        EventCollector.getInstance().onViewClicked(v)
    }

    fun setBackArrow(icon: Int?) {
        // A null icon leaves the current arrow image unchanged.
        icon?.let {
            backArrowView?.setImageResource(icon)
        }
    }

    fun setBackText(text: String?) {
        backTextView?.setText(text)
    }

    fun setOnTitlebarClickListener(listener: OnTitleBarClickListener?) {
        // Only one listener is kept; a later call replaces it, and null stops the callbacks.
        this.listener = listener
    }

    fun setTitle(title: String?) {
        // A blank title makes the view INVISIBLE and keeps its old text. Otherwise the view is set
        // to VISIBLE and the text is updated.
        if (title.isNullOrBlank()) {
            titleView?.setVisibility(View.INVISIBLE)
        } else {
            titleView?.setVisibility(View.VISIBLE)
            titleView?.text = title
        }
    }

    interface OnTitleBarClickListener {
        fun onBackClick()

        fun onMoreClick()
    }
}
