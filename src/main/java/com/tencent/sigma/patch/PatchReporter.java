/*
 * Records patch events in a local store and uploads stored events in batches. reportAsync queues
 * storing an event on a background thread and reportNow stores it on the calling thread; neither
 * sends anything. uploadCachedLogs queues a task that, while the network is connected, reads up to
 * 10 records at a time, posts them as a JSON array and deletes them once the server answers ret
 * "0". All queued tasks share one lazily created executor.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

class PatchReporter {
    public interface ReportCallback {
        void onComplete();
    }

    private static volatile TaskCountingExecutor executor;
    public static final String reportPatchLogUrl = HttpRequest2.writeBaseUrl + "reportPatchLog";

    /**
     * Double-checked locking on the volatile field creates the executor once; one thread with an
     * unbounded queue runs tasks one at a time in submission order, so a store task queued before
     * an upload finishes first.
     */
    private static TaskCountingExecutor getExecutor() {
        if (executor == null) {
            synchronized (PatchReporter.class) {
                if (executor == null) {
                    executor = new TaskCountingExecutor(1, 1, 0, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>());
                }
            }
        }
        return executor;
    }

    static void uploadCachedLogs(Context ctx, ReportCallback cb) {
        enqueue(new LogUploadTask(ctx, cb));
    }

    static void reportAsync(Context ctx, String evt, HashMap<String, String> extra) {
        Event event = new Event(evt, extra);
        enqueue(new LogReportTask(ctx, event));
    }

    private static void enqueue(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    static void reportNow(Context context, String evt, HashMap<String, String> extra) {
        Event event = new Event(evt, extra);
        new LogReportTask(context, event).run();
    }

    static class LogUploadTask implements Runnable {
        /**
         * Caps a run at 5 batches, 50 records, even if the store keeps returning records, such as
         * ones left after a failed post.
         */
        private int remainingBatches = 5;
        private Context appContext;
        private ReportCallback callback;

        public LogUploadTask(Context ctx, ReportCallback cb) {
            this.appContext = ctx;
            this.callback = cb;
        }

        private HttpRequest2 buildRequest(String payload) {
            HttpRequest2 r = new HttpRequest2("POST");
            r.addParam("op", "patchreport");
            // Keeps any post parameters the request already has and adds the payload under "data".
            Map<String, String> params =
                    r.postParams == null ? new HashMap<String, String>() : r.postParams;
            params.put("data", payload);
            r.postParams = params;
            return r;
        }

        private List<EventLogStore.EventLogDbHelper.LogRecord> loadLogs(int i) {
            return EventLogStore.queryEvents(appContext, i);
        }

        private void uploadBatch(List<EventLogStore.EventLogDbHelper.LogRecord> logs) {
            if (logs.size() <= 0) return;
            List<Integer> ids = new ArrayList<Integer>();
            int size = logs.size();
            StringBuilder sb = new StringBuilder(1024);
            sb.append("[");
            // Values go in verbatim, so each must already be JSON text: {"a":1} and {"b":2} give
            // [{"a":1},{"b":2}]. The ids collected here are the rows deleted after success.
            for (int i = 0; i < size; i++) {
                EventLogStore.EventLogDbHelper.LogRecord log = logs.get(i);
                ids.add(log.id);
                sb.append(log.value);
                if (i != size - 1) sb.append(",");
            }
            sb.append("]");
            send(ids, sb.toString());
        }

        private void send(final List<Integer> ids, String data) {
            HttpRequest2 request = buildRequest(data);
            request.requestSync(appContext, reportPatchLogUrl,
                    new HttpRequest2.HttpCallback() {
                        // A failed post leaves the rows in the store for a later run.
                        public void onFailure(int statusCode, String error) {
                        }

                        public void onSuccess(String response) {
                            handleResponse(ids, response);
                        }
                    });
        }

        public void run() {
            try {
                if (NetStatusReceiver.isConnected()) {
                    while (remainingBatches > 0) {
                        List<EventLogStore.EventLogDbHelper.LogRecord> logs = loadLogs(10);
                        if (logs.size() <= 0) {
                            break;
                        }
                        remainingBatches--;
                        uploadBatch(logs);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                // The callback fires once per run, also when offline or after an error.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }

        public void handleResponse(List<Integer> ids, String response) {
            try {
                JSONObject json = new JSONObject(response);
                // Only ret "0" deletes the batch; other answers or unparsable bodies keep the
                // rows.
                if ("0".equals(json.optString("ret"))) {
                    EventLogStore.deleteEvents(appContext, ids);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private static class LogReportTask implements Runnable {
        Context appContext;
        Event report;

        public LogReportTask(Context ctx, Event event) {
            this.appContext = ctx;
            this.report = event;
        }

        private void sendReport() {
            String json = report.toJson();
            // Events whose JSON is empty or longer than 2048 characters are dropped silently.
            if (!TextUtils.isEmpty(json) && json.length() <= 2048) {
                EventLogStore.insertEvent(appContext, json);
            }
        }

        public void run() {
            try {
                sendReport();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Counts tasks submitted but not finished: execute adds one, and afterExecute, which runs
     * after each task even when it throws, subtracts one.
     */
    static class TaskCountingExecutor extends ThreadPoolExecutor {
        AtomicInteger activeCount = new AtomicInteger();

        public TaskCountingExecutor(int i, int i2, long j, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue) {
            super(i, i2, j, timeUnit, blockingQueue);
        }

        protected void afterExecute(Runnable runnable, Throwable th) {
            super.afterExecute(runnable, th);
            this.activeCount.decrementAndGet();
        }

        protected void beforeExecute(Thread thread, Runnable runnable) {
            super.beforeExecute(thread, runnable);
        }

        public void execute(Runnable runnable) {
            this.activeCount.incrementAndGet();
            super.execute(runnable);
        }
    }
}
