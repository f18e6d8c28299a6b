/*
 * Specializes the timeline content view to show its message list through a RoseShowPicAdapter
 * built with the flag true. Page switches are ignored, and any list change refreshes the whole
 * adapter.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.rose.data.RoseShowPicAdapter;

public class RoseShowPicContentView extends RoseTimeLineContentView {
    public RoseShowPicContentView(Context context) {
        super(context);
    }

    public RoseShowPicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseShowPicContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSwitch(int pageFlag) {

    }

    @Override
    protected void initAdapter() {
        // Builds the adapter over the inherited context and msgList fields.
        adapter = new RoseShowPicAdapter(context, msgList, true);
    }

    @Override
    public void notifyListChanged() {
        // notifyDataSetChanged rebinds every row, not only the ones that changed.
        adapter.notifyDataSetChanged();
    }

}
