/*
 * Experiment config bean holding the integer switch adTKDHippyAndroid under a fixed id and name;
 * configs prints it as a key and value.
 */
package com.tencent.reading.bucketconfig.configbean

import java.io.Serializable

class TLHippyAdConfigBean : ExpConfigBean, Serializable {
    var adTKDHippyAndroid: Int = 0

    override val configs: String
        get() = "key:adTKDHippyAndroid ===> value:$adTKDHippyAndroid"

    override val expId: Int
        get() = 10987

    override val expName: String
        get() = "小视频广告hippy开关"
}
