/*
 * Attaches a file to an Intent as its data so another app can open it. From Android N the file is
 * exposed through the app's FileProvider, with a read grant and an optional write grant. Below N
 * it is a plain file Uri with no flags. getFileUri and addGrantFlags can also be called on their
 * own and follow the same version split.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileShareUtils {
    public static void applyFileUri(Context context, Intent intent, String type, File file, boolean fileCanWrite) {
        // Null arguments leave the intent untouched and raise no error.
        if (context == null || intent == null || file == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addGrantFlags(intent, fileCanWrite);
            intent.setDataAndType(getFileUri(context, file), type);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    public static Uri getFileUri(Context context, File file) {
        // Null input yields the Uri parsed from an empty string rather than null, so callers never
        // receive null here.
        Uri result = Uri.parse("");
        if (context == null || file == null) {
            return result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getFileProviderUri(context, file);
        }
        return Uri.fromFile(file);
    }

    private static Uri getFileProviderUri(Context context, File file) {
        Uri result = Uri.parse("");
        if (context == null || file == null) {
            return result;
        }
        // The authority is the package name plus ".fileprovider", so the manifest must declare a
        // provider with exactly that authority. FileProvider.getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        Uri result2 = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        return result2;
    }

    public static void addGrantFlags(Intent intent, boolean fileCanWrite) {
        // File Uris before N need no grants, so the flags are skipped there.
        if (intent == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fileCanWrite) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
