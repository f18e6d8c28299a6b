/*
 * Registers AllianceAliveProxyProvider under its authority and inserts two sets of values through
 * the content resolver. It then reads the last two pulls HttpHelper2 reported, in insert order.
 */
package com.tencent.reading.push.alliance;

import android.content.ContentValues;
import android.net.Uri;

import com.tencent.alliance.alive.core.HttpHelper2;
import com.tencent.alliance.alive.pull.PullResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AllianceAliveProxyProviderTest {

    // An alliance app wakes this one by inserting its call parameters into the provider: a call
    // from the SDK with a caller is reported as a valid pull (status 0), one without as invalid (905).
    @Test
    public void anInsertReportsThePullOfItsCaller() {
        String authority = "com.tencent.reading.alliance_alive_provider";
        Robolectric.setupContentProvider(AllianceAliveProxyProvider.class, authority);
        Uri uri = Uri.parse("content://" + authority);

        ContentValues valid = new ContentValues();
        valid.put("from_sdk", 1);
        valid.put("caller", "com.example.caller");
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, valid);
        // These values carry a caller but no from_sdk key, and are expected to be reported with
        // status 905.
        ContentValues invalid = new ContentValues();
        invalid.put("caller", "com.example.other");
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, invalid);

        List<PullResult> reported = HttpHelper2.getInstance().getReported();
        // Reports are appended in insert order, so the entry before last belongs to the first
        // insert and the last entry to the second.
        PullResult first = reported.get(reported.size() - 2);
        PullResult second = reported.get(reported.size() - 1);
        // Joining the fields into one string lets a single assertion check package, status and
        // start type together. The first pull must read the caller, 0 and 2.
        assertEquals("com.example.caller 0 2", first.getPkgName() + " " + first.getStatus() + " " + first.getStartType());
        assertEquals("com.example.other 905", second.getPkgName() + " " + second.getStatus());
    }
}
