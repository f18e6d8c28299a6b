/*
 * SingleImageBinder2 row that changes only the layout resource and sets view type 63; all binding
 * is inherited.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

public class GenericListItemBinderV extends SingleImageBinder2 {
    public GenericListItemBinderV(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559024;
    }

    @Override
    protected void initViews() {
        this.viewType = 63;
    }
}
