/*
 * Queues text items, sends them one at a time and in order to a speech synthesizer, buffers the
 * audio and progress marks that come back for each item, and streams the head item into a PCM
 * player, while posting progress to a registered context. Callers add items with addItem.
 * synthesizeData starts the next eligible item. SynthesizerCallback routes data, progress, errors
 * and completion through writeData, writeProgress and writeError, and playData hands the head
 * item's buffered data to the player. When the player finishes an item it is popped and the cycle
 * repeats, and requestData asks the context for more items. Queue and status state is guarded by
 * mLock, and context notifications are posted to a business-looper handler so they run outside
 * that lock; initTTS must succeed first, since status starts at 0.
 */
package com.tencent.mtt.ttsplayer;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.external.tts.api.TTSEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class TTSPlayer implements ITTSPlayer {

    /**
     * Counter shared by all instances that gives each QueuedItem its id; reset() draws a new value
     * from it as well.
     */
    public static int staticId;
    /**
     * While true, writeData checks each finished item for slow synthesis; the first slow item
     * triggers a report and clears the flag, so there is at most one report per enable.
     */
    private boolean canReportLagException;
    public ITTSPlayerContext mPlayerContext;
    public final Object mPlayerContextLock = new Object();
    /**
     * 0 before initTTS and after destroy, 1 after initTTS, 2 after play, 3 after pause, 4 after
     * stop; most queue work runs only in 1 or 2.
     */
    private int status;
    /**
     * addItem refuses new items once this many are queued, and requestData asks for more only
     * while the queue is below it.
     */
    private int cacheLimitSize = 10;

    private Handler handler = null;

    private TTSEngine.Listener synthesizerCallback = new SynthesizerCallback();

    /**
     * Grown by addData and shrunk by reset and clearItems; sent to the context by
     * notifyStreamLengthChange.
     */
    public long totalStreamLength = 0;//流文件长度

    private PCMPlayer.IPCMPlayerListener playerListener = new PCMPlayer.IPCMPlayerListener() {
        @Override
        public void onPlayError() {
            playError();
        }

        // The head item is the one that was playing, so popping it and sending status 4 advances
        // the queue; playData then starts the new head.
        @Override
        public void onPlayFinish() {
            //pcm播放完成
            synchronized (mLock) {
                if (mItems.size() > 0) {
                    QueuedItem q = mItems.pop();
                    notifyItemStatusChanged(q, 4);
                }
            }

            playData();//如果队列不为空，播放后面的队列
            requestData();//如果后面的队列不够长，到上层请求

        }

        // Progress marks were written to the player along with the audio, so they come back in
        // playback order and always belong to the head item, which is peeked, not popped.
        @Override
        public void onPlayTag(Object tag) {

            if (tag instanceof TextProgress) {
                synchronized (mLock) {

                    if (mItems.size() > 0) {
                        QueuedItem q = mItems.peek();
                        notifyItemTextPlayEnd(q, ((TextProgress) tag).offset, ((TextProgress) tag).length);
                    }
                }
            }
        }
    };

    private PCMPlayer pcmPlayer;

    /**
     * Scheduled 5 seconds after requestData finds the queue empty and cancelled by addItem and
     * stop, so it reports only if no item arrived in that time.
     */
    private Runnable stopExceptionReporter = new Runnable() {
        @Override
        public void run() {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("action_key", "Tts_StopException");
            StatManager.getInstance().reportMapEvent("FEATURE_CENTER_REPORT", map);
        }
    };

    private TTSEngine synthesizer = new TTSSynthesizerProxy();

    /**
     * Guards status, mItems, cacheLimitSize and the fields of each QueuedItem, because synthesizer
     * and player callbacks also reach them.
     */
    public final Object mLock = new Object();

    /**
     * The head is the item being played, and synthesis advances in queue order behind it; items
     * leave only through onPlayFinish or clearItems.
     */
    public final LinkedList<QueuedItem> mItems = new LinkedList<>();


    /**
     * Created lazily and created again after releaseHandler has cleared it.
     */
    private Handler getHandler() {
        synchronized (this.mLock) {
            if (this.handler == null) {
                this.handler = new Handler(BrowserExecutorSupplier.getBusinessLooper("TTSPlayer"));
            }
            return this.handler;
        }
    }

    /**
     * Lazily builds and initializes the PCM player and attaches playerListener; destroy nulls the
     * field, so the next call builds a new player.
     */
    private PCMPlayer getPlayer() {
        if (this.pcmPlayer == null) {
            this.pcmPlayer = new PCMPlayer();
            this.pcmPlayer.initPlayer();
            this.pcmPlayer.setListener(this.playerListener);
        }
        return this.pcmPlayer;
    }

    /**
     * Drops every pending post, including stopExceptionReporter, and quits the looper; exceptions
     * are swallowed and the field ends up null in every case.
     */
    private void releaseHandler() {
        synchronized (this.mLock) {
            try {
                if (this.handler != null) {
                    this.handler.removeCallbacksAndMessages(null);
                }
                this.handler = null;
                BrowserExecutorSupplier.quitBusinessLooper("TTSPlayer");
            } catch (Exception e) {

            } finally {
                this.handler = null;
            }
        }
    }

    /**
     * Posting runs the context callback on the looper thread after mLock is released; the context
     * is read under its own lock when the runnable runs, so whatever context is set at that moment
     * receives the call.
     */
    private void notifyPlayerStatusChanged(final int playerStatus) {
        Handler handler = getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITTSPlayerContext ctx;
                synchronized (mPlayerContextLock) {
                    ctx = mPlayerContext;
                }
                if (ctx != null) {
                    ctx.onPlayerStatusChanged(playerStatus);
                }
            }
        });
    }

    private void notifyItemError(final QueuedItem queuedItem,
                                 final int errorCode) {
        Handler handler = getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITTSPlayerContext ctx;
                synchronized (mPlayerContextLock) {
                    ctx = mPlayerContext;
                }
                if (ctx != null && queuedItem != null) {
                    ctx.onItemError(errorCode, queuedItem.item);
                }
            }
        });
    }

    /**
     * Called from play(): items whose synthesis or playback failed go back to state 0 with fresh
     * ids so synthesizeData retries them, and their bytes are taken off totalStreamLength.
     */
    private void resetErrorItems() {
        synchronized (this.mLock) {
            if (this.status == 0 || this.status == 3 || this.status == 4) {
                return;
            }
            for (int i = this.mItems.size() - 1; i >= 0; i--) {
                QueuedItem item = this.mItems.get(i);
                if (item.synthState == 3 || item.playState == 3) {
                    item.reset();
                }
            }
            notifyStreamLengthChange();
        }
    }

    private void clearItems() {
        synchronized (this.mLock) {
            this.mItems.clear();
            totalStreamLength = 0;
        }
    }

    /**
     * The synthesizer's extInfo is added only when it returns a state.
     */
    private void reportLagException() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action_key", "Tts_LagException");
        TTSEngine.State state = synthesizer.getState();
        if (state != null) {
            map.put("extInfo", state.extInfo);
        }
        StatManager.getInstance().reportMapEvent("FEATURE_CENTER_REPORT", map);
    }

    private void reportSynException() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action_key", "Tts_SynException");
        StatManager.getInstance().reportMapEvent("FEATURE_CENTER_REPORT", map);
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public boolean addItem(TTSPlayerItem item) {
        synchronized (mLock) {
            // Refused before initTTS, after destroy, after stop until play() is called again, and
            // when the queue is full.
            if (status == 0 || status == 4 || mItems.size() >= cacheLimitSize) {
                return false;
            }
            if (item != null) {
                QueuedItem q = new QueuedItem(item);
                mItems.add(q);
                // Synthesis starts only if this item is eligible in synthesizeData's order;
                // otherwise it waits for the item ahead of it to finish.
                synthesizeData();
                getHandler().removeCallbacks(stopExceptionReporter);
                return true;
            } else {
                return false;
            }
        }
    }


    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void destroy() {
        synchronized (mLock) {
            if (status == 0) {
                return;
            }
            // Setting status to 0 first makes later writeData, writeError and writeProgress calls
            // ignore synthesizer callbacks that are still in flight.
            status = 0;
            releaseHandler();
            getPlayer().destroy();
            this.pcmPlayer = null;
            synthesizer.destroy();
            // Also resets totalStreamLength to 0.
            clearItems();
        }
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public int getCacheLimitSize() {
        int i;
        synchronized (mLock) {
            i = cacheLimitSize;
        }
        return i;
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public float getSpeed() {
        return getPlayer().getSpeed();
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public int getStatus() {
        int i;
        synchronized (mLock) {
            i = status;
        }
        return i;
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public int getSynthesizerType() {
        return synthesizer.getType();
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public boolean initTTS() {
        synchronized (mLock) {
            boolean success = synthesizer.startTTS(synthesizerCallback, null);
            if (success) {
                status = 1;
            }
            return success;
        }
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public boolean isOnlineMode() {
        return synthesizer.isOnlineMode();
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public boolean isOtherTTSReading() {
        return synthesizer.isOtherTTSReading();
    }

    /**
     * Item status codes sent from this class: 1 synthesis started, 2 synthesis finished, 3
     * playback started, 4 playback finished.
     */
    public void notifyItemStatusChanged(final QueuedItem queuedItem, final int itemStatus) {
        Handler handler = getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITTSPlayerContext ctx;
                synchronized (mPlayerContextLock) {
                    ctx = mPlayerContext;
                }
                if (ctx != null && queuedItem != null) {
                    ctx.onItemStatusChanged(itemStatus, queuedItem.item);
                }
            }
        });
    }

    /**
     * Unlike the two methods above, this one calls the context while still holding
     * mPlayerContextLock.
     */
    public void notifyItemTextPlayEnd(final QueuedItem queuedItem,
                                      final int offset, final int length) {
        Handler handler = getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayerContextLock) {
                    if (mPlayerContext != null) {
                        mPlayerContext.onItemTextPlayEnd(offset, length,
                                queuedItem.item);
                    }
                }
            }
        });
    }

    public void notifyStreamLengthChange() {
        Handler handler = getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayerContextLock) {
                    if (mPlayerContext != null) {
                        mPlayerContext
                                .onStreamLengthChanged(totalStreamLength);
                    }
                }
            }
        });
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void pause() {
        synchronized (mLock) {
            if (status == 0) {
                return;
            }
            status = 3;
            getPlayer().pause();
        }
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void play() {
        synchronized (mLock) {
            if (status == 0) {
                return;
            }
            status = 2;
            getPlayer().play();
            playData();
            resetErrorItems();
            synthesizeData();
            requestData();
        }
    }

    /**
     * Feeds only the head item, and only in status 2. Example: the head has synthState 2 and
     * playState 0 with three buffered chunks, so it becomes playState 1, status 3 is sent, the
     * chunks are written, and it becomes playState 2 with writeFinish. Later calls return at
     * playState 2 until onPlayFinish pops the item.
     */
    public void playData() {
        synchronized (mLock) {
            if (status != 2) {
                return;
            }
            if (mItems.size() > 0) {
                QueuedItem q = mItems.getFirst();
                if (q.playState == 2 || q.playState == 3) {
                    return;
                }
                // A synthesis failure is reported only once the item reaches the head, so items
                // ahead of it still play.
                if (q.synthState == 3) {
                    q.playState = 3;
                    notifyItemError(q, q.errorCode);
                    return;
                }
                if (q.playState == 0) {
                    q.playState = 1;
                    notifyItemStatusChanged(q, 3);
                }
                if (q.pendingData != null && q.pendingData.size() > 0) {
                    // A copy is written, so clearing pendingData on the next line leaves the
                    // player's list intact.
                    getPlayer().writeData(new LinkedList<Object>(q.pendingData));
                    q.pendingData.clear();
                }
                // writeData ignores items whose synthState is no longer 1, so no audio can follow
                // this writeFinish.
                if (q.synthState == 2) {
                    q.playState = 2;
                    getPlayer().writeFinish();
                }
            }
        }
    }

    /**
     * Player failures always apply to the head item and are reported with code -1001; the
     * playState check stops a second report.
     */
    public void playError() {
        synchronized (mLock) {
            if (status != 2 || mItems.size() <= 0) {
                return;
            }
            QueuedItem q = mItems.getFirst();
            if (q.playState == 3) {
                return;
            }
            q.playState = 3;
            notifyItemError(q, -1001);
        }
    }

    /**
     * Player status 10 asks the context for more items; it is sent only in status 1 or 2 while the
     * queue is below the limit.
     */
    public void requestData() {
        synchronized (mLock) {
            if (status != 0 && status != 3 && status != 4 && mItems.size() < cacheLimitSize) {
                notifyPlayerStatusChanged(10);
                if (mItems.size() == 0) {
                    getHandler().removeCallbacks(stopExceptionReporter);
                    getHandler().postDelayed(stopExceptionReporter, 5000);
                }
            }
        }
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void setCacheLimitSize(int cacheLimitSize2) {
        synchronized (mLock) {
            cacheLimitSize = cacheLimitSize2;
        }
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void setCanReportLagException(boolean canReportException) {
        this.canReportLagException = canReportException;
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void setPlayerContext(ITTSPlayerContext context) {
        synchronized (mPlayerContextLock) {
            mPlayerContext = context;
        }
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void setSpeaker(String speakerId, int speakerIndex, boolean speakerOnline) {
        boolean result = synthesizer.setSpeaker(speakerId, speakerIndex, speakerOnline);
        if (result) {
            synchronized (mLock) {
                if (this.status == 2 || this.status == 3) {
                    getPlayer().stop();
                    Iterator<QueuedItem> it = mItems.iterator();
                    while (it.hasNext()) {
                        it.next().reset();
                    }
                    notifyStreamLengthChange();
                    synthesizeData();
                    if (this.status == 2) {
                        getPlayer().play();
                    }
                }
            }
        }
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public boolean setSpeed(float speed) {
        return getPlayer().setSpeed(speed);
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void setTestVoice(boolean value) {
        synthesizer.setTestVoice(value);
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public void stop() {
        synchronized (mLock) {
            if (status == 0) {
                return;
            }
            status = 4;
            getPlayer().stop();
            clearItems();
            getHandler().removeCallbacks(stopExceptionReporter);
        }
    }

    @Override // com.tencent.mtt.ttsplayer.ITTSPlayer
    public boolean supportSpeed() {
        return getPlayer().supportSpeed();
    }

    /**
     * Synthesizes one item at a time: scanning from the tail, it picks a waiting item only if the
     * item just before it has finished, or if it is the head. Example: states [2, 2, 0, 0] skip
     * index 3, because its predecessor is 0, and pick index 2. Nothing is picked while an item is
     * still synthesizing.
     */
    public void synthesizeData() {
        synchronized (mLock) {
            if (status == 0 || status == 3 || status == 4) {
                return;
            }
            if (synthesizer.isInited()) {
                QueuedItem item = null;
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    QueuedItem q = mItems.get(i);
                    if (q.synthState == 0) {
                        if (i != 0) {
                            if (mItems.get(i - 1).synthState == 2) {
                                item = q;
                                break;
                            }
                        } else {
                            item = q;
                            break;
                        }
                    }
                }
                // Text is sent with the item id as its tag, and the callbacks use that tag to find
                // the item.
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getText())) {
                        item.synthState = 1;
                        notifyItemStatusChanged(item, 1);
                        synthesizer.synthesize(item.getText(), item.id);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("action", "begin");
                        // The map holds at most the first 10 characters of the text.
                        map.put("text", item.getText().length() > 10 ? item.getText().substring(0, 10) : item.getText());
                        item.addTimeInfo(map);
                    } else {
                        item.synthState = 2;
                        notifyItemStatusChanged(item, 1);
                        notifyItemStatusChanged(item, 2);
                        playData();
                        synthesizeData();
                        requestData();
                    }
                }
            }
        }
    }

    /**
     * Items are matched by id from the tail; items that were reset or cleared have new ids or are
     * gone, so stale callbacks find nothing. Only an item in synthState 1 accepts data.
     */
    public void writeData(byte[] data, String id) {
        synchronized (mLock) {
            if (status != 0) {
                QueuedItem queuedItem = null;
                int i = mItems.size() - 1;
                while (true) {
                    if (i < 0) {
                        break;
                    }
                    QueuedItem q = mItems.get(i);
                    if (q.id.equals(id)) {
                        queuedItem = q;
                        break;
                    }
                    i--;
                }
                if (queuedItem != null && queuedItem.synthState == 1) {
                    // An empty array means synthesis ended. The final mark at the text's end with
                    // length 0 lets the last onPlayTag report the whole text as played.
                    if (data.length == 0) {
                        queuedItem.addProgress(new TextProgress(queuedItem.getText().length(), 0));
                        queuedItem.synthState = 2;
                        notifyItemStatusChanged(queuedItem, 2);
                        notifyStreamLengthChange();
                        queuedItem.addTimeInfo(new HashMap<String, String>() {
                            {
                                put("action", "finish");
                            }
                        });
                        //合成超时，上报异常
                        if (canReportLagException && (System.currentTimeMillis() - queuedItem.startTime) / queuedItem.getText().length() > 100) {
                            canReportLagException = false;
                            reportLagException();
                        }
                    } else {
                        queuedItem.addData(data);
                        if (!queuedItem.firstDataSent) {
                            queuedItem.firstDataSent = true;
                            queuedItem.addTimeInfo(new HashMap<String, String>() {
                                {
                                    put("action", "first");
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the failure and reports it right away, but the context learns about it only when
     * playData reaches the item at the head.
     */
    public void writeError(final int errorCode, String id) {
        synchronized (mLock) {
            if (status != 0) {
                QueuedItem queuedItem = null;
                int i = mItems.size() - 1;
                while (true) {
                    if (i < 0) {
                        break;
                    }
                    QueuedItem q = mItems.get(i);
                    if (q.id.equals(id)) {
                        queuedItem = q;
                        break;
                    }
                    i--;
                }
                if (queuedItem != null && queuedItem.synthState == 1) {
                    queuedItem.synthState = 3;
                    queuedItem.errorCode = errorCode;
                    queuedItem.addTimeInfo(new HashMap<String, String>() {
                        {
                            put("error", String.valueOf(errorCode));
                        }
                    });
                    reportSynException();
                }
            }
        }
    }

    /**
     * The mark is queued with the audio, so the context hears about it when playback reaches that
     * point, not when synthesis does.
     */
    public void writeProgress(int offset, int length, String id) {
        synchronized (mLock) {
            if (status != 0) {
                QueuedItem queuedItem = null;
                int i = mItems.size() - 1;
                while (true) {
                    if (i < 0) {
                        break;
                    }
                    QueuedItem q = mItems.get(i);
                    if (q.id.equals(id)) {
                        queuedItem = q;
                        break;
                    }
                    i--;
                }
                if (queuedItem != null && queuedItem.synthState == 1) {
                    queuedItem.addProgress(new TextProgress(offset, length));
                }
            }
        }
    }

    /**
     * Every callback expects the item id string as its tag and ignores any other tag.
     */
    private class SynthesizerCallback implements TTSEngine.Listener {
        private SynthesizerCallback() {
        }

        @Override 
        public void onData(byte[] data, Object tag) {
            if (tag instanceof String) {
                // Empty chunks are dropped here because writeData reads an empty array as the end
                // of synthesis.
                if (data != null && data.length > 0) {
                    writeData(data, (String) tag);
                }
                playData();
            }
        }

        @Override 
        public void onError(int errorCode, Object tag) {
            if (tag instanceof String) {
                writeError(errorCode, (String) tag);
                playData();
            }
        }

        @Override 
        public void onStatus(int event, Object tag) {
            // Event 2 is treated as the end of synthesis, which then advances playback, synthesis
            // and requests in turn.
            if ((tag instanceof String) && event == 2) {
                writeData(new byte[0], (String) tag);
                playData();
                synthesizeData();
                requestData();
            }
        }

        @Override 
        public void onProgress(int offset, int length, Object tag) {
            if (tag instanceof String) {
                writeProgress(offset, length, (String) tag);
            }
        }

        /**
         * Resets the item whose id matches the tag so that synthesizeData starts it again under a
         * new id.
         */
        @Override 
        public void onReady(Object tag) {
            if (tag instanceof String) {
                synchronized (mLock) {
                    for (int i = mItems.size() - 1; i >= 0; i--) {
                        QueuedItem q = mItems.get(i);
                        if (q.id.equals(tag)) {
                            q.reset();
                            break;
                        }
                    }
                    notifyStreamLengthChange();
                }
                synthesizeData();
            }
        }

        @Override 
        public void onInit(int state) {
            // synthesizeData does nothing until the synthesizer is initialized, so items queued
            // earlier are started here.
            if (state == 0) {
                synthesizeData();
            }
        }
    }

    /**
     * A marker stored in pendingData between audio chunks; offset and length are positions in the
     * item's text.
     */
    class TextProgress {
        int length;
        int offset;

        TextProgress(int aOffset, int aLength) {
            this.offset = aOffset;
            this.length = aLength;
        }
    }

    /**
     * synthState: 0 waiting, 1 synthesizing, 2 finished, 3 failed. playState: 0 not started, 1
     * started, 2 all data written, 3 failed.
     */
    class QueuedItem {
        int errorCode;
        boolean firstDataSent;
        String id = "TTSPlayerWapperItem" + TTSPlayer.staticId++;
        TTSPlayerItem item;
        LinkedList<Object> pendingData;
        int playState;
        long startTime;
        int synthState;

        QueuedItem(TTSPlayerItem aItem) {
            this.item = aItem;
            this.pendingData = new LinkedList<>();
        }

        String getText() {
            return this.item.mText;
        }

        void reset() {
            // The new id makes callbacks still tagged with the old id miss this item; its bytes
            // come off the player total before being zeroed.
            this.id = "TTSPlayerWapperItem" + TTSPlayer.staticId++;
            this.pendingData.clear();
            this.synthState = 0;
            this.playState = 0;
            this.errorCode = 0;
            this.firstDataSent = false;
            this.startTime = 0;
            TTSPlayer.this.totalStreamLength -= this.item.streamLength;
            this.item.streamLength = 0;
        }

        void addProgress(TextProgress progress) {
            this.pendingData.add(progress);
        }

        /**
         * The first call, normally the begin mark in synthesizeData, sets startTime and records
         * only the id; later calls also add the elapsed milliseconds.
         */
        void addTimeInfo(HashMap<String, String> map) {
            if (this.startTime == 0L) {
                this.startTime = System.currentTimeMillis();
                map.put("id", this.id);
            } else {
                map.put("id", this.id);
                map.put("time", String.valueOf(System.currentTimeMillis() - this.startTime));
            }
        }

        /**
         * Grows both this item's and the player's byte totals.
         */
        void addData(byte[] data) {
            this.pendingData.add(data);
            this.item.streamLength += data.length;
            TTSPlayer.this.totalStreamLength += data.length;
        }
    }

}
