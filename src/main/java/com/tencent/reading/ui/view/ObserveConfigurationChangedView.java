/*
 * Forwards each configuration change, after the superclass handles it, to one optional listener
 * set with setListener.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

public class ObserveConfigurationChangedView extends View {

    /**
     * Protected so subclasses can read or swap the listener directly.
     */
    protected ConfigurationListener configListener;

    public ObserveConfigurationChangedView(Context context) {
        super(context);
    }

    public ObserveConfigurationChangedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObserveConfigurationChangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (configListener != null) {
            configListener.onConfigChanged(newConfig);
        }
    }

    public void setListener(ConfigurationListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ConfigurationListener {
        void onConfigChanged(Configuration newConfig);
    }
}
