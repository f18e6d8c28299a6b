/*
 * Fills a CommodityInfo with scheme URLs for its main image and its optional icon, and with a buy
 * link that carries the commodity key. Each image takes a fresh id from the shared
 * ContentTemplate, so the order in which bindings are built decides which ids each image gets.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.module.webdetails.pagecontent.ContentTemplate;
import com.tencent.reading.utils.StringUtils2;

public class CommodityBinding extends TemplateBinding {
    private String commodityKey;
    private ContentTemplate urlResolver;

    public CommodityBinding(String source, Object data, String commodityKey, ContentTemplate urlResolver) {
        super(source, data);
        this.commodityKey = commodityKey;
        this.urlResolver = urlResolver;
        onBind();
    }

    @Override
    protected void onBind() {
        CommodityInfo commodity = (CommodityInfo) this.data;
        // The main image always uses up an id, even when imgUrl is empty.
        String imgId = this.urlResolver.nextId();
        commodity.imgSrc = this.urlResolver.buildSchemeUrl(imgId, commodity.imgUrl);
        if (StringUtils2.isEmpty(commodity.icon)) {
            // When there is no icon, no id is taken and iconImgSrc ends up as an empty string.
            imgId = "";
        } else {
            imgId = this.urlResolver.nextId();
            imgId = this.urlResolver.buildSchemeUrl(imgId, commodity.icon);
        }
        commodity.iconImgSrc = imgId;
        commodity.buyUrl = "https://reader.example/openCommodityInfo?key=" + this.commodityKey;
    }
}
