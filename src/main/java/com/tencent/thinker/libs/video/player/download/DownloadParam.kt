/*
 * Holds the mutable settings of one download request: its id, URLs with backups, preload amounts,
 * file size and expiry. Equality and hashing compare every field except dlType and priority, so
 * two requests that differ only in those count as equal. Every field is var, so changing one after
 * the object is used as a hash key changes its hash.
 */
package com.tencent.thinker.libs.video.player.download

class DownloadParam {
    var downloadId: String? = null
    var dlType: Int = 0
    var priority: Int = 0
    var url: String? = null
    var backUrls: Array<String>? = null
    var preloadSize: Long = 0
    var preloadDurationMs: Long = 0
    var fileSize: Long = 0
    var expiredTime: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals a
        // DownloadParam.
        if (javaClass != other?.javaClass) return false

        other as DownloadParam

        if (downloadId != other.downloadId) return false
        if (url != other.url) return false
        // Compares the arrays element by element; two null arrays count as equal, but a null array
        // and an empty one do not.
        if (!backUrls.contentEquals(other.backUrls)) return false
        if (preloadSize != other.preloadSize) return false
        if (preloadDurationMs != other.preloadDurationMs) return false
        if (fileSize != other.fileSize) return false
        if (expiredTime != other.expiredTime) return false

        return true
    }

    override fun hashCode(): Int {
        // A null downloadId or url contributes 0 to the hash.
        // dlType and priority are left out to stay consistent with equals.
        var result = downloadId?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + backUrls.contentHashCode()
        result = 31 * result + preloadSize.hashCode()
        result = 31 * result + preloadDurationMs.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + expiredTime
        return result
    }

    override fun toString(): String {
        // Unlike equals, the text also shows dlType and priority.
        return "DownloadParam(" +
                "downloadId=$downloadId, " +
                "dlType=$dlType, " +
                "priority=$priority, " +
                "url=$url, " +
                "backUrl=${backUrls.contentToString()}, " +
                "preloadSize=$preloadSize, " +
                "preloadDurationMs=$preloadDurationMs, " +
                "fileSize=$fileSize, " +
                "expiredTime=$expiredTime" +
                ")"
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Priority

    @Retention(AnnotationRetention.RUNTIME)
    annotation class DlType
}
