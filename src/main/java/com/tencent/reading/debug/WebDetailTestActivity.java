/*
 * Debug launcher that opens one of several web detail activities for a URL typed into a field.
 * Each launch passes the URL both as a plain "url" extra and inside an Item carried as a
 * Parcelable extra, with an article type that is either typed or fixed per button. Other buttons
 * only fill the URL field with a preset asset page or address and launch nothing. The soft
 * keyboard is hidden on the way out.
 */
package com.tencent.reading.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.ui.RadDetailActivity;
import com.tencent.reading.system.Application;
import com.tencent.reading.tad.ui.WebAdvertActivity;
import com.tencent.reading.tad.ui.WebDialogActivity;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.webview.CustomWebBrowserForItemActivity;
import com.tencent.reading.webview.WebBrowserForItemActivity;
import com.tencent.reading.webview.WebDetailActivity;
import com.tencent.reading.widget.TitleBar;

public class WebDetailTestActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private EditText inputEditText;
    private EditText urlEditText;
    /**
     * Presets that the fill-only buttons copy into the URL field.
     */
    private final String localTestUrl = "file:///android_asset/test_js_local.html";
    private final String remoteTestUrl = "file:///android_asset/test_js_remote.html";
    private final String jsApiUrl = "file:///android_asset/jsapi.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webdetailtest);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        inputEditText = (EditText) findViewById(R.id.edittext1);
        urlEditText = (EditText) findViewById(R.id.edittext2);
        titleBar.setTitleText("h5底层页测试");
        titleBar.applyStyle();
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        findViewById(R.id.webbrowser).setOnClickListener(this);
        findViewById(R.id.customwebdetail).setOnClickListener(this);
        findViewById(R.id.webdetail).setOnClickListener(this);
        findViewById(R.id.webdialog).setOnClickListener(this);
        findViewById(R.id.webadvert).setOnClickListener(this);
        findViewById(R.id.raddetail).setOnClickListener(this);
        findViewById(R.id.testlocal).setOnClickListener(this);
        findViewById(R.id.testremote).setOnClickListener(this);
        findViewById(R.id.clip_jsapi_path).setOnClickListener(this);
        findViewById(R.id.clip_error_path).setOnClickListener(this);
        findViewById(R.id.clip_advert_error_path).setOnClickListener(this);
        findViewById(R.id.clip_h5_error_path).setOnClickListener(this);

        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    @Override
    public void quitActivity() {
        // The edit texts may still hold focus, so the keyboard is dismissed using the title bar's
        // window token before the activity closes.
        Application.getInstance().hideSoftInputFromWindow(titleBar
                .getWindowToken());
        super.quitActivity();
    }

    @Override
    public void onClick(View v) {
        // The intent and the item are built on every click, even for the fill-only buttons that
        // return before using them.
        Intent intent = new Intent();
        Item item = new Item();
        // The first field holds an article type, which only the webbrowser case reads. Every other
        // launch sets a fixed type string.
        String articletype = inputEditText.getText().toString().trim();
        String url = urlEditText.getText().toString().trim();
        item.setUrl(url);
        intent.putExtra("url", url);
        intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
        switch (v.getId()) {
            // Fill-only cases return, so they never reach startActivity.
            case R.id.testlocal:
                urlEditText.setText(localTestUrl);
                return;
            case R.id.testremote:
                urlEditText.setText(remoteTestUrl);
                return;
            case R.id.webbrowser:
                // Uses the typed article type as entered, including an empty string.
                item.setArticletype(articletype);
                intent.setClass(this, WebBrowserForItemActivity.class);
                break;
            case R.id.webdetail:
                item.setArticletype("16");
                intent.setClass(this, WebDetailActivity.class);
                break;
            case R.id.customwebdetail:
                // Sets the URL again and also uses it as the share URL for this target.
                item.setUrl(url);
                item.setShareUrl(url);
                item.setArticletype("17");
                intent.setClass(this, CustomWebBrowserForItemActivity.class);
                break;
            case R.id.webdialog:
                item.setArticletype("2000");
                intent.setClass(this, WebDialogActivity.class);
                break;
            case R.id.webadvert:
                item.setArticletype("9");
                intent.setClass(this, WebAdvertActivity.class);
                break;
            case R.id.raddetail:
                // Uses the typed URL as linkUrl when one was given, otherwise a fixed test page.
                if(!StringUtils.isEmpty((CharSequence) url)){
                    item.linkUrl = url;
                } else {
                    item.linkUrl = "http://testproxy.example/open/mobile/jsbridge/demo-kb.htm";
                }
                item.setArticletype("30");
                intent.setClass(this, RadDetailActivity.class);
                break;

            // The clip buttons only overwrite the URL field. Both error buttons fill in the same
            // asset page.
            case R.id.clip_jsapi_path:
                urlEditText.setText(jsApiUrl);
                return;
            case R.id.clip_error_path:
                urlEditText.setText("file:///android_asset/error.html");
                return;
            case R.id.clip_advert_error_path:
                urlEditText.setText("file:///android_asset/error.html");
                return;
            case R.id.clip_h5_error_path:
                urlEditText.setText("https://news.example/s/20160928A02JNP01");
                return;
        }

        // Reached only by the launch cases, which use break instead of return.
        startActivity(intent);
    }
}
