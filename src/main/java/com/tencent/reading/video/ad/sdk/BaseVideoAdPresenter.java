/*
 * Shared state for ad presenters: each keeps the host and context given at construction, the item
 * and scene it works on, and initialized and released flags that subclasses manage.
 */
package com.tencent.reading.video.ad.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.tencent.reading.model.pojo.Item;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频广告组件的基类
 */
public abstract class BaseVideoAdPresenter implements VideoAdController {

    public VideoAdHost host;
    protected Context context;
    protected AtomicBoolean initialized = new AtomicBoolean(false);
    protected boolean released = false;
    protected Item item;
    int scene;
    /**
     * Written by the host layout's setTopicAnimShow.
     */
    public boolean topicAnimShow;

    protected BaseVideoAdPresenter(VideoAdHost host, Context context) {
        this.host = host;
        this.context = context;
    }

    public void setScene(int scene){
        this.scene = scene;
    }

    public abstract boolean isShowing();

    public void onConfigurationChanged(Configuration config) {

    }
}
