/*
 * Reuses LargeImageItemBinder for a text-only row with its own layout and view type 0, binding
 * only the title view.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;
import android.widget.TextView;

import com.tencent.reading.R;

/**
 * 纯文本的ItemBinder
 */
public class TextBinder extends LargeImageItemBinder {

    public TextBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559168;
    }

    @Override
    protected void initViews() {
        viewType = 0;
    }

    @Override
    protected void bindViews() {
        // super.bindViews is not called, so the title view is the only view this binder looks up.
        titleView = ((TextView) convertView.findViewById(R.id.text_title));
    }

}
