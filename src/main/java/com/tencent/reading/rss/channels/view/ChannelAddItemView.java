/*
 * One row in an add-channel list: it shows a channel's name, icon and new badge, plus a subscribe
 * button whose state follows the channel's selected flag. setData binds a Channel and wires two
 * clicks: the row opens a channel preview, and the button, while unsubscribed, calls addChannel.
 * addChannel asks ChannelsDatasManager to select the channel by server id. On success it flips the
 * button to subscribed and notifies the ChannelActivityListener; otherwise it shows an error toast
 * and logs. It reports the click either way. setData must run before any click, since both
 * handlers read the stored channel.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.feeds.facade.SelectionErr;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.activity.ChannelActivityListener;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;

public class ChannelAddItemView extends RelativeLayout {

    private View containerView;
    private AsyncImageView iconView;
    private TextView channelNameView;
    private SubscribeImageAndBgView subscribeView;
    /**
     * Set by the listener constructor or by setOnChannelSelectedListener; it stays null with the
     * attribute constructors, and then a successful add notifies no one.
     */
    private ChannelActivityListener selectedListener;
    public Channel channel;
    public Context context;

    public ChannelAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChannelAddItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The listener is stored after initViews, which does not use it.
     */
    public ChannelAddItemView(Context context, ChannelActivityListener listener) {
        super(context);
        initViews(context);
        this.selectedListener = listener;
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.channel_add_item_view, this);
        containerView = findViewById(R.id.channel_add_item_layout);
        iconView = (AsyncImageView)findViewById(R.id.channel_icon);
        channelNameView = (TextView)findViewById(R.id.channel_name);
        subscribeView = (SubscribeImageAndBgView)findViewById(R.id.btn_add_channel);
    }

    /**
     * Puts the new-flag drawable at the right end of the name text; passing 0 for every side
     * removes any drawable.
     */
    private void setNewBadge(boolean isShow) {
        if (isShow) {
            channelNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rss_channel_new_flag, 0);
        } else {
            channelNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Removing the listener and clickability means a subscribed row's button cannot trigger
     * addChannel again.
     */
    private void setSubscribedUi() {
        subscribeView.setSelected(true);
        subscribeView.setOnClickListener(null);
        subscribeView.setClickable(false);
        subscribeView.setSubscribedState(true);
    }

    /**
     * Attaches a new click listener each time, replacing any earlier one, so the button adds the
     * row's current channel; the click is passed to EventCollector after addChannel returns.
     */
    private void setUnsubscribedUi() {
        subscribeView.setSelected(false);
        subscribeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                addChannel();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        subscribeView.setClickable(true);
        subscribeView.setSubscribedState(false);
    }

    /**
     * channel must be non-null, because its name, new flag and selected flag are read at once.
     * Calling again with another channel rebinds the row and replaces the row click listener.
     */
    public void setData(final Channel channel) {
        this.channel = channel;
        channelNameView.setText(channel.getChannelName());
        setNewBadge(this.channel.isNew());

        if (this.channel.isSelected()) {
            setSubscribedUi();
        } else {
            setUnsubscribedUi();
        }
        // The icon loads from the channel's icon URL, with default_channel as the drawable
        // resource given to the request.
        iconView.setUrl(ImageRequest.of(this.channel.getIconUrl(), null, null, R.drawable.default_channel).build());
        //点击打开频道预览
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads this.channel at click time, so the preview opens for the channel bound
                // last, tagged with the source "from_more_channel_page".
                ChannelPreViewActivity.startActivity(ChannelAddItemView.this.context, ChannelAddItemView.this.channel
                        .getServerId(), "from_more_channel_page");
                //boss打点
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_explore_click_to_channel_preview");
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }


    public void setOnChannelSelectedListener(ChannelActivityListener listener){
        this.selectedListener = listener;
    }

    /**
     * Called from the unsubscribed button's click; it is public, so other code can also call it
     * directly.
     */
    public void addChannel() {
        // setLoadingState(false) runs before the selection is attempted.
        subscribeView.setLoadingState(false);
        Channel addedChannel = channel;
        // A null channel sends a null id to selectChannelById.
        SelectionErr addResult = ChannelsDatasManager.getInstance()
                .selectChannelById(addedChannel == null ? null : addedChannel.getServerId());
        // Only SelectionErr.SUC counts as success; every other result takes the error branch, and
        // the button stays unsubscribed and clickable.
        if (SelectionErr.SUC.equals(addResult)) {
            ToastHelper.getInstance().showShort(context.getResources().getString(R.string.add_channel_success_toast_tips));
            setSubscribedUi();
            //action callback
            if (selectedListener != null) {
               // The listener receives the channel only after the UI has already switched to
               // subscribed.
               selectedListener.onChannelSelected(addedChannel);
            }
        } else {
            ToastHelper.getInstance().showDefault(getResources().getString(R.string.unkown_channle_data_error));
            // The log line joins the toString output of the channel and of the result.
            LogUploader.logError("ChannelsDatasManager", "频道添加失败 - " + addedChannel.toString() + " - " + addResult.toString());
        }

        //boss点击打点
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_explore_add_click");
        // Both reports run whether or not the add succeeded; when the channel is null, the element
        // id and channel_cat fall back to empty strings.
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100803())
                .setElementInfo(ElementInfoFactory.channelElement(addedChannel != null ? addedChannel.getServerId() : "", ""))
                .setArea("list_channel")
                .addParam("channel_cat", addedChannel != null ? addedChannel.getGroup() : "")
                .send();
    }
}
