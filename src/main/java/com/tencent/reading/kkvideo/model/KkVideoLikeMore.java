package com.tencent.reading.kkvideo.model;

import java.io.Serializable;

/**
 * The "more like this" answer of the video list: its kankaninfo carries the recommended items.
 */
public class KkVideoLikeMore implements KankanInfoProvider, Serializable {
    private static final long serialVersionUID = 1L;

    public KkVideoInfo kankaninfo;

    @Override
    public KkVideoInfo getKankaninfo() {
        return kankaninfo;
    }

    public void setKankaninfo(KkVideoInfo kankaninfo) {
        this.kankaninfo = kankaninfo;
    }
}
