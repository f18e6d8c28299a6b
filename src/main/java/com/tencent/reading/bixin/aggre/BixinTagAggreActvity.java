/*
 * Shows the page for one tag: a title bar with the tag name and a back button, and a list fragment
 * below it. The tag comes from the launching intent, and the page quits at once when there is
 * none. The intent extras are passed unchanged to the list fragment as its arguments. A page timer
 * keyed by the tag id runs from resume to pause, and on pause the elapsed time is reported. On
 * back press and on destroy, the tag's entry is removed from TagDataCenter.
 */
package com.tencent.reading.bixin.aggre;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.bixin.data.DataKey;
import com.tencent.reading.boss.BossReport;
import com.tencent.reading.boss.PageTimer;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.immersive.ImmersiveHelper;

public class BixinTagAggreActvity extends BaseActivity {
    private BixinTagAggreListFragment mListFragment;
    private RelativeLayout mTitleBarLayout;
    private TextView mBackButton;
    private TextView mTitleText;
    /**
     * Extra reporting properties taken from the intent once in onCreate and attached to every
     * visit report.
     */
    private PropertiesSafeWrapper mProperties;
    /**
     * Timer key that is unique per tag, e.g. tag id "123" gives
     * "kb_news_bixin_tag_aggree_channel_123"; a null id leaves only the prefix.
     */
    private String mChannelKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout
                .activity_bixin_tag_aggre);
        // With no tag there is nothing to show, so the page quits before any view or fragment is
        // made; mChannelKey then stays null, which is why reportPageVisit checks the tag again.
        if (getTag() == null) {
            quitActivity();
            return;
        }
        mProperties = getProperties();
        mChannelKey = "kb_news_bixin_tag_aggree_channel_" + StringUtils2.nullToEmpty(getTag().id);
        initViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        // With no intent the fragment gets an empty Bundle; if the intent has no extras, args
        // becomes null and newInstance sets no arguments.
        if (getIntent() != null) {
            args = getIntent().getExtras();
        }
        mListFragment = BixinTagAggreListFragment.newInstance(args);
        ft.add(AppResources.id.list_content, mListFragment);
        ft.commit();
        // The title bar is shifted to sit below the status bar; the null check keeps a layout
        // without this view from crashing.
        if (mTitleBarLayout != null) {
            ImmersiveHelper.adaptStatusBar(mTitleBarLayout, this, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume starts and pause stops the same timer, so each visible stretch is timed and
        // reported on its own.
        reportPageVisit(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportPageVisit(false);
    }

    private void initViews() {
        mTitleBarLayout = (RelativeLayout) findViewById(AppResources.id.titlebar_rl);
        mBackButton = (TextView) findViewById(AppResources.id.btn_back);
        mTitleText = (TextView) findViewById(AppResources.id.title_tv);
        KkTag tag = getTag();
        if (tag != null) {
            // The tag is read from the intent again here, not cached, so its name always matches
            // the current intent.
            mTitleText.setText(tag.getName());
        }
        mBackButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                quitActivity();
            }
        });
    }

    /**
     * Parses the tag from the intent on every call; callers null-check it because the intent may
     * not carry one.
     */
    private KkTag getTag() {
        return TagAggreArgs.getTagFromIntent(getIntent());
    }

    private PropertiesSafeWrapper getProperties() {
        return TagAggreArgs.getPropertiesFromIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        reportExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportExit();
    }

    /**
     * Reached from both onBackPressed and onDestroy, so the remove call for this tag's key can run
     * more than once per page.
     */
    private void reportExit() {
        TagDataCenter.getInstance().remove(DataKey.fromTag(getTag()));
    }

    /**
     * True starts the per-tag timer; false stops it and reports the time through the callback.
     */
    protected void reportPageVisit(final boolean isVisit) {
        if (getTag() == null) {
            return;
        }
        if (isVisit) {
            PageTimer.getInstance().startTiming(mChannelKey, true);
        } else {
            // The elapsed time arrives as a Float in the callback and is sent as text under the
            // shared channel name without the tag suffix, with the tag id as the target.
            PageTimer.getInstance().stopTiming(mChannelKey, new Consumer<Float>() {
                @Override
                public void accept(Float time) {
                    BossReport.with(BixinTagAggreActvity.this)
                            .setChannel("kb_news_bixin_tag_aggree_channel")
                            .setModule("main_topic")
                            .setTargetId(getTag().getId())
                            .setDuration(String.valueOf(time))
                            .addProperties(mProperties)
                            .setEvent("page_visit_old")
                            .build()
                            .report();
                }
            }, true);
        }
    }

    @Override
    public String getBossPageId() {
        return "42";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the event collector, beside the base handling.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
