/*
 * Test screen for opening web content in several detail activities. The user types an article type
 * and a URL. Preset buttons fill the URL field from bundled asset pages or a fixed address. Launch
 * buttons wrap the URL in an Item, set an article type per target and start the chosen activity.
 * Leaving through the title bar or quitActivity hides the soft keyboard first.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.Application;
import com.tencent.reading.tad.ui.WebAdvertActivity;
import com.tencent.reading.tad.ui.WebDialogActivity;
import com.tencent.reading.webview.CustomWebBrowserForItemActivity;
import com.tencent.reading.webview.WebBrowserForItemActivity;
import com.tencent.reading.webview.WebDetailActivity;
import com.tencent.reading.widget.TitleBar;

public class WebDetailTestActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText articleTypeInput;
    private EditText urlInput;
    private TitleBar titleBar;
    /**
     * Bundled asset pages that the test-local and test-remote buttons copy into the URL field.
     */
    private final String localTestUrl = "file:///android_asset/test_js_local.html";
    private final String remoteTestUrl = "file:///android_asset/test_js_remote.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webdetailtest);
        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        articleTypeInput = (EditText) findViewById(R.id.edittext1);
        urlInput = (EditText) findViewById(R.id.edittext2);
        titleBar.setTitleText("h5底层页测试");
        titleBar.showBackButton();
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
        findViewById(R.id.testlocal).setOnClickListener(this);
        findViewById(R.id.testremote).setOnClickListener(this);
        findViewById(R.id.clip_error_path).setOnClickListener(this);
        findViewById(R.id.clip_advert_error_path).setOnClickListener(this);
        findViewById(R.id.clip_h5_error_path).setOnClickListener(this);
    }

    @Override
    public void quitActivity() {
        // Uses the title bar's window token to dismiss the keyboard the two text fields may have
        // opened, before the base class quits.
        Application.getInstance().hideSoftInput(titleBar.getWindowToken());
        super.quitActivity();
    }

    @Override
    public void onClick(View v) {

        // An intent and an item are built on every click, including the preset buttons, which
        // return before anything is started.
        Intent intent = new Intent();
        Item item = new Item();

        // Both inputs are trimmed. Only the webbrowser button reads the article-type field; the
        // other launch buttons use fixed types.
        String articleType = articleTypeInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();

        item.setUrl(url);
        intent.putExtra("url", url);
        // The URL travels twice: once as a plain "url" extra and once inside the Item parcelable.
        intent.putExtra("com.tencent.reading.detail", (Parcelable) item);

        switch (v.getId()) {
            // Preset buttons only rewrite the URL field and return, so the next launch click picks
            // up the new address.
            case R.id.clip_error_path:
                urlInput.setText("file:///android_asset/error.html");
                return;
            case R.id.clip_advert_error_path:
                urlInput.setText("file:///android_asset/advert/error.html");
                return;
            case R.id.clip_h5_error_path:
                urlInput.setText("https://portal.example/s/20160928A02JNP01");
                return;
            case R.id.testlocal:
                urlInput.setText(localTestUrl);
                return;
            case R.id.testremote:
                urlInput.setText(remoteTestUrl);
                return;
            // Launch cases set the article type and target class, then break to the shared
            // startActivity. Here the type is taken as typed, so an input of "16" matches what the
            // webdetail button sets.
            case R.id.webbrowser:
                item.setArticletype(articleType);
                intent.setClass(this, WebBrowserForItemActivity.class);
                break;
            case R.id.webdetail:
                item.setArticletype("16");
                intent.setClass(this, WebDetailActivity.class);
                break;
            case R.id.customwebdetail:
                // This target also gets the same address as the item's share URL.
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
        }

        startActivity(intent);
    }

}
