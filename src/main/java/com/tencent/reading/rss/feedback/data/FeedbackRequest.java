/*
 * Event carrying an item's id, name and type strings, set in the constructor and exposed as public
 * fields.
 */
package com.tencent.reading.rss.feedback.data;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FeedbackRequest extends BaseEvent2 {

    public String itemId;

    public String itemName;

    public String itemType;

    public FeedbackRequest(String itemId, String itemName, String itemType) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemType = itemType;
    }
}
