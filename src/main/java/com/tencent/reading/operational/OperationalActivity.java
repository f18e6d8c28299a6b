/*
 * Full-screen host for a web-based operational page that puts an OperationalActivityFrag into its
 * container and initialises it with the launching intent. It forwards resume and pause to the
 * fragment's onShow and onHide. The back key goes first to a registered key listener, then to the
 * fragment, and only then quits the activity. Between resume and pause it measures time on screen
 * and, for tab launches or qualifying items, reports it in whole seconds.
 */
package com.tencent.reading.operational;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.webview.AsyncWebviewBaseActivity;

public class OperationalActivity extends AsyncWebviewBaseActivity {
    /**
     * FROM_TAB is compared with the "from_key" intent extra; FROM_MINE is not read in this class.
     */
    public static final String FROM_MINE = "from_mine";
    public static final String FROM_TAB = "from_tab";
    /**
     * Set in onCreate on both the fresh and restored paths; the lifecycle, key and item methods
     * all delegate to it.
     */
    private OperationalActivityFrag activityFragment;
    private boolean fromTab;
    /**
     * elapsedRealtime at the last resume; 0 means no measurement is pending.
     */
    private long resumeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operational);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A null bundle means a fresh start, so the fragment is created, initialised with this
        // activity and its intent, and added; channel id, enter info and callback are passed as
        // null.
        if (savedInstanceState == null) {
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            this.activityFragment = new OperationalActivityFrag();
            this.activityFragment.init(this, getIntent(), null, null, null);
            beginTransaction.add(R.id.activity_operational_fragment, this.activityFragment);
            beginTransaction.commit();
        } else {
            // After a restore the fragment manager has already re-added the fragment, so it is
            // looked up instead of added a second time. init is run again because the context it
            // stores belongs to the old activity.
            Fragment findFragmentById = supportFragmentManager.findFragmentById(R.id.activity_operational_fragment);
            if (findFragmentById instanceof OperationalActivityFrag) {
                this.activityFragment = (OperationalActivityFrag) findFragmentById;
                this.activityFragment.init(this, getIntent(), null, null, null);
            }
        }
        Intent intent = getIntent();
        // Only the exact FROM_TAB value sets fromTab; a missing extra leaves it false.
        if (intent != null && FROM_TAB.equals(intent.getStringExtra("from_key"))) {
            this.fromTab = true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN (0) of KEYCODE_BACK (4) with repeat count 0 is handled here,
        // so holding the key does not repeat the back handling; all other events go to normal
        // dispatch.
        if (event.getKeyCode() != 4 || event.getAction() != 0 || event.getRepeatCount() != 0) {
            return super.dispatchKeyEvent(event);
        }
        // A listener returning true from onBackKeyUp consumes the press. Otherwise the fragment
        // gets a chance, and the activity quits only if it declines. Both paths return true, so
        // the base dispatch never sees this back press.
        if (this.mOnKeyLisntener == null || !this.mOnKeyLisntener.onBackKeyUp()) {
            if (!this.activityFragment.onBackPressed()) {
                quitActivity();
            }
            return true;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded before the fragment is shown; reportViewDuration in onPause uses it.
        recordResumeTime();
        this.activityFragment.onShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reported on every pause, so a page shown across several resume/pause cycles reports each
        // stretch separately.
        reportViewDuration();
        this.activityFragment.onHide(false);
    }

    public static String getActivityUrl(String openUrl) {
        // For a qnreading-scheme link the page address is its h5_url query parameter, which is
        // null when absent; any other string is returned unchanged.
        Uri parse = Uri.parse(openUrl);
        return "qnreading".equals(parse.getScheme()) ? parse.getQueryParameter("h5_url") : openUrl;
    }

    @Override
    public Item getmItem() {
        // Null unless the launching intent carried an item.
        return this.activityFragment.getItem();
    }

    private void recordResumeTime() {
        this.resumeTime = SystemClock.elapsedRealtime();
    }

    private void reportViewDuration() {
        // Reporting needs a pending resume time and either a tab launch, no item, or an item of
        // article type "602". When this check fails, resumeTime stays set until the next resume
        // overwrites it.
        if (this.resumeTime != 0 && (this.fromTab || this.activityFragment.getItem() == null || "602".equals(this.activityFragment.getItem().getArticletype()))) {
            // Whole seconds, truncated: resumed at 10,000 ms and paused at 13,700 ms gives 3. A
            // stay under one second gives 0, and nothing is sent.
            long elapsedRealtime = (SystemClock.elapsedRealtime() - this.resumeTime) / 1000;
            // Cleared before sending, so a second pause without a resume reports nothing.
            this.resumeTime = 0;
            if (elapsedRealtime != 0) {
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("viewDuration", elapsedRealtime);
                if (this.fromTab) {
                    propertiesSafeWrapper.put("clickedFrom", "guesstab");
                } else {
                    // Outside the tab case the source is the "activity_open_from" extra, which may
                    // be null.
                    propertiesSafeWrapper.put("clickedFrom", getIntent().getStringExtra("activity_open_from"));
                }
                BossReporter.report(this, "boss_guess_tab_exposure", propertiesSafeWrapper);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and only when a web view was created.
        if (this.mWebView != null) {
            this.mWebView.destroy();
        }
    }
}
