/*
 * Fronts whichever TTSEngine is active, switching between a default TTSSynthesizer (type 0) and an
 * engine created through XFTTSPluginFactory (treated as type 1) according to the backend TTS mode.
 * Each engine is started with callbackListener, which forwards events to the caller's listener.
 * For the type 1 engine, however, a non-zero init status or error code becomes a statistics report
 * and a switch back to the default engine on the main thread. Most TTSEngine calls obtain the
 * engine lazily through getCurrentSynthesizer, so calling them before startTTS creates one.
 * Replacement of the engine happens under the proxy's monitor in setCurrentSynthesizer.
 */
package com.tencent.mtt.ttsplayer;

import android.content.Context;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.external.ExternalHub;
import com.tencent.mtt.external.tts.api.TTSEngine;
import com.tencent.mtt.ttsplayer.plugin.TTSOfflinePluginMgr;
import com.tencent.mtt.ttsplayer.plugin.XFTTSPluginFactory;

import java.util.HashMap;

public class TTSSynthesizerProxy implements TTSEngine {

    public TTSEngine mCurrentSynthesizer;
    public TTSEngine.Listener mListener;

    private Listener callbackListener = new TTSEngine.Listener() {
        @Override
        public void onInit(int status) {
            // A failed init of the type 1 engine is hidden from the caller, who instead receives
            // the default engine's own onInit through this same listener after the fallback.
            // Status 0, and any status from a type 0 engine, passes straight through.
            if(mCurrentSynthesizer != null && (mCurrentSynthesizer.getType() == 1) && status != 0)
            {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("errorCode", String.valueOf(status));
                map.put("isInited", "0");
                StatManager.getInstance().reportMapEvent("AUDIO_XFTTS_ERROR", map);
                // The switch is posted to the main thread rather than run inside the engine's
                // callback.
                BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentSynthesizer(true);
                    }
                });
            }
            else {
                if(mListener != null)
                    mListener.onInit(status);
            }
        }

        @Override
        public void onProgress(int index, int length, Object extra) {
            if(mListener != null)
                mListener.onProgress(index, length, extra);
        }

        @Override
        public void onStatus(int status, Object extra) {
            if(mListener != null)
                mListener.onStatus(status, extra);
        }

        // An engine's own onReady is not forwarded; the proxy sends onReady itself after a
        // fallback.
        @Override
        public void onReady(Object extra) {
        }

        @Override
        public void onData(byte[] data, Object extra) {
            if(mListener != null)
                mListener.onData(data, extra);
        }

        @Override
        public void onError(final int errorCode, final Object extra) {
            // An error from the type 1 engine is reported with isInited set to 1. Instead of
            // onError, the caller gets onReady once the default engine is in place.
            if(mCurrentSynthesizer != null && (mCurrentSynthesizer.getType() == 1) && errorCode != 0)
            {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("errorCode", String.valueOf(errorCode));
                map.put("isInited", "1");
                StatManager.getInstance().reportMapEvent("AUDIO_XFTTS_ERROR", map);

                BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentSynthesizer(true);

                        if(mListener != null)
                            mListener.onReady(extra);
                    }
                });

            }
            else {
                if(mListener != null)
                    mListener.onError(errorCode, extra);
            }
        }
    };

    public TTSSynthesizerProxy() {
    }

    /**
     * setCurrentSynthesizer ends with an engine held, so the result here is non-null.
     */
    private TTSEngine getCurrentSynthesizer() {
        synchronized (this) {
            if (mCurrentSynthesizer == null) {
                setCurrentSynthesizer(false);
            }

            return mCurrentSynthesizer;
        }
    }

    /**
     * Returns the default engine's startTTS result when a new default engine is created; otherwise
     * it returns true, including when the plugin engine has just been started.
     */
    public boolean setCurrentSynthesizer(boolean bChangedToDefault) {
        synchronized (this) {
            State state = null;
            // mode 1 uses the XF plugin engine unless the default engine is requested
            if (ExternalHub.getInstance().backend.getTTSMode() != 1 || bChangedToDefault) {
                // Leaving a non-default engine keeps its State so the new default engine can
                // restore the speaker. A default engine that is already held is kept as it is.
                if (mCurrentSynthesizer != null && mCurrentSynthesizer.getType() != 0) {
                    state = mCurrentSynthesizer.getState();
                    mCurrentSynthesizer.destroy();
                    mCurrentSynthesizer = null;
                }
            } else {
                // For example, in mode 1, not forced, with a type 0 engine held, the plugin object
                // replaces it. If the factory returns null, the type 0 engine stays.
                if (mCurrentSynthesizer == null || mCurrentSynthesizer.getType() != 1) {
                    TTSEngine xfSynthesizer = null;
                    Object newObj = XFTTSPluginFactory.getInstance().reqCreateObject();
                    if (newObj != null) {
                        xfSynthesizer = (TTSEngine) newObj;
                    }
                    if (xfSynthesizer != null) {
                        if (mCurrentSynthesizer != null) {
                            mCurrentSynthesizer.destroy();
                            mCurrentSynthesizer = null;
                        }
                        xfSynthesizer.setResPath(TTSOfflinePluginMgr.getInstance().getXFSrcPath());
                        xfSynthesizer.setContext(ContextHolder.getAppContext());
                        mCurrentSynthesizer = xfSynthesizer;
                        // The plugin engine starts with null state, so the speaker is not carried
                        // over. If its start fails, it is dropped and the default engine is built
                        // below.
                        if (!mCurrentSynthesizer.startTTS(callbackListener, null)) {
                            mCurrentSynthesizer.destroy();
                            mCurrentSynthesizer = null;
                        }
                    }
                }
            }

            // The default engine starts with the State saved above, which is null unless a
            // non-default engine was just replaced.
            if (mCurrentSynthesizer == null) {
                mCurrentSynthesizer = new TTSSynthesizer();
                mCurrentSynthesizer.setResPath(TTSOfflinePluginMgr.getInstance().getSrcPath());
                mCurrentSynthesizer.setSoPath(TTSOfflinePluginMgr.getInstance().getSoFilePath());
                mCurrentSynthesizer.setContext(ContextHolder.getAppContext());
                return mCurrentSynthesizer.startTTS(callbackListener, state);
            }

            return true;
        }
    }


    /**
     * setCurrentSynthesizer takes paths and context from TTSOfflinePluginMgr and ContextHolder
     * itself, so these setters do nothing.
     */
    @Override
    public void setResPath(String path) {
    }

    @Override
    public void setSoPath(String path) {
    }

    @Override
    public void setContext(Context context) {
    }

    /**
     * The listener is stored outside the lock and the state argument is ignored. If an engine is
     * already held, it is left running and true is returned.
     */
    @Override
    public boolean startTTS(Listener listener, State state) {
            mListener = listener;
            synchronized (this) {
                if (mCurrentSynthesizer == null) {
                    return setCurrentSynthesizer(false);
                }
                return true;
            }
    }

    @Override
    public void destroy() {
        synchronized (this) {
            getCurrentSynthesizer().destroy();
            // Clearing the field makes the next call build a fresh engine for the current mode.
            mCurrentSynthesizer = null;
        }
    }

    @Override
    public boolean setSpeaker(String name, int index, boolean useDefault) {
        // A default-voice request forces the default engine; otherwise the backend mode decides,
        // which may switch to the plugin engine before the speaker is applied. The speaker call
        // itself runs outside the lock.
        setCurrentSynthesizer(useDefault);
        return getCurrentSynthesizer().setSpeaker(name, index, useDefault);
    }

    @Override
    public void setTestVoice(boolean bTestVoice) {
        getCurrentSynthesizer().setTestVoice(bTestVoice);
    }

    @Override
    public void synthesize(final String text, final Object extra) {
        getCurrentSynthesizer().synthesize(text, extra);

    }

    @Override
    public boolean isInited() {
        return getCurrentSynthesizer().isInited();
    }

    @Override
    public boolean isOtherTTSReading() {
        return getCurrentSynthesizer().isOtherTTSReading();
    }

    @Override
    public boolean isOnlineMode() {
        return getCurrentSynthesizer().isOnlineMode();
    }

    @Override
    public State getState() {
        return getCurrentSynthesizer().getState();
    }

    /**
     * Reports the active engine's type, creating an engine first if none is held.
     */
    @Override
    public int getType() {
        return getCurrentSynthesizer().getType();
    }

}
