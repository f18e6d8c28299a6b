package com.tencent.reading.subscription.ds.media;

import android.app.Activity;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestDsActivityTest {

    // The device-subscription store's test screen: adding one media twice under the same id keeps
    // the first row (the id column is unique), and the clear button empties the store.
    @Test
    public void duplicateAddKeepsTheFirstRowAndClearEmptiesTheStore() {
        Activity screen = Robolectric.buildActivity(TestDsActivity.class).setup().get();

        screen.findViewById(R.id.testDuplicateAdd).performClick();
        List<RssCatListItem> stored = DeviceSubDbHelper.getInstance().getAllItems();
        assertEquals(1, stored.size());
        assertEquals("111111111111", stored.get(0).chlid);
        assertEquals("wsw", stored.get(0).chlname);

        screen.findViewById(R.id.testClear).performClick();
        assertTrue(DeviceSubDbHelper.getInstance().getAllItems().isEmpty());
    }
}
