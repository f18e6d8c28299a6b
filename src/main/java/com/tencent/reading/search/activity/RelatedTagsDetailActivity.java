/*
 * Shows search-style results for a set of related keyword tags, optionally tied to a media channel
 * item. startActivity refuses an empty tag list and otherwise sends the tags and the item as
 * parcelable extras. onCreate reads them back, finds the title and network tip bars, registers an
 * AdapterBroadcastReceiver and hosts a SearchResultFragment driven by a RelatedTagsLoader. If the
 * tag list read back is empty, no fragment is created and a warning toast is shown instead, so the
 * fragment field can stay null for the activity's whole life. Title taps and text size changes act
 * on the fragment only when it exists and is visible.
 */
package com.tencent.reading.search.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.adapters.AdapterBroadcastReceiver;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.search.fragment.SearchResultFragment;
import com.tencent.reading.search.loader.RelatedTagsLoader;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class RelatedTagsDetailActivity extends BaseActivity implements TextSizeListener {
    /**
     * Stays null when initFragment stops early on an empty tag list.
     */
    public SearchResultFragment mRelatedTagsDetailFragment;
    private AdapterBroadcastReceiver broadcastReceiver;
    private RssCatListItem mediaItem;
    private NetTipsBar netTipsBar;
    private List<Keywords> relatedTags;
    private TitleBar titleBar;

    /**
     * An empty tag list launches nothing. The list is cast to ArrayList for the extra, so callers
     * must pass an ArrayList of parcelable Keywords; the item may be null.
     */
    public static void startActivity(Context context, List<Keywords> list, RssCatListItem rssCatListItem) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        Intent intent = new Intent(context, RelatedTagsDetailActivity.class);
        intent.putParcelableArrayListExtra("related_tags", (ArrayList) list);
        intent.putExtra("rss_media_to_add", (Parcelable) rssCatListItem);
        context.startActivity(intent);
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.title_related_tags);
        this.netTipsBar = (NetTipsBar) findViewById(R.id.net_tips_bar);
    }

    private void initListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button leaves through the base class's quitActivity rather than
                // onBackPressed.
                RelatedTagsDetailActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the top only when the fragment was created and is on screen.
                if (RelatedTagsDetailActivity.this.mRelatedTagsDetailFragment != null && RelatedTagsDetailActivity.this.mRelatedTagsDetailFragment.isVisible()) {
                    RelatedTagsDetailActivity.this.mRelatedTagsDetailFragment.goToTop();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void initFragment() {
        // Covers an Intent whose tag extra was missing or empty; the activity then stays open with
        // an empty results container.
        if (ListUtils.isEmpty(this.relatedTags)) {
            ToastHelper.getInstance().showWarning("相关tags不能为空");
            return;
        }
        RelatedTagsLoader relatedTagsLoader = new RelatedTagsLoader(this.relatedTags);
        // The media item, possibly null, is handed to the loader as its channel before the
        // fragment is built. No page load callback is set here.
        relatedTagsLoader.channel = this.mediaItem;
        this.mRelatedTagsDetailFragment = SearchResultFragment.newInstance(relatedTagsLoader, "related_tag");
        getSupportFragmentManager().beginTransaction().replace(R.id.results_fragment_container, this.mRelatedTagsDetailFragment).commit();
    }

    private void registerAdapterReceiver() {
        this.broadcastReceiver = new AdapterBroadcastReceiver();
        this.broadcastReceiver.register(this, this);
    }

    private void unregisterAdapterReceiver() {
        if (this.broadcastReceiver != null) {
            this.broadcastReceiver.unregister();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        // The handled flag is only known once super has run, so EventCollector is called once
        // before dispatch and once after it with the real result.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The keys must match those written in startActivity; either value is null when its
            // extra is absent.
            this.relatedTags = intent.getParcelableArrayListExtra("related_tags");
            this.mediaItem = (RssCatListItem) intent.getParcelableExtra("rss_media_to_add");
        }
    }

    @Override
    protected NetTipsBar getNetTipsBar() {
        return this.netTipsBar;
    }

    @Override
    public void textSizeChange() {
        if (this.mRelatedTagsDetailFragment != null && this.mRelatedTagsDetailFragment.isVisible()) {
            this.mRelatedTagsDetailFragment.refreshResultList();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // getIntentData runs first because initFragment needs the tags, and initViews must come
        // before initListeners, which dereferences titleBar.
        super.onCreate(bundle);
        setContentView(R.layout.activity_related_tags_detail);
        getIntentData();
        initViews();
        initListeners();
        registerAdapterReceiver();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that follows an onCreate which stopped before
        // registration.
        unregisterAdapterReceiver();
        super.onDestroy();
    }
}
