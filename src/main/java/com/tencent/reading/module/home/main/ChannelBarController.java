/*
 * Sets up the main title bar that hosts the channel bar, giving it a fixed height and a default
 * background. It then keeps that background and the right-hand image in step with the app skin.
 * initTitleBar must run once before setActiveTab, applyBackground's skin path or getChannelBar are
 * relied on, because it is the only place channelBar is assigned. Skin updates arrive through an
 * event subscription that lives as long as the title bar view.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.SkinAttrFactory;
import com.tencent.lib.skin.attr.BackgroundAttr;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.search.util.TrackHotHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ChannelBarController {
    private ChannelBarRss channelBar;
    private Context context;
    private TitleBarMain titleBar;

    public ChannelBarController(Context context, TitleBarMain titleBar) {
        this.context = context;
        this.titleBar = titleBar;
    }

    public void initTitleBar() {
        titleBar.setBackgroundResource(MainBaseResources.ColorResources.channel_bar_bg_color);
        // The cast assumes the title bar sits directly inside a RelativeLayout; the height is
        // overridden with the shared title bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.height = TrackHotHelper.getTitlebarHeight();
        titleBar.setLayoutParams(layoutParams);
        // The sticky stream is subscribed so a skin event posted earlier can still reach this bar;
        // bindView ends the subscription when titleBar detaches, and observeOn keeps view updates
        // on the main thread.
        EventBus.getInstance().toObservableSticky(AppSkinChangeEvent.class).compose(RxLifecycleAndroid.bindView(titleBar)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AppSkinChangeEvent>() {
            public void accept(AppSkinChangeEvent appSkinChangeEvent) throws Exception {
                onAppSkinChanged(appSkinChangeEvent);
            }

            public void onAppSkinChanged(AppSkinChangeEvent appSkinChangeEvent) {
                titleBar.setRightImageBg(AppManifest.getInstance().queryService(IAppSkinManagerService.class).getPlusColor());
                applyKuaibaoBarBg();
            }
        });
        channelBar = titleBar.getChannelBarRss();
        // Applied now as well, so the bar has the skin background even if no skin event is ever
        // delivered.
        applyKuaibaoBarBg();
        initChannelBar();
    }

    /**
     * Relies on initTitleBar having set channelBar; focus is requested after the active index
     * changes.
     */
    public void setActiveTab(int i) {
        channelBar.setActive(i);
        channelBar.requestFocusCurrent();
    }

    private void applyKuaibaoBarBg() {
        applyBackground(AppManifest.getInstance().queryService(IAppSkinManagerService.class).getKuaibaoTabChannelBarBg());
    }

    /**
     * A non-null drawable wins and marks the background attribute as skipped so skin
     * re-application does not overwrite it; null clears that mark and restores the default color
     * resource.
     */
    public void applyBackground(Drawable drawable) {
        if (drawable != null) {
            SkinAttrFactory.setSkipApply(titleBar, BackgroundAttr.class, true);
            titleBar.setBackgroundDrawable(drawable);
            return;
        }
        SkinAttrFactory.setSkipApply(titleBar, BackgroundAttr.class, false);
        titleBar.setBackgroundResource(MainBaseResources.ColorResources.channel_bar_bg_color);
    }

    private void initChannelBar() {
        channelBar.init();
    }

    public TitleBarMain getTitleBar() {
        return titleBar;
    }

    public ChannelBarRss getChannelBar() {
        return channelBar;
    }
}
