/*
 * Gives the immersive video list a linear layout manager that asks for slightly more extra layout
 * space than its parent would.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class ImmersiveLayoutManager extends LinearLayoutManager {
    public ImmersiveLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Adding one to the parent's value keeps the extra space above zero even when the parent
        // returns zero.
        return super.getExtraLayoutSpace(state) + 1;
    }
}
