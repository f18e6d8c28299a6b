/*
 * Keeps one media source for a player (a URL with request headers, a file descriptor, an asset or
 * another Player) plus a state code of 0, 1, 2 or 3 telling which setter ran last. Each setter
 * stores its source and clears some or all of the other kinds, so switching kinds means calling
 * the matching setter.
 */
package com.tencent.thumbplayer.adapter;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.thumbplayer.adapter.player.Player;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;

import java.util.HashMap;
import java.util.Map;

public class MediaSourceState {
    private int state;
    private String url;
    private ParcelFileDescriptor fileDescriptor;
    private ITPMediaAsset asset;
    private Player player;
    /**
     * Never replaced: setHeaders copies entries into it, so later changes to the caller's map are
     * not seen, and setUrl leaves existing headers in place.
     */
    private Map<String, String> headers = new HashMap<>();

    protected MediaSourceState() {
    }

    public void setPlayer(Player player) {
        url = null;
        state = 3;
        fileDescriptor = null;
        this.player = player;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public ITPMediaAsset getAsset() {
        return asset;
    }

    public Player getPlayer() {
        return player;
    }

    public int getState() {
        return state;
    }

    protected void setUrl(String str) {
        this.url = str;
        state = 0;
        fileDescriptor = null;
        asset = null;
        player = null;
    }

    protected void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.url = null;
        state = 1;
        headers.clear();
        this.fileDescriptor = fileDescriptor;
        asset = null;
        player = null;
    }

    protected void setHeaders(Map<String, String> map) {
        headers.clear();
        // A null map just empties the headers.
        headers.putAll(null == map ? new HashMap<String, String>(0) : map);
    }

    protected void setAsset(ITPMediaAsset mediaAsset) {
        url = null;
        state = 2;
        headers.clear();
        fileDescriptor = null;
        asset = mediaAsset;
    }

    protected boolean hasSource() {
        // An empty URL string counts as no source.
        return !TextUtils.isEmpty(url) || null != fileDescriptor || null != asset || null != player;
    }
}
