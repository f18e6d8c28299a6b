/*
 * Builds the comment bar from the remote bottomToolStyle, where 2 and 4 select their styled views
 * and any other value selects the base WritingCommentView, and adds it to the root view during
 * construction.
 */
package com.tencent.reading.module.detail.web

import android.view.ViewGroup
import com.tencent.reading.config.NewsRemoteConfigHelper
import com.tencent.reading.ui.view.WritingCommentView
import com.tencent.reading.ui.view.WritingCommentViewStyle2
import com.tencent.reading.ui.view.WritingCommentViewStyle4

class WebCommentBar(rootView: ViewGroup) {

    val container = rootView
    private val context = rootView.context
    val commentView: WritingCommentView

    init {
        commentView = when (NewsRemoteConfigHelper.getInstance().remoteConfig.bottomShareConfig.bottomToolStyle) {
            2 -> WritingCommentViewStyle2(context, true)
            4 -> WritingCommentViewStyle4(context, true)
            else -> WritingCommentView(context, true)
        }
        container.addView(commentView)
    }

}
