/*
 * Shows a fixed notice on how to request a download of one's personal information, under a title
 * bar whose back button closes the screen. onCreate inflates the layout, initViews finds and
 * styles the views and wires the back button, and fillText then fills the notice. Touches, clicks
 * and configuration changes are forwarded to EventCollector.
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
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

public class PrivacySettingPersonalDownloadActivity extends BaseActivity {
    private TextView contentText;
    private String downloadTipText = "为了保障您的个人信息安全，如需下载个人信息，您可通过https://support.example/与我们联系，或发送电子邮件至Privacy@mail.example，我们将按照相关法律法规之规定向您提供";
    private TitleBar titleBar;

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.privacy_title_bar);
        this.titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        // Pixels, matching the pixel size returned by getDimensionPixelSize.
        this.titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.Classify_Title_Text_Size));
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
        // Uses the privacy_contact id, the same id the person-info screen uses, but looks it up
        // inside this screen's own layout.
        this.contentText = (TextView) findViewById(R.id.privacy_contact);
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Closes the screen first, then reports the click.
                PrivacySettingPersonalDownloadActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void fillText() {
        this.contentText.setText(this.downloadTipText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fillText must follow initViews, because contentText is null until initViews looks it up.
        setContentView(R.layout.activity_privacy_download_setting);
        initViews();
        fillText();
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector sees each touch before dispatch and again with the dispatch result, which
        // is returned unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
