/*
 * Shows debug details for a detail page. onCreate reads an HTML string and a list of linked Items
 * from the starting intent and renders the string in a text view. It then adds one button per
 * linked Item, and each button opens its Item through the Router as a related article. Touch and
 * configuration events are forwarded to EventCollector around the normal handling.
 */
package com.tencent.reading.debug;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.ArrayList;

public class RelateDebugInfoActivity extends BaseActivity {
    private String debugInfo;
    private LinearLayout container;
    private ArrayList<Item> linkList;
    private TitleBar titleBar;
    private TextView debugInfoView;

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Both extras are read without defaults, and initViews iterates linkList directly, so the
        // intent has to carry it.
        linkList = intent.getParcelableArrayListExtra("linkList");
        debugInfo = intent.getStringExtra("debugInfo");
    }

    private void addLinkButton(final Item item) {
        Button button = new Button(RelateDebugInfoActivity.this);
        button.setBackgroundResource(R.drawable.button_color_primary_dark);
        button.setText(item.getShowTitle());
        // Opaque white in ARGB.
        button.setTextColor(0xffffffff);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 20 dp converted to pixels for the current screen density.
        lp.bottomMargin = DeviceUtils2.dipToPx(20);
        button.setLayoutParams(lp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelateDebugInfoActivity.this.startActivity(item);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Inserting at index 0 reverses the order, so links A, B, C end up shown as C, B, A from
        // the top.
        container.addView(button, 0);
    }

    private void initViews() {
        container = (LinearLayout) findViewById(R.id.link_container);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("底层页debug信息");
        debugInfoView = (TextView) findViewById(R.id.debug_info);
        // debugInfo is parsed as HTML, so tags in it format the text rather than appear literally.
        debugInfoView.setText(Html.fromHtml(debugInfo));

        for (Item item : linkList) {
            addLinkButton(item);
        }

        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelateDebugInfoActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the event before dispatch with result false, then again after dispatch with the
        // real result from super.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_debug_info);
        // The layout must be set before initViews looks up views, and the extras must be read
        // before initViews uses debugInfo and linkList.
        readIntentExtras();
        initViews();
        bindListeners();
    }

    /**
     * Overloads rather than overrides Activity.startActivity. It takes an Item, packs its id, the
     * Item itself and the related-news flag into extras, and routes using the Item converted by
     * ItemConverter.
     */
    public void startActivity(Item item) {
        final Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.detail.id", item.getId());
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putBoolean("is_related_news", true);

        Router.build(this, ItemConverter.fromOldItem(item))
                .putExtras(bundle)
                .start();
    }
}
