package com.tencent.reading.bixin.aggre;

import android.text.TextUtils;

import com.tencent.reading.kkvideo.model.KkTag;

/**
 * What a tag's aggregation feed is asked for: the tag, and the channel its reports go under.
 */
public class BixinTagAggreParams {
    private final KkTag kkTag;
    private final String channel;

    public BixinTagAggreParams(KkTag kkTag, String channel) {
        this.kkTag = kkTag;
        this.channel = channel;
    }

    public KkTag getKkTag() {
        return kkTag;
    }

    /**
     * A feed can be asked for only for a tag with an id.
     */
    public boolean isAvaliable() {
        return kkTag != null && !TextUtils.isEmpty(kkTag.id);
    }
}
