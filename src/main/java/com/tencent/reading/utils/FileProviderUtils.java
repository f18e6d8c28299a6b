package com.tencent.reading.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Provides method to get the file's uri.
 */
public class FileProviderUtils {

    /**
     * Gets the file uri.
     * Uses the FileProvider on Android N or higher.
     *
     * @param context the context
     * @param file    the file
     * @return the file uri
     */
    public static Uri getFileUri(Context context, File file) {
        // When context or file is null, an empty Uri is returned rather than null.
        Uri uri = Uri.parse("");
        if (context != null && file != null) {
            uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFileProviderUri(context, file) : Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Sets the intent data for file.
     * Uses the FileProvider on Android N or higher.
     *
     * @param context   the context
     * @param intent    the intent
     * @param mimeType  the MIME type
     * @param path      the file
     * @param writeable the writeable
     */
    public static void setIntentDataForFile(Context context, Intent intent, String mimeType, File path, boolean writeable) {
        // If any argument is null, the intent is left untouched.
        if (context != null && intent != null && path != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // The grant flags only have an effect with a content URI, so they are added only
                // on the FileProvider path.
                addUriPermissionFlags(intent, writeable);

                uri = getFileUri(context, path);
            } else {
                uri = Uri.fromFile(path);
            }
            intent.setDataAndType(uri, mimeType);
        }
    }

    /**
     * Adds the uri grant flags on Android N or higher.
     *
     * @param intent    intent with tbe necessary uri
     * @param writeable if the app needs access permissions to write in the file
     */
    public static void addUriPermissionFlags(Intent intent, boolean writeable) {
        if (intent != null) {
            //for reading
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Read access is always granted on N and above. Write access is granted only when
                // writeable is true.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (writeable) {
                    //for writing
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
        }
    }

    private static Uri getFileProviderUri(Context context, File file) {
        Uri uri = Uri.parse("");
        if (context != null && file != null) {
            // This authority must match the provider declared for the app, or getUriForFile
            // throws.
            String authority = context.getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(context, authority, file);
        }
        return uri;
    }

}
