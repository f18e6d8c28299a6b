/*
 * Bottom bar for ad items in a video list: it inflates an overridable layout, binds an optional
 * tag and an optional channel name, and forwards share-button clicks to a listener. Most
 * ChannelTagView callbacks do nothing or answer null or false. Tag and channel visibility interact
 * through the hasTag flag, which setTag1 writes and setChannelName reads, so setTag1 should run
 * first if an empty channel name is to see the current tag state.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.view.ViewActionListener;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.rad.ui.AdActionBar;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

public class VideoListAdFunctionBar extends RelativeLayout implements ChannelTagView {
    private AdActionBar actionBar;
    private TextView channelNameText;
    private LinearLayout channelLayout;
    private TextView tagText;
    private IconFont tagIcon;
    private LinearLayout tagLayout;
    private Context mContext;
    /**
     * True only after the last setTag1 bound successfully; hideAll does not reset it.
     */
    private boolean hasTag;
    private View shareButton;
    /**
     * Read at click time, so it can be set or replaced after the click handler is wired.
     */
    public ViewActionListener shareClickListener;

    public VideoListAdFunctionBar(Context context) {
        super(context);
        initView(context);
    }

    public VideoListAdFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoListAdFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoListAdFunctionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Shared by all constructors. getLayoutResId is called here, during construction, so a
     * subclass override must not rely on its own instance fields, which are not yet initialized.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        findViews();
    }

    /**
     * The cast needs the view to sit in a LinearLayout; the margin is written into the existing
     * params object without setLayoutParams being called. A null view is ignored.
     */
    private void applyRightMargin(View view) {
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelSize(ListAdFunctionBar.RIGHT_MARGIN_RES);
    }

    private void hideOptionalViews() {
        if (tagLayout != null) {
            tagLayout.setVisibility(GONE);
        }
        if (channelLayout != null) {
            channelLayout.setVisibility(GONE);
        }
    }

    /**
     * Gives an empty string, never null, when the text view is absent or holds no text.
     */
    public String getChannelName() {
        return channelNameText != null && channelNameText.getText() != null
                ? channelNameText.getText().toString()
                : "";
    }

    @Override
    public View getDislikeView() {
        return null;
    }

    protected int getLayoutResId() {
        return R.layout.ad_item_video_function_bar;
    }

    @Override
    public TextView getTimeTextView() {
        return null;
    }

    @Override
    public void setChannelName(String channelName) {
        // When the inflated layout has no channel block, the call does nothing.
        if (channelLayout == null) {
            return;
        }
        ChannelItemUtils.setTitleStyleDefault(channelNameText);

        // A non-empty name shows the channel block; an empty or null name clears and hides it, and
        // when no tag is bound either, the tag block is hidden too, so the bar shows neither.
        if (!StringUtils2.isEmpty((CharSequence) channelName)) {
            channelLayout.setVisibility(VISIBLE);
            applyRightMargin(tagLayout);
            channelNameText.setText(channelName);
        } else {
            channelNameText.setText("");
            channelLayout.setVisibility(GONE);
            applyRightMargin(tagLayout);
            if (!hasTag) {
                hideOptionalViews();
            }
        }
    }

    @Override
    public void setCommentOrLiveCount(String commentCountText, String liveCountText) {
    }

    public void setLimitParams(int maxCount, int minCountForZero) {
    }

    public void setOnShareClickListener(ViewActionListener listener) {
        shareClickListener = listener;
    }

    @Override
    public void setTag1(ExpressionView expressionView) {
        if (tagLayout == null) {
            return;
        }
        // expressionView is used without a null check, so it must not be null; bind reports
        // whether it filled the icon and the text.
        boolean hasBind = expressionView.bind(tagIcon, tagText);
        ChannelItemUtils.setTitleStyle(tagText, false);

        if (hasBind) {
            hasTag = true;
            tagLayout.setVisibility(VISIBLE);
            applyRightMargin(tagLayout);
        } else {
            hasTag = false;
            // Clearing the text leaves no earlier tag text in the hidden view.
            tagText.setText("");
            tagLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setTag2(ExpressionView expressionView) {
    }

    @Override
    public void setTime(String timeText) {
    }

    protected void findViews() {
        tagLayout = findViewById(R.id.tag_layout);
        tagIcon = findViewById(R.id.preview_tag_icon);
        tagText = findViewById(R.id.preview_tag_text);
        channelLayout = findViewById(R.id.channel_layout);
        channelNameText = findViewById(R.id.channel_name_text);
        actionBar = findViewById(R.id.ad_action_bar);
        shareButton = findViewById(R.id.bottom_share);

        // shareButton must exist in the layout, because the listener is attached without a null
        // check. Clicks pass the action "function_bar_normal" on to the listener and are dropped
        // while it is null.
        shareButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onViewAction(v, "function_bar_normal");
                }
            }
        });
    }

    @Override
    public boolean isItemVisible(RssCatListItem item, int itemType, int expType) {
        return false;
    }

    /**
     * Hides the tag and channel blocks but leaves hasTag as it was.
     */
    @Override
    public void hideAll() {
        hideOptionalViews();
    }

    @Override
    public void hideChannelLayout() {
        if (channelLayout != null) {
            channelLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }
}
