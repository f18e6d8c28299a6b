/*
 * Stores the device id in a file named after the settings key, inside a hidden folder on external
 * storage. The source counts as available only with write permission and mounted storage. A read
 * returns the first line trimmed, and any read or write error is printed and then swallowed.
 */
package com.tencent.a.a.a;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * 外部存储上的id文件，卸载重装后仍可读回
 */
public class ExternalIdProvider extends IdProvider {

    private static final String DIR = "Tencent/.mid";

    public ExternalIdProvider(Context context) {
        super(context);
    }

    @Override
    protected boolean isAvailable() {
        return IdUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private File idFile() {
        return new File(new File(Environment.getExternalStorageDirectory(), DIR), getSettingsKey());
    }

    @Override
    protected String readIdFromSettings() {
        File file = idFile();
        if (!file.isFile()) {
            return null;
        }
        IdUtils.log("read mid from external storage");
        // A missing file returns null before anything is logged. An empty file also gives null,
        // and a blank line gives an empty string, which IdResult treats as invalid.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void writeId(String id) {
        File file = idFile();
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The file is overwritten, not appended to, so it holds one id at a time.
                out.write(id.getBytes("UTF-8"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
