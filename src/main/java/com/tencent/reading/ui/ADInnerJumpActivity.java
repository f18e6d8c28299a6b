/*
 * Shows a blank jump screen with its progress spinner hidden and hands the launching intent to a
 * RouteHandler. The handler is released when the activity quits or the back key is released, and
 * the sliding layout and open animation are turned off.
 */
package com.tencent.reading.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.module.route.RouteHandler;

public class ADInnerJumpActivity extends BaseActivity {

    private ProgressBar progressBar;

    private RouteHandler routeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSlidingLayout(true);
        setContentView(R.layout.news_jump_layout);
        initView();
        this.routeHandler = new RouteHandler(this);
        // The handler is kept in a field so that quitActivity can release it later.
        this.routeHandler.handleIntent(getIntent());
    }

    private void initView() {
        this.progressBar = (ProgressBar) findViewById(R.id.pb_refresh);
        // The progress spinner stays hidden.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void quitActivity() {
        RouteHandler routeHandler = this.routeHandler;
        if (routeHandler != null) {
            routeHandler.release();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK and 82 is KEYCODE_MENU. Back releases the route handler and
        // returns true, so the default back handling never runs; menu is swallowed.
        if (event.getKeyCode() == 4) {
            quitActivity();
            return true;
        }
        if (keyCode == 82) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
