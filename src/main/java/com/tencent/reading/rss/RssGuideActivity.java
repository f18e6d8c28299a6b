/*
 * Runs a guide screen of recommended subscriptions whose title bar has an account button on the
 * left and a my-subscriptions button on the right. onCreate inflates the layout, wires the
 * title-bar buttons and the icon-fly animation listener, and registers a login receiver. onResume
 * and onPause register and unregister the head-bar-add receiver in pairs and keep the resumed flag
 * that onResult reads. onResult, the RssChannelSyncListener callback, clears that listener and
 * refreshes the title bar. It then either records that the account is usable or ends the guide
 * through finishGuide, which marks the guide as shown and broadcasts its end.
 */
package com.tencent.reading.rss;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.RssChannelManager;
import com.tencent.reading.cache.RssChannelSyncListener;
import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.reading.anim.IconFlyAnimator;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BroadcastUtils;

public class RssGuideActivity extends RssListBaseActivity implements RssChannelSyncListener {

	
	private FrameLayout rootLayout = null;
	private AsyncImageView newRssIcon;
	private ImageDecodeOption requestOptions;
	
	/**
	 * Gets its listener in initListeners and is started only by playIconAnimation.
	 */
	IconFlyAnimator revealAnimator = new IconFlyAnimator();
	
	/**
	 * Set true in onCreate when the user info is already available, and in onResult on return code
	 * 0; onResume shows its toast only when this flag and the current availability are both true.
	 */
	private boolean accountAvailable = false;
	/**
	 * True only between onResume and onPause, so onResult shows its toast only while the screen is
	 * in the foreground.
	 */
	private boolean resumed = false;

	/**
	 * Registered on every onResume and unregistered on every onPause, so it only receives
	 * broadcasts while the activity is resumed.
	 */
	private BroadcastReceiver headBarAddReceiver = new HeadBarAddReceiver(this);
	
	@Override 
	protected void onCreate(Bundle bundle) { 
		super.onCreate(bundle); 
		setContentView(R.layout.rss_guide_layout_2); 
		initViews();
		initListeners();
		// Registered once here and unregistered either in onDestroy or earlier by finishGuide, so
		// the unregister call can run twice.
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("tecent.news.login.success.action");
		registerReceiver(loginSuccessReceiver, loginFilter);
		if (AccountManager.getInstance().getUserInfo().isAvailable()) {
		    accountAvailable = true;
		}
		
		requestOptions = new ImageDecodeOption();
		requestOptions.rounded = true;
		requestOptions.cornerRadius = 8;
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    unregisterLoginReceiver();
	}
	
	private void unregisterLoginReceiver() {
	    // Unregistering a receiver that is no longer registered throws IllegalArgumentException on
	    // Android; catching it lets finishGuide and onDestroy both call this.
	    try {
            unregisterReceiver(loginSuccessReceiver);
        } catch (Exception e) {
        }
	}
	
	/**
	 * Must run before initListeners, because the click listeners are attached to the titleBar
	 * found here.
	 */
	private void initViews(){
		rootLayout = (FrameLayout) findViewById(R.id.rss_guide_activity_root);
		titleBar = (TitleBar) findViewById(R.id.rss_guide_title_bar);
		titleBar.setTitleText("推荐订阅");
		newRssIcon = (AsyncImageView) findViewById(R.id.new_rss_icon);
		contentView = (RssContentView) findViewById(R.id.rss_guide_content);
	}
	
	protected BroadcastReceiver loginSuccessReceiver = new LoginSuccessReceiver(this);

	private RssContentView.IRssContentProvider contentProvider = new GuideContentProvider(this);
	
