/*
 * Channel page that shows a web page under a loading and error overlay. findViews locates the
 * StatefulLoadingView and the web view, configures the web view's settings and subscribes to
 * account events, reloading the page on some of them. showLoading, showWebView and showError
 * switch the overlay's status, and showingError blocks account-driven reloads while the error view
 * is up.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;

/**
 * 以 {@link BaseWebView} 做为页面的页面
 *
 */
public class RssH5View extends RssContentView {
    /**
     * Overlay for loading and error states; assigned only in findViews, so the show methods and
     * setOnErrorLayoutClickListener need findViews to have run first.
     */
    private StatefulLoadingView loadingView;
    public BaseWebView webView;
    public boolean showingError;

    public RssH5View(Context context) {
        this(context, null);
    }

    public RssH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting context here lets this page build views without waiting for bindChannel.
        this.context = context;
    }

    /**
     * Needs webView, so it is called from findViews after the lookup.
     */
    private void configureWebView() {
        //禁用明文保存密码的提示框  
        webView.getSettings().setSavePassword(false);
        // 设置此属性可以让webview可以使用localStorage
        webView.getSettings().setDomStorageEnabled(true);
        // 增加了js支持  
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持 viewport 属性
        webView.getSettings().setUseWideViewPort(true);
        // 缩放至屏幕的大小  
        webView.getSettings().setLoadWithOverviewMode(true);
        // Appends Constants.sPendingLabel, after a space, to the web view's default user agent.
        webView.getSettings().setUserAgentString(
                webView.getSettings().getUserAgentString() + " " + Constants.sPendingLabel);

        // 清除历史记录
        webView.clearHistory();
        // 启动缩放支持
        webView.getSettings().setSupportZoom(true);
        // 启动控件支持
        webView.getSettings().setBuiltInZoomControls(true);
        // 隐藏控件
        webView.getSettings().setDisplayZoomControls(false);
        // 去掉缩放控件
        setZoomControlGone(webView);
        // 缓存
        webView.getSettings().setDatabaseEnabled(true);
        // 设置数据库路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Older platforms need an explicit database path, here the app's private databases
            // directory.
            String dir = webView.getContext().getDir("databases",
                    Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabasePath(dir);
        }
        // 以兼容模式允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public BaseWebView getContentView() {
        return webView;
    }

    @Override
    protected void ensureNetTipsBar() {
    }

    /**
     * The subscription is bound to this view through RxLifecycleAndroid.bindView, so it ends when
     * the view detaches; each findViews call creates a new one.
     */
    protected void observeAccountEvents() {
        // react 到账号变化
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<AccountValueEvent>() {

                    @Override
                    public void accept(AccountValueEvent event) throws Exception {
                        onAccountEvent(event);
                    }

                    public void onAccountEvent(AccountValueEvent event) {
                        if (viewInflated && !showingError && webView != null) {
                            // Only event types 1 and 3 reload, and only after inflation while no
                            // error view is showing.
                            if (event.mEventType == 1
                                    || event.mEventType == 3) {
                                webView.reload();
                            }
                        }
                    }
                });
    }

    // 展现加载视图
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The overlay takes status 3 here, 0 in showWebView and 2 in showError; bringing it to
        // front lays it over the web view.
        loadingView.setStatus(3);
        loadingView.bringToFront();
    }

    // 展现 webview
    public void showWebView() {
        // Also clears showingError so account events can reload the page again.
        loadingView.setVisibility(View.GONE);
        loadingView.setStatus(0);
        webView.setVisibility(View.VISIBLE);
        showingError = false;
    }

    // 展现异常视图
    public void showError() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(2);
        loadingView.bringToFront();
        // Stays true until showWebView(), which stops account-driven reloads meanwhile.
        showingError = true;
    }

    // 去掉缩放控件
    public void setZoomControlGone(View view) {
        Field mZoomButtonsController = null;
        try {
            // Reflection on WebView's private field swaps in a controller whose zoom buttons are
            // hidden; if the field is missing or access fails, the exception is printed and the
            // web view keeps its own controller.
            mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
            mZoomButtonsController.setAccessible(true);
            ZoomButtonsController mZoomButtonsControllerError =
                    new ZoomButtonsController(view);
            mZoomButtonsControllerError.getZoomControls().setVisibility(View.GONE);
            try {
                mZoomButtonsController.set(view, mZoomButtonsControllerError);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置错误视图的点按事件。
     *
     * @param onClickListener error 视图的点按事件
     */
    public void setOnErrorLayoutClickListener(View.OnClickListener onClickListener) {
        loadingView.getErrorStatus()
                .setClickListener(onClickListener);
    }

    public void onReset() {
    }

    @Override
    public void findViews() {
        girlView = findViewById(R.id.video_girl_view);
        loadingView = (StatefulLoadingView) findViewById(R.id.loadingview);
        webView = (BaseWebView)findViewById(R.id.web_view);
        // Configuration and the account subscription come after the lookups because both use
        // webView; viewInflated is set last.
        configureWebView();
        observeAccountEvents();
        viewInflated = true;
    }
}
