/*
 * Consent screen shown before the app is entered, with sliding turned off. The submit button is
 * enabled only while the checkbox is ticked. Submitting sends a policy_statement report event,
 * quits the screen and posts GuidePageRemoveEvent. The privacy and licence links open in
 * WebBrowserActivity, with the privacy URL taken from remote config when one is set. Releasing
 * back agrees when the box is ticked and otherwise exits the whole app.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.builder.BossEventBuilder;
import com.tencent.reading.boss.good.params.builder.ElementParams;
import com.tencent.reading.boss.good.params.builder.PageFilter;
import com.tencent.reading.boss.good.params.manager.ParamsManager;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.event.GuidePageRemoveEvent;
import com.tencent.reading.network.AppHttpClient;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.exit.AppExitHelper;
import com.tencent.reading.webview.WebBrowserActivity;
import com.tencent.thinker.framework.base.event.ActionReporter;

public class GuideActivity extends BaseActivity {

    /**
     * Built once from the HTTP client's base URL plus a fixed path.
     */
    private static final String LICENSE_URL = AppHttpClient.BASE_URL + "treaty/androidCh.html";

    private CheckBox checkBox;

    private TextView privacyText;

    private TextView licenceText;

    private TextView submitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sliding is turned off before super.onCreate runs.
        disableSlidingLayout(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        initListeners();
    }

    private void initViews() {
        this.checkBox = (CheckBox) findViewById(R.id.checkbox);
        // Each small control gets 20dp of extra touch area around it.
        DisplayUtils.expandTouchArea(this.checkBox, DisplayUtils.dpToPx(20));
        this.submitText = (TextView) findViewById(R.id.text_submit);
        this.privacyText = (TextView) findViewById(R.id.text_privacy);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces every paint flag, which is why
        // anti-aliasing is turned on again on the next line.
        this.privacyText.getPaint().setFlags(8);
        this.privacyText.getPaint().setAntiAlias(true);
        DisplayUtils.expandTouchArea(this.privacyText, DisplayUtils.dpToPx(20));
        this.licenceText = (TextView) findViewById(R.id.text_licence);
        this.licenceText.getPaint().setFlags(8);
        this.licenceText.getPaint().setAntiAlias(true);
        DisplayUtils.expandTouchArea(this.licenceText, DisplayUtils.dpToPx(20));
    }

    private void initListeners() {
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The background and the enabled state change together, so a disabled button also
                // looks disabled.
                if (isChecked) {
                    GuideActivity.this.submitText.setBackgroundResource(R.drawable.general_red_radius_bg);
                    GuideActivity.this.submitText.setEnabled(true);
                } else {
                    GuideActivity.this.submitText.setBackgroundResource(R.drawable.general_red_radius_bg_disable);
                    GuideActivity.this.submitText.setEnabled(false);
                }
            }
        });
        this.submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come too quickly after an earlier one are dropped, so one tap does
                // not send the report event twice.
                if (DisplayUtils.isFastClick()) {
                    return;
                }
                GuideActivity.this.agreeAndEnter();
            }
        });
        this.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String secretUrl;
                if (DisplayUtils.isFastClick()) {
                    return;
                }
                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                // The fixed URL is used when there is no remote config or its secret URL is empty.
                if (remoteConfig == null || TextUtils.isEmpty(remoteConfig.getSecretUrl())) {
                    secretUrl = "http://privacy.example/";
                } else {
                    secretUrl = remoteConfig.getSecretUrl();
                }
                GuideActivity.this.openWebPage(secretUrl, GuideActivity.this.getResources().getString(R.string.privacy_agreement_title));
            }
        });
        this.licenceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtils.isFastClick()) {
                    return;
                }
                GuideActivity.this.openWebPage(GuideActivity.LICENSE_URL, GuideActivity.this.getResources().getString(R.string.license_agreement_title));
            }
        });
    }

    private void agreeAndEnter() {
        // Attaches this screen to the report params before the event is sent, then quits and posts
        // the removal event.
        ParamsManager.getInstance().attach(this);
        BossEventBuilder.getInstance().event("policy_statement").params(ElementParams.enterApp("enter_app", "")).filter(PageFilter.defaultFilter()).send();
        quitActivity();
        ActionReporter.getInstance().post(new GuidePageRemoveEvent());
    }

    private void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        // The extras carry the URL, the page title, a flag disabling the gesture and a flag
        // showing the title bar.
        intent.putExtra("com.tencent.reading.url", url);
        intent.putExtra("com.tencent.reading.newsdetail", title);
        intent.putExtra("com.tencent.reading.disable_guesture", true);
        intent.putExtra("com.tencent.reading.show_title", true);
        startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Matches only the first, non-repeated release of back (key code 4, action 1 is
        // ACTION_UP); every other event, including the back press itself, goes to the base class.
        if (event.getKeyCode() == 4 && event.getRepeatCount() == 0 && event.getAction() == 1) {
            CheckBox checkBox = this.checkBox;
            if (checkBox != null && checkBox.isChecked()) {
                agreeAndEnter();
                return true;
            }
            // Back with the box unticked exits the app instead of leaving the screen.
            exitApp();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void exitApp() {
        AppExitHelper.getInstance().exit();
    }

    @Override
    public void setCreatePendingTransition() {
        // Fades in when opened and has no animation when finished.
        overridePendingTransition(R.anim.fade_in_fast, 0);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(0, 0);
    }

    @Override
    public String getBossPageId() {
        return "50";
    }
}