	@SuppressWarnings("deprecation")
	final void updateTitleBar() {
	    boolean isAccountOK = AccountManager.getInstance().getUserInfo().isAvailable();
	    int accountsCount = RssChannelManager.getInstance().getSubscribedCount();	
        if (isAccountOK) {
            titleBar.setLeftBtnStyle(true, true, R.color.rss_guide_left_btn_selector, R.color.rss_guide_left_btn_selector, "已有帐号");
                titleBar.setRightBtnStyle(accountsCount > 0, true, R.color.rss_guide_right_btn_selector, R.color.rss_guide_right_btn_selector, "我的订阅");
 
        } else {
            titleBar.setLeftBtnStyle(true, true, R.color.rss_guide_left_btn_selector, R.color.rss_guide_left_btn_selector, "已有帐号");
                titleBar.setRightBtnStyle(accountsCount > 0, true, R.color.rss_guide_right_btn_selector, R.color.rss_guide_right_btn_selector, "我的订阅");
        }
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    resumed = true;
	    updateTitleBar();
	    IntentFilter headBarAddFilter = new IntentFilter("com.tencent_rss_head_bar_add_broadcast");
	    registerReceiver(headBarAddReceiver, headBarAddFilter);
	    if (contentView != null) {
	    	
	    }
	    if (AccountManager.getInstance().getUserInfo().isAvailable()) {
	        if (accountAvailable) {
	            ToastManager.getInstance().showToast("您未订阅任何内容");
	        }
	    }
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		unregisterReceiver(headBarAddReceiver);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		
		titleBar.setRightBtnClickListener(new MyRssBtnClickListener(this));
		titleBar.setLeftBtnClickListener(new LoginBtnClickListener(this));
		
		revealAnimator.setAnimationListener(new IconAnimationListener(this));
	}
	
	/**
	 * Unregisters the login receiver first so later login broadcasts no longer reach this screen,
	 * then stores that the guide was shown and broadcasts the finished action.
	 */
	final void finishGuide() {
	    unregisterLoginReceiver();
	    ChannelVersionPrefs.setRssGuideShown(true);
        Intent intent = new Intent("rss.guide.finished.action");
        BroadcastUtils.sendBroadcast(this, intent);
	}

	@Override
	public void onResult(int returnCode) {
		// Clears the listener before anything else, so a later sync does not call back into this
		// activity.
		RssChannelManager.getInstance().setSyncListener((RssChannelSyncListener) null);
		updateTitleBar();
	    if (contentView != null) {
	    	
	    }
		// Code 0 records the account as usable and shows the toast only if resumed; any other code
		// ends the guide.
		if (returnCode == 0) {
		    accountAvailable = true;
		    if (resumed) {
		        ToastManager.getInstance().showToast("您未订阅任何内容");
		    }
		} else {

           finishGuide();
		}
	}
	
	/**
	 * animStartX and animStartY are used as the start point in the same space as the screen
	 * coordinates read from the right title-bar button.
	 */
	final void playIconAnimation(int animStartX, int animStartY, String iconUrl, String iconTag) {
        View rss_parent = titleBar.getRightBtn();
        if (rss_parent!=null) {
            
            // The placeholder is rounded with radius 8 to match the shape param set on newRssIcon,
            // and is shown while iconUrl loads.
            Bitmap iPh = (themeSettingsHelper.isNightMode() ? BitmapUtils.roundCorners(BitmapUtils.getBitmap(R.drawable.rss_placeholder_header), 8.0F) : BitmapUtils.roundCorners(BitmapUtils.getBitmap(R.drawable.rss_placeholder_header), 8.0F));

            newRssIcon.setShapeParam(RoundingParams.fromCornersRadius(8.0F));
            newRssIcon.setUrl(ImageRequestBuilder2.create(iconUrl, new BitmapDrawable(iPh), null, 0).build());
            // INVISIBLE rather than GONE keeps the icon in the layout while revealAnimator runs.
            newRssIcon.setVisibility(View.INVISIBLE);
            
            int loc[] = new int[2];
            
            // loc receives the screen x and y of the right button's top-left corner, which become
            // the animation's end point.
            rss_parent.getLocationOnScreen(loc);
            
            // the icon flies from the start point to the right title bar button
            revealAnimator.start(rootLayout, newRssIcon, animStartX, animStartY, loc[0], loc[1]);
            
            rootLayout.requestLayout();
        }
	}
    
}
