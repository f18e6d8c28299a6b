/*
 * Keeps one process-wide pool of channel title item views so the channel bar can reuse them.
 * preload fills the pool in the background on an io thread with placeholder-configured items that
 * are built on a MutableContextWrapper around the application. acquire takes an item out and
 * rebinds its base context to the caller's context, and release puts a view back. The pool starts
 * with capacity 25, and preload may replace it with a larger one.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.View;

import androidx.core.util.Pools;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * 频道Item对象池，用来管理频道滑动中出现的所有文字Item的创建与回收工作
 */
public class ChannelItemPool implements ItemViewPool {

    /**
     * 频道滑动View的对象池
     */
    public Pools.SimplePool<ChannelItemRss> itemPool = new Pools.SimplePool<>(25);

    /**
     * Eagerly created singleton. The constructor is private, so getInstance is the only way to
     * reach it.
     */
    private static final ChannelItemPool instance = new ChannelItemPool();

    private ChannelItemPool() {

    }

    public static ChannelItemPool getInstance() {
        return instance;
    }

    /**
     * 替换View中的Context
     */
    private void resetViewContext(View view, Context context) {
        // Only views whose context is a MutableContextWrapper, as preloaded items are, get the new
        // base context. Other views keep their own context.
        if (view != null && context != null) {
            Context viewContext = view.getContext();
            if (viewContext instanceof MutableContextWrapper) {
                ((MutableContextWrapper) viewContext).setBaseContext(context);
            }
        }
    }

    /**
     * 预实例化频道滑动控件
     *
     */
    private void preloadItems() {

        final Context context = new MutableContextWrapper(AppGlobals.getApplication());

        Observable.create(new ObservableOnSubscribe<ChannelItemRss>() {

            @Override
            public void subscribe(ObservableEmitter<ChannelItemRss> emitter) {

                System.currentTimeMillis();

                // Example: 30 selected channels replace the pool with a capacity-30 pool and build
                // 30 items. 10 selected channels keep the current pool and build 25.
                int size = ChannelsDatasManager.getInstance().getSelectedCount();
                if (size <= 25) {
                    // 当频道个数没有超过默认池子大小时，使用默认池子大小
                    size = 25;
                } else {
                    // 当频道个数大于默认个数时，则创建一个更大的新池子，并且把所有频道全部放入进去
                    ChannelItemPool.this.itemPool = new Pools.SimplePool<>(size);
                }


                // 预实例化频道控件，使用一个模拟的频道
                Channel normalChannel = new Channel();
                normalChannel.setChannelName("  ");
                normalChannel.setServerId("11111");
                int channelItemWidth = AppGlobals.getApplication().getResources().getColor(R.color.titlebar_channel_item_width);
                float density = FontSizeSetting.getInstance().getTitleTextScale();
                float marginRight = ChannelDimens.labelMargin * density;
                // Every item is configured from the same placeholder channel, so acquired items
                // carry placeholder content until they are reconfigured.
                for (int i = 0; i < size; i++) {
                    ChannelItemRss acquireView = new ChannelItemRss(context);
                    acquireView.configure(normalChannel, marginRight, channelItemWidth);
                    emitter.onNext(acquireView);
                }
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io()).subscribe(new BaseObserver() {
            // There is no observeOn, so onNext runs on the io thread and releases each item into
            // whichever pool the itemPool field holds at that moment.
            @Override
            public void onNext(Object item) {
                recycle((ChannelItemRss) item);
            }

            public void recycle(ChannelItemRss channelItemRss) {
                itemPool.release(channelItemRss);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public View acquire(Context context) {
        // SimplePool.acquire returns null when the pool is empty. resetViewContext ignores null,
        // so callers can receive null here.
        ChannelItemRss channelItemRss = itemPool.acquire();
        resetViewContext(channelItemRss, context);

        return channelItemRss;
    }


    /**
     * The catch only sees failures while the stream is being set up. Errors thrown during the io
     * work go to the observer's empty onError.
     */
    public void preload() {
        try {
            preloadItems();
        }catch (Throwable e) {
            e.printStackTrace();
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("exception",e.toString());
            properties.put("type","preLoad_hannelItem");
            ReportUtils.report("boot_opt_error",properties);

        }

    }

    @Override
    public void release(View view) {

        // Views other than ChannelItemRss are ignored. SimplePool drops a view when the pool is
        // full and throws if the same instance is already in it.
        if (view instanceof ChannelItemRss) {
            ChannelItemRss channelItemRss = (ChannelItemRss) view;
            itemPool.release(channelItemRss);
        }

    }


}
