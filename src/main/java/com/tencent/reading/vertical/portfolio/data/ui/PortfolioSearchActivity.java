/*
 * Stock search page. doSearch sends the typed text as a search command and swaps the search icon
 * for a progress bar. Replies restore the icon and refill the results list that the adapter wraps.
 * The extras read in onCreate record the page that opened the search. returnToSource reopens that
 * page with a search_view extra, so it enters with the push-right animation, and forwards the list
 * filter extras. The back key and a right swipe hide the keyboard and then post a delayed message
 * to SearchHandler.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;

import java.util.ArrayList;
import java.util.List;

public class PortfolioSearchActivity extends BaseActivity{

	private Button backButton;
	
	private ListView resultList;

	PortfolioSearchAdapter searchAdapter;

	List<String> results;

	EditText searchEdit = null;
	
	private View searchIcon = null;

	private View clearButton = null;

	ProgressBar loadingBar = null;
	
	/**
	 * form_what names the calling page. The other three extras are kept only to pass back to
	 * PortfolioListActivity.
	 */
	private String formWhat;
	private String marketName;
	private String industry;
	private String market;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();//获取上个页面传过来的intent
		formWhat = intent.getStringExtra("form_what");
		marketName = intent.getStringExtra("portfolio_market_name");
		industry = intent.getStringExtra("portfolio_industry");
		market = intent.getStringExtra("portfolio_market");
		
		if(themeSettingsHelper.isNightTheme()){
			//夜间模式
			setContentView(R.layout.portfolio_search_layout);
		}else{
			//日间模式
			setContentView(R.layout.portfolio_search_layout);
		}
		
		
		searchEdit = (EditText)findViewById(R.id.portfolia_searche_edittext);
		searchIcon = (View) findViewById(R.id.portfolio_search_icon);
		clearButton = (View) findViewById(R.id.portfolia_searche_clear);
		loadingBar = (ProgressBar) findViewById(R.id.portfolio_search_loading);
		backButton = (Button)findViewById(R.id.portfolio_btn_back);
		resultList = (ListView) findViewById(R.id.search_list);
		resultList.setDividerHeight(0);
		if(!themeSettingsHelper.isNightTheme()){
			resultList.setDrawingCacheBackgroundColor(Color.rgb(223, 223, 223));
			searchEdit.setHintTextColor(Color.rgb(223, 223, 223));
		}
		

		// The adapter holds this same list. It is changed in place with clear and addAll, so
		// notifyDataSetChanged is enough to update the view.
		results = new ArrayList<String>();

		searchAdapter = new PortfolioSearchAdapter(this, results,this);
		resultList.setAdapter(searchAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		resultList.setOnTouchListener(new SearchListTouchListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		backButton.setOnClickListener(new SearchBackClickListener(this));
	}

	final void returnToSource() {

		// An unrecognised form_what value starts no page, and the method only quits.
		if (formWhat.equals("form_market")) {
			Intent toMarketInfoActivity = new Intent(this, PortfolioMarketInfoActivityNew.class);
			toMarketInfoActivity.putExtra("search_view", "search_view");
			startActivity(toMarketInfoActivity);

		} else if (formWhat.equals("form_personal")) {
			Intent toPersonalStockList = new Intent(this, PersonalStockListActivity.class);
			toPersonalStockList.putExtra("search_view", "search_view");
			startActivity(toPersonalStockList);

		}  else if (formWhat.equals("form_portfolioList")) {

			Intent toPortfolioList = new Intent(this, PortfolioListActivity.class);
			toPortfolioList.putExtra("search_view", "search_view");
			toPortfolioList.putExtra("portfolio_market_name", marketName);
			toPortfolioList.putExtra("portfolio_industry", industry);
			toPortfolioList.putExtra("portfolio_market", market);
			startActivity(toPortfolioList);
		}

		quitActivity();
	}

	protected void doSearch() {
		// The text is sent as typed, without trimming or an emptiness check.
		String key = searchEdit.getText().toString();
		HttpCommand cmd = PortfolioDataManager.getInstance().getSearchCommand(key);
		TaskManager.execute(cmd, PortfolioSearchActivity.this);
		searchIcon.setVisibility(View.INVISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHttpRecvOK(HttpCommand command, Object data) {

		// If the field is empty when a reply arrives, the results are cleared and the reply data
		// is ignored. This keeps a late reply from refilling a cleared search.
		if (searchEdit.getText().length() <= 0) {
			results.clear();
			searchAdapter.notifyDataSetChanged();
			searchIcon.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.INVISIBLE);
		} else {
			searchIcon.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.INVISIBLE);

			// Non-list data changes nothing but the spinner. An empty list clears the shown
			// results.
			if (data instanceof List<?>) {
				List<String> searchResults = (List<String>) data;

				if (searchResults != null) {
					results.clear();
					if (searchResults.size() > 0) {
						results.addAll(searchResults);
					}
					searchAdapter.notifyDataSetChanged();
				}

			}
		}
	}

	@Override
	public void onHttpRecvError(HttpCommand command, HttpCode errCode, String errMsg) {
		// Only ERROR_NO_CONNECT shows a toast. Every error still restores the icon.
		if (errCode == HttpCode.ERROR_NO_CONNECT) {
			ToastManager.getInstance().showToast("网络请求失效");

		}
		searchIcon.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.INVISIBLE);
	}


    Handler hideKeyboardHandler = new SearchHandler(this);
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The back key does not finish the page here. It hides the keyboard, then posts
			// message 0 to SearchHandler after 300ms.
			Application.getInstance().hideSoftInput(searchEdit.getApplicationWindowToken());
			hideKeyboardHandler.sendEmptyMessageDelayed(0, 300);
		} else if(keyCode == KeyEvent.KEYCODE_MENU){

		} else {
			processed = super.onKeyDown(keyCode, event);
		}

		return processed;
	}
	
	private float downX;

	private float upX;

	private float downY;

	private float upY;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = x;
			upY = y;
			// This uses the same right-swipe test as the market page: rightward, more than 100dp,
			// and more horizontal than vertical.
			if (upX > downX
					&& (Math.abs(upX - downX) > DisplayUtils.dpToPx(100) && Math.abs(upX - downX) > Math.abs(upY
							- downY))) {
				Application.getInstance().hideSoftInput(searchEdit.getApplicationWindowToken());
				hideKeyboardHandler.sendEmptyMessageDelayed(0, 300);
			}
		}

		return super.dispatchTouchEvent(event);
	}
	
}
