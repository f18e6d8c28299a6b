/*
 * Shows a splash ad in its own full-screen activity by acting as the host that a SplashController
 * expects. onCreate inflates the frame, creates the controller, wires its callback and starts it.
 * The lifecycle overrides then forward resume, pause and destroy to that controller. The
 * controller ends the screen through its quit callback, and the back key never reaches the
 * framework while this activity is in front.
 */
package com.tencent.reading.tad.myad.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.log.Logger;
import com.tencent.reading.module.home.MainDelegate;
import com.tencent.reading.module.home.MainHost;
import com.tencent.reading.module.splash.callback.SplashStateCallback;
import com.tencent.reading.system.Application;
import com.tencent.reading.tad.myad.SplashController;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.ScreenUtils;

public class AdActivity extends BaseActivity implements MainHost {
    private ViewGroup splashRootView;
    private SplashController splashController;

    /**
     * The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required; any
     * failure while launching is logged, not thrown to the caller.
     */
    public static void startAdAcivity() {
        try {
            Intent intent = new Intent(Application.getInstance(), AdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Application.getInstance().startActivity(intent);
        } catch (Exception e) {
            Logger.error("AdActivity", e.getMessage(), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_frame_layout);
        splashRootView = (FrameLayout) findViewById(R.id.splash_root_view);
        splashController = new SplashController();
        // The callback is set before start so the controller can report from the beginning; quit
        // closes the activity, finish switches the window to full screen, and shown and click
        // events are ignored.
        splashController.setSplashStateCallback(new SplashStateCallback() {
            @Override
            public void onSplashQuit() {
                quitActivity();
            }

            @Override
            public void onSplashFinished(int splashStatus) {
                ScreenUtils.setFullScreen(AdActivity.this, true);
            }

            @Override
            public void onSplashShown(int splashStatus) {

            }

            @Override
            public void onSplashClicked(int splashStatus) {

            }
        });
        splashController.start(this, false, true);
        disableSlide(true);
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the base class tears the activity down.
        splashController.onDestroy();
        super.onDestroy();
    }

    @Override
    public Intent getIntentData() {
        return getIntent();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public boolean isFromRecovery() {
        return false;
    }

    @Override
    public ViewGroup getRoot() {
        return splashRootView;
    }

    /**
     * This host offers no main delegate and no handler; callers receive null.
     */
    @Override
    public MainDelegate getMainDelegate() {
        return null;
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    public boolean isSplashRemoved() {
        return false;
    }

    public boolean isPageListReady() {
        return false;
    }

    @Override
    public boolean isStartFromIcon() {
        return false;
    }

    /**
     * Entering and finishing both use the R.anim.none resource for the enter and exit animations.
     */
    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.none, R.anim.none);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.none, R.anim.none);
    }

    /**
     * The back key is never passed on and is reported as handled, so it cannot close the activity.
     * Other keys go to the base class, and if that throws, the event still counts as handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            try {
                handled = super.dispatchKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashController != null) {
            splashController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashController != null) {
            splashController.onPause();
        }
    }
}
