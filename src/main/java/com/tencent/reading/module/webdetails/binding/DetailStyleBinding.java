/*
 * Builds an inline CSS string from the JSON object stored under attrKey in the detail's attribute
 * map and writes it to the StyleData before rendering. Its logic matches ArticleStyleBinding step
 * for step, so a change to one usually needs the same change in the other.
 */
package com.tencent.reading.module.webdetails.binding;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.StyleData;

public class DetailStyleBinding extends TemplateBinding {
    private SimpleNewsDetail detail;
    private String attrKey;

    public DetailStyleBinding(String source, StyleData data, String attrKey, SimpleNewsDetail detail) {
        super(source, data);
        this.detail = detail;
        this.attrKey = attrKey;
        onBind();
    }

    @Override
    protected void onBind() {
        StyleData s = (StyleData) this.data;
        // The entry must be a fastjson JSONObject for the cast to succeed. An absent entry leaves
        // css null and keeps the previous style.
        JSONObject css = (JSONObject) this.detail.getAttr().get(this.attrKey);
        if (css != null) {
            StringBuilder sb = new StringBuilder();
            try {
                for (String key : css.keySet()) {
                    if (css.containsKey(key)) {
                        String value = css.getString(key);
                        if (!TextUtils.isEmpty(value)) {
                            // An entry {"font-size":"16px","color":null} produces
                            // "font-size:16px;" because the null value is skipped.
                            sb.append(key).append(":").append(value).append(";");
                        }
                    }
                }
            } catch (Exception e) {
                // Output collected before an exception is kept and still assigned.
                e.printStackTrace();
            }
            s.style = sb.toString();
        }
    }
}
