/*
 * A PTS component that draws an icon-font glyph. applyAttribute stores the glyph code, color and
 * size from node attributes in nullable fields. applyViewProperties then applies padding to the
 * hosted PtsIconFont view and draws the glyph with those fields. Attributes must therefore be
 * applied before view properties for anything to appear.
 */
package com.tencent.reading.pts.view.button

import com.tencent.pts.ui.PTSNode
import com.tencent.pts.ui.component.PTSComponent
import com.tencent.pts.ui.view.IPTSView
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.utils.StringFormatUtils
import com.tencent.reading.utils.StringUtils2
import com.tencent.reading.utils.UnicodeUnescaper

class PtsIconFontView protected constructor(): PTSComponent<PtsIconFontView.PtsIconFont>(null) {

    companion object

    private var iconSize: Float? = null
    private var iconColor: Int? = null
    private var iconCode: String? = null

    override fun applyViewProperties() {
        super.applyViewProperties()
        view?.apply {
            setRemovePressMask(true)
            // With no node or style, padding falls back to four zeros, and the array is handed to
            // setPadding in its own order.
            val pad = node?.style?.getPadding() ?: intArrayOf(0, 0, 0, 0)
            setPadding(pad[0], pad[1], pad[2], pad[3])

            // The icon is only drawn once code, color and size are all known
            if (null != iconCode && null != iconColor && null != iconSize) {
                setIconFont(iconCode!!, iconColor!!, iconSize!!)
            }
        }
    }

    override fun applyAttribute(attrName: String?, attrValue: Any?): Boolean {

        // The parent handles shared attributes first, so only names it rejects reach the cases
        // below; the result is false only when neither side handled the name.
        var appliedAttribute = super.applyAttribute(attrName, attrValue)
        if (!appliedAttribute) {
            appliedAttribute = true
            // The icon code is unescaped and the color parsed from text. The size is read as dip
            // and converted to pixels, with an unparseable value falling back to 0 dip, so the
            // size field is never left null once the attribute is seen.
            when(attrName) {
                "icon-code" -> iconCode = UnicodeUnescaper.unescape(attrValue.toString())
                "icon-color" -> iconColor = StringFormatUtils.parseColor(attrValue.toString())
                "icon-size" -> iconSize = DeviceUtils2.dipToPx(StringUtils2.parseIntOrDefault(attrValue.toString(), 0)).toFloat()
                else -> {
                    appliedAttribute = false
                }
            }
        }
        return appliedAttribute
    }

    class PtsIconFont protected constructor() : IconFont(null), IPTSView {
        /**
         * Nothing is read here; the view gets all its state from the component's
         * applyViewProperties.
         */
        override fun bindNode(node: PTSNode?) {

        }
    }
}
