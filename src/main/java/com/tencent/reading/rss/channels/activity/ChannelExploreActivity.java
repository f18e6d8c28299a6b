/*
 * Shows a channel browser with two content lists, one visible at a time: an expandable list of
 * city channels for category 0 and a flat channel list for every other category, while the
 * category list itself is built but hidden. onCreate reads the starting category from the intent,
 * builds the three lists from one ChannelCategoryBuilder and then selects that category through
 * switchCategory. Each category switch hides the chosen category's red dot and queues its keys in
 * pendingRedDotIds. The queue is handed to ChannelsDatasManager at the next switch and again in
 * onDestroy. Touch, click and configuration events are forwarded to EventCollector alongside the
 * normal handling.
 */
package com.tencent.reading.rss.channels.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.ChannelCategoryAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelMenuAdapter;
import com.tencent.reading.rss.channels.adapters.CityChannelAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.model.ChannelCategory;
import com.tencent.reading.rss.channels.model.ChannelCategoryBuilder;
import com.tencent.reading.rss.channels.model.ChannelHeader;
import com.tencent.reading.rss.channels.model.ChannelListItem;
import com.tencent.reading.rss.channels.model.ProvinceChannelList;
import com.tencent.reading.rss.channels.view.CityChannelGroupItemView;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.ProtectedActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChannelExploreActivity extends BaseActivity implements ChannelActivityListener, ProtectedActivity {

    private ListView categoryListView;
    private ChannelCategoryAdapter categoryAdapter;
    private ChannelCategoryBuilder channelData;
    public CityChannelAdapter mCityChannelAdapter;
    public ListView mGeneralChannelListView;
    private ChannelMenuAdapter generalAdapter;
    private NetTipsBar netTipsBar;
    private TitleBar titleBar;

    /**
     * Index into channelData.categories that is shown first; stays 1 unless the intent carries a
     * default_category extra.
     */
    private int defaultCategory = 1;
    /**
     * Starts at -1 so the first switchCategory call from initViews always passes the same-position
     * check, since list positions start at 0.
     */
    private int currentCategory = -1;

    /**
     * Keys of categories whose red dot was hidden since the last saveRedDots call; emptied after
     * each flush.
     */
    private Set<String> pendingRedDotIds = new HashSet<>();

    /**
     * Type of the category the pending keys were gathered under; null until the first switch, and
     * changed only after saveRedDots has used the old value.
     */
    private ChannelType channelType;

    /**
     * Tells the title click handler which of the two lists to scroll back to the top.
     */
    public boolean switchedToCityCategory;

    public ExpandableListView mCityChannelListView;

    @Override
    protected NetTipsBar getNetTipsBar() {
        return this.netTipsBar;
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_explore);
        readIntent();
        initViews();
        initListeners();
    }

    /**
     * Builds the city adapter's rows: if any channel is located, a hidden, expanded local header
     * and a ProvinceChannelList built from that channel come first, followed by a province header
     * and every province group. For groups [A(x, y), B(z located)] the result is [local header,
     * list(z), province header, A, B]; with no groups it is an empty list.
     */
    private List<ChannelListItem> buildChannelList() {
        List<ChannelListItem> allItems = new ArrayList<>();
        List<ProvinceChannelList> groupList = this.channelData.getLocalGroups();
        if (ListUtils.isEmpty(groupList)) {
            return allItems;
        }
        Channel locatedItem = null;
        Iterator<ProvinceChannelList> it = groupList.iterator();
        // The outer loop ends after the first group that yields a located channel, so only the
        // first located channel found is used.
        while (it.hasNext() && locatedItem == null) {
            Iterator<Channel> it2 = it.next().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Channel item = it2.next();
                if (item.isLocated()) {
                    locatedItem = item;
                    break;
                }
            }
        }
        if (locatedItem != null) {
            ChannelHeader locatedCityHeader = new ChannelHeader(getString(R.string.channel_category_local));
            locatedCityHeader.visible = false;
            locatedCityHeader.expanded = true;
            allItems.add(locatedCityHeader);
            allItems.add(new ProvinceChannelList(locatedItem, true));
        }
        if (!ListUtils.isEmpty(groupList)) {
            allItems.add(new ChannelHeader(getString(R.string.channel_group_province)));
            allItems.addAll(groupList);
        }
        return allItems;
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Keeps the field's default when the extra is absent.
            this.defaultCategory = intent.getIntExtra("default_category", this.defaultCategory);
        }
    }

    private void initViews() {
        // channelData must exist before the three init calls below read it.
        this.channelData = new ChannelCategoryBuilder();
        this.titleBar = (TitleBar) findViewById(R.id.chaneel_explore_titlebar);
        this.titleBar.setTitleAndShowWithColor(getResources().getString(R.string.channel_explore_title), Color.parseColor("#000000"));
        this.netTipsBar = (NetTipsBar) findViewById(R.id.nettip_bar);
        initCategoryList();
        initCityList();
        initGeneralList();
        // Runs after all lists are set up because it touches both content lists, both content
        // adapters and the category adapter.
        switchCategory(this.defaultCategory);
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    /**
     * Adds every category to the adapter, marking only the one at defaultCategory as selected; the
     * list is then hidden, though its item click listener still routes to switchCategory.
     */
    private void initCategoryList() {
        this.categoryListView = (ListView) findViewById(R.id.lv_category_list);
        this.categoryAdapter = new ChannelCategoryAdapter(this);
        List<ChannelCategory> categories = this.channelData.categories;
        for (int i = 0; i < categories.size(); i++) {
            if (i == this.defaultCategory) {
                categories.get(i).selected = true;
            }
            this.categoryAdapter.addItem(categories.get(i));
        }
        this.categoryListView.setAdapter(this.categoryAdapter);
        this.categoryListView.setVisibility(View.GONE);
    }

    private void initCityList() {
        this.mCityChannelListView = (ExpandableListView) findViewById(R.id.lv_city_channel_list);
        this.mCityChannelAdapter = new CityChannelAdapter(this, buildChannelList(), this);
        this.mCityChannelListView.setAdapter(this.mCityChannelAdapter);
        this.mCityChannelListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // isGroupExpanded still reports the state before this click, because returning
                // false lets ExpandableListView expand or collapse the group after the listener
                // returns; rows of group type 1 are cast to CityChannelGroupItemView and get their
                // located icon updated with that state.
                if (ChannelExploreActivity.this.mCityChannelAdapter.getGroupType(groupPosition) == 1) {
                    ((CityChannelGroupItemView) v).updateLocatedIcon(parent.isGroupExpanded(groupPosition));
                }
                return false;
            }
        });
    }

    private void initGeneralList() {
        this.mGeneralChannelListView = (ListView) findViewById(R.id.lv_channel_general_list);
        this.generalAdapter = new ChannelMenuAdapter(this, this);
        this.mGeneralChannelListView.setAdapter(this.generalAdapter);
    }

    /**
     * Wires the back button, the title tap and category clicks; each handler reports its click to
     * EventCollector after doing its own work.
     */
    private void initListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelExploreActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView listView;
                // Scrolls whichever list is showing back to its first row; the zero-distance
                // smooth scroll halts a running fling so setSelection(0) is not overridden by it.
                if (ChannelExploreActivity.this.switchedToCityCategory) {
                    listView = ChannelExploreActivity.this.mCityChannelListView;
                } else {
                    listView = ChannelExploreActivity.this.mGeneralChannelListView;
                }
                if (listView != null) {
                    listView.smoothScrollBy(0, 0);
                    listView.setSelection(0);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelExploreActivity.this.switchCategory(position);
                EventCollector.getInstance().onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * Does nothing when position is already current. Otherwise it first flushes the keys queued
     * under the previous category, then hides the new category's red dot and queues its keys so
     * they are marked read at the next switch or on destroy. Position 0 shows the city list; any
     * other position loads that category's items into the general list.
     */
    public void switchCategory(int position) {
        if (this.currentCategory != position) {
            this.currentCategory = position;
            // Must run before channelType changes below, so the queued keys are marked under the
            // type they were gathered with. On the first call the set is empty and channelType is
            // still null.
            saveRedDots();
            ChannelCategory category = this.channelData.categories.get(position);
            if (category.shouldShowRedDot()) {
                category.showRedDot = false;
                Set<String> ids = category.getKeys();
                if (ids != null) {
                    this.pendingRedDotIds.addAll(ids);
                }
            }
            boolean isLocalCategory = position == 0;
            if (isLocalCategory) {
                this.channelType = ChannelType.LOCAL_CHANNEL;
                // Exactly one of the two lists is visible.
                this.mCityChannelListView.setVisibility(View.VISIBLE);
                this.mGeneralChannelListView.setVisibility(View.GONE);
                this.mCityChannelAdapter.notifyDataSetChanged();
                this.mCityChannelListView.smoothScrollBy(0, 0);
                this.mCityChannelListView.setSelection(0);
                this.switchedToCityCategory = true;
            } else {
                this.channelType = ChannelType.CHANNEL;
                // The same general adapter serves every non-local category and is handed the new
                // category's items on each switch.
                this.generalAdapter.addDataList(category.items);
                this.generalAdapter.notifyDataSetChanged();
                this.mGeneralChannelListView.setVisibility(View.VISIBLE);
                this.mCityChannelListView.setVisibility(View.GONE);
                this.mGeneralChannelListView.smoothScrollBy(0, 0);
                this.mGeneralChannelListView.setSelection(0);
                this.switchedToCityCategory = false;
            }
            // Highlights the chosen row in the hidden category adapter, then reports the switch to
            // BossReporter.
            this.categoryAdapter.selectPosition(position);
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_explore_switch_category_click");
        }
    }

    @Override
    public void onChannelSelected(Channel channel) {
        // Redraws the city list only when the chosen channel is the located one; other selections
        // leave the adapters untouched.
        if (channel != null && channel.isLocated()) {
            this.mCityChannelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // EventCollector sees the event before dispatch and again with the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void quitActivity() {
        // -1 is the value of Activity.RESULT_OK; the red dot holder is refreshed after
        // super.quitActivity returns.
        setResult(-1);
        super.quitActivity();
        RedDotManager.getInstance().refreshHolder(8);
    }

    /**
     * Hands the queued keys to ChannelsDatasManager under the current channelType, then empties
     * the queue so the same keys are not passed again.
     */
    private void saveRedDots() {
        ChannelsDatasManager.getInstance().markChannelsRead(this.channelType, this.pendingRedDotIds);
        this.pendingRedDotIds.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws both content adapters each time the activity resumes.
        CityChannelAdapter cityChannelAdapter = this.mCityChannelAdapter;
        if (cityChannelAdapter != null) {
            cityChannelAdapter.notifyDataSetChanged();
        }
        ChannelMenuAdapter channelMenuAdapter = this.generalAdapter;
        if (channelMenuAdapter != null) {
            channelMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flushes keys queued for the category still on screen, which no later switch would save.
        saveRedDots();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the starting category, not currentCategory, under the same key the intent uses.
        outState.putInt("default_category", this.defaultCategory);
    }

    @Override
    public String getBossPageId() {
        return "29";
    }
}
