/*
 * Shows either a junk-clean screen or a phone-boost screen in one container, picked by the
 * title_name value from the intent extras or, failing that, from the data URI. onCreate sets the
 * layout and then calls addFragment, which reuses any fragment already registered under the tag
 * "JunkClean" or "PhoneBoost" before creating a new one. Touch and configuration events are
 * reported to EventCollector, and back presses go to the junk-clean fragment first.
 */
package com.tencent.reading.file.gcboost.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.UriParamUtils;

public class JunkCleanActivity extends BaseActivity {

    /**
     * 根View
     */
    private FrameLayout container;

    /**
     * 垃圾清理Fragment
     */
    private JunkCleanFragment junkCleanFragment;

    /**
     * 内存加速Fragment
     */
    private Fragment memAccelerateFragment;

    /**
     * Extras win over URI query parameters, which are read only when the extra is empty and the
     * intent has data; a title matching neither label adds nothing, and only an empty transaction
     * is committed.
     */
    private void addFragment() {
        String titleName = getIntent().getStringExtra("title_name");
        String cleanAnyway = getIntent().getStringExtra("clean_anyway");
        if (getIntent().getData() != null) {
            if (TextUtils.isEmpty(titleName)) {
                titleName = UriParamUtils.getUriParam(getIntent().getData(), "title_name");
            }
            if (TextUtils.isEmpty(cleanAnyway)) {
                cleanAnyway = UriParamUtils.getUriParam(getIntent().getData(), "clean_anyway");
            }
        }
        container = findViewById(R.id.junk_container);
        FragmentManager fm = getSupportFragmentManager();
        // After a restore the FragmentManager may already hold the fragments, so looking them up
        // by tag keeps the screen from being added twice.
        if (junkCleanFragment == null) {
            junkCleanFragment = (JunkCleanFragment) fm.findFragmentByTag("JunkClean");
        }
        if (memAccelerateFragment == null) {
            memAccelerateFragment = fm.findFragmentByTag("PhoneBoost");
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (TextUtils.equals(titleName, "垃圾清理")) {
            if (junkCleanFragment == null) {
                Bundle bundle = new Bundle();
                // clean_anyway 非空时默认全部清理
                bundle.putBoolean("key_is_default_all_clean", !TextUtils.isEmpty(cleanAnyway));
                junkCleanFragment = JunkCleanFragment.newInstance(bundle);
                transaction.add(R.id.junk_container, junkCleanFragment, "JunkClean");
            }
        } else if (TextUtils.equals(titleName, "手机加速")) {
            if (memAccelerateFragment == null) {
                memAccelerateFragment = new MemAccelerateFragment();
                transaction.add(R.id.junk_container, memAccelerateFragment, "PhoneBoost");
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Dispatch incoming touch events.
     *
     * @param ev The MotionEvent that indicates the touch gesture
     * @return boolean Return true if this event was consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called before dispatch with handled false, then again after dispatch
        // with the real result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean handled = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, handled, false);
        return handled;
    }

    @Override
    public void onBackPressed() {
        // 优先处理JunkCleanFragment的返回
        if (junkCleanFragment != null && junkCleanFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is handled before super.onCreate, so it runs before the base activity's own
        // setup.
        IntentHelper.handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcboost_junk_clean);
        // This must follow setContentView, because fragments are added into R.id.junk_container
        // from that layout.
        addFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this intent, but addFragment does not run again, so the
        // shown fragment stays the same.
        setIntent(intent);
    }
}
