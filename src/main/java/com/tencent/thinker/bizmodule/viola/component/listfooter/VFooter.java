/*
 * A LoadAndRetryBar that hosts a VFooterComponent, holding that component through a weak reference
 * that destroy clears. setTypeAndApplyTheme changes the bar type and reapplies the theme colors
 * only when the type differs from the last one set here.
 */
package com.tencent.thinker.bizmodule.viola.component.listfooter;

import android.content.Context;

import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.viola.ui.view.IVView;

import java.lang.ref.WeakReference;

public class VFooter extends LoadAndRetryBar implements IVView<VFooterComponent> {
    private WeakReference<VFooterComponent> mWeakReference;

    public VFooter(Context context) {
        super(context);
    }

    @Override
    public void bindComponent(VFooterComponent c) {
        if (mWeakReference != null) {
            mWeakReference.clear();
        }
        mWeakReference = new WeakReference<>(c);
    }

    @Override
    public VFooterComponent getComponent() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    public void destroy() {
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }

    /**
     * The bar's type as last set here (the bar keeps its own copy private).
     */
    private int mType;

    public void setTypeAndApplyTheme(int type) {
        // mType starts at 0, so a first call with type 0 returns here, and neither setType nor
        // applyBarTheme runs.
        if (this.mType == type) {
            return;
        }
        this.mType = type;
        setType(type);
        // 应用皮肤颜色
        applyBarTheme();
    }



}
