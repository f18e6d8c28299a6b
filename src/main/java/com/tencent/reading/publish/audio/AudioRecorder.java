/*
 * Records microphone audio into a temporary AMR file, validates it and publishes it as a comment
 * from a background thread. startRecording must succeed before send does anything, because send
 * checks recordStarted and reads audioFile. send stores the item, source tag and comment in fields
 * that the background task reads later through buildPublishObject. As an HTTP listener, it handles
 * only audio-upload responses: it caches the returned URLs as JSON keyed by the local file path
 * and forwards success and error to the public listener fields.
 */
package com.tencent.reading.publish.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.module.videoreport.dtreport.audio.playback.ReportMediaPlayer;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.model.pojo.comment.UploadPicResult;
import com.tencent.reading.shareprefrence.ForbiddenCommentPrefs;
import com.tencent.reading.shareprefrence.UploadImagePathPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.io.File;
import java.io.IOException;

public class AudioRecorder implements HttpRecvListener {
    public AudioErrorListener errorListener;
    public File audioFile;
    public AudioRecorderListener listener;
    /**
     * Set only from startRecording's result; release leaves it unchanged.
     */
    boolean recordStarted;
    private MediaRecorder recorder;
    private String sourceTag;
    private Item item = null;
    private Comment comment = null;
    /**
     * A byte limit: 409600 = 400 × 1024.
     */
    public int maxFileSize = 409600;

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
    }

    /**
     * Forwards every error without the tag check that onHttpRecvOK applies.
     */
    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
        AudioRecorderListener audioRecorderListener = this.listener;
        if (audioRecorderListener != null) {
            audioRecorderListener.onUploadError(signedRequest, httpCode, message);
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
        if (!HttpTag.UPLOAD_AUDIO.equals(signedRequest.tag)) {
            return;
        }
        UploadPicResult uploadPicResult = (UploadPicResult) result;
        // A failed ret, a null result or an empty URL array is dropped without notifying the
        // listener.
        if (uploadPicResult == null || !"0".equals(uploadPicResult.ret) || uploadPicResult.getUrls().length <= 0) {
            return;
        }
        String jSONString = JSON.toJSONString(uploadPicResult.getUrls());
        // The cast assumes the upload request is a FormRequest; its local path is the key for the
        // cached URL JSON.
        String localImagePath = ((FormRequest) signedRequest).getLocalImagePath();
        UploadImagePathPrefs.putUploadImagePath(localImagePath, jSONString);
        AudioRecorderListener audioRecorderListener = this.listener;
        if (audioRecorderListener != null) {
            audioRecorderListener.onUploadSuccess(localImagePath, jSONString);
        }
    }

    public interface AudioErrorListener {
        void onError(String message);
    }

    public interface AudioRecorderListener {
        void onPlaybackChanged(boolean playing);

        void onRecordStarted();

        void onRecordStopped();

        void onUploadError(SignedRequest signedRequest, HttpCode httpCode, String message);

        void onUploadSuccess(String localPath, String result);
    }

    /**
     * Prepares a player on the file to read its length in milliseconds. It returns -1 when there
     * is no file or preparation fails, and it releases the player in finally, including after the
     * return.
     */
    public long getDuration() {
        File file = this.audioFile;
        if (file != null && file.exists()) {
            MediaPlayer reportMediaPlayer = new ReportMediaPlayer();
            try {
                try {
                    reportMediaPlayer.setDataSource(this.audioFile.getPath());
                    reportMediaPlayer.prepare();
                    return reportMediaPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                reportMediaPlayer.release();
            }
        }
        return -1L;
    }

    public PublishHelperObject buildPublishObject(String attachedLocalAudioPath) {
        LocationItem locationItem = new LocationItem();
        Comment comment = this.comment;
        // The id is the prefix followed by the current time in milliseconds.
        String requestId = "request_publish" + System.currentTimeMillis();
        Item item = this.item;
        String contentQqweibo = "";
        // True only if the item has a non-empty comment id that is "-1" or the item's id is marked
        // forbidden; an empty comment id gives false whatever the prefs say.
        boolean isForbid = item != null && item.getCommentid() != null && this.item.getCommentid().length() > 0 && (this.item.getCommentid().equals("-1") || ForbiddenCommentPrefs.isForbidden(this.item.getId()));
        Item item2 = this.item;
        if (item2 != null) {
            // Article type "102" selects the live text with the extra attached info; any other
            // type uses the news text. Both end with the title and url.
            contentQqweibo = "102".equals(item2.getArticletype()) ? " || #我在看直播# " + this.item.getNewsAppExAttachedInfo() + this.item.getTitle() + this.item.getUrl() : " || #我在看新闻# " + this.item.getTitle() + this.item.getUrl();
        }
        // The second argument is 1 when there is no comment and 2 when a comment is set;
        // item-derived fields fall back to "" without an item.
        return new PublishHelperObject(requestId, comment == null ? 1 : 2, 0, false, isForbid, false, true, false, "", this.sourceTag, "qqcomment", "", "", contentQqweibo, this.item != null && this.item.getCommentid() != null && this.item.getCommentid().length() > 0 ? this.item.getCommentid() : "", "", "", this.item == null ? "" : this.item.getGraphicLiveID(), "", this.item == null ? "" : this.item.getSpecialID(), "", "", attachedLocalAudioPath, "", "", this.item == null ? "" : this.item.getId(), null, "", "", "", locationItem, this.comment, this.item, "");
    }

    /**
     * Throws NullPointerException before any startRecording has created audioFile.
     */
    public String getAudioPath() {
        return this.audioFile.getPath();
    }

    public void onPlaybackChanged(boolean playing) {
        AudioRecorderListener audioRecorderListener = this.listener;
        if (audioRecorderListener != null) {
            audioRecorderListener.onPlaybackChanged(playing);
        }
    }

    /**
     * A reused recorder is stopped and reset before reconfiguring. The setter order below (source,
     * format, encoder, output file, prepare, start) is the order MediaRecorder requires.
     */
    public boolean startRecording() {
        boolean started = true;
        try {
            if (this.recorder == null) {
                this.recorder = new MediaRecorder();
            } else {
                this.recorder.stop();
                this.recorder.reset();
            }
            File file = new File(AppPaths.dataDir + "audio");
            if (!file.exists()) {
                file.mkdirs();
            }
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // Every call creates a new uniquely named file, so audioFile always points at the
            // latest recording.
            this.audioFile = File.createTempFile("TempMediarecorder", ".amr", file);
            this.recorder.setOutputFile(this.audioFile.getAbsolutePath());
            this.recorder.prepare();
            this.recorder.start();
        } catch (IOException e) {
            LogUploader.logError("CAudioRecorder", "录音失败", e);
            if (this.recorder != null) {
                this.recorder.release();
                this.recorder = null;
            }
            AudioErrorListener audioErrorListener = this.errorListener;
            if (audioErrorListener != null) {
                audioErrorListener.onError("不能正常录音");
            }
            started = false;
        } catch (Exception e) {
            LogUploader.logError("CAudioRecorder", "录音失败", e);
            if (this.recorder != null) {
                this.recorder.release();
                this.recorder = null;
            }
            AudioErrorListener audioErrorListener2 = this.errorListener;
            if (audioErrorListener2 != null) {
                audioErrorListener2.onError("不能正常录音，请检查录音权限");
            }
            started = false;
        }
        // recordStarted is overwritten either way, so a failed restart also blocks send.
        if (started) {
            AudioRecorderListener audioRecorderListener = this.listener;
            if (audioRecorderListener != null) {
                audioRecorderListener.onRecordStarted();
            }
        }
        this.recordStarted = started;
        return started;
    }

    /**
     * Stops only when both a file and a recorder exist. A failing stop is swallowed so reset and
     * release still run. onRecordStopped fires even when nothing was recording.
     */
    public void release() {
        MediaRecorder mediaRecorder;
        if (this.audioFile != null && (mediaRecorder = this.recorder) != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception unused) {
            }
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
        }
        AudioRecorderListener audioRecorderListener = this.listener;
        if (audioRecorderListener != null) {
            audioRecorderListener.onRecordStopped();
        }
    }

    /**
     * Checks run in order and the first failure reports one message: missing file, size above
     * maxFileSize, duration under 1000 ms, then over 60000 ms. Example: a 450000-byte file reports
     * too large and its duration is never read. A duration of -1 counts as too short.
     */
    public void send(Item item, String sourceTag, Comment comment) {
        if (!this.recordStarted) {
            return;
        }
        if (!this.audioFile.exists()) {
            AudioErrorListener audioErrorListener = this.errorListener;
            if (audioErrorListener != null) {
                audioErrorListener.onError("语音文件丢失");
                return;
            }
            return;
        }
        long length = this.audioFile.length();
        int i = this.maxFileSize;
        if (length > i) {
            AudioErrorListener audioErrorListener2 = this.errorListener;
            if (audioErrorListener2 != null) {
                audioErrorListener2.onError("语音文件过大");
                return;
            }
            return;
        }
        // getDuration reopens the file for each of these two checks.
        if (getDuration() < 1000) {
            AudioErrorListener audioErrorListener3 = this.errorListener;
            if (audioErrorListener3 != null) {
                audioErrorListener3.onError("说话时间太短");
                return;
            }
            return;
        }
        if (getDuration() > 60000) {
            AudioErrorListener audioErrorListener4 = this.errorListener;
            if (audioErrorListener4 != null) {
                audioErrorListener4.onError("说话时间超过了一分钟");
                return;
            }
            return;
        }
        // The fields are written only after every check passes, just before the background task
        // reads them.
        this.item = item;
        this.sourceTag = sourceTag;
        this.comment = comment;
        ThreadPoolHelper.executeNamed(new SendAudioTask(), "CAudioRecorder_send");
    }

    /**
     * Uses the same 1000 ms threshold as send.
     */
    public boolean isLongEnough() {
        return getDuration() >= 1000;
    }

    /**
     * Reads the outer recorder's fields when it runs, not when it is queued.
     */
    class SendAudioTask implements Runnable {
        SendAudioTask() {
        }

        @Override
        public void run() {
            if (!AudioRecorder.this.audioFile.exists()) {
                return;
            }
            // The size is checked again on the worker thread. An oversized file is deleted, and
            // the error is posted to the main thread.
            if (AudioRecorder.this.audioFile.length() > AudioRecorder.this.maxFileSize) {
                new File(AudioRecorder.this.audioFile.getAbsolutePath()).delete();
                if (AudioRecorder.this.errorListener != null) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            AudioRecorder.this.errorListener.onError("语音文件过大");
                        }
                    });
                    return;
                }
                return;
            }
            float duration = AudioRecorder.this.getDuration() / 1000.0f;
            int comparison = duration < 1.0f ? -1 : duration == 1.0f ? 0 : 1;
            // Publishes with the path of whatever file audioFile references at this moment.
            CommentManager.getInstance().publish(AudioRecorder.this.buildPublishObject(AudioRecorder.this.audioFile.getPath()), AppGlobals.getApplication());
        }
    }
}
