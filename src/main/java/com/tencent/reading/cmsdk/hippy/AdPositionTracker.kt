/*
 * Records the feed positions of inserted ads in one shared list, sorted by position. Callers can
 * ask how many slots lie between an index and the ad before it, or get an ad's 1-based order. Only
 * addAdPosition and clear change the list.
 */
package com.tencent.reading.cmsdk.hippy

import com.tencent.reading.model.pojo.Item
import java.util.ArrayList
import java.util.Comparator

object AdPositionTracker {

    private val positions = ArrayList<AdPosData>()

    /**
     * Scans backward for the last ad whose position is below index, relying on the ascending sort.
     * Example: ads at 3 and 8 with index 10 give 10-8-1=1, and with index 8 give 4. With no
     * earlier ad the result is 0.
     */
    fun getOffsetAfterAd(index: Int): Int {
        val count = positions.size
        if (count <= 0) return 0
        var position = count - 1
        while (position >= 0 && positions[position].position >= index) {
            position--
        }
        if (position < 0 || count < position) {
            return 0
        }
        val offset = index - positions[position].position - 1
        return offset
    }

    fun getAdIndex(index: Int, item: Item): Int {
        if (positions.isEmpty()) {
            return 1
        }
        val adData = AdPosData().apply {
            position = index
            this.item = item
        }
        // A match needs the same item and position, and the result is 1-based. For example, the
        // second ad in sorted order yields 2.
        if (positions.contains(adData)) {
            return positions.indexOf(adData) + 1
        }
        return positions.size
    }

    fun clear() {
        positions.clear()
    }

    fun addAdPosition(index: Int, item: Item) {
        val data = AdPosData().apply {
            position = index
            this.item = item
        }
        if (!positions.contains(data)) {
            positions.add(data)
        }
        // Re-sorts after each add so that the backward scan in getOffsetAfterAd sees ascending
        // positions.
        if (positions.size > 1) {
            positions.sortWith(PositionComparator())
        }
    }

    class PositionComparator: Comparator<AdPosData> {
        override fun compare(p0: AdPosData?, p1: AdPosData?): Int {
            val comparisonValue = compareValues(p0?.position, p1?.position)
            return comparisonValue
        }
    }
}
