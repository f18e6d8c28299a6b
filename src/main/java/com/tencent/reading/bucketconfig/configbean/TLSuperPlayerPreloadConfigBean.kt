/*
 * Experiment config bean with two preload flags, one for the timeline and one for detail, reported
 * under a fixed experiment id and name.
 */
package com.tencent.reading.bucketconfig.configbean

import java.io.Serializable

class TLSuperPlayerPreloadConfigBean : ExpConfigBean, Serializable {
    var enableSmallVideoPrePlayInDetail: Boolean = false
    var enableSmallVideoPrePlayInTL: Boolean = false

    /**
     * Labels the flags enableInTL and enableInDetail, which are shorter than the field names.
     */
    override val configs: String
        get() = ("key:enableInTL ===> value:" + this.enableSmallVideoPrePlayInTL
                + " \nkey:enableInDetail ===> value:"
                + this.enableSmallVideoPrePlayInDetail + " ")

    override val expId: Int
        get() = 11197

    override val expName: String
        get() = "SuperPlayer视频预加载功能"
}
