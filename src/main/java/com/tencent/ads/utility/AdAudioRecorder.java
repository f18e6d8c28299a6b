/*
 * Records microphone audio to a file through one MediaRecorder at a time and can report its level
 * on a timer. startRecord builds, prepares and starts the recorder, then optionally schedules a
 * task that polls the peak amplitude and hands it to an AudioVolumeObserver; stopRecord cancels
 * that task and stops and releases the recorder. The recorder field is the shared state: non-null
 * means a session is open, and the poller and stopRecord both touch it under the instance lock so
 * a release never overlaps an amplitude read. stopRecord must follow a successful startRecord.
 */
package com.tencent.ads.utility;

import android.media.MediaRecorder;

import java.util.Timer;
import java.util.TimerTask;

public class AdAudioRecorder {

    public static interface AudioVolumeObserver {
        void audioVolumeUpdate(int vol);
    }

    /**
     * Inner class, so it is created from an instance (recorder.new RecordParam()); samples is
     * applied only when above zero, and freq is the polling period in milliseconds.
     */
    public class RecordParam {
        public String recordPath;
        public int    samples = -1;
        public int    format  = 6;
        public int    encoer  = 3;
        public long   freq    = 150;
    }

    private MediaRecorder      recorder     = null;
    private Timer              timer;
    private boolean            isRecording  = false;

    public AdAudioRecorder() {
    }

    public void startRecord(String recordPath, AudioVolumeObserver volumeObserver) throws Exception {
        RecordParam param = new RecordParam();
        param.recordPath = recordPath;
        startRecord(param, volumeObserver);
    }

    public void startRecord(RecordParam param, AudioVolumeObserver volumeObserver) throws Exception {

        // A non-null recorder means a session is still open; stopRecord nulls it so a new start is
        // allowed.
        if (recorder != null) {
            throw new Exception("recorder is already started");
        }

        if (param == null) {
            throw new Exception("record param is null");
        }

        String recordPath = param.recordPath;
        System.out.println("Casper:start record" + recordPath);

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // With a null or empty path, format, encoder, output file and sampling rate are all left
        // unset.
        if (recordPath != null && recordPath.length() > 0) {
            recorder.setOutputFormat(param.format);
            recorder.setAudioEncoder(param.encoer);
            recorder.setOutputFile(recordPath);
            if (param.samples > 0) {
                recorder.setAudioSamplingRate(param.samples);
            }
        }

        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Releasing and clearing the recorder on failure keeps the already-started check from
            // rejecting the next attempt; the caught exception is then rethrown.
            recorder.release();
            recorder = null;
            throw e;
        }
        isRecording = true;

        if (volumeObserver != null) {
            // start observer to get volume when recording
            startVolumeObserver(volumeObserver, param.freq);
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * stop, reset and release the recorder
     */
    public synchronized void stopRecord() {
        // Cleared and the poller cancelled before stopping; the finally block resets, releases and
        // nulls the recorder even if stop throws, and that exception still reaches the caller.
        isRecording = false;
        stoptVolumeObserver();
        try {
            recorder.stop();
            System.out.println("Casper:stop record");
        } finally {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * start a timer to notify volume changed
     */
    public void startVolumeObserver(final AudioVolumeObserver volumeObserver, long freq) {
        this.timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                int vol;
                // Same lock as stopRecord, so this check sees the recorder either live or already
                // cleared; once cleared the task just returns.
                synchronized (AdAudioRecorder.this) {
                    if (recorder == null) {
                        return;
                    }
                    vol = recorder.getMaxAmplitude(); // amplitude
                }
                // The observer runs on the Timer's background thread, outside the lock.
                volumeObserver.audioVolumeUpdate(vol);
            }
        };

        // First reading after 50 ms, then every freq ms; Timer rejects a period of zero or less
        // with an exception.
        timer.schedule(task, 50, freq);
    }

    public void stoptVolumeObserver() {
        // The cancelled timer stays in the field; repeated cancel calls are harmless and
        // startVolumeObserver always creates a new Timer.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }
}
