/*
 * A single city channel row in the city picker. setData hides the row for null. Otherwise it sets
 * the name and the new marker, and in mode 1 the select state. Tapping the row opens a preview in
 * mode 1, or in mode 0 posts a ChannelEvent, reports the add and closes the explore activity. The
 * select button calls selectChannel, which adds the channel through ChannelsDatasManager and, on
 * success, locks the button and notifies the listener.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.feeds.facade.SelectionErr;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.activity.ChannelActivityListener;
import com.tencent.reading.rss.channels.activity.ChannelExploreActivity;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.custom.ChannelEvent;
import com.tencent.reading.rss.channels.util.ChannelReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventDispatcher;

public class CityChannelItemView extends FrameLayout {


    public Channel channel;
    // 0 单频道 1 多频道
    public int multipleCityMode;
    public Context context;
    private ChannelActivityListener channelSelectedListener;
    private TextView nameView;
    private View selectedView;


    public CityChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CityChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityChannelItemView(Context context, ChannelActivityListener listener) {
        super(context);
        init(context);
        channelSelectedListener = listener;
    }


    private void init(Context context) {
        // The mode is read once here, so it stays fixed for this instance.
        multipleCityMode = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableMultipleCityChannels();
        this.context = context;
        inflate(context, R.layout.city_channel_item, this);
        nameView = findViewById(R.id.single_city_name_view);
        selectedView = findViewById(R.id.city_selecting_icon);
        // The select button is hidden here under the same rule as the group row: mode 0, or mode 1
        // with SP_KEY_FOR_INTELLIGENT equal to 1. markSelected and markUnselected change its
        // clickability but never its visibility.
        if (multipleCityMode == 1
                && ConfigPrefs.getConfigPrefs().getInt("SP_KEY_FOR_INTELLIGENT", -1) == 1
                || (multipleCityMode == 0)) {
            selectedView.setVisibility(GONE);
        }
    }

    private void updateNewIcon(boolean isNew) {
        if (isNew) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_marker, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    /**
     * Selected state: the view is marked selected and made non-clickable, so the same channel
     * cannot be added twice from this button.
     */
    private void markSelected() {
        selectedView.setSelected(true);
        selectedView.setOnClickListener(null);
        selectedView.setClickable(false);
    }

    /**
     * Unselected state: the view is made clickable and its click adds the channel through
     * selectChannel.
     */
    private void markUnselected() {
        selectedView.setSelected(false);
        selectedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectChannel();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        selectedView.setClickable(true);
    }

    /**
     * Each call replaces the row's click listener. c is captured for mode 0, while mode 1 reads
     * the field channel, which holds c until the next setData.
     */
    public void setData(final Channel c) {
        if (c == null) {
            this.setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        channel = c;
        nameView.setText(channel.getChannelName());

        // In mode 0 the select button's state is left as it is.
        if (multipleCityMode == 1) {
            if (channel.isSelected()) {
                markSelected();
            } else {
                markUnselected();
            }
        }
        updateNewIcon(channel.isNew());
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multipleCityMode == 1) {
                    ChannelPreViewActivity.startActivity(context, channel.getServerId());
                } else if (multipleCityMode == 0) {
                    ChannelEvent event = new ChannelEvent();
                    event.value = c.getCityCode();
                    event.key = c.getChannelName();
                    EventDispatcher.getInstance().post(event);
                    ChannelReporter.reportAddChannel(c.getServerId(), c.getChannelName());
                    if (context instanceof ChannelExploreActivity) {
                        ((ChannelExploreActivity) context).quitActivity();
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    public void setOnChannelSelectedListener(ChannelActivityListener listener) {
        channelSelectedListener = listener;
    }

    /**
     * Reads the field channel. Before any non-null setData it is null, and a null id is passed to
     * selectChannelById.
     */
    public void selectChannel() {
        final Channel channel = this.channel;
        String channelId = channel == null ? null : channel.getServerId();
        SelectionErr err = ChannelsDatasManager.getInstance().selectChannelById(channelId);
        ToastHelper.getInstance().showShort(context.getResources().getString(R.string.item_text_add_channel_flag_succ_tip));
        if (SelectionErr.SUC.equals(err)) {
            // Success locks the button before the listener runs. Any other SelectionErr shows the
            // failure toast and logs the error.
            markSelected();
            if (channelSelectedListener != null) {
                channelSelectedListener.onChannelSelected(channel);
            }

        } else {
            ToastHelper.getInstance().showDefault(getResources().getString(R.string.item_text_add_channel_flag_fail_tip));
            LogUploader.logError("ChannelsDatasManager", "频道添加失败 - " + channel.toString() + " - " + err.toString());
        }
    }


}
