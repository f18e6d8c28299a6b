package com.tencent.reading.rss.special3.audio;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Process-wide singleton. It holds each registered object for the life of the process.
 */
public class AudioControllerRegistry {

    private static final AudioControllerRegistry instance = new AudioControllerRegistry();
    /**
     * Pausable Audio object by TAG
     */
    private HashMap<String, PausableAudio> listeners = new HashMap<>();

    private AudioControllerRegistry() {

    }

    public static AudioControllerRegistry getInstance() {
        return instance;
    }

    /**
     * register a pausable audio to registry
     * @param pausableAudio object
     */
    public void register(PausableAudio pausableAudio) {
        if (pausableAudio == null) {
            return;
        }
        // The first object registered for a tag wins; later ones with the same tag are ignored,
        // not replaced.
        if (!listeners.containsKey(pausableAudio.getTag())) {
            listeners.put(pausableAudio.getTag(), pausableAudio);
        }
    }

    /**
     * pause all pausable audio objects that NOT having tags in argument
     * @param tag tags need ot be remained running
     */
    public void pauseOthers(String tag) {

        // A null or empty tag pauses nothing.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        for (PausableAudio pausableAudio : listeners.values()) {
            if (!TextUtils.equals(tag, pausableAudio.getTag())) {
                pausableAudio.pause();
            }
        }
    }
}
