/*
 * Holds the paths of a resolved Lottie json file and its image folder.
 */
package com.tencent.reading.lottie

data class LottieInfo(
        val jsonfile: String,
        val imgageFolder: String?
) {
    override fun toString(): String {
        return "LottieInfo(jsonfile=$jsonfile, imgageFolder=$imgageFolder)"
    }
}
