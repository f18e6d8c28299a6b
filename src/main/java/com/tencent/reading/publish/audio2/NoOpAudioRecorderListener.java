/*
 * Implements AudioRecorder.RecordListener with every callback left empty, so recording start,
 * finish, cancel and upload results are all ignored.
 */
package com.tencent.reading.publish.audio2;

import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.reading.publish.audio.AudioRecorder;

/**
 * The class is public and not final, so a subclass can override just the callbacks it needs and
 * inherit empty bodies for the rest.
 */
public class NoOpAudioRecorderListener implements AudioRecorder.RecordListener {
    @Override
    public void onStarted() {
        // do nothing.
    }

    @Override
    public void onUploadError(HttpRequest3 request, HttpCode code, String msg) {
        // do nothing.
    }

    @Override
    public void onUploadSuccess(String ugcId, String commentId) {

    }

    @Override
    public void onRecordFinished(boolean needPublish) {
    }

    @Override
    public void onRecordCancelled() {
    }
}
