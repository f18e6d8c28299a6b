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

/**
 * Comment panel that drops from its top margin and builds its presenter when shown.
 */
public class BixinVideoCommentParentView extends SmallVideoCommentParentView
  implements Releasable
{
  protected View closeView;

  public BixinVideoCommentParentView(Context paramContext)
  {
    super(paramContext);
  }

  public BixinVideoCommentParentView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public BixinVideoCommentParentView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  protected VideoCommentBasePresenter createCommentPresenter()
  {
    return new BixinCommentDelegate(this.context, this, this, this.eventBus, 0);
  }

  @Override
  protected boolean isCommentListAtTop()
  {
    // Returns true once the list is refreshed or the pull-to-refresh state is not 0. In state 0 it
    // returns true only when the first content row is at the very top. It returns false with no
    // manager or view.
    boolean bool = false;
    if ((this.commentListMgr == null) || (!this.commentListMgr.isRefreshed()))
    {
      if ((this.commentListMgr == null) || (this.commentListMgr.getCommentView() == null))
        return bool;
      if (this.commentListMgr.getCommentView().getPullToRefreshFrameLayout().getStateType() == 0)
      {
        PullRefreshRecyclerView localPullRefreshRecyclerView = this.commentListMgr.getCommentView().getListView();
        if ((localPullRefreshRecyclerView == null) || (localPullRefreshRecyclerView.getFirstVisiblePosition() - localPullRefreshRecyclerView.getHeaderViewsCount() != 0))
          return bool;
        View localView = localPullRefreshRecyclerView.getChildAt(localPullRefreshRecyclerView.getHeaderViewsCount());
        if ((localView != null) && (localView.getTop() != 0))
          return bool;
      }
    }
    return true;
  }

  @Override
  public void onShow()
  {
    // Everything is built here: close handler, margin, event bus, presenter and the added comment
    // view.
    this.closeView = findViewById(2131362054);
    this.closeView.setOnClickListener(new ThrottledClickListener()
    {
      @Override
      public void onSingleClick(View paramView)
      {
        if (BixinVideoCommentParentView.this.scrollTopListener != null)
          BixinVideoCommentParentView.this.scrollTopListener.onHideCommentView();
      }
    });
    this.contentLayout = ((FrameLayout)findViewById(2131362048));
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)this.contentLayout.getLayoutParams();
    // The margin is a third of the long screen side, truncated. For example, 1920 gives 639.
    localLayoutParams.topMargin = ((int)(DeviceUtils2.getScreenLongSide() * 0.3333333F));
    this.contentLayout.setLayoutParams(localLayoutParams);
    this.eventBus = new EventBus();
    this.commentListMgr = createCommentPresenter();
    this.commentListMgr.clickListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        if (BixinVideoCommentParentView.this.scrollTopListener != null)
          BixinVideoCommentParentView.this.scrollTopListener.onHideCommentView();
        EventCollector.getInstance().onViewClicked(paramView);
      }
    };
    // Each event type is taken once. Because of takeLast(1), the stream emits only after both have
    // arrived, and it emits the later one.
    this.eventObservable = Observable.merge(this.eventBus.toObservable(CommentPresenter.CommentUpdateEvent.class).take(1L), this.eventBus.toObservable(CommentPresenter.PreloadEvent.class).take(1L)).takeLast(1);
    renderFirstPageComment();
    this.contentLayout.addView(this.commentListMgr.getCommentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    this.commentListMgr.setItem(this.item, this.channelId);
    this.commentListMgr.getCommentView().init();
    this.commentListMgr.reloadComments();
    // This view must implement RetryCallback, or the cast throws ClassCastException.
    this.commentListMgr.setRetryCallback((CommentPresenter.RetryCallback)this);
    this.commentListMgr.requestRefresh();
  }

  @Override
  public void release()
  {
    if (this.commentListMgr != null)
      this.commentListMgr.release();
  }
}
