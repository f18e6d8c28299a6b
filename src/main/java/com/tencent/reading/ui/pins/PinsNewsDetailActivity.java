/*
 * Detail screen for a pins item, with a title bar, a ViewPager of detail fragments and a comment
 * writing bar. onCreate reads the item, channel, title and flags from the intent before
 * super.onCreate. It then builds the ad helper, views, listeners and the comment-count receiver in
 * that order, because later steps read fields set by earlier ones. The class holds static
 * references to a PinsDataManager and a PinsDetailFragment, which onDestroy destroys and clears.
 * Touch and key handling let a right swipe on the first page or the back key quit the screen, and
 * sendReadBroadcast announces the item as read.
 */
package com.tencent.reading.ui.pins;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.gdtad.AdLoadListener;
import com.tencent.reading.gdtad.AdvertHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.ui.view.CommentTitleListener;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.IntentUtils;

public class PinsNewsDetailActivity extends AbsDetailActivity implements CommentTitleListener {
    /**
     * Static, so shared by every instance until onDestroy clears it; changeTitle uses it without a
     * null check, so it must be set while titles can change.
     */
    static PinsDataManager sDataManager = null;
    static PinsDetailFragment sHandler = null;
    /**
     * Created at field initialisation so they already exist when initViews passes them to the
     * pager adapter.
     */
    private PinsFragmentListener fragmentListener = new ActivityFragmentListener(this);
    private PinsDetailListener detailListener = new ActivityDetailListener(this);
    /**
     * Touch positions from the last ACTION_DOWN and ACTION_UP, read only by dispatchTouchEvent to
     * detect the quit swipe.
     */
    private float downX;
    private float downY;
    private boolean isSpecial = false;
    private String listItem;
    private View maskView;
    private String title;
    private AdvertHelper adManager;
    private float upX;
    private float upY;
    private RefreshCommentNumBroadcastReceiver refreshReceiver;
    private CommentTitleBarUnderline commentTitleBarUnderline;
    /**
     * The swipe-to-quit gesture is honoured only while this is 0.
     */
    int currentPage = 0;
    boolean swipeEnabled = true;
    TitleBar titleBar;
    ViewPagerEx viewPager;
    WritingCommentView writingCommentView;

    @Override
    protected void onCreate(Bundle bundle) {
        // Parsed before super.onCreate, so mItem and mChlid are already set during it and for the
        // init steps below.
        parseIntent(getIntent());
        super.onCreate(bundle);
        setContentView(R.layout.pins_detail_layout);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        initAdManager();
        initViews();
        initListeners();
        // registerReceivers calls mItem.getId(), so the intent must carry the detail item.
        registerReceivers();
    }

    private void initAdManager() {
        this.adManager = new AdvertHelper(this, mItem, mChlid, false);
    }

