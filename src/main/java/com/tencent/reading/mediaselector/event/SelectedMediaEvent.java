/*
 * An event that carries one selection change: the media item, its folder and whether it is now
 * checked, plus index, count and limit values; only folder, media and checked have getters.
 */
package com.tencent.reading.mediaselector.event;

import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SelectedMediaEvent extends BaseEvent2 {
    /**
     * Static, so one value is shared by the class and all its instances; the constructor never
     * reads or changes these two fields.
     */
    public static int instanceCount = 0;
    public static int initialPosition = 1;
    private int index;
    private LocalMediaFolder folder;
    private int count;
    private int limit;
    private LocalMedia media;
    private boolean checked;

    /**
     * Media comes before count and limit here, unlike the field order; count and limit are both
     * int, so passing them swapped still compiles.
     */
    public SelectedMediaEvent(int index, LocalMediaFolder folder, LocalMedia media, int count, int limit, boolean checked) {
        this.index = index;
        this.folder = folder;
        this.count = count;
        this.limit = limit;
        this.media = media;
        this.checked = checked;
    }

    public LocalMediaFolder getFolder() {
        return folder;
    }

    public LocalMedia getMedia() {
        return media;
    }

    public boolean isChecked() {
        return checked;
    }
}
