/*
 * Lays a mask over a pool of dislike view wrappers; inflateViews creates exactly one wrapper.
 * Touching the mask dismisses the layer. dismiss returns the current wrapper to the pool only if
 * that wrapper handles back, and it always notifies the listener. hide removes the current wrapper
 * without animation and does not notify the listener. dragBy moves the current wrapper vertically.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RssDislikeLayerView extends RelativeLayout {
    private View maskView;
    private OnDismissListener dismissListener;
    private RssDislikeViewWrapper currentWrapper;
    private Context context;
    /**
     * Matches the single wrapper created by the loop in inflateViews.
     */
    private final int wrapperCount = 1;
    /**
     * dismiss and hide add the current wrapper back to this pool.
     */
    private List<RssDislikeViewWrapper> wrapperPool = new ArrayList();

    public interface OnDismissListener {
        void onDismiss();
    }

    public RssDislikeLayerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RssDislikeLayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public RssDislikeLayerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    private void init() {
        inflateViews();
        // Returning true consumes every touch on the mask, so views below it receive none while
        // the layer dismisses.
        this.maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent ev) {
                RssDislikeLayerView.this.dismiss();
                return true;
            }
        });
    }

    private void inflateViews() {
        // attachToRoot is true, so the layout becomes this view's children; the wrappers are added
        // after it and so sit above the mask.
        LayoutInflater.from(this.context).inflate(2131559174, this, true);
        this.maskView = findViewById(2131364867);
        for (int i = 0; i < 1; i++) {
            RssDislikeViewWrapper wrapper = new RssDislikeViewWrapper(this.context);
            addView(wrapper);
            this.wrapperPool.add(wrapper);
        }
    }

    public OnDismissListener getOnDismissListener() {
        return this.dismissListener;
    }

    public void dismiss() {
        RssDislikeViewWrapper rssDislikeViewWrapper = this.currentWrapper;
        // Only when handleBack returns true is the wrapper pooled, cleared and the mask hidden;
        // otherwise they stay as they are. The listener runs either way, even with no current
        // wrapper.
        if (rssDislikeViewWrapper != null && rssDislikeViewWrapper.handleBack()) {
            List<RssDislikeViewWrapper> list = this.wrapperPool;
            if (list != null) {
                list.add(this.currentWrapper);
            }
            this.currentWrapper = null;
            this.maskView.setVisibility(View.GONE);
        }
        OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void dragBy(float f) {
        RssDislikeViewWrapper wrapper = this.currentWrapper;
        if (wrapper != null) {
            // With no current wrapper the drag amount is ignored.
            wrapper.setTopOffset(f);
        }
    }

    public void hide() {
        RssDislikeViewWrapper wrapper = this.currentWrapper;
        if (wrapper != null) {
            wrapper.hideWithoutAnimation();
            List<RssDislikeViewWrapper> list = this.wrapperPool;
            if (list != null) {
                list.add(this.currentWrapper);
            }
            this.currentWrapper = null;
        }
        // Unlike dismiss, the mask is hidden even when no wrapper is current, and the dismiss
        // listener is not called.
        this.maskView.setVisibility(View.GONE);
    }
}
