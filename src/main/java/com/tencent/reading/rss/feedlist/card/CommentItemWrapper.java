/*
 * Adapts a news Item for the comment card, supplying the comment view binder and exposing the
 * item's comments.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.viewbinder.CommentViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class CommentItemWrapper extends ItemWrapper implements CommentsFeedItem<Item> {
    public CommentItemWrapper(Item data) {
        super(data);
    }

    @Override
    public ItemViewBinder<? extends FeedItem> createViewBinder(Context c) {
        // The primary margin comes from the skin's D10 dimension, a float rounded to the nearest
        // pixel; the secondary margin is read from app resources as a pixel offset.
        return new CommentViewBinder<>(c).setPrimaryMargin(Math.round(SkinManager.getInstance().getDimension(R.dimen.D10))).setSecondaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.item_comment_left_padding)).setGravity(1);
    }

    @Override
    public Comment[] getComments() {
        Comment[] commentInfo = ((Item) getData()).commentInfo;
        // Never returns null: a missing commentInfo becomes an empty array, so callers can loop
        // without a check. Otherwise the item's own array is returned, so edits to it change the
        // item.
        return commentInfo == null ? new Comment[0] : commentInfo;
    }
}
