/*
 * Single callback telling a listener that a paster has ended.
 */
package com.tencent.vas.adsdk.video

//定义角标接口
interface PasterListener {
    fun onPasterEnd()
}
