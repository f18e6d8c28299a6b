/*
 * Checks the position MergeCascadeAdapter reports when a row is removed, using two RelatedAdapter
 * parts that hold one row and two rows.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.app.Application;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MergeCascadeAdapterTest {

    // A part of the article's list that loses its last row tells the merged list the row it held, not the one before.
    @Test
    public void aPartThatLosesItsLastRowRemovesThatRow() {
        MergeCascadeAdapter merged = new MergeCascadeAdapter();
        RelatedAdapter first = new RelatedAdapter(RuntimeEnvironment.getApplication(), null);
        RelatedAdapter second = new RelatedAdapter(RuntimeEnvironment.getApplication(), null);
        merged.addAdapter(first, null);
        merged.addAdapter(second, null);
        // The first part holds a single row, so removing it leaves that part empty.
        first.setDataList(Arrays.asList(new Item()));
        second.setDataList(Arrays.asList(new Item(), new Item()));
        final List<Integer> removed = new ArrayList<>();
        // Only the start position of each removal is recorded. The expected list has one entry, so
        // exactly one removal notice is expected.
        merged.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        merged.removeItemAt(0);
        // The first part's only row sits right after the headers, so the removal must be reported
        // at getHeaderCount(), not one position earlier.
        assertEquals(Arrays.asList(merged.getHeaderCount()), removed);
    }
}
