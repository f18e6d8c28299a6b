/*
 * Lists chosen media, flagging whether they came from the camera and whether selection is
 * finished. All four values are also passed to the MediaListEvent constructor.
 */
package com.tencent.reading.mediaselector.event;

import com.tencent.reading.mediaselector.model.LocalMedia;

import java.util.List;

public class MediaSelectedEvent extends MediaListEvent {
    public int type;
    public boolean fromCamera;
    public List<LocalMedia> medias;
    public boolean finished;

    public MediaSelectedEvent(int type, boolean fromCamera, List<LocalMedia> medias, boolean finished) {
        super(type, fromCamera, medias, finished);
        this.type = type;
        this.fromCamera = fromCamera;
        this.medias = medias;
        this.finished = finished;
    }
}
