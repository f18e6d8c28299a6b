/*
 * Stores pushed timestamps and returns them in ascending order, one per pop, checked against a
 * decoded timestamp passed to pop. Values sit in a ring of sorted sub-queues. push writes to the
 * write queue and opens another one whenever a value lands more than the threshold away from that
 * queue's maximum. pop drains the read queue and then moves on to the next. After ten consecutive
 * pops in which the decoded value equals the queued one, the decoded value is returned directly.
 * After one mismatch, queued values are used until clear. Every public method locks on the
 * instance.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class PtsQueue {

    private static final String TAG_MC = "HA_MediaCodec_Video";
    private static final String FILE_NAME = "MediaCodecDWDecMediaPlayer.java";

    /**
     * Sentinel meaning "no timestamp", used both as a pop argument or result and as "no maximum
     * yet" for mMaxPts.
     */
    public static final long INVALID_PTS = -1;

    // 两个pts值的差值大于该值时，新开一个队列；
    // 30秒
    private final long PTS_JUMP_THRESHOLD = (30 * 1000 * 1000);
    // pts连续匹配的最大次数，达到后直接使用解码器给出的pts
    private final int MAX_PTS_MATCH_COUNT = 10;

    // 所有的pts值
    private ArrayList<ArrayList<Long>> mPtsQueue = null;
    // 当前写队列中的最大pts值
    private long mMaxPts;

    /**
     * Counts consecutive pops in which the decoded pts equalled the queued one. It is set to -1 on
     * the first mismatch and stays there until clear(). From 10 upward, the decoded pts is
     * trusted.
     */
    private int mMatchedPtsCount;
    /**
     * Both indices point into mPtsQueue. The read index trails the write index around the ring and
     * equals it when only one sub-queue is in use.
     */
    private int mReadQueueIndex;
    private int mWriteQueueIndex;

    /**
     * Starts with one empty sub-queue. The outer list never shrinks, and emptied sub-queues are
     * later reused as write queues.
     */
    public PtsQueue() {

        try {
            mPtsQueue = new ArrayList<>();
            mPtsQueue.add(new ArrayList<Long>());

            init();
        } catch (Exception e) {
            LogUtil.e(TAG_MC, e);
        }

    }

    private void init() {
        mReadQueueIndex = 0;
        mWriteQueueIndex = 0;
        mMatchedPtsCount = 0;
        mMaxPts = INVALID_PTS;
    }

    /**
     * Does nothing while the write queue is still empty. Otherwise it takes the next ring slot if
     * that slot is empty, or else inserts a new list right after the write index. Example: with
     * [A,B], write 0 and read 1, the insert gives [A,new,B] and read moves to 2, so it still
     * points at B.
     */
    private void newWriteQueue() {
        // 当前写队列不为空时，后续的pts要写到新的队列中
        if (!mPtsQueue.get(mWriteQueueIndex).isEmpty()) {
            int nextWriteQueue = ((mWriteQueueIndex + 1) % mPtsQueue.size());
            if (mPtsQueue.get(nextWriteQueue).isEmpty()) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC,
                        new StringBuilder()
                                .append("[newWriteQueue] nextWriteQueue:")
                                .append(nextWriteQueue)
                                .append(" is emtpy, take it")
                                .toString());
                mWriteQueueIndex = nextWriteQueue;
            } else {
                if (mReadQueueIndex > mWriteQueueIndex) {
                    mReadQueueIndex++;
                }
                mWriteQueueIndex++;
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC,
                        new StringBuilder()
                                .append("[newWriteQueue] nextWriteQueue:")
                                .append(nextWriteQueue)
                                .append(" is NOT emtpy,")
                                .append("add a queue at:").append(mWriteQueueIndex)
                                .append(", mReadQueueIndex becomes:").append(mReadQueueIndex)
                                .toString());
                // 插入新队列，这里下标一定大于0
                mPtsQueue.add(mWriteQueueIndex, new ArrayList<Long>());
            }
            mMaxPts = INVALID_PTS;
        }
    }

    public void push(long pts) {
        try {
            synchronized (this) {

                // The first push after init or after a new queue has no maximum, so it never
                // splits. The 30-second threshold is 30,000,000, so values are in microseconds.
                // With a maximum of 1,000,000, a pts of 40,000,000 differs by 39,000,000 and
                // starts a new queue. Because abs is taken, backward jumps split the queue too.
                if (mMaxPts != INVALID_PTS) {
                    // 当前值和前面的最大值之间差值大于30秒， 则新开一个队列;
                    if (Math.abs(pts - mMaxPts) > PTS_JUMP_THRESHOLD) {
                        newWriteQueue();
                    }
                }

                // Sorting after each add keeps the smallest value at the head, which pop takes,
                // and the largest at the tail.
                mPtsQueue.get(mWriteQueueIndex).add(pts);

                // 每次插入的时候都排序，这样可以保证队列中的最后一个就是最大值;
                Collections.sort(mPtsQueue.get(mWriteQueueIndex), mComparator);

                // 求出所有的pts值中的最大值;
                if (mMaxPts == INVALID_PTS || pts > mMaxPts) {
                    mMaxPts = pts;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG_MC, e);
        }
    }

    /**
     * Pass INVALID_PTS when no decoded value is known. If the read queue is empty, the result is
     * the passed pts once trusted, otherwise INVALID_PTS. If the passed pts is invalid, the result
     * is the queued head. Once trusted, the head is discarded and the passed pts returned.
     * Otherwise the head is returned and the match count updated.
     */
    public long pop(long pts) {
        // 出错时返回的pts
        long fallbackPts = INVALID_PTS;
        try {
            synchronized (this) {
                if (mPtsQueue.get(mReadQueueIndex).isEmpty()) {
                    if (mMatchedPtsCount < MAX_PTS_MATCH_COUNT) {
                        pts = INVALID_PTS;
                    }
                    fallbackPts = pts;
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC,
                            new StringBuilder()
                                    .append("[pop]Queue is empty, pts:")
                                    .append(pts)
                                    .toString());
                } else {
                    long queuedPts = mPtsQueue.get(mReadQueueIndex).get(0);
                    mPtsQueue.get(mReadQueueIndex).remove(0);
                    // 读队列取空后移到下一个队列
                    if (mPtsQueue.get(mReadQueueIndex).isEmpty() && mReadQueueIndex != mWriteQueueIndex) {
                        mReadQueueIndex = (mReadQueueIndex + 1) % mPtsQueue.size();
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC,
                                new StringBuilder()
                                        .append("[pop] move the read queue to:")
                                        .append(mReadQueueIndex)
                                        .toString());
                    }
                    if (pts == INVALID_PTS) {
                        fallbackPts = queuedPts;
                        LogUtil.printTag(FILE_NAME, 0, 60, TAG_MC,
                                new StringBuilder()
                                        .append("[pop]decodedPts invalid, queuedPts:")
                                        .append(queuedPts)
                                        .toString());
                        pts = queuedPts;
                    } else if (mMatchedPtsCount >= MAX_PTS_MATCH_COUNT) {
                        // 已连续匹配足够次数，直接使用解码器的pts
                        fallbackPts = pts;
                        LogUtil.printTag(FILE_NAME, 0, 60, TAG_MC,
                                new StringBuilder()
                                        .append("[pop]decodedPts:")
                                        .append(pts)
                                        .toString());
                    } else {
                        fallbackPts = queuedPts;
                        // Example: decoded 100 with queued 100 raises the count to 1, and ten such
                        // pops reach 10. Decoded 100 with queued 133 sets it to -1, and it stays
                        // there.
                        if (mMatchedPtsCount >= 0) {
                            if (queuedPts == pts) {
                                mMatchedPtsCount++;
                            } else {
                                mMatchedPtsCount = -1;
                            }
                            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC,
                                    new StringBuilder()
                                            .append("[pop]queuedPts:").append(queuedPts)
                                            .append(",decodedPts:").append(pts)
                                            .append(",mMatchedPtsCount:").append(mMatchedPtsCount)
                                            .toString());
                        } else {
                            LogUtil.printTag(FILE_NAME, 0, 60, TAG_MC,
                                    new StringBuilder()
                                            .append("[pop]queuedPts:")
                                            .append(queuedPts)
                                            .toString());
                        }
                        pts = queuedPts;
                    }
                }
                return pts;
            }
        } catch (Exception e) {
            LogUtil.e(TAG_MC, e);
        }

        return fallbackPts;
    }

    /**
     * Empties every sub-queue but keeps the list, and resets the indices, the maximum and the
     * match history.
     */
    public void clear() {
        try {
            synchronized (this) {
                for (int i = 0; i < mPtsQueue.size(); i++) {
                    mPtsQueue.get(i).clear();
                }
                init();
            }
        } catch (Exception e) {
            LogUtil.e(TAG_MC, e);
        }
    }

    /**
     * Looks only at the read queue. If the lock or lookup throws, the queue is reported as empty.
     */
    public boolean isEmpty() {
        try {
            synchronized (this) {
                return mPtsQueue.get(mReadQueueIndex).isEmpty();
            }
        } catch (Exception e) {
            LogUtil.e(TAG_MC, e);
        }
        return true;
    }

    /**
     * Orders values in plain ascending numeric order.
     */
    private Comparator<Long> mComparator = new Comparator<Long>() {
        @Override
        public int compare(Long lhs, Long rhs) {
            return lhs.compareTo(rhs);
        }
    };

}
