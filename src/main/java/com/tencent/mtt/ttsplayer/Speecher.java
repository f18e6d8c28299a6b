/*
 * Reads a text aloud by splitting it into paragraphs and feeding them to a TTSPlayer one at a
 * time, turning its per-item callbacks into article-wide buffer and play progress. playContent
 * splits the text, resets the indices and starts playback; each time the player reports status 10,
 * the work handler adds the next paragraph, retrying every 200 ms if addItem refuses it.
 * selectParagraph jumps on the work thread by stopping, moving the write index and resuming if the
 * player was playing. Progress fields are changed under lock, and both the TTSPlayListener and the
 * optional ITTSPlayerContext are called on the main thread. When a paragraph ends exactly at
 * totalLength, the player is stopped and onPlayEnd is sent.
 */
package com.tencent.mtt.ttsplayer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.external.TTSPlayListener;

import java.util.ArrayList;

public class Speecher implements Handler.Callback, ITTSPlayer {
    /**
     * Work-handler code: add the next paragraph to the player.
     */
    private final int MESSAGE_WRITE_CONTENT = 1;
    /**
     * Work-handler code: jump to the paragraph in arg1.
     */
    private final int MESSAGE_SELECT_PARAGRAPH = 2;

    private String contentText;
    /**
     * Non-empty lines in order; each holds its index and its start offset in the joined text.
     */
    private ArrayList<TTSParagraphTextInfo> paragraphs = new ArrayList<>();

    /**
     * 当前要写入底层的内容段
     */
    private int currentParagraphIndex;

    /**
     * 播放第几段了，从0开始，用来把播放progress转换成paragraph
     */
    public int playingParagraphIndex = -1;

    /**
     * 当前播放到的位置(相对播放上下文content)
     * 随着选段 和 动态同步 会发生变化
     */
    public int playProgress;

    /**
     * 总共多少字需要播放，用来做校准播放progress和 cacheProgress
     */
    public int totalLength;

    /**
     * 已缓存至(多少字)，相对播放上下文content
     */
    public int bufferProgress;

    /**
     * Wrapped player; most ITTSPlayer methods simply delegate to it.
     */
    public TTSPlayer ttsPlayer;

    /**
     * Receives every event forwarded from the internal context, on the main thread.
     */
    public ITTSPlayerContext playerContext;
    public TTSPlayListener ttsPlayListener;

