/*
 * Loads thumbnail bitmaps for queued requests by trying a memory cache, then an on-disk cache
 * file, then an HTTP download or a local "file:" path, and runs each request on a fixed thread
 * pool. fetch wraps a request in the Callable built by newRequestCall, which reports success or
 * failure to the request's listeners through requestCallDone. Network loads go through
 * downloadImageResuming, which sends a Range header based on the size of a temp file and passes
 * the response to decodeDownloadResumingResponse. That method writes the finished bytes to the
 * cache file or saves the partial bytes back to the temp file. The one-slot ImageCache array,
 * indexed by request type, is shared by all worker threads and by the public get and put methods.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.bullet.Utils;
import com.tencent.qqlive.mediaplayer.bullet.protocol.ApiHttpClient;
import com.tencent.qqlive.mediaplayer.network.APN;
import com.tencent.qqlive.mediaplayer.utils.MyThreadFactory;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class ImageCacheDownloader
{
  public static final String TAG = "ThumbnailDownloader";
  /**
   * One parameter set per cache slot; the constructor multiplies both thresholds by the heap
   * modulus, so at a modulus of 1.5 the value 200 becomes 300 and 400 becomes 600.
   */
  private static final ImageCacheParameters[] mThumbnailCacheParameters = { new ImageCacheParameters("middle", 200, 400) };

  /**
   * Pool size, starting at 2; the constructor raises it only when the device-based size is larger.
   */
  private int mDownloaderTaskExecutorNumber = 2;
  private ImageCache[] mThumbnailCache = new ImageCache[1];
  private ExecutorService mDownloaderTaskExecutor;
  private ApiHttpClient mThumbnailHttpClient = new ApiHttpClient();
  private static final int MIN_DOWNLOAD_TASKEXECUTOR_NUMBER = 2;

  /**
   * Creates each cache with the parameter name passed for both name arguments and thresholds
   * scaled and truncated to int, then sizes the pool as the device factor times the processor
   * count when that exceeds 2. For example, a factor of 2 on 4 cores gives 8 threads, while a
   * factor of 1 on 2 cores keeps 2.
   */
  public ImageCacheDownloader()
  {
    float heapModulus = com.tencent.qqlive.mediaplayer.bullet.Utils.getHeapModulus();
    for (int i = 0; i < 1; i++)
    {
      this.mThumbnailCache[i] = new ImageCache(mThumbnailCacheParameters[i].mThumbnailCacheName, 
        mThumbnailCacheParameters[i].mThumbnailCacheName, 
        (int)(mThumbnailCacheParameters[i].mThumbnailCacheMemoryThreshold * heapModulus), 
        (int)(mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold * heapModulus), false);
    }
    // Runs on ThreadUtil's pool, so construction does not wait for the disk limit pass.
    doThumbnailCacheLimit();

    int sizeByDevice = com.tencent.qqlive.mediaplayer.bullet.Utils.getProcessExcutorSizeByDevice();

    if (2 < sizeByDevice * Runtime.getRuntime().availableProcessors()) {
      this.mDownloaderTaskExecutorNumber = (sizeByDevice * Runtime.getRuntime().availableProcessors());
    }

    this.mDownloaderTaskExecutor = Executors.newFixedThreadPool(this.mDownloaderTaskExecutorNumber, new MyThreadFactory("ImageCacheDownloader"));
  }

  /**
   * The type indexes the one-slot cache array, so only 0 is accepted; any other value throws
   * ArrayIndexOutOfBoundsException.
   */
  public Bitmap getThumbnail(String url, int type)
  {
    return this.mThumbnailCache[type].getThumbnail(url);
  }

  /**
   * Looks only at the disk cache file, not at memory. The result is true only for an existing
   * regular file with a length above zero, so an empty file or a directory counts as missing.
   */
  public boolean checkThumbnailExist(String url, int type)
  {
    if (url == null) {
      return false;
    }
    String cachePath = this.mThumbnailCache[type].getCachePath(url);
    File file = new File(cachePath);
    boolean bool = false;
    if (!(file.exists())) {
      bool = false;
    }
    else if (file.isFile() && 0L < file.length()) {
      bool = true;
    }
    return bool;
  }

  public void putThumbnail(Bitmap bitmap, String url, int type)
  {
    this.mThumbnailCache[type].putThumbnail(url, bitmap);
  }

  /**
   * Both limit methods run on a pool thread and skip any slot whose persistence threshold is not
   * positive.
   */
  protected void doThumbnailCacheLimit()
  {
    ThreadUtil.startRunnableRequestInPool(new Runnable()
    {
      public void run() {
        for (int i = 0; i < 1; i++) {
          if (ImageCacheDownloader.mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold > 0)
            ImageCacheDownloader.this.mThumbnailCache[i].doThumbnailCacheLimit();
        }
      }
    }
    , "ImageCacheDownloader#doThumbnailCacheLimit");
  }

  public void doThumbnailCacheLimitDataPersistance()
  {
    ThreadUtil.startRunnableRequestInPool(new Runnable()
    {
      public void run() {
        for (int i = 0; i < 1; i++)
          if (ImageCacheDownloader.mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold > 0)
            ImageCacheDownloader.this.mThumbnailCache[i].doThumbnailCacheLimitDataPersistance();
      }
    }
    , "ImageCacheDownloader#doThumbnailCacheLimitDataPersistance");
  }

  public int getThumbnailTaskExecutorNumber()
  {
    return this.mDownloaderTaskExecutorNumber;
  }

  /**
   * The request is processed on a pool thread, and the Future resolves to the same request object,
   * which then carries the bitmap and timing fields.
   */
  public Future<ImageCacheRequest.Request> fetch(ImageCacheRequest.Request request)
  {
    Callable<ImageCacheRequest.Request> callable = newRequestCall(request);
    if (callable != null)
    {
      return this.mDownloaderTaskExecutor.submit(callable);
    }

    return null;
  }

  /**
   * Status 0 (success) and status 2 (failure) both pass their status to the listeners, while
   * status 1 notifies nobody.
   */
  private void requestCallDone(ImageCacheRequest.Request request, int status)
  {
    switch (status)
    {
    case 1:
      break;
    case 0:
      request.doRequestDoneForListeners(status);
      break;
    case 2:
      request.doRequestDoneForListeners(status);
    }
  }

  private Callable<ImageCacheRequest.Request> newRequestCall(final ImageCacheRequest.Request request)
  {
    Callable<ImageCacheRequest.Request> callable = new Callable<ImageCacheRequest.Request>()
    {
      public ImageCacheRequest.Request call() {
        // Measures the time from mBeginTime until a worker picks up the request; the loading delay
        // later subtracts this value.
        request.mQueueDelay = ((int)(System.currentTimeMillis() - request.mBeginTime));
        String strPath = ImageCacheDownloader.this.mThumbnailCache[request.getType()].getCachePath(request.getUrl());

        Bitmap bmp = null;
        // This check is outside the try, so no listener is notified; cancels detected inside the
        // try still pass through the finally block, which reports status 2 and deletes the temp
        // file but keeps the cache file.
        if (request.isCancel) {
          return request;
        }
        ByteArrayOutputStream buffer = null;
        try
        {
          bmp = ImageCacheDownloader.this.mThumbnailCache[request.getType()].getThumbnail(request.getUrl());

          // memory cache miss: try the disk cache, then the network or a local file
          if ((bmp == null) || (bmp.isRecycled()))
          {
            if (request.isCancel)
            {
              return request;
            }

            bmp = Utils.getBitmap(ImageCacheDownloader.this.mThumbnailCache[request.getType()].readDataForPath(strPath));

            if (bmp == null)
            {
              if (request.isCancel)
              {
                return request;
              }

              if ((request.getUrl().startsWith("http")) || (request.getUrl().startsWith("https")))
              {
                buffer = new ByteArrayOutputStream();
                int result = ImageCacheDownloader.this.downloadImageResuming(request, request.getUrl(), request.getUrl(), request.getType(), buffer);

                // A result of 0 means the cache file was already written. A 114 body is still
                // decoded and returned as long as some bytes arrived.
                if ((result == 0) || ((result == 114) && (buffer.size() > 0)))
                {
                  bmp = Utils.getBitmap(buffer.toByteArray());
                  // 114 means the response must not be cached
                  if ((bmp != null) && (result != 114))
                  {
                    ImageCacheDownloader.this.mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bmp);
                  }
                }
              }
              else if (request.getUrl().startsWith("file:"))
              {
                // Strips the "file:" prefix to get the local path, but stores the decoded bitmap
                // in memory under the full URL.
                bmp = Utils.decodeSampleFromFile(request.getUrl().substring("file:".length()));
                if (bmp != null)
                  ImageCacheDownloader.this.mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bmp);
              }
            }
            else {
              // A disk hit is promoted into the memory cache so the next lookup skips decoding.
              ImageCacheDownloader.this.mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bmp);
            }
          }
        }
        catch (Exception e)
        {
          bmp = null;
          e.printStackTrace();
        }
        catch (OutOfMemoryError error)
        {
          // Clears the whole memory cache of slot 0 before reporting failure.
          ImageCacheDownloader.this.onMemoryWarning();
          bmp = null;
          error.printStackTrace();
        }
        finally
        {
          if (buffer != null)
          {
            try {
              buffer.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }

          if (bmp != null)
          {
            // Loading time is the total time minus the queue wait. For example, a request that
            // begins at 0, is picked up at 120 ms and finishes at 500 ms gets mQueueDelay 120 and
            // mLoadingDelay 380.
            request.mLoadingDelay = ((int)(System.currentTimeMillis() - request.mBeginTime) - request.mQueueDelay);
            request.mBitmap = bmp;

            ImageCacheDownloader.this.requestCallDone(request, 0);
          }
          else
          {
            // On any failure the partial temp file is removed, and the cache file too unless the
            // request was cancelled, so the next attempt downloads from byte 0.
            if (!request.isCancel)
              ImageCacheDownloader.this.mThumbnailCache[request.getType()].deleteFileForPath(strPath);
            String str1 = ImageCacheDownloader.this.mThumbnailCache[request.getType()].getCacheTmpPath(request.getUrl());
            ImageCacheDownloader.this.mThumbnailCache[request.getType()].deleteFileForPath(str1);

            ImageCacheDownloader.this.requestCallDone(request, 2);
          }
        }

        return request;
      }
    };

    return callable;
  }

  /**
   * The caller passes the same string as path and url: path keys the temp and cache files, and url
   * is the address requested. The HttpGet is stored on the request. With an empty temp file the
   * header is "bytes=0-", which asks for the whole resource. Exceptions map to codes:
   * ClientProtocolException gives 105, a connect timeout 102, a socket timeout 103, other
   * IOException 104, and anything else 106.
   */
  private int downloadImageResuming(ImageCacheRequest.Request request, String path, String url, int typeUrl, ByteArrayOutputStream buffer)
  {
    HttpClient httpClient = this.mThumbnailHttpClient.getHttpClient();

    HttpGet httpGet = new HttpGet(url);
    request.httpGet = httpGet;
    String tmpPath = this.mThumbnailCache[typeUrl].getCacheTmpPath(path);
    long fSize = this.mThumbnailCache[typeUrl].getFileSizeForPath(tmpPath);
    // resume from the partially downloaded temp file
    httpGet.addHeader("Range", "bytes=" + fSize + "-");

    int result = 0;
    try
    {
      HttpResponse httpResponse = httpClient.execute(httpGet);
      result = decodeDownloadResumingResponse(path, typeUrl, httpResponse, fSize, buffer);
    }
    catch (ClientProtocolException e)
    {
      result = 105;
    }
    catch (IOException e) {
      if (e instanceof ConnectTimeoutException)
        result = 102;
      else if (e instanceof SocketTimeoutException)
        result = 103;
      else
        result = 104;
    }
    catch (Exception e) {
      result = 106;
    }

    return result;
  }

  /**
   * Returns 111 for a null response. It returns 112 for a status other than 200 or 206, a range
   * mismatch, a resume without Content-Range, an unreadable temp file, or an incomplete body. It
   * returns 113 when reading throws, and otherwise 0, or 114 when caching is forbidden.
   */
  private int decodeDownloadResumingResponse(String path, int typeUrl, HttpResponse httpResponse, long fSize, ByteArrayOutputStream buffer)
  {
    if (httpResponse == null) {
      return 111;
    }

    String tmpPath = this.mThumbnailCache[typeUrl].getCacheTmpPath(path);
    String fName = this.mThumbnailCache[typeUrl].getCachePath(path);

    int length = 0;
    int startRange = 0;
    int bContentRange = 0;
    int noCache = 0;

    int code = httpResponse.getStatusLine().getStatusCode();
    if ((200 != code) && (206 != code))
    {
      consumeEntity(httpResponse);
      return 112;
    }

    Header[] headers = httpResponse.getAllHeaders();

    for (Header header : headers) {
      // Header names are compared case-insensitively.
      if ("Content-Range".toLowerCase().equals(header.getName().toLowerCase()))
      {
        int y = 0;

        int index0 = header.getValue().indexOf("bytes ");
        int index1 = header.getValue().indexOf("-");
        // Parses the start offset from a value like "bytes 500-999/1000": it takes the text from
        // just after "bytes " up to the first "-", giving 500. A start that differs from the temp
        // file size would misalign the saved prefix, so the temp file is discarded.
        y = Integer.valueOf(header.getValue().substring(index0 + 6, index1)).intValue();

        startRange = y;
        if (startRange != fSize)
        {
          this.mThumbnailCache[typeUrl].deleteFileForPath(tmpPath);
          consumeEntity(httpResponse);
          return 112;
        }

        bContentRange = 1;
      }

      // For a 206 response this is the length of the remaining part only, which is why the
      // completeness check adds startRange.
      if ("Content-Length".toLowerCase().equals(header.getName().toLowerCase()))
        length = Integer.valueOf(header.getValue()).intValue();

      // Only the exact values "no-cache" or "no-store" set the flag; a combined value such as
      // "no-cache, max-age=0" does not.
      if ("Cache-Control".toLowerCase().equals(header.getName().toLowerCase())
          && ((header.getValue().toLowerCase().equals("no-cache")) || (header.getValue().toLowerCase().equals("no-store"))))
        noCache = 1;
    }

    InputStream stream = null;
    HttpEntity httpEntity = null;
    try
    {
      byte[] buf;
      httpEntity = httpResponse.getEntity();

      stream = httpEntity.getContent();
      buf = new byte[1024];

      int readLen = 0;

      if (0L != fSize)
      {
        // a resumed download needs the server to honour the range
        if (bContentRange == 0)
        {
          this.mThumbnailCache[typeUrl].deleteFileForPath(tmpPath);
          return 112;
        }

        // The saved prefix goes into the buffer first, so after the body is appended the buffer
        // holds the whole image.
        byte[] byteData = this.mThumbnailCache[typeUrl].readDataForPath(tmpPath);
        if (byteData == null)
        {
          this.mThumbnailCache[typeUrl].deleteFileForPath(tmpPath);
          return 112;
        }

        buffer.write(byteData, 0, byteData.length);
      }
      while (true) {
        readLen = stream.read(buf, 0, 1024);
        if (-1 == readLen)
          break;
        buffer.write(buf, 0, readLen);
      }

      buffer.flush();

      // Complete means prefix plus body, e.g. 500 saved bytes, range start 500 and Content-Length
      // 500 expect 1000. Without a known length, as with chunked encoding, the body read to its
      // end counts as complete.
      if ((buffer.size() == startRange + length) || (httpEntity.getContentLength() < 0)) {
        byte[] data = buffer.toByteArray();

        // Once complete, the temp file is removed. With noCache set nothing is written to disk, so
        // the next request downloads the image again.
        this.mThumbnailCache[typeUrl].deleteFileForPath(tmpPath);

        if (noCache == 0) {
          this.mThumbnailCache[typeUrl].writeFileForPath(fName, data);
          return 0;
        }
        return 114;
      }

      // incomplete: keep what was received so the next request can resume
      if (noCache == 0)
        this.mThumbnailCache[typeUrl].writeFileForPath(tmpPath, buffer.toByteArray());

      return 112;
    }
    catch (Exception e) {
      // On a read failure, the bytes received so far, including any resumed prefix, are saved to
      // the temp file so a later request can resume from there, unless caching is forbidden.
      if ((buffer != null) && (noCache == 0))
      {
        this.mThumbnailCache[typeUrl].writeFileForPath(tmpPath, buffer.toByteArray());
      }

      return 113;
    } finally {
      // Closing the stream and consuming the entity runs on every return path, including the early
      // 112 returns inside the try.
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (httpEntity != null) {
        try {
          httpEntity.consumeContent();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Drains the body of a rejected response before the method returns.
   */
  private void consumeEntity(HttpResponse httpResponse)
  {
    HttpEntity entity = httpResponse.getEntity();
    if (entity != null) {
      try {
        entity.consumeContent();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Resets the shared HTTP client on every network change, whatever APN is passed.
   */
  public void onNetworkChanged(APN apn)
  {
    this.mThumbnailHttpClient.reset();
  }

  /**
   * Clears slot 0's memory cache completely; the worker threads also call this after an
   * OutOfMemoryError.
   */
  public void onMemoryWarning()
  {
    this.mThumbnailCache[0].clearThumbnailCache();
  }

  /**
   * Passes 0.5 to the cache's partial clear instead of emptying it as onMemoryWarning does.
   */
  public void releasePartMemory()
  {
    this.mThumbnailCache[0].clearPercentCache(0.5F);
  }
}
