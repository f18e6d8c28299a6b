/*
 * A video comment panel that builds its presenter, layout and event stream when onShow runs, and
 * releases the presenter in release. onShow wires a close button and a list click listener, each
 * of which asks scrollTopListener to hide the panel, and pushes the content down by a third of the
 * screen's long side. It then loads and refreshes the comments. isCommentListAtTop tells the
 * caller whether the list is scrolled to its top.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kkvideo.detail.small.SmallVideoCommentParentView;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.video.presenter.VideoCommentBasePresenter;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;

public class BixinVideoCommentParentView extends SmallVideoCommentParentView
  implements Releasable
{
  protected View closeView;

  public BixinVideoCommentParentView(Context context)
  {
    super(context);
  }

  public BixinVideoCommentParentView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BixinVideoCommentParentView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  protected VideoCommentBasePresenter createCommentPresenter()
  {
    // The presenter is given this view twice and the current eventBus, so it must be created after
    // onShow sets that bus.
    return new BixinCommentDelegate(this.context, this, this, this.eventBus, 0);
  }

  @Override
  protected boolean isCommentListAtTop()
  {
    // Once the presenter reports that it has refreshed, the list counts as at top without any
    // scroll check. Before that, a missing presenter or view gives false. In pull state 0 the
    // first content row must be first visible with top 0; any other state counts as at top.
    if ((this.commentListMgr == null) || (!this.commentListMgr.isRefreshed()))
    {
      if ((this.commentListMgr == null) || (this.commentListMgr.getCommentView() == null))
        return false;
      if (this.commentListMgr.getCommentView().getPullToRefreshFrameLayout().getStateType() == 0)
      {
        PullRefreshRecyclerView listView = this.commentListMgr.getCommentView().getListView();
        if ((listView == null) || (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount() != 0))
          return false;
        View firstRow = listView.getChildAt(listView.getHeaderViewsCount());
        if ((firstRow != null) && (firstRow.getTop() != 0))
          return false;
      }
    }
    return true;
  }

  @Override
  public void onShow()
  {
    this.closeView = findViewById(2131362054);
    this.closeView.setOnClickListener(new ThrottledClickListener()
    {
      @Override
      public void onSingleClick(View v)
      {
        if (BixinVideoCommentParentView.this.scrollTopListener != null)
          BixinVideoCommentParentView.this.scrollTopListener.onHideCommentView();
      }
    });
    this.contentLayout = ((FrameLayout)findViewById(2131362048));
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.contentLayout.getLayoutParams();
    // The content starts a third of the long side down, so a 1920 px long side gives a top margin
    // of 640.
    layoutParams.topMargin = ((int)(DeviceUtils2.getScreenLongSide() * 0.3333333F));
    this.contentLayout.setLayoutParams(layoutParams);
    // A new bus is made on each onShow, before createCommentPresenter, which reads this field.
    this.eventBus = new EventBus();
    this.commentListMgr = createCommentPresenter();
    this.commentListMgr.clickListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (BixinVideoCommentParentView.this.scrollTopListener != null)
          BixinVideoCommentParentView.this.scrollTopListener.onHideCommentView();
        EventCollector.getInstance().onViewClicked(v);
      }
    };
    // merge completes only after both take(1) sources have sent one event, so takeLast(1) emits
    // just the later of the first CommentUpdateEvent and the first PreloadEvent.
    this.eventObservable = Observable.merge(this.eventBus.toObservable(CommentPresenter.CommentUpdateEvent.class).take(1L), this.eventBus.toObservable(CommentPresenter.PreloadEvent.class).take(1L)).takeLast(1);
    renderFirstPageComment();
    // The comment view is added to the layout before the item is set and the view initialised.
    this.contentLayout.addView(this.commentListMgr.getCommentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    this.commentListMgr.setItem(this.item, this.channelId);
    this.commentListMgr.getCommentView().init();
    this.commentListMgr.reloadComments();
    this.commentListMgr.setRetryCallback((CommentPresenter.RetryCallback)this);
    this.commentListMgr.requestRefresh();
  }

  @Override
  public void release()
  {
    // Before onShow there is no presenter, so release does nothing.
    if (this.commentListMgr != null)
      this.commentListMgr.release();
  }
}
