/*
 * Wraps a channel list result for the feed list. The static factory picks a video-channel or
 * general channel subclass by the wrapper's runtime type, and most getters read straight through
 * to the wrapper. The card list is separate state: it starts empty and is replaced through
 * setItems, which returns this for chaining. Callers therefore build with create and then attach
 * the cards.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.kkvideo.cache.VideoListResult;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.performance.ChannelPerformanceReporter;
import com.tencent.reading.rss.feedlist.cell.ChannelListCell;
import com.tencent.reading.rss.feedlist.cell.VideoChannelCell;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedListResult {
   protected ChannelListResultWrapper wrapper;
   /**
    * Starts as an empty list, so getItems returns non-null until setItems is called; setItems may
    * still store null.
    */
   private List<? extends CardData<Item>> items = new ArrayList<>();

   public FeedListResult(ChannelListResultWrapper wrapper) {
      this.wrapper = wrapper;
   }

   public static FeedListResult create(ChannelListResultWrapper resultWrapper) {
      FeedListResult result;
      // VideoListResult is checked first; any other wrapper, including null, falls through to
      // ChannelListCell.
      if(resultWrapper instanceof VideoListResult) {
         result = new VideoChannelCell((VideoListResult)resultWrapper);
      } else {
         result = new ChannelListCell(resultWrapper);
      }

      return result;
   }

   public String getAnchorNewsId() {
      return this.wrapper.anchorNewsId;
   }

   public ArrayList<String> getIdsToRemove() {
      return this.wrapper.getIdsToRemove();
   }

   public ChannelFetchType getFetchType() {
      return this.wrapper.getFetchType();
   }

   public ChannelListResultWrapper.DataFrom getDataFrom() {
      return this.wrapper.getmFrom();
   }

   public int getDirection() {
      return this.wrapper.getDirection();
   }

   public int getItemCount() {
      int count;
      // Guards against a null list passed to setItems and reports 0 instead of throwing.
      if(this.items != null) {
         count = this.items.size();
      } else {
         count = 0;
      }

      return count;
   }

   public int getJumpToPosition() {
      return this.wrapper.getJumpToPosition();
   }

   public int getNewlyAddedCount() {
      return this.wrapper.getNewlyAddedNewsIdsSize();
   }

   public ChannelPerformanceReporter getPerformance() {
      return this.wrapper.performance();
   }

   public List<? extends CardData<Item>> getItems() {
      return this.items;
   }

   public String getTipWords() {
      return this.wrapper.getTipWords();
   }

   public int isOver() {
      return this.wrapper.getIsOver();
   }

   /**
    * Keeps the given list reference without copying it, so later changes to that list show up in
    * getItems and getItemCount.
    */
   public FeedListResult setItems(List<? extends CardData<Item>> items) {
      this.items = items;
      return this;
   }
}
