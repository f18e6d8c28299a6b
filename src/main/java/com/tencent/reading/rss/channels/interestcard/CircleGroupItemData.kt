package com.tencent.reading.rss.channels.interestcard

/**
 * <p>description the data of circle group item bind<p/>
 */
data class CircleGroupItemData(
    val groupList: List<CircleItemData>
)
