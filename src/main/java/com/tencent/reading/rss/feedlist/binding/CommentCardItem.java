/*
 * Card that shows an Item's attached comments. It builds a comment view binder with its top margin
 * from a skin dimension, its bottom margin from app resources, and divider mode 1.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.NewCommentViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class CommentCardItem extends BaseItemCard implements CommentCard<Item> {
   public CommentCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<? extends CardData> createViewBinder(Context context) {
      // The top margin is rounded from a float skin dimension, while the bottom margin is already
      // an integer pixel offset from resources.
      return (new NewCommentViewBinder<>(context)).setTopMargin(Math.round(SkinManager.getInstance().getDimension(FeedsResources.DimenIds.dp10))).setBottomMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(FeedsResources.DimenIds.dp5)).setDividerMode(1);
   }

   @Override
   public Comment[] getComments() {
      Comment[] commentInfo = ((Item)this.getData()).commentInfo;
      Comment[] comments = commentInfo;
      // A null comment array becomes an empty one, so callers can loop without a null check;
      // otherwise the Item's own array reference is returned, not a copy.
      if(commentInfo == null) {
         comments = new Comment[0];
      }

      return comments;
   }
}
