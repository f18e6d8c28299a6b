/*
 * Bar that shows a prompt built from a channel's name. Construction inflates the layout, sets one
 * click listener on the whole bar and fills in the prompt when a Channel was given. After
 * onAddResult(true), the prompt is swapped for a success tip, the bar is disabled, and a posted
 * runnable hides it one second later. The hidden flag turns true as soon as the tip shows or
 * setHide runs.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.listener.SelectChannelListener;
import com.tencent.reading.system.Application;

public class ChannelPreViewGuideBar extends FrameLayout {
    private LinearLayout rootLayout;
    private LinearLayout guideLayout;
    private TextView guideText;
    private TextView addButton;
    private TextView successTips;
    /**
     * True once the bar is hidden or scheduled to hide. Nothing here sets it back to false.
     */
    private boolean hidden;
    private Context context;
    SelectChannelListener selectChannelListener;
    Channel channel;

    public ChannelPreViewGuideBar(Context context2) {
        super(context2);
        init(context2);
    }

    public ChannelPreViewGuideBar(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        init(context2);
    }

    public ChannelPreViewGuideBar(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        init(context2);
    }

    /**
     * This is the only constructor that sets channel before init runs, so it is the only one that
     * fills in the prompt text. The other constructors leave the guide text as inflated.
     */
    public ChannelPreViewGuideBar(Context context2, Channel channel2) {
        super(context2);
        this.channel = channel2;
        init(context2);
    }

    /**
     * The order matters: views must be inflated and found before showDefaultGuide writes to
     * guideText.
     */
    private void init(Context context2) {
        this.context = context2;
        findViews();
        bindListeners();
        showDefaultGuide();
    }

    private void findViews() {
        LayoutInflater.from(this.context).inflate(R.layout.rss_channel_preview_add_bar_layout, this);
        this.rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        this.guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        this.guideText = (TextView) findViewById(R.id.guide_text);
        this.addButton = (TextView) findViewById(R.id.btn_add);
        this.successTips = (TextView) findViewById(R.id.success_tips);
    }

    private void bindListeners() {
        setOnClickListener(new GuideBarClickListener(this));
    }

    private void showDefaultGuide() {
        if (this.channel == null) {
            return;
        }
        // The channel name fills the placeholder in the channel_preview_add string.
        setData(String.format(getResources().getString(R.string.channel_preview_add), this.channel.getChannelName()));
    }

    public void setSelectChannelListener(SelectChannelListener listener) {
        this.selectChannelListener = listener;
    }

    private void setData(String str) {
        // A value of 0 is VISIBLE and 8 is GONE, so the guide row shows and the success tip is
        // removed.
        this.guideLayout.setVisibility(0);
        this.successTips.setVisibility(8);
        this.guideText.setText(str);
    }

    private void setSuccess(String str) {
        // The flag is set at once, but the bar itself stays visible until the posted runnable sets
        // it GONE 1000 ms later.
        this.hidden = true;
        this.guideLayout.setVisibility(8);
        this.successTips.setVisibility(0);
        this.successTips.setText(str);
        Application.getInstance().postDelayed(new ChannelPreViewGuideBar$2(this), 1000L);
    }

    public void onAddResult(boolean z) {
        // A false result changes nothing: the prompt stays and the bar remains enabled.
        if (z) {
            setSuccess(getResources().getString(R.string.channel_preview_add_succeed));
            // A disabled view does not deliver clicks, so the listener cannot fire again after a
            // successful add.
            setEnabled(false);
        }
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Hides the bar at once, with no success tip and no delay.
     */
    public void setHide() {
        this.hidden = true;
        setVisibility(8);
    }
}
