package com.tencent.reading.report.bossdisplay;

import android.content.Context;

import com.tencent.reading.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The boss events kept for BossDisplayActivity: a list of BossDisplayItem in one file of the app's
 * files dir, read on the first loadItems() and written back by flush().
 */
public class BossDisplayStorage {

    private static final String FILE_NAME = "boss_display";

    private static BossDisplayStorage instance;

    private final File file;

    private ArrayList<BossDisplayItem> items;

    private BossDisplayStorage(Context context) {
        file = new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
    }

    public static synchronized BossDisplayStorage getInstance(Context context) {
        if (instance == null) {
            instance = new BossDisplayStorage(context);
        }
        return instance;
    }

    /**
     * The kept items, oldest first; an unreadable or missing file gives an empty list.
     */
    public synchronized List<BossDisplayItem> loadItems() {
        if (items == null) {
            items = new ArrayList<>();
            Object stored = file.exists() ? FileUtil.readObjectFile(file) : null;
            if (stored instanceof List) {
                for (Object item : (List) stored) {
                    if (item instanceof BossDisplayItem) {
                        items.add((BossDisplayItem) item);
                    }
                }
            }
        }
        return new ArrayList<>(items);
    }

    /**
     * Writes the loaded items back to the file; nothing to write before the first loadItems().
     */
    public synchronized void flush() {
        if (items != null) {
            FileUtil.writeObjectFile(file, items);
        }
    }
}
