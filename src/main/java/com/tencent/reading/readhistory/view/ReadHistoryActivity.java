/*
 * Shows the reading history as a pull-to-refresh list with sticky date headers, and acts as the
 * view side of ReadHistoryContract. onCreate builds the presenter, views and listeners, then asks
 * the presenter to load data. The presenter feeds the list back through showHistoryList,
 * showDateList, onItemUpdated, removeItemById and the count-update callbacks, all of which change
 * the adapter and redraw it. A hidden "+1" text view is overlaid on the root layout and moved to
 * screen coordinates for the like animation. onDestroy sends two exposure reports.
 */
package com.tencent.reading.readhistory.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.readhistory.ReadHistoryContract;
import com.tencent.reading.readhistory.model.ReadHistoryChange;
import com.tencent.reading.readhistory.model.ReadHistoryDate;
import com.tencent.reading.readhistory.model.ReadHistoryRecord;
import com.tencent.reading.readhistory.presenter.ReadHistoryPresenter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.adapter.BaseListAdapter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryActivity extends BaseActivity implements ReadHistoryContract.IView {
	public static String TAG = "ReadHistoryActivity";
	/**
	 * Screen position of rootLayout, refreshed on every playPlusOneAnim call.
	 */
	private int rootX = 0;
	private int rootY = 0;
	PullRefreshListView listView;
	ReadHistoryAdapter adapter;
	ReadHistoryPresenter presenter;
	TextView plusOneView;
	private TitleBar titleBar;
	private RelativeLayout rootLayout;
	private Animation plusUpAnim;
	/**
	 * Created empty in initViews; its size is reported as "count" in onDestroy.
	 */
	ArrayList<String> itemIds;
	private PullToRefreshFrameLayout pullToRefreshLayout;
	private StickyListHeadersListView stickyListView;
	private Handler mainHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_history);
		init();
		// Runs after init because the presenter's callbacks write to the adapter and views created
		// there.
		presenter.loadData();
	}

	private void init() {
		initViews();
		initListeners();
	}

	private void initViews() {
		presenter = new ReadHistoryPresenter(this, this, this);
		mainHandler = new Handler(Looper.getMainLooper());

		rootLayout = (RelativeLayout) findViewById(R.id.read_history_root_layout);

		stickyListView = (StickyListHeadersListView) findViewById(R.id.read_history_sticky_list);

		stickyListView.setDrawingListUnderStickyHeader(true);
		stickyListView.setAreHeadersSticky(true);
		// listView and the status and tips calls below all come from this container, so it must be
		// read first.
		pullToRefreshLayout = stickyListView.ʻ_13;
		pullToRefreshLayout.setHasTopShadow(false);// 消除上方的分割线

		listView = pullToRefreshLayout.getPullToRefreshListView();
		pullToRefreshLayout.setListStatus(3);
		pullToRefreshLayout.setTipsText(getString(R.string.read_history_empty_words));

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleText("阅读历史");
		titleBar.getRightBtn().setTextColor(getResources().getColor(R.color.general_link_text_color));

		adapter = new ReadHistoryAdapter(this, listView, "read_history");
		adapter.setEditMode(false);
		stickyListView.setAdapter(adapter);

		com.tencent.reading.utils.ui.TitleBarUtils.setup(titleBar, this, 0);

		// Must run after rootLayout is assigned, because the "+1" view is added to it.
		initPlusOneView();

		itemIds = new ArrayList<String>();
	}

	private void initListeners() {
		titleBar.setOnTitleClickListener(new TitleClickListener(this));

		titleBar.setOnLeftBtnClickListener(new LeftBtnClickListener(this));

		titleBar.setOnRightBtnClickListener(new RightBtnClickListener(this));

		adapter.setActionListener(new AdapterActionListener(this));

		listView.setOnItemClickListener(new ItemClickListener(this));

		listView.setOnClickFootViewListener(new FootViewClickListener(this));

		adapter.setCallbackListener(new AdapterCallbackListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showHistoryList(List<ReadHistoryRecord> list) {
		// A null list is ignored and leaves the current adapter contents untouched.
		if(list != null){
			adapter.setHistoryList(list);

			// Keeps the records' order, so adapter position i holds the item of record i.
			ArrayList items = new ArrayList<>();
			for (ReadHistoryRecord readHistoryItem : list) {
				items.add(readHistoryItem.item);
			}
			adapter.setDataList(items);
			adapter.notifyDataSetChanged();

			if (list.size() > 0) {
				listView.setFootViewAddMore(true, true, false);
			} else {
				listView.setFootViewAddMore(true, false, false);
			}
			// The decision uses the adapter's data list after it is set: status 0 and the right
			// button when it has rows, otherwise showEmptyState.
			if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
				pullToRefreshLayout.setListStatus(0);
				titleBar.showRightBtn();
			} else {
				showEmptyState();
			}
		}
	}

	final void showEmptyState() {
		pullToRefreshLayout.setListStatus(1);
		titleBar.hideRightBtn();
	}

	@Override
	public void showDateList(List<ReadHistoryDate> list) {
		adapter.setDateList(list);
	}

	@Override
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataCleared() {
		adapter.clearData();
	}

	@Override
	public void onItemUpdated(ReadHistoryChange change) {
		if(change != null) {
			adapter.updateItem(change.id, change.data);
		}
	}

	@Override
	public Item getItem(int position) {
		// Returns null for a negative position or before the adapter exists, without calling the
		// adapter.
		if (adapter != null && position >= 0) {
			return adapter.getDataItem(position);
		}
		return null;
	}

	@Override
	public void removeItemById(String id) {
		adapter.removeItem(id);
	}

	@Override
	public void openItem(int position) {
		presenter.openItem(position, this, getIntent());
	}

	@Override
	public BaseListAdapter getListAdapter() {
		return adapter;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is torn down first; the reports below use only itemIds and the exposure
		// reporter.
		presenter.destroy();

		PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
		propertiesSafeWrapper.put("count", itemIds.size());
		BossReporter.report(this,
				"read_history_header_exposure", propertiesSafeWrapper);
		com.tencent.reading.rss.channels.channel.ExposureReporter.getInstance().report("read_history_item_exposure");
	}

	@Override
	public void onBackPressed() {
		// Leaves through quitActivity instead of the default back handling.
		quitActivity();
	}

	@Override
	public void updateWeiboStatus(String item_id, int status) {
		if(!StringUtils.isEmpty((CharSequence) item_id) && adapter != null){
			List<Item> itemList = adapter.getDataList();
			if(itemList != null){
				// Only the first item with a matching id is changed. The list is redrawn even when
				// no id matches.
				for(Item item : itemList){
					if(item != null && item_id.equals(item.getId())){
						item.weiboStatus = status;
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void initPlusOneView() {
		if(plusOneView == null) {
			plusOneView = new TextView(this);
			plusOneView.setText("+1");
			plusOneView.setTextColor(Color.parseColor("#ff0000"));
			plusOneView.setTextSize(18);
			plusOneView.setVisibility(View.GONE);
			plusUpAnim = AnimationUtils.loadAnimation(this, R.anim.plus_up);
			plusUpAnim.setAnimationListener(new PlusAnimListener(this));
			rootLayout.addView(plusOneView);
		}
	}

	@Override
	public void playPlusOneAnim(int x, int y, int offsetX, int offsetY, int type) {
		// 计算相对位置
		int adjustY = adjustYOffset(y);

		int[] location = new int[2];
		// Converts screen coordinates into margins inside rootLayout. For example, x=300 and y=500
		// with the root at (0,75) gives margins (300,425). offsetX and offsetY are not used.
		rootLayout.getLocationOnScreen(location);
		rootX = location[0];
		rootY = location[1];
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(x - rootX, adjustY - rootY, 0, 0);
		// Only type 0 shows the view and starts the animation. Other types only refresh rootX and
		// rootY.
		switch (type) {
			case 0:
				plusOneView.setLayoutParams(param);
				plusOneView.setVisibility(View.VISIBLE);
				plusOneView.startAnimation(plusUpAnim);
				break;

		}
	}

	protected int adjustYOffset(int y) {
		// Returns y unchanged. Because it is protected, a subclass can override it to shift the
		// vertical position.
		return y;
	}

	@Override
	public void showPlusScaleAnim(View targetView) {
		// 点赞按钮放大缩小动画
		if (targetView != null) {
			Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.praise_rotate_anim);
			targetView.startAnimation(scaleAnim);
		}
	}

	@Override
	public void updateNoteCount(String item_id, int count) {
		if(!StringUtils.isEmpty((CharSequence) item_id) && adapter != null){
			List<Item> itemList = adapter.getDataList();
			if(itemList != null){
				for(Item item : itemList){
					if(item != null && item_id.equals(item.getId())){
						// Counts are stored on the item as strings, so 12 becomes "12".
						item.setNotecount(count + "");
						break;
					}
				}
			}

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void updateLikeCount(String item_id, int count) {
		if(!StringUtils.isEmpty((CharSequence) item_id) && adapter != null){
			List<Item> itemList = adapter.getDataList();
			if(itemList != null){
				for(Item item : itemList){
					if(item != null && item_id.equals(item.getId())){
						// Same first-match update as updateNoteCount, applied to the like count.
						item.setLikeCount(count + "");
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
