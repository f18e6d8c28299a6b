package com.tencent.reading.rss.channels;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public interface Listener {
        void onChanged();
    }

    private List<Listener> listeners = new ArrayList<Listener>();

    public void clear() {
        listeners.clear();
    }

    public void addListener(Listener listener) {
        // A listener already registered is not added again, so a row bound again adds nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyListeners() {
        // Runs in the order added.
        for (Listener l : listeners) {
            l.onChanged();
        }
    }
}
