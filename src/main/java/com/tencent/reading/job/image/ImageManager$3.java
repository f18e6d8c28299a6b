/*
 * Starts loading the image for one ImageResponse. It computes the cache file path and stores it on
 * the response, then joins an in-flight task with the same cache key if there is one. Otherwise it
 * picks a fetcher by URI scheme, wraps it in a new ImageTask registered in runningTasks, and runs
 * it on an executor. HTTP, HTTPS and FILE use an HttpImageFetcher with the head-check flag,
 * DRAWABLE a DrawableFetcher and ASSETS an AssetFetcher. Any other scheme ends the method with
 * nothing queued.
 */
package com.tencent.reading.job.image;

import android.os.Process;

import com.tencent.reading.job.image.decode.DecodeOptions;
import com.tencent.reading.job.image.utils.ContextHolder;
import com.tencent.reading.job.image.utils.Scheme;

import java.io.File;

class ImageManager$3 implements Runnable {
    final boolean val$checkHead;
    final ImageResponse val$container;
    final boolean val$contiuneLast;
    final DecodeOptions val$decodeOption;
    final int val$delayTime;
    final boolean val$immediateFilePath;
    final boolean val$batchResponse;
    final int val$priority;
    final boolean val$showProcess;
    final ImageLoader this$0;

    ImageManager$3(ImageLoader this$0, ImageResponse imageResponse, int i, boolean z, boolean z2, boolean z3, boolean z4, DecodeOptions decodeOptions, boolean z5, int i2) {
        this.this$0 = this$0;
        this.val$container = imageResponse;
        this.val$priority = i;
        this.val$checkHead = z;
        this.val$showProcess = z2;
        this.val$contiuneLast = z3;
        this.val$immediateFilePath = z4;
        this.val$decodeOption = decodeOptions;
        this.val$batchResponse = z5;
        this.val$delayTime = i2;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        String filePath = ImageLoader.buildFilePath(this.val$container.getImageType(), this.val$container.getUrl());
        // The path is set before the lookup, so a response that joins an existing task also
        // carries it.
        this.val$container.setFilePath(filePath);
        // The lookup and addResponse both happen while holding the lock for this cache key, so
        // they stay together with respect to other code that takes the same lock.
        synchronized (ImageLoader.getKeyLock(this.val$container.getCacheKey())) {
            ImageTask runningTask = (ImageTask) this.this$0.runningTasks.get(this.val$container.getCacheKey());
            if (runningTask != null) {
                runningTask.addResponse(this.val$container);
                // The existing fetcher is restarted with this request's priority, and the method
                // returns without creating a new fetcher.
                ImageLoader.startTask(this.this$0, runningTask.getFetcher(), this.val$priority, true);
                return;
            }
        }
        Scheme scheme = Scheme.ofUri(this.val$container.getUrl());
        ImageFetcher imageFetcher = null;
        switch (scheme) {
            case HTTP:
            case HTTPS:
            case FILE:
                imageFetcher = new HttpImageFetcher();
                ((HttpImageFetcher) imageFetcher).setCheckHead(this.val$checkHead);
                break;
            case DRAWABLE:
                imageFetcher = new DrawableFetcher();
                break;
            case ASSETS:
                imageFetcher = new AssetFetcher();
                break;
        }
        // Reached for schemes outside the five cases above; the response is then never added to
        // any task.
        if (imageFetcher == null) {
            return;
        }
        imageFetcher.setup(ContextHolder.getInstance().getContext(), this.val$container.getUrl(), this.val$container.getTag(), this.val$container.getCacheKey(), filePath, this.val$container.getImageType(), this.val$priority, this.val$showProcess, this.val$contiuneLast, this.val$immediateFilePath, this.val$decodeOption, this.this$0.fileCache, this.this$0.imageSettings);
        ImageTask imageTask = new ImageTask(this.this$0, imageFetcher, this.val$batchResponse, this.val$delayTime);
        imageTask.addResponse(this.val$container);
        // The task is registered under the cache key before execution starts, so a later request
        // for the same key finds it and joins it.
        this.this$0.runningTasks.put(this.val$container.getCacheKey(), imageTask);
        // FILE, DRAWABLE and ASSETS always load locally in mode 0. An HTTPS URL whose file already
        // exists at filePath is also read by the local executor in mode 0. Only HTTP or HTTPS with
        // no cached file uses the network executor in mode 1.
        if (scheme == Scheme.HTTP || scheme == Scheme.HTTPS) {
            if (new File(imageFetcher.getFilePath()).exists()) {
                imageFetcher.setLoadMode(0);
                this.this$0.localExecutor.execute(imageFetcher);
            } else {
                imageFetcher.setLoadMode(1);
                this.this$0.networkExecutor.execute(imageFetcher);
            }
        } else {
            imageFetcher.setLoadMode(0);
            this.this$0.localExecutor.execute(imageFetcher);
        }
    }
}
