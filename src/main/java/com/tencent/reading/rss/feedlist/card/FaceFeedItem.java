/*
 * Contract for cards that show faces: the face image URLs, face size data in a map keyed by
 * String, and a badge view.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public interface FaceFeedItem<Data> extends FeedItem<Data> {

    /**
     * 返回当前项中所有的人脸URL
     */
    String[] getFaceUrls();

    /**
     * 返回当前项中所有的人脸尺寸信息
     */
    Map<String, FaceDimen> getFaceDimens();

    TextWithNumber getBadgeView();
}
