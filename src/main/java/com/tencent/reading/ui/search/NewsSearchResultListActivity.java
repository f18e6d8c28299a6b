/*
 * Shows news search results for a query that comes from the launching Intent or from the search
 * box, and runs new searches from that box. requestSearch starts an HTTP command through
 * TaskManager with this activity as the callback; onHttpRecvOK passes matching responses to a
 * handler, and errors switch the screen to the failed state. showSearchResult appends one category
 * block at a time to the adapter. handleQuery keeps a persisted, most-recent-first history of at
 * most five queries and broadcasts each query. updateViewState switches loading, failure,
 * no-result and cancel-button visibility from integer codes.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.NewsSearchHistoryData;
import com.tencent.reading.model.pojo.NewsSearchResultFromNet;
import com.tencent.reading.model.pojo.NewsSearchResultFromNetData;
import com.tencent.reading.model.pojo.NewsSearchResultHasMore;
import com.tencent.reading.model.pojo.NewsSearchResultTag;
import com.tencent.reading.model.pojo.Weibo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ActivityRouter;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Title: NewsSearchResultListActivity
 * @Description: 新闻资讯 查询结果列表页面
 */
public class NewsSearchResultListActivity extends NavActivity {

	/**
	 * Application context, assigned in initViews; it stays null until then. The net receiver is
	 * registered and unregistered on this same context.
	 */
	Context context = null;
	
	private RelativeLayout rootLayout = null;
	private TitleBar titleBar = null;
	protected NetTipsBar netTipsBar = null;
	private SearchBox searchBox = null;
	
	//loading UI
	private RelativeLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private LinearLayout loadFailedLayout = null;
	private View maskView = null;
	private LinearLayout noResultLayout = null;
	private ImageView noResultImage = null;
	private TextView noResultText = null;
	ListView resultListView = null;
	
	EditText searchInput = null;
	private TextWatcher searchTextWatcher = null;
	
	private ImageView searchCancelButton = null;
	
	protected NewsSearchResultAdapter adapter = null;
	protected NetTipsReceiver netTipsReceiver = null;
	
	NewsSearchResultFromNet searchResult = null;
	/**
	 * Starts empty, but becomes null if the Intent extras lack the query key, so readers check for
	 * both null and empty.
	 */
	String query = "";

	//新闻搜索历史数据
	private NewsSearchHistoryData searchHistory = null;
	
	/**
	 * Holds only the latest command; each requestSearch replaces it, so onDestroy cancels just the
	 * most recent request.
	 */
	private HttpCommand httpTask = null;
	
	//Handler消息机制
	private Handler handler = new ResultHandler2(this);
	
	/**
	 * Order matters: readIntentQuery must run before initViews so the title and input can show the
	 * query; initViews assigns context, which registerNetReceiver needs; and bindListeners creates
	 * the text watcher that onDestroy later removes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//setContentView方法设置当前Activity的页面;
		setContentView(R.layout.news_search_result_list_layout);
		
		//读取Intent传递的查询条件;
		this.readIntentQuery();
		
		//初始化页面UI;
		this.initViews();
		
		//发起搜索查询;
		this.requestSearch();
		
		//绑定各种事件监听器;
		this.bindListeners();
		
		//注册网络变化监听器;
		this.registerNetReceiver();
		
		//更新网络状态提示;
		this.updateNetTips();
	}
	
	@Override
	public void onHttpRecvOK(HttpCommand command, Object rsp) {
		// Responses with other tags are dropped; matching ones are wrapped in a Message and handed
		// to the handler.
		if(HttpTag.NEWS_SEARCH_RESULT_FROM_NET.equals(command.getTag())){
			Message msg = new Message();
			msg.obj = rsp;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode errCode, String errMsg) {
		// Every error, whatever its command, shows the load-failed layout (code 513).
		this.updateViewState(513);
	}
	
	/**
	 * 注册网络变化监听器
	 */
	private void registerNetReceiver(){
		// Listens for connectivity broadcasts; the receiver drives netTipsBar and is unregistered
		// in onDestroy.
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		netTipsReceiver = new NetTipsReceiver(this.netTipsBar);
		this.context.registerReceiver(netTipsReceiver, intentFilter);
	}
	
