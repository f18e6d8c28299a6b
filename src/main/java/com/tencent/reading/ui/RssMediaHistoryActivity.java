/*
 * Shows the history page of one self-media channel, with a subscribe button, and keeps that button
 * in step with the shared SubscriptionCache. The channel comes from a parcelable extra or from the
 * launching URI's query parameters. Back-key release and a rightward swipe both end in
 * finishWithResult, which reopens the main screen first when the page was opened by link. A login
 * result (request 111) can apply a pending subscribe or unsubscribe. onCacheChanged refreshes the
 * button once and then unregisters itself.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.subscribe.SubscribeReporter;
import com.tencent.reading.cache.CacheListener;
import com.tencent.reading.cache.NetworkStateManager;
import com.tencent.reading.cache.SubscriptionCache;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssListBaseActivity;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.DimenUtils;

import java.util.Properties;

/**
 * 自媒体历史号 Activity
 *
 */
@SuppressLint("ResourceAsColor")
public class RssMediaHistoryActivity extends RssListBaseActivity implements CacheListener {

    RssCatListItem mediaItem;
    private Button subscribeButton;
    private View maskView;
    /**
     * Touch coordinates recorded in dispatchTouchEvent to measure a swipe from ACTION_DOWN to
     * ACTION_UP.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchUpX;
    private float touchUpY;
    /**
     * Mirrors what the subscribe button shows; updateSubscribeButton writes both together.
     */
    private boolean subscribed = false;
    private boolean awaitingLoginResult = false;
    private boolean wantsSubscribe = false;
    /**
     * Set to true only when loadMediaItem builds the channel from URI data, which makes
     * finishWithResult launch the main screen before quitting.
     */
    private boolean fromExternalLink = false;
    private RssContentView.IRssContentProvider contentProvider = new ContentProviderAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found before listeners are attached because initListeners uses titleBar.
        // loadMediaItem sets the title and button before the content view is initialised.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_media_history_layout);
        initViews();
        initListeners();
        loadMediaItem();
        initContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton cache so it no longer calls back into this finished
        // activity.
        SubscriptionCache.getInstance().setListener((CacheListener) null);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.rss_title_bar);
        maskView = findViewById(R.id.mask_view);
        subscribeButton = (Button) findViewById(R.id.history_add_channel_btn);
        titleBar.initDefaultStyle();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        titleBar.setBackClickListener(new BackClickListenerImpl(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared so that loadMediaItem sets it again only if the item is rebuilt from URI data;
        // page 0 is then requested again for the reloaded channel.
        fromExternalLink = false;
        loadMediaItem();
        contentProvider.requestData(rssContentView, 0);
    }

    private void loadMediaItem() {
        Intent intent = getIntent();
        // A parcelable extra takes precedence; the URI is read only when it is absent.
        mediaItem = (RssCatListItem) intent.getParcelableExtra("RSS_MEDIA_ITEM");
        if (mediaItem == null) {
            String chlid = "";
            String chlname = "";
            String uin = "";
            Uri uri = intent.getData();
            // Without a URI the placeholder keeps empty strings. A missing query parameter gives
            // null, as Uri.getQueryParameter does.
            if (null != uri) {
                chlid = uri.getQueryParameter("id");
                chlname = uri.getQueryParameter("name");
                uin = uri.getQueryParameter("uin");
                fromExternalLink = true;
            }

            mediaItem = new RssCatListItem();
            mediaItem.setChlid(chlid);
            mediaItem.setChlname(chlname);
            mediaItem.setUin(uin);
            // Marks the item as a placeholder built from id, name and uin only, not a full channel
            // record.
            mediaItem.setEmpty(true);
        }
        if (mediaItem.getChlname() != null)
            titleBar.setTitleText(mediaItem.getChlname());
        if (mediaItem != null) {
            // Each load reports a click event keyed by channel id, then reads the subscribed state
            // from the cache so the button matches it.
            Properties prop = new PropertiesSafeWrapper();
            prop.put("child", mediaItem.getChlid());
            ReportManager.reportEvent(this, "boss_rss_click_history", prop);
            subscribed = SubscriptionCache.getInstance().isSubscribed(mediaItem.getChlid());
            updateSubscribeButton(subscribed);
        }
    }

    private void initContentView() {
        LinearLayout  layout = (LinearLayout) findViewById(R.id.rss_content_root);
        LayoutInflater.from(this).inflate(R.layout.rss_content_view_layout, layout, true);

        rssContentView = (RssContentView) layout.findViewById(R.id.rss_content_view);
        // Receives the activity's intent and the shared contentProvider, which onNewIntent later
        // reuses to request data again.
        rssContentView.init(this, true, getIntent(), themeSettingsHelper,
                contentProvider, null, null);
    }

    private void updateSubscribeButton(boolean subscribeOn) {
        subscribed = subscribeOn;
        // The label shows the action the next tap performs: the unsubscribe text when subscribed,
        // otherwise the subscribe text.
        subscribeButton.setText(subscribed ? "取消订阅" : "订阅");
    }

    private void updateSubCount(int offset) {
        try {
            // Adds offset to the stored subscriber count. If the count is null or not a number,
            // parseLong throws and the count is left unchanged; for example "41" with offset 1
            // becomes "42".
            Long intSubCount = Long.parseLong(mediaItem.getSubCount());
            Long newCount = intSubCount + offset;
            mediaItem.setSubCount(newCount.toString());
        } catch (Exception ex) {
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.themeSettingsHelper.setViewBackgroundColor(this, maskView, R.color.mask_page_color);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean returnValue = true;
        // Only the back key's ACTION_UP finishes the page and consumes the event; its ACTION_DOWN
        // and all other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            finishWithResult();
        } else {
            returnValue = super.dispatchKeyEvent(event);
        }
        return returnValue;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = x;
            touchDownY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = x;
            touchUpY = y;

            // 向右滑动距离足够且以水平方向为主时退出
            if (touchUpX > touchDownX
                    && Math.abs(touchUpX - touchDownX) > DimenUtils.dpToPx(100)
                    && Math.abs(touchUpY - touchDownY)
                    / Math.abs(touchUpX - touchDownX) < 0.4) {
                finishWithResult();
            }
        }

        // The touch is always passed on, so views still receive the swipe's events.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                // The change is applied only when the login returned OK, a result was awaited and
                // the network is available. wantsSubscribe chooses between adding and removing,
                // and the local count moves by plus or minus one to match.
                if (awaitingLoginResult && NetworkStateManager.getInstance().getState().isAvailable()) {
                    if (wantsSubscribe) {
                        subscribed = true;
                        SubscribeReporter.reportSubscribe(this, mediaItem.getChlid(), "otherTab");
                        SubscriptionCache.getInstance().addSubscription(mediaItem.getChlid(), true);
                        updateSubCount(1);
                    } else {
                        subscribed = false;
                        SubscriptionCache.getInstance().removeSubscription(mediaItem.getChlid(), true);
                        updateSubCount(-1);
                    }
                    updateSubscribeButton(subscribed);
                }
            } else {
                // On a cancelled or failed login the cache listener is dropped, so no later cache
                // change updates this page.
                SubscriptionCache.getInstance().setListener((CacheListener) null);
            }
            // Cleared for every result of request 111, so a later result does not reapply the same
            // change.
            awaitingLoginResult = false;
        }
    }

    @Override
    public void onCacheChanged(int changeAction) {
        // One-shot: the listener removes itself before reading the new state.
        SubscriptionCache.getInstance().setListener((CacheListener) null);
        if (mediaItem != null) {
            subscribed = SubscriptionCache.getInstance().isSubscribed(mediaItem.getChlid());
            updateSubscribeButton(subscribed);
        }
    }

    final void finishWithResult() {
        if (fromExternalLink) {
            Intent intent2 = new Intent();
            // Clears the activity stack above the main screen and asks it for the subscription tab
            // before this page quits.
            intent2.setData(Uri.parse("qqnews://article_9560?selected_tab=news_subscribe"));
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.setClass(this, MainActivity2.class);
            startActivity(intent2);
        }

        Intent intent = new Intent();
        // Always reports RESULT_OK with an empty intent.
        setResult(RESULT_OK, intent);
        quitActivity();
    }

}
