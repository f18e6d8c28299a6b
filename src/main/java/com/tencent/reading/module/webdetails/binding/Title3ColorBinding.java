/*
 * Sets the h3 heading colour in HTitleData. It uses "title_h3" from the detail's colour map when
 * present and non-empty, and otherwise uses the fixed default; a null detail also falls back.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.HTitleData;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.StringUtils2;

public class Title3ColorBinding extends TemplateBinding {
    private SimpleNewsDetail detail;

    public Title3ColorBinding(String source, Object data, SimpleNewsDetail detail) {
        super(source, data);
        this.detail = detail;
        onBind();
    }

    @Override
    protected void onBind() {
        HTitleData h = (HTitleData) this.data;
        String fontColor = "#1a1b1c";
        if (!(this.detail == null || this.detail.getColor() == null || StringUtils2.isEmpty(this.detail.getColor().get("title_h3")))) {
            // The value is cast to String, so the colour map must hold text here.
            fontColor = (String) this.detail.getColor().get("title_h3");
        }
        h.color = fontColor;
    }
}