    private void parseIntent(Intent intent) {
        // With no intent or extras every field keeps its default; a missing key gives null, or
        // false for is_special.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
            mChlid = extras.getString("com.tencent_news_detail_chlid");
            this.title = extras.getString("com.tencent.reading.newsdetail");
            this.listItem = extras.getString("com.tencent_news_list_item");
            this.isSpecial = extras.getBoolean("is_special");
            this.mSchemeFrom = extras.getString("scheme_from");
        }
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.pins_detail_title_bar);
        this.viewPager = (ViewPagerEx) findViewById(R.id.pins_view_pager);
        this.writingCommentView = (WritingCommentView) findViewById(R.id.pins_WritingCommentView);
        this.writingCommentView.setItem(mChlid, mItem);
        this.writingCommentView.setCanShare(false);
        this.maskView = findViewById(R.id.pins_mask_view);
        this.titleBar.setTitleText(this.title);
        this.titleBar.setSchemeFrom(this.mSchemeFrom, null, null);
        DetailShareManager.getInstance().setItem(mItem);
        DetailShareManager.getInstance().setNewsDetail((SimpleNewsDetail) null);
        // The adapter takes the ad helper built in initAdManager, so that step must come first.
        PinsDetailPagerAdapter pinsDetailPagerAdapter = new PinsDetailPagerAdapter(getSupportFragmentManager(), mItem, mChlid, this.adManager, this.fragmentListener, this.detailListener);
        this.viewPager.setOnPageChangeListener(new PinsPageChangeListener(this));
        this.viewPager.setAdapter(pinsDetailPagerAdapter);
        // Keeps two pages on each side alive; the 2 px gap between pages is drawn with
        // viewpager_margin_color in applyTheme.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setPageMargin(2);
        this.commentTitleBarUnderline = (CommentTitleBarUnderline) findViewById(R.id.comment_title_bar_underline);
    }

    private void initListeners() {
        this.titleBar.setShareClickListener(new PinsShareClickListener(this));
        this.titleBar.setBackClickListener(new PinsBackClickListener(this));
        this.titleBar.setTopClickListener(new PinsTopClickListener(this));
        this.titleBar.showCommentTitle();
        this.titleBar.setCommentTitleClickListener(new PinsCommentTitleClickListener(this));
        this.writingCommentView.setDetailCommentChangeClick(new PinsCommentChangeClickListener(this));
    }

    private void registerReceivers() {
        // Tied to this item's id and the comment bar, listening for refresh.comment.number.action
        // until onDestroy unregisters it.
        this.refreshReceiver = new RefreshCommentNumBroadcastReceiver(mItem.getId(), null, null, this.writingCommentView);
        registerReceiver(this.refreshReceiver, new IntentFilter("refresh.comment.number.action"));
    }

    /**
     * Action order: a read action supplied by the starting intent wins; otherwise special items
     * use the special prefix and others the plain one, each followed by the channel id, e.g. a
     * plain item in channel news gives news_had_read_broadcastnews.
     */
    final void sendReadBroadcast() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("news_id", this.mItem);
        bundle.putString("com.tencent_news_list_item", this.listItem);
        intent.putExtras(bundle);
        String action = IntentUtils.getReadBroadcastAction(getIntent());
        if (action != null) {
            intent.setAction(action);
        } else if (this.isSpecial) {
            intent.setAction("news_had_read_special_broadcast" + this.mChlid);
        } else {
            intent.setAction("news_had_read_broadcast" + this.mChlid);
        }
        BroadcastUtils.sendBroadcast(this, intent);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.titleBar.applyTheme(this);
        this.themeSettingsHelper.setBackgroundColor(this, this.maskView, R.color.mask_page_color);
        this.themeSettingsHelper.setBackgroundColor(this, this.viewPager, R.color.timeline_home_bg_color);
        this.themeSettingsHelper.setPageMarginDrawable(this, this.viewPager, R.drawable.viewpager_margin_color);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK: it closes an open share panel, otherwise quits. Code 82,
        // KEYCODE_MENU, is consumed without action. Other keys go to the superclass, and both
        // handled cases return true.
        boolean z = true;
        if (keyEvent.getKeyCode() == 4) {
            if (DetailShareManager.getInstance().isShowing()) {
                DetailShareManager.getInstance().dismiss();
            } else {
                quitActivity();
            }
        } else if (i != 82) {
            z = super.onKeyUp(i, keyEvent);
        }
        return z;
    }

    @Override
    protected void onDestroy() {
        // preDestroy runs before the superclass teardown.
        preDestroy();
        super.onDestroy();
        if (this.refreshReceiver != null) {
            try {
                // Any exception is ignored, such as the one thrown when the receiver is not
                // registered.
                unregisterReceiver(this.refreshReceiver);
                this.refreshReceiver = null;
            } catch (Exception e) {
            }
        }
        if (this.adManager != null) {
            // Cleared so the ad helper no longer calls back into this activity.
            this.adManager.setAdLoadListener((AdLoadListener) null);
            this.adManager.setAdCallback(null);
        }
        // Statics outlive the instance, so they are destroyed and nulled to keep a later activity
        // from seeing this one's objects.
        if (sDataManager != null) {
            sDataManager.onDestroy();
            sDataManager = null;
        }
        if (sHandler != null) {
            sHandler.onDestroy();
            sHandler = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean z = true;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions only pass through.
        if (motionEvent.getAction() == 0) {
            this.downX = x;
            this.downY = y;
        } else if (motionEvent.getAction() == 1) {
            this.upX = x;
            this.upY = y;
            // Quit swipe on page 0: a rightward move of more than 100 dp whose
            // vertical-to-horizontal ratio is below 0.4. With 1 dp = 3 px, dx 400 and dy 120 gives
            // 0.3, so the activity quits and the event is consumed; dy 200 gives 0.5, and the
            // event dispatches normally.
            if (this.currentPage == 0 && this.upX - this.downX > 0.0f && Math.abs(this.upX - this.downX) > ((float) DisplayUtils.dipToPx(100))) {
                boolean z2 = Math.abs(this.upY - this.downY) / Math.abs(this.upX - this.downX) < 0.4f;
                if (z2) {
                    quitActivity();
                    return true;
                }
            }
        }
        if (!super.dispatchTouchEvent(motionEvent)) {
            z = false;
        }
        return z;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any open title bar popup once the screen is no longer visible.
        if (this.titleBar != null) {
            this.titleBar.hidePopup();
        }
    }

    @Override
    public void changeTitle(String str, String str2, String str3, int i) {
        // Title changes from the pages are ignored unless the data manager's detail state is
        // active.
        if (sDataManager.getDetailState().isActive()) {
            this.titleBar.changeTitle(str, str2, str3, i);
        }
    }

    @Override
    public void resumeTitleBar() {
        if (this.titleBar != null) {
            this.titleBar.setTitleText(this.title);
            // 8 is View.GONE: restores the stored title and hides the underline shown by
            // showCommentTitleBarUnderline.
            this.commentTitleBarUnderline.setVisibility(8);
        }
    }

    @Override
    public void showCommentTitleBarUnderline(int i) {
        // The underline is placed under the title bar icon using its x position and width, is 6 dp
        // tall and uses text colour i.
        int iconWidth = this.titleBar.getIconWidth();
        int iconPointX = this.titleBar.getIconPointX();
        int a = DisplayUtils.dipToPx(6);
        this.commentTitleBarUnderline.setIconPointX(iconPointX);
        this.commentTitleBarUnderline.setIconWidth(iconWidth);
        this.commentTitleBarUnderline.setHeight(a);
        this.commentTitleBarUnderline.setTextColor(i);
        // Day theme and night theme each get their own bar and triangle colours.
        if (this.themeSettingsHelper.isDefaultTheme()) {
            this.commentTitleBarUnderline.setBackgroundColor(getResources().getColor(R.color.news_detail_title_bar));
            this.commentTitleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.news_detail_triangle_color));
        } else {
            this.commentTitleBarUnderline.setBackgroundColor(getResources().getColor(R.color.night_news_detail_title_bar));
            this.commentTitleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.night_news_detail_triangle_color));
        }
        // 0 is View.VISIBLE; the invalidate makes the new colours and sizes draw.
        this.commentTitleBarUnderline.setVisibility(0);
        this.commentTitleBarUnderline.invalidate();
    }
}
