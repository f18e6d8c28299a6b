/*
 * Samples and uploads image-load performance data and sends error reports. A lazily built
 * singleton decides once whether to report; if so, PerfData items pass through a serialized
 * subject onto one background thread, are grouped, and the first item of each group is sent as an
 * event. Error reports skip the sampling check and are sent on the caller's thread.
 */
package com.tencent.thinker.imagelib.perf;

import android.text.TextUtils;

import com.tencent.thinker.imagelib.ImageGlobals;
import com.tencent.thinker.imagelib.thread.NamedThreadFactory;
import com.tencent.thinker.imagelib.util.StackTraces;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PerfReporter {
    /**
     * The class loader builds INSTANCE on the first getInstance call, once and without explicit
     * locking.
     */
    private static final class InstanceHolder {
        private static final PerfReporter INSTANCE = new PerfReporter();
    }

    private int batchSize;
    private boolean enabled = false;
    private Executor executor;
    private Scheduler scheduler;
    private Subject<PerfData> subject;

    public static PerfReporter getInstance() {
        return PerfReporter.InstanceHolder.INSTANCE;
    }

    private PerfReporter() {
        init();
    }

    private void init() {
        enabled = shouldReport();
        batchSize = ImageGlobals.getMaxConcurrency();

        if (enabled) {
            BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

            // One worker over an unbounded queue, so tasks wait rather than being refused; any
            // task still refused is dropped silently.
            executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                    queue, new NamedThreadFactory("image_performance_report"), new ThreadPoolExecutor.DiscardPolicy());
            scheduler = Schedulers.from(executor);
            // Serialized so onNext may be called from several loading threads at once.
            subject = io.reactivex.subjects.PublishSubject.<PerfData>create().toSerialized();


            Observable<PerfData> observable = subject.observeOn(scheduler);
            // Group size is max concurrency plus one, e.g. 4 gives groups of 5; a negative value
            // falls back to 11.
            int size = batchSize < 0 ? 11 : batchSize + 1;

            // A group is delivered only when full, and the subject is never completed here, so a
            // partly filled group is not sent; only its first PerfData becomes the reported
            // properties.
            observable.buffer(size).subscribe(new Consumer() {
                public void accept(Object object) throws Exception {
                    reportBatch((List<PerfData>) object);
                }

                public void reportBatch(List<PerfData> list) {
                    try {
                        Properties prop = list.get(0).toProperties(new Properties());
                        ImageGlobals.log("image_lib_reporter", "do report " + prop.toString(), true);
                        ImageGlobals.reportEvent("image_lib_performance_report", prop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean shouldReport() {
        boolean featureEnabled = ImageGlobals.isFeatureEnabled();

        if (featureEnabled) {
            return true;
        }

        // With a rate of 0.1, a uniform float below it enables reporting for about one run in ten;
        // the feature flag above bypasses this.
        Random random = new Random();
        float val = random.nextFloat();
        float rate = ImageGlobals.getMemoryRatio();
        boolean report = val < rate;

        ImageGlobals.log("image_lib_reporter", "shouldReport " + report + " val " + val + " rate " + rate, true);

        return report;
    }

    public void report(PerfData perfData) {
        if (!enabled) {
            return;
        }
        ImageGlobals.log("image_lib_reporter", "report ", true);
        if (subject != null) {
            subject.onNext(perfData);
        }
    }


    public void reportError(String type, Throwable e, Object model) {
        Properties properties = new Properties();

        properties.put("type", type);
        if (e != null) {
            properties.put("stack_trace", StackTraces.stackTraceToString(e));
            properties.put("class", e.getClass().getName());
        }
        if (model != null) {
            String modelStr = model.toString();
            properties.put("module", modelStr);

            try {
                // The host is added only for strings starting with http; a malformed URL is
                // printed and the host left out.
                if (!TextUtils.isEmpty(modelStr) && modelStr.startsWith("http")) {
                    URL url = new URL(modelStr);
                    properties.put("host", url.getHost());
                }
            } catch (MalformedURLException exception) {
                exception.printStackTrace();
            }
        }

        ImageGlobals.reportEvent("image_lib_error_report", properties);
    }
}
