/*
 * InputStream that lazily resolves an image to a local file through the image loader, then passes
 * reads through to a stream over that file. The first read starts the load and blocks on mLock
 * until a loader callback sets mInputStream, reports failure, or destroy wakes it. A cached copy
 * under the Image's GIF or original URL is tried first, with a high-priority fetch of the given
 * URL as fallback. Animated SharpP files are served as a single JPEG-encoded frame. A read that
 * finds no stream, and any read after destroy, returns -1 as end of stream.
 */
package com.tencent.reading.webview;

import android.graphics.Bitmap;

import com.tencent.reading.image.sharpp.SharpPAnimDecoder;
import com.tencent.reading.animation.gif.AnimationFrame;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.imageformat.ImageFormat;
import com.tencent.thinker.imagelib.imageformat.ImageFormatDetector;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CacheImageInputStream extends InputStream {
    private Disposable imageLoadSubscription;
    protected InputStream mInputStream;
    private ImageRequest mImageLoaderOption;
    protected String mImageUrl;
    /**
     * Volatile so a destroy on one thread is seen by a reader about to block or blocked in
     * waitInputStream.
     */
    private volatile boolean mIsDestroy;
    /**
     * Set once downloadImage has subscribed and never cleared, so only the first read starts a
     * load and a failed load is not retried.
     */
    protected boolean mDownloadingImage;
    /**
     * Guards the hand-off of mInputStream from loader callbacks to readers; notifyAll on it wakes
     * every waiting reader.
     */
    protected final Object mLock;
    private Image imageObj;

    public CacheImageInputStream(String imageUrl, Image image) {
        this.mLock = new Object();
        this.mImageUrl = imageUrl;
        this.imageObj = image;
    }

    private Observable<File> getCacheFile(String url) {
        // Cache-only lookup; when it errors, the fallback chained in downloadImage takes over.
        this.mImageLoaderOption = ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication().getApplicationContext()).setUrl(url).setCacheOnly(true);
        return this.mImageLoaderOption.toFileObservable();
    }

    private Observable<File> getFile(String url) {
        this.mImageLoaderOption = ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication().getApplicationContext()).setPriority(Priority.HIGH).setUrl(url);
        return this.mImageLoaderOption.toFileObservable();
    }

    /**
     * When singleByte is true, reads a single byte and ignores the buffer arguments.
     */
    private int readImpl(byte[] buffer, int offset, int length, boolean singleByte) throws IOException {
        // A destroyed stream reports end of stream at once, without starting a load.
        if (this.mIsDestroy) {
            return -1;
        }
        if (!this.mDownloadingImage) {
            downloadImage();
        }
        if (this.mInputStream == null) {
            waitInputStream();
        }
        // After waking, a null stream means the load failed, the file was missing or unreadable,
        // or the stream was destroyed; single-byte reads return the byte, bulk reads the count.
        if (this.mInputStream != null) {
            return singleByte ? this.mInputStream.read() : this.mInputStream.read(buffer, offset, length);
        } else {
            LogUploader.logError("CacheImageInputStream", "read, inputStream is null, close, return -1, url:" + this.mImageUrl);
            return -1;
        }
    }

    private void waitInputStream() {
        if (!this.mIsDestroy) {
            synchronized (this.mLock) {
                // Rechecks under the lock so a stream set or a destroy that happened before this
                // thread took the lock is not missed; there is no loop, so any wakeup ends the
                // wait.
                if (this.mInputStream == null && !this.mIsDestroy) {
                    try {
                        this.mLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait and is only logged; the caller then returns
                        // -1 if no stream arrived.
                        LogUploader.logError("CacheImageInputStream", "waitInputStream, url:" + this.mImageUrl + " ThreadId:" + Thread.currentThread().getId() + " error:" + e.getMessage(), e);
                    }
                }
            }
        }
    }

    @Override
    public int available() throws IOException {
        if (this.mInputStream != null) {
            return this.mInputStream.available();
        }
        // Before the stream exists, the InputStream default reports 0 available bytes.
        return super.available();
    }

    @Override
    public void close() throws IOException {
        // Disposing stops delivery of a pending load; unlike destroy, close neither sets the
        // destroyed flag nor wakes blocked readers.
        if (this.imageLoadSubscription != null && !this.imageLoadSubscription.isDisposed()) {
            this.imageLoadSubscription.dispose();
        }
        if (this.mInputStream != null) {
            try {
                this.mInputStream.close();
            } catch (IOException e) {
                LogUploader.logError("CacheImageInputStream", "close, url:" + this.mImageUrl + " error:" + e.getMessage(), e);
            }
        }
    }

    public InputStream convertBitmapToStream(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Re-encodes the bitmap as JPEG at quality 70 entirely in memory; any failure returns
            // null, which leaves readers with no stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            LogUploader.logError("CacheImageInputStream", e.getMessage(), e);
            return null;
        }
    }

    public void destroy() {
        // The flag is set first so readers checking it stop, then the load is cancelled and every
        // waiter on mLock is woken to see it.
        this.mIsDestroy = true;
        if (this.imageLoadSubscription != null && !this.imageLoadSubscription.isDisposed()) {
            this.imageLoadSubscription.dispose();
        }
        if (this.mImageLoaderOption != null) {
            this.mImageLoaderOption.cancel();
        }
        synchronized (this.mLock) {
            this.mLock.notifyAll();
        }
    }

    protected void downloadImage() {
        Observable dataObservable = null;
        if (this.imageObj != null) {
            String cacheUrl;
            // GIF images (isGif "1") look up the cache by url, others by origUrl; a null or empty
            // value leaves cacheUrl empty and skips the cache step.
            if ("1".equals(this.imageObj.getIsGif())) {
                if (this.imageObj.getUrl() == null || this.imageObj.getUrl().length() <= 0) {
                    cacheUrl = "";
                } else {
                    cacheUrl = this.imageObj.getUrl();
                }
            } else if (this.imageObj.getOrigUrl() == null || this.imageObj.getOrigUrl().length() <= 0) {
                cacheUrl = "";
            } else {
                cacheUrl = this.imageObj.getOrigUrl();
            }
            if (cacheUrl.length() > 0) {
                // getFile is evaluated while this chain is built, so mImageLoaderOption ends up as
                // the fallback loader, and that is the one destroy cancels.
                dataObservable = getCacheFile(cacheUrl).onErrorResumeNext(getFile(this.mImageUrl));
            }
        }
        if (dataObservable == null) {
            dataObservable = getFile(this.mImageUrl);
        }
        // The subscription is kept so close and destroy can dispose it; both callbacks publish
        // their outcome under mLock.
        this.imageLoadSubscription = dataObservable.subscribe(new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                handleFile((File) value);
            }

            public void handleFile(File file) throws Exception {
                synchronized (CacheImageInputStream.this.mLock) {
                    String message;
                    if (file.exists()) {
                        try {
                            // Animated SharpP is reduced to the single frame getFrame returns; any
                            // other format is read buffered straight from the file.
                            if (ImageFormatDetector.detect(file.getPath()) == ImageFormat.SHARPP_ANIMATE) {
                                AnimationFrame frame = new SharpPAnimDecoder(file.getPath()).getFrame();
                                if (!(frame == null || frame.bitmap == null)) {
                                    CacheImageInputStream.this.mInputStream = CacheImageInputStream.this.convertBitmapToStream(frame.bitmap);
                                }
                            } else {
                                CacheImageInputStream.this.mInputStream = new BufferedInputStream(new FileInputStream(file));
                            }
                        } catch (FileNotFoundException e) {
                            message = "downloadImage, onResponse FileNotFoundException, filePath:" + file.getPath() + " ThreadId:" + Thread.currentThread().getId() + " mUrl:" + CacheImageInputStream.this.mImageUrl;
                            LogUploader.logError("CacheImageInputStream", message);
                        }
                    } else {
                        message = "downloadImage, onResponse fileNot exist, filePath:" + file.getPath() + " ThreadId:" + Thread.currentThread().getId() + " mUrl:" + CacheImageInputStream.this.mImageUrl;
                        LogUploader.logError("CacheImageInputStream", message);
                    }
                    // Waiters are woken on every path, success or not, so a delivered file always
                    // releases blocked readers.
                    CacheImageInputStream.this.mLock.notifyAll();
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                handleError((Throwable) value);
            }

            public void handleError(Throwable throwable) throws Exception {
                // Errors wake waiters with mInputStream still null, so their reads return -1.
                LogUploader.logError("CacheImageInputStream", "downloadImage onError ThreadId:" + Thread.currentThread().getId() + " mUrl:" + CacheImageInputStream.this.mImageUrl);
                synchronized (CacheImageInputStream.this.mLock) {
                    CacheImageInputStream.this.mLock.notifyAll();
                }
            }
        });
        // Set after subscribing; a loader that emits synchronously still works because readImpl
        // then finds the stream already set and skips the wait.
        this.mDownloadingImage = true;
    }

    @Override
    public void mark(int readLimit) {
        // mark, markSupported, reset and skip pass through once the stream exists; before that
        // they fall back to defaults, with reset doing nothing.
        if (this.mInputStream != null) {
            this.mInputStream.mark(readLimit);
        } else {
            super.mark(readLimit);
        }
    }

    @Override
    public boolean markSupported() {
        if (this.mInputStream != null) {
            return this.mInputStream.markSupported();
        }
        return super.markSupported();
    }

    @Override
    public int read() throws IOException {
        // The buffer arguments are ignored in single-byte mode.
        return readImpl(null, 0, 0, true);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return readImpl(buffer, 0, buffer.length, false);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return readImpl(buffer, offset, length, false);
    }

    @Override
    public synchronized void reset() throws IOException {
        if (this.mInputStream != null) {
            this.mInputStream.reset();
        }
    }

    @Override
    public long skip(long count) throws IOException {
        if (this.mInputStream != null) {
            return this.mInputStream.skip(count);
        }
        // The InputStream default skip reads and discards through read(byte[], int, int), so
        // skipping before the stream exists starts the load and blocks like a read.
        return super.skip(count);
    }
}
