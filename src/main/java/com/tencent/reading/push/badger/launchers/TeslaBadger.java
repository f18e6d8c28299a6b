/*
 * Writes the badge count as a row into one launcher's unread-count content provider instead of
 * broadcasting it.
 */
package com.tencent.reading.push.badger.launchers;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.reading.push.badger.BadgeCounter;
import com.tencent.reading.push.badge.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class TeslaBadger implements BadgeCounter {
    @Override // com.tencent.reading.push.badger.BadgeCounter
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.teslacoilsw.launcher");
    }

    @Override // com.tencent.reading.push.badger.BadgeCounter
    public void updateBadgeCount(Context context, ComponentName componentName, int i) throws ShortcutBadgeException {
        ContentValues contentValues = new ContentValues();
        // The tag joins package and class with a slash, so com.example and com.example.Main give
        // "com.example/com.example.Main".
        contentValues.put("tag", componentName.getPackageName() + "/" + componentName.getClassName());
        contentValues.put("count", Integer.valueOf(i));
        // There is no resolvability check or catch here, so any exception raised by the insert
        // reaches the caller.
        context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), contentValues);
    }
}
