/*
 * Process-wide singleton that tracks whether a wired headset is plugged in, using the headset-plug
 * broadcast's state extra, and notifies weakly held listeners of each update. The instance is
 * created lazily by the holder class. A listener added twice is stored once, and listeners that
 * have been garbage-collected are skipped but stay in the list.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    /**
     * Reads as unplugged until the first broadcast that carries a state extra.
     */
    private boolean headsetPlugged = false;

    /**
     * Weak references, so a registered listener can still be collected; its entry then stays here
     * and is passed over.
     */
    private LinkedList<WeakReference<StateListener>> listeners = new LinkedList<WeakReference<StateListener>>();

    public static HeadsetPlugReceiver getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(StateListener l) {

        if (l == null) return;

        // Linear identity scan for duplicates; entries whose referent is gone are passed over, and
        // a null l has already been ignored.
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<StateListener> ml = listeners.get(i);
            if (ml != null && ml.get() != null) {
                if (ml.get() == l) return;
            }
        }
        WeakReference<StateListener> mListener = new WeakReference<StateListener>(l);
        listeners.add(mListener);
    }

    public void removeListener(StateListener l) {

        if (listeners == null) return;

        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<StateListener> mListener = listeners.get(i);
            if (mListener != null && mListener.get() != null) {
                // Removes only the first entry that refers to l; nothing happens if l is absent or
                // already collected.
                if (mListener.get() == l) {
                    listeners.remove(mListener);
                    return;
                }
            }
        }
    }

    public void notifyListeners() {

        if (listeners == null) return;

        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<StateListener> mListener = listeners.get(i);
            // instanceof also filters out cleared references, because a null referent fails it.
            if (mListener != null && mListener.get() instanceof StateListener) {
                StateListener listener = mListener.get();
                listener.onHeadsetStateChanged(headsetPlugged);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a state extra change nothing and notify no one.
        if (intent.hasExtra("state")) {
            // state 0 means unplugged and 1 plugged; with any other value, e.g. 2, the previous
            // flag is kept but listeners are still notified with it.
            if (intent.getIntExtra("state", 0) == 0) {
                headsetPlugged = false;
            } else if (intent.getIntExtra("state", 0) == 1) {
                headsetPlugged = true;
            }

            notifyListeners();
        }
    }

    /**
     * 方便调用的外部接口 Boolean类型
     */
    public boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    /**
     * Initialization-on-demand holder: the instance is built on the first getInstance call, and
     * JVM class initialisation makes that happen once.
     */
    private static final class InstanceHolder {
        private static final HeadsetPlugReceiver instance = new HeadsetPlugReceiver();
    }

    public interface StateListener {
        public void onHeadsetStateChanged(boolean isPlugged);
    }
}
