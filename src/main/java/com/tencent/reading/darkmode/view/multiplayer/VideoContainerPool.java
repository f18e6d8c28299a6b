/*
 * A pool of reusable video containers, handed out first-in, first-out.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class VideoContainerPool<T extends BaseVideoContainer> {
    protected List<T> items = new ArrayList<>();

    public void addContainer(T container) {
        this.items.add(container);
    }

    /**
     * Returns null when empty; remove(0) shifts the remaining containers down.
     */
    public T takeContainer() {
        if (this.items.size() > 0) {
            return this.items.remove(0);
        }
        return null;
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * Clears each container's video but keeps every container in the pool.
     */
    public void releaseAll() {
        for (int i = 0; i < this.items.size(); ++i) {
            this.items.get(i).clearVideo();
        }
    }
}
