/*
 * A load-and-retry bar used as the host view of a Viola footer component. It holds the component
 * weakly through bindComponent and getComponent, and destroy drops that reference. It re-themes
 * the bar only when its footer type actually changes.
 */
package com.tencent.reading.viola.component.listfooter;

import android.content.Context;

import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.viola.ui.view.IVView;

import java.lang.ref.WeakReference;

public class VFooter extends LoadAndRetryBar implements IVView<VFooterComponent> {

    private WeakReference<VFooterComponent> mWeakReference;

    /**
     * The bar's footer type as last set here; the bar starts with type 0.
     */
    private int mType;

    public VFooter(Context context) {
        super(context);
    }

    @Override
    public void bindComponent(VFooterComponent component) {
        if (mWeakReference != null) {
            mWeakReference.clear();
        }
        mWeakReference = new WeakReference<VFooterComponent>(component);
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

    public void setTypeAndApplyTheme(int type) {
        // Skips setType and applyBarTheme when the type is unchanged; since mType starts at 0, a
        // first call with 0 does nothing.
        if (mType == type) {
            return;
        }
        mType = type;
        setType(type);
        applyBarTheme();
    }
}
