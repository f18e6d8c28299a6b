/*
 * Carries one media item's select or deselect change: its folder, the item, its index out of
 * total, and whether it is checked.
 */
package com.tencent.reading.mediaselector.event;

import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ImagePreviewEvent extends BaseEvent2 {
    /** The event's type: a media was selected, or deselected (SelectionManager). */
    public static final int TYPE_SELECT = 0;
    public static final int TYPE_DESELECT = 1;
    public static int counter;
    /**
     * Static and not final, so any assignment changes the value for every reader. The static block
     * sets it to 1.
     */
    public static int maxSelectable;
    public int type;
    public LocalMediaFolder folder;
    public int index;
    public int total;
    public LocalMedia media;
    public boolean checked;

    public ImagePreviewEvent(int type, LocalMediaFolder folder, LocalMedia media, int index, int total, boolean checked) {
        this.type = type;
        this.folder = folder;
        this.index = index;
        this.total = total;
        this.media = media;
        this.checked = checked;
    }

    static {
        maxSelectable = 1;
    }
}
