/*
 * Shows star items in a grid loaded from the server. onCreate builds the views and calls loadData,
 * which shows the loading layout and sends the all-star request off the calling thread, with this
 * activity as the result callback. onHttpRecvOK fills the grid only for a matching tag with ret
 * "0" and shows the failed layout for any other ret, while onHttpRecvError always shows the failed
 * layout. showState keeps the loading and failed layouts in step with these outcomes.
 */
package com.tencent.reading.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.AllStarItem;
import com.tencent.reading.model.pojo.StarItem;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.StarAdapter;
import com.tencent.reading.ui.view.LineGirdView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.BitmapUtils;

import java.util.List;

public class ConstellationActivity extends BaseActivity {
    private ImageView loadingImage;
    private LineGirdView gridView;
    private RelativeLayout loadingLayout;
    private RelativeLayout rootLayout;
    private StarAdapter starAdapter;
    /**
     * Holds the list from the last successful response; it stays null until one arrives.
     */
    List<StarItem> starList;
    protected TitleBar titleBar;
    private LinearLayout loadFailedLayout;
    private View maskView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // quitActivity plays the same push_down animations when the page closes.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        setContentView(R.layout.activity_constellation_list);
        initViews();
        loadData();
        setListeners();
    }

    private void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.reLayout);
        this.gridView = (LineGirdView) findViewById(R.id.list_grid);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        this.loadingImage = (ImageView) findViewById(R.id.loading_img);
        this.loadFailedLayout = (LinearLayout) findViewById(R.id.load_news_failed);
        this.maskView = findViewById(R.id.mask_view);
        this.titleBar.setTitleText(R.string.star_setting);
        this.titleBar.showBackButton();
    }

    protected void setListeners() {
        this.titleBar.setBackClickListener(new ConstellationBackListener(this));
        this.gridView.setOnItemClickListener(new ConstellationItemClickListener(this));
        // The failed layout is itself clickable and gets its own retry listener.
        this.loadFailedLayout.setOnClickListener(new ConstellationRetryListener(this));
    }

    @Override
    public void quitActivity() {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * Shows the loading state before sending the request, so the spinner is visible until
     * onHttpRecvOK or onHttpRecvError changes it.
     */
    final void loadData() {
        showState(1);
        requestStarList();
    }

    private void requestStarList() {
        // The request is created and run inside runAsync, so building it stays off the caller's
        // thread; results come back through onHttpRecvOK and onHttpRecvError on this activity.
        TaskManager.runAsync(new Runnable() {
            @Override
            public void run() {
                TaskManager.execute(ApiRequestFactory.getInstance().createAllStarRequest(), ConstellationActivity.this);
            }
        });
    }

    private void showStars(List<StarItem> list) {
        // Hides both the loading and failed layouts, then binds a new StarAdapter, so each success
        // replaces the previous adapter.
        showState(3);
        this.starAdapter = new StarAdapter(this, this.gridView);
        this.starAdapter.setData(list);
        this.gridView.setAdapter(this.starAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.titleBar.applyTheme(this);
        this.themeSettingsHelper.applyBackgroundColor(this, this.rootLayout, R.color.timeline_home_bg_color);
        this.themeSettingsHelper.applyBackgroundColor(this, this.maskView, R.color.mask_page_color);
        if (this.themeSettingsHelper.isNightMode()) {
            // The loading image switches between the night and day bitmaps to match the theme.
            this.loadingImage.setImageBitmap(BitmapUtils.getNightBitmap());
        } else {
            this.loadingImage.setImageBitmap(BitmapUtils.getDayBitmap());
        }
    }

    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object obj) {
        // Responses with any other tag are ignored here.
        if (httpCommand.getTag().equals(HttpTag.ALL_STAR_INFO)) {
            AllStarItem allStarItem = (AllStarItem) obj;
            // Only ret "0" shows the grid. Any other ret shows the failed layout.
            if (allStarItem.getRet().equals("0")) {
                this.starList = allStarItem.getInfo();
                showStars(allStarItem.getInfo());
            } else {
                showState(2);
            }
        }
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; it closes the page with the slide-down animation instead of
        // the default exit.
        if (keyEvent.getKeyCode() == 4) {
            quitActivity();
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public void onHttpRecvError(HttpCommand httpCommand, HttpEngine.HttpCode httpCode, String str) {
        // The superclass handles the error first, and then the failed layout replaces the loading
        // state.
        super.onHttpRecvError(httpCommand, httpCode, str);
        showState(2);
    }

    // 1: loading, 2: load failed, 3: content shown
    private void showState(int i) {
        // If either layout is missing, nothing changes. Any value other than 1, 2 or 3 is treated
        // like 2.
        if (this.loadingLayout != null && this.loadFailedLayout != null) {
            switch (i) {
                case 1:
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    this.loadFailedLayout.setVisibility(View.GONE);
                    return;
                case 2:
                    this.loadingLayout.setVisibility(View.GONE);
                    this.loadFailedLayout.setVisibility(View.VISIBLE);
                    return;
                case 3:
                    this.loadingLayout.setVisibility(View.GONE);
                    this.loadFailedLayout.setVisibility(View.GONE);
                    return;
                default:
                    this.loadingLayout.setVisibility(View.GONE);
                    this.loadFailedLayout.setVisibility(View.VISIBLE);
                    return;
            }
        }
    }

}
