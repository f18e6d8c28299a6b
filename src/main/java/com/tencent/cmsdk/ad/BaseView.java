/*
 * Base for ad card views: each constructor inflates a layout into this FrameLayout, then lets the
 * subclass look up its child views and attach listeners, in that order. Subclasses supply the
 * layout id, data binding and views. The base forwards click positions to one registered callback
 * and applies padding or margins from a config only when that config has non-zero values that
 * differ from the last one seen.
 */
package com.tencent.cmsdk.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.callback.AdViewCallback;
import com.tencent.cmsdk.callback.ClickPosCallback;
import com.tencent.cmsdk.constant.AdClickPos;
import com.tencent.cmsdk.download.AdDownloadCallbacks;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.util.ViewPaddingUtil;
import com.tencent.cmsdk.widget.download.AdState;

public abstract class BaseView<Data extends AdInfo> extends FrameLayout implements AdViewCallback {

    /**
     * -1 means no explicit layout, so inflateLayout asks getLayoutResId instead; a positive id
     * passed to the constructor wins.
     */
    private int layoutResId = -1;

    protected Context context;
    protected ClickPosCallback clickPosCallback;
    protected AdError2 paddingConfig;

    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers, so subclass
     * fields read here still hold default values, and a subclass field given an initializer would
     * overwrite what initViews stored.
     */
    private void init(Context context) {
        inflateLayout(context);
        initViews(context);
        bindListeners();
    }

    public void setClickPosCallback(ClickPosCallback callback) {
        // A null callback is ignored, so an existing callback cannot be cleared this way.
        if (callback != null)
            clickPosCallback = callback;
    }

    protected void inflateLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutResId > 0 ? layoutResId : getLayoutResId(), this, true);
    }

    public void notifyClick(AdClickPos clickPos) {
        if (clickPosCallback != null)
            clickPosCallback.onClickPos(clickPos);
    }

    public abstract void initViews(Context context);

    public abstract void bindData(Data data);

    public abstract void bindListeners();

    public void setDownloadCallback(AdDownloadCallbacks.DownloadCallback callback) {
        //需要实现该逻辑的控件可以重写该方法.
    }

    public void onDownloadStateChanged(AdState adState) {
        //需要实现该逻辑的控件可以重写该方法.
    }

    public abstract int getLayoutResId();

    protected void setRootPadddings(AdError2 config) {
        if (config == null)
            return;

        if (hasPaddingChanged(config)) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // With margin layout params the values become margins, otherwise inner padding, so the
            // same config spaces the card differently depending on the layout params it was given.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewPaddingUtil.setMargins(this, config.paddingLeft, config.paddingTop,
                        config.paddingRight, config.paddingBottom);
            } else {
                setPadding(config.paddingLeft, config.paddingTop,
                        config.paddingRight, config.paddingBottom);
            }
        }

        // Stored even when nothing was applied, so an all-zero config becomes the baseline for the
        // next comparison.
        this.paddingConfig = config;
    }

    private boolean hasPaddingChanged(final AdError2 config) {
        // Example: last config (8,0,8,0) and new (8,0,8,0) gives false and nothing is re-applied;
        // a new (0,0,0,0) gives false here whatever the previous values were.
        boolean paddingSetted = config.paddingLeft != 0 || config.paddingTop != 0
                || config.paddingRight != 0 || config.paddingBottom != 0;
        if (!paddingSetted) {
            return false;
        }

        if (paddingConfig == null) {
            return true;
        }

        return paddingConfig.paddingLeft != config.paddingLeft
                || paddingConfig.paddingTop != config.paddingTop
                || paddingConfig.paddingRight != config.paddingRight
                || paddingConfig.paddingBottom != config.paddingBottom;
    }
}
