/*
 * Shows the marks left on one paragraph of a news item: the paragraph arrives through an intent
 * extra, is drawn as a wave-underlined header, and sits above a list filled from an HTTP request.
 * onCreate reads the params, builds the views, header and adapter, wires the listeners, then sends
 * the first list request. The response callbacks clear the requesting flag, fill the adapter and
 * set the footer bar's state. Responses tagged UP_MARKS or DEL_MARKS skip list handling. Praised
 * ids go back to the caller as the activity result, and a right swipe closes the screen.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.model.pojo.MoreMarksParams;
import com.tencent.reading.model.pojo.Mark;
import com.tencent.reading.model.pojo.moremarks.Response4MoreMarks;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.MarksAdapter;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.ui.view.OverScrollListView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.ui.view.WaveTextView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.IdGenerator;

import java.util.ArrayList;
import java.util.List;

public class MoreMarksActivity extends BaseActivity {

	private static final String TAG = MoreMarksActivity.class.getSimpleName();

	private TitleBar titleBar;
	private LinearLayout rootLayout;
	private String titleText;
	private String errorText;
	private LoadAndRetryBar loadAndRetryBar;
	OverScrollListView listView;
	private MarksAdapter adapter;
	private HttpCommand currentCommand;
	private boolean loadMore;
	/**
	 * Set in loadData. onHttpRecvOK clears it for any command; the error and cancel callbacks
	 * clear it only for list requests.
	 */
	boolean requesting = false;// 请求数据的标识，在未成功之前，不再重复请求
	private boolean pendingFlag_unused = false;
	/**
	 * True once a page comes back empty or shorter than pageSize, and the footer then shows
	 * no-more-data. With pageSize 20, a page of 12 marks sets it true; a page of 20 sets it false.
	 */
	boolean hasMoreData = false;
	int maxCount = 100;
	private int pageSize = 20;

	private int startIndex = 0;
	/**
	 * Taken from the last mark of the latest page and sent with the next getMoreMarks call.
	 */
	private String lastTid = "";
	
	private float downX, downY;
	
	private String paragraphText = "";
	private String newsId = "";
	private String commentId = "";
	private String pPath = "";
	private String sPath = "";
	private String ePath = "";
	private int sOffset = 0;
	private int eOffset = 0;
	private String text = "";
	private String source = "";
	
	private WaveTextView waveTextView;
	
	/**
	 * Holds the highlighted range handed to the wave header; readIntentParams adds at most one
	 * pair.
	 */
	private List<Pair<Integer, Integer>> offsetPairs = new ArrayList<Pair<Integer, Integer>>();

	/**
	 * Grows with each addPraisedId call. Repeated ids are kept, because add does no check.
	 */
	private ArrayList<String> praisedIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_marks);
		// Order matters: the header needs paragraphText and offsetPairs from the intent and
		// listView from initViews. The title needs loadStrings first, and loadData needs the
		// footer bar. Header and footer are added before initAdapter sets the adapter.
		readIntentParams();
		loadStrings();
		initViews();
		initWaveHeader();
		initAdapter();
		bindListeners();
		loadData(true);
		applyTheme();
	}

	private void loadStrings() {
		titleText = getResources().getString(R.string.more_marks_title);
		errorText = getResources().getString(R.string.more_marks_http_response_error);
	}

	private void readIntentParams() {
		// Without the extra, every field keeps its empty default, offsetPairs stays empty, and the
		// request is built from those defaults.
		if (null != getIntent() && null != getIntent().getExtras() && getIntent().hasExtra("MORE_MARKS_PARAM")) {
			MoreMarksParams params = (MoreMarksParams) getIntent().getSerializableExtra("MORE_MARKS_PARAM");
			if (null != params) {
				paragraphText = params.getTextP();
				newsId = params.getNewsId();
				commentId = params.getCommentId();
				pPath = params.getpPath();
				sPath = params.getsPath();
				ePath = params.getePath();
				sOffset = params.getsOffset();
				eOffset = params.geteOffset();
				text = params.getText();
				// The end is stored minus one, so offsets 3 and 8 give the pair (3, 7).
				offsetPairs.add(new Pair<Integer, Integer>(sOffset, eOffset - 1));
			}
		}
	}

	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.root);
		listView = (OverScrollListView) findViewById(R.id.listView);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		if (null != titleBar) {
			titleBar.setTitleText(titleText);
			titleBar.showBackButton();
		}
		
		loadAndRetryBar = new LoadAndRetryBar(this);
		loadAndRetryBar.setType(1);
		loadAndRetryBar.showIdle();
		// Added as a footer before setAdapter, so it appears below every mark row.
		listView.addFooterView(loadAndRetryBar);
		
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);// OverScroll的样式
	}
	
	private void initWaveHeader() {
		int lineSpacingExtra = (int) getResources().getDimension(R.dimen.more_marks_txt_line_padding);
		int size = (int) getResources().getDimension(R.dimen.more_marks_txt_size);
		int color = getResources().getColor(R.color.more_marks_txt_color);
		int waveColor = getResources().getColor(R.color.more_mark_wave_color);
		int paddingTop = (int) getResources().getDimension(R.dimen.more_marks_header_padding_top);
		int paddingBottom = (int) getResources().getDimension(R.dimen.more_marks_header_padding_bottom);
		int paddingLeftAndRight = (int) getResources().getDimension(R.dimen.more_marks_wave_text_view_padding_left_right);
		int waveWidth = (int) getResources().getDimension(R.dimen.more_marks_wave_width);
		int waveSetpX = (int) getResources().getDimension(R.dimen.more_marks_wave_setpX);
		int waveSetpY = (int) getResources().getDimension(R.dimen.more_marks_wave_setpY);
		// The header gets the same offsetPairs list built from the intent, along with the sizes
		// and colors read above.
		waveTextView = new WaveTextView(this, paragraphText, lineSpacingExtra, size, color, offsetPairs, waveColor, waveWidth, waveSetpX, waveSetpY);
		waveTextView.setId(IdGenerator.getInstance().generateId());
		waveTextView.setPadding(paddingLeftAndRight, paddingTop, paddingLeftAndRight, paddingBottom);
		listView.addHeaderView(waveTextView);
	}

	private void initAdapter() {
		adapter = new MarksAdapter(this, commentId);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		if (null != titleBar) {
			titleBar.setBackClickListener(new MoreMarksBackClickListener(this));
			titleBar.setTopClickListener(new MoreMarksTopClickListener(this));
		}
		if (null != listView) {
			listView.setOnScrollListener(new MoreMarksScrollListener(this));
			listView.setOnOverScrolledListener(new MoreMarksOverScrolledListener(this));
		}
		if (null != loadAndRetryBar) {
			loadAndRetryBar.setOnClickListener(new MoreMarksRetryBarClickListener(this));
			loadAndRetryBar.setRetryButtonOnClickListener(new MoreMarksRetryClickListener(this));
		}
	}

	/**
	 * The loadMore argument is only stored. The request uses the current startIndex and lastTid,
	 * and the result comes back through the onHttp callbacks with this activity as listener. If
	 * the factory returns null, nothing is sent and requesting stays true with the loading footer
	 * shown.
	 */
	private void loadData(boolean loadMore) {
		logMessage("startLoadingData()");

		this.loadMore = loadMore;

		requesting = true;// 数据没有成功加载，不再重复请求
		loadAndRetryBar.showLoading();

		// 加载网络请求列表，并且在回调函数中处理之
		currentCommand = ApiRequestFactory.getInstance().getMoreMarks(newsId, commentId, pPath, sPath, ePath, String.valueOf(sOffset), String.valueOf(eOffset), text, pageSize, startIndex, lastTid, source);
		if (null != currentCommand) {
			TaskManager.executeCommand(currentCommand, this);
		}
	}
	
	/**
	 * This leaves currentCommand alone, so onDestroy and finish still cancel the pending list request.
	 */
	public void sendMarkUpdate(String tid, String praise) {
		// The reply reaches the same callbacks; it bypasses list handling only if its tag is
		// UP_MARKS or DEL_MARKS.
		HttpCommand updateCommand = ApiRequestFactory.getInstance().updateMark(newsId, tid, praise, source);
		if (null != updateCommand) {
			TaskManager.executeCommand(updateCommand, this);
		}
	}
	
	/**
	 * After each add, the whole list is set again as the result with code 2015, replacing any
	 * earlier result. The caller reads it under MORE_MARKS_RESULT_PRAISED_IDS.
	 */
	public void addPraisedId(String id) {
		praisedIds.add(id);
		if (null != praisedIds && praisedIds.size() > 0) {
			Intent i = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("MORE_MARKS_RESULT_PRAISED_IDS", praisedIds);
			i.putExtras(b);
			setResult(2015, i);
		}
	}

	@Override
	public void onHttpRecvOK(HttpCommand command, Object httpData) {
		// Cleared before the tag check, so a mark update reply also clears the flag.
		requesting = false;

		if (null != command && null != httpData) {
			if (!isMarkRequest(command)) {

				Response4MoreMarks reponse4MoreMarks = (Response4MoreMarks) httpData;
				String ret = reponse4MoreMarks.getRet();
				// ret is compared as the string "0". Any other value shows the error toast and an
				// idle footer, so the user can retry.
				if (!ret.equals("0")) {
					ToastManager.getInstance().showToast(errorText);
					loadAndRetryBar.showIdle();
				} else {
					if (null == reponse4MoreMarks.getMarks() || reponse4MoreMarks.getMarks().size() == 0) {
						loadAndRetryBar.showNoMoreData();
						hasMoreData = true;
					} else {
						if (null != reponse4MoreMarks.getMarks()) {
							List<Mark> marks = reponse4MoreMarks.getMarks();
							hasMoreData = marks.size() < pageSize ? true : false;// 如果没有达到返回的最大值，表示已经没有更多数据了。
							// Safe to index here, because the empty case was handled in the branch
							// above.
							lastTid = marks.get(marks.size() - 1).getTid();
							adapter.setMarks(marks);
							adapter.notifyDataSetChanged();
							
							if (hasMoreData) {
								loadAndRetryBar.showNoMoreData();
							} else {
								loadAndRetryBar.showIdle();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onHttpRecvError(HttpCommand command, HttpCode code, String msg) {
		// A failed mark update leaves the flag and the footer untouched.
		if (!isMarkRequest(command)) {
			requesting = false;
			ToastManager.getInstance().showToast(errorText);
			loadAndRetryBar.showIdle();
		}
	}

	@Override
	public void onHttpRecvCancelled(HttpCommand command) {
		if (!isMarkRequest(command)) {
			requesting = false;
		}
	}
	
	private boolean isMarkRequest(HttpCommand command) {
		// A command with a null tag counts as a list request.
		return null != command.getTag() && (command.getTag().equals(HttpTag.UP_MARKS) || command.getTag().equals(HttpTag.DEL_MARKS));
	}

	@Override
	public void applyTheme() {
		if (null != listView) {
			// A null divider removes the lines between rows.
			listView.setDivider(null);
		}
		
	}

	@Override
	protected void onDestroy() {
		// Only the list request is cancelled; updates sent by sendMarkUpdate are not held in a
		// field.
		if (null != currentCommand) {
			TaskManager.cancelCommand(currentCommand);
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Cancels the list request on finish too, not only when the activity is destroyed.
		if (null != currentCommand) {
			TaskManager.cancelCommand(currentCommand);
		}
		super.finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Example: a 400px move right with 100px of vertical drift gives a ratio of 0.25, so
			// quitActivity runs if 400px exceeds dipToPx(100). With 200px of drift the ratio is
			// 0.5 and nothing happens.
			if (x > downX) {
				// 判断右滑
				if (Math.abs(x - downX) > DisplayUtils.dipToPx(100)) {
					// 横向位移明显大于纵向位移时，视为横向右滑
					if ((Math.abs(y - downY) / Math.abs(x - downX)) < 0.4) {
						quitActivity();
					}

				}
			}
		}
		// Every event still goes to super, so the list scrolls and clicks as usual during a swipe.
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * The body is empty, so the call in loadData has no effect.
	 */
	final void logMessage(String message) {
	}

}
