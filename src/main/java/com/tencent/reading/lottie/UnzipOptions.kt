/*
 * Tells LottieResManager whether to unzip a download before lookup.
 */
package com.tencent.reading.lottie

data class UnzipOptions constructor(
        val unzip: Boolean,
        private var toFileName: String? = ""
)
