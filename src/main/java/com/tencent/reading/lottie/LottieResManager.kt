/*
 * Downloads a Lottie resource, optionally unzips it, then finds its json file and image folder and
 * caches the result by url. fetchLottieInfo chains download, then unzipFunction when
 * UnzipOptions.unzip is set, then toLottieInfoFunction; each step is an RxJava map over a Single,
 * so no work runs until something subscribes. download turns UnifiedResDownloader's callback into
 * the Single through fileCallback. Only toLottieInfoFunction writes the shared LottieInfoCache, on
 * success, while isCached and getCached read it.
 */
package com.tencent.reading.lottie

import android.text.TextUtils
import com.tencent.reading.lua.UnifiedResDownloader
import com.tencent.reading.utils.FileUtil
import com.tencent.reading.utils.ResultCallback2
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File

object LottieResManager {

    private val cache = LottieInfoCache()

    /**
     * Nothing is downloaded until subscription, and every subscriber enqueues its own task;
     * fileCallback ends the Single.
     */
    fun download(lottieResInfo: LottieResInfo): Single<File> {
        return Single.create(SingleOnSubscribe<File> { emitter ->
            // The file goes to the info's own local path; no md5 is known, so none is checked.
            UnifiedResDownloader.getInstance().enqueue(
                    object : UnifiedResDownloader.DownloadTask(lottieResInfo.url, null, fileCallback(emitter)) {
                        override fun getFilePath(): String? = lottieResInfo.localPath

                        override fun getFileTempPath(): String = lottieResInfo.localPath + ".tmp"
                    }
            )
        })
    }

    /**
     * Without unzip, the downloaded file itself must be named mDataJsonName; with unzip, the
     * archive becomes a folder that is searched for that name.
     */
    fun fetchLottieInfo(lottieResInfo: LottieResInfo, unzipOptions: UnzipOptions): Single<LottieInfo> {
        return if (unzipOptions.unzip) {
            download(lottieResInfo)
                    .map(unzipFunction(unzipOptions))
                    .map(toLottieInfoFunction(lottieResInfo))
        } else {
            download(lottieResInfo).map(toLottieInfoFunction(lottieResInfo))
        }
    }

    /**
     * Runs the fetch on the io scheduler and ignores both result and error; its only lasting
     * effect is the cache entry written on success.
     */
    fun prefetch(lottieResInfo: LottieResInfo, unzipOptions: UnzipOptions) {
        fetchLottieInfo(lottieResInfo, unzipOptions)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<LottieInfo> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(t: LottieInfo) {}

                    override fun onError(e: Throwable) {}
                })
    }

    private fun fileCallback(emitter: SingleEmitter<File>): ResultCallback2<File> {
        return object : ResultCallback2<File> {
            override fun onResult(file: File?) {
                // Success needs a non-null file that exists on disk; anything else fails the
                // Single.
                if (null != file && file.exists()) {
                    emitter.onSuccess(file)
                } else {
                    emitter.onError(Throwable("download error"))
                }
            }
        }
    }

    fun unzipFunction(unzipOptions: UnzipOptions): Function<File, File> {
        return object : Function<File, File> {
            override fun apply(file: File): File {
                // the suffix check has no effect: every file goes on to be unzipped
                file.name.endsWith(".zip")
                val unzipDir = getUnzipDir(file)
                // A folder that already exists is returned as is, so an archive unpacked earlier
                // is not extracted again.
                if (unzipDir == null || unzipDir.exists()) {
                    // No folder name fails the Single, as RxJava fails a mapper's null result.
                    return unzipDir ?: throw NullPointerException("no unzip dir for ${file.path}")
                }
                val parentDir: String = file.parent
                // The archive is unpacked with its own parent directory as the target, and the
                // returned folder is the one named after the archive, so its entries must land
                // there for the next step to find them.
                return if (FileUtil.unzip(file, parentDir, null, false)) {
                    unzipDir
                } else {
                    throw NullPointerException("unzip file fail: ${file.path}")
                }
            }
        }
    }

    fun toLottieInfoFunction(lottieResInfo: LottieResInfo): Function<File, LottieInfo?> {
        return object : Function<File, LottieInfo?> {
            /**
             * Returns null when the file is missing or no json name matches, which RxJava turns
             * into a failed Single; the image folder stays empty when no child directory matches.
             */
            override fun apply(file: File): LottieInfo? {
                var lottieInfo: LottieInfo? = null
                var jsonFile = ""
                var imageFolder = ""
                if (file.exists()) {
                    if (file.isDirectory) {
                        // 解压过的文件夹, 需要遍历找到json文件和image文件
                        val children = file.listFiles()
                        // Only direct children are checked, not nested folders.
                        for (child in children) {
                            if (child.isFile && TextUtils.equals(lottieResInfo.mDataJsonName, child.name)) {
                                jsonFile = child.path
                            } else if (child.isDirectory && TextUtils.equals(lottieResInfo.imageFolderName, child.name)) {
                                imageFolder = child.path
                            }
                        }
                    } else if (TextUtils.equals(lottieResInfo.mDataJsonName, file.name)) {
                        jsonFile = file.path
                    }

                    if (!TextUtils.isEmpty(jsonFile)) {
                        lottieInfo = LottieInfo(jsonFile, imageFolder)
                        val url = lottieResInfo.url
                        if (!TextUtils.isEmpty(url)) {
                            // Caching needs a non-empty url; fetchLottieInfo never reads the cache
                            // itself and always downloads.
                            putCached(url!!, lottieInfo)
                        }
                    }
                }

                return lottieInfo
            }
        }
    }

    fun getUnzipDir(file: File?): File? {
        if (file == null) {
            return null
        }
        // For example, /x/anim.zip, whose name without its extension is anim, maps to /x/anim.
        val unzipFolderName: String = FileUtil.removeExtension(file.name)
        return File(file.parent + File.separator + unzipFolderName)
    }

    fun isCached(url: String): Boolean {
        return cache.hasLottieInfo(url)
    }

    fun getCached(url: String): LottieInfo? {
        return cache.getLottieInfo(url)
    }

    fun putCached(url: String, lottieInfo: LottieInfo) {
        cache.putLottieInfo(url, lottieInfo)
    }
}
