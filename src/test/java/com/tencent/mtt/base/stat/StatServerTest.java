/*
 * Sends inserts through the app's content resolver to the stat provider's authority and checks the
 * status encoded in the returned uri. A full count gives OK, a count with a field missing gives a
 * text starting with Error : and an unknown path gives NO_MATCH.
 */
package com.tencent.mtt.base.stat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatServerTest {

    @Test
    public void anInsertOnTheStatAuthorityIsHandedOnAndAnswersItsStatus() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://com.tencent.reading.base.stat.statserver/";
        // The four values action, pv, isAccu and level make up a count that userBehaviorStatistics
        // accepts.
        ContentValues count = new ContentValues();
        count.put("action", "open_push");
        count.put("pv", 1);
        count.put("isAccu", true);
        count.put("level", 1);
        assertEquals("OK", resolver.insert(Uri.parse(base + "userBehaviorStatistics"), count).toString());

        // The same record without pv is refused.
        count.remove("pv");
        assertTrue(resolver.insert(Uri.parse(base + "userBehaviorStatistics"), count).toString().startsWith("Error : "));
        assertEquals("NO_MATCH", resolver.insert(Uri.parse(base + "unknown"), count).toString());
    }
}
