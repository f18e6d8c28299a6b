/*
 * Checks the interface-picking screen, which takes its choices from the static sCGIList. Each row
 * tapped is stored in DebugPrefs and shown in a result view, with the names joined by
 * NetConstants.SEPARATOR.
 */
package com.tencent.reading.debug;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.renews.network.NetConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HookActivityTest {

    // Opened from the debug screen with the interfaces seen so far: picking rows stores their names, joined.
    @Test
    public void pickedInterfaceNamesAreStoredAndShownJoined() {
        // The static list is set before the screen is built so that the screen's list holds these
        // two names.
        HookActivity.sCGIList = new ArrayList<>(Arrays.asList("getSubNewsList", "getFullNews"));
        HookActivity activity = Robolectric.buildActivity(HookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HookActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.hook_ac_list);
        // The names are given as getSubNewsList then getFullNews, yet getFullNews is row 0, so the
        // adapter does not keep the given order.
        assertEquals("getFullNews", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);

        // Rows 0 then 1 were picked, so the stored and shown value is getFullNews first, then
        // getSubNewsList, with the separator between them.
        String joined = "getFullNews" + NetConstants.SEPARATOR + "getSubNewsList";
        assertEquals(joined, DebugPrefs.getHookCgiNames());
        assertEquals(joined, ((TextView) activity.findViewById(R.id.hook_ac_res)).getText().toString());
    }
}
