/*
 * Holds a Lottie resource's download url, its local path, and the json and image-folder names
 * looked up after download; Builder gathers the same values, each defaulting to an empty string.
 */
package com.tencent.reading.lottie

class LottieResInfo(
        val url: String?,
        val localPath: String?,
        val mDataJsonName: String,
        val imageFolderName: String?
) {
    companion object {}

    constructor(builder: Builder) : this(builder.url, builder.localPath, builder.jsonFileName, builder.imageFolderName)

    class Builder() {
        var url: String? = ""
        var localPath: String? = ""
        var jsonFileName: String = ""
        var imageFolderName: String? = ""

        fun build() = LottieResInfo(this)
    }
}
