package com.tencent.reading.model.pojo.rss;

import java.io.Serializable;

public class RssRecommendPassageItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
