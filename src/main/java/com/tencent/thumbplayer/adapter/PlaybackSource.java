/*
 * Holds one playback source: a URL string, a file descriptor, a media asset or a SourceUrl. Each
 * setter records its own kind code in sourceType and nulls some of the other holders. setPlayer
 * leaves mediaAsset and headers as they were, and setMediaAsset leaves player as it was. hasSource
 * reports whether any holder is filled.
 */
package com.tencent.thumbplayer.adapter;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.thumbplayer.adapter.player.SourceUrl;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放源类，用于封装不同类型的播放源
 */
public class PlaybackSource {

    public String url;
    /**
     * Kind code written by the last setter called: 0 for setUrl, 1 for setFileDescriptor, 2 for
     * setMediaAsset, 3 for setPlayer.
     */
    public int sourceType;
    public ITPMediaAsset mediaAsset;
    /**
     * Headers are a single map that is cleared or refilled in place. setUrl keeps it, so headers
     * survive whether setHeaders runs before or after setUrl.
     */
    public Map<String, String> headers = new HashMap<>();
    public ParcelFileDescriptor fileDescriptor;
    public SourceUrl player;

    protected PlaybackSource() {}

    protected void setFileDescriptor(ParcelFileDescriptor fd) {
        this.url = null;
        this.sourceType = 1;
        this.headers.clear();
        this.fileDescriptor = fd;
        this.mediaAsset = null;
        this.player = null;
    }

    public void setPlayer(SourceUrl source) {
        this.url = null;
        this.sourceType = 3;
        this.fileDescriptor = null;
        this.player = source;
    }

    protected void setMediaAsset(ITPMediaAsset asset) {
        this.url = null;
        this.sourceType = 2;
        this.headers.clear();
        this.fileDescriptor = null;
        this.mediaAsset = asset;
    }

    protected void setUrl(String url) {
        this.url = url;
        this.sourceType = 0;
        this.fileDescriptor = null;
        this.mediaAsset = null;
        this.player = null;
    }

    protected void setHeaders(Map<String, String> headers) {
        this.headers.clear();
        // A null argument empties the map. Entries are copied, so later edits to the caller's map
        // do not show here.
        this.headers.putAll(headers == null ? new HashMap<>(0) : headers);
    }

    /**
     * An empty url string counts as no source. So does a null one.
     */
    protected boolean hasSource() {
        return !TextUtils.isEmpty(this.url) || this.fileDescriptor != null ||
                this.mediaAsset != null || this.player != null;
    }
}
