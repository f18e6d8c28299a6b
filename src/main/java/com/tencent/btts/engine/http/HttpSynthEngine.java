/*
 * Online engine that runs each synthesis as an HttpSynthTask on a single-thread executor and waits
 * for its result. load must be called first: it builds the executor and enables the engine, and
 * release shuts the executor down. Speaker and speed choices are written to static fields of
 * TtsHttpUtils, so every instance shares them. synthesize holds lock while it waits, so calls run
 * one after another. stop cancels the task saved in pending without taking lock, which lets it act
 * while a synthesis is blocked.
 */
package com.tencent.btts.engine.http;

import android.content.Context;
import android.util.Log;

import com.tencent.btts.TtsChunk;
import com.tencent.btts.TtsRequest;
import com.tencent.btts.engine.SynthEngine;
import com.tencent.btts.engine.SynthListener;
import com.tencent.btts.engine.SynthOptions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpSynthEngine extends SynthEngine {
    /**
     * Set by load. It has a single worker thread, so at most one HttpSynthTask runs at a time.
     */
    private ExecutorService executor = null;
    private final Object lock = new Object();
    /**
     * volatile because stop reads it without holding lock and must see the future that synthesize
     * submitted most recently.
     */
    volatile Future<Integer> pending = null;

    @Override
    public int setParam(int param, long value) {
        synchronized (lock){
            // param 0 selects the online speaker
            if(param == 0){
                // Speaker indices 0 to 8 each pick a fixed voice name. Any other index returns -1
                // before the assignment below, so the current speaker stays unchanged.
                int speaker = (int) value;
                String vcn = "";
                switch (speaker){
                    case 0:
                        vcn = "YEZI";
                        break;
                    case 1:
                        vcn = "LIBAI";
                        break;
                    case 2:
                        vcn = "DAJI";
                        break;
                    case 3:
                        vcn = "WY";
                        break;
                    case 4:
                        vcn = "FYR";
                        break;
                    case 5:
                        vcn = "WGVYL";
                        break;
                    case 6:
                        vcn = "WGVBX";
                        break;
                    case 7:
                        vcn = "WGVNG";
                        break;
                    case 8:
                        vcn = "WGVZW";
                        break;
                    default:
                        return -1;
                }
                TtsHttpUtils.speaker = vcn;
            } else if( param == 4){
                // param 4 selects the online speed, levels -2..2
                int speed = (int) value;
                // Levels map to 50 + 10 × level: level -1 gives 40 and level 2 gives 70. Values
                // outside the range return -1 and keep the previous speed.
                switch (speed){
                    case -2:
                        TtsHttpUtils.speed = 30;
                        break;
                    case -1:
                        TtsHttpUtils.speed = 40;
                        break;
                    case 0:
                        TtsHttpUtils.speed = 50;
                        break;
                    case 1:
                        TtsHttpUtils.speed = 60;
                        break;
                    case 2:
                        TtsHttpUtils.speed = 70;
                        break;
                    default:
                        return -1;
                }
            } else {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public int initialize(Context context, String dataPath, String license) {
        // Always returns 0. EngineProxy calls load for this engine instead.
        return 0;
    }

    @Override
    public int synthesize(TtsRequest ttsRequest, Object options, SynthListener listener) {
        // Checked before lock is taken, so a disabled engine fails at once with -2 and the
        // listener receives no chunk.
        if(!isEnabled()){
            Log.e("HTTPEngine", "synthesize online: initialize error,please check it" );
            return -2;
        }
        synchronized (lock){
            // The options object must be a SynthOptions, or this cast throws before any task is
            // submitted.
            SynthOptions opt = (SynthOptions) options;
            Callable<Integer> callableImpl = new HttpSynthTask();
            HttpSynthTask httpTask = (HttpSynthTask) callableImpl;
            httpTask.setRequest(ttsRequest);
            httpTask.setListener(listener);
            httpTask.setOptions(options);
            pending = executor.submit(callableImpl);
            Integer code = null;
            try {
                // get blocks while lock is held until the task ends. A cancel from stop, an
                // interrupt or an exception inside the task makes get throw, which leads to the
                // catch below.
                code = pending.get();
                if(code == 0){
                    return 0;
                }else{
                    // A nonzero task code, for example -8 for an unexpected HTTP status, is
                    // reported to the listener as a last chunk with no audio, so the consumer sees
                    // the request end. The code is then returned to the caller.
                    TtsChunk chunk = new TtsChunk(ttsRequest.getId(), ttsRequest.getIndex(), false , true);
                    chunk.setSpeed(opt.getSpeed());
                    chunk.setVolume(opt.getVolume());
                    chunk.setFirst(false);
                    chunk.setTag(ttsRequest.getTag());
                    chunk.setAudio(null);
                    listener.onChunk(chunk);
                    return code;
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e("HTTPEngine", "synthesize online: executor pool error" );
                // Cancellation, interruption or an exception inside the task also ends with an
                // empty last chunk, and the caller gets -1.
                TtsChunk chunk = new TtsChunk(ttsRequest.getId(), ttsRequest.getIndex(), false , true);
                chunk.setSpeed(opt.getSpeed());
                chunk.setVolume(opt.getVolume());
                chunk.setFirst(false);
                chunk.setTag(ttsRequest.getTag());
                chunk.setAudio(null);
                listener.onChunk(chunk);
                return -1;
            }
        }
    }

    @Override
    public int setSpeaker(String speaker) {
        // Unlike setParam, any name is accepted without a check and stored in the shared static
        // field.
        TtsHttpUtils.speaker = speaker;
        return 0;
    }

    @Override
    public int load() {
        // Any previous executor is shut down: a task already submitted may finish, but no new ones
        // are accepted. The engine is enabled again once the new executor exists.
        setEnabled(false);
        if(executor != null){
            executor.shutdown();
        }
        executor = Executors.newSingleThreadExecutor();
        setEnabled(true);
        return 0;
    }

    @Override
    public void release() {
        // Only the executor is shut down and the enabled flag stays set, so load must run again
        // before this engine takes new work.
        if(executor != null){
            executor.shutdown();
        }
        Log.d("HTTPEngine", "release current synthesize" );
    }

    @Override
    public void stop() {
        // cancel(true) interrupts the worker thread running the HTTP task. The blocked get in
        // synthesize then throws, and the listener receives an empty last chunk. Cancelling a
        // future that has already finished has no effect.
        if(pending != null && !pending.isCancelled()){
            pending.cancel(true);
        }
        Log.d("HTTPEngine", "stop current synthesize" );
    }

}
