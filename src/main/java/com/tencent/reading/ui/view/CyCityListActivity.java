/*
 * Shows channels received through Intent extras as an expandable list grouped by getRealGroup,
 * with an optional header for the located channel. Tapping a child row, a single-entry province
 * group or the header records the picked channel, reports an event and finishes; the result
 * carries the old channel, the source code and the pick. initViews must run before loadChannels,
 * because loadChannels fills the header views, arrowDrawable and listView that initViews creates.
 * Listeners are bound only when loadChannels found data, since they read mAdapter, which exists
 * only on that path.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.LocalChannel;
import com.tencent.reading.system.NetStatusObserver;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CyCityListActivity extends BaseActivity {
    TextView locatedHintText;
    /**
     * Read from the "channels_city_old" extra and echoed back unchanged in the result; when
     * fromSource is 1, reportSel also uses its server id as the parent name.
     */
    private Channel oldChannel;
    protected NetTipsBar netTipsBar;
    protected RelativeLayout loadingLayout;
    protected RelativeLayout errorLayout;
    protected RelativeLayout emptyLayout;
    View headerView;
    TextView locatedText;
    private View locatedCheckIcon;

    /**
     * Built in loadChannels and left null when the channel list extra is missing or empty.
     */
    public CityListAdapter mAdapter;

    /**
     * Groups are ProvinceList entries and children are the Channels inside them. The data is
     * handed in once from loadChannels and not changed afterwards, and registering an observer
     * does nothing.
     */
    private static class CityListAdapter implements ExpandableListAdapter {

        private ArrayList<ProvinceList> provinces;

        /**
         * Loaded once and shown in the state column of any selected row.
         */
        private final String selectedText;
        private final Context context;

        CityListAdapter(Context context, ArrayList<ProvinceList> list) {
            this.context = context;
            provinces = list;
            selectedText = context.getString(R.string.city_report_selected);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChannel(groupPosition, childPosition);
        }

        /**
         * Every id method returns 0 and hasStableIds reports false, so the id passed to the click
         * listeners below is never used.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View view, ViewGroup parent) {
            ViewHolder holder;
            View convertView = view;
            // Children inflate the same layout as groups; the 30dp left padding that indents a
            // city under its province is set only on inflate, because a reused view already has
            // it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_of_city,
                        null);
                holder.nameView = (TextView) convertView.findViewById(R.id.textTitle);
                holder.nameView.setPadding(DeviceUtils2.dipToPx(30),0,0,0);
                holder.stateView = (TextView) convertView.findViewById(R.id.text_report_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Channel channel = getChannel(groupPosition, childPosition);
            // getChannel returns null only when provinces is null; the name is cleared and the row
            // returned without touching the state column.
            if (null == channel) {
	            holder.nameView.setText("");
	            return convertView;
            }
            // A selected city has its name disabled and shows the selected label with ok_mark to
            // its left; an unselected city shows an invisible, empty state column with no icon.
            boolean selected = channel.isSelected();

            holder.nameView.setText(channel.getChannelName());
            holder.nameView.setEnabled(!selected);
            holder.stateView.setText(selected ? selectedText : "");
            holder.stateView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

            // setCompoundDrawables draws with the drawable's own bounds, which start empty, so the
            // bounds are set to its minimum size first or the icon would not show.
            Drawable d = selected ? context.getResources().getDrawable(R.drawable.ok_mark) :
                    null;
            if (d != null) {
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            }
            holder.stateView.setCompoundDrawables(d, null, null, null);

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (null != provinces) {
                // groupPosition indexes provinces directly; a position outside the list throws
                // from ArrayList.get.
                List province = provinces.get(groupPosition);
                if (null != province) {
                    return province.size();
                }
            }
            return 0;
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getProvince(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            if (null == view) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.list_item_of_city, null);
                holder.nameView = (TextView) view.findViewById(R.id.textTitle);
                holder.selectedMark = (TextView) view.findViewById(R.id.text_mark_selected);
                holder.stateView = (TextView) view.findViewById(R.id.text_report_state);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ProvinceList province = getProvince(groupPosition);
            if (null == province) {
                return view;
            }

            // A group holding exactly one channel that is a province-level LocalChannel acts as
            // one pickable row instead of an expandable group; the cast means entries are expected
            // to be LocalChannel. For example, an unselected province gets an enabled name, a
            // hidden state column and no icon, while a multi-city group with a selected city shows
            // selectedMark and an up or down arrow.
            boolean isProvince = province.size() == 1 && ((LocalChannel) province.get(0)).isProvince();
            boolean hasSelectCity = province.hasSelectCity();

            holder.nameView.setText(province.getName());
            holder.nameView.setEnabled(!isProvince || !hasSelectCity);
            holder.selectedMark.setVisibility(!isProvince && hasSelectCity ? View.VISIBLE : View.INVISIBLE);
            holder.stateView.setText(isProvince && hasSelectCity ? selectedText : "");
            // Multi-city groups always show the state column so the arrow is visible; a province
            // row shows it only when selected.
            holder.stateView.setVisibility(!isProvince || hasSelectCity ? View.VISIBLE : View.INVISIBLE);
            // 图标
            int resId;
            if (isProvince) {
                resId = hasSelectCity ? R.drawable.ok_mark : 0;
            } else {
                resId = isExpanded ? R.drawable.narrow_up : R.drawable.narrow_down;
            }
            // resId 0 means no icon, which happens only for an unselected province row.
            Drawable d = (resId == 0) ? null : context.getResources().getDrawable(resId);
            if (d != null) {
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            }
            holder.stateView.setCompoundDrawables(d, null, null, null);

            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            // Reports non-empty even when there are no groups.
            return false;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // 空实现
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // 空实现
        }

        /**
         * No range check; positions are expected to come from the list itself.
         */
        public Channel getChannel(int groupPosition, int childPosition) {
            List<Channel> cityList = getProvince(groupPosition);
            if (null == cityList) {
                return null;
            }

            return cityList.get(childPosition);
        }

        public ProvinceList getProvince(int group) {
            return provinces == null ? null : provinces.get(group);
        }

        private static class ViewHolder {
            TextView nameView;
            TextView selectedMark;
            TextView stateView;
        }
    }

    /**
     * Hides the loading, empty and error layouts; the net tips bar is visible only when the
     * network is unavailable at creation, and the same bar is later handed to the
     * NetStatusObserver made in onResume.
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        setContentView(R.layout.act_city_list);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        errorLayout.setVisibility(View.GONE);
        netTipsBar = (NetTipsBar) findViewById(R.id.net_tips_bar);
        netTipsBar.setVisibility(
                NetStatusReceiver.isNetworkAvailable() ? View.GONE : View.VISIBLE);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        listView = (ExpandableListView) findViewById(R.id.city_list);

        // Added as a non-selectable header, so the list ignores taps on it; the located row
        // handles its own clicks through locatedItemLayout.
        headerView = LayoutInflater.from(this).inflate(R.layout.city_list_located_header, null, false);
        locatedCheckIcon = headerView.findViewById(R.id.text_located_city);
        locatedText = (TextView) headerView.findViewById(R.id.text_report_located);
        locatedHintText = (TextView) headerView.findViewById(R.id.text_report_hint);
        locatedItemLayout = (RelativeLayout) headerView.findViewById(R.id.located_item);
        listView.addHeaderView(headerView, null, false);

        // Bounds are set once here because setCompoundDrawables uses them; this drawable is reused
        // for the located header text.
        arrowDrawable = getResources().getDrawable(R.drawable.narrow_right);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());

        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    /**
     * Returns false when the "channels_city_list" extra is missing or empty, and then the adapter
     * and listeners are never set up. parentName is read from the Intent only when fromSource is
     * 2; for source 1, reportSel derives it.
     */
    private boolean loadChannels() {
        // 接收传递过来的参数
        Intent oldIntent = getIntent();
        fromSource = oldIntent.getIntExtra("channels_city_from", 0);
        oldChannel = (Channel) oldIntent
                .getSerializableExtra("channels_city_old");
        if (2 == fromSource) {
            parentName = (String) oldIntent
                    .getSerializableExtra("channels_city_parent");
        }
        // Raw list from the extra; each element is cast to Channel in the loop below.
        List channels = (List) oldIntent.getSerializableExtra("channels_city_list");
        if (ListUtils.isEmpty(channels)) {
            return false;
        }

        // 根据省进行分组
        Map<String, ProvinceList> cMap = new HashMap<>();
        // The map finds a group by name while the list keeps first-seen order. For example,
        // channels A in X, B in Y and C in X give [X: A, C] and [Y: B]. If several channels are
        // located, the last one wins.
        ArrayList<ProvinceList> provinceList = new ArrayList<>();
        Channel located = null;
        for (Object obj : channels) {
            Channel channel = (Channel) obj;
            String province = channel.getRealGroup();

            if (channel.isLocated()) {
                located = channel;
            }

            ProvinceList cList = cMap.get(province);
            if (null == cList) {
                cList = new ProvinceList(province);
                cMap.put(province, cList);
                provinceList.add(cList);
            }
            cList.add(channel);
            // One selected channel is enough to mark its whole group, which drives the group row's
            // selected mark.
            if (channel.isSelected()) {
                cList.selectCity();
            }
        }
        // The map is only needed while grouping.
        cMap.clear();

        // The located text is disabled and the check icon shown when the located channel is
        // already the selected one.
        if (located != null) {
            locatedHintText.setVisibility(View.GONE);
            locatedText.setEnabled(!located.isSelected());
            locatedText.setText(" " + located.getChannelName());
            locatedText.setCompoundDrawables(arrowDrawable, null, null, null);
            locatedCheckIcon.setVisibility(located.isSelected() ? View.VISIBLE : View.GONE);
            final Channel finalLocated = located;
            locatedItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An already selected located channel leaves mCurrentChannel as it was, so the
                    // result may carry null. The event is reported only when a pick exists, and
                    // the activity quits either way.
                    if (finalLocated != null && !finalLocated.isSelected()) {
                        mCurrentChannel = finalLocated;
                    }
                    if (mCurrentChannel != null) {
                        String event = ((LocalChannel) mCurrentChannel).isProvince() ?
                                "boss_report_selected_province" :
                                "boss_report_selected_city";
                        reportSel(event);
                    }
                    quitActivity();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else {
            // 从header中删除
            listView.removeHeaderView(headerView);
        }

        // 初始化适配器
        mAdapter = new CityListAdapter(this, provinceList);

        // Status layouts are hidden again and the list shown before the adapter is attached.
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(mAdapter);
        return true;
    }

    @SuppressWarnings("deprecation")
    private void bindListeners() {
        // Tapping the already selected city keeps mCurrentChannel unchanged, so reportSel returns
        // early when nothing was picked. Returning true consumes the click after quitting.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
                    childPosition, long id) {
                Channel channel = mAdapter.getChannel(groupPosition, childPosition);
                if (null != channel) {
                    if (!channel.isSelected()) {
                        mCurrentChannel = channel;
                    }
                    reportSel("boss_report_selected_city");
                    quitActivity();
                    return true;
                }
                return false;
            }
        });
        // A single-entry province group is picked like a city and returns true, which stops the
        // list from expanding it. Multi-city groups return false so the list expands or collapses
        // them as usual.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ProvinceList list = mAdapter.getProvince(groupPosition);
                if (null != list) {
                    boolean isProvince = list.size() == 1 && ((LocalChannel) list.get(0)).isProvince();
                    boolean hasSelectCity = list.hasSelectCity();

                    if (isProvince) {
                        if (!hasSelectCity) {
                            mCurrentChannel = list.get(0);
                        }
                        reportSel("boss_report_selected_province");
                        quitActivity();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about the event before dispatch and again afterwards with whether
        // it was handled.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    /**
     * 打开页面的来源
     */
    private int fromSource;
    /**
     * 返回的结果
     */
    public Channel mCurrentChannel;
    /**
     * 顶部标题栏
     */
    private TitleBar titleBar;
    /**
     * 父频道名称
     */
    private String parentName;
    /**
     * Row inside the located header that takes the header's click listener.
     */
    RelativeLayout locatedItemLayout;
    private ExpandableListView listView;
    /**
     * Created in onResume only when null and released in onStop.
     */
    protected NetStatusObserver netStatusListener;
    /**
     * Left arrow with preset bounds, placed before the located channel name.
     */
    Drawable arrowDrawable;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    /**
     * Returns early without binding listeners when there is no channel data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        if (!loadChannels()) {
            // 没有获得数据
            return;
        }

        bindListeners();
    }

    /**
     * Back is consumed here so leaving through the back key also goes through quitActivity and
     * sets the result.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            quitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A listener is made on resume when none is held and released in onStop.
        if (null == netStatusListener) {
            netStatusListener = new NetStatusObserver(netTipsBar, null);
        }
    }

    /**
     * Unregisters and clears the observer so the next onResume builds a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != netStatusListener) {
            netStatusListener.unregister();
            netStatusListener = null;
        }
    }

    /**
     * 同一省份的频道列表
     */
    private static class ProvinceList extends ArrayList<Channel> {
        /**
         * Set by loadChannels when any channel in the group is selected and never cleared.
         */
        private boolean mHasSelectCity;
        /**
         * The getRealGroup value used as the grouping key and shown as the group title.
         */
        private final String mName;

        ProvinceList(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        public boolean hasSelectCity() {
            return mHasSelectCity;
        }

        public void selectCity() {
            mHasSelectCity = true;
        }
    }

    @Override
    public void quitActivity() {
        // The chosen channel is null when nothing new was picked. The extra keys,
        // spelling included, must match what the caller reads.
        Intent intent = new Intent();
        // The old channel and the source are echoed back unchanged from the Intent that opened
        // this screen.
        intent.putExtra("channels_city_old", oldChannel);
        intent.putExtra("channels_city_from", fromSource);
        intent.putExtra("channels_city_channged", mCurrentChannel);
        setResult(RESULT_OK, intent);
        super.quitActivity();
    }

    /**
     * Does nothing when no channel was picked or the event id is empty. For source 1,
     * is_city_channel is "true" and parent_channel is the old channel's server id, or empty when
     * there is no old channel. For other sources, parentName keeps the Intent value read for
     * source 2, or stays null and is sent empty.
     */
    public void reportSel(String id) {
        if (null == mCurrentChannel || TextUtils.isEmpty(id))
            return;
        Properties pro = new PropertiesSafeWrapper();
        pro.put("selected_location", mCurrentChannel.getChannelName());
        boolean isSubLocal = false;
        // 是子频道时将会有外层频道
        if (1 == fromSource) {
            isSubLocal = true;
            parentName = oldChannel == null ? "" : oldChannel.getServerId();
        }
        pro.put("is_city_channel", String.valueOf(isSubLocal));
        pro.put("parent_channel", StringUtils2.nullToEmpty(parentName));
        BossReporter.trackEventWithProperties(this, id, pro);
    }

    /**
     * Plays push_in_bottom as the enter animation, with no animation for the screen underneath.
     */
    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.push_in_bottom, 0);
    }

    /**
     * Plays push_out_bottom as this screen leaves, with no enter animation for the screen below.
     */
    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(0, R.anim.push_out_bottom);
    }

}
