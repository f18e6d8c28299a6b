/*
 * Header block for the house section with entry buttons for new homes, news and discounts, plus a
 * search field. init inflates the layout, looks up the child views and makes the header their
 * click listener. setChannel stores the city channel and name, and each click reports an event
 * tagged with them and opens the matching screen. setShowNavi and applyTheme show, hide and
 * restyle the children, so both need init to have found every view.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.house.ui.DiscountActivity;
import com.tencent.reading.house.ui.HouseNewsListActivity;
import com.tencent.reading.house.ui.NewHouseActivity;
import com.tencent.reading.house.ui.SearchActivity;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.utils.ThemeHelper;

import java.util.Properties;

public class HouseHeader extends LinearLayout implements View.OnClickListener {
    /**
     * Used for event reporting and for starting activities from clicks.
     */
    private Context context;
    private ImageView dividingLine1;
    private ImageView dividingLine2;
    private HouseHomeButton newHouseButton;
    private HouseHomeButton newsButton;
    private HouseHomeButton discountButton;
    private PicCenterTextView searchText;
    private View naviView;
    /**
     * city and cityName stay null until setChannel receives a nonempty channel.
     */
    private String cityName;
    private String city;
    private ThemeHelper themeManager = null;

    public HouseHeader(Context context) {
        super(context);
        init(context);
    }

    public HouseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HouseHomeButton getmNewHouseButton() {
        return this.newHouseButton;
    }

    public HouseHomeButton getmDiscountButton() {
        return this.discountButton;
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_house_header, this);
        this.naviView = findViewById(R.id.house_navi);
        this.newHouseButton = (HouseHomeButton) findViewById(R.id.btn_new_house);
        this.newsButton = (HouseHomeButton) findViewById(R.id.btn_news);
        this.discountButton = (HouseHomeButton) findViewById(R.id.btn_discount);
        this.searchText = (PicCenterTextView) findViewById(R.id.txt_search_house);
        this.dividingLine1 = (ImageView) findViewById(R.id.dividing_1);
        this.dividingLine2 = (ImageView) findViewById(R.id.dividing_2);
        this.themeManager = ThemeHelper.getInstance();
        // Must follow the lookups above, since it registers on the views they found.
        bindClickListeners();
    }

    private void bindClickListeners() {
        this.newHouseButton.setOnClickListener(this);
        this.newsButton.setOnClickListener(this);
        this.searchText.setOnClickListener(this);
        this.discountButton.setOnClickListener(this);
    }

    /**
     * A null or empty channel leaves both fields unchanged. A null or empty name keeps the
     * previous name even when the channel changes: setChannel("x", "") updates only city.
     */
    public void setChannel(String channel, String cityName) {
        if (channel != null && channel.length() != 0) {
            this.city = channel;
            if (cityName != null && cityName.length() != 0) {
                this.cityName = cityName;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Built on every click, before the view that was clicked is checked.
        Properties safeProperties = new PropertiesSafeWrapper();
        safeProperties.setProperty("city", this.city);
        safeProperties.setProperty("cityname", this.cityName);
        // Clicks are matched by identity against the four registered views, and the event is
        // reported before the activity starts.
        if (this.newHouseButton == v) {
            ReportManager.reportEvent(this.context, "qqhouse_card_findnewhouse_clicknum", safeProperties);
            intent = new Intent(this.context, NewHouseActivity.class);
            this.context.startActivity(intent);
        } else if (this.newsButton == v) {
            ReportManager.reportEvent(this.context, "qqhouse_card_news_clicknum", safeProperties);
            intent = new Intent(this.context, HouseNewsListActivity.class);
            this.context.startActivity(intent);
        } else if (this.discountButton == v) {
            ReportManager.reportEvent(this.context, "qqhouse_card_discount_clicknum", safeProperties);
            intent = new Intent(this.context, DiscountActivity.class);
            this.context.startActivity(intent);
        } else if (this.searchText == v) {
            ReportManager.reportEvent(this.context, "qqhouse_card_searchoption_clicknum", safeProperties);
            intent = new Intent(this.context, SearchActivity.class);
            // Marks search as opened from the home header rather than from the new-home screen.
            intent.putExtra("is_from_newhouse", false);
            intent.putExtra("is_from_home", true);
            this.context.startActivity(intent);
        }
    }

    /**
     * The navigation area and the search field are both VISIBLE (0) when show is true and GONE (8)
     * otherwise.
     */
    public void setShowNavi(boolean show) {
        int i;
        int i2 = 8;
        View view = this.naviView;
        if (show) {
            i = 0;
        } else {
            i = 8;
        }
        view.setVisibility(i);
        PicCenterTextView picCenterTextView = this.searchText;
        if (show) {
            i2 = 0;
        }
        picCenterTextView.setVisibility(i2);
    }

    public void applyTheme() {
        // Colors and drawables are fixed here; the four child views restyle themselves through
        // their own applyTheme.
        setBackgroundColor(Color.parseColor("#F0F0F0"));
        this.naviView.setBackgroundResource(R.drawable.btn_house_long_shouye);
        this.dividingLine1.setBackgroundResource(R.drawable.house_dividing_line);
        this.dividingLine2.setBackgroundResource(R.drawable.house_dividing_line);
        this.searchText.applyTheme();
        this.newHouseButton.applyTheme();
        this.newsButton.applyTheme();
        this.discountButton.applyTheme();
    }
}
