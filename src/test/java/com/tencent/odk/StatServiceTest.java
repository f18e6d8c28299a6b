/*
 * Tracks an event through StatService while the device reports no active network. It then checks
 * that the event lands in the local events table with its name, properties and app key. Because
 * storing happens off the calling thread, the test polls IoStatStore's count before it reads the
 * database directly.
 */
package com.tencent.odk;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.tencent.odk.client.iostat.IoStatStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatServiceTest {

    @Test
    public void eventTrackedWithoutNetworkIsStoredWithItsProperties() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the event go to local storage instead of being sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        StatConfig.setAppKey("test_key");
        Properties props = new Properties();
        props.setProperty("page", "home");

        StatService.trackEvent(context, "open_page", props);

        // Polls every 50 ms for up to 10 seconds until the store holds a row. The assertion below
        // then reports a timeout as a count of 0.
        long deadline = System.currentTimeMillis() + 10000;
        while (IoStatStore.getInstance(context).getCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(1, IoStatStore.getInstance(context).getCount());
        // The database is opened read-only by its file path, so the check reads the stored row
        // itself rather than going through the store's own code.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("odk_events.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT content, status FROM events", null);
        try {
            c.moveToFirst();
            JSONObject event = new JSONObject(c.getString(0));
            assertEquals("open_page", event.getString("ei"));
            assertEquals("home", event.getJSONObject("kv").getString("page"));
            assertEquals("test_key", event.getString("ky"));
            // The stored event's status column is expected to be 0.
            assertEquals(0, c.getInt(1));
        } finally {
            c.close();
            db.close();
        }
    }
}
