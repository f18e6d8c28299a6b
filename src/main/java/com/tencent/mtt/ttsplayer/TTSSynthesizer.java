/*
 * Adapts a BetaSynthesizer to the TTSEngine interface. startTTS builds and initialises the
 * synthesizer from the path and context values set beforehand, so setResPath, setSoPath and
 * setContext must come before it to take effect. synthesize queues text onto a short-task looper,
 * and synthListener turns the synthesizer's callbacks into TTSEngine.Listener calls. Progress
 * reaches the listener one step late: each progress event is stored, the previously stored pair is
 * forwarded, and the last pair is flushed on completion. setSpeaker records the chosen voice in
 * speakerKey and in the State returned by getState, so a caller can pass it back into startTTS.
 */
package com.tencent.mtt.ttsplayer;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.btts.Synthesizer;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.external.tts.api.TTSEngine;
import com.tencent.mtt.params.ParamsFacade;

public class TTSSynthesizer  implements TTSEngine
{
    public BetaSynthesizer mSynthesizer;
    private String resPath;
    private String soPath;
    private Context context;
    private String speakerKey;
    public TTSEngine.Listener mListener;
    public boolean mInited = false;

    /**
     * Position and length of the last synthesis progress event, not yet forwarded. An index of -1
     * or a length of 0 means nothing is pending.
     */
    public int index = -1;
    public int length = 0;

    private Synthesizer.Listener synthListener = new Synthesizer.Listener() {

        @Override
        public void onData(byte[] data, boolean useCache, Object extra) {
            if(mListener != null)
                mListener.onData(data, extra);
        }

        // Forwards the pair stored by the previous event, then stores this one. For example,
        // events (0,10) then (10,25) produce one onProgress(0,10), and (10,25) waits for the next
        // event or for status 2002.
        @Override
        public void onSynthProgress(int position, int length, Object extra) {
            if(TTSSynthesizer.this.index >= 0 && TTSSynthesizer.this.length > 0)
            {
                if(mListener != null)
                    mListener.onProgress(TTSSynthesizer.this.index, TTSSynthesizer.this.length, extra);
            }
            TTSSynthesizer.this.index = position;
            TTSSynthesizer.this.length = length;
        }

        @Override
        public void onPlayingProgress(int position, int length, Object extra) {

        }

        @Override
        public void onStatusChanged(int status, Object extra) {
            if(mListener != null)
            {
                switch(status)
                {
                    // Status 2001 clears pending progress and is reported as status 1, and 2002 is
                    // reported as status 2. Any other status is dropped.
                    case 2001:
                        TTSSynthesizer.this.index = -1;
                        TTSSynthesizer.this.length = 0;
                        mListener.onStatus(1, extra);
                        break;
                    case 2002:
                        // report the progress still pending before the completion status
                        if(TTSSynthesizer.this.index >= 0 && TTSSynthesizer.this.length > 0)
                            mListener.onProgress(TTSSynthesizer.this.index, TTSSynthesizer.this.length, extra);
                        mListener.onStatus(2, extra);
                        break;
                }
            }
        }

        @Override
        public void onError(int errorCode, Object extra) {
            if(mListener != null)
                mListener.onError(errorCode, extra);
        }

    };

	TTSSynthesizer() {
	}

	@Override  	
	public void setResPath(String path)
	{
		resPath = path;
	}

	@Override
	public void setSoPath(String path) {
		soPath = path;	
	}
	
	@Override
	public void setContext(Context context) {
		this.context = context;	
	}	
	
	/**
	 * A call creates the synthesizer when none is held; one whose initialisation throws is
	 * dropped. Later calls just replace the listener and return true without another onInit.
	 */
	@Override
	public boolean startTTS(Listener listener, State state)
	{
		mListener = listener;
		if (mSynthesizer == null) {
			try {
				mSynthesizer = new BetaSynthesizer();
				mSynthesizer.initialize(context, resPath, soPath, synthListener);
				mSynthesizer.setGuid(GuidManager.getInstance().getGuidString());
				mSynthesizer.setQua(ParamsFacade.getQuaString());

				if (state != null) {
					setSpeaker(state.speakerName, state.speakerIndex, state.useDefault);
				}

				mInited = true;
				// onInit is posted rather than called, so the listener receives it after startTTS
				// has returned.
				new Handler(BrowserExecutorSupplier.getLooperForRunShortTime()).post(new Runnable() {
					public void run() {
						if (mListener != null)
							mListener.onInit(0);
					}
				});
				return true;
			} catch (Exception e) {
				mInited = false;
				if (mSynthesizer != null) {
					try {
						mSynthesizer.destroy();
					} catch (Throwable t) {
					}
					mSynthesizer = null;
				}
				new Handler(BrowserExecutorSupplier.getLooperForRunShortTime()).post(new Runnable() {
					public void run() {
						if (mListener != null)
							mListener.onInit(-1);
					}
				});
				return false;
			}
		}
		return true;
	}

	@Override
	public void destroy() {
	    // Only an initialised engine is torn down, because a failed startTTS has already released
	    // its synthesizer.
	    if (mInited)
	    {
	        mInited = false;
    		if(mSynthesizer != null)
    		{
                try {
                    mSynthesizer.destroy();
                } catch (Throwable t) {
                }
    			mSynthesizer = null;
    		}
	    }
	}

	@Override
	public boolean setSpeaker(String name, int index, boolean useDefault) {
        // Rejects a default voice without a name and a non-default voice without an index,
        // returning false without touching state.
        if (useDefault && TextUtils.isEmpty(name) || (!useDefault && index == -1)) {
            return false;
        }

        // The key is the name, an underscore, then -1 for default voices or else the index. For
        // example, ("v", 3, false) gives "v_3" and ("v", 3, true) gives "v_-1". A key equal to the
        // current one returns false without resending.
        String key = name + "_" + (useDefault ? "-1" : index);
        if (TextUtils.equals(key, speakerKey)) {
            return false;
        }

		speakerKey = key;
		// State is updated even when no synthesizer exists yet; the key reaches the synthesizer
		// only when one is held.
		state.speakerName = name;
        state.speakerIndex = index;
        state.useDefault = useDefault;
        if (mSynthesizer != null) {
            mSynthesizer.setSpeaker(key);
        }
        return true;
	}

	@Override
	public void setTestVoice(boolean bTestVoice) {

	}

	@Override
	public void synthesize(final String text, final Object extra) {
		if(mInited && mSynthesizer != null) {
            // Synthesis runs on the short-task looper. The runnable re-reads mSynthesizer and
            // mInited because destroy may run between posting and execution.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BetaSynthesizer synthesizer = mSynthesizer;
                    if (synthesizer != null && mInited) {
                        synthesizer.synthesize(text, 0, extra);
                    }
                }
            });
        }
	}

    private Handler handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime());

    @Override
    public boolean isInited() {
	    return mInited;
    }

    @Override
    public boolean isOtherTTSReading() {
        return BetaSynthesizer.isTTSSpeaking();
    }

    @Override
    public boolean isOnlineMode() {
        if (mSynthesizer != null) {
            return mSynthesizer.isOnlineMode();
        }
        return false;
    }

    private State state = new TTSEngine.State();
    @Override
    public State getState() {
	    return state;
    }

    @Override
    public int getType() {
	    // Type 0 marks this default engine, and the proxy compares against it to decide which
	    // engine to replace.
	    return 0;
    }

}
