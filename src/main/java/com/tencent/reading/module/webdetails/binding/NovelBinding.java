/*
 * Stamps a Novel with the given key and an open link built from that same key. It also normalises
 * an empty imgTxt to null.
 */
package com.tencent.reading.module.webdetails.binding;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Novel;
import com.tencent.reading.module.webdetails.pagecontent.ContentTemplate;

public class NovelBinding extends TemplateBinding {
    private String novelKey;
    private ContentTemplate urlResolver;

    public NovelBinding(String source, Object data, String novelKey, ContentTemplate urlResolver) {
        super(source, data);
        this.novelKey = novelKey;
        this.urlResolver = urlResolver;
        onBind();
    }

    @Override
    protected void onBind() {
        Novel novel = (Novel) this.data;
        novel.key = this.novelKey;
        if (TextUtils.isEmpty(novel.imgTxt)) {
            // Empty text and null text both end up as null, so the template sees a single absent
            // state.
            novel.imgTxt = null;
        }
        novel.openUrl = "https://reader.example/openNOVEL?key=" + this.novelKey;
    }
}
