/*
 * Serializable holder for a search result's lists of FocusTagBaike and FocusTag entries plus one
 * VideoItem, readable as public fields or through getters.
 */
package com.tencent.reading.model.pojo.search;

import com.tencent.reading.model.pojo.FocusTagBaike;
import com.tencent.reading.model.pojo.video.VideoItem;
import com.tencent.reading.search.model.FocusTag;

import java.io.Serializable;
import java.util.List;

public class SearchResultTagsInfo implements Serializable {
    private static final long serialVersionUID = 2649524433226531064L;
    public List<FocusTagBaike> baike;
    public List<FocusTag> tags;
    public VideoItem video;

    /**
     * Each getter returns the field itself, so callers share the same list, and gets null if the
     * field was never set.
     */
    public List<FocusTagBaike> getBaike() {
        return this.baike;
    }

    public List<FocusTag> getTags() {
        return this.tags;
    }

    public VideoItem getVideo() {
        return this.video;
    }
}
