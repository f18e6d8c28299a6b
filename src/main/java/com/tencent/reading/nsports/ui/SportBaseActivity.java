/*
 * Base screen for sport pages that show an expandable news list. onCreate builds the handler,
 * layout, views, adapter and listeners in that order. A background task then loads a per-class
 * count cache and cached data before calling the subclass's loadData. onHttpRecvOK refills the
 * shared dataList and posts message 1 to the handler, while errors show the error layer only when
 * nothing is listed yet. Child clicks open news detail with a flattened position, tags open player
 * or team pages, and a long right swipe or the back key calls quitActivity.
 */
package com.tencent.reading.nsports.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.nsports.data.SptNumCache;
import com.tencent.reading.nsports.data.base.SportExpandableData;
import com.tencent.reading.nsports.data.base.SportListItem;
import com.tencent.reading.nsports.ui.adapter.SportExpandableAdapter;
import com.tencent.reading.nsports.ui.myteam.MyTeamActivity;
import com.tencent.reading.nsports.ui.player.PlayerDetailActivity;
import com.tencent.reading.nsports.ui.player.SportTag;
import com.tencent.reading.nsports.util.SportUtils;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.ActivityRouter;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通列表基类
 */
@SuppressLint("ResourceAsColor")
public abstract class SportBaseActivity extends SportNBaseActivity implements View.OnClickListener,
    ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    
    // 页面内容列表（可扩展）
    protected View rootView = null;                                 // 根部局
	protected PullRefreshIphoneTreeView contentListView = null;     // 新闻列表
	protected SportExpandableAdapter adapter = null;            // 适配器
	/**
	 * Created once in initViews when still null; onHttpRecvOK clears and refills this same list
	 * rather than replacing it.
	 */
	protected List<SportListItem> dataList = null;                  // 数据列表
	protected String cacheKey = null;                               // 数量缓存关键字
	protected String secondaryCacheKey = null;                      // 数量二级缓存关键字
	/**
	 * Assigned inside the task started by loadCacheInBackground, so it is null until that runs;
	 * meanwhile counts read as 0 and saves skip the cache.
	 */
	protected SptNumCache sptNumCache = null;                       // 数量缓存
	protected String sptNumCacheName = null;                        // 缓存名称
	protected View maskView = null;                         // 遮罩视图
	
	// 顶部标题栏
	protected ImageButton backButton = null;      // 返回按钮
	protected ImageButton shareButton = null;         // 分享按钮
	
	// 其他视图
	protected View loadingLayout = null;          // loading层
	protected ImageView loadingImageView = null;  // loading图片
	protected View errorLayout = null;            // 加载失败层
	protected ImageView loadFailedImageView = null; // 加载失败图标
	protected NetTipsBar netTipsBar = null;        // 网络提示栏
	
	// 新手引导蒙板
	protected RelativeLayout guideMaskLayout = null;
	protected ImageView guideMaskView = null;
	
	// 定义Handler
	protected SportHandler handler = null;
	
	// 页面名
	protected String pageName = null;
	
	// 触摸位置
	private float touchDownX = 0;
	private float touchDownY = 0;
	private float touchUpX = 0;
	private float touchUpY = 0;

	/*****************************************************
	 * 生命周期方法
	 *****************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. The handler comes first because the background task posts to it.
		// Views come before the adapter and listeners because both use contentListView and the
		// buttons. The background load comes last.
		super.onCreate(savedInstanceState);

		// 创建handler
		handler = new SportHandler(this);
		
		// 设置内容视图
		setContentView(getLayoutId());
		
		// 初始化视图
		initViews();
		
		// 初始化适配器
		initAdapter();
		
		// 初始化监听器
		initListeners();
		
		// 后台加载缓存
		loadCacheInBackground();
	}
	
	/**
	 * 获取布局ID，直接继承后可重写
	 * @return 布局ID
	 */
	protected int getLayoutId() {
		// A replacement layout must keep the ids read in initViews, since the listener setup and
		// the show methods use those views without null checks.
		return R.layout.activity_sport_base;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows from the current data each time the page returns to the foreground.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/*****************************************************
	 * 初始化方法
	 *****************************************************/
	/**
	 * 初始化视图
	 */
	protected void initViews() {
		rootView = this.findViewById(R.id.root_view);   // 根部局
		contentListView = (PullRefreshIphoneTreeView) this.findViewById(R.id.content_listview); // 新闻列表
		
		// 顶部标题栏
		backButton = (ImageButton) this.findViewById(R.id.title_btn_back);
		shareButton = (ImageButton) this.findViewById(R.id.title_btn_share);

		// 其他视图
		loadingLayout = this.findViewById(R.id.layout_loading);
		loadingImageView = (ImageView) this.findViewById(R.id.loading_imgview);
		errorLayout = this.findViewById(R.id.layout_error);
		loadFailedImageView = (ImageView) this.findViewById(R.id.load_failed_imageview);
		netTipsBar =  (NetTipsBar) this.findViewById(R.id.nettips_bar);

		// 数据列表
		if(dataList == null)
			dataList = new ArrayList<SportListItem>();
		
		// 页面遮罩
		maskView = this.findViewById(R.id.mask_view);
		
		// 新手引导遮罩
		guideMaskLayout = (RelativeLayout) this.findViewById(R.id.guide_mask_layout);
		guideMaskView = (ImageView) this.findViewById(R.id.guide_mask_view);
	}
	
	/**
	 * 初始化适配器
	 */
	protected void initAdapter() {
		// An adapter already set, for example by a subclass, is kept; the default one is built
		// around dataList only when none exists, and either way it is attached to the list.
		if (adapter == null) {
			adapter = new SportExpandableAdapter(this, dataList);
		}
		contentListView.setAdapter(adapter);
	}

	/**
	 * 初始化监听器监听器
	 */
	protected void initListeners() {
	
		// 设置刷新监听
	    contentListView.setOnRefreshListener(new SportRefreshListener(this));		
	    
	    //设置点击监听器
	    contentListView.setOnGroupClickListener(this);
	    contentListView.setOnChildClickListener(this);
	    
	    // 顶部标题栏
	    shareButton.setOnClickListener(new ShareClickListener(this));
	    backButton.setOnClickListener(this);
	    
	    // 其他监听（点击手势）
		errorLayout.setOnClickListener(new ErrorLayoutClickListener(this));
		// One touch listener instance, created with the activity, serves both title buttons.
		backButton.setOnTouchListener(touchListener);
		shareButton.setOnTouchListener(touchListener);
		guideMaskLayout.setOnClickListener(new GuideMaskClickListener(this));
	}

	/**
	 * 获取默认数据项（注：视页面需求情况而重写，一般用于只有单一项时默认添加）
	 * @return
	 */
	protected Item getDefaultItem() {
		return null;
	}
	
	/**
	 * 展开前count个组
	 * @param count
	 */
	protected void expandGroups(int count) {
		// Expands groups 0 to count-1; a count of 0 or less expands nothing.
		for (int i = 0; i < count; i++) {
			contentListView.expandGroup(i);
		}
	}

	/**
     * 展开所有组
     */
    protected void expandAllGroups() {
		if (adapter != null) {
			int count = adapter.getGroupCount();
			expandGroups(count);
		}
    }

	/**
	 * 数据是否为空
	 * @return
	 */
	protected boolean isDataEmpty() {
		// The page counts as empty when there is no adapter yet or the adapter has no groups, and
		// that decides whether an error replaces the screen.
		return adapter == null || adapter.getGroupCount() <= 0;
	}

	/**
	 * 显示内容
	 */
	protected void showContent() {
		// After each of the three show methods, exactly one of the list, the loading layer and the
		// error layer is visible.
		contentListView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示加载中
	 */
	protected void showLoading() {
		contentListView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示错误
	 */
	protected void showError() {
		contentListView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 点击事件监听（处理统一监听事件可以在这里处理，不统一事件在重写明细处理）
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_back: // 退出页面 
			// Only the back button is handled here; other ids fall through, so subclasses override
			// this for their own views.
			quitActivity();
			break;
		default:
			break;
		}
	}	
	
	/**
	 * 实现右滑返回
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float currentX = ev.getX();
		float currentY = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = currentX;
			touchDownY = currentY;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			touchUpX = currentX;
			touchUpY = currentY;
			// A swipe counts when the finger lifts to the right of where it went down, having
			// moved more than 100 dp horizontally with vertical travel under 0.4 of the
			// horizontal. For example, 300 px right with 60 px vertical gives 0.2, which quits if
			// 300 px exceeds 100 dp. The distance check also keeps the divisor nonzero.
			if (touchUpX > touchDownX 
					&& Math.abs(touchUpX - touchDownX) > DisplayUtils.dp2px(100)
					&& Math.abs(touchUpY - touchDownY)/Math.abs(touchUpX - touchDownX) < 0.4) { // Y轴移动距离须小于X轴的0.4倍
				 //快速右滑
				quitActivity();
				// Consuming the up event keeps it from the views underneath, so the swipe does not
				// also act as a click.
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}	
	
	/**
	 * 请求成功后刷新数据列表
	 */
	@Override
	public void onHttpRecvOK(HttpCommand command, Object rsp) {
		// Responses of other types are ignored, leaving the list and loading state as they were.
		if (rsp instanceof SportExpandableData) {
			dataList.clear();
			dataList.addAll(((SportExpandableData)rsp).getExpandableListData());
			handler.sendEmptyMessage(1);				
		}
	}

	@Override
	public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode errCode, String msg) {
		// With nothing listed, the error layer takes the screen and a non-empty message is
		// toasted; with data already listed, the old content stays. Refreshing stops in both
		// cases.
		if (isDataEmpty()) {
			showError();
			if (!TextUtils.isEmpty(msg)) {
				ToastManager.getInstance().show(msg);
			}
		} else {
			showContent();
		}
		stopRefreshing();
	}

	/**
	 * 判断对象数据是否有效，是否包含运动数据项
	 * @param rsp
	 * @return
	 */
	private boolean hasSportItems(Object rsp) {
		if (rsp != null && rsp instanceof List ) {
			List rspList = (List<?>) rsp;
			// Only the first element is checked; null, non-list and empty input return false.
			if (rspList != null && rspList.size()> 0 && rspList.get(0) instanceof SportListItem) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 下拉刷新启动
	 */
	protected void startRefreshing() {
		if (contentListView != null) {
			contentListView.setRefreshing(true);
		}
	}
	
	/**
	 * 下拉刷新停止
	 */
	protected void stopRefreshing() {
		if (contentListView != null) {
			contentListView.setRefreshing(false);
		}
	}

	/**
	 * 组点击事件（交由具体子类实现）
	 */
    @Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	     // Returning true consumes group clicks, so headers do not expand or collapse on tap
	     // unless a subclass overrides this.
	     return true;
	}
	
	/**
	 * 子项点击事件
	 */
    @Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Returns true whenever the child is an Item; otherwise false leaves the click to the
		// list's default handling.
		if (adapter != null) {
			Object child = adapter.getChild(groupPosition, childPosition);
			if (child != null && child instanceof Item) {
				openNewsDetail((Item) child, groupPosition, childPosition);
				return true;
			}
		}
		return false;
	}

	/**
	 * 打开新闻详情
	 * @param item
	 */
	protected void openNewsDetail(Item item, int groupPosition, int childPosition) {
		Intent intent = new Intent();
		// CLEAR_TOP brings an existing instance of the target activity in the task to the top and
		// closes those above it, instead of stacking another.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Nothing starts when the item is null or no detail activity class exists for it.
		if (item != null && getDetailActivityClass(item) != null) {
			 Bundle bundle = new Bundle();
			 bundle.putParcelable("com.tencent.reading.detail", item);
			 bundle.putString("com.tencent_news_detail_chlid", "news_news_sports");
			 bundle.putString("com.tencent.reading.newsdetail", getChannelName(item));
			 bundle.putString("com.tencent_news_list_item",getFlatPosition(groupPosition, childPosition)+"");
			 bundle.putBoolean("is_special", true);
			 intent.putExtras(bundle);			 			 
			 intent.setClass(this, getDetailActivityClass(item));
			 intent.putExtras(bundle);
				 
			 startActivity(intent);			
		}
	}
	
	/**
	 * 把组+子项位置转化为连续的位置
	 * @param groupPosition 组位置
	 * @param childPosition 子项位置
	 * @return
	 */
	private int getFlatPosition(int groupPosition, int childPosition) {
		// Adds the child counts of all earlier groups to childPosition. With groups of 3 and 5
		// children, child 1 of group 2 maps to 3 + 5 + 1 = 9. Without an adapter, childPosition is
		// returned alone.
		if (adapter != null) {
			int position = childPosition;
			for (int i = 0; i< groupPosition; i++) {
				position +=  adapter.getChildrenCount(i);
			}
			return position;
		}
		return childPosition;
	}

	/**
	 * 获取新闻频道名称
	 * @param item
	 * @return 
	 */
	private String getChannelName(Item item) {
		// Returns the same fixed string for every item.
		return "天天快报";
	}
	
	/**
	 * 获取即将打开的新闻详情页的类
	 * @param item
	 * @return
	 */
	protected Class<? extends Object> getDetailActivityClass(Item item){
		// Subclasses can override this to route items elsewhere; returning null stops
		// openNewsDetail from starting anything.
		return ActivityRouter.getActivityClass(item);
	}
	
	/**
	 * 更新显示列表
	 */
	protected void updateList() {
		// Does nothing unless dataList holds sport items, so an empty or unexpected list leaves
		// the screen as it is.
		if (hasSportItems(dataList)) {
			showContent();
			contentListView.setRefreshing(false);
			expandAllGroups();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 数据加载完毕后的更新（改进：可自定义处理）
	 */
	protected void onDataLoaded2(Object rsp) {
	}

	@Override
	public void applyTheme() {
		// contentListView
		themeSettingsHelper.applyColor(this, contentListView, R.color.sport_base_bg_color);

		// 其他视图
		themeSettingsHelper.applyColor(this, loadingLayout, R.color.loading_bg_color);
		themeSettingsHelper.applyDrawable(this, loadingImageView, R.drawable.news_loading_icon);	
		themeSettingsHelper.applyColor(this, maskView, R.color.mask_page_color);
		themeSettingsHelper.applyColor(this, errorLayout, R.color.load_news_failed_color);
		themeSettingsHelper.applyDrawable(this, loadFailedImageView, R.drawable.load_list_error_icon);
	}
	
	/**
	 * 数据对象Cache（子类的数据传入类名）
	 * @param obj 对象概述
	 * @param objName 对象名
	 */
	protected void saveObjectToCache(final Object obj, final String objName) {
		// The write is submitted to TaskManager, so this returns before the object is saved.
		TaskManager.submit(new Runnable() {
			@Override
			public void run() {
				// 保存缓存
				CacheUtils.saveObject(obj, objName);
			}
		});
	}
	
	/**
	 * 打开某一项数据项
	 * @param data
	 * @param groupPosition
	 * @param childPosition
	 */
    protected void openItemAt(Object data, int groupPosition, int childPosition) {
		if (data != null && data instanceof Item) {
			openNewsDetail((Item) data, groupPosition, childPosition);
		}
    }
    
    protected void onTagClick(Object data) {
    	if (data != null && data instanceof SportTag) {
    		SportTag tag = (SportTag) data;
    		// Type "2" opens a player page and "1" a team page, each after reporting its event;
    		// other types and non-SportTag data do nothing.
    		if ("2".equals(tag.getType())) { // 打开人员详情
    			ReportManager.report(this, "boss_sports_player_detail_open");
    			openPlayerDetail(tag);
    		} else if ("1".equals(tag.getType())) { // 打开球队详情
    			ReportManager.report(this, "boss_sports_team_detail_open");
    			openTeamDetail(tag);
    		}
    	}
    }

    /**
     * 打开球员详情
     * @param tag
     */
	protected void openPlayerDetail(SportTag tag) {
		// Both a player id and a category id are required, or no screen opens; the name may be
		// empty.
		if (tag != null && !TextUtils.isEmpty(tag.getPlayerId()) && !TextUtils.isEmpty(tag.getCateId())) {
			Intent intent = new Intent();
			intent.setClass(this, PlayerDetailActivity.class);
			intent.putExtra("playerId", tag.getPlayerId());
			intent.putExtra("playerName", tag.getName());
			intent.putExtra("catedId", tag.getCateId());
			startActivity(intent);
		}
	}
	
	/**
	 * 打开球队详情
	 * @param tag
	 */
	protected void openTeamDetail(SportTag tag) {
		// Same rule as openPlayerDetail, with the team id required in place of the player id.
		if (tag != null && !TextUtils.isEmpty(tag.getTeamId()) && !TextUtils.isEmpty(tag.getCateId())) {
			Intent intent = new Intent();
			intent.setClass(this, MyTeamActivity.class);
			intent.putExtra("teamId", tag.getTeamId());
			intent.putExtra("teamName", tag.getName());
			intent.putExtra("catedId", tag.getCateId());
			startActivity(intent);
		}
	}
	
	/**
	 * 获取数量缓存关键字
	 * @return
	 */
	protected String getCacheKey() {
		return "";
	}
	
	/**
	 * 获取数量缓存的二级缓存关键字
	 * @return
	 */
	protected String getSecondaryCacheKey() {
		return "";
	}
	
	/**
	 * 获取缓存数量
	 * @return
	 */
	protected int getCacheCount() {
		// Returns 0 while the count cache is not loaded; otherwise it reads under cacheKey,
		// filling the key from getCacheKey when it is empty.
		int count = 0;
		if (sptNumCache != null) {
			if (TextUtils.isEmpty(cacheKey)) {
				cacheKey = getCacheKey();
			}
			count = sptNumCache.getCacheNum(cacheKey);
		}
		return count;
	}
	
	protected int getSecondaryCacheCount() {
		int count = 0;
		if (sptNumCache != null) {
			if (TextUtils.isEmpty(secondaryCacheKey)) {
				secondaryCacheKey = getSecondaryCacheKey();
			}
			count = sptNumCache.getCacheNum(secondaryCacheKey);
		}
		return count;
	}
	
	/**
	 * 计算数量
	 * @param srcObj
	 * @return
	 */
	protected Integer calcCount(Object srcObj) {
	    // Both counts default to 0; subclasses override them to derive the values that saveCount
	    // and saveSecondaryCount store.
	    return 0;
	}

	protected Integer calcSecondaryCount(Object srcObj) {
	    return 0;
	}
	
    /**
	 * 保存数量
	 * @param obj
	 */
	protected void saveCount(Object obj) {
		// Null input is ignored. Otherwise the count is computed and the list redrawn and
		// expanded; if the cache is loaded, the count is stored under cacheKey and the whole cache
		// written asynchronously. The adapter must already exist, as onCreate ensures.
		if (obj != null) {
		    Integer count = calcCount(obj);
    			
            // 通知更新
            adapter.notifyDataSetChanged();
            expandAllGroups();
            
            // 缓存
            if (sptNumCache != null) {
                if (TextUtils.isEmpty(cacheKey)) {
                    cacheKey = getCacheKey();
                }
                sptNumCache.put(cacheKey, count);
                SptNumCache.asyncStoreToCache(sptNumCacheName, sptNumCache);
            }		
		}
	}
	
    /**
     * Mirrors saveCount for the secondary key; both save into the same cache under
     * sptNumCacheName.
     */
    protected void saveSecondaryCount(Object obj) {
        if (obj != null) {
            Integer count = calcSecondaryCount(obj);
                
            // 通知更新
            adapter.notifyDataSetChanged();
            expandAllGroups();
            
            // 缓存
            if (sptNumCache != null) {
                if (TextUtils.isEmpty(secondaryCacheKey)) {
                    secondaryCacheKey = getSecondaryCacheKey();
                }
                sptNumCache.put(secondaryCacheKey, count);
                SptNumCache.asyncStoreToCache(sptNumCacheName, sptNumCache);
            }       
        }
    }

	
	/**
	 * 加载数据（由子类实现）
	 */
	protected abstract void loadData();

	/**
	 * 加载缓存数据
	 * @return
	 */
	protected Object loadCachedData() {
	    // By default there is no cached data, so no message 2 is posted and only loadData runs.
	    return null;
	}
	
	/**
	 * 加载缓存
	 */
	protected SptNumCache loadSptNumCache() {
		if (TextUtils.isEmpty(sptNumCacheName)) {		    
			// Built once: AppConfig.pendingReset, then "sptnum_", then the runtime class's simple
			// name, so each subclass keeps its own count cache.
			sptNumCacheName = AppConfig.pendingReset + "sptnum_" + getClass().getSimpleName(); // 规则：sptnum_类名
		}
		// A synchronous read, which is why it runs from the background task.
		return SptNumCache.syncGetSptNumCache(sptNumCacheName);
	}
	
	/**
	 * 后台加载缓存
	 */
	protected void loadCacheInBackground() {
		// Within one idle task the count cache loads first, then cached data is posted to the
		// handler as message 2, and only after that is loadData called for fresh data.
		TaskManager.submitIdle(new Runnable() {
			@Override
			public void run() {
				// 缓存
				sptNumCache = loadSptNumCache();
			    
				// 加载数据缓存
				Object obj = loadCachedData();
				
				if (obj != null) {
				    Message.obtain(handler, 2, obj).sendToTarget();
				}
				
				// 加载数据
				loadData();
			}
		});
	}
	
	/**
	 * 触摸事件
	 */
	private View.OnTouchListener touchListener = new ButtonTouchListener(this);
	
	/**
	 * 获取返回按钮距离父控件的右距离
	 * @return
	 */
	public int getBackButtonRight() {
		// getRight is 0 before layout, so the 52 dp fallback is used until the button has been
		// positioned.
		int right = backButton.getRight();
		if (right <= 0) {
		  right = DisplayUtils.dp2px(52);
		}
		return right;
	}
	
	/**
	 * 获取分享按钮到右侧的边距
	 * @return
	 */
	public int getShareButtonOffset() {
		int left = shareButton.getLeft();
		// Gives the distance from the button's left edge to the screen's right edge; for example,
		// 1080 - 936 = 144 px. A left edge of 0 or less returns the 52 dp fallback instead.
		if (left <= 0) { // 分享按钮会被GONE
			left = DisplayUtils.dp2px(52);
		} else {
			return (DisplayUtils.getScreenWidth() - left);
		}
		return left;
	}
	
	/**
	 * 返回键监听
	 */
	@Override
	public void onBackPressed() {
		// The back key goes through quitActivity, the same exit used by the back button and the
		// right swipe.
		quitActivity();
	}
	 
	/**
	 * 显示蒙板
	 * @param leftMargin
	 * @param topMargin
	 * @param width
	 * @param height
	 */
	public void showGuideMask(int leftMargin, int topMargin, int width, int height, int resId) {
		// Shows the guide layer, then sizes the image and places it by left and top margins only;
		// the image's layout params must be RelativeLayout params for the cast to succeed.
		guideMaskLayout.setVisibility(View.VISIBLE);
		guideMaskView.setImageResource(resId);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideMaskView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.setMargins(leftMargin, topMargin, 0, 0);
		guideMaskView.setLayoutParams(layoutParams);
	}
	
	/**
	 * 隐藏蒙板
	 */
	private void hideGuideMask() {
		guideMaskLayout.setVisibility(View.GONE);
		SportUtils.markGuideShown();
	}
}
