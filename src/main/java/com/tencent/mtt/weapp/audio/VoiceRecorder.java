/*
 * Records microphone audio into a file in the cache directory and hands the file to the caller's
 * callback when the recording ends. start() first secures the RECORD_AUDIO permission on newer
 * Android versions. startRecording() then ends any earlier recording, configures a new
 * MediaRecorder and starts it. stopRecording() is the one end point, reached from the caller, from
 * a new start, or from recorder info and error events, and it delivers the file to the stored
 * callback.
 */
package com.tencent.mtt.weapp.audio;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.MSAppletImpl;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared recorder with one recording at a time. The callback receives the finished file, or null
 * when starting or stopping fails.
 */
public class VoiceRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    private MediaRecorder recorder;

    private ValueCallback<File> callback;

    private File outputFile;

    private boolean recording = false;

    /**
     * Created lazily in getInstance(); the double null check takes the lock only while the
     * instance is still missing.
     */
    private static VoiceRecorder instance;

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    public void start(final MSAppletImpl applet, ValueCallback<File> callback) {
        final ValueCallback<File> callbackParam = callback;

        // Runtime permissions apply from API 23. Permission is requested only when it is missing
        // and the context is an Activity; in every other case recording starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (applet.getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED &&
                    applet.getContext() instanceof Activity) {
                applet.requestPermissions2(new String[]{Manifest.permission.RECORD_AUDIO}, new ValueCallback<JSONObject>() {
                    @Override
                    public void onReceiveValue(JSONObject permissions) {
                        onPermissionResult(permissions);
                    }

                    public void onPermissionResult(JSONObject result) {
                        try {
                            // A result with no granted RECORD_AUDIO entry starts nothing and
                            // leaves the callback uncalled; only a malformed result reports null.
                            if (result.has(Manifest.permission.RECORD_AUDIO) &&
                                    result.getInt(Manifest.permission.RECORD_AUDIO) ==
                                            PackageManager.PERMISSION_GRANTED) {
                                startRecording(applet, callbackParam);
                            }
                        } catch (JSONException e) {
                            callbackParam.onReceiveValue(null);
                        }
                    }
                });
            } else {
                startRecording(applet, callbackParam);
            }
        } else {
            startRecording(applet, callbackParam);
        }
    }

    private void startRecording(final MSAppletImpl applet, ValueCallback<File> callback) {
        stopRecording();
        // Stored after the earlier recording is delivered, so stopRecording() reports to this caller.
        this.callback = callback;

        // The millisecond timestamp gives each file its own name unless two recordings start in
        // the same millisecond.
        this.outputFile = new File(applet.getContext().getCacheDir(),
                "weapp_voice_" + System.currentTimeMillis() + ".aac");

        this.recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, all before prepare() and start().
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            this.recorder.setOutputFile(this.outputFile.getAbsolutePath());
            // Limits of 3 MiB (3145728 bytes) and 60000 ms (60 s); reaching either one triggers
            // onInfo(), which ends the recording.
            this.recorder.setMaxFileSize(1024 * 1024 * 3);
            this.recorder.setMaxDuration(60000);

            this.recorder.setOnInfoListener(this);
            this.recorder.setOnErrorListener(this);

            this.recorder.prepare();
            this.recorder.start();
        } catch(Exception e) {
            e.printStackTrace();
            // The recorder is released and cleared here, so a later stopRecording() delivers
            // nothing.
            this.recorder.release();
            this.recorder = null;
            this.outputFile = null;
            callback.onReceiveValue(null);
        }
    }

    /**
     * stop() can throw, e.g. when nothing was captured, so release() runs in finally. The file,
     * or null when stop() fails, goes to the stored callback, and only outputFile is cleared.
     */
    public void stopRecording() {
        if (this.recorder != null) {
            try {
                this.recorder.stop();
            } catch(Exception e) {
                e.printStackTrace();
                this.outputFile = null;
            } finally {
                try {
                    this.recorder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.recorder = null;

            // The callback is not cleared, but recorder is already null, so a repeated call
            // delivers nothing.
            if (this.callback != null) {
                this.callback.onReceiveValue(this.outputFile);
                this.outputFile = null;
            }
        }
    }

    /**
     * Unknown and server-died errors end the recording through stopRecording(); if stop() then
     * throws, the callback receives null.
     */
    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
            case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
                this.stopRecording();
                break;
        }
    }

    /**
     * Reaching the duration or size limit, or an unknown info event, ends the recording and
     * delivers the file captured so far.
     */
    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                this.stopRecording();
                break;
        }
    }
}
