/*
 * Shows the article list of one RSS media source under a header with a subscribe button. onCreate
 * reads a media item from the intent; when it is absent it guesses the launching app from the
 * recent-tasks list and reports that. It then creates an RssChannelController bound to the content
 * view, using the adapter made in initDislikeLayer. onNewIntent clears the controller's data and
 * repeats the load and the controller setup. Resume, pause and destroy are forwarded to the
 * controller, and the header is added as a login listener on create and removed on destroy. Back
 * release and right swipes both go through exitActivity.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.cache.SubscriptionCache;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssContentView$IRssContentProvider;
import com.tencent.reading.rss.RssDislikeLayerView;
import com.tencent.reading.rss.RssMediaHeaderView;
import com.tencent.reading.rss.channels.adapters.ChannelItemAdapter;
import com.tencent.reading.rss.channels.controller.RssChannelController;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.VersionUtils;

import java.util.List;
import java.util.Properties;

@SuppressLint({"ResourceAsColor"})
public class RssMediaActivity extends BaseActivity {
    RssContentView contentView;
    private RssContentView$IRssContentProvider contentProvider = new MediaContentProvider(this);
    private RssChannelController channelController;
    RssDislikeLayerView dislikeLayer;
    private float downX;
    private float downY;
    View dislikeLeftView;
    private String fromSource = "";
    // Made unique per instance in onCreate by appending hashCode, for example
    // "media_history12345678", and passed to the controller's init.
    private String historyTag = "media_history";
    ChannelItemAdapter adapter;
    // Cleared on each new intent; when true, exitActivity first opens the main screen on its
    // subscription tab.
    private boolean jumpToSubscribe = false;
    private View maskView;
    RssCatListItem mediaItem;
    private RssMediaHeaderView headerView;
    private RelativeLayout rootLayout = null;
    private RelativeLayout rssRoot;
    private TitleBar titleBar = null;
    private float upX;
    private float upY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_media_activity_layout);
        this.historyTag += hashCode();
        initViews();
        // Has to run before initChannelController, because it builds the adapter that the
        // controller's init receives.
        initDislikeLayer();
        // Needs the title bar found in initViews.
        initBackListener();
        loadIntentData();
        initChannelController();
        if (this.mediaItem != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.put("child", this.mediaItem.getChlid());
            ReportManager.reportEventWithProperties(this, "boss_rss_click_media_card", properties);
        }
        View rssHead = findViewById(R.id.rss_media_head);
        // The header is used only if the view with that id is an RssMediaHeaderView; otherwise
        // headerView stays null and both the subscribe updates and the login listener are skipped.
        if (rssHead != null && (rssHead instanceof RssMediaHeaderView)) {
            headerView = (RssMediaHeaderView) rssHead;
            LoginActivity.addLoginListener(headerView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on every resume when VersionUtils allows it.
        if (VersionUtils.shouldApplyTheme()) {
            applyTheme();
        }
        if (this.mediaItem != null) {
            String chlId = this.mediaItem.getChlid();
            // For the literal channel id "88888" the subscription state is looked up by the item's
            // om channel id instead.
            if ("88888".equals(chlId)) {
                chlId = this.mediaItem.getOm_chlid();
            }
            if (headerView != null)
                headerView.updateSubscribeButton(SubscriptionCache.getInstance().isSubscribed(chlId));
        }
        if (channelController != null) {
            this.channelController.onResume();
        }
    }

    private void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        this.maskView = findViewById(R.id.mask_view);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.rssRoot = (RelativeLayout) findViewById(R.id.rss_root);
        // Attached to rssRoot, so the content view is found inside it right after inflation.
        LayoutInflater.from(this).inflate(R.layout.rss_content_view_layout, this.rssRoot, true);
        this.contentView = (RssContentView) this.rssRoot.findViewById(R.id.rss_content_view);
    }

    private void initChannelController() {
        // The steps run in a fixed order: create with the provider, bind the content view, then
        // init with the intent, the adapter and the history tag.
        this.channelController = RssChannelController.create(this.contentProvider);
        this.channelController.bindContentView(this.contentView);
        this.channelController.init(this, false, false, getIntent(), this.adapter, null, null, true, this.historyTag);
    }

    private void initBackListener() {
        this.titleBar.setBackClickListener(new RssMediaBackListener(this));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.themeSettingsHelper.setBackgroundColor(this, this.rootLayout, R.color.root_bg_color);
        this.themeSettingsHelper.setBackgroundColor(this, this.maskView, R.color.mask_page_color);
        this.titleBar.applyTheme(this);
        this.titleBar.showBackButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.channelController != null) {
            // The old controller's data is cleared before initChannelController replaces the
            // controller.
            this.channelController.clearData(false);
        }
        this.jumpToSubscribe = false;
        // Resetting the item means a new intent without one goes through source detection instead
        // of keeping the old item.
        this.mediaItem = null;
        loadIntentData();
        initChannelController();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.mediaItem = (RssCatListItem) intent.getParcelableExtra("RSS_MEDIA_ITEM");
            if (this.mediaItem == null) {
                // The source is inferred only when no media item came with the intent.
                detectSourceApp();
                if ("mobileQQPush".equalsIgnoreCase(this.fromSource)) {
                    ReportManager.reportEvent(this, "boss_app_start_from_qq");
                } else if ("weixin".equalsIgnoreCase(this.fromSource)) {
                    ReportManager.reportEvent(this, "boss_app_start_from_mm");
                }
                // The referer back info is shown only when the title bar exists and a source is
                // known; fromSource starts as "" and detectSourceApp assigns only non-null values,
                // so trim is never called on null.
                if (!(titleBar == null || "".equals(this.fromSource.trim()))) {
                    this.titleBar.setRefererBackInfo(this.fromSource, null, null);
                }
            }
        }
        // The title comes from the mediaItem field and is left as it is when there is no item or
        // no channel name.
        updateTitle(this.mediaItem);
    }

    // Guesses the launching app from the previous recent task
    private void detectSourceApp() {
        // Runs only while fromSource is blank, so once a source has been detected, later calls do
        // nothing.
        if (this.fromSource == null || this.fromSource.trim().length() <= 0) {
            PackageManager pm = getPackageManager();
            // Asks ActivityManager for up to two recent tasks with flag 1, RECENT_WITH_EXCLUDED;
            // index 0 is the newest, and index 1, the one before it, is taken as the launcher.
            List<ActivityManager.RecentTaskInfo> rt = ((ActivityManager) getSystemService("activity")).getRecentTasks(2, 1);
            if (rt != null && rt.size() >= 2) {
                ResolveInfo ri = pm.resolveActivity(rt.get(1).baseIntent, 0);
                if (ri != null) {
                    String packageName = ri.activityInfo.packageName.toString();
                    if (packageName != null && packageName.trim().length() > 0) {
                        // Only these two package names map to a source tag; any other package
                        // leaves fromSource blank.
                        if ("com.tencent.mm".equals(packageName)) {
                            this.fromSource = "weixin";
                        } else if ("com.tencent.mobileqq".equals(packageName)) {
                            this.fromSource = "mobileQQPush";
                        }
                    }
                }
            }
        }
    }

    private void updateTitle(RssCatListItem mediaItem) {
        if (this.mediaItem != null && this.mediaItem.getChlname() != null) {
            this.titleBar.setTitleText(this.mediaItem.getChlname());
        }
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.channelController != null) {
            this.channelController.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Views are removed and the controller is destroyed and cleared before the header's login
        // listener is removed and super runs.
        if (this.rootLayout != null) {
            this.rootLayout.removeAllViews();
        }
        if (this.channelController != null) {
            this.channelController.onDestroy();
            this.channelController.clearData(false);
        }
        if (headerView != null) {
            // Pairs with the registration in onCreate.
            LoginActivity.removeLoginListener(headerView);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == 0) {
            this.downX = x;
            this.downY = y;
        } else if (this.contentView.allowSwipeBack && event.getAction() == 1) {
            this.upX = x;
            this.upY = y;
            // a mostly horizontal swipe to the right closes the page
            if (this.upX > this.downX && Math.abs(this.upX - this.downX) > DisplayUtils.dipToPx(100) && Math.abs(this.upY - this.downY) / Math.abs(this.upX - this.downX) < 0.4d) {
                exitActivity();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != 4 || event.getAction() != 1) {
            return super.dispatchKeyEvent(event);
        }
        exitActivity();
        return true;
    }

    final void exitActivity() {
        if (this.jumpToSubscribe) {
            Intent intent = new Intent();
            // A deep-link URI whose query selects the subscription tab; flag 67108864 is
            // FLAG_ACTIVITY_CLEAR_TOP, which clears activities stacked above an existing
            // MainActivity2.
            intent.setData(Uri.parse("qqnews://article_9560?selected_tab=news_subscribe"));
            intent.setFlags(67108864);
            intent.setClass(this, MainActivity2.class);
            startActivity(intent);
        }
        // RESULT_OK (-1) with an empty intent is set before quitActivity, whether or not the
        // subscription jump happened.
        setResult(-1, new Intent());
        quitActivity();
    }

    // Opens the login page with FLAG_ACTIVITY_CLEAR_TOP and the given source code; the result
    // comes back under requestCode.
    public void openLogin(int loginFrom, int requestCode) {
        Intent intent = new Intent();
        intent.addFlags(67108864);
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("com.tencent.reading.login_from", loginFrom);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setUIVisibility(boolean flag) {
        super.setUIVisibility(flag);
        if (this.titleBar != null) {
            // A true flag hides the title bar and false shows it, after the base class has handled
            // the same flag.
            if (flag) {
                this.titleBar.setVisibility(View.GONE);
            } else {
                this.titleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initDislikeLayer() {
        this.dislikeLayer = (RssDislikeLayerView) findViewById(R.id.rss_dislike_layer);
        this.dislikeLeftView = this.dislikeLayer.getmRssDislikeLeft();
        // The adapter is created here, so this method has to run before initChannelController.
        this.adapter = new MediaChannelAdapter(this);
    }
}
