/*
 * Copies the needParse flag onto a Keywords object and builds its search link from the tag id and
 * tag name, with a fixed "content" source. Both values are concatenated as they are, so a null one
 * appears as the text "null".
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.Keywords;

public class KeywordsBinding extends TemplateBinding {
    private boolean needParse;

    public KeywordsBinding(String source, Object data, boolean needParse) {
        super(source, data);
        this.needParse = needParse;
        onBind();
    }

    @Override
    protected void onBind() {
        Keywords keywords = (Keywords) this.data;
        keywords.needParse = this.needParse;
        keywords.tagInternalUrl = "https://reader.example/openSearch?id=" + keywords.getTagid() + "&name="
                + keywords.getTagname() + "&from=content";
    }
}
