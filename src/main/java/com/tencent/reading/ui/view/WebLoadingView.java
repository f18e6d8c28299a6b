/*
 * Provides a loading placeholder for web content that inflates its layout into itself and caches
 * the container, icon and progress bar. Both shorter constructors delegate to the three-argument
 * one, so initView runs once per instance whichever constructor is used.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.app.ActivityStack;

public class WebLoadingView extends RelativeLayout {

    private Context context;
    protected ActivityStack themeHelper;

    private RelativeLayout container;
    private ImageView loadingIcon;
    private ProgressBar progressBar;

    public WebLoadingView(Context context) {
        // A null AttributeSet and a default style of 0 flow down the chain to the three-argument
        // constructor.
        this(context, null);
    }

    public WebLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The shared ActivityStack instance is stored in a protected field, so subclasses can
        // reach it.
        this.themeHelper = ActivityStack.getInstance();
        // Attaching the layout to this view lets the lookups below find its children.
        LayoutInflater.from(this.context).inflate(2131559453,
                this, true);
        this.container = (RelativeLayout) this.findViewById(R.id.container);
        this.loadingIcon = (ImageView) this.findViewById(R.id.loading_icon);
        this.progressBar = (ProgressBar) this.findViewById(R.id.slow_network_progress);
    }
}
