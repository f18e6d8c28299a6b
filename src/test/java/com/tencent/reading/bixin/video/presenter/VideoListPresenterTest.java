/*
 * Checks that a VideoListPresenter released before a result is posted delivers nothing to its
 * page. A stub view counts every refresh and hideLoading call, and the count must still be zero
 * after the main looper has run all queued work.
 */
package com.tencent.reading.bixin.video.presenter;

import android.os.Looper;

import com.tencent.reading.bixin.video.view.VideoListView;
import com.tencent.reading.model.pojo.rss.RssItemsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListPresenterTest {

    // A result that comes back after the page released its presenter no longer reaches the page.
    @Test
    public void aResultAfterReleaseDoesNotReachThePage() {
        // A one-element array lets the anonymous view raise a counter that the test reads
        // afterwards.
        final int[] calls = {0};
        VideoListPresenter presenter = new VideoListPresenter(new VideoListView() {
            @Override
            public void refresh(RssItemsData data, int requestType) {
                calls[0]++;
            }

            @Override
            public void hideLoading() {
                calls[0]++;
            }

            @Override
            public String getChannelId() {
                return "kb_video_news";
            }
        }, "kb_video_news");

        presenter.release();
        presenter.postResult(1, null, 0);
        // Idling the main looper runs any work that postResult queued, so a zero count means
        // nothing was delivered, not that delivery was still pending.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, calls[0]);
    }
}
