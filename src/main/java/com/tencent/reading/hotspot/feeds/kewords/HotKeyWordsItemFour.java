/*
 * Hot keyword cell that inherits all view lookup and binding from HotKeyWordsItem and only picks
 * the layout to inflate.
 */
package com.tencent.reading.hotspot.feeds.kewords;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

public class HotKeyWordsItemFour extends HotKeyWordsItem {

    public HotKeyWordsItemFour(Context context) {
        super(context);
    }

    public HotKeyWordsItemFour(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HotKeyWordsItemFour(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    @Override
    protected int getResLayoutId() {
        // HotKeyWordsItem.initViews inflates this layout; it must contain R.id.title, since
        // setTitle uses that view without a null check.
        return R.layout.hot_list_key_words_item_four;
    }


}
