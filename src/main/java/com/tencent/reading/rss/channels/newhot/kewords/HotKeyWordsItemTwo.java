/*
 * Keyword cell style two, with a background image. It binds the same way as style one: title
 * style, then background, then rank number. Only the inflated layout, hot_list_key_words_item_two,
 * differs.
 */
package com.tencent.reading.rss.channels.newhot.kewords;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

/**
 *  关键词样式2  带背景图
 */

public class HotKeyWordsItemTwo extends HotKeyWordsItem {

    public HotKeyWordsItemTwo(Context context) {
        super(context);
    }

    public HotKeyWordsItemTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotKeyWordsItemTwo(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(HotKeyWordsItemData data, int pos, int chlidPos) {
        super.bind(data, pos, chlidPos);
        setBackGround(data);
        // Positions 1 and 2 get data.textColor on the number; the others keep the layout colour.
        bindTopNumber(data, pos);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.hot_list_key_words_item_two;
    }
}
