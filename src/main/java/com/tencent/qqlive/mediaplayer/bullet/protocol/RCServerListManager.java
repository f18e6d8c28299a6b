/*
 * Holds its own ordered copy of server entries plus an atomic cursor for stepping through them one
 * at a time, wrapping back to the first entry.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RCServerListManager {

    private AtomicInteger currentIndex = new AtomicInteger(0);
    private ArrayList<ServerSwitchManager.ServerInfo> serverList = new ArrayList<>();

    private void reset() {
        currentIndex.set(0);
    }

    public ServerSwitchManager.ServerInfo getServer() {
        if (serverList == null || serverList.size() <= 0) {
            return null;
        }
        int index = currentIndex.get();
        if (index < serverList.size()) {
            return serverList.get(index);
        }
        currentIndex.set(0);
        return null;
    }

    /**
     * Advances the cursor; stepping past the last entry rewinds it to 0 and returns false. With
     * two entries, a call from 0 moves to 1 and returns true, and the next call reaches 2 and
     * returns false.
     */
    public boolean nextServer() {
        int index = currentIndex.incrementAndGet();
        if (serverList == null || index >= serverList.size()) {
            currentIndex.set(0);
            return false;
        }
        return true;
    }

    /**
     * Copies the caller's entries and rewinds the cursor; a null or empty argument leaves the list
     * empty.
     */
    public void setServerList(ArrayList<ServerSwitchManager.ServerInfo> serverList) {
        this.serverList.clear();
        if (null != serverList && !serverList.isEmpty()) {
            this.serverList.addAll(serverList);
        }
        reset();

    }
}
