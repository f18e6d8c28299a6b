package com.tencent.reading.kkvideo.widget;

/**
 * Exposure callbacks of the video list rows (VideoTabAdapter implements them).
 */
public class ItemExposureHelper {

    public interface ExposureListener {
        /** The row at position now shows item, a new Item. */
        void onItemChanged(int position, Object item);

        /** The rss id of the shown list changed. */
        void onRssIdUpdate(String rssId);
    }
}
