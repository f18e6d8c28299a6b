/*
 * A web screen that loads a fixed page with a content id appended, and shows a developer panel for
 * opening rooms by id. startAnswerWebActivity picks the test or production page by checking for a
 * marker path on external storage, then passes login and config data as intent extras. onCreate
 * configures the WebView, hides the title bar and wires the panel's button to removeJsInterfaces,
 * which opens a room using the number typed in roomIdInput. A second marker path decides whether
 * that panel is visible.
 */
package com.tencent.intervideo.nowproxy.answer.Web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.intervideo.nowproxy.NowSdk;
import com.tencent.intervideo.nowproxy.ResIds;
import com.tencent.intervideo.nowproxy.common.roomparam.RoomParam;
import com.tencent.intervideo.nowproxy.proxyinner.UrlParams;
import com.tencent.proxyinner.log.XLog;

import java.io.File;

public class AnswerWebActvitiy extends BaseWebActivity {
    /**
     * The two page addresses differ only in host; isH5TestEnv picks between them at launch time.
     */
    private static String prodUrl = "https://now.qq.com/sdk/activity/millionaire/index.html?_wv=16778245&_wwv=4&_bid=3060";
    private static String h5TestUrl = "https://h5test.now.qq.com/sdk/activity/millionaire/index.html?_wv=16778245&_wwv=4&_bid=3060";
    private Button openRoomButton;


    public static void startAnswerWebActivity(Context context, String contentId) {
        Intent it = new Intent(context, AnswerWebActvitiy.class);
        // NEW_TASK lets this start from a context that is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String url = isH5TestEnv() ? h5TestUrl : prodUrl;
        it.putExtra("url", UrlParams.Appender.appendParams(url, contentId));
        it.putExtra("logindata", NowSdk.getInstance().getLoginData());
        it.putExtra("appId", NowSdk.getInstance().getConfig().appId);
        // Integer.parseInt throws if appId is not numeric, so the launch fails before
        // startActivity is reached.
        it.putExtra("clientType", RoomParam.getClientType(Integer.parseInt(NowSdk.getInstance().getConfig().appId)));
        it.putExtra("userdata", NowSdk.getInstance().getConfig().userData);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XLog.i("AnswerWebActvitiy", "onCreate");
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, and it closes instead of
        // restoring the page.
        if (savedInstanceState != null) {
            this.finish();
            return;
        }
        initWebSettings();
        showTitleBar(false);

        // open room
        openRoomButton = (Button) findViewById(ResIds.IdRes.open_room);
        openRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeJsInterfaces();
            }
        });
        // removeJsInterfaces reads this field, so it must be set before the button can be clicked.
        roomIdInput = (EditText) findViewById(ResIds.IdRes.edit_open_room);

        findViewById(ResIds.IdRes.dev_tool).setVisibility(isToolEnv() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initWebSettings() {
        //init WebSetting
        WebSettings webSettings = mWebView.getSettings();
        // Without settings the WebView keeps its defaults and none of the steps below run.
        if (webSettings == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 8) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setBuiltInZoomControls(true);


        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // The cache limit is 8 * 1024 * 1024 = 8388608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDisplayZoomControls(false);


        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The user agent is first reset, then " NowOpenSdk/2001" is appended to whatever the
        // WebView reports afterwards.
        String rawUserAgent = "";
        webSettings.setUserAgentString(rawUserAgent);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " NowOpenSdk/2001");
        XLog.e("AnswerWebActvitiy", "userAgent = " + webSettings.getUserAgentString());

        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content modes exist only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private EditText roomIdInput;
    /**
     * Despite its name, this opens a room of type "8001". Text such as "12345" opens room 12345;
     * empty or non-numeric text throws in parseLong and keeps the default id.
     */
    private void removeJsInterfaces() {
        Bundle extra = new Bundle();
        extra.putString("roomtype", "8001");

        long openNowID = 1243252364;
        try {
            openNowID = Long.parseLong(roomIdInput.getText().toString());
        } catch (Exception e) {
            // keep the default room id when the input is not a number
        }
        NowSdk.openRoom(null, openNowID, "demo_home", 2, extra);
    }

    public static boolean isH5TestEnv() {
        // exists() is true for a file or a directory at this path, so either kind of marker
        // selects the test page.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/now/h5testEnv";
        File file = new File(dir);
        return file.exists();
    }

    public static boolean isToolEnv() {
        // Same marker check as isH5TestEnv, but for a different path; it controls only the
        // developer panel's visibility.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/now/toolEnv";
        File file = new File(dir);
        return file.exists();
    }

    @Override
    public void onBackPressed() {
        // Only logs, then keeps the default back behaviour.
        XLog.e("anserweb", "backpressed");
        super.onBackPressed();
    }


}
