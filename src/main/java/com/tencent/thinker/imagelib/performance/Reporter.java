/*
 * Sends sampled image performance records and unsampled error reports through
 * ImageLoader2.reportProperties. A lazily built singleton decides once per process whether to
 * sample. If it samples, records passed to report() move onto one background thread and are
 * grouped into fixed-size batches. Only the first record of each full batch becomes properties and
 * is reported. reportError skips sampling and reports at once on the caller's thread.
 */
package com.tencent.thinker.imagelib.performance;

import android.text.TextUtils;

import com.tencent.thinker.imagelib.ImageLoader2;
import com.tencent.thinker.imagelib.thread.NamedThreadFactory;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Reporter {

    @interface errorType {
    }

    private static final String TAG = "image_lib_reporter";
    private Scheduler scheduler;
    private Executor executor;
    private Subject<ImageReportRecord> subject;
    private int bufferSize;
    private boolean enabled;

    private Reporter() {
        init();
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE on the first getInstance() call,
     * thread-safely and without explicit locking.
     */
    private static final class Holder {
        public static final Reporter INSTANCE = new Reporter();
    }

    public static Reporter getInstance() {
        return Holder.INSTANCE;
    }

    private void init() {
        // Decided once in the constructor, so a process either samples for its whole lifetime or
        // never does.
        enabled = shouldSample();
        bufferSize = ImageLoader2.getThreadCount();
        if (enabled) {
            // One worker thread with an unbounded queue, so submissions are never rejected for
            // capacity. DiscardPolicy only matters once the executor is shut down.
            executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("image_performance_report"),
                    new ThreadPoolExecutor.DiscardPolicy());

            scheduler = Schedulers.from(executor);
            // toSerialized lets trackers on different threads call onNext concurrently without
            // breaking the subject's serial-delivery rule.
            subject = io.reactivex.subjects.PublishSubject.<ImageReportRecord>create().toSerialized();

            // only the first record of each buffered batch is reported
            subject.observeOn(scheduler).buffer(bufferSize < 0 ? 11 : bufferSize + 1)
                    .subscribe(new Consumer<List<ImageReportRecord>>() {
                        @Override
                        public void accept(List<ImageReportRecord> imageReportRecords) throws Exception {
                            // An exception escaping accept would end the subscription, and no
                            // later batch would ever be reported, so it is caught and printed
                            // here.
                            try {
                                // buffer(n) delivers lists of exactly n records. n is the thread
                                // count plus one, so 4 threads give batches of 5, or 11 when the
                                // count is negative. Index 0 is the earliest record of the batch,
                                // and the other records are dropped.
                                ImageReportRecord record = imageReportRecords.get(0);
                                Properties properties = record.fillProperties(new Properties());
                                ImageLoader2.log(TAG, "do report " + properties.toString(), true);
                                ImageLoader2.reportProperties("image_lib_performance_report", properties);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Preload being enabled forces sampling. Otherwise nextFloat is in [0,1), so with a ratio of
     * 0.1 about one process in ten reports. A ratio of 0 or less never reports, and a ratio of 1
     * or more always reports.
     */
    private boolean shouldSample() {
        if (ImageLoader2.isPreloadEnabled()) {
            return true;
        }
        float f = new Random().nextFloat();
        float ratio = ImageLoader2.getSizeRatio();
        boolean shouldReport = f < ratio;
        ImageLoader2.log(TAG, "shouldReport " + shouldReport + " val " + f + " rate " + ratio, true);
        return shouldReport;
    }

    public void report(final ImageReportRecord list) {
        // init sets enabled and subject together, so once enabled is true, subject is non-null as
        // well.
        if (!enabled) {
            return;
        }
        ImageLoader2.log(TAG, "report ", true);
        if (subject != null) {
            subject.onNext(list);
        }
    }

    /**
     * Always reports, whatever the sampling decision.
     */
    public void reportError(@errorType String type, Throwable ex, Object model) {
        Properties properties = new Properties();
        properties.put("type", type);

        if (ex != null) {
            properties.put("stack_trace", com.tencent.thinker.imagelib.log.StackTraces.stackTraceToString(ex));
            properties.put("class", ex.getClass().getName());
        }

        if (model != null) {
            String model_s = model.toString();
            properties.put("module", model_s);
            try {
                // A host is added only for model strings starting with "http". A malformed one is
                // printed and skipped, and the other properties are still reported.
                if (!TextUtils.isEmpty(model_s) && model_s.startsWith("http")) {
                    URL url = new URL(model_s);
                    properties.put("host", url.getHost());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        ImageLoader2.reportProperties("image_lib_error_report", properties);
    }
}
