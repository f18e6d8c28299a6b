/*
 * Card for an Item whose title is drawn from a precomputed text Layout. setLayout stores the
 * layout and then refreshes cached metrics (status bar height, skin font size, screen width),
 * which the padding and line-count getters return; before the first setLayout they return 0.
 * getTitleLayoutParam lazily creates one parameter object, reuses it across calls and updates its
 * title width each time.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;
import android.text.Layout;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.TitleTextLayoutViewBinder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

public class ListTitleCardItem extends BaseItemCard implements LayoutCard<Item> {
   private int fontSize;
   private int lineHeight;
   private int screenWidth;
   private Layout textLayout;
   private ListTitleTextLayoutParam titleLayoutParam;

   public ListTitleCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<? extends LayoutCard<Item>> createViewBinder(Context context) {
      return (new TitleTextLayoutViewBinder<>(context)).setTopMargin(ListDimens.listCellTopMargin).setBottomMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp4)).setDividerMode(1);
   }

   @Override
   public int getBottomPadding() {
      return this.fontSize;
   }

   @Override
   public Layout getLayout() {
      return this.textLayout;
   }

   @Override
   public String getLayoutText() {
      return ((Item)this.getData()).getTitle();
   }

   @Override
   public int getLineCount() {
      // Returns the screen width cached by refreshMetrics, not a count read from the layout.
      return this.screenWidth;
   }

   @Override
   public ListTitleTextLayoutParam getTitleLayoutParam(boolean useFixedWidth) {
      // The same parameter object is returned on every call, so a caller holding it sees its width
      // change on the next call.
      if(this.titleLayoutParam == null) {
         this.titleLayoutParam = new ListTitleTextLayoutParam();
      }

      ListTitleTextLayoutParam param = this.titleLayoutParam;
      int width;
      if(useFixedWidth) {
         width = ListDimens.screenWidth;
      } else {
         width = MobileUtil.getScreenWidth();
      }

      int margin = ListDimens.doubleImageMargin;
      // For example, a width of 1080 and a margin of 40 give a title width of 1040.
      param.titleWidth = width - margin;
      return this.titleLayoutParam;
   }

   @Override
   public int getTopPadding() {
      return this.lineHeight;
   }

   protected void refreshMetrics() {
      this.lineHeight = ListDimens.statusBarHeight;
      this.fontSize = SkinManager.getInstance().getFontSize();
      this.screenWidth = MobileUtil.getScreenWidth();
   }

   @Override
   public void setLayout(Layout layout) {
      this.textLayout = layout;
      // Metrics are re-read after each new layout, so they pick up skin or screen values that
      // changed since the previous one.
      this.refreshMetrics();
   }
}
