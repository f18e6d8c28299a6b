/*
 * Shows a video page in a WebView and, once it has loaded, hands off to the native live-room
 * screen. onCreate reads the URL and detail extras, and onCreateView finds the views, configures
 * the WebView, starts the load and attaches listeners. When loading finishes, two timed handler
 * messages chain: the loading overlay is hidden, then a second later the live route starts and
 * this screen tears itself down. closeVideo is the common exit for the back button, the back key,
 * the hand-off and onDestroy.
 */
package com.tencent.reading.module.detail.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.Router;

/**
 * 视频直播的WebView
 */
public class WebVideoFragment extends AbsWebViewFragment{
    /**
     * Parent of the WebView; closeVideo detaches the WebView from it before destroying it.
     */
    private FrameLayout rootLayout;
    

    private TextView videoName;
    /**返回按钮*/
    private Button backButton;
    /**播放的视频*/
    private String playVideo;
    /**视频链接的URL*/
    private String videoUrl;


    /**有关页面功能的相关变量*/
    private FrameLayout loadingView;
    private View maskView5;

    /**
     * Message 260 hides the loading overlay and 259 opens the live room; closeVideo removes both
     * so neither fires after the screen has closed. Built without a looper argument, so it runs on
     * the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 260:
                        hideLoading3();
                        break;
                    case 259:
                        openLiveRoom();
                        break;
                }
            }
        }
    };

    /**
     * 创建fragment时候进行一些初始化的操作
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The play-video text, URL, Item and channel id read here are forwarded to the live route
        // in openLiveRoom; with a null bundle they all stay null.
        Bundle bundle = getBundle();
        if(bundle != null) {
            playVideo = bundle.getString("com.tencent.reading.play_video");
            videoUrl = bundle.getString("com.tencent.play_video_url");
            mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
            mChlid = bundle.getString("com.tencent_news_detail_chlid");
        }
    }

    /**
     * 开始进行view的创建操作
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        checkDetailPb();
        initListeners();
        return mView;
    }

    @Override
    protected int releaseAll() {
        // Layout resource used for this screen.
        return MainBaseResources.layout.activity_webvideo;
    }

    /**
     * 创建页面
     */
    private void checkDetailPb() {
        rootLayout = (FrameLayout) findViewById(MainBaseResources.id.root_layout);

        webView = (WebView) findViewById(MainBaseResources.id.webVideoView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends the configured marker to the existing user agent, separated by a space, instead
        // of replacing it.
        webView.getSettings().setUserAgentString(webView.getSettings().
                getUserAgentString() + " " + LegacyConfigConstants.pendingValue);
        webView.getSettings().setDatabaseEnabled(true);
        // Below KitKat the WebView database gets an explicit path, the app's private "databases"
        // directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String dir = webView.getContext().getDir("databases", 0).getPath();
            webView.getSettings().setDatabasePath(dir);
        }

        videoName = (TextView) findViewById(MainBaseResources.id.webVideoName);
        backButton = (Button) findViewById(MainBaseResources.id.webVideo_btn_back);
        loadingView = (FrameLayout) findViewById(MainBaseResources.id.web_viedo_loading);
        maskView5 = findViewById(MainBaseResources.id.mask_view);

        // The load is asynchronous, and initListeners installs the WebViewClient right after this
        // in the same onCreateView call, before its callbacks are delivered.
        webView.loadUrl(videoUrl);
        maskView5.setBackgroundColor(getResources().getColor(MainBaseResources.color.mask_page_color));

    }

    /**
     * 隐藏加载页面
     */
    private void hideLoading3() {
        loadingView.setVisibility(View.GONE);
        if (handler != null) {
            // Example: the page finishes at time t, the overlay hides at t+100 ms and the live
            // room opens at t+1100 ms.
            handler.sendEmptyMessageDelayed(259, 1000);
        }
    }

    /**
     * 添加事件监听
     */
    @SuppressLint("JavascriptInterface")
    private void initListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The local error page loaded in onReceivedError also finishes through this
                // callback, so the hand-off to the live room follows even after a load error.
                handler.sendEmptyMessageDelayed(260, 100);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVideo();
            }
        });
    }

    private void openLiveRoom() {
        Bundle bundle = new Bundle();
        if (videoUrl != null && videoUrl.length() > 0) {
            bundle.putBoolean("com.tencent.reading.play.video.copyright", false);
        }
        bundle.putString("com.tencent.reading.play_video", playVideo);
        bundle.putString("com.tencent_news_detail_chlid" ,mChlid);
        bundle.putParcelable("com.tencent.reading.detail" ,mItem);
        Router.routeUrl(getContext(), "/detail/video/live").setExtras(bundle).start();
        // The live route is started first, then this screen closes and finishes.
        closeVideo();
    }

    /**
     * 关闭窗口
     */
    private void closeVideo() {
        // Pending messages are dropped first, so a queued 259 cannot start the live route after
        // the screen has closed.
        if (handler != null) {
            handler.removeMessages(259);
            handler.removeMessages(260);
        }

        try {
            // Setting webView to null makes later calls, such as the one from onDestroy after an
            // earlier close, skip the teardown, while performFinish still runs on every call.
            if (webView != null) {
                loadLocalSlidingConfig();
                rootLayout.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
        performFinish();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (webView != null) {
            // Resumes the WebView when the fragment is shown; onHide pauses it to match.
            webView.onResume();
        }
    }

    @Override
    public void onHide(boolean isFinishing) {
        super.onHide(isFinishing);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Clears handler messages and destroys the WebView before the base class runs its own
        // destroy.
        onFragmentDestroyed2();
        closeVideo();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the screen and consumes the event; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeVideo();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
