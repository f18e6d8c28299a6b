/*
 * Abstract base for map screens that ties each activity's lifecycle to the shared ThemeHelper and
 * Application singletons. onCreate plays the left-slide entry animation and registers the activity
 * with ThemeHelper, onStart asks it to refresh this activity, and onDestroy unregisters it.
 * onResume and onPause forward to Application's resume and pause, calling reset first when its
 * shouldReset flag is set. The HttpCallback and ThemeAware methods are empty defaults that
 * subclasses override as needed.
 */
package com.tencent.reading.house.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ThemeAware;
import com.tencent.reading.utils.ThemeHelper;
import com.tencent.tencentmap.mapsdk.map.MapActivity;

/**
 * 房产频道所有继承MapActivity的基类
 */
public abstract class BaseMapActivity extends MapActivity implements HttpCallback, ThemeAware {
    
    /**
     * Set in onCreate and used without a null check in onStart, which relies on onCreate having
     * run first; onDestroy still guards against null.
     */
    protected ThemeHelper sessionHelper = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        sessionHelper = ThemeHelper.getInstance();
        sessionHelper.register(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        sessionHelper.refresh(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (Application.getInstance().shouldReset)
            Application.getInstance().reset();
        Application.getInstance().resume();
        
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Resets font scale to 1.0 on every resume and pushes it back through updateConfiguration,
        // so text on these screens keeps its designed size whatever the system font setting is.
        configuration.fontScale = 1.0f; // set the font scale
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Application.getInstance().pause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sessionHelper != null) {
            sessionHelper.unregister(this);
        }
    }
    
    /**
     * 带动画退出
     */
    protected void exitWithAnimation() {
        finish();
        // Placed right after finish() so the closing transition uses the right-slide animations
        // instead of the default one.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    
    @Override
    public void applyTheme() {
        // Empty super func 
    }

    @Override
    public void onHttpRecvOK(HttpCommand command, Object result) {
        
    }

    @Override
    public void onHttpRecvError(HttpCommand command, HttpCode code, String msg) {
        
    }

    @Override
    public void onHttpRecvCancelled(HttpCommand command) {
        
    }
}
