/*
 * Two-button message dialog built on BaseDialog's guarded show and dismiss. The constructor
 * inflates a fixed layout and finds the title, message and button views; setTitle and setButtons
 * show or hide each part by whether its text is null or empty. A button click closes the dialog,
 * then calls the listener given to setButtons.
 */
package com.tencent.vas.adsdk.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.vas.adsdk.extensions.setVisibility

class CommonDialog(context: Context) : BaseDialog(context, 2131820546),
    View.OnClickListener {
    var titleView: TextView? = null
    var messageView: TextView? = null
    var positiveButton: TextView? = null
    var negativeButton: TextView? = null
    private var listener: OnDialogButtonClickListener? = null

    /**
     * Both clicks have empty default bodies: the dialog dismisses itself, and a listener supplies
     * only the buttons it acts on.
     */
    interface OnDialogButtonClickListener {
        fun onPositiveClick() {}

        fun onNegativeClick() {}
    }

    /**
     * findViewById returns null for an id missing from the layout, which is why every later use is
     * null-safe.
     */
    init {
        setContentView(2131558562)
        titleView = findViewById(2131362550)
        messageView = findViewById(2131362547)
        positiveButton = findViewById(2131362546)
        negativeButton = findViewById(2131362548)
    }

    /**
     * Dismisses before calling back, so the listener runs with this dialog already closed; clicks
     * on any other view are only reported.
     */
    override fun onClick(v: View?) {
        if (v === positiveButton) {
            dismiss()
            listener?.onPositiveClick()
        } else if (v === negativeButton) {
            dismiss()
            listener?.onNegativeClick()
        }
        EventCollector.getInstance().onViewClicked(v)
    }

    override fun setTitle(title: CharSequence?) {
        titleView?.setVisibility(!title.isNullOrEmpty())

        titleView?.setText(title)
    }

    fun setMessage(message: CharSequence) {
        messageView?.text = message
    }

    /**
     * Button clicks are wired only here, so until this is called the buttons do nothing; with a
     * null listener they still dismiss the dialog.
     */
    fun setButtons(
        positive: CharSequence?,
        negative: CharSequence?,
        listener: OnDialogButtonClickListener?
    ) {
        positiveButton?.setVisibility(!positive.isNullOrEmpty())
        negativeButton?.setVisibility(!negative.isNullOrEmpty())
        positiveButton?.setText(positive)
        negativeButton?.setText(negative)
        this.listener = listener
        positiveButton?.setOnClickListener(this)
        negativeButton?.setOnClickListener(this)
    }
}
