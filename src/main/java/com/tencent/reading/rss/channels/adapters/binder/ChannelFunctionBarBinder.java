/*
 * Adjusts the subscribe bar and the bottom function bar of a delegated channel item once the
 * inherited binding has run. The subscribe bar gets click handlers that do nothing and has its
 * subscribe button hidden. Whether the function bar shows its dislike button depends on whether
 * the owning WeiboChannelAdapter is expanded. A dislike tap is passed to that adapter's shared
 * Weibo data.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.WeiboChannelAdapter;
import com.tencent.reading.rss.channels.view.ChannelFunctionBar;
import com.tencent.reading.rss.channels.view.ListSubscribeBar;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;

/** 底部功能条 */

public class ChannelFunctionBarBinder extends DelegatingItemBinder<ChannelItemBinder> {

    public ChannelFunctionBarBinder(ChannelItemBinder delegate) {
        super(delegate);
    }

    @Override
    public void bindItem(Item item, int position) {
        // The inherited binding runs first, so the bar settings below are applied on top of it.
        super.bindItem(item, position);
        if (delegate.subscribeBar != null) {
            delegate.subscribeBar.getOnClickListener();
            // Any earlier listener is replaced, so taps on subscribe, avatar or name run these
            // empty handlers.
            delegate.subscribeBar.setOnClickListeners(new ListSubscribeBar.ClickListener() {
                @Override
                public void onSubscribeClick(View view) {

                }

                @Override
                public void onAvatarClick(View view) {

                }

                @Override
                public void onNameClick(View view) {

                }
            });
            delegate.subscribeBar.setIfShowSubscribeBtn(false);
        }

        ChannelFunctionBar functionBar = delegate.functionBar3;
        if (functionBar != null) {
            // getAdapter() must return a WeiboChannelAdapter, or this cast throws
            // ClassCastException.
            if (((WeiboChannelAdapter) this.getAdapter()).isExpanded()) { //如果条目展开则隐藏不感兴趣
                functionBar.setIfShowDislikeBtn(false);
            } else {
                functionBar.setCloseBtnCode(AppGlobals.getApplication().getResources().getString(R.string.icon_delete));
                // The adapter and its Weibo data are looked up when the tap happens, not captured
                // while binding.
                functionBar.setCloseClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        ((WeiboChannelAdapter) ChannelFunctionBarBinder.this.getAdapter()).getWeiboData().dislike(v);
                    }
                });
                functionBar.setIfShowDislikeBtn(true);
            }
        }
    }
}
