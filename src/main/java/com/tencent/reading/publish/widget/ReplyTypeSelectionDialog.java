/*
 * A full-width dialog anchored to the bottom of the window offers two choices, each reporting a
 * type code to an optional listener, plus a third view that closes it. The constructor sets the
 * content, sizes the window and points all three views at this one click handler. The listener can
 * therefore be assigned at any time before a click. Choosing a type does not close the dialog;
 * only the third view calls dismiss().
 */
package com.tencent.reading.publish.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;

public class ReplyTypeSelectionDialog extends ReportDialog implements View.OnClickListener {
    /**
     * May stay null, in which case the two choice views do nothing on click except the click
     * report at the end of onClick.
     */
    public OnTypeSelectedListener listener;

    public interface OnTypeSelectedListener {
        void onTypeSelected(@Type int i);
    }

    public @interface Type {
    }

    public ReplyTypeSelectionDialog(Context context) {
        super(context, 2131820915);
        initWindow();
    }

    private void initWindow() {
        setContentView(2131558613);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.cxf).setOnClickListener(this);
        findViewById(R.id.cxd).setOnClickListener(this);
        findViewById(R.id.cj9).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        // cxf reports 0 and cxd reports 1; the listener receives only these two values.
        if (id == R.id.cxf) {
            OnTypeSelectedListener onTypeSelectedListener = this.listener;
            if (onTypeSelectedListener != null) {
                onTypeSelectedListener.onTypeSelected(0);
            }
        } else if (id == R.id.cxd) {
            OnTypeSelectedListener onTypeSelectedListener2 = this.listener;
            if (onTypeSelectedListener2 != null) {
                onTypeSelectedListener2.onTypeSelected(1);
            }
        } else if (id == R.id.cj9) {
            dismiss();
        }
        // Runs after every branch, including the dismiss branch and unmatched ids, so every click
        // is reported.
        EventCollector.getInstance().onViewClicked(v);
    }
}
