/*
 * Shows the news list for the current city inside a HouseNewsContentView under a title bar.
 * initViews reads the current city, builds the content view's launch intent from it and adds the
 * view to the container. onResume loads the first page every time and starts a timed report that
 * onPause ends, both only when a city exists. The back button, the back key and a long right swipe
 * all close the screen.
 */
package com.tencent.reading.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.view.HouseNewsContentView;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.DisplayUtils;

import java.util.Properties;

public class HouseNewsListActivity extends BaseActivity {
    private TitleBar titleBar;
    private LinearLayout listContainer;

    /**
     * Content view built in initViews with list type 1; onResume relies on it already existing.
     */
    HouseNewsContentView newsContent;
    private float downX;
    private float downY;
    private City city;
    private float upX;
    private float upY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_news_list);
        initViews();
        bindListeners();
    }

    private void initViews() {
        listContainer = (LinearLayout) findViewById(R.id.rl_house_news_list);
        titleBar = (TitleBar) findViewById(R.id.discount_title_bar);
        titleBar.setTitleText(getString(R.string.news_title));
        titleBar.showBackButton();
        // loadCity must come before buildNewsIntent, which reads city to pick the channel.
        loadCity();
        Intent i = buildNewsIntent();
        newsContent = new HouseNewsContentView(this, i);
        newsContent.setListType(1);
        listContainer.addView(newsContent);
    }

    private void loadCity() {
        city = CityManager.getInstance().getCurrentCity();
    }

    private void bindListeners() {
        titleBar.setBackClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });

        titleBar.setTopClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Puts the city's channel under news_chlid_channel, or the default house news channel when
     * there is no current city, plus three flags set to true for the content view.
     */
    protected Intent buildNewsIntent() {
        Intent i = new Intent();
        String channel = "news_news_house";
        if (city != null ) {
            channel = city.getChannel();
            i.putExtra("news_chlid_channel", channel);
        } else {
            i.putExtra("news_chlid_channel", channel);
        }
        i.putExtra("is_from_viewpager", true);
        //是否频道页面进来的
        i.putExtra("isStartChannel", true);
        i.putExtra("current_channel", true);
        return i;
    }

    @Override
    public void applyTheme() {
        if (titleBar != null) {
            titleBar.applyTheme(this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            quitActivity();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 菜单键不处理
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        // 左->右为正，上->下为正
        float offsetX, offsetY;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = x;
            upY = y;

            offsetX = upX - downX;
            offsetY = upY - downY;
            if (offsetX > 0) {
                if (Math.abs(offsetX) > DisplayUtils.dpToPx(100)
                        && Math.abs(offsetX) > Math.abs(offsetY)) {
                    quitActivity();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume, including returns from other screens.
        newsContent.loadFirstPage();
        if (city != null) {
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("city", city.getChannel());
            prop.setProperty("cityname", city.getCityname());
            ReportManager.trackBeginEvent(this, "qqhouse_card_news_time", prop);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (city != null) {
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("city", city.getChannel());
            prop.setProperty("cityname", city.getCityname());
            ReportManager.trackEndEvent(this, "qqhouse_card_news_time", prop);
        }
    }

}
