/*
 * Runnable for a picture-slide event on one news item. It first calls the adapter's static
 * recordPicSlide with the context, news id and channel. It then queues a "pic_slide" report
 * request through TaskManager, built from the same id and channel plus the algVersion and seqNo
 * values, with a PicSlideReportCallback made from this runnable.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.task.TaskManager;

final class RssHotRecommendAdapter$11 implements Runnable {

    final String newsId;

    final String channel;

    final String algVersion;

    final String seqNo;

    final Context context;

    /**
     * The five values are set once here and stay fixed, so the record and the report both use the
     * values from when the runnable was built.
     */
    RssHotRecommendAdapter$11(Context context, String newsId, String channel, String algVersion, String seqNo) {
        this.context = context;
        this.newsId = newsId;
        this.channel = channel;
        this.algVersion = algVersion;
        this.seqNo = seqNo;
    }

    @Override // java.lang.Runnable
    public void run() {
        RssHotRecommendAdapter.recordPicSlide(this.context, this.newsId, this.channel);
        TaskManager.execute(ApiRequestFactory.getInstance().createReportRequest(this.newsId, "pic_slide", this.channel, this.algVersion, this.seqNo), new PicSlideReportCallback(this));
    }
}
