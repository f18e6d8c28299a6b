/*
 * Downloads one image for the job queue with a resumable HTTP request and hands the response
 * stream to a listener. execute may rewrite the request URL to ask for a sharp or webp format and
 * add tracking parameters, runs the engine, restores the original URL and wraps the body,
 * unzipping it when the request is flagged gzip. Its finally block then reports cancellation,
 * failure or success to the listener. Retries are turned off, and reset clears the format flags
 * and the engine.
 */
package com.tencent.reading.module.image;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.AbstractAppConfig;
import com.tencent.reading.job.jobqueue.BaseJob;
import com.tencent.reading.job.jobqueue.callback.JobListener;
import com.tencent.reading.log.AppLog;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.model.ContentStream;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.request.ImageRequest;
import com.tencent.renews.network.http.request.ResumableImageRequest;
import com.tencent.thinker.imagelib.glide.loader.StreamResult;
import com.tencent.thinker.imagelib.glide.request.RequestContext;

import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

public class ImageLoadTask extends BaseJob implements JobListener {
    private final ImageLoadCallbacks callbacks;
    /**
     * Created fresh in each execute; onException and refreshTimestamp catch the exception thrown
     * if it has not been created yet.
     */
    ResumableImageRequest engine;
    /**
     * Its onLoadStart runs just before the network request, and only if the job was not cancelled
     * first.
     */
    public RequestContext preExecuteHook;
    /**
     * Used as the engine's resume offset only when greater than 0.
     */
    public int rangeStart;
    public boolean sharpFormat;
    public boolean noRetry;
    /**
     * On by default, so a new task asks for webp unless sharp is set; reset turns both formats
     * off.
     */
    public boolean webpFormat = true;
    public ImageRequest request;

    public ImageLoadTask(ImageLoadCallbacks callbacks, ImageRequest request) {
        this.callbacks = callbacks;
        this.request = request;
    }

    private String buildUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                AbstractAppConfig config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                if (config != null) {
                    if (this.sharpFormat) {
                        // Adds "&" when a query string already exists, otherwise starts one with
                        // "?".
                        url = url.indexOf("?") > -1 ? url + "&" : url + "?";
                        url = url + "tp=sharp";
                    } else if (this.webpFormat) {
                        url = url.indexOf("?") > -1 ? url + "&" : url + "?";
                        url = url + "tp=webp";
                    }
                    if (config.getImageTrackingHosts().contains(uri.getHost())) {
                        if (url.indexOf("?") > -1) {
                            url = url + "&";
                        } else {
                            url = url + "?";
                        }
                        url = (url + "__img_log=1&") + "devid=" + URLEncoder.encode(DeviceIdentities.getInterceptedImei(), "UTF-8");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public void onCancel() {
    }

    protected void onException(Exception ex) {
        try {
            this.engine.handleError(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed load is never retried by the job queue.
     */
    @Override
    protected boolean shouldRetry(Throwable ex) {
        return false;
    }

    @Override
    public void execute() throws Throwable {
        Exception error = null;
        HttpResponse2 hr = null;
        StreamResult result = null;
        try {
            // Kept so the unmodified URL can be put back once the engine has run.
            String url = this.request.url;
            // Tracking parameters are added only when a format flag is set, since buildUrl is
            // reached only from here.
            if (this.webpFormat || this.sharpFormat) {
                this.request.setUrl(buildUrl(this.request.url));
            }
            this.engine = new ResumableImageRequest(this.request);
            if (this.rangeStart > 0) {
                this.engine.resumeOffset = this.rangeStart;
            }
            // Cancellation checked after the engine is built but before any network use; the
            // finally block still runs and reports onCancelled.
            this.engine.resumeEnabled = this.request.getContinueLast();
            if (this.cancelled) {
                return;
            }
            if (DeviceUtils2.isDebuggable()) {
                AppLog.debug("imagelib", "start execute engine " + this.request.url);
            }
            if (this.preExecuteHook != null) {
                this.preExecuteHook.onLoadStart();
            }
            ResumableImageRequest.Result httpResult = this.engine.execute();
            if (this.webpFormat || this.sharpFormat) {
                this.request.setUrl(url);
            }
            // hr is still null on this return, so the finally block reports failure with the
            // null-result message, even for a non-OK status.
            if (httpResult == null || httpResult.info == null || httpResult.info.code != HttpCode.STATUS_OK || httpResult.stream == null || httpResult.stream.stream == null) {
                return;
            }
            hr = httpResult.info;
            ContentStream body = httpResult.stream;
            result = new StreamResult(body.stream, body.length);
            // The gzip wrapper goes over the raw stream, so the listener reads decompressed bytes.
            if (this.request.gzip) {
                result.stream = new GZIPInputStream(result.stream);
            }
            if (hr != null) {
                this.request.setOkPerformance(hr.metrics);
            }
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        } finally {
            // The listener is told the outcome on every path, including cancellation.
            if (this.request != null) {
                // Finishes the request before any listener call, whatever the outcome.
                this.request.finish();
            }
            if (this.callbacks.listener != null) {
                try {
                    // Cancelled takes precedence over an error, and an error over a result.
                    if (this.cancelled) {
                        this.callbacks.listener.onCancelled();
                    } else if (error != null) {
                        this.callbacks.listener.onFailure(error);
                    } else if (hr != null && result != null) {
                        this.callbacks.listener.onSuccess(hr != null ? new StreamResult(result.stream, result.size) : new StreamResult(null, 0));
                    } else {
                        this.callbacks.listener.onFailure(new Exception(hr != null ? "Network Access resultCode: fail resultCode: " + hr.code : "Network Access resultCode: fail httpResult is null"));
                    }
                } catch (Exception secondE) {
                    // If a listener callback throws, onFailure is called with that exception, so
                    // it can follow another callback for the same load.
                    secondE.printStackTrace();
                    this.callbacks.listener.onFailure(secondE);
                }
            }
        }
    }

    @Override
    protected void onRelease() {
    }

    @Override
    public void reset() {
        // Clears both format flags, so a reused task will not rewrite the URL until they are set
        // again.
        this.webpFormat = false;
        this.sharpFormat = false;
        this.engine = null;
    }

    /**
     * Marks the engine as read just now; the exception thrown before any engine exists is caught
     * and printed.
     */
    protected void refreshTimestamp() {
        try {
            this.engine.setLastReadTime(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
