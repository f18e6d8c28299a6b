/*
 * Shows a news list for search parameters passed in through the launching Intent. startActivity
 * packs the parameters as extras, and onCreate reads them back into a SearchReportParams. onCreate
 * then sets up the title bar, registers an AdapterBroadcastReceiver with the activity as both
 * arguments, and hosts a SearchResultFragment whose SearchListLoader is built from those
 * parameters. The fragment is the shared state: title taps scroll it to the top and text size
 * changes refresh its list, both only while it exists and is visible. Touch dispatch and
 * configuration changes are also passed to EventCollector.
 */
package com.tencent.reading.search.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.adapters.AdapterBroadcastReceiver;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.search.fragment.SearchResultFragment;
import com.tencent.reading.search.loader.SearchListLoader;
import com.tencent.reading.search.loader.SearchReportParams;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;

public class NewsListActivity extends BaseActivity implements TextSizeListener, SearchResultFragment.PageLoadCallback {
    /**
     * Assigned once in initFragment and null before that, which is why every user of it checks for
     * null first.
     */
    public SearchResultFragment mFragment;
    private AdapterBroadcastReceiver broadcastReceiver;
    /**
     * Built from the Intent extras in getIntentData; it supplies both the title text and the
     * loader's request parameters.
     */
    private SearchReportParams loaderParams;
    private NetTipsBar netTipsBar;
    private TitleBar titleBar;

    /**
     * Each extra key must match the key read back in getIntentData. The bundle is added last, so
     * any of its entries with the same keys replace the values put above.
     */
    public static void startActivity(Context context, String ptype, String keywords, String lastIds, String commonParam, String fromSrc, String channelId, Bundle bundle) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra("ptype", ptype);
        intent.putExtra("keywords", keywords);
        intent.putExtra("lastIds", lastIds);
        intent.putExtra("commonParam", commonParam);
        intent.putExtra("fromSrc", fromSrc);
        intent.putExtra("com.tencent_news_detail_chlid", channelId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        this.titleBar = (TitleBar) findViewById(R.id.title_new_list);
        if (this.loaderParams != null) {
            // The title shows the parameters' sid; when no parameters were read, the layout's own
            // title text stays.
            this.titleBar.setTitleText(this.loaderParams.sid);
        }
        this.netTipsBar = (NetTipsBar) findViewById(R.id.net_tips_bar);
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    private void initListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsListActivity.this.onBackPressed();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title scrolls the list back to the top, but only when the fragment
                // exists and is on screen.
                if (NewsListActivity.this.mFragment != null && NewsListActivity.this.mFragment.isVisible()) {
                    NewsListActivity.this.mFragment.goToTop();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void initFragment() {
        if (this.loaderParams == null) {
            ToastHelper.getInstance().showDefault("请求参数错误.");
            finish();
        }
        this.mFragment = SearchResultFragment.newInstance(new SearchListLoader(this.loaderParams), "news_list");
        // Registers this activity for page load results; both callbacks below are empty, so
        // finished or failed loads change nothing on this screen.
        this.mFragment.setPageLoadCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.results_fragment_container, this.mFragment).commit();
    }

    private void registerAdapterReceiver() {
        this.broadcastReceiver = new AdapterBroadcastReceiver();
        this.broadcastReceiver.register(this, this);
    }

    private void unregisterAdapterReceiver() {
        if (this.broadcastReceiver != null) {
            this.broadcastReceiver.unregister();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // EventCollector hears about each touch twice: before dispatch with the last flag true,
        // and after dispatch with the real handled result, which is then returned.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras come back as null strings and are passed on unchanged; loaderParams
            // stays null only when there is no Intent.
            this.loaderParams = new SearchReportParams(intent.getStringExtra("ptype"), intent.getStringExtra("keywords"), intent.getStringExtra("lastIds"), intent.getStringExtra("commonParam"), intent.getStringExtra("fromSrc"), intent.getStringExtra("com.tencent_news_detail_chlid"));
        }
    }

    @Override
    protected NetTipsBar getNetTipsBar() {
        return this.netTipsBar;
    }

    @Override
    public void textSizeChange() {
        // Text size callback; a missing or hidden fragment is left alone.
        if (this.mFragment != null && this.mFragment.isVisible()) {
            this.mFragment.refreshResultList();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters: the Intent must be read before the title uses its sid, and the title
        // bar must be found before listeners attach to it. The fragment is created last, from the
        // parsed parameters.
        super.onCreate(bundle);
        setContentView(R.layout.activity_news_list);
        getIntentData();
        initTitleBar();
        initListeners();
        registerAdapterReceiver();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown; the null check keeps this from failing if onCreate
        // stopped before registration.
        unregisterAdapterReceiver();
        super.onDestroy();
    }

    @Override
    public void onLoadFailure() {
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void setCreatePendingTransition() {
        super.setCreatePendingTransition();
    }
}
