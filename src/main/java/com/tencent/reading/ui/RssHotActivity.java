/*
 * Shows an RSS hot list on top of RssListBaseActivity, which supplies titleBar, contentView and
 * themeSettingsHelper. onCreate binds the title bar and the success tip, reads an optional media
 * item to set the title and log a click event, then inflates the shared content view into its
 * container. Releasing the back key or swiping right mostly horizontally closes the page through
 * quitActivity. showSuccessTip moves a floating image just above a given view and animates it.
 */
package com.tencent.reading.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssContentView$IRssContentProvider;
import com.tencent.reading.rss.RssListBaseActivity;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.DisplayUtils;

import java.util.Properties;

public class RssHotActivity extends RssListBaseActivity {
    private RssContentView$IRssContentProvider contentProvider = new HotContentProvider(this);
    /**
     * Coordinates of the last touch down and up, compared in dispatchTouchEvent to detect a swipe.
     */
    private float downX;
    private float downY;
    private View maskView;
    RssCatListItem mediaItem;
    private float upX;
    private float upY;

    private Animation successAnim;
    protected ImageView successTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_hot_activity_layout);
        // initViews must run before initMediaItem, which writes the title into the bar found
        // there.
        initViews();
        initListeners();
        initMediaItem();
        initContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.rss_title_bar);
        this.maskView = findViewById(R.id.mask_view);
        this.titleBar.showBackButton();
        this.successTip = (ImageView) findViewById(R.id.success_tip);
    }

    @Override
    protected void initListeners() {
        // Base listeners are set up first, then the back click handler for this page is added.
        super.initListeners();
        this.titleBar.setBackClickListener(new RssHotBackListener(this));
    }

    private void initMediaItem() {
        // With no item in the intent this is null, and both the title and the click event are
        // skipped.
        this.mediaItem = (RssCatListItem) getIntent().getParcelableExtra("RSS_MEDIA_ITEM");
        if (this.mediaItem != null) {
            if (this.mediaItem.getChlname() != null) {
                this.titleBar.setTitleText(this.mediaItem.getChlname());
            }
            Properties properties = new PropertiesSafeWrapper();
            properties.put("child", this.mediaItem.getChlid());
            ReportManager.reportEventWithProperties(this, "boss_rss_click_history", properties);
        }
    }

    private void initContentView() {
        LinearLayout rssRoot = (LinearLayout) findViewById(R.id.rss_content_root);
        // Attached to its container, so the content view is looked up inside that container
        // afterwards.
        LayoutInflater.from(this).inflate(R.layout.rss_content_view_layout, rssRoot, true);
        this.contentView = (RssContentView) rssRoot.findViewById(R.id.rss_content_view);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.themeSettingsHelper.setBackgroundColor(this, this.maskView, R.color.mask_page_color);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release (action 1) of the back key (code 4) is taken; the press and all other
        // keys go to the default handling.
        if (event.getKeyCode() != 4 || event.getAction() != 1) {
            return super.dispatchKeyEvent(event);
        }
        quitActivity();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Action 0 is a press and 1 a release; only those two are used, so move events leave the
        // stored points alone.
        if (event.getAction() == 0) {
            this.downX = x;
            this.downY = y;
        } else if (event.getAction() == 1) {
            // Example with 100 dp equal to 300 px: press at (50, 300) and release at (400, 380)
            // give dx 350 > 300 and dy/dx ≈ 0.23 < 0.4, so the page closes; a release at (400,
            // 500) gives a ratio of about 0.57 and does not.
            this.upX = x;
            this.upY = y;
            // a mostly horizontal swipe to the right closes the page
            if (this.upX > this.downX && Math.abs(this.upX - this.downX) > DisplayUtils.dipToPx(100) && Math.abs(this.upY - this.downY) / Math.abs(this.upX - this.downX) < 0.4d) {
                quitActivity();
            }
        }
        // The event is passed on in every case, so child views still get the same touches even
        // when a swipe closes the page.
        return super.dispatchTouchEvent(event);
    }

    public void showSuccessTip(View record_img) {
        this.successAnim = AnimationUtils.loadAnimation(this, R.anim.plus_up);
        // The tip's layout params are cast to FrameLayout.LayoutParams, so its parent is expected
        // to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.successTip.getLayoutParams();
        // Within this method the local R is the Rect and hides the resource class R.
        Rect R = new Rect();
        record_img.getGlobalVisibleRect(R);
        // Places the tip at the view's visible left and one view height above its visible top; a
        // view at top 400 with height 60 gives a top margin of 340.
        lp.setMargins(R.left, R.top - record_img.getHeight(), 0, 0);
        this.successTip.setLayoutParams(lp);
        this.successTip.setVisibility(View.VISIBLE);
        this.successTip.startAnimation(this.successAnim);
        this.successAnim.setAnimationListener(new SuccessTipAnimationListener(this));
    }
}
