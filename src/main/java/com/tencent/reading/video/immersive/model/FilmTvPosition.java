/*
 * Extends the long-video playback record with a category id and article type, read from JSON.
 */
package com.tencent.reading.video.immersive.model;

import com.alibaba.fastjson.annotation.JSONField;

public class FilmTvPosition extends LongVideoPosition {

    @JSONField(name = "cateId")
    public String movieCategoryId;

    @JSONField(name = "type")
    public String articleType;
}
