package com.tencent.reading.module.webdetails.a;

import com.tencent.reading.module.webdetails.binding.TemplateBinding;

/**
 * One block of an article page built by ArticleTemplateBuilder: a TemplateBinding that renders its
 * data with the template named after its action. Subclasses fill their own fields, then prepare
 * the data in {@link #bindData()}.
 */
public class BaseDetailProcessor extends TemplateBinding {
    /**
     * The page's side margin in dp.
     */
    protected static final int margin = pageMargin;

    public BaseDetailProcessor(String action, Object data) {
        super(action, data);
    }

    protected void bindData() {
    }
}
