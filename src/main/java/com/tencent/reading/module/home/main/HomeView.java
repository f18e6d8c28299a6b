/*
 * Root layout of the home page that draws its children through a grayscale layer and shows a skin
 * header background. bindHeaderView supplies the header image view and sets its drawable from the
 * app skin service. It also subscribes to skin change events while the view is attached,
 * refreshing the header and status bar mode on each event. setHeaderBg dereferences headerBg, so
 * bindHeaderView has to run before it.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.grayscale.GrayscaleLayer;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class HomeView extends RelativeLayout {

    public ImageView headerBg;
    private GrayscaleLayer grayscaleLayer;

    public HomeView(Context context) {
        super(context);
        initDrawHelper();
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawHelper();
    }

    public HomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawHelper();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn between saving and restoring the gray layer; every constructor
        // creates that layer through initDrawHelper.
        if (grayscaleLayer != null) {
            grayscaleLayer.saveGrayLayer(canvas, getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
        if (grayscaleLayer != null) {
            grayscaleLayer.restoreLayer(canvas);
        }
    }

    public void setHeaderBg() {
        setHeaderBg(AppManifest.getInstance().queryService(IAppSkinManagerService.class).getKBTabHeaderBg());
    }

    public void setHeaderBg(Drawable drawable) {
        // A null drawable only hides the header, so any previous image stays set but unseen.
        if (drawable != null) {
            headerBg.setImageDrawable(drawable);
            headerBg.setVisibility(VISIBLE);
        } else {
            headerBg.setVisibility(GONE);
        }
    }

    public void initDrawHelper() {
        grayscaleLayer = new GrayscaleLayer(this, 1);
    }

    public void bindHeaderView(final Context context, ImageView imageView) {
        this.headerBg = imageView;
        // The subscription is tied to this view's lifecycle and handled on the main thread; each
        // event uses the currently selected tab for the status bar mode.
        EventBus.getInstance().toObservable(AppSkinChangeEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppSkinChangeEvent>() {
                    @Override
                    public void accept(AppSkinChangeEvent appSkinChangeEvent) throws Exception {
                        setHeaderBg();
                        AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                                .setStatusBarLightMode(context, INavigateManager.PROXY.get().getCurrentTab());
                    }

                });
        setHeaderBg();
        // The first setup passes the fixed tab name kuaibao, unlike later events.
        AppManifest.getInstance().queryService(IAppSkinManagerService.class).setStatusBarLightMode(context, "kuaibao");
    }
}
