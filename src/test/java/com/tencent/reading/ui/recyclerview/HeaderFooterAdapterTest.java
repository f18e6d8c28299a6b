package com.tencent.reading.ui.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    // The view types of all header/footer adapters come from one counter: a list's footer added after 63 other
    // footers in the app, one header type on, still shows the footer in its slot, not the list's header.
    @Test
    public void aFooterAddedLaterInTheAppShowsItselfNotTheHeader() {
        Context context = RuntimeEnvironment.getApplication();
        HeaderFooterAdapter<RecyclerView.ViewHolder, Object> list = new Rows();
        list.addHeaderView(new View(context));
        HeaderFooterAdapter<RecyclerView.ViewHolder, Object> others = new Rows();
        for (int i = 0; i < 63; i++) {
            others.addFooterView(new View(context));
        }
        View footer = new View(context);
        list.addFooterView(footer);

        RecyclerView.ViewHolder holder = list.onCreateViewHolder(new FrameLayout(context), list.getItemViewType(1));
        assertSame(footer, ((ViewGroup) holder.itemView).getChildAt(0));
    }

    private static class Rows extends HeaderFooterAdapter<RecyclerView.ViewHolder, Object> {
        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
