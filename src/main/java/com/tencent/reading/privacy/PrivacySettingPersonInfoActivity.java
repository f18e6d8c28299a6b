/*
 * Shows the personal-information privacy settings screen: a title bar, four setting rows and a
 * contact notice. onCreate inflates the layout, initViews looks up and styles the views, and
 * setListeners wires the back button and the rows. Each row routes to its own settings path under
 * /setting. Clicks, touches and configuration changes are also passed to EventCollector.
 */
package com.tencent.reading.privacy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;

public class PrivacySettingPersonInfoActivity extends BaseActivity {
    private String customerServiceUrl = "https://support.example/";
    /**
     * Set verbatim as the tip text at the end of setListeners.
     */
    private String privacyContactText = "如对本软件个人信息的查阅与管理有任何疑问的，请及时通过https://support.example/或privacy@mail.example与我们取得联系，在通过身份验证后，我们将按照相关法律法规之规定尽快向您提供协助";
    private String privacyEmail = "privacy@mail.example";
    /**
     * The rows, title bar and tip text are looked up in initViews and used by setListeners, so
     * they stay null until the layout is inflated and initViews has run.
     */
    private SettingItemView accountItem;
    private SettingItemView appItem;
    private SettingItemView detailItem;
    private SettingItemView deviceItem;
    private TextView tipText;
    private TitleBar titleBar;

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.privacy_title_bar);
        this.accountItem = (SettingItemView) findViewById(R.id.account_item);
        this.detailItem = (SettingItemView) findViewById(R.id.detail_item);
        this.deviceItem = (SettingItemView) findViewById(R.id.device_item);
        this.appItem = (SettingItemView) findViewById(R.id.app_item);
        // The dimension is already in pixels, so it is
        // applied without being scaled a second time.
        this.titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        this.titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.Classify_Title_Text_Size));
        this.tipText = (TextView) findViewById(R.id.privacy_contact);
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    private void setListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Closes this screen, then forwards the click to EventCollector; each row listener
                // below follows the same act-then-report order.
                PrivacySettingPersonInfoActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.accountItem.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Only routes to the next page; unlike the back button, it does not close this
                // screen.
                Router.route(PrivacySettingPersonInfoActivity.this, "/setting/account").start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.detailItem.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Router.route(PrivacySettingPersonInfoActivity.this, "/setting/detail").start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.deviceItem.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Router.route(PrivacySettingPersonInfoActivity.this, "/setting/device").start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.appItem.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Router.route(PrivacySettingPersonInfoActivity.this, "/setting/app").start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // The tip text is filled here, after all listeners are set; this code gives it no click
        // handling of its own.
        this.tipText.setText(this.privacyContactText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls return null without
        // it. initViews must run before setListeners, which dereferences the fields that initViews
        // fills.
        setContentView(R.layout.activity_privacy_setting);
        initViews();
        setListeners();
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // EventCollector is told about each touch twice: before dispatch with a false result and
        // after dispatch with the real one, so the two calls bracket normal handling. The returned
        // value is passed through unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration after the framework has applied it.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
