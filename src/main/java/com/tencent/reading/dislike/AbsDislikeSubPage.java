/*
 * A dislike sub-page is a ConstraintLayout that inflates the layout a subclass names, wires a
 * close icon and a title, and reports through three optional listeners set by chained setters. A
 * subclass turns the user's choice into a DislikeItem and calls submit, which hands it to the
 * reason listener and then signals dismissal. Tapping the close icon instead passes this page to
 * the click listener. bindOption stores the option that subclasses later read when building a
 * DislikeItem.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.utils.DeviceUtils2;

public abstract class AbsDislikeSubPage extends ConstraintLayout {
    protected DislikeOption option;
    protected SubPageDismissListener dismissListener;
    protected DislikeCallback reasonListener;
    protected ViewCallback clickListener;
    protected IconFont closeIcon;
    protected TextView titleView;

    public interface SubPageDismissListener {
        void onDismiss();
    }

    /**
     * This is read during construction, so it must not depend on subclass fields.
     */
    protected abstract int getLayoutRes();

    public AbsDislikeSubPage(Context context) {
        super(context);
        initView();
    }

    public AbsDislikeSubPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public AbsDislikeSubPage(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    public AbsDislikeSubPage setDismissListener(SubPageDismissListener subPageDismissListener) {
        this.dismissListener = subPageDismissListener;
        return this;
    }

    public AbsDislikeSubPage setReasonListener(DislikeCallback dislikeCallback) {
        this.reasonListener = dislikeCallback;
        return this;
    }

    public AbsDislikeSubPage setClickListener(ViewCallback viewCallback) {
        this.clickListener = viewCallback;
        return this;
    }

    /**
     * This runs inside the superclass constructor chain, before any subclass field initializer or
     * constructor body. An override may only find views and install listeners that read fields
     * later, at click time.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true);
        this.closeIcon = (IconFont) findViewById(2131362007);
        // The touch area grows by 20dp around the small close glyph.
        DeviceUtils2.expandTouchArea(this.closeIcon, DeviceUtils2.dipToPx(20));
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AbsDislikeSubPage.this.clickListener != null) {
                    AbsDislikeSubPage.this.clickListener.handle(AbsDislikeSubPage.this);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleView = (TextView) findViewById(R.id.title);
    }

    /**
     * The reason goes out before the dismiss signal. A null listener is skipped.
     */
    protected void submit(DislikeItem dislikeItem) {
        dispatchReason(dislikeItem);
        dispatchDismiss();
    }

    /**
     * The int is ignored here; the multi-select subclass passes it on as the width for its item
     * grid. A null option throws when a title view exists, so subclasses check for null first.
     */
    public void bindOption(DislikeOption dislikeOption, int i) {
        this.option = dislikeOption;
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(dislikeOption.getName());
        }
    }

    protected void dispatchDismiss() {
        SubPageDismissListener subPageDismissListener = this.dismissListener;
        if (subPageDismissListener != null) {
            subPageDismissListener.onDismiss();
        }
    }

    protected void dispatchReason(DislikeItem dislikeItem) {
        DislikeCallback dislikeCallback = this.reasonListener;
        if (dislikeCallback != null) {
            dislikeCallback.accept(dislikeItem);
        }
    }
}
