/*
 * Hosts one of two screens in a single container, chosen by a title read from the launching
 * intent. The title comes from the "title_name" extra or, when that is empty, from the same-named
 * parameter of the intent's data URI. It then adds either the junk-clean fragment or the
 * memory-acceleration fragment. Back presses go to the junk-clean fragment first, and
 * configuration changes are forwarded to the event collector.
 */
package com.tencent.reading.minetab.gcboost.inhost.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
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
    private Fragment boostFragment;
    private FrameLayout junkCleanContainer;
    private JunkCleanFragment junkCleanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it comes ahead of any fragment restore that the base
        // class performs.
        IntentHelper.checkIntent(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        initFragment();
    }

    private void initFragment() {
        String title = getIntent().getStringExtra("title_name");
        if (TextUtils.isEmpty(title) && getIntent().getData() != null) {
            title = UriParamUtils.getUriParam(getIntent().getData(), "title_name");
        }
        this.junkCleanContainer = (FrameLayout) findViewById(R.id.act_junk_clean_container);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fields start null on a fresh instance, but after recreation the fragment manager may
        // already hold fragments under these tags; reusing them keeps a second copy from being
        // added.
        if (this.junkCleanFragment == null) {
            this.junkCleanFragment = (JunkCleanFragment) fragmentManager.findFragmentByTag("JunkClean");
        }
        if (this.boostFragment == null) {
            this.boostFragment = fragmentManager.findFragmentByTag("PhoneBoost");
        }
        // At most one fragment is added here; a title matching neither string commits an empty
        // transaction and leaves the container blank.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (TextUtils.equals(title, "垃圾清理")) {
            if (this.junkCleanFragment == null) {
                JunkCleanFragment newInstance = JunkCleanFragment.newInstance();
                this.junkCleanFragment = newInstance;
                fragmentTransaction.add(R.id.act_junk_clean_container, newInstance, "JunkClean");
            }
        } else if (TextUtils.equals(title, "手机加速") && this.boostFragment == null) {
            this.boostFragment = new MemAccelerateFragment();
            fragmentTransaction.add(R.id.act_junk_clean_container, this.boostFragment, "PhoneBoost");
        }
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced and initFragment does not run again, so a new title
        // does not change the fragment already shown.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        JunkCleanFragment junkCleanFragment = this.junkCleanFragment;
        // When the junk-clean fragment reports the press as handled, the default back handling is
        // skipped.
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
}
