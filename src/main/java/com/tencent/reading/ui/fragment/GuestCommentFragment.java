/*
 * Shows another user's comment list, reusing MyCommentFragment's list setup with a different
 * layout and without its CommentManager callback registration. On activity creation it asks the
 * hosting UserCommentActivity whether a rank list is present. If one is, the list gets the rank
 * comments and a fresh Handler; otherwise it gets whatever handler setHandler supplied. It then
 * requests the first page of that user's comments once, unless the network is down, and installs
 * guest refresh and retry listeners. The host is cast to UserCommentActivity without a check, so
 * it must be one.
 */
package com.tencent.reading.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.UserCommentActivity;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.utils.ToastManager;

public class GuestCommentFragment extends MyCommentFragment {
	/**
	 * Filled from the host activity on the first successful load and passed as the first two
	 * request arguments.
	 */
	String guestUin = "";
	String guestNick = "";
	/**
	 * Set in onActivityCreated from the host; decides whether the request carries oldRankId and
	 * whether the list gets the rank comments.
	 */
	boolean fromRank = false;
	String oldRankId = "";
	
	/**
	 * Given to the list as its handler; replaced by a new Handler when a rank list is present, so
	 * a value from setHandler only applies otherwise.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler;
	/**
	 * 滚到该列表最顶端
	 */
	public void scrollToTop(){
		// Both the list view and its inner list may be absent, for example before onCreateView, so
		// selection is skipped then.
		if(commentListView != null && commentListView.getmListView() != null){
			commentListView.getmListView().setSelection(0);
		}
	}
	public void setHandler(Handler h){
		this.handler = h;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_user_comment, container, false);
		commentListView = (CommentListView) rootView.findViewById(R.id.comment_list);
		if (commentListView != null) {
			commentListView.setAudioPlayingListener(audioListener);
		}
		registerListener();
		return rootView;
	}
	/**
	 * Left empty so guest lists are never registered with CommentManager; the parent's
	 * onCreateView and onDestroy call these overrides.
	 */
	@Override
	protected void registerListener() {
		//don't do anything
	}
	@Override
	protected void unregisterListener() {
		//don't do anything
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Goes straight to BaseCommentFragment's onActivityCreated, skipping MyCommentFragment's
		// version, which would set listHandler and request the current user's own comments
		// instead.
		callSuperOnActivityCreated(savedInstanceState);
		this.fromRank = ((UserCommentActivity)getActivity()).hasRankList();
		if (commentListView != null) {
			if(fromRank){
				handler = new Handler();
				commentListView.setFromRank(true);
				commentListView.setOldRankList(((UserCommentActivity)getActivity()).getRankComments());
			}
			// Runs even when handler is still null, that is, with no rank list and no earlier
			// setHandler call.
			commentListView.setmHandler(handler);
		}
		loadComments2();
		if (commentListView != null) {
			commentListView.setFromGuest(true);
			// setRefreshListener uses commentListView without a null check, so it must stay inside
			// this guard.
			setRefreshListener(new GuestRefreshListener(this));
			commentListView.setOnRetryClickListener(new GuestRetryClickListener(this));
		}
	}
	
	private void loadComments2(){
		// Network type 0 is treated as offline: a toast is shown, no request is sent, and only a
		// list with no data is put in refresh state 2.
		if(NetStatusReceiver.networkType == 0){// 没有网络
			ToastManager.getInstance().showToast(getResources().getString(R.string.string_http_data_nonet));
			if(commentListView != null && commentListView.getDataListSize() < 1) {
				commentListView.setRefreshState(2);
			}
		}else{
			// A loadedCount below 1 means nothing has been loaded yet, so a list that already has
			// data is not fetched again.
			if(commentListView != null && commentListView.loadedCount < 1){
				guestUin = ((UserCommentActivity)getActivity()).getUserId();
				guestNick = ((UserCommentActivity)getActivity()).getUserUin();
				if(!fromRank){
					commentListView.requestUserComments(guestUin, guestNick, "", "", 1);
				}else{
					// With a rank list, the host's last rank reply id is sent as the fourth
					// argument.
					oldRankId = ((UserCommentActivity)getActivity()).getLastRankReplyId();
					commentListView.requestUserComments(guestUin, guestNick, "", oldRankId, 1);
				}
			}
		}
	}

}
