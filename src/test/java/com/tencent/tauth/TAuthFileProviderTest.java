/*
 * Checks the FileProvider registered under the authority "com.tencent.tauth.TAuthFileProvider". A
 * file written in the app's cache directory maps to a content URI under that authority, and a
 * query on that URI returns the file's display name and size.
 */
package com.tencent.tauth;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TAuthFileProviderTest {

    // A file the app shares through QQ gets a content uri under the provider's authority, and QQ reads the
    // file's name and size through it.
    @Test
    public void aSharedFileIsServedUnderTheProvidersAuthority() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "qq_share.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("shared".getBytes(StandardCharsets.UTF_8));
        }

        // The authority string must match the provider registered in the manifest, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(app, "com.tencent.tauth.TAuthFileProvider", file);
        // The "cache" segment is the name the provider's path configuration gives the cache
        // directory root, followed by the file's path under it.
        assertEquals("content://com.tencent.tauth.TAuthFileProvider/cache/qq_share.txt", uri.toString());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("qq_share.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // 6 is the UTF-8 byte length of "shared".
            assertEquals(6, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
