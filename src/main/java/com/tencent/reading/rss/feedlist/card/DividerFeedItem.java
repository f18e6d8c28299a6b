/*
 * Turns an Item's separator field into a divider card: a color, an optional title, and a
 * GradientTagViewBinder with card_misc_margin on both sides. A missing, empty or unreadable color
 * falls back to defaultColor.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.viewbinder.GradientTagViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class DividerFeedItem extends ItemWrapper implements SeparatorFeedItem<Item> {

    /**
     * Parsed once when the class loads and returned whenever the item gives no usable color.
     */
    private static final int defaultColor = Color.parseColor("#ff9400");

    public DividerFeedItem(Item item) {
        super(item);
    }

    @Override
    public ItemViewBinder<? extends SeparatorFeedItem> createViewBinder(Context context) {
        return new GradientTagViewBinder<SeparatorFeedItem<Item>>(context)
                    .setPrimaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.card_misc_margin))
                    .setSecondaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.card_misc_margin)).setGravity(-1);
    }

    @Override
    public int getSeparatorColor() {
        // A null separator is handled the same way as an empty color string.
        String color = this.getData().separator != null ? this.getData().separator.color : "";
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        } else {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as
            // "abc". The catch then returns defaultColor, so binding does not fail.
            try {
                int valueColor = Color.parseColor(color);
                return valueColor;
            } catch (Exception e) {
                e.printStackTrace();
                return defaultColor;
            }
        }
    }

    @Override
    public boolean hasSeparatorTitle() {
        return this.getData().separator != null && !TextUtils.isEmpty(this.getData().separator.title);
    }

    @Override
    public String getSeparatorTitle() {
        // When separator exists, its title is returned unchanged and may itself be null or empty;
        // hasSeparatorTitle checks both cases.
        return this.getData().separator != null ? this.getData().separator.title : "";
    }
}
