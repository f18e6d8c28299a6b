/*
 * Writes two OmgIdRecords into preference storage, resets the shared holder, and queries
 * OmgidProvider through getType. It checks that path 1 answers the record whose last field is 0,
 * that the other record ends up as the holder's server record, and that path 2 answers an empty
 * string.
 */
package com.tencent.omgid;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.env.OmgIdRecord;
import com.tencent.omgid.storage.StorageManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OmgidProviderTest {

    @Test
    public void providerAnswersTheOmgidKeptOnTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        StorageManager2 storage = StorageManager2.getInstance(context);
        // The two records differ only in id and last field, 0 against 1. This is what routes one
        // record to the answer and the other to serverRecord.
        storage.getPreferenceStorage().writeMidEntity(new OmgIdRecord("omg-1", 2, 1000L, 0));
        storage.getPreferenceStorage().writeMidEntity(new OmgIdRecord("other-1", 2, 1000L, 1));
        // Clearing the holder makes the provider load the records from storage instead of reusing
        // an earlier test's instance.
        OmgIdHolder.instance = null;
        Robolectric.setupContentProvider(OmgidProvider.class, "com.tencent.omgid.OmgidProvider");

        String type = context.getContentResolver().getType(Uri.parse("content://com.tencent.omgid.OmgidProvider/1"));

        assertEquals("omg-1", OmgIdRecord.parse(type).id);
        assertNotNull(OmgIdHolder.instance.serverRecord);
        assertEquals("other-1", OmgIdHolder.instance.serverRecord.id);
        // An empty string, not null, is expected for this path.
        assertEquals("", context.getContentResolver().getType(Uri.parse("content://com.tencent.omgid.OmgidProvider/2")));
    }
}
