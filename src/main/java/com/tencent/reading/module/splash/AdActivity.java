/*
 * Full-screen activity that shows a single splash ad on its own and then leaves. It is started
 * from the application context in a new task and builds a SplashAdRouter in onCreate with a
 * listener. When the ad shows, the listener hides the UI on the main thread, reports a hot start
 * and quits the activity; when the ad closes, it shows the UI again. The activity's lifecycle
 * callbacks are passed on to the router, and the back key is swallowed so it cannot dismiss the
 * ad.
 */
package com.tencent.reading.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.report.server.TimeLineReporter;
import com.tencent.reading.splash.SplashListener;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.ExcludedActivity;

/**
 * 用来在一次性展示广告.
 */
public class AdActivity extends BaseActivity implements HomeActivityInfo, ExcludedActivity {

    private SplashAdRouter adController;
    private ViewGroup rootView;

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required; a failed launch is
     * logged, not thrown.
     */
    public static void startAdAcivity(){
        try {
            Intent intent = new Intent(AppGlobals.getApplication(), AdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppGlobals.getApplication().startActivity(intent);
        }catch (Exception e){
            LogUploader.logError(AdActivity.class.getSimpleName(), e.getMessage(), e);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed here and never reaches the base activity, so it cannot close the ad.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Exceptions from the base dispatch are swallowed and the key is reported as handled.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called once before the base dispatch and once after it, the second time
        // with its result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit plays no animation.
        overridePendingTransition(0,0);
    }

    @Override
    public Activity getContext() {
        return AdActivity.this;
    }

    /**
     * The HomeActivityInfo queries here answer null or false: there is no floating fragment or
     * handler, and no start state is reported.
     */
    @Override
    public Fragment getFloatFragment() {
        return null;
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public Intent getIntentData() {
        return getIntent();
    }

    @Override
    protected int getRestoreThemeId() {
        return R.style.SplashAdTheme;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public boolean isFromRecovery() {
        return false;
    }

    @Override
    public boolean isNewComer() {
        return false;
    }

    public boolean isPageListReady() {
        return false;
    }

    @Override
    public boolean isSplashRemoved() {
        return false;
    }

    @Override
    public boolean isStartFromIcon() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except 26 exactly.
        if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // On API 28 and up the window extends into the display cutout along the short edges, so
        // the ad can fill the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        overridePendingTransition(0,0);

        setContentView(R.layout.activity_ad);
        // The container is kept as the root that getRoot returns.
        rootView = (FrameLayout) findViewById(R.id.container);

        adController = new SplashAdRouter();
        adController.setListener(new SplashListener() {
            @Override
            public void onShow() {
                // Hiding the UI is posted to the main thread, while the hot start report and
                // quitActivity run directly in the callback.
                MainThreadHandler.getInstance().post(() -> hideUi());
                TimeLineReporter.reportHotStart(0);
                quitActivity();
            }

            private void hideUi() {
                setUIVisibility(false);
            }

            // Skip and error do nothing here; only show and close change the UI.
            @Override
            public void onSkip(int adIndex) {}

            @Override
            public void onError(int errCode) {}

            @Override
            public void onClose(int appearTime) {
                MainThreadHandler.getInstance().post(() -> showUi());
            }


            private void showUi() {
                setUIVisibility(true);
            }
        });
        adController.showSplash(this, false, true, false);
        disableSlide(true);
    }

    @Override
    protected void onDestroy() {
        // The router's onStart is called before the base activity tears down.
        adController.onStart();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // SplashAdRouter's onResume pauses its splash managers and its onDestroy resumes them.
        if (null != adController) {
            adController.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != adController) {
            // Resume maps to the router's onDestroy, the counterpart of the router call made in
            // onPause.
            adController.onDestroy();
        }
    }

    /**
     * Both the create and the finish transitions use ad_stay for enter and exit.
     */
    @Override
    public void setCreatePendingTransition() {
        super.overridePendingTransition(R.anim.ad_stay, R.anim.ad_stay);
    }

    @Override
    protected void setFinishPendingTransition() {
        super.overridePendingTransition(R.anim.ad_stay, R.anim.ad_stay);
    }
}
