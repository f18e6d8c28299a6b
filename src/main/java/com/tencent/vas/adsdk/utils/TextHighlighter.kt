/*
 * Colors the whole keyword. The inclusive start means text inserted before the keyword takes the
 * color, while text appended after it does not.
 */
package com.tencent.vas.adsdk.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

object TextHighlighter {
    fun highlightKeyword(keyWord: String, keywordColor: Int): SpannableString {
        val highlighted = SpannableString(keyWord)
        highlighted.setSpan(ForegroundColorSpan(keywordColor), 0, keyWord.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return highlighted
    }
}
