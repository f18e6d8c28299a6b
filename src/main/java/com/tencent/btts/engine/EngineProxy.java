/*
 * Fronts two SynthEngine instances, an NNEngine for offline synthesis and an HttpSynthEngine for
 * online synthesis, and routes each call to one or both of them. initialize sets up both engines,
 * while initOnline sets up only the online one. One of them must run before synthesize, which
 * picks the engine from the request's mode and refuses an engine that is missing or not enabled.
 * setParam, stop and release go to whichever engines exist. Failures come back as -2, except that
 * synthesize passes through the chosen engine's own return code.
 */
package com.tencent.btts.engine;

import android.content.Context;
import android.util.Log;

import com.tencent.btts.TtsRequest;
import com.tencent.btts.engine.http.HttpSynthEngine;
import com.tencent.btts.engine.offline.NNEngine;

public class EngineProxy {
    private SynthEngine offlineEngine;
    private SynthEngine onlineEngine;

    /**
     * The parameter goes to each existing engine in turn. When both engines exist, the online
     * engine's code overwrites the offline one's, so the result reflects the last engine called.
     * For example, HttpSynthEngine returns -1 for any param other than 0 or 4, and that comes out
     * here as -2.
     */
    public int setParam(int param, long value){
        Log.d("EngineProxy","set: "+param + "->"+ value);
        int code = 0;
        if(offlineEngine != null){
            code = offlineEngine.setParam(param, value);
        }
        if(onlineEngine != null){
            code = onlineEngine.setParam(param, value);
        }
        if(code != 0){
            return -2;
        }else{
            return 0;
        }
    }

    /**
     * Only the online engine is created here, so a mode 0 request still fails with -2 unless
     * initialize has set up the offline engine.
     */
    public int initOnline(Context context) {
        Log.d("EngineProxy", "initialize: online engine ");
        onlineEngine = new HttpSynthEngine();
        int e = onlineEngine.load();
        if(e != 0){
            Log.e("EngineProxy", "initialize: beta offline init error "+e);
            return -2;
        }else{
            onlineEngine.setEnabled(true);
            Log.d("EngineProxy", "initialize: beta offline init");
            return 0;

        }
    }

    /**
     * Order matters here. The online engine is created only after the offline engine initialized
     * with code 0, so an offline failure returns -2 and leaves onlineEngine as it was. If the
     * online load fails, the offline engine stays enabled even though -2 is returned.
     */
    public int initialize(Context context, String dataPath, String license) {
        Log.d("EngineProxy", "initialize: resourcePath "+ dataPath);
        offlineEngine = new NNEngine();

        int e = offlineEngine.initialize(context, dataPath, license);
        if(e != 0){
            Log.e("EngineProxy", "initialize: beta offline init error "+e);
            return -2;
        }else{
            offlineEngine.setEnabled(true);
            onlineEngine = new HttpSynthEngine();
            int r = onlineEngine.load();
            if(r == 0){
                onlineEngine.setEnabled(true);
            }else{
                Log.e("EngineProxy", "initialize: beta offline init error "+r);
                return -2;
            }
        }
        return 0;
    }


    /**
     * Any mode other than 0 or 1 is rejected with -2 before an engine is touched. For the online
     * engine, the call blocks the caller's thread until the whole request is finished.
     */
    public int synthesize(TtsRequest ttsRequest, Object options, SynthListener listener) {
        SynthEngine engine = null;
        // mode 0 is offline, mode 1 is online
        if(ttsRequest.getMode() == 0){
            if(offlineEngine == null || ! offlineEngine.isEnabled()){
                Log.e("EngineProxy", "synthesize: engine is not initialize");
                return -2;
            }else{
                engine = offlineEngine;
            }
        } else if(ttsRequest.getMode() == 1){
            if(onlineEngine == null || ! onlineEngine.isEnabled()){
                Log.e("EngineProxy", "synthesize: engine is not initialize");
                return -2;
            }else{
                engine = onlineEngine;
            }
        }else{
            return -2;
        }
        return engine.synthesize(ttsRequest, options, listener);
    }

    /**
     * Only the online engine takes a speaker name. With no online engine the call does nothing and
     * returns 0.
     */
    public int setSpeaker(String vcn){
        Log.d("EngineProxy", "set online speaker: "+vcn);
        int code = 0;
        if(onlineEngine != null){
            code = onlineEngine.setSpeaker(vcn);
        }
        if(code != 0){
            return -2;
        }else{
            return 0;
        }
    }

    public void release(){
        Log.d("EngineProxy", "release");
        if(offlineEngine != null){
            offlineEngine.release();
        }
        if(onlineEngine != null){
            onlineEngine.release();
        }
    }

    /**
     * Each engine is stopped on its own. A missing or disabled engine is only logged, so one
     * engine's state never keeps the other from stopping.
     */
    public void stop(){
        if(offlineEngine == null || ! offlineEngine.isEnabled()){
            Log.e("EngineProxy", "synthesize: engine is not initialize");
        }else{
            offlineEngine.stop();
        }

        if(onlineEngine == null || ! onlineEngine.isEnabled()){
            Log.e("EngineProxy", "synthesize: http engine is not initialize");
        }else{
            onlineEngine.stop();
        }

    }
}
