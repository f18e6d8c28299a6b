/*
 * Builds and drives the personal-centre screen: a header with the account's nickname, a circular
 * avatar and a blurred copy of it as background, a column of entry rows, and a grid of menu items.
 * Which rows show depends on login state, the cached user-centre config and the remote activity
 * config, and setEntryTheme re-runs that layout on resume and on each theme change. Entries that
 * need an account store a code in pendingLoginFrom and open LoginActivity with this view as
 * callback, so onSuccess can continue to the entry the user first chose. Header images are
 * requested through ImageLoader, shown at once when the call returns a bitmap, and otherwise
 * filled in later by onResponse or retried from a fallback url in onError.
 */
package com.tencent.reading.ui.view;

import com.tencent.reading.utils.ToastManager;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.AsyncImageListener;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.job.image.decode.DecodeConfig;
import com.tencent.reading.job.image.options.DecodeOptions;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.model.pojo.GuestUserInfo;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SwitchElementItem;
import com.tencent.reading.model.pojo.UserActivityModel;
import com.tencent.reading.model.pojo.UserCenterConfig;
import com.tencent.reading.model.pojo.UserCenterMenuItem;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.WeiXinUserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.CommentFragmentActivity;
import com.tencent.reading.ui.FavoritesListActivity;
import com.tencent.reading.ui.FoucusListActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.RecommendsListActivity;
import com.tencent.reading.ui.RequestCallback;
import com.tencent.reading.ui.adapter.UserCenterMenuAdapter;
import com.tencent.reading.utils.BlacklistManager;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.CacheCleaner;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.MsgCountManager;
import com.tencent.reading.utils.NewsRemoteConfigHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;
import com.tencent.reading.utils.UserInfoListener;
import com.tencent.reading.webview.CustomWebBrowserForItemActivity;
import com.tencent.reading.webview.WebBrowserForItemActivity;

import java.util.ArrayList;

/**
 * Serves as its own click listener, image listener, login callback, pull-scroll listener and
 * user-info listener, so all of these callbacks share the header and login fields below.
 */
