/*
 * Keyword cell style one, with a background image. bind applies the shared title style, then the
 * background picked from resId, color or the default, then the rank number. It inflates
 * hot_list_key_words_item_one, whose views must include the title.
 */
package com.tencent.reading.rss.channels.newhot.kewords;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

/**
 *  关键词样式1  带背景图
 */

public class HotKeyWordsItemOne extends HotKeyWordsItem {

    public HotKeyWordsItemOne(Context context) {
        super(context);
    }

    public HotKeyWordsItemOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotKeyWordsItemOne(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(HotKeyWordsItemData data, int pos, int chlidPos) {
        super.bind(data, pos, chlidPos);
        setBackGround(data);
        // The rank number is coloured only for positions 1 and 2, and its size is adapted after
        // the text is set.
        bindTopNumber(data, pos);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.hot_list_key_words_item_one;
    }
}
