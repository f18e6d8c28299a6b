/*
 * Base layout for welfare content. The constructor inflates the subclass's layout, then calls
 * bindViews and then setClickListener, so views found in bindViews exist when listeners are
 * attached. A click on contentView dismisses through the action listener; subclasses route their
 * own clicks to onClick2.
 */
package com.tencent.reading.guide.dialog.welfare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;

public class BaseWelfareView extends FrameLayout {

    protected WelfareActionListener listener;
    protected View contentView;

    public BaseWelfareView(Context context) {
        this(context, null);
    }

    public BaseWelfareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs from the superclass constructor, so subclass overrides called here run before the
        // subclass constructor body.
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        bindViews(context);
        setClickListener(context);
    }

    protected int getLayoutId() {
        // Zero names no layout, so every subclass must return a real resource.
        return 0;
    }

    public void setWelfareInterface(WelfareActionListener listener) {
        this.listener = listener;
    }

    protected void bindViews(Context context) {
    }

    public void bindData(WelfareInfo info) {
    }

    protected void setClickListener(Context context) {
        // contentView stays null unless bindViews sets it, and then no dismiss click is attached.
        if (contentView != null) {
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    // The click is passed to the report collector after the listener has run.
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    /**
     * Implemented by the host view: onClick2 for the main action, onDismiss for closing.
     */
    public interface WelfareActionListener {
        void onClick2();

        void onDismiss();
    }
}
