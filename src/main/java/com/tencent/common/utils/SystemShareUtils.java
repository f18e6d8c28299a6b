package com.tencent.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.reading.utils.FileShareUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands files to the apps on the device that can receive them, through the system's chooser.
 */
public class SystemShareUtils {

    /**
     * Paths that are no file are skipped; with none left nothing is started.
     */
    public static void sendFilesUsingLocalApps(Context context, String[] paths) {
        if (context == null || paths == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String path : paths) {
            File file = path == null ? null : new File(path);
            if (file != null && file.isFile()) {
                uris.add(FileShareUtils.getFileUri(context, file));
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("*/*");
        FileShareUtils.addGrantFlags(intent, false);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
