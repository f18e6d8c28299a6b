/*
 * Finds articles in a channel batch that repeat one another or an earlier batch, keyed by channel
 * id plus title. submitCheck queues a DuplicateCheckJob on a private job queue. The job walks the
 * items, records each first-seen key with its id in seenTitles, and collects "repeatId|firstId"
 * pairs for repeats. When any pair is found, the comma-joined list is logged, sent as a report
 * request carrying the caller's tag, and shown as a long Toast on the main thread. seenTitles is
 * shared by all jobs until clearSeen, and every access here locks on the map itself.
 */
package com.tencent.reading.rss.channels.channel;

import android.widget.Toast;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.job.jobqueue.Job;
import com.tencent.reading.job.jobqueue.JobManager;
import com.tencent.reading.job.jobqueue.config.Configuration;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 检测Channel下的id和title是否重复
 */
public class ChannelDuplicateFilter {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ChannelDuplicateFilter instance = null;

    /**
     * Maps each chlid|title key to the id of the first item seen with it; other code that touches
     * it should lock on the map as the methods here do.
     */
    public HashMap<String, String> seenTitles = new HashMap<>();
    private JobManager jobQueue;

    private ChannelDuplicateFilter() {
        Configuration config = new Configuration.Builder()
                .maxConsumerCount(2)
                .minConsumerCount(1)
                .loadFactor(3).consumerKeepAlive(60)
                .id("channelDuplicateFilter").build();
        // Jobs run on one or two consumer threads, so submitCheck does not block the caller.
        jobQueue = new JobManager(config);
    }

    public static ChannelDuplicateFilter getInstance() {
        if (null == instance) {
            synchronized (ChannelDuplicateFilter.class) {
                if (null == instance) {
                    instance = new ChannelDuplicateFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Locks the same map as runJob, so a clear never lands in the middle of a batch check.
     */
    public void clearSeen() {
        synchronized (seenTitles) {
            seenTitles.clear();
        }
    }

    /**
     * The job keeps this array by reference, so changes made to it before the job runs change what
     * is checked.
     */
    public void submitCheck(Item[] items, String tag) {
        jobQueue.addJob(new DuplicateCheckJob(items, tag));
    }

    private class DuplicateCheckJob extends Job {

        private String tag;

        private Item[] items;

        public DuplicateCheckJob(Item[] items, String tag) {
            this.items = items;
            this.tag = tag;
        }

        @Override
        public void onAdded() {

        }

        private String buildKey(Item item) {
            // Items missing any of these fields all share one empty key, so the second such item
            // is reported as a repeat of the first.
            if (item == null || item.getId() == null || item.getChlid() == null || item.getTitle() == null) {
                return "";
            }
            return item.getChlid() + "|" + item.getTitle();
        }

        private void sendDuplicate(String duplicateString, String tag) {
            SignedRequest duplicateRequest = NewsRequestBuilder.getInstance().buildReportRepeatArticleRequest(duplicateString, tag);
            ThreadPoolHelper.submitHttpRequest(duplicateRequest, null);
        }

        @Override
        protected void onCancel() {

        }

        @Override
        protected boolean shouldRetry(Throwable throwable) {
            // A failed check is dropped rather than retried.
            return false;
        }

        @Override
        public void runJob() throws Throwable {
            synchronized (seenTitles) {
                // 组合出一个 chlid|title 的唯一键
                if (items == null) {
                    return;
                }

                HashMap<String, String> innerDuplicates = new HashMap<>();
                List<String> duplicateArticles = new ArrayList<>();

                for (Item item : items) {
                    String uniqueKey = buildKey(item);
                    // Example: items A and B both keyed news|Hi, with nothing seen yet: A is
                    // stored in both maps, then B hits innerDuplicates and adds "B|A". If an
                    // earlier batch stored news|Hi for X, A adds "A|X" through recordKey instead.
                    if (!innerDuplicates.containsKey(uniqueKey)) {
                        innerDuplicates.put(uniqueKey, item.getId());
                        recordKey(uniqueKey, duplicateArticles, item.getId());
                    } else {
                        duplicateArticles.add(item.getId() + "|" + innerDuplicates.get(uniqueKey));
                    }
                }

                if (duplicateArticles.size() > 0) {
                    StringBuffer duplicateBuffer = new StringBuffer();
                    for (int i = 0; i < duplicateArticles.size(); i++) {
                        // Every pair is followed by a comma, so two pairs give "B|A,C|D,".
                        duplicateBuffer.append(duplicateArticles.get(i)).append(",");
                    }
                    String duplicateString = duplicateBuffer.toString();
                    LogUploader.logError("Channel duplicate", duplicateString);
                    sendDuplicate(duplicateString, tag);
                    // Toast has to be shown from the main thread, hence the post.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast
                                    .makeText(AppGlobals.getApplication(), duplicateString, Toast
                                            .LENGTH_LONG).show();
                        }
                    });
                }
            }
        }

        private void recordKey(String uniqueKey, List<String> duplicateArticles, String id) {
            // Reentrant: runJob already holds this lock when it calls here.
            synchronized (seenTitles) {
                if (!seenTitles.containsKey(uniqueKey)) {
                    seenTitles.put(uniqueKey, id);
                } else {
                    duplicateArticles.add(id + "|" + seenTitles.get(uniqueKey));
                }
            }
        }
    }
}
