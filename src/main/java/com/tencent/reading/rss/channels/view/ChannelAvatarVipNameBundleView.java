/*
 * A compound view that inflates an avatar, a name label and a VIP icon into this RelativeLayout
 * and exposes them as public fields. Every constructor runs initView, so the three fields are
 * looked up once at construction. setData then fills them in, and hides the VIP icon entirely when
 * MediaCenterManager reports a person-center context.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.ui.componment.ImageRequest;

/**
 * 频道页面头像昵称View封装
 */
public class ChannelAvatarVipNameBundleView extends RelativeLayout {

    public TextView nameView;
    public ImageView vipIcon;
    public AsyncImageBroderView avatarView;

    public ChannelAvatarVipNameBundleView(Context context) {
        super(context);
        initView(context);
    }

    public ChannelAvatarVipNameBundleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChannelAvatarVipNameBundleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API level 21.
     */
    public ChannelAvatarVipNameBundleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.rss_channel_avatar_vip_name_bundle_layout, this, true);
        nameView = (TextView)findViewById(R.id.channel_basic_feed_author);
        vipIcon = (ImageView)findViewById(R.id.channel_basic_feed_vip);
        avatarView = (AsyncImageBroderView)findViewById(R.id.channel_basic_feed_source_icon);
    }

    /**
     * @param avatarUrl 头像Url
     * @param name 名字
     * @param showVip 是否显示VIP
     */
    public void setData(String avatarUrl, String name, boolean showVip) {
        // Each field is null-checked because findViewById returns null for an id missing from the
        // layout.
        if (avatarView != null) {
            avatarView.setUrl(ImageRequest.of(avatarUrl, null, null, R.drawable.headportrait_defult_new).build());
        }
        if (nameView != null) {
            nameView.setText(name);
        }
        if (vipIcon != null) {
            // In the person-center context the icon is GONE whatever showVip says, so it gives up
            // its space. Otherwise a hidden icon is INVISIBLE and keeps its space, so the name
            // does not move.
            if (MediaCenterManager.isPersonCenter(this.getContext())) {
                vipIcon.setVisibility(GONE);
            } else {
                vipIcon.setVisibility(showVip ? VISIBLE : INVISIBLE);
            }
        }
    }
}
