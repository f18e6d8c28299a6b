/*
 * Bottom comment bar that uses the style0 simple layout. In simple mode it picks the share icon
 * from remote config: shareButtonStyle 1 gives the black share drawable and any other value gives
 * the default one.
 */
package com.tencent.reading.ui.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.reading.R
import com.tencent.reading.config.NewsRemoteConfigHelper

/**
 * 底部评论栏布局样式0
 */
class WritingCommentViewStyle4 : WritingCommentView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, isSimpleBar: Boolean) : super(context, isSimpleBar)

    override fun getSimpleViewId(): Int {
        return R.layout.layout_bottom_simple_view_style0
    }

    override fun initSimpleMode(context: Context) {
        super.initSimpleMode(context)
        // Runs after super.initSimpleMode, so this background is the one left on shareIconLayout
        // once the parent's setup finishes.
        shareIconLayout.setBackgroundResource(if (NewsRemoteConfigHelper.getInstance().remoteConfig.bottomShareConfig.shareButtonStyle == 1) {
            R.drawable.nav_icon_share_black
        } else {
            R.drawable.nav_icon_share
        })
    }
}
