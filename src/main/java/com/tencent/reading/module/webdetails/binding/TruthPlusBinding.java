/*
 * Gives a TruthPlus item a fresh image id from the shared ContentTemplate and a scheme URL built
 * from that id and getDay(). The id is kept on the item as imgId as well as inside imgSrc.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.TruthPlus;
import com.tencent.reading.module.webdetails.pagecontent.ContentTemplate;

public class TruthPlusBinding extends TemplateBinding {
    private ContentTemplate urlResolver;

    public TruthPlusBinding(String source, Object data, ContentTemplate urlResolver) {
        super(source, data);
        this.urlResolver = urlResolver;
        onBind();
    }

    @Override
    protected void onBind() {
        TruthPlus truthPlus = (TruthPlus) this.data;
        String imgId = this.urlResolver.nextId();
        truthPlus.imgId = imgId;
        truthPlus.imgSrc = this.urlResolver.buildSchemeUrl(imgId, truthPlus.getDay());
    }
}
