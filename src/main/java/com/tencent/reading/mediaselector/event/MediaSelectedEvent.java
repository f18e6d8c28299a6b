package com.tencent.reading.mediaselector.event;

import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.thinker.framework.base.event.BaseEvent2;

import java.util.List;

/**
 * Keeps the list reference exactly as passed. The capture screen posts a fresh list with
 * fromCamera set to true.
 */
public class MediaSelectedEvent extends BaseEvent2 {
    public int type;
    public boolean fromCamera;
    public List<LocalMedia> medias;
    public boolean finished;

    public MediaSelectedEvent(int type, boolean fromCamera, List<LocalMedia> medias, boolean finished) {
        this.type = type;
        this.fromCamera = fromCamera;
        this.medias = medias;
        this.finished = finished;
    }
}