    /**
     * The internal context is registered before any item can be added; the work handler runs write
     * and select messages on a short-task looper.
     */
    public Speecher() {
        ttsPlayer = new TTSPlayer();
        ttsPlayer.setPlayerContext(playerContextListener);
        workHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);
    }

    public Handler workHandler;

    /**
     * Guards the paragraph list, the indices and the progress fields across the work thread and
     * the player's callback threads.
     */
    public final Object lock = new Object();

    @Override
    public boolean addItem(TTSPlayerItem item) {
        return ttsPlayer.addItem(item);
    }

    @Override
    public void destroy() {
        workHandler.removeCallbacksAndMessages(null);
        ttsPlayer.destroy();
    }

    public ArrayList<TTSParagraphTextInfo> getContentParagraphs() {
        return paragraphs;
    }

    /**
     * Null for items not built by sendNextItem, in which case progress is left unchanged.
     */
    public TTSParagraphTextInfo getFromTTSPlayerItem(TTSPlayerItem item) {
        if (item.mObject instanceof TTSParagraphTextInfo) {
            return (TTSParagraphTextInfo) item.mObject;
        }
        return null;
    }

    public int getBufferProgress() {
        return bufferProgress;
    }

    public int getPlayingParagraphIndex() {
        return playingParagraphIndex;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    @Override
    public float getSpeed() {
        return ttsPlayer.getSpeed();
    }

    @Override
    public int getStatus() {
        return ttsPlayer.getStatus();
    }

    public int getTotalLength() {
        return totalLength;
    }

    /**
     * Receives the player's events, updates progress under lock and posts copies of the results to
     * the main thread.
     */
    private ITTSPlayerContext playerContextListener = new ITTSPlayerContext() {

        @Override
        public void onItemError(int error, final TTSPlayerItem item) {
            final TTSPlayListener listener = ttsPlayListener;
            if (listener != null) {
                final TTSParagraphTextInfo info = getFromTTSPlayerItem(item);
                runMain(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            // Reports the paragraph index, or -1 when the item has no paragraph
                            // info.
                            listener.onParagraphError(info.index);
                        } else {
                            listener.onParagraphError(-1);
                        }
                    }
                });
            }

            final ITTSPlayerContext context = playerContext;
            if (context != null) {
                runMain(new Runnable() {
                    @Override
                    public void run() {
                        context.onItemError(error, item);
                    }
                });
            }
        }

        @Override
        public void onItemStatusChanged(final int status, final TTSPlayerItem item) {
            synchronized (lock) {
                final TTSPlayListener ttsPlayListener = Speecher.this.ttsPlayListener;
                if (status == 1) { // 开始缓存
                    final TTSParagraphTextInfo info = getFromTTSPlayerItem(item);
                    if (info != null) {
                        bufferProgress = info.startIndexInArticle;
                    }
                    if (ttsPlayListener != null) {
                        // Values are copied to finals so the main-thread task reports them as they
                        // were at this event.
                        final int progress = bufferProgress;
                        final int length = totalLength;
                        runMain(new Runnable() {
                            @Override
                            public void run() {
                                ttsPlayListener.onBufferProgress(progress, length);
                            }
                        });
                    }
                } else if (status == 2) { // 缓存结束
                    final TTSParagraphTextInfo info = getFromTTSPlayerItem(item);
                    if (info != null) {
                        // Example: a paragraph starting at 120 with 30 characters sets
                        // bufferProgress to 150.
                        bufferProgress = info.startIndexInArticle + info.mText.length();
                    }
                    if (ttsPlayListener != null) {
                        final int progress = bufferProgress;
                        final int length = totalLength;
                        runMain(new Runnable() {
                            @Override
                            public void run() {
                                ttsPlayListener.onBufferProgress(progress, length);
                            }
                        });
                    }
                } else if (status == 3) { // 开始播放
                    final TTSParagraphTextInfo info = getFromTTSPlayerItem(item);
                    boolean isParagraphChanged = false;
                    if (info != null) {
                        playProgress = info.startIndexInArticle;
                        // onParagraphChanged fires only when the index differs, so replaying the
                        // same paragraph after a stop sends progress only.
                        if (info.index != playingParagraphIndex) {
                            playingParagraphIndex = info.index;
                            isParagraphChanged = true;
                        }
                    }

                    if (ttsPlayListener != null) {
                        final int progress = playProgress;
                        final int length = totalLength;
                        final int paragraphIndex = playingParagraphIndex;
                        final boolean changedFlag = isParagraphChanged;
                        runMain(new Runnable() {
                            @Override
                            public void run() {
                                ttsPlayListener.onPlayProgress(progress, length);
                                if (changedFlag) {
                                    ttsPlayListener.onParagraphChanged(paragraphIndex);
                                }
                            }
                        });
                    }
                } else if (status == 4) { // 播放结束
                    final TTSParagraphTextInfo info = getFromTTSPlayerItem(item);
                    if (info != null) {
                        // Example: a paragraph starting at 100 with 50 characters sets
                        // playProgress to 150.
                        playProgress = info.startIndexInArticle + info.mText.length();
                    }
                    if (ttsPlayListener != null) {
                        final int progress = playProgress;
                        final int length = totalLength;
                        runMain(new Runnable() {
                            @Override
                            public void run() {
                                ttsPlayListener.onPlayProgress(progress, length);

                                // Equal only when the last paragraph ends: for paragraphs of 100
                                // and 50 characters, totalLength is 150 and the second paragraph's
                                // end gives 150.
                                if (progress == length) {
                                    ttsPlayer.stop();
                                    ttsPlayListener.onPlayEnd();
                                }
                            }
                        });
                    }
                }

                // Every status, including unknown ones, is forwarded after the listener update.
                final ITTSPlayerContext context = playerContext;
                if (context != null) {
                    runMain(new Runnable() {
                        @Override
                        public void run() {
                            context.onItemStatusChanged(status, item);
                        }
                    });
                }
            }
        }

        @Override
        public void onItemTextPlayEnd(final int lastTextDeltaLength, final int isLast, final TTSPlayerItem item) {
            synchronized (lock) {
                TTSParagraphTextInfo info = getFromTTSPlayerItem(item);
                if (info != null) {
                    // Example: a paragraph starting at 100 with a delta of 12 sets playProgress to
                    // 112.
                    playProgress = info.startIndexInArticle + lastTextDeltaLength;
                }

                final TTSPlayListener listener = ttsPlayListener;
                final ITTSPlayerContext context = playerContext;
                runMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // Unlike the status callbacks, these fields are read when the task
                            // runs, so they may already reflect later events.
                            listener.onPlayProgress(playProgress, totalLength);
                        }
                        if (context != null) {
                            context.onItemTextPlayEnd(lastTextDeltaLength, isLast, item);
                        }
                    }
                });
            }
        }

        @Override
        public void onPlayerStatusChanged(final int playerStatus) {
            if (playerStatus == 10) { // 请求写入下一段
                // Writing is moved to the work thread instead of running on the callback thread.
                workHandler.sendEmptyMessage(MESSAGE_WRITE_CONTENT);
            }

            final ITTSPlayerContext context = playerContext;
            runMain(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        context.onPlayerStatusChanged(playerStatus);
                    }
                }
            });
        }

        @Override
        public void onStreamLengthChanged(final long length) {
            final ITTSPlayerContext context = playerContext;
            runMain(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        context.onStreamLengthChanged(length);
                    }
                }
            });
        }
    };

    /**
     * Every listener and context call goes through the main-thread executor.
     */
    public void runMain(Runnable runnable) {
        BrowserExecutorSupplier.forMainThreadTasks().execute(runnable);
    }

    /**
     * Empty lines are skipped and count toward neither indices nor offsets. Example: "ab\n\ncde"
     * gives "ab" at index 0 offset 0 and "cde" at index 1 offset 2, with totalLength 5.
     * bufferProgress is not reset here.
     */
    private void splitParagraphs() {
        paragraphs.clear();
        totalLength = 0;
        playProgress = 0;
        currentParagraphIndex = 0;
        playingParagraphIndex = -1;
        // Local sum that shadows the field until the final assignment.
        int totalLength = 0;
        int index = 0;
        String[] texts = contentText.split("\r?\n");
        for (int i = 0; i < texts.length; i++) {
            if (!TextUtils.isEmpty(texts[i])) {
                TTSParagraphTextInfo info = new TTSParagraphTextInfo(texts[i], index, totalLength);
                paragraphs.add(info);

                index++;
                totalLength += info.mText.length();
            }
        }

        this.totalLength = totalLength;
    }

    private void sendNextItem() {
        synchronized (lock) {
            TTSParagraphTextInfo info = null;
            // Past the last paragraph nothing is sent, so status 10 events then do nothing.
            if (currentParagraphIndex < paragraphs.size()) {
                info = paragraphs.get(currentParagraphIndex);
            }
            if (info == null) {
                return;
            }
            TTSPlayerItem item = new TTSPlayerItem();
            item.mText = info.mText;
            item.mObject = info;
            if (addItem(item)) {
                currentParagraphIndex++;
            } else {
                // Player refused the item; the same paragraph is tried again in 200 ms.
                workHandler.sendEmptyMessageDelayed(MESSAGE_WRITE_CONTENT, 200);
            }
        }
    }

    private void handleSelectParagraph(Message msg) {
        int targetIndex = msg.arg1;
        synchronized (lock) {
            // Out-of-range indices are ignored.
            if (targetIndex > paragraphs.size() - 1 || targetIndex < 0) {
                return;
            }
            TTSParagraphTextInfo info = paragraphs.get(targetIndex);
            if (info == null) {
                return;
            }
            // Status is read before stop(), so playback resumes only if it was 2.
            int status = ttsPlayer.getStatus();
            stop();

            currentParagraphIndex = targetIndex;
            // playingParagraphIndex is kept, so onParagraphChanged fires only if the new paragraph
            // differs from the one playing.
            playProgress = info.startIndexInArticle;

            if (status == 2) {
                play();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            case MESSAGE_WRITE_CONTENT:
                sendNextItem();
                break;
            case MESSAGE_SELECT_PARAGRAPH:
                handleSelectParagraph(msg);
                break;
        }
        return true;
    }

    @Override
    public boolean initTTS() {
        return ttsPlayer.initTTS();
    }

    @Override
    public boolean isOnlineMode() {
        return ttsPlayer.isOnlineMode();
    }

    @Override
    public boolean supportSpeed() {
        return ttsPlayer.supportSpeed();
    }

    @Override
    public boolean setSpeed(float speed) {
        return ttsPlayer.setSpeed(speed);
    }

    @Override
    public void setSpeaker(String jsonString, int netMode, boolean writeConfig) {
        ttsPlayer.setSpeaker(jsonString, netMode, writeConfig);
    }

    @Override
    public void setCacheLimitSize(int size) {
        ttsPlayer.setCacheLimitSize(size);
    }

    @Override
    public int getCacheLimitSize() {
        return ttsPlayer.getCacheLimitSize();
    }

    @Override
    public void setCanReportLagException(boolean value) {
        ttsPlayer.setCanReportLagException(value);
    }

    @Override
    public boolean isOtherTTSReading() {
        return ttsPlayer.isOtherTTSReading();
    }

    @Override
    public int getSynthesizerType() {
        return ttsPlayer.getSynthesizerType();
    }

    @Override
    public void setTestVoice(boolean flag) {
        ttsPlayer.setTestVoice(flag);
    }

    @Override
    public void setPlayerContext(ITTSPlayerContext context) {
        playerContext = context;
    }

    /**
     * 在workThread中改变
     *
     * @param index paragraph index
     */
    public void selectParagraph(int index) {
        // Queued behind pending write messages, so the jump happens after them on the work thread.
        workHandler.obtainMessage(MESSAGE_SELECT_PARAGRAPH, index, 0).sendToTarget();
    }

    /**
     * @param listener ttsPlayerListener
     */
    public void setTtsPlayListener(TTSPlayListener listener) {
        ttsPlayListener = listener;
    }

    public void playContent(String newContent) {
        // Null or empty text is ignored and the current playback continues.
        if (TextUtils.isEmpty(newContent)) {
            return;
        }
        synchronized (lock) {
            contentText = newContent;
            if (ttsPlayer.getStatus() != 0) {
                ttsPlayer.stop();
            }
            // Drops pending write and select messages so none of the old text's paragraphs is
            // added after the switch.
            workHandler.removeCallbacksAndMessages(null);
            splitParagraphs();
            play();
        }
    }

    @Override
    public void play() {
        ttsPlayer.play();
    }

    @Override
    public void pause() {
        ttsPlayer.pause();
    }

    @Override
    public void stop() {
        ttsPlayer.stop();
    }
}
