/*
 * A bottom panel that lists a collection's videos in a horizontal pull-refresh list, with an
 * overlay whose touches slide the panel away. ColumnAdapter binds each item's cover and title and
 * marks the selected position. Clicks on a cover pass through the adapter's listener to the view's
 * itemClickListener. When scrolling comes to rest on the last item, loadMoreListener is asked for
 * more. Showing and hiding slide the panel by its measured height over 500 ms and post a
 * ColumnVisibilityEvent on the EventBus.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kkvideo.detail.small.compiation.event.ColumnVisibilityEvent;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.List;

public class BixinVideoColumnView extends FrameLayout
{
  public ColumnAdapter adapter;
  public BixinVideoColumnView.LoadMoreListener loadMoreListener;
  public BixinVideoColumnView.ItemClickListener itemClickListener;
  public LinearLayoutManager layoutManager;
  private View overlayView;
  private View panelView;
  public PullRefreshRecyclerView recyclerView;
  private TextView titleView;

  public BixinVideoColumnView(Context context)
  {
    super(context);
    initView(context);
  }

  public BixinVideoColumnView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  public BixinVideoColumnView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context)
  {
    // Attaching to this view means the lookups below search the inflated tree.
    LayoutInflater.from(context).inflate(2131558618, this, true);
    this.recyclerView = ((PullRefreshRecyclerView)findViewById(2131365031));
    this.overlayView = findViewById(2131362559);
    this.panelView = findViewById(2131362561);
    this.titleView = ((TextView)findViewById(2131362562));
    setupRecyclerView();
    // A touch on the overlay starts the hide animation; returning false leaves the event
    // unconsumed.
    this.overlayView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        BixinVideoColumnView.this.hideWithAnimation();
        return false;
      }
    });
  }

  private void setupRecyclerView()
  {
    this.recyclerView.setHasHeader(false);
    this.recyclerView.setHasFooter(false);
    this.recyclerView.setFooterType(8);
    this.recyclerView.setDarkmode(true);
    this.recyclerView.initView();
    // The adapter gets an inner listener that reads itemClickListener at click time, so
    // setOnItemClickListener works even when it is called after setup.
    this.adapter = new ColumnAdapter(new BixinVideoColumnView.ItemClickListener()
    {
      @Override
      public void onItemClick(int position)
      {
        if (BixinVideoColumnView.this.itemClickListener != null)
          BixinVideoColumnView.this.itemClickListener.onItemClick(position);
      }
    });
    this.layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addPullScrollListener(new ScrollListener()
    {
      @Override
      public void onScroll(ViewGroup recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
      }

      @Override
      public void onScrollStateChanged(ViewGroup recyclerView, int scrollState)
      {
        // Load more fires only once scrolling is idle and the last visible position is the final
        // item; with 10 items, lastVisible 9 gives 9 + 1 == 10, and onLoadMore(9) is called.
        int lastVisible = BixinVideoColumnView.this.layoutManager.findLastVisibleItemPosition();
        if ((lastVisible + 1 == BixinVideoColumnView.this.adapter.getItemCount()) && (scrollState == RecyclerView.SCROLL_STATE_IDLE) && (BixinVideoColumnView.this.loadMoreListener != null))
          BixinVideoColumnView.this.loadMoreListener.onLoadMore(lastVisible);
      }

      @Override
      public void onScrolled(ViewGroup recyclerView, int dx, int dy)
      {
      }
    });
  }

  public ColumnAdapter getmAdapter()
  {
    return this.adapter;
  }

  public void hideWithAnimation()
  {
    // The panel slides down by its measured height; before the first measure this is 0, so the
    // animation moves nothing.
    int panelHeight = this.panelView.getMeasuredHeight();
    TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, panelHeight);
    animation.setDuration(500L);
    animation.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationEnd(Animation animation)
      {
        // The hidden event is posted, and the view made gone, only after the slide ends; until
        // then the view stays visible.
        ColumnVisibilityEvent event = new ColumnVisibilityEvent();
        event.isHidden = true;
        EventBus.getInstance().post(event);
        BixinVideoColumnView.this.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation)
      {
      }

      @Override
      public void onAnimationStart(Animation animation)
      {
      }
    });
    this.panelView.startAnimation(animation);
  }

  public void removeItem(Item item)
  {
    if ((this.adapter != null) && (item != null))
    {
      // List.remove(Object) picks the entry by Item equality, then the whole list is rebound;
      // selectedPosition is left unchanged, so the mark stays at the same index.
      this.adapter.getDataList().remove(item);
      this.adapter.notifyDataSetChanged();
    }
  }

  public void setCurrentItem(int position)
  {
    if (this.adapter != null)
      this.adapter.setSelectedPosition(position);
  }

  public void setData(Item item, List<Item> items)
  {
    // The list is replaced even when item is null. The title, made of the collection's title and
    // desc joined by a space, is set only when the item has a collection; otherwise the old title
    // stays.
    if (this.adapter != null)
      this.adapter.setDataList(items);
    if ((item != null) && (item.xspCollection != null))
    {
      String title = item.xspCollection.title + " " + item.xspCollection.desc;
      this.titleView.setText(title);
    }
  }

  public void setLoadMoreListener(BixinVideoColumnView.LoadMoreListener listener)
  {
    this.loadMoreListener = listener;
  }

  public void setOnItemClickListener(BixinVideoColumnView.ItemClickListener listener)
  {
    this.itemClickListener = listener;
  }

  public void showWithAnimation()
  {
    int panelHeight = this.panelView.getMeasuredHeight();
    // The panel slides up from its measured height to its resting place.
    TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, panelHeight, 0.0F);
    animation.setDuration(500L);
    animation.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationEnd(Animation animation)
      {
      }

      @Override
      public void onAnimationRepeat(Animation animation)
      {
      }

      @Override
      public void onAnimationStart(Animation animation)
      {
        // The shown event, visibility and the scroll to the selected item all happen when the
        // animation starts, so the list opens at the current video.
        ColumnVisibilityEvent event = new ColumnVisibilityEvent();
        event.isHidden = false;
        EventBus.getInstance().post(event);
        BixinVideoColumnView.this.setVisibility(View.VISIBLE);
        if (BixinVideoColumnView.this.recyclerView != null)
          BixinVideoColumnView.this.recyclerView.scrollToPosition(BixinVideoColumnView.this.adapter.selectedPosition);
      }
    });
    this.panelView.startAnimation(animation);
    // Making the view visible at once lets the panel draw, and the drawing is what starts the
    // animation and its onAnimationStart callback.
    setVisibility(View.VISIBLE);
  }

  public interface LoadMoreListener
  {
    void onLoadMore(int position);
  }

  public interface ItemClickListener
  {
    void onItemClick(int position);
  }

  public static class ColumnAdapter extends HeaderFooterAdapter<BixinVideoColumnView.ColumnViewHolder, Item>
  {
    public BixinVideoColumnView.ItemClickListener itemClickListener;
    /**
     * An int field, so it starts at 0 and the first item is marked until setSelectedPosition is
     * called.
     */
    public int selectedPosition;

    public ColumnAdapter(BixinVideoColumnView.ItemClickListener listener)
    {
      this.itemClickListener = listener;
    }

    @Override
    public int getContentItemViewType(int position)
    {
      return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads)
    {
      // A bind with any payload only updates the selection mark, without reloading cover or title;
      // setSelectedPosition always sends payload 0.
      if (payloads.isEmpty())
      {
        onBindViewHolder(holder, position);
        return;
      }
      ((BixinVideoColumnView.ColumnViewHolder)holder).selectedMark.setVisibility(holder.getAdapterPosition() == this.selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBindContentViewHolder(final BixinVideoColumnView.ColumnViewHolder holder, int position)
    {
      Item item = this.items.get(position);
      String coverUrl = VideoItemUtils.getCoverImage(item);
      // The cover URL comes from VideoItemUtils, and 4 dp converted to pixels is passed to scale.
      holder.coverImage.url(coverUrl).scale(VideoHelper.dpToPx(holder.coverImage.getContext(), 4)).recycle();
      holder.titleText.setText(item.getTitle());
      // The mark is invisible, not gone, so the layout keeps its space.
      holder.selectedMark.setVisibility(holder.getAdapterPosition() == this.selectedPosition ? View.VISIBLE : View.INVISIBLE);
      holder.coverImage.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          if (BixinVideoColumnView.ColumnAdapter.this.itemClickListener != null)
          {
            // The position is read at click time, so it follows moves made since the row was
            // bound.
            int position = holder.getAdapterPosition();
            BixinVideoColumnView.ColumnAdapter.this.itemClickListener.onItemClick(position);
          }
          EventCollector.getInstance().onViewClicked(v);
        }
      });
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
    {
      return new BixinVideoColumnView.ColumnViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131559337, parent, false));
    }

    /**
     * The new and old rows are notified with payload 0 so that only their marks redraw; moving
     * from 2 to 5 rebinds rows 5 and 2, and setting the same position notifies that row twice.
     */
    public void setSelectedPosition(int position)
    {
      int oldPosition = this.selectedPosition;
      this.selectedPosition = position;
      notifyItemChanged(position, Integer.valueOf(0));
      notifyItemChanged(oldPosition, Integer.valueOf(0));
    }
  }

  public static class ColumnViewHolder extends CardViewHolder
  {
    public ImageLoaderView coverImage;
    public View selectedMark;
    public TextView titleText;

    public ColumnViewHolder(View itemView)
    {
      super(itemView);
      this.coverImage = ((ImageLoaderView)itemView.findViewById(2131363301));
      this.titleText = ((TextView)itemView.findViewById(2131363303));
      this.selectedMark = itemView.findViewById(2131363302);
    }
  }
}
