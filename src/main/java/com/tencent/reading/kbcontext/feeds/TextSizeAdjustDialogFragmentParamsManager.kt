package com.tencent.reading.kbcontext.feeds

import android.os.Bundle

/**
 * 调用 [TextSizeAdjustDialogFragment] 的一些参数提取的封装，提供了[createParams]以供通用接口处，调用
 */
object TextSizeAdjustDialogFragmentParamsManager {

    /**
     * 构造 [TextSizeAdjustDialogFragment] 所还使用到的 [Bundle] 参数
     * @param showGuide 当前是否展示引导层
     * @param pagetheme fragment 要展示的日夜间模式
     */
    fun createParams(showGuide: Boolean, pagetheme: Int): Bundle {
        // These keys must stay in step with whatever reads these arguments back.
        return Bundle().apply {
            putBoolean("need_show_guide", showGuide)
            putInt("page_theme", pagetheme)
        }
    }
}
