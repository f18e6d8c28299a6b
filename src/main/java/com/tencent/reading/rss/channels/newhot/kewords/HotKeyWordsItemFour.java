/*
 * A keyword cell drawn as a square grid tile with a background colour. bind applies the shared
 * title style and then the background chosen from resId or color. Unlike styles one and two, it
 * never sets a rank number.
 */
package com.tencent.reading.rss.channels.newhot.kewords;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

/**
 *  关键词样式4(即四方格)  带背景色
 */

public class HotKeyWordsItemFour extends HotKeyWordsItem {

    public HotKeyWordsItemFour(Context context) {
        super(context);
    }

    public HotKeyWordsItemFour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotKeyWordsItemFour(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(HotKeyWordsItemData data, int pos, int chlidPos) {
        // The base bind runs first so the title size and colour are set before the background
        // request is made.
        super.bind(data, pos, chlidPos);
        setBackGround(data);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.hot_list_key_words_item_four;
    }
}
