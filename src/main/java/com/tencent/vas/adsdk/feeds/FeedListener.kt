/*
 * Callback contract that reports page changes and page selections by page number.
 */
package com.tencent.vas.adsdk.feeds

interface FeedListener {

    fun onPageChanged(page: Int)

    fun onPageSelected(page: Int)

}
