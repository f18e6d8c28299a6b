/*
 * For an existing audio file, measures its duration with MediaPlayer and submits an audio upload
 * request built from the path. A missing file shows an error toast instead.
 */
package com.tencent.reading.utils;

import android.media.MediaPlayer;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.ToastManager;

import java.io.File;

/**
 * publishManager is passed to TaskManager.submit together with the request.
 */
class PublishAudioRunnable implements Runnable {
    final PublishManager publishManager;
    final String path;

    PublishAudioRunnable(PublishManager publishManager, String path) {
        this.publishManager = publishManager;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (new File(this.path).exists()) {
            float duration = 0.0f;
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(this.path);
                mediaPlayer.prepare();
                // getDuration() is in milliseconds. Dividing by 1000 gives seconds, so 2500 ms
                // becomes 2.5, which is sent as "2.5".
                duration = mediaPlayer.getDuration() / 1000.0f;
            } catch (Exception e) {
                // duration stays 0 when the file can't be read
            } finally {
                // release() runs in finally, so the player is freed even when setDataSource or
                // prepare throws.
                mediaPlayer.release();
            }
            TaskManager.submit(ApiRequestFactory.getInstance().buildAudioRequest(this.path, "radio", "radio", String.valueOf(duration)), this.publishManager);
        } else {
            ToastManager.getInstance().showError("语音文件丢失");
        }
    }
}
