package com.tencent.reading.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NoScrollKbRecyclerView extends ExRecyclerView {
    public NoScrollKbRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public NoScrollKbRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NoScrollKbRecyclerView(Context context) {
        super(context);
    }

    // Measures with an AT_MOST height of the largest spec size, so the list takes its full content height.
    @Override // com.tencent.reading.support.v7.widget.RecyclerView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded, so the height can exceed the space the parent
        // offers.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}
