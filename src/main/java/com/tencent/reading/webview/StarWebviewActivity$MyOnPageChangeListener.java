package com.tencent.reading.webview;

import android.support.v4.view.ViewPager;

public class StarWebviewActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final StarWebviewActivity activity;
	
	public StarWebviewActivity$MyOnPageChangeListener(StarWebviewActivity starActivity) {
		activity = starActivity;
	}

	/*
	 * This method will be invoked when a new page becomes selected.
	 */
	@Override
	public void onPageSelected(int position) {
		// Position 1 is the comment page. A custom comment title takes priority over the default
		// text.
		if ((position == 1) && (activity.mCommentView != null)) {
			if (activity.mCommentView.hasCustomTitle()) {
				activity.changeTitle(activity.mCommentView.getmTitle(),activity.mCommentView.getmIconUrl(),activity.mCommentView.getFontColor(),activity.mCommentView.getmDefaultResId());
			} else {
				activity.setTitleBarText(position);
			}

			activity.mCommentView.setIsShowing(true);
			activity.mCommentView.refreshComments();
			activity.mCommentView.onPageShown();
		} else if (position == 0) {
			if (activity.mCommentView != null) {
				activity.mCommentView.setIsShowing(false);
			}

			activity.resumeTitleBar();
		}

		// Updated before the broadcast check and setDCPage so both see the new position.
		activity.nCurrentPage = position;

		//首次进入评论页时通知评论数
		if (activity.nCurrentPage == 1 && activity.mCommentView != null && !activity.isHasBroadcastedCommNum) {
			activity.mCommentView.broadcastCommentNum();
			activity.isHasBroadcastedCommNum = true;
		}
		
		//设置到WritingCommentView
		activity.mWritingCommentView.setDCPage(activity.nCurrentPage);
		activity.mWritingCommentView.updateState();
	}

	/*
	 * This method will be invoked when the current page is
	 * scrolled, either as part of a programmatically initiated smooth scroll or
	 * a user initiated touch scroll.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/*
	 * Called when the scroll state changes.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
