/*
 * Pairs an ad item with its feed position; two instances are equal only when both match, and the
 * hash falls back to the position when there is no item.
 */
package com.tencent.reading.cmsdk.hippy

import com.tencent.reading.model.pojo.Item

class AdPosData {
    var position: Int = 0
    var item: Item? = null
    override fun equals(other: Any?): Boolean {
        return other is AdPosData && other.item == this.item && other.position == this.position
    }

    override fun hashCode(): Int {
        return item?.hashCode() ?: position
    }
}
