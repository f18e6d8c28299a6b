package com.tencent.reading.pts.style;

/**
 * The PTS card data attached to a feed item (Item.ptsBean, not serialized): id is the style id
 * that the item's PTS card is drawn with.
 */
public class PtsItemData {
    public String id;
}
