/*
 * Wraps a function binder for the follow area. It tags each bound card's subscription source by
 * the current navigation tab and hides the subscribe button once the delegate has bound the item.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.subscription.SubscriptionFromSetter;

/**
 * 关注tab binder
 */
public class ConcernBinder extends ChannelBinderDelegate<BaseChannelFunctionBinder> {

    public ConcernBinder(BaseChannelFunctionBinder delegate) {
        super(delegate);
    }

    @Override
    public void bindItem(Item item, int position) {
        // A null item skips the source tag but is still passed to super.bindItem.
        if (item != null) {
            if ("follow".equals(INavigateManager.PROXY.get().getCurrentTab())){
                SubscriptionFromSetter.setFrom(item.getCard(), "concern_tab");
            } else {
                SubscriptionFromSetter.setFrom(item.getCard(), "concern_channel");
            }
        }
        super.bindItem(item, position);

        // 隐藏订阅按钮
        if (delegate != null && delegate.subscribeBar != null) {
            // This runs after super.bindItem, so hiding the button is the last visibility change
            // applied in this call.
            delegate.subscribeBar.setIfShowSubscribeBtn(false);
        }
    }
}
