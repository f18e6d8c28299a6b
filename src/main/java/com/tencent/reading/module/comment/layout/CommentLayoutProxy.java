/*
 * Picks a layout processor by mode and forwards render calls to it: modes 0 and 4 get a
 * CommentContentBuilder, while any other mode leaves the delegate null, so render does nothing.
 */
package com.tencent.reading.module.comment.layout;

import android.content.Context;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;

import java.util.List;

public class CommentLayoutProxy implements LayoutProcessor<Comment[]> {
    private LayoutProcessor delegate = null;

    public CommentLayoutProxy(int i, Item item) {
        if (i == 0 || i == 4) {
            this.delegate = new CommentContentBuilder(i, item);
        }
    }

    public static CommentLayoutProxy create(int i, Item item) {
        return new CommentLayoutProxy(i, item);
    }

    @Override
    public void render(List<Comment[]> list, Context context) {
        LayoutProcessor cardData = this.delegate;
        if (cardData != null) {
            cardData.render(list, context);
        }
    }
}
