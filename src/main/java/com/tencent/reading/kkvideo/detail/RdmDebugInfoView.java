/*
 * Shows a debug string in a video detail list, parsing its first argument as HTML and setting the
 * styled result on a TextView from its inflated layout.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListBaseView;

public class RdmDebugInfoView extends VideoDetailListBaseView {
    /**
     * Stays null until initView runs, which is why setData checks it.
     */
    private TextView debugTextView;

    public RdmDebugInfoView(Context context) {
        super(context);
    }

    public RdmDebugInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RdmDebugInfoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setData(Object... objArr) {
        Spanned fromHtml;
        // No arguments, or a first argument that is not a String, leaves the text unchanged; any
        // extra arguments are ignored.
        if (objArr == null || objArr.length <= 0 || !(objArr[0] instanceof String)) {
            return;
        }
        // API 24 and later need the flags overload, and 0 selects legacy parsing; older levels
        // only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromHtml = Html.fromHtml((String) objArr[0], 0);
        } else {
            fromHtml = Html.fromHtml((String) objArr[0]);
        }
        TextView textView = this.debugTextView;
        if (textView != null) {
            textView.setText(fromHtml);
        }
    }

    @Override
    public void initView(Context context) {
        // The layout is inflated with this view as its parent and attached to it, and the
        // debug_info TextView is kept for setData.
        this.debugTextView = (TextView) LayoutInflater.from(context).inflate(2131559244, this).findViewById(R.id.debug_info);
    }
}