public class UserCenterContentView extends MainContentView implements
		View.OnClickListener, AsyncImageListener, RequestCallback, HeadPullScrollListener,
		UserInfoListener {
	private View rootView;
	private HeadPullRelativeLayout accountPage;
	private FrameLayout accountField;
	private View maskView;
	private View headMask;
	private RelativeLayout moveableField;
	private AsyncImageBroderView headIcon;
	private AsyncImageBroderView headBg;
	private TextView headNameText;
	private TextView followsText;
	private TextView fansText;
	private LinearLayout focusInnerLayout;
	private LinearLayout userCenterBlock;
	private LinearScrollView scrollField;
	private SettingItemView messageItem;
	private SettingItemView favoritesItem;
	private SettingItemView activityItem;
	private SettingItemView lotteryItem;
	private SettingItemView reserveItem;
	private SettingItemView recommendItem;
	private SettingItemView tracesItem;
	private GridView menuGrid;
	private ArrayList<UserCenterMenuItem> menuItems;

	private UserCenterMenuAdapter menuAdapter;

	/**
	 * Code of the entry that started a login, or -1 when none is pending; onClick sets 13, 32 or
	 * 34, and onSuccess, onFailure and onCancel reset it to -1.
	 */
	private int pendingLoginFrom = -1;

	/**
	 * Preferred head url, taken from guest info; compared with new values in updateUserInfo and
	 * with failing urls in onError.
	 */
	private String headUrl = null;
	/**
	 * Head url from the WX or QQ profile, used when headUrl is empty or its request fails.
	 */
	private String fallbackHeadUrl = null;
	private String nickName = null;
	/**
	 * True once a head bitmap has been shown, so the same url is fetched again until one load
	 * succeeds.
	 */
	private boolean headLoaded = false;
	/**
	 * Static, so both decode options are built once and shared by every instance; the blur size
	 * chosen by the first instance stays in use for all later ones.
	 */
	private static DecodeOptions flurDecodeConfig;
	private static DecodeOptions circleDecodeConfig;

	/**
	 * Sizes the blur output to screen width by 400dp only when headBg has already been found,
	 * which is why findViews calls this last.
	 */
	private void initDecodeConfigs() {
		if (flurDecodeConfig == null) {
			flurDecodeConfig = new DecodeOptions();
			flurDecodeConfig.name = "FlurDecode";

			DecodeConfig decodeConfig = new DecodeConfig();
			decodeConfig.setBlurRadius(15);

			if (headBg != null) {
				decodeConfig.setWidth(DisplayUtils.getScreenWidth());
				decodeConfig.setHeight(DisplayUtils.dipToPx(400));
			}
			flurDecodeConfig.setDecodeConfig(decodeConfig);
		}
		if (circleDecodeConfig == null) {
			circleDecodeConfig = new DecodeOptions();
			circleDecodeConfig.name = "CircleDecode";
			circleDecodeConfig.circular = true;
		}
	}

	public UserCenterContentView(Context context) {
		super(context);
	}

	public UserCenterContentView(Context paramContext, Intent paramIntent) {
		super(paramContext, paramIntent);
	}

	public UserCenterContentView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}

	public UserCenterContentView(Context context, AttributeSet attrSet,
			int paramInt) {
		super(context, attrSet, paramInt);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_user_center_new;
	}

	@Override
	protected void handleIntent(Intent paramIntent) {
	}

	/**
	 * refreshHeadInfo needs the views from findViews, and initMenu must run before applyTheme,
	 * which calls menuAdapter.notifyDataSetChanged.
	 */
	@Override
	protected void onInit() {
		super.onInit();
		refreshHeadInfo();
		initMenu();
		bindClickListeners();
		registerListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unregistering before registering keeps the theme listener and tip bindings from being
		// added twice after onInit has already registered them.
		refreshOnResume();
		unregisterListeners();
		registerListeners();
		// Message count slot 9 is cleared and marked active while the screen is shown; onStop
		// marks it inactive again.
		MsgCountManager.getInstance().clearCount(9);
		MsgCountManager.getInstance().setActive(9, true);
		applyTheme();
	}

	/**
	 * A blacklist sync is requested only for an available account that has no guest info yet, with
	 * this view as listener so the loaded guest info reaches onGuestInfoLoaded.
	 */
	private void refreshOnResume() {
		CacheCleaner.getInstance().clearCache();
		UserInfo localUserInfo = AccountManager.getInstance().getUserInfo();
		if ((localUserInfo.isAvailable())
				&& (localUserInfo.getGuestInfo() == null)) {
			BlacklistManager.getInstance().setListener(this);
			BlacklistManager.getInstance().requestSync("", "");
		}
		
		refreshHeadInfo();
		setEntryTheme(CacheCleaner.getInstance().getUserCenterConfig());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing the listener stops blacklist callbacks from updating a stopped view.
		BlacklistManager.getInstance().setListener((UserInfoListener) null);
		MsgCountManager.getInstance().setActive(9, false);
		BlacklistManager.getInstance().setListener((UserInfoListener) null);
	}

	/**
	 * Binds message count slot 6 to the message row's tip text and tip image; needs messageItem
	 * from findViews.
	 */
	private void registerListeners() {
		ThemeHelper.getInstance().addListener(this);
		MsgCountManager.getInstance().bindTips(6,
				this.messageItem.getmTipsView());
		MsgCountManager.getInstance().bindTipsImage(6,
				this.messageItem.getTipsImageView());
	}

	private void unregisterListeners() {
		ThemeHelper.getInstance().removeListener(this);
		MsgCountManager.getInstance().unbindTips(6);
	}

	private void bindClickListeners() {
		accountField.setOnClickListener(this);
		messageItem.setOnClickListener(this);
		favoritesItem.setOnClickListener(this);
		activityItem.setOnClickListener(this);
		lotteryItem.setOnClickListener(this);
		reserveItem.setOnClickListener(this);
		tracesItem.setOnClickListener(this);
		recommendItem.setOnClickListener(this);
		fansText.setOnClickListener(this);
		followsText.setOnClickListener(this);
	}

	/**
	 * Entries that need an account check AccountManager first; otherwise they record a
	 * pendingLoginFrom code and register this view as login callback before launching
	 * LoginActivity, so onSuccess can open the entry afterwards.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_account_field:
			handleAccountClick();
			ReportManager.report(context, "boss_my_account_click_menu");
			break;
		case R.id.my_recommend:
			if (AccountManager.getInstance().getUserInfo().isAvailable()) {
				startIntent(new Intent(context, RecommendsListActivity.class));
			} else {
				pendingLoginFrom = 34;
				LoginActivity.addLoginCallback(this);
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("com.tencent.reading.login_from", 34);
				startIntent(intent);
			}
			break;
		case R.id.my_favorites:
			ReportManager.report(context, "boss_favorites_click_menu");
			if (AccountManager.getInstance().getUserInfo().isAvailable()) {
				Intent intent = new Intent(context, FavoritesListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isStartChannel", true);
				intent.putExtras(bundle);
				// Favorites and its login screen go through host.startForResult with request code
				// 0, so nothing opens when host is null.
				if (host != null){
					host.startForResult(intent, 0);
				}
			} else {
				pendingLoginFrom = 13;
				LoginActivity.addLoginCallback(this);
				Intent intent = new Intent(context, LoginActivity.class);
				intent.addFlags(67108864);
				intent.putExtra("com.tencent.reading.login_from", 13);
				if (host != null){
					host.startForResult(intent, 0);
				}
			}
			break;
		case R.id.my_lottery:
		    if (AccountManager.getInstance().getUserInfo().isAvailable()){
		        openLottery();
		    }else{
                pendingLoginFrom = 32;
                LoginActivity.addLoginCallback(this);
                Intent intent = new Intent(context,LoginActivity.class);
                intent.putExtra("com.tencent.reading.login_from", 32);
                startIntent(intent);
		    }
			// Reported on every lottery tap, whether or not the user was logged in.
			ReportManager.report(context, "boss_my_lottery_click_menu");
			break;
		case R.id.my_activity:
			// The activity entry needs no login; the remote config url is passed both as the Item
			// url and as the "url" extra.
			Intent intentv = new Intent(context,WebBrowserForItemActivity.class);
			Bundle bundlev = new Bundle();
			Item itemv = new Item();
			itemv.setUrl(NewsRemoteConfigHelper.getInstance().getConfig().getActivity().url);
			itemv.setArticletype("11");
			bundlev.putParcelable("com.tencent.reading.detail", itemv);
			bundlev.putString("url", NewsRemoteConfigHelper.getInstance().getConfig().getActivity().url);
			bundlev.putString("com.tencent.reading.newsdetail", "活动");
			intentv.putExtras(bundlev);
			startIntent(intentv);
			break;
		}
	}
	
	/**
	 * Does nothing when the config has no switch element or its H5 url is empty; otherwise opens
	 * the page through host with request code 101, and not at all when host is null.
	 */
	public void openLottery(){
		SwitchElementItem itemured = CacheCleaner
				.getInstance().getUserCenterConfig()
				.getSwitchElement(CacheCleaner.SWITCH_KEY);
		if (itemured!=null && !TextUtils.isEmpty(itemured.getH5Url())){
			// The page is told whether night mode is on: isnm=1 for night, 2 for day
			String url = itemured.getH5Url();
			String lotteryReplaceUrl = url;
		 	// Example: "h5?a=b" becomes "h5?a=b&isnm=1" in night mode, and "h5" becomes
		 	// "h5?isnm=2" in day mode.
		 	if (url.indexOf("?")>-1){
		 		lotteryReplaceUrl += "&isnm=";
		 	}else{
		 		lotteryReplaceUrl += "?isnm=";
		 	}
			Intent intent = new Intent(context,CustomWebBrowserForItemActivity.class);
			Bundle bundle = new Bundle();
			Item item = new Item();
			boolean isnight = ThemeHelper.getInstance().isNightMode();
			lotteryReplaceUrl += isnight ? "1" :"2";
			// The url is non-empty and a suffix has been appended, so this check always passes
			// here.
			if (lotteryReplaceUrl.trim().length()>0)
				item.setUrl(lotteryReplaceUrl);
			bundle.putString("com.tencent.reading.newsdetail", itemured.getSwitchTitle());
			bundle.putParcelable("com.tencent.reading.detail", item);
			bundle.putBoolean("is_share_support", false);
			intent.putExtras(bundle);
			if (host != null){
				host.startForResult(intent, 101);
			}
		}
	}

	private void initMenu() {
		// The adapter must exist before initMenuItems, which hands the item list to it.
		menuAdapter = new UserCenterMenuAdapter();
		initMenuItems();
		menuGrid.setAdapter(menuAdapter);
	}

	@Override
	protected void findViews() {
		maskView = findViewById(R.id.mask_view);
		rootView = findViewById(R.id.user_center_root);
		accountPage = (HeadPullRelativeLayout) findViewById(R.id.account_page);
		// Lets the pull layout report offsets to onScrollOffset, which moves the header.
		accountPage.setOnScrollListener(this);
		accountField = (FrameLayout) findViewById(R.id.user_account_field);
		moveableField = (RelativeLayout) findViewById(R.id.user_moveable_field);
		headMask = findViewById(R.id.user_head_mask);
		headIcon = ((AsyncImageBroderView) findViewById(R.id.user_head_icon));
		headBg = ((AsyncImageBroderView) findViewById(R.id.user_head_bg));
		headNameText = ((TextView) findViewById(R.id.user_head_name));
		headIcon.setBatchResponse(true);
		headBg.setBatchResponse(true);

		focusInnerLayout = (LinearLayout) findViewById(R.id.focus_inner_layout);
		followsText = ((TextView) findViewById(R.id.user_follows));
		fansText = ((TextView) findViewById(R.id.user_fans));
		scrollField = ((LinearScrollView) findViewById(R.id.scroll_field));

		messageItem = ((SettingItemView) findViewById(R.id.my_message));
		favoritesItem = ((SettingItemView) findViewById(R.id.my_favorites));
		
		userCenterBlock = (LinearLayout)findViewById(R.id.user_center_block);
		activityItem = ((SettingItemView) findViewById(R.id.my_activity));
		lotteryItem = ((SettingItemView) findViewById(R.id.my_lottery));
		recommendItem = ((SettingItemView) findViewById(R.id.my_recommend));
		reserveItem = ((SettingItemView) findViewById(R.id.my_reserve));
		tracesItem = ((SettingItemView) findViewById(R.id.my_traces));

		menuGrid = ((GridView) findViewById(R.id.menu_grid));

		// Runs last because the blur size depends on headBg being found.
		initDecodeConfigs();
	}

	@Override
	@SuppressLint({ "ResourceAsColor" })
	public void applyTheme() {
		themeHelper.setViewBackgroundColor(context, rootView,
				R.color.page_setting_bg_color);
		headNameText.setTextColor(getHeadNameColor());
		themeHelper.setViewBackground(context, messageItem,
				R.drawable.setting_top_block_selector);
		themeHelper.setViewBackground(context, favoritesItem,
				R.drawable.setting_mid_block_selector);
		themeHelper.setViewBackground(context, activityItem,
				R.drawable.setting_all_block_selector);
		

		themeHelper.setViewBackgroundColor(context, headMask,
				R.color.user_head_mask_color);
		themeHelper.setViewBackgroundColor(
				Application.getInstance(),
				headMask, 
				R.color.user_head_mask_color);
		
		favoritesItem.applyTheme(context);
		messageItem.applyTheme(context);
		recommendItem.applyTheme(context);

		setEntryTheme(CacheCleaner.getInstance().getUserCenterConfig());
		
		themeHelper.setViewBackgroundDrawable(
				Application.getInstance(), menuGrid, R.drawable.user_center_menu);
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * When not logged in this returns -1, which as an ARGB int is opaque white.
	 */
	private int getHeadNameColor() {
		return AccountManager.getInstance().getUserInfo().isAvailable() ? themeHelper
				.getThemeColor(context, R.color.login_account_name_text_color)
				.intValue() : -1;
	}

	@Override
	public void onSuccess(String paramString) {
		LoginActivity.removeLoginCallback(this);
		Intent localIntent = null;
		Bundle localBundle = new Bundle();
		switch (pendingLoginFrom) {
		default:
			break;
		case 24:
			localIntent = new Intent(context, FoucusListActivity.class);
			localBundle.putBoolean("isStartChannel", true);
			localIntent.putExtras(localBundle);
			startIntent(localIntent);
			break;
		case 12:
			localIntent = new Intent(context, CommentFragmentActivity.class);
			localBundle.putBoolean("isStartChannel", true);
			localIntent.putExtras(localBundle);
			break;
		case 13:
			localIntent = new Intent(context, FavoritesListActivity.class);
			localBundle.putBoolean("isStartChannel", true);
			localIntent.putExtras(localBundle);
			break;
		case 34:
			localIntent = new Intent(context, RecommendsListActivity.class);
			break;
		case 32:
		    openLottery();
		    break;
	
		}
		if (localIntent != null) {
			startIntent(localIntent);
		}
		// Reset before the header refresh so a later login started elsewhere does not repeat this
		// navigation.
		pendingLoginFrom = -1;
		refreshHeadInfo();
	}

	@Override
	public void onFailure(String paramString) {
		// Dropping the pending code means a later successful login does not jump to the entry
		// abandoned here.
		LoginActivity.removeLoginCallback(this);
		pendingLoginFrom = -1;
	}

	@Override
	public void onCancel() {
		LoginActivity.removeLoginCallback(this);
		pendingLoginFrom = -1;
	}

	/**
	 * Rows are laid out in order from messageItem, and the last one shown gets the bottom-block
	 * background. Example: recommend "1", traces "0" leaves favoritesItem last, because favorites
	 * is always "1" and reserve always "0". Then the top block: logged out shows only the activity
	 * row when the remote activity isOpen is 1; logged in adds the lottery row when the lottery
	 * switch is "1". A null config changes nothing.
	 */
	final void setEntryTheme(UserCenterConfig config) {
		UserActivityModel activity = NewsRemoteConfigHelper
				.getInstance().getConfig().getActivity();
		if (config != null) {
			SettingItemView previousEntry = messageItem;
			previousEntry = layoutEntry(recommendItem,
					config.getRecommendSwitch(), previousEntry);
			previousEntry = layoutEntry(favoritesItem, "1", previousEntry);
			previousEntry = layoutEntry(tracesItem,
					config.getNewsTraceSwitch(), previousEntry);
			previousEntry = layoutEntry(reserveItem, "0", previousEntry);

			if (themeHelper.isNightMode()) {
				previousEntry
						.setBackgroundResource(R.drawable.setting_bottom_block_selector);
			} else {
				previousEntry
						.setBackgroundResource(R.drawable.setting_bottom_block_selector);
			}

			if (AccountManager.getInstance().getUserInfo()
					.isAvailable() == false) {
				
				if (activity!=null && activity.isOpen==1){
					updateEntries(null, true,false);
				}else{
					updateEntries(null, false,false);
				}
			} else {
				if (activity!=null && activity.isOpen==1) {
					if ("1".equals(config.getLotterySwitch())){
						updateEntries(config, true, true);
					}else{
						updateEntries(config, true, false);
					}
				} else if ("1".equals(config.getLotterySwitch())) {
					updateEntries(config, false,true);
				} else {
					updateEntries(config, false,false);
				}
			}

		}
	}

	/**
	 * Covers four cases: activity with lottery, activity alone, lottery alone, or neither, which
	 * hides the whole block. config is read only when hasLottery is true, and setEntryTheme passes
	 * true only with a non-null config.
	 */
	private void updateEntries(UserCenterConfig config, boolean isTopEntryOpen,boolean hasLottery) {
		userCenterBlock.setVisibility(0);
		if (isTopEntryOpen && hasLottery) {
			activityItem.setVisibility(0);
			lotteryItem.applyTheme(context);
			activityItem.applyTheme(context);
			SwitchElementItem itemured = config.getSwitchElement(CacheCleaner.SWITCH_KEY);
			if (itemured!=null){
				lotteryItem.setVisibility(0);
				// With both rows shown, lottery takes the top-block background and activity the
				// bottom one, so they read as one group.
				lotteryItem
						.setBackgroundResource(R.drawable.setting_top_block_selector);
				activityItem
						.setBackgroundResource(R.drawable.setting_bottom_block_selector);
			
				String  icon = themeHelper.isNightMode() ? itemured.getSwitchNightIcon() : itemured.getSwitchIcon();
				lotteryItem.setLeftIcon(icon,themeHelper.isNightMode());
				lotteryItem.setLeftDesc(itemured.getSwitchTitle());
				lotteryItem.applyTheme(context);
			}else{
				
				// No switch element means the activity row stands alone and gets the full-block
				// background.
				if (themeHelper.isNightMode()) {
					activityItem
							.setBackgroundResource(R.drawable.setting_all_block_selector);
				} else {
					activityItem
							.setBackgroundResource(R.drawable.setting_all_block_selector);
				}
			}
		} else if (isTopEntryOpen && !hasLottery) {
			lotteryItem.setVisibility(View.GONE);
			activityItem.setVisibility(0);
			activityItem.applyTheme(context);
			if (themeHelper.isNightMode()) {
				activityItem
						.setBackgroundResource(R.drawable.setting_all_block_selector);
			} else {
				activityItem
						.setBackgroundResource(R.drawable.setting_all_block_selector);
			}
		}else if (!isTopEntryOpen && hasLottery){
			activityItem.setVisibility(View.GONE);
			lotteryItem.setVisibility(0);
			lotteryItem.applyTheme(context);
			SwitchElementItem itemured = config.getSwitchElement(CacheCleaner.SWITCH_KEY);
			if (itemured!=null){
				String  icon = themeHelper.isNightMode() ? itemured.getSwitchNightIcon() : itemured.getSwitchIcon();
				lotteryItem.setLeftIcon(icon,themeHelper.isNightMode());
				lotteryItem.setLeftDesc(itemured.getSwitchTitle());
				
			}
			if (themeHelper.isNightMode()) {
				lotteryItem.setBackgroundResource(R.drawable.setting_all_block_selector);
			} else {
				lotteryItem.setBackgroundResource(R.drawable.setting_all_block_selector);
			}
		} else {
			activityItem.setVisibility(View.GONE);
			lotteryItem.setVisibility(View.GONE);
			userCenterBlock.setVisibility(View.GONE);
		}
	}

	// Shows the entry when its switch is "1" and returns the last visible entry
	private SettingItemView layoutEntry(SettingItemView item, String isOpen,
			SettingItemView previous) {
		if (item != null) {
			if ("1".equals(isOpen)) {
				item.setVisibility(0);
				if (themeHelper.isNightMode()) {
					item.setBackgroundResource(R.drawable.setting_mid_block_selector);
				} else {
					item.setBackgroundResource(R.drawable.setting_mid_block_selector);
				}
				item.applyTheme(context);
				previous = item;
			} else {
				item.setVisibility(View.GONE);
			}
		}
		return previous;
	}

	@Override
	protected void onPause() {
		unregisterListeners();
		MsgCountManager.getInstance().unbindTips(7);
		super.onPause();
	}

	/**
	 * Five fixed menu items, each holding this view; the adapter gets the list itself.
	 */
	private void initMenuItems() {
		menuItems = new ArrayList<UserCenterMenuItem>();
		menuItems.add(new FirstMenuItem(this));
		menuItems.add(new SecondMenuItem(this));
		menuItems.add(new ThirdMenuItem(this));
		menuItems.add(new FourthMenuItem(this));
		menuItems.add(new FifthMenuItem(this));
		menuAdapter.setItems(menuItems);
	}

	/**
	 * The confirm listener is attached to the button labelled dialog_ok, even though it is set as
	 * the negative button.
	 */
	private Dialog createLogoutDialog(String paramString) {
		return new AlertDialog.Builder(context)
				.setTitle(
						context.getResources().getString(
								R.string.account_management))
				.setMessage(paramString)
				.setNegativeButton(
						context.getResources()
								.getString(R.string.dialog_ok),
						new QqLogoutConfirmListener(this))
				.setPositiveButton(
						context.getResources().getString(
								R.string.dialog_cancel),
						new QqLogoutCancelListener(this)).create();
	}

	/**
	 * An account counts as logged in only when the login type is WX with an available WeiXin
	 * profile, or QQ with an available AccountManager user; otherwise login opens with from 0 and
	 * pendingLoginFrom left as it is.
	 */
	private void handleAccountClick() {
		boolean handled = false;
		if (AccountPreferences.getLoginType().equalsIgnoreCase("WX")) {
			if (WeiXinUserSp.getUserInfo().isAvailable()) {
				handled = true;
				showLogoutDialog(1);
			}
		} else if (AccountPreferences.getLoginType().equalsIgnoreCase("QQ")) {
			if (AccountManager.getInstance().getUserInfo().isAvailable()) {
				handled = true;
				showLogoutDialog(0);
			}
		}
		if (!handled) {
			Intent localIntent = new Intent();
			localIntent.setClass(context, LoginActivity.class);
			localIntent.putExtra("com.tencent.reading.login_from", 0);
			LoginActivity.addLoginCallback(this);
			startIntent(localIntent);
		}
	}

	/**
	 * 0 shows the QQ logout dialog and 1 the WeiXin one; any other value shows nothing and returns
	 * null.
	 */
	protected Dialog showLogoutDialog(int paramInt) {
		Dialog localDialog = null;
		switch (paramInt) {
		default:
			break;
		case 0:
			localDialog = createLogoutDialog(getResources().getString(
					R.string.are_you_sure_logout_chuan_yue));
			break;
		case 1:
			localDialog = new AlertDialog.Builder(context)
					.setTitle(
							context.getResources().getString(
									R.string.account_management))
					.setMessage(
							context.getResources().getString(
									R.string.are_you_sure_logout_chuan_yue))
					.setNegativeButton(
							context.getResources().getString(
									R.string.dialog_ok),
							new WeiXinLogoutConfirmListener(this))
					.setPositiveButton(
							context.getResources().getString(
									R.string.dialog_cancel),
							new WeiXinLogoutCancelListener(this)).create();
			break;
		}
		if (localDialog != null) {
			localDialog.show();
		}
		return localDialog;
	}

	/**
	 * Sends user_logout with an empty userAccount extra.
	 */
	final void sendUserLogoutBroadcast() {
		Intent localIntent = new Intent();
		localIntent.setAction("user_logout");
		localIntent.putExtra("userAccount", "");
		BroadcastUtils.send(context, localIntent);
	}

	/**
	 * Sends the WeiXin logout broadcast followed by a request to refresh the focus news list.
	 */
	final void sendWeixinLogoutBroadcast() {
		Intent localIntent = new Intent();
		localIntent.setAction("weixin_user_logout");
		BroadcastUtils.send(context, localIntent);
		BroadcastUtils.send(context, new Intent("focus_refresh_news_list"));
	}

	/**
	 * The name and its colour are always updated, but images reload only when updateUserInfo
	 * reports a url change or an unfinished load.
	 */
	final void refreshHeadInfo() {
		MsgCountManager.getInstance().clearCount(9);
		boolean shouldChangeHead =  updateUserInfo();
		headNameText.setTextColor(getHeadNameColor());
		headNameText.setText(nickName);
		
		if (shouldChangeHead)
			loadHeadImages();
	}

	/**
	 * Two requests use the same url, tagged "head" with circular decoding and "background" with
	 * blurred decoding; onResponse tells them apart by those tags. A bitmap returned at once is
	 * shown now; otherwise defaults appear only when showDefault is true.
	 */
	private void loadHeadImage(String url,boolean showDefault) {
		if (!TextUtils.isEmpty(url)) {
			// Skips the requests when this url matches headUrl and a head was already shown; the
			// check uses headUrl even when url is the fallback.
			if (!url.equals(headUrl) || !headLoaded){
			 
				ImageResponse headResponse =  ImageLoader
						.getInstance().loadImage(
								url,
								"head",
								null,
								ImageType.SMALL_IMAGE,
								JobPriority.NORMAL,
								false, true, false, false, 0,
								this, circleDecodeConfig,
								true);
				if (headResponse!=null
						&& headResponse.getBitmap() !=null
						&& !headResponse.getBitmap().isRecycled()){
					headLoaded = true;
					headIcon.setImageBitmap(headResponse.getBitmap());
				}else{
					if (showDefault)
						headIcon.setImageResource(R.drawable.setting_head_icon);
				}
				
				ImageResponse bgResponse = ImageLoader.getInstance().loadImage(
						url, 
						"background",
						null,
						ImageType.SMALL_IMAGE, 
						JobPriority.NORMAL,
						false, true, false,false, 0,
						this, flurDecodeConfig,
						true);
				
				if (bgResponse!=null
						&& bgResponse.getBitmap() !=null
						&& !bgResponse.getBitmap().isRecycled()){
					headBg.setImageBitmap(bgResponse.getBitmap());
					headMask.setVisibility(0);
				}else{
					if (showDefault){
						headBg.setImageResource(R.drawable.user_center_header_background);
						headMask.setVisibility(8);
					}
				}
			}
		}else{
			// An empty url resets to the default images and clears headLoaded, so the next
			// non-empty url is fetched.
			if (showDefault){
				headIcon.setImageResource(R.drawable.setting_head_icon);
				headBg.setImageResource(R.drawable.user_center_header_background);
				headMask.setVisibility(8);
				headLoaded = false;
			}
		}
	}

	private void loadHeadImages() {
		// The guest head url takes priority; the WX or QQ profile url is used only when it is
		// empty.
		if (!TextUtils.isEmpty(headUrl)) {
			loadHeadImage(headUrl,true);
		}else{
			loadHeadImage(fallbackHeadUrl,true);
		}
	}

	@Override
	public void onScrollOffset(float paramFloat) {
		// Positive offsets pin the header; a negative offset moves it half as far, for example
		// -100 gives scrollTo(0, 50).
		if (paramFloat > 0.0F) {
			moveableField.scrollTo(0, 0);
		} else {
			moveableField.scrollTo(0, (int) (-paramFloat / 2.0F));
		}
	}

	@Override
	public void onTabSelected(int tab) {
	}

	@Override
	public void onLoginStateChanged() {
	}

	@Override
	public void onGuestInfoStart(GuestUserInfo guestInfo) {
	}

	@Override
	public void onGuestInfoLoaded(GuestUserInfo guestInfo) {
		if (guestInfo != null) {
			updateUserInfo();
			loadHeadImages();
		}
	}

	@Override
	public void onHeadLoadStart() {
	}

	@Override
	public void onHeadLoadEnd() {
	}

	@Override
	public void onBgLoadStart() {
	}

	@Override
	public void onBgLoadEnd() {
	}

	@Override
	public void onNickChanged() {
	}

	@Override
	public void onFollowChanged() {
	}

	@Override
	public void onFansChanged() {
	}

	@Override
	public void onLogoutStart() {
	}

	@Override
	public void onLogoutEnd() {
	}

	@Override
	public void onAccountChanged() {

	}

	@Override
	public void onRelogin(String errCode) {
		// Only error code "-1" shows the relogin toast and a full header refresh; user info and
		// images are reloaded in every case.
		if ("-1".equals(errCode)) {
			String promote = getResources().getString(R.string.need_relogin);
			ToastManager.getInstance().show(promote);
			refreshHeadInfo();
		}
		updateUserInfo();
		loadHeadImages();
	}

	// Updates the nick name and head urls; returns true when the head images need reloading
	private boolean	updateUserInfo() {
		String headUrlNew = null;
		boolean shouldChangeHead = false;
		UserInfo userInfo = AccountManager.getInstance().getUserInfo();
		nickName = getResources().getString(R.string.usr_center_click_login);
		if (userInfo.isAvailable()) {
			String firstPriorityHeadUrl = null;
			String fallbackHeadUrlNew = null;
			if (AccountPreferences.getLoginType().equalsIgnoreCase("WX")) {
				WeiXinUserInfo weixinUserInfo = WeiXinUserSp.getUserInfo();
				if (weixinUserInfo != null) {
					nickName = weixinUserInfo.getNickname();
					fallbackHeadUrlNew = weixinUserInfo.getHeadimgurl();
				}
			} else if (AccountPreferences.getLoginType().equalsIgnoreCase("QQ")) {
				nickName = userInfo.getNick();
				fallbackHeadUrlNew = userInfo.getHeadIconUrl();
			}
			if (userInfo.getGuestInfo() != null) {
				if (!StringUtils2.isEmpty(userInfo.getGuestInfo()
						.getNews_nick())) {
					nickName = userInfo.getGuestInfo().getNews_nick();
				} else if (!StringUtils2.isEmpty(userInfo.getGuestInfo()
						.getMb_nick_name())) {
					nickName = userInfo.getGuestInfo().getMb_nick_name();
				} else if (!StringUtils2
						.isEmpty(userInfo.getGuestInfo().getNick())) {
					nickName = userInfo.getGuestInfo().getNick();
				}

				if (!StringUtils2.isEmpty(userInfo.getGuestInfo()
						.getNews_head())) {
					firstPriorityHeadUrl = userInfo.getGuestInfo()
							.getNews_head();
				} else if (!StringUtils2.isEmpty(userInfo.getGuestInfo()
						.getMb_head_url())) {
					firstPriorityHeadUrl = userInfo.getGuestInfo()
							.getMb_head_url();
				} else if (!StringUtils2.isEmpty(userInfo.getGuestInfo()
						.getHead_url())) {
					firstPriorityHeadUrl = userInfo.getGuestInfo()
							.getHead_url();
				}
				headUrlNew = firstPriorityHeadUrl;
				// Example: headUrl "a", new url "a" and headLoaded true gives false, so nothing
				// reloads; headLoaded false forces a retry of the same url.
				if (headUrl == null || !headUrl.equals(headUrlNew)
						|| headLoaded==false) {
					shouldChangeHead = true;
					headUrl = headUrlNew;
					fallbackHeadUrl = fallbackHeadUrlNew;
				}
			}
		} else {
			headUrl = null;
			fallbackHeadUrl = null;
			shouldChangeHead = true;
		}
		return shouldChangeHead;
	}

	@Override
	public void onResponse(ImageResponse response) {
		if (response != null
				&& response.getUrl() != null
				&& response.getBitmap() != null
				&& !response.getBitmap().isRecycled()){
			if ("head".equals(response.getType())) {
				headIcon.setImageBitmap(response.getBitmap());
				headLoaded = true;
			}
			else if ("background".equals(response.getType())) {
				headBg.setImageBitmap(response.getBitmap());
				headMask.setVisibility(0);
			}
		}
	}

	@Override
	public void onReceiving(ImageResponse response, int total, int current) {
		super.onReceiving(response, total, current);
	}

	@Override
	public void onError(ImageResponse response) {
		// Both header requests share headUrl, so a failure of either retries with the fallback
		// url, and showDefault false keeps the images already shown if that also fails.
		if (response != null && response.getUrl()!=null && response.getUrl().equals(headUrl))
			loadHeadImage(fallbackHeadUrl,false);
	}

}
