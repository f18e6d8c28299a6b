/*
 * Sets an item's link title and internal link URL. The title prefers showTitle and falls back to
 * title when showTitle is null or empty. The URL embeds the contentId passed to the constructor,
 * not the item's own id.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.Item;

public class ItemLinkBinding extends TemplateBinding {
    private String contentId;

    public ItemLinkBinding(String source, Object data, String contentId) {
        super(source, data);
        this.contentId = contentId;
        onBind();
    }

    @Override
    protected void onBind() {
        Item item = (Item) this.data;
        if (item.getShowTitle() == null || "".equals(item.getShowTitle())) {
            item.linkTitle = item.getTitle();
        } else {
            item.linkTitle = item.getShowTitle();
        }
        item.internalLinkUrl = "https://reader.example/getContent?id=" + this.contentId;
    }
}
