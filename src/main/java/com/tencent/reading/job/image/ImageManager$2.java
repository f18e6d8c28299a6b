/*
 * Starts a background download of one image to its cache file with no caller waiting on the
 * result. If a task with the same cache key is already running, that task is only restarted with
 * the new priority. Otherwise an HttpImageFetcher is set up as persistent in load mode 1, wrapped
 * in an ImageTask with one response built from the URL, tag, group tag, cache key and image type,
 * and registered in pendingTasks. It then runs on the local executor when the target file already
 * exists, or on the network executor otherwise.
 */
package com.tencent.reading.job.image;

import android.os.Process;

import com.tencent.reading.job.image.decode.DecodeOptions;
import com.tencent.reading.job.image.utils.ContextHolder;
import com.tencent.reading.model.pojo.ImageType;

import java.io.File;

class ImageManager$2 implements Runnable {
    final String val$cacheKey;
    final boolean val$contiuneLast;
    final DecodeOptions val$decodeOption;
    final String val$groupTag;
    final ImageType val$imageType;
    final boolean val$immediateFilePath;
    final int val$priority;
    final Object val$tag;
    final ImageLoader this$0;
    final String val$url;

    ImageManager$2(ImageLoader this$0, ImageType imageType, String str, String str2, int i, Object obj, boolean z, boolean z2, DecodeOptions decodeOptions, String str3) {
        this.this$0 = this$0;
        this.val$imageType = imageType;
        this.val$url = str;
        this.val$cacheKey = str2;
        this.val$priority = i;
        this.val$tag = obj;
        this.val$contiuneLast = z;
        this.val$immediateFilePath = z2;
        this.val$decodeOption = decodeOptions;
        this.val$groupTag = str3;
    }

    @Override
    public void run() {
        // Android priority 10 is the background level, keeping this work below foreground threads.
        Process.setThreadPriority(10);
        String filePath = ImageLoader.buildFilePath(this.val$imageType, this.val$url);
        File file = new File(filePath);
        // A running task for the same cache key means the image is already being fetched, so no
        // second fetcher is made.
        ImageTask runningTask = (ImageTask) this.this$0.runningTasks.get(this.val$cacheKey);
        if (runningTask != null) {
            ImageLoader.startTask(this.this$0, runningTask.getFetcher(), this.val$priority, true);
            return;
        }
        HttpImageFetcher imageFetcher = new HttpImageFetcher();
        imageFetcher.setup(ContextHolder.getInstance().getContext(), this.val$url, this.val$tag, this.val$cacheKey, filePath, this.val$imageType, this.val$priority, false, this.val$contiuneLast, this.val$immediateFilePath, this.val$decodeOption, this.this$0.fileCache, this.this$0.imageSettings);
        imageFetcher.setPersistent(true);
        imageFetcher.setLoadMode(1);
        ImageTask imageTask = new ImageTask(this.this$0, imageFetcher, false, 0);
        imageTask.addResponse(new ImageResponse(this.this$0, null, null, this.val$url, this.val$tag, this.val$groupTag, this.val$cacheKey, this.val$imageType, null));
        // The task is stored in pendingTasks, not runningTasks, so the runningTasks lookup above
        // does not find it for a later call with this key.
        this.this$0.pendingTasks.put(this.val$cacheKey, imageTask);
        // Only the executor depends on the existing file; the load mode stays 1 in both branches.
        if (file.exists()) {
            this.this$0.localExecutor.execute(imageFetcher);
        } else {
            this.this$0.networkExecutor.execute(imageFetcher);
        }
    }
}
