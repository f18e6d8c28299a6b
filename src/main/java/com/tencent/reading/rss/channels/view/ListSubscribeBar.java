/*
 * Row with an avatar, a name and a subscribe button, where each passes a throttled click to one
 * ClickListener. init() inflates the layout into this LinearLayout and wires the three handlers.
 * setData fills the avatar/name view and the subscribe state, and setIfShowSubscribeBtn shows or
 * hides the button.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.ThrottledClickListener;

public class ListSubscribeBar extends LinearLayout {
    private SubscribeImageAndBgView subscribeBtn;
    /**
     * Read when a click happens, not when the handlers are wired, so it can be set or replaced
     * after construction. It must be set before any of the three views is clicked.
     */
    public ClickListener clickListener;
    private ChannelAvatarVipNameBundleView avatarVipNameView;
    private Context context;

    public ListSubscribeBar(Context context) {
        super(context);
        init(context);
    }

    public ListSubscribeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListSubscribeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ListSubscribeBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.q8, this, true);
        avatarVipNameView = (ChannelAvatarVipNameBundleView) findViewById(2131362005);
        // The avatar and name come from public fields of the bundle view, so the clicks are hooked
        // on that view's children.
        AsyncImageBroderView avatar = avatarVipNameView.avatarView;
        TextView name = avatarVipNameView.nameView;
        subscribeBtn = (SubscribeImageAndBgView) findViewById(R.id.e0r);

        // ThrottledClickListener delivers clicks through onSingleClick, and each handler passes
        // the clicked view on to clickListener.
        avatar.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickListener.onAvatarClick(v);
            }
        });

        name.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickListener.onNameClick(v);
            }
        });

        // The subscribe button takes its handler through setSubscribeClickListener rather than
        // setOnClickListener.
        subscribeBtn.setSubscribeClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickListener.onSubscribeClick(v);
            }
        });

    }

    /**
     * Returns the ClickListener set through setOnClickListeners, or null before it is set.
     */
    public ClickListener getOnClickListener() {
        return clickListener;
    }

    public SubscribeImageAndBgView getSubBtn() {
        return subscribeBtn;
    }

    public void setData(String name, String avatarUrl, boolean vipIconShowable, boolean subscribeBtnState) {
        avatarVipNameView.setData(name, avatarUrl, vipIconShowable);
        subscribeBtn.setSubscribedState(subscribeBtnState); // 设置订阅按钮状态
    }

    public void setIfShowSubscribeBtn(boolean showable) {
        // GONE, so a hidden button also gives up its space in the row.
        subscribeBtn.setVisibility(showable ? VISIBLE : GONE);
    }

    public void setOnClickListeners(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener {
        void onAvatarClick(View item);

        void onNameClick(View item);

        void onSubscribeClick(View item);
    }

}
