/*
 * An immutable event that carries a result of loading media: a code, a success flag, the list of
 * items and a finished flag, each exposed through a getter.
 */
package com.tencent.reading.mediaselector.event;

import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.thinker.framework.base.event.BaseEvent2;

import java.util.List;

public class MediaListEvent extends BaseEvent2 {
    private boolean success;
    private List<LocalMedia> mediaList;
    private int code;
    private boolean finished;

    /**
     * Keeps the list reference exactly as passed, with no copy or null check, so later changes to
     * the caller's list show through getMediaList; success and finished are independent and any
     * combination is accepted.
     */
    public MediaListEvent(int code, boolean success, List<LocalMedia> mediaList, boolean finished) {
        this.code = code;
        this.success = success;
        this.mediaList = mediaList;
        this.finished = finished;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public int getCode() {
        return code;
    }

    public boolean isFinished() {
        return finished;
    }
}
