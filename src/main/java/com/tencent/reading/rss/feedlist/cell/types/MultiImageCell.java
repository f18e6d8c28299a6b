/*
 * Multi-image cell that forwards tag texts and face dimensions to the FaceCard binder and builds
 * the image-count tag itself from the item.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.FaceCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

/**
 * 多图条目cell
 */
public class MultiImageCell extends FeedItemCell implements FaceCard<Item> {

    public MultiImageCell(Item data, ChannelSource source) {
        super(data, source);
    }

    public FaceCard<Item> getMultiCell() {
        return getBinder(FaceCard.class);
    }

    /**
     * 获取标签文字
     */
    @Override
    public String[] getTagTexts() {
        return getMultiCell().getTagTexts();
    }

    /**
     * 获取图片对应的FaceDimen
     */
    @Override
    public Map<String, FaceDimen> getFaceDimens() {
        return getMultiCell().getFaceDimens();
    }

    /**
     * 图片数量标签，展示数量不少于3张时才有文字
     */
    @Override
    public NamedCount getFaceTag() {
        // Example: a count of 5 gives "5图", while 2 gives an empty name; the count field passed to
        // NamedCount is always -1.
        int num = getData().getImgShowNum();
        String type = num >= 3 ? num + "图" : "";
        return new NamedCount(type, -1);
    }

}
