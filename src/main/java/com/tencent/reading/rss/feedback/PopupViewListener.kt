/*
 * Callback through which a popup asks its owner to dismiss it.
 */
package com.tencent.reading.rss.feedback

interface PopupViewListener {
    /**
     * RcmFeedbackQbCirclePopupView calls this when its close button is clicked, and after a
     * confirm that has at least one circle selected.
     */
    fun close()
}
