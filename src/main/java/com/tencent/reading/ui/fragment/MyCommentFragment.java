/*
 * Shows the current user's own comments in a CommentListView. onCreateView inflates the layout,
 * wires the audio listener and registers the list with CommentManager. onActivityCreated gives the
 * list listHandler and triggers the first load, and onDestroy unregisters the list again.
 * Subclasses reuse the view setup and can bypass this class's onActivityCreated through
 * callSuperOnActivityCreated.
 */
package com.tencent.reading.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.OnRefreshListener;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.comment.publish.CommentManager;

public class MyCommentFragment extends BaseCommentFragment {
	
	protected View rootView = null;
	public static MyCommentFragment newInstance(){
		return new MyCommentFragment();
	}
	/**
	 * Requests page 1 only when online and nothing is loaded yet; offline it shows the no-network
	 * toast and, for an empty list, sets refresh state 2.
	 */
	public void loadComments() {
		if(NetStatusReceiver.networkType == 0){// 没有网络
			ToastManager.getInstance().showToast(getResources().getString(R.string.string_http_data_nonet));
			if(commentListView != null && commentListView.getDataListSize() < 1) {
				commentListView.setRefreshState(2);
			}
		}else{
			if(commentListView != null && commentListView.loadedCount < 1){
				commentListView.requestMyComments("", "", 1);
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_mycomment, container, false);
		commentListView = (CommentListView) rootView.findViewById(R.id.comment_list);
		if (commentListView != null) {
			commentListView.setAudioPlayingListener(audioListener);
		}
		registerListener();
		return rootView;
	}
	/**
	 * Skipped when the layout has no comment_list view, so a missing view does not throw here.
	 */
	protected void registerListener() {
		// 添加注销防呆
		if (commentListView != null) CommentManager.getInstance().registerCallback(commentListView);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (commentListView != null) {
			commentListView.setmHandler(listHandler);
		}
		loadComments();
		
	}
	/**
	 * Lets a subclass run BaseCommentFragment.onActivityCreated without this class's override,
	 * which a plain super call from the subclass cannot do.
	 */
	public void callSuperOnActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Unregisters before the parent's teardown runs.
		unregisterListener();
		super.onDestroy();
	}
	protected void unregisterListener() {
		// 添加注销防呆
		if (commentListView != null) CommentManager.getInstance().unregisterCallback(commentListView);
	}
	/**
	 * 设置刷新回调监听器
	 * @param listener
	 */
	public void setRefreshListener(OnRefreshListener listener){
		// Requires onCreateView to have run, since commentListView is used without a null check.
		commentListView.setOnRefreshListener(listener);
	}

}
