/*
 * Sets up the main title bar. bind applies the default background and title-bar height, then
 * subscribes to skin-change events that refresh the plus-button colour and the skin background.
 * After that it takes the channel bar from the title bar, applies the skin background and
 * initialises the channel bar. channelBar stays null until bind runs, so setActiveChannel must be
 * called after bind. setBackground switches between a supplied drawable, with skin background
 * application flagged as skipped, and the default resource, with that flag cleared.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.BackgroundAttr;
import com.tencent.lib.skin.attr.SkinAttrFactory;
import com.tencent.reading.R;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.search.util.TrackHotHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class TitleBarController {
    public ChannelBarRss channelBar;
    private Context context;
    public TitleBarMain titleBar;

    public TitleBarController(Context context2, TitleBarMain titleBarMain) {
        this.context = context2;
        this.titleBar = titleBarMain;
    }

    private void initChannelBar() {
        this.channelBar.init();
    }

    public void bind() {
        this.titleBar.setBackgroundResource(R.drawable.common_list_bar_bg);
        // The cast requires the title bar's parent to give it RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleBar.getLayoutParams();
        layoutParams.height = TrackHotHelper.getTitlebarHeight();
        this.titleBar.setLayoutParams(layoutParams);
        // bindView ties the subscription to the title bar view and ends it when the view detaches.
        // observeOn makes the skin callbacks run on the main thread, where the view calls below
        // are made.
        EventBus.getInstance().toObservable(AppSkinChangeEvent.class).compose(RxLifecycleAndroid.bindView(this.titleBar)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AppSkinChangeEvent>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(AppSkinChangeEvent appSkinChangeEvent) throws Exception {
                onSkinChanged(appSkinChangeEvent);
            }

            public void onSkinChanged(AppSkinChangeEvent appSkinChangeEvent) {
                TitleBarController.this.titleBar.setRightImageBg(AppManifest.getInstance().queryService(IAppSkinManagerService.class).getPlusColor());
                TitleBarController.this.applyKuaibaoBackground();
            }
        });
        // Must be assigned before initChannelBar, which dereferences channelBar.
        this.channelBar = this.titleBar.getChannelBarRss();
        applyKuaibaoBackground();
        initChannelBar();
    }

    public void setActiveChannel(int i) {
        // The active index is set before focus is requested, so focus goes to the newly active
        // channel.
        this.channelBar.setActive(i);
        this.channelBar.requestFocusCurrent();
    }

    public void setBackground(Drawable drawable) {
        if (drawable != null) {
            // Flags BackgroundAttr as skipped for the title bar before setting the custom
            // drawable. The null branch clears the flag and restores the default resource.
            SkinAttrFactory.setSkipApply(this.titleBar, BackgroundAttr.class, true);
            this.titleBar.setBackgroundDrawable(drawable);
            return;
        }
        SkinAttrFactory.setSkipApply(this.titleBar, BackgroundAttr.class, false);
        this.titleBar.setBackgroundResource(R.drawable.common_list_bar_bg);
    }

    public void applyKuaibaoBackground() {
        // If the skin service returns null, setBackground falls back to the default bar
        // background.
        setBackground(AppManifest.getInstance().queryService(IAppSkinManagerService.class).getKuaibaoTabChannelBarBg());
    }
}