	/**
	 * 绑定各种事件监听器
	 */
	private void bindListeners(){
		//搜索栏对输入内容进行监听
		searchTextWatcher = new SearchTextWatcher2(this);
		
		//新闻搜索结果页面顶部标题栏返回按钮事件监听器
		titleBar.setBackClickListener(new BackClickListener2(this));
		
		//监听键盘"搜索按钮点击事件"：(右下角按键)
		searchInput.setOnEditorActionListener(new EditorActionListener2(this));
		
		//搜索输入框事件监听器
		searchInput.setOnTouchListener(new SearchTouchListener2(this));
		
		//搜索输入框 文本内容更改事件监听器
		searchInput.addTextChangedListener(this.searchTextWatcher);
		
		//搜索取消按钮事件监听器
		searchCancelButton.setOnClickListener(new CancelClickListener2(this));
	
		// 加载错误页面事件监听器
		loadFailedLayout.setOnClickListener(new HistoryClickListener(this));
		
		//列表项点击事件监听器;
		resultListView.setOnItemClickListener(new ItemClickListener2(this));
	}
	
	/**
	 * 隐藏输入法
	 */
	protected void hideSoftInput(){
		// Does nothing when no view has focus. Exceptions are swallowed, so a failure leaves the
		// keyboard showing but does not crash.
		View localView = getCurrentFocus();
		if(localView != null){
			try{
				//InputMethodManager类主要提供管理软键盘显示的一些辅助方法
				InputMethodManager localInputMethodManager = 
					      (InputMethodManager)this.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 2);
				this.searchInput.setCursorVisible(false);
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * 清空搜索输入框中的文本内容
	 */
	public void clearSearchInput(){
		if(null != searchInput){
			searchInput.setText("");
		}
	}
	
	/**
	 * 从当前页面再次发起更换关键词的连续搜索操作
	 * @param searchQuery
	 */
	protected void search(String searchQuery){
		//查询上报
		ReportManager.reportEvent(this, "boss_search_function");
		
		// The report event above fires even when the query is null or empty; only a non-empty
		// query updates the title, starts a request and records history.
		if(null != searchQuery && searchQuery.length() > 0){
			this.query = searchQuery;
			if(null != this.titleBar){
				this.titleBar.setTitleText(this.query);
			}
			// The request starts before the history update, so the loading state shows first;
			// results are appended to the adapter's existing rows.
			this.requestSearch();
			this.handleQuery();
		}
	}
	
	/**
	 * 初始化页面UI
	 */
	private void initViews(){
		//设置上下文
		this.context = getApplicationContext();
		
		//设置页面根节点
		this.rootLayout = (RelativeLayout) findViewById(R.id.news_search_result_list_layout_root);
		
		//设置搜索页面标题栏;
		this.titleBar = (TitleBar) findViewById(R.id.news_search_result_list_layout_title_bar);
		
		//设置网络提示栏;
		this.netTipsBar = (NetTipsBar) findViewById(R.id.news_search_nettips_bar);
		
		//设置搜索框;
		this.searchBox = (SearchBox) findViewById(R.id.news_search_result_list_layout_search_box);
		
		//获取搜索框中的输入框;
        this.searchInput = this.searchBox.getInputSearch();
        // The cursor stays hidden until the user interacts with the input.
        this.searchInput.setCursorVisible(false);
        
        //获取搜索取消按钮;
        this.searchCancelButton = this.searchBox.getSearchCancelButton();
        
        //设置loading相关UI
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        this.loadFailedLayout = (LinearLayout) findViewById(R.id.load_news_failed);
        this.loadingImage = (ImageView) findViewById(R.id.loading_img);
        this.maskView = findViewById(R.id.mask_view);
        
        //初始化"没有可显示的结果"提示页面;
        this.noResultLayout = (LinearLayout) findViewById(R.id.no_hot_topic_and_search_result);
        this.noResultImage = (ImageView) findViewById(R.id.no_hot_topic_and_search_result_image);
        this.noResultText = (TextView) findViewById(R.id.no_hot_topic_and_search_result_text);
        
        //初始化搜索结果列表;
        this.resultListView = (ListView) findViewById(R.id.news_search_list_layout_result_view);
        // The screen starts in the loading state (512) before any request runs.
        this.updateViewState(512);
		
        //判断新闻资讯搜索查询字符串是否非空
		if(null != this.query && this.query.length() > 0){
			this.titleBar.showBackButton();
			this.titleBar.setTitleText(this.query);
			this.searchInput.setText(this.query);
			// A collapsed selection at the text length puts the caret after the prefilled query;
			// code 32 then shows the cancel button so the text can be cleared.
			this.searchInput.setSelection(this.query.length(), this.query.length());
			this.updateViewState(32);
		}else{
			this.titleBar.showBackButton();
			this.titleBar.setTitleText("搜索");
		}
		
		//初始化列表适配器
		this.adapter = new NewsSearchResultAdapter(this, this.resultListView, false);
		
		this.resultListView.setVerticalFadingEdgeEnabled(true);
		this.resultListView.setAdapter(this.adapter);
		// A null divider removes the list's separator lines.
		this.resultListView.setDivider(null); 
		
		//设置列表项监听器
		adapter.setItemListener(new AdapterItemListener(this));
	}
	
	/**
	 * 网络请求
	 */
	final void requestSearch(){
		// Runs even when the query is empty, for example when the activity was started without
		// extras; the command is built from whatever query holds at this point.
		this.updateViewState(512);
		//新闻搜索结果
        this.httpTask = ApiRequestFactory.getInstance().createNewsSearchCommand(this.query);
		TaskManager.startTask(this.httpTask, this);
	}
	
	/**
	 * 读取Intent中传递的查询参数
	 */
	private void readIntentQuery(){
		Intent intent = this.getIntent();
		// Without extras the query stays "" and neither history nor the broadcast is touched.
		if(null != intent && null != intent.getExtras()){
			Bundle extras = intent.getExtras();
			this.query = extras.getString("news_search_query");
			this.handleQuery();
		}
	}
	
	private void handleQuery(){
		// Queries that are only whitespace are not recorded or broadcast.
		if(null != this.query && this.query.trim().length() > 0){
			this.searchHistory = this.loadSearchHistory();
			this.updateSearchHistory(this.query);
			this.broadcastQuery(this.query);
		}
	}
	
	private void broadcastQuery(String query){
		Intent intent = new Intent();
		intent.setAction("news_search_query_result");
		// The extra uses the same key that readIntentQuery reads, so receivers get the query under
		// the familiar name.
		intent.putExtra("news_search_query", query);
		BroadcastUtils.sendBroadcast(this, intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The list is detached from the adapter before release, so it no longer queries a released
		// adapter.
		if(null != this.resultListView){
			this.resultListView.setAdapter(null);
			this.resultListView = null;
		}
		if(null != this.adapter){
			this.adapter.release();
			this.adapter = null;
		}
		if(null != this.netTipsReceiver){
			this.context.unregisterReceiver(this.netTipsReceiver);
			this.netTipsReceiver = null;
		}
		if(null != this.searchInput){
			this.searchInput.removeTextChangedListener(this.searchTextWatcher);
		}
		if(null != this.httpTask){
			// Cancels only the last command that requestSearch started.
			TaskManager.cancelTask(this.httpTask);
		}
		super.onDestroy();
	}
	
	@Override
	public void applyTheme() {
		if(null != this.titleBar){
			this.titleBar.applyTheme(this);
		}
		if(null != this.netTipsBar){
			this.netTipsBar.applyTheme(this.context);
		}
		if(null != this.searchBox){
			this.searchBox.applyTheme(this);
		}
		this.themeSettingsHelper.setViewBackgroundColor(this, this.maskView, R.color.mask_page_color);
		// The loading bitmap is swapped to match night or day mode each time the theme is applied.
		if(this.themeSettingsHelper.isNightMode()){
			//夜间模式
			this.loadingImage.setImageBitmap(BitmapUtils.getNightLoadingBitmap());
		}else{
			//日间模式
			this.loadingImage.setImageBitmap(BitmapUtils.getLoadingBitmap());
		}
		if(null != this.resultListView){
			this.themeSettingsHelper.setViewBackgroundColor(this, this.resultListView, R.color.timeline_home_bg_color);
		}
		if(null != this.rootLayout){
			this.themeSettingsHelper.setViewBackgroundColor(this, this.rootLayout, R.color.none_color);
		}
		this.themeSettingsHelper.setViewBackgroundColor(this, this.loadingLayout, R.color.timeline_home_bg_color);
		this.themeSettingsHelper.setViewBackgroundColor(this, this.loadFailedLayout, R.color.timeline_home_bg_color);
		this.themeSettingsHelper.setViewBackgroundColor(this, this.noResultLayout, R.color.timeline_home_bg_color);
		this.themeSettingsHelper.setImageViewSrc(this, this.noResultImage, R.drawable.no_search_result);
		this.themeSettingsHelper.setTextViewColor(this, this.noResultText, R.color.news_search_no_hot_topic_and_search_history);
	}

	/**
	 * 执行项目点击事件
	 * @param position
	 */
	protected void openItem(int position) {

		// Out-of-range positions, an empty adapter and category tag rows are ignored, so header
		// taps do nothing.
		if (null == this.adapter)
			return;

		int count = this.adapter.getCount();

		if (0 == count)
			return;

		if (position < 0 || position >= count)
			return;

		SearchResultItem item = (SearchResultItem)this.adapter.getItem(position);

		if (null == item || item instanceof NewsSearchResultTag)
			return;

		// A "more" row opens NewsSearchResultMoreListActivity with the serialized row and the
		// current query.
		if (item instanceof NewsSearchResultHasMore) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			NewsSearchResultHasMore more = (NewsSearchResultHasMore) item;
			bundle.putSerializable("com.tencent.reading.detail", more);
			bundle.putString("news_search_query", this.query);
			intent.putExtras(bundle);
			intent.setClass(this, NewsSearchResultMoreListActivity.class);
			this.startActivity(intent);
			
		} else if (item instanceof Item) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			Item newitem = (Item) item;
			bundle.putParcelable("com.tencent.reading.detail", newitem);
			bundle.putString("com.tencent_news_detail_chlid", "news_news_search_more");//栏目ID
			
			bundle.putString("com.tencent.reading.newsdetail", "天天快报");
			// The list position is passed as a 1-based string, so position 0 is sent as "1".
			bundle.putString("com.tencent_news_list_item", "" + (position + 1));
			
			bundle.putBoolean("is_related_news", true);

			bundle.putBoolean("web_open_zoom", true);
			intent.putExtras(bundle);
			// The detail screen class depends on the item itself.
			intent.setClass(this, ActivityRouter.getDetailActivityClass(newitem));
			isRelateNews = true;//是相关文章
			this.startActivity(intent);
		}
	}
	
	/**
	 * 更新当前Activity的UI显示状态
	 * @param currentViewState
	 */
	public void updateViewState(int currentViewState){
		// Codes come in pairs: 32/33 show or hide the cancel button, 48/49 toggle between the
		// no-result layout and the list, and 512/513/514 mean loading, failed and done. Each code
		// changes only its own views, so callers combine codes. The loading codes do nothing
		// unless both loading layouts exist.
		switch (currentViewState) {
		
		/** 显示搜索取消按钮 */
		case 32:
			if(null != this.searchCancelButton){
				this.searchCancelButton.setVisibility(View.VISIBLE);
			}
			break;
		
		/** 隐藏搜索取消按钮 */
		case 33:
			if(null != this.searchCancelButton){
				this.searchCancelButton.setVisibility(View.GONE);
			}
			break;
			
		/** 没有可供显示数据的时候显示的提示信息 */
		case 48:
			if(null != this.noResultLayout){
				this.noResultLayout.setVisibility(View.VISIBLE);
			}
			if(null != this.resultListView){
				this.resultListView.setVisibility(View.GONE);
			}
			break;
			
		/** 已经获取到数据了 */
		case 49:
			if(null != this.noResultLayout){
				this.noResultLayout.setVisibility(View.GONE);
			}
			if(null != this.resultListView){
				this.resultListView.setVisibility(View.VISIBLE);
			}
			break;
			
		/** loading数据 */
		case 512:
			if(null != this.loadingLayout && null != this.loadFailedLayout){
				this.loadingLayout.setVisibility(View.VISIBLE);
				this.loadFailedLayout.setVisibility(View.GONE);
			}
			break;
		
		/** loading数据失败 */
		case 513:
			if(null != this.loadingLayout && null != this.loadFailedLayout){
				this.loadingLayout.setVisibility(View.GONE);
				this.loadFailedLayout.setVisibility(View.VISIBLE);
			}
			break;
		
		/** loading数据成功 */
		case 514:
			if(null != this.loadingLayout && null != this.loadFailedLayout){
				this.loadingLayout.setVisibility(View.GONE);
				this.loadFailedLayout.setVisibility(View.GONE);
			}
			break;
		
		/** 默认兜底 */
		default:
			break;
		}
	}
	

	/**
	 * 显示搜索结果
	 * @param searchResultData
	 */
	protected void showSearchResult(NewsSearchResultFromNetData searchResultData){
		// Appends one category block at the end of the adapter. Example: type "1" with 7 results
		// gives a tag row, the first 5 results cast to Weibo, a "more" row when hasMore is "1",
		// and a provider row when the URL is non-empty. Types other than "0", "1" and "2", or an
		// empty data list, add nothing, not even the tag.
		String resultType = searchResultData.getType();
		String resultName = searchResultData.getName();
		String resultCount = searchResultData.getCount();
		List resultList = searchResultData.getData();
		
		List<SearchResultItem> showList = new ArrayList<SearchResultItem>();
		if(resultType.length() > 0 && resultName.length() > 0){
			NewsSearchResultTag searchResultTag = new NewsSearchResultTag(resultName, resultCount);
			if("0".equals(resultType)){
				for(int i = 0; i < resultList.size() && i < 5; i++){
					showList.add((Item)resultList.get(i));
				}
			}else if("1".equals(resultType)){
				for(int i = 0; i < resultList.size() && i < 5; i++){
					showList.add((Weibo)resultList.get(i));
				}
			}else if("2".equals(resultType)){
				for(int i = 0; i < resultList.size() && i < 5; i++){
					showList.add((Item)resultList.get(i));
				}
			}
			if(null != showList && showList.size() > 0){
				//添加分类标题
				int position = this.adapter.getCount();
				this.adapter.addItem(searchResultTag, position);
				
				//添加分类结果内容
				this.adapter.addItems(showList);
				
				//添加"查看更多"项
				String hasMore = searchResultData.getHasMore();
				String moreWord = searchResultData.getMoreWord();
				if(hasMore.length() > 0 && "1".equals(hasMore)){
					NewsSearchResultHasMore searchResultHasMore = new NewsSearchResultHasMore(moreWord, searchResultData);
					int hasMorePosition = this.adapter.getCount();
					this.adapter.addItem(searchResultHasMore, hasMorePosition);
				}
				
				//添加数据提供出处URL
				String providerUrl = searchResultData.getProviderUrl();
				if(providerUrl.length() > 0){
					int providerPosition = this.adapter.getCount();
					// The provider row also records its own adapter index.
					NewsSearchResultProvider searchResultProvider = new NewsSearchResultProvider(providerUrl, providerPosition);
					this.adapter.addItem(searchResultProvider, providerPosition);
				}
				
				//刷新列表
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the UP event of the back key is consumed, and it quits the activity; the DOWN event
		// and all other keys go to the default dispatch.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_UP) {
			this.quitActivity();
		}else{
			return super.dispatchKeyEvent(event);
		}
		return true;
	}
	
	/**
	 * Pointer coordinates from the last DOWN and UP events, used for the swipe-to-exit check.
	 */
	private float downX, upX;
	private float downY, upY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.downX = x;
			this.downY = y;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			this.upX = x;
			this.upY = y;
			//向右滑动超过一定距离时退出页面
			if (this.upX > this.downX) {
				if(Math.abs(this.upX - this.downX) > DisplayUtils.dpToPx(100)
						&& Math.abs(this.upX - this.downX) > Math.abs(this.upY - this.downY)){
					this.quitActivity();
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns null on any read or deserialize failure; updateSearchHistory then starts a fresh
	 * history.
	 */
	private NewsSearchHistoryData loadSearchHistory(){
		NewsSearchHistoryData searchHistoryData = null;
		try{
			String history = ChannelVersionPrefs.getSearchHistory();
			searchHistoryData = (NewsSearchHistoryData)CacheUtils.deserialize(history);
		}catch(Exception e){
			e.printStackTrace();
		}
		return searchHistoryData;
	}
	
	/**
	 * Callers ignore the result, so a failed save only logs a stack trace.
	 */
	private boolean saveSearchHistory(Object object){
		boolean result = false;
		try{
			String value = CacheUtils.serialize(object);
			ChannelVersionPrefs.setSearchHistory(value);
			result = true;
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * Keeps the history most recent first, at most five entries, with duplicates matched after
	 * trimming. Example: [a,b,c,d,e] plus "f" drops e and gives [f,a,b,c,d]. Adding " c" removes
	 * "c" and puts " c" first, untrimmed, giving [ c,a,b,d,e].
	 */
	final void updateSearchHistory(String data){
		List historyList = new ArrayList();
		if(null == this.searchHistory){
			//没有搜索历史数据
			this.searchHistory = new NewsSearchHistoryData();
			historyList.clear();
			historyList.add(data);
			this.searchHistory.setSearchHistoryData(historyList);
		}else if(this.searchHistory.getSearchHistoryData().size() > 0){
			//有搜索历史数据
			historyList.clear();
			List arrayList = this.searchHistory.getSearchHistoryData();
			
			// Entries are copied into a new list, so the stored list is replaced rather than
			// edited in place.
			for(int i = 0; i < arrayList.size(); i++){
				historyList.add(arrayList.get(i));
			}
			
			boolean isExist = false;
			for(int j = 0; j < historyList.size(); j++){
				if(data.trim().equals(((String)historyList.get(j)).trim())){
					historyList.remove(j);
					historyList.add(0, data);
					isExist = true;
					break;
				}
			}
			
			if (!isExist) {
				if (historyList.size() < 5) {
					historyList.add(0, data);
				} else {
					// A full list loses its last entry, index 4, before the new query is put at
					// the front.
					historyList.remove(4);
					historyList.add(0, data);
				}
			}
			this.searchHistory.setSearchHistoryData(historyList);
		}else{
			//有可能存储了空的数据，为了严谨还是处理一下
			historyList.clear();
			historyList.add(data);
			this.searchHistory.setSearchHistoryData(historyList);
		}
		this.saveSearchHistory(this.searchHistory);
	}

	/**
	 * 更新网络提示
	 * @param setVisible
	 */
	protected void setNetTipsVisible(boolean setVisible){
		// The flag is inverted: true hides the bar and false shows it.
		if(null != this.netTipsBar){
			if(setVisible){
				this.netTipsBar.setVisibility(View.GONE);
			}else{
				this.netTipsBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 更新网络提示栏状态
	 */
	private void updateNetTips(){
		// A networkType of 0 passes false, which shows the tips bar; any other value hides it.
		if(0 == NetStatusReceiver.networkType){
			this.setNetTipsVisible(false);
		}else{
			this.setNetTipsVisible(true);
		}
	}
}
