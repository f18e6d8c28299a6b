package com.tencent.reading.rss.channels.interestcard

/**
 * <p>description the data of circle item bind<p/>
 */
data class CircleItemData(
    val backgroundUrl: String?,
    val text: String?,
    val backgroundRes: Int = -1,
    val id: String?,
    var isChecked: Boolean,
    var position:Int=0
)
