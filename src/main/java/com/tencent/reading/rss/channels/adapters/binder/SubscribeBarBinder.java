/*
 * Delegates binding to a BaseChannelFunctionBinder, then reconfigures its subscribe bar and
 * function bar. The subscribe bar gets click handlers that do nothing and has its subscribe button
 * hidden. The function bar's dislike/close button is shown only when the WeiboChannelAdapter is
 * deletable.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.WeiboChannelAdapter;
import com.tencent.reading.rss.channels.view.ChannelFunctionBar;
import com.tencent.reading.rss.channels.view.ListSubscribeBar;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;

public class SubscribeBarBinder extends ChannelBinderDelegate<BaseChannelFunctionBinder> {

    public SubscribeBarBinder(BaseChannelFunctionBinder delegate) {
        super(delegate);
    }
    @Override
    public void bindItem(Item item, int position) {
        // Runs first so the delegate's own binding is in place before its bars are overridden.
        super.bindItem(item, position);
        if (delegate.subscribeBar != null) {
            delegate.subscribeBar.getOnClickListener();
            // Avatar, name and subscribe taps reach these empty handlers, so they do nothing in
            // this row.
            delegate.subscribeBar.setOnClickListeners(new ListSubscribeBar.ClickListener() {
                @Override
                public void onAvatarClick(View view) {

                }

                @Override
                public void onNameClick(View view) {

                }

                @Override
                public void onSubscribeClick(View view) {

                }
            });
            delegate.subscribeBar.setIfShowSubscribeBtn(false);
        }

        if (delegate.functionBar != null) {
            // The adapter must be a WeiboChannelAdapter. The button stays hidden unless the list's
            // rows are deletable.
            boolean isShowDislikeBtn = false;
            if (((WeiboChannelAdapter)getAdapter()).deletable) {
                isShowDislikeBtn = true;
                delegate.functionBar.setCloseBtnCode(AppGlobals.getApplication().getResources().getString(R.string.close_channel_item_text));
                // Taps go to the adapter's itemClickListener, which asks to delete the row.
                delegate.functionBar.setCloseClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ((WeiboChannelAdapter)getAdapter()).itemClickListener.onItemClick(v);
                    }

                });
            }
            // Set on every bind, so a reused row that is not deletable hides the button again
            // rather than keeping it from an earlier bind.
            delegate.functionBar.setIfShowDislikeBtn(isShowDislikeBtn);
        }
    }
}
