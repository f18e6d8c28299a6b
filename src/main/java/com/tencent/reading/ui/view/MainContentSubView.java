/*
 * Base view for a main content panel that is constructed cheaply and builds its content only when
 * first driven through updateStatus. The constructors only store the context and optional intent
 * and take the shared ActivityStack. updateStatus then moves an integer status through 0 (not
 * built), 1 (built), 2 (loading), 3 (error) and 4 (released), calling initContentView on the first
 * move to 1 or 2. Subclasses must supply handleIntent and may override the layout, view and data
 * hooks, which run in a fixed order during that build; the HTTP callbacks are empty hooks.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.module.home.core.StartActivityListener;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

public abstract class MainContentSubView extends RelativeLayout implements ActivityStack.StackItem, HttpRecvListener {
    /**
     * Starts at 0; only initContentView, setStatusLoading, setStatusError and release change it.
     */
    private int status;
    protected Context context;
    protected boolean initialized;
    protected Intent intent;
    protected StartActivityListener startActivityListener;
    private int subViewIndex;
    protected ActivityStack subViewManager;

    public MainContentSubView(Context context) {
        this(context, (Intent) null);
    }

    public MainContentSubView(Context context, Intent intent) {
        super(context);
        init(context, intent, (AttributeSet) null, 0);
    }

    public MainContentSubView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MainContentSubView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, (Intent) null, attributeSet, defStyleAttr);
    }

    /**
     * Shared by every constructor; the AttributeSet constructors pass a null intent, so
     * handleIntent later receives null for views built through them.
     */
    private final void init(Context context, Intent intent, AttributeSet attributeSet, int defStyleAttr) {
        BootTracer.getInstance().mark();
        this.context = context;
        this.intent = intent;
        this.subViewManager = ActivityStack.getInstance();
    }

    private final void initContentView() {
        BootTracer.getInstance().mark();
        // Either fills this layout from getLayoutResID or adds the single view from
        // createCustomView; taking the second path needs shouldInflateLayout overridden to return
        // false.
        if (shouldInflateLayout()) {
            LayoutInflater.from(this.context).inflate(getLayoutResID(), this);
        } else {
            addView(createCustomView());
        }
        BootTracer.getInstance().mark();
        // Hooks run as intent, views, data, then onAttached, so each can rely on the earlier ones
        // having run.
        handleIntent(this.intent);
        initViews();
        BootTracer.getInstance().mark();
        initData();
        BootTracer.getInstance().mark();
        onAttached();
        BootTracer.getInstance().mark();
        // Status becomes 1 only after every hook returns, so an exception in a hook leaves it at 0
        // and a later updateStatus call runs the build again.
        this.status = 1;
        this.initialized = true;
    }

    public MainContentSubView getCurrentContentSubView() {
        return this;
    }

    protected int getLayoutResID() {
        return -1;
    }

    protected int getStatus() {
        return this.status;
    }

    public int getSubViewIndex() {
        return this.subViewIndex;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String str) {
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object obj) {
    }

    public void setStartActivityListener(StartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    public void setSubViewIndex(int subViewIndex) {
        this.subViewIndex = subViewIndex;
    }

    // Moves the view to the requested status; the content is built lazily on the first move away from status 0.
    public int updateStatus(int newStatus) {
        int currentStatus = this.status;
        // A request for the current status is ignored, except 2, which always reapplies loading.
        if (currentStatus != newStatus || newStatus == 2) {
            if (newStatus == 1) {
                if (this.status == 0) {
                    initContentView();
                }
            } else if (newStatus == 2) {
                if (this.status == 0) {
                    initContentView();
                }
                // newStatus is 2 in this branch, so the test always passes and loading is set from
                // any prior status; from 0 the view is built, becomes 1, then becomes 2.
                if (this.status == 1 || this.status == 3 || newStatus == 2) {
                    setStatusLoading();
                }
            } else if (newStatus == 3) {
                // Error is reachable only from loading; asking for 3 while at 1 leaves the status
                // at 1.
                if (this.status == 2) {
                    setStatusError();
                }
            } else if (newStatus == 4) {
                // The recursive call marks error only if currently loading; release then removes
                // this view from ActivityStack and sets 4, without building content first.
                updateStatus(3);
                release();
            }
        }
        // Returns the status actually reached, which can differ from the request, e.g. 1 when 3 is
        // asked for from 1.
        return this.status;
    }

    protected View createCustomView() {
        return null;
    }

    protected abstract void handleIntent(Intent intent);

    protected void initData() {
    }

    protected void initViews() {
    }

    protected boolean shouldInflateLayout() {
        return true;
    }

    protected void setStatusLoading() {
        this.status = 2;
    }

    protected void setStatusError() {
        this.status = 3;
    }

    /**
     * Sets 4 even when subViewManager is null; overrides need to call super to keep the removal
     * and final status.
     */
    protected void release() {
        if (this.subViewManager != null) {
            this.subViewManager.remove(this);
        }
        this.status = 4;
    }

    public void onAttached() {
    }

    public void onResume() {
    }
}
