/*
 * A row in the city channel picker that stands for one province's group of channels. setData binds
 * a ProvinceChannelList. A group of exactly one channel becomes a clickable row that, depending on
 * multipleCityMode, opens a preview or posts a ChannelEvent and closes the explore activity. Any
 * other size shows a collapsed header with an arrow and a new badge. In mode 1 the select button
 * adds the group's first channel through ChannelsDatasManager, locks itself and notifies the
 * listener. multipleCityMode is read from remote config once, in init.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.SelectionErr;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.activity.ChannelActivityListener;
import com.tencent.reading.rss.channels.activity.ChannelExploreActivity;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.custom.ChannelEvent;
import com.tencent.reading.rss.channels.model.ProvinceChannelList;
import com.tencent.reading.rss.channels.util.ChannelReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventDispatcher;

public class CityChannelGroupItemView extends LinearLayout {

    // 0 单频道 1 多频道
    public int multipleCityMode;
    public Context context;
    private ChannelActivityListener channelSelectedListener;
    private ImageView newBadge;
    private View locatedTag;
    private ProvinceChannelList channelList;
    private IconFont iconFont;
    private TextView provinceName;
    private View clickView;
    private View selectButton;
    private View collapseContainer;
    private View expandContainer;

    public CityChannelGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CityChannelGroupItemView(Context context, ChannelActivityListener listener) {
        super(context);
        init(context);
        channelSelectedListener = listener;
    }

    public CityChannelGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Sets up the multi-channel layout. Passing false, false to updateProvinceIcons removes the
     * name's new marker and hides the expand container, while the collapse container and the arrow
     * glyph are shown.
     */
    private void setUpProvinceView(boolean isLocated) {
        locatedTag.setVisibility(View.GONE);
        if (multipleCityMode == 1) {
            selectButton.setVisibility(View.GONE);
        }
        updateProvinceIcons(false, false);
        collapseContainer.setVisibility(View.VISIBLE);
        updateLocatedIcon(isLocated);
        boolean isNew = false;
        // The loop stops at the first new channel. An empty list leaves the badge hidden.
        for (Channel item : channelList) {
            if (item.isNew()) {
                isNew = true;
                break;
            }
        }
        newBadge.setVisibility(isNew ? View.VISIBLE : View.GONE);
        clickView.setClickable(false);
    }

    private void init(Context context) {
        // The mode is fixed for the life of this view; a later config change does not reach an
        // existing instance.
        multipleCityMode = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableMultipleCityChannels();
        this.context = context;
        setOrientation(VERTICAL);
        // inflate attaches the layout to this view, which is why the findViewById lookups below
        // resolve.
        inflate(context, R.layout.city_channel_item_layout, this);
        clickView = findViewById(R.id.click_view);
        provinceName = findViewById(R.id.province_name);
        expandContainer = findViewById(R.id.expand_container);
        iconFont = findViewById(R.id.arrow_down_header);

        collapseContainer = findViewById(R.id.collapse_container);
        newBadge = findViewById(R.id.new_icon);
        locatedTag = findViewById(R.id.located_tag);
        selectButton = findViewById(R.id.city_selecting_icon);
    }

    private void updateProvinceIcons(boolean isNew, boolean hasLocated) {
        // The new_marker drawable goes to the right of the province name when isNew is true;
        // passing 0 clears it.
        provinceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, isNew ? R.drawable.new_marker : 0, 0);
        expandContainer.setVisibility(hasLocated ? VISIBLE : GONE);
    }

    /**
     * Reads channelList.get(0), which relies on setData calling this only when the list has
     * exactly one channel.
     */
    private void showSingleChannel() {
        newBadge.setVisibility(View.GONE);
        collapseContainer.setVisibility(View.GONE);
        if (multipleCityMode == 1) {
            selectButton.setVisibility(View.VISIBLE);
        } else if (multipleCityMode == 0) {
            selectButton.setVisibility(View.GONE);
        }
        final Channel channel = channelList.get(0);
        if (multipleCityMode == 1) {
            selectButton.setVisibility(View.VISIBLE);
            // A channel that is already selected gets a locked select button; an unselected one
            // gets a click that calls selectChannel.
            if (channel.isSelected()) {
                setSelectedState();
            } else {
                setUnselectedState();
            }
        }
        clickView.setClickable(true);
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 opens the channel preview. Mode 0 posts a ChannelEvent with the city code
                // as value and the channel name as key, reports the add, and closes the explore
                // activity if that is the context. Any other mode only records the click.
                if (multipleCityMode == 1) {
                    ChannelPreViewActivity.startActivity(context, channel.getServerId());
                } else if (multipleCityMode == 0) {
                    ChannelEvent event = new ChannelEvent();
                    event.value = channel.getCityCode();
                    event.key = channel.getChannelName();
                    EventDispatcher.getInstance().post(event);
                    ChannelReporter.reportAddChannel(channel.getServerId(), channel.getChannelName());
                    if (context instanceof ChannelExploreActivity) {
                        ((ChannelExploreActivity) context).quitActivity();
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // The name's new marker follows the channel's new flag. The expand container and the
        // located tag follow whether the group is the located group.
        updateProvinceIcons(channel.isNew(), channelList.isLocatedGroup());
        locatedTag.setVisibility(channelList.isLocatedGroup() ? VISIBLE : GONE);
    }

    /**
     * The selected state disables the button; the unselected state enables it. bindSelectClick and
     * unbindSelectClick set the view's selected flag to match.
     */
    private void setSelectedState() {
        unbindSelectClick();
    }

    private void setUnselectedState() {
        bindSelectClick();
    }

    private void bindSelectClick() {
        selectButton.setSelected(false);
        selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectChannel();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        selectButton.setClickable(true);
    }

    private void unbindSelectClick() {
        selectButton.setSelected(true);
        selectButton.setOnClickListener(null);
        selectButton.setClickable(false);
    }

    public void setData(ProvinceChannelList data, boolean isLocated) {
        channelList = data;
        provinceName.setText(data.getProvinceName());

        // A size of 1 gives the single-channel row. Any other size, including 0, gives the
        // province layout.
        if (channelList.size() == 1) {
            showSingleChannel();
        } else {
            setUpProvinceView(isLocated);
        }

        // Because && binds tighter than ||, the button is hidden when the mode is 0, or when the
        // mode is 1 and SP_KEY_FOR_INTELLIGENT equals 1. A missing key reads as -1, which leaves
        // the button alone. This check runs after either layout and overrides the visibility it
        // set.
        if (multipleCityMode == 1
                && ConfigPrefs.getConfigPrefs().getInt("SP_KEY_FOR_INTELLIGENT", -1) == 1
                || (multipleCityMode == 0)) {
            selectButton.setVisibility(View.GONE);
        }
    }

    public void setOnChannelSelectedListener(ChannelActivityListener listener) {
        channelSelectedListener = listener;
    }

    /**
     * Always acts on the group's first channel. On SUC, mode 1 locks the button and the listener
     * is told. Any other result shows the failure toast and logs the channel and error.
     */
    public void selectChannel() {
        final Channel channel = channelList.get(0);
        String channelId = channel == null ? null : channel.getServerId();
        SelectionErr err = ChannelsDatasManager.getInstance().selectChannelById(channelId);
        ToastHelper.getInstance().showShort(context.getResources().getString(R.string.item_text_add_channel_flag_succ_tip));
        if (SelectionErr.SUC.equals(err)) {
            if (multipleCityMode == 1) {
                setSelectedState();
            }
            if (channelSelectedListener != null) {
                channelSelectedListener.onChannelSelected(channel);
            }
        } else {
            ToastHelper.getInstance().showDefault(getResources().getString(R.string.item_text_add_channel_flag_fail_tip));
            LogUploader.logError("ChannelsDatasManager", "频道添加失败 - " + channel.toString() + " - " + err.toString());
        }
    }

    public void updateLocatedIcon(boolean isLocated) {
        // true picks the fold glyph and false the unfold glyph, drawn in #a5a5b8 at 18dp converted
        // to pixels.
        iconFont.setIconFont(isLocated ? this.getContext().getResources().getString(R.string.font_main_tab_arrow_fold)
                : this.getContext().getResources().getString(R.string.font_main_tab_arrow_unfold), Color.parseColor("#a5a5b8"), DeviceUtils2.dipToPx(18));
    }
}
