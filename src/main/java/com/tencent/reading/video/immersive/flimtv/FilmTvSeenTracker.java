/*
 * Process-wide in-memory set of item ids the user has been shown, consulted with isSeen. markSeen
 * ignores null items and empty ids, and isSeen reports them as unseen. Ids are never removed, so a
 * mark lasts as long as the singleton.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

import java.util.HashSet;

/**
 * 记录用户看过的内容id。
 */
public class FilmTvSeenTracker {

    private static final FilmTvSeenTracker instance = new FilmTvSeenTracker();

    public static FilmTvSeenTracker getInstance() {
        return instance;
    }

    private HashSet<String> seenIds;

    private FilmTvSeenTracker() {
        seenIds = new HashSet<>();
    }

    public void markSeen(Item item) {
        if (item != null) {
            markSeen(item.id);
        }
    }

    public void markSeen(String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            seenIds.add(itemId);
        }
    }

    public boolean isSeen(Item item) {
        if (item != null) {
            return isSeen(item.id);
        }
        return false;
    }

    public boolean isSeen(String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            return seenIds.contains(itemId);
        }
        return false;
    }
}
