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

/**
 * Panel holding a horizontal list of column items. It slides up from the bottom, and a touch on
 * the overlay slides it away.
 */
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

  public BixinVideoColumnView(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }

  public BixinVideoColumnView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }

  public BixinVideoColumnView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);
  }

  private void initView(Context paramContext)
  {
    LayoutInflater.from(paramContext).inflate(2131558618, this, true);
    this.recyclerView = ((PullRefreshRecyclerView)findViewById(2131365031));
    this.overlayView = findViewById(2131362559);
    this.panelView = findViewById(2131362561);
    this.titleView = ((TextView)findViewById(2131362562));
    setupRecyclerView();
    // Any touch event on the overlay starts the hide. Returning false leaves the event unconsumed.
    this.overlayView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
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
    // The outer listener is read at click time, so setOnItemClickListener may be called after
    // setup.
    this.adapter = new ColumnAdapter(new BixinVideoColumnView.ItemClickListener()
    {
      @Override
      public void onItemClick(int paramInt)
      {
        if (BixinVideoColumnView.this.itemClickListener != null)
          BixinVideoColumnView.this.itemClickListener.onItemClick(paramInt);
      }
    });
    // Orientation 0 is horizontal, not reversed.
    this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addPullScrollListener(new ScrollListener()
    {
      @Override
      public void onScroll(ViewGroup paramViewGroup, int paramInt1, int paramInt2, int paramInt3)
      {
      }

      @Override
      public void onScrollStateChanged(ViewGroup paramViewGroup, int paramInt)
      {
        // Load-more fires when scrolling goes idle with the last item visible, and passes that
        // item's index. For example, 10 items with the last visible at 9 gives onLoadMore(9). It
        // fires again at each such idle state.
        int i = BixinVideoColumnView.this.layoutManager.findLastVisibleItemPosition();
        if ((i + 1 == BixinVideoColumnView.this.adapter.getItemCount()) && (paramInt == 0) && (BixinVideoColumnView.this.loadMoreListener != null))
          BixinVideoColumnView.this.loadMoreListener.onLoadMore(i);
      }

      @Override
      public void onScrolled(ViewGroup paramViewGroup, int paramInt1, int paramInt2)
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
    // The panel slides down by its measured height over 500 ms. An unmeasured panel has height 0
    // and does not move. The event is posted and the view hidden only at the end.
    int i = this.panelView.getMeasuredHeight();
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, i);
    localTranslateAnimation.setDuration(500L);
    localTranslateAnimation.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationEnd(Animation paramAnimation)
      {
        ColumnVisibilityEvent localEvent = new ColumnVisibilityEvent();
        localEvent.isHidden = true;
        EventBus.getInstance().post(localEvent);
        BixinVideoColumnView.this.setVisibility(8);
      }

      @Override
      public void onAnimationRepeat(Animation paramAnimation)
      {
      }

      @Override
      public void onAnimationStart(Animation paramAnimation)
      {
      }
    });
    this.panelView.startAnimation(localTranslateAnimation);
  }

  public void removeItem(Item paramItem)
  {
    if ((this.adapter != null) && (paramItem != null))
    {
      // The item is removed by equality, and its position is not known, so the whole list is
      // refreshed.
      this.adapter.getDataList().remove(paramItem);
      this.adapter.notifyDataSetChanged();
    }
  }

  public void setCurrentItem(int paramInt)
  {
    if (this.adapter != null)
      this.adapter.setSelectedPosition(paramInt);
  }

  public void setData(Item paramItem, List<Item> paramList)
  {
    // The list goes to the adapter as given. The title changes only when the item has a
    // collection; otherwise the previous title stays.
    if (this.adapter != null)
      this.adapter.setDataList(paramList);
    if ((paramItem != null) && (paramItem.xspCollection != null))
    {
      String str = paramItem.xspCollection.title + " " + paramItem.xspCollection.desc;
      this.titleView.setText(str);
    }
  }

  public void setLoadMoreListener(BixinVideoColumnView.LoadMoreListener paramLoadMoreListener)
  {
    this.loadMoreListener = paramLoadMoreListener;
  }

  public void setOnItemClickListener(BixinVideoColumnView.ItemClickListener paramItemClickListener)
  {
    this.itemClickListener = paramItemClickListener;
  }

  public void showWithAnimation()
  {
    int i = this.panelView.getMeasuredHeight();
    // The panel starts one measured height below its place and slides up over 500 ms. When the
    // animation starts, the event is posted and the list scrolls to the selected position.
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, i, 0.0F);
    localTranslateAnimation.setDuration(500L);
    localTranslateAnimation.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationEnd(Animation paramAnimation)
      {
      }

      @Override
      public void onAnimationRepeat(Animation paramAnimation)
      {
      }

      @Override
      public void onAnimationStart(Animation paramAnimation)
      {
        ColumnVisibilityEvent localEvent = new ColumnVisibilityEvent();
        localEvent.isHidden = false;
        EventBus.getInstance().post(localEvent);
        BixinVideoColumnView.this.setVisibility(0);
        if (BixinVideoColumnView.this.recyclerView != null)
          BixinVideoColumnView.this.recyclerView.scrollToPosition(BixinVideoColumnView.this.adapter.selectedPosition);
      }
    });
    this.panelView.startAnimation(localTranslateAnimation);
    // The view is made visible right after the animation starts, so the animation is drawn even if
    // the view was hidden.
    setVisibility(0);
  }

  public interface LoadMoreListener
  {
    void onLoadMore(int paramInt);
  }

  public interface ItemClickListener
  {
    void onItemClick(int paramInt);
  }

  public static class ColumnAdapter extends HeaderFooterAdapter<BixinVideoColumnView.ColumnViewHolder, Item>
  {
    public BixinVideoColumnView.ItemClickListener itemClickListener;
    public int selectedPosition;

    public ColumnAdapter(BixinVideoColumnView.ItemClickListener paramItemClickListener)
    {
      this.itemClickListener = paramItemClickListener;
    }

    @Override
    public int getContentItemViewType(int paramInt)
    {
      return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt, List<Object> paramList)
    {
      // A non-empty payload comes only from setSelectedPosition, so only the selection mark is
      // refreshed. An empty payload means a full bind.
      if (paramList.isEmpty())
      {
        onBindViewHolder(paramViewHolder, paramInt);
        return;
      }
      ((BixinVideoColumnView.ColumnViewHolder)paramViewHolder).selectedMark.setVisibility(paramViewHolder.getAdapterPosition() == this.selectedPosition ? 0 : 4);
    }

    @Override
    public void onBindContentViewHolder(final BixinVideoColumnView.ColumnViewHolder paramColumnViewHolder, int paramInt)
    {
      Item localItem = this.items.get(paramInt);
      String str = VideoItemUtils.getCoverImage(localItem);
      paramColumnViewHolder.coverImage.url(str).scale(VideoHelper.dpToPx(paramColumnViewHolder.coverImage.getContext(), 4)).recycle();
      paramColumnViewHolder.titleText.setText(localItem.getTitle());
      // The mark is invisible (4), not gone, so the layout keeps its space.
      paramColumnViewHolder.selectedMark.setVisibility(paramColumnViewHolder.getAdapterPosition() == this.selectedPosition ? 0 : 4);
      paramColumnViewHolder.coverImage.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          if (BixinVideoColumnView.ColumnAdapter.this.itemClickListener != null)
          {
            // The position is read at click time. It is NO_POSITION (-1) if the holder is no
            // longer bound.
            int i = paramColumnViewHolder.getAdapterPosition();
            BixinVideoColumnView.ColumnAdapter.this.itemClickListener.onItemClick(i);
          }
          EventCollector.getInstance().onViewClicked(paramView);
        }
      });
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
      return new BixinVideoColumnView.ColumnViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(2131559337, paramViewGroup, false));
    }

    /**
     * Both the new and the old positions are notified with a payload, so only their marks rebind.
     * The selection starts at 0, and an equal position is notified twice.
     */
    public void setSelectedPosition(int paramInt)
    {
      int i = this.selectedPosition;
      this.selectedPosition = paramInt;
      notifyItemChanged(paramInt, Integer.valueOf(0));
      notifyItemChanged(i, Integer.valueOf(0));
    }
  }

  public static class ColumnViewHolder extends CardViewHolder
  {
    public ImageLoaderView coverImage;
    public View selectedMark;
    public TextView titleText;

    public ColumnViewHolder(View paramView)
    {
      super(paramView);
      this.coverImage = ((ImageLoaderView)paramView.findViewById(2131363301));
      this.titleText = ((TextView)paramView.findViewById(2131363303));
      this.selectedMark = paramView.findViewById(2131363302);
    }
  }
}
