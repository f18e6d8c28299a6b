package com.tencent.reading.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.RequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.controller.CommentController;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.event.ActivityQuitEvent;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.reddot.RedDotManager;
import com.tencent.reading.report.list.ListReportHelper;
import com.tencent.reading.shareprefrence.LoginStatePreference;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.BackgroundTasks;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.user.adapter.UserMessageAdapter;
import com.tencent.reading.user.view.UserMessageTouchHelper;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.sigma.network.http.model.HttpCode;
import com.tencent.sigma.network.http.request.HttpTask;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/* 
 * 消息页：展示 @ 评论列表
 */
public class UserMessageActivity extends BaseActivity {
	
	private ViewGroup rootView;
	private TitleBar titleBar;
	PullToRefreshFrameLayout refreshLayout;
	PullRefreshListView listView;
	UserMessageAdapter adapter;
	private CommentController commentHelper;
	private UserMessageTouchHelper touchHelper;
	
	CommentList commentList;
	List<Comment[]> cachedUpList;
	String nextFlag = "";
    String lastPubTime = "";
	String lastReplyId = "";
	public int commentCount = 0;
	int pageIndex = 1;
	
	boolean needRefresh = false;
	
	private RelativeLayout notifyButton;
	private RelativeLayout notifyView;
	private View emptyView = null;
	private String savedPubTime ="";
	private String savedReplyId ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_message);
		initViews();
		bindListeners();
		
		requestData("", "", 1);
		initReport();
		subscribeLoginEvent();

        ImmersiveHelper.setupTitleBar(titleBar, this, 0);
    }
	
	@Override
    protected void onDestroy() {
        if (commentHelper != null) {
            commentHelper.release();
            commentHelper = null;
        }
        // Must use the same id as the register call in initViews, or the red-dot view stays
        // registered after this activity is gone.
        RedDotManager.getInstance().unregister(14);
        super.onDestroy();
    }
	
	@Override
    protected void onPause() {
        if (commentHelper != null) {
            commentHelper.pause();
        }
        super.onPause();
    }
	
	@Override
    protected void onResume() {
        if (commentHelper != null) {
            commentHelper.resume();
        }
        super.onResume();
        // needRefresh triggers one adapter refresh on the next resume, then resets.
        if (needRefresh) {
            needRefresh = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch helper sees every event before the view tree, but it never consumes one. The
		// super call still dispatches it.
		if (touchHelper != null) {
			touchHelper.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }
	
	@Override
	public void onHttpRecvCancelled(HttpTask httpTask) {
        refreshLayout.showState(2);
	}

	@Override
	public void onHttpRecvError(HttpTask httpTask, HttpCode httpCode, String msg) {
		// A failed first page falls back to the cached first page, so the list can still fill.
		if (httpTask.getTag().equals(HttpTag.GET_ATCOMMENTS)) {
			listView.onRefreshComplete(true);
            processCachedFirstPage();
		} else if (httpTask.getTag().equals(HttpTag.GET_ATCOMMENTS_MORE)) {
            // Only a nextFlag of "1", after trimming and ignoring case, keeps the load-more footer
            // active. A null flag counts as no more pages.
            if (nextFlag == null || !nextFlag.trim().equalsIgnoreCase("1")) {
				listView.setFootViewAddMore(true, false, true);
			} else {
				listView.setFootViewAddMore(true, true, true);
			}
		}
	}

	@Override
	public void onHttpRecvOK(HttpTask httpTask, Object rspDataObj) {
		if (httpTask == null || httpTask.getTag() == null) return;
		List<Comment[]> list = null;
		CommentList newCommentList = (CommentList) rspDataObj;
		// A response without ret falls back to "9999", which matches neither "0" (success) nor
		// "-1" (login expired) and takes the generic failure branch.
		String ret = "9999";
		if (newCommentList.getRet() != null) {
			ret = newCommentList.getRet();
		}
		nextFlag = newCommentList.hasNext();
		listView.onRefreshComplete(true);
		if (httpTask.getTag().equals(HttpTag.GET_ATCOMMENTS)) {
			if (ret.trim().equalsIgnoreCase("0")) {
				processServerFirstPage(newCommentList);
			} else if (ret.trim().equalsIgnoreCase("-1")) {
				LoginStatePreference.setLoginExpired(true);
                LoginActivity.startLogin(this, true);
                processCachedFirstPage();
				listView.setFootViewAddMore(true, false, false);
			} else {
                processCachedFirstPage();
            }
		} else {
			if (httpTask.getTag().equals(HttpTag.GET_ATCOMMENTS_MORE)) {
				if (ret.trim().equalsIgnoreCase("0")) {
					refreshLayout.showState(0);
					// keep only groups whose last comment has status "0"
                    List<Comment[]> tempList = new ArrayList<>();
					for (Comment[] comments : newCommentList.getNewList()) {
						if (comments.length > 0 && "0".equals(comments[comments.length - 1].getStatus())) {
							tempList.add(comments);
						}
					}
					newCommentList.setNewList(tempList);
					list = newCommentList.getNewList();
					// updateLastCursor runs only for a non-empty list, and it moves the cursor as
					// a side effect before the page is appended.
					if (list != null && list.size() > 0 && updateLastCursor(list)) {
						// commentCount grows by the number of groups, not comments. For example,
						// 10 groups on page 1 plus 8 accepted on the next page gives 18.
						commentCount += list.size();
						commentList.appendToAllNewsList(list);
						adapter.appendData(list);
						if (nextFlag == null || !nextFlag.trim().equalsIgnoreCase("1")) {
							listView.setFootViewAddMore(true, false, false);
						} else {
							listView.setFootViewAddMore(true, true, false);
						}
						adapter.notifyDataSetChanged();
					} else {
						adapter.notifyDataSetChanged();
						listView.setFootViewAddMore(true, false, false);
					}
				} else if (ret.trim().equalsIgnoreCase("-1")) {
					LoginActivity.startLogin(this, true);
					listView.setFootViewAddMore(true, false, false);
				} else {
					refreshLayout.showState(2);
	        	}
	        }
		}
	}
	
	/**
	 * Advances lastPubTime/lastReplyId to the last comment of the last group in list and reports
	 * whether the cursor moved. A null or empty list, or an empty last group, leaves the cursor
	 * unchanged and returns false.
	 */
	private boolean updateLastCursor(List<Comment[]> list) {
        boolean ret = false;
        if (list != null && list.size() != 0) {
            Comment[] comments = list.get(list.size() - 1);
            if (comments != null && comments.length > 0) {
                Comment lastComment = comments[comments.length - 1];
                String pubTime = lastComment.getPubTime() == null ? "" : lastComment.getPubTime();
                String replyId = lastComment.getReplyId() == null ? "" : lastComment.getReplyId();
                // A page is accepted only if its last comment has a non-empty publish time and
                // reply id and at least one differs from the stored cursor. A page ending on the
                // same item as the previous one returns false, so nothing is appended and the
                // footer stops offering more.
                if (!pubTime.equals("") && !replyId.equals("") && (!pubTime.equals(lastPubTime) || !replyId.equals(lastReplyId))) {
                    ret = true;
                    lastPubTime = lastComment.getPubTime();
                    lastReplyId = lastComment.getReplyId();
                }
            }
        }
        return ret;
    }

	public void showEmptyTip() {
		listView.getFootView().setVisibility(View.GONE);
		// The empty tip is inflated once and reused. requestData removes it again before each
		// request.
		if (emptyView == null) {
			emptyView = getLayoutInflater().inflate(R.layout.layout_user_detail_empty_tip, null);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)emptyView.findViewById(R.id.empty_layout).getLayoutParams();
			layoutParams.topMargin = DisplayUtils.dip2px(100);
			TextView blankText = (TextView)emptyView.findViewById(R.id.blank_text);
			blankText.setText(R.string.user_center_message_empty_text);
		}
		listView.addFooterView(emptyView);
	}
	
	private void initViews() {
		rootView = (ViewGroup) findViewById(R.id.user_message_root);
		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.my_frame_layout);
		refreshLayout.showState(3);
		refreshLayout.setHasTopShadow(false);
		titleBar = (TitleBar) findViewById(R.id.title_bar_outside);
		listView = (PullRefreshListView) findViewById(R.id.timeline_list);
		listView.setSelector(R.drawable.translucent_background);
		listView.setBackgroundColor(getResources().getColor(R.color.user_message_list_bg_color));
        listView.setDivider(getResources().getDrawable(R.drawable.user_detail_list_divider));
		listView.setDividerHeight(1);
		adapter = new UserMessageAdapter(this, listView);
		listView.setAdapter(adapter);
		commentHelper = new CommentController(listView, adapter);
		touchHelper = new UserMessageTouchHelper(rootView, adapter);
		notifyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_user_center_notify_message_btn, null);
		notifyButton = (RelativeLayout) notifyView.findViewById(R.id.notify_button);
		notifyButton.setOnClickListener(new NotifyButtonClickListener(this));
		listView.addHeaderView(notifyView);
		RedDotManager.getInstance().register(14, notifyView.findViewById(R.id.user_red_dot_image));
	}
	
	@Override
	public void quitActivity() {
		// The quit event is posted before the activity finishes.
		RxBus.getInstance().post(new ActivityQuitEvent(UserMessageActivity.class, 0));
		super.quitActivity();
	}

	private void bindListeners() {
		titleBar.setOnLeftBtnClickListener(new LeftBtnClickListener(this));
		titleBar.setOnTitleClickListener(new TitleClickListener(this));
		listView.setOnClickFootViewListener(new FootViewClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		refreshLayout.setRetryButtonClickedListener(new RetryClickListener(this));
	}
	
	final void requestData(String pos, String id, int currentPage) {
		// A first-page request clears the paging cursor but keeps the old values in
		// savedPubTime/savedReplyId, so onCommentsLoaded can put them back when the list already
		// shows items.
		if (currentPage <= 1) {
			savedReplyId = lastReplyId;
			savedPubTime = lastPubTime;
			lastPubTime = "";
			lastReplyId = "";
		}
		if (emptyView != null) {
			listView.removeFooterView(emptyView);
			listView.getFootView().setVisibility(View.VISIBLE);
		}
		pageIndex = currentPage;
		
		// Page 1 always starts from an empty cursor, whatever pos and id the caller passed.
		if (currentPage == 1) {
			listView.setSelection(0);
			pos = "";
			id = "";
		}
		BackgroundTasks.sendRequest(RequestFactory.getInstance().getAtComments(pos, id, currentPage), this);
	}

	private void initReport() {
		ListReportHelper.attach(listView, new ReportScrollListener(this));
	}

	@Override
	public void onBackPressed() {
		quitActivity();
	}
	
	public void processServerFirstPage(CommentList newsList) {
        BackgroundTasks.runTask(new ServerFirstPageTask(this, "UserMessageActivity_handleFirstAtCommentsPageFromServer", newsList), 3);
	}

	public void processCachedFirstPage() {
        BackgroundTasks.runTask(new CachedFirstPageTask(this, "UserMessageActivity_handleFirstAtCommentsPageFromCache"), 3);
	}

	/**
	 * Runs inside a background task, so UI changes are posted to the UI thread through the
	 * callbacks.
	 */
	public void onCommentsLoaded(CommentList newsList, boolean isFromServer) {
		// The list already has rows, so the server's first page is not applied here and the cursor
		// saved in requestData is restored. Loading more then continues from the rows on screen.
		if (isFromServer && adapter != null && adapter.getCount() > 0) {
			lastReplyId = savedReplyId;
			lastPubTime = savedPubTime;
		} else if (isFromServer && (newsList == null || newsList.getNewList().size() <= 0)) {
			Application.getInstance().runOnUIThread(new EmptyListCallback(this));
		} else {
			commentList = newsList;
			nextFlag = commentList.hasNext();
			if (commentList.getNewList().size() > 0) {
				RedDotManager.unreadCount = 0;
				// The accumulated list is cleared first, so a reload replaces earlier pages
				// instead of adding to them.
				commentList.setAllNewsList(null);
                List<Comment[]> tempList = new ArrayList<>();
				for (Comment[] comments : commentList.getNewList()) {
					if (comments.length > 0 && "0".equals(comments[comments.length - 1].getStatus())) {
						tempList.add(comments);
					}
				}
				// If every group is filtered out, commentCount and cachedUpList keep their
				// previous values.
				if (tempList.size() > 0) {
					commentList.setNewList(tempList);
					commentList.appendToAllNewsList(commentList.getNewList());
					commentCount = commentList.getNewList().size();
					cachedUpList = commentList.buildUpListWithCachedAndNewsOnly("", false);
				}
			}
            Application.getInstance().runOnUIThread(new LoadCompleteCallback(this));
		}
	}

	private void subscribeLoginEvent() {
		LoginEventSubscriber loginEventSubscriber = new LoginEventSubscriber(this);
		// The subscription ends when the activity is destroyed, so login events never reach a
		// destroyed activity.
		RxBus.getInstance().toObservable(LoginEvent.class)
		.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(loginEventSubscriber);
	}

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }
}
