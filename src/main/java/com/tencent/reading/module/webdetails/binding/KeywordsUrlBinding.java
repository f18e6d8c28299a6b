/*
 * Builds a search link from the tag id, the tag name and a fixed "content" source using
 * String.format, and leaves needParse unchanged. A null id or name is formatted as the text
 * "null".
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.Keywords;

public class KeywordsUrlBinding extends TemplateBinding {
    public KeywordsUrlBinding(String source, Object data) {
        super(source, data);
        onBind();
    }

    @Override
    protected void onBind() {
        Keywords keywords = (Keywords) this.data;
        keywords.tagInternalUrl = String.format("%s?id=%s&name=%s&from=%s", new Object[]{"https://reader.example/openSearch", keywords.getTagid(), keywords.getTagname(), "content"});
    }
}
