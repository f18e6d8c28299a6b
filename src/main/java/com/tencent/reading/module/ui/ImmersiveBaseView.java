/*
 * Base for the immersive popup views: each subclass builds its own layout, fills it from
 * PulliveImmersiveData in setData, and forwards button taps to the listener held here, which may
 * stay null.
 */
package com.tencent.reading.module.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.reading.module.data.PulliveImmersiveData;

public abstract class ImmersiveBaseView extends FrameLayout {
    protected ImmersiveListener listener;

    public interface ImmersiveListener {
        void onConfirm();

        void onClose();
    }

    public abstract void setData(PulliveImmersiveData pulliveImmersiveData);

    public ImmersiveBaseView(Context context) {
        super(context);
    }

    public void setListener(ImmersiveListener immersiveListener) {
        this.listener = immersiveListener;
    }
}
